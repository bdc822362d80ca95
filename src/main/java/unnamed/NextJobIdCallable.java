/*
 * Hands out the next job scheduler id from a counter stored in the work database under
 * next_job_scheduler_id, advancing the stored value on every call.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final BikeProfileSyncHelper holder;
    public final int maxSchedulerId;

    public NextJobIdCallable(BikeProfileSyncHelper bikeProfileSyncHelper, int maxSchedulerId) {
        this.holder = bikeProfileSyncHelper;
        this.maxSchedulerId = maxSchedulerId;
    }

    @Override
    public final Object call() {
        WorkDatabase database = (WorkDatabase) this.holder.delegate;
        Long storedId = database.x().g("next_job_scheduler_id");
        int currentId = storedId != null ? (int) storedId.longValue() : 0;
        // A missing entry reads as 0, and the stored successor wraps to 0 after Integer.MAX_VALUE.
        database.x().h(new WorkPreference("next_job_scheduler_id", (long) (currentId == Integer.MAX_VALUE ? 0 : currentId + 1)));
        // For example, with maxSchedulerId 5 a stored 6 is first advanced to 7, then reset to 1
        // below, and 0 is returned.
        if (currentId >= 0 && currentId <= this.maxSchedulerId) {
            return currentId;
        }
        // Out of range: restart the sequence and hand out 0.
        database.x().h(new WorkPreference("next_job_scheduler_id", 1L));
        return 0;
    }
}
