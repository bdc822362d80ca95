/*
 * A runnable that settles the future f. It takes one of two paths, depending on h.q and the
 * platform API level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class WorkForegroundRunnable implements Runnable {
    public static final String l = WorkLogger.createTag("WorkForegroundRunnable");

    public final f73 f = new f73();
    public final Context g;
    public final h54 h;
    public final ro1 i;
    public final WorkForegroundUpdater j;
    public final ComponentHost k;

    public WorkForegroundRunnable(
            Context context,
            h54 workSpec,
            ro1 foregroundInfo,
            WorkForegroundUpdater worker,
            ComponentHost taskExecutor) {
        this.g = context;
        this.h = workSpec;
        this.i = foregroundInfo;
        this.j = worker;
        this.k = taskExecutor;
    }

    @Override
    public final void run() {
        // When h.q is false, or the device runs API 31 or higher, f.j(null) is called at once and
        // the executor path is skipped.
        if (!h.q
                || Build.VERSION.SDK_INT >= 31) {
            f.j(null);
            return;
        }

        // Below API 31 this work is first handed to the task executor before it completes.
        f73 future = new f73();
        // The cast requires k.cache to hold a MainThreadExecutor; any other type throws
        // ClassCastException.
        MainThreadExecutor mainExecutor = (MainThreadExecutor) k.cache;
        mainExecutor.execute(
                new ua(15, this, future));

        // The callback is attached to the new future rather than to f, and it runs on the same
        // main executor.
        future.a(new ForegroundCallback(8, this, future, false),
                mainExecutor);
    }
}
