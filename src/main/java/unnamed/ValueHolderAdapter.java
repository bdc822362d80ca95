/*
 * Creates and refreshes a ValueHolderNode from one HolderValue. getRecord builds a new node whose
 * delegate carries a DispatchFunction callback, and setRecord overwrites the value on an existing
 * node. Equality depends on which value instance is held.
 */
package unnamed;

final class ValueHolderAdapter extends AbstractRecordSource {

    public final HolderValue value;

    public ValueHolderAdapter(HolderValue value) {
        this.value = value;
    }

    @Override
    public final RecordNode getRecord() {
        ValueHolderNode node = new ValueHolderNode();
        node.value = this.value;
        DispatchFunction dispatchFunction = new DispatchFunction(2, node);
        HolderDelegate holderDelegate = new HolderDelegate();
        holderDelegate.callback = dispatchFunction;
        node.delegate(holderDelegate);
        return node;
    }

    @Override
    public final boolean equals(Object oObj) {
        if (this != oObj) {
            if (oObj instanceof ValueHolderAdapter) {
                HolderValue other = ((ValueHolderAdapter) oObj).value;
                // Equal only when both adapters hold the very same HolderValue instance, compared
                // by reference.
                if (this.value == other) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void setRecord(RecordNode record) {
        ((ValueHolderNode) record).value = this.value;
    }

    @Override
    public final int hashCode() {
        // The hash is delegated to the held value.
        return this.value.hashCode();
    }
}
