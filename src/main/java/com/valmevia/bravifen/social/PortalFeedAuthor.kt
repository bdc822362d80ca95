/*
 * Identifies a feed post's author; userId is required, while username and displayName may each be
 * null.
 */
package com.valmevia.bravifen.social

data class PortalFeedAuthor(
    val userId: String,
    val username: String?,
    val displayName: String?,
)
