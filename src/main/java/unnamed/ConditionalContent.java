/*
 * Builds a modifier that pairs a remembered Emitter with modifierSource, then chains an hy element
 * carrying enabled, state and content.
 */
package unnamed;

public final class ConditionalContent implements ComposableFunction3 {
    public final da1 modifierSource;
    public final boolean enabled;
    public final qx2 state;
    public final ActionSupplier content;

    public ConditionalContent(da1 modifierSource, boolean enabled, qx2 state, ActionSupplier content) {
        this.modifierSource = modifierSource;
        this.enabled = enabled;
        this.state = state;
        this.content = content;
    }

    /**
     * Only the composer argument is used. The third argument is unboxed and dropped, so a
     * non-Number fails the cast. All work sits in one group opened by c0 and closed by q(false).
     */
    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        kz0 composer = (kz0) obj2;
        ((Number) obj3).intValue();
        composer.c0(-1525724089);
        Object mutableButtonState = composer.Q();
        // The Emitter is created once, while the slot still holds the TrackDefaults.defaults
        // sentinel; later calls reuse the same instance.
        if (mutableButtonState == TrackDefaults.defaults) {
            mutableButtonState = new Emitter();
            composer.m0(mutableButtonState);
        }
        Emitter state = (Emitter) mutableButtonState;
        Modifier2 modifier = BaseModifierKt.applyModifier(Dimension.INSTANCE, state, this.modifierSource);
        qx2 onInput = this.state;
        ActionSupplier innerContent = this.content;
        Modifier2 modifier2 = modifier.c(new hy(state, null, false, this.enabled, null, onInput, innerContent));
        composer.q(false);
        return modifier2;
    }
}
