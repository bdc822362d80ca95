/*
 * Operation state whose text form is the fixed label IN_PROGRESS.
 */
package unnamed;

public final class InProgressStatus extends OperationState {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
