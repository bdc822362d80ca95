/*
 * Carries a weight and an enabled flag for a WeightNode. create makes a new node with both values,
 * update writes them into an existing node, and equals with hashCode decide whether the element
 * changed.
 */
package unnamed;

public final class FloatBooleanElement extends AbstractRecordSource {
    public final boolean enabled;
    public final float weight;

    public FloatBooleanElement(float weight, boolean enabled) {
        this.weight = weight;
        this.enabled = enabled;
    }

    @Override
    public final ModifierNode create() {
        WeightNode node = new WeightNode();
        node.weight = weight;
        node.enabled = enabled;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        FloatBooleanElement element = null;
        if (other instanceof FloatBooleanElement) {
            element = (FloatBooleanElement) other;
        }
        if (element == null) {
            return false;
        }
        // Because the floats are compared with ==, two distinct elements with a NaN weight never
        // compare equal.
        if (weight == element.weight && enabled == element.enabled) {
            return true;
        }
        return false;
    }

    @Override
    public final void update(ModifierNode node) {
        // Throws ClassCastException unless node is a WeightNode, such as one made by create.
        WeightNode node2 = (WeightNode) node;
        node2.weight = weight;
        node2.enabled = enabled;
    }

    @Override
    public final int hashCode() {
        int hashCode = (Float.hashCode(weight) * 31) + Boolean.hashCode(enabled);
        return hashCode;
    }
}
