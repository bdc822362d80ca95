/*
 * Composable body for radar settings with two modes. Variant 0 draws a padded column holding a
 * title, a clickable row with a checkbox, explanatory text, a volume slider with its caption,
 * connection status lines, a button row and the target list. Variant 1 re-runs
 * SharedUtils.RadarSettings with the same captured values to restart the composable. Both modes
 * read only fields set at construction and return UnitValue.VALUE.
 */
package unnamed;

public final class RadarSettingsContent implements ComposableFunction2 {
    /**
     * 0 selects the rendering body and 1 the restart call; the eight-argument constructor sets 1.
     */
    public final int variant;
    public final ValueCallback deviceCallback;
    public final boolean alertsEnabled;
    public final int alertVolume;
    public final ValueCallback onVolumeChange;
    public final RadarState radarState;
    public final ActionSupplier onConnect;
    public final ActionSupplier onLoadingContent;

    public RadarSettingsContent(ValueCallback deviceCallback, boolean alertsEnabled, int alertVolume, ValueCallback onVolumeChange, RadarState radarState, ActionSupplier onConnect, ActionSupplier onLoadingContent) {
        variant = 0;
        this.deviceCallback = deviceCallback;
        this.alertsEnabled = alertsEnabled;
        this.alertVolume = alertVolume;
        this.onVolumeChange = onVolumeChange;
        this.radarState = radarState;
        this.onConnect = onConnect;
        this.onLoadingContent = onLoadingContent;
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        int variant = this.variant;
        UnitValue unit1 = UnitValue.VALUE;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) v;
                    int changedFlags = (Integer) v1;
                    // Skip check: shouldExecute gets the low bit and whether bits 0-1 differ from
                    // 2. For changedFlags 2 it receives 0 and false; for 3 it receives 1 and true.
                    // When it declines, skipToGroupEnd is called instead.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                        Modifier paddedModifier = PaddingModifiers.padding(modifierCompanion, 12.0F);
                        ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(new RowParams(8.0F, true, new AlignmentLambda(6)), Alignments.START, composer, 6);
                        // The compound key hash, current locals and materialized modifier are read
                        // before the node starts, then written into it by the setters below.
                        int hashCode4 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifiers.materialize(composer, paddedModifier);
                        UiNodeCompanion.INSTANCE.getClass();
                        NodeFactory nodeConstructor = UiNodeSetters.CONSTRUCTOR;
                        // Node emission order is startReusableNode, then createNode when inserting
                        // or useNode when reusing, and only then the setters. The node stays open
                        // for its children until the matching composer.end(true).
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
                        ComposeHelpers.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setCompositionLocals = UiNodeSetters.SET_COMPOSITION_LOCALS;
                        ComposeHelpers.set(setCompositionLocals, composer, localMap);
                        Integer keyHash = hashCode4;
                        NodeSetter setCompositeKeyHash = UiNodeSetters.SET_COMPOSITE_KEY_HASH;
                        ComposeHelpers.set(setCompositeKeyHash, composer, keyHash);
                        NodeUpdate applyNodeUpdate = UiNodeSetters.APPLY_NODE_UPDATE;
                        // APPLY_NODE_UPDATE sits between the key-hash and modifier setters, the
                        // same place where the later two nodes put it through
                        // Appender.updateCompositeKeyHash.
                        ComposeHelpers.apply(composer, applyNodeUpdate);
                        NodeSetter setModifier = UiNodeSetters.SET_MODIFIER;
                        ComposeHelpers.set(setModifier, composer, columnModifier);
                        ChartComposables.LabeledMetric("Garmin Varia radar", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.typography(composer).titleSmall,
                                composer, 6, 0, 131070);
                        Modifier fillMaxWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                        ValueCallback deviceCallback = this.deviceCallback;
                        boolean callbackChanged = composer.changedInstance(deviceCallback);
                        boolean alertsEnabled = this.alertsEnabled;
                        // A bitwise | makes both changed checks run on every pass; the composer's
                        // changed calls are positional, so skipping one would shift the remembered
                        // slots that follow.
                        boolean toggleChanged = callbackChanged | composer.changed(alertsEnabled);
                        Object toggleAction = composer.rememberedValue();
                        EmptyMarker empty = ComposerSentinels.EMPTY;
                        // The toggle lambda is rebuilt only when the callback instance or
                        // alertsEnabled changed, or when nothing was remembered yet (EMPTY);
                        // otherwise the remembered lambda is reused, so the clickable modifier
                        // gets the same action object.
                        if (toggleChanged || toggleAction == empty) {
                            toggleAction = new ToggleLambda(deviceCallback, alertsEnabled, 1);
                            composer.updateRememberedValue(toggleAction);
                        }
                        // The full-width row's click runs the remembered lambda built from
                        // deviceCallback and alertsEnabled, while the checkbox inside receives
                        // deviceCallback directly.
                        Modifier clickableRow = ModifierUtils.clickable(fillMaxWidth, false, null, (ActionSupplier) toggleAction, 15);
                        VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
                        RowMeasurePolicy policy = RowLayouts.rowMeasurePolicy(new RowParams(8.0F, true, new AlignmentLambda(6)), centerVertically, composer, 54);
                        int hashCode2 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier rowModifier = ComposedModifiers.materialize(composer, clickableRow);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(setMeasurePolicy, composer, policy);
                        ComposeHelpers.set(setCompositionLocals, composer, rowLocalMap);
                        // One helper call sets the row's key hash and applies APPLY_NODE_UPDATE.
                        Appender.updateCompositeKeyHash(hashCode2, composer, setCompositeKeyHash, composer, applyNodeUpdate);
                        ComposeHelpers.set(setModifier, composer, rowModifier);
                        SharedUtils.Checkbox(alertsEnabled, deviceCallback, null, false, null, composer, 0, 60);
                        ChartComposables.LabeledMetric("I actively use Garmin Varia: auto-check and connect on every bike ride", null, 0L, null,
                                0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                        // Closes the row node opened above; the text that follows belongs to the
                        // column again.
                        composer.end(true);
                        ChartComposables.LabeledMetric("When enabled, Pedalo remembers this radar, checks for it when a cycling recording starts, and opens the Android Bluetooth prompt if Bluetooth must be enabled.",
                                null, CommonHelpers.colorScheme(composer).onSurfaceVariant, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.typography(composer).bodySmall, composer, 6, 0,
                                131066);
                        ChartComposables.LabeledMetric("Alert volume", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.typography(composer).labelLarge, composer,
                                6, 0, 131070);
                        int alertVolume = this.alertVolume;
                        // The int volume becomes the slider's float value within the 0 to 100
                        // range.
                        float volume = alertVolume;
                        ValueRange volumeRange = new ValueRange(0.0F, 100.0F);
                        Modifier sliderModifier = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                        ValueCallback onVolumeChange = this.onVolumeChange;
                        boolean volumeCallbackChanged = composer.changedInstance(onVolumeChange);
                        Object valueWrapper = composer.rememberedValue();
                        // The slider callback follows the same remember rule: it is rebuilt only
                        // when onVolumeChange changes instance, so moving the slider reuses one
                        // wrapper.
                        if (volumeCallbackChanged || valueWrapper == empty) {
                            valueWrapper = new FloatCallbackLambda(onVolumeChange, 1);
                            composer.updateRememberedValue(valueWrapper);
                        }
                        StepperLayouts.Slider(volume, (ValueCallback) valueWrapper, sliderModifier, false, volumeRange, 19, null, null, composer, 196992);
                        // A volume of 0 shows the muted text. Any other value shows both the raw
                        // percentage and FitnessUtils.toneLevel of it; for example, 40 gives 40%
                        // followed by toneLevel(40).
                        ChartComposables.LabeledMetric(alertVolume == 0 ? "Audio alerts muted."
                                : DebugStrings.concat("Audio alerts use ", alertVolume, "% Pedalo volume (", FitnessUtils.toneLevel(alertVolume), "% Android tone level)."),
                                null, CommonHelpers.colorScheme(composer).onSurfaceVariant, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.typography(composer).bodySmall, composer, 0, 0,
                                131066);
                        RadarState radarState = this.radarState;
                        boolean connected = radarState.connected;
                        String status = radarState.status;
                        boolean scanning = radarState.scanning;
                        // Connected takes priority, then scanning, then the raw status, so when
                        // connected and scanning are both true the connected label is still shown.
                        String statusText = connected ? FitnessUtils.connectedLabel(radarState) : scanning ? "Scanning / connecting" : status;
                        long statusColor;
                        // Each branch opens a replace group with its own key and closes it, so
                        // switching between connected and not connected replaces that part of the
                        // tree. The connected branch uses the state's own color; the other reads
                        // primary from the color scheme.
                        if (connected) {
                            composer.startReplaceGroup(-403169275);
                            composer.end(false);
                            statusColor = SharedUtils.toColor(radarState.statusColor);
                        } else {
                            composer.startReplaceGroup(-403167159);
                            statusColor = CommonHelpers.colorScheme(composer).primary;
                            composer.end(false);
                        }
                        StatusText.StatusLine(statusText, statusColor, composer, 0);
                        String statusDetail = radarState.statusDetail;
                        // statusDetail is used when present; otherwise status is repeated as the
                        // detail line.
                        String message = statusDetail != null ? statusDetail : status;
                        ChartComposables.LabeledMetric(message, null, CommonHelpers.colorScheme(composer).onSurfaceVariant, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262138);
                        String deviceName = radarState.deviceName;
                        // The group is opened on both paths with different keys and closed once
                        // after the if, so a missing deviceName still leaves a balanced, empty
                        // group.
                        if (deviceName == null) {
                            composer.startReplaceGroup(386871364);
                        } else {
                            composer.startReplaceGroup(386871365);
                            ChartComposables.LabeledMetric("Device: ".concat(deviceName), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 0, 0, 262142);
                        }
                        composer.end(false);
                        ChartComposables.LabeledMetric("Closest: ".concat(FitnessUtils.closestLabel(radarState)), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 0, 0, 262142);
                        RowMeasurePolicy buttonRowPolicy = RowLayouts.rowMeasurePolicy(new RowParams(8.0F, true, new AlignmentLambda(6)), Alignments.TOP, composer, 6);
                        int hashCode3 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap buttonRowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier buttonRowModifier = ComposedModifiers.materialize(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(setMeasurePolicy, composer, buttonRowPolicy);
                        ComposeHelpers.set(setCompositionLocals, composer, buttonRowLocalMap);
                        Appender.updateCompositeKeyHash(hashCode3, composer, setCompositeKeyHash, composer, applyNodeUpdate);
                        ComposeHelpers.set(setModifier, composer, buttonRowModifier);
                        // The connect lambda depends on both deviceCallback and onConnect, so a
                        // new instance of either rebuilds it; | again keeps both checks running.
                        boolean connectCallbackChanged = composer.changedInstance(deviceCallback);
                        ActionSupplier onConnect = this.onConnect;
                        boolean connectChanged = connectCallbackChanged | composer.changedInstance(onConnect);
                        Object connectAction = composer.rememberedValue();
                        if (connectChanged || connectAction == empty) {
                            connectAction = new CallbackPairLambda(20, deviceCallback, onConnect);
                            composer.updateRememberedValue(connectAction);
                        }
                        // The button content is remembered under a fixed key and reads radarState
                        // through ContentLambda.
                        ButtonComposables.Button((ActionSupplier) connectAction, null, false, null, null, null, null, null, ComposableLambdas.rememberLambda(515259543, new ContentLambda(24, radarState), composer),
                                composer, 805306368, 510);
                        // The secondary button appears only while connected or scanning; the other
                        // path opens and closes an empty group with its own key to keep the
                        // structure balanced.
                        if (!connected && !scanning) {
                            composer.startReplaceGroup(1084925339);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1084793682);
                            ComposableContent secondaryContent = RideSessionUi.SECONDARY_BUTTON_CONTENT;
                            // onLoadingContent is passed directly rather than through remember.
                            ButtonComposables.Button(onLoadingContent, null, false, null, null, null, null, null, secondaryContent, composer, 805306368, 510);
                            composer.end(false);
                        }
                        // Ends the button row node.
                        composer.end(true);
                        ChartComposables.LabeledMetric("RTL515 radar data is read over the Garmin Radar BLE stream when available.", null,
                                CommonHelpers.colorScheme(composer).onSurfaceVariant, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, CommonHelpers.typography(composer).bodySmall, composer, 6, 0,
                                131066);
                        // The radar target list is drawn last, inside the column.
                        ComposeHelpers.RadarTargets(radarState.targets, composer, 0);
                        // Ends the outer column opened at the start of this branch.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit1;
                }
            default:
                {
                    Composer composer = (Composer) v;
                    ((Integer) v1).getClass();
                    int updatedFlags = ModifierUtils.updateChangedFlags(1);
                    // Arguments are reordered to match RadarSettings: state first, then the flag,
                    // volume, callbacks and actions.
                    SharedUtils.RadarSettings(this.radarState, this.alertsEnabled, this.alertVolume, this.deviceCallback, this.onVolumeChange, this.onConnect, onLoadingContent, composer, updatedFlags);
                    return unit1;
                }
        }
    }

    /**
     * Restart form: the same fields in a different parameter order. overloadTag only tells this
     * constructor apart from the other and is not stored.
     */
    public RadarSettingsContent(RadarState radarState, boolean alertsEnabled, int alertVolume, ValueCallback deviceCallback, ValueCallback onVolumeChange, ActionSupplier onConnect, ActionSupplier onLoadingContent, int overloadTag) {
        variant = 1;
        this.radarState = radarState;
        this.alertsEnabled = alertsEnabled;
        this.alertVolume = alertVolume;
        this.deviceCallback = deviceCallback;
        this.onVolumeChange = onVolumeChange;
        this.onConnect = onConnect;
        this.onLoadingContent = onLoadingContent;
    }
}
