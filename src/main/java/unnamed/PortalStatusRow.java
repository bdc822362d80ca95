/*
 * Composable lambda that draws one status row by passing its two texts, enabled flag and click
 * action to ObjectUtils.statusRow.
 */
package unnamed;

public final class PortalStatusRow implements ObjectPairOperation {
    public final String primaryText;
    public final String secondaryText;
    public final boolean enabled;
    public final ActionSupplier onClick;

    public PortalStatusRow(String primaryText, String secondaryText, boolean enabled, ActionSupplier onClick, int i) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The caller's change flags are read but not used. Fixed flags derived from
        // updateChangedFlags(3127) are passed on instead, so every call forwards the same flags.
        int changedFlags = Geometry.updateChangedFlags(3127);
        ObjectUtils.statusRow(this.primaryText, this.secondaryText, this.enabled, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
