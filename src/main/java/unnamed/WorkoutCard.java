/*
 * Renders a workout screen inside a layout scope as one vertical column of four parts: a header
 * built from the recording state, a rounded status surface, a scrollable two-column grid of metric
 * tiles, and a footer surface. WorkoutCard captures every value the screen needs at construction,
 * and renderScreen reads them on each call, with the composer passed in as the second argument.
 * Each layout node is opened with startReusableNode, configured through the Updater setters and
 * closed by a matching composer.end(true), while each startReplaceGroup is closed by end(false).
 * This nesting must stay balanced so the composer can track its groups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the inputs for one render; the three-argument entry point lets it be passed wherever a
 * TriFunction is expected.
 */
public final class WorkoutCard implements TriFunction {
    public final ActiveRecording recording;
    public final Integer labelRes;
    public final SportType sportType;
    public final RadarState selectedSensor;
    public final boolean compact;
    public final ActionSupplier heartRateIcon;
    public final ActionSupplier minusButton;
    public final ActionSupplier plusButton;
    public final ActionSupplier leadingIcon;
    public final ActionSupplier trailingIcon;
    /**
     * Metric entries, cast to LabelValue with a String label and value; their order decides which
     * grid column each one lands in.
     */
    public final List items;
    public final boolean showHeader;
    /**
     * Current heart rate compared against zones; null turns off the zone lookup for every tile.
     */
    public final Integer heartRate;
    public final SensorState sensorState;
    public final ActionSupplier iconTint;
    public final ActionSupplier contentColor;
    public final ActionSupplier valueContent;
    public final String titleText;
    public final String subtitleText;
    public final ActionSupplier backgroundColor;
    public final long durationMillis;
    public final ActionSupplier speedIcon;
    public final ActionSupplier cadenceIcon;
    public final ActionSupplier gearIcon;
    public final ActionSupplier distanceIcon;
    public final ActionSupplier avgSpeedIcon;
    public final ActionSupplier rpmIcon;
    public final ActionSupplier heartIcon;
    public final ActionSupplier shiftEasierIcon;
    public final ActionSupplier shiftHarderIcon;
    public final Color2 unitFormat;
    public final ItemRenderer textStyle;
    /**
     * HeartRateZone entries with inclusive min and max; list order decides which index a match
     * gets.
     */
    public final List zones;
    public final boolean highlighted;

    /**
     * Keeps items and zones by reference, so the lists are read again on each render rather than
     * snapshotted here.
     */
    public WorkoutCard(ActiveRecording recording, Integer labelRes, SportType sportType, RadarState selectedSensor, boolean compact, ActionSupplier heartRateIcon, ActionSupplier minusButton, ActionSupplier plusButton, ActionSupplier leadingIcon, ActionSupplier trailingIcon, List items, boolean showHeader, Integer heartRate, SensorState sensorState, ActionSupplier iconTint, ActionSupplier contentColor, ActionSupplier valueContent, String titleText, String subtitleText, ActionSupplier backgroundColor, long durationMillis, ActionSupplier speedIcon, ActionSupplier cadenceIcon, ActionSupplier gearIcon, ActionSupplier distanceIcon, ActionSupplier avgSpeedIcon, ActionSupplier rpmIcon, ActionSupplier heartIcon, ActionSupplier shiftEasierIcon, ActionSupplier shiftHarderIcon, Color2 unitFormat, ItemRenderer textStyle, List zones, boolean highlighted) {
        this.recording = recording;
        this.labelRes = labelRes;
        this.sportType = sportType;
        this.selectedSensor = selectedSensor;
        this.compact = compact;
        this.heartRateIcon = heartRateIcon;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.items = items;
        this.showHeader = showHeader;
        this.heartRate = heartRate;
        this.sensorState = sensorState;
        this.iconTint = iconTint;
        this.contentColor = contentColor;
        this.valueContent = valueContent;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backgroundColor = backgroundColor;
        this.durationMillis = durationMillis;
        this.speedIcon = speedIcon;
        this.cadenceIcon = cadenceIcon;
        this.gearIcon = gearIcon;
        this.distanceIcon = distanceIcon;
        this.avgSpeedIcon = avgSpeedIcon;
        this.rpmIcon = rpmIcon;
        this.heartIcon = heartIcon;
        this.shiftEasierIcon = shiftEasierIcon;
        this.shiftHarderIcon = shiftHarderIcon;
        this.unitFormat = unitFormat;
        this.textStyle = textStyle;
        this.zones = zones;
        this.highlighted = highlighted;
    }

    @Override
    public final Object renderScreen(Object o, Object screenKey, Object o3) {
        ActiveRecording recording = this.recording;
        RecordingState state = recording.state;
        ConstraintsScope scope = (ConstraintsScope) o;
        ComposerImpl composer = (ComposerImpl) screenKey;
        int flags = (Integer) o3;
        HorizontalAlignment start = Alignments.START;
        // When the caller has not yet reported on the scope (bits 4 and 2 both clear), asks the
        // composer and records 4 for changed or 2 for unchanged.
        if ((flags & 6) == 0) {
            flags |= composer.changed(scope) ? 4 : 2;
        }
        // The second argument is false only when flags & 0x13 equals 18, for example flags 18 = 16
        // | 2 with bit 1 clear; the composer then decides whether to run, and if not, the else
        // branch calls skipToGroupEnd instead of emitting anything.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // Widths under 480 switch to the narrow layout: a status height of 132 instead of 186,
            // and 300 instead of 354 subtracted when sizing tiles.
            boolean narrow = DpMath.compare(scope.width(), 480.0F) < 0;
            float maxWidth = scope.width();
            Modifier padded = IconHelpers.paddingHorizontalVertical(Sizes.FILL_MAX_WIDTH, 10.0F, 6.0F);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F, true, new SpacingAlignment(6)), start, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierUtils.materialize(composer, padded);
            NodeFactory constructor = UiNodeCompanion.CONSTRUCTOR;
            // Opens the outer column node, closed by the final composer.end(true); the node is
            // created while the composer is inserting and reused otherwise.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Measure policy, locals, key hash and modifier are applied once the node is open; the
            // same sequence repeats for the row and for each column.
            NodeSetter setMeasurePolicy = UiNodeCompanion.SET_MEASURE_POLICY;
            Updater.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = UiNodeCompanion.SET_LOCALS;
            Updater.set(setLocals, composer, locals);
            Integer boxedKeyHash = keyHash;
            NodeSetter setKeyHash = UiNodeCompanion.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, boxedKeyHash);
            NodeAction applyKeyHash = UiNodeCompanion.APPLY_KEY_HASH;
            Updater.update(composer, applyKeyHash);
            NodeSetter setModifier = UiNodeCompanion.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            String title = WorkoutComposables.title(state.name(), this.labelRes);
            Integer heartRate = this.heartRate;
            SensorState sensorState = this.sensorState;
            ActionSupplier iconTint = this.iconTint;
            ActionSupplier contentColor = this.contentColor;
            ActionSupplier valueContent = this.valueContent;
            ActionSupplier trailingIcon = this.trailingIcon;
            // Bundles the header values into a remembered lambda that IconHelpers.header receives
            // as its content argument.
            HeaderActions headerActions = new HeaderActions(recording, showHeader, heartRate, sensorState, iconTint, contentColor, valueContent, trailingIcon);
            ComposableLambda header = LambdaHelpers.rememberComposableLambda(-1349570822, headerActions, composer);
            SportType sportType = this.sportType;
            IconHelpers.header(title, sportType, this.selectedSensor, this.compact, heartRateIcon, this.minusButton, this.plusButton, leadingIcon, trailingIcon, header, composer, 805306368, 0);
            Modifier base = BaseModifier.INSTANCE;
            Modifier statusModifier = Sizes.height(Sizes.fillMaxWidth(base, 1.0F), narrow ? 132.0F : 186.0F);
            RoundedShape statusShape = Shapes.rounded(18.0F);
            long statusColor = ((AppColors) composer.consume(ColorSchemes.LOCAL)).cardColor;
            BorderStyle border;
            // A paused recording gets a stroke border of width 2 in a fixed colour, and other
            // states get the default border; each branch opens its own replace-group key, so the
            // two branches stay separate groups.
            if (state == RecordingState.Paused) {
                composer.startReplaceGroup(-859843787);
                composer.end(false);
                border = Borders.stroke(2.0F, Colors.color(4292915795L));
            } else {
                composer.startReplaceGroup(-859841659);
                border = IconHelpers.defaultBorder(composer);
                composer.end(false);
            }
            ActionSupplier distanceIcon = this.distanceIcon;
            ActionSupplier avgSpeedIcon = this.avgSpeedIcon;
            StatusContent statusContent = new StatusContent(sportType, sensorState, titleText, this.subtitleText, recording, backgroundColor, durationMillis, speedIcon, cadenceIcon, gearIcon, distanceIcon, avgSpeedIcon, rpmIcon, heartIcon);
            Surfaces.surface(statusModifier, statusShape, statusColor, 0L, 0.0F, 0.0F, border, LambdaHelpers.rememberComposableLambda(-1239509493, statusContent, composer), composer, 12582912, 56);
            List items = this.items;
            // Rows is the height of the taller column: 5 items give (5 + 1) / 2 = 3 rows, 4 items
            // give 2 and 0 items give 0.
            int rows = (items.size() + 1) / 2;
            // Spreads the leftover width across the rows and clamps the result to 76..110,
            // treating a zero row count as 1 so it never divides by zero. Example: width 720 with
            // 5 items gives (720 - 354) / 3 - 8 = 114, clamped to 110; narrow width 400 gives (400
            // - 300) / 3 - 8 ≈ 25.3, raised to 76.
            float tileHeight = MathUtils.coerceIn((maxWidth - (narrow ? 300.0F : 354.0F)) / (rows < 1 ? 1 : rows) - 8.0F, 76.0F, 110.0F);
            // The grid fills the width, takes the remaining height through weight 1 and scrolls
            // vertically when the tiles do not fit.
            Modifier gridModifier = ModifierUtils.verticalScroll(Sizes.fillMaxWidth(base, 1.0F).then(new WeightModifier(1.0F, true)), ModifierUtils.rememberScrollState(composer), true);
            RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F, true, new SpacingAlignment(6)), Alignments.TOP, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = ModifierUtils.materialize(composer, gridModifier);
            // Opens the row node that holds both columns; it is closed by the end(true) after the
            // loop, and the replace group opened next is closed by the end(false) just before
            // that.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, rowPolicy);
            Updater.set(setLocals, composer, rowLocals);
            ComposeHelpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updater.set(setModifier, composer, rowMaterialized);
            composer.startReplaceGroup(243261415);
            // Items are laid out in two columns: even indices left, odd indices right
            for (int column = 0; column < 2; column++) {
                SportType cycling = SportType.CYCLING;
                // Before the right column, a cycling ride with a connected sensor adds a gear
                // indicator 20 wide between the columns, tall enough to span every row: 3 rows of
                // 110 give (110 + 8) * 3 - 8 = 346.
                if (column == 1 && sportType == cycling && sensorState.connected) {
                    composer.startReplaceGroup(-338260273);
                    WorkoutComposables.gearIndicator(sensorState, Sizes.height(Sizes.width(base, 20.0F), (tileHeight + 8.0F) * rows - 8.0F), false, valueContent, contentColor, composer, 0, 4);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-337938338);
                    composer.end(false);
                }
                // Each column takes an equal share of the row width through weight 1.
                WeightModifier weight = new WeightModifier(1.0F, true);
                ColumnMeasurePolicy tilePolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F, true, new SpacingAlignment(6)), start, composer, 6);
                int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
                Modifier columnMaterialized = ModifierUtils.materialize(composer, weight);
                NodeFactory columnConstructor = UiNodeCompanion.CONSTRUCTOR;
                // Opens this column's node, closed by the end(true) at the bottom of the loop; its
                // inner replace group is closed by the end(false) just before that.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(columnConstructor);
                } else {
                    composer.useNode();
                }
                Updater.set(UiNodeCompanion.SET_MEASURE_POLICY, composer, tilePolicy);
                Updater.set(UiNodeCompanion.SET_LOCALS, composer, columnLocals);
                Integer boxedColumnHash = columnKeyHash;
                Updater.set(UiNodeCompanion.SET_KEY_HASH, composer, boxedColumnHash);
                Updater.update(composer, UiNodeCompanion.APPLY_KEY_HASH);
                Updater.set(UiNodeCompanion.SET_MODIFIER, composer, columnMaterialized);
                composer.startReplaceGroup(-2048791133);
                ArrayList columnItems = new ArrayList<>();
                Iterator iterator = items.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int next = index + 1;
                    // Guards against the index counter wrapping negative after Integer.MAX_VALUE
                    // items.
                    if (index < 0) {
                        CollectionErrors.throwIndexOverflow();
                        throw null;
                    }
                    // With 5 items, column 0 gets indices 0, 2 and 4, and column 1 gets 1 and 3.
                    if (index % 2 == column) {
                        columnItems.add(item);
                    }
                    index = next;
                }
                int size = columnItems.size();
                int position = 0;
                while (position < size) {
                    Object element = columnItems.get(position);
                    position++;
                    LabelValue entry = (LabelValue) element;
                    String label = (String) entry.label;
                    String value = (String) entry.value;
                    // HR and RPM / HR tiles always get iconTint as their click action; other
                    // labels get one only on cycling rides, through a label-to-action-to-supplier
                    // lookup, and get null otherwise.
                    boolean isHeartRate = Checks.areEqual(label, "HR");
                    ActionSupplier onClick;
                    if (!isHeartRate && !Checks.areEqual(label, "RPM / HR")) {
                        if (sportType == cycling) {
                            RideAction action;
                            // Trace of the lookup: RPM ends at shiftEasierIcon, Gear at
                            // avgSpeedIcon, Avg speed at distanceIcon and Distance at
                            // shiftHarderIcon; any other label gives null.
                            switch (label) {
                                case "RPM":
                                    action = RideAction.RECONNECT_HEART_RATE;
                                    break;
                                case "Gear":
                                    action = RideAction.SHIFT_REAR_EASIER;
                                    break;
                                case "Avg speed":
                                    action = RideAction.SHIFT_REAR_HARDER;
                                    break;
                                case "Distance":
                                    action = RideAction.CYCLE_FRONT_CHAINRING;
                                    break;
                                case "RPM / HR":
                                    action = RideAction.RECONNECT_HEART_RATE;
                                    break;
                                default:
                                    action = null;
                                    break;
                            }
                            if (action == null) {
                                onClick = null;
                            } else {
                                switch (action) {
                                    case RECONNECT_HEART_RATE:
                                        onClick = shiftEasierIcon;
                                        break;
                                    case SHIFT_REAR_EASIER:
                                        onClick = avgSpeedIcon;
                                        break;
                                    case SHIFT_REAR_HARDER:
                                        onClick = distanceIcon;
                                        break;
                                    case CYCLE_FRONT_CHAINRING:
                                        onClick = shiftHarderIcon;
                                        break;
                                    default:
                                        WhenErrors.noBranchMatched();
                                        return null;
                                }
                            }
                        } else {
                            onClick = null;
                        }
                    } else {
                        onClick = iconTint;
                    }
                    Modifier tileModifier = Sizes.height(Sizes.fillMaxWidth(base, 1.0F), tileHeight);
                    // Index of the zone containing the current heart rate, or -1 if none matches
                    Integer zoneIndex;
                    // Takes the first zone whose inclusive range holds the rate, and null when no
                    // rate is known. Example: zones 90-120 and 121-150 with bpm 130 give 1, bpm
                    // 120 gives 0 and bpm 80 gives -1.
                    if (heartRate != null) {
                        int bpm = heartRate.intValue();
                        Iterator zoneIterator = zones.iterator();
                        int zone = 0;
                        while (true) {
                            if (zoneIterator.hasNext()) {
                                HeartRateZone heartRateZone = (HeartRateZone) zoneIterator.next();
                                int min = heartRateZone.min;
                                if (bpm > heartRateZone.max || min > bpm) {
                                    zone++;
                                    continue;
                                }
                            } else {
                                zone = -1;
                            }
                            zoneIndex = zone;
                            break;
                        }
                    } else {
                        zoneIndex = null;
                    }
                    // Every tile gets the same zone index, since it depends only on heartRate and
                    // zones.
                    WorkoutComposables.metricTile(label, value, tileModifier, onClick, unitFormat, textStyle, zoneIndex, composer, 0);
                }
                composer.end(false);
                composer.end(true);
            }
            composer.end(false);
            composer.end(true);
            // The footer surface follows the grid; its content comes from an IndexedContent built
            // with 2, the recording and the highlighted flag.
            Modifier footerModifier = Sizes.fillMaxWidth(base, 1.0F);
            long footerColor = ((AppColors) composer.consume(ColorSchemes.LOCAL)).footerColor;
            Surfaces.surface(footerModifier, Shapes.rounded(16.0F), footerColor, 0L, 0.0F, 0.0F, null, LambdaHelpers.rememberComposableLambda(-1644394942, new IndexedContent(2, recording, highlighted), composer), composer, 12582918, 120);
            // Closes the outer column node opened at the start of the render.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // Returns Unit whether the body ran or was skipped.
        return Unit.INSTANCE;
    }
}
