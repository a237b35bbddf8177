/*
 * Part of the backend stand-in (see Backend): Polls and notifications (issue 13).
 */
package backend;

public class PollApi extends Part {

    @Override
    protected void register() {
    }
}
