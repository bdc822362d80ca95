/*
 * Holds three preformatted lap strings, with dash placeholders as defaults.
 */
package com.valmevia.bravifen.wear

data class WearLapDisplay(
    val value: String = "--",
    val progress: String = "--%",
    val distance: String = "-- m"
)
