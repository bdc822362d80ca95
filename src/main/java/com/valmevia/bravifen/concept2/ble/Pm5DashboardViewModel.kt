/*
 * Drives the PM5 dashboard from a simulated workout stream and publishes each change as a new
 * Pm5DashboardState through a read-only StateFlow. streamJob holds the one stream collector.
 * Connecting, starting, finishing and disconnecting each cancel it first. Starting a workout
 * clears earlier samples, then appends every streamed sample until finish or disconnect.
 */
package com.valmevia.bravifen.concept2.ble

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravifen.core.model.ErgMachineType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class Pm5DashboardViewModel(
    private val recorder: Pm5WorkoutRecorder = Pm5WorkoutRecorder(),
) : ViewModel() {
    private val _state = MutableStateFlow(Pm5DashboardState())
    val state: StateFlow<Pm5DashboardState> = _state.asStateFlow()

    /**
     * Collector launched by startWorkout and cancelled by every other action that changes
     * connection or recording.
     */
    private var streamJob: Job? = null

    fun selectMachine(machineType: ErgMachineType) {
        _state.value = _state.value.copy(machineType = machineType)
    }

    fun connectSimulated(machineType: ErgMachineType) {
        streamJob?.cancel()
        streamJob = null
        _state.value =
            Pm5DashboardState(
                machineType = machineType,
                connected = true,
                message = "Simulated PM5 connected",
            )
    }

    fun startWorkout() {
        // A second start while already recording is ignored, so the samples of the running workout
        // are not wiped.
        if (_state.value.recording) return
        streamJob?.cancel()
        _state.value =
            _state.value.copy(
                recording = true,
                latestSample = null,
                samples = emptyList(),
                message = "Recording PM5 workout",
            )
        streamJob =
            viewModelScope.launch {
                recorder.simulatedStream(_state.value.machineType).collect { sample ->
                    _state.value =
                        _state.value.copy(
                            latestSample = sample,
                            samples = _state.value.samples + sample,
                        )
                }
            }
    }

    fun finishWorkout() {
        streamJob?.cancel()
        streamJob = null
        _state.value =
            _state.value.copy(
                recording = false,
                message = "Workout saved locally when persistence is enabled",
            )
    }

    fun disconnect() {
        streamJob?.cancel()
        streamJob = null
        // Resets every field to its default except the selected machine type.
        _state.value =
            Pm5DashboardState(machineType = _state.value.machineType)
    }
}
