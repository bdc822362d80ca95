/*
 * Uploads one pending entity, found by its type and id, and returns the outcome.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.PendingSyncEntityType

interface SyncGateway {
    suspend fun upload(entityType: PendingSyncEntityType, entityId: Long): SyncResult
}
