/*
 * A function reference to SemaphoreSegments.createSegment that, given a segment id and the
 * previous segment, builds a new SemaphoreSegment from them.
 */
package unnamed;

public final class SegmentFactory extends FunctionReferenceImpl implements ObjectPairOperation {
    public static final SegmentFactory CREATE_SEGMENT = new SegmentFactory(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override // unnamed.ObjectPairOperation
    public final Object invoke(Object idArg, Object previousArg) {
        // idArg must be a Number, and its long value becomes the new segment's id; a non-Number
        // argument fails with ClassCastException.
        long id = ((Number) idArg).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) previousArg;
        // reading the field makes sure SemaphoreSegments is initialised
        int segmentSize = SemaphoreSegments.SEGMENT_SIZE;
        return new SemaphoreSegment(id, previous, 0);
    }

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
