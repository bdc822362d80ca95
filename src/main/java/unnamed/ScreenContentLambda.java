/*
 * Holds the captured values for three composable bodies and runs the one picked by kind when
 * invoked with a Composer and an Integer of change flags. Kind 0 emits one layout node holding an
 * icon, the app name, the version text and a set of entries, each highlighted when the current
 * Screen matches it. Kind 1 hands all its captures to StatusText.renderBadge. Kind 2 remembers a
 * DeferredTask and shows it as a button whose enabled state is computed from the captured values.
 * Each constructor fixes kind and fills the shared fields, so the casts in invoke depend on that
 * pairing. invoke always returns Unit.
 */
package unnamed;

import com.valmevia.bravifen.R;

public final class ScreenContentLambda implements ObjectPairOperation {
    // Selects which of the three bodies in invoke runs.
    public final int kind;
    /**
     * A Screen for kinds 0 and 1, a BlockStore for kind 2.
     */
    public final Object subject;
    /**
     * capture1 to capture8 keep the suppliers or values in constructor order; invoke casts them
     * back according to kind.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final Object capture5;
    /**
     * A ThemeMode for kinds 0 and 1; for kind 2 it holds the ninth MutableValue.
     */
    public final Object extra;
    public final Object capture6;
    public final Object capture7;
    public final Object capture8;

    /**
     * Kind 0 constructor: the ThemeMode sits between the fifth and sixth supplier, and the sixth
     * supplier becomes the theme switch's action in invoke.
     */
    public ScreenContentLambda(Screen screen, ActionSupplier actionSupplier, ActionSupplier actionSupplier2, ActionSupplier actionSupplier3, ActionSupplier actionSupplier4, ActionSupplier actionSupplier5, ThemeMode themeMode, ActionSupplier actionSupplier6, ActionSupplier actionSupplier7, ActionSupplier actionSupplier8) {
        this.kind = 0;
        this.subject = screen;
        this.capture1 = actionSupplier;
        this.capture2 = actionSupplier2;
        this.capture3 = actionSupplier3;
        this.capture4 = actionSupplier4;
        this.capture5 = actionSupplier5;
        this.extra = themeMode;
        this.capture6 = actionSupplier6;
        this.capture7 = actionSupplier7;
        this.capture8 = actionSupplier8;
    }

    /**
     * Kind 2 constructor: the first eight values go to capture1 to capture8 and the ninth goes to
     * extra.
     */
    public ScreenContentLambda(BlockStore blockStore, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, MutableValue mutableValue4, MutableValue mutableValue5, MutableValue mutableValue6, MutableValue mutableValue7, MutableValue mutableValue8, MutableValue mutableValue9) {
        this.kind = 2;
        this.subject = blockStore;
        this.capture1 = mutableValue;
        this.capture2 = mutableValue2;
        this.capture3 = mutableValue3;
        this.capture4 = mutableValue4;
        this.capture5 = mutableValue5;
        this.capture6 = mutableValue6;
        this.capture7 = mutableValue7;
        this.capture8 = mutableValue8;
        this.extra = mutableValue9;
    }

    /**
     * Kind 1 constructor: the ThemeMode comes second and the eight suppliers follow in order;
     * flags is not stored in any field.
     */
    public ScreenContentLambda(Screen screen, ThemeMode themeMode, ActionSupplier actionSupplier, ActionSupplier actionSupplier2, ActionSupplier actionSupplier3, ActionSupplier actionSupplier4, ActionSupplier actionSupplier5, ActionSupplier actionSupplier6, ActionSupplier actionSupplier7, ActionSupplier actionSupplier8, int flags) {
        this.kind = 1;
        this.subject = screen;
        this.extra = themeMode;
        this.capture1 = actionSupplier;
        this.capture2 = actionSupplier2;
        this.capture3 = actionSupplier3;
        this.capture4 = actionSupplier4;
        this.capture5 = actionSupplier5;
        this.capture6 = actionSupplier6;
        this.capture7 = actionSupplier7;
        this.capture8 = actionSupplier8;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Every field is read into a local once; each branch then casts only the ones its kind
        // stored, so a mismatched constructor and kind would fail with a ClassCastException.
        int i = this.kind;
        final Unit unit = Unit.INSTANCE;
        final Object extra = this.extra;
        final Object capture8 = this.capture8;
        final Object capture7 = this.capture7;
        final Object capture6 = this.capture6;
        final Object capture5 = this.capture5;
        final Object capture4 = this.capture4;
        final Object capture3 = this.capture3;
        final Object capture2 = this.capture2;
        final Object capture1 = this.capture1;
        final Object subject = this.subject;
        switch (i) {
            case 0:
                final Screen screen = (Screen) subject;
                final ActionSupplier actionSupplier = (ActionSupplier) capture1;
                final ActionSupplier actionSupplier2 = (ActionSupplier) capture2;
                final ActionSupplier actionSupplier3 = (ActionSupplier) capture3;
                final ActionSupplier actionSupplier4 = (ActionSupplier) capture4;
                final ActionSupplier actionSupplier5 = (ActionSupplier) capture5;
                final ThemeMode themeMode = (ThemeMode) extra;
                final ActionSupplier actionSupplier6 = (ActionSupplier) capture6;
                final ActionSupplier actionSupplier7 = (ActionSupplier) capture7;
                final ActionSupplier actionSupplier8 = (ActionSupplier) capture8;
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // The second argument is false only when the low two bits of the flags equal 2,
                // for example flags 6 gives 6 & 3 = 2; if shouldExecute says no, the whole group
                // is skipped.
                if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The modifier takes the full fraction 1.0 of the width, clips to the default
                    // shape from the composer, then adds padding of 8 and 10.
                    Modifier2 paddingHorizontalVertical = IconHelpers.paddingHorizontalVertical(Rounding.clip(SizeModifiers.fillFraction(Dimension.FULL, 1.0f), Rounding.defaultShape(composer), true), 8.0f, 10.0f);
                    VerticalBias vertical = ScreenshotHelper.CENTER_VERTICAL_BIAS;
                    Theme rowPolicy = ThemeProvider.rowPolicy(new RowParams(8.0f, true, new AlignmentFunction(6)), vertical, composer, 54);
                    // The composite key is folded to an int with Long.hashCode and stored on the
                    // node below.
                    int hashCode = Long.hashCode(composer.compositeKey);
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier2 computeModifier = Rounding.computeModifier(composer, paddingHorizontalVertical);
                    Defaults3.DEFAULT.getClass();
                    NodeFactoryFunction nodeFactory = LayoutNodeKeys.NodeFactory;
                    // startNode opens the node group that endGroup(true) closes at the end of this
                    // branch, so everything emitted in between becomes a child of this node.
                    composer.startNode();
                    // While the composer is inserting, the node is created from the factory;
                    // otherwise the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The measure policy, composition locals, key hash and modifier are written
                    // onto the node before any child is emitted.
                    NodeUpdaters.updateRememberedValue(LayoutNodeKeys.SetMeasurePolicy, composer, rowPolicy);
                    NodeUpdaters.updateRememberedValue(LayoutNodeKeys.SetDensity, composer, currentCompositionLocalMap);
                    NodeUpdaters.updateRememberedValue(LayoutNodeKeys.SetCompositeKeyHash, composer, Integer.valueOf(hashCode));
                    NodeUpdaters.rememberSideEffect(composer, LayoutNodeKeys.SideEffectKey);
                    NodeUpdaters.updateRememberedValue(LayoutNodeKeys.SetModifier, composer, computeModifier);
                    // The app icon is drawn at size 48.
                    UiHelpers.renderImage(Geometry.imageResource(R.drawable.bravifen_thumb, composer), "BraviFen icon", SizeModifiers.sizeOf(Dimension.FULL, 48.0f), null, null, 0.0f, composer, 440, 120);
                    LocalKey typographyKey = TypographyKey.KEY;
                    // The name uses the headline style and the version line below uses the body
                    // style with the secondary color, both read from the current typography.
                    TypeStyle headlineStyle = ((Typography) composer.consume(typographyKey)).headlineStyle;
                    ChartComposables.LabeledMetric("BraviFen", null, 0L, null, 0L, TextColors.PRIMARY, 0L, null, 0L, 0, false, 0, 0, headlineStyle, composer, 1572870, 0, 131006);
                    // Any hyphen in the version string becomes a line break: "1.4.37" has none, so
                    // the text is "v1.4.37", while a value such as "1.4-x" would show "v1.4" with
                    // "x" on the next line.
                    String versionText = "v".concat(StringReplacer.replaceText("1.4.37", "-", "\n", false));
                    TypeStyle bodyStyle = ((Typography) composer.consume(typographyKey)).bodyStyle;
                    ChartComposables.LabeledMetric(versionText, null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).secondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                    ProfileUtils.writeTelemetry(composer, SizeModifiers.spacerHeight(Dimension.FULL, 4.0f));
                    // Dashboard is highlighted on both Start and Recording; History on History,
                    // Detail and Export.
                    boolean isStart = screen == Screen.Start;
                    boolean isRecording = screen == Screen.Recording;
                    StatusText.renderSection(RideSessionUi.getDashboardIcon(), "Dashboard", isStart || isRecording, actionSupplier, composer, 48);
                    StatusText.renderSection(IconHelpers.getDirectionsRunIcon(), "History", screen == Screen.History || screen == Screen.Detail || screen == Screen.Export, actionSupplier2, composer, 48);
                    StatusText.renderSection(IconCatalog.getWatchIcon(), "Watch import", screen == Screen.WatchImport, actionSupplier3, composer, 48);
                    StatusText.renderSection(ComposeUiHelpers.getMapIcon(), "Routes", screen == Screen.Routes, actionSupplier4, composer, 48);
                    StatusText.renderSection(SettingsIcons.getSettingsIcon(), "Settings", screen == Screen.Settings, actionSupplier5, composer, 48);
                    // This element, built with 1.0f and true, sits between the Settings entry and
                    // the theme switch.
                    ProfileUtils.writeTelemetry(composer, new FloatBooleanElement(1.0f, true));
                    ThemeMode darkMode = ThemeMode.DARK;
                    // The theme switch offers Sunlight in DARK mode and Dark in any other mode, is
                    // never shown as selected, and passes 384 where the other entries pass 48.
                    StatusText.renderSection(themeMode == darkMode ? Rounding.getSunlightIcon() : IconHelpers.getBedtimeIcon(), themeMode == darkMode ? "Sunlight" : "Dark", false, actionSupplier6, composer, 384);
                    StatusText.renderSection(CommonHelpers.getHelpIcon(), "Help", screen == Screen.Help, actionSupplier7, composer, 48);
                    StatusText.renderSection(RideSessionUi.getInfoIcon(), "About", screen == Screen.About, actionSupplier8, composer, 48);
                    // Closes the node group opened by startNode.
                    composer.endGroup(true);
                    break;
                }
            case 1:
                Screen screen2 = (Screen) subject;
                ThemeMode themeMode3 = (ThemeMode) extra;
                ActionSupplier actionSupplier9 = (ActionSupplier) capture1;
                ActionSupplier actionSupplier10 = (ActionSupplier) capture2;
                ActionSupplier actionSupplier11 = (ActionSupplier) capture3;
                ActionSupplier actionSupplier12 = (ActionSupplier) capture4;
                ActionSupplier actionSupplier13 = (ActionSupplier) capture5;
                ActionSupplier actionSupplier14 = (ActionSupplier) capture6;
                ActionSupplier actionSupplier15 = (ActionSupplier) capture7;
                ActionSupplier actionSupplier16 = (ActionSupplier) capture8;
                Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                // Kind 1 forwards every capture in the same order, and its last argument is always
                // Geometry.dp(1).
                StatusText.renderBadge(screen2, themeMode3, actionSupplier9, actionSupplier10, actionSupplier11, actionSupplier12, actionSupplier13, actionSupplier14, actionSupplier15, actionSupplier16, composer2, Geometry.dp(1));
                break;
            default:
                BlockStore blockStore = (BlockStore) subject;
                MutableValue mutableValue = (MutableValue) capture1;
                MutableValue mutableValue2 = (MutableValue) capture2;
                MutableValue mutableValue3 = (MutableValue) capture3;
                MutableValue mutableValue4 = (MutableValue) capture4;
                MutableValue mutableValue5 = (MutableValue) capture5;
                MutableValue mutableValue6 = (MutableValue) capture6;
                MutableValue mutableValue7 = (MutableValue) capture7;
                MutableValue mutableValue8 = (MutableValue) capture8;
                MutableValue mutableValue9 = (MutableValue) extra;
                Composer composer3 = (Composer) first;
                int intValue2 = ((Integer) second).intValue();
                // Same skip test as kind 0.
                if (!composer3.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    // The remembered task is rebuilt only when the BlockStore instance or one of
                    // the nine values changes, or when the slot is still empty.
                    boolean changed = composer3.changedInstance(blockStore) | composer3.changed(mutableValue) | composer3.changed(mutableValue2) | composer3.changed(mutableValue3) | composer3.changed(mutableValue4) | composer3.changed(mutableValue5) | composer3.changed(mutableValue6) | composer3.changed(mutableValue7) | composer3.changed(mutableValue8) | composer3.changed(mutableValue9);
                    Object nextSlot = composer3.nextSlot();
                    // TrackDefaults.defaults marks an empty slot, so the first composition always
                    // creates the task.
                    if (changed || nextSlot == TrackDefaults.defaults) {
                        // mutableValue8 goes second here, unlike the capture order, so any change
                        // to the argument list must keep it aligned with DeferredTask's
                        // parameters.
                        DeferredTask task = new DeferredTask(blockStore, mutableValue8, mutableValue, mutableValue2, mutableValue3, mutableValue4, mutableValue5, mutableValue6, mutableValue7, mutableValue9);
                        // recordValue stores the new task in the slot so that later compositions
                        // read it back through nextSlot.
                        composer3.recordValue(task);
                        nextSlot = task;
                    }
                    // Enabled unless mutableValue8 is true, mutableValue2 is blank, or
                    // mutableValue equals "encrypted_message" while mutableValue7 is false or
                    // mutableValue6 or mutableValue5 is blank; for example, mutableValue8 false,
                    // mutableValue2 "a", mutableValue "encrypted_message", mutableValue7 true and
                    // mutableValue5 "" gives disabled.
                    ComposeUiHelpers.ColoredButton((ActionSupplier) nextSlot, null, (((Boolean) mutableValue8.getValue()).booleanValue() || TextUtils2.isBlank((String) mutableValue2.getValue()) || (CommonHelpers.areEqual((String) mutableValue.getValue(), "encrypted_message") && (!((Boolean) mutableValue7.getValue()).booleanValue() || TextUtils2.isBlank((String) mutableValue6.getValue()) || TextUtils2.isBlank((String) mutableValue5.getValue())))) ? false : true, null, null, null, CoroutineUtils.NO_OP, composer3, 805306368, 506);
                    break;
                }
        }
        // Unit is returned whichever branch ran, including a skipped one.
        return unit;
    }
}
