/*
 * Takes a chosen string and, by mode, stores it in one of three adjacent fields of a copied
 * UserProfileSettings. It hands that copy to onSelect, sets the selection flag to false and
 * reports the matching ActivityType to onChange, in that fixed order. Every call returns Unit.
 */
package unnamed;

public final class ActivityTypeSetter implements ValueFunction {
    /**
     * Chooses the branch in invoke: 0 reports CYCLING, 1 reports ROWING, and any other value,
     * negatives included, falls to the XC_SKI branch.
     */
    public final int mode;

    public ActivityTypeSetter(ValueFunction onSelect, UserProfileSettings state, ValueFunction onChange, MutableState selection, int mode) {
        this.mode = mode;
        this.onSelect = onSelect;
        this.state = state;
        this.onChange = onChange;
        this.selection = selection;
    }

    public final ValueFunction onSelect;
    public final UserProfileSettings state;
    public final ValueFunction onChange;
    /**
     * Holds a Boolean flag that every branch sets to false after onSelect has received the new
     * copy.
     */
    public final MutableState selection;

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState selection = this.selection;
        ValueFunction onChange = this.onChange;
        ValueFunction onSelect = this.onSelect;
        UserProfileSettings state = this.state;
        switch (i) {
            case 0:
                String str = (String) obj;
                // Throws NullPointerException on a null argument before any callback runs; a
                // non-String argument has already failed at the cast with ClassCastException.
                str.getClass();
                // The string is the tenth argument after state, preceded by nine nulls. The first
                // trailing mask, -513, has every bit set except 512 (bit 9), matching that
                // position. The other branches clear bit 10 (-1025) and bit 11 (-2049) for their
                // slots, one place further each.
                onSelect.invoke(UserProfileSettings.copy(state, null, null, null, null, null, null, null, null, null, str, null, null, false, 0, null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null, null, null, false, null, null, 0.0d, 0, 0, null, null, null, null, null, false, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, 0, null, null, null, null, null, -513, -1, 16383));
                selection.setValue(Boolean.FALSE);
                onChange.invoke(ActivityType.CYCLING);
                break;
            case 1:
                String str2 = (String) obj;
                str2.getClass();
                onSelect.invoke(UserProfileSettings.copy(state, null, null, null, null, null, null, null, null, null, null, str2, null, false, 0, null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null, null, null, false, null, null, 0.0d, 0, 0, null, null, null, null, null, false, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, 0, null, null, null, null, null, -1025, -1, 16383));
                selection.setValue(Boolean.FALSE);
                onChange.invoke(ActivityType.ROWING);
                break;
            default:
                String str3 = (String) obj;
                str3.getClass();
                onSelect.invoke(UserProfileSettings.copy(state, null, null, null, null, null, null, null, null, null, null, null, str3, false, 0, null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null, null, null, false, null, null, 0.0d, 0, 0, null, null, null, null, null, false, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, 0, null, null, null, null, null, -2049, -1, 16383));
                selection.setValue(Boolean.FALSE);
                onChange.invoke(ActivityType.XC_SKI);
                break;
        }
        return unit;
    }
}
