/*
 * Concrete SizedHolderBase that passes its size unchanged to the superclass constructor.
 */
package unnamed;

public final class SizedHolder extends SizedHolderBase {
    public SizedHolder(int size) {
        super(size);
    }
}
