package com.valmevia.bravifen.concept2.data

import com.bravifen.core.db.dao.WorkoutDao
import com.bravifen.core.db.entity.WorkoutSyncQueueEntity
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.WorkoutEffort
import com.bravifen.core.model.WorkoutEffortType
import com.bravifen.core.model.WorkoutEvent
import com.bravifen.core.model.WorkoutEventType
import com.bravifen.core.model.WorkoutExecution
import com.bravifen.core.model.WorkoutPlan
import com.bravifen.core.model.WorkoutQueueState
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.WorkoutSession
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget
import java.time.Instant
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WorkoutRepository(
    private val dao: WorkoutDao,
) {
    fun observeWorkoutSessions(): Flow<List<WorkoutSession>> =
        dao.observeSessions().map { sessions -> sessions.map { it.toModel(emptyList()) } }

    suspend fun saveWorkout(session: WorkoutSession) {
        dao.upsertSession(session.toEntity())
        dao.insertSamples(session.samples.map { it.toEntity(session.id.toString()) })
    }

    suspend fun saveWorkoutSummary(session: WorkoutSession) {
        // Only the session row is written. Samples already stored for it are not touched.
        dao.upsertSession(session.copy(samples = emptyList()).toEntity())
    }

    suspend fun setConcept2LogbookResultId(sessionId: UUID, resultId: String) {
        // Does nothing if the session does not exist yet.
        val entity = dao.sessionById(sessionId.toString()) ?: return
        dao.updateSession(entity.copy(concept2LogbookResultId = resultId))
    }

    suspend fun saveWorkoutPlan(plan: WorkoutPlan) {
        dao.upsertWorkoutPlan(plan.toEntity())
        dao.upsertWorkoutPlanSteps(plan.steps.flatMap { it.flattenForPlan(plan.id.toString()) })
    }

    suspend fun startWorkoutExecution(
        id: UUID = UUID.randomUUID(),
        planId: UUID? = null,
        userId: String,
        title: String,
        startedAt: Instant = Instant.now(),
    ): WorkoutExecution {
        val execution = WorkoutExecution(
            id = id,
            planId = planId,
            userId = userId,
            title = title,
            startedAt = startedAt,
            syncState = WorkoutSyncState.LOCAL_ONLY,
        )
        // The execution row is written before its START event.
        dao.upsertWorkoutExecution(execution.toEntity())
        recordWorkoutEvent(
            WorkoutEvent(
                id = UUID.randomUUID(),
                executionId = execution.id,
                type = WorkoutEventType.START,
                timestamp = startedAt,
                message = title,
            ),
        )
        return execution
    }

    suspend fun startWorkoutEffort(
        id: UUID = UUID.randomUUID(),
        executionId: UUID,
        stepId: String?,
        sportType: ActivityType,
        effortType: WorkoutEffortType = WorkoutEffortType.WORK,
        startedAt: Instant = Instant.now(),
    ): WorkoutEffort {
        val effort = WorkoutEffort(
            id = id,
            executionId = executionId,
            stepId = stepId,
            sportType = sportType,
            effortType = effortType,
            startedAt = startedAt,
        )
        dao.upsertWorkoutEffort(effort.toEntity())
        return effort
    }

    suspend fun appendWorkoutSamples(sessionId: UUID, samples: List<WorkoutSample>) {
        // An empty batch is skipped so the DAO is not called.
        if (samples.isNotEmpty()) {
            dao.insertSamples(samples.map { it.toEntity(sessionId.toString()) })
        }
    }

    suspend fun appendWorkoutExecutionSamples(
        executionId: UUID,
        samples: List<WorkoutSample>,
    ) {
        if (samples.isNotEmpty()) {
            dao.insertSamples(
                samples.map { sample ->
                    sample.copy(executionId = sample.executionId ?: executionId.toString())
                        .toEntity(null)
                },
            )
        }
    }

    suspend fun completeWorkoutEffort(
        effortId: UUID,
        sportType: ActivityType,
        samples: List<WorkoutSample>,
    ): WorkoutEffort? {
        val start = samples.minByOrNull { it.timestamp }
        // Returns null for an empty list, so nothing is saved and no event is recorded. Once past
        // this point, start is non-null too.
        val end = samples.maxByOrNull { it.timestamp } ?: return null
        // The execution id comes from the latest sample only. If that sample has none, the effort
        // is dropped even when earlier samples carry one.
        val executionId = end.executionId?.let(UUID::fromString) ?: return null
        // Stays null, not 0, when no sample has a power reading.
        val avgPower = samples.mapNotNull { it.powerWatts }.takeIf { it.isNotEmpty() }?.average()
        // Each sample uses stroke rate when it has one and cadence otherwise, so both can be
        // averaged together.
        val avgRate = samples.mapNotNull { it.strokeRate ?: it.cadence }.takeIf { it.isNotEmpty() }?.average()
        // Samples hold cumulative distance, so the largest value is the total. Missing values
        // count as 0.
        val distanceMeters = samples.maxOfOrNull { it.distanceMeters ?: 0.0 } ?: 0.0
        val durationSec = samples.maxOfOrNull { it.elapsedSec } ?: 0
        // Seconds per 500 m, only when enough distance and time were covered
        val paceSecPer500 = if (distanceMeters > 1.0 && durationSec > 0) {
            // For example, 2000 m in 480 s gives 480 * 500 / 2000 = 120 s per 500 m.
            durationSec * 500.0 / distanceMeters
        } else {
            null
        }
        val effort = WorkoutEffort(
            id = effortId,
            executionId = executionId,
            stepId = end.stepId,
            sportType = sportType,
            effortType = WorkoutEffortType.WORK,
            startedAt = start?.timestamp ?: end.timestamp.minusSeconds(durationSec.toLong()),
            endedAt = end.timestamp,
            durationSec = durationSec,
            distanceMeters = distanceMeters,
            paceSecPer500m = paceSecPer500,
            avgPowerWatts = avgPower,
            avgStrokeRate = avgRate,
            strokeCount = samples.mapNotNull { it.strokeIndex }.maxOrNull(),
            calories = end.calories,
        )
        dao.upsertWorkoutEffort(effort.toEntity())
        recordWorkoutEvent(
            WorkoutEvent(
                id = UUID.randomUUID(),
                executionId = executionId,
                effortId = effortId,
                stepId = effort.stepId,
                type = WorkoutEventType.COMPLETE_STEP,
                timestamp = end.timestamp,
                message = "Completed ${distanceMeters.roundToInt()} m",
            ),
        )
        return effort
    }

    suspend fun finishWorkoutExecution(
        executionId: UUID,
        endedAt: Instant = Instant.now(),
    ) {
        // Does nothing, and records no FINISH event, if the execution is not stored.
        val execution = dao.executionById(executionId.toString()) ?: return
        // The execution goes back to LOCAL_ONLY here even if it was synced before, so the finished
        // state counts as unsynced.
        dao.upsertWorkoutExecution(
            execution.copy(
                endedAtEpochMs = endedAt.toEpochMilli(),
                syncState = WorkoutSyncState.LOCAL_ONLY,
            ),
        )
        recordWorkoutEvent(
            WorkoutEvent(
                id = UUID.randomUUID(),
                executionId = executionId,
                type = WorkoutEventType.FINISH,
                timestamp = endedAt,
            ),
        )
    }

    suspend fun recordWorkoutEvent(event: WorkoutEvent) {
        dao.upsertWorkoutEvent(event.toEntity())
    }

    suspend fun workoutExecutionBundle(executionId: UUID): WorkoutExecutionBundle? {
        val execution = dao.executionById(executionId.toString())?.toModel() ?: return null
        val plan = execution.planId?.let { planId ->
            dao.workoutPlanById(planId.toString())?.toModel(dao.stepsForPlan(planId.toString()))
        }
        val efforts = dao.effortsForExecution(execution.id.toString()).map { it.toModel() }
        val events = dao.eventsForExecution(execution.id.toString()).map { it.toModel() }
        // Fall back to samples stored against the execution when the efforts have none
        val executionSamples = efforts
            .flatMap { effort -> dao.samplesForEffort(effort.id.toString()) }
            .map { it.toModel() }
            .ifEmpty {
                // This also runs when the execution has no efforts at all.
                dao.samplesForExecution(execution.id.toString()).map { it.toModel() }
            }
        // Null when no session is linked to this execution or when the session has no logbook
        // result yet.
        val concept2LogbookResultId = dao.sessionForExecution(executionId.toString())?.concept2LogbookResultId
        return WorkoutExecutionBundle(
            plan = plan,
            execution = execution,
            efforts = efforts,
            events = events,
            samples = executionSamples,
            concept2LogbookResultId = concept2LogbookResultId,
        )
    }

    suspend fun workoutById(id: UUID): WorkoutSession? {
        val session = dao.sessionById(id.toString()) ?: return null
        return session.toModel(dao.samplesForSession(id.toString()).map { it.toModel() })
    }

    suspend fun samplesForConcept2Activity(
        startedAtEpochMs: Long,
        distanceMeters: Double,
    ): List<WorkoutSample> =
        dao.concept2SessionNear(startedAtEpochMs, distanceMeters)
            ?.let { session -> dao.samplesForSession(session.id).map { it.toModel() } }
            .orEmpty()

    suspend fun concept2LogbookResultIdForExecution(executionId: UUID): String? =
        dao.sessionForExecution(executionId.toString())?.concept2LogbookResultId

    suspend fun enqueueUpload(id: UUID, target: WorkoutSyncTarget) {
        dao.enqueue(id.toString(), target)
    }

    suspend fun pendingUploads(target: WorkoutSyncTarget): List<WorkoutSyncQueueEntity> =
        dao.pendingQueueItems().filter { it.target == target }

    suspend fun markUploadSuccess(id: UUID, target: WorkoutSyncTarget) {
        // Does nothing if the item was never queued for this target.
        val item = dao.queueItem(id.toString(), target) ?: return
        dao.updateQueueItem(
            item.copy(
                state = WorkoutQueueState.SUCCESS,
                lastError = null,
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }

    suspend fun markUploadError(id: UUID, target: WorkoutSyncTarget, error: String) {
        val item = dao.queueItem(id.toString(), target) ?: return
        // Each error adds one to retryCount. A later success clears lastError but keeps the count.
        dao.updateQueueItem(
            item.copy(
                state = WorkoutQueueState.ERROR,
                retryCount = item.retryCount + 1,
                lastError = error,
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }
}
