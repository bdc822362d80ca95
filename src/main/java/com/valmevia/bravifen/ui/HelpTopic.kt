/*
 * Holds one help topic's identifier, title, summary and ordered sections.
 */
package com.valmevia.bravifen.ui

data class HelpTopic(
    val id: String,
    val title: String,
    val summary: String,
    val sections: List<HelpSection>,
)
