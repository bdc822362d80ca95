/*
 * Immutable value holding every input that determines a text layout: text, style, placeholders,
 * line and wrap settings, density, direction, font resolver and packed constraints. equals,
 * hashCode and toString all cover the same ten fields, so two inputs match only when each field
 * matches.
 */
package unnamed;

import java.util.List;

public final class TextLayoutInput {
    public final Series text;
    public final TextStyle style;
    public final List placeholders;
    public final int maxLines;
    public final boolean softWrap;
    /**
     * Overflow mode as an int; toString shows it through GeneralUtils.overflowName.
     */
    public final int overflow;
    public final Density2 density;
    public final LayoutDirection layoutDirection;
    public final FontResolver fontFamilyResolver;
    /**
     * Constraints packed into one long, compared with ConstraintsPacking.isEqual and printed with
     * ConstraintsPacking.describe.
     */
    public final long constraints;

    public TextLayoutInput(Series text, TextStyle style, List placeholders, int maxLines, boolean softWrap, int overflow, Density2 density, LayoutDirection layoutDirection, FontResolver fontFamilyResolver, long constraints) {
        this.text = text;
        this.style = style;
        this.placeholders = placeholders;
        this.maxLines = maxLines;
        this.softWrap = softWrap;
        this.overflow = overflow;
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.fontFamilyResolver = fontFamilyResolver;
        this.constraints = constraints;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TextLayoutInput) {
                TextLayoutInput textLayoutInput = (TextLayoutInput) obj;
                // Reference fields use ObjectUtils.areEqual, the layout direction is compared by
                // identity, and the primitive fields are compared by value.
                return ObjectUtils.areEqual(this.text, textLayoutInput.text) && ObjectUtils.areEqual(this.style, textLayoutInput.style) && ObjectUtils.areEqual(this.placeholders, textLayoutInput.placeholders) && this.maxLines == textLayoutInput.maxLines && this.softWrap == textLayoutInput.softWrap && this.overflow == textLayoutInput.overflow && ObjectUtils.areEqual(this.density, textLayoutInput.density) && this.layoutDirection == textLayoutInput.layoutDirection && ObjectUtils.areEqual(this.fontFamilyResolver, textLayoutInput.fontFamilyResolver) && ConstraintsPacking.isEqual(this.constraints, textLayoutInput.constraints);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields from text outward with multiplier 31 through the DebugStrings and
        // CapacityGrowth helpers, then adds the constraints hash. text, density, layoutDirection
        // and fontFamilyResolver must be non-null, or this throws NullPointerException.
        return Long.hashCode(this.constraints) + ((this.fontFamilyResolver.hashCode() + ((this.layoutDirection.hashCode() + ((this.density.hashCode() + DebugStrings.hashInt(this.overflow, DebugStrings.hashBoolean((CapacityGrowth.hashList(this.placeholders, DebugStrings.hashObject(this.style, this.text.hashCode() * 31, 31), 31) + this.maxLines) * 31, 31, this.softWrap), 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "TextLayoutInput(text=" + ((Object) this.text) + ", style=" + this.style + ", placeholders=" + this.placeholders + ", maxLines=" + this.maxLines + ", softWrap=" + this.softWrap + ", overflow=" + GeneralUtils.overflowName(this.overflow) + ", density=" + this.density + ", layoutDirection=" + this.layoutDirection + ", fontFamilyResolver=" + this.fontFamilyResolver + ", constraints=" + ((Object) ConstraintsPacking.describe(this.constraints)) + ')';
    }
}
