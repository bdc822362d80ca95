/*
 * Supplies three composable bodies for a support and login area, picked by variant, and all three
 * share one ValueFunction. Variant 0 shows a watch import screen. Variant 1 lays out a padded
 * column with a "Support" heading and a card-shaped surface whose body gets the same function. The
 * default shows an upper-case label, two explanatory texts and a full-width action button. Each
 * takes a scope, a Composer and Integer flags, and skips its group when the composer reports no
 * work.
 */
package unnamed;

public final class LoginSupportContent implements ComposableFunction3 {
    /**
     * Values 0 and 1 pick their own branches, and every other value reaches the default.
     */
    public final int variant;
    public final ValueFunction content;

    public LoginSupportContent(ValueFunction valueFunction, int i) {
        this.variant = i;
        this.content = valueFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Dimension dimension = Dimension.INSTANCE;
        ValueFunction value = this.content;
        switch (i) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                // The flags are unboxed from Integer, so a different boxed type would fail the
                // cast.
                int intValue = (Integer) obj3;
                // Calling getClass works only as a null check, so a null scope throws before
                // anything is composed.
                composeScope.getClass();
                // The mask here is 17 rather than 3. With flags 16 the test gives 16 & 17 = 16 and
                // is false, while flags 0 or 17 make it true.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    WorkoutImports.WatchImportScreen(value, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                ComposeScope composeScope2 = (ComposeScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                composeScope2.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // The column gets 16 units of padding on every side, and the spacing value
                    // below sets 10 units between its children.
                    Modifier2 padding = IconHelpers.paddingAll(dimension, 16.0F);
                    Preconditions preconditions = new Preconditions(6);
                    float spacing = 10.0F;
                    ColumnMeasurePolicy measurePolicy = ThemeProvider.measurePolicy(new RowParams(spacing, true, preconditions), ScreenshotHelper.TOP_BIAS, composer2, 6);
                    // Unlike the node-building branches in the other lambdas, the hash here comes
                    // straight from the compound key and is written unconditionally. A node-init
                    // side effect follows it.
                    int hash = Long.hashCode(composer2.compoundKey);
                    CompositionLocals scope = composer2.currentCompositionLocalScope();
                    Modifier2 composed = Rounding.materialize(composer2, padding);
                    ComposeProcessor.COMPANION.getClass();
                    NodeFactory factory = LayoutNodeKeys.NODE_FACTORY;
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer2, measurePolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.LOCALS, composer2, scope);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.COMPOSITE_HASH, composer2, hash);
                    BravifenUtils.rememberSideEffect(composer2, LayoutNodeKeys.NODE_INIT);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer2, composed);
                    // The heading style is read from the current typography local, so it follows
                    // the active theme.
                    TextStyle title = ((Typography) composer2.consume(TypographyKey.INSTANCE)).headingStyle;
                    ChartComposables.LabeledMetric("Support", null, 0L, null, 0L, TextColors.CENTER, 0L, null, 0L, 0, false, 0, 0, title, composer2, 1572870, 0, 131006);
                    long surfaceColor = ((ColorScheme2) composer2.consume(ColorsLocal.INSTANCE)).surfaceColor;
                    // The surface's color and shape come from the theme locals. Its body is a
                    // SupportContentLambda with variant 1, wrapped around the same function.
                    SurfaceDefaults.Surface(null, ((ShapeScheme) composer2.consume(ShapesLocal.INSTANCE)).cardShape, surfaceColor, 0L, 0.0F, 0.0F, null, FocusUtils2.composableLambda(-916284673, new SupportContentLambda(value, 1), composer2), composer2, 12582912, 121);
                    // This closes the column node opened above, after the heading and the surface
                    // have been emitted as its children.
                    composer2.endGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                ComposeScope composeScope3 = (ComposeScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                composeScope3.getClass();
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    ProvidableCompositionLocal colorsLocal = ColorsLocal.INSTANCE;
                    // Both color reads go through the same ColorsLocal, so the label and the
                    // secondary text follow the active scheme.
                    ActivityUiHelpers.showUpperCaseLabel("Browser login + GPX export", ((ColorScheme2) composer3.consume(colorsLocal)).labelColor, composer3, 6);
                    ChartComposables.LabeledMetric("RunKeeper login can open in the browser, while export still uses GPX from BraviFen.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                    ChartComposables.LabeledMetric("Current public Runkeeper docs no longer expose a stable mobile callback flow, so BraviFen keeps the browser login entry point and GPX export path for now.", null, ((ColorScheme2) composer3.consume(colorsLocal)).secondaryTextColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262138);
                    // The ActionLambda is rebuilt only when the function changes or nothing is
                    // remembered yet. Otherwise the stored one is reused, which keeps the button's
                    // handler stable across recompositions.
                    boolean changed = composer3.changed(value);
                    Object it = composer3.rememberedValue();
                    if (changed || it == TrackDefaults.defaults) {
                        it = new ActionLambda(value, 15);
                        composer3.updateRememberedValue(it);
                    }
                    // A fill fraction of 1.0 makes the button span the full available width.
                    TextStyleHolder.actionButton((ActionSupplier) it, SizeKt.fillFraction(dimension, 1.0F), false, null, null, null, null, null, ComposableOptions.BUTTON_LABEL, composer3, 805306416, 508);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
