/*
 * Applies one fixed write to a shared CounterHolder, chosen by opcode, and returns Unit.
 */
package unnamed;

public final class CounterOp implements ComposableLambda {
    public final int opcode;
    public final CounterHolder counter;

    public CounterOp(CounterHolder counterHolder, int opcode) {
        this.opcode = opcode;
        this.counter = counterHolder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CounterHolder counterHolder = this.counter;
        // Opcode 0 sets 2, opcode 3 resets to 0, opcodes 2, 4 and 5 set 1, and opcode 1 or any
        // value outside 0 to 5 adds one. For example, opcode 9 applied to a value of 4 leaves 5.
        switch (this.opcode) {
            case 0:
                counterHolder.setIntValue(2);
                return unit;
            case 1:
                counterHolder.setIntValue(counterHolder.getIntValue() + 1);
                return unit;
            case 2:
                counterHolder.setIntValue(1);
                return unit;
            case 3:
                counterHolder.setIntValue(0);
                return unit;
            case 4:
                counterHolder.setIntValue(1);
                return unit;
            case 5:
                counterHolder.setIntValue(1);
                return unit;
            default:
                counterHolder.setIntValue(counterHolder.getIntValue() + 1);
                return unit;
        }
    }
}
