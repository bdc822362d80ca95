/*
 * Helpers for text span styles. merge lays a set of optional values over an existing SpanStyle and
 * returns that same instance when nothing would change. Two interpolation helpers pick or blend
 * values by a fraction. In packed text units, bits 32 to 39 hold the type, and zero there means
 * unspecified. The code treats a color of 16 as unset.
 */
package unnamed;

public abstract class TextStyleUtils {
    /**
     * Default size of 14 sp and a zero size, both packed as text units.
     */
    public static final long DefaultFontSize = AppUtils.toSp(14);
    public static final long ZeroTextUnit = AppUtils.toSp(0);
    public static final long UnspecifiedColor = Color2.UNSPECIFIED;
    /**
     * A solid color style when the default color is set, otherwise the shared unspecified style.
     */
    public static final DurationSource DefaultBrush = Color2.DEFAULT != 16L ? new ColorStyle(Color2.DEFAULT) : UnspecifiedStyle.INSTANCE;

    /**
     * Null objects, text units with zero type bits and colors of 16 all mean keeping the field
     * from value.
     */
    public static final SpanStyle merge(SpanStyle value, long color, Painter painter, float alpha,
                                        long colorDefaults, TextColors textColors, FontStyleValue fontStyle,
                                        FontSynthesisValue fontSynthesis, FontFamilyRef fontFamily,
                                        String string, long letterSpacing, BaselineShiftValue baselineShift,
                                        GeometricTransform geometricTransform, LocaleListValue localeList,
                                        long backgroundColor, TextDecoration textDecoration, ShadowValue shadow,
                                        PlatformSpanStyle platformStyle, DrawStyleValue drawStyle) {
        TextUnit[] array = ColorDefaults.TYPES;
        // The upper byte of the low word of a packed text unit holds its type; zero means unspecified.
        long colorDefaults1 = colorDefaults & 0xff00000000L;
        // Fast path: when every given override already matches value, the same instance comes back
        // and nothing is allocated.
        if ((colorDefaults1 == 0 || ColorDefaults.same(colorDefaults, value.fontSize)) &&
                (painter != null || color == 16 || Color2.colorEquals(color, value.foreground.getTimeNanos())) &&
                (fontStyle == null || fontStyle.equals(value.fontStyle)) &&
                (textColors == null || textColors.equals(value.textColors)) &&
                (fontFamily == null || fontFamily == value.fontFamily) &&
                ((letterSpacing & 0xff00000000L) == 0 || ColorDefaults.same(letterSpacing, value.letterSpacing)) &&
                (textDecoration == null || textDecoration.equals(value.textDecoration)) &&
                ObjectUtils.areEqual(painter, value.foreground.getAnimation()) &&
                (painter == null || alpha == value.foreground.getDensity()) &&
                (fontSynthesis == null || fontSynthesis.equals(value.fontSynthesis)) &&
                (string == null || string.equals(value.fontFeatureSettings)) &&
                (baselineShift == null || baselineShift.equals(value.baselineShift)) &&
                (geometricTransform == null || geometricTransform.equals(value.geometricTransform)) &&
                (localeList == null || localeList.equals(value.localeList)) &&
                (backgroundColor == 16 || Color2.colorEquals(backgroundColor, value.background)) &&
                (shadow == null || shadow.equals(value.shadow)) &&
                (platformStyle == null || platformStyle.equals(value.platformStyle)) &&
                (drawStyle == null || drawStyle.equals(value.drawStyle))) {
            return value;
        }
        UnspecifiedStyle unspecified = UnspecifiedStyle.INSTANCE;
        DurationSource brush;
        // A painter takes priority over color. A solid color gets alpha applied, a shader painter
        // is wrapped together with alpha, and any other painter type is unreachable.
        if (painter != null) {
            if (painter instanceof SolidColor) {
                long applyAlpha = ColorMath.applyAlpha(alpha, ((SolidColor) painter).color);
                brush = (applyAlpha != 16 ?
                    new ColorStyle(applyAlpha) : unspecified);
            } else if (painter instanceof ShaderPainter) {
                brush = new BrushStyle((ShaderPainter) painter, alpha);
            } else {
                ProtoAssert.unreachable();
                return null;
            }
        } else if (color != 16) {
            brush = (new ColorStyle(color));
        } else {
            brush = unspecified;
        }
        SpanStyle spanStyle = value;
        DurationSource brush2 = spanStyle.foreground;
        brush2.getClass();
        DurationSource brush3 = brush;
        // A new shader brush with NaN alpha takes the old shader's alpha, for example NaN over 0.5
        // gives 0.5. A non-shader brush gives way to an existing shader brush, and an unspecified
        // brush keeps the old one.
        if (brush3 instanceof BrushStyle && brush2 instanceof BrushStyle) {
            BrushStyle brushStyle = (BrushStyle) brush3;
            float f = brushStyle.alpha;
            brush3 = new BrushStyle(brushStyle.painter, Float.isNaN(f) ? ((BrushStyle) brush2).alpha : f);
        } else if (!(brush3 instanceof BrushStyle) && (brush2 instanceof BrushStyle || brush3.equals(unspecified))) {
            brush3 = brush2;
        }
        FontFamilyRef fontFamily2 = fontFamily == null ? spanStyle.fontFamily : fontFamily;
        // Font size stays as it was when the given size has zero type bits.
        long j11 = colorDefaults1 == 0 ? spanStyle.fontSize : colorDefaults;
        TextColors textColors2 = textColors == null ? spanStyle.textColors : textColors;
        FontStyleValue fontStyle2 = fontStyle == null ? spanStyle.fontStyle : fontStyle;
        FontSynthesisValue fontSynthesis2 = fontSynthesis == null ? spanStyle.fontSynthesis : fontSynthesis;

        String string3 = string == null ? spanStyle.fontFeatureSettings : string;
        if ((letterSpacing & 0xff00000000L) == 0) {
            letterSpacing = spanStyle.letterSpacing;
        }

        long j12 = letterSpacing;
        BaselineShiftValue baselineShift2 = baselineShift == null ? spanStyle.baselineShift : baselineShift;
        GeometricTransform geometricTransform2 = geometricTransform == null ? spanStyle.geometricTransform : geometricTransform;
        LocaleListValue localeList2 = localeList == null ? spanStyle.localeList : localeList;
        if (backgroundColor == 16) {
            backgroundColor = spanStyle.background;
        }
        long j13 = backgroundColor;
        TextDecoration textDecoration2 = textDecoration == null ? spanStyle.textDecoration : textDecoration;
        ShadowValue shadow2 = shadow == null ? spanStyle.shadow : shadow;
        // Unlike the other fields, an existing platform style wins over the argument, which is
        // used only when value has none.
        PlatformSpanStyle platformStyle2 = spanStyle.platformStyle;
        return new SpanStyle(brush3, j11, textColors2, fontStyle2, fontSynthesis2, fontFamily2, string3, j12, baselineShift2, geometricTransform2, localeList2, j13, textDecoration2, shadow2, platformStyle2 != null ? platformStyle2 : platformStyle, drawStyle == null ? spanStyle.drawStyle : drawStyle);
    }

    /**
     * Switches at the midpoint: fraction 0.49 returns obj and 0.5 returns obj2.
     */
    public static final Object pickByFraction(Object obj, Object obj2, float fraction) {
        return fraction < 0.5 ? obj : obj2;
    }

    public static final long lerpColor(long obj, long longUnit, float fraction) {
        TextUnit[] unitArr = ColorDefaults.TYPES;
        long longUnit2 = obj & 0xff00000000L;
        // When either unit is unspecified there is nothing to blend, so the value switches whole
        // at fraction 0.5; for example 0.3 returns the first one.
        if (longUnit2 == 0 || (0xff00000000L & longUnit) == 0) {
            return ((ColorDefaults) pickByFraction(new ColorDefaults(obj), new ColorDefaults(longUnit), fraction)).packed;
        }
        // Both units must have the same type; the blended float is packed again with the first
        // unit's type bits.
        AppUtils.checkSameSpecifiedType(obj, longUnit);
        return AppUtils.packFloats(ArrayQueue.lerp(ColorDefaults.floatValue(obj), ColorDefaults.floatValue(longUnit), fraction), longUnit2);
    }
}
