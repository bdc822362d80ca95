/*
 * Turns a status response into a StatusResult and delivers it through ResultCallbackBase, and on a
 * non-zero status code cancels the FutureTasks in the list given at construction.
 */
package unnamed;

import com.google.android.gms.wearable.internal.zzil;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public final class CancelPendingCallback extends ResultCallbackBase {
    public final ArrayList pendingTasks;

    public CancelPendingCallback(CallbackHost callbackHost, ArrayList arrayList) {
        super(callbackHost);
        pendingTasks = arrayList;
    }

    @Override
    public final void onStatusChanged(zzil response) {
        int statusCode;
        // The result is delivered before any cancellation, and the raw code is kept for the zero
        // test afterwards.
        deliver(new StatusResult(StatusCodes.convert(statusCode = response.f), response.g));
        if (statusCode != 0) {
            // Any failure cancels the tasks still waiting on this result.
            ArrayList pendingTasks = this.pendingTasks;
            int size = pendingTasks.size();
            int i = 0;
            while (i < size) {
                // Each element must be a FutureTask; cancel(true) also interrupts a task that is
                // already running.
                Object task = pendingTasks.get(i);
                i++;
                ((FutureTask) task).cancel(true);
            }
        }
    }
}
