/*
 * Layer node whose draw step only ends drawing on the given render node; DEFAULT is built with
 * arguments 0, 0 and 3.
 */
package unnamed;

public final class DrawOnlyModifier extends LayerNodeBase {
    public static final DrawOnlyModifier DEFAULT = new DrawOnlyModifier(0, 0, 3);

    public DrawOnlyModifier(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void draw(OperationArgs args, Provider2 provider, RenderNode2 renderNode, Insets2 insets, Function2Helper helper) {
        renderNode.endDraw();
    }
}
