package unnamed;

/**
 * Composable surface helpers: Surface and ClickableSurface resolve defaulted arguments from a bit
 * mask, add to the elevation inherited through LocalElevation, and provide the content color and
 * new elevation to their content. surfaceBorder chains shadow, border, background and tint
 * modifiers, and applyElevationOverlay tints the scheme's surface color by elevation.
 * LocalElevation is the state they share, so nested surfaces accumulate elevation.
 */
public abstract class SurfaceDefaults {
    /**
     * Composition local holding the accumulated elevation as a DpValue.
     */
    public static final LocalProvider LocalElevation = new LocalProvider(new LocalFactory(5));

    public static final void Surface(Modifier2 modifier, Provider2 shape, long color, long contentColor,
            float tonalElevation, float shadowElevation, BorderSpec border, ContentLambda content, UiComposer composer,
            int changed, int defaults) {
        // Each set bit in defaults replaces the matching argument: 1 modifier, 2 shape, 4 color, 8
        // contentColor, 0x10 tonal, 0x20 shadow, 0x40 border.
        if ((defaults & 1) != 0) {
            modifier = Dimension.EMPTY;
        }
        if ((defaults & 2) != 0) {
            shape = TextNormalizer.rectangleShape;
        }
        if ((defaults & 4) != 0) {
            color = ((ColorScheme2) composer.consume(CompositionHelper.localColorScheme)).surface;
        }
        // Resolved after color, so a defaulted content color is derived from the final surface
        // color.
        long resolvedContentColor = (defaults & 8) != 0 ? CompositionHelper.contentColorFor(color, composer)
                : contentColor;
        float resolvedTonalElevation = (defaults & 0x10) != 0 ? 0.0F : tonalElevation;
        float resolvedShadowElevation = (defaults & 0x20) != 0 ? 0.0F : shadowElevation;
        BorderSpec resolvedBorder = (defaults & 0x40) != 0 ? null : border;
        ProvidedValue2[] values = new ProvidedValue2[2];
        LocalProvider elevationLocal = SurfaceDefaults.LocalElevation;
        // Adds the tonal elevation to the value inherited from an enclosing surface, e.g. 2
        // inherited plus 3 tonal gives 5 to the content.
        float absoluteElevation = resolvedTonalElevation + ((DpValue) composer.consume(elevationLocal)).value;
        values[0] = LocalContentColor.local.provides(new Color2(resolvedContentColor));
        values[1] = elevationLocal.provides(new DpValue(absoluteElevation));
        ComposableHelpers.provideLocals(values,
                FocusUtils2.composableLambda(421772006, new SurfaceContent(modifier, shape, color, absoluteElevation,
                        resolvedBorder, resolvedShadowElevation, content), composer),
                composer, 56);
    }

    public static final void ClickableSurface(Callback onClick, Modifier2 modifier, boolean enabled, Provider2 shape,
            long color, long contentColor, float shadowElevation, BorderSpec border, InteractionTracker interactions,
            ComposableContent content, UiComposer composer, int changed, int defaults) {
        // Mask bits here are 2 modifier, 4 enabled, 0x20 contentColor, 0x80 shadow, 0x100 border
        // and 0x200 interactions; color and shape are never defaulted.
        Modifier2 resolvedModifier = (defaults & 2) != 0 ? Dimension.EMPTY : modifier;
        boolean resolvedEnabled = (defaults & 4) != 0 ? true : enabled;
        long resolvedContentColor = (defaults & 0x20) != 0 ? CompositionHelper.contentColorFor(color, composer)
                : contentColor;
        float resolvedShadowElevation = (defaults & 0x80) != 0 ? 0.0F : shadowElevation;
        InteractionTracker resolvedInteractions = null;
        BorderSpec resolvedBorder = (defaults & 0x100) != 0 ? null : border;
        if ((defaults & 0x200) == 0) {
            resolvedInteractions = interactions;
        }
        // When no tracker is supplied, one is created once and remembered so it survives
        // recomposition; each branch opens its own replace group key before the shared endGroup.
        if (resolvedInteractions == null) {
            composer.startReplaceGroup(-1701037204);
            Object cached = composer.rememberedValue();
            if (cached == TrackDefaults.defaults) {
                cached = new InteractionTracker();
                composer.updateRememberedValue(cached);
            }
            resolvedInteractions = (InteractionTracker) cached;
        } else {
            composer.startReplaceGroup(2023337163);
        }
        composer.endGroup(false);
        ProvidedValue2[] values = new ProvidedValue2[2];
        LocalProvider elevationLocal = SurfaceDefaults.LocalElevation;
        // There is no tonal elevation parameter here, so the content inherits the enclosing
        // elevation unchanged.
        float absoluteElevation = 0.0F + ((DpValue) composer.consume(elevationLocal)).value;
        values[0] = LocalContentColor.local.provides(new Color2(resolvedContentColor));
        values[1] = elevationLocal.provides(new DpValue(absoluteElevation));
        ComposableHelpers.provideLocals(values,
                FocusUtils2.composableLambda(849208527,
                        new ClickableSurfaceContent(resolvedModifier, shape, color, absoluteElevation, resolvedBorder,
                                resolvedInteractions, resolvedEnabled, onClick, resolvedShadowElevation, content),
                        composer),
                composer, 56);
    }

    public static final Modifier2 surfaceBorder(Modifier2 modifier, Provider2 shape, long backgroundColor,
            BorderSpec border, float shadowElevation) {
        Modifier2 borderModifier = Dimension.EMPTY;
        // A shadow layer is added only for positive shadow elevation; border, then background and
        // tint, follow in that order on top of the caller's modifier.
        Modifier2 shadowed = modifier.then(shadowElevation > 0.0F
                ? CommonHelpers.shadowLayer(0.0F, 0.0F, 0.0F, shadowElevation, shape, 124895)
                : borderModifier);
        if (border != null) {
            float width = border.width;
            Brush2 brush = border.brush;
            borderModifier = new BorderModifierElement(width, brush, shape);
        }
        return ComposeUiHelpers.tintModifier(MiscHelpers.background(shadowed.then(borderModifier), backgroundColor,
                shape), shape);
    }

    public static final long applyElevationOverlay(long color, float elevation, UiComposer composer) {
        ColorScheme2 colorScheme = (ColorScheme2) composer.consume(CompositionHelper.localColorScheme);
        boolean overlayEnabled = (Boolean) composer.consume(CompositionHelper.localElevationOverlayEnabled);
        long surface = colorScheme.surface;
        // The overlay applies only when color is exactly the scheme surface and overlay is
        // enabled; any other color passes through unchanged.
        if (Color2.areEqual(color, surface) && overlayEnabled) {
            if (DpValue.areEqual(elevation, 0.0F)) {
                return surface;
            }
            // Tints the surface more strongly as the elevation grows
            color = UiDefaults.composite(Color2.withAlpha(
                    ((float) Math.log(elevation + 1.0F) * 4.5F + 2.0F) / 100.0F, colorScheme.surfaceTint), surface);
        }
        return color;
    }
}
