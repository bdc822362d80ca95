/*
 * Wraps the ContextData given to the base constructor; getContext returns the stored context and
 * clone returns copy().
 */
package unnamed;

public final class ContextHolder3 extends ContextHolderBase implements ContextCopyable {
    public ContextHolder3(ContextData contextData) {
        super(contextData);
    }

    @Override
    public final ContextData getContext() {
        return this.context;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
