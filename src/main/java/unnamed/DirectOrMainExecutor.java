/*
 * Runs each task inline on the calling thread when kind is non-zero, and otherwise hands it to the
 * executor in the PlayCore singleton's config.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectOrMainExecutor implements Executor {
    public final int kind;

    public DirectOrMainExecutor(int number) {
        kind = number;
    }

    @Override
    public final void execute(Runnable runnable) {
        int number = kind;
        if (number != 0) {
            runnable.run();
        } else {
            PlayCore.getInstance().config.executor.execute(runnable);
        }
    }
}
