/*
 * Per-call state for SuspendFunction.b. The saved fields keep values across a suspension, and t
 * stores the resumed value, sets the high bit of label and passes this object back into owner.b.
 */
package unnamed;

public final class SuspendFunctionContinuation extends ja0 {
    public SuspendFunction savedFunction;
    public Object savedValue;
    public dd2 savedState;
    public Object savedObject;
    public Object result;
    public int label;
    public final SuspendFunction owner;

    public SuspendFunctionContinuation(SuspendFunction owner, ja0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object result) {
        this.result = result;
        // marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
