/*
 * Modifier element that carries one TriFunction into a ModifierNode. getRecord creates a node
 * holding the function, and setRecord writes it into an existing node.
 */
package unnamed;

final class StateNodeElement extends NodeElement {
    public final TriFunction key;

    public StateNodeElement(TriFunction triFunction) {
        this.key = triFunction;
    }

    @Override
    public final BaseView getRecord() {
        ModifierNode modifierNode = new ModifierNode();
        modifierNode.handler = this.key;
        return modifierNode;
    }

    /**
     * Equality is by identity of key, so two elements built from distinct but equivalent functions
     * are unequal. hashCode uses key.hashCode().
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StateNodeElement)) {
            return false;
        }
        TriFunction triFunction = ((StateNodeElement)object).key;
        return this.key == triFunction;
    }

    @Override
    public final void setRecord(BaseView baseView) {
        ((ModifierNode)baseView).handler = this.key;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
