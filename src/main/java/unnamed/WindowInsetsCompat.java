/*
 * Wraps platform window insets in an implementation object picked by the running SDK level. Levels
 * 35, 34, 31, 30, 29 and 28 and up each get their own class, and older levels get a legacy one.
 * The copy constructor matches both the SDK level and the source's implementation class, falling
 * back to a plain InsetsImpl. toWindowInsetsCompat also feeds in root-view data when the view is
 * attached. Equality and hashing go to the implementation object. subtractInsets shrinks insets
 * side by side without going below zero.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.util.Objects;

public final class WindowInsetsCompat {
    /**
     * Shared consumed insets, chosen once at class load by SDK level: 34 and up, 30 to 33, or the
     * base form below 30.
     */
    public static WindowInsetsCompat CONSUMED;
    public final InsetsImpl mImpl;

    static {
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED = InsetsApi34Impl.CONSUMED_INSETS;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = InsetsApi30Impl.CONSUMED_INSETS;
        } else {
            CONSUMED = InsetsImpl.CONSUMED_INSETS;
        }
    }

    public WindowInsetsCompat(WindowInsetsCompat windowInsetsCompat) {
        InsetsImpl impl;
        if (windowInsetsCompat != null) {
            InsetsImpl source = windowInsetsCompat.mImpl;
            // Checks run from the highest API level down and the first match wins; a source
            // fitting none of them gets a plain InsetsImpl.
            if (Build.VERSION.SDK_INT >= 35 && (source instanceof InsetsApi35Impl)) {
                impl = new InsetsApi35Impl(this, (InsetsApi35Impl) source);
            } else if (Build.VERSION.SDK_INT >= 34 && (source instanceof InsetsApi34Impl)) {
                impl = new InsetsApi34Impl(this, (InsetsApi34Impl) source);
            } else if (Build.VERSION.SDK_INT >= 31 && (source instanceof WindowInsetsImpl)) {
                impl = new WindowInsetsImpl(this, (WindowInsetsImpl) source);
            } else if (Build.VERSION.SDK_INT >= 30 && (source instanceof InsetsApi30Impl)) {
                impl = new InsetsApi30Impl(this, (InsetsApi30Impl) source);
            } else if (Build.VERSION.SDK_INT >= 29 && (source instanceof GestureAwareWindowInsets)) {
                impl = new GestureAwareWindowInsets(this, (GestureAwareWindowInsets) source);
            } else if (Build.VERSION.SDK_INT >= 28 && (source instanceof WindowInsetsBase)) {
                impl = new WindowInsetsBase(this, (WindowInsetsBase) source);
            } else if (source instanceof LegacyInsetsImpl) {
                impl = new LegacyInsetsImpl(this, (LegacyInsetsImpl) source);
            } else if (source instanceof PlatformInsetsImpl) {
                impl = new PlatformInsetsImpl(this, (PlatformInsetsImpl) source);
            } else {
                impl = new InsetsImpl(this);
            }
            // Window data is copied from the source into the new wrapper after the implementation
            // is chosen, on every non-null path including the fallback.
            source.copyWindowDataInto(this);
        } else {
            // A null source gives an empty base implementation.
            impl = new InsetsImpl(this);
        }
        this.mImpl = impl;
    }

    public static Insets2 subtractInsets(Insets2 insets, int left, int top, int right, int bottom) {
        // Each side is reduced and clamped at zero: left 10 minus 4 gives 6, while left 10 minus
        // 15 gives 0.
        int iMax = Math.max(0, insets.left - left);
        int iMax2 = Math.max(0, insets.top - top);
        int iMax3 = Math.max(0, insets.right - right);
        int iMax4 = Math.max(0, insets.bottom - bottom);
        // When no side changed, the original instance is returned instead of a new one.
        return (iMax == insets.left && iMax2 == insets.top && iMax3 == insets.right && iMax4 == insets.bottom) ? insets : Insets2.of(iMax, iMax2, iMax3, iMax4);
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets windowInsets, View view) {
        // requireNonNull throws NullPointerException for null insets before any wrapping.
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat((WindowInsets) Objects.requireNonNull(windowInsets));
        // Root insets and root-view data are filled in only for a view attached to a window;
        // otherwise the wrapper holds just the given insets.
        if (view != null && view.isAttachedToWindow()) {
            View rootView = view.getRootView();
            // Reading the field makes sure the reflection holder is initialised.
            Field field = ViewReflection.reflectedField;
            WindowInsetsCompat rootInsets = ViewInsetsHelper.getRootWindowInsets(view);
            InsetsImpl impl = windowInsetsCompat.mImpl;
            // Steps run in this order: root insets, root bounds, root view, then an update, and
            // only then the visibility flags.
            impl.setRootWindowInsets(rootInsets);
            impl.copyRootViewBounds(rootView);
            impl.attachRootView(rootView);
            impl.updateInsets();
            impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return windowInsetsCompat;
    }

    public WindowInsets toWindowInsets() {
        InsetsImpl impl = this.mImpl;
        // Only the platform-backed implementation holds a WindowInsets, so every other
        // implementation gives null.
        if (impl instanceof PlatformInsetsImpl) {
            return ((PlatformInsetsImpl) impl).platformInsets;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) obj;
        return Objects.equals(this.mImpl, windowInsetsCompat.mImpl);
    }

    @Override
    public int hashCode() {
        InsetsImpl impl = this.mImpl;
        return impl == null ? 0 : impl.hashCode();
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        // Checked from newest down; API 32 and 33 fall to the 31 branch, and anything below 28
        // gets the legacy implementation.
        if (Build.VERSION.SDK_INT >= 35) {
            this.mImpl = new InsetsApi35Impl(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 34) {
            this.mImpl = new InsetsApi34Impl(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            this.mImpl = new WindowInsetsImpl(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            this.mImpl = new InsetsApi30Impl(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.mImpl = new GestureAwareWindowInsets(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.mImpl = new WindowInsetsBase(this, windowInsets);
        } else {
            this.mImpl = new LegacyInsetsImpl(this, windowInsets);
        }
    }
}
