/*
 * Traversal callback over linked nodes, where the kind sets the direction of value flow. Kind 0
 * pushes this node's own value into each visited node; any other kind pulls the visited node's own
 * value into this node.
 */
package unnamed;

public final class TreeNodeVisitor implements ValueFunction {
    public final int kind;
    public final LinkedNode node;

    public TreeNodeVisitor(LinkedNode node, int switch_pos) {
        this.kind = switch_pos;
        this.node = node;
    }

    @Override
    public final Object apply(Object p0) {
        TraversableNode traversable = (TraversableNode) p0;
        switch (this.kind) {
            case 0:
                LinkedNode other = (LinkedNode) traversable;
                SharedNodeValue ownValue = this.node.ownValue;
                // Notifies only on a real change, and skips the visited node's subtree either way.
                if (!ObjectUtils.areEqual(other.inheritedValue, ownValue)) {
                    other.inheritedValue = ownValue;
                    other.onValueChanged();
                }
                return TraversalAction.SkipSubtreeAndContinueTraversal;
            default:
                this.node.inheritedValue = ((LinkedNode) traversable).ownValue;
                return Boolean.FALSE;
        }
    }
}
