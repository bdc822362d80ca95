/*
 * Insets class with no behavior of its own. Both constructors pass their arguments directly to
 * InsetsApi30Impl.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends InsetsApi30Impl {

    public WindowInsetsImpl(WindowInsetsWrapper windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    public WindowInsetsImpl(WindowInsetsWrapper windowInsetsCompat, WindowInsetsImpl other) {
        super(windowInsetsCompat, other);
    }
}
