package com.valmevia.bravifen.ui

import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.integrations.RunningStepSensor
import com.valmevia.bravifen.recording.RecordingManager
import com.valmevia.bravifen.scoring.calculateLiveProjectedScore
import com.valmevia.bravifen.scoring.calculateWalkingActivityProjectedScore
import com.valmevia.bravifen.settings.UserSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Keeps the projected score of the running recording up to date. A walk scores the steps its
 * moving time and the step sensor's cadence give (the distance when there is no cadence); every
 * other sport scores its track with the heart-rate samples stored for the session, the samples the
 * saved session is scored with at Stop.
 */
internal class LiveProjectedScoreCollector(
    private val repository: SessionRepository,
    private val recordingManager: RecordingManager,
    private val stepSensor: RunningStepSensor,
    private val userSettingsStore: UserSettingsStore,
) {
    // Off the main thread: each update waits for the recording's lock, and a lock handed to a
    // main-thread waiter would wait for the main thread itself.
    suspend operator fun invoke() = withContext(Dispatchers.Default) {
        combine(
            // The timer's ticks change neither the track nor the moving time, so they score nothing.
            recordingManager.activeRecording.distinctUntilChanged { old, new ->
                old.sessionId == new.sessionId && old.state == new.state &&
                    old.distanceMeters == new.distanceMeters && old.movingDurationMillis == new.movingDurationMillis
            },
            recordingManager.routePoints,
            stepSensor.state.map { it.cadenceSpm }.distinctUntilChanged(),
            userSettingsStore.settings,
        ) { recording, points, cadenceSpm, settings ->
            val sessionId = recording.sessionId
            val sport = recording.sportType
            if (recording.state != RecordingState.Recording || sessionId == null || sport == null) return@combine null
            sessionId to if (sport == SportType.WALKING) {
                calculateWalkingActivityProjectedScore(
                    stepCount = estimateWalkingStepsForLiveScore(
                        distanceMeters = recording.distanceMeters,
                        heightCm = settings.heightCm,
                        movingDurationMillis = recording.movingDurationMillis,
                        cadenceSpm = cadenceSpm,
                    ),
                    distanceMeters = recording.distanceMeters,
                    movingDurationMillis = recording.movingDurationMillis,
                )
            } else {
                calculateLiveProjectedScore(
                    sportType = sport,
                    routePoints = points,
                    heartRateSamples = repository.sessionDetail(sessionId)?.heartRateSamples.orEmpty(),
                    userSettings = settings,
                    fallbackDistanceMeters = recording.distanceMeters,
                    fallbackMovingDurationMillis = recording.movingDurationMillis,
                )
            }
        }.filterNotNull()
            .collect { (sessionId, score) -> recordingManager.updateProjectedScore(sessionId, score) }
    }
}
