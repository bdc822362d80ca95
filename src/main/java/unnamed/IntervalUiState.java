/*
 * Immutable snapshot of an interval session's display state: piece number, phase text, anchor
 * distance and elapsed value, and the rest and work timing values. Equality, hashing and the text
 * form all cover the same nine fields, so instances can serve as value keys.
 */
package unnamed;

public final class IntervalUiState {
    public final int pieceNumber;
    public final String phase;
    public final double anchorDistance;
    public final int anchorElapsed;
    public final long restStartedAtMs;
    public final long restNowMs;
    public final double workTotalAtRest;
    public final int workElapsedAtRest;
    public final long workStartedAtMs;

    public IntervalUiState(int pieceNumber, String phase, double anchorDistance, int anchorElapsed, long restStartedAtMs, long restNowMs, double workTotalAtRest, int workElapsedAtRest, long workStartedAtMs) {
        this.pieceNumber = pieceNumber;
        this.phase = phase;
        this.anchorDistance = anchorDistance;
        this.anchorElapsed = anchorElapsed;
        this.restStartedAtMs = restStartedAtMs;
        this.restNowMs = restNowMs;
        this.workTotalAtRest = workTotalAtRest;
        this.workElapsedAtRest = workElapsedAtRest;
        this.workStartedAtMs = workStartedAtMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IntervalUiState)) return false;
        IntervalUiState intervalUiState = (IntervalUiState) obj;
        // Doubles go through Double.compare, so two NaN values count as equal while 0.0 and -0.0
        // do not.
        return this.pieceNumber == intervalUiState.pieceNumber && Checks.areEqual(this.phase, intervalUiState.phase) && Double.compare(this.anchorDistance, intervalUiState.anchorDistance) == 0 && this.anchorElapsed == intervalUiState.anchorElapsed && this.restStartedAtMs == intervalUiState.restStartedAtMs && this.restNowMs == intervalUiState.restNowMs && Double.compare(this.workTotalAtRest, intervalUiState.workTotalAtRest) == 0 && this.workElapsedAtRest == intervalUiState.workElapsedAtRest && this.workStartedAtMs == intervalUiState.workStartedAtMs;
    }

    public final int hashCode() {
        // Fields are folded in declaration order from pieceNumber to workElapsedAtRest, each step
        // taking the running value and 31, and the hash of workStartedAtMs is added at the end.
        return Long.hashCode(this.workStartedAtMs) + HashCombiner.combineInt(this.workElapsedAtRest, HashCombiner.combineDouble(Appender.combineLong(Appender.combineLong(HashCombiner.combineInt(this.anchorElapsed, HashCombiner.combineDouble(HashCombiner.combineString(Integer.hashCode(this.pieceNumber) * 31, 31, this.phase), 31, this.anchorDistance), 31), 31, this.restStartedAtMs), 31, this.restNowMs), 31, this.workTotalAtRest), 31);
    }

    public final String toString() {
        // The text starts with the label Concept2IntervalUiState and shows pieceNumber as piece;
        // the other fields follow under their own names in declaration order.
        StringBuilder sb = new StringBuilder("Concept2IntervalUiState(piece=");
        sb.append(this.pieceNumber);
        sb.append(", phase=");
        sb.append(this.phase);
        sb.append(", anchorDistance=");
        sb.append(this.anchorDistance);
        sb.append(", anchorElapsed=");
        sb.append(this.anchorElapsed);
        BuilderHelpers.appendLongField(sb, ", restStartedAtMs=", this.restStartedAtMs, ", restNowMs=");
        sb.append(this.restNowMs);
        Appender.appendDoubleField(sb, ", workTotalAtRest=", this.workTotalAtRest, ", workElapsedAtRest=");
        sb.append(this.workElapsedAtRest);
        sb.append(", workStartedAtMs=");
        sb.append(this.workStartedAtMs);
        sb.append(")");
        return sb.toString();
    }
}
