/*
 * Presents a fixed-size window over a BaseList. get shifts the index by offset, and subList builds
 * a new window on the same source with the offsets added, so nested views never wrap each other.
 * The size is set once at construction from the bounds checked against the source.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubListView extends BaseList implements RandomAccess {
    public final int offset;
    public final int size;
    public final BaseList source;

    public SubListView(BaseList source, int offset, int toIndex) {
        super(0);
        this.source = source;
        this.offset = offset;
        // Bounds are checked against the source's size at construction; the stored size does not
        // follow later changes to the source.
        ObjectUtils.checkFromToIndex(offset, toIndex, source.size());
        this.size = toIndex - offset;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (0 <= index && index < size) {
            int actualIndex = this.offset + index;
            return this.source.get(actualIndex);
        }
        // Indexes outside 0 until size throw; the return after it only satisfies the compiler.
        Preconditions.throwIndexOutOfBounds(DebugStrings.indexMessage(index, size, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ObjectUtils.checkFromToIndex(fromIndex, toIndex, this.size);
        BaseList baseList = this.source;
        int i = this.offset;
        // Offsets are added to the parent's offset, so the new view reads the source directly.
        return new SubListView(baseList, fromIndex + i, toIndex + i);
    }
}
