/*
 * Builds a workout-setup form as one composable body. The body has a header with the sport icon,
 * the title and a subtitle, then a scrolling row of sport chips, a row of option chips, three
 * outlined text fields, two action buttons, an optional list of step previews, an optional message
 * line and a fixed help text. All state arrives as MutableValue fields through the constructor.
 * The render method reads those values and builds click and change callbacks that capture them,
 * caching each callback in the composer until a captured value changes. Each layout node is opened
 * with startReusableNode plus createNode or useNode, and is closed later by endBlock in reverse
 * order of opening.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the captured state for one render call and implements the three-argument composable
 * function that renderContent fulfils.
 */
public final class WorkoutSetupContent implements ComposableFunction3 {
    /**
     * Text of the first outlined field; it is read and written through a StateLambda callback and
     * also captured by the sport chips and both action buttons.
     */
    public final MutableValue titleState;
    public final MutableValue subtitleState;
    public final MutableValue noteState;
    /**
     * Tint used for the header sport icon and for the optional message line further down.
     */
    public final long color;
    /**
     * Holds the current SportType. It drives the header icon, the description, the subtitle and
     * which sport chip shows as selected.
     */
    public final MutableValue sportState;
    /**
     * Supplies the per-sport detail strings appended to the header subtitle, and is passed into
     * each SportSelectAction.
     */
    public final UserProfileSettings labels;
    /**
     * Holds the currently chosen option string. An option chip is shown selected when its text
     * equals this value.
     */
    public final MutableValue searchState;
    /**
     * Option strings rendered one chip each, in list order, in the second scrolling row.
     */
    public final List options;
    /**
     * Holds a List of step strings. An empty list hides the preview section entirely.
     */
    public final MutableValue stepsState;
    /**
     * Nullable string; when non-null it is rendered as an extra emphasised line below the
     * previews.
     */
    public final MutableValue selectedState;

    /**
     * Arguments are assigned purely by position, so callers must pass the ten values in exactly
     * this order.
     */
    public WorkoutSetupContent(MutableValue mutablestate, MutableValue mutablestate1, MutableValue mutablestate2, long l, MutableValue mutablestate3, UserProfileSettings labels, MutableValue mutablestate4, List list, MutableValue mutablestate5, MutableValue mutablestate6) {
        titleState = mutablestate;
        subtitleState = mutablestate1;
        noteState = mutablestate2;
        this.color = l;
        sportState = mutablestate3;
        this.labels = labels;
        searchState = mutablestate4;
        options = list;
        stepsState = mutablestate5;
        selectedState = mutablestate6;
    }

    @Override
    public final Object renderContent(Object scopeObj, Object composerObj, Object flags) {
        ComposeScope scope = (ComposeScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int changed = ((Integer) flags).intValue();
        AlignmentVertical startAlign = ScreenshotHelper.start;
        AlignmentHorizontal startHorizontally = ScreenshotHelper.top;
        // Calling getClass on the scope makes a null scope fail here with a NullPointerException
        // before anything is emitted.
        scope.getClass();
        // The second argument is false only when bit 4 of the flags is set and bit 0 is clear. For
        // example, 16 gives false, while 17 and 0 give true. When shouldExecute returns false, the
        // else branch skips to the group end and keeps earlier output.
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            Dimension baseModifier = Dimension.INSTANCE;
            // Outer container modifier with 14f padding on all sides; the inner children use the
            // bare baseModifier.
            Modifier2 fillAllmodifier = IconHelpers.paddingAll(baseModifier, 14f);
            RowParams arrangement2 = new RowParams(10f, true, new Preconditions(6));
            Theme nameHeaderRowPolicy = ThemeProvider.provide(arrangement2, startAlign, composer, 6);
            // Long.hashCode folds the 64-bit key to an int as (int)(v ^ (v >>> 32)); this int is
            // stored on the node below.
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals localNameHeaderBoxed = composer.currentCompositionLocalScope();
            // Materialises the padded modifier against the current composer before it is stored as
            // the node's modifier property.
            Modifier2 nameHeaderContentModifier = Rounding.materializeModifier(composer, fillAllmodifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey nameHeaderKey2 = LayoutNodeKeys.nodeConstructor;
            // Opens the outermost node. It stays open until the endBlock(true) at the very end of
            // the executed branch.
            composer.startReusableNode();
            // On first composition a new node is built from the constructor key; on later passes
            // the existing node in this position is reused.
            if (composer.inserting) {
                composer.createNode(nameHeaderKey2);
            } else {
                composer.useNode();
            }
            NodeProperty nameHeaderPolicyBoxed = LayoutNodeKeys.setMeasurePolicy;
            // The node properties are written in this order: measure policy, locals, composite
            // key, composite-key side effect, then modifier. Each later node repeats this
            // sequence.
            BravifenUtils.updateRememberedValue(nameHeaderPolicyBoxed, composer, nameHeaderRowPolicy);
            NodeProperty nameHeaderLocalsBoxed = LayoutNodeKeys.setLocalMap;
            BravifenUtils.updateRememberedValue(nameHeaderLocalsBoxed, composer, localNameHeaderBoxed);
            NodeProperty nameHeaderCompositeKeyBoxed = LayoutNodeKeys.setCompositeKeyHash;
            Integer nameHeaderCompositeKey = compositeKey;
            BravifenUtils.updateRememberedValue(nameHeaderCompositeKeyBoxed, composer, nameHeaderCompositeKey);
            NodeAction initAction = LayoutNodeKeys.applyCompositeKeyHash;
            // Registers the composite-key application as a remembered side effect right after the
            // key value itself has been stored.
            BravifenUtils.rememberSideEffect(composer, initAction);
            NodeProperty nameHeaderModifierBoxed = LayoutNodeKeys.setModifier;
            BravifenUtils.updateRememberedValue(nameHeaderModifierBoxed, composer, nameHeaderContentModifier);
            RowParams arrangement3 = new RowParams(8f, true, new Preconditions(6));
            AlignmentHorizontal nameHeaderTextAlignment = ScreenshotHelper.centerHorizontal;
            // A column policy with 8f spacing and centred horizontal alignment, used for the
            // header block that holds the icon and the text pair.
            RowPolicy nameHeaderTextPolicy = LayoutKt.column(arrangement3, nameHeaderTextAlignment, composer, 54);
            int nameHeaderTextCompositeKey2 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals nameHeaderTextLocals = composer.currentCompositionLocalScope();
            Modifier2 nameHeaderTextModifier = Rounding.materializeModifier(composer, baseModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nameHeaderKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(nameHeaderPolicyBoxed, composer, nameHeaderTextPolicy);
            BravifenUtils.updateRememberedValue(nameHeaderLocalsBoxed, composer, nameHeaderTextLocals);
            AppendersHelper.updateCompositeKeyHash(nameHeaderTextCompositeKey2, composer, nameHeaderCompositeKeyBoxed, composer, initAction);
            BravifenUtils.updateRememberedValue(nameHeaderModifierBoxed, composer, nameHeaderTextModifier);
            MutableValue nameHeaderIconState = sportState;
            // The icon and its content description both come from the same current sport value, so
            // they always describe the same sport.
            IconPainter nameHeaderIconPainter = ActivityUiHelpers.getActivityIcon((SportType) nameHeaderIconState.getValue());
            String nameHeaderIconDescription = SessionViews.sportName((SportType) nameHeaderIconState.getValue());
            long nameHeaderIconTint = color;
            IconComposables.TintedIcon(0, 4, nameHeaderIconTint, composer, nameHeaderIconPainter, null, nameHeaderIconDescription);
            // Inner node using the default arrangement, which groups the title and subtitle texts
            // under the icon.
            Theme nameHeaderIconContainerPolicy = ThemeProvider.provide(CoroutineBridge.DEFAULT, startAlign, composer, 0);
            int nameHeaderIconCompositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals nameHeaderIconLocals = composer.currentCompositionLocalScope();
            Modifier2 nameHeaderIconModifier = Rounding.materializeModifier(composer, baseModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nameHeaderKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(nameHeaderPolicyBoxed, composer, nameHeaderIconContainerPolicy);
            BravifenUtils.updateRememberedValue(nameHeaderLocalsBoxed, composer, nameHeaderIconLocals);
            AppendersHelper.updateCompositeKeyHash(nameHeaderIconCompositeKey, composer, nameHeaderCompositeKeyBoxed, composer, initAction);
            BravifenUtils.updateRememberedValue(nameHeaderModifierBoxed, composer, nameHeaderIconModifier);
            ProvidableKey nameHeaderTypographyKey = TypographyKey.INSTANCE;
            TextStyle nameHeaderTitleStyle = ((Typography) composer.consume(nameHeaderTypographyKey)).title;
            // Fixed header title in the typography title style with emphasis weight.
            TextViews.LabeledMetric("Workout setup", null, 0L, null, 0L, FontWeights.emphasis, 0L, null, 0L, 0, false, 0, 0, nameHeaderTitleStyle, composer, 1572870, 0, 131006);
            SportType nameHeaderSubtitleSport = (SportType) nameHeaderIconState.getValue();
            int sportOrdinal = nameHeaderSubtitleSport.ordinal();
            UserProfileSettings nameHeaderSubtitleCadence = labels;
            // Some sports show an extra detail after the sport name
            String nameHeaderWhenSuffix;
            // Selects a per-sport detail by enum ordinal. Ordinals 2, 3 and 4 map to the three
            // detail fields; every other ordinal gets an empty string.
            switch (sportOrdinal) {
                case 2:
                    nameHeaderWhenSuffix = nameHeaderSubtitleCadence.cyclingDetail;
                    break;
                case 3:
                    nameHeaderWhenSuffix = nameHeaderSubtitleCadence.rowingDetail;
                    break;
                case 4:
                    nameHeaderWhenSuffix = nameHeaderSubtitleCadence.xcSkiDetail;
                    break;
                default:
                    nameHeaderWhenSuffix = "";
                    break;
            }
            // A blank detail, including the empty default, becomes null before the join. This
            // covers sports without a detail and details that are set but blank.
            if (TextUtils2.isBlank(nameHeaderWhenSuffix)) {
                nameHeaderWhenSuffix = null;
            }
            // Joins the sport name and the detail with " · " as separator into the subtitle text.
            String nameHeaderSubtitleBackingText = ListUtils.joinToString(ArrayLists.asList(new String[]{SessionViews.sportName(nameHeaderSubtitleSport), nameHeaderWhenSuffix}), " · ", null, null, null, 62);
            TextViews.LabeledMetric(nameHeaderSubtitleBackingText, null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).surface, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(nameHeaderTypographyKey)).subtitle, composer, 0, 0, 131066);
            // These two endBlock calls close the icon-container node and the header column node,
            // in that order. The padded outer node stays open.
            composer.endBlock(true);
            composer.endBlock(true);
            // Second row: full width and horizontally scrollable, with its own remembered scroll
            // state.
            Modifier2 nameSectionModifier = Rounding.horizontalScroll(SizeKt.fillMaxWidth(baseModifier, 1f), Rounding.rememberScrollState(composer), false);
            RowParams nameSectionRowPolicyBoxed = new RowParams(8f, true, new Preconditions(6));
            RowPolicy nameSectionRowPolicy = LayoutKt.column(nameSectionRowPolicyBoxed, startHorizontally, composer, 6);
            int nameSectionLocals = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals nameSectionLocalsBoxed = composer.currentCompositionLocalScope();
            Modifier2 nameSectionRowModifier = Rounding.materializeModifier(composer, nameSectionModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nameHeaderKey2);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(nameHeaderPolicyBoxed, composer, nameSectionRowPolicy);
            BravifenUtils.updateRememberedValue(nameHeaderLocalsBoxed, composer, nameSectionLocalsBoxed);
            AppendersHelper.updateCompositeKeyHash(nameSectionLocals, composer, nameHeaderCompositeKeyBoxed, composer, initAction);
            BravifenUtils.updateRememberedValue(nameHeaderModifierBoxed, composer, nameSectionRowModifier);
            // A replace group around the sport chips; it is closed by the endBlock(false) after
            // the loop, before the row node itself is closed.
            composer.startReplaceGroup(147015229);
            // Six sports in a fixed order, so the chips always appear in this sequence whatever
            // the current selection is.
            List sportList = UiHelpers.asListOrEmpty(new SportType[]{SportType.RUN, SportType.WALKING, SportType.CYCLING, SportType.ROWING, SportType.XC_SKI, SportType.GENERIC});
            Iterator sportIterator = sportList.iterator();
            while (sportIterator.hasNext()) {
                SportType sport = (SportType) sportIterator.next();
                boolean showBorder = ((SportType) nameHeaderIconState.getValue()) == sport;
                // Bitwise | instead of || makes every changed call run on every pass, whatever the
                // earlier results were. The cached click action is rebuilt if any captured value
                // has changed.
                boolean recomposeInvalid = (((composer.changed(nameHeaderIconState) | composer.changed(sport.ordinal())) | composer.changed(searchState)) | composer.changedInstance(labels)) | composer.changed(titleState) | composer.changed(subtitleState);
                Object nameSportClick = composer.rememberedValue();
                // TrackDefaults.defaults marks an empty slot, so the action is also created on the
                // first pass even when nothing has changed.
                if ((recomposeInvalid) || nameSportClick == TrackDefaults.defaults) {
                    nameSportClick = new SportSelectAction(sport, labels, nameHeaderIconState, searchState, titleState, subtitleState);
                    composer.updateValue(nameSportClick);
                }
                // The chip is marked selected when its sport is the current one, and it gets
                // separate composable lambdas built from the same sport.
                ChipViews.CardContent(showBorder, (ActionSupplier) nameSportClick, FocusUtils2.composableLambda(-735254370, new SportLambda(sport, 2), composer), null, false, FocusUtils2.composableLambda(-32600581, new SportLambda(sport, 3), composer), null, null, null, null, composer, 196992, 4056);
            }
            composer.endBlock(false);
            composer.endBlock(true);
            // Third row, built like the sport row: full width and horizontally scrollable, with an
            // 8f-spaced policy.
            Modifier2 subtitleRowModifier = Rounding.horizontalScroll(SizeKt.fillMaxWidth(baseModifier, 1f), Rounding.rememberScrollState(composer), false);
            RowPolicy subtitleRowPolicy = LayoutKt.column(new RowParams(8f, true, new Preconditions(6)), startHorizontally, composer, 6);
            int subtitleRowCompositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals subtitleRowLocals = composer.currentCompositionLocalScope();
            Modifier2 subtitleRowModifierValue = Rounding.materializeModifier(composer, subtitleRowModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey subtitleRowKey2 = LayoutNodeKeys.nodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(subtitleRowKey2);
            } else {
                composer.useNode();
            }
            NodeProperty subtitleRowPolicyBoxed = LayoutNodeKeys.setMeasurePolicy;
            BravifenUtils.updateRememberedValue(subtitleRowPolicyBoxed, composer, subtitleRowPolicy);
            NodeProperty subtitleRowLocalsBoxed = LayoutNodeKeys.setLocalMap;
            BravifenUtils.updateRememberedValue(subtitleRowLocalsBoxed, composer, subtitleRowLocals);
            NodeProperty subtitleRowCompositeKeyBoxed = LayoutNodeKeys.setCompositeKeyHash;
            Integer subtitleRowCompositeKey2 = subtitleRowCompositeKey;
            BravifenUtils.updateRememberedValue(subtitleRowCompositeKeyBoxed, composer, subtitleRowCompositeKey2);
            NodeAction subtitleRowInitAction = LayoutNodeKeys.applyCompositeKeyHash;
            BravifenUtils.rememberSideEffect(composer, subtitleRowInitAction);
            NodeProperty subtitleRowModifierBoxed = LayoutNodeKeys.setModifier;
            // Stores the row modifier, opens a keyed group and returns an iterator over options;
            // each element is cast to String in the loop below.
            Iterator subtitleChipIterator = AppendersHelper.applyModifierAndIterate(composer, subtitleRowModifierValue, subtitleRowModifierBoxed, 1858292281, options);
            while (subtitleChipIterator.hasNext()) {
                String subtitleChipText = (String) subtitleChipIterator.next();
                // Only the chip whose text equals the current searchState value is drawn as
                // selected; at most one is selected when the option strings are distinct.
                boolean subtitleChipSelected = ObjectUtils.equal((String) searchState.getValue(), subtitleChipText);
                boolean recomposeInvalid2 = composer.changed(searchState) | composer.changed(subtitleChipText);
                Object subtitleChipClick = composer.rememberedValue();
                // The SearchAction is cached per chip and rebuilt only when searchState or this
                // chip's text changes.
                if ((recomposeInvalid2) || subtitleChipClick == TrackDefaults.defaults) {
                    subtitleChipClick = new SearchAction(0, searchState, subtitleChipText);
                    composer.updateValue(subtitleChipClick);
                }
                ChipViews.CardContent(subtitleChipSelected, (ActionSupplier) subtitleChipClick, FocusUtils2.composableLambda(-1360461942, new LabelLambda(subtitleChipText, 12), composer), null, false, null, null, null, null, null, composer, 384, 4088);
            }
            // Closes the options group and then the row node, mirroring the sport row.
            composer.endBlock(false);
            composer.endBlock(true);
            // Each of the three fields follows the same pattern. It reads the current text, caches
            // a change callback keyed on its own state and rebuilds that callback only when the
            // state object changes.
            String titleFieldValue = (String) titleState.getValue();
            boolean titleFieldRecomposeInvalid = composer.changed(titleState);
            Object titleFieldChange = composer.rememberedValue();
            if ((titleFieldRecomposeInvalid) || titleFieldChange == TrackDefaults.defaults) {
                titleFieldChange = new StateLambda(titleState, 8);
                composer.updateValue(titleFieldChange);
            }
            // The title field label is a lambda over searchState and sportState, so the label can
            // follow the current sport and option.
            TextFieldViews.OutlinedTextField(titleFieldValue, (ValueFunction) titleFieldChange, SizeKt.fillMaxWidth(baseModifier, 1f), false, null, FocusUtils2.composableLambda(-1178677463, new SwitchLambda2(searchState, sportState, 0), composer), null, null, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
            String subtitleFieldValue = (String) subtitleState.getValue();
            boolean subtitleFieldRecomposeInvalid = composer.changed(subtitleState);
            Object subtitleFieldChange = composer.rememberedValue();
            if ((subtitleFieldRecomposeInvalid) || subtitleFieldChange == TrackDefaults.defaults) {
                subtitleFieldChange = new StateLambda(subtitleState, 9);
                composer.updateValue(subtitleFieldChange);
            }
            // The subtitle field label is built from sportState alone.
            TextFieldViews.OutlinedTextField(subtitleFieldValue, (ValueFunction) subtitleFieldChange, SizeKt.fillMaxWidth(baseModifier, 1f), false, null, FocusUtils2.composableLambda(-1934409134, new ScreenContentLambda3(sportState, 16), composer), null, null, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
            String noteFieldValue = (String) noteState.getValue();
            boolean noteFieldRecomposeInvalid = composer.changed(noteState);
            Object noteFieldChange = composer.rememberedValue();
            if ((noteFieldRecomposeInvalid) || noteFieldChange == TrackDefaults.defaults) {
                noteFieldChange = new StateLambda(noteState, 10);
                composer.updateValue(noteFieldChange);
            }
            // The note field uses a fixed label instead of a state-driven lambda.
            TextFieldViews.OutlinedTextField(noteFieldValue, (ValueFunction) noteFieldChange, SizeKt.fillMaxWidth(baseModifier, 1f), false, null, CommonHelpers.noteFieldLabel, null, null, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
            // Row holding the two action buttons. It fills the width, and each button gets weight
            // 1f, so they share the space evenly.
            RowParams actionRowPolicyBoxed = new RowParams(8f, true, new Preconditions(6));
            Modifier2 actionRowModifier = SizeKt.fillMaxWidth(baseModifier, 1f);
            RowPolicy actionRowPolicy = LayoutKt.column(actionRowPolicyBoxed, startHorizontally, composer, 6);
            int actionRowCompositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals actionRowLocals = composer.currentCompositionLocalScope();
            Modifier2 actionRowModifierValue = Rounding.materializeModifier(composer, actionRowModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey actionRowKey2 = LayoutNodeKeys.nodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(actionRowKey2);
            } else {
                composer.useNode();
            }
            NodeProperty actionRowPolicyBoxed3 = LayoutNodeKeys.setMeasurePolicy;
            BravifenUtils.updateRememberedValue(actionRowPolicyBoxed3, composer, actionRowPolicy);
            NodeProperty actionRowLocalsBoxed = LayoutNodeKeys.setLocalMap;
            BravifenUtils.updateRememberedValue(actionRowLocalsBoxed, composer, actionRowLocals);
            Integer actionRowCompositeKey2 = actionRowCompositeKey;
            NodeProperty actionRowCompositeKeyBoxed = LayoutNodeKeys.setCompositeKeyHash;
            BravifenUtils.updateRememberedValue(actionRowCompositeKeyBoxed, composer, actionRowCompositeKey2);
            NodeAction actionRowInitAction = LayoutNodeKeys.applyCompositeKeyHash;
            BravifenUtils.rememberSideEffect(composer, actionRowInitAction);
            NodeProperty actionRowModifierBoxed = LayoutNodeKeys.setModifier;
            BravifenUtils.updateRememberedValue(actionRowModifierBoxed, composer, actionRowModifierValue);
            // Both action callbacks capture all seven state holders, so a change to any of them
            // rebuilds the cached action.
            boolean startEndRecomposeInvalid = (((((composer.changed(sportState) | composer.changed(searchState)) | composer.changed(titleState)) | composer.changed(subtitleState)) | composer.changed(noteState)) | composer.changed(stepsState)) | composer.changed(selectedState);
            Object startRecordingAction = composer.rememberedValue();
            if ((startEndRecomposeInvalid) || startRecordingAction == TrackDefaults.defaults) {
                // Variant 0 of ActionLambda backs the primary outlined button; the captured values
                // are passed in this order.
                startRecordingAction = new ActionLambda(sportState, searchState, titleState, subtitleState, noteState, stepsState, selectedState, 0);
                composer.updateValue(startRecordingAction);
            }
            ButtonViews.OutlinedSurface((ActionSupplier) startRecordingAction, WeightModifier.weight(1f), false, null, null, null, null, CommonHelpers.primaryButtonContent, composer, 805306368, 508);
            boolean endRecordingRecomposeInvalid = (((((composer.changed(stepsState) | composer.changed(sportState)) | composer.changed(searchState)) | composer.changed(titleState)) | composer.changed(subtitleState)) | composer.changed(noteState)) | composer.changed(selectedState);
            Object endRecordingAction = composer.rememberedValue();
            if ((endRecordingRecomposeInvalid) || endRecordingAction == TrackDefaults.defaults) {
                // Variant 1 receives the same seven states but with stepsState first. The position
                // of each argument matters to ActionLambda.
                endRecordingAction = new ActionLambda(stepsState, sportState, searchState, titleState, subtitleState, noteState, selectedState, 1);
                composer.updateValue(endRecordingAction);
            }
            ButtonViews.ContainerSurface((ActionSupplier) endRecordingAction, WeightModifier.weight(1f), false, null, null, null, null, null, CommonHelpers.secondaryButtonContent, composer, 805306368, 508);
            // Closes the action row node; the outer padded node remains open.
            composer.endBlock(true);
            // The step preview is emitted only when the step list has elements. The empty case
            // still opens and closes a group with a different key, so each branch keeps its own
            // slot layout.
            if (!((List) stepsState.getValue()).isEmpty()) {
                composer.startReplaceGroup(2047831239);
                // A policy with 6f spacing, used for the vertical stack of step cards.
                RowParams previewRowPolicyBoxed = new RowParams(6f, true, new Preconditions(6));
                Theme previewRowPolicy = ThemeProvider.provide(previewRowPolicyBoxed, startAlign, composer, 6);
                int previewRowCompositeKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals previewRowLocals = composer.currentCompositionLocalScope();
                Modifier2 previewRowModifier = Rounding.materializeModifier(composer, baseModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(actionRowKey2);
                } else {
                    composer.useNode();
                }
                BravifenUtils.updateRememberedValue(actionRowPolicyBoxed3, composer, previewRowPolicy);
                BravifenUtils.updateRememberedValue(actionRowLocalsBoxed, composer, previewRowLocals);
                AppendersHelper.updateCompositeKeyHash(previewRowCompositeKey, composer, actionRowCompositeKeyBoxed, composer, actionRowInitAction);
                BravifenUtils.updateRememberedValue(actionRowModifierBoxed, composer, previewRowModifier);
                composer.startReplaceGroup(-266549764);
                // One chip per step, keyed by its position in the list
                int stepIndex = 0;
                for (Object previewStepObj : (List) stepsState.getValue()) {
                    int nextStepIndex = stepIndex + 1;
                    // The index turns negative only if the loop runs past Integer.MAX_VALUE steps
                    // and wraps around. In that case throwIndexOverflow is called instead of
                    // rendering with a negative index.
                    if (stepIndex < 0) {
                        UiHelpers.throwIndexOverflow();
                        throw null;
                    }
                    String stepText = (String) previewStepObj;
                    Modifier2 stepChipModifier = SizeKt.fillMaxWidth(baseModifier, 1f);
                    // The card background is the scheme's surfaceVariant with alpha set to 0.78.
                    long stepChipColor = Color2.withAlpha(0.78f, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).surfaceVariant);
                    // Each card's content lambda receives the step's index, the whole step state
                    // and the step text, so it can refer back to that step by index.
                    SurfaceViews.Surface(stepChipModifier, ((ColorTokens) composer.consume(ColorTokensLocal.LocalColorTokens)).shape, stepChipColor, 0L, 0.0f, 0.0f, null, FocusUtils2.composableLambda(-831905679, new RecomposeLambda(stepIndex, stepsState, stepText), composer), composer, 12582918, 120);
                    stepIndex = nextStepIndex;
                }
                // Closes the step loop group, then the preview node, then the outer preview group,
                // in reverse order of opening.
                composer.endBlock(false);
                composer.endBlock(true);
                composer.endBlock(false);
            } else {
                composer.startReplaceGroup(2049022879);
                composer.endBlock(false);
            }
            // The message line appears only when selectedState holds a non-null string. The null
            // and non-null branches use adjacent group keys, so the composer can tell them apart.
            String titleText = (String) selectedState.getValue();
            if (titleText == null) {
                composer.startReplaceGroup(2049054436);
                composer.endBlock(false);
            } else {
                composer.startReplaceGroup(2049054437);
                // Drawn with the same tint as the header icon and in emphasis weight.
                TextViews.LabeledMetric(titleText, null, nameHeaderIconTint, null, 0L, FontWeights.emphasis, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
                composer.endBlock(false);
            }
            // Fixed help text in body style; it is always shown at the end of the form.
            TextViews.LabeledMetric("Use this to build sessions like 5 km run @ 4:30, then 1 km @ 4:00, or ERG distance/interval blocks. Start recording from the dashboard preview when ready.", null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).surface, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.INSTANCE)).body, composer, 6, 0, 131066);
            // Closes the outermost padded node opened at the start of the executed branch.
            composer.endBlock(true);
        } else {
            // Taken when shouldExecute returns false; the previously emitted group is kept as it
            // is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;

    }
}
