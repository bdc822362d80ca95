/*
 * Holds Strava access and refresh tokens, an optional expiry, scope and athlete name.
 */
package com.valmevia.bravifen.strava

data class StravaTokenBundle(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtEpochSeconds: Long?,
    val scope: String,
    val athleteName: String,
)
