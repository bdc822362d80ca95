/*
 * Base for nodes that hold a fixed x and y offset and draw through a layer context. Subclasses
 * must implement draw and may supply a layer through createLayer. toString reports the runtime
 * class's simple name.
 */
package unnamed;

public abstract class LayerNodeBase {
    public final int offsetX;
    public final int offsetY;

    // Default-argument constructor: each set mask bit replaces its value with 0.
    public LayerNodeBase(int offsetX, int offsetY, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? 0 : offsetX, (defaultsMask & 2) != 0 ? 0 : offsetY);
    }

    public LayerNodeBase(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Gives no layer unless a subclass overrides it.
     */
    public DrawLayer createLayer(LayerContext context) {
        return null;
    }

    public abstract void draw(LayerContext context, Provider2 contentMeasurer,
                              DirectionSpec layoutDirection, GraphicsDimensions graphicsDims,
                              ContentCallback contentCallback);

    @Override
    public final String toString() {
        // Uses the runtime subclass's simple name, falling back to an empty string when the lookup
        // yields null.
        String name = ClassNames.of(getClass()).simpleName();
        return name == null ? "" : name;
    }
}
