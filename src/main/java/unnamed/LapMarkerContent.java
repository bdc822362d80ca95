/*
 * Composable content with two variants chosen by kind, both reading and writing the integer held
 * in a SegmentStore. Kind 0 shows the tolerance note, then a full-width, horizontally scrolling
 * row with one button per entry of ClusterPlanner.SCALE_STEPS, and finally the current minimum lap
 * as the stored value times 5 metres. Any other kind lays out segmented buttons for 0, 7 and 30
 * days, marking the one equal to the stored value as selected. Each button's click action is an
 * IndexedSelection kept by the composer and rebuilt only when the store or that button's value
 * changes. When the composer reports nothing to compose, the whole group is skipped.
 */
package unnamed;

import java.util.Iterator;

public final class LapMarkerContent implements TriFunction {
    public final int kind;
    public final SegmentStore lapState;

    public LapMarkerContent(SegmentStore segmentStore, int kind) {
        this.kind = kind;
        this.lapState = segmentStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        OAuthConfig empty = TrackDefaults.defaults;
        SegmentStore store = this.lapState;
        switch (kind) {
            case 0:
                CardScope cardScope = (CardScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // The low flag bit and the test of bits 0x11 against 16 decide whether this pass
                // must run; when it need not, the else branch skips the group and keeps the
                // earlier output.
                if (composer.shouldCompose(intValue & 1, (intValue & 0x11) != 16)) {
                    ChartComposables.LabeledMetric("Tolerance from the lap marker. Laps shorter than 5x tolerance are ignored.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    // The row fills the whole width and scrolls horizontally with a scroll state
                    // obtained from the composer.
                    UiModifier rowModifier = ModifierHelpers.withScroll(SizeModifiers.fillWidth(ModifierRoot.INSTANCE, 1.0f), ModifierHelpers.rememberScroll(composer), false);
                    // Buttons are spaced 8 units apart and centred vertically.
                    RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(8.0f, true, new SharedHelpers(6)), Alignments.centerVertically, composer, 6);
                    int keyHash = Long.hashCode(composer.keyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierHelpers.materialize(composer, rowModifier);
                    NodeConstructor nodeFactory = LayoutNodeKeys.nodeFactory;
                    // A new layout node is created only while the composer is inserting; on later
                    // passes the existing node is reused before its measure policy, locals, key
                    // hash and modifier are set.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.setProperty(LayoutNodeKeys.setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.setProperty(LayoutNodeKeys.setLocals, composer, locals);
                    NodeUpdater.setProperty(LayoutNodeKeys.setKeyHash, composer, Integer.valueOf(keyHash));
                    NodeUpdater.applyUpdate(composer, LayoutNodeKeys.applyKeyHashUpdate);
                    NodeUpdater.setProperty(LayoutNodeKeys.setModifier, composer, materialized);
                    composer.startGroup(-1498347311);
                    // One button per selectable minimum-lap step
                    Iterator iterator = ClusterPlanner.SCALE_STEPS.iterator();
                    while (iterator.hasNext()) {
                        int step = ((Number) iterator.next()).intValue();
                        // The non-short-circuit | evaluates both change checks on every pass
                        // instead of stopping at the first true one.
                        boolean changed = composer.changed(store) | composer.changedInt(step);
                        Object remembered = composer.rememberedValue();
                        // The action is rebuilt when the store or step changed, or when the
                        // remembered slot still holds the TrackDefaults.defaults sentinel, as it
                        // does on the first pass.
                        if (changed || remembered == empty) {
                            remembered = new IndexedSelection(step, store, 3);
                            composer.updateRememberedValue(remembered);
                        }
                        ActionSupplier actionSupplier = (ActionSupplier) remembered;
                        long containerColor;
                        // The step equal to the stored value gets the accent container colour and
                        // the rest get muted; each branch runs its lookup inside its own group so
                        // the two paths keep separate group keys.
                        if (store.getIntValue() == step) {
                            composer.startGroup(1441497175);
                            containerColor = ((ColorPalette) composer.consume(CompositionHelper.LocalColors)).accent;
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1441599568);
                            containerColor = ((ColorPalette) composer.consume(CompositionHelper.LocalColors)).muted;
                            composer.endGroup(false);
                        }
                        long contentColor;
                        // The content colour follows the same rule, using onAccent for the
                        // selected step and onMuted for the others.
                        if (store.getIntValue() == step) {
                            composer.startGroup(1441792853);
                            contentColor = ((ColorPalette) composer.consume(CompositionHelper.LocalColors)).onAccent;
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1441897230);
                            contentColor = ((ColorPalette) composer.consume(CompositionHelper.LocalColors)).onMuted;
                            composer.endGroup(false);
                        }
                        ComposeUiHelpers.ContainerSurface(actionSupplier, null, false, null, ButtonColorDefaults.colors(containerColor, contentColor, 0L, 0L, composer, 12), null, null, null, LambdaFactory.composableLambda(2026121402, new DistanceLabelLambda(step, 0), composer), composer, 805306368, 494);
                    }
                    // The first endGroup closes the group opened before the loop; the second,
                    // passed true, closes the row started with startNode.
                    composer.endGroup(false);
                    composer.endGroup(true);
                    // The stored value is multiplied by 5 and placed between the label and the
                    // metre unit, so a stored 40 shows 200 m.
                    ChartComposables.LabeledMetric(DebugStrings.format(store.getIntValue() * 5, "Current minimum lap: ", " m"), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            default:
                ButtonRowScope rowScope = (ButtonRowScope) obj;
                UiComposer rowComposer = (UiComposer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (rowComposer.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    // The fixed day choices, so a stored value outside 0, 7 and 30 leaves no
                    // button selected.
                    Iterator dayIterator = ListHelpers.listOf(new Integer[]{0, 7, 30}).iterator();
                    while (dayIterator.hasNext()) {
                        int days = ((Number) dayIterator.next()).intValue();
                        boolean selected = store.getIntValue() == days;
                        boolean changedDays = rowComposer.changed(store) | rowComposer.changedInt(days);
                        Object action = rowComposer.rememberedValue();
                        // Same remember-and-rebuild rule as the step buttons, but the action is
                        // built as IndexedSelection variant 6.
                        if (changedDays || action == empty) {
                            action = new IndexedSelection(days, store, 6);
                            rowComposer.updateRememberedValue(action);
                        }
                        SegmentedButtons.segmentedButton(selected, (ActionSupplier) action, LambdaFactory.composableLambda(347624533, new DayRangeLabel(days), rowComposer), null, false, null, null, null, null, null, rowComposer, 384, 4088);
                    }
                } else {
                    rowComposer.skipGroup();
                }
                return unit;
        }
    }
}
