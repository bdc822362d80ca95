/*
 * Holds one metric for display: a title, a value string, an optional unit and an optional value
 * color. Equality and hashing compare all four fields.
 */
package unnamed;

import java.util.Objects;

public final class ErgMetricSpec {
    public final String title;
    public final String value;
    public final String unit;
    public final Color2 valueColor;

    /**
     * Only value is checked for null here. Title, unit and color are stored as given.
     */
    public ErgMetricSpec(String title, String value, String unit, Color2 valueColor) {
        Objects.requireNonNull(value);
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.valueColor = valueColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErgMetricSpec)) return false;
        ErgMetricSpec rhs = (ErgMetricSpec) other;
        if (!ObjectUtils.areEqual(this.title, rhs.title)) return false;
        if (!ObjectUtils.areEqual(this.value, rhs.value)) return false;
        if (!ObjectUtils.areEqual(this.unit, rhs.unit)) return false;
        if (!ObjectUtils.areEqual(this.valueColor, rhs.valueColor)) return false;
        return true;
    }

    /**
     * Combines the fields with the multiplier 31 in declaration order. A null unit or null color
     * contributes 0, and the color adds the hash of its long value.
     */
    @Override
    public int hashCode() {
        int result = this.title.hashCode();
        result = result * 31 + this.value.hashCode();
        String str = this.unit;
        result = result * 31 + (str == null ? 0 : str.hashCode());
        Color2 col = this.valueColor;
        result = result * 31 + (col == null ? 0 : Long.hashCode(col.value));
        return result;
    }

    /**
     * Prints all four fields in declaration order. Null fields appear as "null".
     */
    @Override
    public String toString() {
        String str = this.title;
        String str2 = this.value;
        String str3 = this.unit;
        Color2 col = this.valueColor;
        StringBuilder sb = new StringBuilder();
        sb.append("ErgMetricSpec(title=");
        sb.append(str);
        sb.append(", value=");
        sb.append(str2);
        sb.append(", unit=");
        sb.append(str3);
        sb.append(", valueColor=");
        sb.append(col);
        sb.append(")");
        return sb.toString();
    }
}
