/*
 * Describes a StyleNode by a style and an enabled flag. getRecord creates a node carrying both
 * values, and setRecord copies them onto an existing node. equals and hashCode compare the same
 * two fields.
 */
package unnamed;

public final class NodeElement2 extends AbstractRecordSource {
    public final Provider3 style;
    public final boolean enabled;

    public NodeElement2(Provider3 style, boolean enabled) {
        this.style = style;
        this.enabled = enabled;
    }

    /**
     * Each call returns a new node, so repeated calls never share one.
     */
    @Override // unnamed.AbstractRecordSource
    public final ModifierNode getRecord() {
        StyleNode record = new StyleNode();
        record.style = this.style;
        record.enabled = this.enabled;
        return record;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NodeElement2) {
            NodeElement2 nodeElement2 = (NodeElement2) obj;
            return ObjectUtils.areEqual(this.style, nodeElement2.style) && this.enabled == nodeElement2.enabled;
        }
        return false;
    }

    @Override // unnamed.AbstractRecordSource
    public final void setRecord(ModifierNode modifierNode) {
        StyleNode node = (StyleNode) modifierNode;
        node.style = this.style;
        node.enabled = this.enabled;
    }

    @Override
    public final int hashCode() {
        // Hashes both fields that equals compares, so equal elements hash alike. style must be
        // non-null here, or hashCode throws NullPointerException.
        int g = HashUtils.mix(this.style.hashCode() * 31, 31, false);
        return Boolean.hashCode(this.enabled) + g;
    }
}
