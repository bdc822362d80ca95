/*
 * Queue of pending state changes. Changes are buffered in pendingActions and applied to
 * mutableState under the shared lock when flushQueue runs: TaggedValue entries write a key and
 * value, and BoundSource entries remove their key. Construction registers a snapshot observer,
 * whose handle reset disposes. obtainCachedEntry keeps one TaskAdapter per action, and dispose
 * drops that cache entry and flushes a removal for it straight away.
 */
package unnamed;

import java.util.ArrayList;

public final class SnapshotActionQueue extends ActionQueueBase {

    public final ArrayList pendingActions;
    public final MultiMap mutableState = ThrowingRunnable.createMap();
    public final MultiMap cachedEntries;
    public final CallbackHandle observerHandle;
    public final StateMap snapshotMap;

    public SnapshotActionQueue() {
        super(2);
        final StateMap handler = StateMaps.EMPTY;
        snapshotMap = new StateMap();
        pendingActions = new ArrayList();
        cachedEntries = new MultiMap();
        final TaggedCallback callback = new TaggedCallback(21, this);
        // The registry is advanced before the observer is added. The observer list is reassigned
        // under SnapshotRegistry.lock with a list that includes the callback.
        SnapshotRegistry.advance(SnapshotRegistry.initialState);
        synchronized (SnapshotRegistry.lock) {
            SnapshotRegistry.observers = ListUtils.plus(SnapshotRegistry.observers, callback);
        }
        observerHandle = new CallbackHandle(5, callback);
    }

    @Override
    public final void enqueue(SheetCallbacks action) {
        final BoundSource boundSource = new BoundSource(action);
        // Only queued; mutableState doesn't change until flushQueue runs.
        pendingActions.add(boundSource);
    }

    @Override
    public final void flushQueue() {
        final Object sSP = lock;
        synchronized (sSP) {
            final ArrayList pendingActions = this.pendingActions;
            for (int i = 0, size = pendingActions.size(); i < size; i++) {
                final QueuedAction action = (QueuedAction) pendingActions.get(i);
                if (action instanceof TaggedValue) {
                    final TaggedValue write = (TaggedValue) action;
                    ThrowingRunnable.put(this.mutableState, write.key, write.value);
                }
                else {
                    // Any other action type throws, which leaves later entries unapplied and the
                    // list uncleared.
                    if (!(action instanceof BoundSource)) {
                        throw new UnmatchedBranchException();
                    }
                    final BoundSource onForgotten = (BoundSource) action;
                    ThrowingRunnable.remove(this.mutableState, onForgotten.key);
                }
            }
        }
        // Cleared outside the locked section, after every entry has been applied.
        this.pendingActions.clear();
    }

    @Override
    public final void reset() {
        // The observer is disposed first, then queued actions and cached entries are dropped; only
        // mutableState is cleared under the lock.
        this.observerHandle.dispose();
        this.pendingActions.clear();
        this.cachedEntries.clear();
        final Object sSP = lock;
        synchronized (sSP) {
            this.mutableState.clear();
        }
    }

    @Override
    public final ValueFunction obtainCachedEntry(final SheetCallbacks action) {
        final MultiMap cachedEntries = this.cachedEntries;
        ValueFunction entry = (ValueFunction) cachedEntries.get(action);
        if (entry == null) {
            entry = new TaskAdapter(27, this, action);
            // indexOf returns a slot, or the bitwise complement of one when the action is absent;
            // ~ recovers the slot, so -3 becomes 2.
            final int slot = cachedEntries.indexOf(action);
            int n;
            if (slot >= 0) {
                n = slot;
            }
            else {
                n = ~slot;
            }
            final Object obj = cachedEntries.values[n];
            cachedEntries.keys[n] = action;
            cachedEntries.values[n] = entry;
        }
        return entry;
    }

    @Override
    public final void dispose(ChannelReceiver value) {
        // Removes the cached entry, then queues and immediately applies its removal.
        this.cachedEntries.remove(value);
        this.enqueue(value);
        this.flushQueue();
    }
}
