package com.valmevia.bravifen.ui

/**
 * Private to this file; a new constant breaks exhaustive when expressions over it.
 */
private enum class LapSortColumn {
    Position,
    Distance,
    Time,
    Pace,
}
