/*
 * Carries the automatic and manual lap sets shown during live recording.
 */
package com.valmevia.bravifen.recording

import com.bravifen.core.model.ActivityLapSet

data class RecordingLapDisplaySnapshot(
    val automatic: List<ActivityLapSet>,
    val manual: List<ActivityLapSet>,
)
