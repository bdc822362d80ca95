package unnamed;

public final class BooleanToggleTask implements ActionSupplier {
    public final int kind;
    public final ValueFunction target;
    public final boolean enabled;

    public BooleanToggleTask(ValueFunction target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * Every kind does the same thing: it sets the negation of the enabled value captured at
     * construction. Repeated calls therefore set the same value instead of flipping it each time.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit result = Unit.INSTANCE;
        boolean enabled = this.enabled;
        ValueFunction target = this.target;
        switch (kind) {
            case 0: {
                target.set(!enabled);
                return result;
            }
            case 1: {
                target.set(!enabled);
                return result;
            }
            default: {
                target.set(!enabled);
                return result;
            }
        }
    }
}
