/*
 * Function reference to SemaphoreSegments.createSegment, as the kotlinx.coroutines signature
 * string names it, shared through INSTANCE. invoke builds a new SemaphoreSegment from the id
 * number and the previous segment, with 0 as the third argument.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends LambdaReference implements ObjectPairOperation {
    public static final SemaphoreSegmentFactory INSTANCE = new SemaphoreSegmentFactory(2, SemaphoreSegments.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        long longValue = ((Number)p0).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) p1;
        int n = SemaphoreSegments.SEGMENT_SIZE;
        return new SemaphoreSegment(longValue, previous, 0);
    }
}
