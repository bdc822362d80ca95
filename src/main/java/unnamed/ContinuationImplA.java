/*
 * Resumes a suspended helper.fetchRemote call: it stores the delivered result, sets label's sign
 * bit, and calls fetchRemote again with itself, wrapping any non-suspended outcome in a
 * ResultHolder.
 */
package unnamed;

public final class ContinuationImplA extends Continuation2 {
   public Object result;
   public int label;
   public final ScreenshotHelper helper;

   public ContinuationImplA(ScreenshotHelper helper, Continuation2 completion) {
      super(completion);
      this.helper = helper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      Object outcome = helper.fetchRemote(null, this);
      return outcome == SuspendState.COROUTINE_SUSPENDED ? outcome : new ResultHolder(outcome);
   }
}
