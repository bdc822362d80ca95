package com.valmevia.bravifen.concept2.data

import com.bravifen.core.db.entity.WorkoutEffortEntity
import com.bravifen.core.db.entity.WorkoutEventEntity
import com.bravifen.core.db.entity.WorkoutExecutionEntity
import com.bravifen.core.db.entity.WorkoutPlanEntity
import com.bravifen.core.db.entity.WorkoutPlanStepEntity
import com.bravifen.core.db.entity.WorkoutSampleEntity
import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.model.WorkoutEffort
import com.bravifen.core.model.WorkoutEvent
import com.bravifen.core.model.WorkoutExecution
import com.bravifen.core.model.WorkoutPlan
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.WorkoutSession
import com.bravifen.core.model.WorkoutStep
import com.bravifen.core.model.WorkoutTarget
import java.time.Instant
import java.util.UUID

// ─── Plan ──────────────────────────────────────────────────────────────────────

private fun WorkoutPlan.toEntity() = WorkoutPlanEntity(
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
 * The step rows become a flat list in the order given, so nested steps appear as siblings.
 * UUID.fromString throws IllegalArgumentException if the stored id is not a valid UUID string.
 */
private fun WorkoutPlanEntity.toModel(steps: List<WorkoutPlanStepEntity>) = WorkoutPlan(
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
  // Pre-order walk: each step is added before its children, so every parent row comes before its
  // descendants in the result.
  fun visit(step: WorkoutStep, parentId: String?) {
    add(step.toEntity(planId, parentId))
    // Each child is offered this step's id as its parent. That id applies only when the child's
    // parentStepId is null.
    step.children.forEach { visit(it, step.id) }
  }
  // The root is visited with its own parentStepId, so a subtree flattened on its own keeps its
  // link to the step above it.
  visit(this@flattenForPlan, this@flattenForPlan.parentStepId)
}

/**
 * The step's own parentStepId wins over the parent found while walking the tree. The tree parent
 * is used only when the step has none.
 */
private fun WorkoutStep.toEntity(planId: String, parentId: String?) = WorkoutPlanStepEntity(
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
 * Children are always empty here. Rows come back flat, and nesting survives only through
 * parentStepId.
 */
private fun WorkoutPlanStepEntity.toModel() = WorkoutStep(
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

private fun WorkoutExecution.toEntity() = WorkoutExecutionEntity(
  id               = id.toString(),
  planId           = planId?.toString(),
  userId           = userId,
  title            = title,
  startedAtEpochMs = startedAt.toEpochMilli(),
  endedAtEpochMs   = endedAt?.toEpochMilli(),
  state            = state,
)

/**
 * A null planId stays null. A non-null planId that is not a valid UUID string makes
 * UUID.fromString throw.
 */
private fun WorkoutExecutionEntity.toModel() = WorkoutExecution(
  id             = UUID.fromString(id),
  planId         = planId?.let { UUID.fromString(it) },
  userId         = userId,
  title          = title,
  startedAt      = Instant.ofEpochMilli(startedAtEpochMs),
  endedAt        = endedAtEpochMs?.let { Instant.ofEpochMilli(it) },
  state          = state,
)

// ─── Effort ────────────────────────────────────────────────────────────────────

private fun WorkoutEffort.toEntity() = WorkoutEffortEntity(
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
 * Both id and executionId must parse as UUIDs or the mapping throws. A null endedAt stays null.
 */
private fun WorkoutEffortEntity.toModel() = WorkoutEffort(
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

private fun WorkoutEvent.toEntity() = WorkoutEventEntity(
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
 * A null effortId stays null. A malformed id, executionId or effortId makes UUID.fromString throw.
 */
private fun WorkoutEventEntity.toModel() = WorkoutEvent(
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

private fun WorkoutSessionEntity.toModel(samples: List<WorkoutSample>) = WorkoutSession(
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
 * Every call stamps createdAt and updatedAt with the same current time, so the entity never keeps
 * an earlier creation time. Writing it back over an existing row gives it a new createdAt.
 */
private fun WorkoutSession.toEntity(): WorkoutSessionEntity {
  val now = System.currentTimeMillis()
  // Samples are not part of this entity. They are written as separate rows through
  // WorkoutSample.toEntity with this session's id.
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
 * The row's sessionId is not carried into the model. Grouping samples by session is left to
 * whoever supplies the list to WorkoutSessionEntity.toModel.
 */
private fun WorkoutSampleEntity.toModel() = WorkoutSample(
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
 * The owning session id comes from the caller, since WorkoutSample does not carry one.
 * toEpochMilli drops sub-millisecond precision, so a round trip can change the timestamp slightly.
 */
internal fun WorkoutSample.toEntity(sessionId: String) = WorkoutSampleEntity(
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
