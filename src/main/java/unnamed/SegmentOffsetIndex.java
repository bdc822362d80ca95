/*
 * Tracks where each group's lines start in one running sequence. The constructor gives each item
 * an ItemSpan with its list index, start offset and line count, stored in a hash table under the
 * item's key. resizeItem changes one span's count and shifts the offsets of spans at or after it,
 * so the offsets stay running sums of the counts.
 */
package unnamed;

import java.util.ArrayList;

public final class SegmentOffsetIndex {
    public int currentPosition;
    public final ArrayList items;
    public final int startIndex;
    public final ArrayList positions;
    public final IntKeyHashTable index;
    public final LazyValue lazyIndex;

    public SegmentOffsetIndex(int startIndex, ArrayList items) {
        this.items = items;
        this.startIndex = startIndex;
        // A negative start index is rejected before any table is built.
        if (startIndex < 0){
            RuntimeChecks.throwIllegalArgument("Invalid start index");
        }

        this.positions = new ArrayList();
        IntKeyHashTable index = new IntKeyHashTable();
        int virtualOffset = 0;

        int size = this.items.size();

        for (int itemIndex = 0; itemIndex < size; itemIndex++) {
            GroupItem item = (GroupItem) this.items.get(itemIndex);
            int blockIndex = item.key;

            int lineCount = item.count;

            ItemSpan data = new ItemSpan(itemIndex, virtualOffset, lineCount);

            index.put(blockIndex, data);

            // Offsets are prefix sums: counts 3, 5 and 2 give offsets 0, 3 and 8.
            virtualOffset += lineCount;
        }

        this.index = index;

        FlowArray initializer = new FlowArray(0, this);
        this.lazyIndex = new LazyValue(initializer);
    }

    /**
     * itemIndex is looked up as a table key, and the table holds item keys, not list positions;
     * the method returns false when no span is stored under it.
     */
    public final boolean resizeItem(int itemIndex, int newSize) {
        IntKeyTable index = this.index;
        ItemSpan data = (ItemSpan)index.get(itemIndex);

        if (data != null) {
            int oldOffset = data.offset;
            int diff = newSize - data.size;
            data.size = newSize;

            if (diff != 0) {
                // Scan the hash table: each metadata word holds 8 control bytes, a full slot has its high bit clear
                Object[] values = index.values;
                long[] metadata = index.metadata;
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Groups before lastGroup give 8 slots. For the last group, ~0 >>> 31
                            // is 1, so only 7 slots are read and the scan then returns.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((0xffL & word) < 128L) {
                                    ItemSpan cursor = (ItemSpan) values[(group << 3) + slot];
                                    int positionIndex = cursor.offset;
                                    // Spans starting at or after the old offset move by diff,
                                    // except the resized one. With spans 0(3), 3(5) and 8(2) and
                                    // the first grown to 4, the others move to 4 and 9. A shift
                                    // that would go below zero is skipped.
                                    if (positionIndex >= oldOffset && cursor != data) {
                                        int result = positionIndex + diff;
                                        if (result >= 0) {
                                            cursor.offset = result;
                                        }
                                    }
                                }
                                word >>= 8;
                            }
                            if (slotCount != 8) {
                                return true;
                            }
                        }
                        if (group == lastGroup) {
                            return true;
                        }
                        group++;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
