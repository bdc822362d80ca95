/*
 * Composes a challenge summary card from a PortalChallenge and its splits and laps. invoke lays
 * out a padded column holding a header row (title, subtitle and the reward in SADO), a progress
 * bar, a status line with a percent, the ChallengeDetail section and a ContainerSurface button.
 * The button's enabled state comes from the challenge flags and highlighted. A report from
 * SummaryBuilder.buildReport is kept in the composer and rebuilt only when the challenge, splits,
 * laps or threshold change.
 */
package unnamed;

import java.util.List;

public final class ProgressSummaryContent implements ComposableFunction3 {
    /**
     * The challenge shown; its title, reward, target, progress and flags drive every part of the
     * card.
     */
    public final PortalChallenge progress;
    public final List splits;
    public final List laps;
    /**
     * Passed unchanged to ChallengeDetail, and checked as an input when deciding whether to
     * rebuild the stored report.
     */
    public final double threshold;
    /**
     * Passed as the first argument of ContainerSurface at the bottom of the card.
     */
    public final ActionSupplier icon;
    /**
     * When true, the button is disabled whatever the challenge flags say, and
     * ChallengeActionContent also receives it.
     */
    public final boolean highlighted;

    public ProgressSummaryContent(PortalChallenge challenge, List splits, List laps, double threshold, ActionSupplier icon, boolean highlighted) {
        this.progress = challenge;
        this.splits = splits;
        this.laps = laps;
        this.threshold = threshold;
        this.icon = icon;
        this.highlighted = highlighted;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj is the ColumnScope, obj2 the Composer and obj3 the Integer changed flags;
        // columnScope.getClass() throws on a null scope.
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        columnScope.getClass();
        // The bit test on the changed flags picks between composing the card and the else branch's
        // composer.W().
        if (composer.T(intValue & 1, (intValue & 17) != 16)) {
            final BaseModifier baseModifier = BaseModifier.INSTANCE;
            // Outer column: padding 14 on all sides, spacing 8 between children, aligned to the
            // top.
            final Modifier columnModifier = IconHelpers.paddingAll(baseModifier, 14.0f);
            final Column columnMeasure = RowColumnKt.columnMeasurePolicy(new RowParams(8.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer, 6);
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
            // Header row fills the width; the nested column below takes weight 1 with fill, so the
            // reward text after it sits at the row's end at its own width.
            final Modifier modifierC2 = SizeKt.e(baseModifier, 1.0f);
            final RowMeasure rowMeasure = RowLayouts.measurePolicy(CoroutineBridge.ROW_SPACING, ScreenshotHelper.START_BIAS, composer, 54);
            int keyHash2 = Long.hashCode(composer.T);
            final CompositionLocals locals2 = composer.m();
            final Modifier materialized2 = Rounding.materializeModifier(composer, modifierC2);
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
            final FloatBooleanElement weightElement = new FloatBooleanElement(1.0f, true);
            final Column columnMeasure2 = RowColumnKt.columnMeasurePolicy(CoroutineBridge.COLUMN_SPACING, ScreenshotHelper.TOP_BIAS, composer, 0);
            int keyHash3 = Long.hashCode(composer.T);
            final CompositionLocals locals3 = composer.m();
            final Modifier materialized3 = Rounding.materializeModifier(composer, weightElement);
            composer.f0();
            if (composer.S) {
                composer.l(compositionKey);
            } else {
                composer.p0();
            }
            ComposeNodeUpdater.updateRememberedValue(updatedNode, composer, columnMeasure2);
            ComposeNodeUpdater.updateRememberedValue(originalLayoutNode, composer, locals3);
            KeyHashUpdater.apply(keyHash3, composer, hasInsertedNodeFlow, composer, addFrame);
            ComposeNodeUpdater.updateRememberedValue(hasJumps, composer, materialized3);
            final PortalChallenge portalChallenge = this.progress;
            // The title uses TextColors.EMPHASIZED, and the subtitle uses the scheme's
            // secondaryText color.
            ChartComposables.LabeledMetric(portalChallenge.title, null, 0L, null, 0L, TextColors.EMPHASIZED, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
            String subtitle = portalChallenge.subtitle;
            ChartComposables.LabeledMetric(subtitle, null, ((ColorScheme2) composer.k(ColorsLocal.LOCAL)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            composer.q(true);
            // Reward text is rewardSado passed through Rounding.roundToInt, followed by " SADO",
            // drawn by showTitle at size 20 in a fixed color.
            String reward = DebugStrings.concat(Rounding.roundToInt(portalChallenge.rewardSado), " SADO");
            SessionViews.showTitle(reward, ((Typography) composer.k(TypographyKey.LOCAL)).i, 20.0f, null, KeyEventUtils.colorOf(4294950989L), composer, 24960, 8);
            composer.q(true);
            // Every change check runs because of plain |. Any change, or a stored slot still
            // holding TrackDefaults.defaults, rebuilds the report with buildReport and stores it.
            boolean challengeChanged = composer.g(portalChallenge);
            List splits = this.splits;
            boolean splitsChanged = challengeChanged | composer.g(splits);
            List laps = this.laps;
            boolean lapsChanged = splitsChanged | composer.g(laps);
            double threshold = this.threshold;
            boolean anyChanged = lapsChanged | composer.c(threshold);
            Object obj5 = composer.Q();
            if (anyChanged || obj5 == TrackDefaults.defaults) {
                obj5 = SummaryBuilder.buildReport(portalChallenge, splits, laps);
                composer.m0(obj5);
            }
            final double totalValue = ((ChallengeActivityBreakdown) obj5).totalValue;
            // With target_value above 0, the percent is SummaryBuilder.targetOf divided by it,
            // times 100, limited to 0..100: 750 against 1000 gives 75, and 1500 against 1000 gives
            // 100. With no positive target, progress_pct has only a lower bound of 0, so 130 stays
            // 130 in the text while the bar below is still capped at full.
            double dTargetOf = SummaryBuilder.targetOf(portalChallenge);
            double d2 = portalChallenge.target_value;
            // Percent complete, falling back to the reported progress when there is no target
            double dL = d2 > 0.0d ? ChannelUtils.clampDouble((dTargetOf / d2) * 100.0d, 0.0d, 100.0d) : Math.max(portalChallenge.progress_pct, 0.0d);
            // The bar gets the percent as a 0..1 fraction, drawn in the scheme's accent color.
            CoroutineUtils.progressIndicator(ChannelUtils.clampFloat((float) (dL / 100.0d), 0.0f, 1.0f), ((ColorScheme2) composer.k(ColorsLocal.LOCAL)).accent, composer, 0);
            // Status row with spacing 6, holding the optional dot and the percent line.
            final RowMeasure rowMeasure2 = RowLayouts.measurePolicy(new RowParams(6.0f, true, new Preconditions(6)), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
            int keyHash4 = Long.hashCode(composer.T);
            final CompositionLocals locals4 = composer.m();
            final Modifier materialized4 = Rounding.materializeModifier(composer, baseModifier);
            composer.f0();
            if (composer.S) {
                composer.l(compositionKey);
            } else {
                composer.p0();
            }
            ComposeNodeUpdater.updateRememberedValue(updatedNode, composer, rowMeasure2);
            ComposeNodeUpdater.updateRememberedValue(originalLayoutNode, composer, locals4);
            KeyHashUpdater.apply(keyHash4, composer, hasInsertedNodeFlow, composer, addFrame);
            ComposeNodeUpdater.updateRememberedValue(hasJumps, composer, materialized4);
            // A dot of size 18 is drawn only at 100 percent or more; each branch keeps its own c0
            // key with a q(false) call.
            if (dL >= 100.0d) {
                composer.c0(-1986796116);
                AppScreens.drawDot(18.0f, 6, 6, 0L, composer, null);
                composer.q(false);
            } else {
                composer.c0(-1986728846);
                composer.q(false);
            }
            // Percent line: the rounded percent, then time_label (or community when time_label is
            // null), then the rounded entry fee, e.g. "75% · <label> · entry 5 SADO".
            int percent = Rounding.roundToInt(dL);
            String str = portalChallenge.time_label;
            ChartComposables.LabeledMetric(percent + "% \u00b7 " + (str == null ? portalChallenge.community : str) + " \u00b7 entry " + Rounding.roundToInt(portalChallenge.entry_fee_sado) + " SADO", null, ((ColorScheme2) composer.k(ColorsLocal.LOCAL)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.k(TypographyKey.LOCAL)).n, composer, 0, 0, 131066);
            composer.q(true);
            // The detail section gets the same splits, laps and threshold, plus a fixed true flag.
            AppScreens.ChallengeDetail(portalChallenge, splits, laps, threshold, true, composer, 24576);
            Modifier modifierE = SizeKt.e(baseModifier, 1.0f);
            final boolean joinable = portalChallenge.joinable;
            final boolean highlighted = this.highlighted;
            // Enabled only when the challenge is joinable and not joined, closed or in the future,
            // and this card is not highlighted; any one failing condition disables the button.
            final boolean enabled = joinable && !portalChallenge.joined && !portalChallenge.closed && !portalChallenge.future && !highlighted;
            // The button content lambda is remembered under a fixed key and receives highlighted
            // and the challenge.
            ComposableOptions buttonContent = FocusUtils2.rememberLambda(-1438846523, new ChallengeActionContent(highlighted, portalChallenge, 0), composer);
            ComposeUiHelpers.ContainerSurface(this.icon, modifierE, enabled, null, null, null, null, null, buttonContent, composer, 805306416, 504);
            composer.q(true);
        } else {
            composer.W();
        }
        return Unit.a;
    }
}
