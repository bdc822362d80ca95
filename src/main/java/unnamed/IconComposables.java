/*
 * Draws an icon through a Compose-style composer. TintedIcon resolves its defaults, which are the
 * bare Dimension.INSTANCE modifier and the tint read from LocalContentColor. It turns the icon
 * into a painter with rememberVectorPainter and hands off to DrawPainter. DrawPainter remembers a
 * tint filter and a semantics setter, picks a size modifier and emits one Box that paints the
 * painter. Both functions record which arguments changed in a bit field so the composer can skip
 * the body, and both store their arguments in the restart scope's block when the group ends.
 */
package unnamed;

public abstract class IconComposables {
    public static final Modifier2 defaultModifier = SizeKt.size(Dimension.INSTANCE, ArrayQueue.iconSize);

    /**
     * Each argument has a two-bit field in i3: icon uses 2/4, contentDescription 16/32, modifier
     * 128/256 and tint 1024/2048, with the higher value set when composer.changed reports a
     * change. In i2, bit 4 marks a defaulted modifier and bit 8 a defaulted tint.
     */
    public static final void TintedIcon(final int i, final int i2, long tint, Composer composer, IconPainter icon, Modifier2 modifier, String contentDescription) {
        int i3;
        Modifier2 currentModifier;
        composer.startRestartGroup(-126890956);
        i3 = i | (true != composer.changed(icon) ? 2 : 4);
        if ((i & 48) == 0) {
            i3 |= true != composer.changed(contentDescription) ? 16 : 32;
        }
        int i5 = i2 & 4;
        if (i5 != 0) {
            i3 |= 384;
            currentModifier = modifier;
        } else if ((i & 384) == 0) {
            currentModifier = modifier;
            i3 |= true != composer.changed(currentModifier) ? 128 : 256;
        } else {
            currentModifier = modifier;
        }
        int i6 = i2 & 8;
        // A defaulted tint is never compared and gets 1024 here; its field is cleared again below
        // once the default has been resolved.
        i3 |= i6 == 0 && composer.changed(tint) ? 2048 : 1024;
        if (composer.shouldExecute(i3 & 1, (i3 & 1171) != 1170)) {
            composer.startDefaults();
            if ((i & 1) == 0 || composer.getDefaultsInvalid()) {
                if (i5 != 0) {
                    currentModifier = Dimension.INSTANCE;
                }
                if (i6 != 0) {
                    tint = ((Color2) composer.consume(LocalContentColor.LOCAL)).value;
                    // -7169 is the complement of 7168, so this clears the 1024, 2048 and 4096 bits
                    // of the tint field. DrawPainter then finds that field zero and compares the
                    // resolved tint itself.
                    i3 &= -7169;
                }
            } else {
                composer.skipToGroupEnd();
                if (i6 != 0) {
                    i3 &= -7169;
                }
            }
            composer.endDefaults();
            // The painter's field is passed as just 8, which leaves (changed & 6) at zero, so
            // DrawPainter always checks the painter with changedInstance. The description,
            // modifier and tint fields are passed through as computed.
            DrawPainter(JsonNumbers.rememberVectorPainter(icon, composer), contentDescription, currentModifier, tint, composer, (i3 & 112) | 8 | (i3 & 896) | (i3 & 7168));
            // modifier now holds the resolved value, so the restart block captures the default
            // rather than the caller's argument.
            modifier = currentModifier;
        } else {
            composer.skipToGroupEnd();
            modifier = currentModifier;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new IconValueContent(i, i2, tint, icon, modifier, contentDescription);
        }
    }

    public static final void DrawPainter(final Painter painter, final String contentDescription, final Modifier2 modifier, final long tint, Composer composer, int changed) {
        composer.startRestartGroup(-2142239481);
        int i3 = changed;
        if ((changed & 6) == 0) {
            i3 |= true != composer.changedInstance(painter) ? 2 : 4;
        }
        if ((changed & 48) == 0) {
            i3 |= true != composer.changed(contentDescription) ? 16 : 32;
        }
        if ((changed & 384) == 0) {
            i3 |= true != composer.changed(modifier) ? 128 : 256;
        }
        if ((changed & 3072) == 0) {
            i3 |= true != composer.changed(tint) ? 1024 : 2048;
        }
        if (composer.shouldExecute(i3 & 1, (i3 & 1171) != 1170)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // The tint counts as changed when its field is 2048, or when the field is neither
            // known-same nor known-changed and composer.changed(tint) says so. With 1024, 1024 ^
            // 3072 = 2048 is not above 2048 and 1024 & 3072 is not 2048, so the result is false.
            boolean tintChanged = (((i3 & 7168) ^ 3072) > 2048 && composer.changed(tint)) || (i3 & 3072) == 2048;
            Object objQ = composer.rememberedValue();
            EmptyMarker empty = TrackDefaults.EMPTY;
            if (tintChanged || objQ == empty) {
                // An unspecified tint is remembered as null, so paint below receives no colour
                // filter.
                if (Color2.valuesEqual(tint, Color2.UNSPECIFIED)) {
                    objQ = null;
                } else {
                    objQ = new TintFilter(tint, 5);
                }
                composer.updateRememberedValue(objQ);
            }
            TintFilter tintFilter = (TintFilter) objQ;
            Dimension dimension = Dimension.INSTANCE;
            Modifier2 semanticsModifier;
            if (contentDescription != null) {
                composer.startReplaceGroup(-536990979);
                // The setter is rebuilt only when the description field is 32 or nothing has been
                // remembered yet.
                boolean descriptionChanged = (i3 & 112) == 32;
                Object objQ2 = composer.rememberedValue();
                if (descriptionChanged || objQ2 == empty) {
                    objQ2 = new DescriptionSetter(contentDescription, 4);
                    composer.updateRememberedValue(objQ2);
                }
                semanticsModifier = StyleBuilder.semantics(dimension, false, (Function1) objQ2);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-536832197);
                composer.end(false);
                semanticsModifier = dimension;
            }
            // Painters without a usable intrinsic size fall back to the default icon size.
            long intrinsicSize = painter.getIntrinsicSize();
            Modifier2 sizeModifier;
            // Any other intrinsic size adds no size modifier unless both width and height,
            // unpacked from the high and low 32 bits, are infinite.
            if (!SizeValues.equal(intrinsicSize, 9205357640488583168L)) {
                long size = painter.getIntrinsicSize();
                if (!Float.isInfinite(Float.intBitsToFloat((int) (size >> 32)))
                        || !Float.isInfinite(Float.intBitsToFloat((int) (size & 4294967295L)))) {
                    sizeModifier = dimension;
                } else {
                    sizeModifier = defaultModifier;
                }
            } else {
                sizeModifier = defaultModifier;
            }
            // The caller's modifier comes first, then the size, then painting with FIT scaling and
            // the remembered filter, then the semantics.
            BoxKt.Box(AccountHelper.paint(modifier.then(sizeModifier), painter, null, ContentScales.FIT, 0.0f, tintFilter, 22).then(semanticsModifier), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block receives the caller's original changed flags, not the i3 computed
            // here.
            scopeUpdate.block = new PainterContent(painter, contentDescription, modifier, tint, changed);
        }
    }
}
