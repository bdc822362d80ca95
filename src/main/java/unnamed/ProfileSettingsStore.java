/*
 * Stores a user's profile settings in Android SharedPreferences and publishes the current profile
 * to observers through a flow. Live settings sit in one preference file, and per-account JSON
 * snapshots sit in another. switchAccount saves the previous owner's snapshot, then replaces the
 * live settings with the next account's snapshot. loadProfile and saveProfile map every setting to
 * and from a UserProfileSettings, read or write secrets through secureTokenStore, and refresh the
 * flow. Two more files hold pending authorization requests and upload markers. activeAccountId,
 * snapshotPaused and the stored owner key decide together whether snapshots may be written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * saveAuthRequest, consumeAuthRequest, switchAccount and saveProfile are synchronized on this
 * instance; loadProfile, getOwnerAccountId, saveSnapshot and the upload-marker methods are not, so
 * their callers may run alongside them.
 */
public final class ProfileSettingsStore {
    /**
     * Pending authorization requests, four keys per caller-chosen prefix: prefix.nonce,
     * prefix.redirect, prefix.client and prefix.at, which holds the save time in epoch
     * milliseconds.
     */
    public final SharedPreferences oauthFlows;
    /**
     * Mixes two key kinds: "erg-summary:<id>" booleans and bare decimal session ids mapped to
     * upload ids.
     */
    public final SharedPreferences uploadRequests;
    /**
     * Live settings of the account currently in use; loadProfile reads from here and saveProfile
     * writes here.
     */
    public final SharedPreferences settingsPrefs;
    public final SecureTokenStore secureTokenStore;
    /**
     * One JSON string per account id, written by saveSnapshot and read back by switchAccount.
     */
    public final SharedPreferences snapshotPrefs;
    /**
     * Mutable holder seeded with the profile loaded in the constructor; saveProfile and
     * switchAccount push new values into it.
     */
    public final ChatLog profileSnapshotSync;
    public final ProfileFlow profileFlow;
    /**
     * Null means no account. switchAccount sets it only after its commit succeeds.
     */
    public volatile String activeAccountId;
    /**
     * While true, getOwnerAccountId returns null, so no snapshot is written. Any failure in
     * switchAccount or in saveProfile's snapshot step leaves it true until a later switch
     * succeeds.
     */
    public volatile boolean snapshotPaused;
    /**
     * User-facing failure text; cleared to null by a successful switch. Unlike the two fields
     * above it is not volatile.
     */
    public String statusMessage;

    public ProfileSettingsStore(Context context) {
        this.oauthFlows = context.getSharedPreferences("oauth-pending-flows", 0);
        this.uploadRequests = context.getSharedPreferences("strava-pending-uploads", 0);
        SharedPreferences settingsPrefs = context.getSharedPreferences("user_settings", 0);
        this.settingsPrefs = settingsPrefs;
        this.secureTokenStore = new SecureTokenStore(context, settingsPrefs);
        this.snapshotPrefs = context.getSharedPreferences("portal-profile-snapshots", 0);
        // loadProfile reads settingsPrefs and secureTokenStore, so both must be assigned above
        // this line, or the call would hit null fields.
        this.profileSnapshotSync = FlowFactory.create(loadProfile());
        this.profileFlow = FlowAdapters.asReadOnly(this.profileSnapshotSync);
    }

    /**
     * Creates a fresh random nonce and stores it with the redirect, the client and the current
     * time under the prefix. The caller sends the returned nonce as the state value. A second call
     * with the same prefix overwrites the earlier request, so only the latest nonce can be
     * consumed.
     */
    public synchronized String saveAuthRequest(String prefix, String redirectUri, String clientId) {
        String nonce;
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        // The 32 random bytes are encoded one by one and joined with an empty separator.
        nonce = ArrayUtils.joinToString(bytes, "", new AlphabetEncoder(6), 30);

        SharedPreferences.Editor editor = this.oauthFlows.edit()
                .putString(prefix.concat(".nonce"), nonce)
                .putString(prefix.concat(".redirect"), redirectUri)
                .putString(prefix.concat(".client"), clientId)
                .putLong(prefix.concat(".at"), System.currentTimeMillis());

        // commit is synchronous and returns false on failure. Throwing here means no nonce is
        // handed out unless it is on disk for consumeAuthRequest to find.
        if (!editor.commit()) {
            throw new IllegalStateException("Cannot save authorization request");
        }
        return nonce;
    }

    /**
     * Checks a callback against the pending request for the prefix and deletes it only on a match.
     * Any mismatch returns false and leaves the stored request untouched. On a match the result is
     * whether the deletion was committed.
     */
    public synchronized boolean consumeAuthRequest(String prefix, String state, String redirectUri, String clientId) {
        boolean valid;
        String nonce;
        String savedRedirect;
        String savedClient;
        long savedAt;
        // Missing keys read as empty strings. A missing nonce is then blank and fails the check,
        // and a missing time reads as -1, which gives a huge age that fails the window.
        nonce = this.oauthFlows.getString(prefix.concat(".nonce"), "");
        if (nonce == null) {
            nonce = "";
        }
        savedRedirect = this.oauthFlows.getString(prefix.concat(".redirect"), "");
        if (savedRedirect == null) {
            savedRedirect = "";
        }
        savedClient = this.oauthFlows.getString(prefix.concat(".client"), "");
        if (savedClient == null) {
            savedClient = "";
        }
        savedAt = this.oauthFlows.getLong(prefix.concat(".at"), -1L);
        // The clock is read once so both age bounds use the same instant. For a save at 1,000,000
        // ms, a callback at 1,600,000 has an age of 600,000 and passes, while 1,600,001 fails. An
        // age below zero, when the clock is earlier than the saved time, also fails.
        long currentTimeMillis = System.currentTimeMillis();
        // The request is only valid for ten minutes; the nonce is compared in constant time.
        valid = state != null
                && !StringUtils.isBlank(nonce)
                && savedRedirect.equals(redirectUri)
                && savedClient.equals(clientId)
                && 0 <= (currentTimeMillis - savedAt)
                && (currentTimeMillis - savedAt) < 600001
                && MessageDigest.isEqual(nonce.getBytes(CharsetConstants.DEFAULT), state.getBytes(CharsetConstants.DEFAULT));

        // Redirect and client must match exactly. A null redirectUri or clientId never matches,
        // because the saved values are non-null strings.
        if (!valid) {
            return false;
        }
        // Removing all four keys makes each request single-use: replaying the same state later
        // finds a blank nonce and fails.
        return this.oauthFlows.edit()
                .remove(prefix.concat(".nonce"))
                .remove(prefix.concat(".redirect"))
                .remove(prefix.concat(".client"))
                .remove(prefix.concat(".at"))
                .commit();
    }

    /**
     * Moves the live settings from the current account to accountId. Passing the id that is
     * already active does nothing. Any exception lands in the catch block, which leaves
     * activeAccountId unchanged, keeps snapshots paused and sets statusMessage.
     */
    public synchronized void switchAccount(String accountId) {
        if (EqualityUtils.areEqual(this.activeAccountId, accountId)) {
            return;
        }
        try {
            // The previous settings are saved only if they really belong to the active account.
            // The blocking save throws on failure, which reaches the catch before any live setting
            // is touched. If snapshots were already paused, previousOwner is null and nothing is
            // saved.
            String previousOwner = getOwnerAccountId();
            if (previousOwner != null) {
                saveSnapshot(previousOwner, true);
            }
            // Pausing before the live settings change makes getOwnerAccountId, which other threads
            // can call, return null while the switch is in progress.
            this.snapshotPaused = true;
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            // A null accountId always takes the no-snapshot branch.
            String snapshot = accountId == null ? null : this.snapshotPrefs.getString(accountId, null);
            if (snapshot != null) {
                // Drop every setting except the retained keys, then restore the account's snapshot.
                Iterable<String> iterable = this.settingsPrefs.getAll().keySet();
                // Keys are gathered into a list first and then removed through the editor. The
                // removals, like restoreInto's writes after them on the same editor, only take
                // effect at the single commit below.
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    if (!StatusText.isRetainedKey((String) obj)) {
                        arrayList.add(obj);
                    }
                }
                for (Object key : arrayList) {
                    editor.remove((String) key);
                }
                StatusText.restoreInto(snapshot, editor);
            } else {
                // With no stored snapshot, the other settings stay as they were. Only the owner
                // key is dropped and bike profile upload is turned off, so getOwnerAccountId
                // returns null until the owner key equals the new id.
                editor.remove("profile_owner_account_id").putBoolean("bike_profile_upload_enabled", false);
            }
            // A failed commit throws into the catch block, so the flow, activeAccountId and the
            // pause flag stay in their failure state.
            if (!editor.commit()) {
                throw new IllegalStateException("Check failed.");
            }
            // The profile is republished only after the commit, so observers see the settings that
            // were actually written.
            this.profileSnapshotSync.updateState(null, loadProfile());
            // activeAccountId changes only here. After a failure the old id remains, so calling
            // again with the same new id retries instead of returning early.
            this.activeAccountId = accountId;
            this.snapshotPaused = false;
            this.statusMessage = null;
        } catch (Exception e) {
            // The pause stays on after a failure, so saveProfile skips snapshot writes until a
            // later switch succeeds.
            this.snapshotPaused = true;
            this.statusMessage = "Local profile storage is unavailable. Profile upload is paused; check storage and reopen BraviFen.";
        }
    }

    /**
     * Returns the active id only when snapshots are not paused and the stored owner key equals it.
     * For example, with active "a" and a stored owner of "b" it returns null, so b's settings are
     * never saved under a's id.
     */
    public final String getOwnerAccountId() {
        if (this.snapshotPaused) {
            return null;
        }
        String accountId = this.activeAccountId;
        if (accountId == null) {
            return null;
        }
        String owner = this.settingsPrefs.getString("profile_owner_account_id", null);
        if (owner != null && owner.equals(accountId)) {
            return owner;
        }
        return null;
    }

    /**
     * Stores all live settings as JSON under the account id. With blocking true, a failed commit
     * is logged and throws IllegalStateException. With blocking false, the write is queued with
     * apply. A JSONException from serialising passes to the caller.
     */
    public final void saveSnapshot(String accountId, boolean blocking) throws JSONException {
        // The whole settingsPrefs map is serialised, retained keys included. A later save for the
        // same account id replaces the earlier snapshot.
        SharedPreferences.Editor editor = this.snapshotPrefs.edit().putString(accountId, StatusText.toJson(this.settingsPrefs.getAll()));
        if (!blocking) {
            editor.apply();
        } else if (!editor.commit()) {
            Logger2.error("Check failed.");
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Builds a UserProfileSettings from the live settings, giving each key a default and checking
     * its value. The -1 sentinels become null, enum names fall back to a default constant, and a
     * few numbers are kept within fixed sets or ranges.
     */
    public final UserProfileSettings loadProfile() {
        BikeSetup bikeSetup = ProfileDefaults.BIKE_SETUP;
        SharedPreferences prefs = this.settingsPrefs;
        // Only exactly -1.0f means "no weight" and becomes null. Any other value, zero or negative
        // included, passes through.
        Float weight = Float.valueOf(prefs.getFloat("weight_kg", -1.0f));
        if (!(weight.floatValue() != -1.0f)) {
            weight = null;
        }
        Double weightKg = weight != null ? Double.valueOf(weight.floatValue()) : null;
        // A stored circumference of zero or less, for example 0, is replaced by the default
        // setup's circumference.
        Float wheelCircumference = Float.valueOf(prefs.getFloat("bike_wheel_circumference_meters", (float) bikeSetup.wheelCircumferenceMeters));
        if (!(wheelCircumference.floatValue() > 0.0f)) {
            wheelCircumference = null;
        }
        double wheelCircumferenceMeters = wheelCircumference != null ? wheelCircumference.floatValue() : bikeSetup.wheelCircumferenceMeters;
        // The chainrings and cassette are comma-separated positive integers. An absent, empty or
        // all-invalid value yields the default setup's list.
        List chainrings = parsePositiveInts(prefs.getString("bike_chainrings", null), bikeSetup.chainrings);
        List cassette = parsePositiveInts(prefs.getString("bike_cassette", null), bikeSetup.cassette);
        // The stored selections are kept within the indices of the lists just parsed. A stored
        // list that has shrunk therefore never yields a selection past its end.
        int chainringIndex = MathUtils.coerceInRange(prefs.getInt("bike_selected_chainring_index", bikeSetup.selectedChainringIndex), ListUtils.getIndices(chainrings));
        int cogIndex = MathUtils.coerceInRange(prefs.getInt("bike_selected_cog_index", bikeSetup.selectedCogIndex), ListUtils.getIndices(cassette));
        String firstName = prefs.getString("first_name", "");
        if (firstName == null) {
            firstName = "";
        }
        String surname = prefs.getString("surname", "");
        if (surname == null) {
            surname = "";
        }
        // Enum values are stored by name; unknown names fall back to the default.
        String primarySportName = prefs.getString("primary_sport", ActivityType.RUN.name());
        ActivityType primarySport;
        if (primarySportName != null) {
            // A linear search of the entries by name; the first match wins, and running out of
            // entries gives null, which maps to the default. The same pattern repeats for every
            // enum read below.
            Iterator it = ActivityType.ENTRIES.iterator();
            Object next;
            do {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
            } while (!EqualityUtils.areEqual(((ActivityType) next).name(), primarySportName));
            ActivityType activityType = (ActivityType) next;
            primarySport = activityType == null ? ActivityType.RUN : activityType;
        } else {
            primarySport = ActivityType.RUN;
        }
        // Only -1 means unset, for age, height and both heart rates. Other values, negatives
        // included, are returned unchanged.
        int ageValue = prefs.getInt("age_years", -1);
        Integer ageYears = ageValue != -1 ? Integer.valueOf(ageValue) : null;
        int heightValue = prefs.getInt("height_cm", -1);
        Integer heightCm = heightValue != -1 ? Integer.valueOf(heightValue) : null;
        int restingValue = prefs.getInt("resting_heart_rate", -1);
        Integer restingHeartRate = restingValue != -1 ? Integer.valueOf(restingValue) : null;
        int maxValue = prefs.getInt("max_heart_rate", -1);
        Integer maxHeartRate = maxValue != -1 ? Integer.valueOf(maxValue) : null;
        String runningShoes = prefs.getString("running_shoes", "");
        if (runningShoes == null) {
            runningShoes = "";
        }
        String bikeType = prefs.getString("bike_type", "");
        if (bikeType == null) {
            bikeType = "";
        }
        boolean bikeProfileUploadEnabled = prefs.getBoolean("bike_profile_upload_enabled", false);
        String rowingType = prefs.getString("rowing_type", "");
        if (rowingType == null) {
            rowingType = "";
        }
        String xcSkiType = prefs.getString("xc_ski_type", "");
        if (xcSkiType == null) {
            xcSkiType = "";
        }
        boolean ergAnalyticsEnabled = prefs.getBoolean("erg_analytics_enabled", true);
        // The two erg profile defaults apply only when the key is absent; a stored null becomes an
        // empty string.
        String ergRowingProfile = prefs.getString("erg_rowing_profile", "Indoor endurance");
        if (ergRowingProfile == null) {
            ergRowingProfile = "";
        }
        String ergSkiProfile = prefs.getString("erg_ski_profile", "Double pole endurance");
        if (ergSkiProfile == null) {
            ergSkiProfile = "";
        }
        boolean ergStoreRawForceCurves = prefs.getBoolean("erg_store_raw_force_curves", false);
        boolean ergShowTechniqueHints = prefs.getBoolean("erg_show_technique_hints", true);
        boolean ergLiveLoopAutoZoom = prefs.getBoolean("erg_live_loop_auto_zoom", false);
        int ergLiveLoopZoomMeters = prefs.getInt("erg_live_loop_zoom_meters", 50);
        // Only 50, 100, 250 or 500 are accepted; a stored 200, for example, reads as 50.
        // saveProfile applies the same check.
        if (ergLiveLoopZoomMeters != 50 && ergLiveLoopZoomMeters != 100 && ergLiveLoopZoomMeters != 250 && ergLiveLoopZoomMeters != 500) {
            ergLiveLoopZoomMeters = 50;
        }
        String gearingRatioLabel = prefs.getString("gearing_ratio_label", "");
        if (gearingRatioLabel == null) {
            gearingRatioLabel = "";
        }
        String cadenceSensorModeName = prefs.getString("cadence_sensor_mode", CadenceSensorMode.NONE.name());
        CadenceSensorMode cadenceSensorMode2;
        if (cadenceSensorModeName != null) {
            Iterator it2 = CadenceSensorMode.ENTRIES.iterator();
            Object next2;
            do {
                if (!it2.hasNext()) {
                    next2 = null;
                    break;
                }
                next2 = it2.next();
            } while (!EqualityUtils.areEqual(((CadenceSensorMode) next2).name(), cadenceSensorModeName));
            CadenceSensorMode cadenceSensorMode = (CadenceSensorMode) next2;
            cadenceSensorMode2 = cadenceSensorMode == null ? CadenceSensorMode.NONE : cadenceSensorMode;
        } else {
            cadenceSensorMode2 = CadenceSensorMode.NONE;
        }
        String heartRateMonitorModeName = prefs.getString("heart_rate_monitor_mode", DeviceType.NONE.name());
        DeviceType deviceType2;
        if (heartRateMonitorModeName != null) {
            Iterator it3 = DeviceType.ENTRIES.iterator();
            Object next3;
            do {
                if (!it3.hasNext()) {
                    next3 = null;
                    break;
                }
                next3 = it3.next();
            } while (!EqualityUtils.areEqual(((DeviceType) next3).name(), heartRateMonitorModeName));
            DeviceType deviceType = (DeviceType) next3;
            deviceType2 = deviceType == null ? DeviceType.NONE : deviceType;
        } else {
            deviceType2 = DeviceType.NONE;
        }
        String finishActionName = prefs.getString("bluetooth_finish_action", BluetoothFinishAction.ASK.name());
        BluetoothFinishAction bluetoothFinishAction2;
        if (finishActionName != null) {
            Iterator it4 = BluetoothFinishAction.ENTRIES.iterator();
            Object next4;
            do {
                if (!it4.hasNext()) {
                    next4 = null;
                    break;
                }
                next4 = it4.next();
            } while (!EqualityUtils.areEqual(((BluetoothFinishAction) next4).name(), finishActionName));
            BluetoothFinishAction bluetoothFinishAction = (BluetoothFinishAction) next4;
            bluetoothFinishAction2 = bluetoothFinishAction == null ? BluetoothFinishAction.ASK : bluetoothFinishAction;
        } else {
            bluetoothFinishAction2 = BluetoothFinishAction.ASK;
        }
        String themeModeName = prefs.getString("app_theme_mode", ThemeMode.LIGHT.name());
        ThemeMode themeMode2;
        if (themeModeName != null) {
            Iterator it5 = ThemeMode.ENTRIES.iterator();
            Object next5;
            do {
                if (!it5.hasNext()) {
                    next5 = null;
                    break;
                }
                next5 = it5.next();
            } while (!EqualityUtils.areEqual(((ThemeMode) next5).name(), themeModeName));
            ThemeMode themeMode = (ThemeMode) next5;
            themeMode2 = themeMode == null ? ThemeMode.LIGHT : themeMode;
        } else {
            themeMode2 = ThemeMode.LIGHT;
        }
        boolean keepScreenAwake = prefs.getBoolean("keep_screen_awake", false);
        // A step goal of zero or less falls back to 10000, so a stored 0 reads as 10000.
        int storedStepGoal = prefs.getInt("walking_step_goal", 10000);
        Integer positiveStepGoal = storedStepGoal > 0 ? Integer.valueOf(storedStepGoal) : null;
        int walkingStepGoal = positiveStepGoal != null ? positiveStepGoal.intValue() : 10000;
        boolean walkingAllDayStepTracking = prefs.getBoolean("walking_all_day_step_tracking", false);
        boolean walkingBackgroundGpsTracking = prefs.getBoolean("walking_background_gps_tracking", false);
        boolean liveLocationEnabled = prefs.getBoolean("live_location_enabled", false);
        String scopeName = prefs.getString("live_location_scope", LiveLocationScope.FRIENDS.name());
        LiveLocationScope liveLocationScope2;
        if (scopeName != null) {
            Iterator it6 = LiveLocationScope.ENTRIES.iterator();
            Object next6;
            do {
                if (!it6.hasNext()) {
                    next6 = null;
                    break;
                }
                next6 = it6.next();
            } while (!EqualityUtils.areEqual(((LiveLocationScope) next6).name(), scopeName));
            LiveLocationScope liveLocationScope = (LiveLocationScope) next6;
            liveLocationScope2 = liveLocationScope == null ? LiveLocationScope.FRIENDS : liveLocationScope;
        } else {
            liveLocationScope2 = LiveLocationScope.FRIENDS;
        }
        String precisionName = prefs.getString("live_location_precision", LiveLocationPrecision.EXACT.name());
        LiveLocationPrecision liveLocationPrecision2;
        if (precisionName != null) {
            Iterator it7 = LiveLocationPrecision.ENTRIES.iterator();
            Object next7;
            do {
                if (!it7.hasNext()) {
                    next7 = null;
                    break;
                }
                next7 = it7.next();
            } while (!EqualityUtils.areEqual(((LiveLocationPrecision) next7).name(), precisionName));
            LiveLocationPrecision liveLocationPrecision = (LiveLocationPrecision) next7;
            liveLocationPrecision2 = liveLocationPrecision == null ? LiveLocationPrecision.EXACT : liveLocationPrecision;
        } else {
            liveLocationPrecision2 = LiveLocationPrecision.EXACT;
        }
        // Defaults to four sports. A stored set drops unknown names, so {"RUN", "FOO"} gives
        // {RUN}. A stored set left with no known name, including an empty one, falls back to the
        // default, so saving an empty set reads back as these four.
        Set allowedSports = ArrayUtils.setOf(new ActivityType[]{ActivityType.RUN, ActivityType.WALKING, ActivityType.CYCLING, ActivityType.ROWING});
        Set<String> stringSet = prefs.getStringSet("live_location_allowed_sports", null);
        if (stringSet != null) {
            Iterable iterable = stringSet;
            ArrayList arrayList = new ArrayList();
            for (Object name : iterable) {
                Iterator it8 = ActivityType.ENTRIES.iterator();
                Object next8;
                do {
                    if (!it8.hasNext()) {
                        next8 = null;
                        break;
                    }
                    next8 = it8.next();
                } while (!EqualityUtils.areEqual(((ActivityType) next8).name(), (String) name));
                ActivityType activityType3 = (ActivityType) next8;
                if (activityType3 != null) {
                    arrayList.add(activityType3);
                }
            }
            Collection parsedSports = (Collection) CollectionUtils.toSet(arrayList);
            allowedSports = (Set) (parsedSports.isEmpty() ? allowedSports : parsedSports);
        }
        boolean liveLocationAutoStart = prefs.getBoolean("live_location_auto_start", false);
        String groupModeName = prefs.getString("live_group_mode", LiveGroupMode.SOLO.name());
        LiveGroupMode liveGroupMode2;
        if (groupModeName != null) {
            Iterator it9 = LiveGroupMode.ENTRIES.iterator();
            Object next9;
            do {
                if (!it9.hasNext()) {
                    next9 = null;
                    break;
                }
                next9 = it9.next();
            } while (!EqualityUtils.areEqual(((LiveGroupMode) next9).name(), groupModeName));
            LiveGroupMode liveGroupMode = (LiveGroupMode) next9;
            liveGroupMode2 = liveGroupMode == null ? LiveGroupMode.SOLO : liveGroupMode;
        } else {
            liveGroupMode2 = LiveGroupMode.SOLO;
        }
        String liveGroupName = prefs.getString("live_group_name", "");
        if (liveGroupName == null) {
            liveGroupName = "";
        }
        String groupNickname = prefs.getString("group_nickname", "");
        if (groupNickname == null) {
            groupNickname = "";
        }
        boolean coachDashboardEnabled = prefs.getBoolean("coach_dashboard_enabled", false);
        String bikePresetId = prefs.getString("bike_preset_id", bikeSetup.presetId);
        if (bikePresetId == null) {
            bikePresetId = "";
        }
        String bikePresetLabel = prefs.getString("bike_preset_label", bikeSetup.presetLabel);
        if (bikePresetLabel == null) {
            bikePresetLabel = "";
        }
        String bikeWheelLabel = prefs.getString("bike_wheel_label", bikeSetup.wheelLabel);
        if (bikeWheelLabel == null) {
            bikeWheelLabel = "";
        }
        String bikeTireLabel = prefs.getString("bike_tire_label", bikeSetup.tireLabel);
        if (bikeTireLabel == null) {
            bikeTireLabel = "";
        }
        String bikeNotes = prefs.getString("bike_notes", bikeSetup.notes);
        if (bikeNotes == null) {
            bikeNotes = "";
        }
        boolean variaRadarEnabled = prefs.getBoolean("varia_radar_enabled", false);
        // The alert volume is kept within 0 to 100, and saveProfile clamps it the same way when
        // writing.
        int variaRadarAlertVolume = MathUtils.coerceIn(prefs.getInt("varia_radar_alert_volume_percent", 85), 0, 100);
        String stravaClientId = prefs.getString("strava_client_id", "");
        if (stravaClientId == null) {
            stravaClientId = "";
        }
        // Client secrets and access or refresh tokens come from secureTokenStore, not from plain
        // settings keys.
        String stravaClientSecret = this.secureTokenStore.readToken("strava_client_secret");
        String stravaRedirectUri = prefs.getString("strava_redirect_uri", "");
        if (stravaRedirectUri == null) {
            stravaRedirectUri = "";
        }
        String stravaAccessToken = this.secureTokenStore.readToken("strava_access_token");
        String stravaRefreshToken = this.secureTokenStore.readToken("strava_refresh_token");
        // An expiry of -1 means none stored and becomes null. The same rule applies to the
        // Smashrun and Concept2 expiries.
        long stravaExpiresAt = prefs.getLong("strava_access_token_expires_at", -1L);
        Long stravaAccessTokenExpiresAt = stravaExpiresAt != -1 ? Long.valueOf(stravaExpiresAt) : null;
        String stravaScope = prefs.getString("strava_scope", "");
        if (stravaScope == null) {
            stravaScope = "";
        }
        String stravaAthleteName = prefs.getString("strava_athlete_name", "");
        if (stravaAthleteName == null) {
            stravaAthleteName = "";
        }
        String smashrunAccessToken = this.secureTokenStore.readToken("smashrun_access_token");
        long smashrunExpiresAt = prefs.getLong("smashrun_access_token_expires_at", -1L);
        Long smashrunAccessTokenExpiresAt = smashrunExpiresAt != -1 ? Long.valueOf(smashrunExpiresAt) : null;
        String smashrunAthleteName = prefs.getString("smashrun_athlete_name", "");
        if (smashrunAthleteName == null) {
            smashrunAthleteName = "";
        }
        String concept2ClientId = prefs.getString("concept2_client_id", "");
        if (concept2ClientId == null) {
            concept2ClientId = "";
        }
        String concept2ClientSecret = this.secureTokenStore.readToken("concept2_client_secret");
        String concept2RedirectUri = prefs.getString("concept2_redirect_uri", "");
        if (concept2RedirectUri == null) {
            concept2RedirectUri = "";
        }
        String concept2AccessToken = this.secureTokenStore.readToken("concept2_access_token");
        String concept2RefreshToken = this.secureTokenStore.readToken("concept2_refresh_token");
        long concept2ExpiresAt = prefs.getLong("concept2_access_token_expires_at", -1L);
        Long concept2AccessTokenExpiresAt = concept2ExpiresAt != -1 ? Long.valueOf(concept2ExpiresAt) : null;
        String concept2Scope = prefs.getString("concept2_scope", "");
        if (concept2Scope == null) {
            concept2Scope = "";
        }
        String concept2AthleteName = prefs.getString("concept2_athlete_name", "");
        if (concept2AthleteName == null) {
            concept2AthleteName = "";
        }
        boolean debugMode = prefs.getBoolean("debug_mode", false);
        boolean proUnlocked = prefs.getBoolean("pro_unlocked", false);
        String proEmail = prefs.getString("pro_email", "");
        if (proEmail == null) {
            proEmail = "";
        }
        // The arguments are positional, so their order must match the UserProfileSettings
        // constructor exactly. A swapped pair of same-typed values would compile but land in the
        // wrong fields.
        return new UserProfileSettings(
                firstName,
                surname,
                primarySport,
                ageYears,
                heightCm,
                weightKg,
                restingHeartRate,
                maxHeartRate,
                runningShoes,
                bikeType,
                rowingType,
                xcSkiType,
                ergAnalyticsEnabled,
                ergRowingProfile,
                ergSkiProfile,
                ergStoreRawForceCurves,
                ergShowTechniqueHints,
                ergLiveLoopAutoZoom,
                ergLiveLoopZoomMeters,
                gearingRatioLabel,
                bikeProfileUploadEnabled,
                cadenceSensorMode2,
                deviceType2,
                bluetoothFinishAction2,
                themeMode2,
                keepScreenAwake,
                walkingStepGoal,
                walkingAllDayStepTracking,
                walkingBackgroundGpsTracking,
                liveLocationEnabled,
                liveLocationScope2,
                liveLocationPrecision2,
                allowedSports,
                liveLocationAutoStart,
                liveGroupMode2,
                liveGroupName,
                groupNickname,
                coachDashboardEnabled,
                chainrings,
                cassette,
                wheelCircumferenceMeters,
                chainringIndex,
                cogIndex,
                bikePresetId,
                bikePresetLabel,
                bikeWheelLabel,
                bikeTireLabel,
                bikeNotes,
                variaRadarEnabled,
                variaRadarAlertVolume,
                stravaClientId,
                stravaClientSecret,
                stravaRedirectUri,
                stravaAccessToken,
                stravaRefreshToken,
                stravaAccessTokenExpiresAt,
                stravaScope,
                stravaAthleteName,
                smashrunAccessToken,
                smashrunAccessTokenExpiresAt,
                smashrunAthleteName,
                concept2ClientId,
                concept2ClientSecret,
                concept2RedirectUri,
                concept2AccessToken,
                concept2RefreshToken,
                concept2AccessTokenExpiresAt,
                concept2Scope,
                concept2AthleteName,
                debugMode,
                proUnlocked,
                proEmail,
                Geometry.clampLapTolerance(prefs.getInt("lap_detection_tolerance_meters", 20)),
                readMetricSet("running_dashboard_metrics", DashboardDefaults.defaultRunningMetrics()),
                readMetricSet("walking_dashboard_metrics", DashboardDefaults.defaultWalkingMetrics()),
                readMetricSet("cycling_dashboard_metrics", DashboardDefaults.defaultCyclingMetrics()),
                readMetricSet("xc_ski_dashboard_metrics", DashboardDefaults.defaultXcSkiMetrics()),
                readMetricSet("rowing_dashboard_metrics", DashboardDefaults.defaultRowingMetrics()));
    }

    /**
     * Splits on commas, trims each part, drops parts that fail to parse and keeps only values
     * above zero. For example, "50, x,-3,34" gives [50, 34], while null or "0" gives the fallback
     * list itself.
     */
    public static List parsePositiveInts(String value, List fallback) {
        List parsed;
        if (value != null) {
            Iterable parts = StringUtils.split(value, new String[]{","}, 6);
            ArrayList arrayList = new ArrayList();
            for (Object obj : parts) {
                Integer number = StringCompare.parseIntOrNull(StringUtils.trim((String) obj).toString());
                if (number != null) {
                    arrayList.add(number);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object obj2 : arrayList) {
                if (((Number) obj2).intValue() > 0) {
                    arrayList2.add(obj2);
                }
            }
            parsed = arrayList2;
        } else {
            parsed = null;
        }
        if (parsed == null) {
            // Only a null input reaches this line with parsed null; the empty list then leads
            // straight to the fallback.
            parsed = EmptyItemList.INSTANCE;
        }
        if (parsed.isEmpty()) {
            return fallback;
        }
        return parsed;
    }

    /**
     * Writes secrets to secureTokenStore first, then queues every plain setting on one editor
     * applied asynchronously. It then publishes the new profile and, when an owner is confirmed,
     * refreshes that owner's snapshot without blocking. A snapshot failure pauses later snapshots
     * instead of throwing.
     */
    public final synchronized void saveProfile(UserProfileSettings value) {
        boolean tokensSaved = this.secureTokenStore.writeTokens(MapUtils.mapOf(new Grouping[]{
                new Grouping("strava_client_secret", value.stravaClientSecret),
                new Grouping("strava_access_token", value.stravaAccessToken),
                new Grouping("strava_refresh_token", value.stravaRefreshToken),
                new Grouping("smashrun_access_token", value.smashrunAccessToken),
                new Grouping("concept2_client_secret", value.concept2ClientSecret),
                new Grouping("concept2_access_token", value.concept2AccessToken),
                new Grouping("concept2_refresh_token", value.concept2RefreshToken)}));
        SharedPreferences.Editor editor = this.settingsPrefs.edit()
                .putString("first_name", value.firstName)
                .putString("surname", value.surname)
                .putString("primary_sport", value.primarySport.name());

        // Missing optional numbers are stored as -1.
        Integer ageYears = value.ageYears;
        editor.putInt("age_years", ageYears != null ? ageYears.intValue() : -1);

        Integer heightCm = value.heightCm;
        editor.putInt("height_cm", heightCm != null ? heightCm.intValue() : -1);

        Double weightKg = value.weightKg;
        // Weight is narrowed to a float, and null is stored as -1.0f. A real weight of exactly -1
        // would therefore read back as null.
        editor.putFloat("weight_kg", weightKg != null ? (float) weightKg.doubleValue() : -1.0f);

        Integer restingHeartRate = value.restingHeartRate;
        editor.putInt("resting_heart_rate", restingHeartRate != null ? restingHeartRate.intValue() : -1);

        Integer maxHeartRate = value.maxHeartRate;
        editor.putInt("max_heart_rate", maxHeartRate != null ? maxHeartRate.intValue() : -1);

        editor.putString("running_shoes", value.runningShoes)
                .putString("bike_type", value.bikeType)
                .putString("rowing_type", value.rowingType)
                .putString("xc_ski_type", value.xcSkiType)
                .putBoolean("erg_analytics_enabled", value.ergAnalyticsEnabled)
                .putString("erg_rowing_profile", value.ergRowingProfile)
                .putString("erg_ski_profile", value.ergSkiProfile)
                .putBoolean("erg_store_raw_force_curves", value.ergStoreRawForceCurves)
                .putBoolean("erg_show_technique_hints", value.ergShowTechniqueHints)
                .putBoolean("erg_live_loop_auto_zoom", value.ergLiveLoopAutoZoom);

        int zoomMeters = value.ergLiveLoopZoomMeters;
        // A zoom outside 50, 100, 250 and 500 is stored as 50, matching loadProfile's check.
        editor.putInt("erg_live_loop_zoom_meters", zoomMeters == 50 || zoomMeters == 100 || zoomMeters == 250 || zoomMeters == 500 ? zoomMeters : 50)
                .putString("gearing_ratio_label", value.gearingRatioLabel)
                .putBoolean("bike_profile_upload_enabled", value.bikeProfileUploadEnabled)
                .putString("cadence_sensor_mode", value.cadenceSensorMode.name())
                .putString("heart_rate_monitor_mode", value.heartRateMonitorMode.name())
                .putString("bluetooth_finish_action", value.bluetoothFinishAction.name())
                .putString("app_theme_mode", value.appThemeMode.name())
                .putBoolean("keep_screen_awake", value.keepScreenAwake)
                .putInt("walking_step_goal", value.walkingStepGoal)
                .putBoolean("walking_all_day_step_tracking", value.walkingAllDayStepTracking)
                .putBoolean("walking_background_gps_tracking", value.walkingBackgroundGpsTracking)
                .putBoolean("live_location_enabled", value.liveLocationEnabled)
                .putString("live_location_scope", value.liveLocationScope.name())
                .putString("live_location_precision", value.liveLocationPrecision.name());

        // Allowed sports are stored by enum name, the form loadProfile searches for when reading
        // them back.
        Iterable iterable = value.liveLocationAllowedSports;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Object obj : iterable) {
            linkedHashSet.add(((ActivityType) obj).name());
        }

        // Chainrings and cassette are joined with commas, the form parsePositiveInts splits. The
        // selected indices are stored as given, and loadProfile keeps them within range when
        // reading.
        editor.putStringSet("live_location_allowed_sports", linkedHashSet)
                .putBoolean("live_location_auto_start", value.liveLocationAutoStart)
                .putString("live_group_mode", value.liveGroupMode.name())
                .putString("live_group_name", value.liveGroupName)
                .putString("group_nickname", value.groupNickname)
                .putBoolean("coach_dashboard_enabled", value.coachDashboardEnabled)

                .putString("bike_chainrings", CollectionUtils.joinToString(value.bikeChainrings, ",", null, null, null, 62))
                .putString("bike_cassette", CollectionUtils.joinToString(value.bikeCassette, ",", null, null, null, 62))
                .putFloat("bike_wheel_circumference_meters", (float) value.bikeWheelCircumferenceMeters)
                .putInt("bike_selected_chainring_index", value.bikeSelectedChainringIndex)
                .putInt("bike_selected_cog_index", value.bikeSelectedCogIndex)
                .putString("bike_preset_id", value.bikePresetId)
                .putString("bike_preset_label", value.bikePresetLabel)
                .putString("bike_wheel_label", value.bikeWheelLabel)
                .putString("bike_tire_label", value.bikeTireLabel)
                .putString("bike_notes", value.bikeNotes)

                .putBoolean("varia_radar_enabled", value.variaRadarEnabled)
                .putInt("varia_radar_alert_volume_percent", MathUtils.coerceIn(value.variaRadarAlertVolumePercent, 0, 100))
                .putString("strava_client_id", value.stravaClientId)
                .putString("strava_redirect_uri", value.stravaRedirectUri);

        // A null expiry is stored as -1, which loadProfile turns back into null.
        Long stravaExpiresAt = value.stravaAccessTokenExpiresAtEpochSeconds;
        editor.putLong("strava_access_token_expires_at", stravaExpiresAt != null ? stravaExpiresAt.longValue() : -1L)
                .putString("strava_scope", value.stravaScope)
                .putString("strava_athlete_name", value.stravaAthleteName);

        Long smashrunExpiresAt = value.smashrunAccessTokenExpiresAtEpochSeconds;
        editor.putLong("smashrun_access_token_expires_at", smashrunExpiresAt != null ? smashrunExpiresAt.longValue() : -1L)
                .putString("smashrun_athlete_name", value.smashrunAthleteName)

                .putString("concept2_client_id", value.concept2ClientId)
                .putString("concept2_redirect_uri", value.concept2RedirectUri);

        Long concept2ExpiresAt = value.concept2AccessTokenExpiresAtEpochSeconds;
        editor.putLong("concept2_access_token_expires_at", concept2ExpiresAt != null ? concept2ExpiresAt.longValue() : -1L)
                .putString("concept2_scope", value.concept2Scope)
                .putString("concept2_athlete_name", value.concept2AthleteName)

                .putBoolean("debug_mode", value.debugMode)
                .putBoolean("pro_unlocked", value.proUnlocked)
                .putString("pro_email", value.proEmail)
                .putInt("lap_detection_tolerance_meters", Geometry.clampLapTolerance(value.lapDetectionToleranceMeters));

        // Each dashboard's metrics are stored by enum name; readMetricSet drops unknown names and
        // falls back to the defaults when none remain.
        Iterable iterable2 = value.runningDashboardMetrics;
        LinkedHashSet linkedHashSet2 = new LinkedHashSet();
        for (Object obj2 : iterable2) {
            linkedHashSet2.add(((DashboardMetric) obj2).name());
        }
        editor.putStringSet("running_dashboard_metrics", linkedHashSet2);

        Iterable iterable3 = value.walkingDashboardMetrics;
        LinkedHashSet linkedHashSet3 = new LinkedHashSet();
        for (Object obj3 : iterable3) {
            linkedHashSet3.add(((DashboardMetric) obj3).name());
        }
        editor.putStringSet("walking_dashboard_metrics", linkedHashSet3);

        Iterable iterable4 = value.cyclingDashboardMetrics;
        LinkedHashSet linkedHashSet4 = new LinkedHashSet();
        for (Object obj4 : iterable4) {
            linkedHashSet4.add(((DashboardMetric) obj4).name());
        }
        editor.putStringSet("cycling_dashboard_metrics", linkedHashSet4);

        Iterable iterable5 = value.xcSkiDashboardMetrics;
        LinkedHashSet linkedHashSet5 = new LinkedHashSet();
        for (Object obj5 : iterable5) {
            linkedHashSet5.add(((DashboardMetric) obj5).name());
        }
        editor.putStringSet("xc_ski_dashboard_metrics", linkedHashSet5);

        Iterable iterable6 = value.rowingDashboardMetrics;
        LinkedHashSet linkedHashSet6 = new LinkedHashSet();
        for (Object obj6 : iterable6) {
            linkedHashSet6.add(((DashboardMetric) obj6).name());
        }
        // apply queues the disk write and reports no failure. The in-memory values are updated at
        // once, so loadProfile below already sees them.
        editor.putStringSet("rowing_dashboard_metrics", linkedHashSet6).apply();

        // If the tokens could not be stored securely, publish what was actually persisted.
        ChatLog chatLog = this.profileSnapshotSync;
        // When tokensSaved is false, the reloaded profile has the new plain settings together with
        // whatever secrets secureTokenStore returns.
        chatLog.updateState(null, tokensSaved ? value : loadProfile());

        try {
            // No snapshot is written while paused or when the owner key does not match. Because
            // this save does not block, a failing disk write goes unnoticed here, and mainly
            // serialisation errors reach the catch.
            String ownerAccountId = getOwnerAccountId();
            if (ownerAccountId != null) {
                saveSnapshot(ownerAccountId, false);
            }
        } catch (Exception e) {
            this.snapshotPaused = true;
            this.statusMessage = "Profile upload is paused because its local snapshot could not be saved.";
        }
    }

    /**
     * The key is "erg-summary:" followed by the id, for example "erg-summary:7". An absent key
     * reads as false.
     */
    public final boolean isErgSummarySubmitted(long summaryIdentity) {
        return this.uploadRequests.getBoolean("erg-summary:" + summaryIdentity, false);
    }

    /**
     * Passing false removes the key instead of storing false, so the file holds only submitted
     * ids. A failed commit is logged and not thrown.
     */
    public final void setErgSummarySubmitted(long summaryIdentity, boolean value) {
        SharedPreferences.Editor editor = this.uploadRequests.edit();
        if (value) {
            editor.putBoolean("erg-summary:" + summaryIdentity, true);
        } else {
            editor.remove("erg-summary:" + summaryIdentity);
        }
        if (!editor.commit()) {
            Logger2.error("Could not save Strava submission status.");
        }
    }

    /**
     * The key is the session id in decimal, for example "42". A missing entry reads as 0, and any
     * value of zero or less is returned as null.
     */
    public final Long getStravaUploadId(long sessionId) {
        Long uploadId = Long.valueOf(this.uploadRequests.getLong(String.valueOf(sessionId), 0L));
        if (uploadId.longValue() <= 0) {
            uploadId = null;
        }
        return uploadId;
    }

    /**
     * A null upload id removes the entry. A failed commit is only logged, so callers cannot tell
     * from this method whether the write persisted.
     */
    public final void setStravaUploadId(long sessionId, Long uploadId) {
        SharedPreferences.Editor editor = this.uploadRequests.edit();
        String key = String.valueOf(sessionId);
        if (uploadId == null) {
            editor.remove(key);
        } else {
            editor.putLong(key, uploadId.longValue());
        }
        if (!editor.commit()) {
            Logger2.error("Could not save Strava upload status; check Strava before retrying.");
        }
    }

    /**
     * Returns defaultValue when the key is absent. Otherwise it keeps the names that match a
     * DashboardMetric and falls back to defaultValue when none match, so an empty stored set also
     * reads as the default.
     */
    public final Set readMetricSet(String key, Set defaultValue) {
        Set stringSet = this.settingsPrefs.getStringSet(key, null);
        if (stringSet == null) {
            return defaultValue;
        }
        Iterable iterable = stringSet;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            DashboardMetric dashboardMetric = null;
            // Null elements of the stored set are skipped rather than matched.
            if (obj != null) {
                Iterator it = DashboardMetric.ENTRIES.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (EqualityUtils.areEqual(((DashboardMetric) next).name(), (String) obj)) {
                        dashboardMetric = (DashboardMetric) next;
                        break;
                    }
                }
            }
            if (dashboardMetric != null) {
                arrayList.add(dashboardMetric);
            }
        }
        Collection metrics = (Collection) CollectionUtils.toSet(arrayList);
        return (Set) (!metrics.isEmpty() ? metrics : defaultValue);
    }
}
