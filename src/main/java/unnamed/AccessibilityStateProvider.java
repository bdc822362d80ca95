/*
 * Wraps the Android accessibility system service as a StateSource, looking it up once from the
 * given Context when constructed.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateProvider implements StateSource {
    public final AccessibilityManager accessibilityManager;

    public AccessibilityStateProvider(Context context) {
        Object systemService = context.getSystemService("accessibility");
        // getClass() throws NullPointerException if the lookup returned null, so construction
        // fails before the cast.
        systemService.getClass();
        this.accessibilityManager = (AccessibilityManager) systemService;
    }
}
