/*
 * Answers window-insets queries by passing them to the wrapped insets object c, converting each
 * int type mask with m34.a and wrapping returned insets through Insets2.c. A static consumed
 * instance is built once from the platform's WindowInsets.CONSUMED with no view attached.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsApi30Impl extends GestureAwareWindowInsets {
    public static final WindowInsetsCompat CONSUMED_INSETS;

    static {
        WindowInsets windowInsets = WindowInsets.CONSUMED;
        CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, (View) null);
    }

    public InsetsApi30Impl(WindowInsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public final void setRootView(View view) {
    }

    public InsetsApi30Impl(WindowInsetsCompat insetsCompat, InsetsApi30Impl other) {
        super(insetsCompat, other);
    }

    @Override
    public Insets2 getInsets(int i) {
        return Insets2.c(this.c.getInsets(m34.a(i)));
    }

    @Override
    public Insets2 getInsetsIgnoringVisibility(int i) {
        return Insets2.c(this.c.getInsetsIgnoringVisibility(m34.a(i)));
    }

    @Override
    public boolean isVisible(int i) {
        return this.c.isVisible(m34.a(i));
    }
}
