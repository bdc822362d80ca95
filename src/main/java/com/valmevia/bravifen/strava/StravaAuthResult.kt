/*
 * Outcome of a Strava token request, with message and optional tokens.
 */
package com.valmevia.bravifen.strava

data class StravaAuthResult(
    val success: Boolean,
    val message: String,
    val tokenBundle: StravaTokenBundle? = null,
)
