/*
 * Continuation frame for a suspending deleteAccountData call on its EqualityPolicy owner: on
 * resume it stores the result, sets the label's sign bit, and re-enters that method with this
 * frame.
 */
package unnamed;

public final class ContinuationState3 extends Continuation2 {
    public Object result;
    public int label;
    public final EqualityPolicy owner;

    public ContinuationState3(EqualityPolicy equalityPolicy, Continuation2 continuation) {
        super(continuation);
        this.owner = equalityPolicy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteAccountData(null, null, null, null, this);
    }
}
