package com.valmevia.bravifen.recording

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps a recording alive while the screen is off. It is driven by the
 * intents RecordingManager sends (Start, Pause, Resume, Stop), feeds every GPS fix into the
 * manager, and hands the state changes to it in the order the commands arrive.
 */
class RecordingService : Service() {
    /**
     * Implemented by the Application, which owns the one RecordingManager the screens also use.
     */
    interface Host {
        val recordingManager: RecordingManager
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_SPORT = "sport"
        const val ACTION_SHOW_RECORDING = "com.valmevia.bravifen.SHOW_RECORDING"
        private const val NOTIFICATION_CHANNEL_ID = "recording"
        private const val NOTIFICATION_ID = 4101
        private const val LOCATION_INTERVAL_MS = 1_000L

        /**
         * The "sport" extra is added only when sport is given, so the service falls back to the
         * sport of the recording it already knows.
         */
        fun intent(context: Context, action: RecordingAction, sport: SportType? = null): Intent =
            Intent(context, RecordingService::class.java).apply {
                putExtra(EXTRA_ACTION, action)
                if (sport != null) putExtra(EXTRA_SPORT, sport)
            }
    }

    lateinit var recordingManager: RecordingManager

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Commands and fixes go through one queue, so a fix is never handled before the Start that
     * created its session, and a Stop always sees every fix that arrived before it.
     */
    private val work = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    private var locationManager: LocationManager? = null
    private var receivingLocations = false

    private val locationListener = LocationListener { location -> onLocation(location) }

    override fun onCreate() {
        super.onCreate()
        recordingManager = (application as Host).recordingManager
        locationManager = getSystemService(LocationManager::class.java)
        scope.launch {
            for (task in work) task()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val action = intent?.getSerializableExtra(EXTRA_ACTION) as? RecordingAction
        @Suppress("DEPRECATION")
        val sport = intent?.getSerializableExtra(EXTRA_SPORT) as? SportType
        when (action) {
            RecordingAction.Start -> {
                startInForeground(getString(R.string.recording_notification_recording))
                val sportType = sport ?: recordingManager.activeRecording.value.sportType ?: SportType.GENERIC
                work.trySend {
                    recordingManager.onServiceRecordingStarted(sportType)
                }
                startLocationUpdates(startId)
            }
            RecordingAction.Pause -> {
                work.trySend { recordingManager.onPaused() }
                updateNotification(getString(R.string.recording_notification_paused))
            }
            RecordingAction.Resume -> {
                startInForeground(getString(R.string.recording_notification_recording))
                work.trySend { recordingManager.onResumed() }
                startLocationUpdates(startId)
            }
            RecordingAction.Stop -> {
                stopLocationUpdates()
                work.trySend {
                    try {
                        recordingManager.onStopped()
                        stopForegroundAndSelf(startId)
                    } catch (error: Exception) {
                        // The recording goes back to Paused so Stop can be pressed again; the
                        // service stays in the foreground until then.
                        recordingManager.recoverFromStopFailure(error)
                        updateNotification(getString(R.string.recording_notification_paused))
                    }
                }
            }
            // A restart without an intent has no command to replay.
            null -> if (recordingManager.activeRecording.value.state == RecordingState.Idle) stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopLocationUpdates()
        work.close()
        scope.cancel()
        super.onDestroy()
    }

    private fun onLocation(location: Location) {
        work.trySend {
            val active = recordingManager.activeRecording.value
            // Fixes count only while recording a session that has its row.
            val sessionId = active.sessionId
            if (active.state == RecordingState.Recording && sessionId != null) {
                recordingManager.onLocationSample(location.toTrackPoint(sessionId))
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(startId: Int) {
        if (receivingLocations) return
        val manager = locationManager ?: return
        try {
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                LOCATION_INTERVAL_MS,
                0f,
                locationListener,
                Looper.getMainLooper()
            )
            receivingLocations = true
        } catch (error: SecurityException) {
            // The permission was withdrawn after RecordingManager checked it. The recording is
            // left Paused with the reason, so it can still be stopped and saved.
            work.trySend {
                recordingManager.recoverFromStopFailure(error)
                stopForegroundAndSelf(startId)
            }
        }
    }

    private fun stopLocationUpdates() {
        if (!receivingLocations) return
        locationManager?.removeUpdates(locationListener)
        receivingLocations = false
    }

    private fun stopForegroundAndSelf(startId: Int) {
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelfResult(startId)
    }

    private fun startInForeground(text: String) {
        val notification = buildNotification(text)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun updateNotification(text: String) {
        getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification(text))
    }

    private fun buildNotification(text: String): Notification {
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                getString(R.string.recording_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
        )
        // Tapping the notification brings the app back on the recording screen.
        val openIntent = packageManager.getLaunchIntentForPackage(packageName)
            ?.setAction(ACTION_SHOW_RECORDING)
            ?.let { PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
        return Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_action_start)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setOngoing(true)
            .setContentIntent(openIntent)
            .build()
    }
}

/**
 * Altitude and speed are kept only when the fix carries them.
 */
internal fun Location.toTrackPoint(sessionId: Long): TrackPointEntity = TrackPointEntity(
    sessionId = sessionId,
    timestampEpochMs = time,
    latitude = latitude,
    longitude = longitude,
    altitudeMeters = if (hasAltitude()) altitude else null,
    accuracyMeters = accuracy,
    speedMps = if (hasSpeed()) speed else null,
)
