/*
 * Wraps a g33, answering a and c from two values built by androidx.compose.runtime.d.d over fp3
 * and the shared ip3 state, selector 1 for a and 0 for c. The b, d and e calls forward to the
 * wrapped object unchanged.
 */
package unnamed;

public final class gp3 implements g33 {
    public final g33 a;
    public final ai0 b;
    public final ai0 c;

    public gp3(g33 delegate, ip3 state) {
        this.a = delegate;
        this.b = androidx.compose.runtime.d.d(new fp3(state, 0));
        this.c = androidx.compose.runtime.d.d(new fp3(state, 1));
    }

    @Override
    public final boolean a() {
        return ((Boolean) this.c.getValue()).booleanValue();
    }

    @Override
    public final boolean b() {
        return this.a.b();
    }

    @Override
    public final boolean c() {
        return ((Boolean) this.b.getValue()).booleanValue();
    }

    @Override
    public final Object d(f32 priority, ty0 block, ja0 continuation) {
        return this.a.d(priority, block, continuation);
    }

    @Override
    public final float e(float f) {
        return this.a.e(f);
    }
}
