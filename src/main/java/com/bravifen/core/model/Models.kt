/*
 * Classifies recording states as active or not, and supplies six default dashboard metric ids per
 * activity type.
 */
package com.bravifen.core.model

/**
 * The when has no else branch, so adding a RecordingState constant forces a new branch here.
 */
fun RecordingState.isActivityInProgress(): Boolean = when (this) {
    RecordingState.Preparing,
    RecordingState.Recording,
    RecordingState.Paused,
    RecordingState.Stopping -> true
    RecordingState.Idle,
    RecordingState.Saved -> false
}

/**
 * Running: the three pace views plus elevation, step cadence and grade.
 */
fun defaultRunningDashboardMetrics(): Set<DashboardMetricId> = setOf(
    DashboardMetricId.PACE,
    DashboardMetricId.BEST_PACE,
    DashboardMetricId.AVG_PACE,
    DashboardMetricId.ELEVATION_GAIN,
    DashboardMetricId.STEP_CADENCE,
    DashboardMetricId.GRADE_PERCENT,
)

/**
 * Walking swaps best pace and grade for distance and duration.
 */
fun defaultWalkingDashboardMetrics(): Set<DashboardMetricId> = setOf(
    DashboardMetricId.PACE,
    DashboardMetricId.AVG_PACE,
    DashboardMetricId.DISTANCE,
    DashboardMetricId.DURATION,
    DashboardMetricId.STEP_CADENCE,
    DashboardMetricId.ELEVATION_GAIN,
)

/**
 * Cycling shows speed instead of pace.
 */
fun defaultCyclingDashboardMetrics(): Set<DashboardMetricId> = setOf(
    DashboardMetricId.SPEED,
    DashboardMetricId.MAX_SPEED,
    DashboardMetricId.AVG_SPEED,
    DashboardMetricId.ELEVATION_GAIN,
    DashboardMetricId.CADENCE_RPM,
    DashboardMetricId.GRADE_PERCENT,
)

/**
 * Same as running, but distance replaces step cadence.
 */
fun defaultXcSkiDashboardMetrics(): Set<DashboardMetricId> = setOf(
    DashboardMetricId.PACE,
    DashboardMetricId.BEST_PACE,
    DashboardMetricId.AVG_PACE,
    DashboardMetricId.DISTANCE,
    DashboardMetricId.ELEVATION_GAIN,
    DashboardMetricId.GRADE_PERCENT,
)

/**
 * Rowing reads splits, laps and stroke rate, not elevation.
 */
fun defaultRowingDashboardMetrics(): Set<DashboardMetricId> = setOf(
    DashboardMetricId.SPLIT,
    DashboardMetricId.BEST_SPLIT,
    DashboardMetricId.AVG_SPLIT,
    DashboardMetricId.LAP_COUNT,
    DashboardMetricId.ROW_STROKE_RATE,
    DashboardMetricId.DISTANCE,
)
