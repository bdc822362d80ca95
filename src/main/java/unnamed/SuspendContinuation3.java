/*
 * Continuation for StepSyncTask.handle: on resume it stores the result, sets the sign bit of
 * label, and calls handle again with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
   public Object result;
   public int label;
   public Object extra;
   public final StepSyncTask owner;

   public SuspendContinuation3(StepSyncTask owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.handle(null, this);
   }
}
