/*
 * A source of values over time that ends at endTime. By default it counts as finished once time
 * reaches that end: for example, with end 100, isAtOrAfter(100) is true and isAtOrAfter(99) is
 * false.
 */
package unnamed;

public interface TimedSource {
    public default boolean isAtOrAfter(long time) {
        return time >= this.endTime();
    }

    public boolean isReady();

    public Object valueAt(final long arg1);

    public long endTime();

    public TimedSpec getSpec();

    public Object getValue();

    public VectorValue getSlice(long arg1);
}
