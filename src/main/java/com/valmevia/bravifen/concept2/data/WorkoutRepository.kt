/*
 * Stores and reads workout sessions, plans, executions, efforts, events, samples and upload-queue
 * items through one WorkoutDao. The internal mappers below convert between models, which use UUID
 * ids and Instant times, and entities, which use string ids and epoch milliseconds. A planned
 * workout runs as startWorkoutExecution, which stores the execution and a START event; then
 * startWorkoutEffort per step; then sample appends; then completeWorkoutEffort, which derives
 * totals from samples and logs COMPLETE_STEP; then finishWorkoutExecution, which stamps the end
 * and logs FINISH. workoutExecutionBundle reads all of these back together, and the queue methods
 * track upload state, retries and the last error for each target.
 */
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
import com.bravifen.core.db.entity.WorkoutEffortEntity
import com.bravifen.core.db.entity.WorkoutEventEntity
import com.bravifen.core.db.entity.WorkoutExecutionEntity
import com.bravifen.core.db.entity.WorkoutPlanEntity
import com.bravifen.core.db.entity.WorkoutPlanStepEntity
import com.bravifen.core.db.entity.WorkoutSampleEntity
import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.model.WorkoutStep
import com.bravifen.core.model.WorkoutTarget
import java.time.Instant
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WorkoutRepository(
    private val dao: WorkoutDao,
) {
    /**
     * Sessions are mapped with an empty sample list, so every emitted session has no samples;
     * workoutById loads one session with its samples.
     */
    fun observeWorkoutSessions(): Flow<List<WorkoutSession>> =
        dao.observeSessions().map { sessions -> sessions.map { it.toModel(emptyList()) } }

    /**
     * The session row is written first, then each sample is stored carrying the session's id
     * string so it can be read back through samplesForSession.
     */
    suspend fun saveWorkout(session: WorkoutSession) {
        dao.upsertSession(session.toEntity())
        dao.insertSamples(session.samples.map { it.toEntity(session.id.toString()) })
    }

    suspend fun saveWorkoutSummary(session: WorkoutSession) {
        // Samples are cleared before conversion and no sample rows are written, so only the
        // session's summary columns are upserted.
        dao.upsertSession(session.copy(samples = emptyList()).toEntity())
    }

    suspend fun setConcept2LogbookResultId(sessionId: UUID, resultId: String) {
        // Does nothing when no session has this id; otherwise every other column is kept from the
        // stored row and only the result id changes.
        val entity = dao.sessionById(sessionId.toString()) ?: return
        dao.updateSession(entity.copy(concept2LogbookResultId = resultId))
    }

    suspend fun saveWorkoutPlan(plan: WorkoutPlan) {
        dao.upsertWorkoutPlan(plan.toEntity())
        // Each top-level step is flattened together with all its descendants, so the whole step
        // tree is written as flat rows under the plan id.
        dao.upsertWorkoutPlanSteps(plan.steps.flatMap { it.flattenForPlan(plan.id.toString()) })
    }

    suspend fun startWorkoutExecution(
        id: UUID = UUID.randomUUID(),
        planId: UUID? = null,
        userId: String,
        title: String,
        startedAt: Instant = Instant.now(),
    ): WorkoutExecution {
        // A new execution always starts as LOCAL_ONLY and without an end time.
        val execution = WorkoutExecution(
            id = id,
            planId = planId,
            userId = userId,
            title = title,
            startedAt = startedAt,
            state = WorkoutSyncState.LOCAL_ONLY,
        )
        dao.upsertWorkoutExecution(execution.toEntity())
        // The START event reuses the execution's start time and carries the title as its note.
        recordWorkoutEvent(
            WorkoutEvent(
                id = UUID.randomUUID(),
                executionId = execution.id,
                type = WorkoutEventType.START,
                timestamp = startedAt,
                note = title,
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
        // The effort is stored without an end time or totals. completeWorkoutEffort fills these in
        // when it later upserts the same id.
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
        // An empty list makes no DAO call.
        if (samples.isNotEmpty()) {
            dao.insertSamples(samples.map { it.toEntity(sessionId.toString()) })
        }
    }

    suspend fun appendWorkoutExecutionSamples(
        executionId: UUID,
        samples: List<WorkoutSample>,
    ) {
        if (samples.isNotEmpty()) {
            // These samples get a null session id. A sample keeps its own executionId when it has
            // one and otherwise takes the given id; for example, a sample with executionId null,
            // appended under execution E, is stored under E.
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
        // Returns null and writes nothing when samples is empty or the latest sample has no
        // executionId. Only the latest sample's executionId, stepId and calories are used.
        val start = samples.minByOrNull { it.timestamp }
        val end = samples.maxByOrNull { it.timestamp } ?: return null
        val executionId = end.executionId?.let(UUID::fromString) ?: return null
        // Each average uses only the samples that have the value and is null when none do. The
        // rate takes strokeRate, falling back to cadence for each sample.
        val avgPower = samples.mapNotNull { it.powerWatts }.takeIf { it.isNotEmpty() }?.average()
        val avgRate = samples.mapNotNull { it.strokeRate ?: it.cadence }.takeIf { it.isNotEmpty() }?.average()
        // Distance and duration are the largest values seen across the samples, and a missing
        // distance counts as 0.0.
        val distanceMeters = samples.maxOfOrNull { it.distanceMeters ?: 0.0 } ?: 0.0
        val durationSec = samples.maxOfOrNull { it.elapsedSec } ?: 0
        // Seconds per 500 m, only when enough distance and time were covered
        val paceSecPer500 = if (distanceMeters > 1.0 && durationSec > 0) {
            // For example, 420 s over 1500 m gives 420 × 500 / 1500 = 140.0 s per 500 m. A
            // distance of 1.0 m or less, or a zero duration, gives null.
            durationSec * 500.0 / distanceMeters
        } else {
            null
        }
        // effortType is set to WORK here whatever type startWorkoutEffort stored. Start and end
        // come from the earliest and latest sample timestamps, and strokeCount is the highest
        // strokeIndex seen.
        val effort = WorkoutEffort(
            id = effortId,
            executionId = executionId,
            stepId = end.stepId,
            sportType = sportType,
            effortType = WorkoutEffortType.WORK,
            startedAt = start?.timestamp ?: end.timestamp.minusSeconds(durationSec.toLong()),
            endedAt = end.timestamp,
            durationSeconds = durationSec,
            distanceMeters = distanceMeters,
            avgPaceSecPer500m = paceSecPer500,
            avgPowerWatts = avgPower,
            avgStrokeRate = avgRate,
            strokeCount = samples.mapNotNull { it.strokeIndex }.maxOrNull(),
            calories = end.calories,
        )
        dao.upsertWorkoutEffort(effort.toEntity())
        // The note rounds the distance to whole metres; for example, 1999.6 becomes "Completed
        // 2000 m".
        recordWorkoutEvent(
            WorkoutEvent(
                id = UUID.randomUUID(),
                executionId = executionId,
                effortId = effortId,
                stepId = effort.stepId,
                type = WorkoutEventType.COMPLETE_STEP,
                timestamp = end.timestamp,
                note = "Completed ${distanceMeters.roundToInt()} m",
            ),
        )
        return effort
    }

    suspend fun finishWorkoutExecution(
        executionId: UUID,
        endedAt: Instant = Instant.now(),
    ) {
        // Does nothing, not even the FINISH event, when the execution is missing. The end time is
        // passed as epoch milliseconds, and the state is set back to LOCAL_ONLY.
        val execution = dao.executionById(executionId.toString()) ?: return
        dao.finishWorkoutExecution(execution.id, endedAt.toEpochMilli(), WorkoutSyncState.LOCAL_ONLY)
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
        // Upserted, so recording an event whose id already exists replaces the stored one.
        dao.upsertWorkoutEvent(event.toEntity())
    }

    /**
     * Returns null when the plan is missing. The steps come back as a flat list with parentStepId
     * set and children empty.
     */
    suspend fun workoutPlanById(planId: UUID): WorkoutPlan? =
        dao.workoutPlanById(planId.toString())?.toModel(dao.stepsForPlan(planId.toString()))

    suspend fun workoutExecutionBundle(executionId: UUID): WorkoutExecutionBundle? {
        // Returns null when the execution is missing. The plan is null when the execution has no
        // planId or that plan no longer exists.
        val execution = dao.executionById(executionId.toString())?.toModel() ?: return null
        val plan = execution.planId?.let { workoutPlanById(it) }
        val efforts = dao.effortsForExecution(execution.id.toString()).map { it.toModel() }
        val events = dao.eventsForExecution(execution.id.toString()).map { it.toModel() }
        // Fall back to samples stored against the execution when the efforts have none
        val executionSamples = efforts
            .flatMap { effort -> dao.samplesForEffort(effort.id.toString()) }
            .map { it.toModel() }
            .ifEmpty {
                dao.samplesForExecution(execution.id.toString()).map { it.toModel() }
            }
        // The result id comes from the session linked to this execution and is null when there is
        // no such session.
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
        // Returns null when no session has this id. Otherwise the session is returned with all its
        // stored samples.
        return session.toModel(dao.samplesForSession(id.toString()).map { it.toModel() })
    }

    /**
     * The DAO picks a session by start time and distance; when none matches, the result is an
     * empty list rather than null.
     */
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
        // Does nothing when no queue item exists for this id and target. On success, lastError is
        // cleared and updatedAtEpochMs is set to now.
        val item = dao.queueItem(id.toString(), target) ?: return
        dao.updateQueueItem(
            item.copy(
                state = WorkoutQueueState.SUCCESS,
                lastError = null,
                updatedAtEpochMs = System.currentTimeMillis(),
            ),
        )
    }

    suspend fun markUploadError(id: UUID, target: WorkoutSyncTarget, error: String) {
        // Each failure adds one to retryCount (for example, 2 becomes 3) and replaces lastError
        // with the new message.
        val item = dao.queueItem(id.toString(), target) ?: return
        dao.updateQueueItem(
            item.copy(
                state = WorkoutQueueState.ERROR,
                retryCount = item.retryCount + 1,
                lastError = error,
                updatedAtEpochMs = System.currentTimeMillis(),
            ),
        )
    }
}

// ─── Plan ──────────────────────────────────────────────────────────────────────

internal fun WorkoutPlan.toEntity() = WorkoutPlanEntity(
  id               = id.toString(),
  userId           = userId,
  title            = title,
  kind             = kind,
  visibility       = visibility,
  plannedStartAtEpochMs = plannedStartAt?.toEpochMilli(),
  createdAtEpochMs = createdAt.toEpochMilli(),
  updatedAtEpochMs = updatedAt.toEpochMilli(),
)

/**
 * Steps are mapped in the order the list gives them and are not nested.
 */
internal fun WorkoutPlanEntity.toModel(steps: List<WorkoutPlanStepEntity>) = WorkoutPlan(
  id             = UUID.fromString(id),
  userId         = userId,
  title          = title,
  kind           = kind,
  visibility     = visibility,
  plannedStartAt = plannedStartAtEpochMs?.let { Instant.ofEpochMilli(it) },
  steps          = steps.map { it.toModel() },
  createdAt      = Instant.ofEpochMilli(createdAtEpochMs),
  updatedAt      = Instant.ofEpochMilli(updatedAtEpochMs),
)

/** Flatten nested [WorkoutStep] tree into a list of [WorkoutPlanStepEntity] rows. */
internal fun WorkoutStep.flattenForPlan(planId: String): List<WorkoutPlanStepEntity> = buildList {
  // Visits the tree depth-first, adding each parent before its children. For example, root R with
  // children A (which has child A1) and B yields the rows R, A, A1, B.
  fun visit(step: WorkoutStep, parentId: String?) {
    add(step.toEntity(planId, parentId))
    step.children.forEach { visit(it, step.id) }
  }
  // The root is given its own parentStepId, so a subtree flattened on its own keeps its link to
  // the outer step.
  visit(this@flattenForPlan, this@flattenForPlan.parentStepId)
}

/**
 * The step's own parentStepId takes precedence, and the passed parentId is used only when that is
 * null.
 */
internal fun WorkoutStep.toEntity(planId: String, parentId: String?) = WorkoutPlanStepEntity(
  id               = id,
  planId           = planId,
  parentStepId     = parentStepId ?: parentId,
  stepIndex        = index,
  type             = type,
  sportType        = sportType,
  label            = label,
  repeatCount      = repeatCount,
  durationSeconds  = target.durationSeconds,
  distanceMeters   = target.distanceMeters,
  strokeCount      = target.strokeCount,
  repetitionCount  = target.repetitionCount,
  paceSecPer500m   = target.paceSecPer500m,
  paceSecPerKm     = target.paceSecPerKm,
  powerWatts       = target.powerWatts,
  heartRateZone    = target.heartRateZone,
  cadenceRpm       = target.cadenceRpm,
  strokeRateSpm    = target.strokeRateSpm,
  rpe              = target.rpe,
  freeText         = target.freeText,
  instruction      = instruction,
)

/**
 * children is always empty, so the tree is not rebuilt; callers see the hierarchy only through
 * parentStepId.
 */
internal fun WorkoutPlanStepEntity.toModel() = WorkoutStep(
  id          = id,
  parentStepId = parentStepId,
  index       = stepIndex,
  type        = type,
  sportType   = sportType,
  label       = label,
  repeatCount = repeatCount,
  target      = WorkoutTarget(
    durationSeconds = durationSeconds,
    distanceMeters  = distanceMeters,
    strokeCount     = strokeCount,
    repetitionCount = repetitionCount,
    paceSecPer500m  = paceSecPer500m,
    paceSecPerKm    = paceSecPerKm,
    powerWatts      = powerWatts,
    heartRateZone   = heartRateZone,
    cadenceRpm      = cadenceRpm,
    strokeRateSpm   = strokeRateSpm,
    rpe             = rpe,
    freeText        = freeText,
  ),
  instruction = instruction,
  children    = emptyList(),
)

// ─── Execution ─────────────────────────────────────────────────────────────────

internal fun WorkoutExecution.toEntity() = WorkoutExecutionEntity(
  id               = id.toString(),
  planId           = planId?.toString(),
  userId           = userId,
  title            = title,
  startedAtEpochMs = startedAt.toEpochMilli(),
  endedAtEpochMs   = endedAt?.toEpochMilli(),
  state            = state,
)

/**
 * UUID.fromString throws IllegalArgumentException if the stored id or planId is not a valid UUID
 * string.
 */
internal fun WorkoutExecutionEntity.toModel() = WorkoutExecution(
  id             = UUID.fromString(id),
  planId         = planId?.let { UUID.fromString(it) },
  userId         = userId,
  title          = title,
  startedAt      = Instant.ofEpochMilli(startedAtEpochMs),
  endedAt        = endedAtEpochMs?.let { Instant.ofEpochMilli(it) },
  state          = state,
)

// ─── Effort ────────────────────────────────────────────────────────────────────

internal fun WorkoutEffort.toEntity() = WorkoutEffortEntity(
  id               = id.toString(),
  executionId      = executionId.toString(),
  stepId           = stepId,
  sportType        = sportType,
  effortType       = effortType,
  startedAtEpochMs = startedAt.toEpochMilli(),
  endedAtEpochMs   = endedAt?.toEpochMilli(),
  durationSeconds  = durationSeconds,
  distanceMeters   = distanceMeters,
  avgPaceSecPer500m = avgPaceSecPer500m,
  avgPowerWatts    = avgPowerWatts,
  avgStrokeRate    = avgStrokeRate,
  strokeCount      = strokeCount,
  calories         = calories,
)

/**
 * Converts every stored column back to the effort model, and the end time stays null while the
 * effort is not yet completed.
 */
internal fun WorkoutEffortEntity.toModel() = WorkoutEffort(
  id             = UUID.fromString(id),
  executionId    = UUID.fromString(executionId),
  stepId         = stepId,
  sportType      = sportType,
  effortType     = effortType,
  startedAt      = Instant.ofEpochMilli(startedAtEpochMs),
  endedAt        = endedAtEpochMs?.let { Instant.ofEpochMilli(it) },
  durationSeconds  = durationSeconds,
  distanceMeters   = distanceMeters,
  avgPaceSecPer500m = this.avgPaceSecPer500m,
  avgPowerWatts    = avgPowerWatts,
  avgStrokeRate    = avgStrokeRate,
  strokeCount      = strokeCount,
  calories         = calories,
)

// ─── Event ─────────────────────────────────────────────────────────────────────

internal fun WorkoutEvent.toEntity() = WorkoutEventEntity(
  id               = id.toString(),
  executionId      = executionId.toString(),
  effortId         = effortId?.toString(),
  stepId           = stepId,
  type             = type,
  timestampEpochMs = timestamp.toEpochMilli(),
  note             = note,
  rawJson          = rawJson,
)

/**
 * The effortId is null for events such as START and FINISH that are recorded without one.
 */
internal fun WorkoutEventEntity.toModel() = WorkoutEvent(
  id          = UUID.fromString(id),
  executionId = UUID.fromString(executionId),
  effortId    = effortId?.let { UUID.fromString(it) },
  stepId      = stepId,
  type        = type,
  timestamp   = Instant.ofEpochMilli(timestampEpochMs),
  note        = note,
  rawJson     = rawJson,
)

// ─── Session ───────────────────────────────────────────────────────────────────

internal fun WorkoutSessionEntity.toModel(samples: List<WorkoutSample>) = WorkoutSession(
  id               = UUID.fromString(id),
  userId           = userId,
  activityType     = activityType,
  bikeSubtype      = bikeSubtype,
  ergMachineType   = ergMachineType,
  source           = source,
  startedAt        = Instant.ofEpochMilli(startedAtEpochMs),
  endedAt          = endedAtEpochMs?.let { Instant.ofEpochMilli(it) },
  durationSec      = durationSec,
  distanceMeters   = distanceMeters,
  calories         = calories,
  avgHeartRate     = avgHeartRate,
  maxHeartRate     = maxHeartRate,
  avgPowerWatts    = avgPowerWatts,
  maxPowerWatts    = maxPowerWatts,
  avgCadence       = avgCadence,
  maxCadence       = maxCadence,
  avgPaceSecPer500m = avgPaceSecPer500m,
  samples          = samples,
  syncState        = syncState,
  concept2LogbookResultId = concept2LogbookResultId,
)

/**
 * createdAtEpochMs and updatedAtEpochMs are both set to the current time on every conversion, so
 * each upsert writes a fresh creation time too.
 */
internal fun WorkoutSession.toEntity(): WorkoutSessionEntity {
  val now = System.currentTimeMillis()
  return WorkoutSessionEntity(
    id               = id.toString(),
    userId           = userId,
    activityType     = activityType,
    bikeSubtype      = bikeSubtype,
    ergMachineType   = ergMachineType,
    source           = source,
    startedAtEpochMs = startedAt.toEpochMilli(),
    endedAtEpochMs   = endedAt?.toEpochMilli(),
    durationSec      = durationSec,
    distanceMeters   = distanceMeters,
    calories         = calories,
    avgHeartRate     = avgHeartRate,
    maxHeartRate     = maxHeartRate,
    avgPowerWatts    = avgPowerWatts,
    maxPowerWatts    = maxPowerWatts,
    avgCadence       = avgCadence,
    maxCadence       = maxCadence,
    avgPaceSecPer500m = avgPaceSecPer500m,
    syncState        = syncState,
    createdAtEpochMs = now,
    updatedAtEpochMs = now,
    concept2LogbookResultId = concept2LogbookResultId,
  )
}

/**
 * The entity's sessionId is not carried into the model, so a loaded sample does not record which
 * session owns it.
 */
internal fun WorkoutSampleEntity.toModel() = WorkoutSample(
  timestamp        = Instant.ofEpochMilli(timestampEpochMs),
  elapsedSec       = elapsedSec,
  distanceMeters   = distanceMeters,
  speedMps         = speedMps,
  paceSecPer500m   = paceSecPer500m,
  powerWatts       = powerWatts,
  cadence          = cadence,
  strokeRate       = strokeRate,
  heartRate        = heartRate,
  calories         = calories,
  executionId      = executionId,
  effortId         = effortId,
  stepId           = stepId,
  strokeIndex      = strokeIndex,
  sampleType       = sampleType,
  rawJson          = rawJson,
)

/**
 * sessionId is null for samples appended against an execution rather than a session.
 */
internal fun WorkoutSample.toEntity(sessionId: String?) = WorkoutSampleEntity(
  sessionId        = sessionId,
  timestampEpochMs = timestamp.toEpochMilli(),
  elapsedSec       = elapsedSec,
  distanceMeters   = distanceMeters,
  speedMps         = speedMps,
  paceSecPer500m   = paceSecPer500m,
  powerWatts       = powerWatts,
  cadence          = cadence,
  strokeRate       = strokeRate,
  heartRate        = heartRate,
  calories         = calories,
  executionId      = executionId,
  effortId         = effortId,
  stepId           = stepId,
  strokeIndex      = strokeIndex,
  sampleType       = sampleType,
  rawJson          = rawJson,
)
