/*
 * Packs five composable bodies into one two-argument lambda, with the variant choosing which one
 * runs. Variant 0 is a padded, size-bounded row, variant 1 is a chart section styled from the
 * typography, variant 2 is a box hosting slot content, and the last two pass a list or a
 * ChooseGroup straight to the callback. Each run takes a Composer and an integer flags value, runs
 * its body only when the composer says it must, and otherwise skips to the group's end. Variants 0
 * and 2 build their layout node inline: start it, create or reuse it, write its properties, emit
 * children, then close the group.
 */
package unnamed;

import java.util.ArrayList;

public final class ContentLambda5 implements ObjectPairOperation {
    /**
     * Selects the branch in invoke, and any value other than 0 to 3 falls to the default branch.
     */
    public final int variant;
    public final Object argument;
    public final Object callback;

    /**
     * This constructor takes the callback before the argument, which is the reverse of the other
     * constructor's order.
     */
    public ContentLambda5(int i, ComposableFunction3 content, Object obj) {
        this.variant = i;
        this.callback = content;
        this.argument = obj;
    }

    /**
     * Here the argument comes before the callback, so the order of call-site values decides which
     * field each one lands in.
     */
    public ContentLambda5(int i, Object obj, Object obj2) {
        this.variant = i;
        this.argument = obj;
        this.callback = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Dimension dimension = Dimension.INSTANCE;
        Object callback = this.callback;
        Object argument = this.argument;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The low two bits of the flags drive this test. With flags 6, 6 & 1 = 0 and 6 & 3
                // = 2, so the second argument is false. With flags 7 it is 1 and true.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The size bounds wrap the bare modifier first, and the padding from the
                    // ContentState is then applied around them.
                    Modifier2 padded = IconHelpers.withPadding(SizeKt.sizeIn(dimension, ChartStyles.MIN_WIDTH, ChartStyles.MIN_HEIGHT), (ContentState) argument);
                    HorizontalArrangement arrangement = CoroutineBridge.ROW_ARRANGEMENT;
                    VerticalAlignment alignment = ScreenshotHelper.ROW_ALIGNMENT;
                    ComposableFunction3 rowContent = (ComposableFunction3) callback;
                    BoxMeasure rowMeasurePolicy = Layout.box(arrangement, alignment, composer, 54);
                    int currentCompositeKeyHash = CoroutineUtils.currentCompositeKeyHash(composer);
                    CompositionLocals scope = composer.currentCompositionLocalScope();
                    Modifier2 composed = Rounding.materialize(composer, padded);
                    ComposeProcessor.COMPANION.getClass();
                    NodeFactory factory = LayoutNodeKeys.NODE_FACTORY;
                    composer.startNode();
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer, rowMeasurePolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.LOCALS, composer, scope);
                    NodeProperty hashKey = LayoutNodeKeys.COMPOSITE_HASH;
                    // The composite hash is written only on insert or when the remembered value
                    // differs from the current hash, which avoids an update when nothing changed.
                    if (composer.inserting || !ObjectUtils.equals(composer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                        Appender.appendIfChanged(currentCompositeKeyHash, composer, currentCompositeKeyHash, hashKey);
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer, composed);
                    // The children are emitted only after the measure policy, locals, hash and
                    // modifier are all set on the node.
                    rowContent.invoke(ZeroScope.INSTANCE, composer, 6);
                    // This closes the group opened by startNode, which keeps the start and end
                    // calls paired.
                    composer.endGroup(true);
                } else {
                    // Skipping leaves the content emitted in an earlier pass in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The chart section takes its style from the Typography held in argument and
                    // renders the callback as its content.
                    ChartComposables.ChartSection(((Typography) argument).sectionStyle, (ComposableContent) callback, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    ComposableContent slotContent = (ComposableContent) argument;
                    ForceStep step = (ForceStep) callback;
                    // Unlike variant 0, the modifier here is the bare Dimension instance, with no
                    // padding or size bounds.
                    BoxMeasurePolicy densityKtMeasurePolicy = Box.measurePolicy(ScreenshotHelper.BOX_ALIGNMENT, false);
                    int currentCompositeKeyHash2 = CoroutineUtils.currentCompositeKeyHash(composer3);
                    CompositionLocals scope2 = composer3.currentCompositionLocalScope();
                    Modifier2 container = Rounding.materialize(composer3, dimension);
                    ComposeProcessor.COMPANION.getClass();
                    NodeFactory factory2 = LayoutNodeKeys.NODE_FACTORY;
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode(factory2);
                    } else {
                        composer3.useNode();
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MEASURE_POLICY, composer3, densityKtMeasurePolicy);
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.LOCALS, composer3, scope2);
                    NodeProperty setHash = LayoutNodeKeys.COMPOSITE_HASH;
                    if (composer3.inserting || !ObjectUtils.equals(composer3.rememberedValue(), Integer.valueOf(currentCompositeKeyHash2))) {
                        Appender.appendIfChanged(currentCompositeKeyHash2, composer3, currentCompositeKeyHash2, setHash);
                    }
                    BravifenUtils.updateRememberedValue(LayoutNodeKeys.MODIFIER, composer3, container);
                    // The ForceStep stored in callback is passed as the receiver of the slot
                    // content held in argument.
                    slotContent.invoke(step, composer3, 6);
                    composer3.endGroup(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                // The list in argument is handed to the callback as is, with flags 0.
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    ((ComposableFunction3) callback).invoke((ArrayList) argument, composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            // The default covers variant 4 and any other value, and argument must be a ChooseGroup
            // or the cast below fails.
            default:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    ((ComposableFunction3) callback).invoke((ChooseGroup) argument, composer5, 6);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
        }
    }
}
