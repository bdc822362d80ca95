/*
 * A static helper that returns the set produced by AccountHelper.newIntArraySet, typed as a set of
 * int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {

    public static Set<int[]> emptyIntArraySet() {
        return AccountHelper.newIntArraySet();
    }
}
