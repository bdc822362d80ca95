/*
 * Composable lambda that draws the live recording panel from captured trip state and callbacks.
 * invoke picks one of two branches by activity mode: walking goes to
 * CoroutineUtils.drawRecordingPanel with step data, and any other mode goes to
 * drawRecordingPanelCompact with labels, live stats, side lists and eight extra slots. In both
 * branches the click and color callbacks are wrapped in remembered action objects, which are
 * rebuilt only when the values they capture change. Each branch runs inside its own keyed group,
 * so the two never share remembered slots.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class RecordingPanelLambda implements ObjectPairOperation {
    /**
     * Compared only against WALKING by reference; any other value, including null, takes the
     * compact branch.
     */
    public final ActivityType mode;
    public final ActiveRecording session;
    public final long elapsedMillis;
    public final TripState tripState;
    public final List splits;
    public final boolean showMap;
    public final boolean useMetric;
    /**
     * Read in two ways per composition: unboxed into a boolean flag for the panel, and captured by
     * the remembered color action, whose cache is keyed on this object.
     */
    public final MutableValue colors;
    /**
     * Captured by every remembered action, and every cache check includes it, so a new scope
     * rebuilds all of them at once.
     */
    public final DashStore scope;
    /**
     * Reaches the panel only through the remembered TripActionLambda, together with tripState and
     * scope.
     */
    public final ValueFunction onAction;
    /**
     * Each of these seven callbacks is wrapped in its own CounterIncrementAction with scope; none
     * is passed to a panel directly.
     */
    public final ActionSupplier startIcon;
    public final ActionSupplier pauseIcon;
    public final ActionSupplier resumeIcon;
    public final ActionSupplier stopIcon;
    public final ActionSupplier lapIcon;
    public final ActionSupplier resetIcon;
    public final ActionSupplier settingsIcon;
    /**
     * Read only in the compact branch, for its distance and speed labels, so it must be non-null
     * there.
     */
    public final LabelPair labels;
    /**
     * Inverted before use, so the compact panel receives a not-running flag.
     */
    public final boolean isRunning;
    /**
     * Side lists that only the compact panel receives.
     */
    public final List left;
    public final List right;
    public final boolean isActive;
    /**
     * Slots A through H go straight to the compact panel without being remembered; the walking
     * panel never receives them.
     */
    public final ActionSupplier slotA;
    public final ActionSupplier slotB;
    public final ActionSupplier slotC;
    public final ActionSupplier slotD;
    public final ActionSupplier slotE;
    public final ActionSupplier slotF;
    public final ActionSupplier slotG;
    public final ActionSupplier slotH;
    /**
     * Feeds only the compact branch's fallback color action, which uses the two-argument
     * ColorScopeLambda constructor.
     */
    public final MutableValue fallbackColors;

    /**
     * Only captures its arguments. tripState must be non-null in both branches; the walking branch
     * also dereferences tripState.stepData, and the compact branch dereferences labels and
     * tripState.settings.
     */
    public RecordingPanelLambda(ActivityType mode, ActiveRecording session, long elapsedMillis, TripState tripState, List splits, boolean showMap, boolean useMetric, MutableValue colors, DashStore scope, ValueFunction onAction, ActionSupplier startIcon, ActionSupplier pauseIcon, ActionSupplier resumeIcon, ActionSupplier stopIcon, ActionSupplier lapIcon, ActionSupplier resetIcon, ActionSupplier settingsIcon, LabelPair labels, boolean isRunning, List left, List right, boolean isActive, ActionSupplier slotA, ActionSupplier slotB, ActionSupplier slotC, ActionSupplier slotD, ActionSupplier slotE, ActionSupplier slotF, ActionSupplier slotG, ActionSupplier slotH, MutableValue fallbackColors) {
        this.mode = mode;
        this.session = session;
        this.elapsedMillis = elapsedMillis;
        this.tripState = tripState;
        this.splits = splits;
        this.showMap = showMap;
        this.useMetric = useMetric;
        this.colors = colors;
        this.scope = scope;
        this.onAction = onAction;
        this.startIcon = startIcon;
        this.pauseIcon = pauseIcon;
        this.resumeIcon = resumeIcon;
        this.stopIcon = stopIcon;
        this.lapIcon = lapIcon;
        this.resetIcon = resetIcon;
        this.settingsIcon = settingsIcon;
        this.labels = labels;
        this.isRunning = isRunning;
        this.left = left;
        this.right = right;
        this.isActive = isActive;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
        this.slotE = slotE;
        this.slotF = slotF;
        this.slotG = slotG;
        this.slotH = slotH;
        this.fallbackColors = fallbackColors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The arguments arrive untyped through ObjectPairOperation and are cast to the composer
        // and the change-flag int.
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The composer gets the lowest change bit and whether the two low bits differ from 2; when
        // it declines, skipToGroupEnd skips the whole group.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ActivityType walking = ActivityType.WALKING;
            // The composer's empty marker means no value has been remembered yet at that slot;
            // each remember block below compares against it.
            OAuthConfig empty = ComposerDefaults.empty;
            if (this.mode == walking) {
                // The two branches use distinct group keys, which keeps their remembered values
                // apart, so switching mode starts fresh instead of reading the other branch's
                // actions.
                composer.startGroup(1920130684);
                // Inputs read only when walking: the counter, the metrics, and phase, today and
                // goal from stepData, which therefore must be non-null in this mode.
                Integer counter = this.tripState.counter;
                Map metrics = this.tripState.metrics;
                StepData stepData = this.tripState.stepData;
                Double phase = stepData.phase;
                Long today = stepData.today;
                Long goal = stepData.goal;
                UserProfileSettings settings = this.tripState.settings;
                // Snapshot of the current color flag for this composition; the remembered action
                // below holds the MutableValue itself.
                boolean colorFlag = StatusText.unboxBoolean(this.colors);
                // Every remember block follows one pattern. It ORs the change checks of everything
                // the action captures, reads the stored value, and builds and stores a new action
                // only on a change or an empty slot. The blocks must keep their order and count,
                // because stored values are matched by position within the group.
                boolean colorsChanged = composer.changed(this.colors) | composer.changed(this.scope);
                Object colorsValue = composer.rememberedValue();
                if (colorsChanged || colorsValue == empty) {
                    colorsValue = new ColorScopeLambda(this.colors, this.scope, 0);
                    composer.updateRememberedValue(colorsValue);
                }
                ActionSupplier colorsAction = (ActionSupplier) colorsValue;
                // changedInstance compares tripState by identity while the others use changed; a
                // difference in any of the three rebuilds the TripActionLambda.
                boolean tripChanged = composer.changed(this.scope) | composer.changed(this.onAction) | composer.changedInstance(this.tripState);
                Object tripValue = composer.rememberedValue();
                if (tripChanged || tripValue == empty) {
                    // The trailing 1 here, against 0 in the compact branch, is the only difference
                    // between the two branches' TripActionLambda calls.
                    tripValue = new TripActionLambda(this.onAction, this.tripState, this.scope, 1);
                    composer.updateRememberedValue(tripValue);
                }
                ActionSupplier tripAction = (ActionSupplier) tripValue;
                boolean startChanged = composer.changed(this.scope) | composer.changed(this.startIcon);
                Object startValue = composer.rememberedValue();
                if (startChanged || startValue == empty) {
                    // The seven button actions share CounterIncrementAction and differ by icon
                    // callback and trailing int, 7 to 13 in this branch and 0 to 6 in the compact
                    // one.
                    startValue = new CounterIncrementAction(this.startIcon, this.scope, 7);
                    composer.updateRememberedValue(startValue);
                }
                ActionSupplier startAction = (ActionSupplier) startValue;
                boolean pauseChanged = composer.changed(this.scope) | composer.changed(this.pauseIcon);
                Object pauseValue = composer.rememberedValue();
                if (pauseChanged || pauseValue == empty) {
                    pauseValue = new CounterIncrementAction(this.pauseIcon, this.scope, 8);
                    composer.updateRememberedValue(pauseValue);
                }
                ActionSupplier pauseAction = (ActionSupplier) pauseValue;
                boolean resumeChanged = composer.changed(this.scope) | composer.changed(this.resumeIcon);
                Object resumeValue = composer.rememberedValue();
                if (resumeChanged || resumeValue == empty) {
                    resumeValue = new CounterIncrementAction(this.resumeIcon, this.scope, 9);
                    composer.updateRememberedValue(resumeValue);
                }
                ActionSupplier resumeAction = (ActionSupplier) resumeValue;
                boolean stopChanged = composer.changed(this.scope) | composer.changed(this.stopIcon);
                Object stopValue = composer.rememberedValue();
                if (stopChanged || stopValue == empty) {
                    stopValue = new CounterIncrementAction(this.stopIcon, this.scope, 10);
                    composer.updateRememberedValue(stopValue);
                }
                ActionSupplier stopAction = (ActionSupplier) stopValue;
                boolean lapChanged = composer.changed(this.scope) | composer.changed(this.lapIcon);
                Object lapValue = composer.rememberedValue();
                if (lapChanged || lapValue == empty) {
                    lapValue = new CounterIncrementAction(this.lapIcon, this.scope, 11);
                    composer.updateRememberedValue(lapValue);
                }
                ActionSupplier lapAction = (ActionSupplier) lapValue;
                boolean resetChanged = composer.changed(this.scope) | composer.changed(this.resetIcon);
                Object resetValue = composer.rememberedValue();
                if (resetChanged || resetValue == empty) {
                    resetValue = new CounterIncrementAction(this.resetIcon, this.scope, 12);
                    composer.updateRememberedValue(resetValue);
                }
                ActionSupplier resetAction = (ActionSupplier) resetValue;
                boolean settingsChanged = composer.changed(this.scope) | composer.changed(this.settingsIcon);
                Object settingsValue = composer.rememberedValue();
                if (settingsChanged || settingsValue == empty) {
                    settingsValue = new CounterIncrementAction(this.settingsIcon, this.scope, 13);
                    composer.updateRememberedValue(settingsValue);
                }
                ActionSupplier settingsAction = (ActionSupplier) settingsValue;
                // The walking panel receives the values and the remembered actions; the labels,
                // side lists and slots are not passed.
                CoroutineUtils.drawRecordingPanel(this.session, this.elapsedMillis, counter, metrics, phase, today, goal, this.splits, settings, this.showMap, colorFlag, this.useMetric, colorsAction, tripAction, startAction, pauseAction, resumeAction, stopAction, lapAction, resetAction, settingsAction, composer, 0);
                // Closes the walking group before the branch returns.
                composer.endGroup(false);
            } else {
                // The compact branch opens its own group key and reads labels, live stats, goal
                // state and display units from settings.
                composer.startGroup(1922757903);
                LabelPair labels = this.labels;
                String distanceLabel = labels.distanceLabel;
                String speedLabel = labels.speedLabel;
                Integer counter = this.tripState.counter;
                LiveStats liveStats = this.tripState.liveStats;
                GoalState goalState = this.tripState.goalState;
                // This is the same color snapshot as in the walking branch, but the color action
                // below is built with tag 2 instead of 0.
                boolean colorFlag = StatusText.unboxBoolean(this.colors);
                DisplayUnits units = this.tripState.settings.displayUnits;
                boolean notRunning = !this.isRunning;
                boolean colorsChanged = composer.changed(this.colors) | composer.changed(this.scope);
                Object colorsValue = composer.rememberedValue();
                if (colorsChanged || colorsValue == empty) {
                    colorsValue = new ColorScopeLambda(this.colors, this.scope, 2);
                    composer.updateRememberedValue(colorsValue);
                }
                ActionSupplier colorsAction = (ActionSupplier) colorsValue;
                boolean tripChanged = composer.changed(this.scope) | composer.changed(this.onAction) | composer.changedInstance(this.tripState);
                Object tripValue = composer.rememberedValue();
                if (tripChanged || tripValue == empty) {
                    tripValue = new TripActionLambda(this.onAction, this.tripState, this.scope, 0);
                    composer.updateRememberedValue(tripValue);
                }
                ActionSupplier tripAction = (ActionSupplier) tripValue;
                boolean startChanged = composer.changed(this.scope) | composer.changed(this.startIcon);
                Object startValue = composer.rememberedValue();
                if (startChanged || startValue == empty) {
                    // Tags 0 to 6 match the walking branch's 7 to 13 for the same seven icons.
                    startValue = new CounterIncrementAction(this.startIcon, this.scope, 0);
                    composer.updateRememberedValue(startValue);
                }
                ActionSupplier startAction = (ActionSupplier) startValue;
                boolean pauseChanged = composer.changed(this.scope) | composer.changed(this.pauseIcon);
                Object pauseValue = composer.rememberedValue();
                if (pauseChanged || pauseValue == empty) {
                    pauseValue = new CounterIncrementAction(this.pauseIcon, this.scope, 1);
                    composer.updateRememberedValue(pauseValue);
                }
                ActionSupplier pauseAction = (ActionSupplier) pauseValue;
                boolean resumeChanged = composer.changed(this.scope) | composer.changed(this.resumeIcon);
                Object resumeValue = composer.rememberedValue();
                if (resumeChanged || resumeValue == empty) {
                    resumeValue = new CounterIncrementAction(this.resumeIcon, this.scope, 2);
                    composer.updateRememberedValue(resumeValue);
                }
                ActionSupplier resumeAction = (ActionSupplier) resumeValue;
                boolean stopChanged = composer.changed(this.scope) | composer.changed(this.stopIcon);
                Object stopValue = composer.rememberedValue();
                if (stopChanged || stopValue == empty) {
                    stopValue = new CounterIncrementAction(this.stopIcon, this.scope, 3);
                    composer.updateRememberedValue(stopValue);
                }
                ActionSupplier stopAction = (ActionSupplier) stopValue;
                boolean lapChanged = composer.changed(this.scope) | composer.changed(this.lapIcon);
                Object lapValue = composer.rememberedValue();
                if (lapChanged || lapValue == empty) {
                    lapValue = new CounterIncrementAction(this.lapIcon, this.scope, 4);
                    composer.updateRememberedValue(lapValue);
                }
                ActionSupplier lapAction = (ActionSupplier) lapValue;
                boolean resetChanged = composer.changed(this.scope) | composer.changed(this.resetIcon);
                Object resetValue = composer.rememberedValue();
                if (resetChanged || resetValue == empty) {
                    resetValue = new CounterIncrementAction(this.resetIcon, this.scope, 5);
                    composer.updateRememberedValue(resetValue);
                }
                ActionSupplier resetAction = (ActionSupplier) resetValue;
                boolean settingsChanged = composer.changed(this.scope) | composer.changed(this.settingsIcon);
                Object settingsValue = composer.rememberedValue();
                if (settingsChanged || settingsValue == empty) {
                    settingsValue = new CounterIncrementAction(this.settingsIcon, this.scope, 6);
                    composer.updateRememberedValue(settingsValue);
                }
                ActionSupplier settingsAction = (ActionSupplier) settingsValue;
                // An eighth remember block exists only in this branch. The fallback color action
                // depends on scope and fallbackColors, and the scope check is taken first and ORed
                // in.
                boolean scopeChanged = composer.changed(this.scope);
                MutableValue fallbackColors = this.fallbackColors;
                boolean fallbackChanged = scopeChanged | composer.changed(fallbackColors);
                Object fallbackValue = composer.rememberedValue();
                if (fallbackChanged || fallbackValue == empty) {
                    fallbackValue = new ColorScopeLambda(this.scope, fallbackColors);
                    composer.updateRememberedValue(fallbackValue);
                }
                ActionSupplier fallbackAction = (ActionSupplier) fallbackValue;
                // The compact panel receives the raw slots alongside the remembered actions, with
                // the fallback action last before the composer.
                CoroutineUtils.drawRecordingPanelCompact(this.session, this.mode, this.elapsedMillis, distanceLabel, speedLabel, counter, this.left, liveStats, goalState, this.showMap, colorFlag, units, this.right, this.useMetric, notRunning, this.isActive, colorsAction, tripAction, startAction, pauseAction, resumeAction, stopAction, lapAction, resetAction, settingsAction, this.slotA, this.slotB, this.slotC, this.slotD, this.slotE, this.slotF, this.slotG, this.slotH, fallbackAction, composer, 0);
                composer.endGroup(false);
            }
        } else {
            // When skipped, nothing is read from the captured fields.
            composer.skipToGroupEnd();
        }
        // Unit is returned on every path; the panel is drawn only through the composer.
        return Unit.INSTANCE;
    }
}
