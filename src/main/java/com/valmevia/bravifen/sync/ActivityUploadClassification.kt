package com.valmevia.bravifen.sync

/**
 * Private to this file; all three fields are plain string labels.
 */
private data class ActivityUploadClassification(
    val sourceMode: String,
    val uploadMode: String,
    val evidenceLevel: String,
)
