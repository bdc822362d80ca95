/*
 * Abstract base that gives subclasses a mutable refCount, which stays zero until set.
 */
package unnamed;

public abstract class CountedBase {
    public int refCount;

    public CountedBase() {
    }
}
