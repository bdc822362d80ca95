/*
 * Outcome of a feed fetch, with its posts and retry or unauthorized flags.
 */
package com.valmevia.bravifen.social

data class PortalFeedResult(
    val success: Boolean,
    val message: String,
    val posts: List<PortalFeedPost> = emptyList(),
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false
)
