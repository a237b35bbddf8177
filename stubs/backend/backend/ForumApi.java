/*
 * Part of the backend stand-in (see Backend): Forum (issue 8).
 */
package backend;

public class ForumApi extends Part {

    @Override
    protected void register() {
    }
}
