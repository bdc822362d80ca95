/*
 * Asks the recorder to resend a saved activity with timestamped watch heart rate. It polls by
 * republishing for a fixed time, then reloads the activity and reports how many heart-rate samples
 * were gained.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun RecordingViewModel.requestHeartRate(timestamp: Long) {
    val snapshot = repository.fetchSnapshot(timestamp)
    if (snapshot == null) {
        debugLog.value = "Activity is no longer available."
        return
    }
    val progress = snapshot.summary
    // Baseline for the recovery count.
    val beforeHrCount = snapshot.heartRateSamples.size
    recorder.requestActivitySync(timestamp, true)
    recorder.publishActivity(progress.activityType, null, progress.startedAt, false, false, timestamp, progress.sampleCount, true, true)
    debugLog.value = "Requesting saved helper activity and timestamped watch HR\u2026"
    // 15 rounds of 2,000 ms give about 30 seconds of republishing.
    repeat(15) {
        delay(2_000L)
        recorder.publishActivity(snapshot.summary.activityType, null, snapshot.summary.startedAt, false, false, timestamp, snapshot.summary.sampleCount)
    }
    liveActivityFlow.value = repository.fetchSnapshot(timestamp)?.enrichActivitySamples()
    val afterHrCount = liveActivityFlow.value?.heartRateSamples?.size ?: beforeHrCount
    // For example, 12 samples before and 20 after give 8; a failed reload falls back to the
    // baseline and gives 0.
    val recovered = (afterHrCount - beforeHrCount).coerceAtLeast(0)
    debugLog.value = if (recovered > 0) "Recovered $recovered timestamped watch HR samples and merged them into this activity." else "No new watch HR samples arrived. The request remains queued and will retry when the watch reconnects."
}
