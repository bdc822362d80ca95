/*
 * Runs once for each frame time it receives as a Long. It builds a FallbackHandler from the
 * captured end value, the spec's converter and target, the easing and that time, plus a slice
 * mapper over the play-time state. It then lets SpringEstimationMapper advance the animation and
 * call the frame callback. It stores the new handler in the shared ref so that the caller can read
 * the latest one after the frame.
 */
package unnamed;

public final class LaunchEffectStep implements ValueFunction {
    public final MutableRef $endResult;
    public final Object $endValue;
    public final float $fromBound;
    public final ValueFunction $onFrame;
    public final MutableFloatState $playTimeNanos;
    public final TimedSource $spec;
    public final Easing $typeConverter;

    public LaunchEffectStep(MutableRef mutableRef, Object obj, TimedSource timedSource, Easing easing, MutableFloatState mutableFloatState, float f, ValueFunction valueFunction) {
        this.$endResult = mutableRef;
        this.$endValue = obj;
        this.$spec = timedSource;
        this.$typeConverter = easing;
        this.$playTimeNanos = mutableFloatState;
        this.$fromBound = f;
        this.$onFrame = valueFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue = (Long) obj;
        TimedSource timedSource = this.$spec;
        ValueConverter converter = timedSource.getConverter();
        Object target = timedSource.getTarget();
        MutableFloatState mutableFloatState = this.$playTimeNanos;
        // The same frame time is passed twice, as both the start and the last frame time of the
        // new handler.
        FallbackHandler fallbackHandler = new FallbackHandler(this.$endValue, converter, this.$typeConverter, longValue, target, longValue, new SliceMapper(mutableFloatState, 1));
        SpringEstimationMapper.updateAnimation(fallbackHandler, longValue, this.$fromBound, timedSource, mutableFloatState, this.$onFrame);
        this.$endResult.value = fallbackHandler;
        return Unit.INSTANCE;
    }
}
