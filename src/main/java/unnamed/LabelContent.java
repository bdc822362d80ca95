/*
 * Callback that re-invokes ActivityUiHelpers.iconLabel with a captured painter, label, enabled
 * flag and content supplier.
 */
package unnamed;

public final class LabelContent implements ObjectPairOperation {
    public final IconPainter $shape;
    public final String $label;
    public final boolean $enabled;
    public final ActionSupplier $content;
    /**
     * Change flags captured at creation and reused on each invoke.
     */
    public final int $$dirty;

    public LabelContent(final IconPainter shape, final String label, final boolean enabled, final ActionSupplier content, final int n) {
        this.$shape = shape;
        this.$label = label;
        this.$enabled = enabled;
        this.$content = content;
        this.$$dirty = n;
    }

    @Override
    public final Object invoke(final Object o, Object o2) {
        final ComposeHost composer = (ComposeHost)o;
        ((Integer)o2).getClass();
        // Bit 0 is forced on before updateChangedFlags, so stored flags 6 are passed as 7.
        o2 = Geometry.updateChangedFlags(this.$$dirty | 1);
        ActivityUiHelpers.iconLabel(this.$shape, this.$label, this.$enabled, this.$content, composer, (int)o2);
        return Unit.INSTANCE;
    }
}
