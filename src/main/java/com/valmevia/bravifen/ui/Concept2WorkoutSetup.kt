/*
 * Holds a workout setup: a mode string, a non-null repeat count, and nullable distance, time,
 * pace, interval and loop targets.
 */
package com.valmevia.bravifen.ui

internal data class Concept2WorkoutSetup(
    val mode: String,
    val targetDistanceMeters: Double?,
    val targetTimeSeconds: Int?,
    val targetPaceSecPer500m: Double?,
    val intervalWorkMeters: Double?,
    val intervalWorkSeconds: Int? = null,
    val intervalRestSeconds: Int?,
    val intervalRestMeters: Int? = null,
    val intervalRepeats: Int,
    val loopLengthMeters: Double?
)
