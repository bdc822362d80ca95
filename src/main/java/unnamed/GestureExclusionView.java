/*
 * On bind, excludes the view's whole area from system gestures, using one rectangle from the
 * origin to width by height.
 */
package unnamed;

import android.graphics.Rect;

public class GestureExclusionView extends BoundedCache {
    public GestureExclusionView(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final void onBind(HostView view, int width, int height) {
        view.setSystemGestureExclusionRects(UiHelpers.arrayListOf(new Rect[]{new Rect(0, 0, width, height)}));
    }
}
