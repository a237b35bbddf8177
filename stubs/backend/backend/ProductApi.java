/*
 * Part of the backend stand-in (see Backend): Products (issue 6).
 */
package backend;

public class ProductApi extends Part {

    @Override
    protected void register() {
    }
}
