/*
 * Holds the arguments for ComposeUiHelpers.ColoredButton and makes that call when invoked with a
 * composer, returning Unit.a. maxLines, with bit 0 forced on, becomes the changed-flag input, and
 * minLines goes last, after the composer and flags.
 */
package unnamed;

public final class TextLayoutContent implements ObjectPairOperation {
    public final ActionSupplier text;
    public final Modifier2 style;
    public final boolean softWrap;
    public final Provider2 density;
    public final ColorSet resolver;
    public final ContentState fontFamilyResolver;
    public final ComposableFunction3 overflow;
    public final int maxLines;
    public final int minLines;

    public TextLayoutContent(ActionSupplier text, Modifier2 style, boolean softWrap, Provider2 density,
                             ColorSet resolver, ContentState fontFamilyResolver, ComposableFunction3 overflow,
                             int maxLines, int minLines) {
        this.text = text;
        this.style = style;
        this.softWrap = softWrap;
        this.density = density;
        this.resolver = resolver;
        this.fontFamilyResolver = fontFamilyResolver;
        this.overflow = overflow;
        this.maxLines = maxLines;
        this.minLines = minLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer typedComposer = (Composer) composer;
        ((Integer) changed).getClass();
        // Example: maxLines 2 gives 3 before updateChangedFlags.
        int changedFlags = Geometry.updateChangedFlags(this.maxLines | 1);
        ComposeUiHelpers.ColoredButton(this.text, this.style, this.softWrap, this.density, this.resolver,
                this.fontFamilyResolver, this.overflow, typedComposer, changedFlags, this.minLines);
        return Unit.a;
    }
}
