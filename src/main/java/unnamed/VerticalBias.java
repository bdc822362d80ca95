/*
 * Immutable bias that places content inside spare space; two instances are equal only when
 * Float.compare finds their biases equal.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    /**
     * Offset = round(free space / 2 × (bias + 1)); size 20 in space 100 gives 0, 40 and 80 for
     * bias -1, 0 and 1, and content larger than the space gives negative offsets.
     */
    public final int align(int size, int space) {
        return Math.round(((float) (space - size)) / 2.0f * (this.bias + 1.0f));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerticalBias)) {
            return false;
        }
        return Float.compare(this.bias, ((VerticalBias) other).bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Vertical(bias=");
        return sb.append(this.bias).append(')').toString();
    }
}
