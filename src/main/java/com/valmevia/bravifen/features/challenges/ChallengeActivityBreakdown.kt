/*
 * Bundles the computed results of one challenge breakdown: the matched sessions, the totals and
 * averages, and the bars for each bucket mode.
 */
package com.valmevia.bravifen.features.challenges

import com.bravifen.core.model.SessionSummary

/**
 * barsByMode holds a separate bar list for each ChallengeBucketMode.
 */
data class ChallengeActivityBreakdown(
    val matchingSessions: List<SessionSummary>,
    val backgroundWalkingDistanceKm: Double,
    val totalValue: Double,
    val activityCount: Int,
    val averagePerActivity: Double,
    val averagePerDay: Double,
    val averagePerWeek: Double,
    val barsByMode: Map<ChallengeBucketMode, List<ChallengeBreakdownBar>>
)
