/*
 * Notifies each callback with the configured work id, then passes the processor, the database and
 * the same callback list to WorkCleanup.schedule. The notification loop finishes before scheduling
 * begins.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

public final class WorkCleanupRunnable implements Runnable {
    public final List callbacks;
    public final WorkConfig config;
    public final WorkProcessor processor;
    public final WorkDatabase workDatabase;

    public WorkCleanupRunnable(List list, WorkConfig workConfig, WorkProcessor workProcessor, WorkDatabase workDatabase) {
        this.callbacks = list;
        this.config = workConfig;
        this.processor = workProcessor;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void run() {
        Iterator iterator = this.callbacks.iterator();
        // Each entry is cast to MessageSink, so any other element type throws ClassCastException
        // and ends the run before scheduling.
        while (iterator.hasNext()) {
            ((MessageSink) iterator.next()).write(this.config.id);
        }
        WorkCleanup.schedule(this.processor, this.workDatabase, this.callbacks);
    }
}
