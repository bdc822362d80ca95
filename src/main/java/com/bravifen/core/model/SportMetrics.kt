/*
 * Turns recorded speed, distance and duration into display strings, and derives walking step
 * counts and heart-rate zones. Each sport maps to one primary metric (pace per km, speed in km/h
 * or split per 500 m), and every sport shows distance as its second metric. The speed formatters
 * return "--" for null or non-positive input, so callers can pass a missing speed straight
 * through. Live recordings format currentSpeedMps, while session summaries first derive an average
 * speed from distance over duration.
 */
package com.bravifen.core.model

import kotlin.math.round
import kotlin.math.roundToInt

// Step length used when no valid height is known.
const val DEFAULT_WALKING_STEP_LENGTH_METERS = 0.72

fun ActiveRecording.metricPresentation(): MetricPresentation {
    // A null sportType falls back to GENERIC, so the display shows speed in km/h.
    return when (sportType ?: SportType.GENERIC) {
        SportType.RUN -> MetricPresentation(
            primaryValue = formatPacePerKm(currentSpeedMps),
            primaryLabel = "Pace",
            secondaryValue = formatDistanceKm(distanceMeters),
            secondaryLabel = "Distance"
        )

        SportType.WALKING -> MetricPresentation(
            primaryValue = formatPacePerKm(currentSpeedMps),
            primaryLabel = "Pace",
            secondaryValue = formatDistanceKm(distanceMeters),
            secondaryLabel = "Distance"
        )

        SportType.CYCLING -> MetricPresentation(
            primaryValue = formatSpeedKmh(currentSpeedMps),
            primaryLabel = "Speed",
            secondaryValue = formatDistanceKm(distanceMeters),
            secondaryLabel = "Distance"
        )

        SportType.ROWING -> MetricPresentation(
            primaryValue = formatSplitPer500m(currentSpeedMps),
            primaryLabel = "Split",
            secondaryValue = formatDistanceKm(distanceMeters),
            secondaryLabel = "Distance"
        )

        SportType.XC_SKI -> MetricPresentation(
            primaryValue = formatPacePerKm(currentSpeedMps),
            primaryLabel = "Pace",
            secondaryValue = formatDistanceKm(distanceMeters),
            secondaryLabel = "Distance"
        )

        SportType.GENERIC -> MetricPresentation(
            primaryValue = formatSpeedKmh(currentSpeedMps),
            primaryLabel = "Speed",
            secondaryValue = formatDistanceKm(distanceMeters),
            secondaryLabel = "Distance"
        )
    }
}

fun SessionSummary.averageMetricLabel(): String {
    return when (sportType) {
        SportType.RUN, SportType.WALKING -> "Avg pace"
        SportType.CYCLING -> "Avg speed"
        SportType.ROWING -> "Avg split"
        SportType.XC_SKI -> "Avg pace"
        SportType.GENERIC -> "Avg speed"
    }
}

fun SessionSummary.averageMetricValue(): String {
    // A zero or negative duration gives null, which the formatters show as "--" instead of
    // dividing by zero; 5,000 m in 1,500,000 ms gives 3.33 m/s, shown as 5:00/km.
    val avgSpeedMps = if (durationMillis > 0) {
        distanceMeters / (durationMillis / 1_000.0)
    } else {
        null
    }
    return when (sportType) {
        SportType.RUN, SportType.WALKING -> formatPacePerKm(avgSpeedMps)
        SportType.CYCLING -> formatSpeedKmh(avgSpeedMps)
        SportType.ROWING -> formatSplitPer500m(avgSpeedMps)
        SportType.XC_SKI -> formatPacePerKm(avgSpeedMps)
        SportType.GENERIC -> formatSpeedKmh(avgSpeedMps)
    }
}

fun walkingStepLengthMeters(heightCm: Int?): Double {
    // A null, zero or negative height uses the default step length.
    val validHeightCm = heightCm?.takeIf { it > 0 } ?: return DEFAULT_WALKING_STEP_LENGTH_METERS
    // A height of 180 cm gives 1.8 × 0.415 = 0.747 m; the clamp to 0.45–0.95 m keeps extreme
    // heights plausible.
    return (validHeightCm / 100.0 * 0.415).coerceIn(0.45, 0.95)
}

fun walkingStepCountFromDistance(distanceMeters: Double, heightCm: Int?): Int {
    if (distanceMeters <= 0.0) {
        return 0
    }
    // At the default 0.72 m, 1,000 m gives 1,388.9, which rounds to 1,389 steps.
    return (distanceMeters / walkingStepLengthMeters(heightCm)).roundToInt().coerceAtLeast(0)
}

fun SessionSummary.walkingStepCount(heightCm: Int?): Int {
    if (sportType != SportType.WALKING) {
        return 0
    }
    // A recorded positive stepCount wins; otherwise steps are estimated from distance, and
    // non-walking sessions always report zero.
    return stepCount?.takeIf { it > 0 } ?: walkingStepCountFromDistance(distanceMeters, heightCm)
}

/**
 * String.format uses the default locale, so the decimal separator can differ between devices.
 */
fun formatDistanceKm(distanceMeters: Double): String = "%.2f km".format(distanceMeters / 1_000.0)

fun formatSpeedKmh(speedMps: Double?): String {
    if (speedMps == null || speedMps <= 0.0) {
        return "--"
    }
    // Multiplying m/s by 3.6 gives km/h.
    return "%.1f km/h".format(speedMps * 3.6)
}

fun formatPacePerKm(speedMps: Double?): String {
    if (speedMps == null || speedMps <= 0.0) {
        return "--"
    }
    // Seconds per kilometre, rounded to whole seconds; 4 m/s gives 250 s, shown as 4:10/km.
    val paceSeconds = (1_000.0 / speedMps).roundToInt()
    return "${formatMinutesSeconds(paceSeconds)}/km"
}

fun formatSplitPer500m(speedMps: Double?): String {
    if (speedMps == null || speedMps <= 0.0) {
        return "--"
    }
    // At 4 m/s, 500 m takes 125 s, shown as 2:05/500m.
    val splitSeconds = (500.0 / speedMps).roundToInt()
    return "${formatMinutesSeconds(splitSeconds)}/500m"
}

fun formatDuration(durationMillis: Long): String {
    // Integer division drops leftover milliseconds; 3,725,000 ms gives 1 h, 2 min and 5 s, shown
    // as 1:02:05.
    val totalSeconds = durationMillis / 1_000
    val hours = totalSeconds / 3_600
    val minutes = (totalSeconds % 3_600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        "%d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}

fun heartRateZones(
    maxHeartRate: Int,
    restingHeartRate: Int? = null
): List<HeartRateZone> {
    // A non-positive maximum produces no zones at all.
    if (maxHeartRate <= 0) {
        return emptyList()
    }

    val zones = mutableListOf<HeartRateZone>()
    // Z0 ends at half the maximum, so a maximum of 190 gives 95.
    val z0Max = round(maxHeartRate * 0.50).toInt()
    // Z0 starts at the resting rate only when it is positive and below Z0's top; otherwise it
    // starts at 0.
    val z0Min = restingHeartRate?.takeIf { it > 0 && it < z0Max } ?: 0
    zones += HeartRateZone(
        label = "Z0",
        minBpm = z0Min,
        maxBpm = z0Max
    )

    val ranges = listOf(
        0.50 to 0.60,
        0.60 to 0.70,
        0.70 to 0.80,
        0.80 to 0.90,
        0.90 to 1.00
    )
    // Neighbouring zones share their boundary values; with a maximum of 190, Z1 is 95-114 and Z5
    // is 171-190.
    ranges.forEachIndexed { index, (from, to) ->
        zones += HeartRateZone(
            label = "Z${index + 1}",
            minBpm = round(maxHeartRate * from).toInt(),
            maxBpm = round(maxHeartRate * to).toInt()
        )
    }
    return zones
}

fun zoneFocusLabel(sportType: SportType): String {
    // Zone names here match the Z0–Z5 labels built by heartRateZones.
    return when (sportType) {
        SportType.RUN -> "Run focus: Z3-Z4"
        SportType.WALKING -> "Walk focus: Z1-Z2"
        SportType.CYCLING -> "Bike focus: Z2-Z3"
        SportType.ROWING -> "Row focus: Z4-Z5"
        SportType.XC_SKI -> "XCSki focus: Z3-Z4"
        SportType.GENERIC -> "Gym focus: Z2-Z3"
    }
}

fun formatHeartRateZone(zone: HeartRateZone): String = "${zone.label} ${zone.minBpm}-${zone.maxBpm} bpm"

private fun formatMinutesSeconds(totalSeconds: Int): String {
    // Minutes are not split into hours, so 3,700 s prints as 61:40.
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%d:%02d".format(minutes, seconds)
}
