/*
 * Groups the bucket lists for periods, week, month and year sports, and categories, alongside a
 * count of completed challenges.
 */
package com.valmevia.bravifen.ui

internal data class ProfileTotals(
    val periods: List<ProfileTotalBucket>,
    val weekSports: List<ProfileTotalBucket>,
    val monthSports: List<ProfileTotalBucket>,
    val yearSports: List<ProfileTotalBucket>,
    val categories: List<ProfileTotalBucket>,
    val completedChallenges: Int,
)
