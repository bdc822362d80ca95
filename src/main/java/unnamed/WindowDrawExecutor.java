/*
 * Runs work at the next draw of a host window's decor view. execute stores the task as pending and
 * triggers a draw: it posts a DrawRunnable while the draw listener is not registered, and
 * otherwise invalidates the view. onDraw runs the pending task. When the host queue reports
 * running, or the deadline passes with nothing pending, onDraw clears registered and posts itself,
 * so run removes the draw listener.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class WindowDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public Runnable pending;
    /**
     * Set by attach and cleared before the listener's removal is posted, so a later attach can
     * register again.
     */
    public boolean registered;
    public final WindowHost host;
    /**
     * Fixed 10000 ms after construction; it only matters for draws with no pending task.
     */
    public final long deadline;

    public WindowDrawExecutor(WindowHost windowHost) {
        this.host = windowHost;
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    public final void attach(View view) {
        if (!this.registered) {
            this.registered = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.getClass();
        // Only one task is held, so a second execute before a draw replaces the first.
        this.pending = runnable;
        View decorView = this.host.getWindow().getDecorView();
        decorView.getClass();
        if (!this.registered) {
            decorView.postOnAnimation(new DrawRunnable(5, this));
        } else if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            decorView.invalidate();
        } else {
            decorView.postInvalidate();
        }
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            runnable.run();
            // Cleared after running, so each task runs at most once even if more draws follow.
            this.pending = null;
            ExecutorQueue executorQueue = (ExecutorQueue) this.host.queue.getValue();
            boolean running;
            synchronized (executorQueue.lock) {
                running = executorQueue.running;
            }
            if (running) {
                this.registered = false;
                // Removal is posted rather than done here, because a draw listener cannot be
                // removed while draw listeners are being dispatched.
                this.host.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.registered = false;
            this.host.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Posted from onDraw; this is the only place the draw listener is removed.
        this.host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
