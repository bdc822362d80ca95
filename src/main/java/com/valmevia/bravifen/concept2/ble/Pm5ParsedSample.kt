/*
 * Pairs a parsed workout sample with the machine type it belongs to.
 */
package com.valmevia.bravifen.concept2.ble

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample

data class Pm5ParsedSample(
    val sample: WorkoutSample,
    val machineType: ErgMachineType,
)
