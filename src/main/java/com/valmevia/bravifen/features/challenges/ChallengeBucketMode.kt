/*
 * Lists the bucket modes used to group challenge bars.
 */
package com.valmevia.bravifen.features.challenges

/**
 * Each mode pairs a display label with a maxBars count.
 */
enum class ChallengeBucketMode(val label: String, val maxBars: Int) {
    DAY("Day", 370),
    WEEK("Week", 54),
    MONTH("Month", 12)
}
