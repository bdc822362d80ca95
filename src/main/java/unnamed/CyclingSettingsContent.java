/*
 * Builds two cycling settings panels from one class. The constructor that takes a DrivetrainPreset
 * first sets variant 1, which renders drivetrain type, category, preset, chainring, front ring and
 * tire controls with a gear ratio preview. The other constructor sets variant 0, which renders
 * cadence and heart-rate source pickers, the smartwatch, ANT+ and connection sections, and a
 * keep-screen-awake row. Both paths enter through e, which switches on variant and casts the
 * shared Object fields back to the types that variant's constructor stored. Most of the long run
 * of a32, be3 and gx3 holders is not read here; it is passed on to child section objects and
 * action objects. Each handler object is taken from composer.Q() and is replaced and stored
 * through composer.m0 only when a change check on its inputs is true or the read value is the
 * n40.a sentinel.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements uy0 through the three-argument e method. The variant field, fixed at construction,
 * picks which panel e renders. The Or-named fields hold different types in each variant, so every
 * reading site casts them back.
 */
public final class CyclingSettingsContent implements uy0 {
    /**
     * Set to 0 by the constructor that takes the cadence holder first and to 1 by the one that
     * takes a DrivetrainPreset first. e sends 0 to renderSensorSettings and any other value to the
     * drivetrain branch.
     */
    public final int variant;
    /**
     * Variant 0 reads its value as the CadenceSource for the cadence picker. Variant 1 reads it as
     * the chainring String in a text field and the ratio preview, and hands the holder to the
     * preset, combo and apply actions.
     */
    public final a32 cadenceOrChainrings;
    /**
     * Variant 0 reads its value as a HeartRateSource, which decides whether the smartwatch and
     * ANT+ sections appear. Variant 1 reads it as the cog String for its text field and the ratio
     * preview.
     */
    public final a32 heartRateOrCogs;
    /**
     * A SmartwatchHeartRate in variant 0, whose heartRate, connected, lastSeen, heartRateTime and
     * reachable fields feed the bpm and live check. A DrivetrainPreset in variant 1, which may be
     * null; null skips the combo row and the notes line.
     */
    public final Object watchOrPreset;
    /**
     * A HeartRateMonitorState in variant 0, used for its connected flag and passed to u4.S for a
     * bpm. In variant 1 it is an a32 that is only passed on to the preset section and the apply
     * action.
     */
    public final Object monitorOrAuxState;
    /**
     * A SensorPanelState handed to dc1.L in variant 0. In variant 1 it is an a32 that is only
     * passed on to the preset section and the apply action.
     */
    public final Object sensorPanelOrAuxState;
    /**
     * Variant 0 reads its value as a Boolean for dc1.L and puts this holder first in one
     * SensorSettingsCallback. Variant 1 reads it as the tire circumference String for a text
     * field; the tire, preset and apply actions also receive it.
     */
    public final a32 flagOrTireSize;
    /**
     * Read as a nullable String in variant 1; a non-null value is shown as its own line at the
     * bottom of the column. The tire preset actions and the apply action receive this holder too.
     */
    public final a32 tireNote;
    public final a32 setting01;
    public final a32 setting02;
    public final a32 setting03;
    public final a32 setting04;
    public final a32 setting05;
    public final a32 setting06;
    public final a32 setting07;
    public final a32 setting08;
    public final a32 setting09;
    public final a32 setting10;
    public final a32 setting11;
    public final a32 setting12;
    public final a32 setting13;
    /**
     * Read as an int through g() in variant 0 and passed to dc1.L. The two SensorSettingsCallback
     * objects differ in whether this holder or flagOrTireSize sits in the leading slot.
     */
    public final be3 intSetting01;
    public final a32 setting14;
    /**
     * Holds a Boolean. In variant 0 two objects act on it: the whole row uses StateToggleAction,
     * and the switch uses StateRefFunction 23.
     */
    public final a32 keepScreenAwake;
    /**
     * Checked with composer.i, not composer.g like the a32 holders, before the callbacks and
     * actions that receive it are rebuilt.
     */
    public final gx3 listSetting;
    public final a32 setting15;
    public final a32 setting16;
    public final a32 setting17;
    public final be3 intSetting02;
    public final a32 setting18;
    public final a32 setting19;
    public final a32 setting20;
    public final a32 setting21;
    public final a32 setting22;
    public final a32 setting23;
    public final a32 setting24;
    public final a32 setting25;
    public final a32 setting26;
    public final a32 setting27;
    /**
     * A plain boolean rather than a holder, so its change check goes through composer.h. It cannot
     * change for the life of this object.
     */
    public final boolean flagSetting;
    public final a32 setting28;
    public final a32 setting29;
    public final a32 setting30;
    public final a32 setting31;
    public final a32 setting32;
    public final a32 setting33;
    public final a32 setting34;
    public final a32 setting35;
    public final a32 setting36;
    public final a32 setting37;
    public final a32 setting38;
    public final be3 intSetting03;
    public final a32 setting39;
    public final a32 setting40;
    public final a32 setting41;
    public final a32 setting42;
    public final a32 setting43;
    /**
     * Passed into both SensorSettingsCallback objects in variant 0, and into
     * DrivetrainPresetSection and CyclingSettingsApplyAction in variant 1. A change to it makes
     * each of those objects be rebuilt.
     */
    public final py0 settingCallback;
    /**
     * An ey0 handed to dc1.L in variant 0. In variant 1 it is a ty0 preset handler given to the
     * preset section and the apply action.
     */
    public final bz0 primaryAction;
    /**
     * The second ey0 for dc1.L in variant 0. In variant 1 it is a uy0 result handler that only
     * CyclingSettingsApplyAction receives.
     */
    public final bz0 secondaryAction;
    /**
     * An Android Context in variant 0, passed to ConnectionStatusContent. In variant 1 it is an
     * a32 whose String value is the selected category used to filter presets.
     */
    public final Object contextOrCategory;
    /**
     * A ConnectionController in variant 0. In variant 1 it is the List of category name Strings,
     * with one selectable entry per element.
     */
    public final Object controllerOrCategories;
    /**
     * setting44 and setting45 go to ConnectionStatusContent in variant 0 and to the preset section
     * and apply action in variant 1; nothing else here reads them.
     */
    public final a32 setting44;
    public final a32 setting45;
    /**
     * Passed into SmartwatchHeartRateSection in variant 0. In variant 1 each front ring entry
     * wraps it in an IndexCallback built with that entry's position.
     */
    public final py0 onFrontRingSelected;
    /**
     * A py0 value-change callback for the smartwatch and ANT+ sections in variant 0. In variant 1
     * it is an a32 holding the selected preset id, which is compared with each DrivetrainPreset id
     * to color its card.
     */
    public final Object callbackOrPresetId;
    /**
     * An ey0 action for the smartwatch and ANT+ sections in variant 0. In variant 1 it is an a32
     * whose String value picks the preset list; the road and mtb entries receive it.
     */
    public final Object actionOrDrivetrainType;
    /**
     * An AntPlusController for the ANT+ section in variant 0. In variant 1 it is FrontRingOptions,
     * whose sizes list yields one front ring entry per element.
     */
    public final Object antPlusOrFrontRings;
    /**
     * A py0 passed only to AntPlusSection in variant 0. In variant 1 it is a be3 combo index
     * handed to the combo entries and to the preset and apply actions.
     */
    public final Object callbackOrComboIndex;

    /**
     * Builds a variant 1 instance. Parameter order differs from field order, so when adding an
     * argument, match by name, not position. Each typed parameter lands in the Or field that the
     * default branch of e casts back to the same type.
     */
    public CyclingSettingsContent(DrivetrainPreset watchOrPreset, a32 cadenceOrChainrings, a32 heartRateOrCogs,
            a32 flagOrTireSize, a32 tireNote, a32 setting01, a32 setting02, gx3 listSetting, a32 setting03,
            a32 setting04, a32 setting05, a32 setting06, a32 setting07, a32 setting08, a32 setting09, a32 setting10,
            a32 setting11, a32 setting12, a32 setting13, a32 setting14, a32 keepScreenAwake, a32 setting15,
            a32 setting16, be3 intSetting01, a32 setting17, a32 setting18, a32 setting19, a32 setting20,
            a32 setting21, be3 intSetting02, a32 setting22, a32 setting23, a32 setting24, a32 setting25,
            a32 setting26, a32 setting27, a32 setting28, a32 setting29, a32 setting30, a32 setting31,
            boolean flagSetting, a32 setting32, a32 setting33, a32 setting34, a32 setting35, a32 setting36,
            a32 setting37, a32 setting38, a32 setting39, a32 setting40, a32 setting41, a32 setting42,
            be3 intSetting03, a32 setting43, a32 setting44, a32 setting45, a32 monitorOrAuxState,
            a32 sensorPanelOrAuxState, py0 settingCallback, a32 callbackOrPresetId, be3 callbackOrComboIndex,
            ty0 primaryAction, uy0 secondaryAction, a32 actionOrDrivetrainType, a32 contextOrCategory,
            List controllerOrCategories, FrontRingOptions antPlusOrFrontRings, py0 onFrontRingSelected) {
        // Fixing variant at 1 sends e to the drivetrain branch. The casts in that branch only
        // match the types this constructor stores.
        variant = 1;
        // May be null; the drivetrain branch checks for null before reading chainringCombos or
        // notes.
        this.watchOrPreset = watchOrPreset;
        this.cadenceOrChainrings = cadenceOrChainrings;
        this.heartRateOrCogs = heartRateOrCogs;
        this.flagOrTireSize = flagOrTireSize;
        this.tireNote = tireNote;
        this.setting01 = setting01;
        this.setting02 = setting02;
        this.listSetting = listSetting;
        this.setting03 = setting03;
        this.setting04 = setting04;
        this.setting05 = setting05;
        this.setting06 = setting06;
        this.setting07 = setting07;
        this.setting08 = setting08;
        this.setting09 = setting09;
        this.setting10 = setting10;
        this.setting11 = setting11;
        this.setting12 = setting12;
        this.setting13 = setting13;
        this.setting14 = setting14;
        this.keepScreenAwake = keepScreenAwake;
        this.setting15 = setting15;
        this.setting16 = setting16;
        this.intSetting01 = intSetting01;
        this.setting17 = setting17;
        this.setting18 = setting18;
        this.setting19 = setting19;
        this.setting20 = setting20;
        this.setting21 = setting21;
        this.intSetting02 = intSetting02;
        this.setting22 = setting22;
        this.setting23 = setting23;
        this.setting24 = setting24;
        this.setting25 = setting25;
        this.setting26 = setting26;
        this.setting27 = setting27;
        this.setting28 = setting28;
        this.setting29 = setting29;
        this.setting30 = setting30;
        this.setting31 = setting31;
        this.flagSetting = flagSetting;
        this.setting32 = setting32;
        this.setting33 = setting33;
        this.setting34 = setting34;
        this.setting35 = setting35;
        this.setting36 = setting36;
        this.setting37 = setting37;
        this.setting38 = setting38;
        this.setting39 = setting39;
        this.setting40 = setting40;
        this.setting41 = setting41;
        this.setting42 = setting42;
        this.intSetting03 = intSetting03;
        this.setting43 = setting43;
        this.setting44 = setting44;
        this.setting45 = setting45;
        this.monitorOrAuxState = monitorOrAuxState;
        this.sensorPanelOrAuxState = sensorPanelOrAuxState;
        this.settingCallback = settingCallback;
        this.callbackOrPresetId = callbackOrPresetId;
        this.callbackOrComboIndex = callbackOrComboIndex;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.actionOrDrivetrainType = actionOrDrivetrainType;
        this.contextOrCategory = contextOrCategory;
        this.controllerOrCategories = controllerOrCategories;
        this.antPlusOrFrontRings = antPlusOrFrontRings;
        this.onFrontRingSelected = onFrontRingSelected;
    }

    // Sensor source settings: cadence, heart rate, ANT+ and keep-awake toggle.
    private final Object renderSensorSettings(Object scopeArg, Object composerArg, Object changedArg) {
        // These casts assume the types the variant 0 constructor stores. e calls this method only
        // when variant is 0, and only that constructor sets 0.
        SmartwatchHeartRate watchHeartRate = (SmartwatchHeartRate) this.watchOrPreset;
        HeartRateMonitorState monitor = (HeartRateMonitorState) this.monitorOrAuxState;
        SensorPanelState sensorPanelState = (SensorPanelState) this.sensorPanelOrAuxState;
        ey0 onPrimaryAction = (ey0) this.primaryAction;
        ey0 onSecondaryAction = (ey0) this.secondaryAction;
        Context context = (Context) this.contextOrCategory;
        ConnectionController connectionController = (ConnectionController) this.controllerOrCategories;
        py0 onValueChange = (py0) this.callbackOrPresetId;
        ey0 onAction = (ey0) this.actionOrDrivetrainType;
        AntPlusController antPlusController = (AntPlusController) this.antPlusOrFrontRings;
        py0 onAntPlusChange = (py0) this.callbackOrComboIndex;
        // composerArg and changedArg are the second and third arguments passed to e.
        kz0 composer = (kz0) composerArg;
        int changed = (Integer) changedArg;
        // composer.T gets the low bit of changed and the result of (changed & 0x11) != 16. When it
        // returns false, the whole body is skipped and composer.W() runs instead.
        if (composer.T(changed & 1, (changed & 0x11) != 16)) {
            // Each section below follows one shape: a color field from n84.x(composer), the c
            // shape from n84.y(composer), and the section object as the eighth argument to si3.a.
            // This first one passes ad4.o and uses the r color, where later sections use p.
            long introColor = n84.x(composer).r;
            si3.a(null, n84.y(composer).c, introColor, 0L, 0.0F, 0.0F, null, ad4.o, composer, 12582912, 121);
            a32 cadenceSource = this.cadenceOrChainrings;
            CadenceSource selectedCadence = (CadenceSource) cadenceSource.getValue();
            // The label function is created only when composer.Q() yields the n40.a sentinel. It
            // takes no inputs, since CadenceSourceLabel.INSTANCE depends on nothing.
            Object cadenceLabel = composer.Q();
            ff empty = n40.a;
            if (cadenceLabel == empty) {
                cadenceLabel = CadenceSourceLabel.INSTANCE;
                composer.m0(cadenceLabel);
            }
            py0 cadenceLabelFunction = (py0) cadenceLabel;
            // The select handler is rebuilt when composer.g returns true for the cadence holder or
            // when nothing is stored yet. StateRefFunction gets 21 here; other holders in this
            // file are wrapped with 16, 17, 18, 22 and 23.
            boolean cadenceChanged = composer.g(cadenceSource);
            Object onCadenceSelect = composer.Q();
            if (cadenceChanged || onCadenceSelect == empty) {
                onCadenceSelect = new StateRefFunction(cadenceSource, 21);
                composer.m0(onCadenceSelect);
            }
            // xt1.o receives the title, every CadenceSource entry, the current selection, the
            // once-stored label function and the handler.
            xt1.o("Cadence source", CadenceSource.ENTRIES, selectedCadence, cadenceLabelFunction,
                    (py0) onCadenceSelect, composer, 3078);
            // Rereads the holder instead of reusing selectedCadence. The ad4.p section is drawn
            // only for PHONE_STEP_SENSOR. Both branches call c0 with their own key and then
            // q(false), so the call pattern is the same whether or not it is drawn.
            if ((CadenceSource) cadenceSource.getValue() == CadenceSource.PHONE_STEP_SENSOR) {
                composer.c0(289738846);
                long stepSensorColor = n84.x(composer).p;
                si3.a(null, n84.y(composer).c, stepSensorColor, 0L, 0.0F, 0.0F, null, ad4.p, composer, 12582912,
                        121);
                composer.q(false);
            } else {
                composer.c0(290386994);
                composer.q(false);
            }
            // The connection status section is drawn for every cadence and heart-rate choice.
            // ConnectionStatusContent gets setting15, setting16, the Context, the
            // ConnectionController, setting44 and setting45.
            long connectionColor = n84.x(composer).p;
            si3.a(null, n84.y(composer).c, connectionColor, 0L, 0.0F, 0.0F, null,
                    lf0.S(-1012840158, new ConnectionStatusContent(setting15, setting16, context,
                            connectionController, setting44, setting45), composer),
                    composer, 12582912, 121);
            // The heart-rate picker is built the same way as the cadence one, with
            // HeartRateSourceLabel.INSTANCE as the once-stored label and StateRefFunction 22 as
            // the handler.
            a32 heartRateSource = this.heartRateOrCogs;
            HeartRateSource selectedHeartRate = (HeartRateSource) heartRateSource.getValue();
            Object heartRateLabel = composer.Q();
            if (heartRateLabel == empty) {
                heartRateLabel = HeartRateSourceLabel.INSTANCE;
                composer.m0(heartRateLabel);
            }
            py0 heartRateLabelFunction = (py0) heartRateLabel;
            boolean heartRateChanged = composer.g(heartRateSource);
            Object onHeartRateSelect = composer.Q();
            if (heartRateChanged || onHeartRateSelect == empty) {
                onHeartRateSelect = new StateRefFunction(heartRateSource, 22);
                composer.m0(onHeartRateSelect);
            }
            xt1.o("Heart-rate source", HeartRateSource.ENTRIES, selectedHeartRate, heartRateLabelFunction,
                    (py0) onHeartRateSelect, composer, 3078);
            HeartRateSource currentHeartRateSource = (HeartRateSource) heartRateSource.getValue();
            // Only BLE_HEART_RATE and BLUETOOTH_SMARTWATCH open the smartwatch section; every
            // other source takes the empty branch under its own c0 key.
            if (currentHeartRateSource != HeartRateSource.BLE_HEART_RATE
                    && (HeartRateSource) heartRateSource.getValue() != HeartRateSource.BLUETOOTH_SMARTWATCH) {
                composer.c0(302346546);
                composer.q(false);
            } else {
                composer.c0(294905523);
                // watchBpm and monitorBpm both use this one clock reading. The 15 s test below
                // reads the clock again instead of using it.
                long currentTimeMillis = System.currentTimeMillis();
                Integer heartRate = watchHeartRate.heartRate;
                boolean connected = watchHeartRate.connected;
                long lastSeen = watchHeartRate.lastSeen;
                Long heartRateTime = watchHeartRate.heartRateTime;
                // dc1.l0 is given heartRateTime when it is non-null and lastSeen otherwise,
                // together with the current time.
                Integer watchBpm = dc1.l0(heartRate, heartRateTime != null ? heartRateTime.longValue() : lastSeen,
                        currentTimeMillis);
                // A disconnected watch yields a null watch bpm, whatever dc1.l0 returned.
                if (!connected) {
                    watchBpm = null;
                }
                // The monitor bpm comes from u4.S with the same timestamp. The watch's connected
                // flag does not null it.
                Integer monitorBpm = u4.S(monitor, currentTimeMillis);
                // The watch counts as live when it reports reachable, sent data in the last 15 s, or the monitor is connected.
                boolean watchLive;
                // Worked cases with BLUETOOTH_SMARTWATCH selected, reachable not TRUE and the
                // monitor disconnected: connected with lastSeen 9,000 ms ago gives 9,000 < 15,000,
                // so live; at 20,000 ms ago, not live. With BLE_HEART_RATE selected, watchLive is
                // false whatever the watch reports, because && binds the source test to the whole
                // || group.
                if ((HeartRateSource) heartRateSource.getValue() == HeartRateSource.BLUETOOTH_SMARTWATCH
                        && (da2.l(watchHeartRate.reachable, Boolean.TRUE)
                        || connected && System.currentTimeMillis() - lastSeen < 15000L || monitor.connected)) {
                    watchLive = true;
                } else {
                    watchLive = false;
                }
                long watchColor = n84.x(composer).p;
                // SmartwatchHeartRateSection receives the watch state, the live flag, both bpm
                // values, the heart-rate holder, onFrontRingSelected, the long run of setting
                // holders, onValueChange and onAction.
                si3.a(null, n84.y(composer).c, watchColor, 0L, 0.0F, 0.0F, null,
                        lf0.S(131848893,
                        new SmartwatchHeartRateSection(watchHeartRate, watchLive, monitor, watchBpm, monitorBpm,
                        heartRateSource, onFrontRingSelected, tireNote, setting01, setting02, setting03, setting04,
                        setting05, setting06, setting07, setting08, setting09, setting10, setting11, setting12,
                        setting13, cadenceOrChainrings, flagOrTireSize, intSetting01, setting14, keepScreenAwake,
                        listSetting, setting15, setting16, setting17, intSetting02, setting18, setting19, setting20,
                        setting21, setting22, setting23, setting24, setting25, setting26, setting27, flagSetting,
                        setting28, setting29, setting30, setting31, setting32, setting33, setting34, setting35,
                        setting36, setting37, setting38, intSetting03, setting39, setting40, setting41, setting42,
                        setting43, onValueChange, onAction), composer), composer, 12582912, 121);
                composer.q(false);
            }
            // The ANT+ section is drawn when either source is an ANT+ choice. For example, ANT+
            // cadence with a smartwatch heart rate draws both the smartwatch and the ANT+
            // sections.
            if ((HeartRateSource) heartRateSource.getValue() != HeartRateSource.ANT_PLUS_HEART_RATE
                    && (CadenceSource) cadenceSource.getValue() != CadenceSource.ANT_PLUS_CADENCE) {
                composer.c0(306685554);
                composer.q(false);
            } else {
                composer.c0(302635466);
                long antPlusColor = n84.x(composer).p;
                ny2 antPlusShape = n84.y(composer).c;
                // Unlike the smartwatch section, this one also gets heartRateOrCogs, the
                // AntPlusController and onAntPlusChange. It gets no watch state and no bpm values.
                AntPlusSection antPlusSection = new AntPlusSection(antPlusController, tireNote, setting01, setting02,
                        setting03, setting04, setting05, setting06, setting07, setting08, setting09, setting10,
                        setting11, setting12, setting13, cadenceOrChainrings, heartRateOrCogs, flagOrTireSize,
                        intSetting01, setting14, keepScreenAwake, listSetting, setting15, setting16, setting17,
                        intSetting02, setting18, setting19, setting20, setting21, setting22, setting23, setting24,
                        setting25, setting26, setting27, flagSetting, setting28, setting29, setting30, setting31,
                        setting32, setting33, setting34, setting35, setting36, setting37, setting38, intSetting03,
                        setting39, setting40, setting41, setting42, setting43, onValueChange, onAction,
                        onAntPlusChange);
                x20 antPlusContent = lf0.S(1141250366, antPlusSection, composer);
                si3.a(null, antPlusShape, antPlusColor, 0L, 0.0F, 0.0F, null, antPlusContent, composer, 12582912, 121);
                composer.q(false);
            }
            // These two values are read now and passed to dc1.L as plain values. The callbacks
            // below hold the holders themselves and read them later.
            boolean sensorFlag = (Boolean) flagOrTireSize.getValue();
            int intSettingValue = intSetting01.g();
            // The flags are joined with |, not ||, so every composer.g, composer.i and composer.h
            // call runs on each pass, even after one returns true. Switching to || would skip the
            // later calls.
            boolean settingsChanged = composer.g(flagOrTireSize) | composer.g(tireNote) | composer.g(setting01)
                    | composer.g(setting02) | composer.g(setting03) | composer.g(setting04) | composer.g(setting05)
                    | composer.g(setting06) | composer.g(setting07) | composer.g(setting08) | composer.g(setting09)
                    | composer.g(setting10) | composer.g(setting11) | composer.g(setting12) | composer.g(setting13)
                    | composer.g(cadenceOrChainrings) | composer.g(heartRateOrCogs) | composer.g(intSetting01)
                    | composer.g(setting14) | composer.g(keepScreenAwake) | composer.i(listSetting)
                    | composer.g(setting15) | composer.g(setting16) | composer.g(setting17) | composer.g(intSetting02)
                    | composer.g(setting18) | composer.g(setting19) | composer.g(setting20) | composer.g(setting21)
                    | composer.g(setting22) | composer.g(setting23) | composer.g(setting24) | composer.g(setting25)
                    | composer.g(setting26) | composer.g(setting27) | composer.h(flagSetting) | composer.g(setting28)
                    | composer.g(setting29) | composer.g(setting30) | composer.g(setting31) | composer.g(setting32)
                    | composer.g(setting33) | composer.g(setting34) | composer.g(setting35) | composer.g(setting36)
                    | composer.g(setting37) | composer.g(setting38) | composer.g(intSetting03) | composer.g(setting39)
                    | composer.g(setting40) | composer.g(setting41) | composer.g(setting42) | composer.g(setting43);
            py0 callback = this.settingCallback;
            // The first callback also depends on settingCallback, which is added to the shared
            // flag set here.
            boolean firstCallbackChanged = settingsChanged | composer.g(callback);
            Object firstCallback = composer.Q();
            if (firstCallbackChanged || firstCallback == empty) {
                firstCallback = new SensorSettingsCallback(flagOrTireSize, listSetting, flagSetting, tireNote,
                        setting01, setting02, setting03, setting04, setting05, setting06, setting07, setting08,
                        setting09, setting10, setting11, setting12, setting13, cadenceOrChainrings, heartRateOrCogs,
                        intSetting01, setting14, keepScreenAwake, setting15, setting16, setting17, intSetting02,
                        setting18, setting19, setting20, setting21, setting22, setting23, setting24, setting25,
                        setting26, setting27, setting28, setting29, setting30, setting31, setting32, setting33,
                        setting34, setting35, setting36, setting37, setting38, intSetting03, setting39, setting40,
                        setting41, setting42, setting43, callback);
                composer.m0(firstCallback);
            }
            py0 firstCallbackFunction = (py0) firstCallback;
            // Checks the same inputs as the first callback, including settingCallback, in a
            // different order, so both callbacks are rebuilt under the same conditions.
            boolean secondCallbackChanged = composer.g(intSetting01) | composer.g(tireNote) | composer.g(setting01)
                    | composer.g(setting02) | composer.g(setting03) | composer.g(setting04) | composer.g(setting05)
                    | composer.g(setting06) | composer.g(setting07) | composer.g(setting08) | composer.g(setting09)
                    | composer.g(setting10) | composer.g(setting11) | composer.g(setting12) | composer.g(setting13)
                    | composer.g(cadenceOrChainrings) | composer.g(heartRateOrCogs) | composer.g(flagOrTireSize)
                    | composer.g(setting14) | composer.g(keepScreenAwake) | composer.i(listSetting)
                    | composer.g(setting15) | composer.g(setting16) | composer.g(setting17) | composer.g(intSetting02)
                    | composer.g(setting18) | composer.g(setting19) | composer.g(setting20) | composer.g(setting21)
                    | composer.g(setting22) | composer.g(setting23) | composer.g(setting24) | composer.g(setting25)
                    | composer.g(setting26) | composer.g(setting27) | composer.h(flagSetting) | composer.g(setting28)
                    | composer.g(setting29) | composer.g(setting30) | composer.g(setting31) | composer.g(setting32)
                    | composer.g(setting33) | composer.g(setting34) | composer.g(setting35) | composer.g(setting36)
                    | composer.g(setting37) | composer.g(setting38) | composer.g(intSetting03) | composer.g(setting39)
                    | composer.g(setting40) | composer.g(setting41) | composer.g(setting42) | composer.g(setting43)
                    | composer.g(callback);
            Object secondCallback = composer.Q();
            if (secondCallbackChanged || secondCallback == empty) {
                // Same constructor as the first callback, but intSetting01 and flagOrTireSize swap
                // places: one goes in the leading slot, the other right after heartRateOrCogs.
                secondCallback = new SensorSettingsCallback(intSetting01, listSetting, flagSetting, tireNote,
                        setting01, setting02, setting03, setting04, setting05, setting06, setting07, setting08,
                        setting09, setting10, setting11, setting12, setting13, cadenceOrChainrings, heartRateOrCogs,
                        flagOrTireSize, setting14, keepScreenAwake, setting15, setting16, setting17, intSetting02,
                        setting18, setting19, setting20, setting21, setting22, setting23, setting24, setting25,
                        setting26, setting27, setting28, setting29, setting30, setting31, setting32, setting33,
                        setting34, setting35, setting36, setting37, setting38, intSetting03, setting39, setting40,
                        setting41, setting42, setting43, callback);
                composer.m0(secondCallback);
            }
            // dc1.L gets the panel state, the boolean and int read above, the first callback as
            // its fourth argument, this second one as its fifth, and the two ey0 actions.
            dc1.L(sensorPanelState, sensorFlag, intSettingValue, firstCallbackFunction, (py0) secondCallback,
                    onPrimaryAction, onSecondaryAction, composer, 0);
            // The keep-awake row spans the full width (mb3.e with 1.0F). ad4.v makes the whole row
            // run StateToggleAction on keepScreenAwake.
            f02 rowModifier = mb3.e(c02.a, 1.0F);
            boolean keepAwakeChanged = composer.g(keepScreenAwake);
            Object onRowClick = composer.Q();
            if (keepAwakeChanged || onRowClick == empty) {
                onRowClick = new StateToggleAction(keepScreenAwake, 1);
                composer.m0(onRowClick);
            }
            f02 clickableRow = ad4.v(rowModifier, false, null, (ey0) onRowClick, 15);
            pp rowAlignment = en0.q;
            // The row arrangement is uk(8.0F, true, new x5(6)) with en0.q alignment. The
            // drivetrain branch builds its rows with the same spacing but en0.p.
            xy2 rowPolicy = vy2.a(new uk(8.0F, true, new x5(6)), rowAlignment, composer, 54);
            // Every row and column in this file repeats this setup sequence in the same order: a
            // hash of composer.T, composer.m(), the modifier through iy1.C, then f0, a branch on
            // composer.S choosing l(nodeFactory) or p0, then the g40 f, e, g, h and d setters.
            // Each block ends with q(true). Keep the order when copying it.
            int compositeKeyHash = Long.hashCode(composer.T);
            oe2 localMap = composer.m();
            f02 materializedRow = iy1.C(composer, clickableRow);
            a50 nodeFactory = g40.b;
            composer.f0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, rowPolicy);
            ot2.x(g40.e, composer, localMap);
            Integer hashKey = compositeKeyHash;
            ot2.x(g40.g, composer, hashKey);
            ot2.w(composer, g40.h);
            ot2.x(g40.d, composer, materializedRow);
            // The switch gets the current Boolean and a StateRefFunction 23 handler, an object
            // separate from the row's StateToggleAction.
            boolean keepAwake = (Boolean) keepScreenAwake.getValue();
            boolean switchChanged = composer.g(keepScreenAwake);
            Object onSwitchChange = composer.Q();
            if (switchChanged || onSwitchChange == empty) {
                onSwitchChange = new StateRefFunction(keepScreenAwake, 23);
                composer.m0(onSwitchChange);
            }
            py0 onKeepAwakeChange = (py0) onSwitchChange;
            dc1.a(keepAwake, onKeepAwakeChange, null, false, null, composer, 0, 60);
            // The label text comes after the switch in the same row.
            kq3.b("Keep screen awake during use", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 262142);
            // Closes the row opened by f0 above; it is the last call of the drawing path.
            composer.q(true);
        } else {
            // The skipped path still returns vv3.a, the same value as the drawing path.
            composer.W();
        }
        return vv3.a;
    }

    /**
     * Both branches cast o1 to kz0 and o2 to Integer; case 0 also passes o along.
     */
    @Override
    public final Object e(Object o, Object o1, Object o2) {
        // Only 0 selects the sensor panel. Any other value goes to the drivetrain block, and the
        // only other value the constructors set is 1.
        switch (this.variant) {
            case 0:
                return renderSensorSettings(o, o1, o2);
            default:
                {
                    // These casts match the variant 1 constructor. The preset may be null and is
                    // checked before each use.
                    DrivetrainPreset preset = (DrivetrainPreset) this.watchOrPreset;
                    a32 auxState = (a32) this.monitorOrAuxState;
                    a32 extraState = (a32) this.sensorPanelOrAuxState;
                    a32 selectedPresetId = (a32) this.callbackOrPresetId;
                    be3 comboIndex = (be3) this.callbackOrComboIndex;
                    ty0 presetHandler = (ty0) this.primaryAction;
                    uy0 resultHandler = (uy0) this.secondaryAction;
                    a32 drivetrainType = (a32) this.actionOrDrivetrainType;
                    a32 category = (a32) this.contextOrCategory;
                    List categories = (List) this.controllerOrCategories;
                    FrontRingOptions frontRings = (FrontRingOptions) this.antPlusOrFrontRings;
                    kz0 composer = (kz0) o1;
                    int changed = (Integer) o2;
                    // The en0.p alignment is shared by the type, category, combo, ring and tire
                    // rows below.
                    pp rowAlignment = en0.p;
                    // Same gate as the sensor branch: when composer.T is false, composer.W() runs
                    // and nothing is laid out.
                    if (composer.T(changed & 1, (changed & 0x11) != 16)) {
                        c02 modifier = c02.a;
                        // The column has 16 padding and 12 between children. It holds the title,
                        // the preset section, the entry rows, the text fields, the apply entry and
                        // the preview lines.
                        f02 padded = vx1.J(modifier, 16.0F);
                        x5 horizontal = new x5(6);
                        a10 columnPolicy = z00.a(new uk(12.0F, true, horizontal), en0.s, composer, 6);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        oe2 localMap = composer.m();
                        f02 materializedColumn = iy1.C(composer, padded);
                        a50 nodeFactory = g40.b;
                        composer.f0();
                        if (composer.S) {
                            composer.l(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        hf setMeasurePolicy = g40.f;
                        ot2.x(setMeasurePolicy, composer, columnPolicy);
                        hf setLocalMap = g40.e;
                        ot2.x(setLocalMap, composer, localMap);
                        Integer hashKey = compositeKeyHash;
                        hf setCompositeKeyHash = g40.g;
                        ot2.x(setCompositeKeyHash, composer, hashKey);
                        v9 applyKeyHash = g40.h;
                        ot2.w(composer, applyKeyHash);
                        hf setModifier = g40.d;
                        ot2.x(setModifier, composer, materializedColumn);
                        kq3.b("Cycling drivetrain", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 6, 0, 262142);
                        // This section reads its color and shape through composer.k(s00.a) and
                        // composer.k(ra3.a), not through n84.x and n84.y as the sensor branch
                        // does.
                        long presetCardColor = ((q00) composer.k(s00.a)).r;
                        ny2 presetCardShape = ((qa3) composer.k(ra3.a)).c;
                        a32 chainrings = this.cadenceOrChainrings;
                        a32 cogs = this.heartRateOrCogs;
                        a32 tireSize = this.flagOrTireSize;
                        // DrivetrainPresetSection receives the drivetrain type, category, selected
                        // id and combo index first, then the chainring, cog and tire holders and
                        // the setting run, ending with settingCallback, the preset handler and
                        // tireNote.
                        si3.a(null, presetCardShape, presetCardColor, 0L, 0.0F, 0.0F, null,
                                lf0.S(-1129162036,
                                new DrivetrainPresetSection(drivetrainType, category, selectedPresetId, comboIndex,
                                chainrings, cogs, tireSize, setting03, setting04, setting05, setting06, setting07,
                                setting08, setting09, setting10, setting11, setting12, setting13, setting02,
                                setting14, setting01, keepScreenAwake, setting15, setting16, intSetting01, setting17,
                                setting18, listSetting, setting19, setting20, setting21, intSetting02, setting22,
                                setting23, setting24, setting25, setting26, setting27, setting28, setting29,
                                setting30, setting31, flagSetting, setting32, setting33, setting34, setting35,
                                setting36, setting37, setting38, setting39, setting40, setting41, setting42,
                                intSetting03, setting43, setting44, setting45, auxState, extraState,
                                settingCallback, presetHandler, tireNote),
                                composer), composer, 12582912, 121);
                        // The type row is full width and is passed through iy1.P with
                        // iy1.L(composer); the combo, ring, category and tire rows are built the
                        // same way.
                        f02 typeRowModifier = iy1.P(mb3.e(modifier, 1.0F), iy1.L(composer), false);
                        x5 typeArrangement = new x5(6);
                        xy2 typeRowPolicy = vy2.a(new uk(8.0F, true, typeArrangement), rowAlignment, composer, 6);
                        int typeRowHash = Long.hashCode(composer.T);
                        oe2 typeRowLocals = composer.m();
                        f02 typeRowMaterialized = iy1.C(composer, typeRowModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.l(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        ot2.x(setMeasurePolicy, composer, typeRowPolicy);
                        ot2.x(setLocalMap, composer, typeRowLocals);
                        // ll2.p takes the hash, the composer, g40.g, the composer again and g40.h,
                        // where the other blocks make separate ot2.x and ot2.w calls.
                        ll2.p(typeRowHash, composer, setCompositeKeyHash, composer, applyKeyHash);
                        ot2.x(setModifier, composer, typeRowMaterialized);
                        composer.c0(-840964844);
                        // There are exactly two type entries, road and mtb. Each entry's handler
                        // is rebuilt when the type holder, that entry's own String or the category
                        // holder changes.
                        Iterator typeIterator = tu3.a0(new String[]{"road", "mtb"}).iterator();
                        ff empty = n40.a;
                        while (typeIterator.hasNext()) {
                            String type = (String) typeIterator.next();
                            boolean typeChanged = composer.g(drivetrainType) | composer.g(type) | composer.g(category);
                            Object onTypeClick = composer.Q();
                            if (typeChanged || onTypeClick == empty) {
                                // DrivetrainTypeSelectAction is built with the type String, the
                                // type holder, the category holder and 2.
                                onTypeClick = new DrivetrainTypeSelectAction(type, drivetrainType, category, 2);
                                composer.m0(onTypeClick);
                            }
                            tx1.d((ey0) onTypeClick, null, false, null, null, null, null, null,
                                    lf0.S(-1658953355, new SelectableChipLabel(2, drivetrainType, type), composer),
                                    composer, 805306368, 510);
                        }
                        // q(false) pairs with c0(-840964844), and q(true) closes the type row. The
                        // category row then repeats the setup with its own node factory variable.
                        composer.q(false);
                        composer.q(true);
                        f02 categoryRowModifier = iy1.P(mb3.e(modifier, 1.0F), iy1.L(composer), false);
                        x5 categoryArrangement = new x5(6);
                        xy2 categoryRowPolicy = vy2.a(new uk(8.0F, true, categoryArrangement), rowAlignment,
                                composer, 6);
                        int categoryRowHash = Long.hashCode(composer.T);
                        oe2 categoryRowLocals = composer.m();
                        f02 categoryRowMaterialized = iy1.C(composer, categoryRowModifier);
                        a50 categoryNodeFactory = g40.b;
                        composer.f0();
                        if (composer.S) {
                            composer.l(categoryNodeFactory);
                        } else {
                            composer.p0();
                        }
                        ot2.x(g40.f, composer, categoryRowPolicy);
                        ot2.x(g40.e, composer, categoryRowLocals);
                        Integer categoryHashKey = categoryRowHash;
                        ot2.x(g40.g, composer, categoryHashKey);
                        ot2.w(composer, g40.h);
                        // ll2.n takes the materialized row, g40.d, a key and the categories list,
                        // and returns the iterator walked below. An empty list gives no category
                        // entries.
                        Iterator categoryIterator = ll2.n(composer, categoryRowMaterialized, g40.d, -1546492812,
                                categories);
                        while (categoryIterator.hasNext()) {
                            String categoryName = (String) categoryIterator.next();
                            // A category entry is rebuilt when the selected category or its own
                            // name changes. Its label is SelectableChipLabel with 3, the category
                            // holder and the name.
                            boolean categoryChanged = composer.g(category) | composer.g(categoryName);
                            Object onCategoryClick = composer.Q();
                            if (categoryChanged || onCategoryClick == empty) {
                                onCategoryClick = new CategorySelectAction(1, category, categoryName);
                                composer.m0(onCategoryClick);
                            }
                            tx1.d((ey0) onCategoryClick, null, false, null, null, null, null, null,
                                    lf0.S(1667210284, new SelectableChipLabel(3, category, categoryName), composer),
                                    composer, 805306368, 510);
                        }
                        composer.q(false);
                        composer.q(true);
                        // Preset list: the presets for the current drivetrain type are filtered by
                        // category, then one clickable card is drawn per match.
                        composer.c0(-46103449);
                        // The type value is read once here. For example, if five presets come back
                        // and two have a category equal to the selected one, two cards are drawn;
                        // with no match, none are drawn and the later rows still show.
                        ArrayList presets = CyclingPresets.forDrivetrain((String) drivetrainType.getValue());
                        ArrayList matchingPresets = new ArrayList<>();
                        int presetCount = presets.size();
                        int presetIndex = 0;
                        while (presetIndex < presetCount) {
                            Object candidate = presets.get(presetIndex);
                            presetIndex++;
                            if (da2.l(((DrivetrainPreset) candidate).category, (String) category.getValue())) {
                                matchingPresets.add(candidate);
                            }
                        }
                        int matchingCount = matchingPresets.size();
                        int matchingIndex = 0;
                        while (matchingIndex < matchingCount) {
                            Object item = matchingPresets.get(matchingIndex);
                            matchingIndex++;
                            DrivetrainPreset option = (DrivetrainPreset) item;
                            f02 cardModifier = mb3.e(modifier, 1.0F);
                            // composer.i checks the DrivetrainPreset option itself, and composer.g
                            // checks the holders. Any change among them builds a new
                            // PresetSelectAction for that card.
                            boolean optionChanged = composer.g(drivetrainType) | composer.i(option)
                                    | composer.g(category) | composer.g(selectedPresetId) | composer.g(comboIndex)
                                    | composer.g(chainrings) | composer.g(cogs) | composer.g(tireSize)
                                    | composer.g(setting02) | composer.g(setting01);
                            Object onOptionClick = composer.Q();
                            if (optionChanged || onOptionClick == empty) {
                                // PresetSelectAction gets the option plus the holders for type,
                                // category, selected id, combo index, chainrings, cogs, tire size,
                                // setting02 and setting01.
                                onOptionClick = new PresetSelectAction(option, drivetrainType, category,
                                        selectedPresetId, comboIndex, chainrings, cogs, tireSize, setting02,
                                        setting01);
                                composer.m0(onOptionClick);
                            }
                            f02 clickableCard = ad4.v(cardModifier, false, null, (ey0) onOptionClick, 15);
                            long optionColor;
                            // The card whose id equals the selectedPresetId value uses l00.b(0.1F,
                            // …) on the a color, and the others use the p color. Each branch pairs
                            // c0 with q(false) under its own key.
                            if (da2.l((String) selectedPresetId.getValue(), option.id)) {
                                composer.c0(-1023086105);
                                optionColor = l00.b(0.1F, ((q00) composer.k(s00.a)).a);
                                composer.q(false);
                            } else {
                                composer.c0(-1022972645);
                                optionColor = ((q00) composer.k(s00.a)).p;
                                composer.q(false);
                            }
                            // Unlike the other si3.a calls, this one passes clickableCard as the
                            // first argument in place of null and 120 as the last. Its content is
                            // PresetCardContent built with 27 and the option.
                            si3.a(clickableCard, ((qa3) composer.k(ra3.a)).c, optionColor, 0L, 0.0F, 0.0F, null,
                                    lf0.S(405685875, new PresetCardContent(27, option), composer), composer,
                                    12582912, 120);
                        }
                        composer.q(false);
                        // With no preset, only the combo rows are skipped; the ring, tire, field
                        // and preview parts below still run.
                        if (preset == null) {
                            composer.c0(-1427266411);
                            composer.q(false);
                        } else {
                            List combos = preset.chainringCombos;
                            composer.c0(-1427266410);
                            // Combo entries appear only when the preset lists more than one
                            // chainring combo. With zero or one combo, the empty branch runs.
                            if (combos.size() > 1) {
                                composer.c0(-329451160);
                                kq3.b("Front chainring combo", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                        ((hv3) composer.k(jv3.a)).i, composer, 6, 0, 131070);
                                f02 comboRowModifier = iy1.P(mb3.e(modifier, 1.0F), iy1.L(composer), false);
                                x5 comboArrangement = new x5(6);
                                xy2 comboRowPolicy = vy2.a(new uk(8.0F, true, comboArrangement), rowAlignment,
                                        composer, 6);
                                int comboRowHash = Long.hashCode(composer.T);
                                oe2 comboRowLocals = composer.m();
                                f02 comboRowMaterialized = iy1.C(composer, comboRowModifier);
                                a50 comboNodeFactory = g40.b;
                                composer.f0();
                                if (composer.S) {
                                    composer.l(comboNodeFactory);
                                } else {
                                    composer.p0();
                                }
                                ot2.x(g40.f, composer, comboRowPolicy);
                                ot2.x(g40.e, composer, comboRowLocals);
                                Integer comboHashKey = comboRowHash;
                                ot2.x(g40.g, composer, comboHashKey);
                                ot2.w(composer, g40.h);
                                Iterator comboIterator = ll2.n(composer, comboRowMaterialized, g40.d, 1158934523,
                                        combos);
                                // comboPosition counts up from 0. The select action and the label
                                // both receive it, so each entry carries its index in
                                // chainringCombos.
                                int comboPosition = 0;
                                while (comboIterator.hasNext()) {
                                    Object comboItem = comboIterator.next();
                                    int nextComboPosition = comboPosition + 1;
                                    // The counter only grows from 0, so this branch runs only if
                                    // it wraps past Integer.MAX_VALUE. Then tu3.n0() runs, and if
                                    // it returns, throw null raises a NullPointerException.
                                    if (comboPosition < 0) {
                                        tu3.n0();
                                        throw null;
                                    }
                                    List combo = (List) comboItem;
                                    // composer.e checks the int position and composer.i the combo
                                    // List; the comboIndex and chainrings holders go through
                                    // composer.g.
                                    boolean comboChanged = composer.g(comboIndex) | composer.e(comboPosition)
                                            | composer.g(chainrings) | composer.i(combo);
                                    Object onComboClick = composer.Q();
                                    if (comboChanged || onComboClick == empty) {
                                        // ChainringComboSelectAction is given the position, the
                                        // combo List, the combo index holder and the chainring
                                        // holder.
                                        onComboClick = new ChainringComboSelectAction(comboPosition, combo,
                                                comboIndex, chainrings);
                                        composer.m0(onComboClick);
                                    }
                                    // ChainringComboLabel gets the same position and combo, plus
                                    // the combo index holder.
                                    tx1.d((ey0) onComboClick, null, false, null, null, null, null, null,
                                            lf0.S(-1154201608, new ChainringComboLabel(comboPosition, combo,
                                                    comboIndex), composer), composer, 805306368, 510);
                                    comboPosition = nextComboPosition;
                                }
                                // q(true) closes the combo row opened by f0. The q(false) calls on
                                // either side pair with the c0 calls made around this row.
                                composer.q(false);
                                composer.q(true);
                                composer.q(false);
                            } else {
                                composer.c0(-328257598);
                                composer.q(false);
                            }
                            composer.q(false);
                        }
                        // The front ring row is built from frontRings.sizes and runs whether or
                        // not a preset exists.
                        kq3.b("Current front ring", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                ((hv3) composer.k(jv3.a)).i, composer, 6, 0, 131070);
                        f02 ringRowModifier = iy1.P(mb3.e(modifier, 1.0F), iy1.L(composer), false);
                        x5 ringArrangement = new x5(6);
                        xy2 ringRowPolicy = vy2.a(new uk(8.0F, true, ringArrangement), rowAlignment, composer, 6);
                        int ringRowHash = Long.hashCode(composer.T);
                        oe2 ringRowLocals = composer.m();
                        f02 ringRowMaterialized = iy1.C(composer, ringRowModifier);
                        a50 ringNodeFactory = g40.b;
                        composer.f0();
                        if (composer.S) {
                            composer.l(ringNodeFactory);
                        } else {
                            composer.p0();
                        }
                        ot2.x(g40.f, composer, ringRowPolicy);
                        ot2.x(g40.e, composer, ringRowLocals);
                        Integer ringHashKey = ringRowHash;
                        ot2.x(g40.g, composer, ringHashKey);
                        ot2.w(composer, g40.h);
                        ot2.x(g40.d, composer, ringRowMaterialized);
                        composer.c0(-1793306501);
                        Iterator ringIterator = frontRings.sizes.iterator();
                        int ringPosition = 0;
                        while (ringIterator.hasNext()) {
                            Object ringItem = ringIterator.next();
                            int nextRingPosition = ringPosition + 1;
                            // This is the same wrap guard as in the combo loop; ringPosition also
                            // counts up from 0.
                            if (ringPosition < 0) {
                                tu3.n0();
                                throw null;
                            }
                            // Each size element is read as a Number and converted with intValue()
                            // before it is passed to FrontRingChipLabel.
                            int teeth = ((Number) ringItem).intValue();
                            // The handler is rebuilt when onFrontRingSelected or the position
                            // changes. IndexCallback is built with the position, 3 and that
                            // callback.
                            py0 onRingSelected = this.onFrontRingSelected;
                            boolean ringChanged = composer.g(onRingSelected) | composer.e(ringPosition);
                            Object onRingClick = composer.Q();
                            if (ringChanged || onRingClick == empty) {
                                onRingClick = new IndexCallback(ringPosition, 3, onRingSelected);
                                composer.m0(onRingClick);
                            }
                            tx1.d((ey0) onRingClick, null, false, null, null, null, null, null,
                                    lf0.S(2025498325, new FrontRingChipLabel(ringPosition, frontRings, teeth),
                                            composer), composer, 805306368, 510);
                            ringPosition = nextRingPosition;
                        }
                        composer.q(false);
                        composer.q(true);
                        // There is one entry per element of CyclingPresets.TIRE_PRESETS. The cast
                        // to List<TirePreset> is unchecked, so an element that is not a TirePreset
                        // would throw ClassCastException in the for-each.
                        kq3.b("Tire circumference presets", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                ((hv3) composer.k(jv3.a)).i, composer, 6, 0, 131070);
                        f02 tireRowModifier = iy1.P(mb3.e(modifier, 1.0F), iy1.L(composer), false);
                        x5 tireArrangement = new x5(6);
                        xy2 tireRowPolicy = vy2.a(new uk(8.0F, true, tireArrangement), rowAlignment, composer, 6);
                        int tireRowHash = Long.hashCode(composer.T);
                        oe2 tireRowLocals = composer.m();
                        f02 tireRowMaterialized = iy1.C(composer, tireRowModifier);
                        a50 tireNodeFactory = g40.b;
                        composer.f0();
                        if (composer.S) {
                            composer.l(tireNodeFactory);
                        } else {
                            composer.p0();
                        }
                        ot2.x(g40.f, composer, tireRowPolicy);
                        ot2.x(g40.e, composer, tireRowLocals);
                        Integer tireHashKey = tireRowHash;
                        ot2.x(g40.g, composer, tireHashKey);
                        ot2.w(composer, g40.h);
                        ot2.x(g40.d, composer, tireRowMaterialized);
                        composer.c0(-2040120679);
                        for (TirePreset tirePreset : (List<TirePreset>) CyclingPresets.TIRE_PRESETS) {
                            boolean tireChanged = composer.g(tireSize) | composer.i(tirePreset) | composer.g(tireNote);
                            Object onTireClick = composer.Q();
                            if (tireChanged || onTireClick == empty) {
                                // TirePresetSelectAction is built with the preset, the tire size
                                // holder, tireNote and 25. It is rebuilt when any of the first
                                // three changes.
                                onTireClick = new TirePresetSelectAction(tirePreset, tireSize, tireNote, 25);
                                composer.m0(onTireClick);
                            }
                            tx1.d((ey0) onTireClick, null, false, null, null, null, null, null,
                                    lf0.S(1420719213, new TirePresetLabel(26, tirePreset), composer), composer,
                                    805306368, 510);
                        }
                        composer.q(false);
                        composer.q(true);
                        // Three full-width text fields edit the chainring, cog and tire size
                        // Strings through StateRefFunction 16, 17 and 18, with ad4.u, ad4.v and
                        // ad4.w as their sixth arguments.
                        String chainringText = (String) chainrings.getValue();
                        boolean chainringsChanged = composer.g(chainrings);
                        Object onChainringsChange = composer.Q();
                        if (chainringsChanged || onChainringsChange == empty) {
                            onChainringsChange = new StateRefFunction(chainrings, 16);
                            composer.m0(onChainringsChange);
                        }
                        lq2.e(chainringText, (py0) onChainringsChange, mb3.e(modifier, 1.0F), false, null, ad4.u,
                                null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
                        String cogText = (String) cogs.getValue();
                        boolean cogsChanged = composer.g(cogs);
                        Object onCogsChange = composer.Q();
                        if (cogsChanged || onCogsChange == empty) {
                            onCogsChange = new StateRefFunction(cogs, 17);
                            composer.m0(onCogsChange);
                        }
                        lq2.e(cogText, (py0) onCogsChange, mb3.e(modifier, 1.0F), false, null, ad4.v, null, null,
                                null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
                        String tireText = (String) tireSize.getValue();
                        boolean tireSizeChanged = composer.g(tireSize);
                        Object onTireSizeChange = composer.Q();
                        if (tireSizeChanged || onTireSizeChange == empty) {
                            onTireSizeChange = new StateRefFunction(tireSize, 18);
                            composer.m0(onTireSizeChange);
                        }
                        lq2.e(tireText, (py0) onTireSizeChange, mb3.e(modifier, 1.0F), false, null, ad4.w, null,
                                null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
                        // The apply action depends on more inputs than any other object here. If a
                        // new constructor argument of CyclingSettingsApplyAction gets no matching
                        // check, the stored action stays in use when only that input changes,
                        // because Q is not the sentinel and no flag is set.
                        boolean applyChanged = composer.g(chainrings) | composer.g(cogs) | composer.g(tireSize)
                                | composer.g(tireNote) | composer.g(setting01) | composer.g(setting02)
                                | composer.i(preset) | composer.i(listSetting) | composer.g(setting03)
                                | composer.g(setting04) | composer.g(setting05) | composer.g(setting06)
                                | composer.g(setting07) | composer.g(setting08) | composer.g(setting09)
                                | composer.g(setting10) | composer.g(setting11) | composer.g(setting12)
                                | composer.g(setting13) | composer.g(setting14) | composer.g(keepScreenAwake)
                                | composer.g(setting15) | composer.g(setting16) | composer.g(intSetting01)
                                | composer.g(setting17) | composer.g(setting18) | composer.g(setting19)
                                | composer.g(setting20) | composer.g(setting21) | composer.g(intSetting02)
                                | composer.g(setting22) | composer.g(setting23) | composer.g(setting24)
                                | composer.g(setting25) | composer.g(setting26) | composer.g(setting27)
                                | composer.g(setting28) | composer.g(setting29) | composer.g(setting30)
                                | composer.g(setting31) | composer.h(flagSetting) | composer.g(setting32)
                                | composer.g(setting33) | composer.g(setting34) | composer.g(setting35)
                                | composer.g(setting36) | composer.g(setting37) | composer.g(setting38)
                                | composer.g(setting39) | composer.g(setting40) | composer.g(setting41)
                                | composer.g(setting42) | composer.g(intSetting03) | composer.g(setting43)
                                | composer.g(setting44) | composer.g(setting45) | composer.g(auxState)
                                | composer.g(extraState) | composer.g(settingCallback) | composer.g(selectedPresetId)
                                | composer.g(comboIndex) | composer.g(presetHandler) | composer.g(resultHandler);
                        Object onApply = composer.Q();
                        if (applyChanged || onApply == empty) {
                            onApply = new CyclingSettingsApplyAction(preset, resultHandler, chainrings, cogs, tireSize,
                                    tireNote, setting01, setting02, listSetting, settingCallback, flagSetting,
                                    setting03, setting04, setting05, setting06, setting07, setting08, setting09,
                                    setting10, setting11, setting12, setting13, setting14, keepScreenAwake, setting15,
                                    setting16, intSetting01, setting17, setting18, setting19, setting20, setting21,
                                    intSetting02, setting22, setting23, setting24, setting25, setting26, setting27,
                                    setting28, setting29, setting30, setting31, setting32, setting33, setting34,
                                    setting35, setting36, setting37, setting38, setting39, setting40, setting41,
                                    setting42, intSetting03, setting43, setting44, setting45, auxState, extraState,
                                    selectedPresetId, presetHandler, comboIndex);
                            composer.m0(onApply);
                        }
                        // tx1.d gets the apply action with ad4.x in the slot where the entries
                        // above pass their label objects.
                        tx1.d((ey0) onApply, null, false, null, null, null, null, null, ad4.x, composer, 805306368,
                                510);
                        // Ratio of the first chainring to the first cog, when both parse as positive teeth counts.
                        String firstChainring = (String) f00.G0(bh3.c0((String) chainrings.getValue(),
                                new String[]{","}, 6));
                        // ratioText stays null unless every step succeeds. The labelled block lets
                        // the success path break past the null assignment.
                        String ratioText;
                        ratio: {
                            // Any failed check falls through to the null assignment: no first
                            // piece, a trim result of null, or ih3.E returning null for either the
                            // chainring or the cog text.
                            if (firstChainring != null) {
                                String trimmedChainring = bh3.l0(firstChainring).toString();
                                if (trimmedChainring != null) {
                                    // ih3.E is given radix 10 and the trimmed text. The chainring
                                    // result goes through intValue() without a range check.
                                    Number chainringTeeth = ih3.E(10, trimmedChainring);
                                    if (chainringTeeth != null) {
                                        int frontTeeth = chainringTeeth.intValue();
                                        String firstCog = (String) f00.G0(bh3.c0((String) cogs.getValue(),
                                                new String[]{","}, 6));
                                        if (firstCog != null) {
                                            String trimmedCog = bh3.l0(firstCog).toString();
                                            if (trimmedCog != null) {
                                                Number cogTeeth = ih3.E(10, trimmedCog);
                                                if (cogTeeth != null) {
                                                    // A cog count of 0 or less is dropped. This keeps
                                                    // the double division below from producing Infinity
                                                    // when the cog count is 0.
                                                    if (cogTeeth.intValue() <= 0) {
                                                        cogTeeth = null;
                                                    }
                                                    if (cogTeeth != null) {
                                                        // Double division shown with two decimals in the
                                                        // default locale. For example, 50 over 11 is
                                                        // 4.5454…, shown as 4.55, and 34 over 28 is 1.2142…,
                                                        // shown as 1.21; a front count of 0 gives 0.00.
                                                        ratioText = String.format("%.2f",
                                                                Arrays.copyOf(new Object[]{Double.valueOf((double) frontTeeth
                                                                / cogTeeth.intValue())}, 1));
                                                        break ratio;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Every failed check ends here, since the success path leaves through
                            // break ratio.
                            ratioText = null;
                        }
                        // The preview line is drawn only when a ratio exists. Both branches pair
                        // c0 with q(false).
                        if (ratioText != null) {
                            composer.c0(-1421182598);
                            kq3.b("First-gear ratio preview: ".concat(ratioText), null, 0L, null, 0L, null, 0L, null,
                                    0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                            composer.q(false);
                        } else {
                            composer.c0(-1421098991);
                            composer.q(false);
                        }
                        // The notes line joins the prefix and preset.notes through ll2.g, and only
                        // when a preset exists.
                        if (preset == null) {
                            composer.c0(-1421063435);
                            composer.q(false);
                        } else {
                            composer.c0(-1421063434);
                            kq3.b(ll2.g("Preset notes: ", preset.notes), null, 0L, null, 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                            composer.q(false);
                        }
                        // Unlike the other branches, both c0 calls here share the single q(false)
                        // that follows the if/else.
                        String noteText = (String) tireNote.getValue();
                        if (noteText == null) {
                            composer.c0(-1420939776);
                        } else {
                            composer.c0(-1420939775);
                            kq3.b(noteText, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                    0, 0, 262142);
                        }
                        composer.q(false);
                        // Closes the column opened at the start of the drivetrain branch.
                        composer.q(true);
                    } else {
                        // The skipped path returns vv3.a as well, so e returns that value in every
                        // case.
                        composer.W();
                    }
                    return vv3.a;
                }
        }
    }

    /**
     * Builds a variant 0 instance. The parameters follow the field order, and the watch, monitor,
     * panel state, Context, ConnectionController, AntPlusController and callbacks go into the Or
     * fields that renderSensorSettings casts back.
     */
    public CyclingSettingsContent(a32 cadenceOrChainrings, a32 heartRateOrCogs, SmartwatchHeartRate watchOrPreset,
            HeartRateMonitorState monitorOrAuxState, SensorPanelState sensorPanelOrAuxState, a32 flagOrTireSize,
            a32 tireNote, a32 setting01, a32 setting02, a32 setting03, a32 setting04, a32 setting05, a32 setting06,
            a32 setting07, a32 setting08, a32 setting09, a32 setting10, a32 setting11, a32 setting12, a32 setting13,
            be3 intSetting01, a32 setting14, a32 keepScreenAwake, gx3 listSetting, a32 setting15, a32 setting16,
            a32 setting17, be3 intSetting02, a32 setting18, a32 setting19, a32 setting20, a32 setting21,
            a32 setting22, a32 setting23, a32 setting24, a32 setting25, a32 setting26, a32 setting27,
            boolean flagSetting, a32 setting28, a32 setting29, a32 setting30, a32 setting31, a32 setting32,
            a32 setting33, a32 setting34, a32 setting35, a32 setting36, a32 setting37, a32 setting38,
            be3 intSetting03, a32 setting39, a32 setting40, a32 setting41, a32 setting42, a32 setting43,
            py0 settingCallback, ey0 primaryAction, ey0 secondaryAction, Context contextOrCategory,
            ConnectionController controllerOrCategories, a32 setting44, a32 setting45, py0 onFrontRingSelected,
            py0 callbackOrPresetId, ey0 actionOrDrivetrainType, AntPlusController antPlusOrFrontRings,
            py0 callbackOrComboIndex) {
        // Setting 0 routes e to renderSensorSettings, whose casts match the types stored below.
        variant = 0;
        this.cadenceOrChainrings = cadenceOrChainrings;
        this.heartRateOrCogs = heartRateOrCogs;
        this.watchOrPreset = watchOrPreset;
        this.monitorOrAuxState = monitorOrAuxState;
        this.sensorPanelOrAuxState = sensorPanelOrAuxState;
        this.flagOrTireSize = flagOrTireSize;
        this.tireNote = tireNote;
        this.setting01 = setting01;
        this.setting02 = setting02;
        this.setting03 = setting03;
        this.setting04 = setting04;
        this.setting05 = setting05;
        this.setting06 = setting06;
        this.setting07 = setting07;
        this.setting08 = setting08;
        this.setting09 = setting09;
        this.setting10 = setting10;
        this.setting11 = setting11;
        this.setting12 = setting12;
        this.setting13 = setting13;
        this.intSetting01 = intSetting01;
        this.setting14 = setting14;
        this.keepScreenAwake = keepScreenAwake;
        this.listSetting = listSetting;
        this.setting15 = setting15;
        this.setting16 = setting16;
        this.setting17 = setting17;
        this.intSetting02 = intSetting02;
        this.setting18 = setting18;
        this.setting19 = setting19;
        this.setting20 = setting20;
        this.setting21 = setting21;
        this.setting22 = setting22;
        this.setting23 = setting23;
        this.setting24 = setting24;
        this.setting25 = setting25;
        this.setting26 = setting26;
        this.setting27 = setting27;
        this.flagSetting = flagSetting;
        this.setting28 = setting28;
        this.setting29 = setting29;
        this.setting30 = setting30;
        this.setting31 = setting31;
        this.setting32 = setting32;
        this.setting33 = setting33;
        this.setting34 = setting34;
        this.setting35 = setting35;
        this.setting36 = setting36;
        this.setting37 = setting37;
        this.setting38 = setting38;
        this.intSetting03 = intSetting03;
        this.setting39 = setting39;
        this.setting40 = setting40;
        this.setting41 = setting41;
        this.setting42 = setting42;
        this.setting43 = setting43;
        this.settingCallback = settingCallback;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.contextOrCategory = contextOrCategory;
        this.controllerOrCategories = controllerOrCategories;
        this.setting44 = setting44;
        this.setting45 = setting45;
        this.onFrontRingSelected = onFrontRingSelected;
        this.callbackOrPresetId = callbackOrPresetId;
        this.actionOrDrivetrainType = actionOrDrivetrainType;
        this.antPlusOrFrontRings = antPlusOrFrontRings;
        this.callbackOrComboIndex = callbackOrComboIndex;
    }
}
