/*
 * One day's walking totals: step counts as numbers, with pace, steps per minute and step length as
 * preformatted labels.
 */
package com.valmevia.bravifen.ui

data class WalkingDailySummaryData(
    val dateIso: String,
    val dayLabel: String,
    val totalSteps: Int,
    val activeSteps: Int,
    val passiveSteps: Int,
    val avgPaceLabel: String,
    val stepsPerMinuteLabel: String,
    val averageStepLengthLabel: String
)
