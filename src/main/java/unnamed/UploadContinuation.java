/*
 * Suspension state for AttributeKeys.upload, keeping a PendingUpload between steps; resuming
 * stores the result, sets label's top bit, and calls upload with a null first argument and this
 * object.
 */
package unnamed;

public final class UploadContinuation extends Continuation2 {
    public PendingUpload pending;
    public Object result;
    public int label;
    public final AttributeKeys owner;

    public UploadContinuation(AttributeKeys attributeKeys, Continuation2 continuation) {
        super(continuation);
        this.owner = attributeKeys;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.upload(null, this);
    }
}
