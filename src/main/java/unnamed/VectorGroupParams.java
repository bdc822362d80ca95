/*
 * Holds one vector group's name, transform, alpha, clip path and a mutable child list that starts
 * empty; a defaults bitmask in the constructor swaps chosen arguments for fixed defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VectorGroupParams {
    public final float alpha;
    public final List clipPathData;
    public final ArrayList children = new ArrayList();
    public final String name;
    public final float pivotX;
    public final float rotation;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;

    /**
     * Each set bit overrides one argument: 1 sets name to "", 2 and 4 set the translations to 0, 8
     * sets pivotX to 0, 16 and 32 set the scales to 1, 64 sets rotation to 0, 128 sets alpha to 0,
     * and 256 sets an empty clip list. With defaults 48, scaleX and scaleY become 1 and everything
     * else is kept.
     */
    public VectorGroupParams(String name, float translationX, float translationY, float pivotX, float scaleX, float scaleY, float rotation, float alpha, List clipPathData, int defaults) {
        this.name = (defaults & 1) != 0 ? "" : name;
        this.translationX = (defaults & 2) != 0 ? 0.0f : translationX;
        this.translationY = (defaults & 4) != 0 ? 0.0f : translationY;
        this.pivotX = (defaults & 8) != 0 ? 0.0f : pivotX;
        this.scaleX = (defaults & 16) != 0 ? 1.0f : scaleX;
        this.scaleY = (defaults & 32) != 0 ? 1.0f : scaleY;
        this.rotation = (defaults & 64) != 0 ? 0.0f : rotation;
        this.alpha = (defaults & 128) != 0 ? 0.0f : alpha;
        if ((defaults & 256) != 0) {
            clipPathData = Collections.emptyList();
        }
        this.clipPathData = clipPathData;
    }
}
