/*
 * Continuation frame that CacheSync resumes: on resumption it stores the incoming value in result,
 * sets the top bit of flags and re-enters owner.g with itself.
 */
package unnamed;

public final class ContinuationState2 extends Continuation2 {
    public Object result;
    public CacheEntry cache;
    public CollectionRef collectionId;
    public int flags;
    public final CacheSync owner;

    public ContinuationState2(CacheSync cacheSync, Continuation2 continuation2) {
        super(continuation2);
        this.owner = cacheSync;
    }

    @Override
    public final Object resumeWithValue(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.g(this);
    }
}
