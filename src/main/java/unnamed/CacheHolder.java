/*
 * Builds one shared LocalProvider when the class loads, from a LocalFactory created with 10.
 */
package unnamed;

public abstract class CacheHolder {
    public static final LocalProvider CACHE;
    static {
        LocalFactory factory = new LocalFactory(10);
        CACHE = new LocalProvider(factory);
    }
}
