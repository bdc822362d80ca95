package com.valmevia.bravifen.feedback

/**
 * One image sent along with a feedback note: a screenshot of the app or an image pasted from the
 * clipboard. The bytes are sent Base64-encoded with the note.
 */
data class FeedbackAttachment(
    val fileName: String,
    val mimeType: String,
    val bytes: ByteArray,
)
