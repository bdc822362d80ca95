/*
 * Runnable with two modes: mode 0 reposts this work as mode 1 onto a new single-thread executor,
 * and any other mode enqueues through Geometry with a DirectOrMainExecutor, the default policy and
 * false.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask implements Runnable {
    public final Context context;
    public final int mode;

    public BackgroundTask(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (this.mode) {
            case 0:
                // A core size of 0 with an unbounded queue still starts one worker for the task,
                // and a keep-alive of 0 lets that thread end once it is idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new BackgroundTask(context, 1));
                return;
            default:
                Geometry.enqueue(context, new DirectOrMainExecutor(1), Geometry.DEFAULT_POLICY, false);
                return;
        }
    }
}
