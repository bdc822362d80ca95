/*
 * Ends the current piece and programs a new one by handing the caller's Compose state holders to
 * two helpers in turn: finishCurrentPieceOnApp resets the app-side piece state, then
 * startConcept2Workout programs the PM5 and fills in the new piece's state. The caller owns every
 * holder and this function only forwards them, so the same objects (samples, workoutComplete, the
 * baselines, the active ids and the timestamps) are written first by the finish step and then by
 * the start step. The order is fixed: finish on the PM5, finish in the app, a set pause, then
 * start.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valmevia.bravifen.concept2.ble.Pm5ConnectionManager
import com.valmevia.bravifen.concept2.ble.Pm5ConnectionState
import com.valmevia.bravifen.concept2.data.ErgRecoveryLog
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * Ends whatever piece is running, on the PM5 and in the app, then programs the next one from
 * workoutSetup under workoutId. Each step is awaited in order, so the new piece never starts while
 * the old one is still open.
 */
internal suspend fun startConcept2SportWorkout(
    workoutSetup: Concept2WorkoutSetup,
    pm5Connection: Pm5ConnectionManager,
    samples: MutableState<List<WorkoutSample>>,
    workoutSamples: MutableState<List<WorkoutSample>>,
    workoutComplete: MutableState<Boolean>,
    workoutCompletedAtMs: MutableLongState,
    waitingForPm5WorkoutStart: MutableState<Boolean>,
    workoutArmedAtMs: MutableLongState,
    workoutStartedAtMs: MutableLongState,
    localElapsedSec: MutableIntState,
    baselineElapsedSec: MutableIntState,
    baselineDistanceMeters: MutableState<Double>,
    baselineCalories: MutableIntState,
    activeWorkoutId: MutableState<String>,
    activeEffortId: MutableState<String>,
    activeStepId: MutableState<String>,
    connectionState: State<Pm5ConnectionState>,
    targetDistanceText: MutableState<String>,
    targetPaceText: MutableState<String>,
    targetTimeText: MutableState<String>,
    intervalRestUnit: MutableState<String>,
    intervalWorkUnit: MutableState<String>,
    intervalWorkText: MutableState<String>,
    intervalRestText: MutableState<String>,
    pm5RecoveryMessage: MutableState<String>,
    selectedWorkoutMode: MutableState<String>,
    finalPm5AveragePace: MutableState<Double?>,
    savedWorkoutId: MutableState<String?>,
    activeExecutionId: MutableState<String>,
    ergRecoveryLog: ErgRecoveryLog,
    machineType: ErgMachineType,
    intervalPiece: MutableIntState,
    intervalPhase: MutableState<String>,
    intervalAnchorDistance: MutableState<Double>,
    intervalAnchorElapsed: MutableIntState,
    intervalArmedBaselineDistance: MutableState<Double?>,
    intervalRestStartedAtMs: MutableState<Long?>,
    intervalWorkStartedAtMs: MutableState<Long?>,
    intervalWorkTotalAtRest: MutableState<Double>,
    intervalWorkElapsedAtRest: MutableIntState,
    recording: MutableState<Boolean>,
    workoutId: String = UUID.randomUUID().toString(),
) {
    // setup is the same object as workoutSetup, and it is what startConcept2Workout receives as
    // its workoutSetup.
    val setup = workoutSetup
            // The mode is read from the setup here and passed to startConcept2Workout on its own
            // as mode, next to the full setup.
            val profile = setup.mode
            // The machine is told to finish before any app state is touched, so the app-side reset
            // below runs only once this call has returned.
            pm5Connection.finishCurrentWorkoutOnPm5()
            // Only the piece-tracking subset of state is reset here; the target and interval text,
            // the interval counters, the recording flag and the recovery fields are not passed in
            // and go only to startConcept2Workout below.
            finishCurrentPieceOnApp(
                samples = samples,
                workoutSamples = workoutSamples,
                workoutComplete = workoutComplete,
                workoutCompletedAtMs = workoutCompletedAtMs,
                waitingForPm5WorkoutStart = waitingForPm5WorkoutStart,
                workoutArmedAtMs = workoutArmedAtMs,
                workoutStartedAtMs = workoutStartedAtMs,
                localElapsedSec = localElapsedSec,
                baselineElapsedSec = baselineElapsedSec,
                baselineDistanceMeters = baselineDistanceMeters,
                baselineCalories = baselineCalories,
                activeWorkoutId = activeWorkoutId,
                activeEffortId = activeEffortId,
                activeStepId = activeStepId,
            )
            // Give the PM5 time to end the current piece before programming the next one
            delay(1300)
            // Receives every holder, including the ones just reset, plus workoutId. workoutId
            // defaults to UUID.randomUUID(), which is evaluated on each call, so two calls that
            // leave it out start their pieces under two different ids, while a caller that passes
            // its own id chooses which id the new piece uses.
            startConcept2Workout(
                pm5Connection = pm5Connection,
                samples = samples,
                workoutSetup = setup,
                connectionState = connectionState,
                activeWorkoutId = activeWorkoutId,
                targetDistanceText = targetDistanceText,
                targetPaceText = targetPaceText,
                targetTimeText = targetTimeText,
                intervalRestUnit = intervalRestUnit,
                intervalWorkUnit = intervalWorkUnit,
                intervalWorkText = intervalWorkText,
                intervalRestText = intervalRestText,
                pm5RecoveryMessage = pm5RecoveryMessage,
                selectedWorkoutMode = selectedWorkoutMode,
                workoutComplete = workoutComplete,
                baselineElapsedSec = baselineElapsedSec,
                baselineDistanceMeters = baselineDistanceMeters,
                baselineCalories = baselineCalories,
                waitingForPm5WorkoutStart = waitingForPm5WorkoutStart,
                workoutArmedAtMs = workoutArmedAtMs,
                workoutStartedAtMs = workoutStartedAtMs,
                workoutCompletedAtMs = workoutCompletedAtMs,
                finalPm5AveragePace = finalPm5AveragePace,
                localElapsedSec = localElapsedSec,
                savedWorkoutId = savedWorkoutId,
                activeExecutionId = activeExecutionId,
                ergRecoveryLog = ergRecoveryLog,
                machineType = machineType,
                activeEffortId = activeEffortId,
                activeStepId = activeStepId,
                intervalPiece = intervalPiece,
                intervalPhase = intervalPhase,
                intervalAnchorDistance = intervalAnchorDistance,
                intervalAnchorElapsed = intervalAnchorElapsed,
                intervalArmedBaselineDistance = intervalArmedBaselineDistance,
                intervalRestStartedAtMs = intervalRestStartedAtMs,
                intervalWorkStartedAtMs = intervalWorkStartedAtMs,
                intervalWorkTotalAtRest = intervalWorkTotalAtRest,
                intervalWorkElapsedAtRest = intervalWorkElapsedAtRest,
                recording = recording,
                workoutId = workoutId,
                mode = profile,
            )
}
