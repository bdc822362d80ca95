/*
 * Pushes the user's profile settings into the recording manager's cycling physics and lap
 * tolerance, and sets the radar alert volume.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.UserProfileSettings

internal class UserSettingsUpdater(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(settings: UserProfileSettings) {
        viewModel.recordingManager.updateCyclingPhysicsProfile(settings.toCyclingPhysicsProfile())
        viewModel.recordingManager.updateLapDetectionTolerance(settings.lapDetectionToleranceMeters)
        viewModel.variaRadarMonitor.setAlertVolumePercent(settings.variaRadarAlertVolumePercent)
    }
}
