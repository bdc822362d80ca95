package com.valmevia.bravifen.integrations

import android.content.Context
import android.content.Intent
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SyncState
import com.valmevia.bravifen.data.StepRepository
import com.valmevia.bravifen.recording.RecordingManager

/**
 * Runs BackgroundWalkingService while both walking options are on and location is allowed, and
 * stores the walking segments the service measures. The service reads today's steps from the
 * phone step sensor and pauses itself while a recording is active.
 *
 * shouldSubmitSteps tells whether step days go to the portal (the same rule the step sync uses);
 * queueDayForUpload then queues the changed day for upload.
 */
class BackgroundWalkingController(
    context: Context,
    private val stepRepository: StepRepository,
    private val stepSensor: RunningStepSensor,
    private val recordingManager: RecordingManager,
    private val shouldSubmitSteps: suspend () -> Boolean = { false },
    private val queueDayForUpload: suspend (epochDay: Long) -> Unit = {},
) {
    private val appContext = context.applicationContext
    private var serviceRunning = false

    /**
     * Starts or stops the service for the current settings; calling it again with the same
     * settings changes nothing.
     */
    fun update(stepTrackingEnabled: Boolean, gpsTrackingEnabled: Boolean) {
        val shouldRun = shouldRunBackgroundWalkingService(stepTrackingEnabled, gpsTrackingEnabled) &&
            appContext.hasLocationPermission()
        val intent = Intent(appContext, BackgroundWalkingService::class.java)
        if (shouldRun && !serviceRunning) {
            appContext.startForegroundService(intent)
            serviceRunning = true
        } else if (!shouldRun && serviceRunning) {
            appContext.stopService(intent)
            serviceRunning = false
        }
    }

    internal fun todaySteps(): Long? = stepSensor.state.value.todaySteps

    internal fun recordingState(): RecordingState = recordingManager.activeRecording.value.state

    /**
     * A stored segment of a day that goes to the portal marks that day for upload.
     */
    internal suspend fun record(segment: BackgroundWalkingSegment) {
        val submit = shouldSubmitSteps()
        val stored = stepRepository.recordGpsWalkingSample(
            epochDay = segment.epochDay,
            distanceMeters = segment.distanceMeters,
            corroboratingSteps = segment.corroboratingSteps,
            syncState = if (submit) SyncState.PENDING_UPLOAD else SyncState.LOCAL_ONLY,
        )
        if (stored && submit) queueDayForUpload(segment.epochDay)
    }
}
