/*
 * Rebuilds a UserProfileSettings from one shared set of a32 form holders and three SegmentStores,
 * then passes it on through settingsCallback.i. Each constructor fixes mode for the life of the
 * object: the first sets 0, the second sets 3, and the third takes it from the caller. The a
 * method switches on mode and calls BravifenUtils.buildSettings with settings, dirty and every
 * holder, then acts on the result. Modes 0 to 2 return vv3.a. Any other mode returns a Boolean
 * that says whether a result was built, and on success it writes a confirmation text into a form
 * holder.
 */
package unnamed;

/**
 * Runs one of four settings actions picked by mode. Every branch rebuilds settings from the form
 * state through BravifenUtils.buildSettings. Only a non-null result is handed to settingsCallback; a
 * null result skips the callback.
 */
public final class SettingsUpdateAction implements ey0 {
    /**
     * Branch selector, read only by a. It is final, so one instance always runs the same branch.
     * Every value other than 0, 1 and 2 goes to the default branch.
     */
    public final int mode;
    public final UserProfileSettings settings;
    /**
     * Passed unchanged as the second argument of every buildSettings call and read nowhere else in
     * this class.
     */
    public final boolean dirty;
    /**
     * The slot this holder fills depends on mode. In mode 0, a passes it to buildSettings right
     * after segments2. In every other mode it fills the first a32 slot after dirty.
     */
    public final a32 formState1;
    public final a32 formState2;
    public final a32 formState3;
    public final a32 formState4;
    public final a32 formState5;
    public final a32 formState6;
    public final a32 formState7;
    /**
     * In the default branch this holder is both an input to buildSettings and, after a non-null
     * build, the target of the "Settings saved." text.
     */
    public final a32 formState8;
    public final a32 formState9;
    public final a32 formState10;
    public final a32 formState11;
    public final a32 formState12;
    public final a32 formState13;
    public final a32 formState14;
    public final a32 formState15;
    public final a32 formState16;
    public final a32 formState17;
    public final SegmentStore segments1;
    public final a32 formState18;
    public final a32 formState19;
    public final a32 formState20;
    public final a32 formState21;
    public final a32 formState22;
    public final SegmentStore segments2;
    public final a32 formState23;
    public final a32 formState24;
    public final a32 formState25;
    public final a32 formState26;
    public final a32 formState27;
    public final a32 formState28;
    public final a32 formState29;
    public final a32 formState30;
    public final a32 formState31;
    public final a32 formState32;
    public final a32 formState33;
    public final a32 formState34;
    public final a32 formState35;
    public final a32 formState36;
    public final a32 formState37;
    public final a32 formState38;
    public final a32 formState39;
    public final a32 formState40;
    public final a32 formState41;
    public final a32 formState42;
    public final a32 formState43;
    public final SegmentStore segments3;
    public final a32 formState44;
    public final a32 formState45;
    public final a32 formState46;
    public final a32 formState47;
    public final a32 formState48;
    /**
     * Receives the built settings through i. It is not called when buildSettings returns null.
     */
    public final py0 settingsCallback;

    @Override
    public final Object a() {
        UserProfileSettings updated;
        // Cases 1 and 2 run identical code. A change to one has to be copied to the other to keep
        // them alike.
        switch (this.mode) {
            case 0:
                // Written before the build so that buildSettings receives this holder, in the slot
                // after segments2, already holding FALSE. The holder stays FALSE even when the
                // build returns null.
                this.formState1.setValue(Boolean.FALSE);
                // The argument order differs from the other branches. formState2 to formState18
                // fill the seventeen a32 slots before segments1, and formState1 fills the slot
                // right after segments2. This matches the first constructor: the a32 values it
                // takes after dirty go into the slots in the order given, and the one it takes
                // before settings goes after segments2.
                updated = BravifenUtils.buildSettings(this.settings, this.dirty, this.formState2, this.formState3, this.formState4, this.formState5, this.formState6, this.formState7, this.formState8, this.formState9, this.formState10, this.formState11, this.formState12, this.formState13, this.formState14, this.formState15, this.formState16, this.formState17, this.formState18, this.segments1, this.formState19, this.formState20, this.formState21, this.formState22, this.formState23, this.segments2, this.formState1, this.formState24, this.formState25, this.formState26, this.formState27, this.formState28, this.formState29, this.formState30, this.formState31, this.formState32, this.formState33, this.formState34, this.formState35, this.formState36, this.formState37, this.formState38, this.formState39, this.formState40, this.formState41, this.formState42, this.formState43, this.segments3, this.formState44, this.formState45, this.formState46, this.formState47, this.formState48);
                // Only this branch hands the callback the result of copy$default instead of
                // updated itself, and only when the build produced a result.
                if (updated != null) {
                    // copy with one property cleared
                    this.settingsCallback.i(UserProfileSettings.copy$default(updated, null, null, null, null, null, null, null, null, null, null, null, null, false, 0,
                            null, false, null, null, null, false, 0, false, false, false, null, null, null, false,
                            null, null, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, false, false, null, 0, null, null, null, null, null,
                            -536870913, -1, 16383));
                }
                // Modes 0 to 2 return the same vv3.a whether or not a build happened, so a caller
                // cannot tell a null build from a successful one.
                return vv3.a;
            // Mode 1 rebuilds and publishes without writing any holder before or after the build.
            case 1:
                updated = BravifenUtils.buildSettings(this.settings, this.dirty, this.formState1, this.formState2, this.formState3, this.formState4, this.formState5, this.formState6, this.formState7, this.formState8, this.formState9, this.formState10, this.formState11, this.formState12, this.formState13, this.formState14, this.formState15, this.formState16, this.formState17, this.segments1, this.formState18, this.formState19, this.formState20, this.formState21, this.formState22, this.segments2, this.formState23, this.formState24, this.formState25, this.formState26, this.formState27, this.formState28, this.formState29, this.formState30, this.formState31, this.formState32, this.formState33, this.formState34, this.formState35, this.formState36, this.formState37, this.formState38, this.formState39, this.formState40, this.formState41, this.formState42, this.formState43, this.segments3, this.formState44, this.formState45, this.formState46, this.formState47, this.formState48);
                if (updated != null) {
                    this.settingsCallback.i(updated);
                }
                return vv3.a;
            // Mode 2 is line for line the same as mode 1.
            case 2:
                updated = BravifenUtils.buildSettings(this.settings, this.dirty, this.formState1, this.formState2, this.formState3, this.formState4, this.formState5, this.formState6, this.formState7, this.formState8, this.formState9, this.formState10, this.formState11, this.formState12, this.formState13, this.formState14, this.formState15, this.formState16, this.formState17, this.segments1, this.formState18, this.formState19, this.formState20, this.formState21, this.formState22, this.segments2, this.formState23, this.formState24, this.formState25, this.formState26, this.formState27, this.formState28, this.formState29, this.formState30, this.formState31, this.formState32, this.formState33, this.formState34, this.formState35, this.formState36, this.formState37, this.formState38, this.formState39, this.formState40, this.formState41, this.formState42, this.formState43, this.segments3, this.formState44, this.formState45, this.formState46, this.formState47, this.formState48);
                if (updated != null) {
                    this.settingsCallback.i(updated);
                }
                return vv3.a;
            // Reached by mode 3, which the second constructor sets, and by any value other than 0,
            // 1 or 2 given to the third constructor.
            default:
                updated = BravifenUtils.buildSettings(this.settings, this.dirty, this.formState1, this.formState2, this.formState3, this.formState4, this.formState5, this.formState6, this.formState7, this.formState8, this.formState9, this.formState10, this.formState11, this.formState12, this.formState13, this.formState14, this.formState15, this.formState16, this.formState17, this.segments1, this.formState18, this.formState19, this.formState20, this.formState21, this.formState22, this.segments2, this.formState23, this.formState24, this.formState25, this.formState26, this.formState27, this.formState28, this.formState29, this.formState30, this.formState31, this.formState32, this.formState33, this.formState34, this.formState35, this.formState36, this.formState37, this.formState38, this.formState39, this.formState40, this.formState41, this.formState42, this.formState43, this.segments3, this.formState44, this.formState45, this.formState46, this.formState47, this.formState48);
                boolean saved;
                if (updated != null) {
                    this.settingsCallback.i(updated);
                    // Written only after the callback has received the new settings. Nothing in
                    // this class clears the text again.
                    this.formState7.setValue("Settings saved.");
                    saved = true;
                } else {
                    saved = false;
                }
                // Returned as a boxed Boolean, unlike the vv3.a of the other branches, so callers
                // of a get a different result type depending on mode. Example: when buildSettings
                // returns null, the result is false, the callback is skipped and formState7 keeps
                // its old value.
                return saved;
        }
    }

    /**
     * Fixes mode to 0 and takes the callback first, followed by the extra holder formState1 before
     * settings. The a method passes that holder after segments2 and all the other a32 parameters
     * in their given order, so field numbers here do not line up with the same numbers in the
     * other constructors.
     */
    public SettingsUpdateAction(py0 settingsCallback, a32 formState1, UserProfileSettings settings, boolean dirty, a32 formState2, a32 formState3, a32 formState4, a32 formState5, a32 formState6, a32 formState7, a32 formState8, a32 formState9, a32 formState10, a32 formState11, a32 formState12, a32 formState13, a32 formState14, a32 formState15, a32 formState16, a32 formState17, a32 formState18, SegmentStore segments1, a32 formState19, a32 formState20, a32 formState21, a32 formState22, a32 formState23, SegmentStore segments2, a32 formState24, a32 formState25, a32 formState26, a32 formState27, a32 formState28, a32 formState29, a32 formState30, a32 formState31, a32 formState32, a32 formState33, a32 formState34, a32 formState35, a32 formState36, a32 formState37, a32 formState38, a32 formState39, a32 formState40, a32 formState41, a32 formState42, a32 formState43, SegmentStore segments3, a32 formState44, a32 formState45, a32 formState46, a32 formState47, a32 formState48) {
        this.mode = 0;
        this.settingsCallback = settingsCallback;
        this.formState1 = formState1;
        this.settings = settings;
        this.dirty = dirty;
        this.formState2 = formState2;
        this.formState3 = formState3;
        this.formState4 = formState4;
        this.formState5 = formState5;
        this.formState6 = formState6;
        this.formState7 = formState7;
        this.formState8 = formState8;
        this.formState9 = formState9;
        this.formState10 = formState10;
        this.formState11 = formState11;
        this.formState12 = formState12;
        this.formState13 = formState13;
        this.formState14 = formState14;
        this.formState15 = formState15;
        this.formState16 = formState16;
        this.formState17 = formState17;
        this.formState18 = formState18;
        this.segments1 = segments1;
        this.formState19 = formState19;
        this.formState20 = formState20;
        this.formState21 = formState21;
        this.formState22 = formState22;
        this.formState23 = formState23;
        this.segments2 = segments2;
        this.formState24 = formState24;
        this.formState25 = formState25;
        this.formState26 = formState26;
        this.formState27 = formState27;
        this.formState28 = formState28;
        this.formState29 = formState29;
        this.formState30 = formState30;
        this.formState31 = formState31;
        this.formState32 = formState32;
        this.formState33 = formState33;
        this.formState34 = formState34;
        this.formState35 = formState35;
        this.formState36 = formState36;
        this.formState37 = formState37;
        this.formState38 = formState38;
        this.formState39 = formState39;
        this.formState40 = formState40;
        this.formState41 = formState41;
        this.formState42 = formState42;
        this.formState43 = formState43;
        this.segments3 = segments3;
        this.formState44 = formState44;
        this.formState45 = formState45;
        this.formState46 = formState46;
        this.formState47 = formState47;
        this.formState48 = formState48;
    }

    /**
     * Fixes mode to 3, which a sends to its default branch: build, publish, write the confirmation
     * into formState7 and return a Boolean. The parameter order is that of the third constructor,
     * except that the callback comes first and there is no mode.
     */
    public SettingsUpdateAction(py0 settingsCallback, UserProfileSettings settings, boolean dirty, a32 formState1, a32 formState2, a32 formState3, a32 formState4, a32 formState5, a32 formState6, a32 formState7, a32 formState8, a32 formState9, a32 formState10, a32 formState11, a32 formState12, a32 formState13, a32 formState14, a32 formState15, a32 formState16, a32 formState17, SegmentStore segments1, a32 formState18, a32 formState19, a32 formState20, a32 formState21, a32 formState22, SegmentStore segments2, a32 formState23, a32 formState24, a32 formState25, a32 formState26, a32 formState27, a32 formState28, a32 formState29, a32 formState30, a32 formState31, a32 formState32, a32 formState33, a32 formState34, a32 formState35, a32 formState36, a32 formState37, a32 formState38, a32 formState39, a32 formState40, a32 formState41, a32 formState42, a32 formState43, SegmentStore segments3, a32 formState44, a32 formState45, a32 formState46, a32 formState47, a32 formState48) {
        this.mode = 3;
        this.settingsCallback = settingsCallback;
        this.settings = settings;
        this.dirty = dirty;
        this.formState1 = formState1;
        this.formState2 = formState2;
        this.formState3 = formState3;
        this.formState4 = formState4;
        this.formState5 = formState5;
        this.formState6 = formState6;
        this.formState7 = formState7;
        this.formState8 = formState8;
        this.formState9 = formState9;
        this.formState10 = formState10;
        this.formState11 = formState11;
        this.formState12 = formState12;
        this.formState13 = formState13;
        this.formState14 = formState14;
        this.formState15 = formState15;
        this.formState16 = formState16;
        this.formState17 = formState17;
        this.segments1 = segments1;
        this.formState18 = formState18;
        this.formState19 = formState19;
        this.formState20 = formState20;
        this.formState21 = formState21;
        this.formState22 = formState22;
        this.segments2 = segments2;
        this.formState23 = formState23;
        this.formState24 = formState24;
        this.formState25 = formState25;
        this.formState26 = formState26;
        this.formState27 = formState27;
        this.formState28 = formState28;
        this.formState29 = formState29;
        this.formState30 = formState30;
        this.formState31 = formState31;
        this.formState32 = formState32;
        this.formState33 = formState33;
        this.formState34 = formState34;
        this.formState35 = formState35;
        this.formState36 = formState36;
        this.formState37 = formState37;
        this.formState38 = formState38;
        this.formState39 = formState39;
        this.formState40 = formState40;
        this.formState41 = formState41;
        this.formState42 = formState42;
        this.formState43 = formState43;
        this.segments3 = segments3;
        this.formState44 = formState44;
        this.formState45 = formState45;
        this.formState46 = formState46;
        this.formState47 = formState47;
        this.formState48 = formState48;
    }

    /**
     * Takes mode from the caller. With mode 0, a passes formState1 after segments2 and formState2
     * onward from the first slot, which is the layout the first constructor's parameter order is
     * built for.
     */
    public SettingsUpdateAction(UserProfileSettings settings, boolean dirty, a32 formState1, a32 formState2, a32 formState3, a32 formState4, a32 formState5, a32 formState6, a32 formState7, a32 formState8, a32 formState9, a32 formState10, a32 formState11, a32 formState12, a32 formState13, a32 formState14, a32 formState15, a32 formState16, a32 formState17, SegmentStore segments1, a32 formState18, a32 formState19, a32 formState20, a32 formState21, a32 formState22, SegmentStore segments2, a32 formState23, a32 formState24, a32 formState25, a32 formState26, a32 formState27, a32 formState28, a32 formState29, a32 formState30, a32 formState31, a32 formState32, a32 formState33, a32 formState34, a32 formState35, a32 formState36, a32 formState37, a32 formState38, a32 formState39, a32 formState40, a32 formState41, a32 formState42, a32 formState43, SegmentStore segments3, a32 formState44, a32 formState45, a32 formState46, a32 formState47, a32 formState48, py0 settingsCallback, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.dirty = dirty;
        this.formState1 = formState1;
        this.formState2 = formState2;
        this.formState3 = formState3;
        this.formState4 = formState4;
        this.formState5 = formState5;
        this.formState6 = formState6;
        this.formState7 = formState7;
        this.formState8 = formState8;
        this.formState9 = formState9;
        this.formState10 = formState10;
        this.formState11 = formState11;
        this.formState12 = formState12;
        this.formState13 = formState13;
        this.formState14 = formState14;
        this.formState15 = formState15;
        this.formState16 = formState16;
        this.formState17 = formState17;
        this.segments1 = segments1;
        this.formState18 = formState18;
        this.formState19 = formState19;
        this.formState20 = formState20;
        this.formState21 = formState21;
        this.formState22 = formState22;
        this.segments2 = segments2;
        this.formState23 = formState23;
        this.formState24 = formState24;
        this.formState25 = formState25;
        this.formState26 = formState26;
        this.formState27 = formState27;
        this.formState28 = formState28;
        this.formState29 = formState29;
        this.formState30 = formState30;
        this.formState31 = formState31;
        this.formState32 = formState32;
        this.formState33 = formState33;
        this.formState34 = formState34;
        this.formState35 = formState35;
        this.formState36 = formState36;
        this.formState37 = formState37;
        this.formState38 = formState38;
        this.formState39 = formState39;
        this.formState40 = formState40;
        this.formState41 = formState41;
        this.formState42 = formState42;
        this.formState43 = formState43;
        this.segments3 = segments3;
        this.formState44 = formState44;
        this.formState45 = formState45;
        this.formState46 = formState46;
        this.formState47 = formState47;
        this.formState48 = formState48;
        // Assignment order has no effect here: a reads the fields only when it is called, after
        // construction has finished.
        this.settingsCallback = settingsCallback;
    }
}
