/*
 * Composable text helpers that follow the composer's restart-group protocol. Each function opens a
 * restart group and builds a dirty bitmask from its arguments. It runs its body only when those
 * bits allow, then registers a block that replays the call with the same arguments. ChartSection
 * installs chartLocal merged with a title style around its content, and LabeledMetric reads that
 * same local as its default style, so labels inside a section pick up the section's style.
 * ChartPanel resolves a text color, remembers a background-derived holder and a bound series, and
 * passes them to ChartCore.Panel.
 */
package unnamed;

import java.util.Map;

public abstract class ChartComposables {
    /**
     * Holds the text style that ChartSection merges into and that LabeledMetric falls back to when
     * its style default bit is set.
     */
    public static final LocalProvider chartLocal;

    static {
        chartLocal = new LocalProvider(new LocalFactory(7));
    }

    /**
     * Parameter bits use three-bit slots: titleStyle in bits 1-3 (4 when changed, 2 when not) and
     * content in bits 4-6 (32 or 16). Content is compared only when the caller left its slot empty
     * in changed.
     */
    public static final void ChartSection(TextStyle titleStyle, Function2 content, Composer composer, int changed) {
        composer.startRestartGroup(15327438);
        int dirty = (composer.changed(titleStyle) ? 4 : 2) | changed;
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // The second argument is false only when bit 0 is clear and bits 1 and 4 are both set,
        // meaning both slots report unchanged; mask 19 with expected value 18 encodes exactly
        // that.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            LocalProvider local = chartLocal;
            // The outer style is read from chartLocal before the merge, so nested sections stack
            // their title styles; only the content slot (0x70) is forwarded.
            ContentProviders.provideContent(local.provides(((TextStyle) composer.consume(local)).merge(titleStyle)), content, composer, dirty & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope gets a block that calls ChartSection again with the original changed
        // value, so a later recomposition reruns it with the same arguments.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RecomposeLambda(changed, 14, titleStyle, content);
        }
    }

    /**
     * Each bit of defaults asks for a parameter's default: 2 modifier, 4 color, 8 shape, 0x10
     * fontSize, 0x40 alignment, 0x100 letterSpacing, 0x400 textOverflow, 0x800 lineHeight, 0x1000
     * overflow, 0x2000 softWrap, 0x4000 maxLines, 0x8000 minLines and 0x20000 style. A defaulted
     * parameter's slot is forced to 0b110 instead of being compared.
     */
    public static final void LabeledMetric(String label, Modifier2 modifier, long color, Shape shape, long fontSize,
            Alignment alignment, long letterSpacing, TextOverflow textOverflow, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed,
            int changed1, int defaults) {
        composer.startRestartGroup(1809465675);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier2 modifier1 = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(color) ? 256 : 128;
        }
        int shapeDefault = defaults & 8;
        Shape shape1 = shape;
        if (shapeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(shape) ? 2048 : 1024;
        }
        int fontSizeDefault = defaults & 0x10;
        if (fontSizeDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedLong(fontSize) ? 16384 : 8192;
        }
        // Some slots are set to 0b110 whatever the arguments: 0x30000, 0xc00000 and 0x30000000 in
        // the first word, and 0x180000 in the second.
        int dirtyUpper = dirty | 0x30000;
        int alignmentDefault = defaults & 0x40;
        Alignment alignment1 = alignment;
        if (alignmentDefault != 0) {
            dirtyUpper = dirty | 0x1b0000;
        } else if ((changed & 0x180000) == 0) {
            dirtyUpper |= composer.changed(alignment) ? 1048576 : 524288;
        }
        int dirtyHigh = dirtyUpper | 0xc00000;
        int letterSpacingDefault = defaults & 0x100;
        if (letterSpacingDefault != 0) {
            dirtyHigh = dirtyUpper | 0x6c00000;
        } else if ((changed & 0x6000000) == 0) {
            dirtyHigh |= composer.changedLong(letterSpacing) ? 67108864 : 33554432;
        }
        int dirtyFull = dirtyHigh | 0x30000000;
        int textOverflowDefault = defaults & 0x400;
        int dirty1;
        if (textOverflowDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(textOverflow) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int lineHeightDefault = defaults & 0x800;
        if (lineHeightDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedLong(lineHeight) ? 32 : 16;
        }
        int overflowDefault = defaults & 0x1000;
        if (overflowDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.changedInt(overflow) ? 256 : 128;
        }
        int softWrapDefault = defaults & 0x2000;
        if (softWrapDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.changedBoolean(softWrap) ? 2048 : 1024;
        }
        int maxLinesDefault = defaults & 0x4000;
        if (maxLinesDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.changedInt(maxLines) ? 16384 : 8192;
        }
        int minLinesDefault = defaults & 0x8000;
        if (minLinesDefault != 0) {
            dirty1 |= 0x30000;
        } else if ((changed1 & 0x30000) == 0) {
            dirty1 |= composer.changedInt(minLines) ? 131072 : 65536;
        }
        int dirty1Full = dirty1 | 0x180000;
        // The style slot is marked changed only when style is not defaulted and composer.changed
        // reports a difference. A defaulted style counts as unchanged here, and its slot is
        // cleared again once the local style is chosen.
        if ((changed1 & 0xc00000) == 0) {
            dirty1Full |= (defaults & 0x20000) == 0 && composer.changed(style) ? 8388608 : 4194304;
        }
        int minLines1 = 1;
        TextStyle style1;
        TextOverflow textOverflow1;
        // Each mask picks bit 0 and the middle bit of every slot. The expected values 0x12492492
        // and 0x492492 match only when no force bit is set and every slot is unchanged or static,
        // so any changed argument makes the body run.
        if (composer.shouldExecute(dirtyFull & 1, (dirtyFull & 0x12492493) != 306783378 || (dirty1Full & 0x492493) != 4793490)) {
            composer.startDefaults();
            // When bit 0 of changed is set and the stored defaults are still valid, defaults are
            // not applied and every argument is kept as passed, even one whose default bit is set.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x20000) != 0) {
                    // Bits 22-24 hold the style slot; clearing them removes the unchanged mark
                    // given above to a defaulted style.
                    dirty1Full &= 0xfe3fffff;
                }
                textOverflow1 = textOverflow;
                minLines1 = minLines;
                style1 = style;
            } else {
                if (modifierDefault != 0) {
                    modifier1 = Modifier.Companion;
                }
                if (colorDefault != 0) {
                    color = Color2.DEFAULT;
                }
                // textOverflow1 starts as null and keeps the caller's value only when its default
                // bit is clear; minLines1 likewise stays at 1 unless minLines is not defaulted.
                textOverflow1 = null;
                if (shapeDefault != 0) {
                    shape1 = null;
                }
                if (fontSizeDefault != 0) {
                    fontSize = ColorDefaults.UNSPECIFIED_SIZE;
                }
                if (alignmentDefault != 0) {
                    alignment1 = null;
                }
                if (letterSpacingDefault != 0) {
                    letterSpacing = ColorDefaults.UNSPECIFIED_SIZE;
                }
                if (textOverflowDefault == 0) {
                    textOverflow1 = textOverflow;
                }
                if (lineHeightDefault != 0) {
                    lineHeight = ColorDefaults.UNSPECIFIED_SIZE;
                }
                if (overflowDefault != 0) {
                    overflow = 1;
                }
                if (softWrapDefault != 0) {
                    softWrap = true;
                }
                if (maxLinesDefault != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                if (minLinesDefault == 0) {
                    minLines1 = minLines;
                }
                // A defaulted style comes from chartLocal, so inside ChartSection it is the
                // section's merged title style.
                if ((defaults & 0x20000) != 0) {
                    style1 = (TextStyle) composer.consume(chartLocal);
                    dirty1Full &= 0xfe3fffff;
                } else {
                    style1 = style;
                }
            }
            composer.endDefaults();
            composer.startReplaceableGroup(-565217106);
            long textColor;
            if (color != 16L) {
                textColor = color;
            } else {
                // Unspecified color: take it from the style, then from the local content color
                composer.startReplaceableGroup(-565216333);
                textColor = style1.getColor();
                if (textColor == 16L) {
                    textColor = ((Color2) composer.consume(LocalContentColor.KEY)).value;
                }
                composer.endReplaceableGroup(false);
            }
            composer.endReplaceableGroup(false);
            // When textOverflow1 is null, 0 is passed in place of its value.
            TextStyle mergedStyle = TextStyle.copyStyle(style1, textColor, fontSize, alignment1, letterSpacing, textOverflow1 != null ? textOverflow1.value : 0, lineHeight, 16609104);
            // The mask-and-shift terms move slots from both words into the layout Label uses.
            // Label and modifier keep bits 1-6, dirty1Full bits 19-21 go to bits 10-12, its bits
            // 7-18 shift left 6 into bits 13-24, and the shape slot at bits 10-12 moves to bits
            // 28-30. Bits 7-9 and 25-27 receive no bits.
            int shifted = dirty1Full << 6;
            ChartCore.Label(label, modifier1, mergedStyle, overflow, softWrap, maxLines, minLines1, shape1, composer,
                    dirtyFull & 0x7e | dirty1Full >> 9 & 0x1c00 | 0xe000 & shifted | 0x70000 & shifted | 0x380000 & shifted | shifted & 0x1c00000
                    | dirtyFull << 18 & 0x70000000, 256);
        } else {
            composer.skipToGroupEnd();
            minLines1 = minLines;
            style1 = style;
            textOverflow1 = textOverflow;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block captures the resolved values along with the original changed, changed1 and
            // defaults words.
            endRestartGroup.block = new ChartSectionLambda(label, modifier1, color, shape1, fontSize, alignment1, letterSpacing, textOverflow1, lineHeight, overflow, softWrap, maxLines, minLines1, style1, changed, changed1, defaults);
        }
    }

    public static final void ChartPanel(Series series, Modifier2 modifier, long color, long fontSize, long letterSpacing,
            long lineHeight, boolean softWrap, int overflow, int minLines, Map chartState, ValueFunction axisLabels,
            TextStyle style, Composer composer, int changed) {
        composer.startRestartGroup(292247417);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(series) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        // Only series, modifier and color are compared against the caller's bits. The constant
        // 0x36db6c00 marks every later slot in the first word as static, and 0xdb6db6 does the
        // same for the first eight slots of the second word. Style's slot in bits 25-27 is always
        // compared, whatever changed holds.
        int dirtyFull = ((changed & 0x180) == 0 ? dirty | (composer.changedLong(color) ? 256 : 128) : dirty) | 0x36db6c00;
        int dirty1 = (composer.changed(style) ? 67108864 : 33554432) | 0xdb6db6;
        ValueFunction axisLabels1;
        Map chartState1;
        // With the other slots forced static, the second argument is true only when bit 0 is set
        // or series, modifier, color or style reports a change.
        if (composer.shouldExecute(dirtyFull & 1, (0x12492493 & dirtyFull) != 306783378 || (dirty1 & 0x2492493) != 38347922)) {
            composer.startDefaults();
            EmptySentinel empty = ComposerKt.Empty;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                axisLabels1 = axisLabels;
                chartState1 = chartState;
            } else {
                // On this path only the axis label function is replaced; fontSize, letterSpacing,
                // lineHeight, minLines and chartState stay as the caller passed them.
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new ValueLambda(29);
                    composer.updateRememberedValue(remembered);
                }
                axisLabels1 = (ValueFunction) remembered;
                chartState1 = chartState;
            }
            composer.endDefaults();
            composer.startReplaceableGroup(1676919644);
            long textColor;
            if (color != 16L) {
                textColor = color;
            } else {
                // Unspecified color: take it from the style, then from the local content color
                composer.startReplaceableGroup(1676920417);
                textColor = style.getColor();
                if (textColor == 16L) {
                    textColor = ((Color2) composer.consume(LocalContentColor.KEY)).value;
                }
                composer.endReplaceableGroup(false);
            }
            composer.endReplaceableGroup(false);
            // The holder's span style is built from the theme background, and the holder is
            // rebuilt only when that background changes or nothing has been remembered yet.
            long background = ((ColorScheme2) composer.consume(CompositionHelper.LocalColors)).background;
            boolean backgroundChanged = composer.changedLong(background);
            Object remembered = composer.rememberedValue();
            if (backgroundChanged || remembered == empty) {
                remembered = new SeriesHolder(new TextSpanStyle(background, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorations.STANDARD, null, 61438),
                        null, null, null);
                composer.updateRememberedValue(remembered);
            }
            SeriesHolder seriesHolder = (SeriesHolder) remembered;
            // A value of 4 in the series slot means the series changed. The series is rebound when
            // it changed or when a new holder instance was remembered, for example after a
            // background switch; otherwise the remembered binding is reused.
            boolean seriesChanged = (dirtyFull & 0xe) == 4;
            boolean holderChanged = composer.changed(seriesHolder) | seriesChanged;
            Object bound = composer.rememberedValue();
            if (holderChanged || bound == empty) {
                bound = series.bind(new Lambda(16, seriesHolder));
                composer.updateRememberedValue(bound);
            }
            // Panel gets the bound series rather than the caller's, and a style copied with the
            // resolved color, no alignment and 0 for overflow. The modifier slot stays at bits
            // 4-6, and the rest of the first word is marked static.
            ChartCore.Panel((Series) bound, modifier, TextStyle.copyStyle(style, textColor, fontSize, null, letterSpacing, 0, lineHeight, 16609104), axisLabels1, softWrap, overflow, minLines, chartState1, composer,
                    dirtyFull & 0x70 | 0x6db6c00, dirtyFull >> 9 & 0xe);
        } else {
            composer.skipToGroupEnd();
            chartState1 = chartState;
            axisLabels1 = axisLabels;
        }
        // The block replays the call with the resolved chartState and axisLabels and the original
        // changed value.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ChartPanelLambda(series, modifier, color, fontSize, letterSpacing, lineHeight, softWrap, overflow, minLines, chartState1, axisLabels1, style, changed);
        }
    }
}
