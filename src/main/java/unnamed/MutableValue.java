/*
 * Adds a single setValue(Object) write operation to the KeyState contract.
 */
package unnamed;

public interface MutableValue extends KeyState {
    void setValue(Object value);
}
