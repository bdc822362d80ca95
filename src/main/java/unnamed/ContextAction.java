/*
 * Pairs a one-argument callback with an Android Context so that the pair can be run later as a
 * no-argument action. Calling invoke passes the stored context to the helper, discards the
 * helper's result and returns Kotlin's Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.content.Context;

public final class ContextAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int variant;
    public final Function1 helper;
    public final Context context;

    public ContextAction(Function1 helper, Context context, int i) {
        this.variant = i;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Every case, including default for any value above 5, runs the identical helper call, so
        // variant does not affect behavior.
        switch (this.variant) {
            case 0:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
            case 1:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
            case 2:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
            case 3:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
            case 4:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
            case 5:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
            default:
                this.helper.invoke(this.context);
                return Unit.INSTANCE;
        }
    }
}
