/*
 * Reports an activity restore outcome; counts default to zero, so a failed restore needs only a
 * message and optionally the unauthorized flag.
 */
package com.valmevia.bravifen.sync

data class ActivityRestoreResult(
    val success: Boolean,
    val importedActivities: Int = 0,
    val enrichedActivities: Int = 0,
    val restoredDailyTotals: Int = 0,
    val totalOnPortal: Int = 0,
    val message: String,
    val unauthorized: Boolean = false,
)
