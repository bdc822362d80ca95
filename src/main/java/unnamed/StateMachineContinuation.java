/*
 * Resume record for a suspended awaitFloatValue call: invokeSuspend stores the result, sets the
 * label's sign bit to mark resumption and re-enters the call.
 */
package unnamed;

public final class StateMachineContinuation extends Continuation2 {
    public int label;
    public Object result;
    public FloatSource source;

    public StateMachineContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IconCatalog.awaitFloatValue(null, 0.0f, null, this);
    }
}
