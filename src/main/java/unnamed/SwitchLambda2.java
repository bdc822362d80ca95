/*
 * Composable lambda in which caseIndex selects one of five bodies, each reading two MutableStates.
 * Case 0 shows a label chosen from a text and a sport type. Cases 1 to 3 show a button whose click
 * action is a remembered StateLambda. The default case shows a scrolling column with a message and
 * one selectable row per BackupOption. Every case composes only when shouldExecute allows;
 * otherwise it skips to the end of its group.
 */
package unnamed;

public final class SwitchLambda2 implements ObjectPairOperation {
    public final int caseIndex;
    public final MutableState firstState;
    public final MutableState secondState;

    public SwitchLambda2(MutableState firstState, MutableState secondState, int tag) {
        this.caseIndex = tag;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int tag = this.caseIndex;
        // rememberedValue returns this marker for an empty slot, so comparing against it detects
        // first composition.
        OAuthConfig emptyMarker = TrackDefaults.defaults;
        Unit unit = Unit.INSTANCE;
        MutableState first = this.firstState;
        MutableState second = this.secondState;
        switch(tag) {
            case 0: {
                Composer composer = (Composer)composerArg;
                // shouldExecute receives bit 0 of the flags and whether the low two bits differ
                // from 2; false means the group is skipped.
                if(composer.shouldExecute(((Integer)flagsArg).intValue() & 1, (((Integer)flagsArg).intValue() & 3) != 2)) {
                    String s = (String)first.getValue();
                    SportType sportType = (SportType)second.getValue();
                    // Picks the first case-insensitive match in order: Distance, Time, Calories,
                    // Intervals, loop. With no match, GENERIC gets "Workout notes" and any other
                    // sport "Target / notes". For example, "Time trial" gives "Target time", and
                    // "Distance/Time" gives "Target distance".
                    ChartComposables.label((TextUtils2.contains(s, "Distance", true) ? "Target distance" : (TextUtils2.contains(s, "Time", true) ? "Target time" : (TextUtils2.contains(s, "Calories", true) ? "Target calories" : (TextUtils2.contains(s, "Intervals", true) ? "Intervals" : (TextUtils2.contains(s, "loop", true) ? "Loop / pacer" : (sportType == SportType.GENERIC ? "Workout notes" : "Target / notes")))))), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                if(composer.shouldExecute(((Integer)flagsArg).intValue() & 1, (((Integer)flagsArg).intValue() & 3) != 2)) {
                    // The click lambda is rebuilt only when the first state object changes or the
                    // slot is empty, so recompositions reuse the same instance.
                    boolean changed = composer.changed(first);
                    Object remembered = composer.rememberedValue();
                    if(changed || remembered == emptyMarker) {
                        remembered = new StateLambda(first, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    // The button is disabled while the second state holds true.
                    ComposeUiHelpers.ColoredButton(((ActionSupplier)remembered), null, !(Boolean)second.getValue(), null, null, null, SessionUtils.athleteListKey, composer, 0x30000000, 506);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                if(composer.shouldExecute(((Integer)flagsArg).intValue() & 1, (((Integer)flagsArg).intValue() & 3) != 2)) {
                    boolean changed = composer.changed(first);
                    Object remembered = composer.rememberedValue();
                    if(changed || remembered == emptyMarker) {
                        remembered = new StateLambda(first, 6);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeUiHelpers.ColoredButton(((ActionSupplier)remembered), null, !(Boolean)second.getValue(), null, null, null, Doubles.buttonContent, composer, 0x30000000, 506);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                if(composer.shouldExecute(((Integer)flagsArg).intValue() & 1, (((Integer)flagsArg).intValue() & 3) != 2)) {
                    // Here the roles swap: first drives enabled and the click lambda wraps second.
                    // Because it is not keyed on any state, the lambda is created only once.
                    boolean enabled = !(Boolean)first.getValue();
                    Object remembered = composer.rememberedValue();
                    if(remembered == emptyMarker) {
                        remembered = new StateLambda(second, 11);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeUiHelpers.ColoredButton(((ActionSupplier)remembered), null, enabled, null, null, null, FocusUtils2.buttonContent, composer, 0x30000006, 506);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer)composerArg;
                if(composer.shouldExecute(((Integer)flagsArg).intValue() & 1, (((Integer)flagsArg).intValue() & 3) != 2)) {
                    Modifier2 modifier = Rounding.verticalScroll(Dimension.EMPTY, Rounding.rememberScrollState(composer), true);
                    Theme theme = ThemeProvider.columnMeasurePolicy(new RowParams(8f, true, new Preconditions(6)), ScreenshotHelper.startAlignment, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals compositionLocals = composer.currentLocals();
                    Modifier2 materialized = Rounding.materializeModifier(composer, modifier);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey nodeFactory = LayoutNodeKeys.nodeFactory;
                    // Creates a layout node on insertion or reuses the existing one. The following
                    // updates set the measure policy, locals, key hash and modifier, and must run
                    // before end(true) closes the node.
                    composer.startReusableNode();
                    if(composer.inserting) {
                        composer.createNode(nodeFactory);
                    }
                    else {
                        composer.useNode();
                    }
                    BravifenUtils.update(LayoutNodeKeys.setMeasurePolicy, composer, theme);
                    BravifenUtils.update(LayoutNodeKeys.setLocals, composer, compositionLocals);
                    BravifenUtils.update(LayoutNodeKeys.setKeyHash, composer, keyHash);
                    BravifenUtils.init(composer, LayoutNodeKeys.nodeInitializer);
                    BravifenUtils.update(LayoutNodeKeys.setModifier, composer, materialized);
                    String message = "Check this backup belongs to your watch. Duplicate checks and missing-metric merges use the same rules as wireless import. Your phone and watch files are retained. Account upload requires a separate confirmation.";
                    ChartComposables.label(message, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    // Group around the option rows, closed by end(false) after the loop.
                    composer.startReplaceGroup(-745979720);
                    for(Object item: (Iterable)BackupOption.entries) {
                        BackupOption option = (BackupOption)item;
                        // An option shows as selected when the first state's value equals it, and
                        // all options are disabled while the second state holds true.
                        boolean selected = ((BackupOption)first.getValue()) == option;
                        boolean enabled = !(Boolean)second.getValue();
                        // Each option's select lambda is keyed on both the state and the option's
                        // ordinal, so each row remembers its own lambda.
                        boolean changed = composer.changed(first) | composer.changedInt(option.ordinal());
                        Object remembered = composer.rememberedValue();
                        if(changed || remembered == emptyMarker) {
                            remembered = new BackupOptionSelect(option, first, 1);
                            composer.updateRememberedValue(remembered);
                        }
                        SelectionControls.option(selected, ((ActionSupplier)remembered), FocusUtils2.rememberLambda(-596963470, new BackupOptionLabel(option, 1), composer), null, enabled, null, null, null, null, null, composer, 384, 0xFE8);
                    }
                    composer.end(false);
                    // Closes the node opened by startReusableNode.
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
