package com.valmevia.bravifen.ui

/**
 * Private to this file; progress and reward are plain text, not numbers.
 */
private data class HomeChallenge(
    val id: String,
    val title: String,
    val subtitle: String,
    val progressLabel: String,
    val rewardLabel: String,
)
