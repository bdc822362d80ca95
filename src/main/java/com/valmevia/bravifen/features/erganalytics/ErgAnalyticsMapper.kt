/*
 * Turns a normalized workout sample into a stroke sample for erg analytics. Drive and recovery
 * times come from the stroke rate, or from cadence when it is missing, split by a fixed ratio for
 * each machine. Drive speed uses a fixed drive length. If asked for, and the machine is not a bike
 * erg, it also adds a made-up 32-point force curve shaped by power and by the change in speed
 * since the previous sample.
 */
package com.valmevia.bravifen.features.erganalytics

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import kotlin.math.abs
import kotlin.math.sin

/** 将规范化的 WorkoutSample 转换为 erg 分析模块需要的 stroke sample。 */
fun WorkoutSample.toErgStrokeSample(
    workoutId: String,
    strokeIndex: Int,
    machineType: ErgMachineType,
    previous: WorkoutSample? = null,
    includeDemoForceCurve: Boolean = false,
): ErgStrokeSample {
    val sport = when (machineType) {
        ErgMachineType.SKI_ERG -> ErgSportType.SKI_ERG
        ErgMachineType.BIKE_ERG -> ErgSportType.BIKE_ERG
        else -> ErgSportType.ROW_ERG
    }
    // Stroke rate wins over cadence here, but the output still keeps both raw values apart.
    val actualStrokeRate = strokeRate ?: cadence
    // Cycle length in seconds, so 30 strokes/min gives 2.0 s. A zero, negative or missing rate
    // leaves the drive, recovery and drive speed null.
    val strokeCycleSec = actualStrokeRate?.takeIf { it > 0.0 }?.let { 60.0 / it }
    // Drive is a fixed share of the cycle: at 2.0 s rowing gives 0.68 s and ski gives 0.84 s,
    // while the bike erg has no drive phase.
    val drivingSec = when (sport) {
        ErgSportType.ROW_ERG -> strokeCycleSec?.times(0.34)
        ErgSportType.SKI_ERG -> strokeCycleSec?.times(0.42)
        ErgSportType.BIKE_ERG -> null
    }
    // Recovery is the rest of the cycle, so rowing at 2.0 s gives 1.32 s.
    val recoverySec = if (strokeCycleSec != null && drivingSec != null) {
        (strokeCycleSec - drivingSec).coerceAtLeast(0.0)
    } else {
        null
    }
    // Drive length is a constant in meters for each sport, not a measured value.
    val driveLength = when (sport) {
        ErgSportType.ROW_ERG -> 1.35
        ErgSportType.SKI_ERG -> 1.1
        ErgSportType.BIKE_ERG -> null
    }
    // Rowing at 30 spm gives 1.35 / 0.68 ≈ 1.99 m/s.
    val driveSpeed = driveLength?.let { delta ->
        drivingSec?.takeIf { it > 0.0 }?.let { delta / it }
    }
    return ErgStrokeSample(
        workoutId = workoutId,
        strokeIndex = strokeIndex,
        timestampMs = timestamp.toEpochMilli(),
        sportType = sport,
        watts = powerWatts,
        paceSecPer500m = paceSecPer500m,
        strokeRateSpm = strokeRate,
        cadenceRpm = cadence,
        heartRate = heartRate,
        driveLengthMeters = driveLength,
        driveTimeSec = drivingSec,
        recoveryTimeSec = recoverySec,
        driveSpeedMps = driveSpeed,
        forceCurve = if (
            includeDemoForceCurve &&
            sport != ErgSportType.BIKE_ERG
        ) {
            estimatedForceCurve(
                sample = this,
                previous = previous,
                sportType = sport,
            )
        } else {
            null
        },
        distanceMeters = distanceMeters,
        elapsedSec = elapsedSec.toDouble(),
    )
}

/** 根据速度变化与功率估算一条演示用的力曲线（32 个点）。 */
private fun estimatedForceCurve(
    sample: WorkoutSample,
    previous: WorkoutSample?,
    sportType: ErgSportType,
): List<Double> {
    // speedMps is used only above 0.05. Otherwise speed comes from pace, so 120 s per 500 m gives
    // about 4.17 m/s, and failing both it is 0.
    val currentVelocity = sample.speedMps
        ?.takeIf { it > 0.05 }
        ?: sample.paceSecPer500m
            ?.takeIf { it > 0.0 }
            ?.let { 500.0 / it }
        ?: 0.0
    // With no usable previous speed this equals the current one, so acceleration comes out as
    // zero.
    val previousVelocity = previous?.speedMps
        ?.takeIf { it > 0.05 }
        ?: previous?.paceSecPer500m
            ?.takeIf { it > 0.0 }
            ?.let { 500.0 / it }
        ?: currentVelocity
    // A zero, negative or missing gap in elapsed time falls back to 1 second.
    val deltaSec = previous
        ?.let { sample.elapsedSec - it.elapsedSec }
        ?.takeIf { it > 0 }
        ?: 1
    val acceleration = ((currentVelocity - previousVelocity) / deltaSec).coerceIn(-1.5, 1.5)

    // With no power, 120 W is assumed, giving a ratio of 0.5.
    val powerRatio = ((sample.powerWatts ?: 120.0) / 240.0).coerceIn(0.45, 1.45)
    // Faster speed moves the peak earlier: rowing at +1 puts it at 0.405.
    val peakPosition = when (sportType) {
        ErgSportType.SKI_ERG -> (0.32 - acceleration * 0.035).coerceIn(0.24, 0.42)
        else -> (0.45 - acceleration * 0.045).coerceIn(0.34, 0.58)
    }
    // The tail factor is 0.7 at zero acceleration.
    val tailMultiplier = (0.7 + acceleration * 0.2).coerceIn(0.5, 0.9)
    val pointCount = 32

    return List(pointCount) { index ->
        val phase = index / (pointCount - 1).toDouble()
        val base = sin(Math.PI * phase).coerceAtLeast(0.0)
        // Force drops by 0.45 for each unit of phase away from the peak.
        val peakShape = 1.0 - (abs(phase - peakPosition).coerceAtMost(1.0) * 0.45)
        // After phase 0.68 the curve falls in a straight line: at phase 1.0 with a tail factor of
        // 0.7 this gives 1 − 0.32 × 0.3 = 0.904.
        val tailShape = 1.0 - (phase - 0.68).coerceAtLeast(0.0) * (1.0 - tailMultiplier)
        (base * peakShape * tailShape * powerRatio * 100.0).coerceAtLeast(0.0)
    }
}
