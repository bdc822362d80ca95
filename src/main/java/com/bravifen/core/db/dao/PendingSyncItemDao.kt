/*
 * Room DAO for a queue of sync items whose syncState values PENDING_UPLOAD, SYNCING and FAILED are
 * matched as text literals in SQL. Items are written by upsert or update and read oldest first.
 * FAILED items, or SYNCING items gone stale, are put back into PENDING_UPLOAD, and all items for
 * one entity can be removed together.
 */
package com.bravifen.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.bravifen.core.db.entity.PendingSyncItemEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface PendingSyncItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PendingSyncItemEntity): Long

    @Update
    suspend fun update(entity: PendingSyncItemEntity)

    @Query("SELECT * FROM pending_sync_items ORDER BY createdAtEpochMs ASC")
    fun observeAll(): Flow<List<PendingSyncItemEntity>>

    /**
     * SYNCING items are left out so work already in flight is not picked up twice, whereas the
     * pending count below still includes them.
     */
    @Query("SELECT * FROM pending_sync_items WHERE syncState IN ('PENDING_UPLOAD', 'FAILED') ORDER BY createdAtEpochMs ASC")
    suspend fun pendingWork(): List<PendingSyncItemEntity>

    @Query("SELECT COUNT(*) FROM pending_sync_items WHERE syncState IN ('PENDING_UPLOAD', 'SYNCING', 'FAILED')")
    fun observePendingCount(): Flow<Int>

    @Query(
        "UPDATE pending_sync_items SET syncState = 'PENDING_UPLOAD', retryCount = 0, lastError = NULL, updatedAtEpochMs = :updatedAtEpochMs " +
            "WHERE syncState = 'FAILED'",
    )
    /**
     * retryCount and lastError are also reset, so each failed item starts over as fresh pending
     * work.
     */
    suspend fun resetFailedForRetry(updatedAtEpochMs: Long)

    /**
     * Only SYNCING rows last touched before staleBeforeEpochMs go back to PENDING_UPLOAD, so work stuck
     * mid-sync is retried without disturbing recent syncs.
     */
    @Query(
        "UPDATE pending_sync_items SET syncState = 'PENDING_UPLOAD', lastError = 'Recovered stale syncing item for retry.', updatedAtEpochMs = :updatedAtEpochMs " +
            "WHERE syncState = 'SYNCING' AND updatedAtEpochMs < :staleBeforeEpochMs",
    )
    suspend fun resetStaleSyncingForRetry(staleBeforeEpochMs: Long, updatedAtEpochMs: Long)

    /**
     * Removes every item matching both the type and the id, and does nothing when there is no
     * match.
     */
    @Query("DELETE FROM pending_sync_items WHERE entityType = :entityType AND entityId = :entityId")
    suspend fun deleteForEntity(entityType: String, entityId: Long)
}
