/*
 * Keeps view model state in step with each recording update. While an activity is in progress, the
 * selected sport follows the recording. On Recording, the code may reconnect the radar and posts
 * an active portal status. On Saved, it switches to History, stores the projected score, queues
 * missing portal activities and posts an inactive status. Sensor sync runs last, on every update.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.integrations.VariaRadarState
import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SportType
import com.bravifen.core.model.isActivityInProgress

internal class RecordingStateHandler(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(recording: ActiveRecording) {
        // A null sportType leaves the user's current selection unchanged.
        if (recording.state.isActivityInProgress()) {
            recording.sportType?.let { viewModel.selectedSport.value = it }
        }
        if (recording.state == RecordingState.Recording) {
            // Falls back to the selected sport, which the step above may just have set.
            val sportType = recording.sportType ?: viewModel.selectedSport.value
            if (sportType == SportType.CYCLING && viewModel.userSettingsStore.settings.value.variaRadarEnabled) {
                val radarState: VariaRadarState = viewModel.variaRadarMonitor.state.value
                // Reconnects only when the radar is idle, so an attempt already under way is not
                // restarted.
                if (!radarState.isConnected && !radarState.isConnecting) {
                    viewModel.variaRadarMonitor.reconnectPreferred()
                }
            }
            recording.sessionId?.let { sessionId ->
                viewModel.postPortalActivityStatusIfAllowed(
                    sessionId,
                    sportType,
                    true
                )
            }
        }
        if (recording.state == RecordingState.Saved) {
            viewModel.currentScreen.value = Screen.History
            recording.sessionId?.let { sessionId ->
                viewModel.persistProjectedScoreForSession(sessionId)
                val queued = viewModel.enqueueMissingPortalActivitiesIfNeeded()
                if (queued > 0) {
                    viewModel.syncCoordinator.requestBackgroundSync()
                }
                val sportType = recording.sportType ?: viewModel.selectedSport.value
                viewModel.postPortalActivityStatusIfAllowed(
                    sessionId,
                    sportType,
                    false
                )
            }
        }
        // These calls run for every state, so each sensor sync sees the sport and screen just
        // applied.
        viewModel.syncRunningStepSensor()
        viewModel.syncCyclingCrankMotionSensor()
        viewModel.syncRowingStrokeSensor()
    }
}
