/*
 * Keeps a database queue of items waiting to sync, and converts its rows to and from domain
 * models. Callers enqueue an entity as pending upload, read pending work, and write back updated
 * items. They can also send failed or long-syncing rows back for retry. Each timestamp comes from
 * the wall clock when the call is made.
 */
package com.valmevia.bravifen.data

import com.bravifen.core.db.dao.PendingSyncItemDao
import com.bravifen.core.db.entity.PendingSyncItemEntity
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.PendingSyncItem
import com.bravifen.core.model.SyncState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SyncQueueRepository(
    private val dao: PendingSyncItemDao,
) {
    fun observeQueue(): Flow<List<PendingSyncItem>> {
        return dao.observeAll().map { items -> items.map { it.toModel() } }
    }

    fun observePendingCount(): Flow<Int> = dao.observePendingCount()

    suspend fun pendingWork(): List<PendingSyncItem> = dao.pendingWork().map { it.toModel() }

    suspend fun enqueue(
        entityType: PendingSyncEntityType,
        entityId: Long,
    ) {
        val now = System.currentTimeMillis()
        // Every call writes state PENDING_UPLOAD with retry count 0, no error, and created and
        // updated times set to the same instant.
        dao.upsert(
            PendingSyncItemEntity(
                entityType = entityType,
                entityId = entityId,
                syncState = SyncState.PENDING_UPLOAD,
                retryCount = 0,
                lastError = null,
                createdAtEpochMs = now,
                updatedAtEpochMs = now,
            ),
        )
    }

    suspend fun update(item: PendingSyncItem) {
        dao.update(item.toEntity())
    }

    suspend fun resetFailedForRetry() {
        dao.resetFailedForRetry(System.currentTimeMillis())
    }

    /**
     * The default is 10 × 60 × 1000 = 600000 ms. With now = 1000000, the DAO gets a cutoff of
     * 400000 and 1000000 as the new updated time.
     */
    suspend fun resetStaleSyncingForRetry(staleAfterMillis: Long = 10 * 60 * 1000L) {
        val now = System.currentTimeMillis()
        dao.resetStaleSyncingForRetry(staleBeforeEpochMs = now - staleAfterMillis, updatedAtEpochMs = now)
    }

    private fun PendingSyncItemEntity.toModel() = PendingSyncItem(
        id = id,
        entityType = entityType,
        entityId = entityId,
        syncState = syncState,
        retryCount = retryCount,
        lastError = lastError,
        createdAtEpochMs = createdAtEpochMs,
        updatedAtEpochMs = updatedAtEpochMs,
    )

    /**
     * Copies every field, id included, so update writes back under the model's id.
     */
    private fun PendingSyncItem.toEntity() = PendingSyncItemEntity(
        id = id,
        entityType = entityType,
        entityId = entityId,
        syncState = syncState,
        retryCount = retryCount,
        lastError = lastError,
        createdAtEpochMs = createdAtEpochMs,
        updatedAtEpochMs = updatedAtEpochMs,
    )
}
