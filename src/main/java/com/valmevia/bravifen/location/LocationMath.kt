/*
 * Computes the great-circle distance in meters between two latitude/longitude points with the
 * haversine formula on a sphere of radius 6,371 km.
 */
package com.valmevia.bravifen.location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object LocationMath {
    fun haversineMeters(
        startLat: Double,
        startLon: Double,
        endLat: Double,
        endLon: Double,
    ): Double {
        val earthRadiusMeters = 6_371_000.0
        val latRad = Math.toRadians(endLat - startLat)
        val lonRad = Math.toRadians(endLon - startLon)
        val a =
            sin(latRad / 2) * sin(latRad / 2) +
                cos(Math.toRadians(startLat)) *
                cos(Math.toRadians(endLat)) *
                sin(lonRad / 2) *
                sin(lonRad / 2)
        // c is the central angle in radians, so multiplying it by the radius gives the arc length.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadiusMeters * c
    }
}
