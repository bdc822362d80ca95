/*
 * Checks rules kept by the Room DAOs, run against an in-memory BraviFenDatabase under Robolectric.
 * It covers re-enqueueing a workout sync row, the time window and distance preference of the
 * Concept2 session match, the owner account kept on a workout execution, the pending-sync state
 * moves, and the single wallet summary row. JUnit builds a new instance of the class for each test
 * method, so the field initializer gives every test an empty database. tearDown closes that
 * database after the test.
 */
package com.bravifen.core.db

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.PendingSyncItemEntity
import com.bravifen.core.db.entity.WalletSummaryEntity
import com.bravifen.core.db.entity.WorkoutExecutionEntity
import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.SyncState
import com.bravifen.core.model.WorkoutQueueState
import com.bravifen.core.model.WorkoutSource
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoRulesTest {
    /**
     * allowMainThreadQueries lets the blocking calls inside runBlocking run on the Robolectric
     * test thread without Room rejecting them.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), BraviFenDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() = db.close()

    /**
     * Builds a row-erg session that differs only in id, start time and distance, so the Concept2
     * match test varies just the values the match reads.
     */
    private fun workout(id: String, startedAt: Long, distance: Double) = WorkoutSessionEntity(
        id = id, userId = "u", activityType = ActivityType.ROW_ERG, bikeSubtype = null, ergMachineType = null,
        source = WorkoutSource.CONCEPT2_PM5, startedAtEpochMs = startedAt, endedAtEpochMs = null, durationSec = 600,
        distanceMeters = distance, calories = null, avgHeartRate = null, maxHeartRate = null, avgPowerWatts = null,
        maxPowerWatts = null, avgCadence = null, maxCadence = null, avgPaceSecPer500m = null,
        syncState = WorkoutSyncState.LOCAL_ONLY, createdAtEpochMs = 1L, updatedAtEpochMs = 1L, concept2LogbookResultId = null,
    )

    @Test
    fun enqueueAgainPutsTheSameQueueRowBackToPending() = runBlocking {
        val dao = db.workoutDao()
        dao.enqueue("w1", WorkoutSyncTarget.STRAVA)
        val first = dao.queueItem("w1", WorkoutSyncTarget.STRAVA)!!
        assertEquals(WorkoutQueueState.PENDING, first.state)
        // Marking the row SUCCESS with retryCount 2 makes the queue count read 0, so a SUCCESS row
        // is left out of that count.
        dao.updateQueueItem(first.copy(state = WorkoutQueueState.SUCCESS, retryCount = 2))
        assertEquals(0, dao.observeQueueCount().first())

        // Enqueueing the same workout and target again reuses the existing row: it keeps its id
        // and its retryCount of 2, and it goes back to PENDING with no second row added.
        dao.enqueue("w1", WorkoutSyncTarget.STRAVA)

        val again = dao.pendingQueueItems().single()
        assertEquals(first.id, again.id)
        assertEquals(2, again.retryCount)
        assertEquals(WorkoutQueueState.PENDING, again.state)
    }

    @Test
    fun concept2MatchLooksOneHourEitherSideAndPrefersClosestDistance() = runBlocking {
        val dao = db.workoutDao()
        dao.upsertSession(workout("far-in-time", 10_000_000L + 3_600_001L, 2_000.0))
        dao.upsertSession(workout("near-2050", 10_000_000L - 3_600_000L, 2_050.0))
        dao.upsertSession(workout("near-1990", 10_000_000L + 600_000L, 1_990.0))

        // Both near rows are in the window. For a target of 2,000 m the gaps are 10 m (1,990) and
        // 50 m (2,050), so the closer distance wins.
        assertEquals("near-1990", dao.concept2SessionNear(10_000_000L, 2_000.0)!!.id)
        // For a target of 2,060 m the gaps become 70 m (1,990) and 10 m (2,050), so the pick
        // switches to "near-2050".
        assertEquals("near-2050", dao.concept2SessionNear(10_000_000L, 2_060.0)!!.id)
        // With a 60,000 ms window even the nearest start, 600,000 ms away, falls outside, so no
        // session matches.
        assertNull(dao.concept2SessionNear(10_000_000L, 2_000.0, windowMs = 60_000L))
    }

    @Test
    fun workoutExecutionKeepsItsOwnerAccount() = runBlocking {
        val dao = db.workoutDao()
        // The constructor is positional; only ownerPortalAccountId is named, and its value must
        // come back unchanged from executionById.
        dao.upsertWorkoutExecution(
            WorkoutExecutionEntity("e1", null, "u", "Intervals", 5L, null, WorkoutSyncState.LOCAL_ONLY, ownerPortalAccountId = "acct-1"),
        )
        assertEquals("acct-1", dao.executionById("e1")!!.ownerPortalAccountId)
    }

    @Test
    fun pendingSyncStatesMoveBetweenWorkAndRetry() = runBlocking {
        val dao = db.pendingSyncItemDao()
        // Every item starts with retryCount 3 and lastError "boom" so the reset calls can be seen
        // clearing them. createdAt equals entityId, so creation order follows the ids.
        fun item(entityId: Long, state: SyncState, updatedAt: Long) = PendingSyncItemEntity(
            entityType = PendingSyncEntityType.ACTIVITY, entityId = entityId, syncState = state, retryCount = 3,
            lastError = "boom", createdAtEpochMs = entityId, updatedAtEpochMs = updatedAt,
        )
        dao.upsert(item(1L, SyncState.PENDING_UPLOAD, 100L))
        dao.upsert(item(2L, SyncState.SYNCING, 100L))
        dao.upsert(item(3L, SyncState.SYNCING, 999L))
        dao.upsert(item(4L, SyncState.FAILED, 100L))
        dao.upsert(item(5L, SyncState.SYNCED, 100L))
        // pendingWork returns only PENDING_UPLOAD and FAILED rows. The pending count is 4 because
        // it includes both SYNCING rows and leaves out only the SYNCED one.
        assertEquals(listOf(1L, 4L), dao.pendingWork().map { it.entityId })
        assertEquals(4, dao.observePendingCount().first())

        // Item 2 was last updated at 100, before the 500 cutoff, so it goes back to work. Item 3
        // was updated at 999, so it stays SYNCING.
        dao.resetStaleSyncingForRetry(staleBeforeEpochMs = 500L, updatedAtEpochMs = 1_000L)
        // Resetting the failed item sets its retryCount to 0 and its lastError to null, while the
        // stale SYNCING reset leaves item 2's retryCount at 3.
        dao.resetFailedForRetry(updatedAtEpochMs = 1_000L)

        val byId = dao.observeAll().first().associateBy { it.entityId }
        assertEquals(listOf(1L, 2L, 4L), dao.pendingWork().map { it.entityId })
        assertEquals(SyncState.SYNCING, byId.getValue(3L).syncState)
        assertEquals(3, byId.getValue(2L).retryCount)
        assertEquals(0, byId.getValue(4L).retryCount)
        assertNull(byId.getValue(4L).lastError)
    }

    @Test
    fun walletSummaryIsTheSingleRowWithIdOne() = runBlocking {
        val dao = db.walletSummaryDao()
        // With no row stored, get returns null instead of a default summary.
        assertNull(dao.get())
        // Neither upsert passes an id, so both write the same row. The second upsert replaces the
        // whole row: the balance becomes 3.0 and the owner becomes null rather than keeping
        // "acct-2".
        dao.upsert(WalletSummaryEntity(projectedBalanceSado = 1.0, verifiedBalanceSado = null, lifetimeProjectedSado = 2.0,
            lifetimeVerifiedSado = null, updatedAtEpochMs = 1L, ownerPortalAccountId = "acct-2"))
        dao.upsert(WalletSummaryEntity(projectedBalanceSado = 3.0, verifiedBalanceSado = 3.0, lifetimeProjectedSado = 4.0,
            lifetimeVerifiedSado = 4.0, updatedAtEpochMs = 2L))
        val stored = dao.observe().first()!!
        assertEquals(3.0, stored.projectedBalanceSado, 0.0)
        assertNull(stored.ownerPortalAccountId)
    }
}
