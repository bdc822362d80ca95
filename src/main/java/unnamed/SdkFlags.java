package unnamed;

import android.os.ext.SdkExtensions;
import android.os.Build;

public abstract class SdkFlags {

    public static final int sdkFlag = 0;
    static {
        final char minimumFlag = 30;
        final int sdkInt = Build.VERSION.SDK_INT;
        // Extension versions are queried only on API 30 or later. The returned values are not
        // kept, and sdkFlag stays 0.
        if(sdkInt >= minimumFlag) {
            SdkExtensions.getExtensionVersion(minimumFlag);
        }
        final char i7 = 31;
        if(sdkInt >= minimumFlag) {
            SdkExtensions.getExtensionVersion(i7);
        }
        final char i8 = 33;
        if(sdkInt >= minimumFlag) {
            SdkExtensions.getExtensionVersion(i8);
        }
        if(sdkInt >= minimumFlag) {
            SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
