package com.valmevia.bravifen.scoring

/**
 * Input for gym HR-zone-based scoring.
 */
data class GymScoreInput(
    val sex: Sex,
    val maxHr: Int,
    val trustFactor: Double = 1.0,
    val zoneDurations: List<GymZoneDuration>,
)
