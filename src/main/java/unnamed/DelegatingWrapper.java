/*
 * Wraps a continuation as a coroutine that hands its result back to it. invokeSuspend passes the
 * result to KeyEventUtils.resumeCancellableWith on the intercepted continuation, afterResume calls
 * resumeWith on it directly, and getCallerFrame exposes the wrapped continuation as the caller
 * frame.
 */
package unnamed;

public class DelegatingWrapper extends Coroutine implements CoroutineStackFrame {

    public final Continuation continuation;

    public DelegatingWrapper(Continuation continuation, ContextHolder2 contextHolder2) {
        super(contextHolder2, true);
        this.continuation = continuation;
    }

    @Override // unnamed.Coroutine
    public final boolean isSafe() {
        return true;
    }

    @Override // unnamed.Coroutine
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        // Returns null when the wrapped continuation is not itself a stack frame, which ends the
        // frame chain here.
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    public void clearState$kotlinx_coroutines_core() {
    }

    @Override // unnamed.Coroutine
    public void invokeSuspend(Object obj) {
        KeyEventUtils.resumeCancellableWith(TextNormalizer.intercepted(this.continuation), Doubles.toResult(obj));
    }

    @Override // unnamed.Coroutine
    public void afterResume(Object obj) {
        this.continuation.resumeWith(Doubles.toResult(obj));
    }
}
