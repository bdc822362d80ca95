package com.valmevia.bravifen.sync

/**
 * Internal to the sync package; all three fields are plain string labels.
 */
internal data class ActivityUploadClassification(
    val sourceMode: String,
    val uploadMode: String,
    val evidenceLevel: String,
)
