/*
 * Answers one of two questions about an nt3 state, chosen by mode: 0 gives a combined Boolean
 * test, and any other value returns state.b().
 */
package unnamed;

public final class LazyStateSupplier implements ActionSupplier {
    public final int mode;
    public final nt3 state;

    public LazyStateSupplier(nt3 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                nt3 current = this.state;
                // False only when da2.l holds for d_2's value and c(), g.g() returns
                // Long.MIN_VALUE, and h holds false; the first true test ends the check.
                return !da2.l(((MutableState2) current.d_2).getValue(), current.c()) || current.g.g() != Long.MIN_VALUE || ((Boolean) ((MutableState2) current.h).getValue()).booleanValue();
            default:
                return this.state.b();
        }
    }
}
