package com.valmevia.bravifen.scoring

/**
 * Picks the male or female entry of a sport's sex factor pair.
 */
enum class Sex {
    MALE,
    FEMALE,
}
