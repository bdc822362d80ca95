/*
 * Holds a Painter2 and applies it to SourceNode instances. create builds a new node carrying the
 * painter, and setRecord copies the painter into an existing node so that node can be reused.
 * Equality and hashing depend only on the painter, so two elements with equal painters count as
 * the same.
 */
package unnamed;

public final class ModifierElement extends AbstractRecordSource {

    public final Painter2 painter;

    public ModifierElement(Painter2 painter2) {
        this.painter = painter2;
    }

    @Override
    public final ModifierNode create() {
        SourceNode sourceNode = new SourceNode();
        sourceNode.painter = this.painter;
        return sourceNode;
    }

    @Override
    public final boolean equals(Object obj) {
        ModifierElement modifierElement;
        if (this == obj) {
            return true;
        }
        if (obj instanceof ModifierElement) {
            modifierElement = (ModifierElement) obj;
        } else {
            modifierElement = null;
        }
        if (modifierElement == null) {
            return false;
        }
        return Logger.areEqual(this.painter, modifierElement.painter);
    }

    /**
     * The cast assumes the node was produced by create; any other node type throws
     * ClassCastException.
     */
    @Override
    public final void setRecord(ModifierNode node) {
        ((SourceNode) node).painter = this.painter;
    }

    @Override
    public final int hashCode() {
        return this.painter.hashCode();
    }
}
