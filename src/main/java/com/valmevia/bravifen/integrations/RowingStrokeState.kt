/*
 * Snapshot published by RowingStrokeSensor; strokeRateSpm null means no stable rate.
 */
package com.valmevia.bravifen.integrations

data class RowingStrokeState(
    val isActive: Boolean = false,
    val strokeRateSpm: Double? = null,
    val message: String = "Idle"
)
