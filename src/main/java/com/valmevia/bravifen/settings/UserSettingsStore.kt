/*
 * Persists one UserProfileSettings object in a private SharedPreferences file and republishes it
 * through a StateFlow. On construction the store reads every key once, filling gaps and repairing
 * bad values with defaults, and that result becomes the flow's first value. Later changes go
 * through update, which writes every field back as one editor batch and then pushes the same
 * object into the flow. The flow is the only in-memory copy and nothing re-reads the file after
 * construction, so edits to the same file by other code or by another instance do not reach this
 * store's flow.
 */
package com.valmevia.bravifen.settings

import android.content.Context
import com.bravifen.core.model.AppThemeMode
import com.bravifen.core.model.BikeSetups
import com.bravifen.core.model.BluetoothFinishAction
import com.bravifen.core.model.CadenceSensorMode
import com.bravifen.core.model.DashboardMetricId
import com.bravifen.core.model.HeartRateMonitorMode
import com.bravifen.core.model.LiveGroupMode
import com.bravifen.core.model.LiveLocationPrecision
import com.bravifen.core.model.LiveLocationScope
import com.bravifen.core.model.SportType
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.coerceToSupportedLapTolerance
import com.bravifen.core.model.defaultCyclingDashboardMetrics
import com.bravifen.core.model.defaultRowingDashboardMetrics
import com.bravifen.core.model.defaultRunningDashboardMetrics
import com.bravifen.core.model.defaultWalkingDashboardMetrics
import com.bravifen.core.model.defaultXcSkiDashboardMetrics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps no reference to the Context after construction, only the SharedPreferences handle obtained
 * from it. Each instance has its own flow, so an update made through one instance is not emitted
 * by another.
 */
class UserSettingsStore(context: Context) {
    /**
     * Must stay above _settings: property initializers run in declaration order, and readSettings
     * in the _settings initializer uses this handle, which would still be null if the two lines
     * were swapped.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The first value is read synchronously on the constructing thread, which may block until the
     * preferences file has been loaded from disk.
     */
    private val _settings = MutableStateFlow(readSettings())
    /**
     * Read-only view for observers; as a StateFlow it always holds the latest settings, and
     * assigning a value equal to the current one (by equals) emits nothing to collectors.
     */
    val settings: StateFlow<UserProfileSettings> = _settings.asStateFlow()

    /**
     * Writes every field, not just the changed ones, so the caller must pass a complete settings
     * object; any field left at a default overwrites what was stored. The lock is this instance,
     * so concurrent updates cannot interleave their batch and flow assignment, and the later
     * caller wins in both. apply() updates the in-memory preferences at once and writes to disk in
     * the background, so no write failure is reported here.
     */
    @Synchronized
    fun update(settings: UserProfileSettings) {
        // Each nullable number is stored as a sentinel because SharedPreferences has no null for
        // primitives: ageYears = null is written as -1 and read back as null, and a real -1 would
        // also read back as null. Weight passes through Float, so 72.3 kg returns as about
        // 72.30000305. Int lists are comma-joined ([34, 50] becomes "34,50") and enums are stored
        // by name, so renaming a constant makes old stored values fall back to defaults. Radar
        // volume is clamped to 0..100 (120 becomes 100), and loop zoom and lap tolerance are
        // normalized before storing.
        preferences.edit()
            .putString(KEY_FIRST_NAME, settings.firstName)
            .putString(KEY_SURNAME, settings.surname)
            .putString(KEY_PRIMARY_SPORT, settings.primarySport.name)
            .putInt(KEY_AGE_YEARS, settings.ageYears ?: UNSET_INT)
            .putInt(KEY_HEIGHT_CM, settings.heightCm ?: UNSET_INT)
            .putFloat(KEY_WEIGHT_KG, settings.weightKg?.toFloat() ?: UNSET_FLOAT)
            .putInt(KEY_RESTING_HEART_RATE, settings.restingHeartRate ?: UNSET_INT)
            .putInt(KEY_MAX_HEART_RATE, settings.maxHeartRate ?: UNSET_INT)
            .putString(KEY_RUNNING_SHOES, settings.runningShoes)
            .putString(KEY_BIKE_TYPE, settings.bikeType)
            .putString(KEY_ROWING_TYPE, settings.rowingType)
            .putString(KEY_XC_SKI_TYPE, settings.xcSkiType)
            .putBoolean(KEY_ERG_ANALYTICS_ENABLED, settings.ergAnalyticsEnabled)
            .putString(KEY_ERG_ROWING_PROFILE, settings.ergRowingProfile)
            .putString(KEY_ERG_SKI_PROFILE, settings.ergSkiProfile)
            .putBoolean(KEY_ERG_STORE_RAW_FORCE_CURVES, settings.ergStoreRawForceCurves)
            .putBoolean(KEY_ERG_SHOW_TECHNIQUE_HINTS, settings.ergShowTechniqueHints)
            .putBoolean(KEY_ERG_LIVE_LOOP_AUTO_ZOOM, settings.ergLiveLoopAutoZoom)
            .putInt(
                KEY_ERG_LIVE_LOOP_ZOOM_METERS,
                settings.ergLiveLoopZoomMeters.coerceToSupportedLoopZoom(),
            )
            .putString(KEY_GEARING_RATIO_LABEL, settings.gearingRatioLabel)
            .putString(KEY_CADENCE_SENSOR_MODE, settings.cadenceSensorMode.name)
            .putString(KEY_HEART_RATE_MONITOR_MODE, settings.heartRateMonitorMode.name)
            .putString(KEY_BLUETOOTH_FINISH_ACTION, settings.bluetoothFinishAction.name)
            .putString(KEY_APP_THEME_MODE, settings.appThemeMode.name)
            .putBoolean(KEY_KEEP_SCREEN_AWAKE, settings.keepScreenAwake)
            .putInt(KEY_WALKING_STEP_GOAL, settings.walkingStepGoal)
            .putBoolean(KEY_WALKING_ALL_DAY_STEP_TRACKING, settings.walkingAllDayStepTracking)
            .putBoolean(KEY_WALKING_BACKGROUND_GPS_TRACKING, settings.walkingBackgroundGpsTracking)
            .putBoolean(KEY_LIVE_LOCATION_ENABLED, settings.liveLocationEnabled)
            .putString(KEY_LIVE_LOCATION_SCOPE, settings.liveLocationScope.name)
            .putString(KEY_LIVE_LOCATION_PRECISION, settings.liveLocationPrecision.name)
            .putStringSet(
                KEY_LIVE_LOCATION_ALLOWED_SPORTS,
                settings.liveLocationAllowedSports.map(SportType::name).toMutableSet(),
            )
            .putBoolean(KEY_LIVE_LOCATION_AUTO_START, settings.liveLocationAutoStart)
            .putString(KEY_LIVE_GROUP_MODE, settings.liveGroupMode.name)
            .putString(KEY_LIVE_GROUP_NAME, settings.liveGroupName)
            .putString(KEY_BIKE_CHAINRINGS, settings.bikeChainrings.joinToString(","))
            .putString(KEY_BIKE_CASSETTE, settings.bikeCassette.joinToString(","))
            .putFloat(KEY_BIKE_WHEEL_CIRCUMFERENCE_METERS, settings.bikeWheelCircumferenceMeters.toFloat())
            .putInt(KEY_BIKE_SELECTED_CHAINRING_INDEX, settings.bikeSelectedChainringIndex)
            .putInt(KEY_BIKE_SELECTED_COG_INDEX, settings.bikeSelectedCogIndex)
            .putString(KEY_BIKE_PRESET_ID, settings.bikePresetId)
            .putString(KEY_BIKE_PRESET_LABEL, settings.bikePresetLabel)
            .putString(KEY_BIKE_WHEEL_LABEL, settings.bikeWheelLabel)
            .putString(KEY_BIKE_TIRE_LABEL, settings.bikeTireLabel)
            .putString(KEY_BIKE_NOTES, settings.bikeNotes)
            .putBoolean(KEY_VARIA_RADAR_ENABLED, settings.variaRadarEnabled)
            .putInt(KEY_VARIA_RADAR_ALERT_VOLUME_PERCENT, settings.variaRadarAlertVolumePercent.coerceIn(0, 100))
            .putString(KEY_STRAVA_CLIENT_ID, settings.stravaClientId)
            .putString(KEY_STRAVA_CLIENT_SECRET, settings.stravaClientSecret)
            .putString(KEY_STRAVA_REDIRECT_URI, settings.stravaRedirectUri)
            .putString(KEY_STRAVA_ACCESS_TOKEN, settings.stravaAccessToken)
            .putString(KEY_STRAVA_REFRESH_TOKEN, settings.stravaRefreshToken)
            .putLong(KEY_STRAVA_ACCESS_TOKEN_EXPIRES_AT, settings.stravaAccessTokenExpiresAtEpochSeconds ?: UNSET_LONG)
            .putString(KEY_STRAVA_SCOPE, settings.stravaScope)
            .putString(KEY_STRAVA_ATHLETE_NAME, settings.stravaAthleteName)
            .putString(KEY_SMASHRUN_ACCESS_TOKEN, settings.smashrunAccessToken)
            .putLong(KEY_SMASHRUN_ACCESS_TOKEN_EXPIRES_AT, settings.smashrunAccessTokenExpiresAtEpochSeconds ?: UNSET_LONG)
            .putString(KEY_SMASHRUN_ATHLETE_NAME, settings.smashrunAthleteName)
            .putString(KEY_CONCEPT2_CLIENT_ID, settings.concept2ClientId)
            .putString(KEY_CONCEPT2_CLIENT_SECRET, settings.concept2ClientSecret)
            .putString(KEY_CONCEPT2_REDIRECT_URI, settings.concept2RedirectUri)
            .putString(KEY_CONCEPT2_ACCESS_TOKEN, settings.concept2AccessToken)
            .putString(KEY_CONCEPT2_REFRESH_TOKEN, settings.concept2RefreshToken)
            .putLong(KEY_CONCEPT2_ACCESS_TOKEN_EXPIRES_AT, settings.concept2AccessTokenExpiresAtEpochSeconds ?: UNSET_LONG)
            .putString(KEY_CONCEPT2_SCOPE, settings.concept2Scope)
            .putString(KEY_CONCEPT2_ATHLETE_NAME, settings.concept2AthleteName)
            .putBoolean(KEY_DEBUG_MODE, settings.debugMode)
            .putBoolean(KEY_PRO_UNLOCKED, settings.proUnlocked)
            .putString(KEY_PRO_EMAIL, settings.proEmail)
            .putInt(KEY_LAP_DETECTION_TOLERANCE_METERS, settings.lapDetectionToleranceMeters.coerceToSupportedLapTolerance())
            .putStringSet(KEY_RUNNING_DASHBOARD_METRICS, settings.runningDashboardMetrics.map(DashboardMetricId::name).toMutableSet())
            .putStringSet(KEY_WALKING_DASHBOARD_METRICS, settings.walkingDashboardMetrics.map(DashboardMetricId::name).toMutableSet())
            .putStringSet(KEY_CYCLING_DASHBOARD_METRICS, settings.cyclingDashboardMetrics.map(DashboardMetricId::name).toMutableSet())
            .putStringSet(KEY_XC_SKI_DASHBOARD_METRICS, settings.xcSkiDashboardMetrics.map(DashboardMetricId::name).toMutableSet())
            .putStringSet(KEY_ROWING_DASHBOARD_METRICS, settings.rowingDashboardMetrics.map(DashboardMetricId::name).toMutableSet())
            .apply()
        // The flow receives the object exactly as passed, not the normalized values just written,
        // so a loop zoom of 75 is stored as 50 while observers see 75 until a new store reads the
        // file. Because this runs after apply(), collectors start only once the in-memory
        // preferences already hold the new values.
        _settings.value = settings
    }

    /**
     * For each key, a missing entry yields the default given to the getter, and values that fail
     * parsing or range checks are replaced as well: unknown enum names fall back to the default
     * constant named beside them, a walkingStepGoal of 0 or less becomes 10000, a non-positive
     * wheel circumference becomes the starter bike's, radar volume is clamped to 0..100, and zoom
     * values other than 50, 100, 250 and 500 become 50. String fields use ?: "" so the result
     * never carries null even where getString returns it.
     */
    private fun readSettings(): UserProfileSettings {
        // Supplies the defaults for every bike field when its key is missing or, for the gearing
        // lists and wheel circumference, unusable.
        val starterBike = BikeSetups.starterMtb29er
        // Parsed before the constructor call because the selected chainring and cog indices below
        // are clamped against these lists' index ranges.
        val chainrings = parseIntList(
            preferences.getString(KEY_BIKE_CHAINRINGS, null),
            starterBike.chainrings,
        )
        // For example, a stored "11,13,x,-2" parses to [11, 13], while an absent or empty value
        // yields the starter cassette.
        val cassette = parseIntList(
            preferences.getString(KEY_BIKE_CASSETTE, null),
            starterBike.cassette,
        )

        // Index clamping example: with chainrings [34, 50] and a stored chainring index of 5,
        // coerceIn(0..1) gives 1, and a negative stored index gives 0. coerceIn throws on an empty
        // range, so this depends on the lists being non-empty; parseIntList guarantees that for
        // parsed values, and otherwise it rests on the starter bike's lists. Expiry times stored
        // as -1 read back as null, matching the sentinel written by update.
        return UserProfileSettings(
            firstName = preferences.getString(KEY_FIRST_NAME, "") ?: "",
            surname = preferences.getString(KEY_SURNAME, "") ?: "",
            primarySport = parseSportType(preferences.getString(KEY_PRIMARY_SPORT, SportType.RUN.name)) ?: SportType.RUN,
            ageYears = preferences.getInt(KEY_AGE_YEARS, UNSET_INT).takeIf { it != UNSET_INT },
            heightCm = preferences.getInt(KEY_HEIGHT_CM, UNSET_INT).takeIf { it != UNSET_INT },
            weightKg = preferences.getFloat(KEY_WEIGHT_KG, UNSET_FLOAT).takeIf { it != UNSET_FLOAT }?.toDouble(),
            restingHeartRate = preferences.getInt(KEY_RESTING_HEART_RATE, UNSET_INT).takeIf { it != UNSET_INT },
            maxHeartRate = preferences.getInt(KEY_MAX_HEART_RATE, UNSET_INT).takeIf { it != UNSET_INT },
            runningShoes = preferences.getString(KEY_RUNNING_SHOES, "") ?: "",
            bikeType = preferences.getString(KEY_BIKE_TYPE, "") ?: "",
            rowingType = preferences.getString(KEY_ROWING_TYPE, "") ?: "",
            xcSkiType = preferences.getString(KEY_XC_SKI_TYPE, "") ?: "",
            ergAnalyticsEnabled = preferences.getBoolean(KEY_ERG_ANALYTICS_ENABLED, true),
            ergRowingProfile = preferences.getString(KEY_ERG_ROWING_PROFILE, "Indoor endurance") ?: "",
            ergSkiProfile = preferences.getString(KEY_ERG_SKI_PROFILE, "Double pole endurance") ?: "",
            ergStoreRawForceCurves = preferences.getBoolean(KEY_ERG_STORE_RAW_FORCE_CURVES, false),
            ergShowTechniqueHints = preferences.getBoolean(KEY_ERG_SHOW_TECHNIQUE_HINTS, true),
            ergLiveLoopAutoZoom = preferences.getBoolean(KEY_ERG_LIVE_LOOP_AUTO_ZOOM, false),
            ergLiveLoopZoomMeters = preferences.getInt(KEY_ERG_LIVE_LOOP_ZOOM_METERS, 50)
                .coerceToSupportedLoopZoom(),
            gearingRatioLabel = preferences.getString(KEY_GEARING_RATIO_LABEL, "") ?: "",
            cadenceSensorMode = parseCadenceMode(preferences.getString(KEY_CADENCE_SENSOR_MODE, CadenceSensorMode.NONE.name))
                ?: CadenceSensorMode.NONE,
            heartRateMonitorMode = parseHeartRateMode(preferences.getString(KEY_HEART_RATE_MONITOR_MODE, HeartRateMonitorMode.NONE.name))
                ?: HeartRateMonitorMode.NONE,
            bluetoothFinishAction = parseBluetoothFinishAction(
                preferences.getString(KEY_BLUETOOTH_FINISH_ACTION, BluetoothFinishAction.ASK.name),
            ) ?: BluetoothFinishAction.ASK,
            appThemeMode = parseAppThemeMode(preferences.getString(KEY_APP_THEME_MODE, AppThemeMode.LIGHT.name))
                ?: AppThemeMode.LIGHT,
            keepScreenAwake = preferences.getBoolean(KEY_KEEP_SCREEN_AWAKE, false),
            walkingStepGoal = preferences.getInt(KEY_WALKING_STEP_GOAL, 10000).takeIf { it > 0 } ?: 10000,
            walkingAllDayStepTracking = preferences.getBoolean(KEY_WALKING_ALL_DAY_STEP_TRACKING, false),
            walkingBackgroundGpsTracking = preferences.getBoolean(KEY_WALKING_BACKGROUND_GPS_TRACKING, false),
            liveLocationEnabled = preferences.getBoolean(KEY_LIVE_LOCATION_ENABLED, false),
            liveLocationScope = parseLiveLocationScope(preferences.getString(KEY_LIVE_LOCATION_SCOPE, LiveLocationScope.FRIENDS.name))
                ?: LiveLocationScope.FRIENDS,
            liveLocationPrecision = parseLiveLocationPrecision(preferences.getString(KEY_LIVE_LOCATION_PRECISION, LiveLocationPrecision.EXACT.name))
                ?: LiveLocationPrecision.EXACT,
            liveLocationAllowedSports = readSportSet(
                key = KEY_LIVE_LOCATION_ALLOWED_SPORTS,
                defaultValue = setOf(SportType.RUN, SportType.WALKING, SportType.CYCLING, SportType.ROWING),
            ),
            liveLocationAutoStart = preferences.getBoolean(KEY_LIVE_LOCATION_AUTO_START, false),
            liveGroupMode = parseLiveGroupMode(preferences.getString(KEY_LIVE_GROUP_MODE, LiveGroupMode.SOLO.name))
                ?: LiveGroupMode.SOLO,
            liveGroupName = preferences.getString(KEY_LIVE_GROUP_NAME, "") ?: "",
            bikeChainrings = chainrings,
            bikeCassette = cassette,
            bikeWheelCircumferenceMeters = preferences.getFloat(
                KEY_BIKE_WHEEL_CIRCUMFERENCE_METERS,
                starterBike.wheelCircumferenceMeters.toFloat(),
            ).takeIf { it > 0f }?.toDouble() ?: starterBike.wheelCircumferenceMeters,
            bikeSelectedChainringIndex = preferences.getInt(KEY_BIKE_SELECTED_CHAINRING_INDEX, starterBike.selectedChainringIndex)
                .coerceIn(chainrings.indices),
            bikeSelectedCogIndex = preferences.getInt(KEY_BIKE_SELECTED_COG_INDEX, starterBike.selectedCogIndex)
                .coerceIn(cassette.indices),
            bikePresetId = preferences.getString(KEY_BIKE_PRESET_ID, starterBike.presetId) ?: "",
            bikePresetLabel = preferences.getString(KEY_BIKE_PRESET_LABEL, starterBike.presetLabel) ?: "",
            bikeWheelLabel = preferences.getString(KEY_BIKE_WHEEL_LABEL, starterBike.wheelLabel) ?: "",
            bikeTireLabel = preferences.getString(KEY_BIKE_TIRE_LABEL, starterBike.tireLabel) ?: "",
            bikeNotes = preferences.getString(KEY_BIKE_NOTES, starterBike.notes) ?: "",
            variaRadarEnabled = preferences.getBoolean(KEY_VARIA_RADAR_ENABLED, false),
            variaRadarAlertVolumePercent = preferences.getInt(KEY_VARIA_RADAR_ALERT_VOLUME_PERCENT, 85).coerceIn(0, 100),
            stravaClientId = preferences.getString(KEY_STRAVA_CLIENT_ID, "") ?: "",
            stravaClientSecret = preferences.getString(KEY_STRAVA_CLIENT_SECRET, "") ?: "",
            stravaRedirectUri = preferences.getString(KEY_STRAVA_REDIRECT_URI, "") ?: "",
            stravaAccessToken = preferences.getString(KEY_STRAVA_ACCESS_TOKEN, "") ?: "",
            stravaRefreshToken = preferences.getString(KEY_STRAVA_REFRESH_TOKEN, "") ?: "",
            stravaAccessTokenExpiresAtEpochSeconds = preferences.getLong(KEY_STRAVA_ACCESS_TOKEN_EXPIRES_AT, UNSET_LONG)
                .takeIf { it != UNSET_LONG },
            stravaScope = preferences.getString(KEY_STRAVA_SCOPE, "") ?: "",
            stravaAthleteName = preferences.getString(KEY_STRAVA_ATHLETE_NAME, "") ?: "",
            smashrunAccessToken = preferences.getString(KEY_SMASHRUN_ACCESS_TOKEN, "") ?: "",
            smashrunAccessTokenExpiresAtEpochSeconds = preferences.getLong(KEY_SMASHRUN_ACCESS_TOKEN_EXPIRES_AT, UNSET_LONG)
                .takeIf { it != UNSET_LONG },
            smashrunAthleteName = preferences.getString(KEY_SMASHRUN_ATHLETE_NAME, "") ?: "",
            concept2ClientId = preferences.getString(KEY_CONCEPT2_CLIENT_ID, "") ?: "",
            concept2ClientSecret = preferences.getString(KEY_CONCEPT2_CLIENT_SECRET, "") ?: "",
            concept2RedirectUri = preferences.getString(KEY_CONCEPT2_REDIRECT_URI, "") ?: "",
            concept2AccessToken = preferences.getString(KEY_CONCEPT2_ACCESS_TOKEN, "") ?: "",
            concept2RefreshToken = preferences.getString(KEY_CONCEPT2_REFRESH_TOKEN, "") ?: "",
            concept2AccessTokenExpiresAtEpochSeconds = preferences.getLong(KEY_CONCEPT2_ACCESS_TOKEN_EXPIRES_AT, UNSET_LONG)
                .takeIf { it != UNSET_LONG },
            concept2Scope = preferences.getString(KEY_CONCEPT2_SCOPE, "") ?: "",
            concept2AthleteName = preferences.getString(KEY_CONCEPT2_ATHLETE_NAME, "") ?: "",
            debugMode = preferences.getBoolean(KEY_DEBUG_MODE, false),
            proUnlocked = preferences.getBoolean(KEY_PRO_UNLOCKED, false),
            proEmail = preferences.getString(KEY_PRO_EMAIL, "") ?: "",
            lapDetectionToleranceMeters = preferences.getInt(KEY_LAP_DETECTION_TOLERANCE_METERS, 20)
                .coerceToSupportedLapTolerance(),
            runningDashboardMetrics = readMetricSet(KEY_RUNNING_DASHBOARD_METRICS, defaultRunningDashboardMetrics()),
            walkingDashboardMetrics = readMetricSet(KEY_WALKING_DASHBOARD_METRICS, defaultWalkingDashboardMetrics()),
            cyclingDashboardMetrics = readMetricSet(KEY_CYCLING_DASHBOARD_METRICS, defaultCyclingDashboardMetrics()),
            xcSkiDashboardMetrics = readMetricSet(KEY_XC_SKI_DASHBOARD_METRICS, defaultXcSkiDashboardMetrics()),
            rowingDashboardMetrics = readMetricSet(KEY_ROWING_DASHBOARD_METRICS, defaultRowingDashboardMetrics()),
        )
    }

    /**
     * Turns a stored name set into dashboard metrics: names with no matching DashboardMetricId are
     * dropped, and if nothing remains, or the key is absent, the given default set is used. An
     * empty dashboard therefore cannot persist: update writes an empty set, and the next read
     * returns the defaults.
     */
    private fun readMetricSet(key: String, defaultValue: Set<DashboardMetricId>): Set<DashboardMetricId> {
        return preferences.getStringSet(key, null)
            ?.mapNotNull(::parseDashboardMetric)
            ?.toSet()
            ?.takeIf(Set<DashboardMetricId>::isNotEmpty)
            ?: defaultValue
    }

    /**
     * These enum parsers all compare the stored string with constant names exactly and
     * case-sensitively; null or an unknown name gives null, which readSettings replaces with its
     * default for that field.
     */
    private fun parseCadenceMode(value: String?): CadenceSensorMode? =
        CadenceSensorMode.entries.firstOrNull { it.name == value }

    private fun parseHeartRateMode(value: String?): HeartRateMonitorMode? =
        HeartRateMonitorMode.entries.firstOrNull { it.name == value }

    private fun parseBluetoothFinishAction(value: String?): BluetoothFinishAction? =
        BluetoothFinishAction.entries.firstOrNull { it.name == value }

    private fun parseAppThemeMode(value: String?): AppThemeMode? =
        AppThemeMode.entries.firstOrNull { it.name == value }

    private fun parseLiveLocationScope(value: String?): LiveLocationScope? =
        LiveLocationScope.entries.firstOrNull { it.name == value }

    private fun parseLiveLocationPrecision(value: String?): LiveLocationPrecision? =
        LiveLocationPrecision.entries.firstOrNull { it.name == value }

    private fun parseLiveGroupMode(value: String?): LiveGroupMode? =
        LiveGroupMode.entries.firstOrNull { it.name == value }

    /**
     * Applied per element by readMetricSet through mapNotNull, where a null result drops just that
     * entry.
     */
    private fun parseDashboardMetric(value: String?): DashboardMetricId? =
        DashboardMetricId.entries.firstOrNull { it.name == value }

    /**
     * Used for primarySport, with RUN as the fallback, and per element by readSportSet.
     */
    private fun parseSportType(value: String?): SportType? =
        SportType.entries.firstOrNull { it.name == value }

    /**
     * Unlike readMetricSet, this keeps an empty result: a stored empty set, or one whose names all
     * fail to parse, reads back as no allowed sports, and only a missing key gives defaultValue.
     */
    private fun readSportSet(key: String, defaultValue: Set<SportType>): Set<SportType> {
        return preferences.getStringSet(key, null)
            ?.mapNotNull(::parseSportType)
            ?.toSet()
            ?: defaultValue
    }

    /**
     * Reverses the comma join done by update. Items are trimmed, non-integers and values of 0 or
     * less are dropped, and an empty outcome or null input returns defaultValue; for example, "
     * 34, 50 ,abc,0" gives [34, 50]. Order and duplicates are kept as stored.
     */
    private fun parseIntList(value: String?, defaultValue: List<Int>): List<Int> {
        return value
            ?.split(",")
            ?.mapNotNull { item -> item.trim().toIntOrNull() }
            ?.filter { it > 0 }
            ?.takeIf { it.isNotEmpty() }
            ?: defaultValue
    }

    /**
     * Allows only 50, 100, 250 or 500, and anything else becomes 50: 75 becomes 50, while 250
     * stays 250. It is applied both when writing and when reading, so an out-of-set stored value
     * is replaced when the store is constructed.
     */
    private fun Int.coerceToSupportedLoopZoom(): Int =
        this.takeIf { it in setOf(50, 100, 250, 500) } ?: 50

    /**
     * The key strings are the on-disk layout of the preferences file: changing one orphans
     * whatever is stored under the old name, and that field then reads as its default. Being
     * private, these keys are read and written only by this class.
     */
    private companion object {
        /**
         * Name of the file opened with MODE_PRIVATE; a different name means a fresh, empty file
         * with every field at its default.
         */
        const val PREFERENCES_NAME = "user_settings"
        // Sentinels stored in place of absent optional values.
        const val UNSET_INT = -1
        /**
         * Long and Float counterparts of UNSET_INT, used for the token expiry times and for
         * weight; -1 is exact as a Float, so a stored weight of -1.0 also reads back as null.
         */
        const val UNSET_LONG = -1L
        const val UNSET_FLOAT = -1f
        const val KEY_FIRST_NAME = "first_name"
        const val KEY_SURNAME = "surname"
        const val KEY_PRIMARY_SPORT = "primary_sport"
        const val KEY_AGE_YEARS = "age_years"
        const val KEY_HEIGHT_CM = "height_cm"
        const val KEY_WEIGHT_KG = "weight_kg"
        const val KEY_RESTING_HEART_RATE = "resting_heart_rate"
        const val KEY_MAX_HEART_RATE = "max_heart_rate"
        const val KEY_RUNNING_SHOES = "running_shoes"
        const val KEY_BIKE_TYPE = "bike_type"
        const val KEY_ROWING_TYPE = "rowing_type"
        const val KEY_XC_SKI_TYPE = "xc_ski_type"
        const val KEY_ERG_ANALYTICS_ENABLED = "erg_analytics_enabled"
        const val KEY_ERG_ROWING_PROFILE = "erg_rowing_profile"
        const val KEY_ERG_SKI_PROFILE = "erg_ski_profile"
        const val KEY_ERG_STORE_RAW_FORCE_CURVES = "erg_store_raw_force_curves"
        const val KEY_ERG_SHOW_TECHNIQUE_HINTS = "erg_show_technique_hints"
        const val KEY_ERG_LIVE_LOOP_AUTO_ZOOM = "erg_live_loop_auto_zoom"
        const val KEY_ERG_LIVE_LOOP_ZOOM_METERS = "erg_live_loop_zoom_meters"
        const val KEY_GEARING_RATIO_LABEL = "gearing_ratio_label"
        const val KEY_CADENCE_SENSOR_MODE = "cadence_sensor_mode"
        const val KEY_HEART_RATE_MONITOR_MODE = "heart_rate_monitor_mode"
        const val KEY_BLUETOOTH_FINISH_ACTION = "bluetooth_finish_action"
        const val KEY_APP_THEME_MODE = "app_theme_mode"
        const val KEY_KEEP_SCREEN_AWAKE = "keep_screen_awake"
        /**
         * The step goal is not checked on write; readSettings replaces a stored value of 0 or less
         * with 10000.
         */
        const val KEY_WALKING_STEP_GOAL = "walking_step_goal"
        const val KEY_WALKING_ALL_DAY_STEP_TRACKING = "walking_all_day_step_tracking"
        const val KEY_WALKING_BACKGROUND_GPS_TRACKING = "walking_background_gps_tracking"
        const val KEY_LIVE_LOCATION_ENABLED = "live_location_enabled"
        const val KEY_LIVE_LOCATION_SCOPE = "live_location_scope"
        const val KEY_LIVE_LOCATION_PRECISION = "live_location_precision"
        const val KEY_LIVE_LOCATION_ALLOWED_SPORTS = "live_location_allowed_sports"
        const val KEY_LIVE_LOCATION_AUTO_START = "live_location_auto_start"
        const val KEY_LIVE_GROUP_MODE = "live_group_mode"
        const val KEY_LIVE_GROUP_NAME = "live_group_name"
        /**
         * Stored as comma-joined text rather than string sets, so list order and duplicates
         * survive the round trip.
         */
        const val KEY_BIKE_CHAINRINGS = "bike_chainrings"
        const val KEY_BIKE_CASSETTE = "bike_cassette"
        const val KEY_BIKE_WHEEL_CIRCUMFERENCE_METERS = "bike_wheel_circumference_meters"
        const val KEY_BIKE_SELECTED_CHAINRING_INDEX = "bike_selected_chainring_index"
        const val KEY_BIKE_SELECTED_COG_INDEX = "bike_selected_cog_index"
        const val KEY_BIKE_PRESET_ID = "bike_preset_id"
        const val KEY_BIKE_PRESET_LABEL = "bike_preset_label"
        const val KEY_BIKE_WHEEL_LABEL = "bike_wheel_label"
        const val KEY_BIKE_TIRE_LABEL = "bike_tire_label"
        const val KEY_BIKE_NOTES = "bike_notes"
        const val KEY_VARIA_RADAR_ENABLED = "varia_radar_enabled"
        const val KEY_VARIA_RADAR_ALERT_VOLUME_PERCENT = "varia_radar_alert_volume_percent"
        /**
         * Credential, token and expiry keys for the external service connections. update rewrites
         * all of them on every call, so a connection is cleared by passing empty strings and null
         * expiries, which read back as empty and null.
         */
        const val KEY_STRAVA_CLIENT_ID = "strava_client_id"
        const val KEY_STRAVA_CLIENT_SECRET = "strava_client_secret"
        const val KEY_STRAVA_REDIRECT_URI = "strava_redirect_uri"
        const val KEY_STRAVA_ACCESS_TOKEN = "strava_access_token"
        const val KEY_STRAVA_REFRESH_TOKEN = "strava_refresh_token"
        const val KEY_STRAVA_ACCESS_TOKEN_EXPIRES_AT = "strava_access_token_expires_at"
        const val KEY_STRAVA_SCOPE = "strava_scope"
        const val KEY_STRAVA_ATHLETE_NAME = "strava_athlete_name"
        const val KEY_SMASHRUN_ACCESS_TOKEN = "smashrun_access_token"
        const val KEY_SMASHRUN_ACCESS_TOKEN_EXPIRES_AT = "smashrun_access_token_expires_at"
        const val KEY_SMASHRUN_ATHLETE_NAME = "smashrun_athlete_name"
        const val KEY_CONCEPT2_CLIENT_ID = "concept2_client_id"
        const val KEY_CONCEPT2_CLIENT_SECRET = "concept2_client_secret"
        const val KEY_CONCEPT2_REDIRECT_URI = "concept2_redirect_uri"
        const val KEY_CONCEPT2_ACCESS_TOKEN = "concept2_access_token"
        const val KEY_CONCEPT2_REFRESH_TOKEN = "concept2_refresh_token"
        const val KEY_CONCEPT2_ACCESS_TOKEN_EXPIRES_AT = "concept2_access_token_expires_at"
        const val KEY_CONCEPT2_SCOPE = "concept2_scope"
        const val KEY_CONCEPT2_ATHLETE_NAME = "concept2_athlete_name"
        const val KEY_DEBUG_MODE = "debug_mode"
        const val KEY_PRO_UNLOCKED = "pro_unlocked"
        const val KEY_PRO_EMAIL = "pro_email"
        const val KEY_LAP_DETECTION_TOLERANCE_METERS = "lap_detection_tolerance_meters"
        /**
         * These keys hold string sets of DashboardMetricId names; the sets carry no order, so any
         * display order must come from elsewhere.
         */
        const val KEY_RUNNING_DASHBOARD_METRICS = "running_dashboard_metrics"
        const val KEY_WALKING_DASHBOARD_METRICS = "walking_dashboard_metrics"
        const val KEY_CYCLING_DASHBOARD_METRICS = "cycling_dashboard_metrics"
        const val KEY_XC_SKI_DASHBOARD_METRICS = "xc_ski_dashboard_metrics"
        const val KEY_ROWING_DASHBOARD_METRICS = "rowing_dashboard_metrics"
    }
}
