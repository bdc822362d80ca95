/*
 * An interface that supplies a density, a time in nanoseconds and a FillSpec animation to its
 * callers.
 */
package unnamed;

public interface DurationSource  {
    float getDensity();

    long getTimeNanos();

    FillSpec getAnimation();
}
