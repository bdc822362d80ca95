/*
 * Content lambda that draws a bordered surface, choosing its three colours from the palette by
 * enabled and focused state. It skips the group when the composer reports that no drawing is
 * needed.
 */
package unnamed;

public final class BorderedSurfaceLambda implements ObjectPairOperation {
    public final ColorSchemeData palette;
    public final boolean enabled;
    public final boolean focused;
    public final ComposableOptions shape;
    public final TextStyple padding;
    public final ObjectPairOperation content;
    public final float borderWidth;
    public final ContentState shadow;

    public BorderedSurfaceLambda(ColorSchemeData palette, boolean enabled, boolean focused, ComposableOptions shape, TextStyple padding, ObjectPairOperation content, float f, ContentState shadow) {
        this.palette = palette;
        this.enabled = enabled;
        this.focused = focused;
        this.shape = shape;
        this.padding = padding;
        this.content = content;
        this.borderWidth = f;
        this.shadow = shadow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeScope composer = (ComposeScope) obj;
        int iIntValue = ((Number) obj2).intValue();
        // Passes bit 0 of the flags and whether the low two bits differ from 2. For example, flags
        // 2 gives (0, false), the only low-bit pattern where both are off.
        if (composer.shouldRender(iIntValue & 1, (iIntValue & 3) != 2)) {
            ColorSchemeData colorSchemeData = this.palette;
            // Disabled takes priority over focused. A disabled surface uses the surface trio, an
            // enabled unfocused one uses the primary trio, and enabled plus focused gives error,
            // onError and outline.
            long j = !this.enabled ? colorSchemeData.onSecondary : !this.focused ? colorSchemeData.onPrimary : colorSchemeData.error;
            long j2 = !this.enabled ? colorSchemeData.surface : !this.focused ? colorSchemeData.primaryContainer : colorSchemeData.onError;
            long j3 = !this.enabled ? colorSchemeData.onSurface : !this.focused ? colorSchemeData.onPrimaryContainer : colorSchemeData.outline;
            SurfaceBox.render(this.shape, this.padding, j, this.content, j2, j3, this.borderWidth, this.shadow, composer, 0);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }
}
