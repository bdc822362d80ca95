/*
 * Composes a column whose children are an optional title, an optional subtitle and an aligned box
 * holding the body. Each child is drawn through CommonHelpers.renderPlaceholder with its own color
 * and a text style looked up from a ListUtils token. invoke emits the column node and applies its
 * measure policy, locals, key hash and modifier. It then emits the two optional slots and a nested
 * box node set up the same way, and finally closes both nodes. The title and subtitle functions
 * are wrapped in remembered IndexedContent lambdas so their slots keep the same lambda across
 * recompositions.
 */
package unnamed;

public final class ColumnedContent implements Function2 {
    public final Function2 titleContent;
    public final Function2 subtitleContent;
    public final long titleColor;
    public final long subtitleColor;
    public final long bodyColor;
    public final ComposableOptions bodyContent;

    public ColumnedContent(Function2 titleContent, Function2 subtitleContent, long containerColor, long titleColor, long subtitleColor, long bodyColor, ComposableOptions bodyContent) {
        this.titleContent = titleContent;
        this.subtitleContent = subtitleContent;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.bodyColor = bodyColor;
        this.bodyContent = bodyContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer iv = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Runs the body unless the composer may skip; the second argument is false only when the
        // low two bits equal 2, so change word 2 gives false while 3 or 0 gives true.
        if (iv.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Modifier2 columnModifier = ModifierChain.apply(ColorSpace.DEFAULT, ComposeRunner.element);
            MeasurePolicy columnPolicy = ComposeUtils.measurePolicy(CoroutineBridge.arrangement, DefaultValueProvider.columnAlignment, iv, 0);
            int keyHash = CompositionKeys.currentKeyHash(iv);
            Density density = iv.currentLocals();
            Modifier2 materialized = ChartCore.materializeModifier(iv, columnModifier);
            ComposePlatform.instance.getClass();
            NodeConstructor factory = NodeKeys.nodeFactory;
            iv.startNode();
            // When inserting, a fresh node is built with the factory; on recomposition the
            // existing node is reused.
            if (iv.inserting) {
                iv.createNode(factory);
            } else {
                iv.useNode();
            }
            NodeSetter setMeasurePolicy = NodeKeys.setMeasurePolicy;
            ComposerExtensions.updateRememberedValue(setMeasurePolicy, iv, columnPolicy);
            NodeSetter setLocals = NodeKeys.setLocals;
            ComposerExtensions.updateRememberedValue(setLocals, iv, density);
            NodeSetter setKeyHash = NodeKeys.setKeyHash;
            // The key hash is written only on insert or when the remembered value differs, so an
            // unchanged recomposition leaves the node's key hash alone.
            if (iv.inserting || !Intrinsics.areEqual(iv.rememberedValue(), keyHash)) {
                LongHasher.applyKeyHash(keyHash, iv, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeKeys.setModifier;
            ComposerExtensions.updateRememberedValue(setModifier, iv, materialized);
            // An empty replace group is opened and closed here, so the group sequence is the same
            // on every pass.
            iv.startReplaceGroup(346092326);
            iv.endGroup(false);
            Function2 title = this.titleContent;
            // The null and non-null branches open groups with different keys, so switching between
            // having a title and not replaces the group instead of misreading old slot contents.
            if (title == null) {
                iv.startReplaceGroup(346396529);
            } else {
                iv.startReplaceGroup(346396530);
                TextStyle titleStyle = LocalColorScheme.textStyle(ListUtils.titleToken, iv);
                ComposableOptions titleSlot = ComposableFactory.rememberLambda(71284337, new IndexedContent(1, title), iv);
                CommonHelpers.renderPlaceholder(this.titleColor, titleStyle, titleSlot, iv, 384);
            }
            iv.endGroup(false);
            Function2 subtitle = this.subtitleContent;
            if (subtitle == null) {
                iv.startReplaceGroup(347174009);
            } else {
                iv.startReplaceGroup(347174010);
                TextStyle subtitleStyle = LocalColorScheme.textStyle(ListUtils.subtitleToken, iv);
                ComposableOptions subtitleSlot = ComposableFactory.rememberLambda(705583346, new IndexedContent(2, subtitle), iv);
                CommonHelpers.renderPlaceholder(this.subtitleColor, subtitleStyle, subtitleSlot, iv, 384);
            }
            iv.endGroup(false);
            AlignmentBias selfAlignment = DefaultValueProvider.selfAlignment;
            AlignmentModifier alignmentModifier = new AlignmentModifier(selfAlignment);
            Alignment2 boxPolicy = Image.boxMeasurePolicy(DefaultValueProvider.boxAlignment, false);
            int boxKeyHash = CompositionKeys.currentKeyHash(iv);
            Density boxDensity = iv.currentLocals();
            Modifier2 boxModifier = ChartCore.materializeModifier(iv, alignmentModifier);
            // The inner box uses the same factory and setters as the column, with its own measure
            // policy, locals, key hash and alignment modifier.
            iv.startNode();
            if (iv.inserting) {
                iv.createNode(factory);
            } else {
                iv.useNode();
            }
            ComposerExtensions.updateRememberedValue(setMeasurePolicy, iv, boxPolicy);
            ComposerExtensions.updateRememberedValue(setLocals, iv, boxDensity);
            if (iv.inserting || !Intrinsics.areEqual(iv.rememberedValue(), boxKeyHash)) {
                LongHasher.applyKeyHash(boxKeyHash, iv, boxKeyHash, setKeyHash);
            }
            ComposerExtensions.updateRememberedValue(setModifier, iv, boxModifier);
            TextStyle bodyStyle = LocalColorScheme.textStyle(ListUtils.bodyToken, iv);
            CommonHelpers.renderPlaceholder(this.bodyColor, bodyStyle, this.bodyContent, iv, 0);
            // The first call closes the box node and the second closes the column node; the order
            // must mirror the two startNode calls.
            iv.endGroup(true);
            iv.endGroup(true);
        } else {
            iv.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}
