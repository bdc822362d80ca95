/*
 * Reports whether an Android Context uses device-protected storage.
 */
package unnamed;

import android.content.Context;

public abstract class DeviceStorageUtil {
    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }
}
