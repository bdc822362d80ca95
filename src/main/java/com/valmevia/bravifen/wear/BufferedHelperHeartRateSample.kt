package com.valmevia.bravifen.wear

/**
 * One watch heart-rate reading of a phone session, numbered from 0 without gaps within the
 * session, as the phone's WatchHeartRateSample reads it back.
 */
data class BufferedHelperHeartRateSample(
    val sessionId: Long,
    val sequence: Int,
    val timestampEpochMs: Long,
    val bpm: Int,
)
