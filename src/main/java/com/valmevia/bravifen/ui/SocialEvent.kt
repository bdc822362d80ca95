/*
 * Holds the four display strings that describe one social event entry.
 */
package com.valmevia.bravifen.ui

internal data class SocialEvent(
    val title: String,
    val sport: String,
    val whenLabel: String,
    val detail: String,
)
