/*
 * Holds a labelled segment between two point indexes and its distance in meters.
 */
package com.valmevia.bravifen.ui

data class ManualSegmentDefinition(
    val label: String,
    val startPointIndex: Int,
    val endPointIndex: Int,
    val distanceMeters: Double,
)
