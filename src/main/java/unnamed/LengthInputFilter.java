/*
 * Adds no members; all behavior comes from InputFilterBase.
 */
package unnamed;

public final class LengthInputFilter extends InputFilterBase {
}
