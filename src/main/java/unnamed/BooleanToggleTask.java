/*
 * Runs as a deferred no-argument call: invoke passes the negation of the stored enabled flag to
 * the stored one-argument function and returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanToggleTask implements Function0 {
    public final int kind;
    public final Function1 target;
    public final boolean enabled;

    public BooleanToggleTask(Function1 target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit result = Unit.INSTANCE;
        boolean enabled = this.enabled;
        Function1 target = this.target;
        // Every branch of this switch makes the same call, so for any kind, a task built with
        // enabled=true sends false to target and one built with enabled=false sends true.
        switch (kind) {
            case 0: {
                target.invoke(!enabled);
                return result;
            }
            case 1: {
                target.invoke(!enabled);
                return result;
            }
            default: {
                target.invoke(!enabled);
                return result;
            }
        }
    }
}
