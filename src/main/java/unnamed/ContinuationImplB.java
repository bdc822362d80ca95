/*
 * Resumes a suspended repository.filterByStatus call by storing the delivered result, setting
 * label's sign bit, and calling filterByStatus again with this continuation.
 */
package unnamed;

public final class ContinuationImplB extends Continuation2 {
   public StateHolder stateHolder;
   public Object result;
   public int label;
   public final ActivitySyncClient repository;

   public ContinuationImplB(ActivitySyncClient repository, Continuation2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      return repository.filterByStatus(null, this);
   }
}
