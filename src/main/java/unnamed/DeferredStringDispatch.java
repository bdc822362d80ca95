/*
 * Defers reading a value holder until invoke, then hands a string derived from its current value
 * to the stored callback and returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Locale;

public final class DeferredStringDispatch implements ActionSupplier {

    public final int kind;
    public final ValueFunction target;
    public final MutableValue source;

    public DeferredStringDispatch(ValueFunction target, MutableValue source, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        KeyState keyState = source;
        ValueFunction valueFunction = target;
        switch (i) {
            case 0:
                valueFunction.invoke((String) keyState.getValue());
                return unit;
            case 1:
                valueFunction.invoke((String) keyState.getValue());
                return unit;
            // Any kind other than 0 or 1 reads a DirectionEnum and sends its name lowercased with
            // Locale.ROOT, so a constant UP arrives as "up" whatever the device locale.
            default:
                DirectionEnum value = (DirectionEnum) keyState.getValue();
                String name = value.name().toLowerCase(Locale.ROOT);
                valueFunction.invoke(name);
                return unit;
        }
    }
}
