/*
 * Groups one detection pass's confirmed, provisional and manual lap sets. detect leaves
 * provisional empty.
 */
package com.valmevia.bravifen.recording

import com.bravifen.core.model.ActivityLapSet

data class RecordingLapDetectionSnapshot(
    val confirmedAutomatic: List<ActivityLapSet>,
    val provisionalAutomatic: List<ActivityLapSet>,
    val manual: List<ActivityLapSet>,
)
