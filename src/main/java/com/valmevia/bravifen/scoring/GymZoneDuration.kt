/*
 * Pairs one heart-rate zone with the seconds spent in it.
 */
package com.valmevia.bravifen.scoring

data class GymZoneDuration(
    val zone: HrZone,
    val durationSeconds: Double,
)
