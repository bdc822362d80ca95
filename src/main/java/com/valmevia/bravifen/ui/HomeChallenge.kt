package com.valmevia.bravifen.ui

/**
 * Progress and reward are plain text, not numbers.
 */
internal data class HomeChallenge(
    val id: String,
    val title: String,
    val subtitle: String,
    val progressLabel: String,
    val rewardLabel: String,
)
