/*
 * Tracks one live activity recording from start to save and publishes its state as flows for the
 * UI. Public calls from the UI start, pause, resume and stop the recording through a foreground
 * service. The service then calls back into onServiceRecordingStarted, onPaused, onResumed and
 * onStopped, which create, update and finally save or delete the session row through
 * SessionRepository. Between those calls, onLocationSample filters each location fix, updates the
 * running totals, grade and cycling estimates, and buffers the point until it is written to the
 * database. All shared mutable state is guarded by one Mutex, and helpers ending in Locked expect
 * the caller to already hold it. Lap detection runs on a background dispatcher outside the lock
 * and publishes its results under the lock.
 */
package com.valmevia.bravifen.recording

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.valmevia.bravifen.location.LocationMath
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.BikeDrivetrain
import com.bravifen.core.model.BikeSetups
import com.bravifen.core.model.CyclingMotionState
import com.bravifen.core.model.CyclingPhysicsEstimator
import com.bravifen.core.model.CyclingPhysicsInput
import com.bravifen.core.model.CyclingPhysicsProfile
import com.bravifen.core.model.CyclingRideEstimate
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SportType
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.formatSpeedKmh
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The public StateFlows are read-only views of the private MutableStateFlows below. Most writes
 * happen under stateMutex. The exceptions are startRecording, stopRecording and
 * updateLapDetectionTolerance, which write directly, and onStopped, which reads its lap snapshot
 * before taking the lock.
 */
class RecordingManager(
    private val repository: SessionRepository
) {
    companion object {
        /**
         * Buffered points go to the repository once 20 have piled up or 5 s have passed since the
         * last flush attempt, whichever comes first.
         */
        private const val BUFFER_SIZE = 20
        private const val BUFFER_FLUSH_INTERVAL_MS = 5_000L
        /**
         * Grade is measured over 24 m of horizontal run for cycling and other sports, or 12 m for
         * foot sports. The displayed value is the mean of the last 3 readings.
         */
        private const val GRADE_SMOOTHING_PULLS = 3
        private const val CYCLING_GRADE_WINDOW_METERS = 24.0
        private const val FOOT_GRADE_WINDOW_METERS = 12.0
        /**
         * The grade window keeps at most 14 samples, and none more than 80 m of distance behind
         * the newest one.
         */
        private const val MAX_GRADE_WINDOW_METERS = 80.0
        private const val MAX_GRADE_SAMPLE_COUNT = 14
        /**
         * Each new raw grade may move at most 4 percentage points from the previous smoothed
         * value. A raw grade above 45% in magnitude is ignored entirely.
         */
        private const val MAX_GRADE_CHANGE_PER_PULL_PERCENT = 4.0
        private const val MAX_REASONABLE_GRADE_PERCENT = 45.0
        /**
         * On stop, a session is deleted instead of saved only if it is under 60 s, under 10 m and
         * has fewer than 3 route points.
         */
        private const val TRIVIAL_SESSION_MAX_DURATION_MS = 60_000L
        private const val TRIVIAL_SESSION_MIN_DISTANCE_METERS = 10.0
        private const val STARTUP_SAMPLE_WARMUP_COUNT = 2
        private const val STARTUP_SPEED_WARMUP_MILLIS = 8_000L
        /**
         * During warm-up, a step at least 4 times the average fix accuracy is treated as drift.
         * Warm-up lasts until 90 s have elapsed and at least 8 points have been accepted.
         */
        private const val STARTUP_ACCURACY_DISTANCE_FACTOR = 4.0
        private const val STARTUP_DRIFT_GUARD_MILLIS = 90_000L
        /**
         * A fix whose derived speed exceeds the sport's ceiling by more than 35% is rejected. For
         * example, cycling allows up to 30 × 1.35 = 40.5 m/s.
         */
        private const val SPEED_REJECTION_MULTIPLIER = 1.35
        /**
         * Rowing laps are counted as whole 500 m blocks of distance.
         */
        private const val ROWING_LAP_DISTANCE_METERS = 500.0
    }

    /**
     * SupervisorJob keeps a failing child, such as a flush, from cancelling the timer or the lap
     * jobs. The IO dispatcher suits the repository calls made inside the launched blocks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Kotlin's Mutex is not reentrant, so a method that already holds it must call only the Locked
     * helpers and never a method that locks again.
     */
    private val stateMutex = Mutex()
    private val _activeRecording = MutableStateFlow(ActiveRecording())
    private val _bikeSetup = MutableStateFlow(BikeSetups.starterMtb29er)
    /**
     * Holds the accepted points of the current session in order. Each append replaces the whole
     * list, so a reader's snapshot is never mutated underneath it. Manual lap anchors are indices
     * into this list.
     */
    private val _routePoints = MutableStateFlow<List<TrackPoint>>(emptyList())
    private val _liveLapSets = MutableStateFlow<List<ActivityLapSet>>(emptyList())
    /**
     * UI-facing anchors, which lap detection narrows down to those it has not resolved.
     * manualLapDetectionAnchors keeps the full set that is fed into detection.
     */
    private val _manualLapAnchors = MutableStateFlow<List<Int>>(emptyList())
    private val _manualLapSets = MutableStateFlow<List<ActivityLapSet>>(emptyList())
    val activeRecording: StateFlow<ActiveRecording> = _activeRecording.asStateFlow()
    val bikeSetup: StateFlow<BikeDrivetrain> = _bikeSetup.asStateFlow()
    val routePoints: StateFlow<List<TrackPoint>> = _routePoints.asStateFlow()
    val liveLapSets: StateFlow<List<ActivityLapSet>> = _liveLapSets.asStateFlow()
    val manualLapAnchors: StateFlow<List<Int>> = _manualLapAnchors.asStateFlow()
    val manualLapSets: StateFlow<List<ActivityLapSet>> = _manualLapSets.asStateFlow()

    /**
     * Holds points that have been accepted but not yet inserted. It is cleared only after an
     * insert returns.
     */
    private val pointBuffer = mutableListOf<TrackPointEntity>()
    private val gradeSamples = ArrayDeque<GradeSample>()
    private val recentGradePulls = ArrayDeque<Double>()
    /**
     * Returned whenever a sample cannot yield a new grade. It stays null until the first grade is
     * computed.
     */
    private var lastSmoothedGradePercent: Double? = null
    private var timerJob: Job? = null
    private var lapDetectionJob: Job? = null
    private var lapDetectionToleranceMeters = 10
    private var manualLapDetectionAnchors: List<Int> = emptyList()
    private val lapCoordinator = RecordingLapCoordinator()
    /**
     * Distance and time deltas are measured from this point. It is nulled on pause and on resume,
     * so the first fix afterwards adds no distance across the paused gap.
     */
    private var lastAcceptedPoint: TrackPointEntity? = null
    /**
     * In-memory copy of the session row. Each update copies it and writes the whole row back.
     */
    private var persistedSession: ActivitySessionEntity? = null
    /**
     * Filled by the first accepted sample that carries an altitude, because a null altitude leaves
     * it null and the next sample tries again.
     */
    private var startAltitudeMeters: Double? = null
    /**
     * Captured in stopRecording, so the saved duration excludes the time spent saving.
     */
    private var stopRequestedDurationMs: Long? = null
    private var stopRequestedStepCount: Int? = null
    private var stopRequestedStateLabelSuffix: String? = null
    /**
     * Starting at 0 makes the first accepted point satisfy the 5 s interval check, so it is
     * written immediately.
     */
    private var lastBufferFlushAtMs: Long = 0L
    /**
     * Frozen elapsed time while paused. onResumed uses it to rebase recordingStartedElapsedMs.
     */
    private var elapsedAtPauseMs: Long = 0L
    private var movingDurationMs: Long = 0L
    /**
     * Uses the elapsedRealtime clock, so wall-clock changes during a session do not distort the
     * duration.
     */
    private var recordingStartedElapsedMs: Long = 0L

    /**
     * Does nothing while a recording is Recording or Paused. Otherwise it replaces the dashboard
     * with a fresh Idle state for the chosen sport, which clears any totals left from a saved
     * session.
     */
    fun prepareDashboardForSport(sportType: SportType) {
        scope.launch {
            stateMutex.withLock {
                val current = _activeRecording.value
                if (current.state == RecordingState.Recording || current.state == RecordingState.Paused) {
                    return@launch
                }
                val bikeSetup = _bikeSetup.value
                _activeRecording.value = ActiveRecording(
                    state = RecordingState.Idle,
                    sportType = sportType,
                    selectedGearLabel = bikeSetup.selectedGearLabel,
                    statusMessage = "Ready to start"
                )
            }
        }
    }

    /**
     * Only checks permission, shows Preparing and starts the service. The session row and timers
     * are created later, when the service calls onServiceRecordingStarted. Either fine or coarse
     * location permission is enough.
     */
    fun startRecording(context: Context, sportType: SportType) {
        val setup = _bikeSetup.value
        startAltitudeMeters = null
        if (!hasLocationPermission(context)) {
            _activeRecording.value = ActiveRecording(
                state = RecordingState.Idle,
                sportType = sportType,
                selectedGearLabel = setup.selectedGearLabel,
                statusMessage = "Location permission required"
            )
            return
        }

        _activeRecording.value = ActiveRecording(
            state = RecordingState.Preparing,
            sportType = sportType,
            selectedGearLabel = setup.selectedGearLabel,
            statusMessage = "Preparing GPS"
        )
        // ContextCompat uses startForegroundService on platforms that require it and startService
        // on older ones.
        ContextCompat.startForegroundService(
            context,
            RecordingService.intent(context, RecordingAction.Start, sportType)
        )
    }

    /**
     * This value is passed to lap detection as toleranceMeters when the next snapshot is taken.
     */
    fun updateLapDetectionTolerance(toleranceMeters: Int) {
        // A plain write without the lock. A running detection job keeps the tolerance it captured,
        // and the new value applies from the next snapshot.
        lapDetectionToleranceMeters = toleranceMeters
    }

    fun shiftGearUp() {
        scope.launch {
            stateMutex.withLock {
                val currentSetup = _bikeSetup.value
                // The cog index only decreases here and stops at 0, so shifting at index 0 leaves
                // it at 0.
                val newCogIndex = (currentSetup.selectedCogIndex - 1).coerceAtLeast(0)
                _bikeSetup.value = currentSetup.copy(selectedCogIndex = newCogIndex)
                updateGearInActiveRecordingLocked()
            }
        }
    }

    fun shiftGearDown() {
        scope.launch {
            stateMutex.withLock {
                val currentSetup = _bikeSetup.value
                // Stops at the last cassette index, so with 11 cogs the index never passes 10.
                val newCogIndex = (currentSetup.selectedCogIndex + 1).coerceAtMost(currentSetup.cassette.lastIndex)
                _bikeSetup.value = currentSetup.copy(selectedCogIndex = newCogIndex)
                updateGearInActiveRecordingLocked()
            }
        }
    }

    /**
     * The current chainring and cog selections are kept but clamped into the new lists. For
     * example, cog index 10 with a new 9-cog cassette becomes 8. Both lists need at least one
     * entry, because coerceIn on an empty index range throws.
     */
    fun updateBikeSetup(
        chainrings: List<Int>,
        cassette: List<Int>,
        wheelCircumferenceMeters: Double
    ) {
        scope.launch {
            stateMutex.withLock {
                val currentSetup = _bikeSetup.value
                val updatedSetup = BikeDrivetrain(
                    chainrings = chainrings,
                    cassette = cassette,
                    wheelCircumferenceMeters = wheelCircumferenceMeters,
                    selectedChainringIndex = currentSetup.selectedChainringIndex.coerceIn(chainrings.indices),
                    selectedCogIndex = currentSetup.selectedCogIndex.coerceIn(cassette.indices)
                )
                _bikeSetup.value = updatedSetup
                // Keeps the physics profile's wheel circumference in step with the drivetrain,
                // which is the value the estimator sees.
                cyclingPhysicsProfile = cyclingPhysicsProfile.copy(
                    wheelCircumferenceMeters = updatedSetup.wheelCircumferenceMeters
                )
                updateGearInActiveRecordingLocked()
            }
        }
    }

    fun applyBikeSetup(setup: BikeDrivetrain) {
        scope.launch {
            stateMutex.withLock {
                _bikeSetup.value = setup
                cyclingPhysicsProfile = cyclingPhysicsProfile.copy(
                    wheelCircumferenceMeters = setup.wheelCircumferenceMeters
                )
                updateGearInActiveRecordingLocked()
            }
        }
    }

    fun updateCyclingImuCadence(cadenceRpm: Double?, confidence: Double) {
        scope.launch {
            stateMutex.withLock {
                // Readings outside 20–180 rpm count as no reading, and their confidence is forced
                // to 0. For example, 15 rpm is stored as null with confidence 0.0, while 90 rpm
                // with confidence 1.4 is stored with confidence 1.0.
                val filtered = cadenceRpm?.takeIf { it in 20.0..180.0 }
                cyclingImuCadenceRpm = filtered
                cyclingImuCadenceConfidence = if (filtered != null) confidence.coerceIn(0.0, 1.0) else 0.0
                updateGearInActiveRecordingLocked()
            }
        }
    }

    fun updateCyclingPhysicsProfile(profile: CyclingPhysicsProfile) {
        scope.launch {
            stateMutex.withLock {
                // Whatever wheel circumference the incoming profile carries is overwritten with
                // the drivetrain's.
                cyclingPhysicsProfile = profile.copy(
                    wheelCircumferenceMeters = _bikeSetup.value.wheelCircumferenceMeters
                )
                updateGearInActiveRecordingLocked()
            }
        }
    }

    fun selectChainring(index: Int) {
        scope.launch {
            stateMutex.withLock {
                val currentSetup = _bikeSetup.value
                // Out-of-range indices are clamped. For example, index 5 with two chainrings
                // selects index 1.
                val newChainringIndex = index.coerceIn(currentSetup.chainrings.indices)
                _bikeSetup.value = currentSetup.copy(selectedChainringIndex = newChainringIndex)
                updateGearInActiveRecordingLocked()
            }
        }
    }

    fun pauseRecording(context: Context) {
        // The visible state changes only when the service calls onPaused. The same applies to
        // resume through onResumed.
        context.startService(RecordingService.intent(context, RecordingAction.Pause))
    }

    fun resumeRecording(context: Context) {
        context.startService(RecordingService.intent(context, RecordingAction.Resume))
    }

    /**
     * Ignored unless Recording or Paused. The step count is kept only if positive and the suffix
     * only if non-blank. The actual save happens in onStopped.
     */
    fun stopRecording(context: Context, stepCount: Int? = null, stateLabelSuffix: String? = null) {
        val current = _activeRecording.value
        if (current.state != RecordingState.Recording && current.state != RecordingState.Paused) {
            return
        }
        // This must be read before the state becomes Stopping. While the state is still Paused,
        // elapsedDurationMillis returns the frozen pause value rather than time counted from the
        // start clock.
        stopRequestedDurationMs = elapsedDurationMillis()
        stopRequestedStepCount = stepCount?.takeIf { it > 0 }
        stopRequestedStateLabelSuffix = stateLabelSuffix?.takeIf { it.isNotBlank() }
        _activeRecording.value = _activeRecording.value.copy(
            state = RecordingState.Stopping,
            statusMessage = "Saving session"
        )
        context.startService(RecordingService.intent(context, RecordingAction.Stop))
    }

    /**
     * A repeated start for a session that already has a row and is Recording or Paused is ignored.
     * Otherwise the row is inserted first to obtain its id, and then every per-session field is
     * reset.
     */
    suspend fun onServiceRecordingStarted(sportType: SportType) {
        stateMutex.withLock {
            val currentState = _activeRecording.value.state
            if (persistedSession != null &&
                (currentState == RecordingState.Recording || currentState == RecordingState.Paused)
            ) {
                return
            }
            val bikeSetup = _bikeSetup.value
            val startedAt = System.currentTimeMillis()
            val draftSession = ActivitySessionEntity(
                sportType = sportType,
                startTimeEpochMs = startedAt,
                stateLabel = "Recording"
            )
            // This repository insert suspends while holding the mutex, so location samples and UI
            // changes wait until it returns.
            val sessionId = repository.createSession(draftSession)
            persistedSession = draftSession.copy(id = sessionId)
            pointBuffer.clear()
            gradeSamples.clear()
            recentGradePulls.clear()
            lastSmoothedGradePercent = null
            cyclingImuCadenceRpm = null
            cyclingImuCadenceConfidence = 0.0
            _routePoints.value = emptyList()
            _liveLapSets.value = emptyList()
            _manualLapAnchors.value = emptyList()
            manualLapDetectionAnchors = emptyList()
            _manualLapSets.value = emptyList()
            lapCoordinator.reset()
            lapDetectionJob = null
            // The count restarts at 0, so the new session's first live lap detection runs once
            // five points exist.
            lastLapDetectionScheduledPointCount = 0
            forcedLapDetectionPending = false
            stopRequestedDurationMs = null
            stopRequestedStepCount = null
            stopRequestedStateLabelSuffix = null
            lastAcceptedPoint = null
            elapsedAtPauseMs = 0L
            movingDurationMs = 0L
            // Duration counts from here, not from the earlier Preparing state.
            recordingStartedElapsedMs = SystemClock.elapsedRealtime()
            _activeRecording.value = ActiveRecording(
                state = RecordingState.Recording,
                sportType = sportType,
                sessionId = sessionId,
                startTimeEpochMs = startedAt,
                selectedGearLabel = bikeSetup.selectedGearLabel,
                statusMessage = "Recording"
            )
            // Started last, because the timer only updates the dashboard once the state is
            // Recording.
            startTimerLocked()
        }
    }

    suspend fun onLocationSample(sample: TrackPointEntity) {
        stateMutex.withLock {
            val current = _activeRecording.value
            // Fixes that arrive while Preparing, Paused, Stopping or Saved are dropped without a
            // status change.
            if (current.state != RecordingState.Recording) {
                return
            }
            val sportType = current.sportType ?: SportType.GENERIC

            // A fix worse than 30 m is not stored and does not replace lastAcceptedPoint. Only the
            // status text changes, and only if the dashboard is unchanged since it was read.
            if (sample.accuracyMeters > 30f) {
                _activeRecording.compareAndSet(current, current.copy(
                    statusMessage = "Rejecting low-accuracy sample (${sample.accuracyMeters.toInt()}m)"
                ))
                return
            }

            val lastPoint = lastAcceptedPoint
            val distanceDelta = if (lastPoint == null) {
                0.0
            } else {
                LocationMath.haversineMeters(
                    lastPoint.latitude,
                    lastPoint.longitude,
                    sample.latitude,
                    sample.longitude
                )
            }
            // Mean accuracy of the previous and current fixes. For example, 8 m and 16 m give 12
            // m. With no previous point it is just the sample's accuracy.
            val averageHorizontalAccuracy = listOfNotNull(
                lastPoint?.accuracyMeters,
                sample.accuracyMeters
            ).average().takeUnless(Double::isNaN)
            // This can be negative if timestamps go backwards. The raw value goes to
            // sanitizedDistanceMeters, while moving time uses the clamped copy computed below.
            val timeDeltaMs = lastPoint?.let { sample.timestampEpochMs - it.timestampEpochMs } ?: 0L
            val reportedSpeedMps = sample.speedMps?.toDouble()
            // The count excludes this sample, which is what the warm-up rule in
            // sanitizedDistanceMeters expects.
            val acceptedPointsBeforeSample = current.acceptedPointCount
            val elapsedForSpeedCheck = elapsedDurationMillis()
            val sanitizedDistanceDelta = sanitizedDistanceMeters(
                sportType = sportType,
                previous = lastPoint,
                rawDistanceMeters = distanceDelta,
                deltaTimeMillis = timeDeltaMs,
                averageAccuracyMeters = averageHorizontalAccuracy,
                reportedSpeedMps = reportedSpeedMps,
                acceptedPointCount = acceptedPointsBeforeSample,
                elapsedDurationMillis = elapsedForSpeedCheck
            )
            val effectiveTimeDeltaMs = if (lastPoint == null) 0L else timeDeltaMs.coerceAtLeast(0L)
            // A reported speed wins. Otherwise the speed is sanitized distance over time, so 25 m
            // in 5 s gives 5 m/s.
            val derivedSpeedMps = deriveSpeedMps(sample, lastPoint, sanitizedDistanceDelta)
            // Running allows up to 8.5 × 1.35 = 11.475 m/s, so a derived 12 m/s is rejected.
            // Because a rejected fix is not kept, the next one is still measured from the last
            // accepted point.
            if (derivedSpeedMps != null && derivedSpeedMps > sportType.maxReasonableSpeedMps() * SPEED_REJECTION_MULTIPLIER) {
                _activeRecording.compareAndSet(current, current.copy(
                    durationMillis = elapsedDurationMillis(),
                    statusMessage = "Rejecting GPS jump (${formatSpeedKmh(derivedSpeedMps)})"
                ))
                return
            }

            val altitudeDelta = if (lastPoint == null) {
                null
            } else {
                val previousAltitude = lastPoint.altitudeMeters
                val currentAltitude = sample.altitudeMeters
                if (previousAltitude != null && currentAltitude != null) {
                    currentAltitude - previousAltitude
                } else {
                    null
                }
            }

            val newDistanceMeters = current.distanceMeters + sanitizedDistanceDelta
            if (startAltitudeMeters == null) {
                startAltitudeMeters = sample.altitudeMeters
            }
            // Net gain is the current altitude minus the start altitude. A sample without altitude
            // keeps the previous net value.
            val netElevationGainMeters = sample.altitudeMeters?.let { currentAltitude ->
                val startAltitude = startAltitudeMeters
                startAltitude?.let { currentAltitude - it }
            } ?: current.netElevationGainMeters
            // Live gain adds every raw positive step. Smoothing is applied only when the final
            // gain is computed on stop.
            val elevationGainMeters = if (altitudeDelta != null && altitudeDelta > 0.0) altitudeDelta else 0.0
            val currentGradePercent = updateSmoothedGradePercent(
                sportType = sportType,
                altitudeMeters = sample.altitudeMeters,
                cumulativeDistanceMeters = newDistanceMeters
            )
            // Non-positive speeds and speeds above the sport's ceiling become null, so they are
            // neither shown nor counted toward max speed or pace-based moving time.
            val sanitizedSpeedMps = sanitizedSpeedMps(sportType, derivedSpeedMps)
            movingDurationMs += movingIncrementMillis(
                sportType = sportType,
                derivedSpeedMps = sanitizedSpeedMps,
                distanceIncrementMeters = sanitizedDistanceDelta,
                deltaTimeMillis = effectiveTimeDeltaMs
            )
            val newElevationGainMeters = current.elevationGainMeters + elevationGainMeters
            val newMaxSpeedMps = listOfNotNull(current.maxSpeedMps, sanitizedSpeedMps).maxOrNull()
            // For example, 1,250 m of rowing gives floor(2.5) = 2 laps. Other sports report 0
            // here.
            val currentLapIndex = if (current.sportType == SportType.ROWING) {
                floor(newDistanceMeters / ROWING_LAP_DISTANCE_METERS).toInt()
            } else {
                0
            }
            // On the first fix the time delta is 0, which estimateCyclingMetricsLocked treats as 1
            // s.
            val motionEstimate = if (current.sportType == SportType.CYCLING) {
                estimateCyclingMetricsLocked(
                    speedMps = sanitizedSpeedMps,
                    previousSpeedMps = current.currentSpeedMps,
                    gradePercent = currentGradePercent,
                    dtSeconds = effectiveTimeDeltaMs / 1_000.0,
                    previousCadenceRpm = current.estimatedCadenceRpm
                )
            } else {
                null
            }
            // Cadence is written into the stored point only in the PEDALING or SPINNING_NO_POWER
            // states. Power is written only when PEDALING with confidence of at least 0.35. The
            // dashboard still shows the unfiltered estimate.
            val persistedCadenceRpm = motionEstimate
                ?.takeIf {
                    it.state == CyclingMotionState.PEDALING ||
                        it.state == CyclingMotionState.SPINNING_NO_POWER
                }
                ?.cadenceRpm
                ?.takeIf { it > 0.0 }
            val persistedPowerWatts = motionEstimate
                ?.takeIf { it.state == CyclingMotionState.PEDALING && it.confidence >= 0.35 }
                ?.powerWatts
                ?.takeIf { it > 0.0 }
            val persistedPoint = sample.copy(
                cadenceRpm = persistedCadenceRpm,
                powerWatts = persistedPowerWatts
            )

            // Order matters here: scheduleLapDetectionLocked reads the route size, so the point
            // must be appended to the route first.
            pointBuffer += persistedPoint
            _routePoints.value = _routePoints.value + persistedPoint.toTrackPoint()
            scheduleLapDetectionLocked()
            lastAcceptedPoint = persistedPoint
            // The interval is measured from the last flush attempt, including flushes triggered by
            // pause or by flushPendingTrackPoints.
            val shouldFlushByInterval = System.currentTimeMillis() - lastBufferFlushAtMs >= BUFFER_FLUSH_INTERVAL_MS
            if (pointBuffer.size >= BUFFER_SIZE || shouldFlushByInterval) {
                flushBufferLocked()
            }

            // The update applies only if the dashboard value is the one read at the top. If
            // another writer, such as stopRecording, replaced it meanwhile, the totals are not
            // shown, even though the point is already buffered.
            _activeRecording.compareAndSet(current, current.copy(
                durationMillis = elapsedDurationMillis(),
                movingDurationMillis = movingDurationMs,
                acceptedPointCount = current.acceptedPointCount + 1,
                distanceMeters = newDistanceMeters,
                elevationGainMeters = newElevationGainMeters,
                currentSpeedMps = sanitizedSpeedMps,
                maxSpeedMps = newMaxSpeedMps,
                lastAccuracyMeters = sample.accuracyMeters,
                currentGradePercent = currentGradePercent,
                netElevationGainMeters = netElevationGainMeters,
                selectedGearLabel = _bikeSetup.value.selectedGearLabel,
                estimatedCadenceRpm = motionEstimate?.cadenceRpm,
                candidateCadenceRpm = motionEstimate?.candidateCadenceRpm,
                estimatedPowerWatts = motionEstimate?.powerWatts,
                pedalingProbability = motionEstimate?.pedalingProbability ?: 0.0,
                cyclingMotionState = motionEstimate?.state ?: current.cyclingMotionState,
                cyclingEstimateConfidence = motionEstimate?.confidence ?: 0.0,
                cyclingImuCadenceRpm = cyclingImuCadenceRpm,
                cyclingImuCadenceConfidence = cyclingImuCadenceConfidence,
                lapCount = currentLapIndex,
                statusMessage = "Recording"
            ))
        }
    }

    suspend fun onPaused() {
        stateMutex.withLock {
            // This must be computed while the state is still Recording, because once Paused,
            // elapsedDurationMillis would return the old frozen value.
            elapsedAtPauseMs = elapsedDurationMillis()
            // The flush runs before the state changes, so its own row update still carries the
            // label Recording. The following update then sets Paused.
            flushBufferLocked()
            persistedSession = persistedSession?.copy(
                durationMillis = elapsedAtPauseMs,
                distanceMeters = _activeRecording.value.distanceMeters,
                stateLabel = "Paused"
            )
            persistedSession?.let { repository.updateSession(it) }
            _activeRecording.value = _activeRecording.value.copy(
                state = RecordingState.Paused,
                durationMillis = elapsedAtPauseMs,
                movingDurationMillis = movingDurationMs,
                statusMessage = "Paused"
            )
            lastAcceptedPoint = null
            stopTimerLocked()
        }
    }

    suspend fun onResumed() {
        stateMutex.withLock {
            // Shifts the start clock back by the paused total. For example, if 600,000 ms elapsed
            // before the pause and resume happens at realtime 2,000,000, the start becomes
            // 1,400,000 and the duration continues from 600,000.
            recordingStartedElapsedMs = SystemClock.elapsedRealtime() - elapsedAtPauseMs
            persistedSession = persistedSession?.copy(
                stateLabel = "Recording"
            )
            persistedSession?.let { repository.updateSession(it) }
            _activeRecording.value = _activeRecording.value.copy(
                state = RecordingState.Recording,
                statusMessage = "Recording"
            )
            lastAcceptedPoint = null
            startTimerLocked()
        }
    }

    suspend fun onStopped() {
        // The live job is cancelled and awaited before the final detection, so it cannot publish
        // over the final result.
        lapDetectionJob?.cancelAndJoin()
        val snapshotPoints = _routePoints.value
        val manualLapAnchors = manualLapDetectionAnchors
        val lapDetectionToleranceMeters = lapDetectionToleranceMeters
        // The final detection runs on Default without the lock, so a long route does not block
        // other locked work.
        val lapDetectionSnapshot = withContext(Dispatchers.Default) {
            lapCoordinator.detect(
                points = snapshotPoints,
                toleranceMeters = lapDetectionToleranceMeters,
                manualAnchors = manualLapAnchors
            )
        }

        stateMutex.withLock {
            flushBufferLocked()
            val now = System.currentTimeMillis()
            // Prefers the duration captured when stop was requested, which excludes saving time.
            val finalDurationMs = stopRequestedDurationMs ?: elapsedDurationMillis()
            val finalElevation = elevationGainLossMeters(_routePoints.value)
            // The saved gain takes the larger of the live raw sum and the smoothed recomputation.
            // Loss comes only from the smoothed pass.
            val finalElevationGainMeters = maxOf(_activeRecording.value.elevationGainMeters, finalElevation.first)
            val finalElevationLossMeters = finalElevation.second
            val finalDistanceMeters = _activeRecording.value.distanceMeters
            // All three conditions must hold. For example, 45 s, 4 m and 2 points are discarded,
            // while 45 s, 4 m and 3 points are saved.
            val shouldDiscardTrivialSession =
                finalDurationMs < TRIVIAL_SESSION_MAX_DURATION_MS &&
                    finalDistanceMeters < TRIVIAL_SESSION_MIN_DISTANCE_METERS &&
                    _routePoints.value.size < 3
            val session = persistedSession
            if (!shouldDiscardTrivialSession) {
                persistedSession = session?.copy(
                    endTimeEpochMs = now,
                    durationMillis = finalDurationMs,
                    distanceMeters = finalDistanceMeters,
                    stepCount = stopRequestedStepCount,
                    elevationGainMeters = finalElevationGainMeters,
                    elevationLossMeters = finalElevationLossMeters,
                    stateLabel = listOfNotNull("Saved", stopRequestedStateLabelSuffix).joinToString(" "),
                    lapSetsJson = ActivityLapSetJsonCodec.encode(
                        lapCoordinator.applyForPersistence(
                            snapshot = lapDetectionSnapshot,
                            points = snapshotPoints,
                            toleranceMeters = lapDetectionToleranceMeters,
                            previousLive = _liveLapSets.value
                        )
                    )
                )
                persistedSession?.let { repository.updateSession(it) }
                _activeRecording.value = _activeRecording.value.copy(
                    state = RecordingState.Saved,
                    durationMillis = finalDurationMs,
                    movingDurationMillis = movingDurationMs,
                    distanceMeters = finalDistanceMeters,
                    elevationGainMeters = finalElevationGainMeters,
                    statusMessage = "Saved"
                )
                startAltitudeMeters = null
                stopRequestedDurationMs = null
                stopRequestedStepCount = null
                stopRequestedStateLabelSuffix = null
                stopTimerLocked()
                // The Saved state stays visible for 1.5 s before the dashboard resets. This reset
                // takes the mutex and applies only while this session is still shown as Saved.
                val savedSessionId = _activeRecording.value.sessionId
                scope.launch {
                    kotlinx.coroutines.delay(1_500L)
                    stateMutex.withLock {
                        val latest = _activeRecording.value
                        // This check also covers a new session that started during the delay,
                        // which must not be wiped.
                        if (latest.state != RecordingState.Saved || latest.sessionId != savedSessionId) return@withLock
                        if (!_activeRecording.compareAndSet(latest, ActiveRecording())) return@withLock
                        _routePoints.value = emptyList()
                        _liveLapSets.value = emptyList()
                        _manualLapAnchors.value = emptyList()
                        manualLapDetectionAnchors = emptyList()
                        _manualLapSets.value = emptyList()
                    }
                }
            } else {
                // Deletes the row created at start, by its id.
                persistedSession?.let { repository.deleteSession(it.id) }
                persistedSession = null
                _activeRecording.value = ActiveRecording(
                    statusMessage = "Discarded empty session"
                )
                _routePoints.value = emptyList()
                startAltitudeMeters = null
                stopRequestedDurationMs = null
                stopRequestedStepCount = null
                stopRequestedStateLabelSuffix = null
                stopTimerLocked()
            }
        }
    }

    /**
     * Returns the recording to Paused so the user can press Stop again. A failing flush is
     * swallowed, so the state change still happens. The step count and label suffix stay set for
     * the retry.
     */
    suspend fun recoverFromStopFailure(error: Throwable) {
        stateMutex.withLock {
            runCatching { flushBufferLocked() }
            val duration = stopRequestedDurationMs ?: elapsedDurationMillis()
            // Setting the frozen value keeps the Paused duration, and any later resume, anchored
            // at the duration captured when stop was requested.
            elapsedAtPauseMs = duration
            _activeRecording.value = _activeRecording.value.copy(
                state = RecordingState.Paused,
                durationMillis = duration,
                movingDurationMillis = movingDurationMs,
                statusMessage = "Save failed; tap Stop to retry (${error.message ?: error.javaClass.simpleName})"
            )
            stopRequestedDurationMs = null
            stopTimerLocked()
        }
    }

    /**
     * Applied only while that session is still Recording, so a late result never reaches a
     * stopped or later session.
     */
    suspend fun updateProjectedScore(sessionId: Long, projectedScoreSado: Double) {
        stateMutex.withLock {
            val current = _activeRecording.value
            if (current.sessionId != sessionId || current.state != RecordingState.Recording) return
            _activeRecording.compareAndSet(current, current.copy(projectedScoreSado = projectedScoreSado))
        }
    }

    /**
     * The anchor is the index of the newest route point. The call is ignored when there are no
     * points or when that index is already an anchor. A forced detection runs regardless of the
     * five-point interval.
     */
    fun markManualLap() {
        scope.launch {
            stateMutex.withLock {
                val current = _activeRecording.value
                if (current.state != RecordingState.Recording) return@withLock
                val pointIndex = _routePoints.value.lastIndex
                if (pointIndex < 0 || manualLapDetectionAnchors.contains(pointIndex)) return@withLock
                manualLapDetectionAnchors = manualLapDetectionAnchors + pointIndex
                _manualLapAnchors.value = _manualLapAnchors.value + pointIndex
                scheduleLapDetectionLocked(force = true)
            }
        }
    }

    private var lastLapDetectionScheduledPointCount = 0
    private var forcedLapDetectionPending = false

    /**
     * Runs when forced or when at least five points were added since the last scheduled run. For
     * example, from 10 points, 14 skips and 15 runs. While a job is active, ordinary requests are
     * dropped, and forced ones set a flag that the running job handles.
     */
    private fun scheduleLapDetectionLocked(force: Boolean = false) {
        val pointCount = _routePoints.value.size
        if (!shouldScheduleLiveLapDetection(pointCount, lastLapDetectionScheduledPointCount, force)) return
        if (lapDetectionJob?.isActive == true) {
            if (force) forcedLapDetectionPending = true
            return
        }
        lastLapDetectionScheduledPointCount = pointCount
        // Detection runs on Default over values captured at launch. Only the publish step takes
        // the lock.
        lapDetectionJob = scope.launch(Dispatchers.Default) {
            var snapshotPoints = _routePoints.value
            var snapshotManualAnchors = manualLapDetectionAnchors
            var snapshotSessionId = _activeRecording.value.sessionId
            var snapshotToleranceMeters = lapDetectionToleranceMeters
            var snapshot = lapCoordinator.detect(
                points = snapshotPoints,
                toleranceMeters = snapshotToleranceMeters,
                manualAnchors = snapshotManualAnchors
            )

            while (true) {
                val shouldRoundAgain = stateMutex.withLock {
                    // Results are dropped if the session changed or is no longer Recording, for
                    // example after a pause.
                    if (_activeRecording.value.sessionId != snapshotSessionId ||
                        _activeRecording.value.state != RecordingState.Recording
                    ) {
                        return@launch
                    }
                    val display = lapCoordinator.applyForLiveDisplay(
                        snapshot = snapshot,
                        points = snapshotPoints,
                        toleranceMeters = snapshotToleranceMeters
                    )
                    _liveLapSets.value = display.automatic
                    _manualLapSets.value = display.manual
                    // The UI anchor list is recomputed from the anchors fed into detection and the
                    // manual laps detection found.
                    _manualLapAnchors.value = unresolvedManualLapAnchors(
                        anchors = snapshotManualAnchors,
                        detectedManual = snapshot.manual
                    )
                    val pending = forcedLapDetectionPending
                    forcedLapDetectionPending = false
                    if (pending) {
                        // A rerun claims the current point count, so the next ordinary run waits
                        // for another five points.
                        lastLapDetectionScheduledPointCount = _routePoints.value.size
                    }
                    pending
                }
                // Without a pending forced request, the job ends. Otherwise it captures fresh
                // values and loops to detect and publish again.
                if (!shouldRoundAgain) return@launch

                snapshotPoints = _routePoints.value
                snapshotManualAnchors = manualLapDetectionAnchors
                snapshotSessionId = _activeRecording.value.sessionId
                snapshotToleranceMeters = lapDetectionToleranceMeters
                snapshot = lapCoordinator.detect(
                    points = snapshotPoints,
                    toleranceMeters = snapshotToleranceMeters,
                    manualAnchors = snapshotManualAnchors
                )
            }
        }
    }

    fun flushPendingTrackPoints() {
        scope.launch {
            stateMutex.withLock {
                flushBufferLocked()
            }
        }
    }

    /**
     * The timestamp is updated even when nothing is buffered, which restarts the interval. The
     * buffer is cleared only after the insert returns, so a throwing insert leaves the points for
     * the next flush.
     */
    private suspend fun flushBufferLocked() {
        lastBufferFlushAtMs = System.currentTimeMillis()
        if (pointBuffer.isEmpty()) {
            return
        }
        repository.insertTrackPoints(pointBuffer.toList())
        pointBuffer.clear()
        val active = _activeRecording.value
        // While Recording or Paused, the row's running totals are refreshed. The label is the enum
        // name, for example "Recording".
        if (active.state == RecordingState.Recording || active.state == RecordingState.Paused) {
            persistedSession = persistedSession?.copy(
                durationMillis = elapsedDurationMillis(),
                distanceMeters = active.distanceMeters,
                elevationGainMeters = active.elevationGainMeters,
                stateLabel = active.state.name
            )
            persistedSession?.let { repository.updateSession(it) }
        }
    }

    private fun TrackPointEntity.toTrackPoint(): TrackPoint {
        return TrackPoint(
            sessionId = sessionId,
            timestampEpochMs = timestampEpochMs,
            latitude = latitude,
            longitude = longitude,
            altitudeMeters = altitudeMeters,
            accuracyMeters = accuracyMeters,
            speedMps = speedMps,
            cadenceRpm = cadenceRpm,
            powerWatts = powerWatts
        )
    }

    /**
     * Returns the frozen value while Paused. Otherwise it returns realtime since the rebased
     * start, clamped at 0.
     */
    private fun elapsedDurationMillis(): Long {
        if (_activeRecording.value.state == RecordingState.Paused) {
            return elapsedAtPauseMs
        }
        return (SystemClock.elapsedRealtime() - recordingStartedElapsedMs).coerceAtLeast(0L)
    }

    /**
     * The latest IMU cadence and confidence. Both are reset at session start and fed into every
     * cycling estimate.
     */
    private var cyclingImuCadenceRpm: Double? = null
    private var cyclingImuCadenceConfidence: Double = 0.0

    /**
     * Refreshes the gear label and the cycling estimates of the active recording
     * after a drivetrain, profile or IMU cadence change.
     */
    private fun updateGearInActiveRecordingLocked() {
        val setup = _bikeSetup.value
        val current = _activeRecording.value
        val motionEstimate = if (current.sportType == SportType.CYCLING) {
            // With no new fix, the current speed is passed as both the current and previous speed
            // over 1 s, so the estimate sees zero acceleration.
            estimateCyclingMetricsLocked(
                speedMps = current.currentSpeedMps,
                previousSpeedMps = current.currentSpeedMps,
                gradePercent = current.currentGradePercent,
                dtSeconds = 1.0,
                previousCadenceRpm = current.estimatedCadenceRpm
            )
        } else {
            null
        }
        _activeRecording.compareAndSet(current, current.copy(
            selectedGearLabel = setup.selectedGearLabel,
            estimatedCadenceRpm = motionEstimate?.cadenceRpm,
            candidateCadenceRpm = motionEstimate?.candidateCadenceRpm,
            estimatedPowerWatts = motionEstimate?.powerWatts,
            pedalingProbability = motionEstimate?.pedalingProbability ?: current.pedalingProbability,
            cyclingMotionState = motionEstimate?.state ?: current.cyclingMotionState,
            cyclingEstimateConfidence = motionEstimate?.confidence ?: current.cyclingEstimateConfidence,
            cyclingImuCadenceRpm = cyclingImuCadenceRpm,
            cyclingImuCadenceConfidence = cyclingImuCadenceConfidence
        ))
    }

    /**
     * Defaults used until updateCyclingPhysicsProfile supplies a profile. Drivetrain changes
     * update only the wheel circumference.
     */
    private var cyclingPhysicsProfile = CyclingPhysicsProfile(
        totalMassKg = 88.5,
        wheelCircumferenceMeters = BikeSetups.starterMtb29er.wheelCircumferenceMeters,
        crr = 0.012,
        cda = 0.62
    )

    /**
     * Returns null when speed is missing or not positive. A non-positive time step is treated as 1
     * s. Acceleration is clamped to ±4 m/s², so going from 5 to 8 m/s over 0.5 s gives 6, which is
     * clamped to 4. Grade is converted from percent to a fraction, so 5% becomes 0.05.
     */
    private fun estimateCyclingMetricsLocked(
        speedMps: Double?,
        previousSpeedMps: Double?,
        gradePercent: Double?,
        dtSeconds: Double,
        previousCadenceRpm: Double?
    ): CyclingRideEstimate? {
        val v = speedMps?.takeIf { it > 0.0 } ?: return null
        val dt = dtSeconds.takeIf { it > 0.0 }
        val acceleration = if (previousSpeedMps != null) {
            ((v - previousSpeedMps) / (dt ?: 1.0)).coerceIn(-4.0, 4.0)
        } else {
            0.0
        }
        return CyclingPhysicsEstimator.estimate(
            input = CyclingPhysicsInput(
                speedMps = v,
                accelerationMps2 = acceleration,
                grade = (gradePercent ?: 0.0) / 100.0,
                dtSeconds = dt ?: 1.0,
                imuCadenceRpm = cyclingImuCadenceRpm,
                imuCadenceConfidence = cyclingImuCadenceConfidence
            ),
            profile = cyclingPhysicsProfile,
            drivetrain = _bikeSetup.value,
            previousCadenceRpm = previousCadenceRpm ?: 0.0
        )
    }

    private fun startTimerLocked() {
        // Cancelling first ensures only one timer ticks. The loop ends only by cancellation, and
        // each tick touches the dashboard only while Recording.
        timerJob?.cancel()
        timerJob = scope.launch {
            while (true) {
                delay(1000L)
                stateMutex.withLock {
                    val current = _activeRecording.value
                    if (current.state == RecordingState.Recording) {
                        _activeRecording.compareAndSet(current, current.copy(
                            durationMillis = elapsedDurationMillis(),
                            movingDurationMillis = movingDurationMs
                        ))
                    }
                }
            }
        }
    }

    private fun stopTimerLocked() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * A reported speed is used if it is finite and non-negative. Otherwise the speed is distance
     * over time. The result is null for the first point or when the time step is not positive.
     */
    private fun deriveSpeedMps(
        sample: TrackPointEntity,
        previous: TrackPointEntity?,
        distanceDelta: Double
    ): Double? {
        sample.speedMps?.toDouble()?.takeIf { it.isFinite() && it >= 0.0 }?.let { return it }
        previous ?: return null
        val deltaSeconds = (sample.timestampEpochMs - previous.timestampEpochMs) / 1000.0
        if (deltaSeconds <= 0.0) {
            return null
        }
        return distanceDelta / deltaSeconds
    }

    /**
     * Returns 0 for the first point and for steps at or below the sport's movement floor, so 2.5 m
     * when cycling is dropped. Outside warm-up, or when the fix reports a plausible moving speed,
     * the raw distance is kept.
     */
    private fun sanitizedDistanceMeters(
        sportType: SportType,
        previous: TrackPointEntity?,
        rawDistanceMeters: Double,
        deltaTimeMillis: Long,
        averageAccuracyMeters: Double?,
        reportedSpeedMps: Double?,
        acceptedPointCount: Int,
        elapsedDurationMillis: Long
    ): Double {
        if (previous == null) {
            return 0.0
        }
        if (rawDistanceMeters <= sportType.minMovementDistanceMeters()) {
            return 0.0
        }

        val deltaSeconds = deltaTimeMillis / 1_000.0
        val stillWarmingUp = acceptedPointCount < 8 || elapsedDurationMillis < STARTUP_DRIFT_GUARD_MILLIS
        val reportedSpeedLooksMoving = reportedSpeedMps != null &&
            reportedSpeedMps >= sportType.movingThresholdMps() &&
            reportedSpeedMps <= sportType.maxReasonableSpeedMps()
        if (!stillWarmingUp || averageAccuracyMeters == null || reportedSpeedLooksMoving) {
            return rawDistanceMeters
        }

        // Early in a session, inaccurate fixes without a plausible reported speed are treated as drift.
        if (deltaSeconds in 0.1..3.0 &&
            averageAccuracyMeters >= 12.0 &&
            rawDistanceMeters >= sportType.startupDriftDistanceMeters()
        ) {
            return 0.0
        }
        // For example, with 5 m average accuracy, a 22 m warm-up step returns 0 because it is at
        // least 4 × 5 = 20 m, while a 15 m step is kept.
        return if (rawDistanceMeters >= averageAccuracyMeters * STARTUP_ACCURACY_DISTANCE_FACTOR) {
            0.0
        } else {
            rawDistanceMeters
        }
    }

    private fun sanitizedSpeedMps(
        sportType: SportType,
        derivedSpeedMps: Double?
    ): Double? {
        return derivedSpeedMps?.takeIf { it > 0.0 && it <= sportType.maxReasonableSpeedMps() }
    }

    /**
     * Time counts as moving if either the pace or the displacement passes the sport's threshold.
     * For example, walking at 0.3 m/s but covering 1.5 m still counts, because 1.5 m is at least
     * 1.2 m.
     */
    private fun movingIncrementMillis(
        sportType: SportType,
        derivedSpeedMps: Double?,
        distanceIncrementMeters: Double,
        deltaTimeMillis: Long
    ): Long {
        if (deltaTimeMillis <= 0L) {
            return 0L
        }
        val movingByPace = derivedSpeedMps != null && derivedSpeedMps >= sportType.movingThresholdMps()
        val movingByDisplacement = distanceIncrementMeters >= sportType.minMovementDistanceMeters()
        return if (movingByPace || movingByDisplacement) deltaTimeMillis else 0L
    }

    /**
     * Returns the previous smoothed grade whenever a new one cannot be formed: no altitude, no
     * sample a full window behind, or an implausible slope. For example, when cycling with an
     * anchor 24 m back at 100 m altitude and the current altitude at 101.2 m, the raw grade is 5%.
     * After a previous value of 0 it is clamped to 4, then averaged with up to two earlier
     * readings.
     */
    private fun updateSmoothedGradePercent(
        sportType: SportType,
        altitudeMeters: Double?,
        cumulativeDistanceMeters: Double
    ): Double? {
        if (altitudeMeters == null) {
            return lastSmoothedGradePercent
        }
        gradeSamples.addLast(GradeSample(cumulativeDistanceMeters, altitudeMeters))
        // The sample just added is 0 m behind itself and is never trimmed, so first() always has
        // an element.
        while (gradeSamples.size > MAX_GRADE_SAMPLE_COUNT ||
            cumulativeDistanceMeters - gradeSamples.first().distanceMeters > MAX_GRADE_WINDOW_METERS
        ) {
            gradeSamples.removeFirst()
        }
        val windowMeters = when (sportType) {
            SportType.RUN, SportType.WALKING, SportType.XC_SKI -> FOOT_GRADE_WINDOW_METERS
            else -> CYCLING_GRADE_WINDOW_METERS
        }
        // Closest earlier sample that is at least one grade window behind.
        val anchor = gradeSamples
            .filter { cumulativeDistanceMeters - it.distanceMeters >= windowMeters }
            .maxByOrNull { it.distanceMeters }
            ?: return lastSmoothedGradePercent
        val runMeters = cumulativeDistanceMeters - anchor.distanceMeters
        if (runMeters < windowMeters) {
            return lastSmoothedGradePercent
        }
        var gradePercent = (altitudeMeters - anchor.altitudeMeters) / runMeters * 100.0
        if (abs(gradePercent) > MAX_REASONABLE_GRADE_PERCENT) {
            return lastSmoothedGradePercent
        }
        lastSmoothedGradePercent?.let { previous ->
            gradePercent = gradePercent.coerceIn(
                previous - MAX_GRADE_CHANGE_PER_PULL_PERCENT,
                previous + MAX_GRADE_CHANGE_PER_PULL_PERCENT
            )
        }
        recentGradePulls.addLast(gradePercent)
        while (recentGradePulls.size > GRADE_SMOOTHING_PULLS) {
            recentGradePulls.removeFirst()
        }
        val smoothed = recentGradePulls.average()
        lastSmoothedGradePercent = smoothed
        return smoothed
    }

    private fun hasLocationPermission(context: Context): Boolean {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        return fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Each altitude is averaged with up to two neighbours on each side, with fewer at the ends.
     * Steps under 0.6 m are ignored one by one rather than accumulated. For example, smoothed
     * values 100.0, 100.4 and 101.2 add 0 and then 0.8 to gain.
     */
    private fun elevationGainLossMeters(points: List<TrackPoint>): Pair<Double, Double> {
        val altitudes = points.mapNotNull { it.altitudeMeters }
        // With fewer than two altitude readings there is no step to measure, so gain and loss are
        // both 0.
        if (altitudes.size < 2) return 0.0 to 0.0

        val smoothed = altitudes.indices.map { index ->
            val start = (index - 2).coerceAtLeast(0)
            val end = (index + 2).coerceAtMost(altitudes.lastIndex)
            altitudes.subList(start, end + 1).average()
        }
        var gain = 0.0
        var loss = 0.0
        smoothed.zipWithNext().forEach { (previous, current) ->
            val delta = current - previous
            if (abs(delta) >= 0.6) {
                if (delta > 0.0) gain += delta else loss += -delta
            }
        }
        return gain to loss
    }
}

private const val LIVE_LAP_DETECTION_POINT_INTERVAL = 5

/**
 * Per-sport speed ceilings in m/s. For example, running's 8.5 m/s is about 30.6 km/h. A speed
 * above the ceiling is dropped, and one above 1.35 times it rejects the whole fix.
 */
private fun SportType.maxReasonableSpeedMps(): Double = when (this) {
    SportType.RUN -> 8.5
    SportType.WALKING -> 4.0
    SportType.CYCLING -> 30.0
    SportType.ROWING -> 9.0
    SportType.XC_SKI -> 14.0
    SportType.GENERIC -> 20.0
}

/**
 * The minimum speed in m/s at which time between fixes counts as moving. It also marks a reported
 * speed as plausible motion during warm-up.
 */
private fun SportType.movingThresholdMps(): Double = when (this) {
    SportType.RUN -> 0.90
    SportType.WALKING -> 0.45
    SportType.CYCLING -> 1.40
    SportType.ROWING -> 0.80
    SportType.XC_SKI -> 0.90
    SportType.GENERIC -> 0.80
}

/**
 * A step at or below this distance adds no distance. Moving time only needs the kept distance to
 * reach this value.
 */
private fun SportType.minMovementDistanceMeters(): Double = when (this) {
    SportType.RUN -> 2.0
    SportType.WALKING -> 1.2
    SportType.CYCLING -> 3.0
    SportType.ROWING -> 2.0
    SportType.XC_SKI -> 2.5
    SportType.GENERIC -> 2.0
}

/**
 * During warm-up, an inaccurate step at least this long between fixes 0.1–3 s apart is treated as
 * drift.
 */
private fun SportType.startupDriftDistanceMeters(): Double = when (this) {
    SportType.RUN -> 8.0
    SportType.WALKING -> 5.0
    SportType.CYCLING -> 10.0
    SportType.ROWING -> 8.0
    SportType.XC_SKI -> 9.0
    SportType.GENERIC -> 8.0
}

/**
 * A pure check kept outside the class, so it can be exercised without a manager instance. A forced
 * request always passes.
 */
internal fun shouldScheduleLiveLapDetection(
    pointCount: Int,
    lastScheduledPointCount: Int,
    force: Boolean,
): Boolean {
    return force || pointCount - lastScheduledPointCount >= LIVE_LAP_DETECTION_POINT_INTERVAL
}
