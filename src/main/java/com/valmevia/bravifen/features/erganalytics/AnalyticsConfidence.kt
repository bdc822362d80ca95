/*
 * Declares four confidence levels, ordered from HIGH down to UNAVAILABLE.
 */
package com.valmevia.bravifen.features.erganalytics

enum class AnalyticsConfidence {
    HIGH,
    MEDIUM,
    LOW,
    UNAVAILABLE
}
