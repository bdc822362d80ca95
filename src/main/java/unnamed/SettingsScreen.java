/*
 * Draws a settings form: a "Profile" heading, text fields bound to profile and goal states,
 * pickers for primary sport and app theme, a surface for the theme action, and a version line
 * shown only when versionText holds a value. Each MutableValue passed in is read for its current
 * value and also wrapped in a callback object built around that state. Callbacks are cached
 * through the composer's Q and m0 calls and rebuilt only when g reports the state object changed.
 * The whole body is skipped, with composer.W, when composer.T returns false.
 */
package unnamed;

import java.util.List;

public final class SettingsScreen implements ComposableFunction3 {
    /**
     * Every state is supplied by the caller and read on each invoke; the fourteen MutableValue
     * constructor arguments map to the fields in declaration order, with the ActionSupplier placed
     * between the thirteenth and fourteenth.
     */
    public final MutableValue nameState;
    public final MutableValue emailState;
    public final MutableValue heightState;
    public final MutableValue weightState;
    public final MutableValue ageState;
    public final MutableValue genderState;
    public final MutableValue unitsState;
    /**
     * Holds a SportType, unlike the String-valued text-field states.
     */
    public final MutableValue primarySport;
    public final MutableValue notesState;
    public final MutableValue goalState;
    public final MutableValue targetState;
    public final MutableValue dailyGoalState;
    /**
     * Holds the ThemeMode currently selected in the theme picker.
     */
    public final MutableValue themeState;
    /**
     * Wrapped in a jh1 with tag 3 and passed to ContainerSurface as its first argument.
     */
    public final ActionSupplier onThemeChange;
    /**
     * A null value leaves the version line out; any String is shown through LabeledMetric.
     */
    public final MutableValue versionText;

    public SettingsScreen(MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, MutableValue mutableValue4, MutableValue mutableValue5, MutableValue mutableValue6, MutableValue mutableValue7, MutableValue mutableValue8, MutableValue mutableValue9, MutableValue mutableValue10, MutableValue mutableValue11, MutableValue mutableValue12, MutableValue mutableValue13, ActionSupplier invokable, MutableValue mutableValue14) {
        this.nameState = mutableValue;
        this.emailState = mutableValue2;
        this.heightState = mutableValue3;
        this.weightState = mutableValue4;
        this.ageState = mutableValue5;
        this.genderState = mutableValue6;
        this.unitsState = mutableValue7;
        this.primarySport = mutableValue8;
        this.notesState = mutableValue9;
        this.goalState = mutableValue10;
        this.targetState = mutableValue11;
        this.dailyGoalState = mutableValue12;
        this.themeState = mutableValue13;
        this.onThemeChange = invokable;
        this.versionText = mutableValue14;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        b10 scope = (b10) obj;
        kz0 composer = (kz0) obj2;
        int intValue = ((Integer) obj3).intValue();
        // getClass() throws NullPointerException for a null scope; the scope is not used further.
        scope.getClass();
        // Flags of 16 make (16 & 17) != 16 false, and 0, 1 or 17 make it true; when T returns
        // false the else branch calls W and nothing below runs.
        if (composer.T(intValue & 1, (intValue & 17) != 16)) {
            Dimension dimension = Dimension.a;
            // The container modifier is paddingAll with 16f, later passed to Rounding.C with the
            // composer, while RowParams carries the 8f spacing given to ThemeProvider.a.
            Modifier2 paddingAll = IconHelpers.paddingAll(dimension, 16.0f);
            Theme layout = ThemeProvider.a(new RowParams(8.0f, true, new x5(6)), ScreenshotHelper.TOP_BIAS, composer, 6);
            // The composer's T value is hashed here and later stored under LayoutNodeKeys.g, next
            // to layout, locals and the materialized modifier.
            int hashCode = Long.hashCode(composer.T);
            CompositionLocals locals = composer.m();
            Modifier2 materialized = Rounding.C(composer, paddingAll);
            Defaults3.DEFAULT.getClass();
            NodeFactory nodeFactory = LayoutNodeKeys.b;
            composer.f0();
            // When composer.S is true, nodeFactory is passed to l; otherwise p0 is called, so
            // nodeFactory is used only on that branch.
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.p0();
            }
            // These five NodeUpdater calls run after f0 and the l or p0 call, storing layout,
            // locals, the hash and the modifier under keys f, e, g and d, with key h given to
            // rememberSideEffect.
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.f, composer, layout);
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.e, composer, locals);
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.g, composer, Integer.valueOf(hashCode));
            NodeUpdater.rememberSideEffect(composer, LayoutNodeKeys.h);
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.d, composer, materialized);
            ChartComposables.LabeledMetric("Profile", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            MutableValue mutableValue = this.nameState;
            String text = (String) mutableValue.getValue();
            boolean changed = composer.g(mutableValue);
            Object remembered = composer.Q();
            // Identity comparison against TrackDefaults.defaults detects a slot that has never
            // been filled.
            OAuthConfig empty = TrackDefaults.defaults;
            // Caching rule used for every text field: Q yields the stored slot, and a new r81
            // around the state is built and stored with m0 when g reports the state changed or the
            // slot still holds TrackDefaults.defaults; otherwise the stored callback is reused on
            // later invoke calls.
            if (changed || remembered == empty) {
                // Each callback gets its own integer tag: r81 tags 21 to 29 and i73 tags 0 to 3
                // each appear exactly once in this method.
                remembered = new r81(mutableValue, 21);
                composer.m0(remembered);
            }
            ValueFunction valueFunction = (ValueFunction) remembered;
            Modifier2 fillWidth = mb3.e(dimension, 1.0f);
            // Besides the text, callback and modifier, Geometry.c is the only argument that
            // differs from the other text-field calls; the remaining arguments repeat unchanged.
            AccountHelper.e(text, valueFunction, fillWidth, false, null, Geometry.c, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            // Email, height, weight, age, gender and units follow the same read, cache and draw
            // steps, each with its own state, tag and Geometry argument d_2 to i.
            MutableValue mutableValue2 = this.emailState;
            String text2 = (String) mutableValue2.getValue();
            boolean changed2 = composer.g(mutableValue2);
            Object remembered2 = composer.Q();
            if (changed2 || remembered2 == empty) {
                remembered2 = new r81(mutableValue2, 26);
                composer.m0(remembered2);
            }
            ValueFunction valueFunction2 = (ValueFunction) remembered2;
            Modifier2 fillWidth2 = mb3.e(dimension, 1.0f);
            AccountHelper.e(text2, valueFunction2, fillWidth2, false, null, Geometry.d_2, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue3 = this.heightState;
            String text3 = (String) mutableValue3.getValue();
            boolean changed3 = composer.g(mutableValue3);
            Object remembered3 = composer.Q();
            if (changed3 || remembered3 == empty) {
                remembered3 = new r81(mutableValue3, 27);
                composer.m0(remembered3);
            }
            ValueFunction valueFunction3 = (ValueFunction) remembered3;
            Modifier2 fillWidth3 = mb3.e(dimension, 1.0f);
            AccountHelper.e(text3, valueFunction3, fillWidth3, false, null, Geometry.e, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue4 = this.weightState;
            String text4 = (String) mutableValue4.getValue();
            boolean changed4 = composer.g(mutableValue4);
            Object remembered4 = composer.Q();
            if (changed4 || remembered4 == empty) {
                remembered4 = new r81(mutableValue4, 28);
                composer.m0(remembered4);
            }
            ValueFunction valueFunction4 = (ValueFunction) remembered4;
            Modifier2 fillWidth4 = mb3.e(dimension, 1.0f);
            AccountHelper.e(text4, valueFunction4, fillWidth4, false, null, Geometry.f, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue5 = this.ageState;
            String text5 = (String) mutableValue5.getValue();
            boolean changed5 = composer.g(mutableValue5);
            Object remembered5 = composer.Q();
            if (changed5 || remembered5 == empty) {
                remembered5 = new r81(mutableValue5, 29);
                composer.m0(remembered5);
            }
            ValueFunction valueFunction5 = (ValueFunction) remembered5;
            Modifier2 fillWidth5 = mb3.e(dimension, 1.0f);
            AccountHelper.e(text5, valueFunction5, fillWidth5, false, null, Geometry.g, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue6 = this.genderState;
            String text6 = (String) mutableValue6.getValue();
            boolean changed6 = composer.g(mutableValue6);
            Object remembered6 = composer.Q();
            if (changed6 || remembered6 == empty) {
                remembered6 = new i73(mutableValue6, 0);
                composer.m0(remembered6);
            }
            ValueFunction valueFunction6 = (ValueFunction) remembered6;
            Modifier2 fillWidth6 = mb3.e(dimension, 1.0f);
            AccountHelper.e(text6, valueFunction6, fillWidth6, false, null, Geometry.h, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue7 = this.unitsState;
            String text7 = (String) mutableValue7.getValue();
            boolean changed7 = composer.g(mutableValue7);
            Object remembered7 = composer.Q();
            if (changed7 || remembered7 == empty) {
                remembered7 = new i73(mutableValue7, 1);
                composer.m0(remembered7);
            }
            ValueFunction valueFunction7 = (ValueFunction) remembered7;
            Modifier2 fillWidth7 = mb3.e(dimension, 1.0f);
            AccountHelper.e(text7, valueFunction7, fillWidth7, false, null, Geometry.i, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            // The sport picker offers six SportType values in this fixed order, with
            // primarySport's current value as the selection.
            List sports = UiHelpers.asListOrEmpty(new SportType[]{SportType.WALKING, SportType.RUN, SportType.CYCLING, SportType.ROWING, SportType.XC_SKI, SportType.GENERIC});
            MutableValue mutableValue8 = this.primarySport;
            SportType sportType = (SportType) mutableValue8.getValue();
            Object remembered8 = composer.Q();
            // EntryFormatter(6) receives no state object, so it is built only while the slot holds
            // TrackDefaults.defaults and is never rebuilt because a state changed.
            if (remembered8 == empty) {
                remembered8 = new EntryFormatter(6);
                composer.m0(remembered8);
            }
            ValueFunction valueFunction8 = (ValueFunction) remembered8;
            // The second picker callback is keyed to primarySport through g, so an i73 with tag 2
            // replaces it when that state object changes.
            boolean changed8 = composer.g(mutableValue8);
            Object remembered9 = composer.Q();
            if (changed8 || remembered9 == empty) {
                remembered9 = new i73(mutableValue8, 2);
                composer.m0(remembered9);
            }
            // SelectableList receives the label, the options, the selection, the EntryFormatter
            // callback and the state-bound callback, in that order.
            StatusText.SelectableList("Primary sport", sports, sportType, valueFunction8, (ValueFunction) remembered9, composer, 3078);
            // Notes, goal, target and daily goal repeat the text-field steps, using Geometry j, k,
            // l and m in that order.
            MutableValue mutableValue9 = this.notesState;
            String text8 = (String) mutableValue9.getValue();
            boolean changed9 = composer.g(mutableValue9);
            Object remembered10 = composer.Q();
            if (changed9 || remembered10 == empty) {
                remembered10 = new i73(mutableValue9, 3);
                composer.m0(remembered10);
            }
            AccountHelper.e(text8, (ValueFunction) remembered10, mb3.e(dimension, 1.0f), false, null, Geometry.j, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue10 = this.goalState;
            String text9 = (String) mutableValue10.getValue();
            boolean changed10 = composer.g(mutableValue10);
            Object remembered11 = composer.Q();
            if (changed10 || remembered11 == empty) {
                remembered11 = new r81(mutableValue10, 22);
                composer.m0(remembered11);
            }
            AccountHelper.e(text9, (ValueFunction) remembered11, mb3.e(dimension, 1.0f), false, null, Geometry.k, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue11 = this.targetState;
            String text10 = (String) mutableValue11.getValue();
            boolean changed11 = composer.g(mutableValue11);
            Object remembered12 = composer.Q();
            if (changed11 || remembered12 == empty) {
                remembered12 = new r81(mutableValue11, 23);
                composer.m0(remembered12);
            }
            AccountHelper.e(text10, (ValueFunction) remembered12, mb3.e(dimension, 1.0f), false, null, Geometry.l, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            MutableValue mutableValue12 = this.dailyGoalState;
            String text11 = (String) mutableValue12.getValue();
            boolean changed12 = composer.g(mutableValue12);
            Object remembered13 = composer.Q();
            if (changed12 || remembered13 == empty) {
                remembered13 = new r81(mutableValue12, 24);
                composer.m0(remembered13);
            }
            AccountHelper.e(text11, (ValueFunction) remembered13, mb3.e(dimension, 1.0f), false, null, Geometry.m, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
            // Theme options come from ThemeMode.i through ListUtils.e1, not from a literal array
            // as the sports do.
            List themeModes = ListUtils.e1(ThemeMode.i);
            MutableValue mutableValue13 = this.themeState;
            ThemeMode themeMode = (ThemeMode) mutableValue13.getValue();
            Object remembered14 = composer.Q();
            // n83.m is stored once under the same check on TrackDefaults.defaults and reused
            // afterwards; it is cast through LambdaReference to ValueFunction.
            if (remembered14 == empty) {
                remembered14 = n83.m;
                composer.m0(remembered14);
            }
            ValueFunction valueFunction9 = (ValueFunction) ((LambdaReference) remembered14);
            boolean changed13 = composer.g(mutableValue13);
            Object remembered15 = composer.Q();
            if (changed13 || remembered15 == empty) {
                remembered15 = new r81(mutableValue13, 25);
                composer.m0(remembered15);
            }
            StatusText.SelectableList("App theme", themeModes, themeMode, valueFunction9, (ValueFunction) remembered15, composer, 3078);
            ActionSupplier invokable = this.onThemeChange;
            // A new jh1 is built when g reports onThemeChange changed, so a replaced supplier is
            // used from the next invoke on.
            boolean changed14 = composer.g(invokable);
            Object remembered16 = composer.Q();
            if (changed14 || remembered16 == empty) {
                remembered16 = new jh1(3, invokable);
                composer.m0(remembered16);
            }
            // ContainerSurface receives the cached action first and Geometry.n as its ninth
            // argument; the slots between are null or false.
            ComposeUiHelpers.ContainerSurface((ActionSupplier) remembered16, null, false, null, null, null, null, null, Geometry.n, composer, 805306368, 510);
            String version = (String) this.versionText.getValue();
            // Each branch passes its own key to c0, one for a null version and one for a present
            // version, and both then reach the single q(false) call below.
            if (version == null) {
                composer.c0(1676065407);
            } else {
                composer.c0(1676065408);
                ChartComposables.LabeledMetric(version, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            }
            composer.q(false);
            // q(true) is the last composer call on the drawing path, after q(false) closes the
            // version branch.
            composer.q(true);
        } else {
            composer.W();
        }
        return Unit.a;
    }
}
