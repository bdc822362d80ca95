/*
 * Draws the content of one of twenty branches chosen by caseIndex, all driven by one shared state
 * holder. Most branches read enabledState as a Boolean and show one of two texts through
 * ChartComposables.LabeledMetric. Cases 10 to 14 read the state as a set of selected metrics and
 * show a MetricCheckList whose toggle callback is cached in the composer. Case 18 reads an import
 * report, and case 5 asks Rounding.isEnabled instead of casting. Every branch ignores the first
 * argument, casts the second to Composer and the third to an Integer flag word, either draws or
 * skips its group, and returns Unit.INSTANCE.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * A single TriFunction class serves many different three-argument content blocks; which one an
 * instance renders is fixed when it is constructed, by caseIndex.
 */
public final class ActionLabelRenderer implements TriFunction {
    /**
     * Selects the branch in invoke. Values 0 to 18 each have their own case, and any other value,
     * including negatives, runs the default "Check and import" branch.
     */
    public final int caseIndex;
    /**
     * Read anew on every invocation, and its expected value type depends on caseIndex: Boolean for
     * the label cases, a Set of DashboardMetric for cases 10 to 14, and WearImportReport for case
     * 18. A mismatched type fails with ClassCastException when the content is drawn.
     */
    public final MutableValue enabledState;

    /**
     * Parameters come in the order state then index, the reverse of the field declarations, so
     * check the argument order at call sites.
     */
    public ActionLabelRenderer(MutableValue mutableValue, int i) {
        caseIndex = i;
        enabledState = mutableValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every case repeats the same guard on the flag word, so a change to that convention has
        // to be made in all twenty branches.
        switch (caseIndex) {
            case 0:
                Composer composer = (Composer) obj2;
                // shouldExecute receives bit 0 and a second flag that is false only when bit 4 is
                // set and bit 0 is clear. For example, 16 & 17 gives 16, so the flag is false; 17
                // gives 17 and 0 gives 0, so both are true.
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The label follows the current Boolean on each run: true shows "Ascending ↑"
                    // and false shows "Descending ↓". A null value would throw
                    // NullPointerException when it is unboxed.
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Ascending ↑" : "Descending ↓", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // When shouldExecute returns false, nothing is emitted and the composer jumps
                    // past this group.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // The same two-text pattern is used here and in every later label case; only
                    // the strings differ.
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Liked" : "Like", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Boosted" : "Boost", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj2;
                int intValue4 = (Integer) obj3;
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    // Order matters: the tinted timeline icon comes first, then an 8-unit padded
                    // spacer from writeTelemetry, then the label, and they are emitted in that
                    // sequence.
                    IconComposables.TintedIcon(48, 12, 0L, composer4, BravifenUtils.getTimelineIcon(), null, null);
                    ProfileUtils.writeTelemetry(composer4, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Hide in-app stream" : "Show in-app stream", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj2;
                int intValue5 = (Integer) obj3;
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Hide workout setup" : "Workout setup and preview", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj2;
                int intValue6 = (Integer) obj3;
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    // The Boolean comes from Rounding.isEnabled applied to the holder itself, not
                    // from casting getValue, so this is the one label case that does not cast the
                    // state's value.
                    ChartComposables.LabeledMetric(Rounding.isEnabled(enabledState) ? "Stop voice recording" : "Record private voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj2;
                int intValue7 = (Integer) obj3;
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    // While the state is true the button reads "Checking...", and otherwise
                    // "Continue".
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Checking..." : "Continue", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj2;
                int intValue8 = (Integer) obj3;
                if (composer8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Save bike setup to account" : "Load bike setup from account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj2;
                int intValue9 = (Integer) obj3;
                if (composer9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Allow daily background read" : "Connect Health Connect", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj2;
                int intValue10 = (Integer) obj3;
                if (composer10.shouldExecute(intValue10 & 1, (intValue10 & 17) != 16)) {
                    // Same icon, spacer and label layout as case 3, but the icon comes from
                    // ObjectUtils.defaultAlignment with a fixed width of 19 units.
                    IconComposables.TintedIcon(432, 8, 0L, composer10, ObjectUtils.defaultAlignment(), SizeKt.width(Dimension.DEFAULT, 19.0f), null);
                    ProfileUtils.writeTelemetry(composer10, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Screenshot reports enabled" : "Enable screenshot reports", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10: {
                Composer composer16 = (Composer) obj2;
                int intValue16 = (Integer) obj3;
                if (composer16.shouldExecute(intValue16 & 1, (intValue16 & 17) != 16)) {
                    // The current selection is passed through unchanged; the options array decides
                    // which metrics appear and in what order, here eight entries ending with
                    // STEP_CADENCE.
                    Set selected = (Set) enabledState.getValue();
                    List options = UiHelpers.asListOrEmpty(new DashboardMetric[]{DashboardMetric.PACE, DashboardMetric.BEST_PACE, DashboardMetric.AVG_PACE, DashboardMetric.DISTANCE, DashboardMetric.DURATION, DashboardMetric.ELEVATION_GAIN, DashboardMetric.GRADE_PERCENT, DashboardMetric.STEP_CADENCE});
                    // changed reports whether enabledState is a different holder from the previous
                    // run. Together with the EMPTY check below, this means a new callback is built
                    // on the first run or after the holder is replaced, and otherwise the cached
                    // one is reused.
                    boolean changed = composer16.changed(enabledState);
                    Object onToggle = composer16.rememberedValue();
                    // Recreate the remembered toggle callback when the state holder changed
                    if (changed || onToggle == ComposerDefaults.EMPTY) {
                        // The integer picks the ScreenContentLambda3 behaviour, and each checklist
                        // case passes its own value: 22 here, then 20, 24, 23 and 19 in cases 11
                        // to 14.
                        onToggle = new ScreenContentLambda3(enabledState, 22);
                        composer16.updateRememberedValue(onToggle);
                    }
                    // The cast relies on the remembered value always being one stored by this
                    // block, since only ScreenContentLambda3 instances are written to that slot
                    // here.
                    MetricSettingsComposables.MetricCheckList(selected, options, (ObjectPairOperation) onToggle, composer16, 0);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer17 = (Composer) obj2;
                int intValue17 = (Integer) obj3;
                if (composer17.shouldExecute(intValue17 & 1, (intValue17 & 17) != 16)) {
                    Set selected = (Set) enabledState.getValue();
                    // Compared with case 10, this list has six entries: BEST_PACE and
                    // GRADE_PERCENT are dropped and STEP_CADENCE is kept.
                    List options = UiHelpers.asListOrEmpty(new DashboardMetric[]{DashboardMetric.PACE, DashboardMetric.AVG_PACE, DashboardMetric.DISTANCE, DashboardMetric.DURATION, DashboardMetric.ELEVATION_GAIN, DashboardMetric.STEP_CADENCE});
                    boolean changed = composer17.changed(enabledState);
                    Object onToggle = composer17.rememberedValue();
                    if (changed || onToggle == ComposerDefaults.EMPTY) {
                        // Uses the same caching rule as case 10, with behaviour number 20.
                        onToggle = new ScreenContentLambda3(enabledState, 20);
                        composer17.updateRememberedValue(onToggle);
                    }
                    MetricSettingsComposables.MetricCheckList(selected, options, (ObjectPairOperation) onToggle, composer17, 0);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer18 = (Composer) obj2;
                int intValue18 = (Integer) obj3;
                if (composer18.shouldExecute(intValue18 & 1, (intValue18 & 17) != 16)) {
                    Set selected = (Set) enabledState.getValue();
                    // A speed-based set of eight entries: SPEED, MAX_SPEED and AVG_SPEED replace
                    // the pace metrics, and CADENCE_RPM replaces STEP_CADENCE.
                    List options = UiHelpers.asListOrEmpty(new DashboardMetric[]{DashboardMetric.SPEED, DashboardMetric.MAX_SPEED, DashboardMetric.AVG_SPEED, DashboardMetric.DISTANCE, DashboardMetric.DURATION, DashboardMetric.ELEVATION_GAIN, DashboardMetric.GRADE_PERCENT, DashboardMetric.CADENCE_RPM});
                    boolean changed = composer18.changed(enabledState);
                    Object onToggle = composer18.rememberedValue();
                    if (changed || onToggle == ComposerDefaults.EMPTY) {
                        onToggle = new ScreenContentLambda3(enabledState, 24);
                        composer18.updateRememberedValue(onToggle);
                    }
                    MetricSettingsComposables.MetricCheckList(selected, options, (ObjectPairOperation) onToggle, composer18, 0);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer19 = (Composer) obj2;
                int intValue19 = (Integer) obj3;
                if (composer19.shouldExecute(intValue19 & 1, (intValue19 & 17) != 16)) {
                    Set selected = (Set) enabledState.getValue();
                    // Case 10's list without STEP_CADENCE, seven entries in all.
                    List options = UiHelpers.asListOrEmpty(new DashboardMetric[]{DashboardMetric.PACE, DashboardMetric.BEST_PACE, DashboardMetric.AVG_PACE, DashboardMetric.DISTANCE, DashboardMetric.DURATION, DashboardMetric.ELEVATION_GAIN, DashboardMetric.GRADE_PERCENT});
                    boolean changed = composer19.changed(enabledState);
                    Object onToggle = composer19.rememberedValue();
                    if (changed || onToggle == ComposerDefaults.EMPTY) {
                        onToggle = new ScreenContentLambda3(enabledState, 23);
                        composer19.updateRememberedValue(onToggle);
                    }
                    MetricSettingsComposables.MetricCheckList(selected, options, (ObjectPairOperation) onToggle, composer19, 0);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer20 = (Composer) obj2;
                int intValue20 = (Integer) obj3;
                if (composer20.shouldExecute(intValue20 & 1, (intValue20 & 17) != 16)) {
                    Set selected = (Set) enabledState.getValue();
                    // A split-based set of seven entries, adding LAP_COUNT and ROW_STROKE_RATE
                    // after the shared DISTANCE and DURATION.
                    List options = UiHelpers.asListOrEmpty(new DashboardMetric[]{DashboardMetric.SPLIT, DashboardMetric.BEST_SPLIT, DashboardMetric.AVG_SPLIT, DashboardMetric.DISTANCE, DashboardMetric.DURATION, DashboardMetric.LAP_COUNT, DashboardMetric.ROW_STROKE_RATE});
                    boolean changed = composer20.changed(enabledState);
                    Object onToggle = composer20.rememberedValue();
                    if (changed || onToggle == ComposerDefaults.EMPTY) {
                        onToggle = new ScreenContentLambda3(enabledState, 19);
                        composer20.updateRememberedValue(onToggle);
                    }
                    MetricSettingsComposables.MetricCheckList(selected, options, (ObjectPairOperation) onToggle, composer20, 0);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15:
                Composer composer11 = (Composer) obj2;
                int intValue11 = (Integer) obj3;
                if (composer11.shouldExecute(intValue11 & 1, (intValue11 & 17) != 16)) {
                    // The text reads "Assigning…" while the state is true and "Confirm ownership"
                    // otherwise.
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Assigning…" : "Confirm ownership", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer12 = (Composer) obj2;
                int intValue12 = (Integer) obj3;
                if (composer12.shouldExecute(intValue12 & 1, (intValue12 & 17) != 16)) {
                    // The text reads "Queueing…" while the state is true and "Confirm and queue
                    // upload" otherwise.
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Queueing…" : "Confirm and queue upload", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer13 = (Composer) obj2;
                int intValue13 = (Integer) obj3;
                if (composer13.shouldExecute(intValue13 & 1, (intValue13 & 17) != 16)) {
                    // The toggle text reads "Hide import options" while the options are shown and
                    // "Import options" otherwise.
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Hide import options" : "Import options", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer14 = (Composer) obj2;
                int intValue14 = (Integer) obj3;
                if (composer14.shouldExecute(intValue14 & 1, (intValue14 & 17) != 16)) {
                    // The label is built from the number of entries in the report, wrapped in the
                    // prefix "Review results (" and the suffix ")". A null report throws when its
                    // entries are read.
                    ChartComposables.LabeledMetric(DebugStrings.formatCount(((WearImportReport) enabledState.getValue()).entries.size(), "Review results (", ")"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer15 = (Composer) obj2;
                int intValue15 = (Integer) obj3;
                if (composer15.shouldExecute(intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Reached for any caseIndex outside 0 to 18; the text reads "Importing…" while
                    // the state is true and "Check and import" otherwise.
                    ChartComposables.LabeledMetric((Boolean) enabledState.getValue() ? "Importing…" : "Check and import", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
