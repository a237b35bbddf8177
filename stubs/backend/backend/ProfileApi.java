/*
 * Part of the backend stand-in (see Backend): Member profile, provinces and cities (issue 10).
 */
package backend;

public class ProfileApi extends Part {

    @Override
    protected void register() {
    }
}
