/*
 * Continuation that re-enters invoker.a when resumed: it stores the resumed value in result, flags
 * label, and calls invoker.a with a null first argument and itself, returning whatever that call
 * returns.
 */
package unnamed;

import java.io.Serializable;

public final class ResultContinuation2 extends Continuation2 {
    public Object result;
    public int label;
    public FlowCollector2 owner;
    public Serializable value;
    public int index;
    public final ApiConfig invoker;

    public ResultContinuation2(ApiConfig invoker, Continuation completion) {
        super(completion);
        this.invoker = invoker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.invoker.a(null, this);
    }
}
