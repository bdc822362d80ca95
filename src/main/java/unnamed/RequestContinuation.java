/*
 * Saves the request and label of a suspended RequestHandler.process call. invokeSuspend stores the
 * resumed value and re-enters process with this object.
 */
package unnamed;

public final class RequestContinuation extends Continuation2 {
    public Request request;
    public Object lastValue;
    public int label;
    public final RequestHandler owner;

    public RequestContinuation(RequestHandler owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object lastValue) {
        this.lastValue = lastValue;
        // The sign bit marks a resumption in the Kotlin coroutine convention.
        this.label |= 0x80000000;
        return this.owner.process(null, this);
    }
}
