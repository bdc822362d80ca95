/*
 * Holds a labelled numeric value and an activity count that defaults to zero.
 */
package com.valmevia.bravifen.social

data class PortalChallengeBucket(
    val label: String,
    val value: Double,
    val activityCount: Int = 0,
)
