/*
 * Three-argument render function for one lap group card: an outer column holding a header row
 * (title or inline name editor, summary text, range summary, tap button), a row of four sortable
 * headers, an optional live-progress row and one row per lap. Caller-owned MutableValue fields
 * hold the shared state: the edited name, two sets of version strings, the sort column and the
 * sort direction. Callbacks built here write back into that state. Every startNode or
 * startReplaceableGroup is closed by a matching endGroup in nested order. Remembered values are
 * read in a fixed sequence, so the order of the remember blocks must stay the same from pass to
 * pass.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The constructor captures all data, callbacks and state holders, and invoke rebuilds the whole
 * card from them on every pass.
 */
public final class LapGroupCard implements ComposableFunction3 {
    public final Group summary;
    /**
     * Compared with summary.key in invoke. A match makes this the selected group, which shows the
     * name editor and action buttons instead of the title text and tap button.
     */
    public final String selectedKey;
    /**
     * Used for the emptiness check, the range summary and the editor callbacks. The rows
     * themselves come from summary.laps, not from this list.
     */
    public final List laps;
    public final long accentColor;
    public final ValueFunction onTap;
    public final ValueFunction onPress;
    public final ObjectPairOperation labelFactory;
    public final boolean useCustomColor;
    public final boolean highlighted;
    public final long highlightColor;
    /**
     * Holds the user-editable lap name. A non-blank trimmed value replaces the generated default
     * name.
     */
    public final MutableValue lapName;
    public final EditorScope lapEditor;
    /**
     * Holds a Set of version strings. The first action button gets true as its third argument only
     * while this set lacks the current version string.
     */
    public final MutableValue selectedState;
    /**
     * Same role as selectedState, but for the second action button, which uses LapSwitchAction
     * mode 1.
     */
    public final MutableValue toggleState;
    public final MutableValue focusState;
    /**
     * Holds the current SortColumn. It is read by all four headers and by the row sort.
     */
    public final MutableValue displayState;
    /**
     * Holds the ascending flag as a Boolean. The rows are reversed when it is false.
     */
    public final MutableValue visibleState;
    /**
     * CYCLING and GENERIC label the last column km/h; every other sport labels it Pace.
     */
    public final SportType sportType;

    public LapGroupCard(Group summary, String selectedKey, List laps, long accentColor, ValueFunction onTap, ValueFunction onPress, ObjectPairOperation labelFactory, boolean useCustomColor, boolean highlighted, long highlightColor, MutableValue lapName, EditorScope lapEditor, MutableValue selectedState, MutableValue toggleState, MutableValue focusState, MutableValue displayState, MutableValue visibleState, SportType sportType) {
        this.summary = summary;
        this.selectedKey = selectedKey;
        this.laps = laps;
        this.accentColor = accentColor;
        this.onTap = onTap;
        this.onPress = onPress;
        this.labelFactory = labelFactory;
        this.useCustomColor = useCustomColor;
        this.highlighted = highlighted;
        this.highlightColor = highlightColor;
        this.lapName = lapName;
        this.lapEditor = lapEditor;
        this.selectedState = selectedState;
        this.toggleState = toggleState;
        this.focusState = focusState;
        this.displayState = displayState;
        this.visibleState = visibleState;
        this.sportType = sportType;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        Group summary = this.summary;
        double avgDistance = summary.avgDistance;
        String key = summary.key;
        ActivityLapProgress activityLapProgress = summary.progress;
        List list = summary.laps;
        // The content scope is only dereferenced below, so a null p0 fails there with a
        // NullPointerException.
        ContentScope scrollState = (ContentScope) p0;
        UiComposer composer = (UiComposer) p1;
        int n = (Integer) p2;
        VerticalBias verticalBias = Alignments.CenterVertically;
        scrollState.getClass();
        // Rendering goes ahead only when shouldExecute approves. With n = 16, (16 & 0x11) equals
        // 16, so the second argument is false. When rendering is skipped, the else branch calls
        // skipCurrentGroup to leave the previous output in place.
        if (composer.shouldExecute(n & 1, (n & 0x11) != 16)) {
            Dimension dimension = Dimension.INSTANCE;
            // The outer column gets 12 of padding on all sides and 8 of spacing between children.
            Modifier2 paddedModifier = IconHelpers.paddingAll(dimension, 12.0f);
            RowParams rowParams = CoroutineBridge.spacedBy(8.0f);
            Column column = Alignments.Top;
            Theme rowPolicy = ThemeProvider.rowPolicy(rowParams, column, composer, 6);
            int i = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals compositionLocalMap = composer.currentCompositionLocals();
            Modifier2 modifier = Rounding.resolveModifier(composer, paddedModifier);
            Defaults3 defaults3 = Defaults3.DEFAULT;
            defaults3.getClass();
            CompositionKey constant = LayoutNodeKeys.CONSTRUCTOR;
            // Opens the outer column node. On the first composition (inserting) a node is built
            // from the constructor key; later passes reuse the existing node. The final
            // endGroup(true) closes it.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constant);
            } else {
                composer.useNode();
            }
            NodeSetter measurePolicyKey = LayoutNodeKeys.MEASURE_POLICY;
            // Pushes the measure policy, composition locals, key hash, apply step and modifier
            // into the node. This five-step sequence repeats for every layout node below.
            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, rowPolicy);
            NodeSetter densityKey = LayoutNodeKeys.DENSITY;
            BravifenUtils.updateRememberedValue(densityKey, composer, compositionLocalMap);
            NodeSetter compositeKeyHash = LayoutNodeKeys.COMPOSITE_KEY_HASH;
            BravifenUtils.updateRememberedValue(compositeKeyHash, composer, i);
            NodeAction applyKey = LayoutNodeKeys.APPLY;
            BravifenUtils.rememberSideEffect(composer, applyKey);
            NodeSetter modifierKey = LayoutNodeKeys.MODIFIER;
            BravifenUtils.updateRememberedValue(modifierKey, composer, modifier);
            // First lap of the group, or null when summary.laps is empty. It decides the fallback
            // tap handler and the range-summary indices.
            LapRecord firstLap = (LapRecord) ListUtils.firstOrNull(list);
            // Selected groups show the name editor and action buttons. Unselected groups show a
            // plain title and a tap button.
            boolean isSelected = ObjectUtils.equal(this.selectedKey, key);
            Modifier2 rowModifier = Sizing.fillMaxWidth(dimension, 1.0f);
            RowParams rowParams3 = CoroutineBridge.spacedBy(10.0f);
            VerticalBias rowAlignment = Alignments.CenterHorizontally;
            // Header row node spanning the full width with spacing 10. It stays open until the
            // endGroup(true) after the tap button section.
            RowPolicy rowMeasurePolicy = RowPolicies.column(rowParams3, rowAlignment, composer, 54);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals rowLocals = composer.currentCompositionLocals();
            Modifier2 artifacts = Rounding.resolveModifier(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constant);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, rowMeasurePolicy);
            BravifenUtils.updateRememberedValue(densityKey, composer, rowLocals);
            // Sets the key hash and apply step in one call, replacing the two separate calls used
            // for the outer node.
            AppenderUpdate.updateNode(rowKeyHash, composer, compositeKeyHash, composer, applyKey);
            BravifenUtils.updateRememberedValue(modifierKey, composer, artifacts);
            // Title column with weight 1, so it takes the width left over beside the range summary
            // and the tap button.
            Modifier2 titleWeight = WeightModifier.weight(1.0f);
            RowParams rowParams5 = CoroutineBridge.spacedBy(8.0f);
            Theme rowPolicy5 = ThemeProvider.rowPolicy(rowParams5, column, composer, 6);
            int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals titleLocals = composer.currentCompositionLocals();
            Modifier2 titleModifier = Rounding.resolveModifier(composer, titleWeight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constant);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, rowPolicy5);
            BravifenUtils.updateRememberedValue(densityKey, composer, titleLocals);
            AppenderUpdate.updateNode(titleKeyHash, composer, compositeKeyHash, composer, applyKey);
            BravifenUtils.updateRememberedValue(modifierKey, composer, titleModifier);
            // Sentinel returned by rememberedValue for an empty slot. Each remember block compares
            // against it so its object is built on the first pass.
            ProtoPlaceholder protoPlaceholder = TrackDefaults.defaults;
            // Each branch opens its own keyed replaceable group, so the composer can tell which
            // branch produced the slots on the previous pass.
            if (!isSelected) {
                composer.startReplaceableGroup(-378797281);
                // For key "3" the title reads "Lap 3".
                String lap = "Lap ".concat(key);
                ValueFunction onPress = this.onPress;
                Modifier2 modifier2;
                // Title tap precedence: onPress wins; otherwise labelFactory, but only if a first
                // lap exists; otherwise no tap target. For example, with onPress null,
                // labelFactory set and no laps, firstLap is null and the title is not tappable.
                if (onPress != null) {
                    composer.startReplaceableGroup(-378679078);
                    // Uses the non-short-circuit | so that every changed call runs on every pass.
                    // The handler is rebuilt when onPress or the summary instance changes.
                    boolean changed = composer.changed(onPress) | composer.changedInstance(summary);
                    Object rememberedValue10 = composer.rememberedValue();
                    if (changed || rememberedValue10 == protoPlaceholder) {
                        rememberedValue10 = new LapLongPressHandler(3, onPress, summary);
                        composer.updateRememberedValue(rememberedValue10);
                    }
                    modifier2 = Geometry.tapTarget(dimension, false, null, (ActionSupplier) rememberedValue10, 15);
                    composer.endGroup(false);
                } else {
                    ObjectPairOperation labelFactory = this.labelFactory;
                    if (labelFactory != null && firstLap != null) {
                        composer.startReplaceableGroup(-378501293);
                        // Also depends on firstLap, because the click handler captures that lap.
                        boolean changed = composer.changed(labelFactory) | composer.changedInstance(summary) | composer.changedInstance(firstLap);
                        Object rememberedValue11 = composer.rememberedValue();
                        if (changed || rememberedValue11 == protoPlaceholder) {
                            rememberedValue11 = new LapClickHandler(labelFactory, summary, firstLap, 15);
                            composer.updateRememberedValue(rememberedValue11);
                        }
                        modifier2 = Geometry.tapTarget(dimension, false, null, (ActionSupplier) rememberedValue11, 15);
                        composer.endGroup(false);
                    } else {
                        // Empty group for the no-tap case, which keeps the group structure
                        // parallel with the other two branches.
                        composer.startReplaceableGroup(-378361669);
                        composer.endGroup(false);
                        modifier2 = dimension;
                    }
                }
                TextStyling body2 = ((TypeSet) composer.consume(TypographyKey.LocalTypography)).body;
                TextAttr start = TextAttr.START;
                long color3;
                // Title color precedence: custom color from the theme, then highlightColor when
                // highlighted, then the theme default.
                if (this.useCustomColor) {
                    composer.startReplaceableGroup(-1951856977);
                    color3 = ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).customColor;
                    composer.endGroup(false);
                } else if (this.highlighted) {
                    composer.startReplaceableGroup(-1951856142);
                    composer.endGroup(false);
                    color3 = this.highlightColor;
                } else {
                    composer.startReplaceableGroup(-1951854768);
                    color3 = ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).defaultColor;
                    composer.endGroup(false);
                }
                ChartComposables.LabeledMetric(
                        lap,
                        modifier2,
                        color3,
                        null,
                        0L,
                        start,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        body2,
                        composer,
                        1572864,
                        0,
                        131000);
                composer.endGroup(false);
            } else {
                // Selected groups skip the plain title, because the editor below shows the name
                // instead.
                composer.startReplaceableGroup(-377875589);
                composer.endGroup(false);
            }

            // Example: avgDistance 400 and 5 laps give "400 m avg  5 laps" if format renders 400
            // as "400". Note the two spaces before the lap count.
            String summaryText2 = Rounding.format(avgDistance) + " m avg  " + list.size() + " laps";
            ColorScheme2 columnMeasurePolicy3 = (ColorScheme2) composer.consume(ColorsLocal.LocalColors);
            long color4 = columnMeasurePolicy3.secondaryColor;
            ChartComposables.LabeledMetric(
                    summaryText2, null, color4, null,
                    0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262138);

            // list2 is the constructor's lap list, distinct from summary.laps (list) used for the
            // rows.
            List list2 = this.laps;
            ValueFunction onTap = this.onTap;
            MutableValue focusState = this.focusState;

            // Only the selected group shows the inline editor
            if (isSelected) {
                // The selected-only editor section runs to the endGroup(false) that follows the
                // two node closes.
                composer.startReplaceableGroup(-1951836726);

                // Editor container
                Modifier2 fillMaxWidth15 = Sizing.fillMaxWidth(dimension, 1.0f);
                // The editor column fills the width with spacing 6 between the name field and the
                // actions row.
                RowParams rowParams8 = CoroutineBridge.spacedBy(6.0f);
                Theme rowPolicy8 = ThemeProvider.rowPolicy(rowParams8, column, composer, 6);

                int editorKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals editorLocals = composer.currentCompositionLocals();
                Modifier2 editorModifier = Rounding.resolveModifier(composer, fillMaxWidth15);

                composer.startNode();
                if (composer.inserting) composer.createNode(constant);
                else composer.useNode();

                BravifenUtils.updateRememberedValue(measurePolicyKey, composer, rowPolicy8);
                BravifenUtils.updateRememberedValue(densityKey, composer, editorLocals);
                AppenderUpdate.updateNode(editorKeyHash, composer, compositeKeyHash, composer, applyKey);
                BravifenUtils.updateRememberedValue(modifierKey, composer, editorModifier);

                // Example: key "3" with avgDistance 400 gives "Lap 3 400m" when format yields
                // "400". This value feeds the name effect before it may be overwritten below.
                String defaultName = "Lap " + key + " " + Rounding.format(avgDistance) + "m";
                MutableValue lapName = this.lapName;
                boolean nameChanged = composer.changed(lapName) | composer.changed(defaultName);
                Object rememberedValue14 = composer.rememberedValue();
                // The LapNameChange object is rebuilt when lapName or the default name changes. It
                // is passed to Geometry.effect together with key.
                if (nameChanged || rememberedValue14 == protoPlaceholder) {
                    rememberedValue14 = new LapNameChange(defaultName, lapName, null, 10);
                    composer.updateRememberedValue(rememberedValue14);
                }
                Geometry.effect((ObjectPairOperation) rememberedValue14, composer, key);

                // SpeechCallbacks depends only on the Android Context, so it is rebuilt just when
                // the consumed context changes.
                Context context = (Context) composer.consume(CompositionLocals2.LOCAL_CONTEXT);
                boolean contextChanged = composer.changed(context);
                Object rememberedValue17 = composer.rememberedValue();
                if (contextChanged || rememberedValue17 == protoPlaceholder) {
                    rememberedValue17 = new SpeechCallbacks(context);
                    composer.updateRememberedValue(rememberedValue17);
                }
                SpeechCallbacks speechCallbacks = (SpeechCallbacks) rememberedValue17;

                // A non-blank trimmed name replaces defaultName. For example, "  Hill  " becomes
                // "Hill", so defaultName and version4 carry the user's name from here on.
                String currentName = TextUtils2.trim((String) lapName.getValue()).toString();
                if (!TextUtils2.isBlank(currentName)) defaultName = currentName;
                // Version string combining name and distance, e.g. "Hill-400". It is the
                // membership key looked up in selectedState and toggleState.
                String version4 = defaultName + "-" + Rounding.format(avgDistance);

                // Editable title
                String titleText = (String) lapName.getValue();
                // The text field edits lapName directly. LapNameChangeHandler is rebuilt only when
                // the lapName holder changes.
                Modifier2 fillMaxWidth25 = Sizing.fillMaxWidth(dimension, 1.0f);
                boolean titleChanged = composer.changed(lapName);
                Object rememberedValue18 = composer.rememberedValue();
                if (titleChanged || rememberedValue18 == protoPlaceholder) {
                    rememberedValue18 = new LapNameChangeHandler(lapName, 5);
                    composer.updateRememberedValue(rememberedValue18);
                }
                AccountHelper.textField(
                        titleText,
                        (ValueFunction) rememberedValue18,
                        fillMaxWidth25,
                        false,
                        null,
                        KeyEventUtils.TEXT_STYLE,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573248,
                        12582912,
                        8257464);

                // Actions row
                Modifier2 fillMaxWidth3 = Sizing.fillMaxWidth(dimension, 1.0f);
                // Actions row with spacing 8, holding up to three buttons.
                RowPolicy actionsPolicy = RowPolicies.column(CoroutineBridge.spacedBy(8.0f), rowAlignment, composer, 54);
                int actionsKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals actionsLocals = composer.currentCompositionLocals();
                Modifier2 actionsModifier = Rounding.resolveModifier(composer, fillMaxWidth3);

                composer.startNode();
                if (composer.inserting) composer.createNode(constant);
                else composer.useNode();

                BravifenUtils.updateRememberedValue(measurePolicyKey, composer, actionsPolicy);
                BravifenUtils.updateRememberedValue(densityKey, composer, actionsLocals);
                AppenderUpdate.updateNode(actionsKeyHash, composer, compositeKeyHash, composer, applyKey);
                BravifenUtils.updateRememberedValue(modifierKey, composer, actionsModifier);

                // Both LapSwitchAction instances capture these values, so any change among them
                // must rebuild the remembered action.
                boolean sharedChanged = composer.changedInstance(summary)
                        | composer.changedInstance(list2)
                        | composer.changed(version4)
                        | composer.changed(defaultName)
                        | composer.changedInstance(speechCallbacks)
                        | composer.changedInstance(context);
                EditorScope lapEditor = this.lapEditor;
                boolean editorChanged = sharedChanged | composer.changedInstance(lapEditor);
                MutableValue selectedState = this.selectedState;
                boolean selectedChanged = editorChanged | composer.changed(selectedState);
                Object rememberedValue20 = composer.rememberedValue();
                if (selectedChanged || rememberedValue20 == protoPlaceholder) {
                    // Mode 0 wired to selectedState. The third button argument below is true until
                    // selectedState contains version4.
                    rememberedValue20 = new LapSwitchAction(
                            version4, summary, list2, defaultName, speechCallbacks, context, lapEditor, selectedState, 0);
                    composer.updateRememberedValue(rememberedValue20);
                }
                ComposeUiHelpers.ColoredButton(
                        (ActionSupplier) rememberedValue20,
                        null,
                        !((Set) selectedState.getValue()).contains(version4),
                        null,
                        null,
                        null,
                        FocusUtils2.composableLambda(-1046701040, new LapSelectorLambda(0, selectedState, version4), composer),
                        composer,
                        805306368,
                        506);

                // Recomputed rather than reused: each remember slot needs its own sequence of
                // changed calls, and this one also folds in lapEditor.
                boolean changed161 = composer.changedInstance(summary)
                        | composer.changedInstance(list2)
                        | composer.changed(version4)
                        | composer.changed(defaultName)
                        | composer.changedInstance(speechCallbacks)
                        | composer.changedInstance(context)
                        | composer.changedInstance(lapEditor);
                MutableValue toggleState = this.toggleState;

                boolean toggleChanged = changed161 | composer.changed(toggleState);

                Object rememberedValue21 = composer.rememberedValue();
                if (toggleChanged || rememberedValue21 == protoPlaceholder) {
                    // Mode 1 of the same action, wired to toggleState instead of selectedState.
                    rememberedValue21 = new LapSwitchAction(
                            version4, summary, list2, defaultName, speechCallbacks, context, lapEditor, toggleState, 1);
                    composer.updateRememberedValue(rememberedValue21);
                }
                ActionSupplier action24 = (ActionSupplier) rememberedValue21;
                Modifier2 modifier24 = null;
                ComposeUiHelpers.ColoredButton(
                        action24,
                        modifier24,
                        !((Set) toggleState.getValue()).contains(version4),
                        null,
                        null,
                        null,
                        FocusUtils2.composableLambda(-1069700217, new LapSelectorLambda(1, toggleState, version4), composer),
                        composer,
                        805306368,
                        506);

                // The third button is present only when an onTap callback exists. Its
                // LapToggleAction (mode 0) is rebuilt only when the summary instance changes.
                if (onTap == null) {
                    composer.startReplaceableGroup(-19640491);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-19640490);
                    boolean summaryChanged = composer.changedInstance(summary);
                    Object rememberedValue24 = composer.rememberedValue();
                    if (summaryChanged || rememberedValue24 == protoPlaceholder) {
                        rememberedValue24 = new LapToggleAction(summary, focusState, 0);
                        composer.updateRememberedValue(rememberedValue24);
                    }
                    ActionSupplier action25 = (ActionSupplier) rememberedValue24;
                    Modifier2 modifier25 = null;
                    ComposeUiHelpers.ColoredButton(
                            action25,
                            modifier25,
                            false,
                            null,
                            null,
                            null,
                            KeyEventUtils.ICON_CONTENT,
                            composer,
                            805306368,
                            510);
                    composer.endGroup(false);
                }

                // Closes the actions row node, then the editor column node, then the replaceable
                // group opened for the selected branch, in that order.
                composer.endGroup(true);  // end actions row
                composer.endGroup(true);  // end editor container
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-372227141);
                composer.endGroup(false);
            }

            // End of the title column
            composer.endGroup(true);

            // Range summary, only if there is data
            long accentColor = this.accentColor;
            // The range summary is skipped when the lap list is empty, or when there is neither a
            // first lap nor live progress to supply indices.
            if (list2.isEmpty() || (firstLap == null && activityLapProgress == null)) {
                composer.startReplaceableGroup(-600897999);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-601610100);

                Integer startIndex = null;
                Integer endIndex = null;

                // The first lap's point indices take precedence. Otherwise the progress start and
                // current point indices are used.
                if (firstLap != null) {
                    startIndex = firstLap.startPointIndex;
                    endIndex = firstLap.endPointIndex;
                } else if (activityLapProgress != null) {
                    startIndex = Integer.valueOf(activityLapProgress.startPointIndex);
                    endIndex = Integer.valueOf(activityLapProgress.currentPointIndex);
                }

                // Both values are filled only with live progress. Example: 8 laps in list2 with
                // progress give lastIndex 7 and progressAvg equal to progressFraction.
                Integer lastIndex = (activityLapProgress == null) ? null : (list2.size() - 1);
                Double progressAvg = (activityLapProgress == null)
                        ? null
                        : Double.valueOf(activityLapProgress.progressFraction);

                // The range summary is constrained by sizeIn with the values 96 and 76.
                SegmentPanelsKt.RangeSummary(
                        list2,
                        startIndex,
                        endIndex,
                        lastIndex,
                        progressAvg,
                        accentColor,
                        Sizing.sizeIn(dimension, 96.0f, 76.0f),
                        composer,
                        1572864,
                        0
                );

                composer.endGroup(false);
            }

            // Groups that are not selected get a tap button
            if (!isSelected) {
                // Unselected groups get a SpeedPanel button when onTap exists. Selected groups
                // already show the onTap button in their actions row.
                composer.startReplaceableGroup(-573569851);

                if (onTap == null) {
                    composer.startReplaceableGroup(-600796196);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-600796195);

                    boolean changedTap = composer.changedInstance(summary);
                    Object rememberedValue26 = composer.rememberedValue();
                    if (changedTap || rememberedValue26 == protoPlaceholder) {
                        // Mode 1 of LapToggleAction, remembered in a separate slot from the mode 0
                        // instance in the editor.
                        rememberedValue26 = new LapToggleAction(summary, focusState, 1);
                        composer.updateRememberedValue(rememberedValue26);
                    }

                    ActionSupplier action22 = (ActionSupplier) rememberedValue26;
                    Modifier2 modifier22 = null;
                    boolean selected41 = false;
                    Modifier2 modifier23 = null;

                    // The content object is created anew on each pass and wrapped by
                    // composableLambda under a fixed key.
                    Object summaryBlock = new LapSummaryContent(summary, 1);
                    ComposableFunction0 summaryLambda = FocusUtils2.composableLambda(1913132053, summaryBlock, composer);

                    RiderPanel.SpeedPanel(action22, modifier22, selected41, modifier23, null, summaryLambda, composer, 1572864, 62);

                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-600501199);
                composer.endGroup(false);
            }

            // End of the header row
            composer.endGroup(true);

            // Sort header row
            Modifier2 fillMaxWidth16 = Sizing.fillMaxWidth(dimension, 1.0f);
            RowParams rowParams20 = CoroutineBridge.spacedBy(8.0f);
            // Sort header row, vertically centered, with spacing 8. Its column weights 1.2, 1.0,
            // 1.0 and 1.18 match the progress and lap rows, so the columns line up.
            RowPolicy headerPolicy = RowPolicies.column(rowParams20, verticalBias, composer, 6);

            int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals headerLocals = composer.currentCompositionLocals();
            Modifier2 headerModifier = Rounding.resolveModifier(composer, fillMaxWidth16);

            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constant);
            } else {
                composer.useNode();
            }

            BravifenUtils.updateRememberedValue(measurePolicyKey, composer, headerPolicy);
            BravifenUtils.updateRememberedValue(densityKey, composer, headerLocals);
            AppenderUpdate.updateNode(headerKeyHash, composer, compositeKeyHash, composer, applyKey);
            BravifenUtils.updateRememberedValue(modifierKey, composer, headerModifier);

            // Position
            MutableValue displayState = this.displayState;
            // The Position header reads its direction through isAscending. The other three headers
            // cast visibleState's value to Boolean directly.
            SortColumn logicalSortColumn = (SortColumn) displayState.getValue();
            MutableValue visibleState = this.visibleState;
            boolean isSortAsc = SegmentPanelsKt.isAscending(visibleState);
            Modifier2 flexWeight = WeightModifier.weight(1.2f);
            // Every header rebuilds its SortHandler when either state holder changes. Handler
            // modes 0 to 3 follow the header order Position, Dist, Time, Pace.
            boolean headerSort = composer.changed(displayState) | composer.changed(visibleState);
            Object rememberedValue5 = composer.rememberedValue();
            if (headerSort || rememberedValue5 == protoPlaceholder) {
                rememberedValue5 = new SortHandler(displayState, visibleState, 0);
                composer.updateRememberedValue(rememberedValue5);
            }
            ValueFunction userSort = (ValueFunction) (LambdaReference) rememberedValue5;
            SegmentPanelsKt.SortHeader("Position", SortColumn.Position, logicalSortColumn, isSortAsc, flexWeight, userSort, composer, 54);

            // Distance
            SortColumn logicalSortColumn2 = (SortColumn) displayState.getValue();
            boolean isSortAsc4 = (Boolean) visibleState.getValue();
            Modifier2 flexWeight4 = WeightModifier.weight(1.0f);
            boolean headerSort3 = composer.changed(displayState) | composer.changed(visibleState);
            Object rememberedValue12 = composer.rememberedValue();
            if (headerSort3 || rememberedValue12 == protoPlaceholder) {
                rememberedValue12 = new SortHandler(displayState, visibleState, 1);
                composer.updateRememberedValue(rememberedValue12);
            }
            ValueFunction userSort3 = (ValueFunction) (LambdaReference) rememberedValue12;
            SegmentPanelsKt.SortHeader("Dist", SortColumn.Distance, logicalSortColumn2, isSortAsc4, flexWeight4, userSort3, composer, 54);

            // Time
            SortColumn timeSortColumn = (SortColumn) displayState.getValue();
            boolean timeSortAsc = (Boolean) visibleState.getValue();
            Modifier2 weight8 = WeightModifier.weight(1.0f);
            boolean changed7 = composer.changed(displayState) | composer.changed(visibleState);
            Object timeHandler = composer.rememberedValue();
            if (changed7 || timeHandler == protoPlaceholder) {
                timeHandler = new SortHandler(displayState, visibleState, 2);
                composer.updateRememberedValue(timeHandler);
            }
            ValueFunction callback10 = (ValueFunction) (LambdaReference) timeHandler;
            SegmentPanelsKt.SortHeader("Time", SortColumn.Time, timeSortColumn, timeSortAsc, weight8, callback10, composer, 54);

            // Pace/Speed
            SportType sport = this.sportType;
            // Example: CYCLING gives "km/h", and any sport other than CYCLING or GENERIC gives
            // "Pace".
            String displayLabel = sport != SportType.CYCLING && sport != SportType.GENERIC ? "Pace" : "km/h";
            SortColumn paceSortColumn = (SortColumn) displayState.getValue();
            boolean paceSortAsc = (Boolean) visibleState.getValue();
            Modifier2 paceWeight = WeightModifier.weight(1.18f);
            boolean paceChanged = composer.changed(displayState) | composer.changed(visibleState);
            Object paceHandler = composer.rememberedValue();
            if (paceChanged || paceHandler == protoPlaceholder) {
                paceHandler = new SortHandler(displayState, visibleState, 3);
                composer.updateRememberedValue(paceHandler);
            }
            ValueFunction callback11 = (ValueFunction) (LambdaReference) paceHandler;
            SegmentPanelsKt.SortHeader(displayLabel, SortColumn.Pace, paceSortColumn, paceSortAsc, paceWeight, callback11, composer, 48);

            // Closes the sort header row node.
            composer.endGroup(true);

            // Rows
            ArrayList paceValues = new ArrayList<>();
            // Collects each lap's non-null pace per meter. Laps without a pace are left out of the
            // average.
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Double pace = ((LapRecord) iterator.next()).pacePerMeter();
                if (pace != null) {
                    paceValues.add(pace);
                }
            }
            // The average pace of those laps. The checks below compare it against null before
            // using it.
            Double avgSpeed = ListUtils.averageOrNull(paceValues);

            // The progress row appears only while live progress exists. It is drawn under a
            // progress indicator filled to progressFraction.
            if (activityLapProgress == null) {
                composer.startReplaceableGroup(2061238796);
                composer.endGroup(false);
            } else {
                double fraction2 = activityLapProgress.progressFraction;
                composer.startReplaceableGroup(2061238797);

                // progress bar
                CoroutineUtils.progressIndicator((float) fraction2, accentColor, composer, 0);

                long highlightColorKey;
                // Progress that is no slower than the average pace gets COLOR_BELOW_AVERAGE, and
                // slower progress gets COLOR_ABOVE_AVERAGE. Example: pace 0.30 against average
                // 0.32 gives COLOR_BELOW_AVERAGE. If either value is missing, DEFAULT_BAR is used.
                if (avgSpeed != null && activityLapProgress.pace() != null) {
                    Double progressPace = activityLapProgress.pace();
                    highlightColorKey = progressPace.doubleValue() <= avgSpeed.doubleValue()
                            ? SegmentPanelsKt.COLOR_BELOW_AVERAGE
                            : SegmentPanelsKt.COLOR_ABOVE_AVERAGE;
                } else {
                    highlightColorKey = ColorConstants.DEFAULT_BAR;
                }

                Modifier2 outerModifier = Sizing.fillMaxWidth(dimension, 1.0f);
                // Uses the same RowParams(8, true, LapAlignment(6)) as each lap row, so the
                // progress values align under the same columns.
                RowPolicy progressPolicy = RowPolicies.column(new RowParams(8.0f, true, new LapAlignment(6)), verticalBias, composer, 6);
                int highlightKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals paceCompositionLocals = composer.currentCompositionLocals();
                Modifier2 paceResolvedModifier = Rounding.resolveModifier(composer, outerModifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey rememberedValue = LayoutNodeKeys.CONSTRUCTOR;

                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(rememberedValue);
                } else {
                    composer.useNode();
                }

                // Writes the same five node properties through the LayoutNodeKeys constants
                // directly rather than through the local copies.
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, progressPolicy);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY, composer, paceCompositionLocals);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.COMPOSITE_KEY_HASH, composer, highlightKeyHash);
                BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.APPLY);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer, paceResolvedModifier);

                // Progress percentage
                ChartComposables.LabeledMetric(
                        DebugStrings.concat(Rounding.format(100.0 * fraction2), "%"),
                        WeightModifier.weight(1.2f),
                        accentColor,
                        null,
                        0L,
                        TextAttr.CENTER,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1572864,
                        0,
                        262072
                );

                // Distance along route
                double progressDistanceMeters = activityLapProgress.distanceMeters;
                // Distance along the route, e.g. "250 m" if format renders the meters as "250",
                // colored by the pace comparison above.
                ChartComposables.LabeledMetric(
                        DebugStrings.concat(Rounding.format(progressDistanceMeters), " m"),
                        WeightModifier.weight(1.0f),
                        highlightColorKey,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262136
                );

                // Elapsed time
                ChartComposables.LabeledMetric(
                        FitnessUtils.formatDuration(activityLapProgress.durationMillis),
                        WeightModifier.weight(1.0f),
                        highlightColorKey,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262136
                );

                // Pace or speed depending on sport
                SegmentPanelsKt.StyledTitle(
                        SegmentPanelsKt.formatPaceOrSpeed(activityLapProgress.pace(), this.sportType),
                        WeightModifier.weight(1.18f),
                        highlightColorKey,
                        composer,
                        0
                );

                // Closes the progress row node, then its replaceable group.
                composer.endGroup(true);
                composer.endGroup(false);
            }

            // Sort the laps by the chosen column
            SortColumn sortColumn = (SortColumn) displayState.getValue();
            boolean ascending = (Boolean) visibleState.getValue();
            // Ordinals 0 to 3 each pick their own LapComparator. Any other ordinal calls
            // ProtoAssert.fail and returns null.
            int ordinal = sortColumn.ordinal();
            List selection;
            if (ordinal == 0) {
                selection = ListUtils.sortedWith(list, new LapComparator(20));
            } else if (ordinal == 1) {
                selection = ListUtils.sortedWith(list, new LapComparator(21));
            } else if (ordinal == 2) {
                selection = ListUtils.sortedWith(list, new LapComparator(22));
            } else if (ordinal == 3) {
                selection = ListUtils.sortedWith(list, new LapComparator(23));
            } else {
                ProtoAssert.fail();
                return null;
            }
            // When ascending is false the sorted list is wrapped in ReversedList. Either way the
            // rows are drawn in this list's order.
            List speedFeedList = !ascending ? new ReversedList(selection) : selection;

            // One fixed-key group wraps all lap rows, so the row count can change between passes
            // inside it.
            composer.startReplaceableGroup(-1041835144);
            // A row gets COLOR_CURRENT when the group has more than one lap, an average exists and
            // the lap's pace equals it by equalNumbers. A single-lap group is never highlighted,
            // even though its pace trivially equals the average.
            for (LapRecord lapRecord : (List<LapRecord>) speedFeedList) {
                // Highlight the lap whose pace matches the average
                long highlightColorKey = list.size() > 1 && avgSpeed != null
                        && ObjectUtils.equalNumbers(lapRecord.pacePerMeter(), avgSpeed)
                        ? SegmentPanelsKt.COLOR_CURRENT
                        : ColorConstants.DEFAULT_BAR;

                // Each lap row repeats the progress row's layout, so its four cells sit under the
                // same headers.
                Modifier2 layoutBuilder = Sizing.fillMaxWidth(dimension, 1.0f);
                RowPolicy lapRowPolicy = RowPolicies.column(new RowParams(8.0f, true, new LapAlignment(6)), verticalBias, composer, 6);
                int lapKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals cachedLocals = composer.currentCompositionLocals();
                Modifier2 lapResolvedModifier = Rounding.resolveModifier(composer, layoutBuilder);
                Defaults3.DEFAULT.getClass();
                CompositionKey nodeInitializer = LayoutNodeKeys.CONSTRUCTOR;

                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeInitializer);
                } else {
                    composer.useNode();
                }

                BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, lapRowPolicy);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.DENSITY, composer, cachedLocals);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.COMPOSITE_KEY_HASH, composer, lapKeyHash);
                BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.APPLY);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer, lapResolvedModifier);

                // Lap label like "1/8"
                ChartComposables.LabeledMetric(
                        lapRecord.index + "/" + list.size(), WeightModifier.weight(1.2f), highlightColorKey,
                        null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136
                );

                // Distance (m)
                ChartComposables.LabeledMetric(
                        DebugStrings.concat(Rounding.format(lapRecord.distanceMeters), " m"),
                        WeightModifier.weight(1.0f), highlightColorKey,
                        null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136
                );

                // Duration
                ChartComposables.LabeledMetric(
                        FitnessUtils.formatDuration(lapRecord.durationMillis),
                        WeightModifier.weight(1.0f), highlightColorKey,
                        null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136
                );

                // Pace / Speed
                String formattedPaceOrSpeed = SegmentPanelsKt.formatPaceOrSpeed(lapRecord.pacePerMeter(), this.sportType);
                // The last cell shows pace or speed as chosen by formatPaceOrSpeed for the sport,
                // in the row's highlight color.
                SegmentPanelsKt.StyledTitle(formattedPaceOrSpeed, WeightModifier.weight(1.18f), highlightColorKey, composer, 0);

                // Closes this lap's row node before the next iteration opens another.
                composer.endGroup(true);
            }
            // Closes the fixed-key group opened before the loop.
            composer.endGroup(false);

            // End of the outer column
            composer.endGroup(true);
        } else {
            // Keeps the previously composed output for this group when shouldExecute declines.
            composer.skipCurrentGroup();
        }
        return UnitValue.INSTANCE;
    }
}
