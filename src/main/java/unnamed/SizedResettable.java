/*
 * Contract for objects that report a size and can be reset.
 */
package unnamed;

public interface SizedResettable {
    int size();

    void reset();
}
