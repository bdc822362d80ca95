/*
 * Callback that delivers a work item's state together with its constraint state.
 */
package unnamed;

public interface WorkConstraintCallback {
    void onResult(WorkItemState state, WorkConstraintState constraints);
}
