/*
 * Immutable feed state whose defaults give an idle, empty post list with no message.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.social.PortalFeedPost

data class PortalStreamState(
    val isLoading: Boolean = false,
    val posts: List<PortalFeedPost> = emptyList(),
    val message: String? = null,
)
