/*
 * Groups route navigation values into one immutable, module-internal value compared field by
 * field.
 */
package com.valmevia.bravifen.ui

internal data class RouteNavigationState(
    val offsetMeters: Double,
    val offsetSide: String,
    val routeBearingDegrees: Double,
    val started: Boolean,
    val progressMeters: Double,
    val completedRepetitions: Int,
    val instruction: String
)
