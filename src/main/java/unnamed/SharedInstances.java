/*
 * Holds one JsonMapper, built once at class initialization, for shared use.
 */
package unnamed;

public abstract class SharedInstances {
    public static final JsonMapper defaultMapper;

    static {
        defaultMapper = new JsonMapper(new DefaultValueProvider(22));
    }
}
