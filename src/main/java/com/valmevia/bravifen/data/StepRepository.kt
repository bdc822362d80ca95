/*
 * Keeps one stored summary per epoch day, holding step totals, capped rewarded steps, projected
 * reward, accumulated GPS walking figures and sync state, and reads and writes it only through the
 * DAO. Each write method takes mutationMutex, reads the current row by epochDay, builds a full
 * replacement entity and upserts it, so one caller's read-modify-write cannot interleave with
 * another's. Step writers carry the existing GPS fields forward unchanged, while the GPS writer
 * carries the step and reward fields forward, so neither kind of update erases the other's data.
 */
package com.valmevia.bravifen.data

import com.valmevia.bravifen.scoring.calculateDailyStepReward
import com.bravifen.core.db.dao.DailyStepSummaryDao
import com.bravifen.core.db.entity.DailyStepSummaryEntity
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.SyncState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StepRepository(
    private val dao: DailyStepSummaryDao
) {
    /**
     * Shared by every mutating method so that each getByEpochDay read and its following upsert act
     * as one step relative to the other writers here; observeDailySummaries and getByEpochDay do
     * not take it.
     */
    private val mutationMutex = Mutex()

    fun observeDailySummaries(): Flow<List<DailyStepSummary>> =
        dao.observeAll().map { entities -> entities.map { it.toModel() } }

    suspend fun recordTodaySteps(
        totalSteps: Int,
        syncState: SyncState = SyncState.LOCAL_ONLY
    ): Long {
        // The day is the current date in the system default time zone, and it is returned whether
        // or not recordStepsForDay actually wrote a row.
        val epochDay = LocalDate.now().toEpochDay()
        recordStepsForDay(epochDay, totalSteps, syncState)
        return epochDay
    }

    suspend fun recordStepsForDay(
        epochDay: Long,
        totalSteps: Int,
        syncState: SyncState = SyncState.LOCAL_ONLY
    ): Boolean {
        // Only raises a day's total: with 8,000 stored, an input of 7,000 or 8,000 returns false
        // without writing, while 12,000 is written. Negative input counts as 0, so it can only
        // create a zero row for a day that has none.
        return mutationMutex.withLock {
            val cleanSteps = totalSteps.coerceAtLeast(0)
            val existing = dao.getByEpochDay(epochDay)
            if (existing != null && cleanSteps <= existing.totalSteps) {
                false
            } else {
                // Reaching here means there is no row or cleanSteps is larger, so this equals
                // cleanSteps; 20,000 steps store totalSteps 20,000 and rewardedSteps 15,000.
                val mergedSteps = maxOf(cleanSteps, existing?.totalSteps ?: 0)
                val rewardedSteps = mergedSteps.coerceIn(0, MAX_REWARDED_STEPS)
                val projectedReward = calculateDailyStepReward(rewardedSteps)

                dao.upsert(
                    DailyStepSummaryEntity(
                        epochDay = epochDay,
                        totalSteps = mergedSteps,
                        rewardedSteps = rewardedSteps,
                        projectedRewardSado = projectedReward,
                        gpsWalkingDistanceMeters = existing?.gpsWalkingDistanceMeters ?: 0.0,
                        gpsWalkingSteps = existing?.gpsWalkingSteps ?: 0,
                        gpsWalkingSampleCount = existing?.gpsWalkingSampleCount ?: 0,
                        syncState = syncState,
                        updatedAtEpochMs = System.currentTimeMillis()
                    )
                )
                true
            }
        }
    }

    suspend fun reconcileSensorStepsForDay(
        epochDay: Long,
        totalSteps: Int,
        syncState: SyncState = SyncState.LOCAL_ONLY
    ): Boolean = mutationMutex.withLock {
        val cleanSteps = totalSteps.coerceAtLeast(0)
        // Zero or negative readings are ignored, so a sensor reading of 0 never wipes a stored
        // total.
        if (cleanSteps == 0) {
            return@withLock false
        }
        val existing = dao.getByEpochDay(epochDay)
        // Only an exact match is skipped; a missing row counts as different and creates one.
        if (existing?.totalSteps == cleanSteps) {
            false
        } else {
            // Replaces the stored total with the sensor reading, even when it is lower.
            val rewardedSteps = cleanSteps.coerceIn(0, MAX_REWARDED_STEPS)
            val projectedReward = calculateDailyStepReward(rewardedSteps)

            dao.upsert(
                DailyStepSummaryEntity(
                    epochDay = epochDay,
                    totalSteps = cleanSteps,
                    rewardedSteps = rewardedSteps,
                    projectedRewardSado = projectedReward,
                    gpsWalkingDistanceMeters = existing?.gpsWalkingDistanceMeters ?: 0.0,
                    gpsWalkingSteps = existing?.gpsWalkingSteps ?: 0,
                    gpsWalkingSampleCount = existing?.gpsWalkingSampleCount ?: 0,
                    syncState = syncState,
                    updatedAtEpochMs = System.currentTimeMillis()
                )
            )
            true
        }
    }

    suspend fun recordGpsWalkingSample(
        epochDay: Long,
        distanceMeters: Double,
        corroboratingSteps: Int,
        syncState: SyncState = SyncState.LOCAL_ONLY
    ): Boolean = mutationMutex.withLock {
        // Rejects NaN, infinite, zero or negative distances and non-positive step counts before
        // touching storage.
        if (!distanceMeters.isFinite() || distanceMeters <= 0.0 || corroboratingSteps <= 0) {
            return@withLock false
        }

        val existing = dao.getByEpochDay(epochDay)
        val totalSteps = existing?.totalSteps ?: 0
        // An existing row keeps its stored reward values; a new row has totalSteps 0, so
        // rewardedSteps is 0 and the reward is calculateDailyStepReward(0).
        val rewardedSteps = existing?.rewardedSteps ?: totalSteps.coerceIn(0, MAX_REWARDED_STEPS)
        // Each accepted sample adds to the running sums: 120.5 m and 150 steps on a row holding
        // 300.0 m, 400 steps and 2 samples gives 420.5 m, 550 steps and 3 samples.
        dao.upsert(
            DailyStepSummaryEntity(
                epochDay = epochDay,
                totalSteps = totalSteps,
                rewardedSteps = rewardedSteps,
                projectedRewardSado = existing?.projectedRewardSado
                    ?: calculateDailyStepReward(rewardedSteps),
                gpsWalkingDistanceMeters = (existing?.gpsWalkingDistanceMeters ?: 0.0) + distanceMeters,
                gpsWalkingSteps = (existing?.gpsWalkingSteps ?: 0) + corroboratingSteps,
                gpsWalkingSampleCount = (existing?.gpsWalkingSampleCount ?: 0) + 1,
                syncState = syncState,
                updatedAtEpochMs = System.currentTimeMillis()
            )
        )
        true
    }

    suspend fun getByEpochDay(epochDay: Long): DailyStepSummary? =
        dao.getByEpochDay(epochDay)?.toModel()

    /**
     * The defaults derive from the totalSteps argument, so passing only 20,000 yields
     * rewardedSteps 15,000 and its calculated reward.
     */
    suspend fun restorePortalSteps(
        epochDay: Long,
        totalSteps: Int,
        rewardedSteps: Int = totalSteps.coerceIn(0, MAX_REWARDED_STEPS),
        rewardSado: Double = calculateDailyStepReward(rewardedSteps)
    ): Boolean = mutationMutex.withLock {
        val existing = dao.getByEpochDay(epochDay)
        // Each field takes the larger of the stored and incoming values on its own, so a restore
        // never lowers a day: 9,000 stored with 6,000 incoming keeps 9,000.
        val restoredSteps = maxOf(existing?.totalSteps ?: 0, totalSteps.coerceAtLeast(0))
        val restoredRewardedSteps = maxOf(existing?.rewardedSteps ?: 0, rewardedSteps.coerceAtLeast(0))

        // Only the two step counts are compared, so a higher rewardSado with equal steps returns
        // false without writing.
        if (existing != null && existing.totalSteps == restoredSteps && existing.rewardedSteps == restoredRewardedSteps) {
            false
        } else {
            // The reward is a separate maximum rather than a recalculation from
            // restoredRewardedSteps, and the row becomes SYNCED whatever its previous state.
            val restoredReward = maxOf(existing?.projectedRewardSado ?: 0.0, rewardSado)
            dao.upsert(
                DailyStepSummaryEntity(
                    epochDay = epochDay,
                    totalSteps = restoredSteps,
                    rewardedSteps = restoredRewardedSteps,
                    projectedRewardSado = restoredReward,
                    gpsWalkingDistanceMeters = existing?.gpsWalkingDistanceMeters ?: 0.0,
                    gpsWalkingSteps = existing?.gpsWalkingSteps ?: 0,
                    gpsWalkingSampleCount = existing?.gpsWalkingSampleCount ?: 0,
                    syncState = SyncState.SYNCED,
                    updatedAtEpochMs = System.currentTimeMillis()
                )
            )
            true
        }
    }

    suspend fun updateSyncState(
        epochDay: Long,
        syncState: SyncState,
        rewardedSteps: Int? = null,
        projectedRewardSado: Double? = null
    ) {
        // withLock unlocks in a finally block, so the early return for a missing day still
        // releases the mutex; no row is created in that case.
        mutationMutex.withLock {
            val existing = dao.getByEpochDay(epochDay) ?: return

            // Only reward arguments passed as non-null overwrite stored values; step totals and
            // GPS fields stay as they are.
            dao.upsert(
                existing.copy(
                    rewardedSteps = rewardedSteps ?: existing.rewardedSteps,
                    projectedRewardSado = projectedRewardSado ?: existing.projectedRewardSado,
                    syncState = syncState,
                    updatedAtEpochMs = System.currentTimeMillis()
                )
            )
        }
    }

    private fun DailyStepSummaryEntity.toModel(): DailyStepSummary =
        DailyStepSummary(
            epochDay = epochDay,
            totalSteps = totalSteps,
            rewardedSteps = rewardedSteps,
            projectedRewardSado = projectedRewardSado,
            gpsWalkingDistanceMeters = gpsWalkingDistanceMeters,
            gpsWalkingSteps = gpsWalkingSteps,
            gpsWalkingSampleCount = gpsWalkingSampleCount,
            syncState = syncState,
            updatedAtEpochMs = updatedAtEpochMs
        )

    companion object {
        // Cap applied when rewardedSteps is derived from a step total; totalSteps itself is stored
        // uncapped.
        const val MAX_REWARDED_STEPS = 15_000
    }
}
