package com.valmevia.bravifen.feedback

/**
 * success needs a 2xx reply with "success": true; message is always shown to the user.
 */
data class FeedbackSubmissionResult(
    val success: Boolean,
    val message: String,
)
