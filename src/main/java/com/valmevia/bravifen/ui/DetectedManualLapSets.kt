/*
 * Passes the points, tolerance and anchor indices to manual lap detection and returns its lap sets
 * as they are.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.ActivityLapDetector
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.TrackPoint

private fun detectedManualLapSets(
    points: List<TrackPoint>,
    toleranceMeters: Int,
    anchorIndices: List<Int>,
): List<ActivityLapSet> {
    // Unlike detectedLapSets, this path applies no minimum lap count.
    return ActivityLapDetector.detectManual(points, toleranceMeters, anchorIndices)
}
