/*
 * Nested scrolling callbacks for Android views: accepting a scroll, pre-scroll and post-scroll
 * deltas with the amounts consumed, asking whether an input type is supported, and stopping.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {

    void onNestedPreScroll(int dx, int dy, int[] consumed, int type);

    void onNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedScrollConsumed(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);

    boolean supportsNestedScroll(int type);

    void onStopNestedScroll(View target, int type);
}
