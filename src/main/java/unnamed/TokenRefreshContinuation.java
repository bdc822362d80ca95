/*
 * Suspension state for TokenRefresher.refresh; resuming records the result, sets label's top bit,
 * then calls refresh again, passing this object.
 */
package unnamed;

public final class TokenRefreshContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final TokenRefresher owner;

    public TokenRefreshContinuation(TokenRefresher refresher, Continuation2 continuation) {
        super(continuation);
        this.owner = refresher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
