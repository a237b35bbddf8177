/*
 * Part of the backend stand-in (see Backend): Car tools and service notes (issue 12).
 */
package backend;

public class ToolsApi extends Part {

    @Override
    protected void register() {
    }
}
