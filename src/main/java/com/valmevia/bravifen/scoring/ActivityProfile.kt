/*
 * Holds the sport, sex, optional max heart rate and trust factor that segment scoring reads.
 */
package com.valmevia.bravifen.scoring

data class ActivityProfile(
    val sportType: SportType,
    val sex: Sex,
    val maxHr: Int? = null,
    val trustFactor: Double = 1.0,
)
