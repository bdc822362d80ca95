/*
 * Pairs a distance with an altitude reading, both in meters.
 */
package com.valmevia.bravifen.recording

internal data class GradeSample(
    val distanceMeters: Double,
    val altitudeMeters: Double,
)
