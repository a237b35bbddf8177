/*
 * Part of the backend stand-in (see Backend): News (issue 4).
 */
package backend;

public class NewsApi extends Part {

    @Override
    protected void register() {
    }
}
