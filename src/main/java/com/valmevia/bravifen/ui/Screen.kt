/*
 * Lists the nine screen identifiers, from Start through Export, as enum constants.
 */
package com.valmevia.bravifen.ui

internal enum class Screen {
    Start,
    Settings,
    Help,
    About,
    Recording,
    History,
    Routes,
    Detail,
    Export
}
