/*
 * String tags telling whether a saved segment came from a lap or a segment.
 */
package com.valmevia.bravifen.settings

object SavedSegmentSource {
    const val LAP = "lap"
    const val SEGMENT = "segment"
}
