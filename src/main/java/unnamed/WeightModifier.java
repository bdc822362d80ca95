/*
 * Sends non-positive or NaN weights to Require.check, and caps weights above Float.MAX_VALUE, such
 * as infinity, before building the element.
 */
package unnamed;

public interface WeightModifier {
    static Modifier2 weight(final float weight) {
        if (!(weight > 0.0)) {
            Require.check("invalid weight; must be greater than zero");
        }
        return new FloatBooleanElement(weight > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
    }
}
