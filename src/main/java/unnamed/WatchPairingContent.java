/*
 * Renders the heart-rate device pairing panel as one composable body. It builds a padded column
 * holding a title, a watch picker for the smartwatch type, status and detail lines, device
 * identifiers, the live heart rate, a row of buttons and, for the BLE type, the discovered device
 * list. Every section reads the current device type from deviceTypeState, so switching that one
 * value reshapes the whole panel on the next composition. The watch state, connection flag and
 * readings drive only the text; the numbered setting states, segment stores, profileSettings and
 * saveFlag are only change-checked and handed to a remembered PairingSettingsAction. Each
 * startReplaceGroup is matched by an end(false), and the two nodes are closed by end(true), so the
 * nesting must stay balanced when branches are edited.
 */
package unnamed;

import java.util.List;

public final class WatchPairingContent implements ObjectPairOperation {
    /**
     * Supplies the reachable watch list, selected and connected names, the selected node id,
     * reachability and the status message. It is read under the local name uiState.
     */
    public final WatchNode watchState;
    /**
     * When true, the status line names the connected watch instead of walking the device-type
     * status chain.
     */
    public final boolean wearConnected;
    /**
     * Supplies the connected and scanning flags, status and detail text, the BLE device name and
     * id, and the discovered device entries.
     */
    public final HeartRateState heartRateState;
    /**
     * Nullable reading from the watch link. It picks the detail text for the smartwatch type and
     * takes priority over bleHeartRate there.
     */
    public final Integer wearHeartRate;
    /**
     * Nullable direct BLE reading; when it is null and no watch reading applies, the live value
     * shows as 0.
     */
    public final Integer bleHeartRate;
    /**
     * Holds the selected DeviceType. It is read again at each section rather than cached once, and
     * it is also passed into the settings action.
     */
    public final MutableValue deviceTypeState;
    /**
     * Invoked through a remembered CapturingAction that is built for each listed watch.
     */
    public final ValueFunction onWatchSelected;
    /**
     * This field, the other numbered setting states, the segment stores, profileSettings and
     * saveFlag are never read for display here. They feed only the change check and the
     * PairingSettingsAction constructor.
     */
    public final MutableValue settingState1;
    public final MutableValue settingState2;
    public final MutableValue settingState3;
    public final MutableValue settingState4;
    public final MutableValue settingState5;
    public final MutableValue settingState6;
    public final MutableValue settingState7;
    public final MutableValue settingState8;
    public final MutableValue settingState9;
    public final MutableValue settingState10;
    public final MutableValue settingState11;
    public final MutableValue settingState12;
    public final MutableValue settingState13;
    public final MutableValue settingState14;
    public final MutableValue settingState15;
    public final MutableValue settingState16;
    public final SegmentStore segmentStore1;
    public final MutableValue settingState17;
    public final MutableValue settingState18;
    public final UserProfileSettings profileSettings;
    public final MutableValue settingState19;
    public final MutableValue settingState20;
    public final MutableValue settingState21;
    public final SegmentStore segmentStore2;
    public final MutableValue settingState22;
    public final MutableValue settingState23;
    public final MutableValue settingState24;
    public final MutableValue settingState25;
    public final MutableValue settingState26;
    public final MutableValue settingState27;
    public final MutableValue settingState28;
    public final MutableValue settingState29;
    public final MutableValue settingState30;
    public final MutableValue settingState31;
    public final boolean saveFlag;
    public final MutableValue settingState32;
    public final MutableValue settingState33;
    public final MutableValue settingState34;
    public final MutableValue settingState35;
    public final MutableValue settingState36;
    public final MutableValue settingState37;
    public final MutableValue settingState38;
    public final MutableValue settingState39;
    public final MutableValue settingState40;
    public final MutableValue settingState41;
    public final MutableValue settingState42;
    public final SegmentStore segmentStore3;
    public final MutableValue settingState43;
    public final MutableValue settingState44;
    public final MutableValue settingState45;
    public final MutableValue settingState46;
    public final MutableValue settingState47;
    public final ValueFunction settingsCallback;
    /**
     * Click handler for the second button, which appears only while a connection is active or
     * being set up.
     */
    public final ActionSupplier onStopConnection;

    public WatchPairingContent(WatchNode watchState, boolean wearConnected, HeartRateState heartRateState,
            Integer wearHeartRate, Integer bleHeartRate, MutableValue deviceTypeState, ValueFunction onWatchSelected,
            MutableValue settingState1, MutableValue settingState2, MutableValue settingState3,
            MutableValue settingState4, MutableValue settingState5, MutableValue settingState6,
            MutableValue settingState7, MutableValue settingState8, MutableValue settingState9,
            MutableValue settingState10, MutableValue settingState11, MutableValue settingState12,
            MutableValue settingState13, MutableValue settingState14, MutableValue settingState15,
            MutableValue settingState16, SegmentStore segmentStore1, MutableValue settingState17,
            MutableValue settingState18, UserProfileSettings profileSettings, MutableValue settingState19,
            MutableValue settingState20, MutableValue settingState21, SegmentStore segmentStore2,
            MutableValue settingState22, MutableValue settingState23, MutableValue settingState24,
            MutableValue settingState25, MutableValue settingState26, MutableValue settingState27,
            MutableValue settingState28, MutableValue settingState29, MutableValue settingState30,
            MutableValue settingState31, boolean saveFlag, MutableValue settingState32, MutableValue settingState33,
            MutableValue settingState34, MutableValue settingState35, MutableValue settingState36,
            MutableValue settingState37, MutableValue settingState38, MutableValue settingState39,
            MutableValue settingState40, MutableValue settingState41, MutableValue settingState42,
            SegmentStore segmentStore3, MutableValue settingState43, MutableValue settingState44,
            MutableValue settingState45, MutableValue settingState46, MutableValue settingState47,
            ValueFunction settingsCallback, ActionSupplier onStopConnection) {
        this.watchState = watchState;
        this.wearConnected = wearConnected;
        this.heartRateState = heartRateState;
        this.wearHeartRate = wearHeartRate;
        this.bleHeartRate = bleHeartRate;
        this.deviceTypeState = deviceTypeState;
        this.onWatchSelected = onWatchSelected;
        this.settingState1 = settingState1;
        this.settingState2 = settingState2;
        this.settingState3 = settingState3;
        this.settingState4 = settingState4;
        this.settingState5 = settingState5;
        this.settingState6 = settingState6;
        this.settingState7 = settingState7;
        this.settingState8 = settingState8;
        this.settingState9 = settingState9;
        this.settingState10 = settingState10;
        this.settingState11 = settingState11;
        this.settingState12 = settingState12;
        this.settingState13 = settingState13;
        this.settingState14 = settingState14;
        this.settingState15 = settingState15;
        this.settingState16 = settingState16;
        this.segmentStore1 = segmentStore1;
        this.settingState17 = settingState17;
        this.settingState18 = settingState18;
        this.profileSettings = profileSettings;
        this.settingState19 = settingState19;
        this.settingState20 = settingState20;
        this.settingState21 = settingState21;
        this.segmentStore2 = segmentStore2;
        this.settingState22 = settingState22;
        this.settingState23 = settingState23;
        this.settingState24 = settingState24;
        this.settingState25 = settingState25;
        this.settingState26 = settingState26;
        this.settingState27 = settingState27;
        this.settingState28 = settingState28;
        this.settingState29 = settingState29;
        this.settingState30 = settingState30;
        this.settingState31 = settingState31;
        this.saveFlag = saveFlag;
        this.settingState32 = settingState32;
        this.settingState33 = settingState33;
        this.settingState34 = settingState34;
        this.settingState35 = settingState35;
        this.settingState36 = settingState36;
        this.settingState37 = settingState37;
        this.settingState38 = settingState38;
        this.settingState39 = settingState39;
        this.settingState40 = settingState40;
        this.settingState41 = settingState41;
        this.settingState42 = settingState42;
        this.segmentStore3 = segmentStore3;
        this.settingState43 = settingState43;
        this.settingState44 = settingState44;
        this.settingState45 = settingState45;
        this.settingState46 = settingState46;
        this.settingState47 = settingState47;
        this.settingsCallback = settingsCallback;
        this.onStopConnection = onStopConnection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = (Integer) obj2;
        // The second argument is false only when the low two bits are exactly 2: flags 2 or 6 give
        // false, while 0, 1 and 3 give true. When the composer declines to run the body,
        // skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            EmptyModifier baseModifier = EmptyModifier.INSTANCE;
            // Puts 12 units of padding around the column. The button row later uses the bare
            // modifier, so it gets no padding of its own.
            Modifier paddedModifier = PaddingModifiers.padding(baseModifier, 12.0F);
            // Column children are spaced 8 units apart.
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(
                    new SpacedArrangement(8.0F, true, new AlignmentFunction(6)), Alignments.columnAlignment, composer, 6);
            // The key hash, locals and materialized modifier are captured before startNode, then
            // written onto the node right after it is created or reused.
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap columnLocals = composer.currentLocals();
            Modifier columnModifier = ModifierMaterializer.materialize(composer, paddedModifier);
            UiNode.Companion.getClass();
            NodeFactory columnFactory = UiNodeCompanion.nodeFactory;
            // Column node: created on first composition, reused afterwards
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            // These setters run on both the insert and the reuse path, so a reused node receives
            // the current policy, locals, key hash and modifier.
            UiUtils.setNodeValue(UiNodeCompanion.setMeasurePolicy, composer, columnPolicy);
            UiUtils.setNodeValue(UiNodeCompanion.setLocalMap, composer, columnLocals);
            Integer columnHashValue = columnKeyHash;
            UiUtils.setNodeValue(UiNodeCompanion.setKeyHash, composer, columnHashValue);
            UiUtils.applyNodeUpdate(composer, UiNodeCompanion.nodeUpdate);
            UiUtils.setNodeValue(UiNodeCompanion.setModifier, composer, columnModifier);
            MutableValue deviceTypeState = this.deviceTypeState;
            DeviceType titleType = (DeviceType) deviceTypeState.getValue();
            DeviceType smartwatch = DeviceType.BLUETOOTH_SMARTWATCH;
            // Only BLUETOOTH_SMARTWATCH gets the helper title; BLE_HEART_RATE and any other type
            // get the heart-rate title.
            String title = titleType == smartwatch ? "BraviFen Wear helper" : "BLE heart-rate";
            LocalKey typographyKey = TypographyKey.localTypography;
            ChartComposables.LabeledMetric(title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((Typography) composer.consume(typographyKey)).titleStyle, composer, 0, 0, 131070);
            DeviceType watchListType = (DeviceType) deviceTypeState.getValue();
            WatchNode uiState = this.watchState;
            EmptyMarker emptyMarker = ComposerMarkers.EMPTY;
            // The watch picker appears only for the smartwatch type. The else branch still opens
            // and closes an empty group under a different key, so each case keeps its own group.
            if (watchListType == smartwatch) {
                composer.startReplaceGroup(159519154);
                LocalKey colorsKey = ColorsLocal.LocalColors;
                ChartComposables.LabeledMetric("Open BraviFen on the paired watch and choose Help phone. BraviFen uses the Wear OS link when available and direct Bluetooth HR as a reliable fallback.",
                        null, ((ColorScheme2) composer.consume(colorsKey)).mutedText, null, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 262138);
                // An empty reachable list shows a refresh hint instead of rows. This inner group
                // closes at once, while the outer picker group ends after the if.
                if (uiState.reachableWatches.isEmpty()) {
                    composer.startReplaceGroup(159870260);
                    ChartComposables.LabeledMetric("No reachable Wear watches listed yet. Tap Check watch to refresh.",
                            null, ((ColorScheme2) composer.consume(colorsKey)).mutedText, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 6, 0, 262138);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(160196814);
                    ChartComposables.LabeledMetric("Use this watch", null, 0L, null, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, ((Typography) composer.consume(typographyKey)).labelStyle, composer, 6, 0, 131070);
                    composer.startReplaceGroup(975003775);
                    // Draws one selectable row per reachable watch inside its own loop group.
                    for (WearDeviceInfo wearDeviceInfo : (List<WearDeviceInfo>) uiState.reachableWatches) {
                        // A row counts as selected when its nodeId matches selectedNodeId under
                        // Equality.areEqual.
                        boolean selected = Equality.areEqual(wearDeviceInfo.nodeId, uiState.selectedNodeId);
                        ValueFunction onWatchSelected = this.onWatchSelected;
                        // The non-short-circuit | makes both change checks run every time. The
                        // click action is rebuilt when the callback or the watch object changes,
                        // or when nothing has been remembered yet.
                        boolean changed = composer.changed(onWatchSelected) | composer.changedInstance(wearDeviceInfo);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == emptyMarker) {
                            rememberedValue = new CapturingAction(21, onWatchSelected, wearDeviceInfo);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The remembered CapturingAction becomes the row's click action, and an
                        // IndexedContent lambda over the same device draws the row's content.
                        SelectionRows.selectableRow(selected, (ActionSupplier) rememberedValue,
                                ComposableLambdas.composableLambda(-1938501799, new IndexedContent(28, wearDeviceInfo),
                                        composer),
                                null, false, null, null, null, null, null, composer, 384, 4088);
                    }
                    // Closes the per-watch loop group. The note below and the next end(false)
                    // belong to the non-empty branch.
                    composer.end(false);
                    ChartComposables.LabeledMetric("Only the selected watch can supply live HR, steps, or Helper activity data.",
                            null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedText, null, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                    composer.end(false);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(161372923);
                composer.end(false);
            }
            boolean wearConnected = this.wearConnected;
            HeartRateState heartRateState = this.heartRateState;
            String status;
            // A connected watch is named by selectedName, then connectedName, then a fixed
            // default, followed by " connected". For example, a null selectedName and a
            // connectedName of "Watch A" give "Watch A connected".
            if (wearConnected) {
                String watchName = uiState.selectedName;
                if (watchName == null) {
                    watchName = uiState.connectedName;
                    if (watchName == null) {
                        watchName = "BraviFen Wear";
                    }
                }
                status = watchName.concat(" connected");
            } else {
                // Without a watch connection the checks run in order. First comes the smartwatch
                // type with reachable exactly FALSE (a null reachable does not count), then any
                // other smartwatch case, then for other types connected, scanning, and finally the
                // heart-rate state's own label.
                status = (DeviceType) deviceTypeState.getValue() == smartwatch
                        && Equality.areEqual(uiState.reachable, Boolean.FALSE) ? "Watch not reachable"
                        : (DeviceType) deviceTypeState.getValue() == smartwatch ? "Waiting for BraviFen Wear"
                        : heartRateState.connected ? "Connected"
                        : heartRateState.scanning ? "Scanning / connecting" : heartRateState.statusLabel;
            }
            // The status is drawn as a caption in the scheme's accent color, unlike the muted hint
            // lines.
            ActivityUiHelpers.showCaption(status, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).accent,
                    composer, 0);
            DeviceType detailType = (DeviceType) deviceTypeState.getValue();
            Integer wearHeartRate = this.wearHeartRate;
            String detail;
            // For the smartwatch type, a present watch reading shows the watch status message.
            // Without one, the direct connection and scanning states take over, falling back to
            // the same status message. Other types show detailMessage, or statusLabel when that is
            // null.
            if (detailType == smartwatch) {
                if (wearHeartRate != null) {
                    detail = uiState.statusMessage;
                } else if (heartRateState.connected) {
                    detail = "Connected directly to the watch HR broadcast.";
                } else if (heartRateState.scanning) {
                    detail = "Checking Wear OS and scanning for the watch HR broadcast\u2026";
                } else {
                    detail = uiState.statusMessage;
                }
            } else {
                detail = heartRateState.detailMessage;
                if (detail == null) {
                    detail = heartRateState.statusLabel;
                }
            }
            ChartComposables.LabeledMetric(detail, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 262142);
            DeviceType deviceInfoType = (DeviceType) deviceTypeState.getValue();
            DeviceType bleHeartRateType = DeviceType.BLE_HEART_RATE;
            // The BLE type lists the heart-rate state's device name and id; every other type, the
            // smartwatch included, lists the watch name and both ids.
            if (deviceInfoType == bleHeartRateType) {
                composer.startReplaceGroup(163137877);
                String deviceName = heartRateState.deviceName;
                String deviceId = heartRateState.deviceId;
                // The name falls back to the id, then to "none". For example, a null name and id
                // "AA:BB" show "Active HR device: AA:BB".
                if (deviceName == null) {
                    if (deviceId == null) {
                        deviceName = "none";
                    } else {
                        deviceName = deviceId;
                    }
                }
                ChartComposables.LabeledMetric("Active HR device: ".concat(deviceName), null, 0L, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                // A present and an absent id open groups with different keys, so the optional line
                // gets its own group; both paths share the end(false) below.
                if (deviceId == null) {
                    composer.startReplaceGroup(163311011);
                } else {
                    composer.startReplaceGroup(163311012);
                    ChartComposables.LabeledMetric("ID: ".concat(deviceId), null, 0L, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 262142);
                }
                composer.end(false);
                // Closes the outer BLE group opened above.
                composer.end(false);
            } else {
                composer.startReplaceGroup(163375926);
                // This name chain mirrors the status line's fallback order but ends in "none
                // selected".
                String deviceName = uiState.selectedName;
                if (deviceName == null) {
                    deviceName = uiState.connectedName;
                    if (deviceName == null) {
                        deviceName = "none selected";
                    }
                }
                ChartComposables.LabeledMetric("Active HR device: ".concat(deviceName), null, 0L, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                String wearNodeId = uiState.selectedNodeId;
                if (wearNodeId == null) {
                    composer.startReplaceGroup(163563599);
                } else {
                    composer.startReplaceGroup(163563600);
                    // The node id is cut with TextUtils2.takeLast and a count of 8, then shown
                    // after an ellipsis.
                    ChartComposables.LabeledMetric("Wear ID: \u2026".concat(TextUtils2.takeLast(8, wearNodeId)), null,
                            0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                composer.end(false);
                // The Bluetooth ID comes from heartRateState even in this branch, so a BLE id is
                // shown here too when the heart-rate state has one.
                String bluetoothId = heartRateState.deviceId;
                if (bluetoothId == null) {
                    composer.startReplaceGroup(163661497);
                } else {
                    composer.startReplaceGroup(163661498);
                    ChartComposables.LabeledMetric("Bluetooth ID: ".concat(bluetoothId), null, 0L, null, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                composer.end(false);
                composer.end(false);
            }
            DeviceType heartRateSourceType = (DeviceType) deviceTypeState.getValue();
            Integer bleHeartRate = this.bleHeartRate;
            // Watch readings take precedence over the direct BLE value when present
            int heartRate;
            // Worked examples: a smartwatch with wear 80 and BLE 72 shows 80; with wear null and
            // BLE 72 it shows 72; with both null it shows 0. Other types ignore wearHeartRate, so
            // BLE 72 shows 72 and a null BLE value shows 0.
            if (heartRateSourceType == smartwatch) {
                if (wearHeartRate != null) {
                    heartRate = wearHeartRate;
                } else if (bleHeartRate == null) {
                    heartRate = 0;
                } else {
                    heartRate = bleHeartRate;
                }
            } else if (bleHeartRate == null) {
                heartRate = 0;
            } else {
                heartRate = bleHeartRate;
            }
            ChartComposables.LabeledMetric(DebugStrings.wrapNumber(heartRate, "Live HR: ", " bpm"), null, 0L, null, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            // The button row spaces its children 8 units apart, uses the unpadded base modifier,
            // and creates or reuses its node the same way as the column.
            RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(
                    new SpacedArrangement(8.0F, true, new AlignmentFunction(6)), Alignments.rowAlignment, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap rowLocals = composer.currentLocals();
            Modifier rowModifier = ModifierMaterializer.materialize(composer, baseModifier);
            UiNode.Companion.getClass();
            NodeFactory rowFactory = UiNodeCompanion.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            UiUtils.setNodeValue(UiNodeCompanion.setMeasurePolicy, composer, rowPolicy);
            UiUtils.setNodeValue(UiNodeCompanion.setLocalMap, composer, rowLocals);
            Integer rowHashValue = rowKeyHash;
            UiUtils.setNodeValue(UiNodeCompanion.setKeyHash, composer, rowHashValue);
            UiUtils.applyNodeUpdate(composer, UiNodeCompanion.nodeUpdate);
            UiUtils.setNodeValue(UiNodeCompanion.setModifier, composer, rowModifier);
            // Every input to the settings action is checked with non-short-circuit |, so all
            // checks run on each pass and the call count never depends on which value changed.
            // profileSettings is compared by instance and the rest with changed. Any input added
            // to the action must be added here as well, or the remembered action keeps old
            // references.
            boolean settingsChanged = composer.changed(this.settingState1) | composer.changed(this.settingState2)
                    | composer.changed(this.settingState3) | composer.changed(this.settingState4)
                    | composer.changed(this.settingState5) | composer.changed(this.settingState6)
                    | composer.changed(this.settingState7) | composer.changed(this.settingState8)
                    | composer.changed(this.settingState9) | composer.changed(this.settingState10)
                    | composer.changed(this.settingState11) | composer.changed(this.settingState12)
                    | composer.changed(this.settingState13) | composer.changed(this.settingState14)
                    | composer.changed(this.settingState15) | composer.changed(deviceTypeState)
                    | composer.changed(this.settingState16) | composer.changed(this.segmentStore1)
                    | composer.changed(this.settingState17) | composer.changed(this.settingState18)
                    | composer.changedInstance(this.profileSettings) | composer.changed(this.settingState19)
                    | composer.changed(this.settingState20) | composer.changed(this.settingState21)
                    | composer.changed(this.segmentStore2) | composer.changed(this.settingState22)
                    | composer.changed(this.settingState23) | composer.changed(this.settingState24)
                    | composer.changed(this.settingState25) | composer.changed(this.settingState26)
                    | composer.changed(this.settingState27) | composer.changed(this.settingState28)
                    | composer.changed(this.settingState29) | composer.changed(this.settingState30)
                    | composer.changed(this.settingState31) | composer.changed(this.saveFlag)
                    | composer.changed(this.settingState32) | composer.changed(this.settingState33)
                    | composer.changed(this.settingState34) | composer.changed(this.settingState35)
                    | composer.changed(this.settingState36) | composer.changed(this.settingState37)
                    | composer.changed(this.settingState38) | composer.changed(this.settingState39)
                    | composer.changed(this.settingState40) | composer.changed(this.settingState41)
                    | composer.changed(this.settingState42) | composer.changed(this.segmentStore3)
                    | composer.changed(this.settingState43) | composer.changed(this.settingState44)
                    | composer.changed(this.settingState45) | composer.changed(this.settingState46)
                    | composer.changed(this.settingState47) | composer.changed(this.settingsCallback);
            Object rememberedAction = composer.rememberedValue();
            // The action is rebuilt only when some input changed or nothing has been remembered
            // yet; otherwise the previous instance stays the first button's click handler.
            if (settingsChanged || rememberedAction == emptyMarker) {
                PairingSettingsAction action = new PairingSettingsAction(this.profileSettings, this.saveFlag,
                        this.settingState1, this.settingState2, this.settingState3, this.settingState4,
                        this.settingState5, this.settingState6, this.settingState7, this.settingState8,
                        this.settingState9, this.settingState10, this.settingState11, this.settingState12,
                        this.settingState13, this.settingState14, this.settingState15, deviceTypeState,
                        this.settingState16, this.segmentStore1, this.settingState17, this.settingState18,
                        this.settingState19, this.settingState20, this.settingState21, this.segmentStore2,
                        this.settingState22, this.settingState23, this.settingState24, this.settingState25,
                        this.settingState26, this.settingState27, this.settingState28, this.settingState29,
                        this.settingState30, this.settingState31, this.settingState32, this.settingState33,
                        this.settingState34, this.settingState35, this.settingState36, this.settingState37,
                        this.settingState38, this.settingState39, this.settingState40, this.settingState41,
                        this.settingState42, this.segmentStore3, this.settingState43, this.settingState44,
                        this.settingState45, this.settingState46, this.settingState47, this.settingsCallback, 2);
                composer.updateRememberedValue(action);
                rememberedAction = action;
            }
            // The first button runs the remembered settings action, and a SwitchLambda3 over the
            // heart-rate state and device type supplies its content.
            ComposeUiHelpers.ContainerSurface((ActionSupplier) rememberedAction, null, false, null, null, null, null,
                    null, ComposableLambdas.composableLambda(-2078074957,
                            new SwitchLambda3(heartRateState, deviceTypeState), composer),
                    composer, 805306368, 510);
            // Second button only while a BLE or watch connection is active or being set up
            if ((DeviceType) deviceTypeState.getValue() != bleHeartRateType
                    && (DeviceType) deviceTypeState.getValue() != smartwatch
                    || !heartRateState.connected && !heartRateState.scanning) {
                // This empty group is taken when the type is neither BLE nor smartwatch, or when
                // nothing is connected or scanning. For example, an idle BLE type lands here,
                // while a scanning BLE type does not.
                composer.startReplaceGroup(854565887);
                composer.end(false);
            } else {
                composer.startReplaceGroup(854372726);
                ComposableContent stopLabel = ButtonContents.secondaryLabel;
                // The stop button uses a fixed secondary label and is wired straight to
                // onStopConnection, with no remembered wrapper.
                ComposeUiHelpers.ContainerSurface(this.onStopConnection, null, false, null, null, null, null, null,
                        stopLabel, composer, 805306368, 510);
                composer.end(false);
            }
            // end(true) closes the row node, so the device list below becomes a sibling of the row
            // inside the column.
            composer.end(true);
            if ((DeviceType) deviceTypeState.getValue() == bleHeartRateType) {
                composer.startReplaceGroup(165329453);
                // Only the BLE type lists the discovered device entries.
                UiUtils.drawEntryList(heartRateState.deviceEntries, composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(165435163);
                composer.end(false);
            }
            // Closes the column node opened at the start of the body.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
