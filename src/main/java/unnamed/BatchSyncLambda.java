/*
 * Captures the arguments of a history view and, when invoked with a composer, renders it again
 * through SessionViews.showHistory with the captured values. The changed flags passed on come from
 * Geometry.updateChangedFlags(1), not from the call's second argument.
 */
package unnamed;

import java.util.List;

public final class BatchSyncLambda implements ObjectPairOperation {
    public final List items;
    public final List keys;
    public final List values;
    public final UserProfileSettings sortOrder;
    public final ValueFunction before;
    public final ValueFunction after;
    public final int limit;
    public final boolean force;
    public final List extras;

    public BatchSyncLambda(List items, List keys, List values, UserProfileSettings sortOrder, ValueFunction before, ValueFunction after, int limit, boolean force, List extras, int changedFlags) {
        this.items = items;
        this.keys = keys;
        this.values = values;
        this.sortOrder = sortOrder;
        this.before = before;
        this.after = after;
        this.limit = limit;
        this.force = force;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        int changedFlags = Geometry.updateChangedFlags(1);
        SessionViews.showHistory(this.items, this.keys, this.values, this.sortOrder, this.before, this.after, this.limit, this.force, this.extras, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
