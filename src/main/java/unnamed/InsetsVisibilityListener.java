/*
 * Mirrors one bit of the window's controllable insets types into a shared AtomicBoolean that other
 * threads can read.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public InsetsVisibilityListener(AtomicBoolean imeVisible) {
        this.imeVisible = imeVisible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int typeMask) {
        // True only when the mask contains the bit with value 8; every other type bit is ignored.
        imeVisible.set((typeMask & 8) != 0);
    }
}
