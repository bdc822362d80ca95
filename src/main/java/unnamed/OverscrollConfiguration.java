/*
 * Fixed overscroll settings: a glow color built from a constant and padding from paddingValues(3).
 * Instances are compared, hashed and printed by value.
 */
package unnamed;

public final class OverscrollConfiguration {
    public final long glowColor;
    public final IconHelpers drawPadding;

    public OverscrollConfiguration() {
        long ownColor = KeyEventUtils.toColor(4284900966L);
        IconHelpers ownDraw = MiscUtils.paddingValues(3);

        this.glowColor = ownColor;
        this.drawPadding = ownDraw;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        Class aClass = other != null ? other.getClass() : null;
        // Requires the exact class, not a subclass, and compares colors through equalsColor.
        if (OverscrollConfiguration.class.equals(aClass)) {
            OverscrollConfiguration overscrollConfiguration = (OverscrollConfiguration) other;
            if (Color2.equalsColor(this.glowColor, overscrollConfiguration.glowColor) && ObjectUtils.areEqual(this.drawPadding, overscrollConfiguration.drawPadding)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Combines the padding hash with the color hash times 31, covering the same two fields
        // that equals checks.
        return this.drawPadding.hashCode() + Long.hashCode(this.glowColor) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OverscrollConfiguration(glowColor=");
        DebugStrings.appendColor(this.glowColor, sb, ", drawPadding=");
        sb.append(this.drawPadding);
        sb.append(')');
        return sb.toString();
    }
}
