/*
 * Tracks the lowest lifecycle state on the current visit, lowering minimum before delegating, then
 * setting it to this node's own state afterward.
 */
package unnamed;

public final class MinimumVisitor {
    public StateVisitor delegate;
    public LifecycleState minimum;

    public final void visit(Node node, StateHolder state) {
        LifecycleState lifecycleStateState = state.getState();
        if (lifecycleStateState.compareTo(this.minimum) < 0) {
            this.minimum = lifecycleStateState;
        }
        this.delegate.visit(node, state);
        this.minimum = lifecycleStateState;
    }
}
