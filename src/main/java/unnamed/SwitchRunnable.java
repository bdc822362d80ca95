/*
 * A Runnable whose kind picks what it does to its scheduled work: kind 0 starts the work, and any
 * other kind finishes it.
 */
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final ScheduledWork what;

    public SwitchRunnable(ScheduledWork work, int i) {
        this.kind = i;
        this.what = work;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ScheduledWork work = this.what;
        switch (i) {
            case 0:
                ScheduledWork.start(work);
                return;
            // Any nonzero kind, for example 1 or 5, finishes the work.
            default:
                ScheduledWork.finish(work);
                return;
        }
    }
}
