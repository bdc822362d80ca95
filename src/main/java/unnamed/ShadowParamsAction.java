package unnamed;

/**
 * Given a Composer and an Integer, calls RideSessionUi.e again with the four values captured at
 * construction, then returns Unit.a.
 */
public final class ShadowParamsAction implements ObjectPairOperation {
    public final int count;
    public final boolean enabled;
    public final int offset;
    public final boolean selected;

    public ShadowParamsAction(int offset, int count, boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object colWeight) {
        Composer composer2 = (Composer) composer;
        ((Integer) colWeight).intValue();
        // offset | 1 sets the lowest bit before Geometry.W, so offset 4 becomes 5, while an odd
        // offset such as 7 is unchanged.
        RideSessionUi.e(this.enabled, this.selected, composer2, Geometry.W(this.offset | 1), this.count);
        return Unit.a;
    }
}
