/*
 * Describes a toggle node by an enabled flag and a target function. create builds a fresh
 * ToggleNode from the two values, update copies them onto an existing node, and equals and
 * hashCode let callers tell whether an element changed.
 */
package unnamed;

public final class BoolRefElement extends AbstractRecordSource {
    public final boolean enabled;
    public final ValueFunction target;

    public BoolRefElement(ValueFunction target, boolean enabled) {
        this.enabled = enabled;
        this.target = target;
    }

    @Override
    public final ModifierNode create() {
        ToggleNode node = new ToggleNode();
        node.enabled = enabled;
        node.target = target;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BoolRefElement) {
                BoolRefElement other2 = (BoolRefElement) other;
                // Negating both flags still leaves a plain equality test. target is compared by
                // identity, so two elements whose targets are distinct but equal objects are
                // unequal.
                if (!enabled == !other2.enabled && target == other2.target) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void update(ModifierNode node) {
        // Throws ClassCastException unless node is a ToggleNode, such as one made by create.
        ToggleNode node2 = (ToggleNode) node;
        node2.enabled = enabled;
        node2.target = target;
    }

    @Override
    public final int hashCode() {
        int hashCode = (Boolean.hashCode(enabled) * 31) + target.hashCode();
        return hashCode;
    }
}
