package unnamed;

import android.content.Context;

public final class AppOpsProvider {

    public static final AppOpsProvider INSTANCE = new AppOpsProvider();

    public AppOpsHolder holder;

    public AppOpsProvider() {
        holder = null;
    }

    /**
     * Lazily builds one shared holder from the application context, falling back to ctx when that
     * is null. Later calls ignore their ctx entirely.
     */
    public static AppOpsHolder holderFor(Context ctx) {
        // Synchronize on the singleton instance itself
        synchronized (INSTANCE) {
            if (INSTANCE.holder == null) {
                // Get application context and create the holder
                Context appCtx = ctx.getApplicationContext() != null
                        ? ctx.getApplicationContext()
                        : ctx;
                // store the result in our field
                INSTANCE.holder = new AppOpsHolder(appCtx, false);
            }
            return INSTANCE.holder;
        }
    }
}
