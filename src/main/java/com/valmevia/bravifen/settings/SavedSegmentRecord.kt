/*
 * A stored segment with name, visibility, length, creation time and point pairs, plus portal id,
 * sync state and source as plain strings.
 */
package com.valmevia.bravifen.settings

data class SavedSegmentRecord(
    val id: String,
    val name: String,
    val isPublic: Boolean,
    val distanceMeters: Double,
    val createdAtEpochMs: Long,
    val points: List<Pair<Double, Double>>,
    val portalId: String? = null,
    val syncState: String = SavedSegmentSyncState.UNSYNCED,
    val sourceType: String = SavedSegmentSource.SEGMENT,
)
