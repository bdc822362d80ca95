/*
 * Holder of two mutable values that start from the same initial value, plus an editing flag that
 * starts false.
 */
package unnamed;

public final class EditableState {
    public final MutableValue first;
    public final MutableValue second;
    public final MutableValue editing = androidx.compose.runtime.d.j(Boolean.FALSE);

    public EditableState(Object initial) {
        this.first = androidx.compose.runtime.d.j(initial);
        this.second = androidx.compose.runtime.d.j(initial);
    }
}
