/*
 * Wraps a long unit code with value equality; toStringImpl names the three known codes.
 */
package unnamed;

public final class TextUnit {
    public final long type;

    public TextUnit(long type) {
        this.type = type;
    }

    public static final boolean equalsImpl(long raw, long value) {
        return raw == value;
    }

    /**
     * 0 maps to "Unspecified", 1L << 32 to "Sp", 2L << 32 to "Em", and any other value to
     * "Invalid".
     */
    public static String toStringImpl(long raw) {
        return equalsImpl(raw, 0L) ? "Unspecified" :
                equalsImpl(raw, 4294967296L) ? "Sp" :
                equalsImpl(raw, 8589934592L) ? "Em" : "Invalid";
    }

    @Override
    public final boolean equals(Object obj) {
        // null and other types fall through to false.
        if (obj instanceof TextUnit) {
            long other = ((TextUnit) obj).type;
            return this.type == other;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.type);
    }

    @Override
    public final String toString() {
        return toStringImpl(this.type);
    }
}
