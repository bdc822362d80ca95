package com.valmevia.bravifen.integrations

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper

import androidx.core.content.ContextCompat

import com.bravifen.core.model.RecordingState
import com.valmevia.bravifen.R
import com.valmevia.bravifen.location.LocationMath

import java.time.Instant
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Background collection is allowed only when no recording is preparing, running, paused or
 * stopping.
 */
fun shouldCollectBackgroundWalkingLocation(state: RecordingState) =
    state != RecordingState.Preparing &&
        state != RecordingState.Recording &&
        state != RecordingState.Paused &&
        state != RecordingState.Stopping

/**
 * Either grant counts, so coarse location alone passes.
 */
internal fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Both tracking options must be on.
 */
fun shouldRunBackgroundWalkingService(
    stepTrackingEnabled: Boolean,
    gpsTrackingEnabled: Boolean,
) = stepTrackingEnabled && gpsTrackingEnabled

/**
 * Foreground service that measures walking distance outside recordings: each GPS fix is paired
 * with the day's step count, and a pair of fixes that looks like walking becomes a
 * BackgroundWalkingSegment for that day. BackgroundWalkingController starts and stops it.
 */
class BackgroundWalkingService : Service() {
    /**
     * Implemented by the Application, which owns the controller that the settings drive.
     */
    interface Host {
        val backgroundWalkingController: BackgroundWalkingController
    }

    private companion object {
        const val NOTIFICATION_CHANNEL_ID = "background_walking"
        const val NOTIFICATION_ID = 4102
        const val LOCATION_INTERVAL_MS = 15_000L
    }

    private lateinit var controller: BackgroundWalkingController
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Fixes are handled one at a time in arrival order, so each is paired with the one before it.
     */
    private val fixes = Channel<Location>(Channel.UNLIMITED)
    private var previousSample: BackgroundWalkingLocationSample? = null
    private var listening = false

    private val locationListener = LocationListener { location -> fixes.trySend(location) }

    override fun onCreate() {
        super.onCreate()
        controller = (application as Host).backgroundWalkingController
        scope.launch {
            for (location in fixes) onLocation(location)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startInForeground()
        if (!listening) {
            try {
                getSystemService(LocationManager::class.java)?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    LOCATION_INTERVAL_MS,
                    0f,
                    locationListener,
                    Looper.getMainLooper()
                )
                listening = true
            } catch (error: SecurityException) {
                // Without location permission there is nothing to measure.
                stopSelf(startId)
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        if (listening) getSystemService(LocationManager::class.java)?.removeUpdates(locationListener)
        listening = false
        fixes.close()
        scope.cancel()
        super.onDestroy()
    }

    private suspend fun onLocation(location: Location) {
        // Fixes without a step count are skipped and keep the stored previous sample.
        val todaySteps = controller.todaySteps() ?: return
        val next = BackgroundWalkingLocationSample(
            timestampEpochMs = location.time,
            latitude = location.latitude,
            longitude = location.longitude,
            accuracyMeters = location.accuracy,
            todaySteps = todaySteps.toInt(),
        )
        // While a recording runs the baseline is dropped, so the first fix afterwards is not
        // paired with one from before it.
        if (!shouldCollectBackgroundWalkingLocation(controller.recordingState())) {
            previousSample = null
            return
        }
        val previous = previousSample
        // The baseline moves to every fix, including fixes whose pair is rejected.
        previousSample = next
        if (previous == null) return
        val segment = backgroundWalkingSegment(previous, next, ZoneId.systemDefault()) ?: return
        controller.record(segment)
    }

    private fun startInForeground() {
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                getString(R.string.walking_notification_channel),
                NotificationManager.IMPORTANCE_MIN
            )
        )
        val notification = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_sport_walk)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.walking_notification_text))
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }
}

/**
 * A fix is usable when its coordinates are on the globe and its accuracy is 30 m or better, the
 * limit recordings use too.
 */
internal fun BackgroundWalkingLocationSample.isUsableFix(): Boolean =
    latitude in -90.0..90.0 && longitude in -180.0..180.0 &&
        accuracyMeters > 0f && accuracyMeters <= 30f

/**
 * Turns two consecutive fixes into walking distance for the day of the later one, or null when
 * the pair does not look like walking. For example, 40 steps and 30 m over 30 s give a cadence of
 * 80 per minute, 1 m/s and a stride of 0.75 m: all within bounds, so the pair counts.
 */
internal fun backgroundWalkingSegment(
    previous: BackgroundWalkingLocationSample,
    next: BackgroundWalkingLocationSample,
    zoneId: ZoneId,
): BackgroundWalkingSegment? {
    if (!previous.isUsableFix() || !next.isUsableFix()) return null
    val seconds = (next.timestampEpochMs - previous.timestampEpochMs) / 1000.0
    if (seconds < 3.0 || seconds > 180.0) return null
    // Pairs that cross midnight are dropped, so each segment belongs to one day.
    val previousDay = Instant.ofEpochMilli(previous.timestampEpochMs).atZone(zoneId).toLocalDate()
    val day = Instant.ofEpochMilli(next.timestampEpochMs).atZone(zoneId).toLocalDate()
    if (previousDay != day) return null
    // A step count that did not rise (or was reset) backs no distance.
    val steps = next.todaySteps - previous.todaySteps
    if (steps <= 0) return null
    val cadence = steps * 60.0 / seconds
    if (cadence < 20.0 || cadence > 240.0) return null
    val distance = LocationMath.haversineMeters(previous.latitude, previous.longitude, next.latitude, next.longitude)
    if (!distance.isFinite() || distance < 3.0 || distance > 350.0) return null
    val speed = distance / seconds
    if (speed < 0.35 || speed > 3.0) return null
    val stride = distance / steps
    if (stride < 0.25 || stride > 1.8) return null
    return BackgroundWalkingSegment(epochDay = day.toEpochDay(), distanceMeters = distance, corroboratingSteps = steps)
}
