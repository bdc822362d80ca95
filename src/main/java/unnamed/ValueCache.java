/*
 * Holds one HashMap, created empty and exposed as a public field.
 */
package unnamed;

import java.util.HashMap;

public final class ValueCache {
    public final HashMap entries;

    public ValueCache() {
        this.entries = new HashMap<>();
    }
}
