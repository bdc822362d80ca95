package com.valmevia.bravifen.recording

/**
 * Altitude paired with a distance, both in meters.
 */
private data class GradeSample(
    val distanceMeters: Double,
    val altitudeMeters: Double,
)
