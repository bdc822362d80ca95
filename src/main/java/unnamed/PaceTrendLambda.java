/*
 * One composable lambda class serves three screens, and the kind fixed by each constructor chooses
 * between them. The four Object fields are reused for each kind. Kind 0 holds pace samples, a
 * target or average pace, an erg type and a pace mode for a pace trend card. Kind 1 holds a
 * workout setup, first and last samples and interval UI state. Kind 2 holds the parts of a
 * confirmation dialog. invoke casts the fields back to the types of the matching constructor, so
 * changing one constructor's assignments means changing its case too.
 */
package unnamed;

import java.util.List;

public final class PaceTrendLambda implements ObjectPairOperation {
    /**
     * 0, 1 or 2, set only by the constructors; invoke's default branch handles 2 and any other
     * value.
     */
    public final int kind;

    /**
     * Kind 2: onConfirm is stored in targetPace and onDismiss in units, and invoke passes them in
     * that order as ConfirmationDialog's second and third arguments; changed is not stored.
     */
    public PaceTrendLambda(ComposableOptions values, ObjectPairOperation onConfirm, ObjectPairOperation onDismiss, TextStyle textStyle, long startTime, long finishTime, int changed) {
        this.kind = 2;
        this.values = values;
        this.targetPace = onConfirm;
        this.units = onDismiss;
        this.paceMode = textStyle;
        this.startTime = startTime;
        this.finishTime = finishTime;
    }

    /**
     * Kind 1: the paceMode slot holds the IntervalUiState, and the changed argument is not stored.
     */
    public PaceTrendLambda(Concept2WorkoutSetup setup, WorkoutSample firstSample, WorkoutSample lastSample, long startTime, long finishTime, IntervalUiState uiState, int changed) {
        this.kind = 1;
        this.values = setup;
        this.targetPace = firstSample;
        this.units = lastSample;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.paceMode = uiState;
    }

    /**
     * Kind 0: values is the pace series, whose first and last entries become the Start and Finish
     * labels.
     */
    public PaceTrendLambda(List values, Double targetPace, long startTime, long finishTime, ErgType units, PaceMode paceMode) {
        this.kind = 0;
        this.values = values;
        this.targetPace = targetPace;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.units = units;
        this.paceMode = paceMode;
    }

    public final Object values;
    public final Object targetPace;
    public final Object units;
    public final Object paceMode;
    public final long startTime;
    public final long finishTime;

    @Override
    public final Object invoke(Object obj, final Object obj2) {
        final int i = kind;
        Unit unit = Unit.a;
        switch (i) {
            case 0: {
                final List list = (List) values;
                final Double avg = (Double) targetPace;
                final ErgType units = (ErgType) this.units;
                final PaceMode paceMode = (PaceMode) this.paceMode;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The bit test on the changed flags picks between emitting the card and the else
                // branch's composer.W().
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    final BaseModifier baseModifier = BaseModifier.INSTANCE;
                    // Outer column: 10 horizontal and 8 vertical padding, children spaced by 4 and
                    // aligned to the top.
                    final Modifier columnModifier = IconHelpers.paddingHorizontalVertical(baseModifier, 10.0f, 8.0f);
                    final Column columnMeasure = RowColumnKt.columnMeasurePolicy(new RowParams(4.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    final CompositionLocals locals = composer.m();
                    final Modifier materialized = Rounding.materializeModifier(composer, columnModifier);
                    ComposeUiNode.Companion.getClass();
                    final UpdateFrame compositionKey = LayoutNodeKeys.NODE_FACTORY;
                    composer.f0();
                    if (composer.S) {
                        composer.l(compositionKey);
                    } else {
                        composer.p0();
                    }
                    final NodeProperty updatedNode = LayoutNodeKeys.SET_MEASURE_POLICY;
                    ComposeNodeUpdater.updateRememberedValue(updatedNode, composer, columnMeasure);
                    final NodeProperty originalLayoutNode = LayoutNodeKeys.SET_COMPOSITION_LOCALS;
                    ComposeNodeUpdater.updateRememberedValue(originalLayoutNode, composer, locals);
                    final NodeProperty hasInsertedNodeFlow = LayoutNodeKeys.SET_KEY_HASH;
                    ComposeNodeUpdater.updateRememberedValue(hasInsertedNodeFlow, composer, Integer.valueOf(keyHash));
                    final NodeAction addFrame = LayoutNodeKeys.ON_KEY_HASH;
                    ComposeNodeUpdater.rememberSideEffect(composer, addFrame);
                    final NodeProperty hasJumps = LayoutNodeKeys.SET_MODIFIER;
                    ComposeNodeUpdater.updateRememberedValue(hasJumps, composer, materialized);
                    final long j = 4290299862L;
                    // Header label; the same fixed color value j is reused for the Start and
                    // Finish labels.
                    ChartComposables.LabeledMetric("Pace trend", null, KeyEventUtils.colorOf(j), null, 0L, null, 0L, null, 0L, 0, false, 1, 0, ((Typography) composer.k(TypographyKey.LOCAL)).n, composer, 390, 24576, 114682);
                    // The chart fills the full width and takes weight 1 of the column, with fill
                    // set to true.
                    final Modifier modifierC2 = SizeKt.e(baseModifier, 1.0f).c(new FloatBooleanElement(1.0f, true));
                    // Plain | rather than || makes every input's check call run each time, not
                    // only until the first change.
                    boolean zI = composer.i(list) | composer.g(avg);
                    final long j2 = this.startTime;
                    boolean zF = zI | composer.f(j2);
                    final long j3 = this.finishTime;
                    boolean zF2 = composer.f(j3) | zF;
                    Object objQ = composer.Q();
                    // Rebuild the chart drawing only when its inputs changed
                    if (zF2 || objQ == TrackDefaults.defaults) {
                        // The stored drawing lambda captures list, avg and both times, so each of
                        // them is among the checked inputs.
                        PaceSeriesLambda paceSeries = new PaceSeriesLambda(list, avg, j2, j3, 2);
                        composer.m0(paceSeries);
                        objQ = paceSeries;
                    }
                    CommonHelpers.renderContent(modifierC2, (ObjectOperation) objQ, composer, 0);
                    final Modifier modifierC3 = SizeKt.e(baseModifier, 1.0f);
                    // Metrics row spans the full width with spacing 6; the three labels each get
                    // weight 1, so they split the width evenly.
                    final RowMeasure rowMeasure = RowLayouts.measurePolicy(new RowParams(6.0f, true, new Preconditions(6)), ScreenshotHelper.START_BIAS, composer, 6);
                    int keyHash2 = Long.hashCode(composer.T);
                    final CompositionLocals locals2 = composer.m();
                    final Modifier materialized2 = Rounding.materializeModifier(composer, modifierC3);
                    composer.f0();
                    if (composer.S) {
                        composer.l(compositionKey);
                    } else {
                        composer.p0();
                    }
                    ComposeNodeUpdater.updateRememberedValue(updatedNode, composer, rowMeasure);
                    ComposeNodeUpdater.updateRememberedValue(originalLayoutNode, composer, locals2);
                    KeyHashUpdater.apply(keyHash2, composer, hasInsertedNodeFlow, composer, addFrame);
                    ComposeNodeUpdater.updateRememberedValue(hasJumps, composer, materialized2);
                    // Start formats the list's first element and Finish its last. For [2.0, 1.9,
                    // 1.8], Start formats 2.0 and Finish formats 1.8.
                    String startText = "Start ".concat(TextNormalizer.formatPace(units, (Double) CollectionSharedUtils.firstElement(list), paceMode));
                    ChartComposables.LabeledMetric(startText, RowScopeImpl.weight(1.0f), KeyEventUtils.colorOf(j), null, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((Typography) composer.k(TypographyKey.LOCAL)).o, composer, 384, 24960, 110584);
                    // Avg formats the stored targetPace Double, not a mean of the list. Its color
                    // is Color2.DEFAULT_COLOR at 0.78 alpha, and it uses TextAlignment(3) where
                    // Finish uses TextAlignment(6).
                    String str = "Avg ".concat(TextNormalizer.formatPace(units, avg, paceMode));
                    long avgColor = Color2.withAlpha(0.78f, Color2.DEFAULT_COLOR);
                    ChartComposables.LabeledMetric(str, RowScopeImpl.weight(1.0f), avgColor, null, 0L, null, 0L, new TextAlignment(3), 0L, 2, false, 1, 0, ((Typography) composer.k(TypographyKey.LOCAL)).o, composer, 384, 24960, 109560);
                    String finishText = "Finish ".concat(TextNormalizer.formatPace(units, (Double) CollectionSharedUtils.lastElement(list), paceMode));
                    ChartComposables.LabeledMetric(finishText, RowScopeImpl.weight(1.0f), KeyEventUtils.colorOf(j), null, 0L, null, 0L, new TextAlignment(6), 0L, 2, false, 1, 0, ((Typography) composer.k(TypographyKey.LOCAL)).o, composer, 384, 24960, 109560);
                    composer.q(true);
                    composer.q(true);
                } else {
                    composer.W();
                }
                return unit;
            }
            case 1: {
                final Concept2WorkoutSetup setup = (Concept2WorkoutSetup) values;
                final WorkoutSample firstSample = (WorkoutSample) targetPace;
                final WorkoutSample lastSample = (WorkoutSample) this.units;
                final IntervalUiState uiState = (IntervalUiState) this.paceMode;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 1 hands every stored value to TextNormalizer.workoutSetupContent with fixed
                // flags from Geometry.updateChangedFlags; the incoming changed value is only
                // null-checked.
                TextNormalizer.workoutSetupContent(setup, firstSample, lastSample, startTime, finishTime, uiState, composer2, Geometry.updateChangedFlags(24577));
                return unit;
            }
            default: {
                final ComposableOptions text = (ComposableOptions) values;
                final ObjectPairOperation dismissButton = (ObjectPairOperation) targetPace;
                final ObjectPairOperation confirmButton = (ObjectPairOperation) this.units;
                final TextStyle title = (TextStyle) this.paceMode;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 2 forwards to AppUtils.ConfirmationDialog in the same way, with fixed flags
                // and the incoming value only null-checked.
                AppUtils.ConfirmationDialog(text, dismissButton, confirmButton, title, startTime, finishTime, composer3, Geometry.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
