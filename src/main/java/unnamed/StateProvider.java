/*
 * Produces a value wrapped through androidx.compose.runtime.d for one UserProfileSettings field,
 * chosen by the kind fixed at construction. Nullable numeric fields are turned into text, with an
 * empty string for null, so those four cases wrap a String.
 */
package unnamed;

public final class StateProvider implements ActionSupplier {
    /**
     * Each of 0 to 18 selects its own field; any other value falls to the default branch and reads
     * heartRateMonitorMode.
     */
    public final int kind;
    public final UserProfileSettings source;

    public StateProvider(UserProfileSettings userProfileSettings, int kind) {
        this.kind = kind;
        this.source = userProfileSettings;
    }

    @Override
    public final Object invoke() {
        // Every case wraps its value with d.j, except case 3, lapDetectionToleranceMeters, which
        // uses d.g.
        int i = this.kind;
        String empty = "";
        String text = null;
        UserProfileSettings userProfileSettings = this.source;
        switch (i) {
            case 0:
                return androidx.compose.runtime.d.j(userProfileSettings.concept2AccessToken);
            case 1:
                return androidx.compose.runtime.d.j(userProfileSettings.concept2RefreshToken);
            case 2:
                return androidx.compose.runtime.d.j(userProfileSettings.debugMode);
            case 3:
                return androidx.compose.runtime.d.g(userProfileSettings.lapDetectionToleranceMeters);
            case 4:
                return androidx.compose.runtime.d.j(userProfileSettings.primarySport);
            case 5:
                return androidx.compose.runtime.d.j(userProfileSettings.runningShoes);
            case 6:
                return androidx.compose.runtime.d.j(userProfileSettings.runningDashboardMetrics);
            // Age becomes decimal text, so 34 gives "34" and null gives "".
            case 7: {
                Integer age = userProfileSettings.ageYears;
                if (age != null) {
                    text = String.valueOf(age.intValue());
                }
                return androidx.compose.runtime.d.j(text != null ? text : empty);
            }
            case 8:
                return androidx.compose.runtime.d.j(userProfileSettings.walkingDashboardMetrics);
            case 9:
                return androidx.compose.runtime.d.j(userProfileSettings.bikeType);
            case 10:
                return androidx.compose.runtime.d.j(userProfileSettings.cyclingDashboardMetrics);
            case 11:
                return androidx.compose.runtime.d.j(userProfileSettings.xcSkiDashboardMetrics);
            case 12:
                return androidx.compose.runtime.d.j(userProfileSettings.rowingDashboardMetrics);
            // Height follows the same rule as age: integer text, or "" when null.
            case 13: {
                Integer height = userProfileSettings.heightCm;
                if (height != null) {
                    text = String.valueOf(height.intValue());
                }
                return androidx.compose.runtime.d.j(text != null ? text : empty);
            }
            case 14:
                return androidx.compose.runtime.d.j(userProfileSettings.bikeProfileUploadEnabled);
            case 15:
                return androidx.compose.runtime.d.j(userProfileSettings.gearingRatioLabel);
            // Weight uses Double text, so a stored 72.0 gives "72.0" and 72.5 gives "72.5"; null
            // gives "".
            case 16: {
                Double weight = userProfileSettings.weightKg;
                if (weight != null) {
                    text = String.valueOf(weight.doubleValue());
                }
                return androidx.compose.runtime.d.j(text != null ? text : empty);
            }
            case 17:
                return androidx.compose.runtime.d.j(userProfileSettings.cadenceSensorMode);
            // Resting heart rate becomes integer text, or "" when null.
            case 18: {
                Integer restingHeartRate = userProfileSettings.restingHeartRate;
                if (restingHeartRate != null) {
                    text = String.valueOf(restingHeartRate.intValue());
                }
                return androidx.compose.runtime.d.j(text != null ? text : empty);
            }
            // Catches every kind not listed above, including 19 and negative values.
            default:
                return androidx.compose.runtime.d.j(userProfileSettings.heartRateMonitorMode);
        }
    }
}
