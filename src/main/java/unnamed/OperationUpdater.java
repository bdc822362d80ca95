/*
 * A modifier node that refreshes a StateHolder. It reuses previous when it is a StateHolder and
 * otherwise makes a new one, then always replaces its bias with a BiasOperation wrapping the
 * current operation.
 */
package unnamed;

public final class OperationUpdater extends ModifierNode implements ModifierUpdater {
    public VerticalBias operation;

    @Override
    public final Object updateState(Object previous) {
        StateHolder holder = previous instanceof StateHolder
                ? (StateHolder) previous
                : null;

        if (holder == null) {
            holder = new StateHolder();
        }

        VerticalBias currentOperation = this.operation;
        holder.bias = new BiasOperation(currentOperation);

        return holder;
    }
}
