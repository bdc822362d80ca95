/*
 * A one-argument function that calls an IntQueryable target with the stored index. The stored kind
 * decides which of the target's two lookups is used.
 */
package unnamed;

public final class IndexedInvoker extends AbstractLambda implements ValueFunction {
    public final int index;
    public final int kind;

    public IndexedInvoker(int index, int kind) {
        super(1);
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object target) {
        int index = this.index;
        // Kinds 0 to 3 all make the same valueFor call; any other kind uses alternateValueFor, so
        // kind 7 with index 2 returns alternateValueFor(2), and a target that is not an
        // IntQueryable throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((IntQueryable) target).valueFor(index);
            case 1:
                return ((IntQueryable) target).valueFor(index);
            case 2:
                return ((IntQueryable) target).valueFor(index);
            case 3:
                return ((IntQueryable) target).valueFor(index);
            default:
                return ((IntQueryable) target).alternateValueFor(index);
        }
    }
}
