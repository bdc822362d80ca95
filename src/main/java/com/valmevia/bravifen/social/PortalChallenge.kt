/*
 * Holds one challenge as shown to a user: its fee and reward, target and progress, time window,
 * status flags, and optional statistics and medal details. It carries no logic, and the statistics
 * and medal fields default to zero, empty or null, so callers can leave them out.
 */
package com.valmevia.bravifen.social

/**
 * Equality, hashing and copy() come from the data class and cover every constructor field, bucket
 * lists included; the status flags are separate values that the class does not check against each
 * other.
 */
data class PortalChallenge(
    val id: String,
    val title: String,
    val subtitle: String,
    val community: String,
    val entryFeeSado: Double,
    val rewardSado: Double,
    val targetType: String,
    val targetValue: Double,
    val progressValue: Double,
    val progressPercent: Double,
    val startAt: String?,
    val endAt: String?,
    val timeLabel: String?,
    val joinable: Boolean,
    val closed: Boolean,
    val future: Boolean,
    val joined: Boolean,
    val completed: Boolean,
    val rewarded: Boolean,
    val justRewarded: Boolean,
    val activityCount: Int = 0,
    val avgPerActivity: Double = 0.0,
    val avgPerDay: Double = 0.0,
    val avgPerWeek: Double = 0.0,
    val dayBuckets: List<PortalChallengeBucket> = emptyList(),
    val weekBuckets: List<PortalChallengeBucket> = emptyList(),
    val monthBuckets: List<PortalChallengeBucket> = emptyList(),
    val trendLabel: String? = null,
    val medalTier: String? = null,
    val medalColor: String? = null,
    val medalUrl: String? = null,
    val completedAt: String? = null
)
