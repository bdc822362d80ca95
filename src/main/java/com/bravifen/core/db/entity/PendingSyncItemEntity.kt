package com.bravifen.core.db.entity

import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.SyncState

/**
 * One queued upload per entity type and id; id defaults to 0 so SQLite assigns it on insert.
 */
data class PendingSyncItemEntity(
    val id: Long = 0,
    val entityType: PendingSyncEntityType,
    val entityId: Long,
    val syncState: SyncState,
    val retryCount: Int,
    val lastError: String?,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
    val ownerPortalAccountId: String? = null,
)
