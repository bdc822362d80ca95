/*
 * Listens for window insets on a view and, once the view is laid out, turns a change in insets
 * into an animation. It compares the new insets with lastInsets one type bit at a time and
 * collects the types that only grew or only shrank. From those masks it picks an interpolator, a
 * duration and per-edge bounds. It then hands the animator to a runner that is attached to the
 * view's next pre-draw. On every path it stores the new insets as lastInsets and forwards them to
 * the view's own onApplyWindowInsets, unless the tag_on_apply_window_listener tag is set; in that
 * case it returns them unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.valmevia.bravifen.R;

import java.lang.reflect.Field;
import java.util.Objects;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsHolder holder;
    public WindowInsetsCompat lastInsets;

    public InsetsAnimationListener(View view, InsetsHolder insetsHolder) {
        this.holder = insetsHolder;
        Field field = InsetsFields.attachInfoField;
        WindowInsetsCompat rootInsets = RootInsets.get(view);
        // Seeds lastInsets from the view's root insets through a builder chosen by SDK level (36,
        // 35, 34, 31, 30, 29, otherwise legacy); it stays null when the view has no root insets.
        this.lastInsets =
                rootInsets != null
                        ? (Build.VERSION.SDK_INT >= 36
                                        ? new Api36InsetsBuilder(rootInsets)
                                        : Build.VERSION.SDK_INT >= 35
                                                ? new ChildNode(rootInsets)
                                                : Build.VERSION.SDK_INT >= 34
                                                        ? new Api34InsetsBuilder(rootInsets)
                                                        : Build.VERSION.SDK_INT >= 31
                                                                ? new Api31InsetsBuilder(rootInsets)
                                                                : Build.VERSION.SDK_INT >= 30
                                                                        ? new Api30InsetsBuilder(rootInsets)
                                                                        : Build.VERSION.SDK_INT >= 29
                                                                                ? new BuilderInsetsConsumer(rootInsets)
                                                                                : new LegacyInsetsBuilder(rootInsets))
                                .build()
                        : null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout there is nothing to animate from, so the insets are only
        // recorded and passed on.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
            if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
                return windowInsets;
            }
            return view.onApplyWindowInsets(windowInsets);
        }
        WindowInsetsCompat currentInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        InsetsImpl insetsImpl = currentInsets.mImpl;
        // Falls back to the root insets when nothing was seeded at construction.
        if (this.lastInsets == null) {
            Field field = InsetsFields.attachInfoField;
            this.lastInsets = RootInsets.get(view);
        }
        // With no previous insets at all, this pass only sets the baseline for the next one.
        if (this.lastInsets == null) {
            this.lastInsets = currentInsets;
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        InsetsHolder insetsHolder = InsetsUtils.getHolder(view);
        // When the holder stored on the view already carries equal insets, no new animation starts
        // and lastInsets is left as it was.
        if (insetsHolder != null
                && Objects.equals((WindowInsetsCompat) insetsHolder.insets, currentInsets)) {
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        // Single-element arrays serve as mutable accumulators for the two bit masks.
        int[] growingTypes = new int[1];
        int[] shrinkingTypes = new int[1];
        WindowInsetsCompat previousInsets = this.lastInsets;
        // Sort each inset type by whether it only grew or only shrank since the last pass
        for (int type = 1; type <= 512; type <<= 1) {
            Insets current = insetsImpl.getInsets(type);
            Insets previous = previousInsets.mImpl.getInsets(type);
            boolean grew =
                    current.left > previous.left
                            || current.top > previous.top
                            || current.right > previous.right
                            || current.bottom > previous.bottom;
            boolean shrank =
                    current.left < previous.left
                            || current.top < previous.top
                            || current.right < previous.right
                            || current.bottom < previous.bottom;
            // A type that grew on one edge and shrank on another, or did not change, lands in
            // neither mask. Example: type 8 bottom going from 0 to 300 sets grew only, so 8 is
            // ORed into growingTypes.
            if (grew != shrank) {
                if (grew) {
                    growingTypes[0] = type | growingTypes[0];
                } else {
                    shrinkingTypes[0] = type | shrinkingTypes[0];
                }
            }
        }
        int grownMask = growingTypes[0];
        int shrunkMask = shrinkingTypes[0];
        int changedMask = grownMask | shrunkMask;
        // If no type moved in a single direction, the new insets are recorded with no animation.
        if (changedMask == 0) {
            this.lastInsets = currentInsets;
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        WindowInsetsCompat startInsets = this.lastInsets;
        // Precedence: bit 8 grown, then bit 8 shrunk, then any of bits 1, 2, 4 or 512 (mask 519)
        // grown, then shrunk. Otherwise no interpolator is set.
        Interpolator interpolator =
                (grownMask & 8) != 0
                        ? InsetsUtils.imeShowInterpolator
                        : (shrunkMask & 8) != 0
                                ? InsetsUtils.imeHideInterpolator
                                : (grownMask & 519) != 0
                                        ? InsetsUtils.systemShowInterpolator
                                        : (shrunkMask & 519) != 0 ? InsetsUtils.systemHideInterpolator : null;
        // The duration is 160 ms when bit 8 changed in either direction and 250 ms otherwise.
        InsetsAnimation insetsAnimation =
                new InsetsAnimation(
                        changedMask, interpolator, (changedMask & 8) != 0 ? 160L : 250L);
        insetsAnimation.state.setFraction(0.0f);
        ValueAnimator animator =
                ValueAnimator.ofFloat(0.0f, 1.0f)
                        .setDuration(insetsAnimation.state.getDuration());
        Insets endTypeInsets = insetsImpl.getInsets(changedMask);
        Insets startTypeInsets = startInsets.mImpl.getInsets(changedMask);
        // Per-edge minimum and maximum of the start and end insets over all changed types.
        // Example: a bottom going from 0 to 300 gives a lower bound of 0 and an upper bound of
        // 300.
        Insets lowerBound =
                Insets.of(
                        Math.min(endTypeInsets.left, startTypeInsets.left),
                        Math.min(endTypeInsets.top, startTypeInsets.top),
                        Math.min(endTypeInsets.right, startTypeInsets.right),
                        Math.min(endTypeInsets.bottom, startTypeInsets.bottom));
        Insets upperBound =
                Insets.of(
                        Math.max(endTypeInsets.left, startTypeInsets.left),
                        Math.max(endTypeInsets.top, startTypeInsets.top),
                        Math.max(endTypeInsets.right, startTypeInsets.right),
                        Math.max(endTypeInsets.bottom, startTypeInsets.bottom));
        DataMapBuilder bounds = new DataMapBuilder(11, lowerBound, upperBound);
        InsetsUtils.prepareAnimation(view, insetsAnimation, currentInsets, false);
        animator.addUpdateListener(
                new InsetsUpdateListener(
                        insetsAnimation, currentInsets, startInsets, changedMask, view));
        animator.addListener(new InsetsAnimatorListener(insetsAnimation, view));
        // The animator is not started here; it goes with the bounds into the runner, which a
        // PreDrawOnceListener hooks to the view's pre-draw and attach-state events.
        InsetsPreDrawRunner insetsPreDrawRunner =
                new InsetsPreDrawRunner(view, insetsAnimation, bounds, animator);
        if (view != null) {
            PreDrawOnceListener preDrawOnceListener =
                    new PreDrawOnceListener(view, insetsPreDrawRunner);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawOnceListener);
            view.addOnAttachStateChangeListener(preDrawOnceListener);
        } else {
            ProtoAssert.fail("view == null");
        }
        // Stored before the animation runs, so the next pass measures changes against these end
        // insets.
        this.lastInsets = currentInsets;
        if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
            return view.onApplyWindowInsets(windowInsets);
        }
        return windowInsets;
    }
}
