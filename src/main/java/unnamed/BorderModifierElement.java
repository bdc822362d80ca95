/*
 * Describes a border with a width, a solid colour brush and a shape, and keeps a live BorderNode
 * in step with it. getRecord builds a fresh node from the three values. setRecord copies only the
 * values that differ onto an existing node and clears its draw cache for each change; a shape
 * change also invalidates the node itself. equals and hashCode both cover all three values, so
 * elements with equal width, brush and shape are interchangeable.
 */
package unnamed;

public final class BorderModifierElement extends AbstractRecordSource {
    public final Provider2 shape;
    public final float width;
    public final SolidColor brush;

    public BorderModifierElement(float width, SolidColor brush, Provider2 shape) {
        this.width = width;
        this.brush = brush;
        this.shape = shape;
    }

    @Override // unnamed.AbstractRecordSource
    public final ModifierNode getRecord() {
        return new BorderNode(this.width, this.brush, this.shape);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderModifierElement)) {
            return false;
        }
        BorderModifierElement borderModifierElement = (BorderModifierElement) obj;
        return DpUtils.areEqual(this.width, borderModifierElement.width) && this.brush.equals(borderModifierElement.brush) && ObjectUtils.areEqual(this.shape, borderModifierElement.shape);
    }

    @Override // unnamed.AbstractRecordSource
    public final void setRecord(ModifierNode abstractRecord) {
        BorderNode node = (BorderNode) abstractRecord;
        float f = node.width;
        float f2 = this.width;
        boolean sameWidth = DpUtils.areEqual(f, f2);
        CacheDrawNode drawNode = node.drawNode;
        if (!sameWidth) {
            node.width = f2;
            drawNode.invalidateDrawCache();
        }
        SolidColor solidColor = node.brush;
        SolidColor newBrush = this.brush;
        if (!ObjectUtils.areEqual(solidColor, newBrush)) {
            node.brush = newBrush;
            drawNode.invalidateDrawCache();
        }
        Provider2 provider2 = node.shape;
        Provider2 newShape = this.shape;
        if (!ObjectUtils.areEqual(provider2, newShape)) {
            node.shape = newShape;
            drawNode.invalidateDrawCache();
            // Only a shape change also calls GeneralUtils.invalidate on the node; width and brush
            // changes stop at the draw cache.
            GeneralUtils.invalidate(node);
        }
    }

    @Override
    public final int hashCode() {
        // Folds width, then brush, then shape with multiplier 31, over the same three fields that
        // equals compares, so equal elements hash alike.
        return this.shape.hashCode() + ((this.brush.hashCode() + (Float.hashCode(this.width) * 31)) * 31);
    }

    public final String toString() {
        return "BorderModifierNodeElement(width=" + DpUtils.format(this.width) + ", brush=" + this.brush + ", shape=" + this.shape + ")";
    }
}
