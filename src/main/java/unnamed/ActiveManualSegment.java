/*
 * Immutable value pairing a label with a start point index. Equality, hashing and the text form
 * are all built from both fields, so two instances with the same label and index compare equal and
 * hash alike.
 */
package unnamed;

public final class ActiveManualSegment {
    public final String label;
    public final int startPointIndex;

    public ActiveManualSegment(String label, int startPointIndex) {
        this.label = label;
        this.startPointIndex = startPointIndex;
    }

    /**
     * Returns the same value as the public startPointIndex field.
     */
    public final int getStartPointIndex() {
        return this.startPointIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActiveManualSegment) {
                ActiveManualSegment otherSeg = (ActiveManualSegment) other;
                if (this.label.equals(otherSeg.label) && this.startPointIndex == otherSeg.startPointIndex) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The label's hash times 31, plus the index. For example, index 3 with a label hashing to
        // 1 gives 34. The label must be non-null here and in equals.
        return Integer.hashCode(this.startPointIndex) + (this.label.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ActiveManualSegmentUi(label=" + this.label + ", startPointIndex=" + this.startPointIndex + ")";
    }
}
