/*
 * Exposes CompositionLocals.DEFAULT again as this holder's DEFAULT constant.
 */
package unnamed;

public abstract class DefaultValues {
    public static final CompositionLocals DEFAULT = CompositionLocals.DEFAULT;
}
