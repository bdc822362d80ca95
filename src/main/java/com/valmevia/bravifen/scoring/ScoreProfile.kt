/*
 * Per-athlete scoring inputs, where maxHr is optional and trustFactor defaults to 1.0.
 */
package com.valmevia.bravifen.scoring

data class ScoreProfile(
    val sportType: SportType,
    val sex: Sex,
    val maxHr: Int? = null,
    val trustFactor: Double = 1.0,
)
