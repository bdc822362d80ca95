/*
 * Reads one int setting from a system property once at class load, with a default of 64.
 */
package unnamed;

public final class Defaults4 {
    public static final Defaults4 INSTANCE = new Defaults4();

    public static final int defaultBuffer;

    static {
        // The upper bound passed is below Integer.MAX_VALUE, so a value kept within the bounds
        // fits the int cast.
        defaultBuffer = (int) FitnessUtils.getSystemLongProperty("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }
}
