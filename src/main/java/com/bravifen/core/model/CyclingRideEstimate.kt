/*
 * Holds one cycling estimate as a plain value: motion state, cadence and power figures,
 * probabilities, accelerations and an optional downhill terminal speed.
 */
package com.bravifen.core.model

data class CyclingRideEstimate(
    val state: CyclingMotionState,
    val cadenceRpm: Double,
    val candidateCadenceRpm: Double,
    val powerWatts: Double,
    val rawPowerWatts: Double,
    val pedalingProbability: Double,
    val confidence: Double,
    val coastAccelerationMps2: Double,
    val deltaAccelerationMps2: Double,
    val downhillTerminalSpeedMps: Double?
)
