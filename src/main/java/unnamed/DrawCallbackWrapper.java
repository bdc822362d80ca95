/*
 * A two-argument callback that renders ProgressContent from the six values captured at
 * construction, using its first argument as the composer. It returns the shared unit result.
 */
package unnamed;

public final class DrawCallbackWrapper implements ObjectPairOperation {
    public final Modifier2 $fontSpec;
    public final long $duration;
    public final float $amplitude;
    public final long $offset;
    public final int $steps;
    public final float $fraction;

    public DrawCallbackWrapper(Modifier2 fontSpec, long duration, float amplitude, long offset, int steps, float fraction, int flags) {
        this.$fontSpec = fontSpec;
        this.$duration = duration;
        this.$amplitude = amplitude;
        this.$offset = offset;
        this.$steps = steps;
        this.$fraction = fraction;
    }

    @Override // unnamed.ObjectPairOperation
    public final Object invoke(Object obj, Object obj2) {
        return call(obj, obj2);
    }

    /**
     * obj must be a ComposeContext and obj2 an Integer. The getClass call on obj2 throws
     * NullPointerException for null, and a wrong type fails at the cast.
     */
    public final Object call(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 1 through Geometry.changedFlags, not from
        // obj2's value.
        int changed = Geometry.changedFlags(1);
        ProgressContent.render(this.$fontSpec, this.$duration, this.$amplitude, this.$offset, this.$steps, this.$fraction, composer, changed);
        return VoidResult.instance;
    }
}
