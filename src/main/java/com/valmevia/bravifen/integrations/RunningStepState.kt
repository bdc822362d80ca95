/*
 * Immutable snapshot of step tracking: active flag, optional cadence and counts, daily history and
 * message.
 */
package com.valmevia.bravifen.integrations

data class RunningStepState(
    val isActive: Boolean = false,
    val cadenceSpm: Double? = null,
    val totalSteps: Long? = null,
    val todaySteps: Long? = null,
    val dailyHistory: List<DailyStepTotal> = emptyList(),
    val message: String = "Idle",
)
