/*
 * Reports the SecurityException to the recording manager, then stops the service for this startId.
 */
package unnamed

import com.valmevia.bravifen.recording.RecordingService

suspend fun stopRecordingTask(
    service: RecordingService,
    error: SecurityException,
    startId: Int,
) {
    service.recordingManager.onRecordingError(error, stoppedWorkout = false)
    service.stopSelfResult(startId)
}
