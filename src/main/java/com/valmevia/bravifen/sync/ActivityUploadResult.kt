/*
 * Reports one activity upload; everything after success and message defaults to null or false, so
 * a failure can carry just a message plus shouldRetry or unauthorized.
 */
package com.valmevia.bravifen.sync

data class ActivityUploadResult(
    val success: Boolean,
    val message: String,
    val activityId: String? = null,
    val verifiedScoreSado: Double? = null,
    val netRewardedSteps: Int? = null,
    val rewardAmountSado: Double? = null,
    val walletBalanceSado: Double? = null,
    val walletTodaySado: Double? = null,
    val shouldRetry: Boolean = false,
    val unauthorized: Boolean = false,
)
