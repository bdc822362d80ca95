/*
 * Holds one user's profile, sport equipment, device, live-sharing, integration-token and per-sport
 * dashboard settings as a single value object whose fields are final and are set once by the
 * constructor. To change settings, callers build a new instance: copy$default starts from an
 * existing instance and, for each field, uses either the argument or the source value, chosen by
 * three bitmasks. equals, hashCode and toString each walk the fields in declaration order, so
 * adding or removing a field means updating the constructor, copy$default and all three of those
 * methods together. Getter methods exist for only part of the fields; the others are read through
 * the public fields.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The class is final, so the instanceof test in equals cannot be broken by a subclass that adds
 * fields.
 */
public final class UserProfileSettings {

    /**
     * Seeds the hashCode fold as its first term; copy$default takes it from the source when bit 1
     * of firstMask is set.
     */
    public final String firstName;

    /**
     * Bit 2 of firstMask in copy$default picks the source value.
     */
    public final String surname;

    /**
     * Compared with != in equals, so by reference; bit 4 of firstMask selects the source value in
     * copy$default.
     */
    public final SportType primarySport;

    /**
     * Boxed, so it can hold null; hashCode adds 0 for null instead of dereferencing it. Bit 8 of
     * firstMask in copy$default.
     */
    public final Integer ageYears;

    /**
     * May be null, which hashCode folds in as 0; bit 16 of firstMask in copy$default.
     */
    public final Integer heightCm;

    /**
     * Boxed Double compared through RuntimeChecks.areEqual, unlike the primitive
     * bikeWheelCircumferenceMeters, which equals compares with Double.compare; null hashes as 0.
     * Bit 32 of firstMask.
     */
    public final Double weightKg;

    /**
     * May be null (hash term 0); bit 64 of firstMask in copy$default.
     */
    public final Integer restingHeartRate;

    /**
     * May be null (hash term 0); bit 128 of firstMask. Nothing in this class relates it to
     * restingHeartRate.
     */
    public final Integer maxHeartRate;

    /**
     * Bit 256 of firstMask in copy$default.
     */
    public final String runningShoes;

    /**
     * Bit 512 of firstMask in copy$default.
     */
    public final String bikeType;

    /**
     * Bit 1024 of firstMask in copy$default.
     */
    public final String rowingType;

    /**
     * Bit 2048 of firstMask, the last of the contiguous low bits; the next bit copy$default tests
     * is 131072.
     */
    public final String xcSkiType;

    /**
     * copy$default has no parameter for this and always passes the source value, so it changes
     * only through a direct constructor call.
     */
    public final boolean ergAnalyticsEnabled;

    /**
     * Like ergAnalyticsEnabled, copy$default carries it over from the source instance unchanged.
     */
    public final String ergRowingProfile;

    /**
     * Carried over unchanged by copy$default; there is no argument for it.
     */
    public final String ergSkiProfile;

    /**
     * Carried over unchanged by copy$default; there is no argument for it.
     */
    public final boolean ergStoreRawForceCurves;

    /**
     * Carried over unchanged by copy$default even though a getter exists for it.
     */
    public final boolean ergShowTechniqueHints;

    /**
     * Bit 131072 (1 << 17) of firstMask; bits 4096 through 65536 sit between this and xcSkiType
     * and are never tested.
     */
    public final boolean ergLiveLoopAutoZoom;

    /**
     * Plain int with no range check here; bit 262144 (1 << 18) of firstMask in copy$default.
     */
    public final int ergLiveLoopZoomMeters;

    /**
     * Bit 524288 (1 << 19) of firstMask in copy$default.
     */
    public final String gearingRatioLabel;

    /**
     * Bit 1048576 (1 << 20) of firstMask in copy$default.
     */
    public final boolean bikeProfileUploadEnabled;

    /**
     * Compared by reference in equals; bit 2097152 (1 << 21) of firstMask.
     */
    public final CadenceSensorMode cadenceSensorMode;

    /**
     * Typed as DeviceType; compared by reference; bit 4194304 (1 << 22) of firstMask.
     */
    public final DeviceType heartRateMonitorMode;

    /**
     * copy$default never tests bit 8388608 (1 << 23) of firstMask and passes this field from the
     * source, so it survives every copy unchanged.
     */
    public final BluetoothFinishAction bluetoothFinishAction;

    /**
     * Bit 16777216 (1 << 24) of firstMask in copy$default.
     */
    public final ThemeMode appThemeMode;

    /**
     * Bit 33554432 (1 << 25) of firstMask in copy$default.
     */
    public final boolean keepScreenAwake;

    /**
     * Plain int with no bounds check in this class; bit 67108864 (1 << 26) of firstMask.
     */
    public final int walkingStepGoal;

    /**
     * Bit 134217728 (1 << 27) of firstMask in copy$default.
     */
    public final boolean walkingAllDayStepTracking;

    /**
     * Bit 268435456 (1 << 28) of firstMask in copy$default.
     */
    public final boolean walkingBackgroundGpsTracking;

    /**
     * Bit 536870912 (1 << 29) of firstMask in copy$default.
     */
    public final boolean liveLocationEnabled;

    /**
     * Bit 1073741824 (1 << 30) of firstMask in copy$default.
     */
    public final LiveLocationScope liveLocationScope;

    /**
     * Mapped to the sign bit of firstMask (Integer.MIN_VALUE), so any negative firstMask, such as
     * -1, keeps the source value for this field.
     */
    public final LiveLocationPrecision liveLocationPrecision;

    /**
     * Raw Set; bit 1 of secondMask. Its hash term is Set.hashCode, which by the Set contract sums
     * element hashes, so element order does not change the result.
     */
    public final Set liveLocationAllowedSports;

    /**
     * Bit 2 of secondMask in copy$default.
     */
    public final boolean liveLocationAutoStart;

    /**
     * Compared by reference; bit 4 of secondMask in copy$default.
     */
    public final LiveGroupMode liveGroupMode;

    /**
     * Bit 8 of secondMask in copy$default.
     */
    public final String liveGroupName;

    /**
     * Bit 16 of secondMask in copy$default.
     */
    public final String groupNickname;

    /**
     * Bit 32 of secondMask in copy$default.
     */
    public final boolean coachDashboardEnabled;

    /**
     * Raw List; bit 64 of secondMask. By the List contract its hash depends on order, so [34, 50]
     * and [50, 34] give different hash terms.
     */
    public final List bikeChainrings;

    /**
     * Raw List hashed in order like bikeChainrings; bit 128 of secondMask.
     */
    public final List bikeCassette;

    /**
     * Primitive double compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
     * which keeps equals in step with Double.hashCode. Bit 256 of secondMask.
     */
    public final double bikeWheelCircumferenceMeters;

    /**
     * Not checked against the size of bikeChainrings in this class; bit 512 of secondMask.
     */
    public final int bikeSelectedChainringIndex;

    /**
     * Not checked against the size of bikeCassette in this class; bit 1024 of secondMask.
     */
    public final int bikeSelectedCogIndex;

    /**
     * Bit 2048 of secondMask in copy$default.
     */
    public final String bikePresetId;

    /**
     * Bit 4096 of secondMask in copy$default.
     */
    public final String bikePresetLabel;

    /**
     * Bit 8192 of secondMask in copy$default.
     */
    public final String bikeWheelLabel;

    /**
     * Bit 16384 of secondMask in copy$default.
     */
    public final String bikeTireLabel;

    /**
     * Bit 32768 of secondMask in copy$default.
     */
    public final String bikeNotes;

    /**
     * Bit 65536 of secondMask in copy$default.
     */
    public final boolean variaRadarEnabled;

    /**
     * Plain int that is not clamped to 0–100 here; bit 131072 of secondMask.
     */
    public final int variaRadarAlertVolumePercent;

    /**
     * Bit 262144 (1 << 18) of secondMask in copy$default.
     */
    public final String stravaClientId;

    /**
     * Bit 524288 (1 << 19) of secondMask; toString prints it verbatim along with the other secret
     * and token fields.
     */
    public final String stravaClientSecret;

    /**
     * Bit 1048576 (1 << 20) of secondMask in copy$default.
     */
    public final String stravaRedirectUri;

    /**
     * Bit 2097152 (1 << 21) of secondMask in copy$default.
     */
    public final String stravaAccessToken;

    /**
     * Bit 4194304 (1 << 22) of secondMask in copy$default.
     */
    public final String stravaRefreshToken;

    /**
     * Boxed Long that may be null, which hashCode folds in as 0; bit 8388608 (1 << 23) of
     * secondMask.
     */
    public final Long stravaAccessTokenExpiresAtEpochSeconds;

    /**
     * Bit 16777216 (1 << 24) of secondMask in copy$default.
     */
    public final String stravaScope;

    /**
     * Bit 33554432 (1 << 25) of secondMask in copy$default.
     */
    public final String stravaAthleteName;

    /**
     * Bit 67108864 (1 << 26) of secondMask in copy$default.
     */
    public final String smashrunAccessToken;

    /**
     * Nullable Long, hashed as 0 when null; bit 134217728 (1 << 27) of secondMask.
     */
    public final Long smashrunAccessTokenExpiresAtEpochSeconds;

    /**
     * Bit 268435456 (1 << 28) of secondMask in copy$default.
     */
    public final String smashrunAthleteName;

    /**
     * Bit 536870912 (1 << 29) of secondMask in copy$default.
     */
    public final String concept2ClientId;

    /**
     * Bit 1073741824 (1 << 30) of secondMask; printed verbatim by toString.
     */
    public final String concept2ClientSecret;

    /**
     * Mapped to the sign bit of secondMask, so a negative secondMask keeps the source value.
     */
    public final String concept2RedirectUri;

    /**
     * The concept2 group spills past secondMask; this is bit 1 of thirdMask.
     */
    public final String concept2AccessToken;

    /**
     * Bit 2 of thirdMask in copy$default.
     */
    public final String concept2RefreshToken;

    /**
     * Nullable Long, hashed as 0 when null; bit 4 of thirdMask.
     */
    public final Long concept2AccessTokenExpiresAtEpochSeconds;

    /**
     * Bit 8 of thirdMask in copy$default.
     */
    public final String concept2Scope;

    /**
     * Bit 16 of thirdMask in copy$default.
     */
    public final String concept2AthleteName;

    /**
     * Bit 32 of thirdMask in copy$default.
     */
    public final boolean debugMode;

    /**
     * Bit 64 of thirdMask in copy$default.
     */
    public final boolean proUnlocked;

    /**
     * Bit 128 of thirdMask in copy$default.
     */
    public final String proEmail;

    /**
     * Plain int with no range check here; bit 256 of thirdMask.
     */
    public final int lapDetectionToleranceMeters;

    /**
     * Raw Set hashed by Set.hashCode, which does not depend on order; bit 512 of thirdMask.
     */
    public final Set runningDashboardMetrics;

    /**
     * Bit 1024 of thirdMask in copy$default.
     */
    public final Set walkingDashboardMetrics;

    /**
     * Bit 2048 of thirdMask in copy$default.
     */
    public final Set cyclingDashboardMetrics;

    /**
     * Bit 4096 of thirdMask in copy$default.
     */
    public final Set xcSkiDashboardMetrics;

    /**
     * Bit 8192 of thirdMask, the highest bit copy$default reads there; thirdMask = 16383 (bits
     * 0–13) therefore keeps every third-mask field from the source.
     */
    public final Set rowingDashboardMetrics;

    /**
     * Parameters follow field declaration order, and copy$default calls this constructor
     * positionally, so reordering or inserting a parameter means editing that call too. Nothing is
     * validated. Reference fields other than the five boxed body metrics and the three
     * token-expiry Longs are dereferenced by hashCode, so a null for any of them makes hashCode
     * throw NullPointerException.
     */
    public UserProfileSettings(
            String firstName,
            String surname,
            SportType primarySport,
            Integer ageYears,
            Integer heightCm,
            Double weightKg,
            Integer restingHeartRate,
            Integer maxHeartRate,
            String runningShoes,
            String bikeType,
            String rowingType,
            String xcSkiType,
            boolean ergAnalyticsEnabled,
            String ergRowingProfile,
            String ergSkiProfile,
            boolean ergStoreRawForceCurves,
            boolean ergShowTechniqueHints,
            boolean ergLiveLoopAutoZoom,
            int ergLiveLoopZoomMeters,
            String gearingRatioLabel,
            boolean bikeProfileUploadEnabled,
            CadenceSensorMode cadenceSensorMode,
            DeviceType heartRateMonitorMode,
            BluetoothFinishAction bluetoothFinishAction,
            ThemeMode appThemeMode,
            boolean keepScreenAwake,
            int walkingStepGoal,
            boolean walkingAllDayStepTracking,
            boolean walkingBackgroundGpsTracking,
            boolean liveLocationEnabled,
            LiveLocationScope liveLocationScope,
            LiveLocationPrecision liveLocationPrecision,
            Set liveLocationAllowedSports,
            boolean liveLocationAutoStart,
            LiveGroupMode liveGroupMode,
            String liveGroupName,
            String groupNickname,
            boolean coachDashboardEnabled,
            List bikeChainrings,
            List bikeCassette,
            double bikeWheelCircumferenceMeters,
            int bikeSelectedChainringIndex,
            int bikeSelectedCogIndex,
            String bikePresetId,
            String bikePresetLabel,
            String bikeWheelLabel,
            String bikeTireLabel,
            String bikeNotes,
            boolean variaRadarEnabled,
            int variaRadarAlertVolumePercent,
            String stravaClientId,
            String stravaClientSecret,
            String stravaRedirectUri,
            String stravaAccessToken,
            String stravaRefreshToken,
            Long stravaAccessTokenExpiresAtEpochSeconds,
            String stravaScope,
            String stravaAthleteName,
            String smashrunAccessToken,
            Long smashrunAccessTokenExpiresAtEpochSeconds,
            String smashrunAthleteName,
            String concept2ClientId,
            String concept2ClientSecret,
            String concept2RedirectUri,
            String concept2AccessToken,
            String concept2RefreshToken,
            Long concept2AccessTokenExpiresAtEpochSeconds,
            String concept2Scope,
            String concept2AthleteName,
            boolean debugMode,
            boolean proUnlocked,
            String proEmail,
            int lapDetectionToleranceMeters,
            Set runningDashboardMetrics,
            Set walkingDashboardMetrics,
            Set cyclingDashboardMetrics,
            Set xcSkiDashboardMetrics,
            Set rowingDashboardMetrics
    ) {
        // Every argument is stored as passed; no list or set is copied here, so a collection later
        // changed by its owner changes what equals, hashCode and toString see on this instance.
        this.firstName = firstName;
        this.surname = surname;
        this.primarySport = primarySport;
        this.ageYears = ageYears;
        this.heightCm = heightCm;
        this.weightKg = weightKg;
        this.restingHeartRate = restingHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.runningShoes = runningShoes;
        this.bikeType = bikeType;
        this.rowingType = rowingType;
        this.xcSkiType = xcSkiType;
        this.ergAnalyticsEnabled = ergAnalyticsEnabled;
        this.ergRowingProfile = ergRowingProfile;
        this.ergSkiProfile = ergSkiProfile;
        this.ergStoreRawForceCurves = ergStoreRawForceCurves;
        this.ergShowTechniqueHints = ergShowTechniqueHints;
        this.ergLiveLoopAutoZoom = ergLiveLoopAutoZoom;
        this.ergLiveLoopZoomMeters = ergLiveLoopZoomMeters;
        this.gearingRatioLabel = gearingRatioLabel;
        this.bikeProfileUploadEnabled = bikeProfileUploadEnabled;
        this.cadenceSensorMode = cadenceSensorMode;
        this.heartRateMonitorMode = heartRateMonitorMode;
        this.bluetoothFinishAction = bluetoothFinishAction;
        this.appThemeMode = appThemeMode;
        this.keepScreenAwake = keepScreenAwake;
        this.walkingStepGoal = walkingStepGoal;
        this.walkingAllDayStepTracking = walkingAllDayStepTracking;
        this.walkingBackgroundGpsTracking = walkingBackgroundGpsTracking;
        this.liveLocationEnabled = liveLocationEnabled;
        this.liveLocationScope = liveLocationScope;
        this.liveLocationPrecision = liveLocationPrecision;
        this.liveLocationAllowedSports = liveLocationAllowedSports;
        this.liveLocationAutoStart = liveLocationAutoStart;
        this.liveGroupMode = liveGroupMode;
        this.liveGroupName = liveGroupName;
        this.groupNickname = groupNickname;
        this.coachDashboardEnabled = coachDashboardEnabled;
        this.bikeChainrings = bikeChainrings;
        this.bikeCassette = bikeCassette;
        this.bikeWheelCircumferenceMeters = bikeWheelCircumferenceMeters;
        this.bikeSelectedChainringIndex = bikeSelectedChainringIndex;
        this.bikeSelectedCogIndex = bikeSelectedCogIndex;
        this.bikePresetId = bikePresetId;
        this.bikePresetLabel = bikePresetLabel;
        this.bikeWheelLabel = bikeWheelLabel;
        this.bikeTireLabel = bikeTireLabel;
        this.bikeNotes = bikeNotes;
        this.variaRadarEnabled = variaRadarEnabled;
        this.variaRadarAlertVolumePercent = variaRadarAlertVolumePercent;
        this.stravaClientId = stravaClientId;
        this.stravaClientSecret = stravaClientSecret;
        this.stravaRedirectUri = stravaRedirectUri;
        this.stravaAccessToken = stravaAccessToken;
        this.stravaRefreshToken = stravaRefreshToken;
        this.stravaAccessTokenExpiresAtEpochSeconds = stravaAccessTokenExpiresAtEpochSeconds;
        this.stravaScope = stravaScope;
        this.stravaAthleteName = stravaAthleteName;
        this.smashrunAccessToken = smashrunAccessToken;
        this.smashrunAccessTokenExpiresAtEpochSeconds = smashrunAccessTokenExpiresAtEpochSeconds;
        this.smashrunAthleteName = smashrunAthleteName;
        this.concept2ClientId = concept2ClientId;
        this.concept2ClientSecret = concept2ClientSecret;
        this.concept2RedirectUri = concept2RedirectUri;
        this.concept2AccessToken = concept2AccessToken;
        this.concept2RefreshToken = concept2RefreshToken;
        this.concept2AccessTokenExpiresAtEpochSeconds = concept2AccessTokenExpiresAtEpochSeconds;
        this.concept2Scope = concept2Scope;
        this.concept2AthleteName = concept2AthleteName;
        this.debugMode = debugMode;
        this.proUnlocked = proUnlocked;
        this.proEmail = proEmail;
        this.lapDetectionToleranceMeters = lapDetectionToleranceMeters;
        this.runningDashboardMetrics = runningDashboardMetrics;
        this.walkingDashboardMetrics = walkingDashboardMetrics;
        this.cyclingDashboardMetrics = cyclingDashboardMetrics;
        this.xcSkiDashboardMetrics = xcSkiDashboardMetrics;
        this.rowingDashboardMetrics = rowingDashboardMetrics;
    }

    // Each set bit in the masks takes that value from the source instead of the argument;
    // the erg analytics settings and the Bluetooth finish action are always taken from the source.
    public static UserProfileSettings copy$default(UserProfileSettings userProfileSettings, String firstName, String surname, SportType primarySport, Integer ageYears, Integer heightCm, Double weightKg, Integer restingHeartRate, Integer maxHeartRate, String runningShoes, String bikeType, String rowingType, String xcSkiType, boolean ergLiveLoopAutoZoom, int ergLiveLoopZoomMeters, String gearingRatioLabel, boolean bikeProfileUploadEnabled, CadenceSensorMode cadenceSensorMode, DeviceType heartRateMonitorMode, ThemeMode appThemeMode, boolean keepScreenAwake, int walkingStepGoal, boolean walkingAllDayStepTracking, boolean walkingBackgroundGpsTracking, boolean liveLocationEnabled, LiveLocationScope liveLocationScope, LiveLocationPrecision liveLocationPrecision, Set liveLocationAllowedSports, boolean liveLocationAutoStart, LiveGroupMode liveGroupMode, String liveGroupName, String groupNickname, boolean coachDashboardEnabled, List bikeChainrings, List bikeCassette, double bikeWheelCircumferenceMeters, int bikeSelectedChainringIndex, int bikeSelectedCogIndex, String bikePresetId, String bikePresetLabel, String bikeWheelLabel, String bikeTireLabel, String bikeNotes, boolean variaRadarEnabled, int variaRadarAlertVolumePercent, String stravaClientId, String stravaClientSecret, String stravaRedirectUri, String stravaAccessToken, String stravaRefreshToken, Long stravaAccessTokenExpiresAtEpochSeconds, String stravaScope, String stravaAthleteName, String smashrunAccessToken, Long smashrunAccessTokenExpiresAtEpochSeconds, String smashrunAthleteName, String concept2ClientId, String concept2ClientSecret, String concept2RedirectUri, String concept2AccessToken, String concept2RefreshToken, Long concept2AccessTokenExpiresAtEpochSeconds, String concept2Scope, String concept2AthleteName, boolean debugMode, boolean proUnlocked, String proEmail, int lapDetectionToleranceMeters, Set runningDashboardMetrics, Set walkingDashboardMetrics, Set cyclingDashboardMetrics, Set xcSkiDashboardMetrics, Set rowingDashboardMetrics, int firstMask, int secondMask, int thirdMask) {
        // Each test replaces the argument with the source field when that bit is set; when the bit
        // is clear, the argument is used as given, null included. Example: to change only surname,
        // pass firstMask = ~2 (-3), secondMask = -1 and thirdMask = 16383; every field but surname
        // then comes from the source.
        if ((firstMask & 1) != 0) {
            firstName = userProfileSettings.firstName;
        }
        if ((firstMask & 2) != 0) {
            surname = userProfileSettings.surname;
        }
        if ((firstMask & 4) != 0) {
            primarySport = userProfileSettings.primarySport;
        }
        if ((firstMask & 8) != 0) {
            ageYears = userProfileSettings.ageYears;
        }
        if ((firstMask & 16) != 0) {
            heightCm = userProfileSettings.heightCm;
        }
        if ((firstMask & 32) != 0) {
            weightKg = userProfileSettings.weightKg;
        }
        if ((firstMask & 64) != 0) {
            restingHeartRate = userProfileSettings.restingHeartRate;
        }
        if ((firstMask & 128) != 0) {
            maxHeartRate = userProfileSettings.maxHeartRate;
        }
        if ((firstMask & 256) != 0) {
            runningShoes = userProfileSettings.runningShoes;
        }
        if ((firstMask & 512) != 0) {
            bikeType = userProfileSettings.bikeType;
        }
        if ((firstMask & 1024) != 0) {
            rowingType = userProfileSettings.rowingType;
        }
        if ((firstMask & 2048) != 0) {
            xcSkiType = userProfileSettings.xcSkiType;
        }
        // The checks jump from 2048 to 131072, so setting any of bits 4096, 8192, 16384, 32768 or
        // 65536 in firstMask has no effect.
        if ((131072 & firstMask) != 0) {
            ergLiveLoopAutoZoom = userProfileSettings.ergLiveLoopAutoZoom;
        }
        if ((262144 & firstMask) != 0) {
            ergLiveLoopZoomMeters = userProfileSettings.ergLiveLoopZoomMeters;
        }
        if ((524288 & firstMask) != 0) {
            gearingRatioLabel = userProfileSettings.gearingRatioLabel;
        }
        if ((1048576 & firstMask) != 0) {
            bikeProfileUploadEnabled = userProfileSettings.bikeProfileUploadEnabled;
        }
        if ((2097152 & firstMask) != 0) {
            cadenceSensorMode = userProfileSettings.cadenceSensorMode;
        }
        if ((4194304 & firstMask) != 0) {
            heartRateMonitorMode = userProfileSettings.heartRateMonitorMode;
        }
        // The test skips 8388608 and goes from 4194304 straight to 16777216, so that bit of
        // firstMask is ignored.
        if ((16777216 & firstMask) != 0) {
            appThemeMode = userProfileSettings.appThemeMode;
        }
        if ((33554432 & firstMask) != 0) {
            keepScreenAwake = userProfileSettings.keepScreenAwake;
        }
        if ((67108864 & firstMask) != 0) {
            walkingStepGoal = userProfileSettings.walkingStepGoal;
        }
        if ((134217728 & firstMask) != 0) {
            walkingAllDayStepTracking = userProfileSettings.walkingAllDayStepTracking;
        }
        if ((268435456 & firstMask) != 0) {
            walkingBackgroundGpsTracking = userProfileSettings.walkingBackgroundGpsTracking;
        }
        if ((536870912 & firstMask) != 0) {
            liveLocationEnabled = userProfileSettings.liveLocationEnabled;
        }
        if ((1073741824 & firstMask) != 0) {
            liveLocationScope = userProfileSettings.liveLocationScope;
        }
        // Integer.MIN_VALUE is bit 31, the sign bit; a mask of -1 sets it along with all the other
        // bits.
        if ((firstMask & Integer.MIN_VALUE) != 0) {
            liveLocationPrecision = userProfileSettings.liveLocationPrecision;
        }
        // secondMask numbering restarts at bit 1 with liveLocationAllowedSports and runs through
        // the sign bit for concept2RedirectUri.
        if ((secondMask & 1) != 0) {
            liveLocationAllowedSports = userProfileSettings.liveLocationAllowedSports;
        }
        if ((secondMask & 2) != 0) {
            liveLocationAutoStart = userProfileSettings.liveLocationAutoStart;
        }
        if ((secondMask & 4) != 0) {
            liveGroupMode = userProfileSettings.liveGroupMode;
        }
        if ((secondMask & 8) != 0) {
            liveGroupName = userProfileSettings.liveGroupName;
        }
        if ((secondMask & 16) != 0) {
            groupNickname = userProfileSettings.groupNickname;
        }
        if ((secondMask & 32) != 0) {
            coachDashboardEnabled = userProfileSettings.coachDashboardEnabled;
        }
        if ((secondMask & 64) != 0) {
            bikeChainrings = userProfileSettings.bikeChainrings;
        }
        if ((secondMask & 128) != 0) {
            bikeCassette = userProfileSettings.bikeCassette;
        }
        if ((secondMask & 256) != 0) {
            bikeWheelCircumferenceMeters = userProfileSettings.bikeWheelCircumferenceMeters;
        }
        if ((secondMask & 512) != 0) {
            bikeSelectedChainringIndex = userProfileSettings.bikeSelectedChainringIndex;
        }
        if ((secondMask & 1024) != 0) {
            bikeSelectedCogIndex = userProfileSettings.bikeSelectedCogIndex;
        }
        if ((secondMask & 2048) != 0) {
            bikePresetId = userProfileSettings.bikePresetId;
        }
        if ((secondMask & 4096) != 0) {
            bikePresetLabel = userProfileSettings.bikePresetLabel;
        }
        if ((secondMask & 8192) != 0) {
            bikeWheelLabel = userProfileSettings.bikeWheelLabel;
        }
        if ((secondMask & 16384) != 0) {
            bikeTireLabel = userProfileSettings.bikeTireLabel;
        }
        if ((32768 & secondMask) != 0) {
            bikeNotes = userProfileSettings.bikeNotes;
        }
        if ((65536 & secondMask) != 0) {
            variaRadarEnabled = userProfileSettings.variaRadarEnabled;
        }
        if ((131072 & secondMask) != 0) {
            variaRadarAlertVolumePercent = userProfileSettings.variaRadarAlertVolumePercent;
        }
        if ((262144 & secondMask) != 0) {
            stravaClientId = userProfileSettings.stravaClientId;
        }
        if ((524288 & secondMask) != 0) {
            stravaClientSecret = userProfileSettings.stravaClientSecret;
        }
        if ((1048576 & secondMask) != 0) {
            stravaRedirectUri = userProfileSettings.stravaRedirectUri;
        }
        if ((2097152 & secondMask) != 0) {
            stravaAccessToken = userProfileSettings.stravaAccessToken;
        }
        if ((4194304 & secondMask) != 0) {
            stravaRefreshToken = userProfileSettings.stravaRefreshToken;
        }
        if ((8388608 & secondMask) != 0) {
            stravaAccessTokenExpiresAtEpochSeconds = userProfileSettings.stravaAccessTokenExpiresAtEpochSeconds;
        }
        if ((16777216 & secondMask) != 0) {
            stravaScope = userProfileSettings.stravaScope;
        }
        if ((33554432 & secondMask) != 0) {
            stravaAthleteName = userProfileSettings.stravaAthleteName;
        }
        if ((67108864 & secondMask) != 0) {
            smashrunAccessToken = userProfileSettings.smashrunAccessToken;
        }
        if ((134217728 & secondMask) != 0) {
            smashrunAccessTokenExpiresAtEpochSeconds = userProfileSettings.smashrunAccessTokenExpiresAtEpochSeconds;
        }
        if ((268435456 & secondMask) != 0) {
            smashrunAthleteName = userProfileSettings.smashrunAthleteName;
        }
        if ((536870912 & secondMask) != 0) {
            concept2ClientId = userProfileSettings.concept2ClientId;
        }
        if ((1073741824 & secondMask) != 0) {
            concept2ClientSecret = userProfileSettings.concept2ClientSecret;
        }
        if ((secondMask & Integer.MIN_VALUE) != 0) {
            concept2RedirectUri = userProfileSettings.concept2RedirectUri;
        }
        // thirdMask covers the 14 remaining fields from concept2AccessToken to
        // rowingDashboardMetrics; its bits from 16384 up are never read.
        if ((thirdMask & 1) != 0) {
            concept2AccessToken = userProfileSettings.concept2AccessToken;
        }
        if ((thirdMask & 2) != 0) {
            concept2RefreshToken = userProfileSettings.concept2RefreshToken;
        }
        if ((thirdMask & 4) != 0) {
            concept2AccessTokenExpiresAtEpochSeconds = userProfileSettings.concept2AccessTokenExpiresAtEpochSeconds;
        }
        if ((thirdMask & 8) != 0) {
            concept2Scope = userProfileSettings.concept2Scope;
        }
        if ((thirdMask & 16) != 0) {
            concept2AthleteName = userProfileSettings.concept2AthleteName;
        }
        if ((thirdMask & 32) != 0) {
            debugMode = userProfileSettings.debugMode;
        }
        if ((thirdMask & 64) != 0) {
            proUnlocked = userProfileSettings.proUnlocked;
        }
        if ((thirdMask & 128) != 0) {
            proEmail = userProfileSettings.proEmail;
        }
        if ((thirdMask & 256) != 0) {
            lapDetectionToleranceMeters = userProfileSettings.lapDetectionToleranceMeters;
        }
        if ((thirdMask & 512) != 0) {
            runningDashboardMetrics = userProfileSettings.runningDashboardMetrics;
        }
        if ((thirdMask & 1024) != 0) {
            walkingDashboardMetrics = userProfileSettings.walkingDashboardMetrics;
        }
        if ((thirdMask & 2048) != 0) {
            cyclingDashboardMetrics = userProfileSettings.cyclingDashboardMetrics;
        }
        if ((thirdMask & 4096) != 0) {
            xcSkiDashboardMetrics = userProfileSettings.xcSkiDashboardMetrics;
        }
        if ((thirdMask & 8192) != 0) {
            rowingDashboardMetrics = userProfileSettings.rowingDashboardMetrics;
        }
        // Positions 13 to 17 and position 24 of this call read the source instance directly rather
        // than a parameter, so no mask value can alter them.
        return new UserProfileSettings(firstName, surname, primarySport, ageYears, heightCm, weightKg, restingHeartRate, maxHeartRate, runningShoes, bikeType, rowingType, xcSkiType, userProfileSettings.ergAnalyticsEnabled, userProfileSettings.ergRowingProfile, userProfileSettings.ergSkiProfile, userProfileSettings.ergStoreRawForceCurves, userProfileSettings.ergShowTechniqueHints, ergLiveLoopAutoZoom, ergLiveLoopZoomMeters, gearingRatioLabel, bikeProfileUploadEnabled, cadenceSensorMode, heartRateMonitorMode, userProfileSettings.bluetoothFinishAction, appThemeMode, keepScreenAwake, walkingStepGoal, walkingAllDayStepTracking, walkingBackgroundGpsTracking, liveLocationEnabled, liveLocationScope, liveLocationPrecision, liveLocationAllowedSports, liveLocationAutoStart, liveGroupMode, liveGroupName, groupNickname, coachDashboardEnabled, bikeChainrings, bikeCassette, bikeWheelCircumferenceMeters, bikeSelectedChainringIndex, bikeSelectedCogIndex, bikePresetId, bikePresetLabel, bikeWheelLabel, bikeTireLabel, bikeNotes, variaRadarEnabled, variaRadarAlertVolumePercent, stravaClientId, stravaClientSecret, stravaRedirectUri, stravaAccessToken, stravaRefreshToken, stravaAccessTokenExpiresAtEpochSeconds, stravaScope, stravaAthleteName, smashrunAccessToken, smashrunAccessTokenExpiresAtEpochSeconds, smashrunAthleteName, concept2ClientId, concept2ClientSecret, concept2RedirectUri, concept2AccessToken, concept2RefreshToken, concept2AccessTokenExpiresAtEpochSeconds, concept2Scope, concept2AthleteName, debugMode, proUnlocked, proEmail, lapDetectionToleranceMeters, runningDashboardMetrics, walkingDashboardMetrics, cyclingDashboardMetrics, xcSkiDashboardMetrics, rowingDashboardMetrics);
    }

    /**
     * Returns the stored reference; this getter and the others below perform no conversion.
     */
    public final String getStravaRedirectUri() {
        return this.stravaRedirectUri;
    }

    public final String getStravaRefreshToken() {
        return this.stravaRefreshToken;
    }

    public final int getVariaRadarAlertVolumePercent() {
        return this.variaRadarAlertVolumePercent;
    }

    public final boolean getWalkingAllDayStepTracking() {
        return this.walkingAllDayStepTracking;
    }

    public final boolean getWalkingBackgroundGpsTracking() {
        return this.walkingBackgroundGpsTracking;
    }

    public final int getWalkingStepGoal() {
        return this.walkingStepGoal;
    }

    /**
     * May return null, because the constructor stores weightKg without a check.
     */
    public final Double getWeightKg() {
        return this.weightKg;
    }

    public final Integer getAgeYears() {
        return this.ageYears;
    }

    public final boolean getBikeProfileUploadEnabled() {
        return this.bikeProfileUploadEnabled;
    }

    public final String getBikeType() {
        return this.bikeType;
    }

    public final CadenceSensorMode getCadenceSensorMode() {
        return this.cadenceSensorMode;
    }

    /**
     * Compares all fields in declaration order and returns false at the first mismatch, so cheap
     * early fields decide most unequal pairs.
     */
    @Override
    public final boolean equals(Object obj) {
        // Same reference, so every field matches trivially.
        if (this == obj) {
            return true;
        }
        // Also rejects null, since null instanceof anything is false.
        if (!(obj instanceof UserProfileSettings)) {
            return false;
        }
        UserProfileSettings userProfileSettings = (UserProfileSettings) obj;
        if (!RuntimeChecks.areEqual(this.firstName, userProfileSettings.firstName)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.surname, userProfileSettings.surname)) {
            return false;
        }
        // Enum-like fields are compared by reference with != rather than through
        // RuntimeChecks.areEqual.
        if (this.primarySport != userProfileSettings.primarySport) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.ageYears, userProfileSettings.ageYears)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.heightCm, userProfileSettings.heightCm)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.weightKg, userProfileSettings.weightKg)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.restingHeartRate, userProfileSettings.restingHeartRate)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.maxHeartRate, userProfileSettings.maxHeartRate)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.runningShoes, userProfileSettings.runningShoes)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikeType, userProfileSettings.bikeType)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.rowingType, userProfileSettings.rowingType)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.xcSkiType, userProfileSettings.xcSkiType)) {
            return false;
        }
        // Primitive boolean and int fields are compared with != directly.
        if (this.ergAnalyticsEnabled != userProfileSettings.ergAnalyticsEnabled) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.ergRowingProfile, userProfileSettings.ergRowingProfile)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.ergSkiProfile, userProfileSettings.ergSkiProfile)) {
            return false;
        }
        if (this.ergStoreRawForceCurves != userProfileSettings.ergStoreRawForceCurves) {
            return false;
        }
        if (this.ergShowTechniqueHints != userProfileSettings.ergShowTechniqueHints) {
            return false;
        }
        if (this.ergLiveLoopAutoZoom != userProfileSettings.ergLiveLoopAutoZoom) {
            return false;
        }
        if (this.ergLiveLoopZoomMeters != userProfileSettings.ergLiveLoopZoomMeters) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.gearingRatioLabel, userProfileSettings.gearingRatioLabel)) {
            return false;
        }
        if (this.bikeProfileUploadEnabled != userProfileSettings.bikeProfileUploadEnabled) {
            return false;
        }
        if (this.cadenceSensorMode != userProfileSettings.cadenceSensorMode) {
            return false;
        }
        if (this.heartRateMonitorMode != userProfileSettings.heartRateMonitorMode) {
            return false;
        }
        if (this.bluetoothFinishAction != userProfileSettings.bluetoothFinishAction) {
            return false;
        }
        if (this.appThemeMode != userProfileSettings.appThemeMode) {
            return false;
        }
        if (this.keepScreenAwake != userProfileSettings.keepScreenAwake) {
            return false;
        }
        if (this.walkingStepGoal != userProfileSettings.walkingStepGoal) {
            return false;
        }
        if (this.walkingAllDayStepTracking != userProfileSettings.walkingAllDayStepTracking) {
            return false;
        }
        if (this.walkingBackgroundGpsTracking != userProfileSettings.walkingBackgroundGpsTracking) {
            return false;
        }
        if (this.liveLocationEnabled != userProfileSettings.liveLocationEnabled) {
            return false;
        }
        if (this.liveLocationScope != userProfileSettings.liveLocationScope) {
            return false;
        }
        if (this.liveLocationPrecision != userProfileSettings.liveLocationPrecision) {
            return false;
        }
        // Collections go through RuntimeChecks.areEqual, so equality follows whatever equals the
        // stored collections implement.
        if (!RuntimeChecks.areEqual(this.liveLocationAllowedSports, userProfileSettings.liveLocationAllowedSports)) {
            return false;
        }
        if (this.liveLocationAutoStart != userProfileSettings.liveLocationAutoStart) {
            return false;
        }
        if (this.liveGroupMode != userProfileSettings.liveGroupMode) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.liveGroupName, userProfileSettings.liveGroupName)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.groupNickname, userProfileSettings.groupNickname)) {
            return false;
        }
        if (this.coachDashboardEnabled != userProfileSettings.coachDashboardEnabled) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikeChainrings, userProfileSettings.bikeChainrings)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikeCassette, userProfileSettings.bikeCassette)) {
            return false;
        }
        // Double.compare is used instead of != so that equals agrees with Double.hashCode on NaN
        // and signed zero.
        if (Double.compare(this.bikeWheelCircumferenceMeters, userProfileSettings.bikeWheelCircumferenceMeters) != 0) {
            return false;
        }
        if (this.bikeSelectedChainringIndex != userProfileSettings.bikeSelectedChainringIndex) {
            return false;
        }
        if (this.bikeSelectedCogIndex != userProfileSettings.bikeSelectedCogIndex) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikePresetId, userProfileSettings.bikePresetId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikePresetLabel, userProfileSettings.bikePresetLabel)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikeWheelLabel, userProfileSettings.bikeWheelLabel)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikeTireLabel, userProfileSettings.bikeTireLabel)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.bikeNotes, userProfileSettings.bikeNotes)) {
            return false;
        }
        if (this.variaRadarEnabled != userProfileSettings.variaRadarEnabled) {
            return false;
        }
        if (this.variaRadarAlertVolumePercent != userProfileSettings.variaRadarAlertVolumePercent) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaClientId, userProfileSettings.stravaClientId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaClientSecret, userProfileSettings.stravaClientSecret)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaRedirectUri, userProfileSettings.stravaRedirectUri)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaAccessToken, userProfileSettings.stravaAccessToken)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaRefreshToken, userProfileSettings.stravaRefreshToken)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaAccessTokenExpiresAtEpochSeconds, userProfileSettings.stravaAccessTokenExpiresAtEpochSeconds)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaScope, userProfileSettings.stravaScope)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.stravaAthleteName, userProfileSettings.stravaAthleteName)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.smashrunAccessToken, userProfileSettings.smashrunAccessToken)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.smashrunAccessTokenExpiresAtEpochSeconds, userProfileSettings.smashrunAccessTokenExpiresAtEpochSeconds)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.smashrunAthleteName, userProfileSettings.smashrunAthleteName)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2ClientId, userProfileSettings.concept2ClientId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2ClientSecret, userProfileSettings.concept2ClientSecret)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2RedirectUri, userProfileSettings.concept2RedirectUri)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2AccessToken, userProfileSettings.concept2AccessToken)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2RefreshToken, userProfileSettings.concept2RefreshToken)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2AccessTokenExpiresAtEpochSeconds, userProfileSettings.concept2AccessTokenExpiresAtEpochSeconds)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2Scope, userProfileSettings.concept2Scope)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.concept2AthleteName, userProfileSettings.concept2AthleteName)) {
            return false;
        }
        if (this.debugMode != userProfileSettings.debugMode) {
            return false;
        }
        if (this.proUnlocked != userProfileSettings.proUnlocked) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.proEmail, userProfileSettings.proEmail)) {
            return false;
        }
        if (this.lapDetectionToleranceMeters != userProfileSettings.lapDetectionToleranceMeters) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.runningDashboardMetrics, userProfileSettings.runningDashboardMetrics)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.walkingDashboardMetrics, userProfileSettings.walkingDashboardMetrics)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.cyclingDashboardMetrics, userProfileSettings.cyclingDashboardMetrics)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.xcSkiDashboardMetrics, userProfileSettings.xcSkiDashboardMetrics)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.rowingDashboardMetrics, userProfileSettings.rowingDashboardMetrics)) {
            return false;
        }
        // Reached only when every one of the fields checked above matched.
        return true;
    }

    /**
     * Folds all fields with the usual 31-multiplier scheme, in the same order equals checks them;
     * a field added to equals must also be folded in here, or equal objects may hash differently.
     */
    @Override
    public final int hashCode() {
        // firstName seeds the result. Example: with firstName "A" (hash 65) and surname "B" (hash
        // 66), the first two steps give 65 * 31 + 66 = 2081; int overflow in later steps wraps
        // silently.
        int result = this.firstName.hashCode();
        result = result * 31 + this.surname.hashCode();
        result = result * 31 + this.primarySport.hashCode();
        // Nullable boxed fields contribute 0 when null, so a null ageYears and one whose hash is 0
        // fold identically.
        result = result * 31 + (this.ageYears == null ? 0 : this.ageYears.hashCode());
        result = result * 31 + (this.heightCm == null ? 0 : this.heightCm.hashCode());
        result = result * 31 + (this.weightKg == null ? 0 : this.weightKg.hashCode());
        result = result * 31 + (this.restingHeartRate == null ? 0 : this.restingHeartRate.hashCode());
        result = result * 31 + (this.maxHeartRate == null ? 0 : this.maxHeartRate.hashCode());
        result = result * 31 + this.runningShoes.hashCode();
        result = result * 31 + this.bikeType.hashCode();
        result = result * 31 + this.rowingType.hashCode();
        result = result * 31 + this.xcSkiType.hashCode();
        // Boolean.hashCode yields 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(this.ergAnalyticsEnabled);
        result = result * 31 + this.ergRowingProfile.hashCode();
        result = result * 31 + this.ergSkiProfile.hashCode();
        result = result * 31 + Boolean.hashCode(this.ergStoreRawForceCurves);
        result = result * 31 + Boolean.hashCode(this.ergShowTechniqueHints);
        result = result * 31 + Boolean.hashCode(this.ergLiveLoopAutoZoom);
        result = result * 31 + Integer.hashCode(this.ergLiveLoopZoomMeters);
        result = result * 31 + this.gearingRatioLabel.hashCode();
        result = result * 31 + Boolean.hashCode(this.bikeProfileUploadEnabled);
        result = result * 31 + this.cadenceSensorMode.hashCode();
        result = result * 31 + this.heartRateMonitorMode.hashCode();
        result = result * 31 + this.bluetoothFinishAction.hashCode();
        result = result * 31 + this.appThemeMode.hashCode();
        result = result * 31 + Boolean.hashCode(this.keepScreenAwake);
        result = result * 31 + Integer.hashCode(this.walkingStepGoal);
        result = result * 31 + Boolean.hashCode(this.walkingAllDayStepTracking);
        result = result * 31 + Boolean.hashCode(this.walkingBackgroundGpsTracking);
        result = result * 31 + Boolean.hashCode(this.liveLocationEnabled);
        result = result * 31 + this.liveLocationScope.hashCode();
        result = result * 31 + this.liveLocationPrecision.hashCode();
        // Set.hashCode is order-independent, matching Set equality.
        result = result * 31 + this.liveLocationAllowedSports.hashCode();
        result = result * 31 + Boolean.hashCode(this.liveLocationAutoStart);
        result = result * 31 + this.liveGroupMode.hashCode();
        result = result * 31 + this.liveGroupName.hashCode();
        result = result * 31 + this.groupNickname.hashCode();
        result = result * 31 + Boolean.hashCode(this.coachDashboardEnabled);
        // List.hashCode depends on element order, matching List equality.
        result = result * 31 + this.bikeChainrings.hashCode();
        result = result * 31 + this.bikeCassette.hashCode();
        // Double.hashCode mixes the high and low 32 bits of the value's bit pattern.
        result = result * 31 + Double.hashCode(this.bikeWheelCircumferenceMeters);
        result = result * 31 + Integer.hashCode(this.bikeSelectedChainringIndex);
        result = result * 31 + Integer.hashCode(this.bikeSelectedCogIndex);
        result = result * 31 + this.bikePresetId.hashCode();
        result = result * 31 + this.bikePresetLabel.hashCode();
        result = result * 31 + this.bikeWheelLabel.hashCode();
        result = result * 31 + this.bikeTireLabel.hashCode();
        result = result * 31 + this.bikeNotes.hashCode();
        result = result * 31 + Boolean.hashCode(this.variaRadarEnabled);
        result = result * 31 + Integer.hashCode(this.variaRadarAlertVolumePercent);
        result = result * 31 + this.stravaClientId.hashCode();
        result = result * 31 + this.stravaClientSecret.hashCode();
        result = result * 31 + this.stravaRedirectUri.hashCode();
        result = result * 31 + this.stravaAccessToken.hashCode();
        result = result * 31 + this.stravaRefreshToken.hashCode();
        result = result * 31 + (this.stravaAccessTokenExpiresAtEpochSeconds == null ? 0 : this.stravaAccessTokenExpiresAtEpochSeconds.hashCode());
        result = result * 31 + this.stravaScope.hashCode();
        result = result * 31 + this.stravaAthleteName.hashCode();
        result = result * 31 + this.smashrunAccessToken.hashCode();
        result = result * 31 + (this.smashrunAccessTokenExpiresAtEpochSeconds == null ? 0 : this.smashrunAccessTokenExpiresAtEpochSeconds.hashCode());
        result = result * 31 + this.smashrunAthleteName.hashCode();
        result = result * 31 + this.concept2ClientId.hashCode();
        result = result * 31 + this.concept2ClientSecret.hashCode();
        result = result * 31 + this.concept2RedirectUri.hashCode();
        result = result * 31 + this.concept2AccessToken.hashCode();
        result = result * 31 + this.concept2RefreshToken.hashCode();
        // The ternary is written with the non-null branch first here, but the result matches the
        // other nullable terms: 0 for null.
        result = result * 31 + (this.concept2AccessTokenExpiresAtEpochSeconds != null ? this.concept2AccessTokenExpiresAtEpochSeconds.hashCode() : 0);
        result = result * 31 + this.concept2Scope.hashCode();
        result = result * 31 + this.concept2AthleteName.hashCode();
        result = result * 31 + Boolean.hashCode(this.debugMode);
        result = result * 31 + Boolean.hashCode(this.proUnlocked);
        result = result * 31 + this.proEmail.hashCode();
        result = result * 31 + Integer.hashCode(this.lapDetectionToleranceMeters);
        result = result * 31 + this.runningDashboardMetrics.hashCode();
        result = result * 31 + this.walkingDashboardMetrics.hashCode();
        result = result * 31 + this.cyclingDashboardMetrics.hashCode();
        result = result * 31 + this.xcSkiDashboardMetrics.hashCode();
        // The last field is folded into the return expression instead of being assigned to result.
        return result * 31 + this.rowingDashboardMetrics.hashCode();
    }

    public final String getConcept2RedirectUri() {
        return this.concept2RedirectUri;
    }

    public final String getConcept2RefreshToken() {
        return this.concept2RefreshToken;
    }

    public final String getRunningShoes() {
        return this.runningShoes;
    }

    public final String getSmashrunAthleteName() {
        return this.smashrunAthleteName;
    }

    public final String getStravaAccessToken() {
        return this.stravaAccessToken;
    }

    public final String getStravaClientId() {
        return this.stravaClientId;
    }

    public final String getStravaClientSecret() {
        return this.stravaClientSecret;
    }

    public final String getSmashrunAccessToken() {
        return this.smashrunAccessToken;
    }

    public final String getConcept2ClientId() {
        return this.concept2ClientId;
    }

    public final String getConcept2ClientSecret() {
        return this.concept2ClientSecret;
    }

    public final String getConcept2Scope() {
        return this.concept2Scope;
    }

    public final boolean getErgLiveLoopAutoZoom() {
        return this.ergLiveLoopAutoZoom;
    }

    public final int getErgLiveLoopZoomMeters() {
        return this.ergLiveLoopZoomMeters;
    }

    public final boolean getErgShowTechniqueHints() {
        return this.ergShowTechniqueHints;
    }

    public final String getGearingRatioLabel() {
        return this.gearingRatioLabel;
    }

    public final boolean getKeepScreenAwake() {
        return this.keepScreenAwake;
    }

    public final LiveGroupMode getLiveGroupMode() {
        return this.liveGroupMode;
    }

    public final String getLiveGroupName() {
        return this.liveGroupName;
    }

    /**
     * Returns the stored set itself, so changes made through it reach this instance too.
     */
    public final Set getLiveLocationAllowedSports() {
        return this.liveLocationAllowedSports;
    }

    public final boolean getLiveLocationAutoStart() {
        return this.liveLocationAutoStart;
    }

    public final SportType getPrimarySport() {
        return this.primarySport;
    }

    /**
     * Builds ClassName(field=value, ...) with every field in declaration order; string
     * concatenation prints null fields as "null".
     */
    @Override
    public final String toString() {
        // Token, client-secret and email fields are concatenated verbatim, so the returned string
        // carries their values.
        return "UserProfileSettings(firstName=" + this.firstName + ", surname=" + this.surname + ", primarySport=" + this.primarySport + ", ageYears=" + this.ageYears + ", heightCm=" + this.heightCm + ", weightKg=" + this.weightKg + ", restingHeartRate=" + this.restingHeartRate + ", maxHeartRate=" + this.maxHeartRate + ", runningShoes=" + this.runningShoes + ", bikeType=" + this.bikeType + ", rowingType=" + this.rowingType + ", xcSkiType=" + this.xcSkiType + ", ergAnalyticsEnabled=" + this.ergAnalyticsEnabled + ", ergRowingProfile=" + this.ergRowingProfile + ", ergSkiProfile=" + this.ergSkiProfile + ", ergStoreRawForceCurves=" + this.ergStoreRawForceCurves + ", ergShowTechniqueHints=" + this.ergShowTechniqueHints + ", ergLiveLoopAutoZoom=" + this.ergLiveLoopAutoZoom + ", ergLiveLoopZoomMeters=" + this.ergLiveLoopZoomMeters + ", gearingRatioLabel=" + this.gearingRatioLabel + ", bikeProfileUploadEnabled=" + this.bikeProfileUploadEnabled + ", cadenceSensorMode=" + this.cadenceSensorMode + ", heartRateMonitorMode=" + this.heartRateMonitorMode + ", bluetoothFinishAction=" + this.bluetoothFinishAction + ", appThemeMode=" + this.appThemeMode + ", keepScreenAwake=" + this.keepScreenAwake + ", walkingStepGoal=" + this.walkingStepGoal + ", walkingAllDayStepTracking=" + this.walkingAllDayStepTracking + ", walkingBackgroundGpsTracking=" + this.walkingBackgroundGpsTracking + ", liveLocationEnabled=" + this.liveLocationEnabled + ", liveLocationScope=" + this.liveLocationScope + ", liveLocationPrecision=" + this.liveLocationPrecision + ", liveLocationAllowedSports=" + this.liveLocationAllowedSports + ", liveLocationAutoStart=" + this.liveLocationAutoStart + ", liveGroupMode=" + this.liveGroupMode + ", liveGroupName=" + this.liveGroupName + ", groupNickname=" + this.groupNickname + ", coachDashboardEnabled=" + this.coachDashboardEnabled + ", bikeChainrings=" + this.bikeChainrings + ", bikeCassette=" + this.bikeCassette + ", bikeWheelCircumferenceMeters=" + this.bikeWheelCircumferenceMeters + ", bikeSelectedChainringIndex=" + this.bikeSelectedChainringIndex + ", bikeSelectedCogIndex=" + this.bikeSelectedCogIndex + ", bikePresetId=" + this.bikePresetId + ", bikePresetLabel=" + this.bikePresetLabel + ", bikeWheelLabel=" + this.bikeWheelLabel + ", bikeTireLabel=" + this.bikeTireLabel + ", bikeNotes=" + this.bikeNotes + ", variaRadarEnabled=" + this.variaRadarEnabled + ", variaRadarAlertVolumePercent=" + this.variaRadarAlertVolumePercent + ", stravaClientId=" + this.stravaClientId + ", stravaClientSecret=" + this.stravaClientSecret + ", stravaRedirectUri=" + this.stravaRedirectUri + ", stravaAccessToken=" + this.stravaAccessToken + ", stravaRefreshToken=" + this.stravaRefreshToken + ", stravaAccessTokenExpiresAtEpochSeconds=" + this.stravaAccessTokenExpiresAtEpochSeconds + ", stravaScope=" + this.stravaScope + ", stravaAthleteName=" + this.stravaAthleteName + ", smashrunAccessToken=" + this.smashrunAccessToken + ", smashrunAccessTokenExpiresAtEpochSeconds=" + this.smashrunAccessTokenExpiresAtEpochSeconds + ", smashrunAthleteName=" + this.smashrunAthleteName + ", concept2ClientId=" + this.concept2ClientId + ", concept2ClientSecret=" + this.concept2ClientSecret + ", concept2RedirectUri=" + this.concept2RedirectUri + ", concept2AccessToken=" + this.concept2AccessToken + ", concept2RefreshToken=" + this.concept2RefreshToken + ", concept2AccessTokenExpiresAtEpochSeconds=" + this.concept2AccessTokenExpiresAtEpochSeconds + ", concept2Scope=" + this.concept2Scope + ", concept2AthleteName=" + this.concept2AthleteName + ", debugMode=" + this.debugMode + ", proUnlocked=" + this.proUnlocked + ", proEmail=" + this.proEmail + ", lapDetectionToleranceMeters=" + this.lapDetectionToleranceMeters + ", runningDashboardMetrics=" + this.runningDashboardMetrics + ", walkingDashboardMetrics=" + this.walkingDashboardMetrics + ", cyclingDashboardMetrics=" + this.cyclingDashboardMetrics + ", xcSkiDashboardMetrics=" + this.xcSkiDashboardMetrics + ", rowingDashboardMetrics=" + this.rowingDashboardMetrics + ')';
    }
}
