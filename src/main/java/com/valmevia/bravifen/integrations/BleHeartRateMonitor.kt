package com.valmevia.bravifen.integrations

import com.bravifen.core.model.freshHeartRateBpm

/**
 * Feeds this state's latest reading and its sample time into the shared freshness check.
 */
fun HeartRateMonitorState.freshHeartRateBpm(nowEpochMs: Long = System.currentTimeMillis()): Int? =
    freshHeartRateBpm(
        currentBpm = currentHeartRateBpm,
        lastSampleAtEpochMs = lastHeartRateSampleAtEpochMs,
        nowEpochMs = nowEpochMs,
    )

/**
 * Any change of signature sends at once. An unchanged one resends after intervalMillis, e.g. 5 s
 * after the last send.
 */
fun shouldTransmitWearActivityMetrics(
    signature: String,
    lastSignature: String?,
    nowEpochMs: Long,
    lastSentAtEpochMs: Long,
    intervalMillis: Long = 5_000L,
): Boolean = signature != lastSignature || nowEpochMs - lastSentAtEpochMs >= intervalMillis
