/*
 * Pairs a started flag with a completed-repetition count, visible only inside this module.
 */
package com.valmevia.bravifen.ui

internal data class RoutePasses(
    val started: Boolean,
    val completedRepetitions: Int
)
