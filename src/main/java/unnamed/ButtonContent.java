/*
 * A composable content lambda that draws an animated element from the stored enabled flag, label,
 * colors and shape. When the composer reports nothing needs to run, it skips to the end of its
 * group instead.
 */
package unnamed;

public final class ButtonContent implements ObjectPairOperation {
    public final boolean enabled;
    public final Parser label;
    public final Provider2 shape;
    public final LocalLazyListContentLayout colors;

    public ButtonContent(boolean z, Parser parser, LocalLazyListContentLayout localLazyListContentLayout, Provider2 provider2) {
        this.enabled = z;
        this.label = parser;
        this.colors = localLazyListContentLayout;
        this.shape = provider2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Bit 0 of the flags is passed on as is. The second argument is false only when the low
        // two bits equal 2, for example for flags 2 or 6.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            EqualityPolicy.shared.drawAnimated(this.enabled, this.label, null, this.colors, this.shape, 0.0f, 0.0f, composer, 100663296, 200);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
