/*
 * Composable body for a workout graph screen. A full-size box holds a padded column with three
 * parts: an optional header row, a horizontal pager whose pages come from PagerPageContent, and a
 * row of page-indicator dots. A floating overlay panel is added to the box while showOverlay is
 * true. The constructor captures all inputs, and invoke reads them on each composition. The header
 * button, the pages and the overlay all receive the same showOverlay value, and the pager and the
 * dots read the same pagerState.
 */
package unnamed;

import java.util.List;

public final class HeartRateGraphComposable implements ObjectPairOperation {

    /**
     * Sets the overlay's placement: boxStart alignment in live mode, boxEnd otherwise. It is also
     * passed to the pages and the overlay content.
     */
    public final boolean liveMode;

    /**
     * When true, the header row is skipped and an empty replace group is emitted in its place.
     */
    public final boolean hideHeader;

    /**
     * Passed to horizontalPager and queried for pageCount and currentPage when the dots are drawn.
     */
    public final PagerModel pagerState;

    /**
     * Read on each composition to decide whether the overlay is drawn. It is also given to the
     * header's ToggleAction, PagerPageContent and OverlayContent.
     */
    public final MutableValue showOverlay;

    /**
     * Packed color used for the sport icon and its 18% alpha background, the current-page dot, the
     * pages and the overlay content.
     */
    public final long accentColor;

    public final SportType sportType;

    public final ErgType ergType;

    public final WorkoutSetup workoutSetup;

    /**
     * Its packetCount and message feed the header status line. The whole object also goes to the
     * pages.
     */
    public final Pm5ConnectionState connectionState;

    /**
     * The header shows only the size of this list. The list itself is handed to the pages.
     */
    public final List samples;

    public final WorkoutSample workoutSample;

    public final UserProfileSettings profileSettings;

    public final MutableValue pausedState;

    public final IntervalUiState intervalState;

    public final MutableValue sessionState;

    public final QrInput qrInput;

    public final boolean dataLoaded;

    public final List sessions;

    public final boolean warningsEnabled;

    /**
     * These three actions are not used here but are passed unchanged to OverlayContent.
     */
    public final ActionSupplier firstAction;

    public final ActionSupplier secondAction;

    public final ActionSupplier thirdAction;

    /**
     * Takes the concrete DefaultPagerModel but stores it as a PagerModel, which is all that invoke
     * needs.
     */
    public HeartRateGraphComposable(boolean liveMode, boolean hideHeader, DefaultPagerModel pagerState, MutableValue showOverlay, long accentColor, SportType sportType, ErgType ergType, WorkoutSetup workoutSetup, Pm5ConnectionState connectionState, List samples, WorkoutSample workoutSample, UserProfileSettings profileSettings, MutableValue pausedState, IntervalUiState intervalState, MutableValue sessionState, QrInput qrInput, boolean dataLoaded, List sessions, boolean warningsEnabled, ActionSupplier firstAction, ActionSupplier secondAction, ActionSupplier thirdAction) {
        this.liveMode = liveMode;
        this.hideHeader = hideHeader;
        this.pagerState = pagerState;
        this.showOverlay = showOverlay;
        this.accentColor = accentColor;
        this.sportType = sportType;
        this.ergType = ergType;
        this.workoutSetup = workoutSetup;
        this.connectionState = connectionState;
        this.samples = samples;
        this.workoutSample = workoutSample;
        this.profileSettings = profileSettings;
        this.pausedState = pausedState;
        this.intervalState = intervalState;
        this.sessionState = sessionState;
        this.qrInput = qrInput;
        this.dataLoaded = dataLoaded;
        this.sessions = sessions;
        this.warningsEnabled = warningsEnabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // obj is the composer and obj2 is the boxed change flags. ComposeContentView calls this
        // interface as invoke(composer, 0).
        int changed = (Integer) obj2;
        BoxAlignment boxStart = LayoutAnchors.boxStart;
        // The composer decides from the low bit and from whether bits 0-1 differ from 2. If it
        // declines, the else branch skips the whole group and the box is not re-emitted.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            FillModifier fillMax = Sizing.fillMax;
            BoxPolicy boxPolicy = BoxLayout.policy(boxStart, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals = composer.currentLocals();
            UiModifier boxModifier = ModifierMaterializer.materialize(composer, fillMax);
            UiNodeType.instance.getClass();
            CompositionKey createNode = LayoutNodeKeys.create;
            // Every layout node follows the same sequence: startNode, create a node when inserting
            // or reuse the existing one, then set policy, locals, key hash and modifier. A reused
            // node therefore receives this pass's values.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(createNode);
            } else {
                composer.useNode();
            }
            NodeProperty setPolicy = LayoutNodeKeys.setPolicy;
            NodeUpdates.set(setPolicy, composer, boxPolicy);
            NodeProperty setLocals = LayoutNodeKeys.setLocals;
            NodeUpdates.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeProperty setKeyHash = LayoutNodeKeys.setKeyHash;
            NodeUpdates.set(setKeyHash, composer, keyHashValue);
            NodeAction keyHashAction = LayoutNodeKeys.keyHashAction;
            NodeUpdates.apply(composer, keyHashAction);
            NodeProperty setModifier = LayoutNodeKeys.setModifier;
            NodeUpdates.set(setModifier, composer, boxModifier);
            LayoutAnchors scope = LayoutAnchors.scope;
            // The column fills the box with 8 units of padding on every side, spaces its children
            // 6 apart and aligns them to the start.
            UiModifier paddedFill = Padding.all(fillMax, 8.0F);
            SpacedArrangement columnSpacing = new SpacedArrangement(6.0F, true, new ArrangementAlignment(6));
            HorizontalAlign columnStart = LayoutAnchors.columnStart;
            ColumnPolicy columnPolicy = ColumnLayout.policy(columnSpacing, columnStart, composer, 6);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals columnLocals = composer.currentLocals();
            UiModifier columnModifier = ModifierMaterializer.materialize(composer, paddedFill);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(createNode);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setPolicy, composer, columnPolicy);
            NodeUpdates.set(setLocals, composer, columnLocals);
            // Appender.applyKeyHash does the key-hash set and the key-hash action that the outer
            // box performs in two separate calls.
            Appender.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, keyHashAction);
            NodeUpdates.set(setModifier, composer, columnModifier);
            BaseModifier modifier = BaseModifier.INSTANCE;
            boolean hideHeader = this.hideHeader;
            MutableValue showOverlay = this.showOverlay;
            long accentColor = this.accentColor;
            SportType sportType = this.sportType;
            ErgType ergType = this.ergType;
            WorkoutSetup workoutSetup = this.workoutSetup;
            Pm5ConnectionState connectionState = this.connectionState;
            List samples = this.samples;
            // Both branches open and close a replace group with distinct keys, so the slot layout
            // stays consistent whether or not the header is shown.
            if (!hideHeader) {
                composer.startReplaceGroup(891624151);
                // The header row is full width, spaces children 8 apart and centres them
                // vertically.
                UiModifier headerModifier = Sizing.fillWidth(modifier, 1.0F);
                SpacedArrangement headerSpacing = new SpacedArrangement(8.0F, true, new ArrangementAlignment(6));
                VerticalAlign rowCenter = LayoutAnchors.rowCenter;
                RowPolicy headerPolicy = RowLayout.policy(headerSpacing, rowCenter, composer, 54);
                int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals headerLocals = composer.currentLocals();
                UiModifier headerNodeModifier = ModifierMaterializer.materialize(composer, headerModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(createNode);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setPolicy, composer, headerPolicy);
                NodeUpdates.set(setLocals, composer, headerLocals);
                Appender.applyKeyHash(headerKeyHash, composer, setKeyHash, composer, keyHashAction);
                NodeUpdates.set(setModifier, composer, headerNodeModifier);
                // The info row takes weight 1, so the 38-unit overlay button that follows keeps
                // its size at the row's end.
                UiModifier infoWeight = WeightModifiers.weight(1.0F);
                RowPolicy infoPolicy = RowLayout.policy(new SpacedArrangement(8.0F, true, new ArrangementAlignment(6)), rowCenter, composer, 54);
                int infoKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals infoLocals = composer.currentLocals();
                UiModifier infoModifier = ModifierMaterializer.materialize(composer, infoWeight);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(createNode);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setPolicy, composer, infoPolicy);
                NodeUpdates.set(setLocals, composer, infoLocals);
                Appender.applyKeyHash(infoKeyHash, composer, setKeyHash, composer, keyHashAction);
                NodeUpdates.set(setModifier, composer, infoModifier);
                UiModifier iconSize = Sizing.size(modifier, 36.0F);
                // A 36-unit circle filled with the accent color at 18% alpha. SportIconContent
                // draws the sport's icon inside it.
                long iconBackground = ColorValue.withAlpha(0.18F, accentColor);
                SurfaceLayout.surface(iconSize, RoundShapes.circle, iconBackground, 0L, 0.0F, 0.0F, null, ComposableLambdas.create(-1190217893, new SportIconContent(sportType, accentColor, 0), composer), composer, 12582918, 120);
                UiModifier textWeight = WeightModifiers.weight(1.0F);
                ColumnPolicy textPolicy = ColumnLayout.policy(LayoutDefaults.topArrangement, columnStart, composer, 0);
                int textKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocals textLocals = composer.currentLocals();
                UiModifier textModifier = ModifierMaterializer.materialize(composer, textWeight);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(createNode);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setPolicy, composer, textPolicy);
                NodeUpdates.set(setLocals, composer, textLocals);
                Appender.applyKeyHash(textKeyHash, composer, setKeyHash, composer, keyHashAction);
                NodeUpdates.set(setModifier, composer, textModifier);
                // The title is built from GraphContent.label(ergType), a space and
                // workoutSetup.mode.
                String title = Appender.join(GraphContent.label(ergType), " ", workoutSetup.mode);
                long contentColor = ColorValue.contentColor;
                TextLayout.text(title, null, contentColor, null, 0L, FontStyles.headline, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262074);
                int packetCount = connectionState.packetCount;
                int size = samples.size();
                String message = connectionState.message;
                // The status text is assembled in order. For example, packetCount 120, 45 samples
                // and message ok read "Packets 120  Samples 45  ok". It uses the small style from
                // the composition-local type scale.
                TextLayout.text(StringBuilders.build("Packets ", packetCount, "  Samples ", size, "  ").append(message).toString(), null, ColorParser.fromArgb(4290299862L),
                        null, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((TypeScale) composer.consume(TypeScaleKey.LOCAL)).small, composer, 384, 24960, 110586);
                // Closes the text column, then the info row.
                composer.endGroup(true);
                composer.endGroup(true);
                // The ToggleAction is rebuilt only when showOverlay differs from the previous
                // composition or nothing has been remembered yet. Otherwise the button keeps the
                // same callback instance.
                boolean overlayChanged = composer.changed(showOverlay);
                Object remembered = composer.rememberedValue();
                if (overlayChanged || remembered == RememberSentinel.EMPTY) {
                    remembered = new ToggleAction(showOverlay, 24);
                    composer.updateRememberedValue(remembered);
                }
                ActionSupplier toggleOverlay = (ActionSupplier) remembered;
                UiModifier buttonSize = Sizing.size(modifier, 38.0F);
                long buttonBackground = ColorValue.withAlpha(0.12F, contentColor);
                IconButtonLayout.button(toggleOverlay, buttonSize, false, null, ButtonColorsFactory.colors(buttonBackground, contentColor, 0L, 0L, composer, 24630, 12), GraphContent.buttonContent, composer, 1572912, 44);
                // Closes the header row node, then the replace group opened for the header.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(893882501);
                composer.endGroup(false);
            }
            // The pager takes weight 1 in the column, so it gets the height left over after the
            // header and the dot row.
            UiModifier pagerModifier = ColumnWeight.weight(modifier, 1.0F);
            boolean liveMode;
            // liveMode is assigned inside the argument list. The overlay below reuses it.
            ComposableBlock pageContent = ComposableLambdas.create(-417879266,
                    new PagerPageContent(liveMode = this.liveMode, ergType, workoutSetup, workoutSample, this.profileSettings, accentColor, pausedState, this.intervalState, sportType, connectionState, samples, this.sessionState, showOverlay, qrInput, dataLoaded, sessions, this.warningsEnabled), composer);
            PagerModel pagerState = this.pagerState;
            // The pager and the dot row read the same pagerState, so the highlighted dot follows
            // the page being shown.
            LayoutDefaults.horizontalPager(0, 16380, null, null, pageContent, composer, pagerModifier, null, null, null, null, pagerState, null, false);
            SpacedArrangement dotSpacing = new SpacedArrangement(8.0F, true, new ArrangementAlignment(6));
            HorizontalAlign columnCenter = LayoutAnchors.columnCenter;
            // The dot row is centred horizontally in the column, with dots spaced 8 apart and
            // aligned to the row's top.
            HorizontalAlignModifier dotsModifier = new HorizontalAlignModifier(columnCenter);
            RowPolicy dotsPolicy = RowLayout.policy(dotSpacing, LayoutAnchors.rowTop, composer, 6);
            int dotsKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals dotsLocals = composer.currentLocals();
            UiModifier dotsNodeModifier = ModifierMaterializer.materialize(composer, dotsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(createNode);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setPolicy, composer, dotsPolicy);
            NodeUpdates.set(setLocals, composer, dotsLocals);
            Appender.applyKeyHash(dotsKeyHash, composer, setKeyHash, composer, keyHashAction);
            NodeUpdates.set(setModifier, composer, dotsNodeModifier);
            // The dot loop, whose length varies, is wrapped in a single replace group.
            composer.startReplaceGroup(-618523334);
            // One indicator dot per page, the current page drawn larger in the accent color
            int pageCount = pagerState.pageCount();
            for (int page = 0; page < pageCount; page++) {
                // currentPage() is read twice for each dot. For example, with 3 pages and page 1
                // current, the sizes are 7, 9, 7. Only the middle dot uses accentColor; the others
                // use the content color at 28% alpha.
                SurfaceLayout.surface(Sizing.size(modifier, pagerState.currentPage() == page ? 9.0F : 7.0F), RoundShapes.circle, pagerState.currentPage() == page ? accentColor : ColorValue.withAlpha(0.28F, ColorValue.contentColor), 0L, 0.0F,
                        0.0F, null, GraphContent.dotContent, composer, 12582912, 120);
            }
            // Closes the dots replace group, the dot row, and then the column.
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(true);
            // Evaluated after the column is closed, so the overlay is a later child of the box and
            // sits above the column.
            if ((Boolean) showOverlay.getValue()) {
                composer.startReplaceGroup(-1631270387);
                // The second padding value is 28 in live mode and 54 otherwise. The remaining
                // values are 28, 12 and 0 in every case, and the trailing 8 is passed through to
                // Padding.sides.
                UiModifier overlayModifier = Padding.sides(scope.align(modifier, liveMode ? boxStart : LayoutAnchors.boxEnd), 28.0F, liveMode ? 28.0F : 54.0F, 12.0F, 0.0F, 8);
                long overlayBackground = ColorParser.fromArgb(4279249473L);
                // The panel uses the medium shape from the composition-local shape scale. Its
                // border is 1 unit wide, in the content color at 18% alpha.
                SurfaceLayout.surface(overlayModifier, ((ShapeScale) composer.consume(ShapeScaleKey.LOCAL)).medium, overlayBackground, 0L, 0.0F, 0.0F, BorderStrokes.stroke(1.0F, ColorValue.withAlpha(0.18F, ColorValue.contentColor)),
                        ComposableLambdas.create(-1107534563, new OverlayContent(liveMode, showOverlay, firstAction, accentColor, this.secondAction, thirdAction), composer), composer, 14156160, 56);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1627675813);
                composer.endGroup(false);
            }
            // Closes the outer box node opened at the start of the executing branch.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}
