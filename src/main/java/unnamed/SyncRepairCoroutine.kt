/*
 * Runs a repair sync. It checks the stored settings, restores the remote archive, then pushes the
 * profile, sessions, queued work and activities. The result is summarised in the debug log.
 */
package unnamed

import kotlinx.coroutines.flow.first

internal suspend fun syncRepair(syncManager: SyncManager) {
    val cfg = syncManager.settingsStore.data
    // first() takes a single settings snapshot, so later changes are not seen during this run.
    val steps = cfg.first()
    val resolved = steps.connection
    val currentToken = resolved.token
    if (steps.mode != SyncMode.IMMERSIVE || !resolved.enabled || currentToken == null || currentToken.isBlank()) {
        syncManager.debugLog.value = "Connect to Portal.example in Immersive mode before syncing."
        return
    }

    syncManager.debugLog.value = "Downloading Portal.example changes before upload..."
    // A null result returns without a further update, leaving the "Downloading" message in the
    // log.
    val restored = syncManager.restoreArchive(currentToken, rewriteSensitiveImportedRoutes = true) ?: return
    if (!restored.success) {
        syncManager.debugLog.value = restored.message
        return
    }

    syncManager.syncProfile()
    syncManager.syncErgSessions()
    syncManager.syncQueue.drain()
    // The queue is drained and then awaited for up to 60 seconds before activity mapping.
    syncManager.syncQueue.awaitIdle(60000L)
    val remapped = syncManager.syncPendingActivitiesWithDefaults(skipRemoteRestoreBeforeActivityMap = true)
    val uploadedMissing = syncManager.syncActivitiesWithDefaults()
    val walkedToday = syncManager.ensureDailyStepsWithDefaults()

    val motionSummary = syncManager.motionCollector.flush()
    val pendingUploads = syncManager.syncQueue.pendingCount().first()
    // Collection is rescheduled when uploads remain or the collector reports more.
    if (pendingUploads > 0 || motionSummary.hasMore) {
        syncManager.motionCollector.reschedule()
    }

    // For example, with remapped 2, no uploads and walkedToday true, this yields "2 activity map
    // repair(s) and daily background walking". An empty list gives null, so the "Included"
    // sentence is omitted.
    val repairNotes = buildList {
        if (remapped > 0) add("$remapped activity map repair(s)")
        if (uploadedMissing > 0) add("$uploadedMissing missing portal upload(s)")
        if (walkedToday) add("daily background walking")
    }.joinToString(" and ").ifBlank { null }
    val summary = buildString {
        append(restored.message)
        append(" Processed ${motionSummary.processed} upload(s); $pendingUploads remain.")
        if (repairNotes != null) append(" Included $repairNotes.")
    }
    syncManager.debugLog.value = summary
}
