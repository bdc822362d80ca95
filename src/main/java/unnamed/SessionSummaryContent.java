/*
 * Composes a session summary block: a top row of three sport-formatted stats, a weighted chart
 * area drawn by a cached SessionChartDrawer, and a bottom row of three values each followed by a
 * unit label. Every input is captured in the constructor and read on each invoke, which receives
 * the composer and an int of flags. Whether the block is disabled or selected switches the outer
 * modifier, the chart modifier and the last boolean passed to both stats rows.
 */
package unnamed;

import java.util.List;

public final class SessionSummaryContent implements Function2 {
    public final float cornerRadius;
    public final long backgroundColor;
    public final boolean isDisabled;
    public final boolean isSelected;
    public final float minValue;
    public final Gear style;
    public final float strokeWidth;
    public final float elevation;
    public final List primaryValues;
    public final float primaryOffset;
    public final List secondaryValues;
    public final float primaryMax;
    public final String unitLabel;
    public final float secondaryMax;
    public final float secondaryOffset;
    public final long animStartMs;
    public final long animEndMs;
    public final long primaryPadding;
    public final long secondaryPadding;
    public final List labels;

    public SessionSummaryContent(boolean isDisabled, boolean isSelected, float minValue, Gear style, float strokeWidth, float cornerRadius, long backgroundColor, float elevation, List primaryValues, float primaryOffset, List secondaryValues, float primaryMax, String unitLabel, float secondaryMax, float secondaryOffset, long animStartMs, long animEndMs, long primaryPadding, long secondaryPadding, List labels) {
        this.isDisabled = isDisabled;
        this.isSelected = isSelected;
        this.minValue = minValue;
        this.style = style;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.elevation = elevation;
        this.primaryValues = primaryValues;
        this.primaryOffset = primaryOffset;
        this.secondaryValues = secondaryValues;
        this.primaryMax = primaryMax;
        this.unitLabel = unitLabel;
        this.secondaryMax = secondaryMax;
        this.secondaryOffset = secondaryOffset;
        this.animStartMs = animStartMs;
        this.animEndMs = animEndMs;
        this.primaryPadding = primaryPadding;
        this.secondaryPadding = secondaryPadding;
        this.labels = labels;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        int intValue = ((Integer) obj2).intValue();
        // When the composer's T check on the low two bits of the flags returns false, the else
        // branch calls W and nothing is emitted.
        if (composer.T(1 & intValue, (intValue & 3) != 2)) {
            long backgroundColor = this.backgroundColor;
            final long secondaryPadding = this.secondaryPadding;
            final boolean isDisabled = this.isDisabled;
            final boolean isSelected = this.isSelected;
            c02 dimension = c02.a;
            // The first argument to vx1.K depends on whether the block is disabled or selected,
            // while 6.0 and 8.0 are passed in both cases.
            Modifier paddedModifier = vx1.K((isDisabled || isSelected) ? SizeKt.e(dimension, 1.0f) : SizeKt.c, 6.0f, 8.0f);
            pp verticalBias = en0.q;
            final List primaryValues = this.primaryValues;
            final float primaryOffset = this.primaryOffset;
            final List secondaryValues = this.secondaryValues;
            final long animStartMs = this.animStartMs;
            final long animEndMs = this.animEndMs;
            final long primaryPadding = this.primaryPadding;
            final List labels = this.labels;
            xy2 measurePolicy = vy2.a(new uk(4.0f, true, new x5(6)), verticalBias, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            oe2 localMap = composer.m();
            Modifier materialized = iy1.C(composer, paddedModifier);
            h40.c.getClass();
            a50 compositionKey = g40.b;
            // The sequence f0, then l or p0 depending on S, then the ot2 calls carrying the
            // measure policy, local map, key hash and materialized modifier, runs before any child
            // is emitted; q(true) comes after the last child.
            composer.f0();
            if (composer.S) {
                composer.l(compositionKey);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, measurePolicy);
            ot2.x(g40.e, composer, localMap);
            ot2.x(g40.g, composer, Integer.valueOf(compositeKeyHash));
            ot2.w(composer, g40.h);
            ot2.x(g40.d, composer, materialized);
            SportType sportType = this.style.session.sportType;
            // Top row: minValue, strokeWidth and cornerRadius are each formatted for the style
            // session's sport type, and the boolean argument is true only when the block is
            // neither disabled nor selected.
            SessionViews.showStatsRow(SessionViews.formatSportValue(this.minValue, sportType), SessionViews.formatSportValue(this.strokeWidth, sportType), SessionViews.formatSportValue(this.cornerRadius, sportType), SizeKt.n(dimension, 34.0f), 5, new l00(backgroundColor), this.elevation, (isDisabled || isSelected) ? false : true, composer, 199680);
            // In a disabled or selected block the weight is combined with the elevation value
            // through SizeKt.g; otherwise SizeKt.c is chained on.
            Modifier weight = (isDisabled || isSelected) ? SizeKt.g(yy2.a(1.0f), this.elevation) : yy2.a(1.0f).then(SizeKt.c);
            // Bitwise | evaluates all three composer checks even when the first already reports a
            // change.
            boolean changed = composer.i(primaryValues) | composer.d(primaryOffset) | composer.i(secondaryValues);
            Object remembered = composer.Q();
            // A new drawer is built when one of the three checked inputs changed or nothing is
            // stored yet (the n40.a value); otherwise the stored drawer is reused even if the time
            // bounds, paddings or labels differ.
            if (changed || remembered == n40.a) {
                remembered = new SessionChartDrawer(animStartMs, animEndMs, primaryValues, secondaryValues, primaryPadding, secondaryPadding, primaryOffset, labels);
                composer.m0(remembered);
            }
            n84.b(weight, (Function1) remembered, composer, 0);
            int primaryMaxRounded = iy1.N(this.primaryMax);
            // Bottom row: each value passes through iy1.N and is joined to the unit label with one
            // space, so if N gives 153 and unitLabel is "km" the first cell reads "153 km".
            SessionViews.showStatsRow(primaryMaxRounded + " " + this.unitLabel, iy1.N(this.secondaryMax) + " " + this.unitLabel, iy1.N(this.secondaryOffset) + " " + this.unitLabel, SizeKt.n(dimension, 40.0f), 6, new l00(backgroundColor), this.elevation, (isDisabled || isSelected) ? false : true, composer, 199680);
            composer.q(true);
        } else {
            composer.W();
        }
        // Unit is returned on both branches.
        return Unit.INSTANCE;
    }
}
