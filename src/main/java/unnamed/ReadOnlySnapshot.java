/*
 * Represents a snapshot that can be read but not written: write validation always throws, no write
 * observer is offered, and nested snapshots share its id and invalid set. Its lifetime is
 * reference counted, starting at one for the creator. Close drops that one reference and releases
 * the id under the shared lock, and the snapshot deallocates when the count reaches zero.
 */
package unnamed;

public final class ReadOnlySnapshot extends BaseSnapshot
{
    public final ValueFunction readObserver;
    public int refCount;

    public ReadOnlySnapshot(long id, InvalidSnapshotSet invalidSnapshots, ValueFunction readObserver)
    {
        super(id, invalidSnapshots);
        this.readObserver = readObserver;
        this.refCount = 1;
    }

    @Override
    public final boolean isReadOnly()
    {
        return true;
    }

    @Override
    public final ValueFunction getReadObserver()
    {
        return this.readObserver;
    }

    @Override
    public final void validateWrite(TrackedState state)
    {
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final ValueFunction getWriteObserver()
    {
        return null;
    }

    @Override
    public final void close()
    {
        // The disposed flag makes close idempotent, so a second close cannot decrement the count
        // again.
        if (!this.disposed)
        {
            this.decrementRefCount();
            this.disposed = true;
            synchronized (SnapshotSupport.lock)
            {
                this.releaseId();
            }
        }
    }

    @Override
    public final void incrementRefCount()
    {
        ++this.refCount;
    }

    @Override
    public final void decrementRefCount()
    {
        --this.refCount;
        if (this.refCount == 0)
        {
            this.deallocate();
        }
    }

    @Override
    public final void onReuse()
    {
        // Nothing to do for a read-only snapshot.
    }

    @Override
    public final BaseSnapshot takeNestedSnapshot(ValueFunction rObserve)
    {
        SnapshotSupport.registerReader(this);
        // The child gets a read observer that merges the given one with this snapshot's, and it
        // reuses this id and invalid set, so it sees the same state.
        ValueFunction modifiedReadObserver = SnapshotSupport.mergeReadObserver(rObserve, this.readObserver, true);
        return new ChildSnapshot(this.id, this.invalid, modifiedReadObserver, this);
    }
}
