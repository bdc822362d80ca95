package unnamed;

/**
 * Renders a status view for a network status and its options, with the composable picked by
 * variant.
 */
public final class StatusComposable implements ObjectPairOperation {
    public final int variant;
    public final TimeSource2 networkStatus;
    public final ComposableOptions options;
    /**
     * Changed flags captured when the instance was created, replayed on every invoke.
     */
    public final int changed;

    public StatusComposable(TimeSource2 networkStatus, ComposableOptions options, int changed, int variant) {
        this.variant = variant;
        this.networkStatus = networkStatus;
        this.options = options;
        this.changed = changed;
    }

    @Override // unnamed.ObjectPairOperation
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        ComposableOptions options = this.options;
        TimeSource2 networkStatus = this.networkStatus;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.variant) {
            case 0:
                // ORing 1 sets bit 0 of the captured flags before updateChangedFlags adjusts them.
                // Variant 0 draws ConnectionStatusBadge and any other variant goes to
                // FocusUtils2.render.
                RideSessionUi.ConnectionStatusBadge(networkStatus, options, composer, Geometry.updateChangedFlags(this.changed | 1));
                break;
            default:
                FocusUtils2.render(networkStatus, options, composer, Geometry.updateChangedFlags(this.changed | 1));
                break;
        }
        return unit;
    }
}
