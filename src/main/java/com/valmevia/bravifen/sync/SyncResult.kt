/*
 * Outcome of one upload; shouldRetry stays true unless a caller sets it.
 */
package com.valmevia.bravifen.sync

data class SyncResult(
    val success: Boolean,
    val verifiedScoreSado: Double? = null,
    val errorMessage: String? = null,
    val shouldRetry: Boolean = true
)
