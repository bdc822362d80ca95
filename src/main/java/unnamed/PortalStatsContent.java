/*
 * Holds the captured arguments of three different composable content lambdas and chooses which one
 * to draw from stateIndex, which each constructor fixes to 0, 1 or 2. invoke receives a layout
 * scope, the composer and a change mask, casts the generic slots back to the types the chosen
 * constructor stored, and emits UI. Index 0 builds four menu items, index 1 a session summary card
 * with title, stats and actions, and any other index a profile card with social action buttons.
 * Click handlers are cached in the composer's remembered-value slots and rebuilt only when their
 * inputs change.
 */
package unnamed;

import java.util.Locale;

public final class PortalStatsContent implements ComposableFunction3 {
    /**
     * Selects the branch in invoke; because the slot fields mean different things per variant, the
     * casts there hold only for the index set by the matching constructor.
     */
    public final int stateIndex;

    /**
     * Generic slots shared by all three variants; what each holds depends on stateIndex, as
     * recorded by the constructor that set it.
     */
    public final Object firstSlot;
    public final Object secondSlot;
    public final Object thirdSlot;
    public final Invokable fourthSlot;
    public final Object sharedState;
    public final Object callbackSource;
    public final boolean showSecondary;

    /**
     * Variant 0: four menu actions, a mutable value shared by every click handler, a theme mode
     * for the second label and a flag for the fourth label.
     */
    public PortalStatsContent(ActionSupplier firstSlot, ActionSupplier secondSlot, ActionSupplier thirdSlot, ActionSupplier fourthSlot, MutableValue sharedState, ThemeMode callbackSource, boolean showSecondary) {
        this.stateIndex = 0;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.sharedState = sharedState;
        this.callbackSource = callbackSource;
        this.showSecondary = showSecondary;
    }

    /**
     * Variant 1: the session summary goes into sharedState and the sport type into callbackSource;
     * the parameter order differs from the field order.
     */
    public PortalStatsContent(ActionSupplier firstSlot, SessionSummary sharedState, ActionSupplier secondSlot,
                               boolean showSecondary, ActionSupplier thirdSlot, ActionSupplier fourthSlot,
                               SportType callbackSource) {
        this.stateIndex = 1;
        this.firstSlot = firstSlot;
        this.sharedState = sharedState;
        this.secondSlot = secondSlot;
        this.showSecondary = showSecondary;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.callbackSource = callbackSource;
    }

    /**
     * Variant 2: heading, profile, lookup state, a toggle operation, a string key kept in
     * sharedState and another content lambda that drives the social buttons.
     */
    public PortalStatsContent(String firstSlot, ProfileEntry secondSlot, SocialLookup thirdSlot,
                               ObjectPairOperation fourthSlot, String sharedState, boolean showSecondary,
                               ComposableFunction3 callbackSource) {
        this.stateIndex = 2;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.sharedState = sharedState;
        this.showSecondary = showSecondary;
        this.callbackSource = callbackSource;
    }

    @Override
    public final Object invoke(Object contentPadding, Object composer, Object changed) {
        VoidValue unit;
        int i = this.stateIndex;
        Dimension f = Dimension.INSTANCE;
        // Compared by identity with each rememberedValue below; a match, like a changed input,
        // makes the code build and store a new click handler.
        OAuthConfig oAuthConfig = TrackDefaults.defaults;
        unit = VoidValue.INSTANCE;
        // Fields are copied into locals once before the switch; each branch then casts them to the
        // types its constructor stored, and a mismatched index would fail with ClassCastException.
        Object callbackSource = this.callbackSource;
        boolean showSecondary = this.showSecondary;
        Object sharedState = this.sharedState;
        Invokable fourthSlot = this.fourthSlot;
        Object thirdSlot = this.thirdSlot;
        Object secondSlot = this.secondSlot;
        Object firstSlot = this.firstSlot;
        // Any index other than 0 or 1 falls to the default branch, which draws the profile card of
        // variant 2.
        switch (i) {
            case 0: {
                ActionSupplier firstAction = (ActionSupplier) firstSlot;
                ActionSupplier secondAction = (ActionSupplier) secondSlot;
                ActionSupplier thirdAction = (ActionSupplier) thirdSlot;
                ActionSupplier fourthAction = (ActionSupplier) fourthSlot;
                MutableValue mutableValue = (MutableValue) sharedState;
                ThemeMode themeMode = (ThemeMode) callbackSource;
                LayoutScope scope = (LayoutScope) contentPadding;
                UiComposer ui = (UiComposer) composer;
                // The change mask arrives boxed as an Integer; unboxing throws
                // NullPointerException if it is null.
                int flags = (Integer) changed;
                // getClass acts only as a null check on the scope, which is not otherwise read.
                scope.getClass();
                // The second argument is true unless the 0x11 bits equal exactly 16: flags 16
                // gives false, while 17 or 0 gives true. When shouldExecute refuses, the whole
                // group is skipped.
                if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    ComposableOptions firstLabel = ComposeUiHelpers.firstStaticLabel;
                    boolean firstChanged = ui.changed(firstAction);
                    Object firstClick = ui.rememberedValue();
                    // Each handler is cached in the next remembered slot and rebuilt only when its
                    // action changed or the slot holds the default constant; otherwise the stored
                    // instance is reused.
                    if (firstChanged || firstClick == oAuthConfig) {
                        // Every menu item gets its own MenuSelectAction with the same shared
                        // value; they differ only by action and by the last argument, 10, 11, 12
                        // or 13.
                        firstClick = new MenuSelectAction(firstAction, mutableValue, 10);
                        ui.storeRememberedValue(firstClick);
                    }
                    MenuItemComposables.MenuItem(firstLabel, (ActionSupplier) firstClick, null, false, null, null, ui, 6);
                    // The second and fourth labels are composable lambdas remembered under fixed
                    // keys and built from themeMode and showSecondary; the first and third use
                    // static labels.
                    ComposableOptions themeLabel = FocusUtils2.rememberComposableLambda(-1276424125, new ThemeModeLabel(3, themeMode), ui);
                    boolean secondChanged = ui.changed(secondAction);
                    Object secondClick = ui.rememberedValue();
                    if (secondChanged || secondClick == oAuthConfig) {
                        secondClick = new MenuSelectAction(secondAction, mutableValue, 11);
                        ui.storeRememberedValue(secondClick);
                    }
                    MenuItemComposables.MenuItem(themeLabel, (ActionSupplier) secondClick, null, false, null, null, ui, 6);
                    ComposableOptions thirdLabel = ComposeUiHelpers.secondStaticLabel;
                    boolean thirdChanged = ui.changed(thirdAction);
                    Object thirdClick = ui.rememberedValue();
                    if (thirdChanged || thirdClick == oAuthConfig) {
                        thirdClick = new MenuSelectAction(thirdAction, mutableValue, 12);
                        ui.storeRememberedValue(thirdClick);
                    }
                    MenuItemComposables.MenuItem(thirdLabel, (ActionSupplier) thirdClick, null, false, null, null, ui, 6);
                    ComposableOptions toggleLabel = FocusUtils2.rememberComposableLambda(436876161, new ToggleStateLabel(0, showSecondary), ui);
                    boolean fourthChanged = ui.changed(fourthAction);
                    Object fourthClick = ui.rememberedValue();
                    if (fourthChanged || fourthClick == oAuthConfig) {
                        fourthClick = new MenuSelectAction(fourthAction, mutableValue, 13);
                        ui.storeRememberedValue(fourthClick);
                    }
                    MenuItemComposables.MenuItem(toggleLabel, (ActionSupplier) fourthClick, null, false, null, null, ui, 6);
                } else {
                    // When composition is skipped, nothing is emitted and the same unit value is
                    // returned.
                    ui.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ActionSupplier primaryAction = (ActionSupplier) firstSlot;
                SessionSummary sessionSummary = (SessionSummary) sharedState;
                ActionSupplier secondAction = (ActionSupplier) secondSlot;
                ActionSupplier thirdAction = (ActionSupplier) thirdSlot;
                ActionSupplier fourthAction = (ActionSupplier) fourthSlot;
                SportType sportType = (SportType) callbackSource;
                LayoutScope scope = (LayoutScope) contentPadding;
                UiComposer ui = (UiComposer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                // Same skip rule as variant 0, but this branch returns early.
                if (!ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    ui.skipToGroupEnd();
                    return unit;
                }
                // Opens the outer column, padded by 14 with arrangement parameters of 10. The
                // header row, stats row, action row and primary button are all emitted inside it,
                // and the final end(true) before the return closes it.
                UiModifier outerModifier = IconHelpers.paddingAll(f, 14.0f);
                Theme columnPolicy = ThemeProvider.columnMeasurePolicy(new RowParams(10.0f, true, new StateChecks(6)), ScreenshotHelper.TOP_BIAS, ui, 6);
                int keyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals localMap = ui.currentLocalMap();
                UiModifier columnModifier = Rounding.materialize(ui, outerModifier);
                Defaults3 defaults3 = Defaults3.DEFAULT;
                defaults3.getClass();
                CompositionKey compositionKey = LayoutNodeKeys.nodeFactory;
                ui.startNode();
                // While inserting, a new node is created from the factory; otherwise the node
                // already at this position is reused.
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                // These five node setters, read once here, are reused for every nested node below
                // this point.
                NodeProperty measurePolicySetter = LayoutNodeKeys.setMeasurePolicy;
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, columnPolicy);
                NodeProperty localMapSetter = LayoutNodeKeys.setLocalMap;
                BravifenUtils.updateRememberedValue(localMapSetter, ui, localMap);
                NodeProperty keyHashSetter = LayoutNodeKeys.setKeyHash;
                Integer keyHashValue = keyHash;
                BravifenUtils.updateRememberedValue(keyHashSetter, ui, keyHashValue);
                NodeAction attachAction = LayoutNodeKeys.onAttach;
                BravifenUtils.rememberSideEffect(ui, attachAction);
                NodeProperty modifierSetter = LayoutNodeKeys.setModifier;
                BravifenUtils.updateRememberedValue(modifierSetter, ui, columnModifier);
                UiModifier headerModifier = SizeModifiers.fillMaxWidth(f, 1.0f);
                // The header row holds the title column, which takes the remaining width through
                // weight 1, followed by a sport icon of size 122.
                RowMeasurePolicy headerPolicy = RowLayout.rowMeasurePolicy(CoroutineBridge.rowSpacing, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, ui, 54);
                int headerKeyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals headerLocals = ui.currentLocalMap();
                UiModifier headerNodeModifier = Rounding.materialize(ui, headerModifier);
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, headerPolicy);
                BravifenUtils.updateRememberedValue(localMapSetter, ui, headerLocals);
                // From here on, each nested node sets its key hash and attach action in one
                // InlineHelpers call, in place of the two separate calls used for the outer
                // column.
                InlineHelpers.setKeyHashAndAttach(headerKeyHash, ui, keyHashSetter, ui, attachAction);
                BravifenUtils.updateRememberedValue(modifierSetter, ui, headerNodeModifier);
                UiModifier titleWeight = WeightModifier.weight(1.0f);
                Theme titlePolicy = ThemeProvider.columnMeasurePolicy(CoroutineBridge.columnSpacing, ScreenshotHelper.TOP_BIAS, ui, 0);
                int titleKeyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals titleLocals = ui.currentLocalMap();
                UiModifier titleNodeModifier = Rounding.materialize(ui, titleWeight);
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, titlePolicy);
                BravifenUtils.updateRememberedValue(localMapSetter, ui, titleLocals);
                InlineHelpers.setKeyHashAndAttach(titleKeyHash, ui, keyHashSetter, ui, attachAction);
                BravifenUtils.updateRememberedValue(modifierSetter, ui, titleNodeModifier);
                String title = sessionSummary.title;
                SportType sessionSport = sessionSummary.sportType;
                // A blank title falls back to the sport's name plus " route"; if sportName
                // returned "Run", the heading would read "Run route".
                if (TextUtils2.isBlank(title)) {
                    title = SessionViews.sportName(sessionSport).concat(" route");
                }
                // The title and subtitle styles come from the typography local read through the
                // composer; the subtitle colour comes from the color scheme local.
                TextAppearance titleStyle = ((TypographySet) ui.consume(TypographyKey.local)).titleStyle;
                ChartComposables.LabeledMetric(title, null, 0L, null, 0L, TextColors.emphasized, 0L, null, 0L, 0, false, 0, 0, titleStyle, ui, 1572864, 0, 131006);
                // The subtitle joins the formatted start time, two spaces and the point count,
                // ending in "120 points" for a session with 120 points.
                ChartComposables.LabeledMetric(SessionViews.formatShortDateTime(sessionSummary.startTimeEpochMs) + "  " + sessionSummary.pointCount + " points", null, ((ColorScheme2) ui.consume(CompositionHelper.LocalColors)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypographySet) ui.consume(TypographyKey.local)).detailStyle, ui, 0, 0, 131066);
                // Closes the title column; the end(true) after the icon then closes the header
                // row.
                ui.end(true);
                CoroutineUtils.SportIcon(sessionSport, ActivityUiHelpers.activityColor(sessionSport, ui), SizeModifiers.size(f, 122.0f), ui, 384);
                ui.end(true);
                UiModifier statsModifier = SizeModifiers.fillMaxWidth(f, 1.0f);
                VerticalBias startBias = ScreenshotHelper.START_BIAS;
                // The stats row holds three tiles, each with weight 1, so they split the width
                // equally.
                RowMeasurePolicy statsPolicy = RowLayout.rowMeasurePolicy(new RowParams(8.0f, true, new StateChecks(6)), startBias, ui, 6);
                int statsKeyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals statsLocals = ui.currentLocalMap();
                UiModifier statsNodeModifier = Rounding.materialize(ui, statsModifier);
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, statsPolicy);
                BravifenUtils.updateRememberedValue(localMapSetter, ui, statsLocals);
                InlineHelpers.setKeyHashAndAttach(statsKeyHash, ui, keyHashSetter, ui, attachAction);
                BravifenUtils.updateRememberedValue(modifierSetter, ui, statsNodeModifier);
                // Distance and duration are formatted by FitnessUtils from meters and
                // milliseconds.
                StatTiles.StatTile("Distance", FitnessUtils.formatDistance(sessionSummary.distanceMeters), WeightModifier.weight(1.0f), ui, 6);
                StatTiles.StatTile("Time", FitnessUtils.formatDuration(sessionSummary.durationMillis), WeightModifier.weight(1.0f), ui, 6);
                // Elevation gain is rounded to a whole number before the " m" suffix is joined, so
                // 12.6 becomes 13 before the suffix is added.
                StatTiles.StatTile("Elev +", DebugStrings.joinWithSuffix(Rounding.roundToInt(sessionSummary.elevationGainMeters), " m"), WeightModifier.weight(1.0f), ui, 6);
                ui.end(true);
                UiModifier actionsModifier = SizeModifiers.fillMaxWidth(f, 1.0f);
                RowMeasurePolicy actionsPolicy = RowLayout.rowMeasurePolicy(new RowParams(8.0f, true, new StateChecks(6)), startBias, ui, 6);
                int actionsKeyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals actionsLocals = ui.currentLocalMap();
                UiModifier actionsNodeModifier = Rounding.materialize(ui, actionsModifier);
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, actionsPolicy);
                BravifenUtils.updateRememberedValue(localMapSetter, ui, actionsLocals);
                InlineHelpers.setKeyHashAndAttach(actionsKeyHash, ui, keyHashSetter, ui, attachAction);
                BravifenUtils.updateRememberedValue(modifierSetter, ui, actionsNodeModifier);
                // The action row holds two equal-weight outlined buttons; the first runs
                // secondAction with the default label.
                ComposeUiHelpers.OutlinedSurface(secondAction, WeightModifier.weight(1.0f), false, null, null, null, null, UiHelpers.defaultButtonLabel, ui, 805306368, 508);
                // The second button runs thirdAction when showSecondary is true and fourthAction
                // otherwise; its label lambda also receives showSecondary.
                ComposeUiHelpers.OutlinedSurface(showSecondary ? thirdAction : fourthAction, WeightModifier.weight(1.0f), false, null, null, null, null, FocusUtils2.rememberComposableLambda(-1856840217, new SwitchStateLabel(6, showSecondary), ui), ui, 805306368, 508);
                ui.end(true);
                // The full-width primary button runs primaryAction, with a label built from the
                // sport type and the session summary.
                ComposeUiHelpers.ContainerSurface(primaryAction, SizeModifiers.fillMaxWidth(f, 1.0f), false, null, null, null, null, null, FocusUtils2.rememberComposableLambda(-233540132, new SwitchLambda3(4, sportType, sessionSummary), ui), ui, 805306416, 508);
                // Closes the outer column opened at the start of this branch.
                ui.end(true);
                return unit;
            }
            default: {
                String heading = (String) firstSlot;
                ProfileEntry profile = (ProfileEntry) secondSlot;
                SocialLookup lookup = (SocialLookup) thirdSlot;
                ObjectPairOperation toggleOperation = (ObjectPairOperation) fourthSlot;
                String slotKey = (String) sharedState;
                ComposableFunction3 socialCallback = (ComposableFunction3) callbackSource;
                LayoutScope scope = (LayoutScope) contentPadding;
                UiComposer ui = (UiComposer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if (!ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    ui.skipToGroupEnd();
                    return unit;
                }
                // The outer column uses the same padding and arrangement as in variant 1.
                UiModifier outerModifier = IconHelpers.paddingAll(f, 14.0f);
                Theme columnPolicy = ThemeProvider.columnMeasurePolicy(new RowParams(10.0f, true, new StateChecks(6)), ScreenshotHelper.TOP_BIAS, ui, 6);
                int keyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals localMap = ui.currentLocalMap();
                UiModifier columnModifier = Rounding.materialize(ui, outerModifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey compositionKey = LayoutNodeKeys.nodeFactory;
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                NodeProperty measurePolicySetter = LayoutNodeKeys.setMeasurePolicy;
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, columnPolicy);
                NodeProperty localMapSetter = LayoutNodeKeys.setLocalMap;
                BravifenUtils.updateRememberedValue(localMapSetter, ui, localMap);
                NodeProperty keyHashSetter = LayoutNodeKeys.setKeyHash;
                Integer keyHashValue = keyHash;
                BravifenUtils.updateRememberedValue(keyHashSetter, ui, keyHashValue);
                NodeAction attachAction = LayoutNodeKeys.onAttach;
                BravifenUtils.rememberSideEffect(ui, attachAction);
                NodeProperty modifierSetter = LayoutNodeKeys.setModifier;
                BravifenUtils.updateRememberedValue(modifierSetter, ui, columnModifier);
                LocalKey typographyKey = TypographyKey.local;
                TextAppearance titleStyle = ((TypographySet) ui.consume(typographyKey)).titleStyle;
                ChartComposables.LabeledMetric(heading, null, 0L, null, 0L, TextColors.emphasized, 0L, null, 0L, 0, false, 0, 0, titleStyle, ui, 1572864, 0, 131006);
                String handle = profile.handle;
                // The handle gets an "@" prefix, so "runner" becomes "@runner"; a null handle
                // stays null and is later dropped from the detail line.
                String handleText = handle != null ? "@".concat(handle) : null;
                String kind = profile.kind;
                // Capitalize the first letter of the kind label
                if (kind != null) {
                    // An empty kind is left unchanged, since charAt(0) would throw on it; "club"
                    // becomes "Club". Locale.ROOT keeps the upper-casing independent of the device
                    // locale.
                    if (kind.length() > 0) {
                        String firstLetter = String.valueOf(kind.charAt(0));
                        firstLetter.getClass();
                        String upperCase = firstLetter.toUpperCase(Locale.ROOT);
                        upperCase.getClass();
                        kind = upperCase + kind.substring(1);
                    }
                }
                boolean isPublic = profile.isPublic;
                // The detail line joins only the non-null parts with " · ", giving for example
                // "@runner · Club · Public", or just "Private" when handle and kind are both null.
                ChartComposables.LabeledMetric(CollectionText.joinToString(ArrayLists.listOfNotNull(new String[]{handleText, kind, isPublic ? "Public" : "Private"}), " · ", null, null, null, 62), null, ((ColorScheme2) ui.consume(CompositionHelper.LocalColors)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ui, 0, 0, 262138);
                String description = profile.description;
                // The null and present cases open replace groups with different keys; the null
                // case emits an empty group, so the slot count stays balanced either way.
                if (description == null) {
                    ui.startReplaceGroup(126218656);
                    ui.end(false);
                } else {
                    ui.startReplaceGroup(126218657);
                    ChartComposables.LabeledMetric(description, null, ((ColorScheme2) ui.consume(CompositionHelper.LocalColors)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ui, 0, 0, 262138);
                    ui.end(false);
                }
                boolean loading = lookup.loading;
                UiModifier firstRowModifier = SizeModifiers.fillMaxWidth(f, 1.0f);
                RowParams rowParams = new RowParams(10.0f, true, new StateChecks(6));
                VerticalBias verticalBias = ScreenshotHelper.START_BIAS;
                RowMeasurePolicy firstRowPolicy = RowLayout.rowMeasurePolicy(rowParams, verticalBias, ui, 6);
                int firstRowKeyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals firstRowLocals = ui.currentLocalMap();
                UiModifier firstRowNodeModifier = Rounding.materialize(ui, firstRowModifier);
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, firstRowPolicy);
                BravifenUtils.updateRememberedValue(localMapSetter, ui, firstRowLocals);
                InlineHelpers.setKeyHashAndAttach(firstRowKeyHash, ui, keyHashSetter, ui, attachAction);
                BravifenUtils.updateRememberedValue(modifierSetter, ui, firstRowNodeModifier);
                // All four action buttons are disabled while the lookup is loading.
                boolean enabled = !loading;
                UiModifier toggleWeight = WeightModifier.weight(1.0f);
                // The non-short-circuit | makes every changed check run on each composition, not
                // just until the first one reports a change.
                boolean toggleChanged = ui.changed(toggleOperation) | ui.changed(slotKey) | ui.changedFlag(showSecondary);
                Object toggleClick = ui.rememberedValue();
                if (toggleChanged || toggleClick == oAuthConfig) {
                    // The toggle handler captures the operation, the key and the current
                    // showSecondary value, so a change to any of them builds a new handler.
                    toggleClick = new SlotAction(1, toggleOperation, slotKey, showSecondary);
                    ui.storeRememberedValue(toggleClick);
                }
                ComposeUiHelpers.ContainerSurface((ActionSupplier) toggleClick, toggleWeight, enabled, null, null, null, null, null, FocusUtils2.rememberComposableLambda(-2101242835, new SwitchStateLabel(8, showSecondary), ui), ui, 805306368, 504);
                UiModifier firstSocialWeight = WeightModifier.weight(1.0f);
                // The three social buttons share these change checks and differ only by the index
                // 0, 1 or 2 passed to their handler and label.
                boolean firstSocialChanged = ui.changed(socialCallback) | ui.changed(slotKey) | ui.changedInstance(profile);
                Object firstSocialClick = ui.rememberedValue();
                if (firstSocialChanged || firstSocialClick == oAuthConfig) {
                    firstSocialClick = new SocialToggleAction(socialCallback, slotKey, profile, 0);
                    ui.storeRememberedValue(firstSocialClick);
                }
                ComposeUiHelpers.OutlinedSurface((ActionSupplier) firstSocialClick, firstSocialWeight, enabled, null, null, null, null, FocusUtils2.rememberComposableLambda(-888710353, new SocialActionLabel(profile, 0), ui), ui, 805306368, 504);
                // Closes the first row, which holds the toggle and the first social button; the
                // second row holds the other two social buttons.
                ui.end(true);
                UiModifier secondRowModifier = SizeModifiers.fillMaxWidth(f, 1.0f);
                RowMeasurePolicy secondRowPolicy = RowLayout.rowMeasurePolicy(new RowParams(10.0f, true, new StateChecks(6)), verticalBias, ui, 6);
                int secondRowKeyHash = Long.hashCode(ui.compoundKeyHash);
                CompositionLocals secondRowLocals = ui.currentLocalMap();
                UiModifier secondRowNodeModifier = Rounding.materialize(ui, secondRowModifier);
                ui.startNode();
                if (ui.inserting) {
                    ui.createNode(compositionKey);
                } else {
                    ui.useNode();
                }
                BravifenUtils.updateRememberedValue(measurePolicySetter, ui, secondRowPolicy);
                BravifenUtils.updateRememberedValue(localMapSetter, ui, secondRowLocals);
                InlineHelpers.setKeyHashAndAttach(secondRowKeyHash, ui, keyHashSetter, ui, attachAction);
                BravifenUtils.updateRememberedValue(modifierSetter, ui, secondRowNodeModifier);
                UiModifier secondSocialWeight = WeightModifier.weight(1.0f);
                boolean secondSocialChanged = ui.changed(socialCallback) | ui.changed(slotKey) | ui.changedInstance(profile);
                Object secondSocialClick = ui.rememberedValue();
                if (secondSocialChanged || secondSocialClick == oAuthConfig) {
                    secondSocialClick = new SocialToggleAction(socialCallback, slotKey, profile, 1);
                    ui.storeRememberedValue(secondSocialClick);
                }
                ComposeUiHelpers.OutlinedSurface((ActionSupplier) secondSocialClick, secondSocialWeight, enabled, null, null, null, null, FocusUtils2.rememberComposableLambda(-1139729178, new SocialActionLabel(profile, 1), ui), ui, 805306368, 504);
                UiModifier thirdSocialWeight = WeightModifier.weight(1.0f);
                boolean thirdSocialChanged = ui.changed(socialCallback) | ui.changed(slotKey) | ui.changedInstance(profile);
                Object thirdSocialClick = ui.rememberedValue();
                if (thirdSocialChanged || thirdSocialClick == oAuthConfig) {
                    thirdSocialClick = new SocialToggleAction(socialCallback, slotKey, profile, 2);
                    ui.storeRememberedValue(thirdSocialClick);
                }
                ComposeUiHelpers.OutlinedSurface((ActionSupplier) thirdSocialClick, thirdSocialWeight, enabled, null, null, null, null, FocusUtils2.rememberComposableLambda(1695423901, new SocialActionLabel(profile, 2), ui), ui, 805306368, 504);
                // Closes the second row.
                ui.end(true);
                TextAppearance noteStyle = ((TypographySet) ui.consume(typographyKey)).noteStyle;
                // A fixed note in the note style follows the rows; the end(true) after it closes
                // the outer column.
                ChartComposables.LabeledMetric("Friend uses follow + teammate on the current portal API.", null, ((ColorScheme2) ui.consume(CompositionHelper.LocalColors)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, noteStyle, ui, 6, 0, 131066);
                ui.end(true);
                return unit;
            }
        }
    }
}
