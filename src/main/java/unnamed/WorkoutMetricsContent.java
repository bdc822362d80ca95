/*
 * Composable body for a workout metrics screen: a full-size, top-left box holds a track view and
 * three overlays. The overlays are a left panel of metrics, a top-right list of splits and a
 * bottom-right distance chart with a view-distance label. All inputs are fixed at construction,
 * and invoke reads them during composition. The same click action drives both the pace box and the
 * erg button. Every container is emitted with one node pattern, and each startNode is matched by a
 * later end(true) in nesting order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WorkoutMetricsContent implements ObjectPairOperation {
    public final double targetDistance;
    public final double currentDistance;
    /**
     * Passed as is to the track view; its element type is not checked here.
     */
    public final ArrayList steps;
    public final int duration;
    public final double pace;
    /**
     * Despite its name, this long is passed in color positions: the title label, the pace row, the
     * first split row and the erg button border.
     */
    public final long elapsedTime;
    public final ErgType workoutType;
    public final UserProfileSettings labels;
    public final float markerWidth;
    public final float lineWidth;
    public final double viewDistance;
    /**
     * Click action shared by the pace box and the erg button.
     */
    public final ActionSupplier modifier;
    public final boolean showDistance;
    public final WorkoutSample strokeRateData;
    public final String paceLabel;
    public final String unitLabel;
    public final int lapIndex;
    public final double totalDistanceMeters;
    /**
     * Each element must be a Pair2 whose first is a WeightedItem and whose second is a Number, or
     * the splits loop throws ClassCastException.
     */
    public final List splits;

    public WorkoutMetricsContent(double targetDistance, double currentDistance, ArrayList steps, int duration, double pace, long elapsedTime, ErgType workoutType, UserProfileSettings labels, float markerWidth, float lineWidth, double viewDistance, ActionSupplier modifier, boolean showDistance, WorkoutSample strokeRateData, String paceLabel, String unitLabel, int lapIndex, double totalDistanceMeters, List splits) {
        this.targetDistance = targetDistance;
        this.currentDistance = currentDistance;
        this.steps = steps;
        this.duration = duration;
        this.pace = pace;
        this.elapsedTime = elapsedTime;
        this.workoutType = workoutType;
        this.labels = labels;
        this.markerWidth = markerWidth;
        this.lineWidth = lineWidth;
        this.viewDistance = viewDistance;
        this.modifier = modifier;
        this.showDistance = showDistance;
        this.strokeRateData = strokeRateData;
        this.paceLabel = paceLabel;
        this.unitLabel = unitLabel;
        this.lapIndex = lapIndex;
        this.totalDistanceMeters = totalDistanceMeters;
        this.splits = splits;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // changed must be a non-null Integer, since unboxing null throws.
        int changed = (Integer) changedObject;
        VerticalBias verticalBias = ScreenshotHelper.BOTTOM_BIAS;
        Alignment3 alignment3 = ScreenshotHelper.TOP_LEFT;
        // The second argument to shouldExecute is false only when the low two bits of changed
        // equal 2; for example, changed 2 gives false and 3 gives true. When shouldExecute returns
        // false, the whole body is skipped.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            FillModifier fillModifier = SizeKt.fillMaxSize;
            // Root box that fills the screen and aligns its children top-left; the track view and
            // every overlay below are its children.
            Alignment2 rootPolicy = Image.boxPolicy(alignment3, false);
            int rootKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals rootLocals = composer.currentLocals();
            Modifier2 rootModifier = Rounding.materialize(composer, fillModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
            // Node pattern used by every container: start the node, create it while inserting or
            // reuse the existing one otherwise, then push the measure policy, locals, key hash and
            // modifier in that order.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer, rootPolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, rootLocals);
            Integer rootKeyHashValue = rootKeyHash;
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, rootKeyHashValue);
            BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.KEY_HASH_CALLBACK);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, rootModifier);
            ScreenshotHelper screenshotHelper = ScreenshotHelper.MODE_6;
            String[] strArr = new String[2];
            UserProfileSettings userProfileSettings = this.labels;
            strArr[0] = userProfileSettings.firstName;
            strArr[1] = userProfileSettings.surname;
            // firstName and surname are read directly, so labels must be non-null.
            Iterable nameParts = UiHelpers.asListOrEmpty(strArr);
            ArrayList arrayList = new ArrayList();
            // Only non-blank parts are kept, so a blank surname leaves just the first name.
            for (Object part : nameParts) {
                Object element = part;
                if (!TextUtils2.isBlank((String) part)) {
                    arrayList.add(element);
                }
            }
            // badge text: at most three characters built from the non-blank name parts
            String joined = ListUtils.joinToString(arrayList, "", null, null, new ActivityQueryFunction(24), 30);
            // Falls back to "ME" when the joined text is blank, which includes the case where both
            // name parts are blank.
            if (TextUtils2.isBlank(joined)) {
                joined = "ME";
            }
            String badge = TextUtils2.takeFirst(3, joined);
            FillModifier trackModifier = SizeKt.fillMaxSize;
            double targetDistance = this.targetDistance;
            double currentDistance = this.currentDistance;
            ArrayList steps = this.steps;
            int duration = this.duration;
            double pace = this.pace;
            long elapsedTime = this.elapsedTime;
            ErgType workoutType = this.workoutType;
            float markerWidth = this.markerWidth;
            float lineWidth = this.lineWidth;
            double viewDistance = this.viewDistance;
            // The track view is emitted first inside the root box, before the overlays.
            TextNormalizer.trackView(targetDistance, currentDistance, steps, duration, pace, elapsedTime, workoutType, badge, markerWidth, lineWidth, viewDistance, trackModifier, composer, 0);
            // Left panel: 210 wide, full height, centered on the left edge, with 22 start padding
            // and 12 top and bottom padding.
            Modifier2 panelModifier = IconHelpers.paddingLtrbDefault(SizeKt.fillMaxHeight(SizeKt.width(screenshotHelper.withAlignment(Dimension.INSTANCE, ScreenshotHelper.CENTER_LEFT), 210.0f), 1.0f), 22.0f, 12.0f, 0.0f, 12.0f, 4);
            OAuthConfig oAuthConfig = CoroutineBridge.TOP;
            VerticalBias verticalBias2 = ScreenshotHelper.TOP_BIAS;
            // The panel column stacks the header column and then the loop column from the top.
            Theme panelPolicy = ThemeProvider.columnPolicy(oAuthConfig, verticalBias2, composer, 6);
            int panelKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals panelLocals = composer.currentLocals();
            Modifier2 panelMaterialized = Rounding.materialize(composer, panelModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey2 = LayoutNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            NodeProperty setMeasurePolicy = LayoutNodeKeys.SET_MEASURE_POLICY;
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, panelPolicy);
            NodeProperty setLocals = LayoutNodeKeys.SET_LOCALS;
            BravifenUtils.updateRememberedValue(setLocals, composer, panelLocals);
            Integer panelKeyHashValue = panelKeyHash;
            NodeProperty setKeyHash = LayoutNodeKeys.SET_KEY_HASH;
            BravifenUtils.updateRememberedValue(setKeyHash, composer, panelKeyHashValue);
            NodeAction keyHashCallback = LayoutNodeKeys.KEY_HASH_CALLBACK;
            BravifenUtils.rememberSideEffect(composer, keyHashCallback);
            NodeProperty setModifier = LayoutNodeKeys.SET_MODIFIER;
            BravifenUtils.updateRememberedValue(setModifier, composer, panelMaterialized);
            // The header column stacks the title row, the pace box, the distance or duration row,
            // the stroke rate row and the optional erg button, 6 apart.
            RowParams spacing6 = new RowParams(6.0f, true, new Preconditions(6));
            Theme headerPolicy = ThemeProvider.columnPolicy(spacing6, verticalBias2, composer, 6);
            int headerKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals headerLocals = composer.currentLocals();
            Modifier2 headerModifier = Rounding.materialize(composer, Dimension.INSTANCE);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, headerPolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, headerLocals);
            // From here on, Appender.applyKeyHash performs the key hash and callback steps that
            // the root and panel nodes perform inline.
            Appender.applyKeyHash(headerKeyHash, composer, setKeyHash, composer, keyHashCallback);
            BravifenUtils.updateRememberedValue(setModifier, composer, headerModifier);
            // Title row with children 10 apart: the fixed title and a second label.
            MeasurePolicy titlePolicy = LayoutKt.rowPolicy(new RowParams(10.0f, true, new Preconditions(6)), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
            int titleKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals titleLocals = composer.currentLocals();
            Modifier2 titleModifier = Rounding.materialize(composer, Dimension.INSTANCE);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, titlePolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, titleLocals);
            Appender.applyKeyHash(titleKeyHash, composer, setKeyHash, composer, keyHashCallback);
            BravifenUtils.updateRememberedValue(setModifier, composer, titleModifier);
            long neutralColor = Color2.NEUTRAL;
            CompositionLocalKey typographyKey = TypographyKey.LOCAL;
            // typographyKey is consumed again for each text, which reads the body, headline,
            // caption or label style of the current Typography.
            ChartComposables.LabeledMetric("C2 | Loop", null, neutralColor, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).body, composer, 1573254, 0, 131002);
            // This label takes elapsedTime in the color position where the first label passes
            // Color2.NEUTRAL.
            ChartComposables.LabeledMetric(")))", null, this.elapsedTime, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).body, composer, 1572870, 0, 131002);
            // Closes the title row.
            composer.end(true);
            ActionSupplier actionSupplier = this.modifier;
            // The pace box is clickable and runs the same action as the erg button below.
            Modifier2 paceModifier = Geometry.clickable(Dimension.INSTANCE, false, null, actionSupplier, 15);
            Alignment2 pacePolicy = Image.boxPolicy(alignment3, false);
            int paceKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals paceLocals = composer.currentLocals();
            Modifier2 paceMaterialized = Rounding.materialize(composer, paceModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, pacePolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, paceLocals);
            Appender.applyKeyHash(paceKeyHash, composer, setKeyHash, composer, keyHashCallback);
            BravifenUtils.updateRememberedValue(setModifier, composer, paceMaterialized);
            String paceText = this.paceLabel;
            String unitText = this.unitLabel;
            // The pace row shows paceLabel with unitLabel and is tinted with elapsedTime.
            TextNormalizer.metricRow("Pace", paceText, unitText, this.elapsedTime, composer, 6);
            composer.end(true);
            // Each branch opens its own keyed group and closes it with end(false), so the distance
            // and duration rows never share a group.
            if (this.showDistance) {
                composer.startGroup(1355458730);
                String distanceText = String.valueOf(Rounding.round(this.currentDistance));
                long distanceColor = Color2.NEUTRAL;
                TextNormalizer.metricRow("Distance", distanceText, "m", distanceColor, composer, 3462);
                composer.end(false);
            } else {
                composer.startGroup(1355579971);
                // duration is widened to long before being multiplied by 1000, so 90 becomes 90000
                // and large values cannot overflow int.
                TextNormalizer.metricRow("Duration", FitnessUtils.formatDuration(((long) this.duration) * 1000), "", Color2.NEUTRAL, composer, 3462);
                composer.end(false);
            }
            // stroke rate falls back to cadence, then to "0"
            WorkoutSample workoutSample = this.strokeRateData;
            // A null sample means no rate at all; a sample whose strokeRate is null uses its
            // cadence instead.
            Double rate = workoutSample != null ? workoutSample.strokeRate : null;
            if (rate == null) {
                rate = workoutSample != null ? workoutSample.cadence : null;
            }
            // Only a missing rate yields "0"; a rate that is present is rounded and printed.
            String rateText = rate != null ? String.valueOf(Rounding.round(rate.doubleValue())) : null;
            if (rateText == null) {
                rateText = "0";
            }
            TextNormalizer.metricRow("Stroke Rate", rateText, "", Color2.NEUTRAL, composer, 3462);
            ErgType ergType2 = this.workoutType;
            // Only ski, bike and row ergs show the 30-high outlined button labelled with unitText.
            if (ergType2 == ErgType.SKI_ERG || ergType2 == ErgType.BIKE_ERG || ergType2 == ErgType.ROW_ERG) {
                composer.startGroup(1356024883);
                // The border comes from SessionUtils.createScrollState with 1.0f and elapsedTime.
                BorderSpec border = SessionUtils.createScrollState(1.0f, this.elapsedTime);
                ColorSet colorSet = ButtonColorsFactory.create(0L, Color2.NEUTRAL, composer, 13);
                ComposeUiHelpers.OutlinedSurface(actionSupplier, SizeKt.height(Dimension.INSTANCE, 30.0f), false, null, colorSet, border, new PaddingSpec(12.0f, 2.0f, 12.0f, 2.0f), FocusUtils2.composableLambda(-865436984, new ChartLabelContent(unitText, 2), composer), composer, 817889328, 300);
                composer.end(false);
            } else {
                // Other erg types open and close an empty group under their own key.
                composer.startGroup(1356580062);
                composer.end(false);
            }
            // Closes the header column; the loop column that follows is the panel's second child.
            composer.end(true);
            // Loop column with children 2 apart: the loop number, the covered distance against the
            // target, and a fixed caption.
            RowParams spacing2 = new RowParams(2.0f, true, new Preconditions(6));
            Theme loopPolicy = ThemeProvider.columnPolicy(spacing2, verticalBias2, composer, 6);
            int loopKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals loopLocals = composer.currentLocals();
            Modifier2 loopModifier = Rounding.materialize(composer, Dimension.INSTANCE);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, loopPolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, loopLocals);
            Appender.applyKeyHash(loopKeyHash, composer, setKeyHash, composer, keyHashCallback);
            BravifenUtils.updateRememberedValue(setModifier, composer, loopModifier);
            ChartComposables.LabeledMetric("Loop " + this.lapIndex, null, this.elapsedTime, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).headline, composer, 1572864, 0, 131002);
            // Shows totalDistanceMeters over targetDistance, each rounded, with the unit m.
            ChartComposables.LabeledMetric(Rounding.round(this.totalDistanceMeters) + " / " + Rounding.round(this.targetDistance) + " m", null, Color2.NEUTRAL, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).body, composer, 1573248, 0, 131002);
            ChartComposables.LabeledMetric("You are the bright marker", null, KeyEventUtils.color(4290299862L), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).caption, composer, 390, 0, 131066);
            // Closes the loop column, and the next call closes the left panel.
            composer.end(true);
            composer.end(true);
            // Splits column: 210 wide at the top-right, with 24 top padding and 12 end padding,
            // rows 12 apart.
            Modifier2 splitsModifier = IconHelpers.paddingLtrbDefault(SizeKt.width(screenshotHelper.withAlignment(Dimension.INSTANCE, ScreenshotHelper.TOP_RIGHT), 210.0f), 0.0f, 24.0f, 12.0f, 0.0f, 9);
            RowParams spacing12 = new RowParams(12.0f, true, new Preconditions(6));
            Theme splitsPolicy = ThemeProvider.columnPolicy(spacing12, ScreenshotHelper.BOTTOM_BIAS, composer, 54);
            int splitsKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals splitsLocals = composer.currentLocals();
            Modifier2 splitsMaterialized = Rounding.materialize(composer, splitsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, splitsPolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, splitsLocals);
            Appender.applyKeyHash(splitsKeyHash, composer, setKeyHash, composer, keyHashCallback);
            BravifenUtils.updateRememberedValue(setModifier, composer, splitsMaterialized);
            composer.startGroup(-254618640);
            // first three splits, the first one highlighted
            Iterator it = ListUtils.take(this.splits, 3).iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // The guard throws only if index has wrapped past Integer.MAX_VALUE into negative
                // values.
                if (index < 0) {
                    UiHelpers.throwIndexOverflow();
                    throw null;
                }
                Pair2 pair2 = (Pair2) next;
                WeightedItem weightedItem = (WeightedItem) pair2.first;
                double splitValue = ((Number) pair2.second).doubleValue();
                // The first row is colored with elapsedTime and the others with Color2.NEUTRAL.
                long rowColor = index == 0 ? this.elapsedTime : Color2.NEUTRAL;
                TextNormalizer.splitRow(weightedItem.title, weightedItem.detail, splitValue, rowColor, composer, 0);
                index = nextIndex;
            }
            // Closes the split-list group, and the next call closes the splits column.
            composer.end(false);
            composer.end(true);
            // Chart column at the bottom-right, with 32 end padding and 30 bottom padding.
            Modifier2 chartColumnModifier = IconHelpers.paddingLtrbDefault(screenshotHelper.withAlignment(Dimension.INSTANCE, ScreenshotHelper.BOTTOM_RIGHT), 0.0f, 0.0f, 32.0f, 30.0f, 3);
            // The column arranges its children from the bottom with BOTTOM_BIAS: the chart, then
            // the view label.
            Theme chartPolicy = ThemeProvider.columnPolicy(CoroutineBridge.BOTTOM, verticalBias, composer, 48);
            int chartKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals chartLocals = composer.currentLocals();
            Modifier2 chartMaterialized = Rounding.materialize(composer, chartColumnModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey3 = LayoutNodeKeys.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(compositionKey3);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer, chartPolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer, chartLocals);
            Integer chartKeyHashValue = chartKeyHash;
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer, chartKeyHashValue);
            BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.KEY_HASH_CALLBACK);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer, chartMaterialized);
            // The distance chart is 92 tall with 8 top padding and receives the current and target
            // distance, the erg type and elapsedTime.
            TextNormalizer.distanceChart(this.currentDistance, this.targetDistance, this.workoutType, this.elapsedTime, IconHelpers.paddingLtrbDefault(SizeKt.requiredHeight(Dimension.INSTANCE, 92.0f), 0.0f, 8.0f, 0.0f, 0.0f, 13), composer, 24576);
            // The label reads "view ", then the rounded viewDistance, then " m".
            ChartComposables.LabeledMetric(DebugStrings.wrap(Rounding.round(this.viewDistance), "view ", " m"), null, KeyEventUtils.color(4290299862L), null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).label, composer, 1573248, 0, 131002);
            // Closes the chart column, and the next call closes the root box, matching the last of
            // the eight startNode calls.
            composer.end(true);
            composer.end(true);
        } else {
            // When shouldExecute returns false, the group is skipped without emitting any node.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
