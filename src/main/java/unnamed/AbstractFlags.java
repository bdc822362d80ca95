/*
 * Abstract FlagsBase subtype that adds a NONE constant equal to zero.
 */
package unnamed;

public abstract class AbstractFlags extends FlagsBase {
    public static final int NONE = 0;
}
