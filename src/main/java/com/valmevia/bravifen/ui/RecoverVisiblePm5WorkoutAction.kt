/*
 * Wraps a call to recoverVisiblePm5Workout in an object that implements the no-argument function
 * type, so UI code that expects a plain () -> Unit callback can take it. The constructor captures
 * the state holders, the save callback, the machine type and the recovery log once, and each
 * invoke passes them on unchanged.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.valmevia.bravifen.concept2.ble.Pm5ConnectionState
import com.valmevia.bravifen.concept2.data.ErgRecoveryLog
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample

internal class RecoverVisiblePm5WorkoutAction(
    private val workoutSetup: Concept2WorkoutSetup,
    private val workoutSamples: MutableState<List<WorkoutSample>>,
    private val connectionState: State<Pm5ConnectionState>,
    private val pm5RecoveryMessage: MutableState<String?>,
    private val savedWorkoutId: MutableState<String?>,
    private val activeExecutionId: MutableState<String>,
    private val activeWorkoutId: MutableState<String>,
    private val samples: MutableState<List<WorkoutSample>>,
    private val onSaveWorkout: (ErgMachineType, List<WorkoutSample>) -> Unit,
    private val machineType: ErgMachineType,
    private val ergRecoveryLog: ErgRecoveryLog,
) : () -> Unit {
    /**
     * The state holders are passed as objects rather than as their current values. The called
     * function therefore reads and writes whatever they hold at the moment of the call, not at
     * construction.
     */
    override fun invoke() = recoverVisiblePm5Workout(
        workoutSetup = workoutSetup,
        workoutSamples = workoutSamples,
        connectionState = connectionState,
        pm5RecoveryMessage = pm5RecoveryMessage,
        savedWorkoutId = savedWorkoutId,
        activeExecutionId = activeExecutionId,
        activeWorkoutId = activeWorkoutId,
        samples = samples,
        onSaveWorkout = onSaveWorkout,
        machineType = machineType,
        ergRecoveryLog = ergRecoveryLog,
    )
}
