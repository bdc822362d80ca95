/*
 * Threat levels in rising order; code ranks them by ordinal.
 */
package com.valmevia.bravifen.integrations

enum class VariaThreatLevel {
    CLEAR,
    APPROACHING,
    FAST_APPROACHING,
}
