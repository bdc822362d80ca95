/*
 * Five shared EventLogger constants, each pairing a ForwardMapper and a BackwardMapper built with
 * the same number, 24 through 28, created once when the class loads.
 */
package unnamed;

public abstract class SpringSpecs {
    public static final EventLogger SPRING_STIFF_LOW = new EventLogger(new ForwardMapper(24), new BackwardMapper(24));
    public static final EventLogger SPRING_STIFF_MED = new EventLogger(new ForwardMapper(25), new BackwardMapper(25));
    public static final EventLogger SPRING_STIFF_HIGH = new EventLogger(new ForwardMapper(26), new BackwardMapper(26));
    public static final EventLogger SPRING_STIFF_XHIGH = new EventLogger(new ForwardMapper(27), new BackwardMapper(27));
    public static final EventLogger SPRING_STIFF_MAX = new EventLogger(new ForwardMapper(28), new BackwardMapper(28));
}
