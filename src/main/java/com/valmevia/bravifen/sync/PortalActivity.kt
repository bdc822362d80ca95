/*
 * Holds an activity record with its track points and derives, from its source fields, a
 * daily-step-summary flag and an origin tag.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.SportType

data class PortalActivity(
    val id: String,
    val externalId: String?,
    val sportType: SportType,
    val sourceApp: String,
    val sourceMode: String,
    val title: String,
    val startedAtMs: Long,
    val endedAtMs: Long,
    val durationMs: Long,
    val distanceMeters: Double,
    val stepCount: Int?,
    val elevationGainMeters: Double,
    val elevationLossMeters: Double,
    val verifiedScoreSado: Double,
    val createdAtMs: Long,
    val points: List<PortalTrackPoint>,
) {
    /**
     * True when sourceMode equals "general-steps" ignoring case, or when externalId has the
     * "general-steps:" prefix; a null externalId counts as false.
     */
    val isDailyStepSummary: Boolean
        get() = sourceMode.equals("general-steps", ignoreCase = true) ||
            externalId?.startsWith("general-steps:") == true

    fun originMarker(): String? =
        when {
            sourceApp.contains("Android + Wear", ignoreCase = true) ||
                sourceMode.contains("watch-helper", ignoreCase = true) -> "origin=watch-helper"
            // Checked after the helper branch because "Android + Wear" also contains "Wear"; a
            // blank sourceApp with no matching sourceMode falls through to null.
            sourceApp.contains("Wear", ignoreCase = true) ||
                sourceMode.contains("watch-standalone", ignoreCase = true) -> "origin=watch-standalone"
            sourceApp.isNotBlank() -> "origin=phone"
            else -> null
        }
}
