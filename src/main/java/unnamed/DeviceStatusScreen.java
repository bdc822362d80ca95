/*
 * Composable callback with three renderings, chosen by the constructor that built it and recorded
 * in caseIndex0. Case 2 shows a recording summary, case 1 hands off to
 * TextNormalizer.renderDeviceScreen, and case 0 builds a connection card inline. The nine fields
 * are shared by all three forms and hold different types in each, so invoke casts them back to the
 * types that constructor stored. The inline card nests a padded column that holds a header row
 * with a title column and status badge, a row of scan and connect buttons, an optional live
 * button, the found devices and a counter row. Each layout node opens with startReusableNode and
 * closes with composer.end(true), and each conditional block opens a replace group with its own
 * key, so the order of calls must match from one recomposition to the next.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class DeviceStatusScreen implements ObjectPairOperation {
    public final Object connection;
    public final long color;
    public final Object liveContent;
    public final Object surfaceContent;
    public final Object connectingContent;
    public final Object readyContent;
    public final Object scanState;
    public final Object ergType;
    public final Object onDeviceClick;
    /**
     * Selects the branch in invoke. Each constructor fixes it at 2, 0 or 1, and none of them keeps
     * its trailing int argument.
     */
    public final int caseIndex0;

    /**
     * Recording form, with caseIndex0 set to 2. Seven strings and a Float go into fields whose
     * names do not describe them, and $changed is dropped.
     */
    public DeviceStatusScreen(final ActiveRecording connection, final long color, final String value, final Float value2, final String value3, final String value4, final String value5, final String value6, final String value7, final int $changed) {
        this.caseIndex0 = 2;
        this.connection = connection;
        this.color = color;
        this.liveContent = value;
        this.surfaceContent = value2;
        this.connectingContent = value3;
        this.readyContent = value4;
        this.scanState = value5;
        this.ergType = value6;
        this.onDeviceClick = value7;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.caseIndex0) {
            case 2: {
                final ActiveRecording recording = (ActiveRecording) this.connection;
                final String value = (String) this.liveContent;
                final Float value2 = (Float) this.surfaceContent;
                final String value3 = (String) this.connectingContent;
                final String value4 = (String) this.readyContent;
                final String value5 = (String) this.scanState;
                final String value6 = (String) this.ergType;
                final String value7 = (String) this.onDeviceClick;
                final Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // The composer arrives as p0. The int in p1 is unboxed but ignored, and a fixed
                // Geometry.normalizeKey(7) is passed in its place.
                ControlViews.recordingSummary(recording, this.color, value, value2, value3, value4, value5, value6, value7, composer, Geometry.normalizeKey(7));
                return Unit.INSTANCE;
            }
            case 1: {
                final ErgType erg = (ErgType)this.ergType;
                final ScanState scanState = (ScanState)this.scanState;
                final Pm5ConnectionState pm5ConnectionState = (Pm5ConnectionState)this.connection;
                final ActionSupplier actionSupplier = (ActionSupplier)this.liveContent;
                final ActionSupplier actionSupplier2 = (ActionSupplier)this.surfaceContent;
                final ValueFunction valueFunction = (ValueFunction)this.onDeviceClick;
                final ActionSupplier actionSupplier3 = (ActionSupplier)this.connectingContent;
                final ActionSupplier actionSupplier4 = (ActionSupplier)this.readyContent;
                final Composer composer = (Composer)p0;
                ((Integer)p1).intValue();
                // Same pattern as the recording case, with the fields put back into
                // renderDeviceScreen's parameter order and a fixed key.
                TextNormalizer.renderDeviceScreen(erg, scanState, pm5ConnectionState, this.color, actionSupplier, actionSupplier2, valueFunction, actionSupplier3, actionSupplier4, composer, Geometry.normalizeKey(0x241 | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                // Connection card: header with status badge, action buttons, found devices and live counters.
                final Pm5ConnectionState connectionState = (Pm5ConnectionState) this.connection;
                final ActionSupplier liveAction = (ActionSupplier) this.liveContent;
                final ScanState scan = (ScanState) this.scanState;
                final ErgType erg = (ErgType) this.ergType;
                final ActionSupplier surfaceAction = (ActionSupplier) this.surfaceContent;
                final ActionSupplier connectingAction = (ActionSupplier) this.connectingContent;
                final ActionSupplier readyAction = (ActionSupplier) this.readyContent;
                final ValueFunction deviceClick = (ValueFunction) this.onDeviceClick;
                final Composer composer = (Composer) p0;
                // The caller's change mask; only its low two bits are read below.
                final int changed = (Integer) p1;
                final VerticalAlignment rowAlignment = ScreenshotHelper.rowAlignment;
                // The second argument is false only when the low two bits equal 2; for example, a
                // mask of 6 gives 6 & 3 = 2. When shouldExecute returns false, the else branch
                // calls skipToGroupEnd, so the group written on the previous pass is kept
                // unchanged.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final EmptyModifier modifier = EmptyModifier.INSTANCE;
                    final Modifier2 paddedModifier = PaddingModifiers.padding(modifier, 12.0F);
                    // Column children are spaced 8 units apart. An equal spacing object is built
                    // again for the button row and for the counter row.
                    final SpacedArrangement columnSpacing = new SpacedArrangement(8.0F, true, new ArrangementLambda(6));
                    final HorizontalAlignment columnAlignment = ScreenshotHelper.columnAlignment;
                    final ColumnMeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(columnSpacing, columnAlignment, composer, 6);
                    // The key hash, locals and materialized modifier are read before
                    // startReusableNode. They are written into the node only after it has been
                    // created or reused.
                    final int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues columnLocals = composer.currentCompositionLocalMap();
                    final Modifier2 columnModifier = ModifierMaterializer.materialize(composer, paddedModifier);
                    final NodeFactory nodeFactory = NodeUpdaters.constructor;
                    composer.startReusableNode();
                    // inserting is true the first time this slot is composed, so a new node is
                    // built from nodeFactory; on later passes the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    final NodeUpdater setMeasurePolicy = NodeUpdaters.setMeasurePolicy;
                    // Updaters run in this order: measure policy, locals, key hash, key-hash
                    // initializer, modifier. The nested nodes below do the key-hash steps through
                    // LayoutHelpers.updateKeyHash with the same setKeyHash and initKeyHash.
                    NodeUpdates.set(setMeasurePolicy, composer, columnPolicy);
                    final NodeUpdater setLocalValues = NodeUpdaters.setLocalValues;
                    NodeUpdates.set(setLocalValues, composer, columnLocals);
                    final Integer columnKey = columnKeyHash;
                    final NodeUpdater setKeyHash = NodeUpdaters.setKeyHash;
                    NodeUpdates.set(setKeyHash, composer, columnKey);
                    final NodeInitializer initKeyHash = NodeUpdaters.initKeyHash;
                    NodeUpdates.init(composer, initKeyHash);
                    final NodeUpdater setModifier = NodeUpdaters.setModifier;
                    NodeUpdates.set(setModifier, composer, columnModifier);
                    // The header row fills the width and holds the title column followed by the
                    // status badge.
                    final Modifier2 headerModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                    final RowMeasurePolicy headerPolicy = RowMeasure.rowMeasurePolicy(Arrangements.rowArrangement, ScreenshotHelper.headerAlignment, composer, 54);
                    final int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues headerLocals = composer.currentCompositionLocalMap();
                    final Modifier2 headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, headerPolicy);
                    NodeUpdates.set(setLocalValues, composer, headerLocals);
                    LayoutHelpers.updateKeyHash(headerKeyHash, composer, setKeyHash, composer, initKeyHash);
                    NodeUpdates.set(setModifier, composer, headerMaterialized);
                    // The title column gets weight 1, so it takes the row's leftover width and the
                    // badge keeps only what it measures to.
                    final Modifier2 titleModifier = WeightModifiers.weight(1.0F);
                    final ColumnMeasurePolicy titlePolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, composer, 0);
                    final int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues titleLocals = composer.currentCompositionLocalMap();
                    final Modifier2 titleMaterialized = ModifierMaterializer.materialize(composer, titleModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, titlePolicy);
                    NodeUpdates.set(setLocalValues, composer, titleLocals);
                    LayoutHelpers.updateKeyHash(titleKeyHash, composer, setKeyHash, composer, initKeyHash);
                    NodeUpdates.set(setModifier, composer, titleMaterialized);
                    final LocalKey localTextStyles = TextStyleLocals.localTextStyles;
                    final TextAppearance headingStyle = ((TextStyles) composer.consume(localTextStyles)).headingStyle;
                    TextViews.text("PM5 connection", null, 0L, null, 0L, FontWeights.headingWeight, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer,
                            1572870, 0, 131006);
                    String deviceName = connectionState.deviceName;
                    final boolean connecting = connectionState.connecting;
                    final boolean connected = connectionState.connected;
                    // A device name counts only while connected or connecting. Example: a state
                    // with a name set but both flags false shows scan.statusText, because the name
                    // is cleared here and statusText falls back whenever it is null.
                    if (!connected && !connecting) {
                        deviceName = null;
                    }
                    final String statusText = deviceName == null ? scan.statusText : deviceName;
                    final LocalKey localThemeColors = ThemeColorLocals.localThemeColors;
                    // Muted color and body style are composition locals read through
                    // composer.consume.
                    final long mutedColor = ((ThemeColors) composer.consume(localThemeColors)).mutedColor;
                    final TextAppearance bodyStyle = ((TextStyles) composer.consume(localTextStyles)).bodyStyle;
                    TextViews.text(statusText, SizeModifiers.height(modifier, 40.0F), mutedColor, null, 0L, null, 0L, null, 0L, 2, false, 2, 2, bodyStyle, composer, 48,
                            221568, 77816);
                    // Closes the title column; the badge after it is a sibling inside the header
                    // row.
                    composer.end(true);
                    String badgeText;
                    // Badge text precedence: connected first, then a non-empty device list ("Erg
                    // found"), then the erg type. Example: not connected with an empty device list
                    // and erg ordinal 2 gives the third of the fixed live labels.
                    if (connected) {
                        badgeText = "BLE live";
                    } else if (!scan.devices.isEmpty()) {
                        badgeText = "Erg found";
                    } else {
                        // Ordinals 0 to 3 each map to one fixed label. Any other ordinal calls
                        // Errors.noWhenBranchMatched, and invoke returns null.
                        final int ordinal = erg.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        Errors.noWhenBranchMatched();
                                        return null;
                                    }
                                    badgeText = "PM5 live";
                                } else {
                                    badgeText = "BikeErg live";
                                }
                            } else {
                                badgeText = "SkiErg live";
                            }
                        } else {
                            badgeText = "RowErg live";
                        }
                    }
                    long badgeColor;
                    // The badge color follows the same precedence as the text: the card's own
                    // color when connected, a fixed constant when devices were found, otherwise
                    // the theme's muted color. Each branch opens a replace group with its own key
                    // even when it emits nothing. Only the muted branch reads a local, so its
                    // consume sits inside its group.
                    if (connected) {
                        composer.startReplaceGroup(1253852149);
                        composer.end(false);
                        badgeColor = this.color;
                    } else if (!scan.devices.isEmpty()) {
                        composer.startReplaceGroup(1253856987);
                        composer.end(false);
                        badgeColor = ColorUtils.color(4282090230L);
                    } else {
                        composer.startReplaceGroup(1253859418);
                        badgeColor = ((ThemeColors) composer.consume(localThemeColors)).mutedColor;
                        composer.end(false);
                    }
                    StatusViews.statusBadge(badgeText, badgeColor, composer, 0);
                    // Closes the header row after the badge.
                    composer.end(true);
                    // Button row: the scan button and the connection button each take weight 1 and
                    // so share the width equally.
                    final SpacedArrangement buttonSpacing = new SpacedArrangement(8.0F, true, new ArrangementLambda(6));
                    final Modifier2 buttonRowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                    final RowMeasurePolicy buttonRowPolicy = RowMeasure.rowMeasurePolicy(buttonSpacing, rowAlignment, composer, 6);
                    final int buttonRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues buttonRowLocals = composer.currentCompositionLocalMap();
                    final Modifier2 buttonRowMaterialized = ModifierMaterializer.materialize(composer, buttonRowModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, buttonRowPolicy);
                    NodeUpdates.set(setLocalValues, composer, buttonRowLocals);
                    LayoutHelpers.updateKeyHash(buttonRowKeyHash, composer, setKeyHash, composer, initKeyHash);
                    NodeUpdates.set(setModifier, composer, buttonRowMaterialized);
                    final Modifier2 primaryModifier = WeightModifiers.weight(1.0F);
                    final boolean scanning = scan.scanning;
                    final Collection devices = scan.devices;
                    // The third argument to the primary button is true only when idle, meaning not
                    // scanning, not connected and not connecting.
                    ControlViews.primaryButton(surfaceAction, primaryModifier, !scanning && !connected && !connecting, null, null, null, null, null, TextNormalizer.primaryButtonLabel, composer, 805306368, 504);
                    // readyAction is used while idle and connectingAction once connecting or
                    // connected. The connection button's third argument is true while scanning,
                    // connected or connecting. Its label lambda is remembered under a fixed key
                    // and captures connectionState.
                    final ActionSupplier connectionAction = !connected && !connecting ? readyAction : connectingAction;
                    ControlViews.secondaryButton(connectionAction, WeightModifiers.weight(1.0F), scan.scanning || connected || connecting, null, null, null, null,
                            ComposableLambdas.remember(-386841055, new DeviceContentLambda(4, connectionState), composer), composer, 805306368, 504);
                    composer.end(true);
                    // A full-width button bound to liveAction appears only while connected. The
                    // other branch opens and closes an empty group under its own key.
                    if (connected) {
                        composer.startReplaceGroup(-688910529);
                        ControlViews.secondaryButton(liveAction, SizeModifiers.fillMaxWidth(modifier, 1.0F), false, null, null, null, null, TextNormalizer.liveButtonLabel, composer, 805306416, 508);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-688675084);
                        composer.end(false);
                    }
                    // Found devices are listed only while not connected, iterating the list
                    // returned by CollectionUtils.take(devices, 4).
                    if (!devices.isEmpty() && !connected) {
                        composer.startReplaceGroup(-688573466);
                        for (FoundDevice device : (List<FoundDevice>) CollectionUtils.take(devices, 4)) {
                            // The bitwise | makes both change checks run on every pass, which
                            // keeps their slot reads in step with the previous composition. The
                            // click lambda is rebuilt when deviceClick or this device changed, or
                            // when nothing has been remembered yet (Slots.EMPTY). Otherwise the
                            // stored lambda is reused, so a button keeps the same action object
                            // across recompositions.
                            final boolean invalid = composer.changed(deviceClick) | composer.changedInstance(device);
                            Object onClick = composer.rememberedValue();
                            if (invalid || onClick == Slots.EMPTY) {
                                onClick = new DeviceClickLambda(15, deviceClick, device);
                                composer.updateRememberedValue(onClick);
                            }
                            ControlViews.secondaryButton((ActionSupplier) onClick, SizeModifiers.fillMaxWidth(modifier, 1.0F), false, null, null, null, null,
                                    ComposableLambdas.remember(1729759667, new DeviceContentLambda(2, device), composer), composer, 805306416, 508);
                        }
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-687852716);
                        composer.end(false);
                    }
                    // While connected, a counter row shows the service, notify and packet counts
                    // from connectionState as text, in three cells of weight 1 each.
                    if (connected) {
                        composer.startReplaceGroup(-687793444);
                        final Modifier2 statsModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        final RowMeasurePolicy statsPolicy = RowMeasure.rowMeasurePolicy(new SpacedArrangement(8.0F, true, new ArrangementLambda(6)), rowAlignment, composer, 6);
                        final int statsKeyHash = Long.hashCode(composer.compoundKeyHash);
                        final LocalValues statsLocals = composer.currentCompositionLocalMap();
                        final Modifier2 statsMaterialized = ModifierMaterializer.materialize(composer, statsModifier);
                        final NodeFactory statsFactory = NodeUpdaters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(statsFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.set(NodeUpdaters.setMeasurePolicy, composer, statsPolicy);
                        NodeUpdates.set(NodeUpdaters.setLocalValues, composer, statsLocals);
                        final Integer statsKey = statsKeyHash;
                        NodeUpdates.set(NodeUpdaters.setKeyHash, composer, statsKey);
                        NodeUpdates.init(composer, NodeUpdaters.initKeyHash);
                        NodeUpdates.set(NodeUpdaters.setModifier, composer, statsMaterialized);
                        TextNormalizer.statCell("Services", String.valueOf(connectionState.serviceCount), WeightModifiers.weight(1.0F), composer, 6);
                        TextNormalizer.statCell("Notify", String.valueOf(connectionState.notifyCount), WeightModifiers.weight(1.0F), composer, 6);
                        TextNormalizer.statCell("Packets", String.valueOf(connectionState.packetCount), WeightModifiers.weight(1.0F), composer, 6);
                        // end(true) closes the counter row node, and end(false) closes the replace
                        // group opened for the connected branch.
                        composer.end(true);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-687309100);
                        composer.end(false);
                    }
                    // Closes the outer padded column that wraps the whole card.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Inline-card form: caseIndex0 0 sends invoke to the default branch, which builds the
     * connection card itself.
     */
    public DeviceStatusScreen(final Pm5ConnectionState connection, final ActionSupplier liveContent, final ScanState scanState, final ErgType ergType, final long color, final ActionSupplier surfaceContent, final ActionSupplier connectingContent, final ActionSupplier readyContent, final ValueFunction onDeviceClick) {
        this.caseIndex0 = 0;
        this.connection = connection;
        this.liveContent = liveContent;
        this.scanState = scanState;
        this.ergType = ergType;
        this.color = color;
        this.surfaceContent = surfaceContent;
        this.connectingContent = connectingContent;
        this.readyContent = readyContent;
        this.onDeviceClick = onDeviceClick;
    }
    
    /**
     * Device-screen form with caseIndex0 set to 1. changed is not kept, and invoke passes a fixed
     * key to renderDeviceScreen.
     */
    public DeviceStatusScreen(final ErgType ergType, final ScanState scanState, final Pm5ConnectionState pm5ConnectionState, final long color, final ActionSupplier actionSupplier, final ActionSupplier actionSupplier2, final ValueFunction valueFunction, final ActionSupplier actionSupplier3, final ActionSupplier actionSupplier4, final int changed) {
        this.caseIndex0 = 1;
        this.ergType = ergType;
        this.scanState = scanState;
        this.connection = pm5ConnectionState;
        this.color = color;
        this.liveContent = actionSupplier;
        this.surfaceContent = actionSupplier2;
        this.onDeviceClick = valueFunction;
        this.connectingContent = actionSupplier3;
        this.readyContent = actionSupplier4;
    }
}
