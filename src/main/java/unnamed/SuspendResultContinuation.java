/*
 * The resumption point for PageSource.fetch. It saves the incoming result and sets the sign bit of
 * label, so fetch can tell a resume from a fresh call. It then calls fetch again, passing itself
 * as the continuation.
 */
package unnamed;

public final class SuspendResultContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final PageSource source;

    public SuspendResultContinuation(PageSource pageSource, Continuation2 continuation2) {
        super(continuation2);
        this.source = pageSource;
    }

    @Override
    public final Object onResult(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetch(false, 0L, null, null, this);
    }
}
