/*
 * Computes a vertical offset for content inside an available extent, keeping a margin from both
 * edges and using a bias to place the content when there is room.
 */
package unnamed;

public final class VerticalMarginAlignment implements OffsetReader {
    public final int margin;
    public final VerticalBias alignment;

    public VerticalMarginAlignment(VerticalBias bias, int margin) {
        this.alignment = bias;
        this.margin = margin;
    }

    @Override
    public final int readOffset(IntBounds bounds, long j, int n) {
        // The available extent is taken from the low 32 bits of the packed value j.
        int n2 = (int) (j & 0xFFFFFFFFL);
        int n3 = this.margin;
        // Content that cannot fit between the two margins is centred instead: extent 100, margin
        // 10 and size 90 give round(5) = 5.
        if (n >= n2 - n3 * 2) {
            return Math.round((float) (n2 - n) / 2.0f * 1.0f);
        }
        // Otherwise the biased offset is clamped to the range from margin to extent - margin -
        // size; extent 100, margin 10 and size 20 allow 10 to 70.
        return ChannelUtils.coerceIn(this.alignment.align(n, n2), n3, n2 - n3 - n);
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof VerticalMarginAlignment) {
                VerticalMarginAlignment verticalMarginAlignment = (VerticalMarginAlignment) object;
                if (!this.alignment.equals(verticalMarginAlignment.alignment) || this.margin != verticalMarginAlignment.margin) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.margin) + Float.hashCode(this.alignment.bias) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Vertical(alignment=");
        sb.append(this.alignment);
        sb.append(", margin=");
        return DebugStrings.appendClosing(sb, this.margin, ')');
    }
}
