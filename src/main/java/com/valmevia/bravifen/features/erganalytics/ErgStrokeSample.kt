package com.valmevia.bravifen.features.erganalytics

/**
 * 单桨分析模型层。
 */
data class ErgStrokeSample(
    val workoutId: String,
    val strokeIndex: Int,
    val timestampMs: Long,
    val sportType: ErgSportType,
    val watts: Double?,
    val paceSecPer500m: Double?,
    val strokeRateSpm: Double?,
    val cadenceRpm: Double?,
    val heartRate: Int?,
    val driveLengthMeters: Double?,
    val driveTimeSec: Double?,
    val recoveryTimeSec: Double?,
    val driveSpeedMps: Double?,
    val forceCurve: List<Double>?,
    val distanceMeters: Double?,
    val elapsedSec: Double
)
