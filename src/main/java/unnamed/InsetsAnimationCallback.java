/*
 * Keeps a host's insets state in step with window inset changes and with inset animations, reading
 * insets of type mask 8. onPrepare marks an animation as pending and deferred, onStart clears only
 * the pending flag, onProgress pushes each frame's insets to the host, and onEnd applies the final
 * insets. While deferred, onApplyWindowInsets records the insets and updates primaryState but
 * leaves secondaryState and the host alone; otherwise it updates both at once. run covers an
 * animation that was prepared but never started.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.List;

public final class InsetsAnimationCallback extends InsetsCallbackBase implements Runnable, OnApplyInsetsListener, View.OnAttachStateChangeListener {
    public boolean animating;
    public boolean deferred;
    public WindowInsetsCompat lastInsets;
    public final InsetsHost host;

    public InsetsAnimationCallback(InsetsHost insetsHost) {
        // Passes 1 to the base class when the host does not consume insets, otherwise 0.
        super(!insetsHost.consumesInsets ? 1 : 0);
        this.host = insetsHost;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        this.lastInsets = windowInsetsCompat;
        InsetsHost insetsHost = this.host;
        insetsHost.primaryState.update(GeneralUtils.copyFrom(windowInsetsCompat.mImpl.getInsets(8)));
        if (this.animating) {
            // On API 30 the insets are applied again from run on a later loop pass. If onStart has
            // cleared animating by then, run does nothing.
            if (Build.VERSION.SDK_INT == 30) {
                view.post(this);
            }
        } else if (!this.deferred) {
            insetsHost.secondaryState.update(GeneralUtils.copyFrom(windowInsetsCompat.mImpl.getInsets(8)));
            InsetsHost.applyInsets(insetsHost, windowInsetsCompat);
        }
        return insetsHost.consumesInsets ? WindowInsetsCompat.CONSUMED : windowInsetsCompat;
    }

    @Override
    public final void onEnd(InsetsAnimationInfo insetsAnimationInfo) {
        this.animating = false;
        this.deferred = false;
        WindowInsetsCompat windowInsetsCompat = this.lastInsets;
        // Animations with zero duration, and animations that saw no onApplyWindowInsets, skip the
        // final apply. lastInsets is cleared either way.
        if (insetsAnimationInfo.attributes.getDuration() > 0 && windowInsetsCompat != null) {
            InsetsHost insetsHost = this.host;
            insetsHost.secondaryState.update(GeneralUtils.copyFrom(windowInsetsCompat.mImpl.getInsets(8)));
            insetsHost.primaryState.update(GeneralUtils.copyFrom(windowInsetsCompat.mImpl.getInsets(8)));
            InsetsHost.applyInsets(insetsHost, windowInsetsCompat);
        }
        this.lastInsets = null;
    }

    @Override
    public final void onPrepare(InsetsAnimationInfo insetsAnimationInfo) {
        this.animating = true;
        this.deferred = true;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List list) {
        InsetsHost insetsHost = this.host;
        InsetsHost.applyInsets(insetsHost, windowInsetsCompat);
        return insetsHost.consumesInsets ? WindowInsetsCompat.CONSUMED : windowInsetsCompat;
    }

    @Override
    public final DataMapBuilder onStart(InsetsAnimationInfo insetsAnimationInfo, DataMapBuilder dataMapBuilder) {
        this.animating = false;
        return dataMapBuilder;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Asks for a fresh dispatch so that onApplyWindowInsets runs once the view is attached.
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // animating is still true only when onPrepare ran but onStart did not. In that case the
        // held insets are applied here and both flags are reset.
        if (this.animating) {
            this.animating = false;
            this.deferred = false;
            WindowInsetsCompat windowInsetsCompat = this.lastInsets;
            if (windowInsetsCompat != null) {
                InsetsHost insetsHost = this.host;
                insetsHost.secondaryState.update(GeneralUtils.copyFrom(windowInsetsCompat.mImpl.getInsets(8)));
                InsetsHost.applyInsets(insetsHost, windowInsetsCompat);
                this.lastInsets = null;
            }
        }
    }
}
