/*
 * Relative weights for the board, map and side zones, and whether they sit side by side.
 */
package com.valmevia.bravifen.ui

data class TabletDashboardZones(
    val sideBySide: Boolean,
    val board: Float,
    val map: Float,
    val side: Float
)
