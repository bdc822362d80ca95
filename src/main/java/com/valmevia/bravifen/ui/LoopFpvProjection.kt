/*
 * Holds projection parameters: a screen-space center Offset, a scale, a road half-width and a
 * heading in degrees.
 */
package com.valmevia.bravifen.ui

import androidx.compose.ui.geometry.Offset

internal data class LoopFpvProjection(
    val center: Offset,
    val scale: Float,
    val roadHalfWidth: Float,
    val headingDegrees: Float
)
