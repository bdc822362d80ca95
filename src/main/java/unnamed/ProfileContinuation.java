/*
 * Holds the suspended state of DataMapBuilder.buildProfile; on resumption it stores the incoming
 * result, sets the top bit of label, and re-enters buildProfile with itself.
 */
package unnamed;

public final class ProfileContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final DataMapBuilder owner;

    public ProfileContinuation(DataMapBuilder dataMapBuilder, Continuation2 continuation) {
        super(continuation);
        this.owner = dataMapBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildProfile(this);
    }
}
