/*
 * Draws one of thirty fixed button or menu contents into a Composer, with the branch picked by the
 * selector given at construction. invoke receives untyped arguments: a WeightModifier, or a
 * ScrollState for selector 6, then the Composer and an Integer flag mask. Each branch first checks
 * the first argument for null, then asks composer.T whether to emit content, and calls
 * composer.W() when it declines. Most branches emit a single text label through
 * ChartComposables.b. A few put an icon and a sized gap before the label, and selector 12 builds
 * its icon on first use and keeps it in the static RideSessionUi.cachedIcon.
 */
package unnamed;

public final class MenuActionContent implements ComposableFunction3 {
    /**
     * Fixed for the life of the object. Values 0 to 28 each have their own case, and any other
     * value, negatives included, falls through to the default "Update now" content.
     */
    public final int selector;

    public MenuActionContent(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object colWeight, Object composer, Object bitmask) {
        final int indent = selector;
        // Shared base passed to SizeKt.j, SizeKt.n and IconHelpers.J in the branches that size an
        // icon, a gap or a label.
        Dimension dimension = Dimension.a;
        Unit unit = Unit.a;
        switch (indent) {
            case 0:
                WeightModifier it = (WeightModifier) colWeight;
                Composer composer2 = (Composer) composer;
                int i = ((Integer) bitmask).intValue();
                // getClass() is here only to throw NullPointerException when the first argument is
                // null, since this branch never reads the argument otherwise.
                it.getClass();
                // Worked flags: a mask of 16 gives i & 1 = 0 and i & 17 = 16, so T receives (0,
                // false). A mask of 17 gives (1, true) and a mask of 0 gives (0, true). The second
                // argument is false only when bit 16 is set and bit 1 is clear.
                if (composer2.T(i & 1, (i & 17) != 16)) {
                    // The trailing 6, 0 and 262142 are the same constants every plain-label branch
                    // passes, so a plain label differs from its siblings only in its text.
                    ChartComposables.b("Block user", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    // Taken when T returns false. Nothing is drawn on this pass, and the branch
                    // still returns the same value as the drawing path.
                    composer2.W();
                }
                return unit;
            // Icon row: an icon from IconVectors.o() sized 18 from the shared base, a gap of 6,
            // then the label "New".
            case 1:
                WeightModifier it2 = (WeightModifier) colWeight;
                Composer composer3 = (Composer) composer;
                int i2 = ((Integer) bitmask).intValue();
                it2.getClass();
                if (composer3.T(i2 & 1, (i2 & 17) != 16)) {
                    // Passes 432 and 8 together with a SizeKt.j size modifier, unlike the icon
                    // rows of selectors 11 and 12, which pass 48 and 12 and no modifier.
                    IconComposables.a(432, 8, 0L, composer3, IconVectors.o(), SizeKt.j(dimension, 18.0f), null);
                    // The gap comes from SizeKt.n with 6, so it sits between the icon and the
                    // text.
                    ProfileUtils.a(composer3, SizeKt.n(dimension, 6.0f));
                    ChartComposables.b("New", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.W();
                }
                return unit;
            // Emits exactly the same icon, gap and "New" label as selector 1, but as separate
            // code, so an edit to one case does not reach the other.
            case 2:
                WeightModifier it3 = (WeightModifier) colWeight;
                Composer composer4 = (Composer) composer;
                int i3 = ((Integer) bitmask).intValue();
                it3.getClass();
                if (composer4.T(i3 & 1, (i3 & 17) != 16)) {
                    IconComposables.a(432, 8, 0L, composer4, IconVectors.o(), SizeKt.j(dimension, 18.0f), null);
                    ProfileUtils.a(composer4, SizeKt.n(dimension, 6.0f));
                    ChartComposables.b("New", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.W();
                }
                return unit;
            // Plain "Delete" label. Selector 8 shows the same text through its own copy of this
            // call.
            case 3:
                WeightModifier it4 = (WeightModifier) colWeight;
                Composer composer5 = (Composer) composer;
                int i4 = ((Integer) bitmask).intValue();
                it4.getClass();
                if (composer5.T(i4 & 1, (i4 & 17) != 16)) {
                    ChartComposables.b("Delete", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.W();
                }
                return unit;
            // Plain "All segments" label, built the same way as selector 0.
            case 4:
                WeightModifier it5 = (WeightModifier) colWeight;
                Composer composer6 = (Composer) composer;
                int i5 = ((Integer) bitmask).intValue();
                it5.getClass();
                if (composer6.T(i5 & 1, (i5 & 17) != 16)) {
                    ChartComposables.b("All segments", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.W();
                }
                return unit;
            // Plain "End" label, with the same flag check and constants as the other text-only
            // cases.
            case 5:
                WeightModifier it6 = (WeightModifier) colWeight;
                Composer composer7 = (Composer) composer;
                int i6 = ((Integer) bitmask).intValue();
                it6.getClass();
                if (composer7.T(i6 & 1, (i6 & 17) != 16)) {
                    ChartComposables.b("End", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.W();
                }
                return unit;
            // The only branch that casts its first argument to ScrollState instead of
            // WeightModifier, so a caller using selector 6 must pass a ScrollState or the cast
            // throws.
            case 6:
                ScrollState it7 = (ScrollState) colWeight;
                Composer composer8 = (Composer) composer;
                int i7 = ((Integer) bitmask).intValue();
                it7.getClass();
                if (composer8.T(i7 & 1, (i7 & 17) != 16)) {
                    // Unlike the other labels, this one passes a modifier from
                    // IconHelpers.J(dimension, 16f) and a color read from field s of the
                    // ColorScheme2 that composer8.k returns for ColorsLocal.LocalColors. Its flag
                    // arguments are 54 and 262136 instead of the usual 6 and 262142.
                    ChartComposables.b("No laps detected yet.", IconHelpers.J(dimension, 16.0f), ((ColorScheme2) composer8.k(ColorsLocal.LocalColors)).s, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 54, 0, 262136);
                } else {
                    composer8.W();
                }
                return unit;
            // Plain "All laps" label. Like every WeightModifier case, it checks the modifier only
            // for null and never uses it.
            case 7:
                WeightModifier it8 = (WeightModifier) colWeight;
                Composer composer9 = (Composer) composer;
                int i8 = ((Integer) bitmask).intValue();
                it8.getClass();
                if (composer9.T(i8 & 1, (i8 & 17) != 16)) {
                    ChartComposables.b("All laps", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.W();
                }
                return unit;
            // Same "Delete" text as selector 3, kept as its own case.
            case 8:
                WeightModifier it9 = (WeightModifier) colWeight;
                Composer composer10 = (Composer) composer;
                int i9 = ((Integer) bitmask).intValue();
                it9.getClass();
                if (composer10.T(i9 & 1, (i9 & 17) != 16)) {
                    ChartComposables.b("Delete", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.W();
                }
                return unit;
            // Plain "Hide lap" label.
            case 9:
                WeightModifier it10 = (WeightModifier) colWeight;
                Composer composer11 = (Composer) composer;
                int i10 = ((Integer) bitmask).intValue();
                it10.getClass();
                if (composer11.T(i10 & 1, (i10 & 17) != 16)) {
                    ChartComposables.b("Hide lap", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.W();
                }
                return unit;
            // Plain "Cancel" label, the same text as selector 21.
            case 10:
                WeightModifier it11 = (WeightModifier) colWeight;
                Composer composer12 = (Composer) composer;
                int i11 = ((Integer) bitmask).intValue();
                it11.getClass();
                if (composer12.T(i11 & 1, (i11 & 17) != 16)) {
                    ChartComposables.b("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.W();
                }
                return unit;
            // Icon row with different spacing from selectors 1 and 2: an icon from Geometry.F()
            // with no size modifier, a gap of 8, then the label.
            case 11:
                WeightModifier it12 = (WeightModifier) colWeight;
                Composer composer13 = (Composer) composer;
                int i12 = ((Integer) bitmask).intValue();
                it12.getClass();
                if (composer13.T(i12 & 1, (i12 & 17) != 16)) {
                    IconComposables.a(48, 12, 0L, composer13, Geometry.F(), null, null);
                    ProfileUtils.a(composer13, SizeKt.n(dimension, 8.0f));
                    ChartComposables.b("Back to PaceMate", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.W();
                }
                return unit;
            // Same icon, gap and flag layout as selector 11, except that the icon vector is built
            // here instead of fetched from a helper.
            case 12:
                WeightModifier it13 = (WeightModifier) colWeight;
                Composer composer14 = (Composer) composer;
                int i13 = ((Integer) bitmask).intValue();
                it13.getClass();
                if (composer14.T(i13 & 1, (i13 & 17) != 16)) {
                    // Build the clipboard icon once and cache it
                    ImageVector imageVector = RideSessionUi.cachedIcon;
                    // The vector is built only while the cache is null. Once stored, later passes
                    // skip straight to drawing it, and because the field is static every
                    // MenuActionContent instance shares it.
                    if (imageVector == null) {
                        // Named "Filled.ContentPaste" with four 24.0f dimensions, so the path
                        // coordinates below live in a 24-unit space.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.ContentPaste", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = PathFillType.a;
                        SolidColor solidColor = new SolidColor(Color2.b);
                        PathBuilder pathBuilder = new PathBuilder();
                        // The path calls fall into three groups, opened by k(19, 2), k(12, 2) and
                        // k(19, 20). Each group is ended by pathBuilder.b() before the next
                        // begins.
                        pathBuilder.k(19.0f, 2.0f);
                        pathBuilder.h(-4.18f);
                        pathBuilder.d(14.4f, 0.84f, 13.3f, 0.0f, 12.0f, 0.0f);
                        pathBuilder.f(-1.3f, 0.0f, -2.4f, 0.84f, -2.82f, 2.0f);
                        pathBuilder.i(5.0f, 2.0f);
                        pathBuilder.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.o(16.0f);
                        pathBuilder.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.h(14.0f);
                        pathBuilder.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.i(21.0f, 4.0f);
                        pathBuilder.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.b();
                        pathBuilder.k(12.0f, 2.0f);
                        pathBuilder.f(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder.m(-0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder.m(-1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder.m(0.45f, -1.0f, 1.0f, -1.0f);
                        pathBuilder.b();
                        pathBuilder.k(19.0f, 20.0f);
                        pathBuilder.i(5.0f, 20.0f);
                        pathBuilder.i(5.0f, 4.0f);
                        pathBuilder.h(2.0f);
                        pathBuilder.o(3.0f);
                        pathBuilder.h(10.0f);
                        pathBuilder.i(17.0f, 4.0f);
                        pathBuilder.h(2.0f);
                        pathBuilder.o(16.0f);
                        pathBuilder.b();
                        // The accumulated pathBuilder.f and the SolidColor fill are handed to the
                        // builder here, and the vector is produced only by the b() call that
                        // follows.
                        ImageVectorBuilder.a(imageVectorBuilder, pathBuilder.f, solidColor, null, 1.0f, 0, 2, 1.0f);
                        imageVector = imageVectorBuilder.b();
                        // The vector is stored only after the whole build succeeds, so an
                        // exception during building leaves the cache null and the next pass tries
                        // again.
                        RideSessionUi.cachedIcon = imageVector;
                    }
                    // Passes the same 48 and 12 as selector 11, with no size modifier.
                    IconComposables.a(48, 12, 0L, composer14, imageVector, null, null);
                    ProfileUtils.a(composer14, SizeKt.n(dimension, 8.0f));
                    ChartComposables.b("Paste screenshot from clipboard", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.W();
                }
                return unit;
            // Shows "Return to current workout", the same text as selector 16.
            case 13:
                WeightModifier it14 = (WeightModifier) colWeight;
                Composer composer15 = (Composer) composer;
                int i14 = ((Integer) bitmask).intValue();
                it14.getClass();
                if (composer15.T(i14 & 1, (i14 & 17) != 16)) {
                    ChartComposables.b("Return to current workout", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.W();
                }
                return unit;
            // Plain "Grant permissions" label.
            case 14:
                WeightModifier it15 = (WeightModifier) colWeight;
                Composer composer16 = (Composer) composer;
                int i15 = ((Integer) bitmask).intValue();
                it15.getClass();
                if (composer16.T(i15 & 1, (i15 & 17) != 16)) {
                    ChartComposables.b("Grant permissions", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.W();
                }
                return unit;
            // Plain "Download APK" label.
            case 15:
                WeightModifier it16 = (WeightModifier) colWeight;
                Composer composer17 = (Composer) composer;
                int i16 = ((Integer) bitmask).intValue();
                it16.getClass();
                if (composer17.T(i16 & 1, (i16 & 17) != 16)) {
                    ChartComposables.b("Download APK", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.W();
                }
                return unit;
            // Duplicates selector 13's label in separate code.
            case 16:
                WeightModifier it17 = (WeightModifier) colWeight;
                Composer composer18 = (Composer) composer;
                int i17 = ((Integer) bitmask).intValue();
                it17.getClass();
                if (composer18.T(i17 & 1, (i17 & 17) != 16)) {
                    ChartComposables.b("Return to current workout", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                } else {
                    composer18.W();
                }
                return unit;
            // Plain "Add step" label.
            case 17:
                WeightModifier it18 = (WeightModifier) colWeight;
                Composer composer19 = (Composer) composer;
                int i18 = ((Integer) bitmask).intValue();
                it18.getClass();
                if (composer19.T(i18 & 1, (i18 & 17) != 16)) {
                    ChartComposables.b("Add step", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.W();
                }
                return unit;
            // The longest plain label, still sent through the same ChartComposables.b call and
            // constants as the short ones.
            case 18:
                WeightModifier it19 = (WeightModifier) colWeight;
                Composer composer20 = (Composer) composer;
                int i19 = ((Integer) bitmask).intValue();
                it19.getClass();
                if (composer20.T(i19 & 1, (i19 & 17) != 16)) {
                    ChartComposables.b("Unlink purchase from PaceMate account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.W();
                }
                return unit;
            // Plain "Make workout" label.
            case 19:
                WeightModifier it20 = (WeightModifier) colWeight;
                Composer composer21 = (Composer) composer;
                int i20 = ((Integer) bitmask).intValue();
                it20.getClass();
                if (composer21.T(i20 & 1, (i20 & 17) != 16)) {
                    ChartComposables.b("Make workout", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.W();
                }
                return unit;
            // Plain "Remove" label.
            case 20:
                WeightModifier it21 = (WeightModifier) colWeight;
                Composer composer22 = (Composer) composer;
                int i21 = ((Integer) bitmask).intValue();
                it21.getClass();
                if (composer22.T(i21 & 1, (i21 & 17) != 16)) {
                    ChartComposables.b("Remove", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                } else {
                    composer22.W();
                }
                return unit;
            // Same "Cancel" text as selector 10.
            case 21:
                WeightModifier it22 = (WeightModifier) colWeight;
                Composer composer23 = (Composer) composer;
                int i22 = ((Integer) bitmask).intValue();
                it22.getClass();
                if (composer23.T(i22 & 1, (i22 & 17) != 16)) {
                    ChartComposables.b("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.W();
                }
                return unit;
            // Plain "Merge" label.
            case 22:
                WeightModifier it23 = (WeightModifier) colWeight;
                Composer composer24 = (Composer) composer;
                int i23 = ((Integer) bitmask).intValue();
                it23.getClass();
                if (composer24.T(i23 & 1, (i23 & 17) != 16)) {
                    ChartComposables.b("Merge", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.W();
                }
                return unit;
            // Plain "Keep separate" label.
            case 23:
                WeightModifier it24 = (WeightModifier) colWeight;
                Composer composer25 = (Composer) composer;
                int i24 = ((Integer) bitmask).intValue();
                it24.getClass();
                if (composer25.T(i24 & 1, (i24 & 17) != 16)) {
                    ChartComposables.b("Keep separate", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                } else {
                    composer25.W();
                }
                return unit;
            // Plain "Settings" label.
            case 24:
                WeightModifier it25 = (WeightModifier) colWeight;
                Composer composer26 = (Composer) composer;
                int i25 = ((Integer) bitmask).intValue();
                it25.getClass();
                if (composer26.T(i25 & 1, (i25 & 17) != 16)) {
                    ChartComposables.b("Settings", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.W();
                }
                return unit;
            // Plain "Reconnect" label.
            case 25:
                WeightModifier it26 = (WeightModifier) colWeight;
                Composer composer27 = (Composer) composer;
                int i26 = ((Integer) bitmask).intValue();
                it26.getClass();
                if (composer27.T(i26 & 1, (i26 & 17) != 16)) {
                    ChartComposables.b("Reconnect", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.W();
                }
                return unit;
            // Plain "Open Donation Page" label.
            case 26:
                WeightModifier it27 = (WeightModifier) colWeight;
                Composer composer28 = (Composer) composer;
                int i27 = ((Integer) bitmask).intValue();
                it27.getClass();
                if (composer28.T(i27 & 1, (i27 & 17) != 16)) {
                    ChartComposables.b("Open Donation Page", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.W();
                }
                return unit;
            // Plain "Close" label.
            case 27:
                WeightModifier it28 = (WeightModifier) colWeight;
                Composer composer29 = (Composer) composer;
                int i28 = ((Integer) bitmask).intValue();
                it28.getClass();
                if (composer29.T(i28 & 1, (i28 & 17) != 16)) {
                    ChartComposables.b("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.W();
                }
                return unit;
            // Plain "Stop live sharing" label, the last numbered case.
            case 28:
                WeightModifier it29 = (WeightModifier) colWeight;
                Composer composer30 = (Composer) composer;
                int i29 = ((Integer) bitmask).intValue();
                it29.getClass();
                if (composer30.T(i29 & 1, (i29 & 17) != 16)) {
                    ChartComposables.b("Stop live sharing", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.W();
                }
                return unit;
            // Handles selector 29 and any value outside 0 to 28, so an unexpected selector still
            // draws "Update now" rather than throwing.
            default:
                WeightModifier it30 = (WeightModifier) colWeight;
                Composer composer31 = (Composer) composer;
                int i30 = ((Integer) bitmask).intValue();
                it30.getClass();
                if (composer31.T(i30 & 1, (i30 & 17) != 16)) {
                    ChartComposables.b("Update now", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer31, 6, 0, 262142);
                } else {
                    composer31.W();
                }
                return unit;
        }
    }
}
