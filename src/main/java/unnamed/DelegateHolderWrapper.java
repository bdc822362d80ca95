/*
 * Wraps a DelegateHolder through DelegateBase, exposes the inherited delegate field, and makes
 * clone return duplicate() instead of Object's copy.
 */
package unnamed;

public final class DelegateHolderWrapper extends DelegateBase implements DelegateSource {
    @Override
    public final DelegateHolder getDelegate() {
        return delegate;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public DelegateHolderWrapper(final DelegateHolder holder) {
        super(holder);
    }
}
