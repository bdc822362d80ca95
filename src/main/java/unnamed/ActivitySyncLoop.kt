/*
 * Once a second, this loop polls the recording tracker and the telemetry profile held by the
 * owning view model and publishes the activity over BLE. While recording, it also reads a fresh
 * heart-rate value from the source that matches the selected device. It then queues that reading
 * as a sample, at most every five seconds per session, and adds one second to the matching zone's
 * time in the notification state map. The throttle state lives in local variables, so it resets
 * whenever recording stops or the session id changes. The loop never returns on its own and ends
 * only when its coroutine is cancelled, which makes delay throw.
 */
package unnamed

import kotlinx.coroutines.delay

class ActivitySyncLoop(
    val owner: RecordingViewModel,
) {
    suspend fun run() {
        val notificationState = owner.notificationState
        val bleManager = owner.bleManager
        // lastKey names the session that lastTimestamp belongs to, and a lastTimestamp of 0 lets
        // the next sample pass the five-second check at once.
        var lastKey: Long? = null
        var lastTimestamp = 0L
        while (true) {
            // Each tick adds a fixed 1000 ms to a zone, so zone totals count ticks rather than
            // measured elapsed time.
            delay(1000)
            val recordingState = owner.recordingSession.tracker.state.value
            val telemetryState = owner.telemetry.profile.state.value
            val state = recordingState.state
            val device = telemetryState.heartRateDevice
            val active = state == RecordingState.Recording || state == RecordingState.Paused
            val paused = state == RecordingState.Paused
            // With a smartwatch selected, activity is published even when idle, so the watch keeps
            // getting state updates.
            if (isTracking(state) || device == HeartRateDevice.BLUETOOTH_SMARTWATCH) {
                bleManager.publishActivity(
                    distanceMeters = recordingState.distanceMeters,
                    currentSpeedMps = recordingState.currentSpeedMps,
                    durationSeconds = recordingState.durationMillis,
                    isActive = active,
                    isPaused = paused,
                    sessionId = recordingState.sessionId,
                    sportType = recordingState.sportType ?: owner.sportType.value,
                )
            }
            // Paused also clears the throttle, so a resumed session stores a sample on its first
            // recording tick.
            if (state != RecordingState.Recording) {
                lastKey = null
                lastTimestamp = 0L
            } else {
                // A configured maximum wins, then 220 minus a plausible age, then 190.
                val maxHeartRate = telemetryState.maxHeartRate
                // For example, with no max and age 40 this gives 180; a max of 0 is ignored, and
                // an age of 0 or 130 falls through to 190.
                val effectiveMax = maxHeartRate?.takeIf { it > 0 }
                    ?: telemetryState.age?.takeIf { it in 1..119 }?.let {
                        val base = 220 - it
                        base
                    } ?: 190
                val zones = buildHeartRateZones(effectiveMax, telemetryState.restingHeartRate)
                // If no zones are built, no bpm is read, no sample is stored and no zone time is
                // added.
                if (zones.isNotEmpty()) {
                    val now = System.currentTimeMillis()
                    // Reads the bpm from the source that belongs to the selected device.
                    val latestBpm = when (device.ordinal) {
                        0 -> null
                        1 -> currentHeartRate(bleManager.connection.heartRate.value, now)
                        2 -> {
                            val watch = WatchDataStore.state.value
                            freshHeartRate(watch.heartRate, watch.lastSampleAt ?: watch.connectedAt, now)
                                ?.takeIf { watch.isStreaming }
                                ?: currentHeartRate(bleManager.connection.heartRate.value, now)
                        }
                        3 -> {
                            val sensor = owner.sensorHub.sensor.state.value
                            freshHeartRate(sensor.heartRate, sensor.lastSampleAt, now)
                                ?.takeIf { sensor.isStreaming }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (latestBpm != null && latestBpm > 0) {
                        val sessionId = recordingState.sessionId
                        // Smartwatch readings are never queued here, although they still count
                        // toward zone time below.
                        if (sessionId != null && device != HeartRateDevice.BLUETOOTH_SMARTWATCH) {
                            if (lastKey != sessionId) {
                                lastKey = sessionId
                                lastTimestamp = 0L
                            }
                            // Store at most one sample every five seconds per session.
                            if (now - lastTimestamp >= 5000L) {
                                owner.syncQueue.insertAll(
                                    listOf(
                                        SampleRecord(
                                            sessionId = sessionId,
                                            bpm = latestBpm,
                                            timestampMillis = now,
                                        ),
                                    ),
                                )
                                lastTimestamp = now
                            }
                        }
                        // The first zone whose inclusive range holds the bpm wins, so overlaps
                        // resolve by list order, and a bpm outside every zone adds no time.
                        val zone = zones.find { latestBpm >= it.min && latestBpm <= it.max }
                        if (zone != null) {
                            // The map is copied and reassigned so that observers of the state see
                            // a new value.
                            notificationState.value = notificationState.value.toMutableMap().also {
                                val current = it[zone.name] ?: 0L
                                it[zone.name] = current + 1000L
                            }
                        }
                    }
                }
            }
        }
    }
}
