/*
 * Outcome of setting one relation type on or off, with retry and unauthorized flags.
 */
package com.valmevia.bravifen.social

data class PortalRelationshipUpdateResult(
    val success: Boolean,
    val message: String,
    val relationType: String,
    val active: Boolean,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false
)
