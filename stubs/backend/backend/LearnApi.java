/*
 * Part of the backend stand-in (see Backend): Learn and Download (issue 5).
 */
package backend;

public class LearnApi extends Part {

    @Override
    protected void register() {
    }
}
