/*
 * One titled value; unit and valueColor stay null when omitted.
 */
package com.valmevia.bravifen.ui

import androidx.compose.ui.graphics.Color

internal data class ErgMetricSpec(
    val title: String,
    val value: String,
    val unit: String? = null,
    val valueColor: Color? = null
)
