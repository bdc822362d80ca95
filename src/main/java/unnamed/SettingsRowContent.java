/*
 * Supplies small pieces of composable content chosen by an integer fixed at construction. Each
 * invoke switches on that index to emit a single text label, a single vector icon, a row holding a
 * lock icon and a label, or nothing at all. invoke expects a Composer and a boxed Integer flag
 * value as its two arguments and returns the shared Unit.a in every case. Four icons are built
 * from path data the first time they are needed and kept in static fields, and later calls from
 * any instance reuse them. Apart from those static caches, an instance holds only its index.
 */
package unnamed;

/**
 * Implements Function2 by switching on the stored index. Both invoke arguments arrive untyped and
 * are cast inside each case.
 */
public final class SettingsRowContent implements Function2 {
    /**
     * Selects the slot that invoke emits. Because it is final, one instance always emits the same
     * slot.
     */
    public final int index;

    /**
     * No range check is made here: any int is accepted, and values outside 0 to 28 render the
     * default slot.
     */
    public SettingsRowContent(int i) {
        this.index = i;
    }

    // Each index renders a different small composable slot.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The index is read once per call. Values 0 to 28 pick a specific case, and every other
        // value, including negative ones, falls through to default.
        int i = this.index;
        // Hoisted so every case shares one empty modifier and one Unit result. The icon slots size
        // or pad this modifier rather than one supplied by the caller.
        EmptyModifier emptyModifier = EmptyModifier.instance;
        Unit unit = Unit.a;
        switch (i) {
            // Index 0 is a paragraph of body text. Like every text slot, it passes only the string
            // and the composer, and every styling argument is left null, zero or false.
            case 0:
                // obj must be the Composer and obj2 a non-null Integer. Any other type throws
                // ClassCastException, and a null obj2 throws NullPointerException when it is
                // unboxed.
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // This gate appears in every case. The first argument is the low bit of the flag
                // value, and the second is true unless the low two bits are exactly binary 10. So
                // 2 gives (0, false), 3 gives (1, true) and 0 gives (0, true). Content is emitted
                // only when T returns true; otherwise W is called and nothing is drawn.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    BodyText.render("Hide this user's posts on this phone and block their private conversations. Existing peer links close immediately. Server conversation blocks sync when online. This does not remove the user's content for other people.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.W();
                }
                return unit;
            // Text-only slots (1 to 4, 6, 7, 9, 11, 17 to 19, 26, 28 and default) differ from case
            // 0 only in the string they pass.
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                    BodyText.render("This hides the detected lap from the current recording view.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.W();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer3.T(intValue3 & 1, (intValue3 & 3) != 2)) {
                    BodyText.render("Name", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.W();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer4.T(intValue4 & 1, (intValue4 & 3) != 2)) {
                    BodyText.render("Segment name", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.W();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (composer5.T(intValue5 & 1, (intValue5 & 3) != 2)) {
                    BodyText.render("Feedback", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.W();
                }
                return unit;
            // Index 5 shows the help icon from ActionIcons at size 19 on the empty modifier. Its
            // tint is the iconTint of the ColorScheme2 that composer6.k returns for LocalColors,
            // and the last argument is its label string.
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (composer6.T(intValue6 & 1, (intValue6 & 3) != 2)) {
                    // The icon is fetched on every call that passes the gate; no caching happens
                    // in this class for this case.
                    ImageVector helpIcon = ActionIcons.helpIcon();
                    VectorIcon.render(432, 0, ((ColorScheme2) composer6.k(CompositionHelper.LocalColors)).iconTint, composer6, helpIcon, DimensionFactory.size(emptyModifier, 19.0f), "Open BraviFen help");
                } else {
                    composer6.W();
                }
                return unit;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (composer7.T(intValue7 & 1, (intValue7 & 3) != 2)) {
                    BodyText.render("Bug, idea, confusing screen, missing feature...", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.W();
                }
                return unit;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if (composer8.T(intValue8 & 1, (intValue8 & 3) != 2)) {
                    BodyText.render("Step note", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.W();
                }
                return unit;
            // Index 8 has the same call shape as index 5: integers 432 and 0, the iconTint read
            // through k, and size 19. Only the icon, taken from RideSessionUi.getInfoIcon(), and
            // the label differ.
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if (composer9.T(intValue9 & 1, (intValue9 & 3) != 2)) {
                    ImageVector infoIcon = RideSessionUi.getInfoIcon();
                    VectorIcon.render(432, 0, ((ColorScheme2) composer9.k(CompositionHelper.LocalColors)).iconTint, composer9, infoIcon, DimensionFactory.size(emptyModifier, 19.0f), "About BraviFen");
                } else {
                    composer9.W();
                }
                return unit;
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if (composer10.T(intValue10 & 1, (intValue10 & 3) != 2)) {
                    BodyText.render("Merge ERG workouts?", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.W();
                }
                return unit;
            // Indexes 10 and 13 emit identical screenshot icons. Unlike 5 and 8, they pass 0L as
            // the colour and 8 instead of 0 as the second integer, so no tint is read from
            // LocalColors.
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if (composer11.T(intValue11 & 1, (intValue11 & 3) != 2)) {
                    VectorIcon.render(432, 8, 0L, composer11, ActionIcons.screenshotIcon(), DimensionFactory.size(emptyModifier, 19.0f), "Capture and send debug screenshot");
                } else {
                    composer11.W();
                }
                return unit;
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                if (composer12.T(intValue12 & 1, (intValue12 & 3) != 2)) {
                    BodyText.render("Heart-rate device", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.W();
                }
                return unit;
            // Indexes 12, 14 and 20 to 24 emit nothing. The gate is still evaluated and W is still
            // called when it fails, but a passing gate returns with no content.
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                if (!composer13.T(intValue13 & 1, (intValue13 & 3) != 2)) {
                    composer13.W();
                }
                return unit;
            // Identical to index 10. Editing one screenshot slot leaves the other unchanged.
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                if (composer14.T(intValue14 & 1, (intValue14 & 3) != 2)) {
                    VectorIcon.render(432, 8, 0L, composer14, ActionIcons.screenshotIcon(), DimensionFactory.size(emptyModifier, 19.0f), "Capture and send debug screenshot");
                } else {
                    composer14.W();
                }
                return unit;
            case 14:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                if (!composer15.T(intValue15 & 1, (intValue15 & 3) != 2)) {
                    composer15.W();
                }
                return unit;
            case 15:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Integer) obj2).intValue();
                if (composer16.T(intValue16 & 1, (intValue16 & 3) != 2)) {
                    // The cache is the static RideSessionUi.cachedIcon2, so it is shared by every
                    // instance of this class and by any other code that reads or writes that
                    // field. Once it is set, the path below is never run again.
                    ImageVector imageVector = RideSessionUi.cachedIcon2;
                    // Build the icon once and cache it.
                    if (imageVector == null) {
                        // The builder is named Filled.LockOpen and is given four 24f dimensions,
                        // 0L, 0, false and 96. The path begins at (12f, 17f) through
                        // LongHasher.startPath.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.LockOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int lockOpenBlend = BlendModeConstants.defaultMode;
                        SolidColor solidColor = new SolidColor(Color2.defaultFill);
                        PathBuilder lockOpenPath = LongHasher.startPath(12.0f, 17.0f);
                        lockOpenPath.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        lockOpenPath.m(-0.9f, -2.0f, -2.0f, -2.0f);
                        lockOpenPath.m(-2.0f, 0.9f, -2.0f, 2.0f);
                        lockOpenPath.m(0.9f, 2.0f, 2.0f, 2.0f);
                        lockOpenPath.b();
                        lockOpenPath.k(18.0f, 8.0f);
                        lockOpenPath.h(-1.0f);
                        lockOpenPath.i(17.0f, 6.0f);
                        lockOpenPath.f(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
                        lockOpenPath.l(7.0f, 3.24f, 7.0f, 6.0f);
                        lockOpenPath.h(1.9f);
                        lockOpenPath.f(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f);
                        lockOpenPath.f(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f);
                        lockOpenPath.o(2.0f);
                        lockOpenPath.i(6.0f, 8.0f);
                        lockOpenPath.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        lockOpenPath.o(10.0f);
                        lockOpenPath.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        lockOpenPath.h(12.0f);
                        lockOpenPath.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        lockOpenPath.i(20.0f, 10.0f);
                        lockOpenPath.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        lockOpenPath.b();
                        lockOpenPath.k(18.0f, 20.0f);
                        lockOpenPath.i(6.0f, 20.0f);
                        lockOpenPath.i(6.0f, 10.0f);
                        lockOpenPath.h(12.0f);
                        lockOpenPath.o(10.0f);
                        lockOpenPath.b();
                        // The finished path data, lockOpenPath.f, and the solid default fill are
                        // handed to the builder here. build then yields the vector that is stored
                        // and drawn.
                        ImageVectorBuilder.addPath(imageVectorBuilder, lockOpenPath.f, solidColor, null, 1.0f, 0, 2, 1.0f);
                        imageVector = imageVectorBuilder.build();
                        RideSessionUi.cachedIcon2 = imageVector;
                    }
                    // This is the only icon sized by 7f padding on every side of the empty
                    // modifier rather than a fixed size. Its tint is iconTint and its label is
                    // Lock screen.
                    VectorIcon.render(432, 0, ((ColorScheme2) composer16.k(CompositionHelper.LocalColors)).iconTint, composer16, imageVector, CloseUtil.paddingAll(emptyModifier, 7.0f), "Lock screen");
                } else {
                    composer16.W();
                }
                return unit;
            case 16:
                Composer composer17 = (Composer) obj;
                int intValue17 = ((Integer) obj2).intValue();
                if (composer17.T(intValue17 & 1, (intValue17 & 3) != 2)) {
                    // Row arrangement uses 8f spacing, a true flag and AlignmentFunction(6). It is
                    // combined with DefaultValueProvider.rowAlignment to build the measure policy.
                    RowParams rowParams = new RowParams(8.0f, true, new AlignmentFunction(6));
                    VerticalAlignment rowAlignment = DefaultValueProvider.rowAlignment;
                    // Symmetric padding of 16f and 10f on the empty modifier; materialize then
                    // resolves it against composer17.
                    Modifier2 padding = CloseUtil.paddingSymmetric(emptyModifier, 16.0f, 10.0f);
                    RowLayoutPolicy rowPolicy = RowPolicies.measurePolicy(rowParams, rowAlignment, composer17, 54);
                    // Long.hashCode folds the composer's 64-bit T value into an int by XORing its
                    // upper and lower halves. For example, 0x100000002 becomes 1 ^ 2 = 3. The
                    // result is stored through keyHashSetter below.
                    int hashCode = Long.hashCode(composer17.T);
                    LocalValueMap localMap = composer17.m();
                    Modifier2 materialized = ChartCore.materialize(composer17, padding);
                    NodeFactory nodeFactory = NodeKeys.factory;
                    // The row block runs in this order: f0, then l(nodeFactory) when S is true or
                    // p0 otherwise, then the setter and update calls, then the icon and text, and
                    // q(true) last. The gate-failure branch calls only W and never reaches any of
                    // these.
                    composer17.f0();
                    if (composer17.S) {
                        composer17.l(nodeFactory);
                    } else {
                        composer17.p0();
                    }
                    // The setters run in a fixed order: measure policy, local map, key hash, the
                    // nodeUpdate step, and finally the modifier.
                    ComposerExtensions.setValue(NodeKeys.measurePolicySetter, composer17, rowPolicy);
                    ComposerExtensions.setValue(NodeKeys.localMapSetter, composer17, localMap);
                    Integer keyHash = Integer.valueOf(hashCode);
                    ComposerExtensions.setValue(NodeKeys.keyHashSetter, composer17, keyHash);
                    ComposerExtensions.runUpdate(composer17, NodeKeys.nodeUpdate);
                    ComposerExtensions.setValue(NodeKeys.modifierSetter, composer17, materialized);
                    // Cached in the static LockIcons.filledLock, so a vector stored there by any
                    // code is reused instead of being rebuilt.
                    ImageVector lockIcon = LockIcons.filledLock;
                    // Build the icon once and cache it.
                    if (lockIcon == null) {
                        // Unlike the open-lock icon, this path starts from new PathBuilder() with
                        // no starting point, and its first call is k(18f, 8f).
                        ImageVectorBuilder lockBuilder = new ImageVectorBuilder("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int lockBlend = BlendModeConstants.defaultMode;
                        SolidColor lockFill = new SolidColor(Color2.defaultFill);
                        PathBuilder lockPath = new PathBuilder();
                        lockPath.k(18.0f, 8.0f);
                        lockPath.h(-1.0f);
                        lockPath.i(17.0f, 6.0f);
                        lockPath.f(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
                        lockPath.l(7.0f, 3.24f, 7.0f, 6.0f);
                        lockPath.o(2.0f);
                        lockPath.i(6.0f, 8.0f);
                        lockPath.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        lockPath.o(10.0f);
                        lockPath.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        lockPath.h(12.0f);
                        lockPath.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        lockPath.i(20.0f, 10.0f);
                        lockPath.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        lockPath.b();
                        lockPath.k(12.0f, 17.0f);
                        lockPath.f(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f);
                        lockPath.m(0.9f, -2.0f, 2.0f, -2.0f);
                        lockPath.m(2.0f, 0.9f, 2.0f, 2.0f);
                        lockPath.m(-0.9f, 2.0f, -2.0f, 2.0f);
                        lockPath.b();
                        lockPath.k(15.1f, 8.0f);
                        lockPath.i(8.9f, 8.0f);
                        lockPath.i(8.9f, 6.0f);
                        lockPath.f(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f);
                        lockPath.f(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f);
                        lockPath.o(2.0f);
                        lockPath.b();
                        // Same finishing step as the open-lock icon: the path's f data and the
                        // fill are added, and the built vector is stored in LockIcons.filledLock.
                        ImageVectorBuilder.addPath(lockBuilder, lockPath.f, lockFill, null, 1.0f, 0, 2, 1.0f);
                        lockIcon = lockBuilder.build();
                        LockIcons.filledLock = lockIcon;
                    }
                    // Tinted with accent rather than iconTint, sized 18f, and given a null label.
                    VectorIcon.render(432, 0, ((ColorScheme2) composer17.k(CompositionHelper.LocalColors)).accent, composer17, lockIcon, DimensionFactory.size(emptyModifier, 18.0f), null);
                    // This is the only text slot that passes a font weight,
                    // FontWeights.labelWeight. Its trailing integers are 1572870 and 262078
                    // instead of the 6 and 262142 used elsewhere.
                    BodyText.render("Locked \u2014 hold to unlock", null, 0L, null, 0L, FontWeights.labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer17, 1572870, 0, 262078);
                    // Comes after both children, so the icon and text are emitted between the
                    // setters and this call.
                    composer17.q(true);
                } else {
                    composer17.W();
                }
                return unit;
            case 17:
                Composer composer19 = (Composer) obj;
                int intValue18 = ((Integer) obj2).intValue();
                if (composer19.T(intValue18 & 1, (intValue18 & 3) != 2)) {
                    BodyText.render("Send Feedback", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.W();
                }
                return unit;
            case 18:
                Composer composer20 = (Composer) obj;
                int intValue19 = ((Integer) obj2).intValue();
                if (composer20.T(intValue19 & 1, (intValue19 & 3) != 2)) {
                    BodyText.render("@username", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.W();
                }
                return unit;
            case 19:
                Composer composer21 = (Composer) obj;
                int intValue20 = ((Integer) obj2).intValue();
                if (composer21.T(intValue20 & 1, (intValue20 & 3) != 2)) {
                    BodyText.render("Private message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.W();
                }
                return unit;
            case 20:
                Composer composer22 = (Composer) obj;
                int intValue21 = ((Integer) obj2).intValue();
                if (!composer22.T(intValue21 & 1, (intValue21 & 3) != 2)) {
                    composer22.W();
                }
                return unit;
            case 21:
                Composer composer23 = (Composer) obj;
                int intValue22 = ((Integer) obj2).intValue();
                if (!composer23.T(intValue22 & 1, (intValue22 & 3) != 2)) {
                    composer23.W();
                }
                return unit;
            case 22:
                Composer composer24 = (Composer) obj;
                int intValue23 = ((Integer) obj2).intValue();
                if (!composer24.T(intValue23 & 1, (intValue23 & 3) != 2)) {
                    composer24.W();
                }
                return unit;
            case 23:
                Composer composer25 = (Composer) obj;
                int intValue24 = ((Integer) obj2).intValue();
                if (!composer25.T(intValue24 & 1, (intValue24 & 3) != 2)) {
                    composer25.W();
                }
                return unit;
            case 24:
                Composer composer26 = (Composer) obj;
                int intValue25 = ((Integer) obj2).intValue();
                if (!composer26.T(intValue25 & 1, (intValue25 & 3) != 2)) {
                    composer26.W();
                }
                return unit;
            case 25:
                Composer composer27 = (Composer) obj;
                int intValue26 = ((Integer) obj2).intValue();
                if (composer27.T(intValue26 & 1, (intValue26 & 3) != 2)) {
                    // Cached in the static MicIcons.filledMic. The path begins at (12f, 14f)
                    // through LongHasher.startPath.
                    ImageVector micIcon = MicIcons.filledMic;
                    // Build the icon once and cache it.
                    if (micIcon == null) {
                        ImageVectorBuilder micBuilder = new ImageVectorBuilder("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int micBlend = BlendModeConstants.defaultMode;
                        SolidColor micFill = new SolidColor(Color2.defaultFill);
                        PathBuilder micPath = LongHasher.startPath(12.0f, 14.0f);
                        micPath.f(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f);
                        micPath.i(15.0f, 5.0f);
                        micPath.f(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f);
                        micPath.l(9.0f, 3.34f, 9.0f, 5.0f);
                        micPath.o(6.0f);
                        micPath.f(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
                        micPath.b();
                        micPath.k(17.3f, 11.0f);
                        micPath.f(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f);
                        micPath.l(6.7f, 14.0f, 6.7f, 11.0f);
                        micPath.i(5.0f, 11.0f);
                        micPath.f(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f);
                        micPath.i(11.0f, 21.0f);
                        micPath.h(2.0f);
                        micPath.o(-3.28f);
                        micPath.f(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f);
                        micPath.h(-1.7f);
                        micPath.b();
                        // The finished mic path data and its solid fill are added, then the built
                        // vector is stored for later calls.
                        ImageVectorBuilder.addPath(micBuilder, micPath.f, micFill, null, 1.0f, 0, 2, 1.0f);
                        micIcon = micBuilder.build();
                        MicIcons.filledMic = micIcon;
                    }
                    // Passes integers 48 and 12, a 0L colour and a null modifier, so no size or
                    // tint is set in this class. The label is Voice gear shift.
                    VectorIcon.render(48, 12, 0L, composer27, micIcon, null, "Voice gear shift");
                } else {
                    composer27.W();
                }
                return unit;
            case 26:
                Composer composer28 = (Composer) obj;
                int intValue27 = ((Integer) obj2).intValue();
                if (composer28.T(intValue27 & 1, (intValue27 & 3) != 2)) {
                    BodyText.render("Find a settings section", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.W();
                }
                return unit;
            case 27:
                Composer composer29 = (Composer) obj;
                int intValue28 = ((Integer) obj2).intValue();
                if (composer29.T(intValue28 & 1, (intValue28 & 3) != 2)) {
                    // Cached in the static SearchIcons.filledSearch. The path starts from a fresh
                    // PathBuilder, so its first call is k(15.5f, 14f).
                    ImageVector imageVector2 = SearchIcons.filledSearch;
                    // Build the icon once and cache it.
                    if (imageVector2 == null) {
                        ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int searchBlend = BlendModeConstants.defaultMode;
                        SolidColor solidColor2 = new SolidColor(Color2.defaultFill);
                        PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.k(15.5f, 14.0f);
                        pathBuilder.h(-0.79f);
                        pathBuilder.j(-0.28f, -0.27f);
                        pathBuilder.d(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                        pathBuilder.d(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                        pathBuilder.l(3.0f, 5.91f, 3.0f, 9.5f);
                        pathBuilder.l(5.91f, 16.0f, 9.5f, 16.0f);
                        pathBuilder.f(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                        pathBuilder.j(0.27f, 0.28f);
                        pathBuilder.o(0.79f);
                        pathBuilder.j(5.0f, 4.99f);
                        pathBuilder.i(20.49f, 19.0f);
                        pathBuilder.j(-4.99f, -5.0f);
                        pathBuilder.b();
                        pathBuilder.k(9.5f, 14.0f);
                        pathBuilder.d(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                        pathBuilder.l(7.01f, 5.0f, 9.5f, 5.0f);
                        pathBuilder.l(14.0f, 7.01f, 14.0f, 9.5f);
                        pathBuilder.l(11.99f, 14.0f, 9.5f, 14.0f);
                        pathBuilder.b();
                        // The finished search path data and its fill are added, and the built
                        // vector is stored in SearchIcons.filledSearch.
                        ImageVectorBuilder.addPath(imageVectorBuilder2, pathBuilder.f, solidColor2, null, 1.0f, 0, 2, 1.0f);
                        imageVector2 = imageVectorBuilder2.build();
                        SearchIcons.filledSearch = imageVector2;
                    }
                    // Same call shape as the mic icon, but with a null label as well as a null
                    // modifier.
                    VectorIcon.render(48, 12, 0L, composer29, imageVector2, null, null);
                } else {
                    composer29.W();
                }
                return unit;
            // Index 28 is the chainring label; its neighbour, the default case, is the cassette
            // label.
            case 28:
                Composer composer30 = (Composer) obj;
                int intValue29 = ((Integer) obj2).intValue();
                if (composer30.T(intValue29 & 1, (intValue29 & 3) != 2)) {
                    BodyText.render("Chainrings (comma-separated)", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.W();
                }
                return unit;
            // Every index outside 0 to 28, such as 29 or -1, lands here and shows the cassette
            // label, passing the gate and W in the same way as the other text slots.
            default:
                Composer composer31 = (Composer) obj;
                int intValue30 = ((Integer) obj2).intValue();
                if (composer31.T(intValue30 & 1, (intValue30 & 3) != 2)) {
                    BodyText.render("Cassette (comma-separated)", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer31, 6, 0, 262142);
                } else {
                    composer31.W();
                }
                return unit;
        }
    }
}
