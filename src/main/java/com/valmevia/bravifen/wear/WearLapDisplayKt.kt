/*
 * Turns lap inputs into display strings, using dash placeholders for missing, negative or
 * non-finite values.
 */
@file:JvmName("WearLapDisplayKt")

package com.valmevia.bravifen.wear

import kotlin.math.roundToInt

fun wearLapDisplay(
    label: String?,
    index: Int,
    count: Int,
    progressFraction: Double?,
    distanceMeters: Double?
): WearLapDisplay {
    val value = if (index > 0) {
        buildString {
            label?.trim()?.takeIf { it.isNotEmpty() }?.let {
                append(it.uppercase())
                append(' ')
            }
            append(index)
            // The total is shown only when it is positive and not below the index: index 3 with
            // count 5 gives "3/5", and with count 2 gives "3".
            if (count > 0 && count >= index) append('/').append(count)
        }
    } else {
        "--"
    }
    // The fraction is capped at 1.0: 0.456 shows as 46%, and 1.3 as 100%.
    val progress = progressFraction?.takeIf { it.isFinite() && it >= 0 }
        ?.let { "${(it.coerceAtMost(1.0) * 100).roundToInt()}%" } ?: "--%"
    val distance = distanceMeters?.takeIf { it.isFinite() && it >= 0 }
        ?.let { "${it.roundToInt()} m" } ?: "-- m"
    return WearLapDisplay(value, progress, distance)
}
