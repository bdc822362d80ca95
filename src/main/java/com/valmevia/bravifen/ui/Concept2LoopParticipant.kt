/*
 * One loop participant's pace, country code, seed meters and pacer flag; the start delay defaults
 * to zero seconds.
 */
package com.valmevia.bravifen.ui

data class Concept2LoopParticipant(
    val label: String,
    val paceSecPer500m: Double,
    val countryCode: String,
    val seedMeters: Double,
    val isPacer: Boolean,
    val startDelaySec: Double = 0.0,
)
