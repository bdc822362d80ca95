/*
 * Schedules and runs syncing of queued items: background requests go to WorkManager as one unique
 * SyncWorker job with exponential backoff, while a manual sync drains the pending queue at once
 * through the app container. Manual sync and segment restore need the application context to be
 * BraviFenApp and return early otherwise.
 */
package com.valmevia.bravifen.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.data.SyncQueueRepository
import com.valmevia.bravifen.settings.AppPreferencesStore
import com.bravifen.core.model.PendingSyncItem
import com.bravifen.core.model.PortalConnectionState
import com.valmevia.bravifen.settings.SavedSegmentsStore
import com.bravifen.core.model.SyncState
import java.time.Duration

class SyncCoordinator(
    private val context: Context,
    appPreferencesStore: AppPreferencesStore,
    private val syncQueueRepository: SyncQueueRepository
) {
    /**
     * Always delegates to requestBackgroundSync, where the KEEP policy absorbs repeated calls.
     */
    suspend fun enqueueAutoSyncIfNeeded() {
        requestBackgroundSync()
    }

    fun requestBackgroundSync() {
        val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(30))
            .build()
        // KEEP leaves any pending or running "bravifen.sync" work in place, so repeated calls never
        // stack duplicate syncs.
        WorkManager
            .getInstance(context)
            .enqueueUniqueWork(
                "bravifen.sync",
                ExistingWorkPolicy.KEEP,
                request
            )
    }

    suspend fun runManualSyncNow(): SyncDrainResult {
        // Without BraviFenApp nothing is processed, and the result flags a retry.
        val app = context.applicationContext as? BraviFenApp ?: return SyncDrainResult(processedCount = 0, needsRetry = true)
        return drainPendingSyncQueue(app.container, context)
    }

    // The restore brings the segments saved by other installs of the account into this one.
    suspend fun restoreSavedSegments(portal: PortalConnectionState) {
        val app = context.applicationContext as? BraviFenApp ?: return
        val store = SavedSegmentsStore(context)
        // Lists local segments first, then writes every merged result back to the local store.
        mergeSavedSegments(store.list(), app.container.savedSegmentsSyncService.list(portal)).forEach(store::save)
    }

    suspend fun markSyncing(item: PendingSyncItem) {
        // The copy keeps every other field and stamps the current wall-clock milliseconds.
        syncQueueRepository.update(
            item.copy(
                syncState = SyncState.SYNCING,
                updatedAtEpochMs = System.currentTimeMillis()
            )
        )
    }
}
