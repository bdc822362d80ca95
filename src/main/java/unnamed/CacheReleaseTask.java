/*
 * When run, copies the finished source future's value into the owning SettableFuture and wakes its
 * waiters. This only happens while the task is still the owner's releaser and its compareAndSet
 * succeeds.
 */
package unnamed;

public final class CacheReleaseTask implements Runnable {
   public final FutureSource future;
   public final SettableFuture owner;

   public CacheReleaseTask(SettableFuture owner, FutureSource future) {
      this.owner = owner;
      this.future = future;
   }

   @Override
   public final void run() {
      // Only the task still registered on the owner may complete it
      if (this.owner.releaser == this) {
         Object value = FutureUtils.getDoneValue(this.future);
         if (FutureUtils.UPDATER.compareAndSet(this.owner, this, value)) {
            FutureUtils.notifyWaiters(this.owner);
         }

      }
   }
}
