/*
 * Continuation step that rethrows a failed result through ResultChecks.throwOnFailure and
 * otherwise returns the resumed value unchanged.
 */
package unnamed;

public final class ChainedTransform extends Continuation2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        return obj;
    }

    public ChainedTransform(ContinuationHandle completion, ContextMap context) {
        super(completion, context);
    }
}
