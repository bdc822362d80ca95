/*
 * Names a heart rate band bounded by a minimum and a maximum bpm.
 */
package com.bravifen.core.model

data class HeartRateZone(
    val label: String,
    val minBpm: Int,
    val maxBpm: Int,
)
