/*
 * Resumption state for the suspending NodeImpl.awaitValues call. On resume it stores the result
 * and calls awaitValues again with zeros and itself as the continuation.
 */
package unnamed;

public final class NodeCallContinuation extends ContinuationBase {

    /**
     * Long values kept across a suspension point.
     */
    public long spilledFirst;

    public long spilledSecond;

    public Object result;

    public int label;

    public final NodeImpl host;

    public NodeCallContinuation(NodeImpl host, ContinuationBase completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return this.host.awaitValues(0L, 0L, this);
    }
}
