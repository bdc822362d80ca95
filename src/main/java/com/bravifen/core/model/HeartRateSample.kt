/*
 * One bpm reading, tied to a session id and an epoch-millisecond timestamp.
 */
package com.bravifen.core.model

data class HeartRateSample(
    val sessionId: Long,
    val timestampEpochMs: Long,
    val bpm: Int,
)
