/*
 * Returns a heart rate only when it is plausible and recent enough to show live, otherwise null.
 */
package com.bravifen.core.model

const val LIVE_HEART_RATE_MAX_AGE_MILLIS = 15_000L

fun freshHeartRateBpm(
    bpm: Int?,
    sampledAtEpochMs: Long?,
    nowEpochMs: Long,
    maxAgeMillis: Long = LIVE_HEART_RATE_MAX_AGE_MILLIS,
): Int? {
    val value = bpm?.takeIf { it in 25..250 } ?: return null
    val sampledAt = sampledAtEpochMs?.takeIf { it > 0L } ?: return null
    // Allows the sample clock to run up to 5 s ahead of now.
    if (sampledAt > nowEpochMs + 5_000L) return null
    // E.g. sampled 14,000 ms before now passes the default 15,000 ms limit.
    return value.takeIf { nowEpochMs - sampledAt <= maxAgeMillis }
}
