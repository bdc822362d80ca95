/*
 * Orders track points by ascending timestamp. Being private, it can be used only within this file.
 */
package com.valmevia.bravifen.recording

import com.bravifen.core.model.TrackPoint

private class TrackPointTimestampComparator : Comparator<TrackPoint> {
    override fun compare(left: TrackPoint, right: TrackPoint): Int {
        return compareValues(left.timestampEpochMs, right.timestampEpochMs)
    }
}
