/*
 * Draws one row of interval statistics as five weighted text cells: a title, the rounded count,
 * the time, the distance and a secondary value. invoke either skips on the flags or starts a row
 * node and applies its policy and modifier. It then emits the cells in that order, passing the
 * long held in duration as the third argument of each one. Only the title cell takes the highlight
 * colour.
 */
package unnamed;

public final class StatsCard implements ObjectPairOperation {
    public final IntervalStats stats;
    public final boolean highlighted;
    public final long duration;

    public StatsCard(IntervalStats stats, boolean highlighted, long duration) {
        this.stats = stats;
        this.highlighted = highlighted;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        Composer composer2 = (Composer) composer;
        // Casting to Number accepts any numeric box, whereas PresetListScreen requires an Integer.
        int intValue2 = ((Number) intValue).intValue();
        if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
            // The row fills the full width, with symmetric padding of 12 and 9 around the cells.
            Modifier modifier = PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxWidth(Dimension.FILL, 1.0F), 12.0F, 9.0F);
            RowParams rowParams = new RowParams(6.0F, true, new SharedFunctions(6));
            // Cells are spaced by a 6.0F/true RowParams and aligned by CENTER_HORIZONTAL_BIAS.
            RowMeasurePolicy measurePolicy = LayoutKt.rowMeasurePolicy(rowParams, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer2, 54);
            int compositeKeyHash = Long.hashCode(composer2.compositeKeyHash);
            CompositionLocals currentLocalMap = composer2.currentLocalMap();
            Modifier materializeModifier = Rounding.materializeModifier(composer2, modifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(compositionKey);
            } else {
                composer2.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer2, measurePolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer2, currentLocalMap);
            Integer num = compositeKeyHash;
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer2, num);
            BravifenUtils.rememberSideEffect(composer2, LayoutNodeKeys.INIT_NODE);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer2, materializeModifier);
            IntervalStats stats = this.stats;
            String title;
            // Rest intervals are titled "Rest". Otherwise the label loses a leading "work-" and
            // gets ". Work" appended, so "work-3" gives "3. Work", "warmup" gives "warmup. Work"
            // and a null label gives ". Work".
            if (stats.isRest) {
                title = "Rest";
            } else {
                String str = stats.label;
                title = (str != null ? TextUtils2.removePrefix(str, "work-") : "").concat(". Work");
            }
            // This colour applies only to the title cell; the other cells pass null.
            TextColors textColors = this.highlighted ? TextColors.HIGHLIGHT : TextColors.DEFAULT;
            long j = this.duration;
            ChartComposables.LabeledMetric(title, WeightModifier.weight(1.25f), j, null, 0, textColors, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 262072);
            ChartComposables.LabeledMetric(String.valueOf(Rounding.round(stats.count)), WeightModifier.weight(0.8f), j, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 262136);
            // Seconds are scaled to milliseconds before formatting, so 90.5 seconds becomes 90500.
            ChartComposables.LabeledMetric(TextNormalizer.formatDuration(Rounding.toLong(stats.durationSeconds * 1000.0d)), WeightModifier.weight(1.0f), j, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 262136);
            ChartComposables.LabeledMetric(TextNormalizer.formatDistance(stats.distanceMeters), WeightModifier.weight(1.0f), j, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 262136);
            Double d2 = stats.secondary;
            // A null secondary value shows as "--"; otherwise the rounded number is shown.
            String secondaryText = d2 != null ? String.valueOf(Rounding.round(d2.doubleValue())) : null;
            if (secondaryText == null) {
                secondaryText = "--";
            }
            ChartComposables.LabeledMetric(secondaryText, WeightModifier.weight(0.65f), j, null, 0, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 262136);
            // One endNode closes the single row node opened above.
            composer2.endNode(true);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
