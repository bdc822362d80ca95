/*
 * Holds live group-sharing screen state; the defaults mean sharing is off, with no session,
 * members, update time or message.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.sync.LiveMember

data class LiveGroupState(
    val isSharing: Boolean = false,
    val liveSessionId: String? = null,
    val statusLabel: String = "Live sharing off",
    val members: List<LiveMember> = emptyList(),
    val lastUpdateEpochMs: Long? = null,
    val message: String? = null,
)
