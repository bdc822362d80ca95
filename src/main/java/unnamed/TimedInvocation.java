package unnamed;

public final class TimedInvocation implements ActionSupplier {
    public final int kind;
    public final ValueFunction target;
    public final Long value;

    public TimedInvocation(ValueFunction target, Long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.apply(this.value);
                return Unit.INSTANCE;
            case 1:
                this.target.apply(this.value);
                return Unit.INSTANCE;
            case 2:
                this.target.apply(this.value);
                return Unit.INSTANCE;
            case 3:
                this.target.apply(this.value);
                return Unit.INSTANCE;
            default:
                this.target.apply(this.value);
                return Unit.INSTANCE;
        }
    }
}
