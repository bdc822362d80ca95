/*
 * Holds one BoundedCache, built once at class initialization from a DefaultStateFactory.
 */
package unnamed;

public abstract class SharedCache {
    public static final BoundedCache cache;

    static {
        DefaultStateFactory factory = new DefaultStateFactory(16);
        cache = new BoundedCache(factory);
    }
}
