/*
 * Three display labels for the heart-rate source, device and status.
 */
package com.valmevia.bravifen.ui

data class HeartRateDeviceSummary(
    val sourceLabel: String,
    val deviceLabel: String,
    val statusLabel: String
)
