/*
 * Carries a signed offset, distance and progress in meters, plus a bearing in degrees.
 */
package com.valmevia.bravifen.ui

internal data class NearestRouteSegment(
    val signedOffsetMeters: Double,
    val distanceMeters: Double,
    val bearingDegrees: Double,
    val progressMeters: Double,
)
