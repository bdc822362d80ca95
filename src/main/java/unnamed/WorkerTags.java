package unnamed;

public abstract class WorkerTags {
    /**
     * Computed once at class load and shared by all callers.
     */
    public static final String TAG = WorkLogger.createTag("ConstraintTrkngWrkr");
}
