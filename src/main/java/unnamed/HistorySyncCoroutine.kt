/*
 * Restores the account's remote history archive, then pushes local uploads and reports each
 * outcome through the status message. It reads the first emitted account state and stops with a
 * message unless the mode is immersive, the session is active and the auth token is not blank.
 * After a successful restore, the code applies the history, refreshes derived state, schedules
 * uploads and waits up to 60000 ms for the queue before it checks local activities, queues daily
 * walking and processes uploads. A retry is scheduled when uploads remain or the worker reports
 * that one is needed.
 */
package unnamed

class HistorySyncCoroutine(
    val syncManager: RecordingViewModel
) {
    suspend operator fun invoke(): Any? {
        val connectionState = CoroutineUtils.first(syncManager.accountSettings.state) as ResultEnvelope
        if (connectionState.mode != ScreenMode.IMMERSIVE || !connectionState.session.active) {
            syncManager.statusMessage.updateState(null, "Connect to walkcloud.example in Immersive mode before syncing history.")
            return Unit
        }

        val token = connectionState.session.authToken
        if (token == null || StringUtils.isBlank(token)) {
            syncManager.statusMessage.updateState(null, "Sign in to walkcloud.example again before restoring history.")
            return Unit
        }

        syncManager.statusMessage.updateState(null, "Restoring your walkcloud.example archive...")
        // A null restore result ends the run with no further status update, so the restoring
        // message stays shown.
        val backup = RecordingViewModel.restoreArchive(syncManager, token, true)
            as RestoreResult?
            ?: return Unit
        if (!backup.success) {
            syncManager.statusMessage.updateState(null, backup.message)
            return Unit
        }

        RecordingViewModel.applyRestoredHistory(syncManager)
        // Derived state is refreshed only after the restored history has been applied, so it is
        // computed from the restored records.
        RecordingViewModel.refreshDerivedState(syncManager)
        syncManager.uploadQueue.scheduleUploads()
        // The wait's result is discarded, so the steps below run even if the queue is still busy
        // after the timeout.
        syncManager.uploadQueue.awaitIdle(60000L)
        val checkedActivityCount =
            (RecordingViewModel.checkLocalActivities(syncManager, connectionState) as Number).toInt()
        val dailyQueued = syncManager.queueDailyWalking(connectionState, true) as Boolean
        val syncResult = syncManager.uploadWorker.processUploads() as SyncResult
        // The pending count is read after processUploads, so it counts only what is still left.
        val pendingActivityCount =
            (CoroutineUtils.first(syncManager.uploadQueue.pendingCount()) as Number).toInt()
        if (pendingActivityCount > 0 || syncResult.retryNeeded) {
            syncManager.uploadWorker.scheduleRetry()
        }
        val dailyNote = if (dailyQueued) " Daily background walking was queued too." else ""
        // The wording follows the checked count, for example 1 gives "activity" and 3 gives
        // "activities"; when the count is 0 the check clause is left out.
        val message = if (checkedActivityCount > 0) {
            "${backup.message} Processed ${syncResult.processed} upload(s); $pendingActivityCount remain after checking $checkedActivityCount local activit${if (checkedActivityCount == 1) "y" else "ies"}."
        } else {
            "${backup.message} Processed ${syncResult.processed} upload(s); $pendingActivityCount remain."
        } + dailyNote
        syncManager.statusMessage.updateState(null, message)
        return Unit
    }
}
