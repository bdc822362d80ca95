/*
 * Draw command that reads the floats at indices 0, 1 and 2 from the argument reader and passes
 * them, in that order, to the sink's addTriple.
 */
package unnamed;

public final class TripleVertexDrawer extends LayerNodeBase {
    public static final TripleVertexDrawer DEFAULT_INSTANCE = new TripleVertexDrawer(3, 0, 2);

    public TripleVertexDrawer(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void draw(ArgumentReader node, CommandSink boundingArea, ScaleContext contentScale, BoxBounds boundingBox, ClipSpec clip) {
        boundingArea.addTriple(node.floatAt(0), node.floatAt(1), node.floatAt(2));
    }
}
