/*
 * Deferred call that replays CoroutineUtils.actionButtonRow for the given ComposeHost with ten
 * captured values, returning Unit.
 */
package unnamed;

public final class ButtonContent2 implements ObjectPairOperation {
    public final String $label;
    public final SportType $style;
    public final boolean $enabled;
    public final long $timeoutMillis;
    public final ThemeMode $shape;
    public final ActionSupplier $leadingSlot;
    public final ActionSupplier $trailingSlot;
    public final ActionSupplier $prefixSlot;
    public final ActionSupplier $suffixSlot;
    public final ActionSupplier $supportingSlot;

    public ButtonContent2(final String label, final SportType style, final boolean enabled, final long timeoutMillis, final ThemeMode shape, final ActionSupplier leadingSlot, final ActionSupplier trailingSlot, final ActionSupplier prefixSlot, final ActionSupplier suffixSlot, final ActionSupplier supportingSlot, final int n) {
        this.$label = label;
        this.$style = style;
        this.$enabled = enabled;
        this.$timeoutMillis = timeoutMillis;
        this.$shape = shape;
        this.$leadingSlot = leadingSlot;
        this.$trailingSlot = trailingSlot;
        this.$prefixSlot = prefixSlot;
        this.$suffixSlot = suffixSlot;
        this.$supportingSlot = supportingSlot;
    }

    @Override
    public final Object invoke(final Object o, Object o2) {
        final ComposeHost composer = (ComposeHost)o;
        ((Integer)o2).getClass();
        // The flags passed on always come from the constant 49, never from the incoming integer.
        final int flags = Geometry.updateChangedFlags(49);
        // Arguments follow the field order, then the host, then the computed flags, matching the
        // parameter order actionButtonRow expects here.
        CoroutineUtils.actionButtonRow(this.$label, this.$style, this.$enabled, this.$timeoutMillis, this.$shape, this.$leadingSlot, this.$trailingSlot, this.$prefixSlot, this.$suffixSlot, this.$supportingSlot, composer, flags);
        return Unit.INSTANCE;
    }
}
