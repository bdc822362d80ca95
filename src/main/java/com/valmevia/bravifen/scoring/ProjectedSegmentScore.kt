/*
 * One segment's reward and factors; speed, grade, pace and elevation factors default to null.
 */
package com.valmevia.bravifen.scoring

data class ProjectedSegmentScore(
    val segmentIndex: Int,
    val rewardSado: Double,
    val speedFactor: Double? = null,
    val gradeFactor: Double? = null,
    val paceFactor: Double? = null,
    val elevationFactor: Double? = null,
    val sexFactor: Double,
    val trustFactor: Double,
)
