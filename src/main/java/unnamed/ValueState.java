/*
 * Node element carrying an Emitter. It creates a StepHandler that holds the emitter, and on update
 * it invalidates the handler and stores the new emitter only when the two differ by equality.
 */
package unnamed;

final class ValueState extends NodeElement {
    public final Emitter value;

    public ValueState(Emitter emitter) {
        this.value = emitter;
    }

    @Override
    public final BaseView getRecord() {
        StepHandler stepHandler = new StepHandler();
        stepHandler.emitter = this.value;
        return stepHandler;
    }

    @Override
    public final int hashCode() {
        // The hash is multiplied by 31 but still agrees with equals, which compares emitters by
        // value.
        return this.value.hashCode() * 31;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValueState)) {
            return false;
        }
        return Intrinsics.areEqual(((ValueState) other).value, this.value);
    }

    @Override
    public final void setRecord(BaseView recorder) {
        StepHandler stepHandler = (StepHandler) recorder;
        Emitter current = stepHandler.emitter;
        Emitter newValue = this.value;
        // Equal emitters leave the handler untouched; invalidation runs before the new emitter is
        // stored.
        if (!Intrinsics.areEqual(current, newValue)) {
            stepHandler.invalidate();
            stepHandler.emitter = newValue;
        }
    }
}
