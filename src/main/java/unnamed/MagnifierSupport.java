/*
 * Reports magnifier support for API level 28 or newer and holds the magnifier-position key.
 */
package unnamed;

import android.os.Build;

public abstract class MagnifierSupport {
    public static final AccessibilityKey magnifierPositionInRootTag = new AccessibilityKey("MagnifierPositionInRoot");

    public static boolean isMagnifierSupported() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
