/*
 * Describes a shadow layer modifier by shape, clip flag, ambient colour and spot colour, with the
 * elevation held constant at 3.0. getRecord builds a BlockLayerNode whose layer block is a
 * FocusLambda over this element, and setRecord swaps that block on an existing node, pushing it to
 * the wrapped coordinator when the node is attached. equals, hashCode and toString all use the
 * same four fields plus the fixed elevation.
 */
package unnamed;

public final class ShadowGraphicsLayerElement extends NodeElement {
    public final long ambientColor;
    public final boolean clip;
    public final LayerShape shape;
    public final long spotColor;

    public ShadowGraphicsLayerElement(LayerShape shape, boolean clip, long ambientColor, long spotColor) {
        this.shape = shape;
        this.clip = clip;
        this.ambientColor = ambientColor;
        this.spotColor = spotColor;
    }

    @Override
    public final ModifierNode getRecord() {
        // The block captures this element, so the node draws with these field values until
        // setRecord replaces it.
        return new BlockLayerNode(new FocusLambda(25, this));
    }

    @Override
    public final boolean equals(Object node) {
        if (this == node) {
            return true;
        }
        if (!(node instanceof ShadowGraphicsLayerElement)) {
            return false;
        }
        ShadowGraphicsLayerElement elevation = (ShadowGraphicsLayerElement) node;
        // Both sides compare the same 3.0 elevation, so in practice only shape, clip and the two
        // colours decide equality.
        if (!DimensionValues.areEqual(3.0f, 3.0f) || !ObjectEquality.equal(this.shape, elevation.shape) || this.clip != elevation.clip) {
            return false;
        }
        if (Color2.sameColor(this.ambientColor, elevation.ambientColor)
                && Color2.sameColor(this.spotColor, elevation.spotColor)) {
            return true;
        }
        return false;
    }

    @Override
    public final void setRecord(ModifierNode modifierNode) {
        BlockLayerNode context = (BlockLayerNode) modifierNode;
        // A fresh block is created and stored even when the node is detached, so a later attach
        // picks up the current values.
        FocusLambda interactionUpdate = new FocusLambda(25, this);
        context.layerBlock = interactionUpdate;
        boolean isAttached = context.node.attached;
        if (isAttached) {
            // Only an attached node has a live coordinator to update; when its wrapped coordinator
            // is null, nothing beyond the stored block changes.
            CoordinatorNode nextOwned = FocusUtils2.requireCoordinator(context, 2).wrapped;
            if (nextOwned != null) {
                nextOwned.updateLayerBlock(interactionUpdate, true);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from the fixed elevation's hash times 31, then folds in shape, clip and
        // ambient colour in turn with multiplier 31, and finally adds the spot colour's hash.
        int elevationHash = Float.hashCode(3.0f) * 31;
        return Long.hashCode(this.spotColor) + Appender.mixLong(DebugStrings.mixBoolean((elevationHash + this.shape.hashCode()) * 31, 31, this.clip), 31, this.ambientColor);
    }

    @Override
    public final String toString() {
        StringBuilder entityCapabilities = new StringBuilder("ShadowGraphicsLayerElement(elevation=");
        entityCapabilities.append((Object) DimensionValues.format(3.0f));
        entityCapabilities.append(", shape=");
        entityCapabilities.append(this.shape);
        entityCapabilities.append(", clip=");
        entityCapabilities.append(this.clip);
        entityCapabilities.append(", ambientColor=");
        // The helper receives the ambient colour together with the next label, so the spot colour
        // value that follows lands after ", spotColor=".
        DebugStrings.appendColor(this.ambientColor, entityCapabilities, ", spotColor=");
        entityCapabilities.append((Object) Color2.describe(this.spotColor));
        entityCapabilities.append(')');
        return entityCapabilities.toString();
    }
}
