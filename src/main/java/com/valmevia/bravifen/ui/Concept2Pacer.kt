/*
 * Pairs a pacer label with its pace in seconds per 500 meters.
 */
package com.valmevia.bravifen.ui

data class Concept2Pacer(
    val label: String,
    val paceSecPer500m: Double,
)
