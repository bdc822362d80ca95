/*
 * A node delegator that keeps the latest LayoutCoords handed to publish in a state object made
 * with EqualityPolicy.NeverEqual. At construction it attaches an InputHandlerNode, whose
 * NodeCallback is tagged 5 and points back to this holder.
 */
package unnamed;

public final class ComposeStateHolder extends NodeDelegator implements LocalConsumer, ValueListener {
    public StateSource source;
    public final ValueState state;

    public ComposeStateHolder(StateSource source) {
        this.source = source;
        this.state = androidx.compose.runtime.d.i(null, EqualityPolicy.NeverEqual);
        NodeCallback callback = new NodeCallback(5, this);
        PointerSource pointerSource = PointerDefaults.source;
        addDelegate(new InputHandlerNode(null, null, callback));
    }

    /**
     * Each publish call overwrites the state. The cast assumes the state created in the
     * constructor is a MutableState2.
     */
    @Override // unnamed.ValueListener
    public final void publish(LayoutCoords result) {
        ((MutableState2) this.state).setValue(result);
    }
}
