package com.valmevia.bravifen.ui

/**
 * A new constant breaks exhaustive when expressions over it.
 */
enum class LapSortColumn {
    Position,
    Distance,
    Time,
    Pace,
}
