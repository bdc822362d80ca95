package com.valmevia.bravifen.ui

import com.valmevia.bravifen.billing.BillingState
import com.valmevia.bravifen.billing.ProEntitlement
import com.valmevia.bravifen.integrations.AntHeartRateState
import com.valmevia.bravifen.integrations.HeartRateMonitorState
import com.valmevia.bravifen.integrations.RowingStrokeState
import com.valmevia.bravifen.integrations.RunningStepState
import com.valmevia.bravifen.integrations.VariaRadarState
import com.valmevia.bravifen.update.AppUpdateInfo
import com.valmevia.bravifen.update.BraviFenAppConfig
import com.valmevia.bravifen.update.BraviFenProLicenseStatus
import com.valmevia.bravifen.wear.WearTelemetry
import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.BikeDrivetrain
import com.bravifen.core.model.BikeSetups
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WalletSummary

/**
 * State for the main UI. Every property has a default, so MainUiState() is a full starting state:
 * the Start screen, running selected, offline mode, onboarding not done and startupStateLoaded
 * false. Because it is a data class with only val properties, updates go through copy(), and
 * equals compares every field, so two states holding equal values compare equal. Nullable fields
 * use null for "none": no selected session, detail or guide route, no route guide, no available
 * update, no export message and no current heart rate. appConfig falls back to
 * BraviFenAppConfig.defaults, keyed by the same id as this package.
 */
internal data class MainUiState(
    val currentScreen: Screen = Screen.Start,
    val selectedSport: SportType = SportType.RUN,
    val activeRecording: ActiveRecording = ActiveRecording(),
    val appMode: AppMode = AppMode.OFFLINE,
    val onboardingComplete: Boolean = false,
    val portalConnection: PortalConnectionState = PortalConnectionState(),
    val recordingRoute: List<TrackPoint> = emptyList(),
    val liveLapSets: List<ActivityLapSet> = emptyList(),
    val manualLapAnchors: List<Int> = emptyList(),
    val manualLapSets: List<ActivityLapSet> = emptyList(),
    val bikeSetup: BikeDrivetrain = BikeSetups.starterMtb29er,
    val userSettings: UserProfileSettings = UserProfileSettings(),
    val sessions: List<SessionSummary> = emptyList(),
    val dailyStepSummaries: List<DailyStepSummary> = emptyList(),
    val walletSummary: WalletSummary = WalletSummary(),
    val pendingSyncCount: Int = 0,
    val socialLookup: SocialLookupState = SocialLookupState(),
    val socialPost: SocialPostState = SocialPostState(),
    val portalStream: PortalStreamState = PortalStreamState(),
    val portalChallenges: PortalChallengeState = PortalChallengeState(),
    val liveGroup: LiveGroupState = LiveGroupState(),
    val selectedGuideRouteId: Long? = null,
    val routeGuide: RouteGuideState? = null,
    val selectedSessionId: Long? = null,
    val selectedSessionDetail: SessionDetail? = null,
    val exportMessage: String? = null,
    val availableUpdate: AppUpdateInfo? = null,
    val appConfig: BraviFenAppConfig = BraviFenAppConfig.defaults("com.valmevia.bravifen"),
    val proLicenseStatus: BraviFenProLicenseStatus = BraviFenProLicenseStatus(),
    val billingState: BillingState = BillingState(),
    val proEntitlement: ProEntitlement = ProEntitlement(),
    val antHeartRateMonitor: AntHeartRateState = AntHeartRateState(),
    val heartRateMonitor: HeartRateMonitorState = HeartRateMonitorState(),
    val wearTelemetry: WearTelemetry = WearTelemetry(),
    val variaRadar: VariaRadarState = VariaRadarState(),
    val currentHeartRateBpm: Int? = null,
    val runningStep: RunningStepState = RunningStepState(),
    val rowingStroke: RowingStrokeState = RowingStrokeState(),
    val heartRateZoneDurationsMs: Map<String, Long> = emptyMap(),
    val installId: String = "",
    val startupStateLoaded: Boolean = false
)
