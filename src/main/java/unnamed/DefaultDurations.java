/*
 * Exposes Default.defaultDuration as a constant fixed at class initialization.
 */
package unnamed;

public abstract class DefaultDurations {

    public static final long DEFAULT_DURATION;

    static {
        int flags = Default.flags;
        DEFAULT_DURATION = Default.defaultDuration;
    }

}
