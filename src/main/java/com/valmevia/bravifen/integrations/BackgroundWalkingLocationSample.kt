/*
 * One location fix paired with the step total read at the same moment.
 */
package com.valmevia.bravifen.integrations

data class BackgroundWalkingLocationSample(
    val timestampEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float,
    val todaySteps: Int,
)
