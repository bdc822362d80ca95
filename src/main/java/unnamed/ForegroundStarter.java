/*
 * Runs as a task that moves a piece of work into the foreground and reports the outcome through
 * resultFuture. Unless the future already holds a cancellation marker, it looks up the work record
 * by id and hands the id and foreground details to the owner's processor. It then starts a service
 * with an intent built from the record. The future is completed with null on success and
 * exceptionally with anything thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class ForegroundStarter implements Runnable {
    public final ForegroundLauncher owner;

    public final ResultFuture resultFuture;

    public final UUID workId;

    public final ForegroundDetails foregroundInfo;

    public final Context context;

    public ForegroundStarter(ForegroundLauncher owner, ResultFuture resultFuture, UUID workId, ForegroundDetails foregroundInfo, Context context) {
        this.owner = owner;
        this.resultFuture = resultFuture;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResultFuture settableFuture = this.resultFuture;
        try {
            // A cancelled future skips all foreground work but still reaches complete(null) below.
            if (!(settableFuture.value instanceof CancelledMarker)) {
                String uuid = this.workId.toString();
                WorkRecord workSpec = this.owner.workSpecDao.getWorkSpec(uuid);
                // A missing record, or one already in a finished state, fails the future instead
                // of starting anything.
                if (workSpec == null || BuilderHelpers.isFinished(workSpec.state)) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                this.owner.foregroundProcessor.startForeground(uuid, this.foregroundInfo);
                Intent intent = ForegroundService.forStart(this.context, DatabaseTransactions.getWorkSpecId(workSpec), this.foregroundInfo);
                this.context.startService(intent);
            }
            settableFuture.complete(null);
        } catch (Throwable th) {
            settableFuture.completeExceptionally(th);
        }
    }
}
