/*
 * Holds one segment as parsed from the portal, with points as coordinate pairs.
 */
package com.valmevia.bravifen.sync

data class PortalSegmentRecord(
    val portalId: String,
    val name: String,
    val isPublic: Boolean,
    val distanceMeters: Double,
    val points: List<Pair<Double, Double>>,
    val createdAtEpochMs: Long = 0L,
)
