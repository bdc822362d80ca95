/*
 * Holds one shared int constant, assigned zero in a static initializer.
 */
package unnamed;

public abstract class ConstantsInit {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
