/*
 * Holds one jx1 reference, set at construction and never reassigned.
 */
package unnamed;

public final class Holder {
    public final jx1 source;

    public Holder(jx1 source) {
        this.source = source;
    }
}
