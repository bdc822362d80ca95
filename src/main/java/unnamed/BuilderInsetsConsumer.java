/*
 * Accumulates window insets on a platform WindowInsets.Builder, starting either from an existing
 * WindowInsetsCompat's platform insets or from an empty builder. Each setter converts an
 * InsetValues to platform insets and forwards it to the builder, so setters only count if called
 * before build(). build() runs applyTypeInsets, then builds and wraps the platform insets. It then
 * copies the base class's type insets and both rect collections onto the result's impl and clears
 * its root.
 */
package unnamed;

import android.view.WindowInsets;

public class BuilderInsetsConsumer extends InsetsBuilderBase {
    public final WindowInsets.Builder insetsBuilder;

    public BuilderInsetsConsumer(WindowInsetsCompat compat) {
        super(compat);
        WindowInsets platformInsets = compat.toWindowInsets();
        // A compat object with no platform insets falls back to an empty builder instead of
        // failing.
        this.insetsBuilder = platformInsets != null ? InsetsBuilders.builderFrom(platformInsets) : InsetsBuilders.newBuilder();
    }

    @Override
    public WindowInsetsCompat build() {
        applyTypeInsets();
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(this.insetsBuilder.build(), null);
        InsetValues[] typeInsets = this.typeInsets;
        ValueHolder impl = insetsCompat.mImpl;
        impl.setTypeInsets(typeInsets);
        impl.setRoot(null);
        impl.setPrimaryRects(this.primaryRects);
        impl.setSecondaryRects(this.secondaryRects);
        return insetsCompat;
    }

    @Override
    public void setMandatorySystemGesturesInsets(InsetValues insets) {
        InsetsBuilders.setMandatorySystemGestures(this.insetsBuilder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(InsetValues insets) {
        InsetsBuilders.setStable(this.insetsBuilder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemGesturesInsets(InsetValues insets) {
        InsetsBuilders.setSystemGestures(this.insetsBuilder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemWindowInsets(InsetValues insets) {
        InsetsBuilders.setSystemWindow(this.insetsBuilder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(InsetValues insets) {
        InsetsBuilders.setTappableElement(this.insetsBuilder, insets.toPlatformInsets());
    }

    public BuilderInsetsConsumer() {
        this.insetsBuilder = InsetsBuilders.newBuilder();
    }
}
