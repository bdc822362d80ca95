/*
 * Forwards to the three-argument Service.startForeground, which exists only from API 29 onward, so
 * callers must check the API level first.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

public abstract class ServiceForegroundHelper {
    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
