/*
 * Immutable state for a profile lookup: query text, loading flag, found profile and message.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.social.PortalAthleteProfile

data class SocialLookupState(
    val query: String = "",
    val isLoading: Boolean = false,
    val profile: PortalAthleteProfile? = null,
    val message: String? = null
)
