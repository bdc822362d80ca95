/*
 * Describes the outcome of creating a post; postId is nullable, defaults to null, and both flags
 * default to false.
 */
package com.valmevia.bravifen.social

data class PortalCreatePostResult(
    val success: Boolean,
    val message: String,
    val postId: String? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false,
)
