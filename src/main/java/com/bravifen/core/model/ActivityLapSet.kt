/*
 * A labelled group of matching laps plus an optional lap under way.
 */
package com.bravifen.core.model

data class ActivityLapSet(
    val label: String,
    val averageDistanceMeters: Double,
    val laps: List<ActivityLap>,
    val activeLap: ActivityLapProgress? = null,
)
