package com.valmevia.bravifen.ui

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Samples stay paired with their machine type under one key while pending.
 */
internal data class PendingConcept2Workout(
    val key: String,
    val machineType: ErgMachineType,
    val samples: List<WorkoutSample>,
) {
    /** The samples with their machine type in rawJson, where the save reads it back per piece. */
    fun samplesWithMachineType(): List<WorkoutSample> = samples.map { sample ->
        val raw = runCatching { JSONObject(sample.rawJson?.takeIf { it.isNotBlank() } ?: "{}") }.getOrDefault(JSONObject())
        sample.copy(rawJson = raw.put("erg_machine_type", machineType.name).toString())
    }
}

/** "RowErg 500 m", or "RowErg + SkiErg 900 m" for pieces of two machines. */
internal fun List<PendingConcept2Workout>.concept2Label(): String =
    map { concept2MachineLabel(it.machineType) }.distinct().joinToString(" + ") + " " +
        sumOf { pending -> pending.samples.maxOfOrNull { it.distanceMeters ?: 0.0 } ?: 0.0 }.roundToInt() + " m"
