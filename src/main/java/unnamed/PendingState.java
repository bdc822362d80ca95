/*
 * Holds an atomic reference starting at null alongside a CoordinationLock, and await runs a
 * WorkoutSyncTask over them as a suspending call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PendingState {
    public final AtomicReference currentValue = new AtomicReference(null);
    public final CoordinationLock coordinator = new CoordinationLock();

    public static Object await(PendingState pendingState, ValueFunction valueFunction, ContinuationFrame frame) {
        // getClass() throws NullPointerException on a null state before the task is built.
        pendingState.getClass();
        return CoreUtils.runSuspending(new WorkoutSyncTask(pendingState, valueFunction, null, 3), frame);
    }
}
