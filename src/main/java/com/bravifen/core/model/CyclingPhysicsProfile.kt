/*
 * Rider and bike parameters; the estimator clamps mass, crr, cda, efficiency and air density
 * before use.
 */
package com.bravifen.core.model

data class CyclingPhysicsProfile(
    val totalMassKg: Double,
    val wheelCircumferenceMeters: Double,
    val crr: Double,
    val cda: Double,
    val drivetrainEfficiency: Double = 0.96,
    val airDensityKgM3: Double = 1.225
)
