package com.valmevia.bravifen

import android.app.Application
import androidx.room.Room
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.db.BraviFenDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AccountSession
import unnamed.ActivityStore
import unnamed.ActivityUploader
import unnamed.AppLifecycleObserver
import unnamed.AppReporter
import unnamed.ChallengeStore
import unnamed.CrashReportHandler
import unnamed.DateFormatter
import unnamed.DisplayPreferences
import unnamed.GearStore
import unnamed.HeartRateMonitor
import unnamed.HeartRateSampleEntity
import unnamed.LocationTracker
import unnamed.NotificationHelper
import unnamed.NotificationScheduler
import unnamed.PaceCalculator
import unnamed.PlannedWorkoutStore
import unnamed.PortalProfileStore
import unnamed.PortalTokenStore
import unnamed.PreferenceImporter
import unnamed.PurchaseHistoryStore
import unnamed.PurchaseManager
import unnamed.RadarScanner
import unnamed.RecordingServiceController
import unnamed.ReminderPreferences
import unnamed.SettingsSync
import unnamed.BravifenApiClient
import unnamed.StepCounter
import unnamed.SyncCoordinator
import unnamed.SyncScheduler
import unnamed.UnitFormatter
import unnamed.WatchComplicationUpdater
import unnamed.WatchConnectivity
import unnamed.WatchFaceSettings
import unnamed.WearStateSync
import unnamed.WorkoutLibrary
import unnamed.WorkoutPublisher
import unnamed.WorkoutRecorder
import unnamed.ZoneCalculator

class BraviFenApp : Application() {
    lateinit var container: AccountSession

    override fun onCreate() {
        super.onCreate()
        val reminderPreferences = ReminderPreferences(applicationContext)
        AppReporter.install(applicationContext)
        // Read before replacing it, because after setDefaultUncaughtExceptionHandler the prior
        // handler can no longer be read from Thread.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(previousHandler))
        AppReporter.reportEvent("app_lifecycle", "application_on_create", "Application onCreate started.", emptyMap())
        // Room needs a migration path from every older version up to 15. Without destructive
        // fallback, opening a database with a gap in this chain throws.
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
        val sessionStore = PortalTokenStore(applicationContext)
        val portalClient = BravifenApiClient(applicationContext, sessionStore)
        // Resolved on every call, so the stores follow the current account instead of an id
        // captured at startup.
        val accountIdProvider: suspend () -> String? = { portalClient.currentAccountId() }
        val repository = ActivityStore(
            database.activityDao(),
            database.freeRideDao(),
            database.routeDao(),
            accountIdProvider,
            { database.activityDao().forAccount(accountIdProvider()) }
        )
        val recorder = WorkoutRecorder(repository)
        recorder.setLocationAvailable(false)
        // Runs on the recorder's own scope, so onCreate does not wait for the restore.
        recorder.scope.launch { recorder.restoreActiveRecording() }
        if (sessionStore.wasRecreated) {
            AppReporter.reportEvent(
                "startup_recovery",
                "encrypted_token_store_recreated",
                "Recovered startup after Android restored encrypted portal data without its Keystore key.",
                mapOf("recovery_copy_created" to (sessionStore.recoveryCopy != null))
            )
        }
        val purchaseManager = PurchaseManager(applicationContext, PurchaseHistoryStore(applicationContext))
        val profileStore = PortalProfileStore(applicationContext)
        // Set before the restore below is launched, so a profile activated during that restore
        // reaches profileStore.
        portalClient.onProfileActivated = profileStore::activatePortalProfile
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            portalClient.restorePortalProfile(profileStore)
        }
        val workoutLibrary = WorkoutLibrary(database.workoutDao(), accountIdProvider)
        val gearStore = GearStore(database.gearDao())
        val plannedWorkouts = PlannedWorkoutStore(database.plannedWorkoutDao(), accountIdProvider, {
            repository.onPlannedWorkoutsChanged(workoutLibrary, profileStore, accountIdProvider())
        })
        val challengeStore = ChallengeStore(database.challengeDao(), accountIdProvider)
        val preferenceImporter = PreferenceImporter(reminderPreferences)
        val unitFormatter = UnitFormatter()
        val paceCalculator = PaceCalculator()
        val notificationScheduler = NotificationScheduler(reminderPreferences, {
            portalClient.uploadPending(repository)
        })
        val activityUploader = ActivityUploader(
            repository,
            workoutLibrary,
            { portalClient.uploadPendingActivities() },
            { portalClient.fetchRemoteActivities() },
            { portalClient.pullActivities(database.activityDao()) },
            { portalClient.pushActivities(database.activityDao()) }
        )
        val settingsSync = SettingsSync({ portalClient.syncChallenges(challengeStore) })
        val zoneCalculator = ZoneCalculator()
        val syncScheduler = SyncScheduler()
        val watchFaceSettings = WatchFaceSettings()
        val dateFormatter = DateFormatter()
        val syncCoordinator = SyncCoordinator(
            repository,
            workoutLibrary,
            gearStore,
            portalClient,
            profileStore,
            challengeStore,
            notificationScheduler,
            syncScheduler
        )
        val workoutPublisher = WorkoutPublisher(applicationContext, portalClient, plannedWorkouts)
        val locationTracker = LocationTracker(applicationContext)
        val heartRateMonitor = HeartRateMonitor(applicationContext)
        val stepCounter = StepCounter(applicationContext)
        val notificationHelper = NotificationHelper(applicationContext)
        val radarScanner = RadarScanner(applicationContext)
        val displayPreferences = DisplayPreferences(applicationContext)
        val watchConnectivity = WatchConnectivity(applicationContext)
        container = AccountSession(
            database,
            RecordingServiceController(applicationContext, recorder, portalClient, profileStore, {
                recorder.attachSensors(heartRateMonitor, locationTracker, profileStore)
            }),
            AppLifecycleObserver(this, portalClient, recorder),
            repository,
            recorder,
            portalClient,
            purchaseManager,
            sessionStore,
            profileStore,
            workoutLibrary,
            gearStore,
            plannedWorkouts,
            challengeStore,
            preferenceImporter,
            unitFormatter,
            paceCalculator,
            dateFormatter,
            notificationScheduler,
            activityUploader,
            settingsSync,
            zoneCalculator,
            syncScheduler,
            watchFaceSettings,
            syncCoordinator,
            workoutPublisher,
            locationTracker,
            heartRateMonitor,
            stepCounter,
            notificationHelper,
            radarScanner,
            displayPreferences,
            watchConnectivity
        )
        // Wear setup failures are reported and swallowed, so the app still starts without a watch
        // connection.
        runCatching {
            WearStateSync.initialize(applicationContext)
            WearStateSync.publish(applicationContext, null, null)
            WatchComplicationUpdater(applicationContext).requestUpdate()
        }.onFailure { error ->
            AppReporter.reportError("wear_startup", error, emptyMap())
        }

        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            portalClient.applyWatchFaceSettings(watchFaceSettings, this@BraviFenApp)
        }
        val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val mutex = Mutex()
        // Keyed by session id. Each set holds the timestamps already stored for that session. It
        // is only read and written under the mutex.
        val cachedRetries = mutableMapOf<Long, MutableSet<Long>>() // avoids DB lookup for dupes

        // Stores a heart-rate sample once per session and timestamp.
        suspend fun runSyncLoop(sessionId: Long, timestampEpochSecond: Long, bpm: Int) {
            // Samples with a non-positive session id, timestamp or bpm are dropped without any
            // lookup.
            if (sessionId <= 0L || timestampEpochSecond <= 0L || bpm <= 0) return
            mutex.withLock {
                // An unknown session returns before the cache is touched, so it never gets a cache
                // entry.
                if (repository.findSession(sessionId) == null) return
                // The first sample of a session loads that session's stored timestamps once. After
                // that, duplicates are caught in memory, for example a second sample at the same
                // second from the other source.
                val retryCache = cachedRetries.getOrPut(sessionId) {
                    repository.heartRateTimestamps(sessionId).toMutableSet()
                }
                // add() returns false when the timestamp is already in the set, so the sample is
                // skipped.
                if (!retryCache.add(timestampEpochSecond)) {
                    return
                }
                repository.insertHeartRateSamples(
                    listOf(
                        HeartRateSampleEntity(
                            sessionId,
                            bpm,
                            timestampEpochSecond
                        )
                    )
                )
            }
        }

        // Each collector runs in its own coroutine under a SupervisorJob, so one failing does not
        // cancel the other.
        syncScope.launch {
            heartRateMonitor.collectSamples { sessionId, timestamp, bpm -> runSyncLoop(sessionId, timestamp, bpm) }
        }
        syncScope.launch {
            recorder.collectSamples { sessionId, timestamp, bpm -> runSyncLoop(sessionId, timestamp, bpm) }
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            profileStore.syncActiveProfile(this@BraviFenApp)
        }

        // Request an activity sync from the watch.
        runCatching {
            val syncWearActivities = Wearable.getDataClient(applicationContext)
            val request = PutDataMapRequest.create("/bravifen/activity-sync-request")
            // The time value makes every request's data differ. The Data Layer reports an item as
            // changed only when its contents differ.
            request.dataMap.putLong("requested_at", System.currentTimeMillis())
            request.dataMap.putLong("phone_session_id", -1L)
            // setUrgent asks for immediate delivery instead of batched sync.
            syncWearActivities.putDataItem(request.asPutDataRequest().setUrgent())
        }.onFailure { error ->
            AppReporter.reportError("wear_startup_sync", error, emptyMap())
        }
        AppReporter.reportEvent("app_lifecycle", "application_container_ready", "Application container initialized.", emptyMap())

        purchaseManager.connect()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            purchaseManager.refreshPurchases(this@BraviFenApp)
        }
    }

    override fun onTerminate() {
        // The guard is needed because onCreate may have thrown before container was assigned.
        // Android calls onTerminate only in emulated processes.
        if (::container.isInitialized) {
            val billingClient = container.purchaseManager.billingClient
            // endConnection is only called on a client that reports itself ready.
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
            container.recordingController.shutdown()
            val lifecycleObserver = container.lifecycleObserver
            // The observer's scope is cancelled before its callbacks are unregistered and its
            // state is cleared.
            lifecycleObserver.scope.cancel()
            lifecycleObserver.application.unregisterActivityLifecycleCallbacks(lifecycleObserver.activityCallbacks)
            lifecycleObserver.clear()
        }
        super.onTerminate()
    }
}
