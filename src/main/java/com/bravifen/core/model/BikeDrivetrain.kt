/*
 * Holds a bike's chainring and cassette tooth counts and wheel circumference, and converts between
 * road speed and pedalling cadence in the selected gear. The selected indices pick the teeth, the
 * teeth give the gear ratio, and both conversions use that ratio. closestGearEstimate instead
 * scores every chainring and cog pair against an observed speed and cadence and returns the best
 * match.
 */
package com.bravifen.core.model

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Data model representing the user's bike drivetrain configuration.
 */
data class BikeDrivetrain(
    val chainrings: List<Int>,
    val cassette: List<Int>,
    val wheelCircumferenceMeters: Double,
    val selectedChainringIndex: Int = 0,
    val selectedCogIndex: Int = 0,
    val presetId: String? = null,
    val presetLabel: String? = null,
    val wheelLabel: String = "",
    val tireLabel: String = "",
    val notes: String = "",
) {
    /**
     * An out-of-range index is clamped to the nearest end, but an empty list makes coerceIn throw.
     */
    val selectedChainringTeeth: Int
        get() = chainrings[selectedChainringIndex.coerceIn(chainrings.indices)]

    val selectedCogTeeth: Int
        get() = cassette[selectedCogIndex.coerceIn(cassette.indices)]

    val selectedGearRatio: Double
        get() = selectedChainringTeeth.toDouble() / selectedCogTeeth

    val selectedGearLabel: String
        get() = "${selectedChainringTeeth}x${selectedCogTeeth}"

    val selectedFrontLabel: String
        get() = chainrings.joinToString("/")

    val circumferenceMm: Int
        get() = (wheelCircumferenceMeters * 1000.0).roundToInt()

    fun estimatedCadenceRpm(speedMps: Double?): Double? {
        if (speedMps == null || speedMps <= 0.0 || wheelCircumferenceMeters <= 0.0) {
            return null
        }
        // Wheel revolutions per second divided by the ratio give crank revolutions; e.g. 8 m/s on
        // 2.1 m at 50x25 (ratio 2) gives about 114 rpm.
        return speedMps / wheelCircumferenceMeters / selectedGearRatio * 60.0
    }

    fun speedKmhAtCadence(cadenceRpm: Double): Double? {
        if (cadenceRpm <= 0.0 || circumferenceMm <= 0) {
            return null
        }
        // Crank rpm times the ratio gives wheel rpm, and times millimetres and 60 gives mm per
        // hour; e.g. 90 rpm, 2100 mm and ratio 2 give 22.68 km/h.
        return cadenceRpm * circumferenceMm * selectedGearRatio * 60.0 / 1_000_000.0
    }

    fun closestGearEstimate(speedKmh: Double, cadenceRpm: Double): GearEstimate? {
        if (speedKmh <= 0.0 || cadenceRpm <= 0.0 || circumferenceMm <= 0) {
            return null
        }

        val estimates = buildList {
            chainrings.forEachIndexed { frontIndex, chainring ->
                cassette.forEachIndexed { rearIndex, cog ->
                    val gearRatio = chainring.toDouble() / cog.toDouble()
                    // Inverts speedKmhAtCadence using the rounded millimetre circumference.
                    val estimatedCadenceRpm = (speedKmh * 1_000_000.0) /
                        (circumferenceMm * gearRatio * 60.0)
                    add(
                        GearEstimate(
                            frontIndex = frontIndex,
                            rearIndex = rearIndex,
                            frontTeeth = chainring,
                            rearTeeth = cog,
                            gearRatio = gearRatio,
                            predictedCadenceRpm = estimatedCadenceRpm,
                            cadenceErrorRpm = abs(estimatedCadenceRpm - cadenceRpm),
                        )
                    )
                }
            }
        }

        // On a tie the first pair in chainring-then-cog order wins, and empty lists give null.
        return estimates.minByOrNull { it.cadenceErrorRpm }
    }
}
