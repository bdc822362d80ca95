/*
 * Holds one immutable snapshot of a recording session's state and live metrics, covering timing,
 * distance, speed, elevation, cadence, power and a projected score.
 */
package com.bravifen.core.model

/**
 * Calling it with no arguments gives the idle snapshot: no sport, session or start time, zeroed
 * counters and a Ready status. Nullable metrics stay null while no value exists, which keeps them
 * distinct from zero. As a data class, an update is a new instance made with copy().
 */
data class ActiveRecording(
    val state: RecordingState = RecordingState.Idle,
    val sportType: SportType? = null,
    val sessionId: Long? = null,
    val startTimeEpochMs: Long? = null,
    val durationMillis: Long = 0L,
    val movingDurationMillis: Long = 0L,
    val distanceMeters: Double = 0.0,
    val acceptedPointCount: Int = 0,
    val lastAccuracyMeters: Float? = null,
    val currentSpeedMps: Double? = null,
    val maxSpeedMps: Double? = null,
    val elevationGainMeters: Double = 0.0,
    val netElevationGainMeters: Double = 0.0,
    val currentGradePercent: Double? = null,
    val lapCount: Int = 0,
    val selectedGearLabel: String? = null,
    val estimatedCadenceRpm: Double? = null,
    val candidateCadenceRpm: Double? = null,
    val estimatedPowerWatts: Double? = null,
    val pedalingProbability: Double = 0.0,
    val cyclingMotionState: CyclingMotionState = CyclingMotionState.UNKNOWN,
    val cyclingEstimateConfidence: Double = 0.0,
    val cyclingImuCadenceRpm: Double? = null,
    val cyclingImuCadenceConfidence: Double = 0.0,
    val runningStepCadenceSpm: Double? = null,
    val rowingStrokeRateSpm: Double? = null,
    val projectedScoreSado: Double = 0.0,
    val statusMessage: String = "Ready",
)
