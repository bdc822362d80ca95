package unnamed;

/**
 * Modifier element that creates a FocusKeyNode for a given focus owner.
 */
public final class WrapperNode extends NodeElement {
    public final FocusOwnerView owner;

    public WrapperNode(FocusOwnerView owner) {
        this.owner = owner;
    }

    @Override
    public final ModifierNode getRecord() {
        // Each call builds a new node, so callers get a separate instance every time.
        return new FocusKeyNode(this.owner);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is by identity. Identical instances share an owner, so the owner-based hashCode
        // stays consistent with this.
        return other == this;
    }

    @Override
    public final void setRecord(ModifierNode e) {
        // The update only casts the node, so a node that is not a FocusKeyNode throws
        // ClassCastException; otherwise nothing changes.
        FocusKeyNode node = (FocusKeyNode) e;
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode();
    }
}
