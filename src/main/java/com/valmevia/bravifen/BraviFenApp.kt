/*
 * Builds, at process start, the single object graph the app runs on and keeps it in an
 * AppContainer that RecordingService and BackgroundWalkingService reach through the Host
 * properties. onCreate first prepares endpoint overrides, reporting and a crash handler that wraps
 * the previous one, then opens the Room database with its migration chain and creates the stores,
 * repositories, portal services, sensors and sync pieces, sharing single instances where several
 * consumers need them. Once the container is set, it starts the watch bridges and an IO coroutine
 * scope whose collectors store heart-rate samples, mirror settings to the watch and stream
 * recording metrics to it. Billing starts last, and onTerminate closes it only if the container
 * was built.
 */
package com.valmevia.bravifen

import android.app.Application
import androidx.room.Room
import androidx.work.Configuration
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.RecordingState
import com.valmevia.bravifen.auth.BravifenTopAuthService
import com.valmevia.bravifen.auth.PortalTokenStore
import com.valmevia.bravifen.billing.BillingEntitlementStore
import com.valmevia.bravifen.billing.PlayBillingRepository
import com.valmevia.bravifen.concept2.data.WorkoutRepository
import com.valmevia.bravifen.concept2.integrations.BraviFenWorkoutApi
import com.valmevia.bravifen.data.StepRepository
import com.valmevia.bravifen.data.SyncQueueRepository
import com.valmevia.bravifen.data.WalletRepository
import com.valmevia.bravifen.feedback.FeedbackSubmissionService
import com.valmevia.bravifen.identity.InstallationIdentityStore
import com.valmevia.bravifen.integrations.AntHeartRateSource
import com.valmevia.bravifen.integrations.BackgroundWalkingController
import com.valmevia.bravifen.integrations.BackgroundWalkingService
import com.valmevia.bravifen.integrations.BleHeartRateMonitor
import com.valmevia.bravifen.integrations.CyclingCrankMotionSensor
import com.valmevia.bravifen.integrations.RowingStrokeSensor
import com.valmevia.bravifen.integrations.RunningStepSensor
import com.valmevia.bravifen.integrations.VariaRadarMonitor
import com.valmevia.bravifen.recording.RecordingManager
import com.valmevia.bravifen.recording.RecordingService
import com.valmevia.bravifen.reporting.AppReportClient
import com.valmevia.bravifen.settings.AppPreferencesStore
import com.valmevia.bravifen.settings.ServiceEndpoints
import com.valmevia.bravifen.settings.UserSettingsStore
import com.valmevia.bravifen.social.BravifenTopChallengeService
import com.valmevia.bravifen.social.BravifenTopSocialService
import com.valmevia.bravifen.sync.BravifenTopActivityRestoreService
import com.valmevia.bravifen.sync.BravifenTopActivityUploadService
import com.valmevia.bravifen.sync.BravifenTopLiveService
import com.valmevia.bravifen.sync.BravifenTopProfileSyncService
import com.valmevia.bravifen.sync.BravifenTopSyncGateway
import com.valmevia.bravifen.sync.SavedSegmentsSyncService
import com.valmevia.bravifen.sync.SyncCoordinator
import com.valmevia.bravifen.wear.WearActivityImportBridge
import com.valmevia.bravifen.wear.WearTelemetryBridge
import com.valmevia.bravifen.wear.publishWearSettings
import com.valmevia.bravifen.wear.WearTelemetryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// The portal endpoints as the app names them; ServiceEndpoints.resolve points them at another host
// at request time.
private const val PORTAL_AUTH_URL = "https://portal.example/api/auth.php"
private const val PORTAL_SOCIAL_URL = "https://social.example/api/social.php"
private const val PORTAL_CHALLENGES_URL = "https://trailhub.example/api/challenges.php"
/**
 * Both the activity upload service and the activity restore service are built with this same
 * endpoint.
 */
private const val PORTAL_ACTIVITIES_URL = "https://portal.example/api/activities.php"
private const val PORTAL_WORKOUTS_URL = "https://portal.example/api/workouts.php"
private const val PORTAL_LIVE_URL = "https://portal.example/api/live.php"
private const val PORTAL_SEGMENTS_URL = "https://portal.example/api/segments.php"
private const val FEEDBACK_SUBMIT_URL = "https://feedback.example/app/feedback-submit.php"

/**
 * The Host interfaces let the recording and background walking services get their managers from
 * the application instance instead of building their own.
 */
open class BraviFenApp : Application(), Configuration.Provider, RecordingService.Host, BackgroundWalkingService.Host {
    /**
     * Assigned only near the end of onCreate, after every dependency exists. Reading it earlier,
     * including through the two Host getters below, throws UninitializedPropertyAccessException.
     */
    internal lateinit var container: AppContainer
    /**
     * Read through the container on every access rather than cached, so it always returns the
     * instance onCreate put there.
     */
    override val recordingManager: RecordingManager get() = container.recordingManager
    override val backgroundWalkingController: BackgroundWalkingController get() = container.backgroundWalkingController

    // WorkManager (the sync queue's SyncWorker) takes its configuration from the app, so it also
    // starts on demand where the startup provider did not run.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // These three static initializers run before the crash handler is installed and before the
        // first reportEvent call, which goes through AppReportClient.
        ServiceEndpoints.load(applicationContext)
        AppReportClient.initialize(applicationContext)
        OAuthStateStore.initialize(applicationContext)
        // The handler in place before this one is captured so the new one can pass every crash on
        // to it. It may be null, and the wrapper allows for that.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(previousHandler))
        AppReportClient.reportEvent("app_lifecycle", "application_on_create", "Application onCreate started.", emptyMap())
        // Room runs the listed migrations in order to bring an older file up to version 15. No
        // destructive fallback is set, so an installed version with no migration path fails when
        // the database is opened rather than being wiped.
        val database = Room.databaseBuilder(applicationContext, BraviFenDatabase::class.java, "bravifen.db")
            .addMigrations(
                BraviFenDatabase.MIGRATION_1_2,
                BraviFenDatabase.MIGRATION_2_3,
                BraviFenDatabase.MIGRATION_3_4,
                BraviFenDatabase.MIGRATION_4_5,
                BraviFenDatabase.MIGRATION_5_6,
                BraviFenDatabase.MIGRATION_6_7,
                BraviFenDatabase.MIGRATION_7_8,
                BraviFenDatabase.MIGRATION_8_9,
                BraviFenDatabase.MIGRATION_9_10,
                BraviFenDatabase.MIGRATION_10_11,
                BraviFenDatabase.MIGRATION_11_12,
                BraviFenDatabase.MIGRATION_12_13,
                BraviFenDatabase.MIGRATION_13_14,
                BraviFenDatabase.MIGRATION_14_15
            )
            .build()
        val portalTokenStore = PortalTokenStore(applicationContext)
        // This one repository instance is shared by the recorder, the sync gateway, the restore
        // service, the watch import bridge and the heart-rate storage below, so they all go
        // through the same DAOs.
        val repository = SessionRepository(
            database.activitySessionDao(),
            database.trackPointDao(),
            database.heartRateSampleDao()
        )
        val recorder = RecordingManager(repository)
        // A token store that had to be recreated does not stop startup. It is only reported, with
        // a flag saying whether a recovery copy exists.
        if (portalTokenStore.recoveredUnusableBackup) {
            AppReportClient.reportEvent(
                "startup_recovery",
                "encrypted_token_store_recreated",
                "Recovered startup after Android restored encrypted portal data without its Keystore key.",
                mapOf("recovery_copy_created" to (portalTokenStore.recoveryCopy != null))
            )
        }
        // Constructed here, but start() is only called as the last step of onCreate.
        val purchaseManager = PlayBillingRepository(applicationContext, BillingEntitlementStore(applicationContext))
        val appPreferencesStore = AppPreferencesStore(applicationContext, portalTokenStore)
        val userSettingsStore = UserSettingsStore(applicationContext)
        val stepRepository = StepRepository(database.dailyStepSummaryDao())
        val walletRepository = WalletRepository(database.walletSummaryDao())
        val syncQueueRepository = SyncQueueRepository(database.pendingSyncItemDao())
        val workoutLibrary = WorkoutRepository(database.workoutDao())
        val installationIdentityStore = InstallationIdentityStore(applicationContext)
        // Kept in locals because the sync gateway and the container must hold the same upload and
        // profile sync instances.
        val activityUploadService = BravifenTopActivityUploadService(PORTAL_ACTIVITIES_URL, installationIdentityStore)
        val profileSyncService = BravifenTopProfileSyncService(PORTAL_AUTH_URL)
        val syncGateway = BravifenTopSyncGateway(
            repository,
            stepRepository,
            walletRepository,
            appPreferencesStore,
            userSettingsStore,
            workoutLibrary,
            activityUploadService,
            profileSyncService
        )
        // The same coordinator is called by the background walking upload callback and is also
        // stored in the container.
        val syncCoordinator = SyncCoordinator(applicationContext, appPreferencesStore, syncQueueRepository)
        // This monitor is also the source of the BLE heart-rate samples collected below and the
        // channel that sends recording metrics to the watch.
        val heartRateMonitor = BleHeartRateMonitor(applicationContext)
        // This one step sensor is shared by background walking and the container's
        // runningStepSensor.
        val stepCounter = RunningStepSensor(applicationContext)
        // Background walking submits its days only for a signed-in immersive account that tracks
        // all-day steps.
        val backgroundWalking = BackgroundWalkingController(
            applicationContext,
            stepRepository,
            stepCounter,
            recorder,
            shouldSubmitSteps = {
                val preferences = appPreferencesStore.preferences.first()
                preferences.appMode == AppMode.IMMERSIVE &&
                    preferences.portalConnection.isConnected &&
                    userSettingsStore.settings.value.walkingAllDayStepTracking
            },
            queueDayForUpload = { epochDay ->
                syncQueueRepository.enqueue(PendingSyncEntityType.DAILY_STEP_SUMMARY, epochDay)
                syncCoordinator.requestBackgroundSync()
            }
        )
        // Services built inline here are reachable only through the container. The shared
        // instances above are passed in as they are.
        container = AppContainer(
            repository = repository,
            recordingManager = recorder,
            appPreferencesStore = appPreferencesStore,
            billingRepository = purchaseManager,
            portalTokenStore = portalTokenStore,
            userSettingsStore = userSettingsStore,
            stepRepository = stepRepository,
            walletRepository = walletRepository,
            syncQueueRepository = syncQueueRepository,
            workoutRepository = workoutLibrary,
            bravifenTopAuthService = BravifenTopAuthService(PORTAL_AUTH_URL, installationIdentityStore),
            bravifenTopSocialService = BravifenTopSocialService(PORTAL_SOCIAL_URL),
            bravifenTopChallengeService = BravifenTopChallengeService(PORTAL_CHALLENGES_URL),
            feedbackSubmissionService = FeedbackSubmissionService(FEEDBACK_SUBMIT_URL),
            bravifenTopActivityUploadService = activityUploadService,
            bravifenTopActivityRestoreService = BravifenTopActivityRestoreService(PORTAL_ACTIVITIES_URL, repository, stepRepository),
            bravifenWorkoutApi = BraviFenWorkoutApi(PORTAL_WORKOUTS_URL),
            bravifenTopLiveService = BravifenTopLiveService(PORTAL_LIVE_URL),
            bravifenTopProfileSyncService = profileSyncService,
            savedSegmentsSyncService = SavedSegmentsSyncService(PORTAL_SEGMENTS_URL),
            syncGateway = syncGateway,
            syncCoordinator = syncCoordinator,
            antHeartRateSource = AntHeartRateSource(applicationContext),
            bleHeartRateMonitor = heartRateMonitor,
            variaRadarMonitor = VariaRadarMonitor(applicationContext),
            cyclingCrankMotionSensor = CyclingCrankMotionSensor(applicationContext),
            runningStepSensor = stepCounter,
            backgroundWalkingController = backgroundWalking,
            rowingStrokeSensor = RowingStrokeSensor(applicationContext)
        )
        // The watch state is initialized before either bridge starts. Any failure skips the
        // remaining watch steps, is reported, and does not stop the rest of onCreate.
        runCatching {
            WearTelemetryState.initialize(applicationContext)
            WearTelemetryBridge(applicationContext).start()
            WearActivityImportBridge(applicationContext, repository).start()
        }.onFailure { error ->
            AppReportClient.reportError("wear_startup", error, emptyMap())
        }

        // With a SupervisorJob, an exception in one collector ends only that collector and leaves
        // the others running. The scope is not stored anywhere, so nothing here cancels it.
        val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // The BLE and watch collectors run concurrently on IO threads. This mutex makes the
        // session check, the cache lookup and the insert one step, so two samples for the same
        // second cannot both be inserted.
        val mutex = Mutex()
        // Keyed by session id. Each set holds the epoch seconds already stored for that session.
        // It is only read and written under the mutex.
        val storedSecondsBySession = mutableMapOf<Long, MutableSet<Long>>() // avoids DB lookup for dupes

        // Stores a heart-rate sample once per session and second.
        suspend fun storeHeartRateSample(sessionId: Long, timestampEpochMs: Long, bpm: Int) {
            // Samples with a non-positive session id, timestamp or bpm are dropped before the lock
            // is taken.
            if (sessionId <= 0L || timestampEpochMs <= 0L || bpm <= 0) return
            // Deduplication works on whole seconds. For example, 1_700_000_000_250 ms and
            // 1_700_000_000_900 ms both give 1_700_000_000, so only the first of the two is
            // stored.
            val timestampEpochSecond = timestampEpochMs / 1000L
            mutex.withLock {
                // If the session does not exist, the function returns from inside the inline
                // withLock, which still releases the lock and leaves the cache unchanged.
                if (repository.sessionEntity(sessionId) == null) return
                // The first sample seen for a session loads the timestamps already stored for it
                // and converts them to seconds. Later samples for that session check only the
                // in-memory set.
                val storedSeconds = storedSecondsBySession.getOrPut(sessionId) {
                    repository.heartRateSampleTimestamps(sessionId).map { it / 1000L }.toMutableSet()
                }
                // add() returns false when the second is already in the set, so the sample is
                // skipped.
                if (!storedSeconds.add(timestampEpochSecond)) {
                    return
                }
                repository.insertHeartRateSamples(
                    listOf(
                        HeartRateSampleEntity(
                            sessionId = sessionId,
                            timestampEpochMs = timestampEpochMs,
                            bpm = bpm
                        )
                    )
                )
            }
        }

        // Each sample is stored through storeHeartRateSample, so it passes through the same guards
        // and per-second check as the watch samples.
        syncScope.launch {
            heartRateMonitor.watchHeartRateSamples.collect { sample ->
                storeHeartRateSample(sample.sessionId, sample.timestampEpochMs, sample.bpm)
            }
        }
        syncScope.launch {
            // Every settings emission is sent to the watch, including the current value that
            // arrives when collection starts.
            userSettingsStore.settings.collect { settings -> publishWearSettings(applicationContext, settings) }
        }
        syncScope.launch {
            // A telemetry update is used only when session id, heart-rate timestamp and bpm are
            // all present. Because of the shared per-second check, a beat reported by both the
            // watch and BLE is stored once.
            WearTelemetryState.state.collect { telemetry ->
                val sessionId = telemetry.sessionId ?: return@collect
                val timestamp = telemetry.heartRateTimestampEpochMs ?: return@collect
                val bpm = telemetry.heartRateBpm ?: return@collect
                storeHeartRateSample(sessionId, timestamp, bpm)
            }
        }
        // The watch's helper mode follows the phone recording: once a second while it runs or is
        // paused (sendWatchActivityMetrics throttles what goes out), then one packet after it is
        // saved, so the watch's copy is merged into that session instead of becoming a second one.
        syncScope.launch {
            // collectLatest cancels the running loop whenever a new recording value arrives,
            // usually during delay. That cancellation is the only way an active loop ends, and the
            // next loop starts with the new snapshot's values.
            recorder.activeRecording.collectLatest { recording ->
                val active = recording.state == RecordingState.Recording || recording.state == RecordingState.Paused
                // States other than Recording, Paused and Saved send nothing to the watch.
                if (!active && recording.state != RecordingState.Saved) return@collectLatest
                // A Recording or Paused snapshot is sent again every second until the next
                // emission. A Saved snapshot is sent once with active false and finalizeHistory
                // true, and then the loop exits.
                do {
                    heartRateMonitor.sendWatchActivityMetrics(
                        recording.distanceMeters, recording.currentSpeedMps, recording.durationMillis, active = active,
                        paused = recording.state == RecordingState.Paused, sessionId = recording.sessionId,
                        sportType = recording.sportType, finalizeHistory = !active
                    )
                    delay(1_000L)
                } while (active)
            }
        }

        // Request an activity sync from the watch.
        runCatching {
            // The failure handler below reports an error from any of these data-layer calls and
            // does not stop startup.
            val dataClient = Wearable.getDataClient(applicationContext)
            val request = PutDataMapRequest.create("/bravifen/activity-sync-request")
            // The current time makes each request's content differ from the last. The data layer
            // only propagates data items that have changed, so without it a repeated request could
            // go unnoticed.
            request.dataMap.putLong("requested_at", System.currentTimeMillis())
            request.dataMap.putLong("phone_session_id", -1L)
            // setUrgent asks the data layer to deliver the item right away instead of batching it.
            dataClient.putDataItem(request.asPutDataRequest().setUrgent())
        }.onFailure { error ->
            AppReportClient.reportError("wear_startup_sync", error, emptyMap())
        }
        AppReportClient.reportEvent("app_lifecycle", "application_container_ready", "Application container initialized.", emptyMap())

        // Billing starts only after the container and all collectors exist.
        purchaseManager.start()
    }

    /**
     * Android calls onTerminate only in emulated processes, not on production devices. The
     * isInitialized guard covers an onCreate that threw before the container was assigned.
     */
    override fun onTerminate() {
        if (::container.isInitialized) {
            container.billingRepository.close()
        }
        super.onTerminate()
    }
}

/**
 * Saves and posts a fatal report through AppReportClient, then always hands the exception on to
 * the wrapped handler.
 */
private class CrashReportHandler(
    private val downstreamHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        // Any failure while reporting is swallowed, so the wrapped handler is still called.
        runCatching {
            AppReportClient.reportFatalBlocking("uncaught_exception", error, mapOf("thread" to thread.name))
        }
        // With no earlier handler to pass the crash to, nothing further happens here after the
        // report.
        downstreamHandler?.uncaughtException(thread, error)
    }
}
