/*
 * Renders the content of one menu entry or button, chosen by the index fixed at construction, when
 * invoked with three arguments: a receiver cast per case, a Composer, and an Integer of change
 * flags. Each case first asks composer.shouldRun whether to emit, using bits of those flags, and
 * otherwise calls skipCurrentGroup; every branch returns Unit.INSTANCE. Most cases emit a single
 * text label through ChartComposables.LabeledMetric, five put a tinted icon and an 8.0 padding
 * spacer before the label, and case 1 draws the painter of a PainterHolder. Case 27 builds its
 * icon lazily and stores it in the static ObjectUtils.monitorHeartIcon field.
 */
package unnamed;

public final class MenuItemContent implements TriFunction {
    // Selects which menu item or button content this instance renders.
    public final int caseIndex;

    /**
     * No range check: indices outside 0–28 are accepted here and fall through to the default
     * branch at invoke time.
     */
    public MenuItemContent(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments are cast without checks, so passing the wrong types for the chosen index
        // throws ClassCastException, and a null third argument throws NullPointerException when it
        // is unboxed.
        switch (this.caseIndex) {
            case 0: {
                WeightModifier weightModifier = (WeightModifier) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass() is called only for its side effect: it throws NullPointerException
                // when the first argument is null, so a missing receiver fails before anything is
                // composed.
                weightModifier.getClass();
                // The first argument is bit 0 of the flags; the second is false only when bit 4 is
                // set and bit 0 is clear. For flags 16 this gives (0, false), for 17 (1, true),
                // for 0 (0, true); when shouldRun returns false the group is skipped instead of
                // drawn.
                if (composer.shouldRun(intValue & 1, (intValue & 17) != 16)) {
                    // The trailing 6, 0 and 262142 arguments are the same in every label call in
                    // this class, so changing what a plain entry shows means editing only its
                    // string.
                    ChartComposables.LabeledMetric("Recover visible PM5 piece", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                // The result is always Unit.INSTANCE; the work happens through calls on the
                // Composer.
                return Unit.INSTANCE;
            }

            case 1: {
                PainterHolder painterHolder = (PainterHolder) obj;
                Composer composer = (Composer) obj2;
                // Here the first argument is a PainterHolder rather than a WeightModifier, and it
                // is not null-checked with getClass().
                int i = ((Integer) obj3).intValue();
                // When bits 1 and 2 are both clear, the flags do not yet record whether the holder
                // changed, so one of them is filled in by asking the Composer: 4 when it reports a
                // change, 2 when it does not.
                if ((i & 6) == 0) {
                    i |= composer.changed(painterHolder) ? 4 : 2;
                }
                // Mask 19 keeps bits 0, 1 and 4, and the draw is allowed unless they equal 18.
                // Example: flags 16 with an unchanged holder become 18, 18 & 19 = 18, giving (0,
                // false); with a changed holder they become 20, 20 & 19 = 16, giving (0, true).
                if (composer.shouldRun(i & 1, (i & 19) != 18)) {
                    // The modifier is assembled inside out: padding from
                    // paddingHorizontalVerticalDefault on Dimension.DEFAULT with 0.0f and
                    // Dimens.verticalPadding, then fillMax at fraction 1.0, then requiredSize of
                    // Dimens.size, then paintWith using the holder's painter and
                    // TextNormalizer.defaultFilter; Image.show draws with that modifier.
                    Image.show(UiHelpers.paintWith(SizeKt.requiredSize(SizeKt.fillMax(IconHelpers.paddingHorizontalVerticalDefault(Dimension.DEFAULT, 0.0f, Dimens.verticalPadding, 1), 1.0f), Dimens.size), painterHolder.painter, TextNormalizer.defaultFilter), composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                WeightModifier weightModifier2 = (WeightModifier) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                weightModifier2.getClass();
                // The incoming flags decide only whether to run; they are not forwarded to
                // LabeledMetric, which always receives the fixed 6 after the Composer.
                if (composer2.shouldRun(intValue2 & 1, (intValue2 & 17) != 16)) {
                    ChartComposables.LabeledMetric("All sensor settings", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                WeightModifier weightModifier3 = (WeightModifier) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                weightModifier3.getClass();
                if (composer3.shouldRun(intValue3 & 1, (intValue3 & 17) != 16)) {
                    // Cases 3, 19, 21, 25 and 26 all render the same "Close" label as separate
                    // indices, so changing the text in one leaves the others unchanged.
                    ChartComposables.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 4: {
                WeightModifier weightModifier4 = (WeightModifier) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = (Integer) obj3;
                weightModifier4.getClass();
                if (composer4.shouldRun(intValue4 & 1, (intValue4 & 17) != 16)) {
                    // Unlike case 1, no changed() check is made here: the flags are used exactly
                    // as passed in.
                    ChartComposables.LabeledMetric("Heart-rate device", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 5: {
                WeightModifier weightModifier5 = (WeightModifier) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = (Integer) obj3;
                weightModifier5.getClass();
                if (composer5.shouldRun(intValue5 & 1, (intValue5 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Start communication", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 6: {
                WeightModifier weightModifier6 = (WeightModifier) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = (Integer) obj3;
                weightModifier6.getClass();
                if (composer6.shouldRun(intValue6 & 1, (intValue6 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Invite", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 7: {
                WeightModifier weightModifier7 = (WeightModifier) obj;
                Composer composer7 = (Composer) obj2;
                // The explicit intValue() behaves like the auto-unboxing in the neighbouring
                // cases; both throw NullPointerException on a null third argument.
                int i2 = ((Integer) obj3).intValue();
                weightModifier7.getClass();
                if (composer7.shouldRun(i2 & 1, (i2 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Leave", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 8: {
                WeightModifier weightModifier8 = (WeightModifier) obj;
                Composer composer8 = (Composer) obj2;
                int intValue7 = (Integer) obj3;
                weightModifier8.getClass();
                if (composer8.shouldRun(intValue7 & 1, (intValue7 & 17) != 16)) {
                    // Cases 8 and 9 have identical bodies apart from the label string, so any
                    // change to how one is drawn must be repeated in the other.
                    ChartComposables.LabeledMetric("Accept", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 9: {
                WeightModifier weightModifier9 = (WeightModifier) obj;
                Composer composer9 = (Composer) obj2;
                int intValue8 = (Integer) obj3;
                weightModifier9.getClass();
                if (composer9.shouldRun(intValue8 & 1, (intValue8 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Decline", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 10: {
                WeightModifier weightModifier10 = (WeightModifier) obj;
                Composer composer10 = (Composer) obj2;
                int intValue9 = (Integer) obj3;
                weightModifier10.getClass();
                if (composer10.shouldRun(intValue9 & 1, (intValue9 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 11: {
                WeightModifier weightModifier11 = (WeightModifier) obj;
                Composer composer11 = (Composer) obj2;
                int intValue10 = (Integer) obj3;
                weightModifier11.getClass();
                if (composer11.shouldRun(intValue10 & 1, (intValue10 & 17) != 16)) {
                    // Case 23 has the same body with the label "Retry map"; the two are kept as
                    // separate indices.
                    ChartComposables.LabeledMetric("Retry", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 12: {
                WeightModifier weightModifier12 = (WeightModifier) obj;
                Composer composer12 = (Composer) obj2;
                int intValue11 = (Integer) obj3;
                weightModifier12.getClass();
                if (composer12.shouldRun(intValue11 & 1, (intValue11 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Disconnect", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 13: {
                WeightModifier weightModifier13 = (WeightModifier) obj;
                Composer composer13 = (Composer) obj2;
                int intValue12 = (Integer) obj3;
                weightModifier13.getClass();
                if (composer13.shouldRun(intValue12 & 1, (intValue12 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Send to all riders", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 14: {
                WeightModifier weightModifier14 = (WeightModifier) obj;
                Composer composer14 = (Composer) obj2;
                int intValue13 = (Integer) obj3;
                weightModifier14.getClass();
                if (composer14.shouldRun(intValue13 & 1, (intValue13 & 17) != 16)) {
                    // Cases 13 and 14 differ only in their label text; both go through the same
                    // plain label path.
                    ChartComposables.LabeledMetric("Send message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 15: {
                WeightModifier weightModifier15 = (WeightModifier) obj;
                Composer composer15 = (Composer) obj2;
                int intValue14 = (Integer) obj3;
                weightModifier15.getClass();
                if (composer15.shouldRun(intValue14 & 1, (intValue14 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Record group voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 16: {
                WeightModifier weightModifier16 = (WeightModifier) obj;
                Composer composer16 = (Composer) obj2;
                int intValue15 = (Integer) obj3;
                weightModifier16.getClass();
                if (composer16.shouldRun(intValue15 & 1, (intValue15 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Discard voice note", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 17: {
                WeightModifier weightModifier17 = (WeightModifier) obj;
                Composer composer17 = (Composer) obj2;
                int intValue16 = (Integer) obj3;
                weightModifier17.getClass();
                if (composer17.shouldRun(intValue16 & 1, (intValue16 & 17) != 16)) {
                    // Cases 15 through 18 are plain labels with no icon, so the voice and message
                    // entries show text only.
                    ChartComposables.LabeledMetric("Play voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 18: {
                WeightModifier weightModifier18 = (WeightModifier) obj;
                Composer composer18 = (Composer) obj2;
                int intValue17 = (Integer) obj3;
                weightModifier18.getClass();
                if (composer18.shouldRun(intValue17 & 1, (intValue17 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Group voice / messages", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                } else {
                    composer18.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 19: {
                WeightModifier weightModifier19 = (WeightModifier) obj;
                Composer composer19 = (Composer) obj2;
                int intValue18 = (Integer) obj3;
                weightModifier19.getClass();
                if (composer19.shouldRun(intValue18 & 1, (intValue18 & 17) != 16)) {
                    // Produces the same output as case 3.
                    ChartComposables.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 20: {
                WeightModifier weightModifier20 = (WeightModifier) obj;
                Composer composer20 = (Composer) obj2;
                int i3 = ((Integer) obj3).intValue();
                weightModifier20.getClass();
                if (composer20.shouldRun(i3 & 1, (i3 & 17) != 16)) {
                    // Icon, spacer and label are emitted in this order inside one group, so they
                    // are skipped together when shouldRun is false. TintedIcon takes the Composer
                    // fourth and the icon fifth; the 48, 12, 0L and two nulls are the same in
                    // every icon case.
                    IconComposables.TintedIcon(48, 12, 0L, composer20, JsonNumbers.getInfoIcon(), null, null);
                    // The spacer's modifier is Dimension.DEFAULT padded by 8.0f, the same gap used
                    // by cases 24, 27, 28 and the default branch.
                    ProfileUtils.spacer(composer20, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric("Details", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 21: {
                WeightModifier weightModifier21 = (WeightModifier) obj;
                Composer composer21 = (Composer) obj2;
                int intValue19 = (Integer) obj3;
                weightModifier21.getClass();
                if (composer21.shouldRun(intValue19 & 1, (intValue19 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 22: {
                WeightModifier weightModifier22 = (WeightModifier) obj;
                Composer composer22 = (Composer) obj2;
                int intValue20 = (Integer) obj3;
                weightModifier22.getClass();
                if (composer22.shouldRun(intValue20 & 1, (intValue20 & 17) != 16)) {
                    // The single letter "X" is drawn as text through the same LabeledMetric call
                    // as the word labels, not as an icon.
                    ChartComposables.LabeledMetric("X", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                } else {
                    composer22.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 23: {
                WeightModifier weightModifier23 = (WeightModifier) obj;
                Composer composer23 = (Composer) obj2;
                int intValue21 = (Integer) obj3;
                weightModifier23.getClass();
                if (composer23.shouldRun(intValue21 & 1, (intValue21 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Retry map", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 24: {
                WeightModifier weightModifier24 = (WeightModifier) obj;
                Composer composer24 = (Composer) obj2;
                int intValue22 = (Integer) obj3;
                weightModifier24.getClass();
                if (composer24.shouldRun(intValue22 & 1, (intValue22 & 17) != 16)) {
                    // Cases 24 and 28 both use FitnessUtils.getShareIcon() and the same layout;
                    // only the label text differs.
                    IconComposables.TintedIcon(48, 12, 0L, composer24, FitnessUtils.getShareIcon(), null, null);
                    ProfileUtils.spacer(composer24, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric("Export", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 25: {
                WeightModifier weightModifier25 = (WeightModifier) obj;
                Composer composer25 = (Composer) obj2;
                int intValue23 = (Integer) obj3;
                weightModifier25.getClass();
                if (composer25.shouldRun(intValue23 & 1, (intValue23 & 17) != 16)) {
                    ChartComposables.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                } else {
                    composer25.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 26: {
                WeightModifier weightModifier26 = (WeightModifier) obj;
                Composer composer26 = (Composer) obj2;
                int intValue24 = (Integer) obj3;
                weightModifier26.getClass();
                if (composer26.shouldRun(intValue24 & 1, (intValue24 & 17) != 16)) {
                    // Case 26 is the last of the five identical "Close" entries.
                    ChartComposables.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 27: {
                WeightModifier weightModifier27 = (WeightModifier) obj;
                Composer composer27 = (Composer) obj2;
                int i4 = ((Integer) obj3).intValue();
                weightModifier27.getClass();
                if (composer27.shouldRun(i4 & 1, (i4 & 17) != 16)) {
                    // The icon is built once and cached.
                    IconPainter icon = ObjectUtils.monitorHeartIcon;
                    // ObjectUtils.monitorHeartIcon is a static field; while it is null the vector
                    // is built here and stored, and later calls find it set and reuse it.
                    if (icon == null) {
                        // Every path coordinate below lies between 0 and 24, matching the 24.0
                        // sizes passed to the builder.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.MonitorHeart", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i5 = PathFillType.NonZero;
                        SolidColor solidColor = new SolidColor(Color2.Black);
                        PathBuilder pathBuilder = new PathBuilder();
                        // First path, a lower panel. Tracing it, lineToRelative(-3.11, 6.21) from
                        // (14, 10.24) reaches (10.89, 16.45) and the curve ends at (10, 17); after
                        // running to (2, 13) the outline goes down 5 to (2, 18), rounds to (4,
                        // 20), runs 16 across to (20, 20), rounds to (22, 18), rises 5 to (22,
                        // 13), moves to (16, 13) and curves back to (15.11, 12.45).
                        pathBuilder.moveTo(15.11f, 12.45f);
                        pathBuilder.lineTo(14.0f, 10.24f);
                        pathBuilder.lineToRelative(-3.11f, 6.21f);
                        pathBuilder.curveTo(10.73f, 16.79f, 10.38f, 17.0f, 10.0f, 17.0f);
                        // Relative to (10, 17), this ends at (9.11, 16.45) before the line to
                        // (7.38, 13).
                        pathBuilder.reflectiveCurveToRelative(-0.73f, -0.21f, -0.89f, -0.55f);
                        pathBuilder.lineTo(7.38f, 13.0f);
                        pathBuilder.horizontalLineTo(2.0f);
                        pathBuilder.verticalLineToRelative(5.0f);
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.horizontalLineToRelative(16.0f);
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.verticalLineToRelative(-5.0f);
                        pathBuilder.horizontalLineToRelative(-6.0f);
                        pathBuilder.curveTo(15.62f, 13.0f, 15.27f, 12.79f, 15.11f, 12.45f);
                        pathBuilder.close();
                        // Each path gets its own SolidColor of Color2.Black; the remaining
                        // arguments are identical for both paths.
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, solidColor, null, 1.0f, 0, 2, 1.0f);
                        SolidColor solidColor2 = new SolidColor(Color2.Black);
                        PathBuilder pathBuilder2 = new PathBuilder();
                        // Second path, an upper panel from y 4 to y 11. From (8, 11) it curves to
                        // (8.89, 11.55), runs to (10, 13.76), then lineToRelative(3.11, -6.21)
                        // climbs to (13.11, 7.55), curves across to (14.9, 7.55) and drops to
                        // (16.62, 11) before reaching the right edge at x 22 and closing back at
                        // (20, 4).
                        pathBuilder2.moveTo(20.0f, 4.0f);
                        pathBuilder2.horizontalLineTo(4.0f);
                        pathBuilder2.curveTo(2.9f, 4.0f, 2.0f, 4.9f, 2.0f, 6.0f);
                        pathBuilder2.verticalLineToRelative(5.0f);
                        pathBuilder2.horizontalLineToRelative(6.0f);
                        pathBuilder2.curveToRelative(0.38f, 0.0f, 0.73f, 0.21f, 0.89f, 0.55f);
                        pathBuilder2.lineTo(10.0f, 13.76f);
                        pathBuilder2.lineToRelative(3.11f, -6.21f);
                        pathBuilder2.curveToRelative(0.34f, -0.68f, 1.45f, -0.68f, 1.79f, 0.0f);
                        pathBuilder2.lineTo(16.62f, 11.0f);
                        pathBuilder2.horizontalLineTo(22.0f);
                        pathBuilder2.verticalLineTo(6.0f);
                        pathBuilder2.curveTo(22.0f, 4.9f, 21.1f, 4.0f, 20.0f, 4.0f);
                        pathBuilder2.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder2.nodes, solidColor2, null, 1.0f, 0, 2, 1.0f);
                        // build() runs only while the field is null; the result is stored before
                        // it is drawn, so later calls skip the whole path construction.
                        icon = imageVectorBuilder.build();
                        ObjectUtils.monitorHeartIcon = icon;
                    }
                    // Same icon, spacer and label order as case 20, using the cached vector.
                    IconComposables.TintedIcon(48, 12, 0L, composer27, icon, null, null);
                    ProfileUtils.spacer(composer27, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric("Pull watch HR into this activity", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            case 28: {
                WeightModifier weightModifier28 = (WeightModifier) obj;
                Composer composer28 = (Composer) obj2;
                int intValue25 = (Integer) obj3;
                weightModifier28.getClass();
                if (composer28.shouldRun(intValue25 & 1, (intValue25 & 17) != 16)) {
                    // Shares the icon of case 24; only the label text differs.
                    IconComposables.TintedIcon(48, 12, 0L, composer28, FitnessUtils.getShareIcon(), null, null);
                    ProfileUtils.spacer(composer28, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric("Open export", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }

            // Reached for any index other than 0–28, including negatives, so an out-of-range index
            // renders this delete entry without any error.
            default: {
                WeightModifier weightModifier29 = (WeightModifier) obj;
                Composer composer29 = (Composer) obj2;
                int intValue26 = (Integer) obj3;
                weightModifier29.getClass();
                if (composer29.shouldRun(intValue26 & 1, (intValue26 & 17) != 16)) {
                    // This icon comes from TextNormalizer.getDeleteIcon(), unlike the share icon
                    // cases, which use FitnessUtils.
                    IconComposables.TintedIcon(48, 12, 0L, composer29, TextNormalizer.getDeleteIcon(), null, null);
                    ProfileUtils.spacer(composer29, SizeKt.padding(Dimension.DEFAULT, 8.0f));
                    ChartComposables.LabeledMetric("Delete activity", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.skipCurrentGroup();
                }
                // Like every branch, returns Unit.INSTANCE whether it drew or skipped.
                return Unit.INSTANCE;
            }
        }
    }
}
