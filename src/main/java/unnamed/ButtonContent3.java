/*
 * Builds a setup panel for the mode held in selectedMode and decides whether its start button is
 * enabled. invoke lays out a column holding a heading and then a row. The row's first input field
 * and optional chip depend on the mode, and its second field and chip depend on whether the mode
 * is "Intervals". It then checks the current text values against minimums for each mode and
 * combines the result with enabled. Last it draws the start button, whose action object is kept
 * between calls until primaryState or selectedMode changes.
 */
package unnamed;

public final class ButtonContent3 implements ObjectPairOperation {
    /**
     * Distance text: shown in the field used outside "Single Time" and "Intervals", and in "Single
     * Distance" mode parsed as a number that must reach 100.
     */
    public final String title;
    /**
     * Time text for "Single Time"; its parseDuration result must be at least 10.
     */
    public final String value;
    /**
     * Work unit switch: "time" makes label parse as a duration and gives the work chip the text
     * "time".
     */
    public final String extra;
    /**
     * Interval work text, checked against 20 as a duration or 50 as a number, depending on extra.
     */
    public final String label;
    /**
     * Rest unit switch: empty means tag is checked by its digits alone, any other value makes tag
     * parse as a duration.
     */
    public final String subtitle;
    public final String tag;
    public final boolean enabled;
    public final ValueFunction primaryState;
    /**
     * Read several times per call to pick branches; its value is cast to String each time.
     */
    public final MutableValue selectedMode;
    public final ValueFunction valueState;
    public final ValueFunction extraState;
    public final ActionSupplier onModeSelected;
    public final ValueFunction tagState;
    /**
     * Text of the second field whenever the mode is not "Intervals".
     */
    public final String ergType;
    public final ValueFunction intervalSecondsState;
    public final ValueFunction distanceState;
    public final ActionSupplier onTimeSelected;
    public final ButtonLabelSource labelSource;

    /**
     * Arguments are stored by position rather than by name: the 11th goes to extraState, the 15th
     * to intervalSecondsState and the 16th to distanceState.
     */
    public ButtonContent3(String title, String value, String extra, String label, String subtitle, String tag,
                          boolean enabled, ValueFunction primaryState, MutableValue selectedMode, ValueFunction valueState,
                          ValueFunction onIntervalSecondsChanged, ActionSupplier onModeSelected, ValueFunction tagState,
                          String ergType, ValueFunction valueState2, ValueFunction valueState3, ActionSupplier onTimeSelected,
                          ButtonLabelSource labelSource) {
        this.title = title;
        this.value = value;
        this.extra = extra;
        this.label = label;
        this.subtitle = subtitle;
        this.tag = tag;
        this.enabled = enabled;
        this.primaryState = primaryState;
        this.selectedMode = selectedMode;
        this.valueState = valueState;
        this.extraState = onIntervalSecondsChanged;
        this.onModeSelected = onModeSelected;
        this.tagState = tagState;
        this.ergType = ergType;
        this.intervalSecondsState = valueState2;
        this.distanceState = valueState3;
        this.onTimeSelected = onTimeSelected;
        this.labelSource = labelSource;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds only when T accepts the low bits of p2, otherwise W is called. For example, p2 =
        // 2 passes 0 and false, while p2 = 3 passes 1 and true.
        if (((kz0) p1).T(((Integer) p2).intValue() & 1, (((Integer) p2).intValue() & 3) != 2)) {
            Modifier2 modifier = IconHelpers.paddingAll(Dimension.INSTANCE, 10.0f);
            RowParams params = new RowParams(8.0f, true, new x5(6));
            Theme columnMeasurePolicy = ComposeUtils.columnPolicy(params, ScreenshotHelper.START, (kz0) p1, 6);
            int hash = Long.hashCode(((kz0) p1).T);
            CompositionLocals localMap = ((kz0) p1).m();
            Modifier2 modifierC = Rounding.resolve((kz0) p1, modifier);
            NodeFactory set = LayoutNodeKeys.NODE_FACTORY;
            ((kz0) p1).f0();
            if (((kz0) p1).S) {
                ((kz0) p1).l(set);
            } else {
                ((kz0) p1).p0();
            }
            CompositionKey get = LayoutNodeKeys.SET_MEASURE_POLICY;
            BravifenUtils.updateRememberedValue(get, (kz0) p1, columnMeasurePolicy);
            CompositionKey get2 = LayoutNodeKeys.SET_LOCALS;
            BravifenUtils.updateRememberedValue(get2, (kz0) p1, localMap);
            CompositionKey get3 = LayoutNodeKeys.SET_KEY_HASH;
            BravifenUtils.updateRememberedValue(get3, (kz0) p1, Integer.valueOf(hash));
            KeyHashApplier get4 = LayoutNodeKeys.APPLY_KEY_HASH;
            BravifenUtils.rememberSideEffect((kz0) p1, get4);
            CompositionKey get5 = LayoutNodeKeys.SET_MODIFIER;
            BravifenUtils.updateRememberedValue(get5, (kz0) p1, modifierC);
            // The heading is the mode plus " setup", e.g. "Intervals setup".
            ChartComposables.LabeledMetric((String) selectedMode.getValue() + " setup", null, 0L, null, 0L, TextColors.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, null, (kz0) p1, 1572864, 0, 262078);
            RowParams params2 = new RowParams(8.0f, true, new x5(6));
            Modifier2 modifierE = mb3.e(Dimension.INSTANCE, 1.0f);
            RowPolicy rowMeasurePolicy = vy2.a(params2, ScreenshotHelper.TOP, (kz0) p1, 6);
            // The row repeats the column's setup steps with a row policy. Its f0 is closed by the
            // q(true) after the rest chip, so the mode fields share one row.
            int hash2 = Long.hashCode(((kz0) p1).T);
            CompositionLocals localMap2 = ((kz0) p1).m();
            Modifier2 modifierC2 = Rounding.resolve((kz0) p1, modifierE);
            ((kz0) p1).f0();
            if (((kz0) p1).S) {
                ((kz0) p1).l(set);
            } else {
                ((kz0) p1).p0();
            }
            BravifenUtils.updateRememberedValue(get, (kz0) p1, rowMeasurePolicy);
            BravifenUtils.updateRememberedValue(get2, (kz0) p1, localMap2);
            // applyKeyHash receives the same key and effect pair that the column set in two
            // separate calls.
            Appender.applyKeyHash(hash2, (kz0) p1, get3, (kz0) p1, get4);
            BravifenUtils.updateRememberedValue(get5, (kz0) p1, modifierC2);
            String mode = (String) selectedMode.getValue();
            // Each branch opens with c0 and closes with q(false), so the calls stay balanced
            // whichever branch runs. Any mode other than these two falls to the distance field.
            if (Equality.areEqual(mode, "Single Time")) {
                ((kz0) p1).c0(1643578722);
                ComposableOptions from = TextNormalizer.TIME_LABEL;
                ComposableOptions to = TextNormalizer.TIME_HINT;
                TextNormalizer.inputField(value, valueState, from, to, WeightModifier.weight(1.0f), (kz0) p1, 28032);
                ((kz0) p1).q(false);
            } else if (Equality.areEqual(mode, "Intervals")) {
                ((kz0) p1).c0(-588219218);
                ComposableOptions from2 = FocusUtils2.composableLambda(-787963202, new LabelLambda(extra, 4), (kz0) p1);
                ComposableOptions to2 = FocusUtils2.composableLambda(1802373247, new LabelLambda(extra, 5), (kz0) p1);
                TextNormalizer.inputField(label, extraState, from2, to2, WeightModifier.weight(1.0f), (kz0) p1, 28032);
                // The work chip reads "time" only when extra is "time", else it is empty.
                // onModeSelected is passed as its action.
                String unit = Equality.areEqual(extra, "time") ? "time" : "";
                long j3 = KeyEventUtils.color(4287323382L);
                TextNormalizer.toggleChip(unit, true, onModeSelected, WeightModifier.weight(0.5f), j3, (kz0) p1, 24624);
                ((kz0) p1).q(false);
            } else {
                ((kz0) p1).c0(1643625235);
                ComposableOptions from3 = TextNormalizer.DISTANCE_LABEL;
                ComposableOptions to3 = TextNormalizer.DISTANCE_HINT;
                TextNormalizer.inputField(title, tagState, from3, to3, WeightModifier.weight(1.0f), (kz0) p1, 28032);
                ((kz0) p1).q(false);
            }
            // In "Intervals" mode the second field edits tag through intervalSecondsState; in any
            // other mode it edits ergType through distanceState.
            String secondValue = Equality.areEqual((String) selectedMode.getValue(), "Intervals") ? tag : ergType;
            TextNormalizer.inputField(secondValue,
                    Equality.areEqual((String) selectedMode.getValue(), "Intervals") ? intervalSecondsState : distanceState,
                    FocusUtils2.composableLambda(-768013249, new ValueLabel(0, selectedMode, subtitle), (kz0) p1),
                    FocusUtils2.composableLambda(416884672, new ValueLabel(1, selectedMode, subtitle), (kz0) p1),
                    WeightModifier.weight(1.0f), (kz0) p1, 28032);
            // The rest chip exists only in "Intervals". The else branch still makes an empty
            // c0/q(false) pair, which keeps both paths balanced.
            if (Equality.areEqual((String) selectedMode.getValue(), "Intervals")) {
                ((kz0) p1).c0(-586068004);
                // This works the opposite way to the work chip: an empty subtitle gives an empty
                // label, and any other subtitle gives "time".
                String timeUnit = Equality.areEqual(subtitle, "") ? "" : "time";
                Modifier2 modifier8 = WeightModifier.weight(0.5f);
                long j2 = KeyEventUtils.color(4279548070L);
                TextNormalizer.toggleChip(timeUnit, true, onTimeSelected, modifier8, j2, (kz0) p1, 24624);
                ((kz0) p1).q(false);
            } else {
                ((kz0) p1).c0(-585686487);
                ((kz0) p1).q(false);
            }
            ((kz0) p1).q(true);
            // The start button is enabled only when the values reach the minimum of the selected mode.
            String currentMode = (String) selectedMode.getValue();
            // The hash code only narrows the choice, and each branch confirms the match with
            // equals. A mode that matches none of the three names ends with true.
            int iHashCode = currentMode.hashCode();
            // Fallback used when a parse returns null. Since 0 is below every minimum, unparsable
            // text fails its check.
            double dParseDoubleOrNull = 0;
            boolean boolValueOf;
            if (iHashCode != -1787898834) {
                if (iHashCode != -122992731) {
                    if (iHashCode != 703616205 || !currentMode.equals("Single Distance")) {
                        boolValueOf = true;
                    } else {
                        Double dParseDoubleOrNull2 = NumericStrings.parseDoubleOrNull(title);
                        // A parsed 150 passes and 80 fails.
                        boolValueOf = (dParseDoubleOrNull2 != null ? dParseDoubleOrNull2.doubleValue() : dParseDoubleOrNull) >= 100.0d;
                    }
                } else if (currentMode.equals("Single Time")) {
                    Integer numA1 = TextNormalizer.parseDuration(value);
                    boolValueOf = (numA1 != null ? numA1.intValue() : 0) >= 10;
                } else {
                    boolValueOf = true;
                }
            } else if (currentMode.equals("Intervals")) {
                boolean workValid;
                // Work check: with extra "time", label must give a duration of at least 20.
                // Otherwise it must give a number of at least 50.
                if (Equality.areEqual(extra, "time")) {
                    Integer numA12 = TextNormalizer.parseDuration(label);
                    workValid = (numA12 == null ? 0 : numA12.intValue()) >= 20;
                } else {
                    Double dParseDoubleOrNull3 = NumericStrings.parseDoubleOrNull(label);
                    workValid = (dParseDoubleOrNull3 != null ? dParseDoubleOrNull3.doubleValue() : dParseDoubleOrNull) >= 50.0d;
                }
                boolean restValid;
                // Rest check: with an empty subtitle only the digits of tag are kept, so "1:30"
                // becomes "130" and passes 20. Otherwise tag must parse as a duration of at least
                // 5.
                if (Equality.areEqual(subtitle, "")) {
                    StringBuilder builder = new StringBuilder();
                    int length = tag.length();
                    for (int i4 = 0; i4 < length; i4++) {
                        char charAt = tag.charAt(i4);
                        if (Character.isDigit(charAt)) {
                            builder.append(charAt);
                        }
                    }
                    Integer numE = StringSearchKt.parseIntOrNull(10, builder.toString());
                    restValid = (numE == null ? 0 : numE.intValue()) >= 20;
                } else {
                    Integer numA13 = TextNormalizer.parseDuration(tag);
                    restValid = (numA13 == null ? 0 : numA13.intValue()) >= 5;
                }
                boolValueOf = workValid && restValid;
            } else {
                boolValueOf = true;
            }
            // If the enabled field is false, the button stays disabled even when every value
            // passes.
            boolean enabled = this.enabled && boolValueOf;
            Modifier2 modifier9 = mb3.e(Dimension.INSTANCE, 1.0f);
            ValueFunction primaryState = this.primaryState;
            // The non-short-circuit | makes both g calls run every time.
            boolean changed = ((kz0) p1).g(primaryState) | ((kz0) p1).g(selectedMode);
            Object objectQ = ((kz0) p1).Q();
            // A new DeferredStringDispatch is built and stored with m0 only when either input
            // changed or Q returns TrackDefaults.defaults. Otherwise the stored one is reused.
            if (changed || objectQ == TrackDefaults.defaults) {
                objectQ = new DeferredStringDispatch(primaryState, selectedMode, 0);
                ((kz0) p1).m0(objectQ);
            }
            ActionSupplier actionSupplier = (ActionSupplier) objectQ;
            ComposableOptions buttonText = FocusUtils2.composableLambda(745581005, new StartTextLambda(value, ergType, label, tag, title, selectedMode, labelSource, 0), (kz0) p1);
            UserPrefs$RefreshmentDevicePreference.invoke(actionSupplier, modifier9, enabled, null, null, null, null, null, buttonText, (kz0) p1, 805306416, 504);
            ((kz0) p1).q(true);
        } else {
            ((kz0) p1).W();
        }
        return vv3.a;
    }
}
