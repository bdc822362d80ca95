/*
 * A ViewGroup whose onLayout and dispatchDraw are both empty, so it never positions or draws any
 * child view it holds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;

public final class EmptyLayoutGroup extends ViewGroup {
    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public EmptyLayoutGroup(Context context) {
        super(context);
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
    }
}
