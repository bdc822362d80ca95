/*
 * Stores every argument for ChartComposables.LabeledMetric and replays them when invoked with a
 * composer, so the call can be made again later with the same values. invoke derives two flag
 * words from the stored bit fields and passes scheme through unchanged; it always returns Unit.a.
 */
package unnamed;

public final class DeferredInvoke implements ObjectPairOperation {
    public final String name;
    public final Modifier2 font;
    public final long fontSize;
    public final Shape spanStyle;
    public final long letterSpacing;
    public final TextColors textDecoration;
    public final long lineHeight;
    public final TextOverflow fontFamily;
    public final long fontWeight;
    public final int fontStyle;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final TextStyle placeholder;
    /**
     * Bits for the changed-flags argument; invoke forces bit 0 on before converting them.
     */
    public final int changedBits;
    /**
     * Bits for the default-flags argument, converted without modification.
     */
    public final int defaultBits;
    public final int scheme;

    public DeferredInvoke(String name, Modifier2 font, long fontSize, Shape spanStyle, long letterSpacing,
                          TextColors textDecoration, long lineHeight, TextOverflow fontFamily, long fontWeight,
                          int fontStyle, boolean softWrap, int maxLines, int minLines, TextStyle placeholder,
                          int changedBits, int defaultBits, int scheme) {
        this.name = name;
        this.font = font;
        this.fontSize = fontSize;
        this.spanStyle = spanStyle;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.lineHeight = lineHeight;
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.placeholder = placeholder;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
        this.scheme = scheme;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A non-Composer composer throws ClassCastException; the following cast and getClass throw
        // ClassCastException for a non-Integer changed and NullPointerException for a null one.
        Composer typedComposer = (Composer) composer;
        ((Integer) changed).getClass();
        // Example: changedBits 6 becomes 7 before Geometry.updateChangedFlags sees it; the
        // incoming changed value is not used.
        int changedFlags = Geometry.updateChangedFlags(this.changedBits | 1);
        int defaultFlags = Geometry.updateChangedFlags(this.defaultBits);
        // Arguments are positional, so their order must match LabeledMetric's parameter list, with
        // the composer and both flag words before scheme.
        ChartComposables.LabeledMetric(this.name, this.font, this.fontSize, this.spanStyle, this.letterSpacing,
                this.textDecoration, this.lineHeight, this.fontFamily, this.fontWeight, this.fontStyle,
                this.softWrap, this.maxLines, this.minLines, this.placeholder, typedComposer, changedFlags, defaultFlags, this.scheme);
        return Unit.a;
    }
}
