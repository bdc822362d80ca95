/*
 * Carries one walking session's bar values: numeric steps, other stats as text labels.
 */
package com.valmevia.bravifen.ui

data class WalkingHistoryBarData(
    val sessionId: Long,
    val title: String,
    val dayLabel: String,
    val steps: Int,
    val avgPaceLabel: String,
    val stepsPerMinuteLabel: String,
    val averageStepLengthLabel: String
)
