/*
 * Immutable record of one member's live metrics.
 */
package com.valmevia.bravifen.sync

/**
 * Only userId, displayName and status are non-null; any metric may be absent.
 */
data class LiveMember(
    val userId: String,
    val displayName: String,
    val username: String?,
    val distanceMeters: Double?,
    val gapMeters: Double?,
    val gapLabel: String?,
    val speedMps: Double?,
    val headingDegrees: Double?,
    val movingDurationSeconds: Long?,
    val timeGapSeconds: Long?,
    val lastSeenSeconds: Long?,
    val status: String
)
