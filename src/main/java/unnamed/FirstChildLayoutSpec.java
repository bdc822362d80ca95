/*
 * Node spec whose draw step only advances the slot cursor by its first int argument; DEFAULT
 * declares one int argument, no object arguments and mode 2.
 */
package unnamed;

public final class FirstChildLayoutSpec extends LayerNodeBase {

    public static final FirstChildLayoutSpec DEFAULT = new FirstChildLayoutSpec(1, 0, 2);

    public FirstChildLayoutSpec(int intArgs, int objectArgs, int mode) {
        super(intArgs, objectArgs, mode);
    }

    @Override
    public void draw(OperationArgs drawScope,
                     Provider2 layoutNodeWrapper,
                     SlotCursor canvas,
                     RememberTracker graphicsLayer,
                     OperationContext layer) {
        canvas.advanceBy(drawScope.getInt(0));
    }
}
