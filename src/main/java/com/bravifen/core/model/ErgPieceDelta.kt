/*
 * Pairs a distance with a duration and derives pace from them.
 */
package com.bravifen.core.model

data class ErgPieceDelta(
    val distanceMeters: Double,
    val durationSec: Double
) {
    /**
     * Seconds per 500 m, for example 2000 m in 480 s gives 120; null when distance is at most 1 m
     * or duration is not positive.
     */
    val paceSecPer500m: Double?
        get() = if (distanceMeters > 1.0 && durationSec > 0.0) {
            durationSec * 500.0 / distanceMeters
        } else {
            null
        }
}
