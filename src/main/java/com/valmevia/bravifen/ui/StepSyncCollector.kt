/*
 * Reconciles running step readings into the step repository one day at a time, and queues changed
 * days for upload when the portal is active. Each emission maps epoch days to non-negative counts
 * and merges in today's live count. It then skips days with zero steps, and days whose count
 * matches the caller-owned lastPersistedStepsByDay cache, which persists across emissions. Uploads
 * are queued only in immersive mode, with a connected portal and all-day step tracking on. One
 * background sync is requested per emission that queued anything.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.integrations.RunningStepState
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.SyncState
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class StepSyncCollector(
    private val viewModel: MainViewModel,
    private val lastPersistedStepsByDay: MutableMap<Long, Int>,
) : FlowCollector<RunningStepState> {
    override suspend fun emit(value: RunningStepState) {
        val stepsByDay = value.dailyHistory
            .associate { day -> LocalDate.parse(day.dateIso).toEpochDay() to day.stepCount.toInt().coerceAtLeast(0) }
            .toMutableMap()
        value.todaySteps?.let { todaySteps ->
            val todayEpochDay = LocalDate.now().toEpochDay()
            val clampedTodaySteps = todaySteps.toInt().coerceAtLeast(0)
            // Today keeps the larger of its history entry and the live count, e.g. 4200 and 4350
            // give 4350.
            stepsByDay[todayEpochDay] = maxOf(stepsByDay[todayEpochDay] ?: 0, clampedTodaySteps)
        }
        val preferences = viewModel.appPreferencesStore.preferences.first()
        val shouldSubmitSteps = preferences.appMode == AppMode.IMMERSIVE &&
            preferences.portalConnection.isConnected &&
            viewModel.userSettingsStore.settings.value.walkingAllDayStepTracking
        var changedQueue = false
        stepsByDay.filterValues { it > 0 }.forEach { (epochDay, steps) ->
            // Skip days whose step count was already persisted unchanged.
            if (lastPersistedStepsByDay[epochDay] == steps) return@forEach
            val stateChanged = viewModel.stepRepository.reconcileSensorStepsForDay(
                epochDay,
                steps,
                if (shouldSubmitSteps) SyncState.PENDING_UPLOAD else SyncState.LOCAL_ONLY,
            )
            if (stateChanged && shouldSubmitSteps) {
                viewModel.syncQueueRepository.enqueue(PendingSyncEntityType.DAILY_STEP_SUMMARY, epochDay)
                changedQueue = true
            }
            // This is recorded even when nothing was queued, so an unchanged count is skipped on
            // the next emission.
            lastPersistedStepsByDay[epochDay] = steps
        }
        if (changedQueue) viewModel.syncCoordinator.requestBackgroundSync()
    }
}
