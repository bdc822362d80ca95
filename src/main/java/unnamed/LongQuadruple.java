/*
 * Immutable group of four long values compared field by field with Color2.areEqual.
 */
package unnamed;

public final class LongQuadruple {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public LongQuadruple(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof LongQuadruple)) return false;
        LongQuadruple that = (LongQuadruple) other;
        if (!Color2.areEqual(this.first, that.first)) return false;
        if (!Color2.areEqual(this.second, that.second)) return false;
        if (!Color2.areEqual(this.third, that.third)) return false;
        return Color2.areEqual(this.fourth, that.fourth);
    }

    @Override
    public int hashCode() {
        int hashSeed = Color2.seed;
        // Folds first, second and third through Appender.c with multiplier 31, then adds the hash
        // of fourth, so every field feeds the result.
        return Long.hashCode(this.fourth) + Appender.c(Appender.c(Long.hashCode(this.first) * 31, 31, this.second), 31, this.third);
    }
}
