/*
 * Executor whose dispatch depends on kind. Kind 1 wraps the runnable in a DispatchRunnable and
 * hands it to another Executor, kind 2 posts it through the Handler in a ComponentHost's buffer,
 * and every other kind posts it to a MainHandler. The Looper constructor yields kind 0 on that
 * looper, and the no-argument constructor yields kind 3 on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    // Selects how execute() dispatches the runnable to target.
    public final int kind;
    public final Object target;

    public MainThreadExecutor(Looper looper) {
        this.kind = 0;
        this.target = new MainHandler(looper, 2);
    }

    @Override
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: ((MainHandler) target).post(runnable);
                return;
            case 1: ((Executor) target).execute(new DispatchRunnable(5, runnable));
                return;
            case 2: ((Handler) ((ComponentHost) target).buffer).post(runnable);
                return;
            default: ((MainHandler) target).post(runnable);
        }
    }

    /**
     * target must have the type that execute casts it to for this kind, or the first execute
     * throws ClassCastException.
     */
    public MainThreadExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MainThreadExecutor() {
        this.kind = 3;
        this.target = new MainHandler(Looper.getMainLooper());
        Looper.getMainLooper();
    }
}
