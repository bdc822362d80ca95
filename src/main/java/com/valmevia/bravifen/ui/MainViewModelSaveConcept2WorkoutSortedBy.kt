package com.valmevia.bravifen.ui

import com.bravifen.core.model.WorkoutSample

// Orders Concept2 workout samples chronologically before they are saved.
private fun List<WorkoutSample>.sortedByTimestamp(): List<WorkoutSample> = sortedBy { it.timestamp }
