/*
 * Holds one shared LocalProvider, built once at class load from a DefaultFactory.
 */
package unnamed;

public abstract class Defaults2 {
    public static final LocalProvider defaultRegistry;

    static {
        DefaultFactory factory = new DefaultFactory(11);
        defaultRegistry = new LocalProvider(factory);
    }
}
