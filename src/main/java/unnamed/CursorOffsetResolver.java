/*
 * Picks which end of a range an item comes from once the line named by a lazy value is known. It
 * reads the packed range for index from the provider's LineIndex and pulls each end onto that line
 * when it lies elsewhere. It returns the item at the end opposite target, or, when neither end
 * equals target, the end chosen from the enabled and crossing flags.
 */
package unnamed;

public final class CursorOffsetResolver implements ActionSupplier {
    public final ItemProvider provider;

    public final int index;

    public final int target;

    public final PortalTokenStore state;

    public final LazyValue lazyCount;

    public CursorOffsetResolver(ItemProvider provider, int index, int target, PortalTokenStore state, LazyValue lazyCount) {
        this.provider = provider;
        this.index = index;
        this.target = target;
        this.state = state;
        this.lazyCount = lazyCount;
    }

    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        ItemProvider provider2 = this.provider;
        LineIndex lineIndex = (LineIndex) provider2.lines;
        // Read on each invoke rather than at construction; its value is the line both range ends
        // must lie on.
        int line = ((Number) this.lazyCount.getValue()).intValue();
        PortalTokenStore portalTokenStore = this.state;
        boolean enabled = portalTokenStore.enabled;
        boolean crossed = portalTokenStore.getCrossingState() == CrossingState.CROSSED;
        int start = this.index;
        long range = lineIndex.getRange(start);
        RangeTable rangeTable = lineIndex.table;
        int maxLines = LineConstants.MAX_LINES;
        // The range packs the start offset in the high 32 bits and the end offset in the low 32
        // bits.
        int startOffset = (int) (range >> 32);
        int lineOf = rangeTable.lineOf(startOffset);
        int lineCount = rangeTable.lineCount;
        if (lineOf != line) {
            startOffset = line >= lineCount ? lineIndex.offsetOf(lineCount - 1) : lineIndex.offsetOf(line);
        }
        int endOffset = (int) (range & 4294967295L);
        if (rangeTable.lineOf(endOffset) != line) {
            endOffset = line >= lineCount ? rangeTable.lineEnd(lineCount - 1, false) : rangeTable.lineEnd(line, false);
        }
        int targetOffset = this.target;
        if (startOffset == targetOffset) {
            return provider2.itemAt(endOffset);
        }
        if (endOffset == targetOffset) {
            return provider2.itemAt(startOffset);
        }
        // When the flags differ, the end is used only if index is past endOffset; when they match,
        // whenever index is at or past startOffset. Example: start 10, end 20, index 12, both
        // flags false: 12 >= 10 picks the end.
        boolean useEnd = enabled != crossed ? start > endOffset : start >= startOffset;
        return provider2.itemAt(useEnd ? endOffset : startOffset);
    }
}
