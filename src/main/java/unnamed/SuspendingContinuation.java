/*
 * Continuation that resumes a suspended call to joinStrings by re-entering it with itself.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendingContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final DefaultValueProvider function;

    public SuspendingContinuation(DefaultValueProvider function, Continuation2 completion) {
        super(completion);
        this.function = function;
    }

    /**
     * Stores the resumed value and sets label's top bit before calling back. A suspension marker
     * is returned as it is, and any other result is wrapped in a ResultBox.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        Serializable result = function.joinStrings(null, this);
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ResultBox(result);
    }
}
