/*
 * Headline and detail text for a challenge trend, plus on-track and has-data flags.
 */
package com.valmevia.bravifen.ui

internal data class ChallengeTrend(
    val headline: String,
    val detail: String,
    val onTrack: Boolean,
    val hasData: Boolean
)
