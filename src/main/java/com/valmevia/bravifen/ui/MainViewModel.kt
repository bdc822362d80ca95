/*
 * Builds the phone app's whole screen state from one view model: 35 source flows (screen,
 * recording, preferences, settings, repositories, portal states and sensor states) are combined by
 * list position into one MainUiState. Separate collectors started in init react to
 * recording-state, settings, crank-motion, step and live-location changes. User actions switch
 * screens, re-check the step, crank-motion and rowing sensors against the current screen and
 * recording state, and write through the repositories and stores. Results and errors reach the
 * user as one banner string in exportMessage. Portal calls read the stored connection token on
 * each call, queue sessions, profile and step days for the sync coordinator, and clear the
 * connection when a reply reports an unauthorized token. Top-level helpers hold pure rules for
 * bike setup, cycling physics, walking steps, stable UUIDs and Concept2 labels.
 */
package com.valmevia.bravifen.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.BikeDrivetrain
import com.bravifen.core.model.BikeDrivetrainPreset
import com.bravifen.core.model.CadenceSensorMode
import com.bravifen.core.model.CyclingPhysicsProfile
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.HeartRateMonitorMode
import com.bravifen.core.model.LiveGroupMode
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.PortalSportVocabulary
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WalletSummary
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.WorkoutSession
import com.bravifen.core.model.WorkoutSource
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget
import com.bravifen.core.model.toActivityType
import com.bravifen.core.model.heartRateZones
import com.bravifen.core.model.isActivityInProgress
import com.valmevia.bravifen.OAuthStateStore
import com.valmevia.bravifen.auth.BravifenTopAccountLookupResult
import com.valmevia.bravifen.auth.BravifenTopAuthService
import com.valmevia.bravifen.backup.AppBackupClient
import com.valmevia.bravifen.billing.AppFeature
import com.valmevia.bravifen.billing.BillingRepository
import com.valmevia.bravifen.billing.FeatureAccess
import com.valmevia.bravifen.billing.resolveProEntitlement
import com.valmevia.bravifen.concept2.analysis.withErgAnalysisSamples
import com.valmevia.bravifen.concept2.analysis.withErgUploadAnalytics
import com.valmevia.bravifen.concept2.data.WorkoutRepository
import com.valmevia.bravifen.concept2.integrations.Concept2LogbookApi
import com.valmevia.bravifen.concept2.integrations.Concept2LogbookAuthManager
import com.valmevia.bravifen.data.StepRepository
import com.valmevia.bravifen.data.SyncQueueRepository
import com.valmevia.bravifen.data.WalletRepository
import com.valmevia.bravifen.feedback.FeedbackAttachment
import com.valmevia.bravifen.feedback.FeedbackSubmissionService
import com.valmevia.bravifen.integrations.AntHeartRateSource
import com.valmevia.bravifen.integrations.BackgroundWalkingController
import com.valmevia.bravifen.integrations.BleHeartRateMonitor
import com.valmevia.bravifen.integrations.CyclingCrankMotionSensor
import com.valmevia.bravifen.integrations.RowingStrokeSensor
import com.valmevia.bravifen.integrations.RunningStepSensor
import com.valmevia.bravifen.integrations.VariaRadarMonitor
import com.valmevia.bravifen.integrations.freshHeartRateBpm
import com.valmevia.bravifen.recording.RecordingManager
import com.valmevia.bravifen.reporting.AppReportClient
import com.valmevia.bravifen.scoring.calculateProjectedSessionScore
import com.valmevia.bravifen.settings.AppPreferences
import com.valmevia.bravifen.settings.AppPreferencesStore
import com.valmevia.bravifen.settings.ServiceEndpoints
import com.valmevia.bravifen.settings.UserSettingsStore
import com.valmevia.bravifen.smashrun.SmashrunUploader
import com.valmevia.bravifen.strava.StravaUploader
import com.valmevia.bravifen.export.DeviceInfo
import com.valmevia.bravifen.export.GpxExporter
import com.valmevia.bravifen.export.GuidoCaptureExporter
import android.os.Build
import com.valmevia.bravifen.social.BravifenTopChallengeService
import com.valmevia.bravifen.social.BravifenTopSocialService
import com.valmevia.bravifen.strava.StravaAuthManager
import com.valmevia.bravifen.sync.BravifenTopActivityRestoreService
import com.valmevia.bravifen.sync.BravifenTopLiveService
import com.valmevia.bravifen.sync.LiveStartRequest
import com.valmevia.bravifen.sync.LiveUpdateRequest
import com.valmevia.bravifen.sync.SyncCoordinator
import com.valmevia.bravifen.sync.isPortalActivityPullDue
import com.valmevia.bravifen.update.ApkUpdateInstaller
import com.valmevia.bravifen.update.AppUpdateInfo
import com.valmevia.bravifen.update.BraviFenAppConfig
import com.valmevia.bravifen.update.BraviFenProLicenseStatus
import com.valmevia.bravifen.update.HostedAppConfigChecker
import com.valmevia.bravifen.update.HostedProLicenseChecker
import com.valmevia.bravifen.update.HostedUpdateChecker
import com.valmevia.bravifen.wear.WearTelemetry
import com.valmevia.bravifen.wear.WearTelemetryState
import java.io.File
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * A stored route-repair version below this value makes enqueuePortalRouteRepairIfNeeded re-queue
 * uploaded sessions once; after queuing it stores this value, so raising the constant runs the
 * repair again for every connected immersive install.
 */
private const val PORTAL_ROUTE_REPAIR_VERSION = 2
/**
 * How many of the newest sessions backupAllActivities sends when FeatureAccess denies full cloud
 * backup.
 */
private const val FREE_BACKUP_SESSION_LIMIT = 5
/**
 * Epoch-millisecond cut-off passed to localOnlySessionIdsMissingPortalSince; only local-only
 * sessions the repository reports from this instant on are recovered for the portal.
 */
private const val PORTAL_LOCAL_ONLY_RECOVERY_SINCE_MS = 1_745_193_600_000L

/**
 * Short machine names used in Concept2 workout titles. looksLikeConcept2Activity searches titles
 * for the same three words, so a changed label here would no longer be recognised there; UNKNOWN's
 * label is not searched for.
 */
internal fun ErgMachineType.historyLabel(): String = when (this) {
    ErgMachineType.ROW_ERG -> "RowErg"
    ErgMachineType.SKI_ERG -> "SkiErg"
    ErgMachineType.BIKE_ERG -> "BikeErg"
    ErgMachineType.UNKNOWN -> "Concept2"
}

/**
 * Joins the machine labels with " + " and appends the distance rounded to whole metres, e.g.
 * [ROW_ERG, SKI_ERG] with 2499.6 m gives "RowErg + SkiErg 2500 m".
 */
private fun WorkoutSession.titleForConcept2(machineTypes: List<ErgMachineType>): String =
    "${machineTypes.joinToString(" + ") { it.historyLabel() }} ${distanceMeters.roundToInt()} m"

/**
 * Accepts an entry either by the stateLabel prefix that saveConcept2Workout writes or by a machine
 * label anywhere in the title, ignoring case. attachErgSamples looks up PM5 samples only for
 * entries this accepts.
 */
internal fun SessionSummary.looksLikeConcept2Activity(): Boolean =
    stateLabel.startsWith("Concept2 PM5") ||
        title.contains("RowErg", ignoreCase = true) ||
        title.contains("SkiErg", ignoreCase = true) ||
        title.contains("BikeErg", ignoreCase = true)

/**
 * A value that is already a UUID is returned as is; any other string becomes a name-based UUID
 * built from its UTF-8 bytes, so the same text always maps to the same id on every call.
 */
internal fun parseStableUuid(value: String): UUID =
    parseStableUuidOrNull(value) ?: UUID.nameUUIDFromBytes(value.toByteArray(Charsets.UTF_8))

/**
 * Null for any string UUID.fromString rejects, because runCatching absorbs its
 * IllegalArgumentException.
 */
internal fun parseStableUuidOrNull(value: String): UUID? =
    runCatching { UUID.fromString(value) }.getOrNull()

/**
 * Reads erg_machine_type from the sample's raw JSON. A null or blank payload, malformed JSON, a
 * missing or blank field, or a name that is not an ErgMachineType constant all end in fallback,
 * because JSONObject and valueOf failures are caught by runCatching.
 */
internal fun WorkoutSample.ergMachineTypeOr(fallback: ErgMachineType): ErgMachineType =
    runCatching {
        rawJson
            ?.takeIf { it.isNotBlank() }
            ?.let { JSONObject(it).optString("erg_machine_type").takeIf(String::isNotBlank) }
            ?.let(ErgMachineType::valueOf)
    }.getOrNull() ?: fallback

/**
 * True when any local history, step day, wallet update or customised profile exists; buildUiState
 * then treats onboarding as complete even when the preference flag was never set.
 */
private fun hasExistingLocalAppData(
    sessions: List<SessionSummary>,
    dailySteps: List<DailyStepSummary>,
    walletSummary: WalletSummary,
    userSettings: UserProfileSettings,
): Boolean =
    sessions.isNotEmpty() ||
        dailySteps.isNotEmpty() ||
        walletSummary.updatedAtEpochMs > 0L ||
        userSettings.hasCustomizedProfile()

/**
 * A single non-blank name, body metric, equipment label or partner token counts as customised;
 * changes to fields not listed here do not.
 */
private fun UserProfileSettings.hasCustomizedProfile(): Boolean =
    firstName.isNotBlank() ||
        surname.isNotBlank() ||
        ageYears != null ||
        heightCm != null ||
        weightKg != null ||
        restingHeartRate != null ||
        maxHeartRate != null ||
        runningShoes.isNotBlank() ||
        bikeType.isNotBlank() ||
        rowingType.isNotBlank() ||
        xcSkiType.isNotBlank() ||
        stravaAccessToken.isNotBlank() ||
        smashrunAccessToken.isNotBlank() ||
        concept2AccessToken.isNotBlank()

// Reuses the existing client id of a retryable post with the same body and session.
internal fun SocialPostState.clientPostIdFor(
    body: String,
    sessionId: Long?,
    newId: () -> String = { "android-post-${System.currentTimeMillis()}-${UUID.randomUUID()}" },
): String {
    val existingId = clientPostId
    // Example: a failed retryable post "Hi" for session 7 keeps its id when sent again as "Hi"
    // with session 7. Changed text, another session, a null id or a non-retryable failure all
    // produce a fresh id from newId.
    return if (
        retryable &&
        existingId != null &&
        this.draftBody == body &&
        this.attachedSessionId == sessionId
    ) {
        existingId
    } else {
        newId()
    }
}

/**
 * Copies each drivetrain field into the flat profile fields. A null preset id or label is stored
 * as an empty string, which toBikeDrivetrain turns back into null, so the pair round-trips; the
 * gearing label stays as it was unless a caller passes one.
 */
internal fun UserProfileSettings.withBikeSetup(
    setup: BikeDrivetrain,
    gearingRatioLabel: String = this.gearingRatioLabel,
): UserProfileSettings =
    copy(
        gearingRatioLabel = gearingRatioLabel,
        bikeChainrings = setup.chainrings,
        bikeCassette = setup.cassette,
        bikeWheelCircumferenceMeters = setup.wheelCircumferenceMeters,
        bikeSelectedChainringIndex = setup.selectedChainringIndex,
        bikeSelectedCogIndex = setup.selectedCogIndex,
        bikePresetId = setup.presetId.orEmpty(),
        bikePresetLabel = setup.presetLabel.orEmpty(),
        bikeWheelLabel = setup.wheelLabel,
        bikeTireLabel = setup.tireLabel,
        bikeNotes = setup.notes,
    )

/**
 * Rebuilds the drivetrain from the flat profile fields and clamps the stored selection into the
 * current chainring and cassette ranges, e.g. cog index 12 with an 11-cog cassette becomes 10.
 */
internal fun UserProfileSettings.toBikeDrivetrain(): BikeDrivetrain =
    BikeDrivetrain(
        chainrings = bikeChainrings,
        cassette = bikeCassette,
        wheelCircumferenceMeters = bikeWheelCircumferenceMeters,
        selectedChainringIndex = bikeSelectedChainringIndex.coerceIn(bikeChainrings.indices),
        selectedCogIndex = bikeSelectedCogIndex.coerceIn(bikeCassette.indices),
        presetId = bikePresetId.takeIf(String::isNotBlank),
        presetLabel = bikePresetLabel.takeIf(String::isNotBlank),
        wheelLabel = bikeWheelLabel,
        tireLabel = bikeTireLabel,
        notes = bikeNotes,
    )

// Bike mass, rolling resistance and drag are estimated from keywords in the bike type.
internal fun UserProfileSettings.toCyclingPhysicsProfile(): CyclingPhysicsProfile {
    // A missing weight defaults to 75 kg and any weight is held to 35..180 kg, e.g. 200 becomes
    // 180 and 30 becomes 35.
    val riderWeightKg = (weightKg ?: 75.0).coerceIn(35.0, 180.0)
    // The free-text bike type wins; a blank one falls back to the preset label, and all matching
    // below ignores case.
    val normalizedBikeType = bikeType.ifBlank { bikePresetLabel }.lowercase()
    // Each when below tests keywords in a fixed order, road then gravel then MTB then trek, so
    // "Gravel road" is treated as road and "City MTB" as MTB.
    val isTrek = normalizedBikeType.contains("city") || normalizedBikeType.contains("trek") || normalizedBikeType.contains("upright")
    val isMtb = normalizedBikeType.contains("mtb") || normalizedBikeType.contains("mountain")
    // Example: no weight and type "Road bike" give a total mass of 75 + 8.2 = 83.2 kg with crr
    // 0.0045 and cda 0.34; an unrecognised type gets 11.5 kg, 0.008 and 0.52.
    val bikeMassKg = when {
        normalizedBikeType.contains("road") -> 8.2
        normalizedBikeType.contains("gravel") -> 10.2
        isMtb -> 12.8
        isTrek -> 14.0
        else -> 11.5
    }
    val rollingResistance = when {
        normalizedBikeType.contains("road") -> 0.0045
        normalizedBikeType.contains("gravel") -> 0.008
        isMtb -> 0.010
        isTrek -> 0.011
        else -> 0.008
    }
    val dragCoefficient = when {
        normalizedBikeType.contains("road") -> 0.34
        normalizedBikeType.contains("gravel") -> 0.44
        isMtb -> 0.55
        isTrek -> 0.70
        else -> 0.52
    }
    // Rider and bike mass are added into one total; only the MTB branch gets 0.95 drivetrain
    // efficiency, every other type uses 0.96.
    return CyclingPhysicsProfile(
        totalMassKg = riderWeightKg + bikeMassKg,
        wheelCircumferenceMeters = bikeWheelCircumferenceMeters,
        crr = rollingResistance,
        cda = dragCoefficient,
        drivetrainEfficiency = if (isMtb) 0.95 else 0.96,
    )
}

/**
 * Wire token sent as the sport of status posts, taken from the shared PortalSportVocabulary
 * mapping.
 */
private fun SportType.toPortalLifecycleSportType(): String =
    PortalSportVocabulary.wireToken(this)

/**
 * Activity noun placed into auto status posts, e.g. CYCLING gives "... started a new Bike ride on
 * BraviFen.".
 */
private fun SportType.portalActivityName(): String =
    when (this) {
        SportType.RUN -> "Run"
        SportType.WALKING -> "Walk"
        SportType.CYCLING -> "Bike ride"
        SportType.ROWING -> "Row"
        SportType.XC_SKI -> "XC ski"
        SportType.GENERIC -> "activity"
    }

/**
 * Maps a PM5 machine onto the SportType used by history entries: SkiErg counts as XC_SKI, BikeErg
 * as CYCLING, and an unknown machine as ROWING.
 */
private fun ErgMachineType.toLegacySportType(): SportType =
    when (this) {
        ErgMachineType.ROW_ERG -> SportType.ROWING
        ErgMachineType.SKI_ERG -> SportType.XC_SKI
        ErgMachineType.BIKE_ERG -> SportType.CYCLING
        ErgMachineType.UNKNOWN -> SportType.ROWING
    }

/**
 * getPackageInfo throws when the package is absent; runCatching turns that into false and a
 * successful lookup into true.
 */
private fun PackageManager.packageInstalled(packageName: String): Boolean =
    runCatching {
        getPackageInfo(packageName, 0)
        true
    }.getOrDefault(false)

private fun HeartRateMonitorMode.isBluetoothHeartRateMode(): Boolean =
    this == HeartRateMonitorMode.BLE_HEART_RATE ||
        this == HeartRateMonitorMode.BLUETOOTH_SMARTWATCH

/**
 * The recording screen keeps sensors eligible even before a session starts; on any other screen
 * only an in-progress recording does. Each sync method adds its own sport and state checks on top.
 */
internal fun shouldKeepActivitySensorActive(screen: Screen, recordingState: RecordingState): Boolean =
    screen == Screen.Recording || recordingState.isActivityInProgress()

/**
 * Prefers cadence over distance: 120 spm with 30 minutes moving (1,800,000 ms) gives 30 × 120 =
 * 3600 steps. Without usable cadence it divides distance by a stride of 41.3 % of height held to
 * 0.45..0.95 m, or 0.72 m when height is missing or not positive: 180 cm gives 0.7434 m, so 1000 m
 * becomes 1345 steps. Fractions are truncated and the result is never negative.
 */
internal fun estimateWalkingStepsForLiveScore(
    distanceMeters: Double,
    heightCm: Int?,
    movingDurationMillis: Long,
    cadenceSpm: Double?,
): Int {
    val cadenceSteps = cadenceSpm
        ?.takeIf { it > 0.0 }
        ?.let { ((movingDurationMillis / 60_000.0) * it).toInt() }
    // Cadence that truncates to zero steps, e.g. a very short moving time, also falls back to the
    // distance estimate.
    if (cadenceSteps != null && cadenceSteps > 0) return cadenceSteps
    // Example: 100 cm gives 0.413 m, which the clamp raises to 0.45 m.
    val strideMeters = (((heightCm?.takeIf { it > 0 }?.times(0.413)?.div(100.0)) ?: 0.72)
        .coerceIn(0.45, 0.95))
    return (distanceMeters / strideMeters).toInt().coerceAtLeast(0)
}

/**
 * Strava client id used whenever the profile has none; stravaRedirectUri and stravaTokenUrl treat
 * it like a blank id, so it always selects the built-in callback and token endpoint.
 */
private const val STRAVA_PLACEHOLDER_CLIENT_ID = "YOUR_STRAVA_CLIENT_ID"
/**
 * Token endpoint used only when the profile holds its own Strava client id.
 */
private const val STRAVA_API_TOKEN_URL = "https://www.strava.com/oauth/token"
/**
 * Redirect registered with OAuthStateStore and sent, URL-encoded, in the Smashrun authorization
 * URL.
 */
private const val SMASHRUN_REDIRECT_URI = "bravifen://smashrun-auth"
/**
 * Scope requested from Concept2 when the profile's scope is blank.
 */
private const val CONCEPT2_DEFAULT_SCOPE = "user:read,results:write"
/**
 * Package the RunKeeper export targets directly when it is installed.
 */
private const val RUNKEEPER_PACKAGE = "com.fitnesskeeper.runkeeper.pro"
/**
 * Update manifest locations handed to HostedUpdateChecker, in this order.
 */
private val RELEASE_MANIFEST_URLS = listOf(
    "https://service.example/app/latest.json",
    "https://service.example/app/app/latest.json",
)

/**
 * The phone app's one view model. It reads the repositories, stores and sensors the AppContainer
 * holds, combines them into [uiState], and does every user action through them. Work that outlives
 * a single call runs in viewModelScope.
 */
internal class MainViewModel(
    private val repository: SessionRepository,
    val recordingManager: RecordingManager,
    val appPreferencesStore: AppPreferencesStore,
    private val billingRepository: BillingRepository,
    val userSettingsStore: UserSettingsStore,
    val stepRepository: StepRepository,
    private val walletRepository: WalletRepository,
    val syncQueueRepository: SyncQueueRepository,
    private val workoutRepository: WorkoutRepository,
    val syncCoordinator: SyncCoordinator,
    authService: BravifenTopAuthService,
    private val socialService: BravifenTopSocialService,
    private val challengeService: BravifenTopChallengeService,
    private val activityRestoreService: BravifenTopActivityRestoreService,
    private val liveService: BravifenTopLiveService,
    private val feedbackSubmissionService: FeedbackSubmissionService,
    private val antHeartRateSource: AntHeartRateSource,
    private val bleHeartRateMonitor: BleHeartRateMonitor,
    val variaRadarMonitor: VariaRadarMonitor,
    private val motionSensor: CyclingCrankMotionSensor,
    private val stepSensor: RunningStepSensor,
    private val backgroundWalkingController: BackgroundWalkingController,
    private val rowingStrokeSensor: RowingStrokeSensor,
) : ViewModel() {
    // Exposes the constructor's auth service; checkBravifenTopAccount calls through it.
    val bravifenTopAuthService: BravifenTopAuthService = authService
    // Update checker over the release manifests; internal, so other code in the module can reach
    // it.
    internal val releaseChecker = HostedUpdateChecker(RELEASE_MANIFEST_URLS)
    // These helpers are built here rather than passed in, so each view model instance owns its own
    // installer, OAuth managers and uploaders.
    private val apkUpdateInstaller = ApkUpdateInstaller()
    private val stravaAuthManager = StravaAuthManager()
    private val concept2AuthManager = Concept2LogbookAuthManager()
    private val smashrunUploader = SmashrunUploader()
    private val stravaUploader = StravaUploader()

    // Seeded once from the profile's primary sport when the view model is built; selectSport
    // changes it afterwards.
    val selectedSport = MutableStateFlow(userSettingsStore.settings.value.primarySport)
    // Starts on the Start screen; openScreen is the only method in this class that writes it, so
    // every switch also re-checks the activity sensors.
    val currentScreen = MutableStateFlow(Screen.Start)
    // One banner string shared by many actions; each write replaces the previous text, and null
    // means no banner.
    val exportMessage = MutableStateFlow<String?>(null)
    // Update offered for download; null while none is known.
    val availableUpdate = MutableStateFlow<AppUpdateInfo?>(null)
    // Portal screen states; the social, stream, challenge and live methods below replace or copy
    // them and uiState shows them.
    private val socialLookup = MutableStateFlow(SocialLookupState())
    private val socialPost = MutableStateFlow(SocialPostState())
    private val portalStream = MutableStateFlow(PortalStreamState())
    private val portalChallenges = MutableStateFlow(PortalChallengeState())
    private val liveGroup = MutableStateFlow(LiveGroupState())
    // The guide route id and its loaded detail are set together by selectGuideRoute and cleared
    // together by clearGuideRoute.
    private val selectedGuideRouteId = MutableStateFlow<Long?>(null)
    private val guideRouteDetail = MutableStateFlow<SessionDetail?>(null)
    // Selected session and its detail; refreshSelectedSession writes the detail only while the id
    // still matches.
    private val selectedSessionId = MutableStateFlow<Long?>(null)
    private val selectedSessionDetail = MutableStateFlow<SessionDetail?>(null)
    // Defaults until refreshAppConfig receives a hosted config; a failed fetch leaves them in
    // place.
    private val appConfig = MutableStateFlow(BraviFenAppConfig.defaults("com.valmevia.bravifen"))
    // Replaced only when the hosted license check returns a status.
    private val proLicenseStatus = MutableStateFlow(BraviFenProLicenseStatus())
    // Milliseconds spent in each heart-rate zone label during the current session, written by
    // trackHeartRateZones and reset whenever the session id changes.
    private val heartRateZoneDurationsMs = MutableStateFlow<Map<String, Long>>(emptyMap())

    // Each session id is announced at most once per phase.
    private val announcedStarts = LinkedHashSet<Long>()
    // Ids are never removed, so each set grows by one id per announced session for the life of the
    // view model.
    private val announcedFinishes = LinkedHashSet<Long>()
    // Serialises handleLiveTransmitSnapshot with the live stop in logoutFromBravifenTop, so the
    // live fields below only change under this lock.
    private val liveMutex = Mutex()
    // Portal live session id; null means no live session is open.
    private var liveSessionId: String? = null
    // Local recording the live session belongs to; a different recording id makes
    // handleLiveTransmitSnapshot start a new live session.
    private var liveLocalSessionId: Long? = null
    // Minimum gap between location uploads, 10 s until startLiveSession stores the server's
    // interval.
    private var liveUpdateIntervalMs = 10_000L
    // Wall-clock time of the last upload attempt and recorded time of the last fix sent; both go
    // back to 0 when a live session starts or stops, so the first fix afterwards is sent at once.
    private var lastLiveUploadAtMs = 0L
    private var lastLivePointAtMs = 0L
    // Last (session enabled, all-day tracking) pair sent to the step sensor; null makes the first
    // syncRunningStepSensor call configure it.
    private var stepSensorConfiguration: Pair<Boolean, Boolean>? = null
    // Read once on first use; an install without an id reports an empty string.
    private val installId: String by lazy { AppReportClient.currentInstallId().orEmpty() }

    // Holds MainUiState() until every source flow has emitted at least once, because combine waits
    // for a first value from each.
    val uiState: StateFlow<MainUiState>

    init {
        // Positions in this list are the indices buildUiState casts (currentScreen is 0,
        // heartRateZoneDurationsMs is 34); adding, removing or reordering a flow means changing
        // the matching indices and casts there as well.
        val flows = listOf<Flow<*>>(
            currentScreen,
            selectedSport,
            recordingManager.activeRecording,
            appPreferencesStore.preferences,
            recordingManager.routePoints,
            recordingManager.liveLapSets,
            recordingManager.manualLapAnchors,
            recordingManager.manualLapSets,
            recordingManager.bikeSetup,
            userSettingsStore.settings,
            repository.observeSessions(),
            stepRepository.observeDailySummaries(),
            walletRepository.observeSummary(),
            syncQueueRepository.observePendingCount(),
            socialLookup,
            socialPost,
            portalStream,
            portalChallenges,
            liveGroup,
            selectedGuideRouteId,
            guideRouteDetail,
            selectedSessionId,
            selectedSessionDetail,
            exportMessage,
            availableUpdate,
            appConfig,
            proLicenseStatus,
            billingRepository.state,
            antHeartRateSource.state,
            bleHeartRateMonitor.state,
            WearTelemetryState.state,
            variaRadarMonitor.state,
            stepSensor.state,
            rowingStrokeSensor.state,
            heartRateZoneDurationsMs,
        )
        // WhileSubscribed(5000) keeps the upstream flows running for five seconds after the last
        // collector leaves, so short UI gaps do not restart them.
        uiState = combine(flows) { values -> buildUiState(values) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), MainUiState())

        // Every recording-state change re-evaluates the sensors, scores and announcements.
        viewModelScope.launch {
            // Only a change of state or session id reaches the handler; distance, speed and other
            // fields that update during recording do not.
            val handler = RecordingStateHandler(this@MainViewModel)
            recordingManager.activeRecording
                .distinctUntilChanged { old, new -> old.state == new.state && old.sessionId == new.sessionId }
                .collect { recording -> handler(recording) }
        }
        viewModelScope.launch {
            // Each settings emission first goes to the updater, then re-checks the step sensor and
            // the background walking controller.
            val updater = UserSettingsUpdater(this@MainViewModel)
            userSettingsStore.settings.collect { settings ->
                updater(settings)
                syncRunningStepSensor()
                syncBackgroundWalking(settings)
            }
        }
        viewModelScope.launch {
            val updater = CyclingCrankMotionUpdater(this@MainViewModel)
            motionSensor.state.collect { state -> updater(state) }
        }
        viewModelScope.launch {
            // The collector receives one mutable map that stays with it for the whole collection
            // of step sensor states.
            stepSensor.state.collect(StepSyncCollector(this@MainViewModel, mutableMapOf()))
        }
        viewModelScope.launch {
            // Any change to recording, route, preferences or settings builds a snapshot that
            // LiveTransmitSnapshotHandler receives; whether anything is uploaded is decided there
            // and in handleLiveTransmitSnapshot.
            val factory = LiveTransmitSnapshotFactory()
            val handler = LiveTransmitSnapshotHandler(this@MainViewModel)
            combine(
                recordingManager.activeRecording,
                recordingManager.routePoints,
                appPreferencesStore.preferences,
                userSettingsStore.settings,
            ) { recording, points, preferences, settings ->
                factory(recording, points, preferences, settings)
            }.collect { snapshot -> handler(snapshot) }
        }
        viewModelScope.launch { trackHeartRateZones() }
        // Projected live scoring gets the repository, recorder, step sensor and settings store
        // directly, not the view model.
        viewModelScope.launch { LiveProjectedScoreCollector(repository, recordingManager, stepSensor, userSettingsStore)() }
        // A signed-in immersive account restores and queues once per connection it sees.
        viewModelScope.launch {
            // The pair changes only when the mode flips or another token is stored, so switching
            // to immersive or signing in again repeats the catch-up, while other preference edits
            // do not.
            appPreferencesStore.preferences
                .map { preferences -> preferences.appMode to preferences.portalConnection.authToken }
                .distinctUntilChanged()
                .collect { (appMode, token) ->
                    if (appMode == AppMode.IMMERSIVE && !token.isNullOrBlank()) {
                        // History is restored first without a stream refresh; the profile, route
                        // repair, missing activities and today's steps are then queued, and the
                        // auto-sync check runs last, after those entries exist.
                        restorePortalHistory(token, force = false, suppressStreamRefresh = true)
                        enqueueProfileSyncIfNeeded()
                        enqueuePortalRouteRepairIfNeeded(requestSync = false)
                        enqueueMissingPortalActivitiesIfNeeded()
                        enqueueDailyStepSyncIfNeeded()
                        syncCoordinator.enqueueAutoSyncIfNeeded()
                    }
                }
        }
        // Hosted config and license status are fetched once per view model.
        viewModelScope.launch { refreshAppConfig() }
        // Configures the step sensor for the initial screen and recording state at once; the
        // cached pair makes the same call from the settings collector a no-op when nothing
        // differs.
        syncRunningStepSensor()
    }

    // Each cast depends on the flow order in init, and uiState only calls this once all 35 flows
    // have values, so every index is filled. The sessions, step days and wallet at 10..12 are read
    // twice: for the onboarding check and for their own fields.
    @Suppress("UNCHECKED_CAST")
    private fun buildUiState(values: Array<Any?>): MainUiState {
        val active = values[2] as ActiveRecording
        val preferences = values[3] as AppPreferences
        val routePoints = values[4] as List<TrackPoint>
        val settings = values[9] as UserProfileSettings
        val billingState = values[27] as com.valmevia.bravifen.billing.BillingState
        val antState = values[28] as com.valmevia.bravifen.integrations.AntHeartRateState
        val bleState = values[29] as com.valmevia.bravifen.integrations.HeartRateMonitorState
        val wearTelemetry = values[30] as WearTelemetry
        val config = values[25] as BraviFenAppConfig
        // The hosted license flag and the config's PRO flag go to resolveProEntitlement together
        // with the billing state.
        val license = values[26] as BraviFenProLicenseStatus
        // One heart-rate value feeds both the route guide and currentHeartRateBpm, so the two
        // never disagree within one state.
        val heartRate = currentHeartRateBpm(settings, antState, bleState, wearTelemetry)
        val guideDetail = values[20] as SessionDetail?
        return MainUiState(
            currentScreen = values[0] as Screen,
            selectedSport = values[1] as SportType,
            activeRecording = active,
            appMode = preferences.appMode,
            onboardingComplete = preferences.onboardingComplete || hasExistingLocalAppData(
                values[10] as List<SessionSummary>, values[11] as List<DailyStepSummary>, values[12] as WalletSummary, settings,
            ),
            portalConnection = preferences.portalConnection,
            recordingRoute = routePoints,
            liveLapSets = values[5] as List<com.bravifen.core.model.ActivityLapSet>,
            manualLapAnchors = values[6] as List<Int>,
            manualLapSets = values[7] as List<com.bravifen.core.model.ActivityLapSet>,
            bikeSetup = values[8] as BikeDrivetrain,
            userSettings = settings,
            sessions = values[10] as List<SessionSummary>,
            dailyStepSummaries = values[11] as List<DailyStepSummary>,
            walletSummary = values[12] as WalletSummary,
            pendingSyncCount = values[13] as Int,
            socialLookup = values[14] as SocialLookupState,
            socialPost = values[15] as SocialPostState,
            portalStream = values[16] as PortalStreamState,
            portalChallenges = values[17] as PortalChallengeState,
            liveGroup = values[18] as LiveGroupState,
            selectedGuideRouteId = values[19] as Long?,
            routeGuide = buildRouteGuideState(active, guideDetail, routePoints, heartRate),
            selectedSessionId = values[21] as Long?,
            selectedSessionDetail = values[22] as SessionDetail?,
            exportMessage = values[23] as String?,
            availableUpdate = values[24] as AppUpdateInfo?,
            appConfig = config,
            proLicenseStatus = license,
            billingState = billingState,
            proEntitlement = resolveProEntitlement(billingState, license.active, config.isPro),
            antHeartRateMonitor = antState,
            heartRateMonitor = bleState,
            wearTelemetry = wearTelemetry,
            variaRadar = values[31] as com.valmevia.bravifen.integrations.VariaRadarState,
            currentHeartRateBpm = heartRate,
            runningStep = values[32] as com.valmevia.bravifen.integrations.RunningStepState,
            rowingStroke = values[33] as com.valmevia.bravifen.integrations.RowingStrokeState,
            heartRateZoneDurationsMs = values[34] as Map<String, Long>,
            installId = installId,
            startupStateLoaded = true,
        )
    }

    // The reading of the source the settings select; a stale reading counts as none.
    private fun currentHeartRateBpm(
        settings: UserProfileSettings,
        antState: com.valmevia.bravifen.integrations.AntHeartRateState,
        bleState: com.valmevia.bravifen.integrations.HeartRateMonitorState,
        wearTelemetry: WearTelemetry,
    ): Int? = when (settings.heartRateMonitorMode) {
        // NONE never reports a rate; the smartwatch mode prefers the Wear telemetry reading and
        // falls back to a fresh BLE one; ANT+ reports its last rate only while the source is
        // streaming or connected.
        HeartRateMonitorMode.NONE -> null
        HeartRateMonitorMode.BLE_HEART_RATE -> bleState.freshHeartRateBpm()
        HeartRateMonitorMode.BLUETOOTH_SMARTWATCH -> wearTelemetry.heartRateBpm ?: bleState.freshHeartRateBpm()
        HeartRateMonitorMode.ANT_PLUS_HEART_RATE -> antState.currentHeartRateBpm?.takeIf { antState.isStreaming || antState.isConnected }
    }

    // Adds the time between two readings to the zone of the earlier one, while a recording runs.
    private suspend fun trackHeartRateZones() {
        // These locals live for the single collection below and carry the previous emission's
        // time, zone and session.
        var lastTickAtMs = 0L
        var lastZone: String? = null
        var lastSessionId: Long? = null
        combine(
            recordingManager.activeRecording,
            userSettingsStore.settings,
            antHeartRateSource.state,
            bleHeartRateMonitor.state,
            WearTelemetryState.state,
        ) { recording, settings, ant, ble, wear ->
            Triple(recording, settings, currentHeartRateBpm(settings, ant, ble, wear))
        }.collect { (recording, settings, bpm) ->
            if (recording.sessionId != lastSessionId) {
                // A new session id, including a change to null, clears the zone totals and forgets
                // the previous reading.
                lastSessionId = recording.sessionId
                lastZone = null
                lastTickAtMs = 0L
                heartRateZoneDurationsMs.value = emptyMap()
            }
            val now = System.currentTimeMillis()
            val previousZone = lastZone
            // Time is credited to the previous emission's zone: a reading in one zone at t = 0
            // followed by any emission at t = 4000 ms adds 4000 ms to that zone. Non-recording
            // states add nothing, and the first reading of a session only sets the starting point.
            if (recording.state == RecordingState.Recording && previousZone != null && lastTickAtMs > 0L) {
                val elapsed = (now - lastTickAtMs).coerceAtLeast(0L)
                val current = heartRateZoneDurationsMs.value
                heartRateZoneDurationsMs.value = current + (previousZone to ((current[previousZone] ?: 0L) + elapsed))
            }
            val maxHeartRate = settings.maxHeartRate
            // The zone is the last entry of heartRateZones whose minimum the reading reaches; no
            // max heart rate, no reading or a non-recording state leaves no zone, so the following
            // interval is not counted.
            lastZone = if (recording.state == RecordingState.Recording && maxHeartRate != null && bpm != null) {
                heartRateZones(maxHeartRate, settings.restingHeartRate)
                    .lastOrNull { bpm >= it.minBpm }?.label
            } else {
                null
            }
            lastTickAtMs = now
        }
    }

    // A failed config fetch returns early and keeps the defaults. The license check needs both a
    // status URL in the new config and an install id, and a failed check keeps the previous
    // status.
    private suspend fun refreshAppConfig() {
        val config = HostedAppConfigChecker.fetch("com.valmevia.bravifen").getOrNull() ?: return
        appConfig.value = config
        val installId = AppReportClient.currentInstallId()
        if (config.licenseStatusUrl.isNotBlank() && !installId.isNullOrBlank()) {
            HostedProLicenseChecker.fetch(config.licenseStatusUrl, installId).getOrNull()?.let { status ->
                proLicenseStatus.value = status
            }
        }
    }

    // ---------------------------------------------------------------- navigation

    private fun openScreen(screen: Screen) {
        // Every screen change re-checks all three activity sensors, because
        // shouldKeepActivitySensorActive depends on the current screen.
        currentScreen.value = screen
        syncRunningStepSensor()
        syncCyclingCrankMotionSensor()
        syncRowingStrokeSensor()
    }

    fun openStart() {
        openScreen(Screen.Start)
        // Returning to Start looks for an update without a banner, and only in immersive mode.
        viewModelScope.launch {
            if (appPreferencesStore.preferences.first().appMode == AppMode.IMMERSIVE) {
                refreshUpdateAvailability(silent = true)
            }
        }
    }

    fun openHistory() {
        openScreen(Screen.History)
    }

    fun openRoutes() = openScreen(Screen.Routes)

    fun openSettings() = openScreen(Screen.Settings)

    fun openHelp() = openScreen(Screen.Help)

    fun openAbout() = openScreen(Screen.About)

    /** The SHOW_RECORDING action: the dashboard of the running activity. */
    fun showRecordingScreen() = openScreen(Screen.Recording)

    // The id is set before the screen opens so the load below can tell whether this selection is
    // still current when it finishes.
    fun openDetail(sessionId: Long) {
        selectedSessionId.value = sessionId
        openScreen(Screen.Detail)
        viewModelScope.launch { refreshSelectedSession(sessionId) }
    }

    // Same loading path as openDetail; only the target screen differs.
    fun openExport(sessionId: Long) {
        selectedSessionId.value = sessionId
        openScreen(Screen.Export)
        viewModelScope.launch { refreshSelectedSession(sessionId) }
    }

    private suspend fun refreshSelectedSession(sessionId: Long) {
        val detail = repository.sessionDetail(sessionId)
        // Only the session still selected is shown, so a slow load never replaces a newer choice.
        if (selectedSessionId.value == sessionId) {
            selectedSessionDetail.value = detail?.let { attachErgSamples(it) }
        }
    }

    // Concept2 activities carry their PM5 samples in the workout tables.
    private suspend fun attachErgSamples(detail: SessionDetail): SessionDetail {
        // Other sessions are returned unchanged without touching the workout tables.
        if (!detail.summary.looksLikeConcept2Activity()) return detail
        // Samples are matched by the entry's start time and distance, the values
        // saveConcept2Workout writes to both the history entry and the workout.
        val samples = workoutRepository.samplesForConcept2Activity(
            detail.summary.startTimeEpochMs,
            detail.summary.distanceMeters,
        )
        // An empty match keeps the detail's own ergSamples rather than replacing them with an
        // empty list.
        return if (samples.isEmpty()) detail else detail.copy(ergSamples = samples)
    }

    // The recording keeps running; the sensors stay on only when the recording is in progress.
    fun exitDashboardToControlPanel() {
        openScreen(Screen.Start)
    }

    // The dashboard is prepared for the sport before the sensors are re-checked, since each sync
    // method uses the selected sport when the recording has none of its own.
    fun selectSport(sportType: SportType) {
        selectedSport.value = sportType
        recordingManager.prepareDashboardForSport(sportType)
        syncRunningStepSensor()
        syncCyclingCrankMotionSensor()
        syncRowingStrokeSensor()
    }

    // Switching to immersive queues sessions missing from the portal and runs the auto-sync check;
    // switching away queues nothing.
    fun setAppMode(appMode: AppMode) {
        viewModelScope.launch {
            appPreferencesStore.setAppMode(appMode)
            if (appMode == AppMode.IMMERSIVE) {
                enqueueMissingPortalActivitiesIfNeeded()
                syncCoordinator.enqueueAutoSyncIfNeeded()
            }
        }
    }

    fun completeOnboarding(appMode: AppMode, syncEnabled: Boolean) {
        viewModelScope.launch {
            // The onboarding block finishes before the screen changes.
            CompleteOnboardingBlock(this@MainViewModel, appMode, connectToPortal = syncEnabled).invoke()
            // Immersive mode continues in Settings, where the portal account is connected.
            openScreen(if (appMode == AppMode.IMMERSIVE && syncEnabled) Screen.Settings else Screen.Start)
        }
    }

    // ---------------------------------------------------------------- recording

    fun startRecording(context: Context) {
        // A second start while an activity is in progress only returns to the dashboard and keeps
        // the running session.
        if (recordingManager.activeRecording.value.state.isActivityInProgress()) {
            openScreen(Screen.Recording)
            return
        }
        val settings = userSettingsStore.settings.value
        // The phone step count and the live group are reset, so a new session starts from zero and
        // without the previous group.
        stepSensor.resetSession()
        liveGroup.value = LiveGroupState()
        // Each source is woken only as needed: BLE reconnects only when not connected, smartwatch
        // mode always asks for the fallback connection, and ANT+ connects only when neither
        // connected nor connecting.
        when (settings.heartRateMonitorMode) {
            HeartRateMonitorMode.NONE -> Unit
            HeartRateMonitorMode.BLE_HEART_RATE -> if (!bleHeartRateMonitor.state.value.isConnected) bleHeartRateMonitor.reconnectPreferred()
            HeartRateMonitorMode.BLUETOOTH_SMARTWATCH -> bleHeartRateMonitor.connectSmartwatchFallback()
            HeartRateMonitorMode.ANT_PLUS_HEART_RATE -> {
                val ant = antHeartRateSource.state.value
                if (!ant.isConnected && !ant.isConnecting) antHeartRateSource.connect(context)
            }
        }
        val sport = selectedSport.value
        // The radar is reconnected only for cycling with the radar setting on and no connection or
        // attempt already running.
        if (sport == SportType.CYCLING && settings.variaRadarEnabled) {
            val radar = variaRadarMonitor.state.value
            if (!radar.isConnected && !radar.isConnecting) variaRadarMonitor.reconnectPreferred()
        }
        // The recorder is started before the screen switch and its sensor checks.
        recordingManager.startRecording(context, sport)
        openScreen(Screen.Recording)
    }

    fun pauseRecording(context: Context) {
        // Only the recorder is paused here; the recording-state collector started in init handles
        // the change.
        recordingManager.pauseRecording(context)
    }

    fun resumeRecording(context: Context) {
        val fineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Either location permission is enough to resume; without one the checkpoint is kept.
        if (!fineGranted && !coarseGranted) {
            exportMessage.value = "Grant location permission before resuming. Your saved checkpoint is preserved."
            return
        }
        // After the permission check passes the recorder resumes and the dashboard is shown again.
        recordingManager.resumeRecording(context)
        openScreen(Screen.Recording)
    }

    fun stopRecording(context: Context) {
        val recording = recordingManager.activeRecording.value
        // A recording without its own sport falls back to the selected sport.
        val sport = recording.sportType ?: selectedSport.value
        // Foot sports save the phone's step count with the session.
        val steps = stepSensor.state.value.totalSteps?.toInt()
            ?.takeIf { sport == SportType.RUN || sport == SportType.WALKING || sport == SportType.XC_SKI }
        // Cycling, rowing and generic sessions pass a null step count.
        recordingManager.stopRecording(context, stepCount = steps)
    }

    fun markManualLap() {
        recordingManager.markManualLap()
    }

    // ---------------------------------------------------------------- sensors

    fun syncRunningStepSensor() {
        // The session flag is on only for running, walking or XC skiing, while the sensor is
        // eligible by screen or recording, and while the recording is not paused, stopping or
        // saved; all-day tracking is passed as its own flag.
        val recording = recordingManager.activeRecording.value
        val settings = userSettingsStore.settings.value
        val sport = recording.sportType ?: selectedSport.value
        val sessionEnabled = shouldKeepActivitySensorActive(currentScreen.value, recording.state) &&
            (sport == SportType.RUN || sport == SportType.WALKING || sport == SportType.XC_SKI) &&
            recording.state != RecordingState.Paused && recording.state != RecordingState.Stopping &&
            recording.state != RecordingState.Saved
        // Example: on Start with all-day tracking on and no recording in progress, the pair is
        // (false, true).
        val configuration = sessionEnabled to settings.walkingAllDayStepTracking
        // The sensor is reconfigured only when either flag changes.
        if (configuration == stepSensorConfiguration) return
        stepSensorConfiguration = configuration
        stepSensor.configureTracking(sessionEnabled, settings.walkingAllDayStepTracking)
    }

    fun syncCyclingCrankMotionSensor() {
        val recording = recordingManager.activeRecording.value
        val sport = recording.sportType ?: selectedSport.value
        val settings = userSettingsStore.settings.value
        // Phone crank sensing runs only while a cycling session is recording with the phone-step
        // cadence mode and the sensor is eligible; pausing, another sport or another cadence mode
        // stops it.
        if (shouldKeepActivitySensorActive(currentScreen.value, recording.state) &&
            sport == SportType.CYCLING &&
            settings.cadenceSensorMode == CadenceSensorMode.PHONE_STEP_SENSOR &&
            recording.state == RecordingState.Recording
        ) {
            motionSensor.start()
        } else {
            motionSensor.stop()
        }
    }

    fun syncRowingStrokeSensor() {
        val recording = recordingManager.activeRecording.value
        val sport = recording.sportType ?: selectedSport.value
        // Stroke detection runs only while a rowing session is recording and the sensor is
        // eligible. Unlike the step sensor, start or stop is called on every check, not only when
        // the outcome changes.
        if (shouldKeepActivitySensorActive(currentScreen.value, recording.state) &&
            sport == SportType.ROWING &&
            recording.state == RecordingState.Recording
        ) {
            rowingStrokeSensor.start()
        } else {
            rowingStrokeSensor.stop()
        }
    }

    private fun syncBackgroundWalking(settings: UserProfileSettings) {
        // The all-day step flag and the background GPS flag go straight to the controller on every
        // settings emission and from applyStartupSettings.
        backgroundWalkingController.update(settings.walkingAllDayStepTracking, settings.walkingBackgroundGpsTracking)
    }

    fun connectHeartRateMonitor(context: Context, settings: UserProfileSettings) {
        // The settings are saved first, so the mode acted on below is also the one stored; NONE
        // only posts a hint.
        userSettingsStore.update(settings)
        when (settings.heartRateMonitorMode) {
            HeartRateMonitorMode.NONE -> exportMessage.value = "Select a heart-rate source in Settings first."
            HeartRateMonitorMode.BLE_HEART_RATE -> bleHeartRateMonitor.connect()
            HeartRateMonitorMode.BLUETOOTH_SMARTWATCH -> {
                // Smartwatch mode refreshes the connected Wear nodes before asking for the BLE
                // fallback.
                WearTelemetryState.refreshConnectedNodes(context.applicationContext)
                bleHeartRateMonitor.connectSmartwatchFallback()
            }
            HeartRateMonitorMode.ANT_PLUS_HEART_RATE -> antHeartRateSource.connect(context)
        }
    }

    fun disconnectHeartRateMonitor() {
        // ANT+ disconnects its own source; every other mode, NONE included, disconnects the BLE
        // monitor.
        when (userSettingsStore.settings.value.heartRateMonitorMode) {
            HeartRateMonitorMode.ANT_PLUS_HEART_RATE -> antHeartRateSource.disconnect()
            else -> bleHeartRateMonitor.disconnect()
        }
    }

    fun selectWearDevice(context: Context, nodeId: String) {
        // Selecting a watch refreshes the node list and forces an activity sync request to it.
        WearTelemetryState.selectDevice(nodeId)
        WearTelemetryState.refreshConnectedNodes(context.applicationContext)
        bleHeartRateMonitor.requestWatchActivitySync(force = true)
    }

    fun pullWatchHeartRateHistory(sessionId: Long) {
        bleHeartRateMonitor.requestWatchActivitySync(sessionId = sessionId, force = true)
        // Sends an inactive, zero-distance metrics message for the session that asks for the full
        // history and marks it final.
        bleHeartRateMonitor.sendWatchActivityMetrics(
            0.0, null, 0L, active = false, paused = false, sessionId = sessionId, requestFullHistory = true, finalizeHistory = true
        )
        exportMessage.value = "Asked the watch for this activity's heart-rate history."
    }

    fun connectVariaRadar() {
        val settings = userSettingsStore.settings.value
        // Connecting turns the radar setting on if it was off.
        if (!settings.variaRadarEnabled) {
            userSettingsStore.update(settings.copy(variaRadarEnabled = true))
        }
        // The alert volume is sent before connecting, taken from the settings read before the
        // enable flag was switched on.
        variaRadarMonitor.setAlertVolumePercent(settings.variaRadarAlertVolumePercent)
        variaRadarMonitor.connect()
    }

    fun disconnectVariaRadar() {
        variaRadarMonitor.disconnect()
    }

    // ---------------------------------------------------------------- bike setup

    private fun applyBikeDrivetrain(setup: BikeDrivetrain) {
        // The recorder gets the setup first for the live dashboard, then the profile copy is
        // updated through withBikeSetup.
        recordingManager.applyBikeSetup(setup)
        userSettingsStore.update(userSettingsStore.settings.value.withBikeSetup(setup))
    }

    fun shiftRearGearHarder() {
        val setup = recordingManager.bikeSetup.value
        // Moves one cog down the cassette index and stops at 0, e.g. index 0 stays 0.
        applyBikeDrivetrain(setup.copy(selectedCogIndex = (setup.selectedCogIndex - 1).coerceAtLeast(0)))
    }

    fun shiftRearGearEasier() {
        val setup = recordingManager.bikeSetup.value
        // Moves one cog up and stops at the last index, e.g. 10 on an 11-cog cassette stays 10.
        applyBikeDrivetrain(setup.copy(selectedCogIndex = (setup.selectedCogIndex + 1).coerceAtMost(setup.cassette.lastIndex)))
    }

    fun shiftFrontChainringLarger() {
        val setup = recordingManager.bikeSetup.value
        // An out-of-range selected index leaves the setup unchanged.
        val current = setup.chainrings.getOrNull(setup.selectedChainringIndex) ?: return
        // The smallest ring larger than the current one; none leaves the setup unchanged.
        val next = setup.chainrings.withIndex().filter { it.value > current }.minByOrNull { it.value } ?: return
        // Comparing tooth counts rather than indices works for any chainring order, e.g. [50, 34]
        // with 34 selected moves to index 0.
        applyBikeDrivetrain(setup.copy(selectedChainringIndex = next.index))
    }

    fun shiftFrontChainringSmaller() {
        val setup = recordingManager.bikeSetup.value
        val current = setup.chainrings.getOrNull(setup.selectedChainringIndex) ?: return
        // Mirror of the larger shift: the largest ring below the current one, e.g. [34, 50] with
        // 50 selected moves to index 0; the smallest ring stays put.
        val next = setup.chainrings.withIndex().filter { it.value < current }.maxByOrNull { it.value } ?: return
        applyBikeDrivetrain(setup.copy(selectedChainringIndex = next.index))
    }

    fun cycleFrontChainring() {
        val setup = recordingManager.bikeSetup.value
        // Steps to the next index and wraps, e.g. index 1 of two rings goes to 0; with no rings
        // nothing changes.
        if (setup.chainrings.isEmpty()) return
        applyBikeDrivetrain(setup.copy(selectedChainringIndex = (setup.selectedChainringIndex + 1) % setup.chainrings.size))
    }

    fun updateBikeSetup(setup: BikeDrivetrain) {
        applyBikeDrivetrain(setup)
    }

    fun applyBikePreset(preset: BikeDrivetrainPreset) {
        // Unlike applyBikeDrivetrain, this also stores the preset title as the gearing label.
        val setup = preset.toBikeDrivetrain()
        recordingManager.applyBikeSetup(setup)
        userSettingsStore.update(userSettingsStore.settings.value.withBikeSetup(setup, gearingRatioLabel = preset.title))
    }

    fun selectBikeChainring(index: Int) {
        val setup = recordingManager.bikeSetup.value
        if (setup.chainrings.isEmpty()) return
        // Out-of-range indices are clamped, e.g. 5 with three rings selects index 2.
        applyBikeDrivetrain(setup.copy(selectedChainringIndex = index.coerceIn(setup.chainrings.indices)))
    }

    // ---------------------------------------------------------------- settings

    fun updateUserSettings(settings: UserProfileSettings) {
        // Settings are saved at once; the profile is queued for the portal in the background, and
        // a background sync is requested only when queuing happened.
        userSettingsStore.update(settings)
        enqueueProfileSyncInBackground()
    }

    private fun enqueueProfileSyncInBackground() {
        viewModelScope.launch {
            if (enqueueProfileSyncIfNeeded()) syncCoordinator.requestBackgroundSync()
        }
    }

    // ---------------------------------------------------------------- sessions and routes

    fun deleteSession(sessionId: Long) {
        viewModelScope.launch {
            // After deletion, any selection, detail or guide route pointing at the id is cleared
            // before History opens, so no screen keeps showing the removed session.
            repository.deleteSession(sessionId)
            if (selectedSessionId.value == sessionId) {
                selectedSessionId.value = null
                selectedSessionDetail.value = null
            }
            if (selectedGuideRouteId.value == sessionId) clearGuideRoute()
            exportMessage.value = "Activity deleted."
            openScreen(Screen.History)
        }
    }

    fun selectGuideRoute(routeId: Long) {
        viewModelScope.launch {
            val detail = repository.sessionDetail(routeId)
            // A route needs at least two points to follow; a missing session or a shorter track
            // only posts a message.
            if (detail == null || detail.points.size < 2) {
                exportMessage.value = "This activity has no route to follow."
                return@launch
            }
            // Id and detail are stored only after the check passes.
            selectedGuideRouteId.value = routeId
            guideRouteDetail.value = detail
            exportMessage.value = "Route guide: ${detail.summary.title.ifBlank { "saved route" }}"
            openScreen(Screen.Start)
        }
    }

    fun clearGuideRoute() {
        selectedGuideRouteId.value = null
        guideRouteDetail.value = null
        exportMessage.value = "Route guide cleared."
    }

    suspend fun persistProjectedScoreForSession(sessionId: Long) {
        // A missing session is skipped; the score uses the profile settings current at call time.
        val detail = repository.sessionDetail(sessionId) ?: return
        val score = calculateProjectedSessionScore(detail, userSettingsStore.settings.value).totalSado
        // The sync state stays as it is: the callers queue the new session for the portal next.
        repository.updateSessionScores(
            sessionId = sessionId,
            projectedScoreSado = score,
        )
        // An open detail view is reloaded to show the new score.
        if (selectedSessionId.value == sessionId) refreshSelectedSession(sessionId)
    }

    // ---------------------------------------------------------------- portal account

    fun loginToBravifenTop(login: String, password: String) {
        // Sign-in runs in LoginToBravifenTopBlock inside the view-model scope.
        viewModelScope.launch { LoginToBravifenTopBlock(this@MainViewModel, login, password).invoke() }
    }

    suspend fun checkBravifenTopAccount(identifier: String): BravifenTopAccountLookupResult =
        bravifenTopAuthService.checkAccount(identifier)

    fun logoutFromBravifenTop() {
        viewModelScope.launch {
            // The token is read before the connection is cleared, so the live stop can still reach
            // the portal; the stop runs under liveMutex like every other live change.
            val token = portalToken()
            if (token != null) liveMutex.withLock { stopLiveSession(token) }
            appPreferencesStore.clearPortalConnection()
            // The stream, challenge and lookup states are reset, so nothing from the signed-out
            // account stays on those screens.
            portalStream.value = PortalStreamState()
            portalChallenges.value = PortalChallengeState()
            socialLookup.value = SocialLookupState()
            exportMessage.value = "Signed out of BraviFen.top."
        }
    }

    private suspend fun portalToken(): String? {
        val connection = appPreferencesStore.preferences.first().portalConnection
        // A token counts only while the connection is marked connected and the token is non-blank;
        // callers treat null as signed out.
        return connection.authToken?.takeIf { connection.isConnected && it.isNotBlank() }
    }

    // An expired token ends the portal session, so the next request asks for a new sign-in.
    private suspend fun handleUnauthorized(unauthorized: Boolean) {
        if (unauthorized) {
            appPreferencesStore.clearPortalConnection()
            exportMessage.value = "Your BraviFen.top session expired. Sign in again."
        }
    }

    suspend fun restorePortalHistory(token: String, force: Boolean, suppressStreamRefresh: Boolean) {
        // The preferences read here also supply the connection used to restore saved segments
        // after a successful pull.
        val preferences = appPreferencesStore.preferences.first()
        // Without force, a pull within the last 30 minutes is enough.
        if (!force && !isPortalActivityPullDue(preferences.lastPortalActivityPullAtEpochMs, System.currentTimeMillis())) {
            return
        }
        val result = activityRestoreService.restoreAll(token)
        // Success records the pull time; the message shows on a forced pull or when something was
        // imported, so routine pulls stay quiet.
        if (result.success) {
            appPreferencesStore.markPortalActivityPullSucceeded()
            syncCoordinator.restoreSavedSegments(preferences.portalConnection)
            if (force || result.importedActivities > 0) exportMessage.value = result.message
            if (!suppressStreamRefresh) refreshPortalStream()
        } else {
            // A failure clears the connection when unauthorized and shows its message only on a
            // forced pull.
            handleUnauthorized(result.unauthorized)
            if (force) exportMessage.value = result.message
        }
    }

    suspend fun enqueueProfileSyncIfNeeded(): Boolean {
        val preferences = appPreferencesStore.preferences.first()
        // Queues nothing and returns false unless the app is immersive and connected; true tells
        // the caller a sync is worth requesting.
        if (preferences.appMode != AppMode.IMMERSIVE || !preferences.portalConnection.isConnected) return false
        // The profile has one queue entry, keyed 1.
        syncQueueRepository.enqueue(PendingSyncEntityType.PROFILE, 1L)
        return true
    }

    // Sessions uploaded before the route repair are sent again once, so the portal gets their tracks.
    suspend fun enqueuePortalRouteRepairIfNeeded(requestSync: Boolean): Int {
        // Returns how many sessions were queued; 0 also when not immersive, not connected or
        // already repaired at this version.
        val preferences = appPreferencesStore.preferences.first()
        if (preferences.appMode != AppMode.IMMERSIVE || !preferences.portalConnection.isConnected) return 0
        if (preferences.portalRouteRepairVersion >= PORTAL_ROUTE_REPAIR_VERSION) return 0
        // Only sessions already uploaded and holding track points are re-queued.
        val ids = repository.uploadedSessionIdsWithTrackPoints()
        ids.forEach { id -> syncQueueRepository.enqueue(PendingSyncEntityType.ACTIVITY, id) }
        // The version is recorded even when no session qualified, so the repair query runs once
        // per version.
        appPreferencesStore.markPortalRouteRepairQueued(PORTAL_ROUTE_REPAIR_VERSION)
        // A background sync is requested only when the caller asks for one and something was
        // queued.
        if (requestSync && ids.isNotEmpty()) syncCoordinator.requestBackgroundSync()
        return ids.size
    }

    suspend fun enqueueMissingPortalActivitiesIfNeeded(): Int {
        val preferences = appPreferencesStore.preferences.first()
        if (preferences.appMode != AppMode.IMMERSIVE || !preferences.portalConnection.isConnected) return 0
        // Finished sessions missing from the portal and recent local-only ones are merged;
        // distinct keeps a session found in both lists from being queued twice.
        val ids = (repository.finishedSessionIdsMissingPortal() +
            repository.localOnlySessionIdsMissingPortalSince(PORTAL_LOCAL_ONLY_RECOVERY_SINCE_MS)).distinct()
        ids.forEach { id ->
            repository.updatePortalSync(sessionId = id, syncState = SyncState.PENDING_UPLOAD)
            syncQueueRepository.enqueue(PendingSyncEntityType.ACTIVITY, id)
        }
        return ids.size
    }

    suspend fun enqueueDailyStepSyncIfNeeded(): Boolean {
        val preferences = appPreferencesStore.preferences.first()
        if (preferences.appMode != AppMode.IMMERSIVE || !preferences.portalConnection.isConnected) return false
        if (!userSettingsStore.settings.value.walkingAllDayStepTracking) return false
        // Only today's summary is considered, by the device's local epoch day.
        val today = LocalDate.now().toEpochDay()
        // No summary for today means no queue entry.
        val summary = stepRepository.getByEpochDay(today) ?: return false
        // A day already pending or syncing is not queued twice.
        if (summary.totalSteps <= 0 || summary.syncState == SyncState.PENDING_UPLOAD || summary.syncState == SyncState.SYNCING) {
            return false
        }
        // Marking the day pending is what the check above reads on the next call, so a second call
        // queues nothing.
        stepRepository.updateSyncState(today, SyncState.PENDING_UPLOAD)
        syncQueueRepository.enqueue(PendingSyncEntityType.DAILY_STEP_SUMMARY, today)
        return true
    }

    // ---------------------------------------------------------------- sync

    fun requestPortalSyncNow() {
        viewModelScope.launch {
            if (portalToken() == null) {
                exportMessage.value = "Connect to BraviFen.top first."
                return@launch
            }
            // Profile, missing activities and today's steps are queued before the manual sync
            // runs.
            enqueueProfileSyncIfNeeded()
            val queued = enqueueMissingPortalActivitiesIfNeeded()
            enqueueDailyStepSyncIfNeeded()
            exportMessage.value = "Syncing with BraviFen.top..."
            val result = syncCoordinator.runManualSyncNow()
            // A retry need wins; otherwise zero processed with nothing newly queued reads as
            // already synced, and anything else shows the processed count.
            exportMessage.value = when {
                result.needsRetry -> "Sync incomplete; BraviFen retries in the background."
                result.processedCount == 0 && queued == 0 -> "Everything is already synced."
                else -> "Synced ${result.processedCount} item(s) with BraviFen.top."
            }
            // An incomplete manual run leaves the rest to a background sync.
            if (result.needsRetry) syncCoordinator.requestBackgroundSync()
        }
    }

    fun requestPortalFullHistorySync() {
        viewModelScope.launch {
            val token = portalToken()
            if (token == null) {
                exportMessage.value = "Connect to BraviFen.top first."
                return@launch
            }
            // The forced restore shows its result and refreshes the stream; route repair then
            // requests its own sync, and missing activities request one only when any were queued.
            restorePortalHistory(token, force = true, suppressStreamRefresh = false)
            enqueuePortalRouteRepairIfNeeded(requestSync = true)
            if (enqueueMissingPortalActivitiesIfNeeded() > 0) syncCoordinator.requestBackgroundSync()
        }
    }

    fun uploadSessionToBravifenTop(sessionId: Long) {
        viewModelScope.launch {
            if (portalToken() == null) {
                exportMessage.value = "Connect to BraviFen.top first."
                return@launch
            }
            // A manual upload marks and queues the session whatever its earlier sync state.
            repository.updatePortalSync(sessionId = sessionId, syncState = SyncState.PENDING_UPLOAD)
            syncQueueRepository.enqueue(PendingSyncEntityType.ACTIVITY, sessionId)
            syncCoordinator.requestBackgroundSync()
            exportMessage.value = "Activity queued for BraviFen.top."
        }
    }

    // ---------------------------------------------------------------- social and challenges

    fun lookupPortalAthlete(query: String) {
        viewModelScope.launch {
            val token = portalToken()
            if (token == null) {
                socialLookup.value = SocialLookupState(query = query, message = "Connect to BraviFen.top first.")
                return@launch
            }
            // A loading state holding only the query replaces any previous profile while the
            // lookup runs.
            socialLookup.value = SocialLookupState(query = query, isLoading = true)
            // Surrounding spaces are removed from the query sent; the shown query keeps them.
            val result = socialService.lookupAthlete(token, query.trim())
            // The reply's profile and message replace the loading state, and an unauthorized reply
            // also clears the connection.
            socialLookup.value = SocialLookupState(query = query, profile = result.profile, message = result.message)
            handleUnauthorized(result.unauthorized)
        }
    }

    fun discoverNearbyAthletes() {
        viewModelScope.launch {
            val token = portalToken()
            if (token == null) {
                socialLookup.value = socialLookup.value.copy(message = "Connect to BraviFen.top first.")
                return@launch
            }
            // Nearby discovery reuses the lookup state but keeps its profile, changing only
            // loading and message.
            socialLookup.value = socialLookup.value.copy(isLoading = true, message = null)
            val result = liveService.nearby(token, selectedSport.value)
            // The display name wins; a blank one falls back to the username, and names still blank
            // are dropped.
            val names = result.members.map { it.displayName.ifBlank { it.username.orEmpty() } }.filter { it.isNotBlank() }
            socialLookup.value = socialLookup.value.copy(
                isLoading = false,
                message = when {
                    !result.success -> result.message
                    names.isEmpty() -> "No athletes nearby right now."
                    else -> "Nearby: ${names.joinToString(", ")}"
                },
            )
            handleUnauthorized(result.unauthorized)
        }
    }

    // A friend is followed and made a teammate together.
    fun togglePortalFriend(target: String, active: Boolean) {
        viewModelScope.launch {
            // The teammate relation is set only when the follow change succeeded, with the same
            // active flag.
            if (updatePortalRelationship(target, "follow", active)) {
                updatePortalRelationship(target, "teammate", active)
            }
        }
    }

    fun setPortalRelationship(target: String, relationType: String, active: Boolean) {
        viewModelScope.launch { updatePortalRelationship(target, relationType, active) }
    }

    private suspend fun updatePortalRelationship(target: String, relationType: String, active: Boolean): Boolean {
        val token = portalToken()
        if (token == null) {
            socialLookup.value = socialLookup.value.copy(message = "Connect to BraviFen.top first.")
            return false
        }
        // The loading flag and cleared message cover the request; the final copy below resets
        // both.
        socialLookup.value = socialLookup.value.copy(isLoading = true, message = null)
        val result = socialService.setRelationship(token, target, relationType, active)
        val profile = socialLookup.value.profile
        // The shown profile changes only when the target names it by id or username, with or
        // without a leading @, e.g. "@rider" matches username "rider".
        val matches = profile != null &&
            (profile.id == target || profile.username == target || profile.username == target.removePrefix("@"))
        socialLookup.value = socialLookup.value.copy(
            isLoading = false,
            profile = if (result.success && matches && profile != null) {
                // The relation type and state come from the server reply, not from the request.
                profile.copy(relationships = profile.relationships.withRelation(result.relationType, result.active))
            } else {
                profile
            },
            message = result.message,
        )
        handleUnauthorized(result.unauthorized)
        return result.success
    }

    fun createPortalPost(body: String, sessionId: Long?) {
        viewModelScope.launch {
            val token = portalToken()
            // The body is trimmed before the blank check and before sending.
            val draft = body.trim()
            if (token == null) {
                socialPost.value = socialPost.value.copy(message = "Connect to BraviFen.top first.")
                return@launch
            }
            if (draft.isBlank()) {
                socialPost.value = socialPost.value.copy(message = "Write something to post first.")
                return@launch
            }
            // A retry of the same post reuses its client id, so the portal does not post it twice.
            val clientPostId = socialPost.value.clientPostIdFor(draft, sessionId)
            // The post state is replaced whole, keeping the client id, session and draft so a
            // later retry can match them.
            socialPost.value = SocialPostState(
                isPosting = true,
                clientPostId = clientPostId,
                attachedSessionId = sessionId,
                draftBody = draft,
            )
            // A missing session or one without a portal activity id sends no activity id, but the
            // local session id is still sent.
            val activityId = sessionId?.let { repository.sessionEntity(it)?.portalActivityId }
            val result = socialService.createPost(
                bearerToken = token,
                body = draft,
                clientPostId = clientPostId,
                activityId = activityId,
                localSessionId = sessionId?.toString(),
            )
            // Success resets to a fresh state, dropping the client id so the next post gets a new
            // one; failure keeps it and takes retryable from the reply.
            socialPost.value = if (result.success) {
                SocialPostState(message = result.message)
            } else {
                socialPost.value.copy(isPosting = false, retryable = result.shouldRetry, message = result.message)
            }
            handleUnauthorized(result.unauthorized)
            // The stream reloads only after a successful post.
            if (result.success) refreshPortalStream()
        }
    }

    fun refreshPortalStream() {
        viewModelScope.launch {
            val token = portalToken()
            if (token == null) {
                portalStream.value = PortalStreamState(message = "Connect to BraviFen.top to see the stream.")
                return@launch
            }
            portalStream.value = portalStream.value.copy(isLoading = true, message = null)
            val result = socialService.fetchFeed(token)
            // A successful fetch replaces the stream and keeps its message only when there are no
            // posts; a failure keeps the old posts and shows the error.
            portalStream.value = if (result.success) {
                PortalStreamState(posts = result.posts, message = result.message.takeIf { result.posts.isEmpty() })
            } else {
                portalStream.value.copy(isLoading = false, message = result.message)
            }
            handleUnauthorized(result.unauthorized)
        }
    }

    fun togglePortalPostLike(postId: String) {
        viewModelScope.launch {
            // Without a token the tap is ignored without a message.
            val token = portalToken() ?: return@launch
            val result = socialService.togglePostLike(token, postId)
            if (result.success) {
                portalStream.value = portalStream.value.copy(
                    posts = portalStream.value.posts.map { post ->
                        if (post.id == result.postId) {
                            // Missing reply fields fall back: the like count stays as it was and
                            // the liked flag flips locally.
                            post.copy(
                                likeCount = result.likeCount ?: post.likeCount,
                                viewerLiked = result.viewerLiked ?: !post.viewerLiked,
                            )
                        } else {
                            post
                        }
                    },
                )
            } else {
                portalStream.value = portalStream.value.copy(message = result.message)
            }
            handleUnauthorized(result.unauthorized)
        }
    }

    fun refreshPortalChallenges() {
        viewModelScope.launch {
            val token = portalToken()
            if (token == null) {
                portalChallenges.value = PortalChallengeState(message = "Connect to BraviFen.top to see challenges.")
                return@launch
            }
            portalChallenges.value = portalChallenges.value.copy(isLoading = true, message = null)
            val result = challengeService.listChallenges(token)
            // Same pattern as the stream: success replaces the list and keeps the message only for
            // an empty list, failure keeps the old list.
            portalChallenges.value = if (result.success) {
                PortalChallengeState(challenges = result.challenges, message = result.message.takeIf { result.challenges.isEmpty() })
            } else {
                portalChallenges.value.copy(isLoading = false, message = result.message)
            }
            handleUnauthorized(result.unauthorized)
        }
    }

    fun joinPortalChallenge(challengeId: String) {
        viewModelScope.launch {
            // run leaves the launch block after posting the message.
            val token = portalToken() ?: run {
                portalChallenges.value = portalChallenges.value.copy(message = "Connect to BraviFen.top first.")
                return@launch
            }
            // joiningChallengeId marks the challenge in progress and is cleared whatever the
            // result.
            portalChallenges.value = portalChallenges.value.copy(joiningChallengeId = challengeId, message = null)
            val result = challengeService.joinChallenge(token, challengeId)
            val joined = result.challenge
            portalChallenges.value = portalChallenges.value.copy(
                joiningChallengeId = null,
                challenges = if (result.success && joined != null) {
                    // The server's copy of the joined challenge replaces the entry with the same
                    // id; other entries stay.
                    portalChallenges.value.challenges.map { if (it.id == joined.id) joined else it }
                } else {
                    portalChallenges.value.challenges
                },
                message = result.message,
            )
            handleUnauthorized(result.unauthorized)
        }
    }

    // Posts "<athlete> started a new Run on BraviFen." once per session and phase.
    suspend fun postPortalActivityStatusIfAllowed(sessionId: Long, sportType: SportType, started: Boolean) {
        // add returns false for an id already in the set, which ends the call before anything else
        // runs.
        if ((started && !announcedStarts.add(sessionId)) || (!started && !announcedFinishes.add(sessionId))) return
        val preferences = appPreferencesStore.preferences.first()
        val connection = preferences.portalConnection
        val token = connection.authToken
        // Status posts need immersive mode and a connected account with a non-blank token;
        // otherwise nothing is posted.
        if (preferences.appMode != AppMode.IMMERSIVE || !connection.isConnected || token.isNullOrBlank()) return
        val settings = userSettingsStore.settings.value
        // Name order: portal display name, portal username, the profile's first name and surname
        // joined by a space, then a generic label.
        val athlete = connection.displayName
            ?: connection.username
            ?: listOf(settings.firstName, settings.surname).filter { it.isNotBlank() }.joinToString(" ").ifBlank { null }
            ?: "BraviFen athlete"
        val verb = if (started) "started a new" else "finished"
        val body = "$athlete $verb ${sportType.portalActivityName()} on BraviFen."
        // The client post id is fixed per session and phase, e.g. android-auto-start-42, so a
        // repeated request carries the same id.
        socialService.createPost(
            bearerToken = token,
            body = body,
            clientPostId = if (started) "android-auto-start-$sessionId" else "android-auto-finish-$sessionId",
            postType = "activity_status",
            activityState = if (started) "started" else "finished",
            localSessionId = sessionId.toString(),
            sportType = sportType.toPortalLifecycleSportType(),
        )
    }

    // ---------------------------------------------------------------- live sharing

    suspend fun handleLiveTransmitSnapshot(snapshot: LiveTransmitSnapshot) = liveMutex.withLock {
        // The whole handler runs under liveMutex, so two snapshots never start, update or stop
        // live sessions at the same time.
        val recording = snapshot.active
        val preferences = snapshot.preferences
        val settings = snapshot.settings
        val token = preferences.portalConnection.authToken
        val sport = recording.sportType ?: selectedSport.value
        val sessionId = recording.sessionId
        val point = snapshot.lastPoint
        // Every condition must hold: sharing and auto-start on, immersive and connected with a
        // token, a recording in Recording state with a session id and a fix, and the sport in the
        // allowed list.
        val shouldShare = settings.liveLocationEnabled && settings.liveLocationAutoStart &&
            preferences.appMode == AppMode.IMMERSIVE && preferences.portalConnection.isConnected &&
            !token.isNullOrBlank() && recording.state == RecordingState.Recording && sessionId != null &&
            point != null && sport in settings.liveLocationAllowedSports
        if (!shouldShare) {
            // An open live session ends once recording leaves Recording or sharing is turned off;
            // a short gap, such as a missing fix, keeps it open.
            if (liveSessionId != null && (recording.state != RecordingState.Recording || !settings.liveLocationEnabled)) {
                stopLiveSession(token)
            }
            return@withLock
        }
        // These repeat checks shouldShare already made, only to obtain non-null values.
        val liveToken = token ?: return@withLock
        val localId = sessionId ?: return@withLock
        // A first share or a new local recording asks the portal for a live session; when no id is
        // stored the next check returns.
        if (liveSessionId == null || liveLocalSessionId != localId) {
            startLiveSession(liveToken, localId, sport, settings)
        }
        val liveId = liveSessionId ?: return@withLock
        val fix = point ?: return@withLock
        // Example: with a 10 s interval and the last upload at 1000 ms, a fix at now = 8000 ms is
        // skipped and one at 11000 ms is sent.
        val now = System.currentTimeMillis()
        // One point per interval, and never the same fix twice.
        if (fix.timestampEpochMs == lastLivePointAtMs || now - lastLiveUploadAtMs < liveUpdateIntervalMs) return@withLock
        val result = liveService.updateLocation(
            liveToken,
            LiveUpdateRequest(
                liveSessionId = liveId,
                localSessionId = localId,
                recordedAtEpochMs = fix.timestampEpochMs,
                latitude = fix.latitude,
                longitude = fix.longitude,
                accuracyMeters = fix.accuracyMeters,
                distanceMeters = recording.distanceMeters,
                movingDurationSeconds = recording.movingDurationMillis / 1000L,
                speedMps = recording.currentSpeedMps,
            ),
        )
        // Both clocks advance even when the update fails, so a failing portal is tried again only
        // after the next interval.
        lastLiveUploadAtMs = now
        lastLivePointAtMs = fix.timestampEpochMs
        if (!result.success) {
            // A failed update marks the group stale but keeps the live session open.
            liveGroup.value = liveGroup.value.copy(statusLabel = "Live sharing stale", message = result.message)
            handleUnauthorized(result.unauthorized)
            return@withLock
        }
        var members = result.members
        // In nearby mode the nearby list replaces the update's riders when it has any.
        if (settings.liveGroupMode == LiveGroupMode.NEARBY_TEMP) {
            members = liveService.nearby(liveToken, sport).members.ifEmpty { result.members }
        }
        // A successful update replaces the group state whole with the members and the update time.
        liveGroup.value = LiveGroupState(
            isSharing = true,
            liveSessionId = liveId,
            statusLabel = liveLabel(settings),
            members = members,
            lastUpdateEpochMs = now,
            message = "Live group updated.",
        )
    }

    private suspend fun startLiveSession(token: String, localId: Long, sport: SportType, settings: UserProfileSettings) {
        val groupName = settings.liveGroupName
        // The title falls back to the lower-case sport name, " live " and the current instant when
        // no group name is set; the group id is sent only for a scheduled group with a name.
        val result = liveService.startSession(
            token,
            LiveStartRequest(
                localSessionId = localId,
                sportType = sport,
                title = groupName.ifBlank { sport.name.lowercase(Locale.ROOT) + " live " + Instant.now() },
                groupId = groupName.takeIf { settings.liveGroupMode == LiveGroupMode.SCHEDULED_GROUP && it.isNotBlank() },
                visibilityScope = settings.liveLocationScope,
                precisionMode = settings.liveLocationPrecision,
            ),
        )
        val id = result.liveSessionId
        // Only a successful reply with a non-blank id is stored; the interval example: 2 s becomes
        // 5000 ms and 120 s becomes 60000 ms.
        if (result.success && !id.isNullOrBlank()) {
            liveSessionId = id
            liveLocalSessionId = localId
            // The server's interval is kept within 5..60 seconds.
            liveUpdateIntervalMs = result.updateIntervalSeconds.coerceIn(5L, 60L) * 1000L
            // Zeroed clocks let the first fix after a start upload at once.
            lastLiveUploadAtMs = 0L
            lastLivePointAtMs = 0L
            liveGroup.value = LiveGroupState(
                isSharing = true,
                liveSessionId = id,
                statusLabel = liveLabel(settings),
                members = result.members,
                lastUpdateEpochMs = System.currentTimeMillis(),
                message = "Live group started.",
            )
        } else {
            // A failed start marks sharing stale and keeps the previous members.
            liveGroup.value = liveGroup.value.copy(statusLabel = "Live sharing stale", message = result.message)
            handleUnauthorized(result.unauthorized)
        }
    }

    private suspend fun stopLiveSession(token: String?) {
        // Nothing happens without an open live session.
        val liveId = liveSessionId ?: return
        // Without a token the portal is not told, but the local live state is still cleared.
        if (!token.isNullOrBlank()) liveService.stopSession(token, liveId, liveLocalSessionId)
        liveSessionId = null
        liveLocalSessionId = null
        lastLiveUploadAtMs = 0L
        lastLivePointAtMs = 0L
        liveGroup.value = LiveGroupState(statusLabel = "Live sharing off")
    }

    // Solo mode names the visibility scope by its enum name in lower case.
    private fun liveLabel(settings: UserProfileSettings): String = when (settings.liveGroupMode) {
        LiveGroupMode.SOLO -> "Sharing with " + settings.liveLocationScope.name.lowercase(Locale.ROOT)
        LiveGroupMode.NEARBY_TEMP -> "Nearby group live"
        LiveGroupMode.SCHEDULED_GROUP -> "Scheduled group live"
    }

    // ---------------------------------------------------------------- export and partners

    private suspend fun writeGpxFile(context: Context, sessionId: Long, suffix: String = ""): Pair<SessionDetail, File>? {
        // Loads the session and needs at least one track point; the GPX goes to the cache exports
        // folder and replaces any file with the same name.
        val detail = repository.sessionDetail(sessionId)
        if (detail == null || detail.points.isEmpty()) {
            exportMessage.value = "This activity has no GPS track to export."
            return null
        }
        val directory = File(context.cacheDir, "exports").apply { mkdirs() }
        val file = File(directory, gpxFileName(detail, suffix))
        file.writeText(GpxExporter.toGpx(detail), Charsets.UTF_8)
        return detail to file
    }

    private fun shareFile(context: Context, file: File, mimeType: String, title: String, packageName: String? = null) {
        // The URI is served through the FileProvider authority named after the app package plus
        // .fileprovider, and the receiver is granted read access to it.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A package name sends straight to that app; otherwise a chooser opens. NEW_TASK lets a
        // non-activity context start the intent.
        if (packageName != null) send.setPackage(packageName)
        val intent = if (packageName != null) send else Intent.createChooser(send, title)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun exportSession(context: Context, sessionId: Long) {
        viewModelScope.launch {
            val (detail, file) = writeGpxFile(context, sessionId) ?: return@launch
            shareFile(context, file, "application/gpx+xml", detail.summary.title.ifBlank { file.name })
            exportMessage.value = "GPX ready: ${file.name}"
        }
    }

    fun exportSessionToRunKeeper(context: Context, sessionId: Long) {
        viewModelScope.launch {
            val (detail, file) = writeGpxFile(context, sessionId) ?: return@launch
            // RunKeeper takes the GPX directly when installed; otherwise the share sheet opens.
            val runKeeper = RUNKEEPER_PACKAGE.takeIf { context.packageManager.packageInstalled(it) }
            shareFile(context, file, "application/gpx+xml", detail.summary.title.ifBlank { file.name }, runKeeper)
            // The session is marked exported in both cases, including when only the share sheet
            // opened.
            repository.markExportedToRunKeeper(sessionId)
            exportMessage.value = if (runKeeper != null) "Sent GPX to RunKeeper." else "RunKeeper is not installed; choose where to share the GPX."
        }
    }

    fun exportSessionToSmashrun(context: Context, sessionId: Long) {
        viewModelScope.launch {
            val settings = userSettingsStore.settings.value
            // A blank Smashrun token stops before any file is written.
            if (settings.smashrunAccessToken.isBlank()) {
                exportMessage.value = "Connect Smashrun in Settings first."
                return@launch
            }
            val (detail, file) = writeGpxFile(context, sessionId) ?: return@launch
            exportMessage.value = "Uploading to Smashrun..."
            val result = smashrunUploader.uploadGpx(
                accessToken = settings.smashrunAccessToken,
                file = file,
                activityName = detail.summary.title.ifBlank { file.nameWithoutExtension },
                notes = "Recorded with BraviFen",
            )
            if (result.success) repository.markUploadedToSmashrun(sessionId)
            // A reply asking for reauthorization clears the stored token and its expiry, so the
            // next export asks to connect again.
            if (result.requiresReauth) {
                userSettingsStore.update(userSettingsStore.settings.value.copy(smashrunAccessToken = "", smashrunAccessTokenExpiresAtEpochSeconds = null))
            }
            exportMessage.value = result.message
        }
    }

    fun uploadSessionToStrava(context: Context, sessionId: Long) {
        viewModelScope.launch {
            // A missing or unrefreshable token ends the upload before any file is written; the
            // helper has already posted the reason.
            val settings = refreshedStravaSettings() ?: return@launch
            val (detail, file) = writeGpxFile(context, sessionId) ?: return@launch
            exportMessage.value = "Uploading to Strava..."
            val result = stravaUploader.uploadGpx(
                accessToken = settings.stravaAccessToken,
                file = file,
                activityName = detail.summary.title.ifBlank { file.nameWithoutExtension },
                description = "Recorded with BraviFen",
            )
            // Only a successful upload marks the session as sent to Strava.
            if (result.success) repository.markUploadedToStrava(sessionId)
            exportMessage.value = result.message
        }
    }

    fun exportGuidoCapture(context: Context, sessionId: Long) {
        viewModelScope.launch {
            // Unlike the GPX exports, the capture needs only the session, not track points.
            val detail = repository.sessionDetail(sessionId)
            if (detail == null) {
                exportMessage.value = "Activity not found."
                return@launch
            }
            val directory = File(context.cacheDir, "exports").apply { mkdirs() }
            // Same base name as the GPX with -guido, and .zip in place of .gpx, e.g.
            // run-<date>-34-guido.zip.
            val file = File(directory, gpxFileName(detail, "-guido").removeSuffix(".gpx") + ".zip")
            // use closes the stream even when writing the zip throws.
            file.outputStream().use { output ->
                GuidoCaptureExporter.writeZip(
                    detail = detail,
                    output = output,
                    device = DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE),
                )
            }
            shareFile(context, file, "application/zip", detail.summary.title.ifBlank { file.name })
            exportMessage.value = "Guido capture ready: ${file.name}"
        }
    }

    // A token that expires within a minute is refreshed first; null means the user must connect.
    private suspend fun refreshedStravaSettings(): UserProfileSettings? {
        val settings = userSettingsStore.settings.value
        if (settings.stravaAccessToken.isBlank()) {
            exportMessage.value = "Connect Strava in Settings first."
            return null
        }
        val expiresAt = settings.stravaAccessTokenExpiresAtEpochSeconds
        // Example: a token expiring in 30 s is refreshed, one expiring in 5 minutes is used as is;
        // a missing expiry or a blank refresh token also skips the refresh.
        if (expiresAt == null || expiresAt > Instant.now().epochSecond + 60 || settings.stravaRefreshToken.isBlank()) {
            return settings
        }
        // The refresh uses the profile's client id, or the built-in one, with the matching token
        // URL.
        val result = stravaAuthManager.refreshAccessToken(
            clientId = settings.stravaClientId.ifBlank { STRAVA_PLACEHOLDER_CLIENT_ID },
            clientSecret = settings.stravaClientSecret,
            refreshToken = settings.stravaRefreshToken,
            tokenUrl = stravaTokenUrl(settings),
        )
        val bundle = result.tokenBundle
        // A failed refresh posts its message and returns null.
        if (!result.success || bundle == null) {
            exportMessage.value = result.message
            return null
        }
        // A blank scope in the reply keeps the stored scope; the refreshed tokens are stored
        // before they are used.
        val updated = settings.copy(
            stravaAccessToken = bundle.accessToken,
            stravaRefreshToken = bundle.refreshToken,
            stravaAccessTokenExpiresAtEpochSeconds = bundle.expiresAtEpochSeconds,
            stravaScope = bundle.scope.ifBlank { settings.stravaScope },
        )
        userSettingsStore.update(updated)
        return updated
    }

    fun stravaAuthorizationUrl(): String? {
        val settings = userSettingsStore.settings.value
        // The client id and redirect go to OAuthStateStore.createState with the provider name, and
        // the returned state is appended to the URL.
        val clientId = settings.stravaClientId.ifBlank { STRAVA_PLACEHOLDER_CLIENT_ID }
        val redirectUri = stravaRedirectUri(settings)
        val state = OAuthStateStore.createState("strava", redirectUri, clientId)
        // The endpoint passes through ServiceEndpoints.resolve; only the redirect is URL-encoded,
        // and the scope asks for activity write and read.
        return ServiceEndpoints.resolve("https://www.strava.com/oauth/mobile/authorize") + "?client_id=$clientId" +
            "&redirect_uri=${URLEncoder.encode(redirectUri, Charsets.UTF_8.name())}" +
            "&response_type=code&approval_prompt=force&scope=activity:write,read&state=$state"
    }

    fun smashrunAuthorizationUrl(): String {
        // Smashrun uses the token response type, so the access token comes back on the redirect
        // itself rather than through a code exchange.
        val state = OAuthStateStore.createState("smashrun", SMASHRUN_REDIRECT_URI, "client")
        return ServiceEndpoints.resolve("https://secure.smashrun.com/oauth2/authenticate") + "?client_id=client" +
            "&redirect_uri=${URLEncoder.encode(SMASHRUN_REDIRECT_URI, Charsets.UTF_8.name())}" +
            "&response_type=token&scope=read_activity%20write_activity&state=$state"
    }

    fun concept2AuthorizationUrl(): String? {
        val settings = userSettingsStore.settings.value
        val clientId = settings.concept2ClientId
        // Without a client id there is nothing to authorize.
        if (clientId.isBlank()) {
            exportMessage.value = "Add the Concept2 client ID in Settings, save, then connect."
            return null
        }
        val redirectUri = concept2RedirectUri(settings)
        // A blank stored scope falls back to CONCEPT2_DEFAULT_SCOPE.
        val scope = settings.concept2Scope.ifBlank { CONCEPT2_DEFAULT_SCOPE }
        val state = OAuthStateStore.createState("concept2", redirectUri, clientId)
        // The state is appended to the URL the auth manager builds.
        return concept2AuthManager.authorizationUrl(clientId, redirectUri, scope) + "&state=$state"
    }

    fun runKeeperLoginUrl(): String = "https://runkeeper.com/login"

    /** Posts one message to the banner; the deep links report their outcome here. */
    fun postMessage(message: String) {
        exportMessage.value = message
    }

    fun completeStravaAuthorization(clientId: String, clientSecret: String, code: String, redirectUri: String, scope: String?) {
        viewModelScope.launch {
            exportMessage.value = "Connecting Strava..."
            // The token URL follows the stored profile; success stores the tokens, athlete name
            // and the redirect used, and the result message shows either way.
            val result = stravaAuthManager.exchangeCode(clientId, clientSecret, code, redirectUri, stravaTokenUrl(userSettingsStore.settings.value))
            val bundle = result.tokenBundle
            // A blank scope in the reply falls back to the requested scope, or empty when none was
            // given.
            if (result.success && bundle != null) {
                val settings = userSettingsStore.settings.value
                userSettingsStore.update(
                    settings.copy(
                        stravaRedirectUri = redirectUri,
                        stravaAccessToken = bundle.accessToken,
                        stravaRefreshToken = bundle.refreshToken,
                        stravaAccessTokenExpiresAtEpochSeconds = bundle.expiresAtEpochSeconds,
                        stravaScope = bundle.scope.ifBlank { scope.orEmpty() },
                        stravaAthleteName = bundle.athleteName,
                    ),
                )
            }
            exportMessage.value = result.message
        }
    }

    // Same flow as Strava without a token URL choice; the redirect used is not stored.
    fun completeConcept2Authorization(clientId: String, clientSecret: String, code: String, redirectUri: String, scope: String) {
        viewModelScope.launch {
            exportMessage.value = "Connecting Concept2 Logbook..."
            val result = concept2AuthManager.exchangeCode(clientId, clientSecret, code, redirectUri, scope)
            val bundle = result.tokenBundle
            if (result.success && bundle != null) {
                val settings = userSettingsStore.settings.value
                userSettingsStore.update(
                    settings.copy(
                        concept2AccessToken = bundle.accessToken,
                        concept2RefreshToken = bundle.refreshToken,
                        concept2AccessTokenExpiresAtEpochSeconds = bundle.expiresAtEpochSeconds,
                        concept2Scope = bundle.scope.ifBlank { scope },
                        concept2AthleteName = bundle.athleteName,
                    ),
                )
            }
            exportMessage.value = result.message
        }
    }

    fun saveSmashrunToken(accessToken: String, expiresAtEpochSeconds: Long?, athleteName: String) {
        // The values from the Smashrun redirect replace any previous token, expiry and athlete
        // name as given.
        userSettingsStore.update(
            userSettingsStore.settings.value.copy(
                smashrunAccessToken = accessToken,
                smashrunAccessTokenExpiresAtEpochSeconds = expiresAtEpochSeconds,
                smashrunAthleteName = athleteName,
            ),
        )
    }

    // ---------------------------------------------------------------- activity lifecycle

    /** Startup settings are reapplied from the current profile on every start of the activity. */
    fun applyStartupSettings(settings: UserProfileSettings) {
        syncBackgroundWalking(settings)
    }

    /** Purchases that completed or were refunded while the app was away are picked up. */
    fun refreshBillingOnStart() {
        billingRepository.onAppForegrounded()
    }

    /** A downloaded Play update waits until startup has loaded and no activity is in progress. */
    fun shouldDeferAppUpdate(): Boolean =
        !uiState.value.startupStateLoaded || recordingManager.activeRecording.value.state.isActivityInProgress()

    // ---------------------------------------------------------------- updates, billing, backup

    fun checkForUpdates() {
        viewModelScope.launch { refreshUpdateAvailability(silent = false) }
    }

    fun downloadUpdate(context: Context, update: AppUpdateInfo) {
        // Installing an update would end the running activity, so it waits for the recording.
        if (recordingManager.activeRecording.value.state.isActivityInProgress()) {
            exportMessage.value = "Finish the current activity before updating."
            return
        }
        viewModelScope.launch {
            exportMessage.value = "Downloading ${update.versionTag}..."
            // A null file means the download failed; false from installDownloadedApk posts the
            // install-permission message.
            val file = apkUpdateInstaller.downloadUpdate(context, update)
            if (file == null) {
                exportMessage.value = "Update download failed."
                return@launch
            }
            exportMessage.value = if (apkUpdateInstaller.installDownloadedApk(context, file)) {
                "Installing ${update.versionTag}..."
            } else {
                "Allow BraviFen to install updates, then try again."
            }
        }
    }

    fun purchasePro(activity: ComponentActivity) {
        billingRepository.purchasePro(activity)
    }

    fun restorePurchases() {
        billingRepository.restorePurchases()
    }

    fun backupAllActivities() {
        viewModelScope.launch {
            // The entitlement comes from the latest uiState, so it reflects billing, license and
            // config as last combined.
            val state = uiState.value
            // Newest first, so the free limit keeps the most recent FREE_BACKUP_SESSION_LIMIT
            // sessions.
            val details = repository.allSessionDetails().sortedByDescending { it.summary.startTimeEpochMs }
            // Without PRO only the latest activities go to the cloud backup.
            val selected = if (FeatureAccess.canUse(AppFeature.FULL_CLOUD_BACKUP, state.proEntitlement)) {
                details
            } else {
                details.take(FREE_BACKUP_SESSION_LIMIT)
            }
            // An empty history posts a message instead of uploading.
            if (selected.isEmpty()) {
                exportMessage.value = "No activities to back up yet."
                return@launch
            }
            exportMessage.value = "Backing up ${selected.size} activities..."
            // The progress message is replaced with the result; on success the reply's JSON
            // message is shown, falling back to the raw reply.
            exportMessage.value = AppBackupClient.uploadActivityBackup(selected).fold(
                // The server's reply carries its own message for the user.
                onSuccess = { reply -> runCatching { JSONObject(reply).optString("message") }.getOrNull()?.ifBlank { null } ?: reply },
                onFailure = { error -> "Backup failed: ${error.message ?: error.javaClass.simpleName}" },
            )
        }
    }

    // ---------------------------------------------------------------- feedback and Concept2

    fun submitFeedback(message: String, attachment: FeedbackAttachment?) {
        viewModelScope.launch {
            sendFeedback(message, "feedback", attachment)
        }
    }

    suspend fun submitDebugCapture(surface: String, attachment: FeedbackAttachment?) {
        // Debug captures take the same path with the source debug:<surface>.
        sendFeedback("Debug capture from $surface", "debug:$surface", attachment)
    }

    private suspend fun sendFeedback(message: String, source: String, attachment: FeedbackAttachment?) {
        // The banner shows progress, then the service's result message; the install id is empty
        // when none exists.
        exportMessage.value = "Sending feedback..."
        val result = feedbackSubmissionService.submit(
            message = message,
            source = source,
            installId = AppReportClient.currentInstallId().orEmpty(),
            appMode = appPreferencesStore.preferences.first().appMode.name.lowercase(Locale.ROOT),
            attachment = attachment,
        )
        exportMessage.value = result.message
    }

    /**
     * Saves PM5 pieces as one workout: the session with its samples (one effort per piece, each
     * with the analysis anchors and upload analytics), the execution of the plan the pieces ran,
     * and a History entry. Pieces of more than one machine make a merged workout. The execution
     * is queued for the portal; with the Concept2 Logbook connected the workout goes there too.
     */
    fun saveConcept2Workout(machineType: ErgMachineType, samples: List<WorkoutSample>) {
        viewModelScope.launch {
            if (samples.isEmpty()) {
                exportMessage.value = "The PM5 sent no samples to save."
                return@launch
            }
            // Samples are time-ordered first; start and end come from the first and last, and
            // groupBy keeps pieces in the order of their first sample.
            val ordered = samples.sortedBy { it.timestamp }
            val startedAt = ordered.first().timestamp
            val endedAt = ordered.last().timestamp
            // The first sample with a parseable execution id supplies it, and a random id is used
            // when none has one; invalid id strings are skipped rather than hashed.
            val executionId = ordered.firstNotNullOfOrNull { it.executionId?.let(::parseStableUuidOrNull) } ?: UUID.randomUUID()
            // The first workout id that parses and matches a stored plan names the plan; none
            // leaves plan null.
            val plan = ordered.mapNotNull { it.workoutId }.distinct()
                .firstNotNullOfOrNull { id -> parseStableUuidOrNull(id)?.let { workoutRepository.workoutPlanById(it) } }
            // Samples are grouped by effort id; all samples without one form a single piece keyed
            // by the empty string.
            val pieces = ordered.groupBy { it.effortId.orEmpty() }.values.map { piece ->
                val pieceMachine = piece.last().ergMachineTypeOr(machineType)
                // A text effort id always maps to the same UUID and a missing one gets a random
                // id; every sample is rewritten with the shared execution id and its piece's
                // effort id before the analysis is added.
                val effortId = piece.first().effortId?.let(::parseStableUuid) ?: UUID.randomUUID()
                pieceMachine to piece.map { it.copy(executionId = executionId.toString(), effortId = effortId.toString()) }
                    .withErgAnalysisSamples(pieceMachine)
                    .withErgUploadAnalytics(pieceMachine)
            }
            // machines keeps first-seen order, so the first piece's machine sets the activity type
            // and the history sport.
            val machines = pieces.map { it.first }.distinct()
            val machine = machines.first()
            // Totals add each piece's maximum: pieces reaching 2000 m and 500 m give 2500 m, and a
            // piece with no distance adds 0.
            val distance = pieces.sumOf { (_, piece) -> piece.mapNotNull { it.distanceMeters }.maxOrNull() ?: 0.0 }
            // Duration likewise sums each piece's largest elapsedSec, e.g. 480 + 120 = 600 s.
            val durationSec = pieces.sumOf { (_, piece) -> piece.maxOf { it.elapsedSec } }
            // Averages and maxima use only positive readings across all samples; stroke rate is
            // preferred to cadence per sample, and an empty list gives null.
            val heartRates = ordered.mapNotNull { it.heartRate }.filter { it > 0 }
            val powers = ordered.mapNotNull { it.powerWatts }.filter { it > 0.0 }
            val cadences = ordered.mapNotNull { it.strokeRate ?: it.cadence }.filter { it > 0.0 }
            // The workout starts local-only and belongs to the portal account id, or an empty id
            // without a connection; calories come from each piece's largest value.
            val session = WorkoutSession(
                id = UUID.randomUUID(),
                userId = appPreferencesStore.preferences.first().portalConnection.accountId.orEmpty(),
                activityType = when (machine) {
                    ErgMachineType.SKI_ERG -> ActivityType.SKI_ERG
                    ErgMachineType.BIKE_ERG -> ActivityType.BIKE_ERG
                    else -> ActivityType.ROW_ERG
                },
                bikeSubtype = null,
                ergMachineType = machine,
                source = WorkoutSource.CONCEPT2_PM5,
                startedAt = startedAt,
                endedAt = endedAt,
                durationSec = durationSec,
                distanceMeters = distance,
                calories = Concept2SaveMath.totalCalories(pieces.mapNotNull { (_, piece) -> piece.mapNotNull { it.calories }.maxOrNull() }),
                avgHeartRate = heartRates.takeIf { it.isNotEmpty() }?.average()?.roundToInt(),
                maxHeartRate = heartRates.maxOrNull(),
                avgPowerWatts = powers.takeIf { it.isNotEmpty() }?.average(),
                maxPowerWatts = powers.maxOrNull(),
                avgCadence = cadences.takeIf { it.isNotEmpty() }?.average(),
                maxCadence = cadences.maxOrNull(),
                avgPaceSecPer500m = Concept2SaveMath.fallbackPaceSecPer500m(ordered.mapNotNull { it.paceSecPer500m }),
                samples = pieces.flatMap { it.second },
                syncState = WorkoutSyncState.LOCAL_ONLY,
            )
            val title = session.titleForConcept2(machines)
            // saveWorkout keeps each sample once, under the session and its execution and effort.
            workoutRepository.saveWorkout(session)
            // The execution opens with the matched plan's id and title, or the generated title
            // when no plan matched.
            workoutRepository.startWorkoutExecution(
                id = executionId,
                planId = plan?.id,
                userId = session.userId,
                title = plan?.title ?: title,
                startedAt = startedAt,
            )
            // Each piece becomes one effort started at its first sample and completed with its
            // samples; UUID.fromString succeeds here because effortId was rewritten to a UUID
            // string above.
            pieces.forEach { (pieceMachine, piece) ->
                val effortId = UUID.fromString(piece.first().effortId)
                val sportType = pieceMachine.toActivityType()
                workoutRepository.startWorkoutEffort(effortId, executionId, piece.first().stepId, sportType, startedAt = piece.first().timestamp)
                workoutRepository.completeWorkoutEffort(effortId, sportType, piece)
            }
            // The execution ends at the last sample's time once all efforts are stored.
            workoutRepository.finishWorkoutExecution(executionId, endedAt)
            val concept2Token = userSettingsStore.settings.value.concept2AccessToken
            // The Logbook upload runs only with a stored Concept2 token; success records the
            // result id on the workout, and failure becomes text for the final message without
            // stopping the save.
            val logbookFailure = if (concept2Token.isBlank()) null else {
                Concept2LogbookApi().uploadWorkoutToConcept2(concept2Token, session).fold(
                    onSuccess = { resultId ->
                        workoutRepository.setConcept2LogbookResultId(session.id, resultId)
                        null
                    },
                    onFailure = { error -> error.message ?: error.javaClass.simpleName },
                )
            }
            // The history entry links to the workout through the execution marker.
            val sessionId = repository.createSession(
                ActivitySessionEntity(
                    title = title,
                    sportType = machine.toLegacySportType(),
                    startTimeEpochMs = startedAt.toEpochMilli(),
                    endTimeEpochMs = endedAt.toEpochMilli(),
                    durationMillis = durationSec * 1000L,
                    distanceMeters = distance,
                    stateLabel = "Concept2 PM5${if (machines.size > 1) " merged=" + machines.joinToString("+") else ""} execution=$executionId",
                    recordingMovingDurationMillis = durationSec * 1000L,
                ),
            )
            // The history entry then gets a projected score, the execution is queued for the
            // portal, and missing portal activities are queued before one background sync is
            // requested.
            persistProjectedScoreForSession(sessionId)
            workoutRepository.enqueueUpload(executionId, WorkoutSyncTarget.BRAVIFEN)
            enqueueMissingPortalActivitiesIfNeeded()
            syncCoordinator.requestBackgroundSync()
            // A Logbook failure still reports the save, followed by the error text.
            exportMessage.value = logbookFailure?.let { "Saved $title; Concept2 Logbook upload failed: $it" } ?: "Saved $title."
        }
    }

    override fun onCleared() {
        // Stops the crank motion and rowing sensors before the base cleanup.
        motionSensor.stop()
        rowingStrokeSensor.stop()
        super.onCleared()
    }

    // Static helpers usable without an instance; each reads only the arguments it is given.
    companion object {
        @JvmStatic
        fun stravaRedirectUri(settings: UserProfileSettings): String {
            // A custom redirect URI is honoured only together with a custom client id; the
            // built-in client always uses the fixed callback.
            val customClient = settings.stravaClientId.isNotBlank() && settings.stravaClientId != STRAVA_PLACEHOLDER_CLIENT_ID
            if (customClient && settings.stravaRedirectUri.isNotBlank()) return settings.stravaRedirectUri
            // The fixed callback passes through ServiceEndpoints.resolve like the other endpoints.
            return ServiceEndpoints.resolve("https://mirror.example/strava-callback/")
        }

        // A custom client id talks to Strava directly; the built-in one goes through the token proxy.
        @JvmStatic
        fun stravaTokenUrl(settings: UserProfileSettings): String {
            if (settings.stravaClientId.isNotBlank() && settings.stravaClientId != STRAVA_PLACEHOLDER_CLIENT_ID) {
                return STRAVA_API_TOKEN_URL
            }
            return "https://service.example/app/strava-token.php"
        }

        /**
         * A blank configured redirect falls back to the app's own concept2-auth redirect.
         */
        @JvmStatic
        fun concept2RedirectUri(settings: UserProfileSettings): String =
            settings.concept2RedirectUri.ifBlank { "bravifen://concept2-auth" }

        // Sport label, ISO local date and the two last digits of the session id.
        fun gpxFileName(detail: SessionDetail, suffix: String): String {
            // Example: a run with id 1234 becomes run-<local date>-34.gpx and id 7 gives 07; the
            // date uses the device's time zone.
            val sportLabel = when (detail.summary.sportType) {
                SportType.RUN -> "run"
                SportType.WALKING -> "walk"
                SportType.CYCLING -> "bike"
                SportType.ROWING -> "row"
                SportType.XC_SKI -> "xc"
                SportType.GENERIC -> "gym"
            }
            val date = Instant.ofEpochMilli(detail.summary.startTimeEpochMs).atZone(ZoneId.systemDefault()).toLocalDate()
            return String.format(Locale.ROOT, "%s-%s-%02d%s.gpx", sportLabel, date, detail.summary.id % 100L, suffix)
        }
    }
}
