/*
 * Empty subclass; all of its behavior is inherited from FilterBase.
 */
package unnamed;

public final class MaxLengthInputFilter extends FilterBase {
}
