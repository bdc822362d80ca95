/*
 * Pairs a loop participant with its gap in meters, an index and a projection; the class is visible
 * only inside this file.
 */
package com.valmevia.bravifen.ui

private data class LoopProjectedParticipant(
    val participant: Concept2LoopParticipant,
    val gapMeters: Double,
    val index: Int,
    val projection: LoopFpvProjection
)
