/*
 * Modifier element that holds an x and y offset. It creates an OffsetNode with those values and
 * updates an existing node in place, and defines equality and hashing over both offsets.
 */
package unnamed;

final class FloatPairModifier extends AbstractRecordSource {
    public final float xOffset;
    public final float yOffset;

    public FloatPairModifier(float f, float f2) {
        this.xOffset = f;
        this.yOffset = f2;
    }

    @Override
    public final ModifierNode getRecord() {
        OffsetNode offsetNode = new OffsetNode();
        offsetNode.xOffset = this.xOffset;
        offsetNode.yOffset = this.yOffset;
        return offsetNode;
    }

    @Override
    public final boolean equals(Object obj) {
        // Offsets are compared through DpValues.areEqual rather than ==. Any change to this
        // comparison must keep hashCode consistent, so that equal elements still hash alike.
        return (obj instanceof FloatPairModifier) && DpValues.areEqual(this.xOffset, ((FloatPairModifier) obj).xOffset) && DpValues.areEqual(this.yOffset, ((FloatPairModifier) obj).yOffset);
    }

    @Override
    public final void setRecord(ModifierNode modifierNodeElement) {
        OffsetNode offsetNode = (OffsetNode) modifierNodeElement;
        offsetNode.xOffset = this.xOffset;
        offsetNode.yOffset = this.yOffset;
    }

    @Override
    public final int hashCode() {
        // Folds x first with the usual multiplier 31, then adds y.
        return Float.hashCode(this.yOffset) + (Float.hashCode(this.xOffset) * 31);
    }
}
