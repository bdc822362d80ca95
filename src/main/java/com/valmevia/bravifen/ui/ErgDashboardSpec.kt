/*
 * Holds display-ready strings for one Erg dashboard page, two ErgMetricSpec columns and pageIndex;
 * every value is already formatted text, not a number.
 */
package com.valmevia.bravifen.ui

internal data class ErgDashboardSpec(
    val primaryLabel: String,
    val primaryValue: String,
    val primaryUnit: String,
    val elapsed: String,
    val distance: String,
    val distanceLabel: String,
    val bottomLeftLabel: String,
    val bottomLeftValue: String,
    val leftMetrics: List<ErgMetricSpec>,
    val rightMetrics: List<ErgMetricSpec>,
    val pageIndex: Int
)
