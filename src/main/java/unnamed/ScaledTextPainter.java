/*
 * Composable content that sizes one line of text to fit the space offered by its TextMeasureScope.
 * It estimates the rendered width of measureText in digit widths, picks the largest font size
 * allowed by both the available height share and that width, and shows text with a step-based
 * auto-size range capped at that size. The text colors depend on how light the current color
 * scheme's background is.
 */
package unnamed;

public final class ScaledTextPainter implements TriFunction {
    public final String measureText;
    public final float heightFraction;
    public final String text;
    public final long color;

    public ScaledTextPainter(String measureText, float heightFraction, String text, long color) {
        this.measureText = measureText;
        this.heightFraction = heightFraction;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        TextMeasureScope scope = (TextMeasureScope) obj;
        SlotComposer composer = (SlotComposer) obj2;
        int changed = (Integer) obj3;
        // When the caller did not report whether scope changed, this asks the composer and records
        // the result as 4 (changed) or 2 (unchanged).
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // If the composer decides not to run this content, the else branch skips the group so
        // existing content is kept.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            Density2 density = (Density2) composer.consume(CompositionLocals.LocalDensity);
            float maxWidth = scope.getMaxWidth();
            float maxFontSize = scope.getMaxHeight() * heightFraction;
            // Estimated text width in digit widths; punctuation and spaces count less.
            double widthUnits = 0.0;
            // Weights: digits count 1.0, other characters 0.95, '-', '+' and the minus sign 0.6,
            // '.', ',' and ':' 0.42, and a space 0.3; for example, "12.5" gives 1 + 1 + 0.42 + 1 =
            // 3.42.
            for (int i = 0; i < this.measureText.length(); i++) {
                char ch = this.measureText.charAt(i);
                widthUnits += ch != '.' && ch != ',' && ch != ':'
                        ? ch == ' ' ? 0.3
                        : ch != '-' && ch != '+' && ch != '\u2212'
                        ? '0' <= ch && ch < ':' ? 1.0 : 0.95 : 0.6 : 0.42;
            }
            float units = (float) widthUnits;
            // Units below 1 are treated as 1 to keep the divisor at least 1. Example: maxWidth 200
            // and 3.42 units give 200 / 3.42 * 1.5 ≈ 87.7; with maxHeight 100 and heightFraction
            // 0.5 the cap is 50, so 50 wins.
            float fontSizeDp = Math.min(maxFontSize, maxWidth / (units < 1.0F ? 1.0F : units) * 1.5F);
            if (fontSizeDp < 1.0F) {
                fontSizeDp = 1.0F;
            }
            // Dividing by the font scale keeps the user's font scaling from enlarging the text
            // past the computed fit.
            long fontSize = AppUtils.textUnit(fontSizeDp / density.getFontScale(), 4294967296L);
            Modifier2 modifier = SizeModifiers.fillFraction(ModifierCompanion.INSTANCE, 1.0F);
            long lineHeight = AppUtils.textUnit(1.08F, 8589934592L);
            long minSize = AppUtils.sp(1);
            float maxSp = fontSizeDp / density.getFontScale();
            // The upper auto-size bound is kept at least 2, so it stays above the minimum size of
            // 1.
            long maxSize = AppUtils.textUnit(maxSp < 2.0F ? 2.0F : maxSp, 4294967296L);
            long stepSize = AppUtils.sp(1);
            StepAutoSize autoSize = new StepAutoSize(minSize, maxSize, stepSize);
            // A background luminance above 0.5 selects the colors for light backgrounds; anything
            // else selects the dark-background colors.
            TextColors textColor = Color3.luminance(((ColorScheme2) composer.consume(ColorLocals.LocalColorScheme)).backgroundColor) > 0.5F
                    ? TextColors.forLightBackground : TextColors.forDarkBackground;
            TextStyle2 style = new TextStyle2(0L, 0L, null, AppUtils.textUnit(-0.035F, 8589934592L), 0, 0L, 16777023);
            TextContent.text(this.text, modifier, this.color, autoSize, fontSize, textColor, 0L, null, lineHeight, 0, false, 1, 0, style, composer, 48, 27696, 104352);
        } else {
            composer.skipToGroupEnd();
        }
        return VoidResult.INSTANCE;
    }
}
