/*
 * Reads colours and colour state lists from the current theme of a Context, and checks that an
 * AppCompat theme is applied. getDisabledThemeColor builds on the other two getters. It takes the
 * disabled colour from a stateful list, or else scales the plain theme colour's alpha by a float
 * theme attribute. Each TypedArray obtained is recycled on both success and failure.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public abstract class ThemeUtils {
    /**
     * One TypedValue per thread, created on first use in getDisabledThemeColor and reused
     * afterwards.
     */
    public static final ThreadLocal TL_TYPED_VALUE = new ThreadLocal();
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] FOCUSED_STATE_SET = {16842908};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] CHECKED_STATE_SET = {16842912};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Shared one-slot attribute array; each getter overwrites slot 0 before obtaining styled
     * attributes.
     */
    public static final int[] TEMP_ARRAY = new int[1];

    public static void checkAppCompatTheme(TextView view, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(AppCompatStyleables.THEME);
        try {
            // Logs an error rather than throwing when attribute index 117 of the AppCompat theme
            // set has no value.
            if (!obtainStyledAttributes.hasValue(117)) {
                Log.e("ThemeUtils", "View " + String.valueOf(view.getClass()) + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
            obtainStyledAttributes.recycle();
        } catch (Throwable th) {
            obtainStyledAttributes.recycle();
            throw th;
        }
    }

    public static int getDisabledThemeColor(Context context, int i) {
        ColorStateList themeColorStateList = getThemeColorStateList(context, i);
        // A stateful list answers directly with its disabled colour, falling back to its default
        // colour.
        if (themeColorStateList != null && themeColorStateList.isStateful()) {
            return themeColorStateList.getColorForState(DISABLED_STATE_SET, themeColorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = TL_TYPED_VALUE;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float f = typedValue.getFloat();
        int themeColor = getThemeColor(context, i);
        // Scales only the alpha. For example, alpha 255 with factor 0.5 gives round(127.5) = 128,
        // and the RGB part is unchanged.
        return ColorHelper.withAlpha(themeColor, Math.round(Color.alpha(themeColor) * f));
    }

    public static int getThemeColor(Context context, int i) {
        int[] attrs = TEMP_ARRAY;
        attrs[0] = i;
        TypedArray array = context.obtainStyledAttributes(null, attrs);
        try {
            // A missing attribute yields 0.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int i) {
        int[] attrs = TEMP_ARRAY;
        attrs[0] = i;
        TypedArray array = context.obtainStyledAttributes(null, attrs);
        try {
            if (array.hasValue(0)) {
                int resourceId = array.getResourceId(0, 0);
                // A resource ID is tried first through KeyEventUtils.loadColorStateList. If that
                // gives null, the TypedArray's own getColorStateList is used.
                if (resourceId != 0) {
                    ColorStateList list = KeyEventUtils.loadColorStateList(context, resourceId);
                    if (list != null) {
                        return list;
                    }
                }
            }
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }
}
