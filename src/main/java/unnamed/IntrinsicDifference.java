/*
 * An intrinsic measurable whose width and height queries each return the minuend's answer minus
 * the subtrahend's, clamped so the result is never negative. Both operands receive the same
 * density, and for heights also the same layout direction. Equality, hashCode and toString are all
 * built from the two operands, in order.
 */
package unnamed;

public final class IntrinsicDifference implements IntrinsicMeasurable {
    public final IntrinsicMeasurable minuend;
    public final IntrinsicMeasurable subtrahend;

    public IntrinsicDifference(IntrinsicMeasurable minuend, IntrinsicMeasurable subtrahend) {
        this.minuend = minuend;
        this.subtrahend = subtrahend;
    }

    @Override
    public final int minIntrinsicWidth(Density2 density) {
        // Example: a minuend min width of 120 and a subtrahend of 150 give -30, which is returned
        // as 0; 150 minus 120 returns 30.
        int diff = this.minuend.minIntrinsicWidth(density) - this.subtrahend.minIntrinsicWidth(density);
        if (diff < 0) {
            return 0;
        } else {
            return diff;
        }
    }

    @Override
    public final int maxIntrinsicWidth(Density2 density) {
        int diff = this.minuend.maxIntrinsicWidth(density) - this.subtrahend.maxIntrinsicWidth(density);
        if (diff < 0) {
            return 0;
        } else {
            return diff;
        }
    }

    @Override
    public final int minIntrinsicHeight(Density2 density, LayoutDirection layoutDirection) {
        int diff = this.minuend.minIntrinsicHeight(density, layoutDirection) - this.subtrahend.minIntrinsicHeight(density, layoutDirection);
        if (diff < 0) {
            return 0;
        } else {
            return diff;
        }
    }

    @Override
    public final int maxIntrinsicHeight(Density2 density, LayoutDirection layoutDirection) {
        int diff = this.minuend.maxIntrinsicHeight(density, layoutDirection) - this.subtrahend.maxIntrinsicHeight(density, layoutDirection);
        if (diff < 0) {
            return 0;
        } else {
            return diff;
        }
    }

    @Override
    public final int hashCode() {
        // Operand order matters here as it does in equals: the minuend's hash is weighted by 31
        // and the subtrahend's is added.
        return this.subtrahend.hashCode() + (this.minuend.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntrinsicDifference)) {
            return false;
        }
        IntrinsicDifference intrinsicDifference = (IntrinsicDifference) other;
        return Intrinsics.areEqual(intrinsicDifference.minuend, this.minuend) && Intrinsics.areEqual(intrinsicDifference.subtrahend, this.subtrahend);
    }

    @Override
    public final String toString() {
        return "(" + this.minuend + " - " + this.subtrahend + ")";
    }
}
