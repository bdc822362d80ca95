/*
 * Holds seven captured values and a kind, and its e method renders one of three blocks from them.
 * Kind 0 shows a "Start ..." label, kind 1 a route list with a stored share action, and any other
 * kind a padded column with a heading and a surface wrapping ProContentLambda. The captured
 * objects are cast per kind, so the constructor order must match what the chosen branch casts. A
 * mismatch throws ClassCastException only when e runs, not at construction. Every branch returns
 * vv3.a.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class StartTextLambda implements uy0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * kind is the last argument, after the seven values, and it alone picks the branch in e.
     */
    public StartTextLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * scope, composerArg and changedArg are cast inside each branch rather than up front, because
     * each kind expects a different scope type (yy2 for kind 0, b10 otherwise).
     */
    @Override
    public final Object e(Object scope, Object composerArg, Object changedArg) {
        final int kind = this.kind;
        vv3 unit = vv3.a;
        Object seventh = this.seventh;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                final String startMinutesText = (String) first;
                final String startSecondsText = (String) second;
                final String singleMeterText = (String) third;
                final String singleSecondsText = (String) fourth;
                final String meterText = (String) fifth;
                final rf3 startTimeView = (a32) sixth;
                final ErgType ergType = (ErgType) seventh;
                // getClass() here only forces a NullPointerException if scope is null; its result
                // is discarded.
                final yy2 weightModifier = (yy2) scope;
                final kz0 composer = (kz0) composerArg;
                final int changedFlags = (Integer) changedArg;
                weightModifier.getClass();
                // The body runs only when composer.T returns true; it gets bit 0 of the flags and
                // whether bits 0 and 4 together differ from 16. For example, flags 17 pass true as
                // the second argument and flags 16 pass false.
                if (composer.T(changedFlags & 1, (changedFlags & 17) != 16)) {
                    String value = (String) startTimeView.getValue();
                    String text;
                    // The mode string read from startTimeView selects the label. "Single Time" and
                    // "Intervals" get their own branches, and any other value, including null,
                    // falls to the last one.
                    if (da2.l(value, "Single Time")) {
                        // Where bh3.S returns true for a text, a fixed default ("6:00", "500",
                        // "1:00" or "2000") replaces it.
                        String timeText = bh3.S(startMinutesText) ? "6:00" : startMinutesText;
                        // When startSecondsText is replaced, the fallback comes from
                        // TextNormalizer.valueForType for the captured ergType, then goes through
                        // formatNumber.
                        String valueText = bh3.S(startSecondsText) ? TextNormalizer.formatNumber(Double.valueOf(TextNormalizer.valueForType(ergType, null))) : startSecondsText;
                        // The parts are concatenated directly, with an empty string between them
                        // and no separator.
                        text = "Start " + timeText + "" + valueText;
                    } else if (da2.l(value, "Intervals")) {
                        String distanceText = bh3.S(singleMeterText) ? "500" : singleMeterText;
                        String restText = bh3.S(singleSecondsText) ? "1:00" : singleSecondsText;
                        text = "Start " + distanceText + "" + restText + " rest";
                    } else {
                        String distanceText = bh3.S(meterText) ? "2000" : meterText;
                        String valueText = bh3.S(startSecondsText) ? TextNormalizer.formatNumber(Double.valueOf(TextNormalizer.valueForType(ergType, null))) : startSecondsText;
                        text = "Start " + distanceText + "" + valueText;
                    }
                    kq3.b(text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // The skip path still calls composer.W, so the composer sees a call whether or
                    // not the text was emitted.
                    composer.W();
                }
                return unit;
            case 1:
                final MainUiState uiState = (MainUiState) first;
                final py0 onSelectRoute = (py0) second;
                final py0 onShowRoute = (py0) third;
                final ey0 action = (ey0) fourth;
                final py0 onShareRoute = (py0) fifth;
                final Context context = (Context) sixth;
                final py0 onRouteImported = (py0) seventh;
                b10 TextCard = (b10) scope;
                kz0 composer2 = (kz0) composerArg;
                int changedFlags2 = (Integer) changedArg;
                TextCard.getClass();
                if (composer2.T(changedFlags2 & 1, (changedFlags2 & 17) != 16)) {
                    List routes = uiState.routes;
                    Long selectedRouteId = uiState.selectedRouteId;
                    SportType sportType = uiState.sportType;
                    // The non-short-circuit | makes sure composer.i(context) is evaluated even
                    // when composer.g(onShareRoute) is true; with || it would be skipped.
                    boolean changed = composer2.g(onShareRoute) | composer2.i(context);
                    Object shareAction = composer2.Q();
                    // A new ContextActionLambda (kind 6) is built only when either input changed
                    // or composer.Q returned the n40.a marker. Otherwise the earlier object is
                    // reused, so RouteList gets the same share action across calls.
                    if (changed || shareAction == n40.a) {
                        shareAction = new ContextActionLambda(onShareRoute, context, 6);
                        composer2.m0(shareAction);
                    }
                    RouteViews.RouteList(routes, selectedRouteId, sportType, onSelectRoute, onShowRoute, action, (ey0) shareAction, onRouteImported, composer2, 0);
                } else {
                    composer2.W();
                }
                return unit;
            // Any kind other than 0 or 1 lands here; the seven values are cast to ProEntitlement,
            // BillingState and five ey0 callbacks.
            default:
                ProEntitlement proState = (ProEntitlement) first;
                BillingState billingState = (BillingState) second;
                ey0 manageSub = (ey0) third;
                ey0 restore = (ey0) fourth;
                ey0 backup = (ey0) fifth;
                ey0 onBack = (ey0) sixth;
                ey0 contentPadding = (ey0) seventh;
                b10 TextCard2 = (b10) scope;
                kz0 composer3 = (kz0) composerArg;
                int changedFlags3 = (Integer) changedArg;
                TextCard2.getClass();
                if (composer3.T(changedFlags3 & 1, (changedFlags3 & 17) != 16)) {
                    f02 paddedModifier = vx1.J(c02.a, 16.0F);
                    // The column policy uses spacing 10F, where the WorkoutSummary card uses 12F.
                    a10 columnPolicy = z00.a(new uk(10.0F, true, new x5(6)), en0.s, composer3, 6);
                    int keyHash = Long.hashCode(composer3.T);
                    oe2 locals = composer3.m();
                    f02 materialized = iy1.C(composer3, paddedModifier);
                    h40.c.getClass();
                    a50 nodeFactory = g40.b;
                    // composer3.f0 opens a node that the composer3.q(true) at the end of this
                    // branch closes. Keep anything emitted into this column between the two calls.
                    composer3.f0();
                    // composer3.S chooses composer3.l with the node factory; otherwise
                    // composer3.p0 is called.
                    if (composer3.S) {
                        composer3.l(nodeFactory);
                    } else {
                        composer3.p0();
                    }
                    ot2.x(g40.f, composer3, columnPolicy);
                    ot2.x(g40.e, composer3, locals);
                    // The key hash is boxed into an Integer because ot2.x takes an object value
                    // here.
                    Integer boxedKeyHash = keyHash;
                    ot2.x(g40.g, composer3, boxedKeyHash);
                    ot2.w(composer3, g40.h);
                    ot2.x(g40.d, composer3, materialized);
                    fr3 headlineStyle = ((hv3) composer3.k(jv3.a)).h;
                    // The heading text is the empty string, styled with the typography's h style
                    // and hx0.j.
                    kq3.b("", null, 0L, null, 0L, hx0.j, 0L, null, 0L, 0, false, 0, 0, headlineStyle, composer3, 1572870, 0,
                            131006);
                    long surfaceColor = ((q00) composer3.k(s00.a)).r;
                    // The surface content is ProContentLambda with kind 0, passing all seven
                    // captured values on in the same order. lf0.S receives the fixed key
                    // -1515645733 with it.
                    si3.a(null, ((qa3) composer3.k(ra3.a)).c, surfaceColor, 0L, 0.0F, 0.0F, null,
                            lf0.S(-1515645733, new ProContentLambda(proState, billingState, manageSub, restore, backup, onBack, contentPadding, 0), composer3), composer3, 12582912, 121);
                    composer3.q(true);
                } else {
                    composer3.W();
                }
                return unit;
        }
    }
}
