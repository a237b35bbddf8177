/*
 * Part of the backend stand-in (see Backend): one part of the app's server, with its own data and
 * the paths it answers.
 */
package backend;

public abstract class Part {

    protected Backend backend;

    /** Adds this part's paths with backend.route. */
    protected abstract void register();
}
