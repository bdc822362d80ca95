/*
 * Queues one entity for sync; new items default to PENDING_UPLOAD with zero retries and no error.
 */
package com.bravifen.core.model

data class PendingSyncItem(
    val id: Long = 0L,
    val entityType: PendingSyncEntityType,
    val entityId: Long,
    val syncState: SyncState = SyncState.PENDING_UPLOAD,
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
)
