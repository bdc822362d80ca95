/*
 * A marker that always reports complete and never suspended, and whose copy returns the same
 * instance.
 */
package unnamed;

public final class ConstantTrueMarker extends BaseMarker implements IncompleteState {

    @Override
    public final boolean isComplete() {
        return true;
    }

    @Override
    public final ConstantTrueMarker copy() {
        return this;
    }

    @Override
    public final boolean isSuspended() {
        return false;
    }

}
