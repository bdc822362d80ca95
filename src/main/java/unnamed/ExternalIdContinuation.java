/*
 * Holds the state of a paused ActivitySyncClient.getExternalId call. t saves the delivered result,
 * sets label's high bit, and calls getExternalId again with this object as its continuation.
 */
package unnamed;

public final class ExternalIdContinuation extends ja0 {
    public Object result;
    public final ActivitySyncClient owner;
    public int label;

    public ExternalIdContinuation(ActivitySyncClient owner, ja0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object result) {
        this.result = result;
        // the high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.getExternalId(null, this);
    }
}
