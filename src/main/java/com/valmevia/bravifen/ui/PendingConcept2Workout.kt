package com.valmevia.bravifen.ui

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample

/**
 * Samples stay paired with their machine type under one key while pending.
 */
private data class PendingConcept2Workout(
    val key: String,
    val machineType: ErgMachineType,
    val samples: List<WorkoutSample>,
)
