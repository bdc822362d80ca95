/*
 * Holds a log tag built by WorkManager's Logger.tagWithPrefix from a fixed worker name.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkerTags {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");
}
