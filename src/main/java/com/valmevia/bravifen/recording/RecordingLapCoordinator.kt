package com.valmevia.bravifen.recording

import com.bravifen.core.model.ActivityLapSet

/**
 * An anchor counts as resolved when a detected set's first lap starts at that point index.
 * Duplicate anchors are kept.
 */
internal fun unresolvedManualLapAnchors(
    anchors: List<Int>,
    detectedManual: List<ActivityLapSet>,
): List<Int> {
    val resolvedAnchors = detectedManual.mapNotNull { it.laps.firstOrNull()?.startPointIndex }.toSet()
    return anchors.filterNot { anchor -> anchor in resolvedAnchors }
}
