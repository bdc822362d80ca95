/*
 * Immutable value describing a named block with four paddings, line and letter spacing, text size,
 * a list of children and a list of items. Equality and hashing cover every field, so blocks built
 * from equal arguments compare equal and hash alike. Iterating a block hands it to a new
 * BlockIterator each time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LayoutBlock extends BlockNode implements Iterable, KMarker {
    public final String name;

    public final float paddingLeft;

    public final float paddingTop;

    public final float paddingRight;
    public final float paddingBottom;
    public final float lineSpacing;
    public final float letterSpacing;
    public final float textSize;

    public final List children;

    public final List items;

    public LayoutBlock(String name, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float lineSpacing, float letterSpacing, float textSize, List children, ArrayList items) {
        this.name = name;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.textSize = textSize;
        this.children = children;
        this.items = items;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof LayoutBlock)) {
            return false;
        }
        LayoutBlock layoutBlock = (LayoutBlock) obj;
        if (!Intrinsics.areEqual(this.name, layoutBlock.name)) {
            return false;
        }
        // Floats are compared with ==, so a NaN in any of them makes two distinct blocks unequal.
        // The same instance still matches through the identity check above.
        if (this.paddingLeft == layoutBlock.paddingLeft && this.paddingTop == layoutBlock.paddingTop && this.paddingRight == layoutBlock.paddingRight && this.paddingBottom == layoutBlock.paddingBottom && this.lineSpacing == layoutBlock.lineSpacing && this.letterSpacing == layoutBlock.letterSpacing && this.textSize == layoutBlock.textSize) {
            if (!Intrinsics.areEqual(this.children, layoutBlock.children)) {
                return false;
            }
            return Intrinsics.areEqual(this.items, layoutBlock.items);
        }
        return false;
    }

    public final int hashCode() {
        // Starts from the name's hash, then folds in the four paddings, line spacing, letter
        // spacing and text size, each through LongHasher.hashFloat with 31. Children and items are
        // added last. Here name and items must be non-null, although equals accepts null for them.
        int hash = LongHasher.hashFloat(this.textSize, LongHasher.hashFloat(this.letterSpacing, LongHasher.hashFloat(this.lineSpacing, LongHasher.hashFloat(this.paddingBottom, LongHasher.hashFloat(this.paddingRight, LongHasher.hashFloat(this.paddingTop, LongHasher.hashFloat(this.paddingLeft, this.name.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31);
        return this.items.hashCode() + CapacityGrowth.hashObject(this.children, hash, 31);
    }

    @Override
    public final Iterator iterator() {
        // Each call returns a fresh iterator, so repeated or nested iterations never share a
        // position.
        return new BlockIterator(this);
    }
}
