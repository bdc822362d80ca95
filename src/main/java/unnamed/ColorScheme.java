/*
 * Holds an immutable set of sixteen packed color values with value-based equality. Two schemes are
 * equal when every corresponding color matches under Color2.areEqual, and the hash is derived from
 * all sixteen longs.
 */
package unnamed;

public final class ColorScheme {
    /**
     * Each color is stored as a packed long and compared through Color2 rather than with plain ==.
     */
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;
    public final long color5;
    public final long color6;
    public final long color7;
    public final long color8;
    public final long color9;
    public final long color10;
    public final long color11;
    public final long color12;
    public final long color13;
    public final long color14;
    public final long color15;
    public final long color16;

    public ColorScheme(long color1, long color2, long color3, long color4, long color5, long color6, long color7, long color8, long color9, long color10, long color11, long color12, long color13, long color14, long color15, long color16) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.color10 = color10;
        this.color11 = color11;
        this.color12 = color12;
        this.color13 = color13;
        this.color14 = color14;
        this.color15 = color15;
        this.color16 = color16;
    }

    /**
     * Compares the colors in declaration order and stops at the first mismatch, so the result
     * depends on every one of the sixteen fields.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorScheme)) {
            return false;
        }
        ColorScheme colorScheme = (ColorScheme) other;
        if (!Color2.areEqual(this.color1, colorScheme.color1)) {
            return false;
        }
        if (!Color2.areEqual(this.color2, colorScheme.color2)) {
            return false;
        }
        if (!Color2.areEqual(this.color3, colorScheme.color3)) {
            return false;
        }
        if (!Color2.areEqual(this.color4, colorScheme.color4)) {
            return false;
        }
        if (!Color2.areEqual(this.color5, colorScheme.color5)) {
            return false;
        }
        if (!Color2.areEqual(this.color6, colorScheme.color6)) {
            return false;
        }
        if (!Color2.areEqual(this.color7, colorScheme.color7)) {
            return false;
        }
        if (!Color2.areEqual(this.color8, colorScheme.color8)) {
            return false;
        }
        if (!Color2.areEqual(this.color9, colorScheme.color9)) {
            return false;
        }
        if (!Color2.areEqual(this.color10, colorScheme.color10)) {
            return false;
        }
        if (!Color2.areEqual(this.color11, colorScheme.color11)) {
            return false;
        }
        if (!Color2.areEqual(this.color12, colorScheme.color12)) {
            return false;
        }
        if (!Color2.areEqual(this.color13, colorScheme.color13)) {
            return false;
        }
        if (!Color2.areEqual(this.color14, colorScheme.color14)) {
            return false;
        }
        if (!Color2.areEqual(this.color15, colorScheme.color15)) {
            return false;
        }
        return Color2.areEqual(this.color16, colorScheme.color16);
    }

    /**
     * Any two schemes that equals treats as equal must produce the same hash, so changes to how
     * colors are compared have to keep the two methods in step.
     */
    @Override
    public final int hashCode() {
        int flags = Color2.flags;
        // The hash starts from color1's hash times 31, Appender.combine then folds in colors 2
        // through 15 with a 31 multiplier each, and color16's hash is added last.
        return Long.hashCode(this.color16) + Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Appender.combine(Long.hashCode(this.color1) * 31, 31, this.color2), 31, this.color3), 31, this.color4), 31, this.color5), 31, this.color6), 31, this.color7), 31, this.color8), 31, this.color9), 31, this.color10), 31, this.color11), 31, this.color12), 31, this.color13), 31, this.color14), 31, this.color15);
    }
}
