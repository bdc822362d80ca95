/*
 * Records one workout at a time. start creates and stores a session and resets every counter. Each
 * GPS fix passes through onLocationSample, which filters it and turns it into distance, moving
 * time, altitude, grade and, for cycling, a physics-based pedaling and power estimate. Accepted
 * points are buffered in pendingSamples, flushed to sessionStore, and published through read-only
 * StateFlows. Most state changes run under one Mutex, and a once-per-second ticker refreshes
 * elapsed time while recording. The expected order is start, samples with optional pause and
 * resume, then stop, which either saves the session with a summary or deletes it as too short.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The per-session counters below are plain vars that are read and written inside lock.withLock.
 * The exception is the autosave coroutine, which runs outside the lock on Dispatchers.IO; it reads
 * samplesState and writes splitsState and flushRequested.
 */
class WorkoutRecorder(
    private val sessionStore: ComponentHost
) {
    /**
     * Elapsed and moving time come from this monotonic clock, so changes to wall time do not
     * affect them. Wall-clock values such as start, end and last-flush times use
     * System.currentTimeMillis instead.
     */
    private val clock: () -> Long = { SystemClock.elapsedRealtime() }
    /**
     * SupervisorJob keeps a failing ticker or autosave child from cancelling the scope or its
     * other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val lock = Mutex()

    /**
     * Starts true, so awaitGpsReady suspends only while the flow holds false.
     */
    private val gpsReady = MutableStateFlow(true)
    private val uiState = MutableStateFlow(ActiveRecording())
    private val riderProfileState = MutableStateFlow(BikeSetup.DEFAULT)
    private val samplesState = MutableStateFlow<List<RoutePoint>>(emptyList())
    private val splitsState = MutableStateFlow<List<Split>>(emptyList())
    private val lapsState = MutableStateFlow<List<Lap>>(emptyList())
    private val intervalsState = MutableStateFlow<List<DetectedInterval>>(emptyList())

    val state: StateFlow<ActiveRecording> = uiState.asStateFlow()
    val riderProfile: StateFlow<BikeSetup> = riderProfileState.asStateFlow()
    val samples: StateFlow<List<RoutePoint>> = samplesState.asStateFlow()
    val splits: StateFlow<List<Split>> = splitsState.asStateFlow()
    val laps: StateFlow<List<Lap>> = lapsState.asStateFlow()
    val intervals: StateFlow<List<DetectedInterval>> = intervalsState.asStateFlow()

    /**
     * Accepted points not yet written to storage. persistSnapshot writes a copy and clears the
     * list only after the write returns.
     */
    private val pendingSamples = ArrayList<TrackPointRow>()
    /**
     * Holds (distance, altitude) pairs for updateGrade: at most 14 entries, none more than 80 m
     * behind the newest.
     */
    private val distanceSamples = ArrayDeque<GradeSample>()
    /**
     * The last three clamped raw grades; their mean becomes smoothedGrade.
     */
    private val gradeSamples = ArrayDeque<Double>()

    private var currentSession: ActiveSession? = null
    private var lastSample: TrackPointRow? = null
    private var smoothedGrade: Double? = null
    /**
     * computeCyclingState reads this as the sensor cadence, and it is published as
     * sensorCadenceRpm. start resets it to null.
     */
    private var referenceSpeed: Double? = null
    private var sensorConfidence = 0.0
    /**
     * While Paused, elapsedMillis returns this value. resume rebuilds timerBaseMillis from it.
     */
    private var pausedElapsedMillis = 0L
    private var lastFlushMillis = 0L
    /**
     * The clock reading that counts as elapsed zero, so elapsed time is clock() minus this value.
     */
    private var timerBaseMillis = 0L
    private var movingMillis = 0L
    private var totalDescent = 0.0
    private var baseAltitude: Double? = null
    private var summaryWindow = 10
    private var saveJob: Job? = null
    /**
     * The samplesState size when the last autosave job was launched. A new job starts only once at
     * least five more samples exist.
     */
    private var lastSavedCount = 0
    /**
     * Set by a forced autosave request while a job is still running; it makes that job's loop
     * recompute splits once more.
     */
    private var flushRequested = false
    private var lapHistory: List<Lap> = emptyList()
    private val liveMetricsByTimestamp = TrackAnalyzer()
    private var tickerJob: Job? = null
    /**
     * When non-null, stop and onRecordingError use this value in place of the clock-derived
     * elapsed time.
     */
    private var overrideElapsedMillis: Long? = null
    private var lapIndex: Int? = null
    private var sessionLabel: String? = null
    /**
     * Defaults for the power model. computeCyclingState clamps each field to a fixed range before
     * using it.
     */
    private var physicsParams = CyclingPhysics(
        massKg = 88.5,
        wheelCircumferenceMeters = BikeSetup.DEFAULT.wheelCircumferenceMeters,
        rollingResistance = 0.012,
        dragArea = 0.62
    )

    /**
     * Re-derives the cycling estimate after a profile change. Passing the current speed as both
     * current and previous speed gives zero acceleration, so this is a steady-state estimate at
     * the present speed and grade. For other sports, cadence, gear cadence and power become null,
     * while pedaling probability, motion state and confidence keep their previous values.
     */
    private fun refreshCyclingEstimate() {
        val profile = riderProfileState.value
        val current = uiState.value
        val estimate = if (current.sportType == SportType.CYCLING) {
            val speed = current.speedMps
            computeCyclingState(1.0, speed, speed, current.gradePercent, current.cadenceRpm)
        } else {
            null
        }
        uiState.value = current.copy(
            bikeSetupLabel = profile.displayName(),
            cadenceRpm = estimate?.cadenceRpm,
            gearCadenceRpm = estimate?.gearCadenceRpm,
            powerWatts = estimate?.powerWatts,
            pedalingProbability = estimate?.pedalingProbability ?: current.pedalingProbability,
            motionState = estimate?.state ?: current.motionState,
            motionConfidence = estimate?.confidence ?: current.motionConfidence,
            sensorCadenceRpm = referenceSpeed,
            sensorConfidence = sensorConfidence
        )
    }

    /**
     * Fire-and-forget: the call returns before the profile is applied. The update then runs under
     * the lock, so it cannot interleave with a sample being processed.
     */
    fun applyProfile(profile: BikeSetup) {
        scope.launch {
            lock.withLock {
                riderProfileState.value = profile
                refreshCyclingEstimate()
            }
        }
    }

    suspend fun awaitGpsReady() {
        gpsReady.first { it }
    }

    /**
     * Cancellation is rethrown so that coroutine cancellation still propagates. Any other failure
     * is logged, and a warning is shown only while Recording. If writeEntries threw,
     * pendingSamples was not cleared, so the same points are written again at the next flush.
     */
    private suspend fun flushPending() {
        try {
            persistSnapshot()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("BraviFenRecording", "Workout checkpoint failed: " + e.javaClass.simpleName)
            val current = uiState.value
            if (current.state == RecordingState.Recording) {
                uiState.value = current.copy(
                    statusMessage = "Recording continues, but checkpoint storage failed. Check storage and save when possible."
                )
            }
        }
    }

    /**
     * While Paused this returns the frozen value. Otherwise it is clock minus base, never
     * negative: with a base of 10,000 and a clock of 75,000, the result is 65,000 ms.
     */
    private val elapsedMillis: Long
        get() {
            if (uiState.value.state == RecordingState.Paused) {
                return pausedElapsedMillis
            }
            return (clock() - timerBaseMillis).coerceAtLeast(0L)
        }

    /**
     * Estimates the rider's motion state, cadence and power from speed, acceleration and grade,
     * using a force balance and a heuristic pedaling score. It returns null when speed is null or
     * not positive. A non-positive dt is replaced by 1 s.
     */
    private fun computeCyclingState(
        dtSeconds: Double,
        speedMps: Double?,
        previousSpeedMps: Double?,
        gradePercent: Double?,
        previousCadenceRpm: Double?
    ): CyclingEstimate? {
        val speed = speedMps?.takeIf { it > 0.0 } ?: return null
        val dt = dtSeconds.takeIf { it > 0.0 } ?: 1.0
        // Acceleration is clamped to ±4 m/s². For example, going from 8 to 10 m/s in 0.5 s gives
        // exactly 4.0; a faster change is cut to that limit.
        val acceleration = if (previousSpeedMps != null) ((speed - previousSpeedMps) / dt).coerceIn(-4.0, 4.0) else 0.0
        val slope = (gradePercent ?: 0.0) / 100.0
        val sensorCadence = referenceSpeed
        val sensorConf = sensorConfidence
        val physics = physicsParams
        val setup = riderProfileState.value
        val previousCadence = previousCadenceRpm ?: 0.0

        val wheelCircumference = setup.wheelCircumferenceMeters
        val groundSpeed = speed.coerceAtLeast(0.0)
        val mass = physics.massKg.coerceIn(35.0, 220.0)
        val angle = atan(slope.coerceIn(-0.45, 0.45))
        val efficiency = physics.drivetrainEfficiency.coerceIn(0.8, 1.0)
        val gearRatio = setup.chainringTeeth.toDouble() / setup.cogTeeth

        // Cadence implied by wheel speed through the current gear
        val gearCadence = if (groundSpeed <= 0.0 || wheelCircumference <= 0.0 || gearRatio <= 0.0) {
            null
        } else {
            // Cadence follows from wheel revolutions per minute divided by the gear ratio. With
            // 50/25 teeth (ratio 2), a 2.1 m wheel and 7 m/s, the result is 60 × 7 / (2 × 2.1) =
            // 100 rpm.
            60.0 * groundSpeed / (gearRatio * wheelCircumference)
        }
        val gearCadenceRpm = gearCadence ?: 0.0

        // Slope force is positive uphill and negative downhill; rolling resistance scales with the
        // cosine of the road angle.
        val gravityForce = mass * 9.80665 * sin(angle)
        val rollingForce = cos(angle) * (physics.rollingResistance.coerceIn(0.002, 0.04) * mass * 9.80665)
        val halfDensity = physics.airDensity.coerceIn(0.9, 1.35) * 0.5
        val dragForce = physics.dragArea.coerceIn(0.2, 1.1) * halfDensity * groundSpeed * groundSpeed
        // Power is the sum of inertial, slope, rolling and drag forces, multiplied by speed and
        // divided by drivetrain efficiency. The result can be negative on descents or under
        // deceleration.
        val rawPower = (acceleration.coerceIn(-6.0, 6.0) * mass + gravityForce + rollingForce + dragForce) * groundSpeed / efficiency

        // Deceleration expected when freewheeling, and how far the measured acceleration is above it
        val coastDeceleration = (-gravityForce - rollingForce - dragForce) / mass
        // A positive excess means the bike is gaining speed faster than it would while
        // freewheeling, which points to pedaling.
        val excessAcceleration = acceleration - coastDeceleration

        // Speed at which drag balances the downhill pull, if the slope is steep enough to roll
        val terminalSpeed = if (-gravityForce <= rollingForce) {
            null
        } else {
            // This formula uses airDensity and dragArea with only a lower bound on dragArea,
            // unlike dragForce, which clamps both to ranges.
            sqrt((-gravityForce - rollingForce) * 2.0 / (physics.airDensity * physics.dragArea.coerceAtLeast(0.01)))
        }

        // A gear cadence between 35 and 140 rpm counts as something a rider could be turning.
        val plausibleCadence = gearCadenceRpm in 35.0..140.0
        val producingPower = rawPower > 30.0
        val steady = abs(excessAcceleration) < 0.1
        val braking = excessAcceleration < -0.15
        val rollingDescent = terminalSpeed != null && slope < -0.02 &&
            groundSpeed <= terminalSpeed * 1.12 && excessAcceleration <= 0.12
        // The sensor supports pedaling only when its confidence exceeds 0.75 and it agrees with
        // the gear cadence to within 15 rpm.
        val sensorSpinning = sensorCadence != null && sensorConf > 0.75 &&
            abs(sensorCadence - gearCadenceRpm) < 15.0
        val freeDescent = slope < -0.025 && !sensorSpinning && rawPower < 250.0 && excessAcceleration < 0.25

        // Evidence is summed into a score. For example, producing power (0.45), accelerating
        // (0.25) and plausible cadence (0.2) give 0.9, which means PEDALING. The same ride at a
        // steady speed gets 0.45 + 0.2 − 0.45 = 0.2 instead.
        var score = if (producingPower) 0.45 else 0.0
        if (excessAcceleration > 0.1) score += 0.25
        if (plausibleCadence) score += 0.2
        if (sensorSpinning) score += 0.3
        if (slope > 0.02 && rawPower > 20.0) score += 0.15
        if (steady) score -= 0.45
        if (braking) score -= 0.6
        if (rollingDescent) score -= 0.3
        if (freeDescent) score -= 0.35
        // An implausible cadence costs a further 0.3 before the score is clamped to 0..1.
        val pedaling = (if (!plausibleCadence) score - 0.3 else score).coerceIn(0.0, 1.0)

        // The first matching branch wins. Below 1 m/s the result is always COASTING, even when
        // braking, and braking takes priority over pedaling.
        val motion = when {
            groundSpeed < 1.0 -> CyclingMotionState.COASTING
            braking -> CyclingMotionState.BRAKING
            sensorSpinning && rawPower <= 20.0 -> CyclingMotionState.SPINNING_NO_POWER
            pedaling > 0.65 -> CyclingMotionState.PEDALING
            rollingDescent || freeDescent -> CyclingMotionState.DESCENDING_ROLL_ONLY
            steady -> CyclingMotionState.COASTING
            else -> CyclingMotionState.UNKNOWN
        }

        // Only PEDALING takes the gear cadence outright. Coasting-type states fall back to
        // decayedCadence of the previous cadence, and UNKNOWN uses the gear cadence only when
        // pedaling exceeds 0.4.
        val cadence = when (motion) {
            CyclingMotionState.PEDALING -> gearCadenceRpm
            CyclingMotionState.COASTING,
            CyclingMotionState.BRAKING,
            CyclingMotionState.DESCENDING_ROLL_ONLY -> decayedCadence(previousCadence, dt)
            CyclingMotionState.SPINNING_NO_POWER -> sensorCadence ?: gearCadenceRpm
            CyclingMotionState.UNKNOWN -> if (pedaling > 0.4) gearCadenceRpm else decayedCadence(previousCadence, dt)
        }

        // Power is reported only while pedaling. Spinning without power is capped at 20 W, and
        // every other state reports 0.
        val power = when (motion) {
            CyclingMotionState.PEDALING -> rawPower.coerceAtLeast(0.0)
            CyclingMotionState.SPINNING_NO_POWER -> rawPower.coerceIn(0.0, 20.0)
            else -> 0.0
        }

        val confidence = when (motion) {
            CyclingMotionState.PEDALING -> pedaling
            CyclingMotionState.COASTING,
            CyclingMotionState.DESCENDING_ROLL_ONLY -> 1.0 - pedaling
            CyclingMotionState.BRAKING -> 0.8
            CyclingMotionState.SPINNING_NO_POWER -> sensorConf
            CyclingMotionState.UNKNOWN -> 0.3
        }.coerceIn(0.0, 1.0)

        return CyclingEstimate(
            motion,
            cadence,
            gearCadenceRpm,
            power,
            rawPower,
            pedaling,
            confidence,
            coastDeceleration,
            excessAcceleration,
            terminalSpeed
        )
    }

    /**
     * lastFlushMillis is set before any write, so the five-second flush interval restarts even
     * when the write throws. The session row is updated only while Recording or Paused and only if
     * currentSession exists.
     */
    private suspend fun persistSnapshot() {
        lastFlushMillis = System.currentTimeMillis()
        if (pendingSamples.isNotEmpty()) {
            sessionStore.writeEntries(pendingSamples.toList())
            pendingSamples.clear()
        }

        val s = uiState.value
        val recordingState = s.state
        // The saved status is the enum name of the current state, such as Recording or Paused.
        if (recordingState == RecordingState.Recording || recordingState == RecordingState.Paused) {
            val session = currentSession?.copy(
                elapsedMillis = elapsedMillis,
                distanceMeters = s.distanceMeters,
                ascentMeters = s.ascentMeters,
                descentMeters = totalDescent,
                status = s.state.name,
                movingMillis = movingMillis
            )
            currentSession = session
            if (session != null) {
                sessionStore.saveActive(session)
            }
        }
    }

    /**
     * Shows the GPS warning only if the same session is still Recording. A late check for an older
     * session therefore changes nothing.
     */
    suspend fun checkGpsStartup(sessionId: Long) {
        lock.withLock {
            val s = uiState.value
            if (s.state != RecordingState.Recording) return
            val currentId = s.sessionId
            if (currentId == null || currentId != sessionId) return
            uiState.value = s.copy(
                statusMessage = "GPS could not start. The workout timer is running. Check Location and precise permission, then pause and resume to retry GPS."
            )
        }
    }

    /**
     * Processes one GPS fix under the lock. It drops the fix if not Recording, if it belongs to
     * another session, if it is older than the start, if it is not newer than the last accepted
     * point, or if accuracy is worse than 30 m. Accepted points update distance, altitude, grade,
     * moving time, the cycling estimate and storage buffers.
     */
    suspend fun onLocationSample(point: TrackPointRow) {
        lock.withLock {
            val s = uiState.value
            val count = s.sampleCount
            val sport = s.sportType
            if (s.state != RecordingState.Recording) return

            val reportedSpeed = point.speedMetersPerSecond
            val accuracy = point.accuracyMeters
            val alt = point.altitudeMeters
            val timestamp = point.timestamp
            val sessionId = s.sessionId ?: return
            if (point.sessionId != sessionId) return
            if (timestamp < (s.startTimeEpochMs ?: 0L)) return

            val previous = lastSample
            // Timestamps must strictly increase. Pause and resume clear lastSample, so the first
            // fix after a resume adds no distance or moving time across the gap.
            if (previous != null && timestamp <= previous.timestamp) return

            val effectiveSport = sport ?: SportType.GENERIC
            // A rejected fix leaves lastSample unchanged, so the next fix is measured from the
            // last accepted point.
            if (accuracy > 30.0f) {
                uiState.value = s.copy(statusMessage = "Rejecting low-accuracy sample (${accuracy.toInt()}m)")
                return
            }

            var step = if (previous != null) {
                distanceBetween(previous.latitude, previous.longitude, point.latitude, point.longitude)
            } else {
                0.0
            }
            val meanAccuracy = listOfNotNull(previous?.accuracyMeters, accuracy).average().takeUnless { it.isNaN() }
            val intervalMillis = if (previous != null) timestamp - previous.timestamp else 0L
            val reported = reportedSpeed?.toDouble()
            val elapsed = elapsedMillis

            // The first fix, and any step within the sport's minimum, adds no distance; this
            // filters GPS jitter while standing still.
            if (previous == null || step <= minStepMeters(effectiveSport)) {
                step = 0.0
            } else {
                val seconds = intervalMillis / 1000.0
                // Early in a session, steps that the reported speed does not back up are treated as GPS noise
                val settling = !(count >= 8 && elapsed >= 90000L)
                val speedPlausible = reported != null &&
                    reported >= minMovingSpeedMps(effectiveSport) && reported <= maxSpeedMps(effectiveSport)
                if (settling && meanAccuracy != null && !speedPlausible) {
                    // During settling, a step unsupported by a plausible reported speed is dropped
                    // if it is a quick hop or at least four times the mean accuracy. A quick hop
                    // is 0.1–3 s apart, with mean accuracy of 12 m or worse and a step over the
                    // per-ordinal limit. For example, with mean accuracy 15 m, ordinal 0, and 9 m
                    // in 2 s, the step is dropped; so is a 60 m jump.
                    val quickHop = seconds in 0.1..3.0 && meanAccuracy >= 12.0 && step >= when (effectiveSport.ordinal) {
                        0 -> 8.0
                        1 -> 5.0
                        2 -> 10.0
                        3 -> 8.0
                        4 -> 9.0
                        5 -> 8.0
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (quickHop || step >= meanAccuracy * 4.0) {
                        step = 0.0
                    }
                }
            }

            val movingInterval = if (previous != null) (timestamp - previous.timestamp).coerceAtLeast(0L) else 0L

            // A finite, non-negative reported speed is preferred. Otherwise speed is derived from
            // the filtered step, for example 12 m over 4 s gives 3 m/s.
            var speed: Double? = reported?.takeIf { it.isFinite() && it >= 0.0 }
                ?: if (previous != null) {
                    val seconds = (timestamp - previous.timestamp) / 1000.0
                    if (seconds <= 0.0) null else step / seconds
                } else {
                    null
                }

            // Speeds above 1.35 times the sport maximum reject the whole fix. lastSample is not
            // advanced, so the next fix is measured against the older point.
            if (speed != null && speed > maxSpeedMps(effectiveSport) * 1.35) {
                uiState.value = s.copy(
                    elapsedMillis = elapsedMillis,
                    statusMessage = "Rejecting GPS jump (${formatSpeed(speed)})"
                )
                return
            }

            val previousAltitude = previous?.altitudeMeters
            val altitudeDelta = if (previousAltitude != null && alt != null) alt - previousAltitude else null

            val distance = s.distanceMeters + step
            // The first non-null altitude becomes the zero for relative altitude. stop and the
            // discard path reset it.
            if (baseAltitude == null) baseAltitude = alt
            val relativeAltitude = if (alt != null) {
                baseAltitude?.let { alt - it } ?: s.altitudeMeters
            } else {
                s.altitudeMeters
            }
            // Climb and descent use the raw altitude difference between consecutive accepted
            // fixes, with no smoothing.
            val climb = altitudeDelta?.takeIf { it > 0.0 } ?: 0.0
            totalDescent += altitudeDelta?.takeIf { it < 0.0 }?.let { -it } ?: 0.0

            val gradePercent = updateGrade(effectiveSport, alt, distance)
            val setup = riderProfileState.value
            // After the jump check, a speed of zero or one above the sport maximum (but within the
            // 1.35× limit) becomes null and is not published.
            speed = speed?.takeIf { it > 0.0 && it <= maxSpeedMps(effectiveSport) }

            var counted = 0L
            // && binds tighter than ||, so the interval counts as moving when the speed reaches
            // the moving minimum, or when the step alone reaches the minimum step.
            if (movingInterval > 0L &&
                (speed != null && speed >= minMovingSpeedMps(effectiveSport) || step >= minStepMeters(effectiveSport))
            ) {
                counted = movingInterval
            }
            val moving = movingMillis + counted
            movingMillis = moving

            val maxSpeed = listOfNotNull(s.maxSpeedMps, speed).maxOrNull()
            // Only running counts 500 m splits; for example, 1,730 m gives 3.
            val splitCount = when (sport) {
                SportType.RUNNING -> floor(distance / 500.0).toInt()
                else -> 0
            }
            val live = if (sport == SportType.CYCLING) {
                // The previous speed is the last published speed, which is null after a rejected
                // or stationary fix; in that case acceleration is 0.
                computeCyclingState(movingInterval / 1000.0, speed, s.speedMps, gradePercent, s.cadenceRpm)
            } else {
                null
            }

            // The stored row keeps cadence only for pedaling or spinning, and keeps power only for
            // pedaling with at least 0.35 confidence. The UI state below shows the unfiltered live
            // values.
            val cadence = live
                ?.takeIf { it.state == CyclingMotionState.PEDALING || it.state == CyclingMotionState.SPINNING_NO_POWER }
                ?.cadenceRpm
                ?.takeIf { it > 0.0 }
            val power = live
                ?.takeIf { it.state == CyclingMotionState.PEDALING && it.confidence >= 0.35 }
                ?.powerWatts
                ?.takeIf { it > 0.0 }

            val stored = point.copy(cadenceRpm = cadence, powerWatts = power)
            pendingSamples.add(stored)
            samplesState.value = samplesState.value + RoutePoint(
                stored.sessionId,
                stored.timestamp,
                stored.latitude,
                stored.longitude,
                stored.altitudeMeters,
                stored.accuracyMeters,
                stored.speedMetersPerSecond,
                cadence,
                power
            )
            // An autosave job may start here, since at least five new samples since the last
            // launch trigger one.
            scheduleAutosave(false)
            lastSample = stored

            uiState.value = s.copy(
                elapsedMillis = elapsedMillis,
                movingMillis = moving,
                distanceMeters = distance,
                sampleCount = count + 1,
                accuracyMeters = accuracy,
                speedMps = speed,
                maxSpeedMps = maxSpeed,
                ascentMeters = s.ascentMeters + climb,
                altitudeMeters = relativeAltitude,
                gradePercent = gradePercent,
                splitCount = splitCount,
                bikeSetupLabel = setup.displayName(),
                cadenceRpm = live?.cadenceRpm,
                gearCadenceRpm = live?.gearCadenceRpm,
                powerWatts = live?.powerWatts,
                pedalingProbability = live?.pedalingProbability ?: 0.0,
                motionState = live?.state ?: s.motionState,
                motionConfidence = live?.confidence ?: 0.0,
                sensorCadenceRpm = referenceSpeed,
                sensorConfidence = sensorConfidence,
                statusMessage = "Recording"
            )

            // Storage is flushed once 20 points are pending or 5 s have passed since the last
            // flush. For example, 7 pending points after 6 s are flushed.
            if (pendingSamples.size < 20 && System.currentTimeMillis() - lastFlushMillis < 5000L) return
            flushPending()
        }
    }

    /**
     * Freezes elapsed time, saves a snapshot while the state is still Recording, then saves the
     * session again marked Paused. Clearing lastSample keeps the paused gap out of distance and
     * moving time.
     */
    suspend fun pause() {
        lock.withLock {
            if (uiState.value.state != RecordingState.Recording) return
            pausedElapsedMillis = elapsedMillis
            persistSnapshot()
            val session = currentSession?.copy(
                elapsedMillis = pausedElapsedMillis,
                distanceMeters = uiState.value.distanceMeters,
                descentMeters = totalDescent,
                status = "Paused",
                movingMillis = movingMillis
            )
            currentSession = session
            if (session != null) {
                sessionStore.saveActive(session)
            }
            uiState.value = uiState.value.copy(
                state = RecordingState.Paused,
                elapsedMillis = pausedElapsedMillis,
                movingMillis = movingMillis,
                statusMessage = "Paused"
            )
            lastSample = null
            cancelTicker()
        }
    }

    suspend fun resume() {
        lock.withLock {
            if (uiState.value.state != RecordingState.Paused || currentSession == null) return
            // Rebasing the timer makes elapsed time continue from the paused value. For example,
            // paused at 120,000 ms with the clock at 500,000 gives a base of 380,000.
            timerBaseMillis = clock() - pausedElapsedMillis
            val session = currentSession?.copy(status = "Recording")
            currentSession = session
            if (session != null) {
                sessionStore.saveActive(session)
            }
            uiState.value = uiState.value.copy(state = RecordingState.Recording, statusMessage = "Recording")
            lastSample = null
            tickerJob?.cancel()
            tickerJob = scope.launch { runTicker() }
        }
    }

    /**
     * Waits for GPS readiness before taking the lock, then does nothing if a session without an
     * end time exists. Otherwise it stores a new session to obtain its id, clears every buffer and
     * metric, and starts the ticker.
     */
    suspend fun start(sportType: SportType) {
        awaitGpsReady()
        lock.withLock {
            val existing = currentSession
            // A session that has not ended yet is still in progress
            if (existing != null && existing.endTimeEpochMs == null) return

            val setup = riderProfileState.value
            val startTime = System.currentTimeMillis()
            val session = ActiveSession(
                sportType = sportType,
                startTimeEpochMs = startTime,
                status = "Recording"
            )
            val sessionId = sessionStore.saveActive(session, true)
            currentSession = session.copy(id = sessionId)

            pendingSamples.clear()
            distanceSamples.clear()
            gradeSamples.clear()
            smoothedGrade = null
            referenceSpeed = null
            sensorConfidence = 0.0
            // The autosave job never takes the lock, so waiting for it here while holding the lock
            // cannot block on this method.
            saveJob?.cancelAndJoin()
            samplesState.value = emptyList()
            splitsState.value = emptyList()
            lapsState.value = emptyList()
            lapHistory = emptyList()
            intervalsState.value = emptyList()
            liveMetricsByTimestamp.splits = emptyList()
            liveMetricsByTimestamp.seenKeys.clear()
            liveMetricsByTimestamp.laps = emptyList()
            liveMetricsByTimestamp.intervals = emptyList()
            saveJob = null
            lastSavedCount = 0
            flushRequested = false
            overrideElapsedMillis = null
            lapIndex = null
            sessionLabel = null
            lastSample = null
            pausedElapsedMillis = 0L
            movingMillis = 0L
            totalDescent = 0.0
            timerBaseMillis = clock()

            uiState.value = ActiveRecording(
                state = RecordingState.Recording,
                sportType = sportType,
                sessionId = sessionId,
                startTimeEpochMs = startTime,
                bikeSetupLabel = setup.displayName(),
                statusMessage = "Recording"
            )
            tickerJob?.cancel()
            tickerJob = scope.launch { runTicker() }
        }
    }

    /**
     * The state is checked twice: once before the lock, so the summary can be built on IO without
     * holding it, and again under the lock, because another call may have changed the state
     * meanwhile. The summary uses the snapshot of points taken before the lock.
     */
    suspend fun stop() {
        when (uiState.value.state) {
            RecordingState.Recording, RecordingState.Paused, RecordingState.Stopping -> {}
            else -> return
        }
        saveJob?.join()

        val points = samplesState.value
        val laps = lapHistory
        val window = summaryWindow
        val summary = withContext(Dispatchers.IO) { summarizeTrack(points, window, laps) }

        lock.withLock {
            when (uiState.value.state) {
                RecordingState.Recording, RecordingState.Paused, RecordingState.Stopping -> {}
                else -> return
            }
            persistSnapshot()
            val endTime = System.currentTimeMillis()
            val elapsed = overrideElapsedMillis ?: elapsedMillis
            val ascent = uiState.value.ascentMeters
            val distance = max(uiState.value.distanceMeters, 0.0)
            // A session is discarded only when all three hold. For example, 45 s, 4 m and 2
            // samples is discarded, while the same with 3 samples is saved.
            val discard = elapsed < 60000L && distance < 10.0 && samplesState.value.size < 3
            val session = currentSession

            if (!discard) {
                val saved = session?.copy(
                    endTimeEpochMs = endTime,
                    elapsedMillis = elapsed,
                    distanceMeters = distance,
                    lapIndex = lapIndex,
                    ascentMeters = ascent,
                    descentMeters = totalDescent,
                    status = listOfNotNull("Saved", sessionLabel).joinToString(" "),
                    summaryJson = encodeReport(
                        liveMetricsByTimestamp.buildReport(summary, points, window, splitsState.value)
                    ),
                    movingMillis = movingMillis
                )
                if (saved != null) {
                    sessionStore.saveActive(saved)
                }
                currentSession = saved
                val savedState = uiState.value.copy(
                    state = RecordingState.Saved,
                    elapsedMillis = elapsed,
                    movingMillis = movingMillis,
                    distanceMeters = distance,
                    ascentMeters = ascent,
                    statusMessage = "Saved"
                )
                uiState.value = savedState
                baseAltitude = null
                overrideElapsedMillis = null
                lapIndex = null
                sessionLabel = null
                cancelTicker()
                // Launched rather than awaited, so this callback runs after stop returns and the
                // lock is released.
                scope.launch { sessionStore.onSessionSaved(savedState) }
                return
            }

            // Too short to keep: drop the stored session entirely
            if (session != null) {
                sessionStore.dao.deleteSession(session.id)
            }
            currentSession = null
            uiState.value = ActiveRecording(statusMessage = "Discarded empty session")
            samplesState.value = emptyList()
            baseAltitude = null
            overrideElapsedMillis = null
            lapIndex = null
            sessionLabel = null
            cancelTicker()
        }
    }

    /**
     * With no open session, the UI resets to idle and keeps only the sport. Otherwise it attempts
     * a snapshot, then moves to Paused with frozen elapsed time, so resume can continue the same
     * session.
     */
    suspend fun onRecordingError(error: Throwable, duringSave: Boolean) {
        lock.withLock {
            val session = currentSession
            if (session == null || session.endTimeEpochMs != null) {
                uiState.value = ActiveRecording(
                    sportType = uiState.value.sportType,
                    statusMessage = "Could not start recording; check permissions and retry."
                )
                cancelTicker()
                return
            }
            try {
                persistSnapshot()
            } catch (e: Throwable) {
                // Best effort; the error below is reported either way
            }

            pausedElapsedMillis = overrideElapsedMillis ?: elapsedMillis
            val current = uiState.value
            val reason = error.message ?: error.javaClass.simpleName
            uiState.value = current.copy(
                state = RecordingState.Paused,
                elapsedMillis = pausedElapsedMillis,
                movingMillis = movingMillis,
                statusMessage = if (duringSave) "Save failed; tap Stop to retry ($reason)"
                    else "Recording interrupted; check permissions and retry ($reason)"
            )
            overrideElapsedMillis = null
            cancelTicker()
        }
    }

    /**
     * Recomputes live splits on IO; it does not write to storage. A job starts when none is active
     * and either force is set or five samples have arrived since the last launch. For example,
     * with lastSavedCount at 10, a count of 14 is skipped and 15 launches.
     */
    private fun scheduleAutosave(force: Boolean) {
        val count = samplesState.value.size
        if (!force && count - lastSavedCount < 5) return
        val job = saveJob
        if (job == null || !job.isActive) {
            lastSavedCount = count
            saveJob = scope.launch(Dispatchers.IO) {
                do {
                    flushRequested = false
                    splitsState.value = liveMetricsByTimestamp.splitsFor(samplesState.value, summaryWindow)
                } while (flushRequested)
            }
            return
        }
        // A forced request during a running job sets the flag instead of starting a second job, so
        // the running loop recomputes once more.
        if (force) flushRequested = true
    }

    private fun cancelTicker() {
        tickerJob?.cancel()
        tickerJob = null
    }

    /**
     * Returns the last smoothed grade unless the new altitude yields a usable reading. The reading
     * compares the current point with the farthest-forward sample that lies at least the threshold
     * distance behind it. For example, 0.8 m over 15 m gives 5.33%; with a previous grade of 1.0,
     * that is clamped to 5.0 and averaged with the last three inputs.
     */
    private fun updateGrade(sportType: SportType, altitude: Double?, distanceMeters: Double): Double? {
        if (altitude == null) return smoothedGrade
        distanceSamples.addLast(GradeSample(distanceMeters, altitude))
        // The new sample was just added, so first() always has an element. The newest sample is
        // never more than 80 m behind itself, so the loop keeps at least that one.
        while (distanceSamples.size > 14 || distanceMeters - distanceSamples.first().distanceMeters > 80.0) {
            distanceSamples.removeFirst()
        }

        val threshold = when (sportType.ordinal) {
            0, 1, 4 -> 12.0
            else -> 24.0
        }

        val prev = distanceSamples
            .filter { distanceMeters - it.distanceMeters >= threshold }
            .maxByOrNull { it.distanceMeters } ?: return smoothedGrade
        val run = distanceMeters - prev.distanceMeters
        if (run < threshold) return smoothedGrade

        val raw = (altitude - prev.altitudeMeters) / run * 100.0
        val previousGrade = smoothedGrade
        // Grades above 45% are treated as altitude noise; they are neither recorded nor averaged.
        if (abs(raw) > 45.0) return previousGrade

        val smoothInput = if (previousGrade != null) raw.coerceIn(previousGrade - 4.0, previousGrade + 4.0) else raw
        gradeSamples.addLast(smoothInput)
        while (gradeSamples.size > 3) gradeSamples.removeFirst()
        smoothedGrade = gradeSamples.average()
        return smoothedGrade
    }

    /**
     * Publishes elapsed time every second. The return inside the inline withLock leaves runTicker,
     * which ends the loop once the state is no longer Recording; withLock still releases the lock
     * on that return.
     */
    private suspend fun runTicker() {
        while (true) {
            kotlinx.coroutines.delay(1000)
            lock.withLock {
                if (uiState.value.state != RecordingState.Recording) return
                uiState.value = uiState.value.copy(elapsedMillis = elapsedMillis)
            }
        }
    }
}
