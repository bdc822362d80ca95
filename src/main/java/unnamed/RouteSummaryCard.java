/*
 * Composable body of a route summary card, emitted as a column of layout nodes: a header row with
 * a title column (name, distance and pass count, and when editing a name field with save and
 * delete buttons) beside a RangeSummary chart, then a table header row and one row per pass. Each
 * node is emitted the same way: capture key hash, locals and modifier, startNode, create or reuse
 * it, set measure policy, locals, key hash and modifier, and close it with endGroup(true); replace
 * groups close with endGroup(false). Click, save and delete callbacks are remembered and rebuilt
 * only when their inputs change.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RouteSummaryCard implements ComposableFunction3 {
    /**
     * PassInfo entries, one table row each; their count also feeds the header text.
     */
    public final List passes;
    /**
     * Samples drawn by RangeSummary; their last index is passed only when showTotals is set.
     */
    public final List samples;
    /**
     * Source of the card name, distance and the sample range bounds.
     */
    public final SpeechContext summary;
    public final long color;
    /**
     * Switches the title column between display and edit modes and enlarges the chart.
     */
    public final boolean editing;
    public final ValueFunction nameProvider;
    public final String name;
    public final ValueFunction onNameChange;
    public final ValueFunction onSave;
    /**
     * A key found in this set makes the save button's third argument false.
     */
    public final Set saveEnabledNames;
    public final ValueFunction onDelete;
    /**
     * Same rule, applied to the delete button.
     */
    public final Set deleteEnabledNames;
    public final boolean showTotals;
    public final SportType sport;

    public RouteSummaryCard(List passes, List samples, SpeechContext summary, long color, boolean editing,
            ValueFunction nameProvider, String name, ValueFunction onNameChange, ValueFunction onSave,
            Set saveEnabledNames, ValueFunction onDelete, Set deleteEnabledNames, boolean showTotals,
            SportType sport) {
        this.passes = passes;
        this.samples = samples;
        this.summary = summary;
        this.color = color;
        this.editing = editing;
        this.nameProvider = nameProvider;
        this.name = name;
        this.onNameChange = onNameChange;
        this.onSave = onSave;
        this.saveEnabledNames = saveEnabledNames;
        this.onDelete = onDelete;
        this.deleteEnabledNames = deleteEnabledNames;
        this.showTotals = showTotals;
        this.sport = sport;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        SpeechContext summary = this.summary;
        // Distance is read once and used for both the header text and the edit key, so both pass
        // the same value to Rounding.round.
        double distance = summary.distance;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        VerticalAlignment top = Alignments.top;
        // Skips the body when nothing changed and the composer allows skipping
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            Dimension empty = Dimension.EMPTY;
            Modifier2 paddedModifier = PaddingModifiers.padding(empty, 12.0F);
            SpacedArrangement cardSpacing = new SpacedArrangement(8.0F, true, new Preconditions(6));
            HorizontalAlignment start = Alignments.start;
            ColumnPolicy cardPolicy = ColumnPolicies.create(cardSpacing, start, composer, 6);
            // The key hash, locals and materialized modifier are read before startNode, the same
            // order used for every node in this method.
            int cardKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals cardLocals = composer.currentLocals();
            Modifier2 cardModifier = Rounding.materialize(composer, paddedModifier);
            NodeFactory nodeFactory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            // On first composition a new node is created from the factory; on recomposition the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
            // Setters run in a fixed order: measure policy, locals, key hash (stored, then applied
            // through applyKeyHash), modifier.
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, cardPolicy);
            NodeSetter setLocals = LayoutNodeKeys.setLocals;
            BravifenUtils.updateRememberedValue(setLocals, composer, cardLocals);
            Integer cardKeyHashValue = cardKeyHash;
            NodeSetter setCompositeKeyHash = LayoutNodeKeys.setCompositeKeyHash;
            BravifenUtils.updateRememberedValue(setCompositeKeyHash, composer, cardKeyHashValue);
            NodeUpdater applyKeyHash = LayoutNodeKeys.applyKeyHash;
            BravifenUtils.rememberSideEffect(composer, applyKeyHash);
            NodeSetter setModifier = LayoutNodeKeys.setModifier;
            BravifenUtils.updateRememberedValue(setModifier, composer, cardModifier);

            // The header row spans the full width and centers its children, the title column and
            // the chart, vertically.
            Modifier2 headerModifier = SizeModifiers.fillMaxWidth(empty, 1.0F);
            SpacedArrangement headerSpacing = new SpacedArrangement(10.0F, true, new Preconditions(6));
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowPolicy headerPolicy = RowPolicies.create(headerSpacing, centerVertically, composer, 54);
            int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals headerLocals = composer.currentLocals();
            Modifier2 headerMaterialized = Rounding.materialize(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, headerPolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, headerLocals);
            // NodeHelpers.setKeyHash receives the same key-hash setter and applier used directly
            // for the card node above.
            NodeHelpers.setKeyHash(headerKeyHash, composer, setCompositeKeyHash, composer, applyKeyHash);
            BravifenUtils.updateRememberedValue(setModifier, composer, headerMaterialized);

            Modifier2 titleWeight = WeightModifier.weight(1.0F);
            ColumnPolicy titlePolicy = ColumnPolicies.create(Arrangements.top, start, composer, 0);
            int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals titleLocals = composer.currentLocals();
            Modifier2 titleMaterialized = Rounding.materialize(composer, titleWeight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, titlePolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, titleLocals);
            NodeHelpers.setKeyHash(titleKeyHash, composer, setCompositeKeyHash, composer, applyKeyHash);
            BravifenUtils.updateRememberedValue(setModifier, composer, titleMaterialized);
            long color = this.color;
            boolean editing = this.editing;
            EmptySlot emptyValue = TrackDefaults.defaults;
            // Outside editing mode the name is shown as text; when editing, the field in the edit
            // row takes its place and this branch opens an empty group under its own key.
            if (!editing) {
                composer.startReplaceGroup(-414424287);
                String title = summary.name;
                ValueFunction nameProvider = this.nameProvider;
                Modifier2 titleModifier;
                // A non-null nameProvider makes the title clickable; with null the plain modifier
                // is used and an empty group with a different key still opens and closes.
                if (nameProvider != null) {
                    composer.startReplaceGroup(-1675933071);
                    // Uses | so both changed checks run on every pass; the BoundCall is rebuilt
                    // when either input changed or nothing was remembered yet, which
                    // TrackDefaults.defaults marks.
                    boolean invalid = composer.changed(nameProvider) | composer.changed(summary);
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == emptyValue) {
                        // The click callback binds nameProvider to the current summary.
                        cached = new BoundCall(4, nameProvider, summary);
                        composer.updateRememberedValue(cached);
                    }
                    titleModifier = Geometry.clickable(empty, false, null, (Callback) cached, 15);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-1675931941);
                    composer.endGroup(false);
                    titleModifier = empty;
                }
                // Title style is the current typography's bodyStyle, read through its composition
                // local.
                TextStyle2 titleStyle = ((Typography2) composer.consume(TypographyKey.local)).bodyStyle;
                ChartComposables.LabeledMetric(title, titleModifier, color, null, 0L, TextColors.title, 0L, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 1572864, 0, 131000);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-414050737);
                composer.endGroup(false);
            }
            String summaryName = summary.name;
            int roundedDistance = Rounding.round(distance);
            List passes = this.passes;
            // Text joins the rounded distance and pass count, e.g. 1200 and 3 passes gives "1200 m
            // 3 passes"; exactly 1 gives "pass", and 0 gives "passes".
            ChartComposables.LabeledMetric(
                    roundedDistance + " m  " + passes.size() + " pass" + (passes.size() == 1 ? "" : "es"), null, 0L,
                    null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            if (editing) {
                composer.startReplaceGroup(-413845486);
                String name = this.name;
                String trimmed = TextHelpers.trim(name).toString();
                // Key of this range, falling back to the summary's own name when the edited name is blank
                String key = (TextHelpers.isBlank(trimmed) ? summaryName : trimmed) + "-" + Rounding.round(distance);
                Modifier2 editRowModifier = SizeModifiers.fillMaxWidth(empty, 1.0F);
                RowPolicy editRowPolicy = RowPolicies.create(new SpacedArrangement(8.0F, true, new Preconditions(6)),
                        centerVertically, composer, 54);
                int editRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals editRowLocals = composer.currentLocals();
                Modifier2 editRowMaterialized = Rounding.materialize(composer, editRowModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, editRowPolicy);
                BravifenUtils.updateRememberedValue(setLocals, composer, editRowLocals);
                NodeHelpers.setKeyHash(editRowKeyHash, composer, setCompositeKeyHash, composer, applyKeyHash);
                BravifenUtils.updateRememberedValue(setModifier, composer, editRowMaterialized);
                Modifier2 fieldWeight = WeightModifier.weight(1.0F);
                ComposableContent fieldContent = UiDefaults.fieldContent;
                // The field shows the raw name, not the trimmed one, and reports edits through
                // onNameChange; only the key uses the trimmed form.
                ComposableHelpers.textField(name, onNameChange, fieldWeight, false, null, fieldContent, null, null, null,
                        null, null, true, 0, 0, null, null, composer, 1572864, 12582912, 8257464);
                ValueFunction onSave = this.onSave;
                // The save task captures onSave and the key, so it is rebuilt whenever either
                // changes; otherwise the remembered StringConsumerTask is reused.
                boolean saveInvalid = composer.changed(onSave) | composer.changed(key);
                Object saveAction = composer.rememberedValue();
                if (saveInvalid || saveAction == emptyValue) {
                    saveAction = new StringConsumerTask(onSave, key, 1);
                    composer.updateRememberedValue(saveAction);
                }
                Callback onSaveClick = (Callback) saveAction;
                Set saveEnabledNames = this.saveEnabledNames;
                // The third argument is true only while the key is absent from saveEnabledNames;
                // the label lambda receives the same set and key.
                ComposeUiHelpers.ColoredButton(onSaveClick, null, !saveEnabledNames.contains(key), null, null, null,
                        FocusUtils2.composableLambda(-1666487936, new SavePersonalAction(saveEnabledNames, key, 0),
                                composer),
                        composer, 805306368, 506);
                ValueFunction onDelete = this.onDelete;
                boolean deleteInvalid = composer.changed(onDelete) | composer.changed(key);
                Object deleteAction = composer.rememberedValue();
                if (deleteInvalid || deleteAction == emptyValue) {
                    // Built like the save task, but with onDelete and the constant 2 instead of 1.
                    deleteAction = new StringConsumerTask(onDelete, key, 2);
                    composer.updateRememberedValue(deleteAction);
                }
                Callback onDeleteClick = (Callback) deleteAction;
                Set deleteEnabledNames = this.deleteEnabledNames;
                ComposeUiHelpers.ColoredButton(onDeleteClick, null, !deleteEnabledNames.contains(key), null, null, null,
                        FocusUtils2.composableLambda(-2143717655, new SavePersonalAction(deleteEnabledNames, key, 1),
                                composer),
                        composer, 805306368, 506);
                // Closes the edit row node, then the editing replace group opened above.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-412495281);
                composer.endGroup(false);
            }
            // Closes the title column, so the range chart that follows sits beside it in the
            // header row.
            composer.endGroup(true);
            // Start and end indices are boxed Integers from the summary and are passed on as they
            // are, null included.
            Integer rangeStart = summary.startIndex;
            Integer rangeEnd = summary.endIndex;
            List samples = this.samples;
            Integer lastIndex = MiscHelpers.lastIndexOrNull(samples);
            // The chart gets the sample range from the summary, the last sample index only when
            // showTotals is set, and a 132 by 104 size when editing versus 58 by 44 otherwise.
            SegmentPanelsKt.RangeSummary(samples, rangeStart, rangeEnd, showTotals ? lastIndex : null, null, color,
                    SizeModifiers.size(empty, editing ? 132.0F : 58.0F, editing ? 104.0F : 44.0F), composer, 0, 16);
            // Closes the header row.
            composer.endGroup(true);

            // Table header row: Pass gets weight 1.2 and the other three columns 1.0, the same
            // weights each pass row uses, so the columns line up.
            Modifier2 tableHeaderModifier = SizeModifiers.fillMaxWidth(empty, 1.0F);
            RowPolicy tableHeaderPolicy = RowPolicies.create(new SpacedArrangement(8.0F, true, new Preconditions(6)),
                    top, composer, 6);
            int tableHeaderKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals tableHeaderLocals = composer.currentLocals();
            Modifier2 tableHeaderMaterialized = Rounding.materialize(composer, tableHeaderModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, tableHeaderPolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, tableHeaderLocals);
            NodeHelpers.setKeyHash(tableHeaderKeyHash, composer, setCompositeKeyHash, composer, applyKeyHash);
            BravifenUtils.updateRememberedValue(setModifier, composer, tableHeaderMaterialized);
            Modifier2 passWeight = WeightModifier.weight(1.2F);
            TextColors header = TextColors.header;
            ChartComposables.LabeledMetric("Pass", passWeight, 0L, null, 0L, header, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 1572870, 0, 262076);
            ChartComposables.LabeledMetric("Dist", WeightModifier.weight(1.0F), 0L, null, 0L, header, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1572870, 0, 262076);
            ChartComposables.LabeledMetric("Time", WeightModifier.weight(1.0F), 0L, null, 0L, header, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1572870, 0, 262076);
            SportType cycling = SportType.CYCLING;
            SportType sport = this.sport;
            // The fourth column reads km/h for CYCLING and GENERIC and Pace for every other sport;
            // the same sport is passed to formatPaceOrSpeed in each row.
            ChartComposables.LabeledMetric(sport != cycling && sport != SportType.GENERIC ? "Pace" : "km/h",
                    WeightModifier.weight(1.0F), 0L, null, 0L, header, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1572864, 0, 262076);
            // Closes the table header row.
            composer.endGroup(true);
            // A single replace group wraps all pass rows.
            composer.startReplaceGroup(-1130203073);
            Iterator iterator = passes.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Labels are 1-based: with 5 passes the third row reads "<name> 3/5".
                int passNumber = index + 1;
                // index becomes negative only if the counter wraps past Integer.MAX_VALUE, and
                // that case is routed to MiscHelpers.throwIndexOverflow.
                if (index < 0) {
                    MiscHelpers.throwIndexOverflow();
                    throw null;
                }
                PassInfo pass = (PassInfo) next;
                Modifier2 rowModifier = SizeModifiers.fillMaxWidth(empty, 1.0F);
                RowPolicy rowPolicy = RowPolicies.create(new SpacedArrangement(8.0F, true, new Preconditions(6)), top,
                        composer, 6);
                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals rowLocals = composer.currentLocals();
                Modifier2 rowMaterialized = Rounding.materialize(composer, rowModifier);
                NodeFactory rowFactory = LayoutNodeKeys.nodeFactory;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer, rowPolicy);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.setLocals, composer, rowLocals);
                Integer rowKeyHashValue = rowKeyHash;
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositeKeyHash, composer, rowKeyHashValue);
                BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.applyKeyHash);
                BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, rowMaterialized);
                ChartComposables.LabeledMetric(summaryName + " " + passNumber + "/" + passes.size(),
                        WeightModifier.weight(1.2F), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262140);
                // Pass distance goes through Rounding.round and gets the suffix " m".
                ChartComposables.LabeledMetric(DebugStrings.concat(Rounding.round(pass.distance), " m"),
                        WeightModifier.weight(1.0F), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262140);
                ChartComposables.LabeledMetric(FitnessUtils.formatDuration(pass.duration), WeightModifier.weight(1.0F),
                        0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                ChartComposables.LabeledMetric(SegmentPanelsKt.formatPaceOrSpeed(pass.speed(), sport),
                        WeightModifier.weight(1.0F), 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 262140);
                // Closes this pass row; index then advances to passNumber.
                composer.endGroup(true);
                index = passNumber;
            }
            // Closes the pass-rows group, then the card column opened first.
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            // With skipping allowed and nothing changed, the composer jumps to the end of the
            // group.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
