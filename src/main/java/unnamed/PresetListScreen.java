/*
 * Builds the composable content for a list of four gear presets: invoke either skips or lays out a
 * padded column holding a "Default presets" label and a full-width row of containers. Three
 * presets come from ProfileDefaults accessors, and the fourth is looked up by id in
 * ProfileDefaults.presets. For each preset it remembers one ApplyPresetAction built from that
 * preset and every value this object holds. It rebuilds that action only when one of those inputs
 * changed or nothing was stored yet. The held values are not otherwise read here: they are
 * change-checked and passed through to the action.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Shows the default gear presets in a scrollable row; each entry applies its preset to the editor state held here.
 */
public final class PresetListScreen implements ObjectPairOperation {
    /**
     * invoke never reads the contents of this field or the other held values. It only passes each
     * one to the composer's change checks and into every ApplyPresetAction, so adding or removing
     * a field means editing the constructor, the check sequence and the action call together.
     */
    public final MutableValue presetMenuOpen;
    public final MutableValue upperBound;
    public final MutableValue hasUpperBound;
    /**
     * This is one of four SegmentStore inputs, with secondDividerStyle, thirdDividerStyle and
     * chipStyle, and it is treated exactly like the MutableValue fields.
     */
    public final SegmentStore dividerStyle;
    public final MutableValue fifthValue;
    public final MutableValue sixthValue;
    public final MutableValue seventhValue;
    public final MutableValue eighthValue;
    public final MutableValue ninthValue;
    public final MutableValue tenthValue;
    public final MutableValue eleventhValue;
    public final MutableValue twelfthValue;
    public final MutableValue thirteenthValue;
    public final MutableValue fourteenthValue;
    public final MutableValue fifteenthValue;
    public final MutableValue sixteenthValue;
    public final MutableValue seventeenthValue;
    public final MutableValue eighteenthValue;
    public final MutableValue nineteenthValue;
    public final MutableValue twentiethValue;
    public final MutableValue twentyFirstValue;
    public final MutableValue twentySecondValue;
    public final MutableValue twentyThirdValue;
    public final MutableValue twentyFourthValue;
    public final SegmentStore secondDividerStyle;
    public final MutableValue twentySixthValue;
    public final MutableValue twentySeventhValue;
    /**
     * It is checked with changedInstance, as the preset is, rather than with changed like the
     * MutableValue fields.
     */
    public final UserProfileSettings layoutParams;
    public final MutableValue twentyNinthValue;
    public final MutableValue thirtiethValue;
    public final MutableValue thirtyFirstValue;
    public final SegmentStore thirdDividerStyle;
    public final MutableValue thirtyThirdValue;
    public final MutableValue thirtyFourthValue;
    public final MutableValue thirtyFifthValue;
    public final MutableValue thirtySixthValue;
    public final MutableValue thirtySeventhValue;
    public final MutableValue thirtyEighthValue;
    public final MutableValue thirtyNinthValue;
    public final MutableValue fortiethValue;
    public final MutableValue fortyFirstValue;
    public final MutableValue fortySecondValue;
    /**
     * This is a primitive, so it is checked with changedFlag; it goes to the action right after
     * layoutParams.
     */
    public final boolean isSelected;
    public final MutableValue fortyFourthValue;
    public final MutableValue fortyFifthValue;
    public final MutableValue fortySixthValue;
    public final MutableValue fortySeventhValue;
    public final MutableValue fortyEighthValue;
    public final MutableValue fortyNinthValue;
    public final MutableValue fiftiethValue;
    public final MutableValue fiftyFirstValue;
    public final MutableValue fiftySecondValue;
    public final MutableValue fiftyThirdValue;
    public final MutableValue fiftyFourthValue;
    public final SegmentStore chipStyle;
    public final MutableValue fiftySixthValue;
    public final MutableValue fiftySeventhValue;
    public final MutableValue fiftyEighthValue;
    public final MutableValue fiftyNinthValue;
    public final MutableValue sixtiethValue;
    /**
     * It is passed to every ApplyPresetAction together with childRenderer, and both are
     * change-checked, so a different function object counts as a change and rebuilds the actions.
     */
    public final ValueFunction contentBuilder;
    public final ObjectPairOperation childRenderer;
    public final MutableValue sixtyThirdValue;

    /**
     * Stores each argument unchanged in the field of the same name; nothing is checked or copied,
     * so the fields share the caller's objects.
     */
    public PresetListScreen(
            MutableValue presetMenuOpen,
            MutableValue upperBound,
            MutableValue hasUpperBound,
            SegmentStore dividerStyle,
            MutableValue fifthValue,
            MutableValue sixthValue,
            MutableValue seventhValue,
            MutableValue eighthValue,
            MutableValue ninthValue,
            MutableValue tenthValue,
            MutableValue eleventhValue,
            MutableValue twelfthValue,
            MutableValue thirteenthValue,
            MutableValue fourteenthValue,
            MutableValue fifteenthValue,
            MutableValue sixteenthValue,
            MutableValue seventeenthValue,
            MutableValue eighteenthValue,
            MutableValue nineteenthValue,
            MutableValue twentiethValue,
            MutableValue twentyFirstValue,
            MutableValue twentySecondValue,
            MutableValue twentyThirdValue,
            MutableValue twentyFourthValue,
            SegmentStore secondDividerStyle,
            MutableValue twentySixthValue,
            MutableValue twentySeventhValue,
            UserProfileSettings layoutParams,
            MutableValue twentyNinthValue,
            MutableValue thirtiethValue,
            MutableValue thirtyFirstValue,
            SegmentStore thirdDividerStyle,
            MutableValue thirtyThirdValue,
            MutableValue thirtyFourthValue,
            MutableValue thirtyFifthValue,
            MutableValue thirtySixthValue,
            MutableValue thirtySeventhValue,
            MutableValue thirtyEighthValue,
            MutableValue thirtyNinthValue,
            MutableValue fortiethValue,
            MutableValue fortyFirstValue,
            MutableValue fortySecondValue,
            boolean isSelected,
            MutableValue fortyFourthValue,
            MutableValue fortyFifthValue,
            MutableValue fortySixthValue,
            MutableValue fortySeventhValue,
            MutableValue fortyEighthValue,
            MutableValue fortyNinthValue,
            MutableValue fiftiethValue,
            MutableValue fiftyFirstValue,
            MutableValue fiftySecondValue,
            MutableValue fiftyThirdValue,
            MutableValue fiftyFourthValue,
            SegmentStore chipStyle,
            MutableValue fiftySixthValue,
            MutableValue fiftySeventhValue,
            MutableValue fiftyEighthValue,
            MutableValue fiftyNinthValue,
            MutableValue sixtiethValue,
            ValueFunction contentBuilder,
            ObjectPairOperation childRenderer,
            MutableValue sixtyThirdValue
    ) {
        this.presetMenuOpen = presetMenuOpen;
        this.upperBound = upperBound;
        this.hasUpperBound = hasUpperBound;
        this.dividerStyle = dividerStyle;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
        this.ninthValue = ninthValue;
        this.tenthValue = tenthValue;
        this.eleventhValue = eleventhValue;
        this.twelfthValue = twelfthValue;
        this.thirteenthValue = thirteenthValue;
        this.fourteenthValue = fourteenthValue;
        this.fifteenthValue = fifteenthValue;
        this.sixteenthValue = sixteenthValue;
        this.seventeenthValue = seventeenthValue;
        this.eighteenthValue = eighteenthValue;
        this.nineteenthValue = nineteenthValue;
        this.twentiethValue = twentiethValue;
        this.twentyFirstValue = twentyFirstValue;
        this.twentySecondValue = twentySecondValue;
        this.twentyThirdValue = twentyThirdValue;
        this.twentyFourthValue = twentyFourthValue;
        this.secondDividerStyle = secondDividerStyle;
        this.twentySixthValue = twentySixthValue;
        this.twentySeventhValue = twentySeventhValue;
        this.layoutParams = layoutParams;
        this.twentyNinthValue = twentyNinthValue;
        this.thirtiethValue = thirtiethValue;
        this.thirtyFirstValue = thirtyFirstValue;
        this.thirdDividerStyle = thirdDividerStyle;
        this.thirtyThirdValue = thirtyThirdValue;
        this.thirtyFourthValue = thirtyFourthValue;
        this.thirtyFifthValue = thirtyFifthValue;
        this.thirtySixthValue = thirtySixthValue;
        this.thirtySeventhValue = thirtySeventhValue;
        this.thirtyEighthValue = thirtyEighthValue;
        this.thirtyNinthValue = thirtyNinthValue;
        this.fortiethValue = fortiethValue;
        this.fortyFirstValue = fortyFirstValue;
        this.fortySecondValue = fortySecondValue;
        this.isSelected = isSelected;
        this.fortyFourthValue = fortyFourthValue;
        this.fortyFifthValue = fortyFifthValue;
        this.fortySixthValue = fortySixthValue;
        this.fortySeventhValue = fortySeventhValue;
        this.fortyEighthValue = fortyEighthValue;
        this.fortyNinthValue = fortyNinthValue;
        this.fiftiethValue = fiftiethValue;
        this.fiftyFirstValue = fiftyFirstValue;
        this.fiftySecondValue = fiftySecondValue;
        this.fiftyThirdValue = fiftyThirdValue;
        this.fiftyFourthValue = fiftyFourthValue;
        this.chipStyle = chipStyle;
        this.fiftySixthValue = fiftySixthValue;
        this.fiftySeventhValue = fiftySeventhValue;
        this.fiftyEighthValue = fiftyEighthValue;
        this.fiftyNinthValue = fiftyNinthValue;
        this.sixtiethValue = sixtiethValue;
        this.contentBuilder = contentBuilder;
        this.childRenderer = childRenderer;
        this.sixtyThirdValue = sixtyThirdValue;
    }

    /**
     * Runs one composition pass, and intValue must be an Integer because a null fails when
     * unboxed. The low two bits decide skipping: for 2, (2 & 3) == 2, so shouldExecute gets 0 and
     * false; for 3 it gets 1 and true. When shouldExecute returns false, skipToGroupEnd replaces
     * the whole body.
     */
    @Override
    public final Object invoke(Object composer, Object intValue) {
        Composer composer2 = (Composer) composer;
        int intValue2 = (Integer) intValue;
        if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
            Dimension dimension = Dimension.FILL;
            // The outer column uses Dimension.FILL with a padding of 12 on every side.
            Modifier f = PaddingModifiers.paddingAll(dimension, 12.0F);
            RowParams rowParams = new RowParams(8.0F, true, new SharedFunctions(6));
            // The column policy uses the same 8.0F/true RowParams shape as the inner row and is
            // aligned by TOP_BIAS; it is set on the node once that node is created or reused.
            ColumnMeasurePolicy columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(rowParams, ScreenshotHelper.TOP_BIAS, composer2, 6);
            // Long.hashCode folds the 64-bit key to an int by XOR of its two halves, so a key of
            // 0x0000000500000003 gives 5 ^ 3 = 6.
            int compositeKeyHash = Long.hashCode(composer2.compositeKeyHash);
            CompositionLocals currentLocalMap = composer2.currentLocalMap();
            // The result reaches the node only through the SET_MODIFIER step below.
            Modifier materializeModifier = Rounding.materializeModifier(composer2, f);
            // The result is discarded; the call only throws NullPointerException if DEFAULT is
            // null.
            Defaults3.DEFAULT.getClass();
            CompositionKey compositionKey = LayoutNodeKeys.CONSTRUCTOR;
            // Starts the column node. On first insertion the composer creates it from the
            // CONSTRUCTOR key, and otherwise it reuses the node already there. The setter calls
            // below must follow this branch because they target that node.
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(compositionKey);
            } else {
                composer2.useNode();
            }
            // Sets the measure policy, locals, hash, INIT_NODE step and modifier on the node in
            // this order; the inner row repeats the same sequence.
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer2, columnMeasurePolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer2, currentLocalMap);
            Integer num = compositeKeyHash;
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_HASH, composer2, num);
            BravifenUtils.rememberSideEffect(composer2, LayoutNodeKeys.INIT_NODE);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer2, materializeModifier);
            // This is the header text. Its style is the defaultStyle of the Typography consumed
            // from the composer, and the remaining arguments stay at 0, null or false.
            ChartComposables.LabeledMetric("Default presets", null, 0, null, 0, null, 0, null, 0, 0, false, 0, 0, ((Typography) composer2.consume(TypographyKey.KEY)).defaultStyle, composer2, 6, 0, 131070);
            // The inner row spans the full width with fraction 1.0 and takes the composer's
            // current alignment.
            Modifier fillWithAlignment = Rounding.fillWithAlignment(SizeModifiers.fillMaxWidth(dimension, 1.0F), Rounding.currentAlignment(composer2), false);
            RowParams rowParams2 = new RowParams(8.0F, true, new SharedFunctions(6));
            // It lays out horizontally from START_BIAS with the same 8.0F/true params as the
            // column.
            RowMeasurePolicy rowMeasurePolicy = LayoutKt.rowMeasurePolicy(rowParams2, ScreenshotHelper.START_BIAS, composer2, 6);
            int compositeKeyHash2 = Long.hashCode(composer2.compositeKeyHash);
            CompositionLocals currentLocalMap2 = composer2.currentLocalMap();
            Modifier materializeModifier2 = Rounding.materializeModifier(composer2, fillWithAlignment);
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(compositionKey);
            } else {
                composer2.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MEASURE_POLICY, composer2, rowMeasurePolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_DENSITY, composer2, currentLocalMap2);
            // This one call does the hash and INIT_NODE steps that the column performs as separate
            // calls.
            Appender.setCompositeKeyHash(compositeKeyHash2, composer2, LayoutNodeKeys.SET_HASH, composer2, LayoutNodeKeys.INIT_NODE);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer2, materializeModifier2);
            // Opens a replaceable group with a fixed key around the preset loop.
            composer2.startReplaceableGroup(1981294803);
            // The first three presets come straight from accessors; only the fourth needs a
            // search.
            GearPreset firstPreset = ProfileDefaults.firstPreset();
            GearPreset secondPreset = ProfileDefaults.secondPreset();
            GearPreset thirdPreset = ProfileDefaults.thirdPreset();
            Iterator it = ProfileDefaults.presets.iterator();
            GearPreset mtbPreset;
            // A linear search for the first preset whose id equals "mtb-sram-eagle-10-52", using
            // null-safe equality; if several match, the earliest in ProfileDefaults.presets is
            // used.
            do {
                if (!it.hasNext()) {
                    // If nothing matches, fail is called with this message; should it return,
                    // invoke returns null instead of Unit.INSTANCE and the endNode calls below do
                    // not run.
                    SharedFunctions.fail("Collection contains no element matching the predicate.");
                    return null;
                }
                mtbPreset = (GearPreset) it.next();
            } while (!Intrinsics.areEqual(mtbPreset.id, "mtb-sram-eagle-10-52"));
            // The order of this array is the order of the containers in the row. If the searched
            // preset is the same object as one of the first three, it appears twice.
            GearPreset[] gearPresetArr = {firstPreset, secondPreset, thirdPreset, mtbPreset};
            // There are four passes, one per preset, and each reads its own slot at
            // rememberedValue below.
            for (GearPreset gearPreset : (List<GearPreset>) UiHelpers.asListOrEmpty(gearPresetArr)) {
                // Every input is checked in the same order on each pass so the composer's change slots line up.
                boolean changed = composer2.changed(presetMenuOpen) | composer2.changedInstance(gearPreset);
                // The non-short-circuit | runs every changed call even after a change is found; ||
                // would skip the remaining calls once one returned true.
                changed |= composer2.changed(upperBound);
                changed |= composer2.changed(hasUpperBound);
                changed |= composer2.changed(dividerStyle);
                changed |= composer2.changed(fifthValue);
                changed |= composer2.changed(sixthValue);
                changed |= composer2.changed(seventhValue);
                changed |= composer2.changed(eighthValue);
                changed |= composer2.changed(ninthValue);
                changed |= composer2.changed(tenthValue);
                changed |= composer2.changed(eleventhValue);
                changed |= composer2.changed(twelfthValue);
                changed |= composer2.changed(thirteenthValue);
                changed |= composer2.changed(fourteenthValue);
                changed |= composer2.changed(fifteenthValue);
                changed |= composer2.changed(sixteenthValue);
                changed |= composer2.changed(seventeenthValue);
                changed |= composer2.changed(eighteenthValue);
                changed |= composer2.changed(nineteenthValue);
                changed |= composer2.changed(twentiethValue);
                changed |= composer2.changed(twentyFirstValue);
                changed |= composer2.changed(twentySecondValue);
                changed |= composer2.changed(twentyThirdValue);
                changed |= composer2.changed(twentyFourthValue);
                changed |= composer2.changed(secondDividerStyle);
                changed |= composer2.changed(twentySixthValue);
                changed |= composer2.changed(twentySeventhValue);
                // It uses changedInstance, matching its declaration in the field list.
                changed |= composer2.changedInstance(layoutParams);
                changed |= composer2.changed(twentyNinthValue);
                changed |= composer2.changed(thirtiethValue);
                changed |= composer2.changed(thirtyFirstValue);
                changed |= composer2.changed(thirdDividerStyle);
                changed |= composer2.changed(thirtyThirdValue);
                changed |= composer2.changed(thirtyFourthValue);
                changed |= composer2.changed(thirtyFifthValue);
                changed |= composer2.changed(thirtySixthValue);
                changed |= composer2.changed(thirtySeventhValue);
                changed |= composer2.changed(thirtyEighthValue);
                changed |= composer2.changed(thirtyNinthValue);
                changed |= composer2.changed(fortiethValue);
                changed |= composer2.changed(fortyFirstValue);
                changed |= composer2.changed(fortySecondValue);
                // The boolean is compared through changedFlag rather than changed.
                changed |= composer2.changedFlag(isSelected);
                changed |= composer2.changed(fortyFourthValue);
                changed |= composer2.changed(fortyFifthValue);
                changed |= composer2.changed(fortySixthValue);
                changed |= composer2.changed(fortySeventhValue);
                changed |= composer2.changed(fortyEighthValue);
                changed |= composer2.changed(fortyNinthValue);
                changed |= composer2.changed(fiftiethValue);
                changed |= composer2.changed(fiftyFirstValue);
                changed |= composer2.changed(fiftySecondValue);
                changed |= composer2.changed(fiftyThirdValue);
                changed |= composer2.changed(fiftyFourthValue);
                changed |= composer2.changed(chipStyle);
                changed |= composer2.changed(fiftySixthValue);
                changed |= composer2.changed(fiftySeventhValue);
                changed |= composer2.changed(fiftyEighthValue);
                changed |= composer2.changed(fiftyNinthValue);
                changed |= composer2.changed(sixtiethValue);
                changed |= composer2.changed(contentBuilder);
                changed |= composer2.changed(childRenderer);
                changed |= composer2.changed(sixtyThirdValue);
                // The slot is read only after all the checks. Finding TrackDefaults.Companion
                // there means nothing has been stored yet, as on a first pass, and this forces a
                // build even when nothing changed.
                Object rememberedValue = composer2.rememberedValue();
                if (changed || rememberedValue == TrackDefaults.Companion) {
                    // The action takes the preset and childRenderer first, then the held values in
                    // its own order, which differs from this class's field order: contentBuilder,
                    // layoutParams and isSelected come early. Keep the arguments matched to
                    // ApplyPresetAction's constructor when editing.
                    ApplyPresetAction applyPresetAction = new ApplyPresetAction(gearPreset, childRenderer, presetMenuOpen, upperBound, hasUpperBound, dividerStyle, fifthValue, sixthValue, seventhValue, contentBuilder, layoutParams, isSelected, eighthValue, ninthValue, tenthValue, eleventhValue, twelfthValue, thirteenthValue, fourteenthValue, fifteenthValue, sixteenthValue, seventeenthValue, eighteenthValue, nineteenthValue, twentiethValue, twentyFirstValue, twentySecondValue, twentyThirdValue, twentyFourthValue, secondDividerStyle, twentySixthValue, twentySeventhValue, twentyNinthValue, thirtiethValue, thirtyFirstValue, thirdDividerStyle, thirtyThirdValue, thirtyFourthValue, thirtyFifthValue, thirtySixthValue, thirtySeventhValue, thirtyEighthValue, thirtyNinthValue, fortiethValue, fortyFirstValue, fortySecondValue, fortyFourthValue, fortyFifthValue, fortySixthValue, fortySeventhValue, fortyEighthValue, fortyNinthValue, fiftiethValue, fiftyFirstValue, fiftySecondValue, fiftyThirdValue, fiftyFourthValue, chipStyle, fiftySixthValue, fiftySeventhValue, fiftyEighthValue, fiftyNinthValue, sixtiethValue, sixtyThirdValue);
                    // Recording it lets a later pass with no changes reuse this same instance
                    // rather than build a new one.
                    composer2.recordValue(applyPresetAction);
                    rememberedValue = applyPresetAction;
                }
                // The remembered value must be an ActionSupplier, or the cast throws
                // ClassCastException. The container content is a composable lambda wrapping an
                // IndexedLambda made from 28 and the preset, so each container renders its own
                // preset.
                ComposeUiHelpers.ContainerSurface((ActionSupplier) rememberedValue, null, false, null, null, null, null, null, FocusUtils2.composableLambda(-1060655099, new IndexedLambda(28, gearPreset), composer2), composer2, 805306368, 510);
            }
            // These closing calls run only after all four presets are emitted.
            composer2.endNode(false);
            composer2.endNode(true);
            composer2.endNode(true);
        } else {
            // On this path nothing is laid out, checked or remembered.
            composer2.skipToGroupEnd();
        }
        // Both the composed and the skipped paths return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
