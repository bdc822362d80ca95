/*
 * Supplies either the owner's stored default action or a LayoutRect, chosen by variant. The
 * non-zero variant returns null for a disabled node or for focus state ordinal 3, and sends
 * ordinals above 3 to ProtoAssert.fail().
 */
package unnamed;

public final class FocusedActionProvider implements ActionSupplier {
    public final int variant;
    public final ActionOwner owner;

    public FocusedActionProvider(ActionOwner actionOwner, int i) {
        this.variant = i;
        this.owner = actionOwner;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        ActionOwner actionOwner = this.owner;
        switch (i) {
            case 0:
                return actionOwner.defaultAction;
            default:
                bw0 focusOwner = actionOwner.focusOwner;
                LayoutRect bounds = null;
                if (!((ModifierNode) focusOwner).node.enabled) {
                    return null;
                }
                wv0 focusState = focusOwner.W0();
                int iOrdinal = focusState.ordinal();
                if (iOrdinal == 0 || iOrdinal == 1 || iOrdinal == 2) {
                    // If a() is true the owner answers with U0(null); otherwise the focused node
                    // found through the owner view measures against the owner's bounds, and no
                    // focused node leaves null.
                    if (focusState.a()) {
                        return focusOwner.U0(null);
                    }
                    bw0 focusedNode = ((FocusOwner2) ((ca) FocusUtils2.findOwnerView(focusOwner)).getFocusOwner()).getFocusedNode();
                    if (focusedNode != null) {
                        bounds = focusedNode.U0(FocusUtils2.getBounds(focusOwner));
                    }
                } else if (iOrdinal != 3) {
                    ProtoAssert.fail();
                }
                return bounds;
        }
    }
}
