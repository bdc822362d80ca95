/*
 * Modifier element that builds an ir1 node from layout state, insets and page state in d, and in f
 * pushes new values into an existing node. equals is identity, so two elements made from the same
 * values still count as different.
 */
package unnamed;

import android.view.View;

public final class gr1 extends j02 {
    public final ct1 a;
    public final sp3 b;
    public final pf2 c;

    public gr1(ct1 layoutState, sp3 insets, pf2 pageState) {
        this.a = layoutState;
        this.b = insets;
        this.c = pageState;
    }

    @Override
    public final e02 d() {
        return new ir1(this.a, this.b, this.c);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other;
    }

    @Override
    public final void f(e02 other) {
        ir1 node = (ir1) other;
        node.getClass();
        // The old state, view and layout value are saved before being overwritten, so changes can
        // be detected.
        pf2 previousState = node.v;
        View previousView = node.w;
        ph0 previousLayoutValue = node.x;
        node.t = this.a;
        node.u = this.b;
        pf2 state = this.c;
        node.v = state;
        View view = dc1.H0(node);
        ph0 layoutValue = lf0.X(node).D;
        // With node.y set, S0 runs when the state, the view from dc1.H0 or the layout value from
        // lf0.X differ from before, among the other checks; T0 runs every time.
        if (node.y != null) {
            s53 key = jr1.a;
            if ((!Float.isNaN(Float.NaN) || !Float.isNaN(Float.NaN)) && !state.a() || !ck0.b(Float.NaN, Float.NaN)
                    || !ck0.b(Float.NaN, Float.NaN) || !state.equals(previousState) || !view.equals(previousView)
                    || !da2.l(layoutValue, previousLayoutValue)) {
                node.S0();
            }
        }
        node.T0();
    }

    @Override
    public final int hashCode() {
        int hash = gc1.g(ll2.b(Float.NaN,
                ll2.b(Float.NaN,
                ll2.c(gc1.g(ll2.b(Float.NaN, this.a.hashCode() * 961, 31), 31, true), 31, 9205357640488583168L), 31), 31),
                31, true);
        int combined = (this.b.hashCode() + hash) * 31;
        return this.c.hashCode() + combined;
    }
}
