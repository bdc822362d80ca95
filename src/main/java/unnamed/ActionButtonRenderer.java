/*
 * Renders one of several fixed button contents, chosen by an integer variant set at construction.
 * invoke receives a modifier, a composer and an integer flag word as untyped arguments and casts
 * them. For the chosen variant it either emits content through the composer or tells the composer
 * to skip the group. Most variants emit a single text label through
 * ChartComposables.LabeledMetric. Variants 14 and 15 build a row holding a round badge box and a
 * label, and variant 24 emits an icon and a width modifier before its label. The call always
 * returns UnitValue.INSTANCE.
 */
package unnamed;

/**
 * Stateless apart from the variant, so one instance per variant can be reused across any number of
 * invoke calls.
 */
public final class ActionButtonRenderer implements ComposableFunction3 {
    /**
     * Fixed at construction and read on every invoke to pick the switch branch; any value outside
     * 0 to 27, negatives included, selects the default branch.
     */
    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Captured up front so every branch ends at the same return of this shared value.
        UnitValue unit = UnitValue.INSTANCE;
        WeightModifier weightModifier = (WeightModifier) obj;
        UiComposer composer = (UiComposer) obj2;
        // Unboxing throws NullPointerException if the third argument is null, before any branch
        // runs.
        int intValue = (Integer) obj3;
        // Each case repeats the same render-or-skip pattern and differs only in the content
        // emitted, so a new variant needs its own case with the same guard.
        switch (this.variant) {
            case 0:
                // getClass() throws NullPointerException if the modifier argument is null, so a
                // null first argument fails before anything is emitted.
                weightModifier.getClass();
                // Passes bit 0 of the flags plus a test of bits 0 and 4 together. With flags 16,
                // (16 & 17) is 16, so the second argument is false and the first is 0. With flags
                // 0 or 17 the second argument is true. When shouldRender returns false the group
                // is skipped rather than emitted.
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Only the label text and composer are specific; the remaining parameters are
                    // nulls, zeros and false, plus fixed integer arguments that every plain-label
                    // branch passes unchanged.
                    ChartComposables.LabeledMetric("Use Offline", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // The else branch keeps the composer's group structure balanced when nothing
                    // is emitted.
                    composer.skipGroup();
                }
                break;
            case 1:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Use Immersive", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 2:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Stop live sharing", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 3:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Logout", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 4:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Sign in", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 5:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Use a different account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 6:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Create account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 7:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Emits the same text as variant 5, so both variants render identically.
                    ChartComposables.LabeledMetric("Use a different account", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 8:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Two-way sync", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 9:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Full archive repair", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 10:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("API docs", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 11:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Open Concept2 Logbook", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 12:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Log In to RunKeeper", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 13:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Save settings", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 14:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Row holding a round initials badge followed by the label
                    RowLayoutPolicy rowPolicy = RowMeasure.rowPolicy(new RowParams(8.0f, true, new SpacingLambda(6)), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
                    // Long.hashCode folds the 64-bit key to an int by XOR of its halves; for
                    // example 0x100000002 gives 1 ^ 2 = 3.
                    int keyHash = Long.hashCode(composer.keyHash);
                    LocalValuesMap locals = composer.currentLocals();
                    ModifierChain modifier = Rounding.materialize(composer, EmptyModifier.INSTANCE);
                    UiNode.COMPANION.getClass();
                    NodeFactory nodeFactory = UiNodeCompanion.CONSTRUCTOR;
                    // The node is either created fresh when the composer is inserting, or the
                    // existing one at this position is reused on recomposition.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Policy, locals, key hash, node check and modifier are applied in this order
                    // right after the node is opened, so they attach to the row and not to a
                    // child.
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_POLICY, composer, rowPolicy);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_LOCALS, composer, locals);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
                    BravifenUtils.rememberSideEffect(composer, UiNodeCompanion.NODE_CHECK);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_MODIFIER, composer, modifier);
                    // The badge modifier is a 24-unit square clipped to BadgeShape and filled with
                    // a fixed color; the color constant differs between variants 14 and 15.
                    ModifierChain badgeModifier = CoreUtils.background(ModifierUtils.clip(SizeModifiers.size(EmptyModifier.INSTANCE, 24.0f), BadgeShape.INSTANCE), ColorFactory.fromLong(4294928915L), ShapeProvider.DEFAULT_SHAPE);
                    // The box centers its single child, the badge text.
                    BoxPolicy boxPolicy = BoxLayout.measurePolicy(ScreenshotHelper.CENTER, false);
                    int boxKeyHash = Long.hashCode(composer.keyHash);
                    LocalValuesMap boxLocals = composer.currentLocals();
                    ModifierChain boxModifier = Rounding.materialize(composer, badgeModifier);
                    // Opened before the row is closed, so the box becomes the row's first child,
                    // reusing the same node factory.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_POLICY, composer, boxPolicy);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_LOCALS, composer, boxLocals);
                    // One helper call sets the box key hash and node check, where the row used two
                    // separate calls.
                    NodeUpdates.applyKeyHash(boxKeyHash, composer, UiNodeCompanion.SET_KEY_HASH, composer, UiNodeCompanion.NODE_CHECK);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_MODIFIER, composer, boxModifier);
                    // Emitted while the box is still open, so this short text is the badge's only
                    // child.
                    ChartComposables.LabeledMetric("S", null, Palette.TEXT_PRIMARY, null, 0L, TextColors.BADGE, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573254, 0, 262074);
                    // Closes the box; the label that follows becomes a sibling of the box inside
                    // the row.
                    composer.endNode(true);
                    ChartComposables.LabeledMetric("Connect Smashrun", null, 0L, null, 0L, TextColors.LABEL, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                    // Closes the row; every startNode in this branch is paired with exactly one
                    // endNode.
                    composer.endNode(true);
                } else {
                    composer.skipGroup();
                }
                break;
            case 15:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Row holding a round initials badge followed by the label
                    RowLayoutPolicy rowPolicy2 = RowMeasure.rowPolicy(new RowParams(8.0f, true, new SpacingLambda(6)), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
                    // Same row-and-badge sequence as variant 14; only the badge color, badge text,
                    // its palette color and the label differ.
                    int keyHash2 = Long.hashCode(composer.keyHash);
                    LocalValuesMap locals2 = composer.currentLocals();
                    ModifierChain modifier2 = Rounding.materialize(composer, EmptyModifier.INSTANCE);
                    UiNode.COMPANION.getClass();
                    NodeFactory nodeFactory2 = UiNodeCompanion.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory2);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_POLICY, composer, rowPolicy2);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_LOCALS, composer, locals2);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_KEY_HASH, composer, Integer.valueOf(keyHash2));
                    BravifenUtils.rememberSideEffect(composer, UiNodeCompanion.NODE_CHECK);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_MODIFIER, composer, modifier2);
                    // Different fill color constant from variant 14's badge.
                    ModifierChain badgeModifier2 = CoreUtils.background(ModifierUtils.clip(SizeModifiers.size(EmptyModifier.INSTANCE, 24.0f), BadgeShape.INSTANCE), ColorFactory.fromLong(4278237396L), ShapeProvider.DEFAULT_SHAPE);
                    BoxPolicy boxPolicy2 = BoxLayout.measurePolicy(ScreenshotHelper.CENTER, false);
                    int boxKeyHash2 = Long.hashCode(composer.keyHash);
                    LocalValuesMap boxLocals2 = composer.currentLocals();
                    ModifierChain boxModifier2 = Rounding.materialize(composer, badgeModifier2);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory2);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_POLICY, composer, boxPolicy2);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_LOCALS, composer, boxLocals2);
                    NodeUpdates.applyKeyHash(boxKeyHash2, composer, UiNodeCompanion.SET_KEY_HASH, composer, UiNodeCompanion.NODE_CHECK);
                    BravifenUtils.updateRememberedValue(UiNodeCompanion.SET_MODIFIER, composer, boxModifier2);
                    // Badge text uses Palette.TEXT_SECONDARY where variant 14 uses
                    // Palette.TEXT_PRIMARY.
                    ChartComposables.LabeledMetric("C2", null, Palette.TEXT_SECONDARY, null, 0L, TextColors.BADGE, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573254, 0, 262074);
                    composer.endNode(true);
                    ChartComposables.LabeledMetric("Connect Concept2 Logbook", null, 0L, null, 0L, TextColors.LABEL, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                    composer.endNode(true);
                } else {
                    composer.skipGroup();
                }
                break;
            case 16:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Save profile", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 17:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Disconnect", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 18:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Same text as variant 17.
                    ChartComposables.LabeledMetric("Disconnect", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 19:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("ANT Radio", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 20:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Refresh upload status", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 21:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 22:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Mark lap", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 23:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Variants 21, 23 and 26 all emit the same text.
                    ChartComposables.LabeledMetric("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 24:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    EmptyModifier companion = EmptyModifier.INSTANCE;
                    // Draws the watch icon before the label, with no enclosing row node created
                    // here.
                    IconComposables.TintedIcon(48, 12, 0L, composer, ChromeIconComposables.getWatchIcon(), null, null);
                    // Places a width-8 modifier between the icon and the label through
                    // ProfileUtils.writeTelemetry.
                    ProfileUtils.writeTelemetry(composer, SizeModifiers.width(companion, 8.0f));
                    ChartComposables.LabeledMetric("Pull saved workouts", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 25:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Import backup file", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 26:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Cancel", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            case 27:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    ChartComposables.LabeledMetric("Close", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
            // Catches every variant not listed above, so an unexpected value still renders a label
            // instead of throwing.
            default:
                weightModifier.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Passes 0 where the other plain-label branches pass 6 as the first fixed
                    // integer argument.
                    ChartComposables.LabeledMetric("Sign in to accept", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                break;
        }
        // The only return in invoke; no branch returns early.
        return unit;
    }

    /**
     * Any int is accepted; no range check is done here.
     */
    public ActionButtonRenderer(int i) {
        this.variant = i;
    }
}
