package com.valmevia.bravifen.wear

import com.bravifen.core.model.heartRateZones

/**
 * One colour per heart-rate zone, Z0 to Z5, as heartRateZones returns them: grey, blue, green,
 * yellow, orange, red.
 */
val WEAR_HEART_RATE_ZONE_COLORS: IntArray = intArrayOf(
    0xFF8A9BB0.toInt(),
    0xFF3D9BFF.toInt(),
    0xFF31C48D.toInt(),
    0xFFF2C94C.toInt(),
    0xFFF2994A.toInt(),
    0xFFFF4D5E.toInt(),
)

/**
 * The zone a heart rate falls in: the highest zone whose minimum it has reached. A rate below the
 * Z0 floor counts as Z0 and one above the top maximum stays in the top zone. Adjacent zones share
 * their boundary bpm, which belongs to the upper zone. No rate, a non-positive one, or no zones
 * give -1. Only zones with a colour are considered.
 */
fun heartRateZoneIndex(heartRate: Int?, zoneMinimums: IntArray, zoneMaximums: IntArray): Int {
    val bpm = heartRate?.takeIf { it > 0 } ?: return -1
    val count = minOf(zoneMinimums.size, zoneMaximums.size, WEAR_HEART_RATE_ZONE_COLORS.size)
    if (count == 0) return -1
    for (index in count - 1 downTo 1) {
        if (bpm >= zoneMinimums[index]) return index
    }
    return 0
}

/**
 * Same rule, with the zones derived from the maximum and resting heart rate.
 */
fun heartRateZoneIndex(heartRate: Int?, maxHeartRate: Int, restingHeartRate: Int?): Int {
    val zones = heartRateZones(maxHeartRate, restingHeartRate)
    return heartRateZoneIndex(
        heartRate,
        zones.map { it.minBpm }.toIntArray(),
        zones.map { it.maxBpm }.toIntArray(),
    )
}
