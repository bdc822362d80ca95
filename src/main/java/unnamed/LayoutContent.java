/*
 * Emits one layout node as two-argument composable content. It pads the caller's modifier and
 * attaches the alignment provider, then creates or reuses a node. On that node it stores the
 * remembered column policy, the composition locals, the composite key hash and the materialised
 * modifier, then runs the inner content before closing the node.
 */
package unnamed;

public final class LayoutContent implements ObjectPairOperation {
    public final ComposableOptions content;
    public final Modifier2 modifier;
    public final Provider3 alignment;

    public LayoutContent(Modifier2 modifier, Provider3 alignment, ComposableOptions content) {
        this.modifier = modifier;
        this.alignment = alignment;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer currentComposer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The second flag passed to shouldExecute is false only when the low two bits equal 2. For
        // example, flags 2 give false, while 0, 1 or 3 give true.
        if (currentComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // Adds 8 units of vertical padding with no horizontal padding, then wraps it and
            // attaches the alignment provider.
            Modifier2 then = Rounding.attachProvider(SessionUtils.wrapWithPadding(IconHelpers.paddingHorizontalVerticalDefault(modifier, 0.0f, 8.0f, 1)), alignment, true);
            ColumnPolicy policy = ComposeUtils.rememberTheme(CoroutineBridge.DEFAULT, ScreenshotHelper.TOP_BIAS, currentComposer, 0);
            int compositeKeyHash = CoroutineUtils.compositeKeyHash(currentComposer);
            CompositionLocals localMap = currentComposer.getCompositionLocals();
            Modifier2 then2 = Rounding.materialize(currentComposer, then);
            NodeFactory nodeFactory = LayoutNodeKeys.NODE_FACTORY;
            currentComposer.startReusableNode();
            // Create the node on first composition, otherwise reuse the existing one
            if (currentComposer.inserting) {
                currentComposer.createNode(nodeFactory);
            } else {
                currentComposer.useNode();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_POLICY, currentComposer, policy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_LOCALS, currentComposer, localMap);
            KeyHashSetter keyHashSetter = LayoutNodeKeys.SET_KEY_HASH;
            // The key hash is written only for a new node or when the remembered value differs, so
            // an unchanged hash costs no update on later runs.
            if (currentComposer.inserting || !ObjectUtils.areEqual(currentComposer.rememberedValue(), compositeKeyHash)) {
                CompositeKeyUtils.updateValueIfDifferent(compositeKeyHash, currentComposer, compositeKeyHash, keyHashSetter);
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.SET_MODIFIER, currentComposer, then2);
            // Runs after every node property is set and before endNode, so anything the content
            // emits becomes a child of this node.
            content.invoke(ScrollState.INITIAL, currentComposer, 6);
            currentComposer.endNode(true);
        } else {
            currentComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
