/*
 * Callback that, on each work result, runs a WorkCleanupRunnable on the given executor, built from
 * the schedulers, processor and WorkManager database this listener was created with.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkExecutionListener implements ResultCallback2 {
    public final Executor executor;
    public final List schedulers;
    public final WorkProcessor configuration;
    public final WorkDatabase workDatabase;

    public WorkExecutionListener(final Executor workTaskExecutor, final List schedulers, final WorkProcessor configuration, final WorkDatabase workDatabase) {
        this.executor = workTaskExecutor;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onResult(final WorkConfig workSpecId, final boolean isInterrupted) {
        final WorkCleanupRunnable workCleanupRunnable = new WorkCleanupRunnable(this.schedulers, workSpecId, this.configuration, this.workDatabase);
        this.executor.execute(workCleanupRunnable);
    }
}
