/*
 * Carries display data for one dashboard strip metric, with optional trend values and colored
 * segments.
 */
package com.valmevia.bravifen.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Only title and value must be given; every other field defaults to empty or null.
 */
data class DashboardStripMetric(
    val title: String,
    val value: String,
    val unit: String = "",
    val detail: String = "",
    val icon: ImageVector? = null,
    val chips: List<String> = emptyList(),
    val valueColor: Color? = null,
    val trend: List<Double> = emptyList(),
    val segments: List<Pair<Float, Color>> = emptyList(),
)
