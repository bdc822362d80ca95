/*
 * Wraps a ContextData through BaseContext; getContext returns the stored context and clone
 * delegates to copyContext.
 */
package unnamed;

public final class CopyableContext extends BaseContext implements Copyable {
    @Override
    public final ContextData getContext() {
        return context;
    }

    @Override
    public final Object clone() {
        return copyContext();
    }

    public CopyableContext(ContextData data) {
        super(data);
    }
}
