/*
 * Immutable challenge screen state; by default it is not loading, has no challenges, and has a
 * null joining id and message.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.social.PortalChallenge

data class PortalChallengeState(
    val isLoading: Boolean = false,
    val challenges: List<PortalChallenge> = emptyList(),
    val joiningChallengeId: String? = null,
    val message: String? = null,
)
