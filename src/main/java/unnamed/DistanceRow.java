/*
 * Draws a distance summary row in one of two ways, picked by which constructor built the object.
 * The five-argument constructor sets variant 0: invoke builds the row inline as a tinted surface
 * holding an icon, followed by a column of three text lines. The six-argument constructor sets
 * variant 1, which passes the same five values to SessionViews.showInfoCard.
 */
package unnamed;

public final class DistanceRow implements ObjectPairOperation {
    public final int variant;

    public DistanceRow(long duration, IconPainter distanceUnit,
                       String label, String primaryValue, String secondaryValue) {
        // Variant 0 selects the inline layout in invoke.
        this.variant = 0;
        this.duration = duration;
        this.distanceUnit = distanceUnit;
        this.label = label;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public DistanceRow(String label, String primaryValue, String secondaryValue,
                       long duration, IconPainter distanceUnit, int flags) {
        // Same fields in a different argument order. Variant 1 selects the showInfoCard path.
        this.variant = 1;
        this.label = label;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.duration = duration;
        this.distanceUnit = distanceUnit;
    }

    public final long duration;
    public final IconPainter distanceUnit;
    public final String label;
    public final String primaryValue;
    public final String secondaryValue;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object def = vv3.a;

        switch (this.variant) {
            case 0:
                kz0 c1 = (kz0) p1;
                int intValue = (Integer) p2;
                // Builds only when T accepts the low bits of p2, otherwise W is called and nothing
                // is built.
                if (c1.T(intValue & 1, (intValue & 3) != 2)) {
                    Modifier2 pModifier = IconHelpers.paddingAll(Dimension.INSTANCE, 16f);
                    RowParams rowArrangement = new RowParams(12f, true, new x5(6));
                    RowPolicy rowPolicy = vy2.a(rowArrangement, ScreenshotHelper.CENTER_VERTICALLY, c1, 54);
                    int generation = Long.hashCode(c1.T);

                    CompositionLocals snapshot = c1.m();
                    Modifier2 pResult = Rounding.resolve(c1, pModifier);
                    NodeFactory eq = LayoutNodeKeys.NODE_FACTORY;
                    // Opens the outer row, which the second of the two q(true) calls at the end
                    // closes.
                    c1.f0();
                    if (c1.S) c1.l(eq);
                    else c1.p0();

                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, c1, rowPolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, c1, snapshot);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, c1, Integer.valueOf(generation));
                    BravifenUtils.rememberSideEffect(c1, LayoutNodeKeys.APPLY_KEY_HASH);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, c1, pResult);

                    long gaugeSize = duration;
                    // duration is the base of the surface tint, with alpha 0.14. The same value is
                    // also given to IconLambda.
                    long bgColor = Color2.withAlpha(0.14f, gaugeSize);
                    Spacing spacing = (Spacing) c1.k(SpacingLocal.LOCAL);
                    SurfaceDefaults.Surface(null, spacing.medium, bgColor, 0L, 0f, 0f, null,
                            FocusUtils2.composableLambda(-192422772, new IconLambda(distanceUnit, gaugeSize, 2), c1),
                            c1, 12582912, 121);

                    FloatBooleanElement weightedModifier = new FloatBooleanElement(1f, true);
                    RowParams columnArrangement = new RowParams(4f, true, new x5(6));
                    Theme columnPolicy = ComposeUtils.columnPolicy(columnArrangement, ScreenshotHelper.START, c1, 6);

                    int colGeneration = Long.hashCode(c1.T);
                    CompositionLocals colSnapshot = c1.m();
                    Modifier2 colResult = Rounding.resolve(c1, weightedModifier);
                    // Opens the inner text column, which the first of the closing q(true) calls
                    // ends before the row.
                    c1.f0();
                    if (c1.S) c1.l(eq);
                    else c1.p0();

                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, c1, columnPolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, c1, colSnapshot);
                    Appender.applyKeyHash(colGeneration, c1, LayoutNodeKeys.SET_KEY_HASH, c1, LayoutNodeKeys.APPLY_KEY_HASH);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, c1, colResult);

                    fr3 routeTitleStyle = ((hv3) c1.k(TypographyKey.LOCAL)).m;
                    long themeColor = ((ColorScheme2) c1.k(ColorsLocal.LocalColors)).captionColor;
                    // A fixed caption "Distance" in the scheme's caption color and typography
                    // style m.
                    ChartComposables.LabeledMetric("Distance", null,
                            themeColor, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, routeTitleStyle, c1, 0, 0, 131066);

                    fr3 bodyStyle = ((hv3) c1.k(TypographyKey.LOCAL)).d;
                    ChartComposables.LabeledMetric(label, null,
                            0L, null, 0L,
                            TextColors.EMPHASIS, 0L, null, 0L,
                            0, false, 0, 0, bodyStyle, c1, 1572864, 0, 131006);

                    long activityColor = ((ColorScheme2) c1.k(ColorsLocal.LocalColors)).captionColor;
                    // The third line joins primaryValue and secondaryValue through Appender.concat
                    // with an empty middle piece.
                    ChartComposables.LabeledMetric(Appender.concat(primaryValue, "", secondaryValue), null,
                            activityColor, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, null, c1, 0, 0, 262138);
                    // These two calls close the column and then the row, mirroring the order of
                    // the two f0 calls.
                    c1.q(true);
                    c1.q(true);
                } else {
                    c1.W();
                }
                return def;
            default: {
                kz0 composer = (kz0) p1;
                ((Integer) p2).intValue();
                // p2 is unboxed but its value is ignored; the flags passed on come from
                // updateChangedFlags(7).
                int iW4 = ComposeFlags.updateChangedFlags(7);

                SessionViews.showInfoCard(this.label, this.primaryValue, this.secondaryValue,
                        this.duration, this.distanceUnit, composer, iW4);

                return def;
            }
        }
    }
}
