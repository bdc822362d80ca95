/*
 * Holds one shared ComposableOptions, built once when the class loads.
 */
package unnamed;

public abstract class ConfigHolder2 {
    public static final ComposableOptions content;

    static {
        content = new ComposableOptions(-1131826196, NodeProperty.CONTENT, false);
    }
}
