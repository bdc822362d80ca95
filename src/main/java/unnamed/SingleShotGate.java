/*
 * Gate that lets one holder in at a time. tryAcquire succeeds only while the reference is empty
 * and fills it with a marker. release empties it and resumes no waiters.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleShotGate extends AbstractGate {
   public final AtomicReference owner = new AtomicReference((Object)null);

   @Override
   public final boolean tryAcquire(ObjectPool request) {
      AtomicReference current = this.owner;
      if (current.get() != null) {
         return false;
      } else {
         current.set(TableObserver.MARKER);
         return true;
      }
   }

   @Override
   public final Continuation[] release(ObjectPool owner) {
      Continuation[] empty = ComposableFactory.EMPTY;
      // Any release clears the holder; the argument is not compared with whoever acquired.
      this.owner.set((Object)null);
      return empty;
   }
}
