/*
 * Describes the outcome of listing challenges; the list defaults to empty and is never null, and
 * both flags default to false.
 */
package com.valmevia.bravifen.social

data class PortalChallengeListResult(
    val success: Boolean,
    val message: String,
    val challenges: List<PortalChallenge> = emptyList(),
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false,
)
