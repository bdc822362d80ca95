/*
 * Composes a sport indicator for sportType, chosen by variant. Variant 0 draws only the sport icon
 * with 7 padding. Every other variant opens a row layout node with symmetric padding and spacing,
 * then draws a 22-size icon followed by the sport label as text. Both the icon and the text use
 * tint.
 */
package unnamed;

public final class PanelContent2 implements ObjectPairOperation {

    public final int variant;

    public final SportType sportType;

    public final long tint;

    public PanelContent2(SportType sport, long tint, int variant) {
        this.variant = variant;
        this.sportType = sport;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                UiComposer composer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                // The low bit of the flags and whether the two low bits equal 2 decide whether
                // this call emits content. Otherwise skipToGroupEnd keeps the output from the
                // previous composition.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IconPainter icon = ActivityUiHelpers.sportIcon(this.sportType);
                    String label = SessionViews.sportLabel(this.sportType);
                    Modifier iconModifier = PaddingModifiers.paddingAll(Dimension.INSTANCE, 7.0F);
                    IconHelpers.drawIcon(384, 0, this.tint, composer, icon, iconModifier, label);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                UiComposer composer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Modifier rowModifier = PaddingModifiers.paddingSymmetric(Dimension.INSTANCE, 12.0F, 10.0F);
                    // The row uses spacing 8 and the shared row alignment.
                    RowMeasurePolicy measurePolicy = LayoutKt.rowMeasurePolicy(new RowParams(8.0F, true, new ChartLegendKt(6)), ScreenshotHelper.rowAlignment, composer, 54);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals locals = composer.currentLocals();
                    Modifier materialized = ComposedModifier.materialize(composer, rowModifier);
                    CompositionKey compositionKey = LayoutNodeKeys.constructor;
                    // When the composer is inserting, a new layout node is created; otherwise the
                    // existing one is reused. The measure policy, locals, key hash and modifier
                    // are then set on whichever node is current, and this must happen before
                    // children are emitted.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(compositionKey);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutNodeKeys.measurePolicy, composer, measurePolicy);
                    NodeUpdater.set(LayoutNodeKeys.locals, composer, locals);
                    NodeUpdater.set(LayoutNodeKeys.keyHash, composer, Integer.valueOf(hashCode));
                    NodeUpdater.apply(composer, LayoutNodeKeys.keyHashSetter);
                    NodeUpdater.set(LayoutNodeKeys.modifier, composer, materialized);
                    IconPainter icon = ActivityUiHelpers.sportIcon(this.sportType);
                    String label = SessionViews.sportLabel(this.sportType);
                    Modifier iconModifier = SizeKt.size(Dimension.INSTANCE, 22.0F);
                    long tint = this.tint;
                    IconHelpers.drawIcon(384, 0, tint, composer, icon, iconModifier, label);
                    String text = SessionViews.sportLabel(this.sportType);
                    TextStyleSpec style = ((Typography) composer.consume(TypographyKey.LOCAL)).labelStyle;
                    // The text takes its color from tint, the same value as the icon, and its
                    // style from the label style of the current Typography.
                    ChartComposables.text(text, null, tint, null, 0L, TextColors.PRIMARY, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0, 131002);
                    // This closes the row node opened at startReusableNode, after the icon and the
                    // text have been emitted into it.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
