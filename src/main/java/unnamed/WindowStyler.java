/*
 * Reads the window's layout attributes after null-checking the window, and passes them to
 * WindowUtil.applyAttributes.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public class WindowStyler extends WindowStyleBase {
    @Override
    public void applyWindowAttributes(Window window) {
        window.getClass();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowUtil.applyAttributes(layoutParams);
    }
}
