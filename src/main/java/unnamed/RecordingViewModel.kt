/*
 * Coordinates workout recording for the UI by merging many repository, sensor and connector flows
 * into one RecordingUiState and by reacting to recording, account and settings changes in
 * background coroutines. Starting, resuming and switching screens decide which phone sensors
 * (steps, crank cadence, rowing strokes) are registered. Recording status changes drive live
 * position sharing, social announcements, training-load scoring and upload queueing. Uploads go
 * through SyncQueue and UploadScheduler, and only once the account is in immersive mode and signed
 * in. Live sharing keeps its session ids and throttle timestamps in private fields that
 * startLiveSession, updateLiveSharing and stopLiveSession all read and reset.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmevia.bravifen.recording.RecordingService
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds no Android Context. Methods that need one take it as a parameter, and every coroutine
 * started here runs in viewModelScope or in the recording or purchase manager's own scope.
 */
class RecordingViewModel(
    private val activityRepository: ActivityRepository,
    private val recordingController: RecordingController,
    private val accountManager: AccountManager,
    private val purchaseManager: PurchaseManager,
    private val settingsRepository: SettingsRepository,
    private val stepSummaryStore: LocalStore,
    private val walletRepository: SummaryRepository,
    private val syncQueue: SyncQueue,
    private val ergRepository: ErgWorkoutRepository,
    private val uploadScheduler: UploadScheduler,
    private val rewardsRepository: SummaryRepository,
    private val socialApi: ApiClient,
    private val profileApi: ApiClient,
    private val entitlementApi: EntitlementApi,
    private val accountApi: AccountApi,
    private val liveApi: ApiClient,
    private val exportService: ExportService,
    private val antPlusConnector: AntPlusConnector,
    private val heartRateMonitor: HeartRateMonitor,
    private val trainerConnector: TrainerConnector,
    private val crankCadenceSensor: CrankCadenceSensor,
    private val stepTracker: StepTracker,
    private val notificationHelper: NotificationHelper,
    private val strokeSensor: StrokeRateSensor,
    private val installSource: InstallSource,
) : ViewModel() {

    private val sharedActivityIds = LinkedHashSet<Long>()
    private val updateSource = UpdateSource(
        listOf("https://service.example/app/latest.json", "https://service.example/app/app/latest.json"),
        "direct",
    )
    private val distanceFormatter = TextFormatter(3)
    private val unitConverter = UnitConverter(26)
    private val durationFormatter = TextFormatter(22)
    private val paceFormatter = TextFormatter(21)
    private val eventClient = ApiClient(13)
    private val uploadedActivityIds = LinkedHashSet<Long>()
    private val mediaClient = ApiClient(8)
    private val ergSampleStore = LocalStore(null as ErgSampleApi?, 6)

    /**
     * The sport chosen before recording starts; it is the fallback wherever the recording state
     * has no sport yet.
     */
    private val _selectedSport = MutableStateFlow(SportType.RUN)
    private val _screen = MutableStateFlow(Screen.Start)
    /**
     * Activity ids already announced as started or finished; add() returns false for a repeat,
     * which makes announceActivity skip it for the life of this instance.
     */
    private val announcedStarts = LinkedHashSet<Long>()
    private val announcedFinishes = LinkedHashSet<Long>()
    /**
     * Each non-null value triggers refreshSelectedActivity through the collector in init; setting
     * null leaves the last loaded detail in _selectedActivity.
     */
    private val _selectedActivityId = MutableStateFlow<Long?>(null)
    private val _exportPath = MutableStateFlow<String?>(null)
    private val _importStatus = MutableStateFlow<String?>(null)
    private val _message = MutableStateFlow<String?>(null)
    /**
     * Detail of the selected activity, with erg samples merged in by attachErgSamples.
     */
    private val _selectedActivity = MutableStateFlow<ActivityDetail?>(null)
    private val _availableUpdate = MutableStateFlow<UpdateInfo?>(null)
    private val _license = MutableStateFlow(LicenseState("com.valmevia.bravifen", "free", false, "", "", false, ""))
    private val _subscription = MutableStateFlow(SubscriptionState())
    private val _socialState = MutableStateFlow(SocialState())
    private val _feedState = MutableStateFlow(FeedState())
    private val _leaderboard = MutableStateFlow(LeaderboardState())
    private val _groups = MutableStateFlow(GroupState())
    private val _liveSharing = MutableStateFlow(LiveSharingState())
    /**
     * Emptied each time a new recording starts.
     */
    private val _liveParticipants = MutableStateFlow<Map<String, LiveRider>>(emptyMap())

    var refreshJob: Job? = null
    private var sessionJob: Job? = null
    /**
     * Server id of the running live session. Together with localSessionId it ties that session to
     * one local recording; both are set only after a successful start and cleared by
     * stopLiveSession.
     */
    private var liveSessionId: String? = null
    private var localSessionId: Long? = null

    // Interval between live position updates; the server may change it when a session starts.
    private var liveSharingIntervalMs: Long = 10_000L
    /**
     * Wall-clock time of the last live update post and the fix timestamp last sent. Both reset to
     * 0 on start and stop, so the first point of a live session goes out at once.
     */
    private var lastUploadMillis: Long = 0L
    private var lastPointMillis: Long = 0L
    /**
     * Last values passed to stepTracker.configure; null until the first configure, so the first
     * updateStepTracking always applies its result.
     */
    private var stepSensorActive: Boolean? = null
    private var allDayStepsActive: Boolean? = null
    /**
     * Serialises syncAccount, so overlapping account emissions do not run profile sync and the
     * entitlement check concurrently.
     */
    private val sendMutex = Mutex()

    /**
     * Single state the screen observes, built from every flow in the array below.
     */
    val uiState: StateFlow<RecordingUiState>

    init {
        val defaultPlan = WorkoutPlanDefaults.standard
        // Placeholder settings for the initial UI state only; once the combined flow emits,
        // settingsRepository.settings supplies the real values.
        val defaultSettings = Settings(
            "", "", SportType.RUN, null, null, null, null, null, "", "", "", "", true,
            "Indoor endurance", "Double pole endurance", false, true, false, 50, "", false,
            StepSource.NONE, HeartRateSource.NONE, SavePrompt.ASK, ThemeMode.LIGHT, false, 10000, false, false, false,
            LiveVisibility.FRIENDS, LocationPrecision.EXACT,
            setOf(SportType.RUN, SportType.WALKING, SportType.CYCLING, SportType.ROWING),
            false, LiveMode.SOLO, "", "", false,
            defaultPlan.distances, defaultPlan.repetitions, defaultPlan.target, defaultPlan.distanceIndex,
            defaultPlan.repetitionIndex, defaultPlan.title ?: "", defaultPlan.description ?: "",
            defaultPlan.targetPace, defaultPlan.rest, defaultPlan.notes,
            false, 85, "", "", "", "", "", null, "", "", "", null, "", "", "", "", "", "", null, "", "",
            false, false, "", 20,
            defaultRunMetrics(), defaultRideMetrics(), defaultWalkMetrics(), defaultRowMetrics(), defaultSkiMetrics(),
        )
        // Shown until the combined flow produces its first value.
        val initialState = RecordingUiState(
            Screen.Start, SportType.RUN, RecordingState(), AppMode.OFFLINE, false, AccountSession(),
            emptyList(), emptyList(), emptyList(), emptyList(), defaultPlan, defaultSettings,
            emptyList(), emptyList(), 0, false, emptyList(), WalletSummary(), 0,
            SocialState(), FeedState(), LeaderboardState(), GroupState(), LiveSharingState(),
            null, null, null, null, null, null,
            LicenseState("com.valmevia.bravifen", "free", false, "", "", false, ""), SubscriptionState(), PurchaseState(),
            PermissionState(false, setOf(PermissionGroup.NONE), false, true),
            AntPlusState(), WatchState(), ErgConnectionState(), TrainerState(), null,
            StepTrackerState(), StrokeRateState(), emptyMap<String, LiveRider>(), "", false,
        )
        // Every source that feeds the screen state is listed here and passed to UiStateCombiner in
        // this order; a value missing from this array does not reach uiState through this path.
        val flows = arrayOf<Flow<*>>(
            _selectedSport, _screen, _selectedActivityId, _exportPath, _importStatus, _message, _selectedActivity,
            _availableUpdate, _license, _subscription, _socialState, _feedState, _leaderboard, _groups, _liveSharing,
            accountManager.state,
            activityRepository.sessions,
            stepSummaryStore.dailySummaries,
            walletRepository.summaries,
            syncQueue.pendingCount(),
            recordingController.recordingState,
            recordingController.currentLocation,
            recordingController.route,
            recordingController.splits,
            recordingController.laps,
            recordingController.checkpoint,
            settingsRepository.settings,
            antPlusConnector.state,
            heartRateMonitor.state,
            trainerConnector.state,
            stepTracker.state,
            strokeSensor.state,
            _liveParticipants,
            WatchConnector.state,
            purchaseManager.state,
        )
        // WhileSubscribed(5000) keeps the upstream flows running for 5 seconds after the last
        // collector leaves, so a brief UI restart does not restart them all; readers get
        // initialState until the first emission.
        uiState = UiStateCombiner(flows, 0)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), initialState)

        // Re-evaluates all three sensor registrations on every recording state emission, so
        // pausing or saving releases sensors without the UI calling anything.
        viewModelScope.launch {
            recordingController.recordingState.collect {
                updateStepTracking()
                updateCrankSensor()
                updateRowingSensor()
            }
        }

        // Rebuilds the workout plan from persisted settings. Saved indexes are clamped to the last
        // element, so a distance index of 4 with three distances becomes 2; blank titles and
        // descriptions become null.
        val settings = settingsRepository.settings.value
        val distances = settings.planDistances
        val repetitions = settings.planRepetitions
        val title = settings.planTitle
        val description = settings.planDescription
        recordingController.setWorkoutPlan(
            WorkoutPlan(
                distances,
                repetitions,
                settings.planTarget,
                settings.planDistanceIndex.coerceAtMost(distances.lastIndex),
                settings.planRepetitionIndex.coerceAtMost(settings.planRepetitions.lastIndex),
                if (title.isBlank()) null else title,
                if (description.isBlank()) null else description,
                settings.planTargetPace,
                settings.planRest,
                settings.planNotes,
            )
        )
        val config = recordingConfigOf(settingsRepository.settings.value)
        // The config is applied on the controller's own scope, so it is not guaranteed to be in
        // place when init returns.
        recordingController.scope.launch { recordingController.applyConfig(config) }
        recordingController.gpsIntervalSeconds = settingsRepository.settings.value.gpsIntervalSeconds
        // Only direct APK installs look for updates at start, with silent set.
        if (installSource == InstallSource.DIRECT_APK) {
            viewModelScope.launch { checkForAppUpdates(true) }
        }
        // Any change in recording, location, account or settings re-runs updateLiveSharing with a
        // fresh snapshot; the throttle inside decides whether a point is actually posted.
        viewModelScope.launch {
            combine(
                recordingController.recordingState,
                recordingController.currentLocation,
                accountManager.state,
                settingsRepository.settings,
            ) { recording, location, account, current ->
                LiveShareSnapshot(recording, location, account, current)
            }.collect { updateLiveSharing(it) }
        }
        // Each emission whose status is Saved and that carries a session id scores the activity
        // and may queue its upload.
        viewModelScope.launch {
            recordingController.recordingState.collect { state ->
                val id = state.sessionId
                if (state.status == RecordingStatus.Saved && id != null) {
                    processSavedActivity(id)
                }
            }
        }
        // Every account change re-queues unsynced and edited activities; both calls return early
        // unless the account is immersive and signed in.
        viewModelScope.launch {
            accountManager.state.collect { account ->
                queueUnsyncedActivities(account)
                queueEditedActivities(account)
            }
        }
        // refreshSelectedActivity re-reads the current selection, so an id that has already been
        // replaced is dropped.
        viewModelScope.launch {
            _selectedActivityId.collect { id ->
                if (id != null) {
                    refreshSelectedActivity(id)
                }
            }
        }
        // For each account emission with a user id this runs a profile sync and, at most every 30
        // minutes, an entitlement check; a profile upload is queued whenever the account is
        // immersive and signed in.
        viewModelScope.launch {
            accountManager.state.collect { account ->
                val userId = account.session.userId
                if (userId != null) {
                    syncAccount(userId, false)
                }
                uploadProfile()
            }
        }
        // Announces each recording's start once; repeats for the same session id are filtered by
        // announcedStarts.
        viewModelScope.launch {
            recordingController.recordingState.collect { state ->
                val id = state.sessionId
                if (id != null && state.status == RecordingStatus.Recording) {
                    announceActivity(id, state.sport ?: _selectedSport.value, true)
                }
            }
        }
        sessionJob?.cancel()
        // Kept in sessionJob so it can be cancelled; each account emission queues today's step
        // summary and the one-time retry of failed uploads.
        sessionJob = viewModelScope.launch {
            accountManager.state.collect { account ->
                uploadDailySteps(account)
                retryFailedUploads(account)
            }
        }
        // Also applies sensor state directly; updateStepTracking skips configure when its computed
        // pair has not changed.
        updateStepTracking()
        updateCrankSensor()
        viewModelScope.launch { uploadErgWorkouts() }
    }

    fun refreshSocial() {
        viewModelScope.launch { socialApi.refresh(true) }
    }

    fun loadFollowing() {
        viewModelScope.launch { socialApi.loadConnections("following") }
    }

    private suspend fun updateRelation(
        profileId: String,
        relation: String,
        enabled: Boolean,
        announce: Boolean,
    ): Boolean {
        val session = uiState.value.session
        val token = session.token
        if (!session.signedIn || token == null || token.isBlank()) {
            if (announce) {
                _message.value = "Connect to service.example first."
            }
            return false
        }
        // The loading flag is cleared again in both the success and the failure branch below.
        _socialState.value = _socialState.value.copy(isLoading = true, message = null)
        val result = withContext(Dispatchers.IO) {
            socialApi.updateRelation(relation, enabled, token, profileId)
        }
        val message = result.message
        if (result.success) {
            val current = _socialState.value.selectedProfile
            val updated = if (current != null) {
                val handle = current.handle
                val matches = current.id == profileId || handle == profileId ||
                    handle == profileId.removePrefix("@")
                if (matches) {
                    var relationState = current.relation
                    when (relation) {
                        "teammate" -> relationState = relationState.copy(isTeammate = enabled)
                        "follow" -> relationState = relationState.copy(isFollowing = enabled)
                        "competitor" -> relationState = relationState.copy(isCompetitor = enabled)
                        "coach" -> relationState = relationState.copy(isCoach = enabled)
                        else -> {}
                    }
                    current.copy(relation = relationState)
                } else {
                    null
                }
            } else {
                null
            }
            _socialState.value = _socialState.value.copy(
                isLoading = false,
                selectedProfile = updated ?: _socialState.value.selectedProfile,
                message = message,
            )
        } else {
            _socialState.value = _socialState.value.copy(isLoading = false, message = message)
        }
        if (result.authExpired) {
            accountManager.expireSession()
        }
        if (announce) {
            _message.value = result.message
        }
        return result.success
    }

    /**
     * Marks every unsynced activity as pending and queues it, returning how many were queued; 0
     * when not immersive or not signed in. A null account means the current account state is read.
     */
    private suspend fun queueUnsyncedActivities(account: AccountState?): Int {
        val state = account ?: accountManager.state.first()
        if (state.mode != AppMode.IMMERSIVE || !state.session.signedIn) {
            return 0
        }
        val ids = activityRepository.unsyncedActivityIds()
        for (id in ids) {
            activityRepository.updateSyncState(id, status = UploadStatus.PENDING_UPLOAD)
            syncQueue.enqueue(SyncKind.ACTIVITY, id)
        }
        return ids.size
    }

    /**
     * Same gate and queueing as queueUnsyncedActivities, applied to the ids editedActivityIds
     * returns.
     */
    private suspend fun queueEditedActivities(account: AccountState?): Int {
        val state = account ?: accountManager.state.first()
        if (state.mode != AppMode.IMMERSIVE || !state.session.signedIn) {
            return 0
        }
        val ids = activityRepository.editedActivityIds()
        for (id in ids) {
            activityRepository.updateSyncState(id, status = UploadStatus.PENDING_UPLOAD)
            syncQueue.enqueue(SyncKind.ACTIVITY, id)
        }
        return ids.size
    }

    /**
     * Queues a profile sync under the fixed key 1 and asks the scheduler to run.
     */
    private suspend fun uploadProfile() {
        val account = accountManager.state.first()
        if (account.mode != AppMode.IMMERSIVE || !account.session.signedIn) {
            return
        }
        syncQueue.enqueue(SyncKind.PROFILE, 1L)
        uploadScheduler.schedule()
    }

    /**
     * Decides from one snapshot whether to share, starts a live session when needed and posts a
     * throttled position update. Sharing needs live sharing and auto sharing on, an immersive
     * signed-in account with a non-blank token, status Recording with a session id and a location,
     * and the sport listed in liveSports.
     */
    private suspend fun updateLiveSharing(snapshot: LiveShareSnapshot) {
        val recording = snapshot.recording
        val location = snapshot.location
        val account = snapshot.account
        val settings = snapshot.settings
        val sport = recording.sport ?: _selectedSport.value
        val sessionId = recording.sessionId
        val status = recording.status
        val session = account.session
        val sessionToken = session.token
        val shouldShare = settings.liveSharingEnabled && settings.autoLiveSharing &&
            account.mode == AppMode.IMMERSIVE && session.signedIn &&
            sessionToken != null && !sessionToken.isBlank() &&
            status == RecordingStatus.Recording && sessionId != null && location != null &&
            settings.liveSports.contains(sport)
        // When not sharing: a running live session ends as soon as status is no longer Recording.
        // With live sharing still enabled anything else, such as a missing fix, keeps the session.
        // Only a disabled feature stops it and sets the status text to off.
        if (!shouldShare) {
            if (liveSessionId != null && status != RecordingStatus.Recording) {
                stopLiveSession(account.session.token)
                return
            }
            if (settings.liveSharingEnabled) {
                return
            }
            stopLiveSession(account.session.token)
            _liveSharing.value = _liveSharing.value.copy(status = "Live sharing off")
            return
        }
        val token = account.session.token
        if (token == null || sessionId == null) {
            return
        }
        val localId: Long = sessionId
        val currentLocalId = localSessionId
        // A new live session starts when none exists or the recording id changed, for example when
        // recording 8 follows recording 7.
        if (liveSessionId == null || currentLocalId == null || currentLocalId != localId) {
            startLiveSession(token, localId, sport, settings)
        }
        val liveId = liveSessionId
        if (liveId == null || location == null) {
            return
        }
        val now = System.currentTimeMillis()
        val recordedAt = location.timestamp
        // With the default 10 000 ms interval, an update at 14 000 ms after one at 5 000 ms is
        // skipped because 9 000 < 10 000; a fix with the same timestamp as the last one sent is
        // never posted twice.
        if (recordedAt == lastPointMillis || now - lastUploadMillis < liveSharingIntervalMs) {
            return
        }
        val body = JSONObject()
        body.put("live_session_id", liveId)
        body.put("local_session_id", localId)
        body.put("recorded_at", Instant.ofEpochMilli(recordedAt).toString())
        body.put("lat", location.latitude)
        body.put("lng", location.longitude)
        body.put("accuracy_m", location.accuracy.toDouble())
        body.put("distance_meters", recording.distance)
        body.put("moving_duration_seconds", recording.movingMillis / 1000L)
        val speed = recording.speed
        if (speed != null) {
            body.put("speed_mps", speed.toDouble())
        }
        body.put("status", "active")
        val result = withContext(Dispatchers.IO) { liveApi.post("update", token, body) }
        // Both timestamps advance even when the post fails, so a failing server is retried no
        // sooner than one interval later.
        lastUploadMillis = now
        lastPointMillis = location.timestamp
        if (!result.success) {
            _liveSharing.value = _liveSharing.value.copy(status = "Live sharing stale", message = result.message)
            return
        }
        var riders = result.riders
        // In nearby mode the rider list comes from a separate nearby query, falling back to the
        // update's riders when that query returns none.
        if (settings.liveMode == LiveMode.NEARBY_TEMP) {
            riders = liveApi.nearby(token, sport).riders
            if (riders.isEmpty()) {
                riders = result.riders
            }
        }
        val visibility = settings.liveVisibility.name.lowercase(Locale.ROOT)
        val label = liveLabel(settings.liveMode, visibility)
        // Replaces the whole live state, which also clears any earlier stale message.
        _liveSharing.value = LiveSharingState(true, liveId, label, riders, now, "Live group updated.")
    }

    /**
     * Scores a saved activity with the current settings and stores the score. An upload is queued
     * only for immersive signed-in users and only while the activity has no remote id; otherwise
     * its upload status is written back unchanged. If the activity is the one on screen, its
     * detail is reloaded so the new score shows.
     */
    private suspend fun processSavedActivity(activityId: Long) {
        val activity = activityRepository.getActivity(activityId) ?: return
        val summary = activity.summary
        val score = TrainingLoad.calculate(activity, settingsRepository.settings.value).score
        val shouldUpload = uiState.value.mode == AppMode.IMMERSIVE && uiState.value.session.signedIn &&
            summary.remoteId == null
        activityRepository.updateScore(
            activityId,
            score,
            if (shouldUpload) UploadStatus.PENDING_UPLOAD else summary.uploadStatus,
        )
        if (shouldUpload) {
            syncQueue.enqueue(SyncKind.ACTIVITY, activityId)
            uploadScheduler.schedule()
        }
        val selectedId = _selectedActivityId.value
        if (selectedId == null || selectedId != activityId) {
            return
        }
        val refreshed = activityRepository.getActivity(activityId)
        _selectedActivity.value = if (refreshed == null) null else attachErgSamples(refreshed)
    }

    private fun announceActivity(activityId: Long, sport: SportType, started: Boolean) {
        // The id is added to the dedupe set before the sign-in check, so a start seen while signed
        // out is not announced later for the same id.
        if ((started && !announcedStarts.add(activityId)) || (!started && !announcedFinishes.add(activityId))) {
            return
        }
        val state = uiState.value
        val session = state.session
        val token = session.token
        val settings = state.settings
        if (state.mode != AppMode.IMMERSIVE || !session.signedIn || token == null || token.isBlank()) {
            return
        }
        // With no display name or username, first name "Ana" and a blank last name give "Ana";
        // when both names are blank the fixed label is used.
        val athlete = session.displayName
            ?: session.username
            ?: listOf(settings.firstName, settings.lastName)
                .filter { !it.isBlank() }
                .joinToString(" ")
                .takeUnless { it.isBlank() }
            ?: "BraviFen athlete"
        val verb = if (started) "started a new" else "finished"
        // The join hint is added only to start announcements while automatic live sharing is on
        // with public visibility.
        val joinHint = if (started && settings.liveSharingEnabled && settings.autoLiveSharing &&
            settings.liveVisibility == LiveVisibility.PUBLIC
        ) {
            " You can join at https://service.example/app/live/."
        } else {
            ""
        }
        val sportLabel = when (sport) {
            SportType.RUN -> "Run"
            SportType.WALKING -> "Walk"
            SportType.CYCLING -> "Bike ride"
            SportType.ROWING -> "Row"
            SportType.XC_SKI -> "XC ski"
            else -> "activity"
        }
        val text = "$athlete $verb $sportLabel on BraviFen.$joinHint"
        // The key differs between the start and the finish of the same activity id.
        val eventKey = if (started) "android-auto-start-$activityId" else "android-auto-finish-$activityId"
        viewModelScope.launch {
            socialApi.postActivityUpdate(token, text, eventKey, activityId, settings, started, sport)
        }
    }

    /**
     * Computes a score only when none is stored (0.0 or below), then reloads the detail and
     * publishes it as the selected activity without comparing it to the current selection.
     */
    private suspend fun scoreActivity(activity: ActivityDetail) {
        if (activity.summary.score > 0.0) {
            return
        }
        val score = TrainingLoad.calculate(activity, settingsRepository.settings.value).score
        activityRepository.updateScore(activity.summary.id, score)
        val refreshed = activityRepository.getActivity(activity.summary.id)
        _selectedActivity.value = if (refreshed != null) attachErgSamples(refreshed) else null
    }

    /**
     * Skips the load when the selection has moved to another activity; a missing activity clears
     * the detail.
     */
    private suspend fun refreshSelectedActivity(activityId: Long) {
        val selectedId = _selectedActivityId.value
        if (selectedId == null || selectedId != activityId) {
            return
        }
        val activity = activityRepository.getActivity(activityId)
        _selectedActivity.value = if (activity != null) attachErgSamples(activity) else null
    }

    /**
     * Refreshes the stored Strava tokens when StravaAuth decides it is needed, using the
     * placeholder client id when none is set. Changed tokens are persisted through
     * saveStravaTokens and those settings returned; unchanged tokens return the passed settings.
     * Missing tokens or an unsuccessful result puts the result message on screen and returns null.
     */
    private suspend fun refreshStravaToken(settings: Settings): Settings? {
        val clientId = settings.stravaClientId.ifBlank { "YOUR_STRAVA_CLIENT_ID" }
        val clientSecret = settings.stravaClientSecret.ifBlank { "" }
        val tokens = StravaTokens(
            settings.stravaAccessToken,
            settings.stravaRefreshToken,
            settings.stravaExpiresAt,
            settings.stravaAthleteId,
            settings.stravaScope,
        )
        val now = Instant.now().epochSecond
        val result = StravaAuth.refreshIfNeeded(tokens, now) { current ->
            StravaAuth.requestToken(stravaTokenUrl(settings), clientId, clientSecret, current)
        }
        val refreshed = result.tokens
        var updated: Settings? = settings
        if (refreshed != null) {
            if (refreshed != tokens) {
                updated = saveStravaTokens(refreshed)
            }
        } else {
            updated = null
        }
        if (result.success && updated != null) {
            return updated
        }
        _message.value = result.message
        return null
    }

    /**
     * Profile sync always runs first; force skips the 30-minute freshness window. The now >=
     * verifiedAt check means a verification time in the future never counts as fresh. Example:
     * verified at 1 000 000 ms and now 2 000 000 ms gives 1 000 000 < 1 800 000, so null is
     * returned. A return inside withLock leaves the function and releases the lock.
     */
    private suspend fun syncAccount(userId: String, force: Boolean): EntitlementResult? {
        sendMutex.withLock {
            val account = accountManager.state.first()
            syncAccountProfile(account.session)
            if (!force) {
                val verifiedAt = account.lastVerifiedAt
                val now = System.currentTimeMillis()
                // Skip the entitlement check if the account was verified within the last 30 minutes.
                if (verifiedAt > 0L && now >= verifiedAt && now - verifiedAt < 1800000L) {
                    return null
                }
            }
            val result = withContext(Dispatchers.IO) { entitlementApi.check(userId) }
            // A revoked session signs the account out, but the result is still returned to the
            // caller.
            if (result.sessionRevoked) {
                accountManager.signOut(account.session)
            }
            if (result.profileUpdated) {
                // A changed profile updates the session, queues a profile upload and refreshes
                // social data without forcing.
                accountManager.updateSession(account.session) { uploadProfile() }
                viewModelScope.launch { socialApi.refresh(false) }
            }
            return result
        }
    }

    /**
     * The local start time picks the part of day: 11:59 is Morning, 12:00 to 16:59 Afternoon,
     * 17:00 onward Evening, so a cycling start at 18:30 gives "Evening bike".
     */
    private fun defaultActivityName(summary: ActivitySummary): String {
        val time = Instant.ofEpochMilli(summary.startTime).atZone(ZoneId.systemDefault()).toLocalTime()
        val partOfDay = if (time < LocalTime.NOON) {
            "Morning"
        } else if (time < LocalTime.of(17, 0)) {
            "Afternoon"
        } else {
            "Evening"
        }
        val sportLabel = when (summary.sport) {
            SportType.RUN -> "run"
            SportType.WALKING -> "walk"
            SportType.CYCLING -> "bike"
            SportType.ROWING -> "row"
            SportType.XC_SKI -> "ski"
            else -> "workout"
        }
        return "$partOfDay $sportLabel"
    }

    /**
     * Uploads one stored erg workout and marks activities linked to it as synced. Returns false
     * with no token or no stored workout. When the session features list "erg_sample_storage" it
     * returns true without uploading; the upload result message is always shown on screen.
     */
    private suspend fun uploadErgWorkout(workoutId: UUID): Boolean {
        val session = uiState.value.session
        val token = session.token
        if (!session.signedIn || token == null || token.isBlank()) {
            return false
        }
        val features = session.features
        if (features != null && features.names.contains("erg_sample_storage")) {
            return true
        }
        val workout = ergRepository.getWorkout(workoutId) ?: return false
        val result = ergSampleStore.upload(token, workout)
        _message.value = result.message
        if (result.success) {
            markErgActivitiesSynced(workoutId, result.remoteId)
        }
        if (result.authExpired) {
            accountManager.expireSession()
        }
        return result.success
    }

    /**
     * Walks all workout records of the app's own erg source; record ids that are not valid UUIDs
     * are skipped. Each success marks linked activities synced and the workout uploaded, and each
     * failure is stored with its message. An expired auth expires the session and ends the loop,
     * so the remaining workouts wait for the next run.
     */
    private suspend fun uploadErgWorkouts() {
        val session = accountManager.state.first().session
        val token = session.token
        if (!session.signedIn || token == null || token.isBlank()) {
            return
        }
        val workoutIds = ArrayList<UUID>()
        for (record in ergRepository.records(ErgSource.BRAVIFEN)) {
            val uuid = parseUuidOrNull(record.workoutId)
            if (uuid != null) {
                workoutIds.add(uuid)
            }
        }
        for (workoutId in workoutIds) {
            val workout = ergRepository.getWorkout(workoutId) ?: continue
            val result = ergSampleStore.upload(token, workout)
            if (result.success) {
                markErgActivitiesSynced(workoutId, result.remoteId)
                ergRepository.markUploaded(workoutId, ErgSource.BRAVIFEN)
                continue
            }
            ergRepository.markUploadFailed(workoutId.toString(), ErgSource.BRAVIFEN, result.message)
            if (result.authExpired) {
                accountManager.expireSession()
                return
            }
        }
    }

    /**
     * Linking needs a stored account user id and a billing client whose receipt is already
     * verified; otherwise a message goes either to the screen or into the purchase state. The link
     * itself runs on the purchase manager's scope.
     */
    fun linkPurchase(context: Context, restore: Boolean) {
        val userId = AccountPrefs(context).userId(null)
        if (userId == null) {
            _message.value =
                "Sign in to BraviFen to optionally link your purchase. Local Google Play PRO needs no BraviFen account."
            return
        }
        val billingClient = purchaseManager.billingClient
        if (billingClient != null && purchaseManager.mutableState.value.receipt.isVerified) {
            purchaseManager.scope.launch { purchaseManager.linkPurchase(restore, billingClient, userId) }
            return
        }
        purchaseManager.mutableState.update {
            it.copy(message = "Restore and verify your Google Play purchase before linking it.")
        }
    }

    /**
     * Configures the step tracker directly and stores the pair in the cache fields, so a following
     * updateStepTracking with the same result does nothing. The phone sensor runs only when
     * enabled and the step source is the phone step sensor; all-day counting needs both all-day
     * settings on.
     */
    fun setStepSensorEnabled(enabled: Boolean) {
        val stepSource = settingsRepository.settings.value.stepSource
        val sensorActive = enabled && stepSource == StepSource.PHONE_STEP_SENSOR
        val settings = settingsRepository.settings.value
        val allDay = settings.allDayStepTracking && settings.allDayStepSensor
        stepSensorActive = sensorActive
        allDayStepsActive = allDay
        stepTracker.configure(sensorActive, allDay)
    }

    fun saveSettingsAndConnect(context: Context, settings: Settings) {
        // Settings are saved before the connect for the chosen heart-rate source begins.
        settingsRepository.save(settings)
        when (settings.heartRateSource) {
            HeartRateSource.NONE -> _message.value = "Select a heart-rate source in Settings first."
            HeartRateSource.BLUETOOTH_SMARTWATCH -> {
                WatchConnector.setStatus(null, "Finding the selected paired watch\u2026", null)
                val applicationContext = context.applicationContext
                WatchConnector.connect(applicationContext, null) { heartRateMonitor.connectWatch() }
            }
            HeartRateSource.ANT_PLUS_HEART_RATE -> antPlusConnector.connect(context)
            else -> {
                // Any other source connects directly, with automatic reconnect and the
                // reconnecting flag cleared first.
                heartRateMonitor.autoReconnect = false
                heartRateMonitor.reconnecting = false
                heartRateMonitor.connect(true)
            }
        }
    }

    /**
     * Queues only today's summary, keyed by its epoch day. force bypasses both the all-day
     * tracking setting and the already pending or syncing check, but a missing summary or zero
     * steps still returns false.
     */
    suspend fun uploadDailySteps(account: AccountState? = null, force: Boolean = false): Boolean {
        val state = account ?: accountManager.state.first()
        if (state.mode != AppMode.IMMERSIVE || !state.session.signedIn) {
            return false
        }
        if (!settingsRepository.settings.value.allDayStepTracking && !force) {
            return false
        }
        val day = LocalDate.now().toEpochDay()
        val summary = stepSummaryStore.getSummary(day) ?: return false
        if (summary.steps <= 0) {
            return false
        }
        if (!force && setOf(UploadStatus.PENDING_UPLOAD, UploadStatus.SYNCING).contains(summary.uploadStatus)) {
            return false
        }
        stepSummaryStore.updateStatus(day, UploadStatus.PENDING_UPLOAD, null, null)
        syncQueue.enqueue(SyncKind.DAILY_STEP_SUMMARY, day)
        return true
    }

    /**
     * Marks and queues every pending activity, returning the count; 0 unless the account is
     * immersive and signed in.
     */
    suspend fun uploadPendingActivities(account: AccountState? = null, force: Boolean = false): Int {
        val state = account ?: accountManager.state.first()
        if (state.mode != AppMode.IMMERSIVE || !state.session.signedIn) {
            return 0
        }
        val ids = activityRepository.pendingActivityIds()
        for (id in ids) {
            activityRepository.updateSyncState(id, status = UploadStatus.PENDING_UPLOAD)
            syncQueue.enqueue(SyncKind.ACTIVITY, id)
        }
        return ids.size
    }

    /**
     * Works as a one-time backfill: a non-forced call does nothing once the account's backfill
     * version is 2 or higher and sets it to 2 after queueing, while a forced call always queues
     * and leaves the version alone.
     */
    suspend fun retryFailedUploads(account: AccountState? = null, force: Boolean = false): Int {
        val state = account ?: accountManager.state.first()
        if (state.mode != AppMode.IMMERSIVE || !state.session.signedIn) {
            return 0
        }
        if (!force && state.uploadBackfillVersion >= 2) {
            return 0
        }
        val ids = activityRepository.failedActivityIds()
        for (id in ids) {
            activityRepository.updateSyncState(id, status = UploadStatus.PENDING_UPLOAD)
            syncQueue.enqueue(SyncKind.ACTIVITY, id)
        }
        if (!force) {
            accountManager.setUploadBackfillVersion(2)
        }
        return ids.size
    }

    /**
     * Sensor registrations are recomputed for the new screen; the silent update check runs only in
     * immersive mode.
     */
    fun showStartScreen() {
        _screen.value = Screen.Start
        updateStepTracking()
        updateCrankSensor()
        updateRowingSensor()
        if (uiState.value.mode == AppMode.IMMERSIVE) {
            checkForAppUpdates(true)
        }
    }

    /**
     * A recording still in progress always returns to the recording screen and leaves sensors
     * untouched; otherwise it behaves like showStartScreen.
     */
    fun restoreScreen() {
        val active = isRecordingActive(recordingController.recordingState.value.status)
        if (active) {
            _screen.value = Screen.Recording
            return
        }
        _screen.value = Screen.Start
        updateStepTracking()
        updateCrankSensor()
        updateRowingSensor()
        if (uiState.value.mode == AppMode.IMMERSIVE) {
            checkForAppUpdates(true)
        }
    }

    /**
     * Persists the plan and a short summary. Distances print joined by "/" and repetitions as one
     * value or first-last: distances printing as 400 and 800 with repetitions 4, 6 and 8 give
     * "400/800 x 4-8"; with no repetitions just "400/800".
     */
    fun applyWorkoutPlan(plan: WorkoutPlan) {
        val settings = settingsRepository.settings.value
        val distances = plan.distances.joinToString("/")
        val repetitions = plan.repetitions
        val repetitionLabel = if (repetitions.isEmpty()) {
            ""
        } else if (repetitions.size == 1) {
            repetitions.first().toString()
        } else {
            "${repetitions.first()}-${repetitions.last()}"
        }
        val summary = listOfNotNull(
            if (distances.isBlank()) null else distances,
            if (repetitionLabel.isBlank()) null else repetitionLabel,
        ).joinToString(" x ")
        settingsRepository.save(
            settings.copy(
                workoutSummary = summary,
                planDistances = plan.distances,
                planRepetitions = plan.repetitions,
                planTarget = plan.target,
                planDistanceIndex = plan.distanceIndex,
                planRepetitionIndex = plan.repetitionIndex,
                planTitle = plan.title ?: "",
                planDescription = plan.description ?: "",
                planTargetPace = plan.targetPace,
                planRest = plan.rest,
                planNotes = plan.notes,
            )
        )
    }

    /**
     * Also rewrites the redirect URI through stravaRedirectUri, then saves and returns the new
     * settings.
     */
    fun saveStravaTokens(tokens: StravaTokens): Settings {
        val value = settingsRepository.settings.value
        val settings = value.copy(
            stravaRedirectUri = stravaRedirectUri(value),
            stravaAccessToken = tokens.accessToken,
            stravaRefreshToken = tokens.refreshToken,
            stravaExpiresAt = tokens.expiresAt,
            stravaAthleteId = tokens.athleteId,
            stravaScope = tokens.scope,
        )
        settingsRepository.save(settings)
        return settings
    }

    /**
     * Starts heart-rate tracking from the current recording snapshot's distance, speed and elapsed
     * time.
     */
    fun startHeartRateSession(resumed: Boolean) {
        val recording = recordingController.recordingState.value
        val sport = recording.sport ?: _selectedSport.value
        heartRateMonitor.startSession(
            recording.distance,
            recording.speed,
            recording.elapsedMillis,
            true,
            resumed,
            recording.sessionId,
            sport,
        )
    }

    /**
     * Acts only for cycling with trainer auto-connect on. Resistance is sent on every call; a
     * connect happens only when neither connected nor connecting and no attempt was made in the
     * last five minutes. Example: last attempt at 100 000 ms and now 350 000 ms is 250 000 < 300
     * 000, so no attempt.
     */
    fun connectTrainer(sport: SportType) {
        if (sport == SportType.CYCLING) {
            val settings = uiState.value.settings
            if (settings.trainerAutoConnect) {
                trainerConnector.setResistance(settings.trainerResistance)
                val state = trainerConnector.state.value
                if (!state.connected && !state.connecting) {
                    val now = System.currentTimeMillis()
                    val lastAttempt = trainerConnector.lastConnectAttemptAt
                    // Retry a trainer connection at most every five minutes.
                    if (lastAttempt <= 0L || now - lastAttempt >= 300000L) {
                        trainerConnector.lastConnectAttemptAt = now
                        trainerConnector.connect()
                    }
                }
            }
        }
    }

    /**
     * Other install sources clear any offered update and only explain why when silent is false;
     * direct installs fetch the latest update info asynchronously.
     */
    fun checkForAppUpdates(silent: Boolean) {
        if (installSource != InstallSource.DIRECT_APK) {
            _availableUpdate.value = null
            if (!silent) {
                _message.value =
                    "Updates are managed by the installation store. This source cannot safely use website APK updates."
            }
            return
        }
        viewModelScope.launch { _availableUpdate.value = updateSource.fetchLatest(silent) }
    }

    /**
     * Needs a non-blank user id, a non-blank token and a signed-in session; otherwise it returns
     * without a call. sameUser tells the profile sync whether the stored settings belong to this
     * user.
     */
    suspend fun syncAccountProfile(session: AccountSession) {
        val userId = session.userId ?: return
        if (userId.isBlank()) {
            return
        }
        val token = session.token ?: return
        if (token.isBlank() || !session.signedIn) {
            return
        }
        val settings = settingsRepository.settings.value
        val sameUser = settingsRepository.currentUserId() == userId
        val result = withContext(Dispatchers.IO) {
            accountApi.syncProfile(token, session, settings, sameUser)
        }
        // A failed sync signs out on auth expiry and shows the message in every failure case.
        if (!result.success) {
            if (result.authExpired) {
                accountManager.signOut(session)
            }
            _message.value = result.message
            return
        }
        // updateSession decides whether the remote values apply; only a result of exactly true
        // goes on to replace the session, taking the remote display name and features and keeping
        // the old ones where the result has none.
        val applied = accountManager.updateSession(session) {
            settingsRepository.applyRemote(result, userId, settings)
        }
        if (applied != true) {
            return
        }
        val updated = session.copy(
            displayName = result.displayName ?: session.displayName,
            features = result.features ?: session.features,
        )
        accountManager.replaceSession(session, updated)
    }

    /**
     * Resumes a paused recording through the foreground service, first reconnecting the chosen
     * external heart-rate sensor when idle.
     */
    fun resumeRecording(context: Context) {
        if (uiState.value.settings.heartRateSource == HeartRateSource.ANT_PLUS_HEART_RATE &&
            !uiState.value.antPlus.connected && !uiState.value.antPlus.connecting
        ) {
            antPlusConnector.connect(context)
        }
        val recordingState = recordingController.mutableState
        // Either fine or coarse location is enough; without both the error goes into the recording
        // state and nothing is started.
        val fineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (!fineGranted && !coarseGranted) {
            recordingState.value = recordingState.value.copy(
                errorMessage = "Grant location permission before resuming. Your saved checkpoint is preserved."
            )
            return
        }
        // The platform may refuse a foreground service start with an exception; the error is put
        // on the recording state and heart rate and sensors are not started.
        try {
            context.startForegroundService(RecordingService.createIntent(context, RecordingCommand.Resume, null))
        } catch (e: RuntimeException) {
            recordingState.value = recordingState.value.copy(
                errorMessage = "Could not resume recording. Reopen BraviFen and check permissions."
            )
            return
        }
        startHeartRateSession(false)
        val sport = uiState.value.recording.sport ?: _selectedSport.value
        // Phone step counting is enabled only for run, walk and cross-country ski.
        setStepSensorEnabled(setOf(SportType.RUN, SportType.WALKING, SportType.XC_SKI).contains(sport))
        updateStepTracking()
        updateCrankSensor()
        updateRowingSensor()
    }

    /**
     * Opens a live session on the server and, on success, stores its ids and server interval and
     * resets the throttle. A blank group name gives a title of the lowercased sport name, " live "
     * and the current instant.
     */
    suspend fun startLiveSession(token: String, localId: Long, sport: SportType, settings: Settings) {
        var title = settings.liveGroupName
        if (title.isBlank()) {
            title = sport.name.lowercase(Locale.ROOT) + " live " + Instant.now()
        }
        val groupName = settings.liveGroupName
        val groupId = if (settings.liveMode != LiveMode.SCHEDULED_GROUP || groupName.isBlank()) null else groupName
        val visibility = settings.liveVisibility
        val precision = settings.livePrecision
        val body = JSONObject()
        body.put("local_session_id", localId)
        body.put("sport_type", sportApiName(sport))
        body.put("title", title)
        // org.json drops a key whose value is null, so the group id is only sent for a scheduled
        // group with a name.
        body.put("group_id", groupId)
        body.put("visibility_scope", visibility.name.lowercase(Locale.ROOT))
        body.put("precision_mode", precision.name.lowercase(Locale.ROOT))
        val result = withContext(Dispatchers.IO) { liveApi.post("start", token, body) }
        val sessionId = result.sessionId
        if (result.success && sessionId != null && !sessionId.isBlank()) {
            liveSessionId = sessionId
            localSessionId = localId
            // The server interval is clamped to 5-60 seconds: 3 becomes 5 000 ms, 120 becomes 60
            // 000 ms.
            liveSharingIntervalMs = result.intervalSeconds.coerceIn(5L, 60L) * 1000L
            lastUploadMillis = 0L
            lastPointMillis = 0L
            val label = liveLabel(settings.liveMode, settings.liveVisibility.name.lowercase(Locale.ROOT))
            _liveSharing.value = LiveSharingState(
                true,
                result.sessionId,
                label,
                result.riders,
                System.currentTimeMillis(),
                "Live group started.",
            )
        } else {
            _liveSharing.value = _liveSharing.value.copy(status = "Live sharing stale", message = result.message)
        }
    }

    /**
     * Starts a new recording, or just shows the recording screen when one is already active. Step
     * tracker session state is reset, the chosen heart-rate source and any trainer are connected,
     * then the controller starts asynchronously.
     */
    fun startRecording(context: Context) {
        val active = isRecordingActive(recordingController.recordingState.value.status)
        if (active) {
            _screen.value = Screen.Recording
            return
        }
        // Clears riders and per-session step data from any earlier recording; daily steps are
        // reloaded from today's count.
        _liveParticipants.value = emptyMap()
        stepTracker.sessionSteps.clear()
        stepTracker.stepTimes.clear()
        stepTracker.lastStepAt = null
        stepTracker.sessionStart = 0L
        stepTracker.mutableState.value = stepTracker.mutableState.value.copy(
            isActive = false,
            sessionSteps = null,
            cadence = null,
            lastStepAt = null,
            dailySteps = stepTracker.todaySteps(),
            status = if (stepTracker.allDayTracking) "All-day step tracking active" else "Idle",
        )
        when (uiState.value.settings.heartRateSource) {
            // ANT+ is skipped here because it is connected below only when not already connected
            // or connecting.
            HeartRateSource.NONE, HeartRateSource.ANT_PLUS_HEART_RATE -> {}
            HeartRateSource.BLUETOOTH_SMARTWATCH -> heartRateMonitor.connectWatch()
            else -> {
                heartRateMonitor.autoReconnect = false
                heartRateMonitor.reconnecting = false
                heartRateMonitor.connect(true)
            }
        }
        if (uiState.value.settings.heartRateSource == HeartRateSource.ANT_PLUS_HEART_RATE &&
            !uiState.value.antPlus.connected && !uiState.value.antPlus.connecting
        ) {
            antPlusConnector.connect(context)
        }
        connectTrainer(_selectedSport.value)
        val selectedSport = _selectedSport.value
        // start runs asynchronously on the controller scope; the heart-rate session starts once it
        // has finished, so it reads the state after the start.
        val watchMode = uiState.value.settings.heartRateSource == HeartRateSource.BLUETOOTH_SMARTWATCH
        recordingController.scope.launch {
            recordingController.start(context, selectedSport)
            val recording = recordingController.recordingState.value
            val sport = recording.sport ?: _selectedSport.value
            heartRateMonitor.startSession(
                recording.distance,
                recording.speed,
                recording.elapsedMillis,
                true,
                false,
                recording.sessionId,
                sport,
                watchMode,
            )
        }
        // The screen switches before the controller start has finished, so the sensor updates
        // below read the recording state as it was before the start.
        _screen.value = Screen.Recording
        setStepSensorEnabled(
            setOf(SportType.RUN, SportType.WALKING, SportType.XC_SKI).contains(_selectedSport.value)
        )
        updateStepTracking()
        updateCrankSensor()
        updateRowingSensor()
    }

    /**
     * Does nothing without a live session. The stop is posted only with a non-blank token, but
     * local live state is cleared either way and whatever the post returns.
     */
    suspend fun stopLiveSession(token: String?) {
        val liveId = liveSessionId ?: return
        if (token != null && !token.isBlank()) {
            val localId = localSessionId
            val body = JSONObject()
            body.put("live_session_id", liveId)
            if (localId != null) {
                body.put("local_session_id", localId.toLong())
            }
            body.put("status", "stopped")
            withContext(Dispatchers.IO) { liveApi.post("stop", token, body) }
        }
        liveSessionId = null
        localSessionId = null
        lastUploadMillis = 0L
        lastPointMillis = 0L
        _liveSharing.value = LiveSharingState(status = "Live sharing off")
    }

    /**
     * Listens to the motion sensor for crank cadence only on the recording screen, for cycling,
     * while status is not Paused, Stopping or Saved; in every other case the listener is removed
     * and the detector state reset.
     */
    fun updateCrankSensor() {
        val recording = recordingController.recordingState.value
        val onRecordingScreen = isRecordingScreen(_screen.value, recording.status)
        val sensor = crankCadenceSensor
        if (onRecordingScreen) {
            if ((recording.sport ?: _selectedSport.value) == SportType.CYCLING) {
                val status = recording.status
                if (status != RecordingStatus.Paused && status != RecordingStatus.Stopping &&
                    status != RecordingStatus.Saved
                ) {
                    val manager: SensorManager = sensor.sensorManager
                    val motionSensor: Sensor? = sensor.sensor
                    val state = sensor.mutableState
                    if (motionSensor == null) {
                        state.value = CadenceState(message = "No motion sensor available for crank cadence.")
                        return
                    }
                    // An active sensor is left running so its collected samples survive repeated
                    // calls.
                    if (state.value.active) {
                        return
                    }
                    sensor.samples.clear()
                    sensor.filtered = 0.0f
                    sensor.baseline = 0.0f
                    sensor.peak = 0.0f
                    sensor.trough = 0.0f
                    sensor.rising = false
                    sensor.lastCrankAt = 0L
                    // Unregistering first ensures the listener is never registered twice.
                    manager.unregisterListener(sensor)
                    manager.registerListener(sensor, motionSensor, SensorManager.SENSOR_DELAY_GAME)
                    state.value = CadenceState(active = true, message = "Listening for crank rhythm...")
                    return
                }
            }
        }
        // Every path that does not return above releases the sensor and clears the detector back
        // to an empty CadenceState.
        sensor.sensorManager.unregisterListener(sensor)
        sensor.samples.clear()
        sensor.filtered = 0.0f
        sensor.baseline = 0.0f
        sensor.peak = 0.0f
        sensor.trough = 0.0f
        sensor.rising = false
        sensor.lastCrankAt = 0L
        sensor.mutableState.value = CadenceState()
    }

    /**
     * Same rules as updateCrankSensor, for the stroke rate sensor while rowing.
     */
    fun updateRowingSensor() {
        val recording = recordingController.recordingState.value
        val onRecordingScreen = isRecordingScreen(_screen.value, recording.status)
        val sensor = strokeSensor
        if (onRecordingScreen) {
            if ((recording.sport ?: _selectedSport.value) == SportType.ROWING) {
                val status = recording.status
                if (status != RecordingStatus.Paused && status != RecordingStatus.Stopping &&
                    status != RecordingStatus.Saved
                ) {
                    val manager: SensorManager = sensor.sensorManager
                    val state = sensor.mutableState
                    val motionSensor: Sensor? = sensor.sensor
                    if (motionSensor == null) {
                        state.value = StrokeRateState(message = "No motion sensor available for stroke rate.")
                        return
                    }
                    // Like the crank sensor, an already active stroke sensor keeps its samples.
                    // Re-entering this branch while active does not restart stroke detection.
                    if (state.value.active) {
                        return
                    }
                    manager.unregisterListener(sensor)
                    manager.registerListener(sensor, motionSensor, SensorManager.SENSOR_DELAY_GAME)
                    sensor.samples.clear()
                    sensor.inStroke = false
                    sensor.lastStrokeAt = 0L
                    state.value = StrokeRateState(active = true, message = "Listening for rowing stroke rate...")
                    return
                }
            }
        }
        // Releases the stroke sensor and resets its detector in every case not handled above.
        sensor.sensorManager.unregisterListener(sensor)
        sensor.samples.clear()
        sensor.inStroke = false
        sensor.lastStrokeAt = 0L
        sensor.mutableState.value = StrokeRateState()
    }

    /**
     * Computes whether the phone step sensor should run during a recording and whether all-day
     * counting is on, then configures the tracker only when that pair differs from the cached
     * values.
     */
    fun updateStepTracking() {
        val recording = recordingController.recordingState.value
        val phoneSteps = settingsRepository.settings.value.stepSource == StepSource.PHONE_STEP_SENSOR
        var sensorActive = false
        if (isRecordingScreen(_screen.value, recording.status)) {
            val sport = recording.sport ?: _selectedSport.value
            if (setOf(SportType.RUN, SportType.WALKING, SportType.XC_SKI).contains(sport) && phoneSteps) {
                val status = recording.status
                sensorActive = status != RecordingStatus.Paused && status != RecordingStatus.Stopping &&
                    status != RecordingStatus.Saved
            }
        }
        val settings = settingsRepository.settings.value
        val allDay = settings.allDayStepTracking && settings.allDayStepSensor
        if (stepSensorActive == sensorActive && allDayStepsActive == allDay) {
            return
        }
        stepSensorActive = sensorActive
        allDayStepsActive = allDay
        stepTracker.configure(sensorActive, allDay)
    }

    /**
     * Adds erg samples to an activity whose description contains the monitor marker or whose name
     * mentions RowErg, SkiErg or BikeErg, ignoring case for names. Samples come from the workout
     * named in the description, or else are matched by start time and distance. Heart rate from
     * the samples is used only when the activity has none of its own.
     */
    suspend fun attachErgSamples(activity: ActivityDetail): ActivityDetail {
        val summary = activity.summary
        val description = summary.description
        val name = summary.name
        if (!description.contains("Concept2 PM5") && !name.contains("RowErg", true) &&
            !name.contains("SkiErg", true) && !name.contains("BikeErg", true)
        ) {
            return activity
        }
        // "model execution=ab12 more" yields "ab12"; a description without the marker yields an
        // empty string, which becomes null.
        var executionId: String? = summary.description.substringAfter("execution=", "").substringBefore(" ")
        if (executionId!!.isBlank()) {
            executionId = null
        }
        val workoutId = if (executionId != null) parseUuidOrNull(executionId) else null
        val samples: List<ErgSample> = if (workoutId == null) {
            // Without a parseable workout id the samples are looked up by start time and distance.
            ergRepository.findSamples(summary.startTime, summary.distance)
        } else {
            ergRepository.getWorkout(workoutId)?.samples ?: emptyList()
        }
        if (samples.isEmpty()) {
            return activity
        }
        val heartRateSamples = ArrayList<HeartRateSample>()
        for (sample in samples) {
            val heartRate = sample.heartRate
            val heartRateSample = if (heartRate != null) {
                HeartRateSample(activity.summary.id, heartRate.toInt(), sample.time.toEpochMilli())
            } else {
                null
            }
            if (heartRateSample != null) {
                heartRateSamples.add(heartRateSample)
            }
        }
        // Existing heart-rate samples always win; samples without a heart rate are skipped when
        // building the fallback list.
        return activity.copy(
            heartRateSamples = if (activity.heartRateSamples.isNotEmpty() || heartRateSamples.isEmpty()) {
                activity.heartRateSamples
            } else {
                heartRateSamples
            },
            ergSamples = samples,
        )
    }

    /**
     * A null or blank remote id changes nothing. Otherwise every activity whose description
     * matches "execution=" plus the workout id is marked SYNCED with that remote id.
     */
    suspend fun markErgActivitiesSynced(workoutId: UUID, remoteId: String?) {
        if (remoteId == null) {
            return
        }
        val id = if (!remoteId.isBlank()) remoteId else null
        if (id == null) {
            return
        }
        val activityIds = activityRepository.idsWithDescription("execution=$workoutId")
        for (activityId in activityIds) {
            activityRepository.updateSyncState(activityId, id, UploadStatus.SYNCED)
        }
    }

    companion object {
        /**
         * Falls back to the app's own scheme when no custom redirect is saved.
         */
        fun concept2RedirectUri(settings: Settings): String {
            val redirectUri = settings.concept2RedirectUri
            return if (redirectUri.isBlank()) "bravifen://concept2-auth" else redirectUri
        }

        /**
         * A saved custom redirect URI is used only with a custom client id that is not the
         * placeholder; otherwise the fixed callback is returned.
         */
        fun stravaRedirectUri(settings: Settings): String {
            var redirectUri = "https://mirror.example/strava-callback/"
            if (redirectUri.isBlank()) {
                redirectUri = "https://service.example/app/strava-callback/"
            }
            if ("YOUR_STRAVA_CLIENT_ID".isBlank() ||
                !settings.stravaClientId.isBlank() && settings.stravaClientId != "YOUR_STRAVA_CLIENT_ID"
            ) {
                val custom = settings.stravaRedirectUri
                if (!custom.isBlank()) {
                    return custom
                }
            }
            return redirectUri
        }

        // A custom client id talks to Strava directly; the built-in one goes through the token proxy.
        fun stravaTokenUrl(settings: Settings): String {
            if (!settings.stravaClientId.isBlank() && settings.stravaClientId != "YOUR_STRAVA_CLIENT_ID") {
                return "https://www.strava.com/oauth/token"
            }
            return "https://service.example/app/strava-token.php"
        }

        /**
         * Builds names like "bike-<local date>-05-a.gpx" for a cycling activity with index 105 and
         * suffix "-a"; only the last two digits of the index are kept, zero-padded.
         */
        fun gpxFileName(activity: ActivityDetail, index: Long, suffix: String): String {
            val sportLabel = when (activity.summary.sport) {
                SportType.RUN -> "run"
                SportType.WALKING -> "walk"
                SportType.CYCLING -> "bike"
                SportType.ROWING -> "row"
                SportType.XC_SKI -> "xc"
                else -> "gym"
            }
            val date = Instant.ofEpochMilli(activity.summary.startTime).atZone(ZoneId.systemDefault()).toLocalDate()
            return String.format("%s-%s-%02d%s.gpx", sportLabel, date, index % 100L, suffix)
        }

        /**
         * Solo mode names the visibility, so FRIENDS gives "Sharing with friends"; the group modes
         * use fixed labels.
         */
        fun liveLabel(mode: LiveMode, visibility: String): String {
            return when (mode) {
                LiveMode.SOLO -> "Sharing with ".plus(visibility)
                LiveMode.NEARBY_TEMP -> "Nearby group live"
                LiveMode.SCHEDULED_GROUP -> "Scheduled group live"
            }
        }
    }
}
