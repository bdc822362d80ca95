/*
 * Renders one of thirty small composable bodies, chosen by the integer given at construction. Most
 * bodies show a single text label. Every call casts its three arguments to a scope, a Composer and
 * an int of change flags. It then asks the composer whether the body must run, and otherwise skips
 * to the end of the current group. Four variants put a tinted icon and an 8.0-wide spacer before
 * the label, and one of them builds its icon vector lazily and caches it in a static field. One
 * variant lays out a padded heading followed by one text line per changelog entry. Each call
 * returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Iterator;

/**
 * invoke takes untyped Object arguments, so a caller that passes the wrong types for the chosen
 * variant gets a ClassCastException at the casts rather than a compile error.
 */
public final class ActionItemLambda implements ComposableFunction3 {
    // Selects which composable body invoke renders.
    public final int variant;

    /**
     * Any int is accepted; every value other than 0 through 28 selects the default body, so there
     * is no invalid variant.
     */
    public ActionItemLambda(int i) {
        this.variant = i;
    }

    /**
     * Dispatches on variant. Each branch casts obj to its scope type and obj2 to Composer, and
     * unboxes obj3 to int. A null obj3 therefore throws NullPointerException before any
     * composition work is done.
     */
    @Override // unnamed.ComposableFunction3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // No case falls through: each branch ends in its own return, so a new case needs its own
        // return as well.
        switch (this.variant) {
            // Label-only body for the first update-check entry; this branch shows the full
            // argument pattern that the other label-only cases repeat.
            case 0:
                WeightModifier weightModifier = (WeightModifier) obj;
                Composer composer = (Composer) obj2;
                // obj3 carries the change flags; only bit 0 (value 1) and bit 4 (value 16) are
                // read below.
                int intValue = (Integer) obj3;
                // getClass() is called for its side effect: it throws NullPointerException on a
                // null scope, so a bad call fails here and not somewhere later.
                weightModifier.getClass();
                // The first argument is bit 0 alone. The second is false only when bit 4 is set
                // and bit 0 is clear. For example, flags 16 give 16 & 17 = 16, so false; 17 gives
                // 17, so true; 0 gives 0, so true. When shouldExecute returns false, the else
                // branch runs instead.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Emits the label with every optional styling argument at null, zero or false.
                    // Every label-only case passes the same trailing ints 6, 0 and 262142.
                    ChartComposables.labeledMetric("Check Google Play updates", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // Taken when the composer reports nothing to run; no text is emitted on this
                    // path.
                    composer.skipToGroupEnd();
                }
                // The return value carries no data; callers only rely on the side effects on the
                // composer.
                return Unit.INSTANCE;
            // Icon row for the feedback entry. Its icon is built from path data on first use and
            // then read back from a static field.
            case 1:
                WeightModifier weightModifier2 = (WeightModifier) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                weightModifier2.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    IconPainter iconPainter = AccountHelper.feedbackIcon;
                    if (iconPainter == null) {
                        // All four size arguments are 24.0; the remaining arguments are passed as
                        // given, and the name string only labels the vector.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Feedback", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i = PathFillType.DEFAULT;
                        // The path is filled with a solid brush of Color2.DEFAULT.
                        SolidColor solidColor = new SolidColor(Color2.DEFAULT);
                        PathBuilder pathBuilder = new PathBuilder();
                        // Outer outline, traced from (20,2): top edge to (4,2), rounded corner to
                        // (2.01,4), left edge down to (2,22), a diagonal to (6,18), bottom edge to
                        // (20,18), rounded corner to (22,16), right edge up to (22,4), and a
                        // rounded corner back to (20,2).
                        pathBuilder.moveTo(20.0f, 2.0f);
                        pathBuilder.lineTo(4.0f, 2.0f);
                        pathBuilder.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                        pathBuilder.lineTo(2.0f, 22.0f);
                        pathBuilder.lineToRelative(4.0f, -4.0f);
                        pathBuilder.horizontalLineToRelative(14.0f);
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.lineTo(22.0f, 4.0f);
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.close();
                        // First inner subpath: a 2 by 2 square from (11,12) to (13,14). It is
                        // traced with relative moves h -2, v -2, h +2, v +2, which return to the
                        // start before close.
                        pathBuilder.moveTo(13.0f, 14.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        // Second inner subpath: a 2 by 4 bar spanning x 11 to 13 and y 6 to 10,
                        // which sits above the square.
                        pathBuilder.moveTo(13.0f, 10.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.lineTo(11.0f, 6.0f);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(4.0f);
                        pathBuilder.close();
                        // Reads pathBuilder.nodes once, so every subpath must be added and closed
                        // before this call; anything added to the builder later would not reach
                        // the vector.
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, solidColor, null, 1.0f, 0, 2, 1.0f);
                        // The built painter is stored in the static field before it is drawn, so
                        // every later invocation of this variant draws the same painter.
                        iconPainter = imageVectorBuilder.build();
                        AccountHelper.feedbackIcon = iconPainter;
                    }
                    // Draws the painter through the composer. The leading ints, the 0L argument
                    // and the two trailing nulls are the same in all four icon rows.
                    IconComposables.tintedIcon(48, 12, 0L, composer2, iconPainter, null, null);
                    // Passes an 8.0 width modifier to ProfileUtils.writeTelemetry. Because it is
                    // emitted between the icon and the label, it sits between them in the row.
                    ProfileUtils.writeTelemetry(composer2, SizeKt.width(Dimension.INSTANCE, 8.0f));
                    // The label comes last in the row and uses the same trailing ints as the
                    // label-only cases.
                    ChartComposables.labeledMetric("Send feedback", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for the second, shorter update-check entry; the skip rule is the
            // same as in variant 0.
            case 2:
                WeightModifier weightModifier3 = (WeightModifier) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                weightModifier3.getClass();
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    ChartComposables.labeledMetric("Check updates", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Icon row whose icon comes from AccountHelper.getIcon() on every call instead of a
            // local cache; variant 6 uses the same icon with a different label.
            case 3:
                WeightModifier weightModifier4 = (WeightModifier) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = (Integer) obj3;
                weightModifier4.getClass();
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    // Unlike variant 1, this branch does no null check of its own; whatever
                    // getIcon() returns is handed straight to tintedIcon.
                    IconComposables.tintedIcon(48, 12, 0L, composer4, AccountHelper.getIcon(), null, null);
                    ProfileUtils.writeTelemetry(composer4, SizeKt.width(Dimension.INSTANCE, 8.0f));
                    ChartComposables.labeledMetric("Invite friends on trailmark.example", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for the bulk export entry.
            case 4:
                WeightModifier weightModifier5 = (WeightModifier) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = (Integer) obj3;
                weightModifier5.getClass();
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    ChartComposables.labeledMetric("Export all local activities (GPX ZIP)", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for the purchase-linking entry.
            case 5:
                WeightModifier weightModifier6 = (WeightModifier) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = (Integer) obj3;
                weightModifier6.getClass();
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    ChartComposables.labeledMetric("Link purchase to signed-in Trailmark account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Icon row with the same icon, spacer and layout as variant 3; only the label text
            // differs.
            case 6:
                WeightModifier weightModifier7 = (WeightModifier) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = (Integer) obj3;
                weightModifier7.getClass();
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    IconComposables.tintedIcon(48, 12, 0L, composer7, AccountHelper.getIcon(), null, null);
                    ProfileUtils.writeTelemetry(composer7, SizeKt.width(Dimension.INSTANCE, 8.0f));
                    ChartComposables.labeledMetric("Open feedback page", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Icon row whose icon is FitnessUtils.getShareIcon(), with the same spacer and
            // argument pattern as the other three icon rows.
            case 7:
                WeightModifier weightModifier8 = (WeightModifier) obj;
                Composer composer8 = (Composer) obj2;
                int intValue8 = (Integer) obj3;
                weightModifier8.getClass();
                if (composer8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    IconComposables.tintedIcon(48, 12, 0L, composer8, FitnessUtils.getShareIcon(), null, null);
                    ProfileUtils.writeTelemetry(composer8, SizeKt.width(Dimension.INSTANCE, 8.0f));
                    ChartComposables.labeledMetric("Share Product Page", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Changelog body: a padded container node holding a heading and one label per
            // non-blank line of the embedded text.
            case 8:
                // This variant's scope is a ScrollState, not a WeightModifier. Callers must
                // therefore pass the scope type that matches the variant, or the cast throws.
                ScrollState scrollState = (ScrollState) obj;
                Composer composer9 = (Composer) obj2;
                int intValue9 = (Integer) obj3;
                scrollState.getClass();
                if (composer9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    // A 16.0 padding modifier becomes the container's modifier once it is
                    // materialized below.
                    Modifier2 paddedModifier = IconHelpers.padding(Dimension.INSTANCE, 16.0f);
                    // The theme handed to the node is resolved from RowParams with 6.0 spacing, a
                    // true flag and Preconditions(6), aligned by TOP_BIAS. It must exist before
                    // the node is opened because a setter passes it on.
                    Theme theme = ThemeProvider.resolve(new RowParams(6.0f, true, new Preconditions(6)), ScreenshotHelper.TOP_BIAS, composer9, 6);
                    // Long.hashCode folds the 64-bit compound key into an int by XOR of its high
                    // and low 32 bits. For example, a key of 0x100000002 gives 1 ^ 2 = 3.
                    int hashCode = Long.hashCode(composer9.compoundKeyHash);
                    // Locals and the materialized modifier are captured from the composer before
                    // the node starts, so both describe the calling context.
                    CompositionLocals locals = composer9.currentLocals();
                    Modifier2 materialized = Rounding.materialize(composer9, paddedModifier);
                    Defaults3.DEFAULT.getClass();
                    CompositionKey compositionKey = LayoutNodeKeys.FACTORY;
                    // Emits the layout node that holds the changelog lines.
                    composer9.startReusableNode();
                    // While inserting, a fresh node is created from the factory key; otherwise the
                    // node already at this position is reused. The setters below apply to
                    // whichever node is current.
                    if (composer9.inserting) {
                        composer9.createNode(compositionKey);
                    } else {
                        composer9.useNode();
                    }
                    // Setters run in a fixed order: theme, locals, key hash, the key-hash side
                    // effect, then modifier. The side effect is registered right after the hash
                    // value it follows.
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_THEME, composer9, theme);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, composer9, locals);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_KEY_HASH, composer9, Integer.valueOf(hashCode));
                    NodeUpdater.rememberSideEffect(composer9, LayoutNodeKeys.APPLY_KEY_HASH);
                    NodeUpdater.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, composer9, materialized);
                    // The heading text reads its style from the TextStyles local. It passes 0, 0
                    // and 131070 as trailing ints, unlike the label-only cases.
                    ChartComposables.labeledMetric("Changes in 1.4.37", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer9.consume(TextStyleLocals.CURRENT)).heading, composer9, 0, 0, 131070);
                    // Opens a group with a fixed key around the per-line labels; end(false) after
                    // the loop closes it.
                    composer9.startReplaceGroup(1458867393);
                    // The text is split on '\n' only. The literal holds four entries with no
                    // trailing newline, so four labels are expected; any blank piece the split
                    // yields is dropped in the loop.
                    Iterator it = TextUtils2.split("- Put Map beside the recording dashboard and near the front of workout details. Show the recorded route when the map tiles cannot load.\n- Keep the workout running on checkpoint write failures and show location registration errors in the recording status.\n- Suspend all-day walking GPS from 22:00 to 06:00 local time and after two minutes without detected steps. Keep manually started recordings independent.\n- Open to the sport chooser and give Watch import a direct entry with a single pull action, optional filters and visible transfer results.", new char[]{'\n'}).iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        // Blank pieces, for example from an empty line between entries, emit
                        // nothing and leave no gap in the column.
                        if (!TextUtils2.isBlank(str)) {
                            // Body lines use the default style and pass 0 rather than 6 as the
                            // first trailing int.
                            ChartComposables.labeledMetric(str, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                        }
                    }
                    // end(false) closes the keyed group and end(true) then closes the reusable
                    // node. Reversing them would close the node while the group is still open.
                    composer9.end(false);
                    composer9.end(true);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body with the short send label.
            case 9:
                WeightModifier weightModifier9 = (WeightModifier) obj;
                Composer composer10 = (Composer) obj2;
                int intValue10 = (Integer) obj3;
                weightModifier9.getClass();
                if (composer10.shouldExecute(intValue10 & 1, (intValue10 & 17) != 16)) {
                    ChartComposables.labeledMetric("Send", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body with the cancel label.
            case 10:
                WeightModifier weightModifier10 = (WeightModifier) obj;
                Composer composer11 = (Composer) obj2;
                int intValue11 = (Integer) obj3;
                weightModifier10.getClass();
                if (composer11.shouldExecute(intValue11 & 1, (intValue11 & 17) != 16)) {
                    ChartComposables.labeledMetric("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body; variant 13 renders exactly the same text and arguments.
            case 11:
                WeightModifier weightModifier11 = (WeightModifier) obj;
                Composer composer12 = (Composer) obj2;
                int intValue12 = (Integer) obj3;
                weightModifier11.getClass();
                if (composer12.shouldExecute(intValue12 & 1, (intValue12 & 17) != 16)) {
                    ChartComposables.labeledMetric("Continue", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body; variants 14 and 16 render the same back label.
            case 12:
                WeightModifier weightModifier12 = (WeightModifier) obj;
                Composer composer13 = (Composer) obj2;
                int intValue13 = (Integer) obj3;
                weightModifier12.getClass();
                if (composer13.shouldExecute(intValue13 & 1, (intValue13 & 17) != 16)) {
                    ChartComposables.labeledMetric("Back", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                WeightModifier weightModifier13 = (WeightModifier) obj;
                Composer composer14 = (Composer) obj2;
                int intValue14 = (Integer) obj3;
                weightModifier13.getClass();
                if (composer14.shouldExecute(intValue14 & 1, (intValue14 & 17) != 16)) {
                    ChartComposables.labeledMetric("Continue", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Second of three identical back-label bodies (12, 14 and 16).
            case 14:
                WeightModifier weightModifier14 = (WeightModifier) obj;
                Composer composer15 = (Composer) obj2;
                int intValue15 = (Integer) obj3;
                weightModifier14.getClass();
                if (composer15.shouldExecute(intValue15 & 1, (intValue15 & 17) != 16)) {
                    ChartComposables.labeledMetric("Back", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for entering immersive mode.
            case 15:
                WeightModifier weightModifier15 = (WeightModifier) obj;
                Composer composer16 = (Composer) obj2;
                int intValue16 = (Integer) obj3;
                weightModifier15.getClass();
                if (composer16.shouldExecute(intValue16 & 1, (intValue16 & 17) != 16)) {
                    ChartComposables.labeledMetric("Enter Immersive Mode", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                WeightModifier weightModifier16 = (WeightModifier) obj;
                Composer composer17 = (Composer) obj2;
                int intValue17 = (Integer) obj3;
                weightModifier16.getClass();
                if (composer17.shouldExecute(intValue17 & 1, (intValue17 & 17) != 16)) {
                    ChartComposables.labeledMetric("Back", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for starting offline.
            case 17:
                WeightModifier weightModifier17 = (WeightModifier) obj;
                Composer composer18 = (Composer) obj2;
                int intValue18 = (Integer) obj3;
                weightModifier17.getClass();
                if (composer18.shouldExecute(intValue18 & 1, (intValue18 & 17) != 16)) {
                    ChartComposables.labeledMetric("Start Offline", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for opening a private conversation.
            case 18:
                WeightModifier weightModifier18 = (WeightModifier) obj;
                Composer composer19 = (Composer) obj2;
                int intValue19 = (Integer) obj3;
                weightModifier18.getClass();
                if (composer19.shouldExecute(intValue19 & 1, (intValue19 & 17) != 16)) {
                    ChartComposables.labeledMetric("Open private conversation", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body with the block label.
            case 19:
                WeightModifier weightModifier19 = (WeightModifier) obj;
                Composer composer20 = (Composer) obj2;
                int intValue20 = (Integer) obj3;
                weightModifier19.getClass();
                if (composer20.shouldExecute(intValue20 & 1, (intValue20 & 17) != 16)) {
                    ChartComposables.labeledMetric("Block", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only bodies 20 through 24 cover the private message and voice actions: send
            // text, send voice, discard voice, report and play.
            case 20:
                WeightModifier weightModifier20 = (WeightModifier) obj;
                Composer composer21 = (Composer) obj2;
                int intValue21 = (Integer) obj3;
                weightModifier20.getClass();
                if (composer21.shouldExecute(intValue21 & 1, (intValue21 & 17) != 16)) {
                    ChartComposables.labeledMetric("Send private message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                WeightModifier weightModifier21 = (WeightModifier) obj;
                Composer composer22 = (Composer) obj2;
                int intValue22 = (Integer) obj3;
                weightModifier21.getClass();
                if (composer22.shouldExecute(intValue22 & 1, (intValue22 & 17) != 16)) {
                    ChartComposables.labeledMetric("Send private voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                WeightModifier weightModifier22 = (WeightModifier) obj;
                Composer composer23 = (Composer) obj2;
                int intValue23 = (Integer) obj3;
                weightModifier22.getClass();
                if (composer23.shouldExecute(intValue23 & 1, (intValue23 & 17) != 16)) {
                    ChartComposables.labeledMetric("Discard voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                WeightModifier weightModifier23 = (WeightModifier) obj;
                Composer composer24 = (Composer) obj2;
                int intValue24 = (Integer) obj3;
                weightModifier23.getClass();
                if (composer24.shouldExecute(intValue24 & 1, (intValue24 & 17) != 16)) {
                    ChartComposables.labeledMetric("Report message", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Last of the private voice labels; the same skip rule applies.
            case 24:
                WeightModifier weightModifier24 = (WeightModifier) obj;
                Composer composer25 = (Composer) obj2;
                int intValue25 = (Integer) obj3;
                weightModifier24.getClass();
                if (composer25.shouldExecute(intValue25 & 1, (intValue25 & 17) != 16)) {
                    ChartComposables.labeledMetric("Play private voice", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for clearing the route guide.
            case 25:
                WeightModifier weightModifier25 = (WeightModifier) obj;
                Composer composer26 = (Composer) obj2;
                int intValue26 = (Integer) obj3;
                weightModifier25.getClass();
                if (composer26.shouldExecute(intValue26 & 1, (intValue26 & 17) != 16)) {
                    ChartComposables.labeledMetric("Clear route guide", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body with the disconnect label.
            case 26:
                WeightModifier weightModifier26 = (WeightModifier) obj;
                Composer composer27 = (Composer) obj2;
                int intValue27 = (Integer) obj3;
                weightModifier26.getClass();
                if (composer27.shouldExecute(intValue27 & 1, (intValue27 & 17) != 16)) {
                    ChartComposables.labeledMetric("Disconnect", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body with the close label.
            case 27:
                WeightModifier weightModifier27 = (WeightModifier) obj;
                Composer composer28 = (Composer) obj2;
                int intValue28 = (Integer) obj3;
                weightModifier27.getClass();
                if (composer28.shouldExecute(intValue28 & 1, (intValue28 & 17) != 16)) {
                    ChartComposables.labeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Label-only body for the plugins entry.
            case 28:
                WeightModifier weightModifier28 = (WeightModifier) obj;
                Composer composer29 = (Composer) obj2;
                int intValue29 = (Integer) obj3;
                weightModifier28.getClass();
                if (composer29.shouldExecute(intValue29 & 1, (intValue29 & 17) != 16)) {
                    ChartComposables.labeledMetric("ANT Plugins", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Catches variant 29 and every other value outside 0 to 28, including negatives, so
            // any unexpected variant renders this save label.
            default:
                WeightModifier weightModifier29 = (WeightModifier) obj;
                Composer composer30 = (Composer) obj2;
                int intValue30 = (Integer) obj3;
                weightModifier29.getClass();
                if (composer30.shouldExecute(intValue30 & 1, (intValue30 & 17) != 16)) {
                    ChartComposables.labeledMetric("Save drivetrain", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
