/*
 * Forwards each cycling crank motion estimate to the recording manager as IMU cadence, together
 * with its confidence.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.integrations.CyclingCrankMotionState

internal class CyclingCrankMotionUpdater(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(state: CyclingCrankMotionState) {
        viewModel.recordingManager.updateCyclingImuCadence(
            state.cadenceRpm,
            state.confidence
        )
    }
}
