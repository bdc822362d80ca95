/*
 * Enumerates seventeen dashboard metric identifiers covering speed, pace, split, distance,
 * duration, elevation, cadence, stroke rate and laps.
 */
package com.bravifen.core.model

enum class DashboardMetricId {
    SPEED,
    MAX_SPEED,
    AVG_SPEED,
    PACE,
    BEST_PACE,
    AVG_PACE,
    SPLIT,
    BEST_SPLIT,
    AVG_SPLIT,
    DISTANCE,
    DURATION,
    ELEVATION_GAIN,
    GRADE_PERCENT,
    CADENCE_RPM,
    STEP_CADENCE,
    ROW_STROKE_RATE,
    LAP_COUNT
}
