/*
 * A continuation that stores the resumed result in data, sets the sign bit of label, and calls
 * owner.resendIfNeeded with two nulls and itself.
 */
package unnamed;

import java.util.UUID;

public final class RequestIdContinuation extends Continuation2 {
    public UUID requestId; public ChatAccountType workSpec; public Object data; public int label;
    public final ActivitySyncClient owner;
    public RequestIdContinuation(ActivitySyncClient owner, Continuation2 c) {
        super(c); this.owner = owner;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.resendIfNeeded(null, null, this);
    }
}
