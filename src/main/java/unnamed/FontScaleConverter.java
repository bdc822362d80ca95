/*
 * Converts font sizes between sp and dp using two parallel lookup tables of equal, nonzero length:
 * spToDp passes the value with fromSpValues as the search table and toDpValues as the result table
 * to Interpolation.interpolate, and dpToSp swaps the two. Equality, hashing and the text form are
 * all computed from the array contents, not from array identity.
 */
package unnamed;

import java.util.Arrays;

public final class FontScaleConverter implements UnitConverter {
    public final float[] fromSpValues;
    public final float[] toDpValues;

    public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
        if (fromSpValues.length == toDpValues.length) {
            if (fromSpValues.length != 0) {
                this.fromSpValues = fromSpValues;
                this.toDpValues = toDpValues;
                return;
            }
        }
        // Reached for mismatched or empty arrays; if requireValid returns, throw null raises a
        // NullPointerException, so construction cannot finish with unusable tables.
        Preconditions.requireValid("Array lengths must match and be nonzero");
        throw null;
    }

    @Override
    public final float dpToSp(float dp) {
        // Table order is the reverse of spToDp: toDpValues is searched and fromSpValues supplies
        // the result.
        return Interpolation.interpolate(dp, this.toDpValues, this.fromSpValues);
    }

    @Override
    public final float spToDp(float sp) {
        return Interpolation.interpolate(sp, this.fromSpValues, this.toDpValues);
    }

    @Override
    public final boolean equals(Object other) {
        float[] value;
        if(this == other) {
            return true;
        }

        if(other != null) {
            if(!(other instanceof FontScaleConverter)) {
                return false;
            }

            FontScaleConverter converter = (FontScaleConverter)other;
            value = converter.fromSpValues;
            // Arrays.equals compares element by element, so two converters built from separate
            // arrays with the same values are equal.
            if(Arrays.equals(this.fromSpValues, value)) {
                value = converter.toDpValues;
                if(Arrays.equals(this.toDpValues, value)) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the content hashes of both arrays, with fromSpValues weighted by 31, so equal
        // converters produce equal hashes.
        return Arrays.hashCode(this.toDpValues) + (Arrays.hashCode(this.fromSpValues) * 31);
    }

    @Override
    public final String toString() {
        String fromText = Arrays.toString(this.fromSpValues);
        String toText = Arrays.toString(this.toDpValues);
        return "FontScaleConverter{fromSpValues=" + fromText + ", toDpValues=" + toText + "}";
    }
}
