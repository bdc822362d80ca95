/*
 * Owns one g9 store, created fresh for each Registry instance.
 */
package unnamed;

public final class Registry {
    public final g9 store = new g9();
}
