/*
 * A help heading and its lines, which keep the order given.
 */
package com.valmevia.bravifen.ui

data class HelpSection(
    val heading: String,
    val lines: List<String>
)
