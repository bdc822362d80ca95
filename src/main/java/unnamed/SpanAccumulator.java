/*
 * Immutable aggregate of a sum, a maximum and a flag. merge combines the sums through
 * ColorOps.add, keeps the larger maximum and ORs the flags.
 */
package unnamed;

public final class SpanAccumulator {
    public final long sumValue;
    public final long maxValue;
    public final boolean anyFlag;

    public SpanAccumulator(long sumValue, long maxValue, boolean anyFlag) {
        this.sumValue = sumValue;
        this.maxValue = maxValue;
        this.anyFlag = anyFlag;
    }

    public final SpanAccumulator merge(SpanAccumulator other) {
        return new SpanAccumulator(ColorOps.add(this.sumValue, other.sumValue), Math.max(this.maxValue, other.maxValue), this.anyFlag || other.anyFlag);
    }
}
