package unnamed;

public final class TextUnit {
    public final long a;

    public TextUnit(long a) {
        this.a = a;
    }

    public static final boolean a(long raw, long value) {
        return raw == value;
    }

    /**
     * Only the exact raw values 0, 1L << 32 and 2L << 32 get names; anything else, even with low
     * bits set, prints Invalid.
     */
    public static String b(long raw) {
        return a(raw, 0L) ? "Unspecified" :
                a(raw, 4294967296L) ? "Sp" :
                a(raw, 8589934592L) ? "Em" : "Invalid";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TextUnit) {
            long other = ((TextUnit) obj).a;
            return this.a == other;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.a);
    }

    @Override
    public final String toString() {
        return b(this.a);
    }
}
