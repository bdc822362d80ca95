/*
 * Wraps another action so that every invocation first adds one to a counter held in a DashStore
 * and then runs the wrapped action. Every value of kind, including any outside 0 to 12, takes the
 * same steps, so kind does not change behavior. The result is always Unit.a.
 */
package unnamed;

public final class CounterIncrementAction implements ActionSupplier {
    public final int kind;
    /**
     * The wrapped action; it runs after the increment and can therefore read the updated count.
     */
    public final ActionSupplier next;
    /**
     * Counter store; each invocation adds exactly one to it by reading with getLong and writing
     * back with setLong.
     */
    public final DashStore counter;

    public CounterIncrementAction(ActionSupplier next, DashStore counter, int kind) {
        this.kind = kind;
        this.next = next;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.a;
        DashStore store = this.counter;
        ActionSupplier action = this.next;
        switch (kind) {
            case 0:
                // If run throws, the increment has already been stored, so the count includes runs
                // that failed.
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 1:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 2:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 3:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 4:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 5:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 6:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 7:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 8:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 9:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 10:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 11:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            case 12:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
            default:
                store.setLong(store.getLong() + 1L);
                action.run();
                return unit;
        }
    }
}
