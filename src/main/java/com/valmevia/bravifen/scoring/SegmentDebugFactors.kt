package com.valmevia.bravifen.scoring

// ======================
// Segment debug factors
// ======================
data class SegmentDebugFactors(
    val speedFactor: Double? = null,
    val gradeFactor: Double? = null,
    val elevationFactor: Double? = null,
    val paceFactor: Double? = null,
    val sexFactor: Double,
    val trustFactor: Double,
)
