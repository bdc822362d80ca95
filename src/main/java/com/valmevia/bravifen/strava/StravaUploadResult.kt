/*
 * Carries the outcome of a Strava upload as a flag plus a message.
 */
package com.valmevia.bravifen.strava

data class StravaUploadResult(
    val success: Boolean,
    val message: String,
)
