/*
 * On API 30 (R) and later, the static initializer queries SdkExtensions extension versions for R,
 * S, TIRAMISU and AD_SERVICES; sdkFlag is the constant 0.
 */
package unnamed;

import android.os.ext.SdkExtensions;
import android.os.Build;

public abstract class SdkFlags {

    public static final int sdkFlag = 0;
    static {
        final int sdkInt = Build.VERSION.SDK_INT;
        // Each query is guarded by R because SdkExtensions is only available from that API level.
        if(sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
        }
        if(sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
        }
        if(sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU);
        }
        if(sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        }
    }
}
