/*
 * Two-argument composable body that receives the composer and its change flags. kind is fixed at
 * construction, so a given instance always renders the same branch from the same IconLabel.
 */
package unnamed;

/**
 * A switchable composable lambda that wraps an IconLabel and either calls
 * ChartComposables.LabeledMetric (case 0) or otherwise IconComposables.TintedIcon.
 */
public final class SwitchableComposeLambda implements ObjectPairOperation {

    /**
     * 0 selects the plain text branch; any other value selects the icon branch.
     */
    public final int kind;
    public final IconLabel params;

    public SwitchableComposeLambda(IconLabel params, int kind) {
        this.kind = kind;
        this.params = params;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                int flags = (Integer) p1;
                // With flags = 2 the second argument is false, so an unchanged call may be
                // skipped; flags 0 or 3 force drawing. When skipping, skipToGroupEnd keeps the
                // slot table aligned.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    IconLabel p = this.params;
                    ChartComposables.LabeledMetric(
                            p.label,
                            null, 0L, null, 0L, null, 0L, null,
                            0L, 0, false, 1, 0, null,
                            composer, 0, 24576, 245758
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                int flags = (Integer) p1;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    IconLabel p = this.params;
                    IconComposables.TintedIcon(
                            0, 12, 0L, composer, p.icon, null, p.label
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
