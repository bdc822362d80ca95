package com.bravifen.core.db.entity

/**
 * One heart-rate reading of an activity session; leaving id at 0 lets SQLite assign it on insert.
 */
data class HeartRateSampleEntity(
    val id: Long = 0,
    val sessionId: Long,
    val timestampEpochMs: Long,
    val bpm: Int,
) {
    /**
     * Takes bpm before the timestamp, unlike the primary constructor, and leaves id at 0.
     */
    constructor(sessionId: Long, bpm: Int, timestampEpochMs: Long) :
        this(0L, sessionId, timestampEpochMs, bpm)
}
