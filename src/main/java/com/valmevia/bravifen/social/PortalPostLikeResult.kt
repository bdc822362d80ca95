/*
 * Outcome of a like action on one post, with optional like count and liked state.
 */
package com.valmevia.bravifen.social

data class PortalPostLikeResult(
    val success: Boolean,
    val message: String,
    val postId: String,
    val likeCount: Int? = null,
    val viewerLiked: Boolean? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false
)
