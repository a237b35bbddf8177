/*
 * Part of the backend stand-in (see Backend): Store, favourites, basket, purchases, credit code (issue 7).
 */
package backend;

public class ShopApi extends Part {

    @Override
    protected void register() {
    }
}
