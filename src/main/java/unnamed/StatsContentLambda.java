/*
 * Renders summary lines from one SummaryData, picked by variant. invoke takes a Composer and an
 * int of changed flags, asks the composer whether to recompose, and either emits the chosen
 * metrics or skips to the group end. Variants 0 and 2 each emit one line built from dailyTotal.
 * Variant 1 and every other value open a node, store theme, composition locals, key hash and
 * modifier into it, then emit six labelled metrics. invoke returns Unit.INSTANCE on every path.
 */
package unnamed;

public final class StatsContentLambda implements ObjectPairOperation {
    // Selects which summary content this lambda renders.
    public final int variant;
    /**
     * Supplies every label's text; set once in the constructor.
     */
    public final SummaryData summary;

    public StatsContentLambda(SummaryData summaryData, int variant) {
        this.variant = variant;
        this.summary = summaryData;
    }

    /**
     * composerArg must be a Composer and changedArg an Integer, or the casts throw. Every branch
     * runs the same skip test before doing any work.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // dimension is used only for the modifier in variant 1 and the default branch.
        Unit unit = Unit.INSTANCE;
        Dimension dimension = Dimension.INSTANCE;
        SummaryData summary = this.summary;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The skip test passes bit 0 of changed and whether its two low bits differ from
                // 2. Example: changed = 2 gives (0, false), changed = 3 gives (1, true), changed =
                // 0 gives (0, true). When shouldRecompose returns false, the else branch calls
                // skipToGroupEnd and emits nothing.
                if (composer.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    // Example: dailyTotal "7.5" shows "Daily total 7.5"; String.concat throws
                    // NullPointerException if dailyTotal is null.
                    ChartComposables.LabeledMetric("Daily total ".concat(summary.dailyTotal), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    Theme theme = ThemeProvider.provideTheme(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.defaults, composer, 6);
                    // Long.hashCode XORs the two 32-bit halves of the key: key 0x100000002 gives 1
                    // ^ 2 = 3. The int is boxed and stored under HASH_KEY below.
                    int hash = Long.hashCode(composer.compositionKey);
                    CompositionLocals compositionLocals = composer.getCompositionLocals();
                    Modifier2 modifier = Rounding.createModifier(composer, dimension);
                    Defaults3.INSTANCE.getClass();
                    // startNode is matched by endGroup(true) after the last metric; the metric
                    // calls must stay between the two.
                    composer.startNode();
                    // When the composer is inserting, a new node is emitted under COMPOSITION_KEY;
                    // otherwise skipCurrentGroup is called. In both cases the keyed values below
                    // are then updated.
                    if (composer.inserting) {
                        composer.emitNode(LayoutNodeKeys.COMPOSITION_KEY);
                    } else {
                        composer.skipCurrentGroup();
                    }
                    // The keyed updates run in a fixed order: theme, composition locals, hash, a
                    // side effect, then the modifier.
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.THEME_KEY, composer, theme);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY_KEY, composer, compositionLocals);
                    Integer valueOf = Integer.valueOf(hash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.HASH_KEY, composer, valueOf);
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.SIDE_EFFECT_KEY);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER_KEY, composer, modifier);
                    // The first three metrics use TextJoin.withPrefix with the prefix as second
                    // argument. The last three (Avg pace, SPM, Avg step) use String.concat on a
                    // literal prefix, which throws if the field is null.
                    ChartComposables.LabeledMetric(TextJoin.withPrefix(summary.total, "Total: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric(TextJoin.withPrefix(summary.active, "Active: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric(TextJoin.withPrefix(summary.passive, "Passive: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("Avg pace: ".concat(summary.avgPace), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("SPM: ".concat(summary.spm), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("Avg step: ".concat(summary.avgStep), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.endGroup(true);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    // Same as variant 0 except for the label prefix; it also reads dailyTotal.
                    ChartComposables.LabeledMetric("Daily steps ".concat(summary.dailyTotal), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            // Every variant other than 0, 1 and 2, negatives included, lands here and renders the
            // same six-metric block as variant 1. An edit to either block needs the same edit in
            // the other to keep them alike.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    Theme theme = ThemeProvider.provideTheme(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.defaults, composer, 6);
                    int hash = Long.hashCode(composer.compositionKey);
                    CompositionLocals compositionLocals = composer.getCompositionLocals();
                    Modifier2 modifier = Rounding.createModifier(composer, dimension);
                    Defaults3.INSTANCE.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.emitNode(LayoutNodeKeys.COMPOSITION_KEY);
                    } else {
                        composer.skipCurrentGroup();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.THEME_KEY, composer, theme);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY_KEY, composer, compositionLocals);
                    Integer valueOf = Integer.valueOf(hash);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.HASH_KEY, composer, valueOf);
                    BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.SIDE_EFFECT_KEY);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER_KEY, composer, modifier);
                    ChartComposables.LabeledMetric(TextJoin.withPrefix(summary.total, "Total: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric(TextJoin.withPrefix(summary.active, "Active: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric(TextJoin.withPrefix(summary.passive, "Passive: "), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("Avg pace: ".concat(summary.avgPace), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("SPM: ".concat(summary.spm), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    ChartComposables.LabeledMetric("Avg step: ".concat(summary.avgStep), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.endGroup(true);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
        }
        return unit;
    }
}
