package com.valmevia.bravifen.integrations

import kotlin.math.roundToInt

internal fun scaledRadarToneVolumePercent(
    percent: Int,
): Int {
    val clamped = percent.coerceIn(0, 100)
    // Zero must stay silent because the curve below starts at 20.
    if (clamped <= 0) return 0

    // Steep rise up to 25 %, then a flat curve towards 100 %.
    val scaled = when {
        // At 1 % this gives 22, at 25 % it gives 75, and at 100 % exactly 100.
        clamped <= 25 -> 20.0 + clamped * 2.2
        else -> 75.0 + ((clamped - 25) / 3.0)
    }

    return scaled.roundToInt().coerceIn(0, 100)
}

internal fun shouldStartPreferredVariaReconnect(
    nowEpochMs: Long,
    lastAttemptAtEpochMs: Long,
    cooldownMillis: Long = 300_000L,
): Boolean {
    // A non-positive last attempt means there has been none, so reconnect at once. A negative
    // cooldown counts as zero.
    return lastAttemptAtEpochMs <= 0L || nowEpochMs - lastAttemptAtEpochMs >= cooldownMillis.coerceAtLeast(0L)
}

// Distance as a fraction of a 153 m span, clamped to 0..1.
internal fun VariaRadarVehicle.positionFraction(): Float {
    return (distanceMeters / 153f).coerceIn(0f, 1f)
}

internal fun VariaRadarState.threatLabel(): String {
    return when (threatLevel) {
        VariaThreatLevel.CLEAR -> "Clear"
        VariaThreatLevel.APPROACHING -> "Approaching"
        VariaThreatLevel.FAST_APPROACHING -> "Fast"
    }
}

internal fun VariaRadarState.closestVehicleLabel(): String {
    val distance = closestDistanceMeters ?: return "--"
    val fastest = fastestRelativeSpeedKmh
    return if (fastest != null) {
        "$distance m / +$fastest km/h"
    } else {
        "$distance m"
    }
}
