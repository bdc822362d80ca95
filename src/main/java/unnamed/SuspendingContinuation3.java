/*
 * Continuation frame for DelayedFlow.run. On resume, invokeSuspend stores the result, sets the top
 * bit of stateBits, and re-enters run with null and 0 for its other arguments.
 */
package unnamed;

public final class SuspendingContinuation3 extends Continuation2 {
   public ScopeHandle scope;
   public long nextDelay;
   public Object value;
   public int stateBits;

   public SuspendingContinuation3(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      this.stateBits |= Integer.MIN_VALUE;
      return DelayedFlow.run(null, 0L, null, this);
   }
}
