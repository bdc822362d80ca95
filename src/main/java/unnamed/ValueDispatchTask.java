/*
 * Passes a stored argument to a stored callback when invoked, returning Unit.INSTANCE; the id
 * selects how the argument is read.
 */
package unnamed;

public final class ValueDispatchTask implements ActionSupplier {
    public final int id;
    public final ValueFunction result;
    public final Object argument;

    public ValueDispatchTask(int i, ValueFunction valueFunction, Object obj) {
        this.id = i;
        this.result = valueFunction;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        int i = id;
        Unit unit = Unit.INSTANCE;
        Object obj = argument;
        ValueFunction valueFunction = result;
        // Ids 0, 1 and 2 treat the argument as an IngestJob and send its id; every other id casts
        // it to String, so a mismatched argument fails only when invoked.
        switch (i) {
            case 0:
                valueFunction.invoke(((IngestJob) obj).id);
                return unit;
            case 1:
                valueFunction.invoke(((IngestJob) obj).id);
                return unit;
            case 2:
                valueFunction.invoke(((IngestJob) obj).id);
                return unit;
            default:
                valueFunction.invoke((String) obj);
                return unit;
        }
    }
}
