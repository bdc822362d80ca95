package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Takes a snapshot of [source], runs every pending action of [repository] against it
 * and reports the snapshot together with the guard's current count.
 */
internal fun sessionFlush(source: FlushSource, repository: SessionRepository): suspend () -> MaxSeverity = {
   val mutex = Mutex()
   // Shared with the scope handed to the pending actions, so they are kept as references.
   val finished = Ref.BooleanRef()
   val snapshotRef = Ref.ObjectRef<Any?>()
   snapshotRef.element = source.snapshot(true).content
   val scope = FlushScope(mutex, finished, snapshotRef, source)
   val actions = repository.pendingActions
   if (actions != null) {
      for (action in actions) {
         // Actions run in list order on one shared scope and may replace snapshotRef, so the
         // result reads it only after the loop.
         action(scope)
      }
   }
   repository.pendingActions = null
   mutex.withLock {
      // Set under the same mutex that was handed to the scope, after every pending action has run.
      finished.element = true
   }
   val snapshot = snapshotRef.element
   MaxSeverity(snapshot?.hashCode() ?: 0, source.guard().currentCount(), snapshot)
}
