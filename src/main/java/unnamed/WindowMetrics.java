/*
 * Pairs a window's bounds, kept as a Bounds value, with a display density; an android Rect passed
 * in is converted to Bounds. Equality requires exactly this class, equal bounds and the same
 * density under float ==.
 */
package unnamed;

import android.graphics.Rect;

public final class WindowMetrics {
    public final Bounds _bounds;
    public final float density;

    public WindowMetrics(Rect rect, float density) {
        this._bounds = new Bounds(rect);
        this.density = density;
    }

    public WindowMetrics(Bounds bounds, float density) {
        this._bounds = bounds;
        this.density = density;
    }

    /**
     * Builds a new Rect on each call, so changing the returned Rect leaves this object unchanged.
     */
    public final Rect getBounds() {
        Bounds bounds = this._bounds;
        // Throws NullPointerException when the object was built with null bounds.
        bounds.getClass();
        return new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!WindowMetrics.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        }
        obj.getClass();
        WindowMetrics other = (WindowMetrics) obj;
        return ObjectUtils.areEqual(this._bounds, other._bounds) && this.density == other.density;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.density) + (this._bounds.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WindowMetrics(_bounds=");
        sb.append(this._bounds);
        sb.append(", density=");
        return Appender.endWithChar(sb, this.density, ')');
    }
}
