package com.valmevia.bravifen.features.erganalytics

import kotlin.math.abs

/**
 * Scores how closely a stroke matches the selected boat or technique profile, from 0 (far off) to
 * 1 (on target). Each profile names the force-curve shape it expects: where the peak falls, how
 * sharp the catch is, and how much force holds through mid drive and finish.
 */
object ErgProfileMatcher {
    private data class CurveTarget(
        val peakPosition: Double,
        val catchSharpness: Double,
        val midDriveSupport: Double,
        val finishSupport: Double,
    )

    /**
     * A shape feature this far from its target scores 0; half as far scores 0.5.
     */
    private const val FEATURE_TOLERANCE = 0.35

    /**
     * Null without a force curve, since rowing profiles differ only in curve shape.
     */
    fun matchRowingProfile(force: ForceCurveFeatures?, profile: RowingProfile): Double? {
        val curve = force ?: return null
        return curveMatch(curve, rowingTarget(profile))
    }

    /**
     * Averages the curve match with the signals the profile cares about: rhythm and low fatigue
     * for endurance, power consistency for power and race pace, power and low fatigue for climbs.
     * Null when neither a curve nor any of those signals is available.
     */
    fun matchSkiProfile(
        force: ForceCurveFeatures?,
        profile: SkiErgProfile,
        rhythm: Double?,
        power: Double?,
        fatigue: Double?,
    ): Double? {
        val staying = fatigue?.let { 1.0 - it }
        val signals = when (profile) {
            SkiErgProfile.DOUBLE_POLE_ENDURANCE -> listOf(rhythm, staying)
            SkiErgProfile.DOUBLE_POLE_POWER -> listOf(power)
            SkiErgProfile.XC_CLIMB_SIMULATION -> listOf(power, staying)
            SkiErgProfile.XC_RACE_PACE -> listOf(rhythm, power)
        }
        val curveScore = force?.let { curveMatch(it, skiTarget(profile)) }
        return (listOf(curveScore) + signals)
            .filterNotNull()
            .takeIf { it.isNotEmpty() }
            ?.average()
            ?.coerceIn(0.0, 1.0)
    }

    private fun curveMatch(curve: ForceCurveFeatures, target: CurveTarget): Double {
        val distances = listOf(
            abs(curve.peakPosition - target.peakPosition),
            abs(curve.catchSharpness - target.catchSharpness),
            abs(curve.midDriveSupport - target.midDriveSupport),
            abs(curve.finishSupport - target.finishSupport),
        )
        return distances.map { (1.0 - it / FEATURE_TOLERANCE).coerceIn(0.0, 1.0) }.average()
    }

    /**
     * Bigger crews row at higher rates with a shorter, sharper drive, so their peak comes earlier.
     * Indoor endurance rowing is the long, even drive; a power test loads the whole drive.
     */
    private fun rowingTarget(profile: RowingProfile): CurveTarget = when (profile) {
        RowingProfile.SINGLE_SCULL_1X -> CurveTarget(0.42, 0.55, 0.70, 0.45)
        RowingProfile.DOUBLE_OR_PAIR_2X_2MINUS -> CurveTarget(0.40, 0.58, 0.70, 0.45)
        RowingProfile.FOUR_4X_4MINUS -> CurveTarget(0.38, 0.62, 0.68, 0.42)
        RowingProfile.EIGHT_8PLUS -> CurveTarget(0.35, 0.68, 0.66, 0.40)
        RowingProfile.INDOOR_ENDURANCE -> CurveTarget(0.45, 0.45, 0.72, 0.50)
        RowingProfile.INDOOR_POWER_TEST -> CurveTarget(0.40, 0.65, 0.75, 0.48)
    }

    /**
     * Poling peaks early in the pull; power and race work sharpen the plant, climbs shorten the
     * finish.
     */
    private fun skiTarget(profile: SkiErgProfile): CurveTarget = when (profile) {
        SkiErgProfile.DOUBLE_POLE_ENDURANCE -> CurveTarget(0.32, 0.50, 0.55, 0.35)
        SkiErgProfile.DOUBLE_POLE_POWER -> CurveTarget(0.28, 0.68, 0.60, 0.35)
        SkiErgProfile.XC_CLIMB_SIMULATION -> CurveTarget(0.30, 0.60, 0.58, 0.30)
        SkiErgProfile.XC_RACE_PACE -> CurveTarget(0.28, 0.62, 0.55, 0.32)
    }
}
