/*
 * Holds one feed post with its author, counts and viewer-like state; activityId is its only
 * nullable field.
 */
package com.valmevia.bravifen.social

data class PortalFeedPost(
    val id: String,
    val activityId: String?,
    val body: String,
    val visibility: String,
    val createdAt: String,
    val author: PortalFeedAuthor,
    val likeCount: Int,
    val commentCount: Int,
    val viewerLiked: Boolean,
)
