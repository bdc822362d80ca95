/*
 * Captures the arguments of a list-item composable call so that it can be run again later with a
 * composer and a changed value. Either branch casts the composer, derives changed flags from the
 * stored flags, and re-runs CoroutineUtils.itemList with the captured items, start index, helper,
 * modifier and flag, then returns the unit value.
 */
package unnamed;

import java.util.List;

public final class ComposableUpdate implements ObjectPairOperation {
    // Selects which of the merged lambda bodies this instance runs.
    public final int variant;
    public final List items;
    public final int startIndex;
    public final ValueFunction helper;
    public final Modifier2 modifier;
    public final boolean flag;
    public final int flags;
    public final int changedBits;

    public ComposableUpdate(List items, int startIndex, ValueFunction helper, Modifier2 modifier, boolean flag, int flags, int changedBits, int i) {
        this.variant = i;
        this.items = items;
        this.startIndex = startIndex;
        this.helper = helper;
        this.modifier = modifier;
        this.flag = flag;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object objInvoke;
        // Both branches make the same call, so the value of variant never changes the outcome.
        switch (variant) {
            case 0: {
                ComposeContext composer2 = (ComposeContext) composer;
                ((Integer) changed).getClass();
                // The caller's changed argument is only null-checked by the getClass call above.
                // The flags passed on come from the stored flags with bit 0 set, run through
                // Geometry.updateChangedFlags, and not from the caller.
                int changedFlags = Geometry.updateChangedFlags(this.flags | 1);
                // changedBits is forwarded unchanged as the last argument.
                CoroutineUtils.itemList(this.items, this.startIndex, this.helper, this.modifier, this.flag, composer2, changedFlags, this.changedBits);
                objInvoke = UnitValue.INSTANCE;
                break;
            }
            default: {
                ComposeContext composer3 = (ComposeContext) composer;
                ((Integer) changed).getClass();
                int changedFlags = Geometry.updateChangedFlags(this.flags | 1);
                CoroutineUtils.itemList(this.items, this.startIndex, this.helper, this.modifier, this.flag, composer3, changedFlags, this.changedBits);
                objInvoke = UnitValue.INSTANCE;
                break;
            }
        }
        return objInvoke;
    }
}
