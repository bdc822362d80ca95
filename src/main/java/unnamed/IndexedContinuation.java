/*
 * Resume object for sw.a: t stores the incoming value, sets the sign bit of label and calls
 * owner.a with null and itself. indices carries no logic here.
 */
package unnamed;

public final class IndexedContinuation extends Continuation2 {
    public final sw owner;
    public Object value;
    public int label;

    public int[] indices;


    public IndexedContinuation(sw owner, ia0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }
}
