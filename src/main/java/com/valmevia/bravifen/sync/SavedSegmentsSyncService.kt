package com.valmevia.bravifen.sync

import com.valmevia.bravifen.settings.SavedSegmentRecord
import com.bravifen.core.model.PortalConnectionState

/**
 * A null capabilities object counts as unsupported, so saving stays disabled.
 */
internal fun PortalConnectionState.canSaveSegments(): Boolean {
    return isConnected &&
        !authToken.isNullOrBlank() &&
        capabilities?.supports("segment_save_intents") == true
}

internal fun mergeSavedSegments(local: List<SavedSegmentRecord>, portal: List<PortalSegmentRecord>): List<SavedSegmentRecord> {
    // Local records without a portalId never suppress an import.
    val known = local.mapNotNull { it.portalId }.toSet()
    val imported = portal
        .filterNot { it.portalId in known }
        .map { saved ->
            SavedSegmentRecord(
                id = "portal-${saved.portalId}",
                name = saved.name,
                isPublic = saved.isPublic,
                distanceMeters = saved.distanceMeters,
                createdAtEpochMs = saved.createdAtEpochMs,
                points = saved.points,
                portalId = saved.portalId,
                source = "synced",
            )
        }
    // Local records keep their order and content; new portal segments are appended after them.
    return local + imported
}
