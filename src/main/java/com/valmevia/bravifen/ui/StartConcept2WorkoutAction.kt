/*
 * Packs the PM5 connection manager, the workout setup, the recovery log, the machine type and many
 * Compose state holders into a single (String) -> Unit. The screen can then start a Concept2
 * workout by passing only a workout id. Target and interval settings arrive as text and unit
 * states, while baselines, timestamps, interval anchors, ids and the recording flag are handed
 * over as mutable holders. Any value startConcept2Workout writes to them is therefore visible to
 * the rest of the screen. Construction fixes which holders are used, and the workoutId argument is
 * the only value chosen per call.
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

/**
 * The forty constructor parameters use several holder shapes. MutableIntState holds the
 * whole-number counters, such as elapsed seconds, calories and the interval piece.
 * MutableLongState holds the millisecond timestamps, and plain MutableState wraps text, doubles
 * and flags. The nullable holders, such as finalPm5AveragePace, intervalArmedBaselineDistance and
 * intervalRestStartedAtMs, can carry null as well as a number. connectionState is the only
 * read-only State here, so this action cannot change the connection state through it.
 */
internal class StartConcept2WorkoutAction(
    private val pm5Connection: Pm5ConnectionManager,
    private val samples: MutableState<List<WorkoutSample>>,
    private val workoutSetup: Concept2WorkoutSetup,
    private val connectionState: State<Pm5ConnectionState>,
    private val activeWorkoutId: MutableState<String>,
    private val targetDistanceText: MutableState<String>,
    private val targetPaceText: MutableState<String>,
    private val targetTimeText: MutableState<String>,
    private val intervalRestUnit: MutableState<String>,
    private val intervalWorkUnit: MutableState<String>,
    private val intervalWorkText: MutableState<String>,
    private val intervalRestText: MutableState<String>,
    private val pm5RecoveryMessage: MutableState<String>,
    private val selectedWorkoutMode: MutableState<String>,
    private val workoutComplete: MutableState<Boolean>,
    private val baselineElapsedSec: MutableIntState,
    private val baselineDistanceMeters: MutableState<Double>,
    private val baselineCalories: MutableIntState,
    private val waitingForPm5WorkoutStart: MutableState<Boolean>,
    private val workoutArmedAtMs: MutableLongState,
    private val workoutStartedAtMs: MutableLongState,
    private val workoutCompletedAtMs: MutableLongState,
    private val finalPm5AveragePace: MutableState<Double?>,
    private val localElapsedSec: MutableIntState,
    private val savedWorkoutId: MutableState<String?>,
    private val activeExecutionId: MutableState<String>,
    private val ergRecoveryLog: ErgRecoveryLog,
    private val machineType: ErgMachineType,
    private val activeEffortId: MutableState<String>,
    private val activeStepId: MutableState<String>,
    private val intervalPiece: MutableIntState,
    private val intervalPhase: MutableState<String>,
    private val intervalAnchorDistance: MutableState<Double>,
    private val intervalAnchorElapsed: MutableIntState,
    private val intervalArmedBaselineDistance: MutableState<Double?>,
    private val intervalRestStartedAtMs: MutableState<Long?>,
    private val intervalWorkStartedAtMs: MutableState<Long?>,
    private val intervalWorkTotalAtRest: MutableState<Double>,
    private val intervalWorkElapsedAtRest: MutableIntState,
    private val recording: MutableState<Boolean>,
) : (String) -> Unit {
    // Every field is passed under its own parameter name, with workoutId added last. Reordering
    // the function's parameters would not break this call, but renaming any of them would. The
    // same holders are reused on every invocation, so starting a second workout passes the same
    // objects the first one used.
    override fun invoke(workoutId: String) = startConcept2Workout(
        pm5Connection = pm5Connection,
        samples = samples,
        workoutSetup = workoutSetup,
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
    )
}
