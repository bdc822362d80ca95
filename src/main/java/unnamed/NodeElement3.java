/*
 * Describes a ToggleNode: getRecord creates a node from the stored values, and setRecord copies
 * them onto an existing node. equals and hashCode draw on the same fields. setRecord invalidates
 * the node only when its checked state actually changes.
 */
package unnamed;

final class NodeElement3 extends AbstractRecordSource {
    public final boolean enabled;
    public final Emitter modifier;
    public final boolean clip;
    public final NodeShape shape;
    public final ValueFunction callback;

    public NodeElement3(boolean enabled, Emitter modifier, boolean clip, NodeShape shape, ValueFunction callback) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.clip = clip;
        this.shape = shape;
        this.callback = callback;
    }

    @Override
    public final ModifierNode getRecord() {
        return new ToggleNode(this.enabled, this.modifier, this.clip, this.shape, this.callback);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != NodeElement3.class) return false;
        NodeElement3 that = (NodeElement3) other;
        // callback is compared by reference, so two separately created but identical-looking
        // functions count as different.
        return this.enabled == that.enabled && ObjectUtils.l(this.modifier, that.modifier)
                && this.clip == that.clip && this.shape.equals(that.shape) && this.callback == that.callback;
    }

    @Override
    public final void setRecord(ModifierNode node) {
        ToggleNode toggle = (ToggleNode) node;
        // The callback assignment and configure call run every time, even when isChecked did not
        // change.
        if (toggle.isChecked != this.enabled) {
            toggle.isChecked = this.enabled;
            GeneralUtils.invalidate(toggle);
        }
        toggle.callback = this.callback;
        InteractionHolder oldInteraction = toggle.interactionData;
        // The node's current interactionData is passed back unchanged, and the two null arguments
        // and the false are fixed.
        toggle.configure(this.modifier, null, false, this.clip, null, this.shape, oldInteraction);
    }

    @Override
    public final int hashCode() {
        Emitter mod = this.modifier;
        // A constant false is mixed into the hash between the modifier and clip terms.
        return this.callback.hashCode() + DebugStrings.combineValue(this.shape.value,
                DebugStrings.combineBoolean(DebugStrings.combineBoolean((Boolean.hashCode(this.enabled) * 31 + (mod != null ? mod.hashCode() : 0)) * 961, 31, false), 31, this.clip),
                31);
    }
}
