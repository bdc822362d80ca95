/*
 * Holds one sample of speed, acceleration, grade ratio, time step and optional IMU cadence with
 * its confidence.
 */
package com.bravifen.core.model

data class CyclingPhysicsInput(
    val speedMps: Double,
    val accelerationMps2: Double,
    val grade: Double,
    val dtSeconds: Double,
    val imuCadenceRpm: Double? = null,
    val imuCadenceConfidence: Double = 0.0
)
