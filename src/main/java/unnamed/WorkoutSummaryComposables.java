/*
 * Draws a step summary in one of two ways, chosen by the variant fixed at construction. Variant 0
 * shows only the summary title as a single text line. Any other variant builds a column with 8
 * spacing that holds four labelled lines: Steps, Avg pace, SPM and Avg step. Both check
 * shouldExecute with the low bits of the boxed flags, call skipToGroupEnd when it refuses, and
 * return Unit.INSTANCE.
 */
package unnamed;

public final class WorkoutSummaryComposables implements TwoArgFunction {
    public final int variant;
    public final StepSummary summary;

    public WorkoutSummaryComposables(StepSummary summary, int variant) {
        this.variant = variant;
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        StepSummary summary = this.summary;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ChartComposables.LabeledMetric(summary.title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) first;
                int flags = (Integer) second;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Node setup follows the same order as the other column builders: open, create
                    // or reuse, then the property updates; endGroup(true) after the four lines
                    // closes the node.
                    LayoutPolicy policy = ThemeProvider.columnPolicy(new SpacedArrangement(8.0F, true, new Preconditions(6)), ScreenshotHelper.start, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    Modifier modifier = Rounding.materialize(composer, Dimension.INSTANCE);
                    Defaults.COMPANION.getClass();
                    CompositionKey factory = LayoutNodeKeys.FACTORY;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_POLICY, composer, policy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, locals);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.ON_ATTACH);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, modifier);
                    // steps goes through Appender.prefixed with its label, while the other three
                    // lines use String.concat, which throws NullPointerException if the field is
                    // null.
                    ChartComposables.LabeledMetric(Appender.prefixed(summary.steps, "Steps: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("Avg pace: ".concat(summary.avgPace), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("SPM: ".concat(summary.spm), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("Avg step: ".concat(summary.avgStep), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
