/*
 * Holds the tokens, absolute expiry, scope and athlete name taken from one auth reply.
 */
package com.valmevia.bravifen.concept2.integrations

data class Concept2TokenBundle(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtEpochSeconds: Long?,
    val scope: String,
    val athleteName: String,
)
