/*
 * Key pairing a Resources object with an optional Theme for hash-based lookups. Two keys are equal
 * only when both are exactly this class and their resources and themes are equal.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, not instanceof. Resources must be non-null because equals is
        // called on it, while theme may be null through Objects.equals.
        if (obj != null && ThemedResourcesKey.class == obj.getClass()) {
            ThemedResourcesKey themedResourcesKey = (ThemedResourcesKey) obj;
            return this.resources.equals(themedResourcesKey.resources) && Objects.equals(this.theme, themedResourcesKey.theme);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts null, so a null theme hashes without error.
        return Objects.hash(this.resources, this.theme);
    }
}
