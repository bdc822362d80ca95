/*
 * Draw step that reads the first argument from drawScope as a LayerHandle, resolves it through the
 * target and commits the result; getClass() fails fast on a null layer.
 */
package unnamed;

public final class ElementStep extends LayerNodeBase {
    public static final ElementStep DEFAULT = new ElementStep(0, 1, 1);

    @Override
    public final void draw(DrawInputs drawScope, Provider2 transformable, DrawTarget mergeable, DrawState updatable, DrawArgs creationString) {
        LayerHandle layer = (LayerHandle) drawScope.argAt(0);
        layer.getClass();
        mergeable.commit(mergeable.resolve(layer));
    }

    public ElementStep(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
