/*
 * Runs one sync pass: finishes an immersive upload if one is configured, waits for the queue, runs
 * four sync steps against a fresh state snapshot and, if anything was pending or produced, drains
 * the queue and resets motion collection.
 */
package unnamed

class SyncLoop(val viewModel: RecordingViewModel) {

    suspend fun run() {
        val syncManager: AttributeKeys = viewModel.syncManager

        val syncQueue: DataMapBuilder = viewModel.syncQueue

        val first = syncManager.stateFlow.firstValue()

        val config = first.config

        val uploadId = config.uploadId
        if (first.mode == ScreenMode.IMMERSIVE && config.enabled && uploadId != null && !TextUtils2.isBlank(uploadId)) {
            viewModel.finalizeActivityUpload(uploadId, false)
        }

        // State is read again after the upload step so the sync steps use the current mode and
        // config.
        val current = syncManager.stateFlow.firstValue()

        syncQueue.awaitReady(600000L)

        val counts = syncQueue.pendingCounts()

        val pendingCount = counts.firstValue()

        val pendingSynced = viewModel.syncPendingActivitiesWithDefaults(current)

        val recentQueued = viewModel.queueRecentActivities(current)

        val activitiesSynced = viewModel.syncActivitiesWithDefaults(current)

        val stepsEnsured = viewModel.ensureDailyStepsWithDefaults(current)

        // Drains only when still immersive and enabled and some count is positive or steps were
        // ensured; all counts zero with stepsEnsured false skips it.
        if (current.mode == ScreenMode.IMMERSIVE && current.config.enabled &&
            (pendingCount > 0 || pendingSynced > 0 || recentQueued > 0 || activitiesSynced > 0 || stepsEnsured)
        ) {
            syncQueue.drain()

            syncQueue.awaitReady(600000L)

            viewModel.motionCollector.reset()
        }
    }
}
