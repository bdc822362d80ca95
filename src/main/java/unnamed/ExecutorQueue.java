/*
 * Holds a lock object, an empty list for queued items and a running flag that starts false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ExecutorQueue {
    public final Object lock = new Object();
    public final ArrayList queue;
    public boolean running;

    public ExecutorQueue(Executor executor, QueueConsumer consumer) {
        this.queue = new ArrayList();
    }
}
