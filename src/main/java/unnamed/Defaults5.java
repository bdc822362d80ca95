/*
 * Holds one shared ComposableOptions built around DefaultSessionContent.INSTANCE.
 */
package unnamed;

public abstract class Defaults5 {
    public static final ComposableOptions defaultSession = new ComposableOptions(-1548712596, DefaultSessionContent.INSTANCE, false);
}
