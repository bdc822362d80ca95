/*
 * Immutable state for a post in progress: draft, attached session, retry flag and message.
 */
package com.valmevia.bravifen.ui

data class SocialPostState(
    val isPosting: Boolean = false,
    val clientPostId: String? = null,
    val attachedSessionId: Long? = null,
    val draftBody: String = "",
    val retryable: Boolean = false,
    val message: String? = null
)
