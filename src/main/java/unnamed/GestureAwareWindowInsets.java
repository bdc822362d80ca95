/*
 * Wraps a platform WindowInsets and converts its system-gesture, mandatory system-gesture and
 * tappable-element insets into Insets2 values on first request, keeping each result in a public
 * field. inset builds a fresh compat object and ignores these caches.
 */
package unnamed;

import android.view.WindowInsets;

public class GestureAwareWindowInsets extends WindowInsetsBase {

    /**
     * Each cache stays null until its getter first runs. Setting one back to null makes the next
     * call convert again, and a null from fromPlatform is likewise recomputed on every call.
     */
    public Insets2 systemGestureInsets = null;
    public Insets2 mandatorySystemGestureInsets = null;
    public Insets2 tappableElementInsets = null;

    public GestureAwareWindowInsets(WindowInsetsCompat rootWindowInsetsCompat, GestureAwareWindowInsets sourceWindowInsetsCompat) {
        super(rootWindowInsetsCompat, sourceWindowInsetsCompat);
    }

    public GestureAwareWindowInsets(WindowInsetsCompat rootWindowInsetsCompat, WindowInsets sourceWindowInsets) {
        super(rootWindowInsetsCompat, sourceWindowInsets);
    }

    @Override
    public Insets2 getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = Insets2.fromPlatform(this.platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets = Insets2.fromPlatform(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public Insets2 getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = Insets2.fromPlatform(this.platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Nothing is cached here: each call insets the platform object again and passes the
        // result, together with null, to WindowInsetsCompat.c.
        return WindowInsetsCompat.c(platformInsets.inset(left, top, right, bottom), null);
    }

    // Intentionally a no-op.
    @Override
    public void setStableInsets(Insets2 stableInsets) {

    }
}
