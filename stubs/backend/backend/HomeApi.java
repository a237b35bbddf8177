/*
 * Part of the backend stand-in (see Backend): App/LastVersion, View/GetView, View/GetViewNoHeader (issue 3).
 */
package backend;

public class HomeApi extends Part {

    @Override
    protected void register() {
    }
}
