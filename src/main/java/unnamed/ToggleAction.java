/*
 * setEnabled sets the state to true and stores a true boolean state in the animation reference.
 * clearValue puts the shared empty lock value back into that reference and leaves the state alone.
 */
package unnamed;

public final class ToggleAction extends ToggleCallback {
    public final MutableValue state;
    public final ValueRef animation;

    public ToggleAction(MutableValue state, ValueRef animation) {
        this.state = state;
        this.animation = animation;
    }

    @Override
    public final void setEnabled() {
        ((MutableState2) this.state).setValue(Boolean.TRUE);
        this.animation.value = new BooleanValueState(true);
    }

    @Override
    public final void clearValue() {
        this.animation.value = SessionUtils.emptyLock;
    }
}
