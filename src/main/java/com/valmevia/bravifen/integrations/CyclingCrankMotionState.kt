/*
 * Snapshot of crank cadence detection; by default idle, with no cadence.
 */
package com.valmevia.bravifen.integrations

data class CyclingCrankMotionState(
    val isActive: Boolean = false,
    val cadenceRpm: Double? = null,
    val confidence: Double = 0.0,
    val message: String = "Idle",
)
