/*
 * Acts as a composed-modifier factory. It remembers one Emitter across recompositions and builds a
 * chain that applies the stored ExpandableModifier with that Emitter. That chain is followed by an
 * ExpandableModifierNode carrying the panel state, the expanded flag, the click callback and the
 * content. All the work sits inside a replaceable group, which is closed before the chain is
 * returned.
 */
package unnamed;

public final class ExpandablePanel implements ComposableFunction3 {
    public final PanelState state;
    public final ActionSupplier content;
    public final ClickCallback onClick;
    public final boolean expanded;
    public final ExpandableModifier modifier;

    public ExpandablePanel(ExpandableModifier modifier, PanelState state, boolean expanded, ClickCallback onClick, ActionSupplier content) {
        this.modifier = modifier;
        this.state = state;
        this.expanded = expanded;
        this.onClick = onClick;
        this.content = content;
    }

    @Override public final Object invoke(Object modifier, Object composer, Object changed) {
        Modifier2 composed = (Modifier2) modifier;
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        composer2.startReplaceableGroup(-1525724089);
        Object rememberedValue = composer2.rememberedValue();
        // The Emitter is created only when the slot still holds the defaults sentinel, which is
        // the first composition. Later passes reuse the same instance, so the modifier and the
        // node keep sharing one object.
        if (rememberedValue == TrackDefaults.defaults) {
            rememberedValue = new Emitter();
            composer2.updateRememberedValue(rememberedValue);
        }
        Emitter relocationMap = (Emitter) rememberedValue;
        Dimension dimension = Dimension.INSTANCE;
        Modifier2 thenSwitch = ModifierUtils.applyModifier(dimension, relocationMap, this.modifier).then(new ExpandableModifierNode(this.state, relocationMap, null, this.expanded, this.onClick, this.content));
        // This closes the replaceable group opened at the start, before the chain is returned.
        composer2.endGroup(false);
        return thenSwitch;
    }
}
