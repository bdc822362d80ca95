/*
 * Runs background sync for the app. The worker hands the app container to drainPendingSyncQueue,
 * which uploads pending workout executions, resends saved segments, then uploads each eligible
 * queue item through the sync gateway and writes back its outcome. Each item is saved as SYNCING
 * before its upload and as SYNCED, VERIFIED or FAILED after it, with an updated retry count. The
 * returned needsRetry flag decides whether WorkManager schedules another run.
 */
package com.valmevia.bravifen.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valmevia.bravifen.AppContainer
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.settings.SavedSegmentsStore
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.PendingSyncItem
import com.bravifen.core.model.SyncState
import com.bravifen.core.model.WorkoutSyncTarget
import java.util.UUID
import kotlinx.coroutines.flow.first

/**
 * Cap on attempts: a failure that is not retryable jumps straight to this count, so
 * shouldAttemptSync drops the item at once.
 */
private const val MAX_RETRY_COUNT = 5

/**
 * The "bravifen.sync" work that SyncCoordinator enqueues: drains the pending sync queue through the
 * app's container and asks WorkManager for a backoff retry while an item still has attempts left.
 */
class SyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // Without the app container nothing can drain; retrying lets a later run find it.
        val app = applicationContext as? BraviFenApp ?: return Result.retry()
        val drain = drainPendingSyncQueue(app.container, app)
        return if (drain.needsRetry) Result.retry() else Result.success()
    }
}

internal suspend fun drainPendingSyncQueue(container: AppContainer, context: Context): SyncDrainResult {
    container.syncQueueRepository.resetStaleSyncingForRetry(60_000L)
    uploadPendingWorkoutExecutions(container)
    // Saved segments left unsynced or failed are sent again, and deletes left orphaned are finished.
    container.savedSegmentsSyncService.syncUnsynced(SavedSegmentsStore(context), container.appPreferencesStore.preferences.first().portalConnection)
    val candidates = container.syncQueueRepository.pendingWork()
        .filter { item -> item.shouldAttemptSync() }
    // Returning here also skips the second workout upload pass after the loop.
    if (candidates.isEmpty()) return SyncDrainResult(processedCount = 0, needsRetry = false)

    var hasRetryableFailure = false
    // Items upload one at a time, and each is stored as SYNCING before its upload starts.
    candidates.forEach { item ->
        container.syncQueueRepository.update(
            item.copy(syncState = SyncState.SYNCING, updatedAtEpochMs = System.currentTimeMillis())
        )
        val result = container.syncGateway.upload(item.entityType, item.entityId)
        // Example: retryCount 3 with a retryable failure becomes 4, and since 4 < 5 a retry is
        // requested; from 4 it becomes 5, so no retry is requested and the item is no longer
        // eligible.
        val nextRetryCount = when {
            result.success -> item.retryCount
            result.shouldRetry -> item.retryCount + 1
            else -> MAX_RETRY_COUNT
        }
        if (!result.success && result.shouldRetry && nextRetryCount < MAX_RETRY_COUNT) {
            hasRetryableFailure = true
        }
        container.syncQueueRepository.update(
            item.copy(
                syncState = when {
                    // VERIFIED needs all three: success, an ACTIVITY item and a non-null
                    // verifiedScoreSado; any other success is SYNCED.
                    result.success && item.entityType == PendingSyncEntityType.ACTIVITY && result.verifiedScoreSado != null -> SyncState.VERIFIED
                    result.success -> SyncState.SYNCED
                    else -> SyncState.FAILED
                },
                retryCount = nextRetryCount,
                lastError = result.errorMessage,
                updatedAtEpochMs = System.currentTimeMillis(),
            )
        )
    }
    uploadPendingWorkoutExecutions(container)
    return SyncDrainResult(processedCount = candidates.size, needsRetry = hasRetryableFailure)
}

/**
 * Eligible items are those awaiting upload, or failed ones still under the retry cap.
 */
private fun PendingSyncItem.shouldAttemptSync(): Boolean {
    return syncState == SyncState.PENDING_UPLOAD ||
        (syncState == SyncState.FAILED && retryCount < MAX_RETRY_COUNT)
}

private suspend fun uploadPendingWorkoutExecutions(container: AppContainer) {
    val preferences = container.appPreferencesStore.preferences.first()
    val connection = preferences.portalConnection
    val token = connection.authToken
    // Without a connected portal and a non-blank token, no workout uploads are attempted.
    if (!connection.isConnected || token.isNullOrBlank()) return
    val pendingExecutionIds = container.workoutRepository.pendingUploads(WorkoutSyncTarget.BRAVIFEN)
        .mapNotNull { stateEntity -> runCatching { UUID.fromString(stateEntity.workoutId) }.getOrNull() }
    pendingExecutionIds.forEach { executionId ->
        val bundle = container.workoutRepository.workoutExecutionBundle(executionId) ?: return@forEach
        val result = container.bravifenWorkoutApi.uploadExecution(token, bundle)
        if (result.success) {
            applyWorkoutPortalActivityId(container, executionId, result.activityId)
            container.workoutRepository.markUploadSuccess(executionId, WorkoutSyncTarget.BRAVIFEN)
        } else {
            container.workoutRepository.markUploadError(executionId, WorkoutSyncTarget.BRAVIFEN, result.message)
            // An unauthorized reply clears the stored portal connection and ends the pass, leaving
            // later executions pending.
            if (result.unauthorized) {
                container.appPreferencesStore.clearPortalConnection()
                return
            }
        }
    }
}

private suspend fun applyWorkoutPortalActivityId(
    container: AppContainer,
    executionId: UUID,
    activityId: String?,
) {
    // A null or blank activity id leaves sessions untouched, though the upload is still marked
    // successful.
    val portalActivityId = activityId?.takeIf { it.isNotBlank() } ?: return
    // Sessions are matched by a state label containing this text, and every match is marked
    // SYNCED.
    val marker = "execution=$executionId"
    container.repository.sessionIdsWithStateLabelContaining(marker).forEach { sessionId ->
        container.repository.updatePortalSync(
            sessionId = sessionId,
            portalActivityId = portalActivityId,
            syncState = SyncState.SYNCED,
        )
    }
}
