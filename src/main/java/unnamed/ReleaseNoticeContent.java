/*
 * Composable content for a release notice, drawn in one of two layouts chosen by kind. Kind 0
 * shows a padded row with a weighted column and a button. The column holds a bold "New release"
 * title and, when present, notes in subtle text. Kind 1 shows a spaced column with a title-style
 * "New release available" heading, the optional notes and a button. In both layouts the button's
 * click action is remembered and rebuilt only when the callback or the update changes.
 */
package unnamed;

public final class ReleaseNoticeContent implements ComposableFunction3 {
    public final int kind;
    public final ValueFunction onAction;
    public final AvailableUpdate release;

    /**
     * Argument order picks the layout: update first gives kind 1, callback first gives kind 0.
     */
    public ReleaseNoticeContent(AvailableUpdate availableUpdate, ValueFunction valueFunction) {
        this.kind = 1;
        this.release = availableUpdate;
        this.onAction = valueFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Providers defaultBuyer = TrackDefaults.defaults;
        Dimension dimension = Dimension.INSTANCE;
        ValueFunction onAction = this.onAction;
        AvailableUpdate availableUpdate = this.release;
        switch (i) {
            case 0: {
                FlowScopeTag flowScopeTag = (FlowScopeTag) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                flowScopeTag.getClass();
                // Bit 0 of the flags is passed on. The second argument is false only when bits 0
                // and 4 together equal 16, so 16 gives false and 17 gives true.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Modifier padded = Paddings.padding(dimension, 14.0f);
                    RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.centerVertically, composer, 54);
                    int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    PersistentCompositionLocalMap rowLocals = composer.currentLocalMap();
                    Modifier rowModifier = Rounding.materialize(composer, padded);
                    ComposeUiNode.Companion.getClass();
                    NodeConstructor create = NodeUpdaters.create;
                    // The composer creates a new node while inserting and reuses the existing one
                    // otherwise. Measure policy, locals, key hash, the finish step and the
                    // modifier are then applied in that order.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(create);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeUpdaters.setMeasurePolicy;
                    BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocalMap = NodeUpdaters.setLocalMap;
                    BravifenUtils.updateRememberedValue(setLocalMap, composer, rowLocals);
                    NodeSetter setKeyHash = NodeUpdaters.setKeyHash;
                    BravifenUtils.updateRememberedValue(setKeyHash, composer, Integer.valueOf(rowKeyHash));
                    NodeAction finishUpdate = NodeUpdaters.finishUpdate;
                    BravifenUtils.applyUpdate(composer, finishUpdate);
                    NodeSetter setModifier = NodeUpdaters.setModifier;
                    BravifenUtils.updateRememberedValue(setModifier, composer, rowModifier);
                    // The inner column uses ByElement(1.0, true) as its modifier. The row holds
                    // this column, then the button.
                    ByElement byElement = new ByElement(1.0f, true);
                    ColumnMeasurePolicy columnPolicy = ThemeProvider.measurePolicy(Arrangements.top, Alignments.start, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                    PersistentCompositionLocalMap columnLocals = composer.currentLocalMap();
                    Modifier columnModifier = Rounding.materialize(composer, byElement);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(create);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, columnPolicy);
                    BravifenUtils.updateRememberedValue(setLocalMap, composer, columnLocals);
                    Appender.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, finishUpdate);
                    BravifenUtils.updateRememberedValue(setModifier, composer, columnModifier);
                    ChartComposables.LabeledMetric("New release ".concat(availableUpdate.version), null, 0L, null, 0L, TextColors.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                    String str = availableUpdate.notes;
                    // The two cases, notes present or not, open replace groups with different
                    // keys. end(false) closes whichever one was opened.
                    if (str == null) {
                        composer.startReplaceGroup(1150435790);
                    } else {
                        composer.startReplaceGroup(1150435791);
                        ChartComposables.LabeledMetric(str, null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).subtleText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    }
                    composer.end(false);
                    // Closes the inner column node. The row stays open until the button is added.
                    composer.end(true);
                    // The non-short-circuit | makes both change checks run on every pass.
                    boolean g = composer.changed(onAction) | composer.changedInstance(availableUpdate);
                    Object Q = composer.rememberedValue();
                    // The action is rebuilt when either input changed or when the remembered slot
                    // still holds TrackDefaults.defaults.
                    if (g || Q == defaultBuyer) {
                        // Variant 0 of UpdateClickAction; the other layout uses variant 2.
                        Q = new UpdateClickAction(onAction, availableUpdate, 0);
                        composer.updateRememberedValue(Q);
                    }
                    UiHelpers.button((NoArgFunction) Q, null, false, null, null, null, null, null, ButtonLabels.releaseButtonLabel, composer, 805306368, 510);
                    // Closes the row node.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                FlowScopeTag flowScopeTag2 = (FlowScopeTag) obj;
                Composer composer2 = (Composer) obj2;
                int intValue = (Integer) obj3;
                flowScopeTag2.getClass();
                if (composer2.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Modifier padded2 = Paddings.padding(dimension, 12.0f);
                    // Children are spaced by 8 and aligned to the start.
                    ColumnMeasurePolicy columnPolicy2 = ThemeProvider.measurePolicy(new SpacedArrangement(8.0f, true, new Preconditions(6)), Alignments.start, composer2, 6);
                    int keyHash = Long.hashCode(composer2.compoundKeyHash);
                    PersistentCompositionLocalMap locals = composer2.currentLocalMap();
                    Modifier columnModifier2 = Rounding.materialize(composer2, padded2);
                    ComposeUiNode.Companion.getClass();
                    NodeConstructor create2 = NodeUpdaters.create;
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(create2);
                    } else {
                        composer2.useNode();
                    }
                    BravifenUtils.updateRememberedValue(NodeUpdaters.setMeasurePolicy, composer2, columnPolicy2);
                    BravifenUtils.updateRememberedValue(NodeUpdaters.setLocalMap, composer2, locals);
                    BravifenUtils.updateRememberedValue(NodeUpdaters.setKeyHash, composer2, Integer.valueOf(keyHash));
                    BravifenUtils.applyUpdate(composer2, NodeUpdaters.finishUpdate);
                    BravifenUtils.updateRememberedValue(NodeUpdaters.setModifier, composer2, columnModifier2);
                    ChartComposables.LabeledMetric("New release available: ".concat(availableUpdate.version), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer2.consume(TypographyKeysKt.LocalTypography)).title, composer2, 0, 0, 131070);
                    String str2 = availableUpdate.notes;
                    // As in kind 0, separate group keys keep the with-notes and without-notes
                    // cases apart.
                    if (str2 == null) {
                        composer2.startReplaceGroup(720540532);
                    } else {
                        composer2.startReplaceGroup(720540533);
                        ChartComposables.LabeledMetric(str2, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                    }
                    composer2.end(false);
                    boolean g2 = composer2.changed(onAction) | composer2.changedInstance(availableUpdate);
                    Object Q2 = composer2.rememberedValue();
                    if (g2 || Q2 == defaultBuyer) {
                        // Variant 2 of UpdateClickAction over the same callback and update.
                        Q2 = new UpdateClickAction(onAction, availableUpdate, 2);
                        composer2.updateRememberedValue(Q2);
                    }
                    UiHelpers.button((NoArgFunction) Q2, null, false, null, null, null, null, null, GestureState.noticeButtonLabel, composer2, 805306368, 510);
                    // Closes the column node.
                    composer2.end(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    public ReleaseNoticeContent(ValueFunction valueFunction, AvailableUpdate availableUpdate) {
        this.kind = 0;
        this.onAction = valueFunction;
        this.release = availableUpdate;
    }
}
