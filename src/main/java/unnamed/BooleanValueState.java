/*
 * Holds a fixed boolean and returns it, boxed, from getValue.
 */
package unnamed;

public final class BooleanValueState implements KeyState {
    public final boolean value;

    public BooleanValueState(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
