/*
 * Node builder that returns its inherited node from getLayoutNode and answers clone by delegating
 * to copy.
 */
package unnamed;

public final class DefaultNodeCopy extends NodeBuilderBase implements LayoutNodeProvider {
    public DefaultNodeCopy(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }

    @Override
    public final GeneratedMessageBase getLayoutNode() {
        return node;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
