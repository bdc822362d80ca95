/*
 * Creates threads whose names join a prefix, chosen once per factory, with a counter that is
 * shared by every thread the factory makes.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names its threads "WM.task-N" or "androidx.work-N" with a running counter. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final boolean useWorkManagerPrefix;
    public final AtomicInteger threadCount = new AtomicInteger(0);

    public WorkerThreadFactory(boolean useWorkManagerPrefix) {
        this.useWorkManagerPrefix = useWorkManagerPrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        String prefix = useWorkManagerPrefix ? "WM.task-" : "androidx.work-";
        // incrementAndGet numbers from 1 and gives each concurrent caller its own value, so with
        // the flag set the first two threads are WM.task-1 and WM.task-2.
        return new Thread(r, prefix + threadCount.incrementAndGet());
    }
}
