/*
 * Copies each animated float into the bottom sheet drawable's state field h, setting e and
 * invalidating only on a real change; with no drawable in D, nothing happens.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class gr implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior a;

    public gr(BottomSheetBehavior bottomSheetBehavior) {
        this.a = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        gy1 drawable = this.a.D;
        if (drawable != null) {
            fy1 state = drawable.a;
            // Skipping equal values avoids an invalidate on frames that repeat the same value.
            if (state.h != floatValue) {
                state.h = floatValue;
                drawable.e = true;
                drawable.invalidateSelf();
            }
        }
    }
}
