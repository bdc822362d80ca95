/*
 * Describes one bar in a challenge breakdown chart.
 */
package com.valmevia.bravifen.features.challenges

import java.time.LocalDate

/**
 * startDate and endDate are optional and default to null.
 */
data class ChallengeBreakdownBar(
    val label: String,
    val detailLabel: String,
    val value: Double,
    val activityCount: Int,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
)
