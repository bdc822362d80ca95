/*
 * One labelled, coloured series of values for a challenge trend chart.
 */
package com.valmevia.bravifen.ui

import androidx.compose.ui.graphics.Color

internal data class ChallengeTrendLine(
    val label: String,
    val values: List<Double>,
    val color: Color
)
