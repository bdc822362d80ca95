/*
 * Groups four float values that together describe one rowing stroke pose.
 */
package com.valmevia.bravifen.ui

data class RowingStrokePose(
    val seatTravel: Float,
    val bodyLean: Float,
    val oarSweep: Float,
    val bladeAlpha: Float
)
