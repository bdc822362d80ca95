/*
 * One lap of a labelled set: its point index range, metres and milliseconds.
 */
package com.valmevia.bravifen.ui

internal data class ActivityLapMapSelection(
    val setLabel: String,
    val lapIndex: Int,
    val lapCount: Int,
    val startPointIndex: Int,
    val endPointIndex: Int,
    val distanceMeters: Double,
    val durationMillis: Long
)
