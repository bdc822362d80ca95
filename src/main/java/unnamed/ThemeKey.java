/*
 * Value key combining a Resources.Theme with a resource id; equals and hashCode read both fields,
 * so keys built from the same theme and id compare equal.
 */
package unnamed;

import java.util.Objects;
import android.content.res.Resources;

public final class ThemeKey {
    public final Resources.Theme theme;
    public final int resId;

    public ThemeKey(Resources.Theme theme, int i) {
        this.theme = theme;
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ThemeKey) {
            ThemeKey themeKey = (ThemeKey) obj;
            // Objects.equals lets two keys with null themes compare equal, but hashCode calls
            // theme.hashCode() directly, so only keys with a non-null theme can be hashed.
            if (Objects.equals(this.theme, themeKey.theme)) {
                if (this.resId == themeKey.resId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns resId itself, so a theme hash of 2 and a resId of 5 give 5 + 62
        // = 67.
        return Integer.hashCode(this.resId) + (this.theme.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Key(theme=");
        sb.append(this.theme);
        sb.append("");
        return sb.append(this.resId).append(')').toString();
    }
}
