/*
 * Executor that never runs a task on the calling thread: each runnable is wrapped in an oo2 frame
 * callback and posted to the given Choreographer, so it waits for a later frame.
 */
package unnamed;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void execute(Runnable runnable) {
        oo2 callback = new oo2(2, runnable);
        this.choreographer.postFrameCallback(callback);
    }
}
