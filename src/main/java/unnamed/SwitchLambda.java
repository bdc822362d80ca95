/*
 * Two-argument callback that routes to one of five composable helpers according to mode, passing
 * content and the composer. The one-argument constructor fixes mode 2, the only branch that calls
 * content itself and reads the received integer.
 */
package unnamed;

public final class SwitchLambda implements ObjectPairOperation {
    public final int mode;
    public final ComposableOptions content;

    public SwitchLambda(ComposableOptions content) {
        this.mode = 2;
        this.content = content;
    }

    public SwitchLambda(ComposableOptions x, int index, int mode) {
        this.mode = mode;
        this.content = x;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.a;
        ComposableOptions f = this.content;
        kz0 c = (kz0) obj;
        Integer i = (Integer) obj2;
        switch (this.mode) {
            case 0:
                // getClass() turns a null Integer into NullPointerException; this branch and the
                // other helper branches pass a Geometry.W value rather than the received integer.
                i.getClass();
                ComposeRunner.b(f, c, Geometry.W(439));
                return unit;
            case 1:
                i.getClass();
                StatusText.SpacerBlock(f, c, Geometry.W(7));
                return unit;
            case 2:
                int intValue = i;
                // The Integer is unboxed here; with 2, (2 & 3) == 2 gives false and W runs, while
                // 3 gives true and content.e is called with xu0.a and 6.
                if (c.T(intValue & 1, (intValue & 3) != 2)) {
                    int i2 = 6;
                    f.e(xu0.a, c, Integer.valueOf(i2));
                } else {
                    c.W();
                }
                return unit;
            case 3:
                i.getClass();
                StatusText.renderPreviewOverlay(f, c, Geometry.W(7));
                return unit;
            // Any mode outside 0 to 3 lands here and calls StatusText.I.
            default:
                i.getClass();
                StatusText.I(f, c, Geometry.W(7));
                return unit;
        }
    }
}
