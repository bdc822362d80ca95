/*
 * Zero-argument function that calls target with the stored Long each time it is invoked and
 * returns Unit. Every kind branch makes the same call, so kind never changes the outcome.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimedInvocation implements Function0 {
    public final int kind;
    public final Function1 target;
    public final Long value;

    /**
     * value may be null and is passed to target unchanged.
     */
    public TimedInvocation(Function1 target, Long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.target.invoke(this.value);
                return Unit.INSTANCE;
            case 2:
                this.target.invoke(this.value);
                return Unit.INSTANCE;
            case 3:
                this.target.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.target.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
