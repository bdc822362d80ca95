package com.valmevia.bravifen.ui

/**
 * Nothing here sorts points or checks ranges; values stay as given.
 */
private data class SessionGraphPoint(
    val distanceKm: Float,
    val elapsedMinutes: Float,
    val value: Float
)
