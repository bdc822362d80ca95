/*
 * A one-argument callback with two modes chosen by kind. Kind 0 treats the argument as a
 * ResultValue: it writes the value into the target's state when a target is set, and passes it to
 * the callback when one is set. Any other kind adds the callback to target.listeners and returns a
 * new Wiki holding both.
 */
package unnamed;

public final class SwitchingCallback implements ValueFunction {
    public final int kind;
    public final StateRegistry target;
    public final ValueFunction callback;

    public SwitchingCallback(StateRegistry target, ValueFunction callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override // unnamed.ValueFunction
    public final Object call(Object obj) {
        switch (this.kind) {
            case 0:
                ResultValue value = (ResultValue) obj;
                StateRegistry registry = this.target;
                if (registry != null) {
                    ((MutableState2) registry.state).setValue(value);
                }
                ValueFunction valueFunction = this.callback;
                if (valueFunction != null) {
                    valueFunction.call(value);
                }
                return VoidResult.instance;
            default:
                EffectScope effectScope = (EffectScope) obj;
                // Unlike kind 0, this branch dereferences target without a null check, so target
                // must be set. The EffectScope argument is cast but not otherwise read.
                this.target.listeners.add(this.callback);
                Wiki wiki = new Wiki(7, this.target, this.callback);
                return wiki;
        }
    }
}
