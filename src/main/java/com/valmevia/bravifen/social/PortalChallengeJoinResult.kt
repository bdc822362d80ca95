/*
 * Describes the outcome of joining a challenge; the challenge defaults to null and both flags
 * default to false.
 */
package com.valmevia.bravifen.social

data class PortalChallengeJoinResult(
    val success: Boolean,
    val message: String,
    val challenge: PortalChallenge? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false,
)
