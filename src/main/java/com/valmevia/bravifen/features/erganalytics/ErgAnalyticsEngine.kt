/*
 * Turns an ordered list of erg stroke samples into one analytics record per stroke. `analyze`
 * passes each sample, its predecessor and a trailing window of recent samples to `analyzeSample`.
 * That method combines per-stroke ratios, window-based consistency and fatigue scores, force-curve
 * features from `ErgForceCurveAnalyzer` and a sport-specific profile match from
 * `ErgProfileMatcher`. Composite scores average whichever components are non-null and are clamped
 * to 0..1. The engine keeps no mutable state between calls.
 */
package com.valmevia.bravifen.features.erganalytics

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Pure, deterministic per-stroke analyzer.
 *
 * This class receives normalized sample columns and returns immutable analytics. Every signal that
 * the sensors did not provide remains `null`, with an [AnalyticsConfidence] explaining the
 * completeness of the inputs.
 */
class ErgAnalyticsEngine(
    private val rowingProfile: RowingProfile = RowingProfile.INDOOR_ENDURANCE,
    private val skiProfile: SkiErgProfile = SkiErgProfile.DOUBLE_POLE_ENDURANCE,
) {

    /**
     * The window is the samples up to and including the current one, capped at `WINDOW_SIZE`, so
     * stroke 0 sees only itself and stroke 40 sees strokes 11 to 40; `previous` is null for the
     * first sample.
     */
    fun analyze(samples: List<ErgStrokeSample>): List<ErgStrokeAnalytics> =
        samples.mapIndexed { index, sample ->
            analyzeSample(
                sample = sample,
                previous = samples.getOrNull(index - 1),
                window = samples.take(index + 1).takeLast(WINDOW_SIZE),
            )
        }

    /**
     * Analyzes the whole list and keeps only the final record, returning null for an empty list.
     */
    fun latest(samples: List<ErgStrokeSample>): ErgStrokeAnalytics? = analyze(samples).lastOrNull()

    /**
     * Both results are null if either time is missing or not positive, which also rules out
     * division by zero. For example, a 0.8 s drive with a 1.6 s recovery gives (0.5, 2.0).
     */
    fun calculateDriveRecoveryRatio(driveTimeSec: Double?, recoveryTimeSec: Double?): Pair<Double?, Double?> {
        val drive = driveTimeSec?.takeIf { it > 0.0 } ?: return null to null
        val recovery = recoveryTimeSec?.takeIf { it > 0.0 } ?: return null to null
        return (drive / recovery) to (recovery / drive)
    }

    /**
     * Zero watts is accepted but a zero stroke rate is not; 200 W at 25 spm gives 8.0.
     */
    fun wattsPerStroke(watts: Double?, strokeRateSpm: Double?): Double? {
        val strokeRate = strokeRateSpm?.takeIf { it > 0.0 } ?: return null
        val power = watts?.takeIf { it >= 0.0 } ?: return null
        return power / strokeRate
    }

    private fun analyzeSample(
        sample: ErgStrokeSample,
        previous: ErgStrokeSample?,
        window: List<ErgStrokeSample>,
    ): ErgStrokeAnalytics {
        val (driveRatio, recoveryRatio) = calculateDriveRecoveryRatio(
            driveTimeSec = sample.driveTimeSec,
            recoveryTimeSec = sample.recoveryTimeSec,
        )
        val wattsPerStroke = wattsPerStroke(sample.watts, sample.strokeRateSpm)
        val metersPerStroke = metersPerStroke(sample, previous)
        // Without a measured speed, drive length over drive time is used, so 1.4 m in 0.7 s gives
        // 2.0 m/s.
        val driveSpeed = sample.driveSpeedMps
            ?: sample.driveLengthMeters?.let { length ->
                sample.driveTimeSec?.takeIf { it > 0.0 }?.let { length / it }
            }
        val force = ErgForceCurveAnalyzer.analyzeForceCurve(sample.forceCurve)

        // The window uses recovery times when every sample has one, and stroke rates otherwise.
        val rhythm = consistency(
            window.mapNotNull { it.recoveryTimeSec }.takeIf { it.size == window.size }
                ?: window.mapNotNull { it.strokeRateSpm },
        )
        // Power consistency is measured on watts per stroke rather than raw watts.
        val power = consistency(window.mapNotNull { wattsPerStroke(it.watts, it.strokeRateSpm) })
        val drive = consistency(window.mapNotNull { it.driveLengthMeters })
        val fatigue = fatigueDrift(window, sample, wattsPerStroke, force)
        // BikeErg gets no profile match, so `technicalSignal` falls back to rhythm for it.
        val profileMatch = when (sample.sportType) {
            ErgSportType.ROW_ERG -> ErgProfileMatcher.matchRowingProfile(force, rowingProfile)
            ErgSportType.SKI_ERG -> ErgProfileMatcher.matchSkiProfile(force, skiProfile, rhythm, power, fatigue)
            ErgSportType.BIKE_ERG -> null
        }
        val economy = economySignal(sample, rhythm, power, drive, fatigue, force)
        val technique = technicalSignal(sample, force, profileMatch, rhythm)

        return ErgStrokeAnalytics(
            workoutId = sample.workoutId,
            strokeIndex = sample.strokeIndex,
            timestampMs = sample.timestampMs,
            confidence = confidence(sample, force),
            driveRecoveryRatio = driveRatio,
            recoveryToDriveRatio = recoveryRatio,
            wattsPerStroke = wattsPerStroke,
            metersPerStroke = metersPerStroke,
            driveSpeedMps = driveSpeed,
            rhythmConsistency = rhythm,
            powerConsistency = power,
            lengthConsistency = drive,
            curveImpulse = force?.impulse,
            curvePeak = force?.peak,
            curvePeakPosition = force?.peakPosition,
            curveCatchSharpness = force?.catchSharpness,
            curveMidDriveSupport = force?.midDriveSupport,
            curveFinishSupport = force?.finishSupport,
            curveSmoothness = force?.smoothness,
            curveProfileMatch = profileMatch,
            fatigueDriftSignal = fatigue,
            economySignal = economy,
            technicalSignal = technique,
        )
    }

    /**
     * Speed comes from pace as 500 / pace; otherwise it is the distance change over the
     * elapsed-time change since the previous sample. A drop in distance or a non-positive time
     * step gives null. Meters per stroke is then speed × 60 / spm, clamped to 0..40. For example,
     * a 120 s/500 m pace gives 4.167 m/s, which at 25 spm is 10.0 m.
     */
    private fun metersPerStroke(sample: ErgStrokeSample, previous: ErgStrokeSample?): Double? {
        val spm = sample.strokeRateSpm?.takeIf { it > 0.0 } ?: return null
        val speed = sample.paceSecPer500m?.takeIf { it > 0.0 }?.let { 500.0 / it }
            ?: sample.distanceMeters?.let { distance ->
                val previousDistance = previous?.distanceMeters ?: return@let null
                // `previous` cannot be null here, because the line above already returned when it
                // or its distance was null.
                val previousTime = previous!!.elapsedSec
                (distance - previousDistance).takeIf { it >= 0.0 }
                    ?.let { meters -> (sample.elapsedSec - previousTime).takeIf { it > 0.0 }?.let { seconds -> meters / seconds } }
            }
        return speed?.let { (it * 60.0 / spm).coerceIn(0.0, 40.0) }
    }

    /**
     * The score is 1 minus the coefficient of variation, using the population standard deviation.
     * It needs at least three values and a positive mean. For [1, 2, 3], the mean is 2 and the
     * deviation is sqrt(2/3) ≈ 0.816, which gives 1 − 0.408 ≈ 0.592.
     */
    private fun consistency(values: List<Double>): Double? {
        if (values.size < 3) return null
        val mean = values.average().takeIf { it > 0.0 } ?: return null
        val variance = values.fold(0.0) { acc, value -> acc + (value - mean).pow(2) }
        val coefficient = sqrt(variance / values.size) / mean
        return (1.0 - coefficient).coerceIn(0.0, 1.0)
    }

    private fun fatigueDrift(
        window: List<ErgStrokeSample>,
        sample: ErgStrokeSample,
        wattsPerStroke: Double?,
        curve: ForceCurveFeatures?,
    ): Double? {
        // At least five samples are required. The early and late halves each take size / 2
        // samples, so a window of 7 compares strokes 1 to 3 with strokes 5 to 7 and skips the
        // middle one.
        if (window.size < 5) return null
        val early = window.take(window.size / 2).takeIf { it.isNotEmpty() } ?: return null
        val late = window.takeLast(window.size / 2).takeIf { it.isNotEmpty() } ?: return null
        // Full drift (1.0) corresponds to an 18 bpm heart-rate rise, a 0.45 m drop in drive length
        // or a 2.0 drop in watts per stroke. Changes in the opposite direction clamp to 0.
        val hrDrift = normalizedDelta(early.mapNotNull { it.heartRate?.toDouble() }, late.mapNotNull { it.heartRate?.toDouble() }, 18.0)
        val driveDrift = normalizedFall(early.mapNotNull { it.driveLengthMeters }, late.mapNotNull { it.driveLengthMeters }, 0.45)
        val powerFall = normalizedFall(
            early.mapNotNull { wattsPerStroke(it.watts, it.strokeRateSpm) },
            late.mapNotNull { wattsPerStroke(it.watts, it.strokeRateSpm) },
            scale = 2.0,
        )
        // A recovery shorter than the early-half average counts as a penalty; an average of 2.0 s
        // against a current 1.5 s gives 0.25.
        val recoveryPenalty = sample.recoveryTimeSec?.let { recovery ->
            val average = early.mapNotNull { it.recoveryTimeSec }.averageOrNull()
            average?.let { ((it - recovery) / it).coerceIn(0.0, 1.0) }
        }
        // Only finish support below 0.55 contributes, so 0.40 adds 0.15.
        val forceFall = curve?.let { (0.55 - it.finishSupport).coerceIn(0.0, 1.0) }
        // The result averages whichever of the five components exist and is null when none do.
        return listOfNotNull(hrDrift, driveDrift, powerFall, recoveryPenalty, forceFall)
            .takeIf { it.isNotEmpty() }?.average()?.coerceIn(0.0, 1.0)
    }

    /**
     * Fatigue is inverted, so higher economy means less drift.
     */
    private fun economySignal(
        sample: ErgStrokeSample,
        rhythm: Double?,
        power: Double?,
        drive: Double?,
        fatigue: Double?,
        curve: ForceCurveFeatures?,
    ): Double? {
        // Bike sessions weight rhythm twice since they have no usable drive-length signal.
        return listOfNotNull(
            power,
            drive,
            rhythm,
            if (sample.sportType == ErgSportType.BIKE_ERG) rhythm else null,
            curve?.smoothness,
            fatigue?.let { 1.0 - it },
        ).takeIf { it.isNotEmpty() }?.average()?.coerceIn(0.0, 1.0)
    }

    private fun technicalSignal(
        sample: ErgStrokeSample,
        curve: ForceCurveFeatures?,
        profileMatch: Double?,
        rhythm: Double?,
    ): Double? {
        // BikeErg returns rhythm consistency alone, which `consistency` already keeps within 0..1.
        if (sample.sportType == ErgSportType.BIKE_ERG) return rhythm
        return listOfNotNull(
            curve?.smoothness,
            profileMatch,
            curve?.midDriveSupport,
            curve?.finishSupport,
            rhythm,
        ).takeIf { it.isNotEmpty() }?.average()?.coerceIn(0.0, 1.0)
    }

    /**
     * The first matching branch wins. A bike sample with watts and cadence is therefore MEDIUM
     * even with full timing and curve data, while a rowing sample with drive time, recovery time
     * and a curve is HIGH.
     */
    private fun confidence(sample: ErgStrokeSample, curve: ForceCurveFeatures?): AnalyticsConfidence = when {
        sample.sportType == ErgSportType.BIKE_ERG && sample.watts != null && sample.cadenceRpm != null -> AnalyticsConfidence.MEDIUM
        sample.driveTimeSec != null && sample.recoveryTimeSec != null && curve != null -> AnalyticsConfidence.HIGH
        sample.watts != null && (sample.strokeRateSpm != null || sample.cadenceRpm != null) -> AnalyticsConfidence.MEDIUM
        sample.watts != null || sample.heartRate != null -> AnalyticsConfidence.LOW
        else -> AnalyticsConfidence.UNAVAILABLE
    }

    /**
     * Only a rise from the early to the late average counts; the result is null if either list is
     * empty.
     */
    private fun normalizedDelta(early: List<Double>, late: List<Double>, scale: Double): Double? {
        val earlyAverage = early.averageOrNull() ?: return null
        val lateAverage = late.averageOrNull() ?: return null
        return ((lateAverage - earlyAverage) / scale).coerceIn(0.0, 1.0)
    }

    /**
     * This is the mirror of `normalizedDelta`: only a drop from the early to the late average
     * counts.
     */
    private fun normalizedFall(early: List<Double>, late: List<Double>, scale: Double): Double? {
        val earlyAverage = early.averageOrNull() ?: return null
        val lateAverage = late.averageOrNull() ?: return null
        return ((earlyAverage - lateAverage) / scale).coerceIn(0.0, 1.0)
    }

    private fun List<Double>.averageOrNull(): Double? = takeIf { it.isNotEmpty() }?.average()

    private companion object {
        // Maximum number of strokes, the current one included, in each analysis window.
        const val WINDOW_SIZE = 30
    }
}
