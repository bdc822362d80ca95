/*
 * Pairs one graph value with its distance in kilometres and its elapsed minutes.
 */
package com.valmevia.bravifen.ui

internal data class SessionGraphPoint(
    val distanceKm: Float,
    val elapsedMinutes: Float,
    val value: Float
)
