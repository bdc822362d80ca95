/*
 * Value holder for one session-detail row: an icon, a label, a value text and a color packed in a
 * long. Equality and hashing cover all four fields, comparing the color through Color2.sameColor
 * and hashing its raw long; toString renders the color through Color2.describe.
 */
package unnamed;

public final class SessionDetailRowData {

    public final IconVector icon;
    public final String label;
    public final String value;
    public final long accentColor;

    public SessionDetailRowData(long accentColor, IconVector icon, String label, String value) {
        this.icon = icon;
        this.label = label;
        // getClass() rejects a null value with NullPointerException at construction; icon and
        // label are not checked here.
        value.getClass();
        this.value = value;
        this.accentColor = accentColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SessionDetailRowData)) return false;
        SessionDetailRowData other = (SessionDetailRowData) obj;
        // equals calls icon.equals and label.equals directly, and hashCode calls icon.hashCode, so
        // both fields must be non-null for these methods to work.
        return this.icon.equals(other.icon)
                && this.label.equals(other.label)
                && ObjectUtils.areEqual(this.value, other.value)
                && Color2.sameColor(this.accentColor, other.accentColor);
    }

    @Override
    public int hashCode() {
        int result = icon.hashCode() * 31;
        result = DebugStrings.mixHash(result, 31, label);
        result = DebugStrings.mixHash(result, 31, value);
        int colorResult = Color2.hashSeed;
        return Long.hashCode(accentColor) + result;
    }

    @Override
    public String toString() {
        String accent = Color2.describe(accentColor);
        StringBuilder sb = new StringBuilder("SessionDetailRowData(icon=");
        sb.append(icon);
        sb.append(", label=");
        sb.append(label);
        sb.append(", value=");
        return DebugStrings.finish(sb, value, ", accentColor=", accent, ")");
    }
}
