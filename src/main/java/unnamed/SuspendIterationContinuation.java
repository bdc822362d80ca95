/*
 * Continuation for RecordingViewModel.syncActivities: on resume it stores the result, sets label's
 * sign bit and re-enters syncActivities with itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SuspendIterationContinuation extends Continuation2 {
   public List list;
   public Iterator iterator;
   public boolean flag;
   public long timestamp;
   public Object result;
   public int label;
   public final RecordingViewModel owner;

   public SuspendIterationContinuation(RecordingViewModel owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is set, and the low bits of label keep their value.
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncActivities(null, false, this);
   }
}
