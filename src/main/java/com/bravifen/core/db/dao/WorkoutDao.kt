/*
 * Declares Room storage for workouts: sessions and their samples, plans with ordered steps,
 * executions with their efforts and events, connected services, and a sync queue keyed by workout
 * and target. Most writes are REPLACE upserts. Each single-row read returns null when nothing
 * matches, and each Flow query re-emits when its table changes. enqueue is the only method with a
 * body; it chains queueItem, updateQueueItem and upsertQueueItem inside one transaction. The queue
 * queries filter on literal state names, so they depend on how WorkoutQueueState values are
 * stored.
 */
package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.bravifen.core.db.entity.ConnectedServiceEntity
import com.bravifen.core.db.entity.WorkoutEffortEntity
import com.bravifen.core.db.entity.WorkoutEventEntity
import com.bravifen.core.db.entity.WorkoutExecutionEntity
import com.bravifen.core.db.entity.WorkoutPlanEntity
import com.bravifen.core.db.entity.WorkoutPlanStepEntity
import com.bravifen.core.db.entity.WorkoutSampleEntity
import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.db.entity.WorkoutSyncQueueEntity
import com.bravifen.core.model.WorkoutQueueState
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget

import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutDao {
    /**
     * REPLACE overwrites a clashing row whole, createdAtEpochMs included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSession(entity: WorkoutSessionEntity)

    /**
     * ABORT makes a conflicting sample throw, and the batch runs in one transaction, so none of
     * the list is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSamples(samples: List<WorkoutSampleEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWorkoutPlan(entity: WorkoutPlanEntity)

    /**
     * Each step is replaced by its key. Steps already saved for the plan but missing from the new
     * list stay in place, because nothing here deletes them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWorkoutPlanSteps(entities: List<WorkoutPlanStepEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWorkoutExecution(entity: WorkoutExecutionEntity)

    /**
     * Changes only endedAtEpochMs and state and leaves every other column alone. An unknown
     * executionId updates zero rows without any error.
     */
    @Query("UPDATE workout_executions SET endedAtEpochMs = :endedAtEpochMs, state = :state WHERE id = :executionId")
    suspend fun finishWorkoutExecution(executionId: String, endedAtEpochMs: Long, state: WorkoutSyncState)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWorkoutEffort(entity: WorkoutEffortEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWorkoutEvent(entity: WorkoutEventEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertConnectedService(entity: ConnectedServiceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertQueueItem(entity: WorkoutSyncQueueEntity)

    @Update
    suspend fun updateSession(entity: WorkoutSessionEntity)

    @Update
    suspend fun updateQueueItem(entity: WorkoutSyncQueueEntity)

    /**
     * Puts the workout in the queue for the target: an existing row for the pair goes back to
     * PENDING, keeping its retry count and creation time; otherwise a new PENDING row is added.
     * The unique (workoutId, target) index keeps one row per pair.
     */
    @Transaction
    suspend fun enqueue(workoutId: String, target: WorkoutSyncTarget) {
        // The clock is read once, so a new row's createdAtEpochMs and updatedAtEpochMs are equal.
        val now = System.currentTimeMillis()
        // The lookup and the write run in the same @Transaction. No other write can land between
        // the check and the insert or update.
        val existing = queueItem(workoutId, target)
        if (existing != null) {
            // copy changes only state and updatedAtEpochMs, so lastError from an earlier failure
            // stays on the row along with retryCount and createdAtEpochMs.
            updateQueueItem(existing.copy(state = WorkoutQueueState.PENDING, updatedAtEpochMs = now))
        } else {
            // Uses REPLACE, so if a row for the pair appeared anyway, the unique index conflict
            // replaces that row instead of throwing.
            upsertQueueItem(
                WorkoutSyncQueueEntity(
                    workoutId = workoutId,
                    target = target,
                    state = WorkoutQueueState.PENDING,
                    retryCount = 0,
                    lastError = null,
                    createdAtEpochMs = now,
                    updatedAtEpochMs = now,
                ),
            )
        }
    }

    /**
     * Newest session first.
     */
    @Query("SELECT * FROM workout_sessions ORDER BY startedAtEpochMs DESC")
    fun observeSessions(): Flow<List<WorkoutSessionEntity>>

    @Query("SELECT * FROM workout_sessions WHERE id = :id LIMIT 1")
    suspend fun sessionById(id: String): WorkoutSessionEntity?

    @Query("SELECT * FROM workout_sessions WHERE id IN (SELECT sessionId FROM workout_samples WHERE executionId = :executionId LIMIT 1)")
    suspend fun sessionForExecution(executionId: String): WorkoutSessionEntity?

    /**
     * The session starting within windowMs (one hour by default) of startedAtEpochMs whose
     * distance is closest; ties go to the closer start.
     */
    @Query(
        """
        SELECT * FROM workout_sessions
        WHERE ABS(startedAtEpochMs - :startedAtEpochMs) <= :windowMs
        ORDER BY ABS(distanceMeters - :distanceMeters) ASC, ABS(startedAtEpochMs - :startedAtEpochMs) ASC
        LIMIT 1
        """,
    )
    /**
     * The window bound is inclusive. Example: search at start T with distance 5000 and the default
     * window of 3,600,000 ms. A session at T+1,800,000 with 5010 m beats one at T+300,000 with
     * 5100 m, because a distance gap of 10 sorts before 100. A session at T+3,700,000 is excluded
     * entirely.
     */
    suspend fun concept2SessionNear(
        startedAtEpochMs: Long,
        distanceMeters: Double,
        windowMs: Long = 60 * 60 * 1000L,
    ): WorkoutSessionEntity?

    @Query("SELECT * FROM workout_samples WHERE sessionId = :sessionId ORDER BY elapsedSec ASC, timestampEpochMs ASC")
    suspend fun samplesForSession(sessionId: String): List<WorkoutSampleEntity>

    /**
     * Uses the same order as samplesForSession, so the live list and a one-shot read agree.
     * Samples with equal elapsedSec are ordered by timestamp.
     */
    @Query("SELECT * FROM workout_samples WHERE sessionId = :sessionId ORDER BY elapsedSec ASC, timestampEpochMs ASC")
    fun observeSamples(sessionId: String): Flow<List<WorkoutSampleEntity>>

    /**
     * Most recently updated plan first.
     */
    @Query("SELECT * FROM workout_plans ORDER BY updatedAtEpochMs DESC")
    fun observeWorkoutPlans(): Flow<List<WorkoutPlanEntity>>

    @Query("SELECT * FROM workout_plans WHERE id = :planId LIMIT 1")
    suspend fun workoutPlanById(planId: String): WorkoutPlanEntity?

    @Query("SELECT * FROM workout_plan_steps WHERE planId = :planId ORDER BY stepIndex ASC")
    suspend fun stepsForPlan(planId: String): List<WorkoutPlanStepEntity>

    @Query("SELECT * FROM workout_executions WHERE id = :executionId LIMIT 1")
    suspend fun executionById(executionId: String): WorkoutExecutionEntity?

    @Query("SELECT * FROM workout_efforts WHERE executionId = :executionId ORDER BY startedAtEpochMs ASC")
    suspend fun effortsForExecution(executionId: String): List<WorkoutEffortEntity>

    /**
     * Events are returned in the order they happened.
     */
    @Query("SELECT * FROM workout_events WHERE executionId = :executionId ORDER BY timestampEpochMs ASC")
    suspend fun eventsForExecution(executionId: String): List<WorkoutEventEntity>

    /**
     * Uses the same two-key order as the session and execution sample queries.
     */
    @Query("SELECT * FROM workout_samples WHERE effortId = :effortId ORDER BY elapsedSec ASC, timestampEpochMs ASC")
    suspend fun samplesForEffort(effortId: String): List<WorkoutSampleEntity>

    @Query("SELECT * FROM workout_samples WHERE executionId = :executionId ORDER BY elapsedSec ASC, timestampEpochMs ASC")
    suspend fun samplesForExecution(executionId: String): List<WorkoutSampleEntity>

    /**
     * Returns at most one row, even if several rows share the service name.
     */
    @Query("SELECT * FROM connected_services WHERE serviceName = :serviceName LIMIT 1")
    suspend fun connectedService(serviceName: String): ConnectedServiceEntity?

    /**
     * Oldest first; IN_PROGRESS rows are left out, so an upload running now is not picked twice.
     */
    @Query("SELECT * FROM sync_queue WHERE state IN ('PENDING', 'ERROR') ORDER BY createdAtEpochMs ASC")
    suspend fun pendingQueueItems(): List<WorkoutSyncQueueEntity>

    /**
     * Unlike pendingQueueItems, this count includes IN_PROGRESS, so uploads currently running are
     * counted. Rows in any other state are not counted.
     */
    @Query("SELECT COUNT(*) FROM sync_queue WHERE state IN ('PENDING', 'IN_PROGRESS', 'ERROR')")
    fun observeQueueCount(): Flow<Int>

    /**
     * Finds the single row for a workout and target pair. enqueue relies on it to decide between
     * updating an existing row and inserting a new one.
     */
    @Query("SELECT * FROM sync_queue WHERE workoutId = :workoutId AND target = :target LIMIT 1")
    suspend fun queueItem(workoutId: String, target: WorkoutSyncTarget): WorkoutSyncQueueEntity?
}
