/*
 * Turns a font request whose URI uses the systemfont scheme into a platform Font: the URI
 * authority is taken as a family name, Typeface.create looks it up, and the match is converted to
 * a Font and given the request's variation settings if there are any. Any other scheme, a missing
 * authority, an unknown family, a failed conversion or a failed rebuild yields null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontCompatApi31Impl extends FontCompatImpl {
    @Override
    public final Font createFont(FontQuery fontRequest) {
        Uri uri = fontRequest.uri;
        boolean isSystemFont = Objects.equals(uri.getScheme(), "systemfont");
        String variationSettings = fontRequest.variationSettings;
        String authority;
        if (isSystemFont) {
            authority = uri.getAuthority();
        } else {
            authority = null;
        }
        if (authority != null) {
            Typeface typeface = Typeface.create(authority, 0);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            // Typeface.create returns the default typeface for names it does not know, so a result
            // equal to the default counts as not found.
            if (typeface == null || typeface.equals(defaultTypeface)) {
                typeface = null;
            }
            if (typeface != null) {
                Font font = TypefaceHelper.toFont(typeface);
                if (font != null) {
                    // Null or empty settings return the converted font unchanged.
                    if (TextUtils.isEmpty(variationSettings)) {
                        return font;
                    }
                    // Font.Builder can throw IOException; that case is logged and returns null.
                    try {
                        return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
                    } catch (IOException unused) {
                        Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
