/*
 * Part of the backend stand-in (see Backend): Repair shops and agents (issue 11).
 */
package backend;

public class RepairShopApi extends Part {

    @Override
    protected void register() {
    }
}
