/*
 * Produces NodeHolder records bound to one source and rebinds existing holders to it; two
 * factories are equal only for the same source instance.
 */
package unnamed;

final class NodeFactory extends AbstractRecordSource
{
    public final ActionSupplier source;

    public NodeFactory(ActionSupplier source)
    {
        this.source = source;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof NodeFactory))
        {
            return false;
        }

        final var factory = (NodeFactory) other;
        return source == factory.source;
    }

    @Override
    public final int hashCode()
    {
        return source.hashCode();
    }

    @Override
    public final ModifierNode getRecord()
    {
        return new NodeHolder(source);
    }

    /**
     * The node must be a NodeHolder, or the cast throws ClassCastException.
     */
    @Override
    public final void setRecord(ModifierNode node)
    {
        ((NodeHolder) node).source = source;
    }
}
