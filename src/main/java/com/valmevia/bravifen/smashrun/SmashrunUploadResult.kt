/*
 * Upload outcome with a user-facing message; requiresReauth signals the user must reconnect.
 */
package com.valmevia.bravifen.smashrun

data class SmashrunUploadResult(
    val success: Boolean,
    val message: String,
    val requiresReauth: Boolean = false,
)
