/*
 * Layout step for vertically scrolled text. measure measures the child with constraints adjusted
 * from the incoming ones, then reports the child's width and a height capped at the incoming
 * maximum. The placement step goes to SearchCursorProvider, which gets this modifier, the
 * placeable and the capped height. equals and hashCode both use all four fields, comparing the
 * scroller position by identity.
 */
package unnamed;

public final class VerticalScrollLayoutModifier implements LayoutModifier {
    public final ScrollOffsetState scrollerPosition;
    public final int cursorOffset;
    public final TransformedText transformedText;
    public final ActionSupplier textLayoutResultProvider;

    public VerticalScrollLayoutModifier(ScrollOffsetState scrollerPosition, int cursorOffset, TransformedText transformedText, ActionSupplier textLayoutResultProvider) {
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        long childConstraints = ConstraintsFactory.createConstraints(constraints, 0, 0, 0, Integer.MAX_VALUE, 7);
        Placeable placeable = measurable.measure(childConstraints);
        // A child taller than the maximum height is still laid out at full size inside a box of
        // the capped height.
        int height = Math.min(placeable.height, ConstraintsFactory.maxHeightOf(constraints));
        return scope.layout(placeable.width, height, EmptyMap.INSTANCE, new SearchCursorProvider(this, placeable, height));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerticalScrollLayoutModifier)) return false;
        VerticalScrollLayoutModifier that = (VerticalScrollLayoutModifier) other;
        // The scroller position is compared by reference, so two equal-looking but separate state
        // objects make the modifiers unequal.
        if (this.scrollerPosition != that.scrollerPosition) return false;
        if (this.cursorOffset == that.cursorOffset && this.transformedText.equals(that.transformedText) && Intrinsics.areEqual(this.textLayoutResultProvider, that.textLayoutResultProvider)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the scroller position and the cursor offset with a multiplier of 31; the text
        // and the provider are folded in the same way below.
        int result = DebugStrings.hashStep(this.cursorOffset, this.scrollerPosition.hashCode() * 31, 31);
        return this.textLayoutResultProvider.hashCode() + ((this.transformedText.hashCode() + result) * 31);
    }

    @Override
    public final String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + this.scrollerPosition + ", cursorOffset=" + this.cursorOffset + ", transformedText=" + this.transformedText + ", textLayoutResultProvider=" + this.textLayoutResultProvider + ')';
    }
}
