/*
 * Holds one immutable snapshot of screen, recording, sensor, account and history values. Every
 * field is public and final and is set once by the single constructor. equals and hashCode both
 * walk the same forty-four fields in declaration order, so two snapshots built from equal parts
 * compare equal and hash alike. A few getters expose selected fields, and the rest are read
 * straight from the public fields. Adding or removing a field means changing the field list, the
 * constructor, equals, hashCode and toString together, or equality and hashing drift apart.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Declared final, so no subclass with extra state can pass the instanceof test in equals, which
 * keeps equality symmetric.
 */
public final class TripState {
    public final Screen currentScreen;
    public final ActivityType selectedSport;
    public final ActiveRecording activeRecording;
    public final ScreenMode appMode;
    public final boolean onboardingComplete;
    public final ChallengeStatus portalConnection;
    /**
     * Raw List types carry no element type, so nothing here checks what the lists hold; equals
     * compares them through List.equals, element by element and in order.
     */
    public final List recordingRoute;
    public final List liveLapSets;
    public final List manualLapAnchors;
    public final List manualLapSets;
    public final ItemRenderer bikeSetup;
    public final UserProfileSettings userSettings;
    public final List sessions;
    public final List recoveryOriginalSessions;
    public final int hiddenHistoryCount;
    public final boolean fullLocalHistory;
    public final List dailyStepSummaries;
    public final ActivityRow walletSummary;
    public final int pendingSyncCount;
    public final SocialLookup socialLookup;
    public final SocialPost socialPost;
    public final PortalStream portalStream;
    public final ChallengesState portalChallenges;
    public final LiveGroup liveGroup;
    /**
     * May be null: hashCode maps null to 0 and equals uses Objects.equals, so null equals only
     * null.
     */
    public final Long selectedGuideRouteId;
    public final RouteGuide routeGuide;
    public final Long selectedSessionId;
    public final Gear selectedSessionDetail;
    public final String exportMessage;
    public final AvailableUpdate availableUpdate;
    public final AccountInfo appConfig;
    public final ProLicenseStatus proLicenseStatus;
    public final BillingState billingState;
    public final ProEntitlement proEntitlement;
    public final AntHeartRateMonitor antHeartRateMonitor;
    public final HeartRateState heartRateMonitor;
    public final WatchNode wearTelemetry;
    public final RadarState variaRadar;
    /**
     * Boxed and nullable: a null and a value of 0 both add 0 to the hash, yet equals treats them
     * as different, because Objects.equals(null, 0) is false.
     */
    public final Integer currentHeartRateBpm;
    public final StepData runningStep;
    public final RowingStrokeState rowingStroke;
    /**
     * Compared through Map.equals, which ignores iteration order, so maps holding the same entries
     * added in a different order still give equal snapshots; hashCode dereferences it, so it must
     * be non-null when hashing.
     */
    public final Map heartRateZoneDurationsMs;
    public final String installId;
    public final boolean startupStateLoaded;

    /**
     * Stores each argument reference as given, with no null checks and no copies. Lists and the
     * map passed in stay shared with the caller, so later changes to them change what equals,
     * hashCode and toString see. A null is accepted here, but a null in any field that equals or
     * hashCode dereferences throws NullPointerException only when those methods run.
     */
    public TripState(Screen currentScreen, ActivityType selectedSport, ActiveRecording activeRecording, ScreenMode appMode, boolean onboardingComplete, ChallengeStatus portalConnection, List recordingRoute, List liveLapSets, List manualLapAnchors, List manualLapSets, ItemRenderer bikeSetup, UserProfileSettings userSettings, List sessions, List recoveryOriginalSessions, int hiddenHistoryCount, boolean fullLocalHistory, List dailyStepSummaries, ActivityRow walletSummary, int pendingSyncCount, SocialLookup socialLookup, SocialPost socialPost, PortalStream portalStream, ChallengesState portalChallenges, LiveGroup liveGroup, Long selectedGuideRouteId, RouteGuide routeGuide, Long selectedSessionId, Gear selectedSessionDetail, String exportMessage, AvailableUpdate availableUpdate, AccountInfo appConfig, ProLicenseStatus proLicenseStatus, BillingState billingState, ProEntitlement proEntitlement, AntHeartRateMonitor antHeartRateMonitor, HeartRateState heartRateMonitor, WatchNode wearTelemetry, RadarState variaRadar, Integer currentHeartRateBpm, StepData runningStep, RowingStrokeState rowingStroke, Map heartRateZoneDurationsMs, String installId, boolean startupStateLoaded) {
        this.currentScreen = currentScreen;
        this.selectedSport = selectedSport;
        this.activeRecording = activeRecording;
        this.appMode = appMode;
        this.onboardingComplete = onboardingComplete;
        this.portalConnection = portalConnection;
        this.recordingRoute = recordingRoute;
        this.liveLapSets = liveLapSets;
        this.manualLapAnchors = manualLapAnchors;
        this.manualLapSets = manualLapSets;
        this.bikeSetup = bikeSetup;
        this.userSettings = userSettings;
        this.sessions = sessions;
        this.recoveryOriginalSessions = recoveryOriginalSessions;
        this.hiddenHistoryCount = hiddenHistoryCount;
        this.fullLocalHistory = fullLocalHistory;
        this.dailyStepSummaries = dailyStepSummaries;
        this.walletSummary = walletSummary;
        this.pendingSyncCount = pendingSyncCount;
        this.socialLookup = socialLookup;
        this.socialPost = socialPost;
        this.portalStream = portalStream;
        this.portalChallenges = portalChallenges;
        this.liveGroup = liveGroup;
        this.selectedGuideRouteId = selectedGuideRouteId;
        this.routeGuide = routeGuide;
        this.selectedSessionId = selectedSessionId;
        this.selectedSessionDetail = selectedSessionDetail;
        this.exportMessage = exportMessage;
        this.availableUpdate = availableUpdate;
        this.appConfig = appConfig;
        this.proLicenseStatus = proLicenseStatus;
        this.billingState = billingState;
        this.proEntitlement = proEntitlement;
        this.antHeartRateMonitor = antHeartRateMonitor;
        this.heartRateMonitor = heartRateMonitor;
        this.wearTelemetry = wearTelemetry;
        this.variaRadar = variaRadar;
        this.currentHeartRateBpm = currentHeartRateBpm;
        this.runningStep = runningStep;
        this.rowingStroke = rowingStroke;
        this.heartRateZoneDurationsMs = heartRateZoneDurationsMs;
        this.installId = installId;
        this.startupStateLoaded = startupStateLoaded;
    }

    /**
     * Getters exist only for some fields, and the rest are read through the public fields; each
     * getter returns the stored reference itself, not a copy.
     */
    public final RadarState getVariaRadar() {
        return this.variaRadar;
    }

    public final StepData getRunningStep() {
        return this.runningStep;
    }

    public final RowingStrokeState getRowingStroke() {
        return this.rowingStroke;
    }

    public final boolean getStartupStateLoaded() {
        return this.startupStateLoaded;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity shortcut skips the forty-four-field walk when both references point to the same
        // object.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any field is touched.
        if (!(other instanceof TripState)) {
            return false;
        }
        TripState tripState = (TripState) other;
        // Fields are compared in three ways. currentScreen, selectedSport and appMode use == and
        // so reference identity, and primitives use ==. The other references use either a direct
        // equals call, which throws NullPointerException if this side's field is null, or
        // Objects.equals, which treats two nulls as equal. The && chain stops at the first field
        // that differs.
        return this.currentScreen == tripState.currentScreen && this.selectedSport == tripState.selectedSport && this.activeRecording.equals(tripState.activeRecording) && this.appMode == tripState.appMode && this.onboardingComplete == tripState.onboardingComplete && this.portalConnection.equals(tripState.portalConnection) && Objects.equals(this.recordingRoute, tripState.recordingRoute) && Objects.equals(this.liveLapSets, tripState.liveLapSets) && Objects.equals(this.manualLapAnchors, tripState.manualLapAnchors) && Objects.equals(this.manualLapSets, tripState.manualLapSets) && Objects.equals(this.bikeSetup, tripState.bikeSetup) && this.userSettings.equals(tripState.userSettings) && Objects.equals(this.sessions, tripState.sessions) && Objects.equals(this.recoveryOriginalSessions, tripState.recoveryOriginalSessions) && this.hiddenHistoryCount == tripState.hiddenHistoryCount && this.fullLocalHistory == tripState.fullLocalHistory && Objects.equals(this.dailyStepSummaries, tripState.dailyStepSummaries) && this.walletSummary.equals(tripState.walletSummary) && this.pendingSyncCount == tripState.pendingSyncCount && this.socialLookup.equals(tripState.socialLookup) && this.socialPost.equals(tripState.socialPost) && this.portalStream.equals(tripState.portalStream) && this.portalChallenges.equals(tripState.portalChallenges) && this.liveGroup.equals(tripState.liveGroup) && Objects.equals(this.selectedGuideRouteId, tripState.selectedGuideRouteId) && Objects.equals(this.routeGuide, tripState.routeGuide) && Objects.equals(this.selectedSessionId, tripState.selectedSessionId) && Objects.equals(this.selectedSessionDetail, tripState.selectedSessionDetail) && Objects.equals(this.exportMessage, tripState.exportMessage) && Objects.equals(this.availableUpdate, tripState.availableUpdate) && this.appConfig.equals(tripState.appConfig) && this.proLicenseStatus.equals(tripState.proLicenseStatus) && this.billingState.equals(tripState.billingState) && this.proEntitlement.equals(tripState.proEntitlement) && this.antHeartRateMonitor.equals(tripState.antHeartRateMonitor) && this.heartRateMonitor.equals(tripState.heartRateMonitor) && this.wearTelemetry.equals(tripState.wearTelemetry) && this.variaRadar.equals(tripState.variaRadar) && Objects.equals(this.currentHeartRateBpm, tripState.currentHeartRateBpm) && this.runningStep.equals(tripState.runningStep) && this.rowingStroke.equals(tripState.rowingStroke) && Objects.equals(this.heartRateZoneDurationsMs, tripState.heartRateZoneDurationsMs) && this.installId.equals(tripState.installId) && this.startupStateLoaded == tripState.startupStateLoaded;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold: each step multiplies the running result by 31 and adds the
        // next field's hash, and int overflow wraps silently. For example, if currentScreen hashes
        // to 2 and selectedSport to 3, the result after the next line is 2*31+3 = 65.
        int result = this.currentScreen.hashCode();
        result = result * 31 + this.selectedSport.hashCode();
        result = result * 31 + this.activeRecording.hashCode();
        result = result * 31 + this.appMode.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping the flag always
        // changes this step's contribution.
        result = result * 31 + Boolean.hashCode(this.onboardingComplete);
        result = result * 31 + this.portalConnection.hashCode();
        // Dereferenced directly, so hashing needs a non-null recordingRoute. The same holds for
        // liveLapSets, manualLapAnchors, manualLapSets, bikeSetup, sessions,
        // recoveryOriginalSessions, dailyStepSummaries and heartRateZoneDurationsMs.
        result = result * 31 + this.recordingRoute.hashCode();
        result = result * 31 + this.liveLapSets.hashCode();
        result = result * 31 + this.manualLapAnchors.hashCode();
        result = result * 31 + this.manualLapSets.hashCode();
        result = result * 31 + this.bikeSetup.hashCode();
        result = result * 31 + this.userSettings.hashCode();
        result = result * 31 + this.sessions.hashCode();
        result = result * 31 + this.recoveryOriginalSessions.hashCode();
        result = result * 31 + Integer.hashCode(this.hiddenHistoryCount);
        result = result * 31 + Boolean.hashCode(this.fullLocalHistory);
        result = result * 31 + this.dailyStepSummaries.hashCode();
        result = result * 31 + this.walletSummary.hashCode();
        result = result * 31 + Integer.hashCode(this.pendingSyncCount);
        result = result * 31 + this.socialLookup.hashCode();
        result = result * 31 + this.socialPost.hashCode();
        result = result * 31 + this.portalStream.hashCode();
        result = result * 31 + this.portalChallenges.hashCode();
        result = result * 31 + this.liveGroup.hashCode();
        // Only the seven fields guarded like this may be null when hashing, and each adds 0 for
        // null: selectedGuideRouteId, routeGuide, selectedSessionId, selectedSessionDetail,
        // exportMessage, availableUpdate and currentHeartRateBpm.
        result = result * 31 + (this.selectedGuideRouteId == null ? 0 : this.selectedGuideRouteId.hashCode());
        result = result * 31 + (this.routeGuide == null ? 0 : this.routeGuide.hashCode());
        result = result * 31 + (this.selectedSessionId == null ? 0 : this.selectedSessionId.hashCode());
        result = result * 31 + (this.selectedSessionDetail == null ? 0 : this.selectedSessionDetail.hashCode());
        result = result * 31 + (this.exportMessage == null ? 0 : this.exportMessage.hashCode());
        result = result * 31 + (this.availableUpdate == null ? 0 : this.availableUpdate.hashCode());
        // From here to the end, every field except currentHeartRateBpm is dereferenced, so
        // appConfig, the licence and billing objects, all sensor states and installId must be
        // non-null for hashCode to return.
        result = result * 31 + this.appConfig.hashCode();
        result = result * 31 + this.proLicenseStatus.hashCode();
        result = result * 31 + this.billingState.hashCode();
        result = result * 31 + this.proEntitlement.hashCode();
        result = result * 31 + this.antHeartRateMonitor.hashCode();
        result = result * 31 + this.heartRateMonitor.hashCode();
        result = result * 31 + this.wearTelemetry.hashCode();
        result = result * 31 + this.variaRadar.hashCode();
        result = result * 31 + (this.currentHeartRateBpm == null ? 0 : this.currentHeartRateBpm.hashCode());
        result = result * 31 + this.runningStep.hashCode();
        result = result * 31 + this.rowingStroke.hashCode();
        result = result * 31 + this.heartRateZoneDurationsMs.hashCode();
        result = result * 31 + this.installId.hashCode();
        // The last field is folded into the return expression, which completes the same order that
        // equals uses.
        return result * 31 + Boolean.hashCode(this.startupStateLoaded);
    }

    @Override
    public final String toString() {
        // The first fourteen fields are read into locals and the rest are read directly; both
        // paths give the same text.
        Screen screen = this.currentScreen;
        ActivityType activityType = this.selectedSport;
        ActiveRecording activeRecording = this.activeRecording;
        ScreenMode screenMode = this.appMode;
        boolean onboardingComplete = this.onboardingComplete;
        ChallengeStatus challengeStatus = this.portalConnection;
        List recordingRoute = this.recordingRoute;
        List liveLapSets = this.liveLapSets;
        List manualLapAnchors = this.manualLapAnchors;
        List manualLapSets = this.manualLapSets;
        ItemRenderer itemRenderer = this.bikeSetup;
        UserProfileSettings userProfileSettings = this.userSettings;
        List sessions = this.sessions;
        List recoveryOriginalSessions = this.recoveryOriginalSessions;
        // The text is labeled MainUiState and lists name=value pairs in declaration order. Null
        // fields print as "null" through string concatenation, and lists and maps print through
        // their own toString, so large session lists make this string long.
        return "MainUiState(currentScreen=" + screen + ", selectedSport=" + activityType + ", activeRecording=" + activeRecording + ", appMode=" + screenMode + ", onboardingComplete=" + onboardingComplete + ", portalConnection=" + challengeStatus + ", recordingRoute=" + recordingRoute + ", liveLapSets=" + liveLapSets + ", manualLapAnchors=" + manualLapAnchors + ", manualLapSets=" + manualLapSets + ", bikeSetup=" + itemRenderer + ", userSettings=" + userProfileSettings + ", sessions=" + sessions + ", recoveryOriginalSessions=" + recoveryOriginalSessions + ", hiddenHistoryCount=" + this.hiddenHistoryCount + ", fullLocalHistory=" + this.fullLocalHistory + ", dailyStepSummaries=" + this.dailyStepSummaries + ", walletSummary=" + this.walletSummary + ", pendingSyncCount=" + this.pendingSyncCount + ", socialLookup=" + this.socialLookup + ", socialPost=" + this.socialPost + ", portalStream=" + this.portalStream + ", portalChallenges=" + this.portalChallenges + ", liveGroup=" + this.liveGroup + ", selectedGuideRouteId=" + this.selectedGuideRouteId + ", routeGuide=" + this.routeGuide + ", selectedSessionId=" + this.selectedSessionId + ", selectedSessionDetail=" + this.selectedSessionDetail + ", exportMessage=" + this.exportMessage + ", availableUpdate=" + this.availableUpdate + ", appConfig=" + this.appConfig + ", proLicenseStatus=" + this.proLicenseStatus + ", billingState=" + this.billingState + ", proEntitlement=" + this.proEntitlement + ", antHeartRateMonitor=" + this.antHeartRateMonitor + ", heartRateMonitor=" + this.heartRateMonitor + ", wearTelemetry=" + this.wearTelemetry + ", variaRadar=" + this.variaRadar + ", currentHeartRateBpm=" + this.currentHeartRateBpm + ", runningStep=" + this.runningStep + ", rowingStroke=" + this.rowingStroke + ", heartRateZoneDurationsMs=" + this.heartRateZoneDurationsMs + ", installId=" + this.installId + ", startupStateLoaded=" + this.startupStateLoaded + ")";
    }

    /**
     * Plain accessor for the public flag; it returns the same value as reading onboardingComplete
     * directly.
     */
    public final boolean getOnboardingComplete() {
        return this.onboardingComplete;
    }

    public final ChallengeStatus getPortalConnection() {
        return this.portalConnection;
    }

    /**
     * Returns the List instance stored by the constructor, so any change made through it also
     * changes this snapshot's equals and hashCode results.
     */
    public final List getRecordingRoute() {
        return this.recordingRoute;
    }

    public final UserProfileSettings getUserSettings() {
        return this.userSettings;
    }

    /**
     * Returns the stored screen reference; equals compares this field by identity, not by equals.
     */
    public final Screen getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * Returns the stored bikeSetup reference, which equals compares with Objects.equals but
     * hashCode dereferences, so it must be non-null before hashing.
     */
    public final ItemRenderer getBikeSetup() {
        return this.bikeSetup;
    }
}
