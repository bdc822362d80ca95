/*
 * Composable lambda that renders a themed screen through ComposeRunner.render, or skips its group
 * when the composer says rendering is not needed. invoke reads the changed flags and remembers a
 * ComposableWrapper around content and state. It also resolves a colour from a fixed token and
 * passes all of these, along with the stored header, modifier and long values, to the renderer.
 */
package unnamed;

public final class SafeComposable implements BinaryFunction {
    public final BinaryFunction composables;
    public final BinaryFunction header;
    public final ThemeSpec modifier;
    public final long statusBarColor;
    public final long topPadding;
    public final long sheetSize;
    public final long styleIds;
    public final BinaryFunction content;
    public final ComposableOptions state;

    public SafeComposable(BinaryFunction composables, BinaryFunction header, ThemeSpec modifier, long statusBarColor, long topPadding, long sheetSize, long styleIds, BinaryFunction content, ComposableOptions state) {
        this.composables = composables;
        this.header = header;
        this.modifier = modifier;
        this.statusBarColor = statusBarColor;
        this.topPadding = topPadding;
        this.sheetSize = sheetSize;
        this.styleIds = styleIds;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;
        int flags = ((Number) changed).intValue();
        // Flags 3 passes (1, true) and flags 2 passes (0, false). Only the low two bits are read.
        if (uiComposer.shouldRender(flags & 1, (flags & 3) != 2)) {
            // The numeric constant is the key under which rememberLambda stores this wrapper.
            ComposableOptions rememberedLambda = ComposableFactory.rememberLambda(1367541877, new ComposableWrapper(this.content, this.state, 1), uiComposer);
            long color = CompositionHelper.resolveColor(UiHelpers.COLOR_TOKEN, uiComposer);
            ComposeRunner.render(rememberedLambda, null, this.composables, this.header, this.modifier, this.statusBarColor, color, this.topPadding, this.sheetSize, this.styleIds, uiComposer, 6);
        } else {
            uiComposer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }
}
