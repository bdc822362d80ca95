/*
 * Value holding whether rowing is active, an optional stroke rate and a status message, with
 * field-wise equality, hashing and a readable toString.
 */
package unnamed;

public final class RowingStrokeState {
    public final boolean isActive;

    public final Double strokeRateSpm;

    public final String message;

    public final Double getStrokeRateSpm() {
        return this.strokeRateSpm;
    }

    public RowingStrokeState(String message, boolean isActive, Double strokeRateSpm) {
        // A null message throws NullPointerException before any field is set.
        message.getClass();
        this.isActive = isActive;
        this.strokeRateSpm = strokeRateSpm;
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowingStrokeState)) {
            return false;
        }
        RowingStrokeState rowingStrokeState = (RowingStrokeState) obj;
        if (this.isActive != rowingStrokeState.isActive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.strokeRateSpm, rowingStrokeState.strokeRateSpm)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, rowingStrokeState.message);
    }

    public final int hashCode() {
        int hash = Boolean.hashCode(this.isActive) * 31;
        Double rate = this.strokeRateSpm;
        // A null rate counts as 0 in the hash, so states that differ only by a null versus absent
        // rate cannot be told apart by hash alone.
        return this.message.hashCode() + ((hash + (rate == null ? 0 : rate.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RowingStrokeState(isActive=");
        sb.append(this.isActive);
        sb.append(", strokeRateSpm=");
        sb.append(this.strokeRateSpm);
        sb.append(", message=");
        return LongHasher.appendClosing(sb, this.message, ")");
    }

    /**
     * Flag value 4 replaces message with "Idle", and flag value 1 makes the state inactive; the
     * rate is always null. For example, flags 5 gives an inactive "Idle" state, while flags 0
     * gives an active state with the given message.
     */
    public RowingStrokeState(String message, int flags) {
        this((flags & 4) != 0 ? "Idle" : message, (flags & 1) == 0, null);
    }
}
