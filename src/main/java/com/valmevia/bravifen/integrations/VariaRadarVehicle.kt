/*
 * One parsed radar target: distance, relative speed, threat, optional lane hint.
 */
package com.valmevia.bravifen.integrations

data class VariaRadarVehicle(
    val distanceMeters: Int,
    val relativeSpeedKmh: Int,
    val threatLevel: VariaThreatLevel,
    val lane: String? = null,
)
