/*
 * One day's walking distance, backed by the steps counted alongside it.
 */
package com.valmevia.bravifen.integrations

data class BackgroundWalkingSegment(
    val epochDay: Long,
    val distanceMeters: Double,
    val corroboratingSteps: Int,
)
