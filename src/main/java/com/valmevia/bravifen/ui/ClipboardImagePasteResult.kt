/*
 * Result of pasting a clipboard image: a message, plus an attachment that defaults to null.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.feedback.FeedbackAttachment

internal data class ClipboardImagePasteResult(
    val attachment: FeedbackAttachment? = null,
    val message: String
)
