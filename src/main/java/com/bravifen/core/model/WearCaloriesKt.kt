/*
 * Estimates calories from time spent in heart-rate zones at fixed MET values, with weight clamped
 * to 35–250 kg and 75 kg when missing.
 */
@file:JvmName("WearCaloriesKt")

package com.bravifen.core.model

import kotlin.math.roundToInt

fun estimateWearCalories(
    weightKg: Double?,
    zoneDurationsMs: LongArray,
    fallbackDurationMs: Long = 0L
): Int {
    val weight = (weightKg ?: 75.0).coerceIn(35.0, 250.0)
    val zoneMet = doubleArrayOf(1.5, 3.0, 5.0, 7.0, 9.0, 11.0)
    val knownMs = zoneDurationsMs.sum().coerceAtLeast(0L)
    val zonedCalories = zoneDurationsMs.mapIndexed { index, durationMs ->
        val met = zoneMet.getOrElse(index) { zoneMet.last() }
        val minutes = durationMs.coerceAtLeast(0L) / 60_000.0
        // For 75 kg and 10 minutes at index 2, 5 × 3.5 × 75 / 200 × 10 ≈ 65.6; indexes past 5
        // reuse MET 11.
        met * 3.5 * weight / 200.0 * minutes
    }.sum()
    // Time not covered by the heart-rate zones is counted at a flat rate.
    val fallbackCalories = weight * 7.0 / 200.0 * ((fallbackDurationMs - knownMs).coerceAtLeast(0L) / 60_000.0)
    return (zonedCalories + fallbackCalories).roundToInt().coerceAtLeast(0)
}
