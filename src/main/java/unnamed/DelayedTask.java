/*
 * Scheduled task that, when run, resumes its handler on the given event loop without dispatching;
 * the time goes to DelayedTask2, and toString appends the handler.
 */
package unnamed;

public final class DelayedTask extends DelayedTask2 {
    public final EventLoop task;
    public final SuspendResumer handler;

    public DelayedTask(EventLoop eventLoop, long time, SuspendResumer handler) {
        super(time);
        this.task = eventLoop;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.resumeUndispatched(this.task);
    }

    @Override // unnamed.DelayedTask2
    public final String toString() {
        return super.toString() + this.handler;
    }
}
