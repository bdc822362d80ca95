/*
 * Produces the initial value for one settings field chosen by caseId by passing the matching
 * UserProfileSettings field to d.j or d.g. A few cases normalise the value first: a missing
 * maximum heart rate becomes the empty string, the alert volume is clamped to 0–100, the step goal
 * becomes text, the zoom distance goes through ActivityUiHelpers.normalizeLimit, and blank
 * redirect URIs and scope fall back to built-in defaults.
 */
package unnamed;

import androidx.compose.runtime.d;

public final class SettingsValueProvider implements ActionSupplier {
    public final int caseId;
    public final UserProfileSettings settings;

    @Override
    public final Object invoke() {
        int i = this.caseId;
        UserProfileSettings userProfileSettings = this.settings;
        switch (i) {
            case 0:
                Integer num = userProfileSettings.maxHeartRate;
                // A null maximum heart rate maps to the empty string, while 185 becomes "185".
                String text = num != null ? num.toString() : null;
                return d.j(text != null ? text : "");
            case 1:
                return d.j(userProfileSettings.variaRadarEnabled);
            case 2:
                // The percentage is clamped into 0..100, so 130 becomes 100 and -5 becomes 0.
                return d.g(RangeUtils.clampInt(userProfileSettings.variaRadarAlertVolumePercent, 0, 100));
            case 3:
                return d.j(userProfileSettings.appThemeMode);
            case 4:
                return d.j(userProfileSettings.keepScreenAwake);
            case 5:
                // The step goal is passed on as its decimal text, so 10000 becomes "10000".
                return d.j(String.valueOf(userProfileSettings.walkingStepGoal));
            case 6:
                return d.j(userProfileSettings.walkingAllDayStepTracking);
            case 7:
                return d.j(userProfileSettings.walkingBackgroundGpsTracking);
            case 8:
                return d.j(userProfileSettings.ergLiveLoopAutoZoom);
            case 9:
                // The stored zoom distance is passed through normalizeLimit before use, not taken
                // raw.
                return d.g(ActivityUiHelpers.normalizeLimit(userProfileSettings.ergLiveLoopZoomMeters));
            case 10:
                return d.j(userProfileSettings.liveLocationEnabled);
            case 11:
                return d.j(userProfileSettings.liveLocationScope);
            case 12:
                return d.j(userProfileSettings.liveLocationPrecision);
            case 13:
                return d.j(userProfileSettings.liveLocationAllowedSports);
            case 14:
                return d.j(userProfileSettings.liveLocationAutoStart);
            case 15:
                return d.j(userProfileSettings.firstName);
            case 16:
                return d.j(userProfileSettings.liveGroupMode);
            case 17:
                return d.j(userProfileSettings.liveGroupName);
            case 18:
                return d.j(userProfileSettings.stravaClientId);
            case 19:
                return d.j(userProfileSettings.stravaClientSecret);
            case 20:
                String stravaUri = userProfileSettings.stravaRedirectUri;
                // A redirect URI that TextHelpers.isBlank reports as blank is replaced by a
                // built-in default; a non-blank stored value is kept unchanged.
                return d.j(TextHelpers.isBlank(stravaUri) ? "https://redirect.example/app/strava-callback/" : stravaUri);
            case 21:
                return d.j(userProfileSettings.stravaAccessToken);
            case 22:
                return d.j(userProfileSettings.stravaRefreshToken);
            case 23:
                return d.j(userProfileSettings.smashrunAccessToken);
            case 24:
                return d.j(userProfileSettings.smashrunAthleteName);
            case 25:
                return d.j(userProfileSettings.concept2ClientId);
            case 26:
                return d.j(userProfileSettings.surname);
            case 27:
                return d.j(userProfileSettings.concept2ClientSecret);
            case 28:
                String concept2Uri = userProfileSettings.concept2RedirectUri;
                // Same blank fallback for the second redirect URI, with its own built-in default.
                return d.j(TextHelpers.isBlank(concept2Uri) ? "exampleapp://concept2-auth" : concept2Uri);
            default:
                // Every caseId above 28 or below 0 lands here and returns the scope, or a built-in
                // default list of scopes when the stored scope is blank.
                String scope = userProfileSettings.concept2Scope;
                return d.j(TextHelpers.isBlank(scope) ? "user:read,results:write" : scope);
        }
    }

    /**
     * caseId picks the field; the settings fields are read on each invoke, not when the provider
     * is built.
     */
    public SettingsValueProvider(UserProfileSettings userProfileSettings, int i) {
        this.caseId = i;
        this.settings = userProfileSettings;
    }
}
