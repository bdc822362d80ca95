/*
 * Modifier node that keeps a wrapped element and returns the same shared static key from
 * traversalKey for every instance.
 */
package unnamed;

public final class ConstraintsHolder extends ModifierNode implements KeyedNode {
    public static final NodeKey PLACEHOLDER = new NodeKey(24);
    public final WrappedElement wrapped;

    public ConstraintsHolder(WrappedElement wrapped) {
        super();
        this.wrapped = wrapped;
    }

    @Override
    public final Object traversalKey() {
        return PLACEHOLDER;
    }
}
