/*
 * Label of a manual segment in progress and its start point index.
 */
package com.valmevia.bravifen.ui

data class ActiveManualSegmentUi(
    val label: String,
    val startPointIndex: Int
)
