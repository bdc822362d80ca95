/*
 * Immutable snapshot of the PM5 dashboard screen; its defaults describe a disconnected, idle
 * rowing erg with no samples recorded.
 */
package com.valmevia.bravifen.concept2.ble

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample

data class Pm5DashboardState(
    val machineType: ErgMachineType = ErgMachineType.ROW_ERG,
    val connected: Boolean = false,
    val recording: Boolean = false,
    val latestSample: WorkoutSample? = null,
    val samples: List<WorkoutSample> = emptyList(),
    val message: String = "Connect PM5",
)
