package unnamed;

import android.content.Context;

/**
 * Every variant does the same thing: it passes the context to helper and returns unit. The variant
 * only tells instances apart, and the helper's result is dropped.
 */
public final class ContextAction implements ActionSupplier {
    // Selects which of the merged lambda bodies this instance runs.
    public final int variant;
    public final ValueFunction helper;
    public final Context context;

    public ContextAction(ValueFunction helper, Context context, int i) {
        this.variant = i;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final Object run() {
        switch (this.variant) {
            case 0:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
            case 1:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
            case 2:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
            case 3:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
            case 4:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
            case 5:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
            default:
                this.helper.invoke(this.context);
                return UnitValue.INSTANCE;
        }
    }
}
