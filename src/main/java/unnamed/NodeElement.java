/*
 * Modifier element that pairs a NodeHandle owner with an optional NestedScrollHelper. getRecord
 * builds a fresh NodeImpl from the pair, and setRecord updates an existing NodeImpl in place,
 * moving its link from the old helper to the new one. equals and hashCode both cover the two
 * fields.
 */
package unnamed;

final class NodeElement extends AbstractRecordSource {
    public final NodeHandle owner;
    public final NestedScrollHelper state;

    public NodeElement(NodeHandle owner, NestedScrollHelper state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final ModifierNode getRecord() {
        return new NodeImpl(owner, state);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof NodeElement)) return false;
        NodeElement other = (NodeElement) o;

        if (!ObjectUtils.l(other.owner, owner))
            return false;
        if (!ObjectUtils.l(other.state, state))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = owner.hashCode();
        // A null state adds 0 to the hash, but owner is read without a check and must be non-null.
        result = 31 * result + (state != null ? state.hashCode() : 0);
        return result;
    }

    @Override
    public final void setRecord(ModifierNode e) {
        NodeImpl node = (NodeImpl) e;
        node.t = owner;

        // Detach from old scroll delegate state and attach to the new one.
        NestedScrollHelper oldScrollDelegateState = node.u;
        if (oldScrollDelegateState.parentScroll == node) {
            oldScrollDelegateState.parentScroll = null;
        }

        // A null state gives the node a new private helper on every update. The same state object
        // is kept as it is, and a different one replaces the old.
        if (state == null) {
            node.u = new NestedScrollHelper();
        } else if (state != oldScrollDelegateState) {
            node.u = state;
        }

        // Only when node.s is true is the new helper linked back to this node, with its child
        // reference and node.v cleared.
        if (node.s) {
            // Reattach parentScroll to the new delegate state.
            NestedScrollHelper newScrollDelegateState = node.u;
            newScrollDelegateState.parentScroll = node;
            newScrollDelegateState.childScroll = null;
            node.v = null;
            newScrollDelegateState.scopeProvider = new ScopeProviderLambda(11, node);
            newScrollDelegateState.scope = node.F0();
        }
    }
}
