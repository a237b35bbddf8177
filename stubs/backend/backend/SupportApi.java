/*
 * Part of the backend stand-in (see Backend): Reports, chat, contact, device activation (issue 9).
 */
package backend;

public class SupportApi extends Part {

    @Override
    protected void register() {
    }
}
