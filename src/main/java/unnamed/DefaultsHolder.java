/*
 * Exposes one shared ProfileInstallerHelper, built with 6 at class initialization.
 */
package unnamed;

public final class DefaultsHolder {
    public static final ProfileInstallerHelper defaultInstance = new ProfileInstallerHelper(6);
}
