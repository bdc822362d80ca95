/*
 * Bundles an ApiClient, a start id and a DelegatingHandler built from
 * fileFilterAdapter.manager.trackers, all fixed at construction.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCmdHandler {
    /**
     * The tag is created once and shared by every instance.
     */
    public static final String TAG = WorkLogger.createTag("ConstraintsCmdHandler");
    public final DelegatingHandler constraintsTracker;
    public final int startId;
    public final ApiClient workManager;

    public ConstraintsCmdHandler(Context context, ApiClient apiClient, int i, FileFilterAdapter fileFilterAdapter) {
        this.workManager = apiClient;
        this.startId = i;
        // fileFilterAdapter and its manager field must be non-null, because both are dereferenced
        // here.
        this.constraintsTracker = new DelegatingHandler(fileFilterAdapter.manager.trackers);
    }
}
