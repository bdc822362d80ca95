/*
 * Tracks a scroll offset along one orientation in observable state cells and moves it to keep a
 * focused rectangle in view. Each update records the viewport size as end - start. When the focus
 * rectangle's left or top has changed since the last update, it shifts the offset toward that
 * rectangle. It then clamps the offset into [0, end - start] and stores start.
 */
package unnamed;

public final class ScrollOffsetState {
    public static final EventLogger Saver = KeyEventUtils.create(new StateSaveFunction(0), new EntryFormatter(28));
    public final FloatStateCell offset;
    public final FloatStateCell size;
    public final SegmentStore lastIndex;
    public LayoutRect lastBounds;
    public long timestampNanos;
    public final MutableValue orientation;

    public ScrollOffsetState(LayoutOrientation orientation, float offset) {
        this.offset = androidx.compose.runtime.d.f(offset);
        this.size = androidx.compose.runtime.d.f(0.0F);
        Integer zero = 0;
        this.lastIndex = androidx.compose.runtime.d.g(zero);
        // lastBounds starts as LayoutRect.EMPTY, so the first update with a different left or top
        // moves the offset.
        this.lastBounds = LayoutRect.EMPTY;
        this.timestampNanos = TimeDefaults.START;
        EqualityPolicy structural = EqualityPolicy.Structural;
        this.orientation = androidx.compose.runtime.d.i(orientation, structural);
    }

    public final void update(LayoutOrientation orientation, LayoutRect focusRect, int start, int end) {
        this.size.setFloat(end - start);
        // Only left and top are compared, so a focus rectangle that changes only its right or
        // bottom edge does not trigger a shift.
        boolean focusChanged = focusRect.left != this.lastBounds.left || focusRect.top != this.lastBounds.top;
        if (focusChanged) {
            boolean isVertical = orientation == LayoutOrientation.Vertical;
            float focusStart = isVertical ? focusRect.top : focusRect.left;
            float focusEnd = isVertical ? focusRect.bottom : focusRect.right;
            float delta;
            float currentOffset = this.offset.getFloat();
            float fStart = start;
            float minOffset = currentOffset + fStart;
            
            // Shift the offset just enough to bring the focused range into view.
            if (focusEnd > minOffset || (focusStart < currentOffset && focusEnd - focusStart > fStart)) {
                // For example, with offset 0 and start 100, a focus range of 80 to 130 ends past
                // 100, so the offset moves by 30.
                delta = focusEnd - minOffset;
            } else if (focusStart < currentOffset && focusEnd - focusStart <= fStart) {
                // For example, with offset 50 and start 100, a focus range of 20 to 60 begins
                // before 50 and is only 40 long, so the offset moves by -30 to 20.
                delta = focusStart - currentOffset;
            } else {
                delta = 0.0F;
            }
            
            this.offset.setFloat(delta + this.offset.getFloat());
            this.lastBounds = focusRect;
        }
        // The clamp runs on every update, including when the focus did not move, so a shrunken
        // range also pulls the offset back. With start 100 and end 120, an offset of 30 becomes
        // 20.
        this.offset.setFloat(ChannelUtils.clamp(this.offset.getFloat(), 0.0F, (float) (end - start)));
        this.lastIndex.setInt(start);
    }
}
