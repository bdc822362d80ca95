/*
 * Bridges platform WindowInsetsAnimation callbacks to an InsetsAnimationListener. Each platform
 * animation is wrapped in an InsetsAnimationInfo that is created the first time it is seen and
 * reused until onEnd removes it. onProgress refreshes each running animation's fraction, wraps the
 * insets in an InsetsSnapshot and converts the listener's result back to platform insets. onStart
 * wraps the bounds and converts the lower and upper bounds the listener returns back to platform
 * form.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallbackAdapter extends WindowInsetsAnimation.Callback {

    /**
     * Maps each platform animation to its wrapper; an entry lives from the first callback until
     * onEnd.
     */
    public final HashMap animationStates = new HashMap();
    public final InsetsAnimationListener callback;
    public List animationList;
    /**
     * Reused on every frame. animationList is a read-only view over this list, so the listener
     * sees the current frame's contents but can't change them.
     */
    public ArrayList pendingAnimations;

    public InsetsAnimationCallbackAdapter(final InsetsAnimationListener callback) {
        // The listener's dispatch mode is passed through to the platform callback.
        super(callback.dispatchMode);
        this.callback = callback;
    }

    public final InsetsAnimationInfo getOrCreateState(final WindowInsetsAnimation animation) {
        final HashMap animationStates = this.animationStates;
        InsetsAnimationInfo state = (InsetsAnimationInfo) animationStates.get(animation);
        if (state == null) {
            state = new InsetsAnimationInfo(0, null, 0L);
            state.impl = new PlatformAnimationImpl(animation);
            this.animationStates.put(animation, state);
        }
        return state;
    }

    public final void onEnd(WindowInsetsAnimation animation) {
        final InsetsAnimationInfo orCreateState = this.getOrCreateState(animation);
        this.callback.onEnd(orCreateState);
        // The state is looked up before removal so onEnd still receives the same wrapper; removing
        // it afterwards keeps the map from growing.
        this.animationStates.remove(animation);
    }

    public final void onPrepare(WindowInsetsAnimation animation) {
        this.callback.onPrepare(this.getOrCreateState(animation));
    }

    public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        ArrayList pendingAnimations;
        if ((pendingAnimations = this.pendingAnimations) == null) {
            this.pendingAnimations = new ArrayList(runningAnimations.size());
            this.animationList = Collections.unmodifiableList(this.pendingAnimations);
        } else {
            pendingAnimations.clear();
        }

        // Walks the running animations backwards, so the list handed on is in the reverse order of
        // the platform's list.
        for (int i = runningAnimations.size() - 1; i >= 0; --i) {
            final WindowInsetsAnimation rawAnimation = (WindowInsetsAnimation) runningAnimations.get(i);
            final InsetsAnimationInfo state = this.getOrCreateState(rawAnimation);
            final float fraction = rawAnimation.getFraction();
            state.impl.setFraction(fraction);
            this.pendingAnimations.add(state);
        }

        final InsetsSnapshot compat = InsetsSnapshot.fromPlatform(insets, null);
        final List modifiableList = this.animationList;

        return this.callback.onProgress(compat, modifiableList).toPlatform();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        final InsetsAnimationInfo orCreateState = this.getOrCreateState(animation);
        final DataMapBuilder wrapped = new DataMapBuilder(bounds);
        final DataMapBuilder result = this.callback.onStart(orCreateState, wrapped);
        // Runs before PlatformBounds.create, which builds platform bounds from the listener's
        // converted lower and upper values.
        PlatformBounds.ensureAvailable();
        return PlatformBounds.create(((InsetValues) result.lowerBound).toPlatform(), ((InsetValues) result.upperBound).toPlatform());
    }
}
