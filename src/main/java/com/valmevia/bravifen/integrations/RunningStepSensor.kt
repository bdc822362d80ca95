/*
 * Tracks steps from Android step sensors: a session cadence and step total, plus today's count and
 * a history of up to 31 days kept in SharedPreferences. configureTracking registers listeners from
 * two flags, the step detector for session cadence and the step counter for both modes.
 * onSensorChanged feeds detector events into a timestamp window and counter events through
 * resolveTodaySteps, which keeps a per-day offset against the cumulative counter and credits steps
 * it did not see to earlier days. All results go out as copies of one RunningStepState on a
 * StateFlow. Top-level functions hold the arithmetic for session totals, reset offsets and
 * splitting steps over days.
 */
package com.valmevia.bravifen.integrations

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.valmevia.bravifen.reporting.AppReportClient
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RunningStepSensor(
    context: Context,
) : SensorEventListener {
    private val appContext = context.applicationContext
    private val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
    private val stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)

    private val _state = MutableStateFlow(RunningStepState())
    val state: StateFlow<RunningStepState> = _state.asStateFlow()

    private val stepTimestamps = ArrayDeque<Long>()
    /**
     * Pairs of (ms, counter total), at most 12; the oldest anchors the counter-based cadence.
     */
    private val counterSamples = ArrayDeque<Pair<Long, Float>>()
    /**
     * Last counter reading, restored from preferences so it outlives the process; null if none was
     * ever stored.
     */
    private var latestCounterTotal: Float? = preferences.takeIf { it.contains(KEY_LAST_COUNTER_TOTAL) }
        ?.getFloat(KEY_LAST_COUNTER_TOTAL, 0f)
    private var latestCounterDay: String? = preferences.getString(KEY_LAST_COUNTER_DAY, null)
    /**
     * Counter value the session total counts from; null until configureTracking or the first
     * counter event of a session sets it.
     */
    private var sessionCounterOffset: Float? = null
    /**
     * Steps from earlier session spans, added on top of the counter difference; only resetSession
     * zeroes it.
     */
    private var carriedSteps: Long = 0
    private var sessionTrackingEnabled = false
    private var dailyTrackingEnabled = false

    /**
     * Clears session buffers and totals but keeps listener registration and todaySteps; the
     * history is reloaded from preferences.
     */
    fun resetSession() {
        stepTimestamps.clear()
        counterSamples.clear()
        sessionCounterOffset = null
        carriedSteps = 0
        _state.value = _state.value.copy(
            cadenceSpm = null,
            totalSteps = null,
            dailyHistory = readHistory(),
            message = if (dailyTrackingEnabled) {
                "All-day step tracking active"
            } else {
                "Idle"
            },
        )
    }

    /**
     * Always unregisters everything before registering what the new flags need, so it can be
     * called repeatedly. The flags are stored before the permission check, so they hold even when
     * nothing registers.
     */
    fun configureTracking(sessionEnabled: Boolean, dailyEnabled: Boolean) {
        val previousSessionEnabled = sessionTrackingEnabled
        val previousDailyEnabled = dailyTrackingEnabled
        sessionTrackingEnabled = sessionEnabled
        dailyTrackingEnabled = dailyEnabled
        sensorManager.unregisterListener(this)
        val hasPermission = hasActivityRecognitionPermission()

        if (!sessionEnabled) {
            if (previousSessionEnabled) {
                // Turning the session off carries its total into carriedSteps, capped at today's
                // steps. That value is passed as carriedSteps when a session runs again.
                val preservedSteps = _state.value.totalSteps ?: carriedSteps
                // Example: session total 500 with today at 300 carries 300; with todaySteps null
                // there is no cap.
                carriedSteps = preservedSteps.coerceAtMost(_state.value.todaySteps ?: Long.MAX_VALUE)
            }
            stepTimestamps.clear()
            counterSamples.clear()
            sessionCounterOffset = null
        } else if (!previousSessionEnabled && sessionCounterOffset == null) {
            // The session starts from the last counter total only if all-day tracking kept it
            // current today. Otherwise the first counter event sets the offset.
            sessionCounterOffset = latestCounterTotal.takeIf {
                // Requires daily tracking before this call and a last counter reading dated today,
                // so the offset is not stale.
                previousDailyEnabled && latestCounterDay == LocalDate.now().toString()
            }
        }

        // Listeners are already unregistered here, so a missing permission leaves the sensor
        // inactive; the session total is kept only while the session flag is on.
        if ((sessionEnabled || dailyEnabled) && !hasPermission) {
            _state.value = _state.value.copy(
                isActive = false,
                cadenceSpm = null,
                totalSteps = if (sessionEnabled) _state.value.totalSteps else null,
                dailyHistory = readHistory(),
                message = "Allow physical activity permission for step tracking.",
            )
            AppReportClient.reportEvent(
                source = "running_step_sensor",
                event = "permission_missing",
                message = "Physical activity permission not granted for step tracking.",
                extras = mapOf(
                    "step_detector_available" to (stepDetector != null),
                    "step_counter_available" to (stepCounter != null),
                    "session_tracking" to sessionEnabled,
                    "daily_tracking" to dailyEnabled,
                ),
            )
            return
        }

        // registerListener returns a Boolean; comparing to true turns a missing sensor into false.
        val detectorRegistered = sessionEnabled && stepDetector?.let { detector ->
            sensorManager.registerListener(
                this,
                detector,
                SensorManager.SENSOR_DELAY_GAME,
            )
        } == true

        // The counter serves both modes and is registered at the slower UI rate.
        val counterRegistered = (sessionEnabled || dailyEnabled) && stepCounter?.let { counterSensor ->
            sensorManager.registerListener(
                this,
                counterSensor,
                SensorManager.SENSOR_DELAY_UI,
            )
        } == true

        // One working sensor is enough to report tracking, even if only the counter registered.
        // With both modes off nothing is asked to register, and the sensor is idle.
        if (detectorRegistered || counterRegistered || (!sessionEnabled && !dailyEnabled)) {
            // Keeps totalSteps so turning tracking off and on does not blank the shown session
            // total.
            _state.value = _state.value.copy(
                isActive = sessionEnabled || dailyEnabled,
                cadenceSpm = if (sessionEnabled) _state.value.cadenceSpm else null,
                totalSteps = _state.value.totalSteps,
                dailyHistory = readHistory(),
                message = when {
                    sessionEnabled -> "Listening for step sensor..."
                    dailyEnabled -> "All-day step tracking active"
                    else -> "Idle"
                },
            )
            AppReportClient.reportEvent(
                source = "running_step_sensor",
                event = "sensor_started",
                message = "Listening for step sensor.",
                extras = mapOf(
                    "step_detector_available" to detectorRegistered,
                    "step_counter_available" to counterRegistered,
                    "session_tracking" to sessionEnabled,
                    "daily_tracking" to dailyEnabled,
                ),
            )
        } else {
            // Reached when a mode was requested but neither sensor registered, for example when
            // both are absent.
            _state.value = _state.value.copy(
                isActive = false,
                cadenceSpm = null,
                totalSteps = _state.value.totalSteps,
                dailyHistory = readHistory(),
                message = "Step sensor could not start on this phone.",
            )
            AppReportClient.reportEvent(
                source = "running_step_sensor",
                event = "sensor_unavailable",
                message = "Step sensor could not start on this phone.",
                extras = mapOf(
                    "step_detector_available" to (stepDetector != null),
                    "step_counter_available" to (stepCounter != null),
                    "step_detector_registered" to detectorRegistered,
                    "step_counter_registered" to counterRegistered,
                    "session_tracking" to sessionEnabled,
                    "daily_tracking" to dailyEnabled,
                ),
            )
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_STEP_DETECTOR -> {
                // Drops detector events that arrive while the session is off.
                if (!sessionTrackingEnabled) return
                val now = event.timestamp / 1_000_000L
                stepTimestamps.addLast(now)
                // Twelve steps give up to eleven gaps. Example: steps 400 ms apart give 60000 /
                // 400 = 150 spm; results outside 40..240 are published as null with the waiting
                // message.
                while (stepTimestamps.size > 12) {
                    stepTimestamps.removeFirst()
                }

                val intervals = stepTimestamps.zipWithNext { previous, next -> next - previous }
                    .filter { it > 0L }
                val cadenceSpm = intervals
                    .takeIf { it.isNotEmpty() }
                    ?.let { 60_000.0 / it.average() }

                _state.value = _state.value.copy(
                    isActive = true,
                    cadenceSpm = cadenceSpm?.takeIf { it in 40.0..240.0 },
                    message = if (cadenceSpm != null && cadenceSpm in 40.0..240.0) {
                        "Step cadence live"
                    } else {
                        "Waiting for stable step cadence..."
                    },
                )
            }

            Sensor.TYPE_STEP_COUNTER -> {
                // values[0] is the cumulative count since the counter last started; an event with
                // no values is ignored.
                val counterTotal = event.values.firstOrNull() ?: return
                val observedAt = event.timestamp / 1_000_000L
                // Runs on every counter event in either mode, so today's count and history are
                // persisted even with the session off.
                val todaySteps = resolveTodaySteps(counterTotal, observedAt)
                val history = readHistory()
                if (sessionTrackingEnabled) {
                    counterSamples.addLast(observedAt to counterTotal)
                    while (counterSamples.size > 12) {
                        counterSamples.removeFirst()
                    }
                    if (sessionCounterOffset == null) {
                        // The first counter event of a session without an offset starts the
                        // session total from zero.
                        sessionCounterOffset = counterTotal
                    }
                }
                val sessionSteps = if (sessionTrackingEnabled) {
                    sessionStepsFromCounter(
                        carriedSteps = carriedSteps,
                        total = counterTotal,
                        sessionOffset = sessionCounterOffset ?: counterTotal,
                    )
                } else {
                    null
                }
                val cadenceFromCounter = if (sessionTrackingEnabled) {
                    // Example: oldest sample 1000 steps at 0 ms and now 1150 at 60000 ms gives 150
                    // × 60000 / 60000 = 150 spm. No elapsed time or no new steps gives null.
                    counterSamples.firstOrNull()?.let { (firstTimestamp, firstCount) ->
                        val elapsedMillis = (observedAt - firstTimestamp).coerceAtLeast(0L)
                        val deltaSteps = counterTotal - firstCount
                        if (elapsedMillis > 0L && deltaSteps > 0f) {
                            (deltaSteps * 60_000f / elapsedMillis).toDouble()
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }

                _state.value = _state.value.copy(
                    isActive = sessionTrackingEnabled || dailyTrackingEnabled,
                    cadenceSpm = if (sessionTrackingEnabled) {
                        // Detector cadence wins once the detector window holds two steps;
                        // otherwise counter cadence is used if it falls in 40..240.
                        _state.value.cadenceSpm.takeIf { stepTimestamps.size > 1 }
                            ?: cadenceFromCounter?.takeIf { it in 40.0..240.0 }
                    } else {
                        null
                    },
                    totalSteps = sessionSteps ?: _state.value.totalSteps,
                    todaySteps = todaySteps,
                    dailyHistory = history,
                    message = when {
                        // Keeps the detector's own message while detector cadence is showing.
                        sessionTrackingEnabled && stepTimestamps.size > 1 && _state.value.cadenceSpm != null -> _state.value.message
                        sessionTrackingEnabled && cadenceFromCounter != null -> "Step counter cadence live"
                        sessionTrackingEnabled -> "Collecting step counter cadence..."
                        dailyTrackingEnabled -> "All-day step tracking active"
                        else -> "Idle"
                    },
                )
            }

            else -> Unit
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /**
     * Returns today's steps as counterTotal minus an offset chosen below, and persists the offset,
     * last reading and today's history entry. sensorUptimeMillis is the event time in ms,
     * subtracted from wall time to estimate when counting began.
     */
    private fun resolveTodaySteps(counterTotal: Float, sensorUptimeMillis: Long): Long {
        val today = LocalDate.now().toString()
        val currentEpochMillis = System.currentTimeMillis()
        val storedDay = preferences.getString(KEY_STEP_DAY, null)
        val storedOffset = preferences.takeIf { it.contains(KEY_STEP_OFFSET) }?.getFloat(KEY_STEP_OFFSET, counterTotal)
        val previousCounterTotal = preferences.takeIf { it.contains(KEY_LAST_COUNTER_TOTAL) }
            ?.getFloat(KEY_LAST_COUNTER_TOTAL, counterTotal)
        val previousCounterDay = preferences.getString(KEY_LAST_COUNTER_DAY, null)
        val previousCounterEpochMillis = preferences
            .takeIf { it.contains(KEY_LAST_COUNTER_AT_EPOCH_MS) }
            ?.getLong(KEY_LAST_COUNTER_AT_EPOCH_MS, currentEpochMillis)
        // Today's stored count serves as a floor, so a recomputed offset never lowers the figure
        // already shown.
        val existingTodaySteps = readHistory()
            .firstOrNull { it.dateIso == today }?.stepCount ?: 0L
        // Wall-clock estimate of when the counter started counting (device boot).
        val estimatedBootEpochMillis = (currentEpochMillis - sensorUptimeMillis)
            .coerceAtMost(currentEpochMillis)

        val offset = when {
            // Counter dropped below its last reading on the same day: counting continues from the
            // stored count. Example: 3000 stored, counter restarts at 40, offset -3000, today
            // 3040.
            counterTotal < (previousCounterTotal ?: counterTotal) && storedDay == today -> {
                counterOffsetAfterSameDayReset(existingTodaySteps)
            }

            // Counter went backwards (reboot): spread the new counter value over the days since boot.
            counterTotal < (previousCounterTotal ?: counterTotal) -> {
                val dailyAllocations = allocateUnobservedStepsByDay(
                    unseenSteps = counterTotal.toLong().coerceAtLeast(0L),
                    fromEpochMs = estimatedBootEpochMillis,
                    toEpochMs = currentEpochMillis,
                    zoneId = ZoneId.systemDefault(),
                )
                dailyAllocations.filterKeys { it != today }.forEach { (dateIso, steps) ->
                    creditStepsToDay(dateIso, steps)
                }
                val allocatedTodaySteps = dailyAllocations[today] ?: 0L
                // Taking the larger value keeps today from decreasing. Example: counter 5000, 1200
                // allocated to today, 1500 stored gives offset 3500 and today 1500.
                val effectiveTodaySteps = maxOf(existingTodaySteps, allocatedTodaySteps)
                counterTotal - effectiveTodaySteps
            }

            // Day changed since the last reading: spread the steps taken in between across the days.
            storedDay != today &&
                previousCounterDay != null &&
                previousCounterDay != today &&
                previousCounterTotal != null -> {
                // Only the steps since the last stored reading are split, starting from that
                // reading's wall time, or the estimated start when it is missing.
                val dailyAllocations = allocateUnobservedStepsByDay(
                    unseenSteps = (counterTotal - previousCounterTotal).toLong().coerceAtLeast(0L),
                    fromEpochMs = previousCounterEpochMillis ?: estimatedBootEpochMillis,
                    toEpochMs = currentEpochMillis,
                    zoneId = ZoneId.systemDefault(),
                )
                dailyAllocations.filterKeys { it != today }.forEach { (dateIso, steps) ->
                    creditStepsToDay(dateIso, steps)
                }
                val allocatedTodaySteps = dailyAllocations[today] ?: 0L
                val effectiveTodaySteps = maxOf(existingTodaySteps, allocatedTodaySteps)
                counterTotal - effectiveTodaySteps
            }

            storedDay == today && storedOffset != null -> {
                // A counter below the stored offset would give a negative count, so the same-day
                // reset rule is used instead.
                if (counterTotal < storedOffset) {
                    counterOffsetAfterSameDayReset(existingTodaySteps)
                } else {
                    storedOffset
                }
            }

            else -> {
                // No usable earlier reading or offset: the whole counter is treated as unseen and
                // split over the days since counting began.
                val dailyAllocations = allocateUnobservedStepsByDay(
                    unseenSteps = counterTotal.toLong().coerceAtLeast(0L),
                    fromEpochMs = estimatedBootEpochMillis,
                    toEpochMs = currentEpochMillis,
                    zoneId = ZoneId.systemDefault(),
                )
                dailyAllocations.filterKeys { it != today }.forEach { (dateIso, steps) ->
                    creditStepsToDay(dateIso, steps)
                }
                val allocatedTodaySteps = dailyAllocations[today] ?: 0L
                val effectiveTodaySteps = maxOf(existingTodaySteps, allocatedTodaySteps)
                counterTotal - effectiveTodaySteps
            }
        }

        // Saved on every call so the next one can detect counter drops and day changes; apply
        // writes asynchronously.
        preferences.edit()
            .putString(KEY_LAST_COUNTER_DAY, today)
            .putFloat(KEY_LAST_COUNTER_TOTAL, counterTotal)
            .putLong(KEY_LAST_COUNTER_AT_EPOCH_MS, currentEpochMillis)
            .apply()
        // Keeps the in-memory copies in step with preferences for configureTracking's session
        // offset.
        latestCounterDay = today
        latestCounterTotal = counterTotal

        // Rewrites the offset only when the day changed, none was stored or it moved.
        if (storedDay != today || storedOffset == null || offset != storedOffset) {
            preferences.edit()
                .putString(KEY_STEP_DAY, today)
                .putFloat(KEY_STEP_OFFSET, offset)
                .apply()
        }

        // Clamped so an offset above the counter yields zero rather than a negative count.
        val todaySteps = (counterTotal - offset).toLong().coerceAtLeast(0L)
        persistHistoryEntry(today, todaySteps)
        return todaySteps
    }

    private fun hasActivityRecognitionPermission(): Boolean {
        // Below Android Q activity recognition is not a runtime permission, so the check is
        // skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        return ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACTIVITY_RECOGNITION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Adds to a day's stored count instead of replacing it; zero or negative amounts change
     * nothing.
     */
    private fun creditStepsToDay(dateIso: String, extraSteps: Long) {
        if (extraSteps <= 0L) return
        val existingSteps = readHistory()
            .firstOrNull { it.dateIso == dateIso }
            ?.stepCount
            ?: 0L
        persistHistoryEntry(dateIso, existingSteps + extraSteps)
    }

    /**
     * Replaces any entry for the day, sorts by ISO date string, which sorts chronologically, keeps
     * the newest 31 and stores them as date:count joined by the separator.
     */
    private fun persistHistoryEntry(dateIso: String, steps: Long) {
        val entries = (readHistory().filterNot { it.dateIso == dateIso } + DailyStepTotal(dateIso, steps))
            .sortedBy { it.dateIso }
            .takeLast(MAX_HISTORY_DAYS)
        preferences.edit()
            .putString(KEY_STEP_HISTORY, entries.joinToString(HISTORY_SEPARATOR) { "${it.dateIso}:${it.stepCount}" })
            .apply()
    }

    /**
     * Parses the stored string, skipping entries with no count or an unparsable one, so an empty
     * store yields an empty list. associateBy keeps the last duplicate of a date, and only dates
     * within the last 30 days are returned.
     */
    private fun readHistory(): List<DailyStepTotal> {
        val today = LocalDate.now()
        return preferences.getString(KEY_STEP_HISTORY, "")
            .orEmpty()
            .split(HISTORY_SEPARATOR)
            .mapNotNull { entry ->
                val separatorIndex = entry.lastIndexOf(':')
                if (separatorIndex <= 0 || separatorIndex >= entry.length - 1) return@mapNotNull null
                val dateIso = entry.substring(0, separatorIndex)
                val count = entry.substring(separatorIndex + 1).toLongOrNull() ?: return@mapNotNull null
                DailyStepTotal(
                    dateIso = dateIso,
                    stepCount = count,
                )
            }
            .associateBy { it.dateIso }
            .values
            .filter { it.dateIso >= today.minusDays(30L).toString() }
            .sortedBy { it.dateIso }
            .takeLast(MAX_HISTORY_DAYS)
    }

    /**
     * Preference file name and keys; history holds at most 31 days.
     */
    private companion object {
        const val PREFERENCES_NAME = "running_step_sensor"
        const val KEY_LAST_COUNTER_TOTAL = "last_counter_total"
        const val KEY_LAST_COUNTER_DAY = "last_counter_day"
        const val KEY_LAST_COUNTER_AT_EPOCH_MS = "last_counter_at_epoch_ms"
        const val KEY_STEP_DAY = "step_day"
        const val KEY_STEP_OFFSET = "step_offset"
        const val KEY_STEP_HISTORY = "step_history"
        const val HISTORY_SEPARATOR = "|"
        const val MAX_HISTORY_DAYS = 31
    }
}

/**
 * Example: carried 300, counter 10500, offset 10000 gives 800; a counter below the offset adds
 * nothing.
 */
fun sessionStepsFromCounter(carriedSteps: Long, total: Float, sessionOffset: Float): Long {
    return carriedSteps + (total - sessionOffset).toLong().coerceAtLeast(0)
}

/**
 * A negative offset makes counterTotal minus offset equal the counter plus the known steps, e.g.
 * 3000 known gives -3000.
 */
fun counterOffsetAfterSameDayReset(knownTodaySteps: Long): Float {
    return -knownTodaySteps.coerceAtLeast(0).toFloat()
}

/**
 * Splits unseenSteps across local calendar days in proportion to how many ms of the interval fall
 * in each. Example: 100 steps from 22:00 to 02:00 gives two hours per day, 50 and 50.
 */
fun allocateUnobservedStepsByDay(
    unseenSteps: Long,
    fromEpochMs: Long,
    toEpochMs: Long,
    zoneId: ZoneId
): Map<String, Long> {
    // No steps, or an empty or reversed interval, gives an empty map.
    if (unseenSteps <= 0L || fromEpochMs >= toEpochMs) return emptyMap()
    val firstDate = Instant.ofEpochMilli(fromEpochMs).atZone(zoneId).toLocalDate()
    val lastDate = Instant.ofEpochMilli(toEpochMs).atZone(zoneId).toLocalDate()

    val dayParts = mutableListOf<Pair<String, Long>>()
    var date = firstDate
    while (!date.isAfter(lastDate)) {
        // Day bounds come from the zone, so days with a clock change get their true length.
        val dayStart = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        val nextDayStart = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli()
        val overlapStart = maxOf(fromEpochMs, dayStart)
        val overlapEnd = minOf(toEpochMs, nextDayStart)
        val millis = overlapEnd - overlapStart
        if (millis > 0L) dayParts += date.toString() to millis
        date = date.plusDays(1)
    }

    val totalMillis = dayParts.sumOf { it.second }
    if (totalMillis <= 0L) return emptyMap()

    val rawShares = dayParts.map { (_, millis) ->
        unseenSteps.toDouble() * millis.toDouble() / totalMillis.toDouble()
    }
    // Shares are floored, then the remainder goes one step at a time by largest fraction, so the
    // total equals unseenSteps. Example: 10 steps over three equal days, 3.33 each, gives 3, 3, 3
    // with the spare step on the first day, since ties keep index order.
    val stepShares = rawShares.map { kotlin.math.floor(it).toLong() }.toMutableList()
    // Hand out the steps lost to rounding to the days with the largest fractional remainders
    var remaining = unseenSteps - stepShares.sum()
    rawShares
        .indices
        .sortedByDescending { index -> rawShares[index] - stepShares[index] }
        .forEach { index ->
            if (remaining > 0L) {
                stepShares[index] += 1L
                remaining -= 1L
            }
        }

    return dayParts.mapIndexed { index, (day, _) -> day to stepShares[index] }.toMap()
}

/**
 * Estimates how many unseen steps belong to today. When the unseen window covers all of today,
 * steps scale by the share of the window inside today: 1000 steps over 10 h with 4 h today gives
 * 400. Otherwise the result is capped at two steps per elapsed minute, never below 250: 90 minutes
 * gives 180, raised to 250.
 */
fun estimateUnobservedTodaySteps(
    unseenSteps: Long,
    elapsedTodayMillis: Long,
    elapsedSinceLastSampleMillis: Long?
): Long {
    if (unseenSteps <= 0L || elapsedTodayMillis <= 0L) return 0L

    val unseenWindow = elapsedSinceLastSampleMillis?.takeIf { it > 0L }
    if (unseenWindow != null && unseenWindow >= elapsedTodayMillis) {
        val proportionalSteps = unseenSteps.toDouble() *
            (elapsedTodayMillis.toDouble() /
            unseenWindow.toDouble())
        // Rounded, and clamped so the estimate never exceeds the unseen steps.
        return proportionalSteps.roundToLong().coerceIn(0L, unseenSteps)
    }

    return unseenSteps.coerceAtMost((elapsedTodayMillis / 60_000L * 2L).coerceAtLeast(250L))
}
