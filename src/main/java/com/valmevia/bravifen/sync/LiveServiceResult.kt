/*
 * Result of a live call; an unset update interval defaults to 10 seconds and the member list to
 * empty.
 */
package com.valmevia.bravifen.sync

data class LiveServiceResult(
    val success: Boolean,
    val message: String,
    val liveSessionId: String? = null,
    val updateIntervalSeconds: Long = 10,
    val members: List<LiveMember> = emptyList(),
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false
)
