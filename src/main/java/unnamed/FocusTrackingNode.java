/*
 * Focus-aware node that delegates focus events to a FocusEventHandler and, while focused, keeps at
 * most one FocusHandle pinned, swapping it whenever observed reads change.
 */
package unnamed;

public final class FocusTrackingNode extends DelegatingNode implements FocusEventListener, FocusTarget {
    public FocusHandle pinnedHandle;
    public final FocusEventHandler focusHandler;

    public FocusTrackingNode() {
        FocusEventHandler handler = new FocusEventHandler(0,
                new FocusStateHandler(2, this, FocusTrackingNode.class, "onFocusStateChange",
                "onFocusStateChange(Landroidx/compose/ui/focus/FocusState;Landroidx/compose/ui/focus/FocusState;)V", 0,
                0, 0), 9);
        delegate(handler);
        focusHandler = handler;
    }

    @Override
    public final void onObservedReadsChanged() {
        ObjectRef objectRef = new ObjectRef();
        // Whatever the lookup lambda stores in objectRef.element is taken as the current handle;
        // if nothing is stored, it stays null.
        ComposeHelper.observeReads(this, new PinnableLookupLambda(5, objectRef, this));
        FocusHandle focusHandle = (FocusHandle) objectRef.element;
        if (focusHandler.getFocusState().isFocused()) {
            FocusHandle previousHandle = this.pinnedHandle;
            // The old handle is released before the new one is pinned, even when both are the same
            // object; when not focused, pinnedHandle is left as it is.
            if (previousHandle != null) {
                previousHandle.release();
            }
            if (focusHandle != null) {
                focusHandle.pin();
            } else {
                focusHandle = null;
            }
            this.pinnedHandle = focusHandle;
        }
    }
}
