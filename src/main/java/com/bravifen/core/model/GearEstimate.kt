/*
 * One front and rear gear choice, with its teeth, ratio, predicted cadence and cadence error.
 */
package com.bravifen.core.model

data class GearEstimate(
    val frontIndex: Int,
    val rearIndex: Int,
    val frontTeeth: Int,
    val rearTeeth: Int,
    val gearRatio: Double,
    val predictedCadenceRpm: Double,
    val cadenceErrorRpm: Double,
)
