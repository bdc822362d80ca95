/*
 * Modifier node for stylus hover icons. It treats pointer types 3 and 4 as stylus input, and it
 * passes each icon it receives to the pointer-icon holder read from composition locals, doing
 * nothing if none is provided.
 */
package unnamed;

public final class StylusHoverIconNode extends ModifierNodeBase {
    @Override
    public final boolean isStylusPointer(int i) {
        return i == 3 || i == 4;
    }

    @Override
    public final void setIcon(PointerIconImpl pointerIconImpl) {
        PointerIconProvider pointerIconProvider = (PointerIconProvider) IconHelpers.readCompositionLocal(this, PointerKeys.POINTER_ICON);
        // A null provider means nothing receives the icon, so the call has no effect.
        if (pointerIconProvider != null) {
            ((PointerIconHolder) pointerIconProvider).icon = pointerIconImpl;
        }
    }

    @Override
    public final Object getInspectorName() {
        return "androidx.compose.ui.input.pointer.StylusHoverIcon";
    }

    public StylusHoverIconNode(NodeOwner owner, NodeState coordinates) {
        super(owner, coordinates);
    }
}
