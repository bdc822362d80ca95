/*
 * Computes a default float for a mode: 0.0f when the mode is 0 and 1.0f for any other value.
 * Visitor dispatch and the creation of specs and flows never depend on the mode. They always pass
 * this instance to the visitor or to the static Rounding helpers. ZERO_MODE_INSTANCE is a shared
 * instance with mode 0.
 */
package unnamed;

public final class DirectionalOperator implements ContextOperator {
    public static final DirectionalOperator ZERO_MODE_INSTANCE = new DirectionalOperator(0);
    public final int $mode;

    public DirectionalOperator(int i) {
        this.$mode = i;
    }

    @Override
    public final Object accept(DeviceUtils visitor, Object input) {
        switch (this.$mode) {
            case 0:
                return visitor.invoke(input, this);
            default:
                return visitor.invoke(input, this);
        }
    }

    @Override
    public final ContextElement2 createSpec(Resettable eb) {
        switch (this.$mode) {
            case 0:
                return Rounding.createSpec(this, eb);
            default:
                return Rounding.createSpec(this, eb);
        }
    }

    @Override
    public final ContextHolder2 createFlow(Resettable eb) {
        switch (this.$mode) {
            case 0:
                return Rounding.createFlow(this, eb);
            default:
                return Rounding.createFlow(this, eb);
        }
    }

    @Override
    public final ContextHolder2 apply(ContextHolder2 flow) {
        switch (this.$mode) {
            case 0:
                return Rounding.apply(this, flow);
            default:
                return Rounding.apply(this, flow);
        }
    }

    /**
     * Both switch branches in the methods above route identically, so only this value differs by
     * mode. For example, new DirectionalOperator(5) yields 1.0f and ZERO_MODE_INSTANCE yields
     * 0.0f.
     */
    @Override
    public final float getDefaultValue() {
        switch (this.$mode) {
            case 0:
                return 0.0f;
            default:
                return 1.0f;
        }
    }
}
