/*
 * Bundles many two-argument callbacks in one class: the kind field picks a branch in invoke, and
 * every branch works with the shared MutableValue state. Most branches are composable bodies that
 * take a UiComposer and an int of change flags. They skip their group when the composer says no
 * work is needed, and otherwise emit surfaces, labels, buttons or layout nodes, caching click
 * actions in the composer's remembered slot. Branches 1, 13, 19, 20, 22, 23 and 24 are plain
 * callbacks that compute a new value from their arguments and store it in state. Branches 0 and 3
 * nest further instances that share the same state.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class ScreenContentLambda3 implements ObjectPairOperation {
    /**
     * Fixed at construction, so a given instance always runs the same branch of invoke. Values 0
     * to 26 have their own case, and any other value falls to the watch-name label.
     */
    public final int kind;
    /**
     * The one state holder that every branch reads, writes or hands on to nested instances and
     * click actions. Its value type differs by kind, so the casts in invoke depend on pairing the
     * right state with the right kind.
     */
    public final MutableValue state;

    public ScreenContentLambda3(MutableValue mutableValue, int i) {
        this.kind = i;
        this.state = mutableValue;
    }

    @Override // unnamed.ObjectPairOperation
    public final Object invoke(Object obj, Object obj2) {
        // These locals are read once so every branch shares the unit return value, the modifier
        // companion and the empty sentinel.
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        // Sentinel that the composer returns from rememberedValue when nothing has been stored in
        // the current slot yet; branches compare against it so they create actions only once.
        EmptyMarker empty = ComposerCompanion.Empty;
        final MutableValue mutableValue = this.state;
        switch (kind) {
            case 0: {
                UiComposer composer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                // The low two flag bits decide whether the body runs: bit 0 is passed through, and
                // (flags & 3) != 2 is the second argument. So flags 0 gives (0, true) and flags 2
                // gives (0, false). When shouldExecute returns false the group is skipped with
                // skipToGroupEnd, as in every composable branch.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // A surface with the fillMaxSize modifier whose content is kind 2 of this
                    // class, bound to the same state so the nested body sees the same value.
                    Surfaces.Surface(SizeModifiers.fillMaxSize, null, 0L, 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(-1538002889, new ScreenContentLambda3(mutableValue, 2), composer), composer, 12582918, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // Computes where the overlap of the two boxes is centred, as a fraction of the
                // second box's size on each axis, and stores the result packed into state.
                RectBox rectBox = (RectBox) obj;
                RectBox rectBox2 = (RectBox) obj2;
                int otherLeft = rectBox2.left;
                int otherBottom = rectBox2.bottom;
                int otherRight = rectBox2.right;
                int otherTop = rectBox2.top;
                int right = rectBox.right;
                int top = rectBox.top;
                int bottom = rectBox.bottom;
                int left = rectBox.left;
                float fractionX;
                // If the second box starts at or past this box's right edge the fraction is 0. If
                // it ends at or before this box's left edge the fraction is 1. Otherwise the
                // overlap midpoint is used.
                if (otherLeft < right) {
                    if (otherRight <= left) {
                        fractionX = 1.0f;
                    } else if (rectBox2.width() != 0) {
                        int max = Math.max(left, otherLeft);
                        // The midpoint and offset use integer division before the float cast. With
                        // this box at 0..100 and the other at 50..250 (width 200), the overlap is
                        // 50..100 and its midpoint is 75, so the fraction is (75 - 50) / 200 =
                        // 0.125.
                        fractionX = (float) ((Math.min(rectBox.right, otherRight) + max) / 2 - otherLeft) / rectBox2.width();
                    } else {
                        // Dividing by a zero width would give an infinite or NaN fraction, so 0 is
                        // used instead.
                        fractionX = 0.0f;
                    }
                } else {
                    fractionX = 0.0f;
                }
                float fractionY;
                // The vertical fraction follows the same rules, using top, bottom and height in
                // place of left, right and width.
                if (otherTop < bottom) {
                    if (otherBottom <= top) {
                        fractionY = 1.0f;
                    } else if (rectBox2.height() != 0) {
                        int max = Math.max(top, otherTop);
                        fractionY = (float) ((Math.min(bottom, otherBottom) + max) / 2 - otherTop) / rectBox2.height();
                    } else {
                        fractionY = 0.0f;
                    }
                } else {
                    fractionY = 0.0f;
                }
                // Both fractions go into one long. Storing a new OriginValue replaces the state
                // value, so readers of state see the new origin.
                long packed = OriginPacking.pack(fractionX, fractionY);
                mutableValue.setValue(new OriginValue(packed));
                return unit;
            }
            case 2: {
                UiComposer composer2 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The action is rebuilt when the state object differs from the last
                    // composition or the slot is empty. Otherwise the remembered StateAction is
                    // reused, so the screen gets the same action instance across recompositions.
                    boolean changed = composer2.changed(mutableValue);
                    Object rememberedValue = composer2.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new StateAction(mutableValue, 5);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    AthleteDashboard.AthleteDashboardScreen((ActionSupplier) rememberedValue, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                UiComposer composer3 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer3.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The modifier applies fillFraction 0.82 and then scaled 0.92 to the
                    // companion. The colour comes from the current ContentColorLocal value, and
                    // the content is kind 5 of this class.
                    Surfaces.Surface(SizeModifiers.scaled(SizeModifiers.fillFraction(companion, 0.82f), 0.92f), ((ContentColor) composer3.consume(ContentColorLocal.current)).color, 0L, 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(-826241922, new ScreenContentLambda3(mutableValue, 5), composer3), composer3, 12582918, 124);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                UiComposer composer4 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer4.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed2 = composer4.changed(mutableValue);
                    Object rememberedValue2 = composer4.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        // Same keyed caching as kind 2, but the remembered action is a StateAction
                        // of kind 9, driving a button with addIcon.
                        rememberedValue2 = new StateAction(mutableValue, 9);
                        composer4.updateRememberedValue(rememberedValue2);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue2, null, false, null, null, null, FocusUtils2.addIcon, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                ComposableContent liveTrackingContent = FocusUtils2.liveTrackingContent;
                UiComposer composer5 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer5.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Builds a column with 16 padding, 8 spacing and top bias. Inside it sit a
                    // full-width row with the title and a coach button, followed by a weighted
                    // column that hosts liveTrackingContent.
                    UiModifier paddingAll = IconHelpers.paddingAll(companion, 16.0f);
                    RowParams rowParams = new RowParams(8.0f, true, new ArgumentChecks(6));
                    HorizontalAlignment horizontal = ScreenshotHelper.TOP_BIAS;
                    ColumnPolicy columnPolicy = ThemeProvider.provideTheme(rowParams, horizontal, composer5, 6);
                    // The key hash and composition locals are read before createNode so they can
                    // be set on the node right after it is created or reused.
                    int hashCode = Long.hashCode(composer5.compoundKeyHash);
                    CompositionLocals currentCompositeLocals = composer5.currentCompositeLocals();
                    UiModifier composedModifier = Rounding.composedModifier(composer5, paddingAll);
                    CompositionKey compositionKey = LayoutNodeKeys.nodeFactory;
                    // Each layout node here follows the same order: createNode, then startGroup
                    // with the node factory when inserting or useNode when reusing, then measure
                    // policy, locals, key hash and modifier. Every node opened here must be closed
                    // by a matching endGroup(true).
                    composer5.createNode();
                    if (composer5.inserting) {
                        composer5.startGroup(compositionKey);
                    } else {
                        composer5.useNode();
                    }
                    NodeSetter setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
                    NodeUpdaters.set(setMeasurePolicy, composer5, columnPolicy);
                    NodeSetter setLocals = LayoutNodeKeys.setLocals;
                    NodeUpdaters.set(setLocals, composer5, currentCompositeLocals);
                    Integer keyHash = hashCode;
                    NodeSetter setCompositeKeyHash = LayoutNodeKeys.setCompositeKeyHash;
                    NodeUpdaters.set(setCompositeKeyHash, composer5, keyHash);
                    NodeAction updateKeyHash = LayoutNodeKeys.updateKeyHash;
                    // After the key hash is set, updateKeyHash is applied to the node.
                    NodeUpdaters.apply(composer5, updateKeyHash);
                    NodeSetter setModifier = LayoutNodeKeys.setModifier;
                    NodeUpdaters.set(setModifier, composer5, composedModifier);
                    UiModifier fillFraction = SizeModifiers.fillFraction(companion, 1.0f);
                    VerticalAlignment vertical = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
                    RowPolicy rowPolicy = RowPolicies.rowPolicy(CoroutineBridge.startArrangement, vertical, composer5, 48);
                    int hashCode2 = Long.hashCode(composer5.compoundKeyHash);
                    CompositionLocals currentCompositeLocals2 = composer5.currentCompositeLocals();
                    UiModifier composedModifier2 = Rounding.composedModifier(composer5, fillFraction);
                    composer5.createNode();
                    if (composer5.inserting) {
                        composer5.startGroup(compositionKey);
                    } else {
                        composer5.useNode();
                    }
                    NodeUpdaters.set(setMeasurePolicy, composer5, rowPolicy);
                    NodeUpdaters.set(setLocals, composer5, currentCompositeLocals2);
                    // The row's key hash goes through the same setCompositeKeyHash setter and
                    // updateKeyHash action as the outer column.
                    NodeUpdateOutlines.updateCompositeKeyHash(hashCode2, composer5, setCompositeKeyHash, composer5, updateKeyHash);
                    NodeUpdaters.set(setModifier, composer5, composedModifier2);
                    // The title uses titleStyle from the current TextStyleLocal value.
                    TextComponents.LabeledMetric("Coach communication", new FloatBooleanElement(1.0f, true), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer5.consume(TextStyleLocal.current)).titleStyle, composer5, 6, 0, 131068);
                    boolean changed = composer5.changed(mutableValue);
                    Object rememberedValue = composer5.rememberedValue();
                    // The click action is keyed on the state object and created as a StateAction
                    // of kind 12.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new StateAction(mutableValue, 12);
                        composer5.updateRememberedValue(rememberedValue);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue, null, false, null, null, null, FocusUtils2.coachActionIcon, composer5, 805306368, 510);
                    // Closes the row, so the weighted column below becomes a sibling of the row
                    // inside the outer column.
                    composer5.endGroup(true);
                    UiModifier rememberStateValue = Rounding.rememberStateValue(new FloatBooleanElement(1.0f, true), Rounding.weight(composer5), true);
                    ColumnPolicy columnPolicy2 = ThemeProvider.provideTheme(CoroutineBridge.topArrangement, horizontal, composer5, 0);
                    int hashCode3 = Long.hashCode(composer5.compoundKeyHash);
                    CompositionLocals currentCompositeLocals3 = composer5.currentCompositeLocals();
                    UiModifier composedModifier3 = Rounding.composedModifier(composer5, rememberStateValue);
                    composer5.createNode();
                    if (composer5.inserting) {
                        composer5.startGroup(compositionKey);
                    } else {
                        composer5.useNode();
                    }
                    NodeUpdaters.set(setMeasurePolicy, composer5, columnPolicy2);
                    NodeUpdaters.set(setLocals, composer5, currentCompositeLocals3);
                    NodeUpdateOutlines.updateCompositeKeyHash(hashCode3, composer5, setCompositeKeyHash, composer5, updateKeyHash);
                    NodeUpdaters.set(setModifier, composer5, composedModifier3);
                    liveTrackingContent.invoke(composer5, 0);
                    // The first endGroup closes the inner column and the second closes the outer
                    // column opened at the top of this branch.
                    composer5.endGroup(true);
                    composer5.endGroup(true);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                UiComposer composer6 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer6.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Reads the profile from state twice and combines its first and second values,
                    // with empty strings on both ends, into one label.
                    TextComponents.LabeledMetric(AccountHelper.combine("", ((UserProfileSettings) mutableValue.getValue()).firstValue, ((UserProfileSettings) mutableValue.getValue()).secondValue, ""), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                UiComposer composer7 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer7.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Only the exact string "user" gives the username label; any other string
                    // gives "Content ID".
                    String label = Equality.areEqual((String) mutableValue.getValue(), "user") ? "Username or user ID" : "Content ID";
                    TextComponents.LabeledMetric(label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                UiComposer composer8 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer8.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue3 = composer8.rememberedValue();
                    // Unlike the keyed branches, this action is created only when the slot is
                    // empty. It therefore stays bound to the state from the first composition even
                    // if a different state object arrives later. Kinds 8 to 11, 15, 18 and 25
                    // cache this way.
                    if (rememberedValue3 == empty) {
                        rememberedValue3 = new ButtonAction(mutableValue, 3);
                        composer8.updateRememberedValue(rememberedValue3);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue3, null, false, null, null, null, ComposeUiHelpers.expandSpec, composer8, 805306374, 510);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                UiComposer composer9 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer9.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue4 = composer9.rememberedValue();
                    if (rememberedValue4 == empty) {
                        // A ButtonAction of kind 6 paired with offsetSpec.
                        rememberedValue4 = new ButtonAction(mutableValue, 6);
                        composer9.updateRememberedValue(rememberedValue4);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue4, null, false, null, null, null, IconHelpers.offsetSpec, composer9, 805306374, 510);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                UiComposer composer10 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer10.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue5 = composer10.rememberedValue();
                    if (rememberedValue5 == empty) {
                        // A ButtonAction of kind 12 paired with trailingIcon.
                        rememberedValue5 = new ButtonAction(mutableValue, 12);
                        composer10.updateRememberedValue(rememberedValue5);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue5, null, false, null, null, null, CoroutineBridge.trailingIcon, composer10, 805306374, 510);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                UiComposer composer11 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer11.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue6 = composer11.rememberedValue();
                    if (rememberedValue6 == empty) {
                        // A ButtonAction of kind 16 paired with leadingIcon.
                        rememberedValue6 = new ButtonAction(mutableValue, 16);
                        composer11.updateRememberedValue(rememberedValue6);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue6, null, false, null, null, null, CoroutineBridge.leadingIcon, composer11, 805306374, 510);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                UiComposer composer12 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer12.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed3 = composer12.changed(mutableValue);
                    Object rememberedValue7 = composer12.rememberedValue();
                    // Keyed on the state like kind 2, so a new state object gets a new
                    // ButtonAction of kind 17.
                    if (changed3 || rememberedValue7 == empty) {
                        rememberedValue7 = new ButtonAction(mutableValue, 17);
                        composer12.updateRememberedValue(rememberedValue7);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue7, null, false, null, null, null, CoroutineBridge.chevronIcon, composer12, 805306368, 510);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Group group = (Group) obj;
                ActivityLap activityLap = (ActivityLap) obj2;
                // getClass throws a NullPointerException on a null group or lap before anything is
                // written to state.
                group.getClass();
                activityLap.getClass();
                // The lap group records the group id, the lap's index, the group's lap count, the
                // start and end point indices, the distance and the duration.
                mutableValue.setValue(new LapGroup(group.id, activityLap.index, group.laps.size(), activityLap.startPointIndex, activityLap.endPointIndex, activityLap.distanceMeters, activityLap.durationMillis));
                return unit;
            }
            case 14: {
                UiComposer composer13 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer13.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed4 = composer13.changed(mutableValue);
                    Object rememberedValue8 = composer13.rememberedValue();
                    if (changed4 || rememberedValue8 == empty) {
                        // Keyed on the state, so a new state object gets a new ButtonAction of
                        // kind 27.
                        rememberedValue8 = new ButtonAction(mutableValue, 27);
                        composer13.updateRememberedValue(rememberedValue8);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue8, null, false, null, null, null, TuUiHelpers.contentAction, composer13, 805306368, 510);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                UiComposer composer14 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer14.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue9 = composer14.rememberedValue();
                    if (rememberedValue9 == empty) {
                        rememberedValue9 = new ToggleAction(mutableValue, 4);
                        composer14.updateRememberedValue(rememberedValue9);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue9, null, false, null, null, null, KeyEventUtils.removeIcon, composer14, 805306374, 510);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                UiComposer composer15 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer15.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Maps the sport ordinal to a label: 0 and 4 keep "Target pace", 1 gives pace
                    // / calories, 2 gives speed / watts, 3 gives split and 5 gives effort. For
                    // example, ordinal 4 passes the first four checks, fails ordinal != 4 and
                    // keeps the default.
                    int ordinal = ((SportType) mutableValue.getValue()).ordinal();
                    String label = "Target pace";
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        if (ordinal != 5) {
                                            // Any other ordinal calls ProtoAssert.fail. If that
                                            // call returns, invoke returns null instead of unit
                                            // without emitting a label.
                                            ProtoAssert.fail();
                                            return null;
                                        }
                                        label = "Target effort";
                                    }
                                } else {
                                    label = "Target split";
                                }
                            } else {
                                label = "Target speed / watts";
                            }
                        } else {
                            label = "Target pace / calories";
                        }
                    }
                    TextComponents.LabeledMetric(label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                UiComposer composer16 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer16.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed5 = composer16.changed(mutableValue);
                    Object rememberedValue10 = composer16.rememberedValue();
                    if (changed5 || rememberedValue10 == empty) {
                        // Keyed on the state, so a new state object gets a new ToggleAction of
                        // kind 9.
                        rememberedValue10 = new ToggleAction(mutableValue, 9);
                        composer16.updateRememberedValue(rememberedValue10);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue10, null, false, null, null, null, CommonHelpers.hiddenAction, composer16, 805306368, 510);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                UiComposer composer17 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer17.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue11 = composer17.rememberedValue();
                    if (rememberedValue11 == empty) {
                        rememberedValue11 = new ToggleAction(mutableValue, 27);
                        composer17.updateRememberedValue(rememberedValue11);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue11, null, false, null, null, null, RideSessionUi.sharingAction, composer17, 805306374, 510);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                DashboardMetric dashboardMetric = (DashboardMetric) obj;
                boolean booleanValue = (Boolean) obj2;
                dashboardMetric.getClass();
                // Replaces the metric set with the result of filterOrDefault over the current set,
                // the toggled metric and its new flag. Kinds 19, 20, 22, 23 and 24 differ only in
                // which default set (A to E) they pass.
                mutableValue.setValue(StatusText.filterOrDefault((Set) mutableValue.getValue(), dashboardMetric, booleanValue, CoroutineUtils.defaultMetricSetA()));
                return unit;
            }
            case 20: {
                DashboardMetric dashboardMetric2 = (DashboardMetric) obj;
                boolean booleanValue2 = (Boolean) obj2;
                dashboardMetric2.getClass();
                mutableValue.setValue(StatusText.filterOrDefault((Set) mutableValue.getValue(), dashboardMetric2, booleanValue2, CoroutineUtils.defaultMetricSetB()));
                return unit;
            }
            case 21: {
                UiComposer composer18 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer18.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Only SCHEDULED_GROUP gets the scheduled label; every other mode shows the
                    // temporary group label.
                    String label = ((LiveGroupMode) mutableValue.getValue()) == LiveGroupMode.SCHEDULED_GROUP ? "Scheduled group code or name" : "Temporary group name";
                    TextComponents.LabeledMetric(label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                DashboardMetric dashboardMetric3 = (DashboardMetric) obj;
                boolean booleanValue3 = (Boolean) obj2;
                dashboardMetric3.getClass();
                mutableValue.setValue(StatusText.filterOrDefault((Set) mutableValue.getValue(), dashboardMetric3, booleanValue3, CoroutineUtils.defaultMetricSetC()));
                return unit;
            }
            case 23: {
                DashboardMetric dashboardMetric4 = (DashboardMetric) obj;
                boolean booleanValue4 = (Boolean) obj2;
                dashboardMetric4.getClass();
                mutableValue.setValue(StatusText.filterOrDefault((Set) mutableValue.getValue(), dashboardMetric4, booleanValue4, CoroutineUtils.defaultMetricSetD()));
                return unit;
            }
            case 24: {
                DashboardMetric dashboardMetric5 = (DashboardMetric) obj;
                boolean booleanValue5 = (Boolean) obj2;
                dashboardMetric5.getClass();
                mutableValue.setValue(StatusText.filterOrDefault((Set) mutableValue.getValue(), dashboardMetric5, booleanValue5, CoroutineUtils.defaultMetricSetE()));
                return unit;
            }
            case 25: {
                UiComposer composer19 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer19.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue12 = composer19.rememberedValue();
                    if (rememberedValue12 == empty) {
                        // A ResetAction of kind 9 paired with deleteIcon.
                        rememberedValue12 = new ResetAction(mutableValue, 9);
                        composer19.updateRememberedValue(rememberedValue12);
                    }
                    ComposeUiHelpers.ColoredButton((ActionSupplier) rememberedValue12, null, false, null, null, null, FocusUtils2.deleteIcon, composer19, 805306374, 510);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                UiComposer composer20 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer20.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Builds a weighted column with 12 spacing that lists the import report: the
                    // summary, an optional overflow note, up to 50 entries and a closing note.
                    UiModifier scrollModifier = Rounding.rememberStateValue(companion, Rounding.weight(composer20), true);
                    ColumnPolicy columnPolicy = ThemeProvider.provideTheme(new RowParams(12.0f, true, new ArgumentChecks(6)), ScreenshotHelper.TOP_BIAS, composer20, 6);
                    int hashCode4 = Long.hashCode(composer20.compoundKeyHash);
                    CompositionLocals currentCompositeLocals4 = composer20.currentCompositeLocals();
                    UiModifier composedModifier4 = Rounding.composedModifier(composer20, scrollModifier);
                    CompositionKey compositionKey2 = LayoutNodeKeys.nodeFactory;
                    composer20.createNode();
                    if (composer20.inserting) {
                        composer20.startGroup(compositionKey2);
                    } else {
                        composer20.useNode();
                    }
                    NodeUpdaters.set(LayoutNodeKeys.setMeasurePolicy, composer20, columnPolicy);
                    NodeUpdaters.set(LayoutNodeKeys.setLocals, composer20, currentCompositeLocals4);
                    Integer keyHash = hashCode4;
                    NodeUpdaters.set(LayoutNodeKeys.setCompositeKeyHash, composer20, keyHash);
                    NodeUpdaters.apply(composer20, LayoutNodeKeys.updateKeyHash);
                    NodeUpdaters.set(LayoutNodeKeys.setModifier, composer20, composedModifier4);
                    TextComponents.LabeledMetric(((WearImportReport) mutableValue.getValue()).summary(), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 262142);
                    // More than 50 entries adds a note built from the total count. With 120
                    // entries the note appears and the loop below still draws only 50; with
                    // exactly 50 entries no note is shown.
                    if (((WearImportReport) mutableValue.getValue()).entries.size() > 50) {
                        // The two branches open replaceable groups with different keys so the
                        // composer can tell which branch was emitted last time. Both are closed by
                        // the endGroup(false) that follows.
                        composer20.startReplaceableGroup(245742015);
                        TextComponents.LabeledMetric(DebugStrings.format(((WearImportReport) mutableValue.getValue()).entries.size(), "Showing the latest 50 results; summary includes all ", " files."), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 262142);
                    } else {
                        composer20.startReplaceableGroup(-971846596);
                    }
                    composer20.endGroup(false);
                    composer20.startReplaceableGroup(245746816);
                    // take(50) limits the list to the first 50 values in the order
                    // entries.values() yields them. Each item gets a spacer, its title in
                    // itemStyle and its message in noteStyle.
                    for (SyncResponse syncResponse : (List<SyncResponse>) ListUtils.take(50, ListUtils.toList(((WearImportReport) mutableValue.getValue()).entries.values()))) {
                        Spacers.spacer(0.0f, 0, 7, 0L, composer20, null);
                        String title = syncResponse.title;
                        StyleLocal styleLocal = TextStyleLocal.current;
                        TextComponents.LabeledMetric(title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer20.consume(styleLocal)).itemStyle, composer20, 0, 0, 131070);
                        TextComponents.LabeledMetric(syncResponse.message(), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer20.consume(styleLocal)).noteStyle, composer20, 0, 0, 131070);
                    }
                    // Closes the replaceable group opened around the loop.
                    composer20.endGroup(false);
                    TextComponents.LabeledMetric("A queued request does not confirm that every watch has replied. Skipped/deferred files remain on the watch for another import.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer20.consume(TextStyleLocal.current)).noteStyle, composer20, 6, 0, 131070);
                    // Closes the column node opened at the start of this branch.
                    composer20.endGroup(true);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                UiComposer composer21 = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer21.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Any kind outside 0 to 26 reaches this branch, which reads a WatchNode; a
                    // null display name shows "Selected watch".
                    String displayName = ((WatchNode) mutableValue.getValue()).displayName;
                    TextComponents.LabeledMetric(displayName == null ? "Selected watch" : displayName, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
