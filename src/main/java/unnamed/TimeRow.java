/*
 * Draws a summary row by passing its seven stored values to TextNormalizer.summaryRow. The
 * constructor's variant picks a branch in invoke, but both branches make the same call with flags
 * from updateChangedFlags(3073).
 */
package unnamed;

public final class TimeRow implements ObjectPairOperation {
    public final int variant;

    public TimeRow(String primaryValue, String secondaryValue, String unitLabel, long chartSize,
                   Modifier2 modifier, long labelColor, boolean showRefreshControl, int flags, int variant) {
        // Any variant other than 0 takes the default branch. Since both branches make an identical
        // call, the variant does not change the output.
        this.variant = variant;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.unitLabel = unitLabel;
        this.chartSize = chartSize;
        this.modifier = modifier;
        this.labelColor = labelColor;
        this.showRefreshControl = showRefreshControl;
    }

    public final String primaryValue;
    public final String secondaryValue;
    public final String unitLabel;
    public final long chartSize;
    public final Modifier2 modifier;
    public final long labelColor;
    public final boolean showRefreshControl;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object def = vv3.a;

        switch (this.variant) {
            case 0:
                kz0 c1 = (kz0) p1;
                ((Integer) p2).intValue();
                // p2 is unboxed but its value is ignored; the changed flags passed on come from
                // the fixed argument 3073.
                int iW2 = ComposeFlags.updateChangedFlags(3073);
                TextNormalizer.summaryRow(primaryValue, secondaryValue, unitLabel, chartSize, modifier, labelColor, showRefreshControl, c1, iW2);
                return def;
            default:
                kz0 composer = (kz0) p1;
                ((Integer) p2).intValue();
                int iW4 = ComposeFlags.updateChangedFlags(3073);
                TextNormalizer.summaryRow(primaryValue, secondaryValue, unitLabel, chartSize, modifier, labelColor, showRefreshControl, composer, iW4);
                return def;
        }
    }
}
