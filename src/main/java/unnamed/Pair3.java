/*
 * An immutable holder pairing an ActiveJob with an arbitrary second value.
 */
package unnamed;

public final class Pair3 {
    public final ActiveJob first;
    public final Object second;

    public Pair3(ActiveJob a, Object b) {
        this.first = a;
        this.second = b;
    }
}
