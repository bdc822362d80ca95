package com.valmevia.bravifen.scoring

// ======================
// Core models
// ======================
data class SegmentMetrics(
    val index: Int,
    val distanceMeters: Double,
    val durationSeconds: Double,
    val speedKmh: Double?,
    val paceSecPerKm: Double?,
    val elevationDeltaMeters: Double?,
    val gradePercent: Double?,
    val avgHr: Int? = null,
    val hrZone: HrZone = HrZone.UNKNOWN,
)
