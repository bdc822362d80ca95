/*
 * Draws the coach view for one composition pass. It picks either a compact tabbed column or a
 * single CoachDashboard call, based on the scope's width and height. The constructor only captures
 * the ride state, tracks, reference record, timestamp, five MutableValue holders, the action and
 * pagerState. invoke reads the holders on each pass but never writes them; writing is left to the
 * callback objects it caches and hands to child composables. Control runs through nested node
 * groups whose starts and ends must stay balanced, and through remembered callbacks that are
 * rebuilt only when their inputs report a change.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Implements ComposableFunction3, so the caller passes the scope, composer and change flags as
 * plain Objects, and invoke casts them back.
 */
public final class CoachScreen implements ComposableFunction3 {
    /**
     * Supplies the athletes list that is counted for the live caption and sorted into the
     * reference picker; the whole state is also handed to CoachDashboard.
     */
    public final RideUiState state;
    /**
     * Passed unchanged to SessionChart, StatCard, AthleteTable and CoachDashboard; this class
     * never reads its elements.
     */
    public final List tracks;
    /**
     * May be null; the compact headline then falls back to referenceLabel and adds the unavailable
     * suffix.
     */
    public final ReportRecord reference;
    /**
     * One fixed time for the whole pass; every AccountHelper.isActive call compares records
     * against it, so live counts and stale markers agree within a pass.
     */
    public final long timestamp;
    /**
     * Holds the selected athlete's id rather than a display name: rows compare it to athlete.id,
     * and a null value means no reference is chosen.
     */
    public final MutableValue referenceName;
    /**
     * Display text used in the compact headline only when reference is null.
     */
    public final MutableValue referenceLabel;
    /**
     * Compared by identity with each ReportField.ALL entry to mark the selected zone chip.
     */
    public final MutableValue selectedZone;
    /**
     * Unboxed in the wide layout, so it must hold a non-null Boolean there; the compact layout
     * only hands the holder to the toggle callback and its label.
     */
    public final MutableValue showMap;
    /**
     * Unboxed in the wide layout and in the compact non-messages view, so it must hold a non-null
     * Boolean, or unboxing throws NullPointerException.
     */
    public final MutableValue flag;
    /**
     * Attached to the header button in the compact layout and passed through to CoachDashboard in
     * the wide one.
     */
    public final ActionSupplier onAction;
    /**
     * Its selected index picks the compact content: 0 shows the charts plus the athlete table, 1
     * shows only the athlete table, and 2 shows the messages page.
     */
    public final SegmentStore pagerState;

    /**
     * Only stores references without copying them, so changes made later to the list or to the
     * holders are visible on the next invoke.
     */
    public CoachScreen(
            RideUiState state,
            List tracks,
            ReportRecord reference,
            long timestamp,
            MutableValue referenceName,
            MutableValue referenceLabel,
            MutableValue selectedZone,
            MutableValue showMap,
            MutableValue flag,
            ActionSupplier onAction,
            SegmentStore pagerState
    ) {
        this.state = state;
        this.tracks = tracks;
        this.reference = reference;
        this.timestamp = timestamp;
        this.referenceName = referenceName;
        this.referenceLabel = referenceLabel;
        this.selectedZone = selectedZone;
        this.showMap = showMap;
        this.flag = flag;
        this.onAction = onAction;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        // Messages page content, rendered only when the third tab (index 2) is selected.
        ComposableOptions chartDefaults = FocusUtils2.messagesPage;
        MeasureScope measureScope = (MeasureScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;

        // Arrangement and alignment constants shared by several of the nested rows and columns
        // below.
        VerticalArrangement centeredColumnArrangement = CoroutineBridge.vertical;
        HorizontalArrangement columnArrangement = CoroutineBridge.horizontal;
        VerticalAlignment centerHorizontal = ScreenshotHelper.CENTER_HORIZONTAL_BIAS;
        VerticalAlignment centerVertical = ScreenshotHelper.START_BIAS;
        HorizontalAlignment topAlignment = ScreenshotHelper.TOP_BIAS;

        // getClass throws NullPointerException for a null scope before any composer state is
        // touched.
        measureScope.getClass();
        // When bits 1-2 of changed are both zero, the caller did not say whether the scope
        // changed, so the composer is asked and the answer is recorded as 4 (changed) or 2 (same).
        if ((changed & 0b110) == 0) {
            changed |= composer.changed(measureScope) ? 4 : 2;
        }

        // With mask 0x13 the masked value equals 18 only when bit 1 (scope same) and bit 4 are set
        // and bit 0 is clear; that is the one case in which the second argument is false. If
        // shouldExecute returns false, the body is skipped entirely.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            // A negative result means the width is below 720. Example: a 1024 x 600 scope gives a
            // non-negative compare and 600 is not below 480, so the wide dashboard is drawn; an
            // 800 x 400 scope goes compact because of its height.
            int widthCompare = FloatUtils.compare(measureScope.getWidth(), 720.0F);
            // Snapshot of the fields used by both layouts; pagerState is not copied and is read
            // straight from the field.
            RideUiState currentState = state;
            List currentTracks = tracks;
            ReportRecord currentReference = reference;
            long currentTimestamp = timestamp;
            MutableValue currentReferenceName = referenceName;
            MutableValue currentReferenceLabel = referenceLabel;
            MutableValue currentSelectedZone = selectedZone;
            MutableValue currentShowMap = showMap;
            MutableValue currentFlag = flag;
            ActionSupplier currentOnAction = onAction;
            // Value the composer returns for a remembered slot that is still empty; every cache
            // check below compares against it to decide whether to build its callback for the
            // first time.
            OAuthConfig localDefaultsKey = TrackDefaults.defaults;

            // Compact layout when narrower than 720 or lower than 480; otherwise the wide dashboard
            if (widthCompare < 0 || FloatUtils.compare(measureScope.getHeight(), 480.0F) < 0) {
                // Each startReplaceGroup is closed by a later endGroup(false), and each
                // startDefaults node by an endGroup(true). This group closes at the bottom of the
                // compact branch, so any new child must sit inside matching pairs.
                composer.startReplaceGroup(1051318460);
                // Root column of the compact layout, with 12 of padding on all sides.
                Modifier2 columnModifier = IconHelpers.paddingAll(FocusUtils2.focusOrDefault(SizeKt.DEFAULT_SIZE), 12.0F);
                ColumnMeasurePolicy coachColumnPolicy = ThemeProvider.measureLayout(new RowParams(10.0F, true, new Preconditions(6)), topAlignment, composer, 6);
                // Every node first reads the composite key hash, the current locals and its
                // materialized modifier, then applies them through the setters once the node
                // exists.
                int columnHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals columnLocals = composer.currentCompositionLocalMap();
                Modifier2 modifier = Rounding.materialize(composer, columnModifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey constructor = LayoutNodeKeys.CONSTRUCTOR;
                // createNode runs only while the composer is inserting; on later passes useNode
                // reuses the existing node, and the setters that follow update it. The same
                // sequence repeats for every node below.
                composer.startDefaults();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, coachColumnPolicy);
                BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, columnLocals);
                BravifenUtils.set(LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, columnHash);
                BravifenUtils.init(composer, LayoutNodeKeys.INIT_ACTION);
                BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, modifier);
                // Full-width header row: the title column first, then the action button.
                Modifier2 fillWidth = SizeKt.fillMaxWidth(Dimension.INSTANCE, 1.0F);
                MeasurePolicy headerPolicy = LayoutKt.column(columnArrangement, centerHorizontal, composer, 48);
                int headerHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals headerLocals = composer.currentCompositionLocalMap();
                Modifier2 headerModifier = Rounding.materialize(composer, fillWidth);
                composer.startDefaults();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, headerPolicy);
                BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, headerLocals);
                // For this node the hash setter and the init action go through one
                // CommonHelpers.setCompositeKeyHash call, where other nodes make two separate
                // calls.
                CommonHelpers.setCompositeKeyHash(headerHash, composer, LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, LayoutNodeKeys.INIT_ACTION);
                BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, headerModifier);
                // Weight 1 lets the title column take the row's leftover width; this is the same
                // element that WeightModifier.weight(1.0F) builds.
                FloatBooleanElement titleWeight = new FloatBooleanElement(1.0F, true);
                ColumnMeasurePolicy titleColumnPolicy = ThemeProvider.measureLayout(centeredColumnArrangement, topAlignment, composer, 0);
                int titleColumnHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals titleColumnLocals = composer.currentCompositionLocalMap();
                Modifier2 titleColumnModifier = Rounding.materialize(composer, titleWeight);
                composer.startDefaults();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, titleColumnPolicy);
                BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, titleColumnLocals);
                CommonHelpers.setCompositeKeyHash(titleColumnHash, composer, LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, LayoutNodeKeys.INIT_ACTION);
                BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, titleColumnModifier);
                // Headline-styled title; the style is looked up from the current typography on
                // each pass.
                ChartComposables.LabeledMetric(
                        "Coach", null, 0L, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).headline, composer, 0b110, 0, 131070);

                // Both locals read the same list: the first is iterated for the count, and the
                // second supplies the size and the sorted rows.
                List athletes = currentState.athletes;
                List currentAthletes = currentState.athletes;
                // Count athletes that are currently live
                int activeResult = 0;
                // An empty list leaves activeResult at 0 without iterating.
                if (athletes == null || !athletes.isEmpty()) {
                    Iterator iterator = athletes.iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        ReportRecord athlete = (ReportRecord) element;
                        // Each active athlete increments count; if count wrapped past
                        // Integer.MAX_VALUE to a negative number, throwCountOverflow is called
                        // instead of keeping a wrong total.
                        if (AccountHelper.isActive(athlete, currentTimestamp) && ++count < 0) {
                            UiHelpers.throwCountOverflow();
                            throw null;
                        }
                    }
                    activeResult = count;
                }
                // Example: three athletes, two of them active at currentTimestamp, give "2 live /
                // 3 athletes · Your position is not shared".
                ChartComposables.LabeledMetric(
                        activeResult + " live / " + currentAthletes.size() + " athletes · Your position is not shared",
                        null, 0L, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).caption,
                        composer, 0, 0, 131070);
                // Closes the title column so the button becomes the next child of the header row.
                composer.endGroup(true);
                // Header action button bound to onAction; its content is the shared
                // FocusUtils2.actionButtonContent.
                ComposeUiHelpers.ColoredButton(
                        currentOnAction, null, false, null, null, null, FocusUtils2.actionButtonContent,
                        composer, 805306368, 510);
                // Closes the header row; the tab strip column follows as the next child of the
                // root column.
                composer.endGroup(true);
                Modifier2 scrollModifier = Rounding.fillWith(Dimension.INSTANCE,
                        Rounding.current(composer), false);
                MeasurePolicy scrollColumnPolicy = LayoutKt.column(
                        new RowParams(8.0F, true, new Preconditions(6)),
                        centerVertical, composer, 6);
                int scrollHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals scrollLocals = composer.currentCompositionLocalMap();
                Modifier2 scrollFinalModifier = Rounding.materialize(composer, scrollModifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey scrollConstructor = LayoutNodeKeys.CONSTRUCTOR;
                composer.startDefaults();
                if (composer.inserting) {
                    composer.createNode(scrollConstructor);
                } else {
                    composer.useNode();
                }
                BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, scrollColumnPolicy);
                BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, scrollLocals);
                BravifenUtils.set(LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, scrollHash);
                BravifenUtils.init(composer, LayoutNodeKeys.INIT_ACTION);
                BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, scrollFinalModifier);
                // Keyed group around the tab loop, so the three tabs are composed as one block.
                composer.startReplaceGroup(-1918090467);
                // The order of these titles fixes the indices used elsewhere: 0 is Overview, 1 is
                // Athlete table and 2 is Messages & voice.
                Iterator tabIterator = UiHelpers.asListOrEmpty(
                        new String[]{"Overview", "Athlete table", "Messages & voice"}
                ).iterator();
                int tabIndex = 0;
                while (tabIterator.hasNext()) {
                    Object obj = tabIterator.next();
                    String tab = (String) obj;
                    // The post-increment gives this tab its index; a negative value would mean the
                    // counter wrapped, which throwIndexOverflow reports.
                    int tabIndexCheck = tabIndex++;
                    if (tabIndexCheck < 0) {
                        UiHelpers.throwIndexOverflow();
                        throw null;
                    }
                    boolean isSelected = pagerState.getSelectedIndex() == tabIndexCheck;
                    // The select action is rebuilt only when pagerState or this index changed or
                    // the slot is still empty; otherwise the cached TabSelectAction is reused.
                    boolean tabChanged = composer.changed(pagerState) | composer.changed(tabIndexCheck);
                    Object rememberedValue = composer.rememberedValue();
                    if (tabChanged || rememberedValue == localDefaultsKey) {
                        rememberedValue = new TabSelectAction(tabIndexCheck, pagerState, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    TabComposables.Tab(
                            isSelected, (ActionSupplier) rememberedValue,
                            FocusUtils2.composableLambda(-399272413, new TabTitle(tab, 1), composer),
                            null, false, null, null, null, null, null,
                            composer, 0b110000000, 0b111111111000);
                }
                // Closes the tab loop group and then the tab strip column, in that order.
                composer.endGroup(false);
                composer.endGroup(true);

                // Index 2 draws only the messages page; any other index draws the reference
                // picker, the optional overview charts, the zone chips and the athlete table.
                if (pagerState.getSelectedIndex() == 2) {
                    composer.startReplaceGroup(1679239702);
                    // Weight 1 makes the page fill the remaining height of the root column; the
                    // other branch uses the same weight.
                    Modifier2 pagerModifier = Rounding.fillWith(ComposeScope.weight(Dimension.INSTANCE, 1.0F),
                            Rounding.current(composer), true);
                    ColumnMeasurePolicy pagerContentPolicy = ThemeProvider.measureLayout(
                            centeredColumnArrangement, topAlignment, composer, 0);
                    int pagerContentHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocals pagerContentLocals = composer.currentCompositionLocalMap();
                    Modifier2 pagerContentModifier = Rounding.materialize(composer, pagerModifier);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey pagerConstructor = LayoutNodeKeys.CONSTRUCTOR;
                    composer.startDefaults();
                    if (composer.inserting) {
                        composer.createNode(pagerConstructor);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, pagerContentPolicy);
                    BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, pagerContentLocals);
                    BravifenUtils.set(LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, pagerContentHash);
                    BravifenUtils.init(composer, LayoutNodeKeys.INIT_ACTION);
                    BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, pagerContentModifier);
                    // messagesPage renders into this column, and nothing else is added to it.
                    chartDefaults.render(composer, 0);
                    composer.endGroup(true);
                    composer.endGroup(false);
                } else {
                    // This key differs from the messages branch, which keeps the two subtrees
                    // apart in the composer when the tab changes.
                    composer.startReplaceGroup(1578196809);
                    Modifier2 secondaryModifier = Rounding.fillWith(ComposeScope.weight(Dimension.INSTANCE, 1.0F),
                            Rounding.current(composer), true);
                    ColumnMeasurePolicy secondaryColumnPolicy = ThemeProvider.measureLayout(
                            new RowParams(12.0F, true, new Preconditions(6)),
                            topAlignment, composer, 6);
                    int secondaryHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocals secondaryLocals = composer.currentCompositionLocalMap();
                    Modifier2 secondaryFinalModifier = Rounding.materialize(composer, secondaryModifier);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey secondaryConstructor = LayoutNodeKeys.CONSTRUCTOR;
                    composer.startDefaults();
                    if (composer.inserting) {
                        composer.createNode(secondaryConstructor);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, secondaryColumnPolicy);
                    BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, secondaryLocals);
                    BravifenUtils.set(LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, secondaryHash);
                    BravifenUtils.init(composer, LayoutNodeKeys.INIT_ACTION);
                    BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, secondaryFinalModifier);

                    // With a null referenceName the headline is "Select a reference athlete".
                    // Otherwise the name comes from reference when present, else from
                    // referenceLabel, and " · unavailable / stale" is added unless reference is
                    // present and active at currentTimestamp. Example: an id is held but reference
                    // is null, so the label is shown with the suffix.
                    String headline = currentReferenceName.getValue() == null
                            ? "Select a reference athlete"
                            : CommonHelpers.concat("Reference: ",
                                    currentReference != null
                                            ? currentReference.name
                                            : (String) currentReferenceLabel.getValue(),
                                    currentReference != null
                                            && AccountHelper.isActive(currentReference, currentTimestamp)
                                            ? ""
                                            : " · unavailable / stale");
                    ChartComposables.LabeledMetric(
                            headline, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((Typography) composer.consume(TypographyKey.LOCAL)).title,
                            composer, 0, 0, 131070);

                    // Column of athlete rows under the headline.
                    Modifier2 tabListModifier = Rounding.fillWith(Dimension.INSTANCE,
                            Rounding.current(composer), false);
                    MeasurePolicy tabListPolicy = LayoutKt.column(
                            new RowParams(8.0F, true, new Preconditions(6)),
                            centerVertical, composer, 6);
                    int tabListHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocals tabListLocals = composer.currentCompositionLocalMap();
                    Modifier2 tabListFinalModifier = Rounding.materialize(composer, tabListModifier);
                    composer.startDefaults();
                    if (composer.inserting) {
                        // Reuses secondaryConstructor for this inner node; it holds the same
                        // LayoutNodeKeys.CONSTRUCTOR.
                        composer.createNode(secondaryConstructor);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, tabListPolicy);
                    BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, tabListLocals);
                    CommonHelpers.setCompositeKeyHash(tabListHash, composer, LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, LayoutNodeKeys.INIT_ACTION);
                    BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, tabListFinalModifier);
                    // Keyed group around the variable-length row loop.
                    composer.startReplaceGroup(1556008042);

                    // Rows are drawn in the order that sortedWith produces with
                    // OrderingComparator(13), not in the list's own order.
                    List sortedAthletes = ListUtils.sortedWith(currentAthletes, new OrderingComparator(13));
                    for (Object obj : sortedAthletes) {
                        ReportRecord athlete = (ReportRecord) obj;
                        // A row is selected when the held value equals athlete.id under
                        // ObjectUtils.equal.
                        boolean isSelected = ObjectUtils.equal(currentReferenceName.getValue(), athlete.id);
                        // Live status goes into the Tab argument that the other Tab calls fill
                        // with false.
                        boolean isLive = AccountHelper.isActive(athlete, currentTimestamp);
                        // Because of changedInstance, a new athlete object rebuilds the click
                        // action even when both holders are unchanged; the action receives the
                        // athlete and both reference holders.
                        boolean clickChanged = composer.changed(currentReferenceName)
                                | composer.changedInstance(athlete)
                                | composer.changed(currentReferenceLabel);
                        Object rememberedValue = composer.rememberedValue();
                        if (clickChanged || rememberedValue == localDefaultsKey) {
                            rememberedValue = new ActionWithArgs(
                                    athlete, currentReferenceName, currentReferenceLabel, 3);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        TabComposables.Tab(
                                isSelected, (ActionSupplier) rememberedValue,
                                FocusUtils2.composableLambda(-756652013, new AthleteRowContent(athlete, 0), composer),
                                null, isLive, null, null, null, null, null,
                                composer, 0b110000000, 0b111111101000);
                    }
                    // Closes the row loop group and then the athlete column.
                    composer.endGroup(false);
                    composer.endGroup(true);

                    // With no athletes, a hint and a button that opens the messages tab are shown
                    // instead of rows.
                    if (currentAthletes.isEmpty()) {
                        composer.startReplaceGroup(1944118482);
                        ChartComposables.LabeledMetric(
                                "Connect athletes in Messages & voice using the same group code. Ask them to enable coaching metrics and, for the map, position sharing. Start their activity recordings; the coach does not need one.",
                                null, 0L, null, 0L, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 0b110, 0, 262142);
                        boolean openMessagesChanged = composer.changed(pagerState);
                        Object rememberedValue = composer.rememberedValue();
                        if (openMessagesChanged || rememberedValue == localDefaultsKey) {
                            // Built around pagerState only, so it is rebuilt whenever pagerState
                            // reports a change.
                            rememberedValue = new OpenMessagesAction(pagerState, 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        ComposeUiHelpers.ContainerSurface(
                                (ActionSupplier) rememberedValue, null, false, null, null,
                                null, null, null, FocusUtils2.openMessagesContent,
                                composer, 805306368, 510);
                        composer.endGroup(false);
                    } else {
                        // An empty group under its own key, so this branch still opens and closes
                        // exactly one group, like the other branch.
                        composer.startReplaceGroup(1944432729);
                        composer.endGroup(false);
                    }

                    // Charts appear only on the Overview tab (index 0); the Athlete table tab gets
                    // the empty group instead.
                    if (pagerState.getSelectedIndex() == 0) {
                        composer.startReplaceGroup(1944475013);
                        // The chart and the stat card get the held reference id; the chart also
                        // gets a FormStateUpdater over both reference holders.
                        String referenceNameValue = (String) currentReferenceName.getValue();
                        boolean chartChanged = composer.changed(currentReferenceName)
                                | composer.changed(currentReferenceLabel);
                        Object rememberedValue = composer.rememberedValue();
                        if (chartChanged || rememberedValue == localDefaultsKey) {
                            rememberedValue = new FormStateUpdater(
                                    currentReferenceName, currentReferenceLabel, 3);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        SessionUtils.SessionChart(
                                currentTracks, referenceNameValue, currentTimestamp, null,
                                false, (ValueFunction) rememberedValue, composer, 0, 24);
                        // Reads the holder again instead of reusing referenceNameValue; both reads
                        // happen within the same pass.
                        SessionUtils.StatCard(
                                currentTracks, (String) currentReferenceName.getValue(),
                                currentTimestamp, null, false, composer, 0, 24);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1944678745);
                        composer.endGroup(false);
                    }

                    // Column holding one chip per zone, followed by the map toggle.
                    Modifier2 panelScrollModifier = Rounding.fillWith(Dimension.INSTANCE,
                            Rounding.current(composer), false);
                    MeasurePolicy panelScrollPolicy = LayoutKt.column(
                            new RowParams(8.0F, true, new Preconditions(6)),
                            centerVertical, composer, 6);
                    int panelScrollHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocals panelScrollLocals = composer.currentCompositionLocalMap();
                    Modifier2 panelScrollFinalModifier = Rounding.materialize(
                            composer, panelScrollModifier);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey panelScrollConstructor = LayoutNodeKeys.CONSTRUCTOR;
                    composer.startDefaults();
                    if (composer.inserting) {
                        composer.createNode(panelScrollConstructor);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, panelScrollPolicy);
                    BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, panelScrollLocals);
                    BravifenUtils.set(LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, panelScrollHash);
                    BravifenUtils.init(composer, LayoutNodeKeys.INIT_ACTION);
                    BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, panelScrollFinalModifier);
                    composer.startReplaceGroup(1442223393);

                    // One chip per entry of ReportField.ALL; a chip is selected when the held zone
                    // is that same object.
                    for (Object obj : ReportField.ALL) {
                        ReportField zone = (ReportField) obj;
                        boolean isSelected = currentSelectedZone.getValue() == zone;
                        // The cache is keyed on the zone's ordinal and both holders; the action
                        // built from them receives the zone plus selectedZone and showMap.
                        boolean zoneChanged = composer.changed(currentSelectedZone)
                                | composer.changed(zone.ordinal())
                                | composer.changed(currentShowMap);
                        Object rememberedValue = composer.rememberedValue();
                        if (zoneChanged || rememberedValue == localDefaultsKey) {
                            rememberedValue = new ActionWithArgs(
                                    zone, currentSelectedZone, currentShowMap, 2);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        TabComposables.Tab(
                                isSelected, (ActionSupplier) rememberedValue,
                                FocusUtils2.composableLambda(-827675560, new ZoneLabelContent(zone, 0), composer),
                                null, false, null, null, null, null, null,
                                composer, 0b110000000, 0b111111111000);
                    }
                    // Closes only the zone loop group; the map toggle stays inside the same
                    // column.
                    composer.endGroup(false);

                    // The toggle action depends only on showMap, and its label is built by
                    // ActionLabelRenderer over the same holder.
                    boolean mapToggleChanged = composer.changed(currentShowMap);
                    Object rememberedValue = composer.rememberedValue();
                    if (mapToggleChanged || rememberedValue == localDefaultsKey) {
                        rememberedValue = new ShowMapToggle(currentShowMap, 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ComposeUiHelpers.SubtitleText(
                            (ActionSupplier) rememberedValue, null, false, null, null,
                            null, null,
                            FocusUtils2.composableLambda(1691851094,
                                    new ActionLabelRenderer(currentShowMap, 0), composer),
                            composer, 805306368, 510);

                    // Closes the zone and toggle column before the table.
                    composer.endGroup(true);

                    // The athlete table appears on both the Overview and Athlete table tabs; the
                    // flag value is passed boxed here.
                    SessionUtils.AthleteTable(
                            currentTracks, (String) currentReferenceName.getValue(),
                            currentReference, currentTimestamp,
                            (Boolean) currentFlag.getValue(),
                            null, false, composer, 0, 96);

                    // Block holding the flag toggle and its caption.
                    MeasurePolicy chartPanelPolicy = LayoutKt.column(
                            columnArrangement, centerHorizontal, composer, 48);
                    int chartPanelHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocals chartPanelLocals = composer.currentCompositionLocalMap();
                    Modifier2 chartPanelModifier = Rounding.materialize(composer, Dimension.INSTANCE);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey chartPanelConstructor = LayoutNodeKeys.CONSTRUCTOR;
                    composer.startDefaults();
                    if (composer.inserting) {
                        composer.createNode(chartPanelConstructor);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.set(LayoutNodeKeys.SET_MEASURE_POLICY, composer, chartPanelPolicy);
                    BravifenUtils.set(LayoutNodeKeys.SET_DENSITY, composer, chartPanelLocals);
                    BravifenUtils.set(LayoutNodeKeys.SET_COMPOSITE_KEY_HASH, composer, chartPanelHash);
                    BravifenUtils.init(composer, LayoutNodeKeys.INIT_ACTION);
                    BravifenUtils.set(LayoutNodeKeys.SET_MODIFIER, composer, chartPanelModifier);

                    boolean flagValue = (Boolean) currentFlag.getValue();
                    // The toggle receives the current value and a FlagCallback over the holder;
                    // the callback is rebuilt only when the holder changes.
                    boolean flagChanged = composer.changed(currentFlag);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (flagChanged || rememberedValue2 == localDefaultsKey) {
                        rememberedValue2 = new FlagCallback(currentFlag, 6);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ToggleComposables.Toggle(
                            flagValue, (ValueFunction) rememberedValue2, null, false, null,
                            composer, 0, 60);

                    ProvidedLocal typographyLocalKey = TypographyKey.LOCAL;
                    ChartComposables.LabeledMetric(
                            "Athletes follow the same route and direction",
                            null, 0L, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0,
                            ((Typography) composer.consume(typographyLocalKey)).caption,
                            composer, 0b110, 0, 131070);

                    // Closes the toggle block; the two fixed captions follow inside the secondary
                    // column.
                    composer.endGroup(true);

                    // Fixed explanatory text; nothing in it is computed from the data.
                    ChartComposables.LabeledMetric(
                            "\u0394 ref is distance traveled ahead (+) or behind (\u2212) the selected athlete. "
                                    + "Estimated time gap uses the trailing athlete\u2019s speed; catch-up uses their relative speed. "
                                    + "Estimates require fresh active recordings, the same sport, and starts within 2 minutes. "
                                    + "Speed ratio is leader \u00f7 trailer. Reference selection applies to this coach view.",
                            null, 0L, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0,
                            ((Typography) composer.consume(typographyLocalKey)).caption,
                            composer, 0b110, 0, 131070);
                    ChartComposables.LabeledMetric(
                            "Time is recorded elapsed time. Pace is min/km. Zones use each athlete\u2019s maximum HR; missing or stale data shows \u2014. Nicknames are set in Settings \u2192 Dash \u2192 Groups & Coach.",
                            null, 0L, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0,
                            ((Typography) composer.consume(typographyLocalKey)).caption,
                            composer, 0b110, 0, 131070);

                    // Closes the secondary column and then its replace group, ending the
                    // non-messages branch.
                    composer.endGroup(true);
                    composer.endGroup(false);
                }

                // Closes the root column and then the compact layout's replace group.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // The wide layout makes a single CoachDashboard call that receives plain values
                // and callbacks instead of the holders.
                composer.startReplaceGroup(1050725492);
                // Each holder is read once here; showMap and flag are unboxed, so both must hold
                // non-null Booleans in this layout.
                String referenceNameValue = (String) currentReferenceName.getValue();
                String referenceLabelValue = (String) currentReferenceLabel.getValue();
                ReportField selectedZoneValue = (ReportField) currentSelectedZone.getValue();
                boolean showMapValue = (Boolean) currentShowMap.getValue();
                boolean flagValue = (Boolean) currentFlag.getValue();

                // Four remembered callbacks are built in a fixed order; each is rebuilt only when
                // a holder it wraps reports a change or its slot is still empty.
                boolean referenceChanged = composer.changed(currentReferenceName)
                        | composer.changed(currentReferenceLabel);
                Object rememberedValue = composer.rememberedValue();
                if (referenceChanged || rememberedValue == localDefaultsKey) {
                    rememberedValue = new FormStateUpdater(currentReferenceName, currentReferenceLabel, 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                ValueFunction referenceAction = (ValueFunction) rememberedValue;

                // The zone callback wraps both selectedZone and showMap, so a change to either
                // rebuilds it.
                boolean zoneChanged = composer.changed(currentSelectedZone) | composer.changed(currentShowMap);
                Object rememberedValue3 = composer.rememberedValue();
                if (zoneChanged || rememberedValue3 == localDefaultsKey) {
                    rememberedValue3 = new FormStateUpdater(currentSelectedZone, currentShowMap, 2);
                    composer.updateRememberedValue(rememberedValue3);
                }
                ValueFunction zoneAction = (ValueFunction) rememberedValue3;

                boolean mapToggleChanged = composer.changed(currentShowMap);
                Object rememberedValue4 = composer.rememberedValue();
                if (mapToggleChanged || rememberedValue4 == localDefaultsKey) {
                    rememberedValue4 = new ShowMapToggle(currentShowMap, 4);
                    composer.updateRememberedValue(rememberedValue4);
                }
                ActionSupplier mapToggleAction = (ActionSupplier) rememberedValue4;

                boolean flagChanged = composer.changed(currentFlag);
                Object rememberedValue5 = composer.rememberedValue();
                if (flagChanged || rememberedValue5 == localDefaultsKey) {
                    rememberedValue5 = new FlagCallback(currentFlag, 7);
                    composer.updateRememberedValue(rememberedValue5);
                }

                // The dashboard gets each value alongside the callback that changes it; onAction
                // passes through as it is.
                SessionUtils.CoachDashboard(
                        currentState, currentTracks, currentReference, referenceNameValue,
                        referenceLabelValue, currentTimestamp, selectedZoneValue,
                        showMapValue, flagValue, referenceAction, zoneAction, mapToggleAction,
                        (ValueFunction) rememberedValue5, currentOnAction, composer, 0);
                composer.endGroup(false);
            }
        } else {
            // Reached when shouldExecute returns false; no nodes or callbacks are built on this
            // pass.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
