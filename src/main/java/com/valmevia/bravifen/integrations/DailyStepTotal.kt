/*
 * A step total for one day, with the day given as text.
 */
package com.valmevia.bravifen.integrations

data class DailyStepTotal(
    val dateIso: String,
    val stepCount: Long,
)
