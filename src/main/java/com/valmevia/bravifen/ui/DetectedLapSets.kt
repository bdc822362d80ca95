/*
 * Runs recent lap detection over the track points and returns only the lap sets with at least two
 * laps.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.ActivityLapDetector
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.TrackPoint

internal fun detectedLapSets(points: List<TrackPoint>, toleranceMeters: Int): List<ActivityLapSet> {
    // A set with zero or one lap is dropped, so an empty result is possible.
    return ActivityLapDetector.detectRecent(points, toleranceMeters).filter { it.laps.size >= 2 }
}
