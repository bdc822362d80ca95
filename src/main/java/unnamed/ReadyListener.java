/*
 * Update listener that hands each scheduler update to an IndexedRunnable selected by code 22 and
 * runs it at once on the calling thread.
 */
package unnamed;

public final class ReadyListener implements OnUpdateListener {
    public final TaskScheduler scheduler;

    public ReadyListener(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onUpdate(TaskScheduler schedulerCallback) {
        new IndexedRunnable(22, this, schedulerCallback, false).run();
    }
}
