/*
 * Holds one timestamped workout reading as an immutable data class with value equality and copy.
 * Only timestamp, elapsedSec and elapsedSecExact are non-null; every other field is nullable.
 */
package com.bravifen.core.model

import java.time.Instant

/**
 * elapsedSecExact defaults to elapsedSec as a Double, so elapsedSec = 42 alone yields 42.0 unless
 * a finer value is passed. The metric fields from distanceMeters to calories have no defaults and
 * must be given, even as null.
 */
data class WorkoutSample(
    val timestamp: Instant,
    val elapsedSec: Int,
    val elapsedSecExact: Double = elapsedSec.toDouble(),
    val distanceMeters: Double?,
    val speedMps: Double?,
    val paceSecPer500m: Double?,
    val powerWatts: Double?,
    val cadence: Double?,
    val strokeRate: Double?,
    val heartRate: Int?,
    val calories: Int?,
    val workoutId: String? = null,
    val executionId: String? = null,
    val effortId: String? = null,
    val stepId: String? = null,
    val strokeIndex: Int? = null,
    val sampleType: String? = null,
    val rawJson: String? = null,
    val pm5WorkoutType: Int? = null,
    val pm5WorkoutDurationType: Int? = null,
    val pm5TargetDistanceMeters: Double? = null,
    val pm5TargetDurationSec: Int? = null,
    val pm5ProjectedWorkTimeSec: Int? = null,
    val pm5ProjectedWorkDistanceMeters: Double? = null,
    val pm5AveragePaceSecPer500m: Double? = null,
    val pm5RestDistanceMeters: Double? = null,
    val pm5RestTimeSec: Double? = null,
)
