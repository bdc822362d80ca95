/*
 * A three-way choice of unit mode for the loop, with no extra data on any entry.
 */
package com.valmevia.bravifen.ui

enum class Concept2LoopUnitMode {
    DEFAULT,
    DISTANCE,
    SPEED,
}
