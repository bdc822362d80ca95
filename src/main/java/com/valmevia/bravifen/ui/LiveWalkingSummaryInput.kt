/*
 * Carries walking-session totals; sessionId is nullable and the pace arrives as already-formatted
 * text.
 */
package com.valmevia.bravifen.ui

data class LiveWalkingSummaryInput(
    val sessionId: Long?,
    val dateIso: String,
    val steps: Int,
    val distanceMeters: Double,
    val durationMillis: Long,
    val avgPaceLabel: String
)
