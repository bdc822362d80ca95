/*
 * Continuation that records the resumed value, sets the sign bit of flags and calls the
 * collector's suspendDelay with zero delays, passing itself along.
 */
package unnamed;

public final class CollectingContinuation extends Continuation2 {
    public final BillingLogger collector;
    public Object input;
    public int flags;
    public long result;

    public CollectingContinuation(BillingLogger collector, Continuation2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.collector.suspendDelay(0L, 0L, this);
    }
}
