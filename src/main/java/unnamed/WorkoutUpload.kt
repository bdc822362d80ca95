/*
 * Uploads stored workouts to a remote service and records which local rows are synced.
 * retryPendingUploads holds the shared mutex while it resets stale queue entries and runs a
 * syncWorkouts pass. It then keeps the queued targets that are still eligible for the configured
 * account and sends them through StepSummaryWork.run with three UploadStep stages. syncWorkouts
 * goes through legacy items, skips or annotates ones it cannot upload, and uploads the rest with
 * the account token. On success, syncExecution stamps the matching local rows SYNCED with the
 * remote id.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import java.util.UUID

/**
 * One lock shared by every retryPendingUploads call. A kotlinx Mutex is not reentrant, which is
 * why syncWorkouts runs inside it without taking it again.
 */
val mutex: Mutex = Mutex()

suspend fun syncExecution(app: AppContainer, uuid: UUID, remoteId: String?) {
    val validId: String?
    if (remoteId == null) {
        return
    }
    // A blank id, as judged by TextUtils2.isBlank, counts as absent, so no row is marked without a
    // usable remote id.
    if (TextUtils2.isBlank(remoteId)) {
        validId = null
    } else {
        validId = remoteId
    }
    if (validId == null) {
        return
    }
    val store: WorkoutStore = app.workoutStore
    val selection: String = "execution=$uuid"
    // The selection reads "execution=" followed by the UUID. If no row ids match, the loop below
    // does nothing.
    val ids: List<Long> = ChannelUtils.performQuery(WorkoutQueryTask(selection, 1), (store.dao as WorkoutDaoImpl).db, true, false)

    for (id in ids) {
        store.updateSyncState(id, validId, SyncState2.SYNCED)
    }
}

suspend fun retryPendingUploads(app: AppContainer): UploadSummary {
    val mutext: Mutex = mutex
    mutext.lock()
    try {
        app.uploadQueue.resetStale(60000L)
        // This pass runs before getAll, so the queue is read only after the legacy items have had
        // their turn.
        syncWorkouts(app)
        val pending: List<WorkoutSyncTargets> = app.uploadQueue.getAll()
        val filter: MutableList<WorkoutSyncTargets> = ArrayList()

        // Pending uploads, plus failed ones that still have retries left
        for (it in pending) {
            // For example, a FAILED entry with 4 attempts is retried, but one with 5 attempts is
            // dropped.
            if (it.syncState == SyncState2.PENDING_UPLOAD || (it.syncState == SyncState2.FAILED && it.attempts < 5)) {
                filter.add(it)
            }
        }

        // Only uploads that belong to the currently configured account
        val filter2: MutableList<WorkoutSyncTargets> = ArrayList()

        for (it2 in filter) {
            // The account is re-read from config for every entry and compared through
            // Preconditions.equals.
            if ((Preconditions.equals(it2.userId, app.session.config.first().account.userId))) {
                filter2.add(it2)
            }
        }

        val result: UploadBatchResult = StepSummaryWork.run(
            filter2,
            UploadStep(app, null, 0),
            UploadStep(app, null, 1),
            UploadStep(app, null, 2),
            UploadCallbacks.DEFAULT
        )
        // An unfinished batch triggers one more legacy pass before the counts are returned.
        if (!result.finished) {
            syncWorkouts(app)
        }
        return UploadSummary(result.succeeded, result.failed)
    } finally {
        // Because this runs in finally, the lock is released even when a step throws or the
        // coroutine is cancelled.
        mutext.unlock()
    }
}

suspend fun syncWorkouts(app: AppContainer) {
    val account: SyncAccount = app.session.config.first().account
    val token: String? = account.token
    // A disabled account, or a null or blank token, ends the pass before any item is read.
    if (!account.enabled || token == null || TextUtils2.isBlank(token)) {
        return
    }
    val items: List<LegacyWorkout> = app.legacyStore.findByStatus(LegacyStatus.BRAVIFEN)

    for (item in items) {
        // An unparseable workoutId becomes null instead of throwing, so one bad item cannot stop
        // the loop.
        val targetUuid: UUID? = runCatching { UUID.fromString(item.workoutId) }.getOrNull()

        if (targetUuid == null) {
            app.legacyStore.setStatusWithMessage(item.workoutId, LegacyStatus.BRAVIFEN, "Invalid workout identifier. Original data is preserved.")
            continue
        }

        // Skip workouts the session reports as already handled
        val userId: String? = account.userId
        val alreadyHandled: Boolean = if (userId != null) {
            // The comparison to true treats a null result as not handled.
            app.session.withAccount(account, ExecutionCheck(app, targetUuid, userId, null, 6)) == true
        } else {
            false
        }
        if (alreadyHandled) {
            continue
        }

        val existingId: UUID? = app.legacyStore.findExistingId(targetUuid)
        // An existing id that differs from the target marks the target as an alias of an earlier
        // upload.
        if (existingId != null && existingId != targetUuid) {
            val aliasUserId: String? = account.userId
            if (aliasUserId != null && app.legacyStore.hasAliasChanged(existingId, LegacyStatus.BRAVIFEN, aliasUserId)) {
                app.legacyStore.setStatusWithMessage(
                    targetUuid.toString(),
                    LegacyStatus.BRAVIFEN,
                    "This older alias has changed since its existing upload. Original data is preserved for sample review."
                )
                continue
            }
        }

        // A missing existingId and a failed load both lead to the missing-workout message.
        val workout: WorkoutData? = if (existingId != null) app.legacyStore.loadWorkout(existingId) else null
        if (workout == null) {
            val legacyStore: LegacyWorkoutStore = app.legacyStore
            legacyStore.setStatusWithMessage(targetUuid.toString(), LegacyStatus.BRAVIFEN, legacyStore.missingWorkoutMessage(targetUuid))
            continue
        }

        val result: UploadResult = app.uploader.upload(token, workout)
        if (result.success) {
            // existingId is non-null here, because workout can only be non-null when existingId
            // was.
            syncExecution(app, requireNotNull(existingId), result.remoteId)
            app.legacyStore.setStatus(targetUuid, LegacyStatus.BRAVIFEN)
        } else {
            app.legacyStore.setStatusWithMessage(targetUuid.toString(), LegacyStatus.BRAVIFEN, result.message)
            if (result.sessionExpired) {
                app.session.invalidate(account)
                // Returning ends the whole pass, so the remaining items wait for the next run.
                return
            }
        }
    }
}
