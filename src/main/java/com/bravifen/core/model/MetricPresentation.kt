/*
 * Holds a primary and a secondary metric as value and label strings.
 */
package com.bravifen.core.model

data class MetricPresentation(
    val primaryValue: String,
    val primaryLabel: String,
    val secondaryValue: String,
    val secondaryLabel: String,
)
