/*
 * Nested job that registers with a delegate job when created and, when resumed, hands its
 * modifications, id, previous ids and handles to that delegate while holding Snapshots.LOCK.
 * dispose and a successful resume both call onNestedDisposed, and the notified flag lets only the
 * first of them do so, matching the one onNestedCreated call made by the constructor. When the
 * delegate is already applied or disposed, resume changes nothing and returns an
 * UndeclaredThrowingAction.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class DelegatingJob extends JobNode {
    public final JobNode delegate;
    /**
     * Guards against reporting disposal to the delegate more than once.
     */
    public boolean notified;

    public DelegatingJob(long id, IdSet idSet, ValueFunction callback, ValueFunction secondCallback, JobNode jobNode) {
        super(id, idSet, callback, secondCallback);
        this.delegate = jobNode;
        jobNode.onNestedCreated();
    }

    @Override
    public final void dispose() {
        // A second dispose does nothing. The delegate is told only if resume has not told it
        // already.
        if (!this.disposed) {
            super.dispose();
            if (!this.notified) {
                this.notified = true;
                this.delegate.onNestedDisposed();
            }
        }
    }

    @Override
    public final ThrowingRunnable resume() {
        JobNode parentJob = this.delegate;
        if (!parentJob.applied && !parentJob.disposed) {
            ModifiedSet modified = this.modified;
            long id = this.id;
            // Merge candidates are computed before the lock is taken, and only when a modified set
            // exists.
            HashMap merges = modified != null ? Snapshots.mergeCandidates(parentJob.currentId(), this, this.delegate.getInvalid()) : null;
            Object lock = Snapshots.LOCK;
            // Hand this job's changes, ids and handles over to the delegate under the global lock.
            synchronized (lock) {
                Snapshots.checkOpen(this);
                // An absent or empty modified set leaves nothing to apply, so the job discards
                // instead.
                if (modified != null && modified.size != 0) {
                    ThrowingRunnable result = applyChanges(this.delegate.currentId(), modified, merges, this.delegate.getInvalid());
                    // Any result other than success is returned at once, before ids or handles
                    // move and before applied is set.
                    if (!result.equals(SuccessfulAction.INSTANCE)) {
                        return result;
                    }
                    ModifiedSet parentModified = this.delegate.currentModified();
                    if (parentModified != null) {
                        parentModified.addAll(modified);
                    } else {
                        // When the delegate has no set of its own it takes this one, and the job
                        // drops its reference so that only the delegate holds it.
                        this.delegate.setModified(modified);
                        this.modified = null;
                    }
                } else {
                    discard();
                }
                if (ObjectUtils.compare(this.delegate.currentId(), id) < 0) {
                    this.delegate.advance();
                }
                BaseJob parent = this.delegate;
                // The delegate stops treating this job's id and previous ids as invalid, and
                // records the id as one of its own previous ids.
                parent.setInvalid(parent.getInvalid().without(id).minus(this.previousIds));
                this.delegate.addPreviousId(id);
                JobNode handleOwner = this.delegate;
                // The pending handle is taken and reset to -1, so it moves at most once. A
                // non-negative handle is appended to the end of the delegate's array.
                int handle = this.pendingHandle;
                this.pendingHandle = -1;
                if (handle >= 0) {
                    int[] handles = handleOwner.handles;
                    int length = handles.length;
                    int[] grown = Arrays.copyOf(handles, length + 1);
                    grown[length] = handle;
                    handleOwner.handles = grown;
                }
                JobNode previousOwner = this.delegate;
                IdSet previous = this.previousIds;
                // Java monitors are reentrant, so taking the same lock again inside the outer
                // block cannot block.
                synchronized (lock) {
                    previousOwner.previousIds = previousOwner.previousIds.plus(previous);
                }
                JobNode handleTarget = this.delegate;
                int[] ownHandles = this.handles;
                // This job's handles go after the delegate's, for example [1, 2] plus [5] gives
                // [1, 2, 5]. If the delegate had none, the array is handed over directly.
                if (ownHandles.length != 0) {
                    int[] existing = handleTarget.handles;
                    if (existing.length != 0) {
                        int length = existing.length;
                        int ownLength = ownHandles.length;
                        int[] merged = Arrays.copyOf(existing, length + ownLength);
                        System.arraycopy(ownHandles, 0, merged, length, ownLength);
                        ownHandles = merged;
                    }
                    handleTarget.handles = ownHandles;
                }
            }
            // Set only after every piece of state has moved to the delegate.
            this.applied = true;
            if (!this.notified) {
                this.notified = true;
                this.delegate.onNestedDisposed();
            }
            return SuccessfulAction.INSTANCE;
        }
        return new UndeclaredThrowingAction(this);
    }
}
