/*
 * Composable callback with two forms, chosen by the constructor used. With caseIndex 0 it draws a
 * tinted icon through IconComposables.TintedIcon; with caseIndex 1 it draws a description and
 * value through StatusViews.valueText. Both forms share the fields: $content holds an IconPainter
 * in the first and a String in the second. Each passes on the description, modifier, color and
 * stored default mask.
 */
package unnamed;

public final class IconValueContent implements ObjectPairOperation {
    public final int caseIndex;
    public final int $$changed;
    public final int $$default;
    public final Object $content;
    public final long $contentColor;
    public final String $description;
    public final Modifier2 $modifier;

    public IconValueContent(int changed, int defaults, long contentColor, IconPainter content, Modifier2 modifier, String description) {
        this.caseIndex = 0;
        this.$content = content;
        this.$description = description;
        this.$modifier = modifier;
        this.$contentColor = contentColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.caseIndex) {
            case 0: {
                IconPainter painter = (IconPainter) this.$content;
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // The stored changed mask gets bit 0 set before it is normalized; for example, 6
                // becomes 7. The int passed to invoke is unboxed and ignored.
                IconComposables.TintedIcon(Geometry.normalizeKey(this.$$changed | 0x1), this.$$default, this.$contentColor,
                        composer, painter, this.$modifier, this.$description);
                return Unit.INSTANCE;
            }
            default: {
                String value = (String) this.$content;
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int key = Geometry.normalizeKey(this.$$changed | 0x1);
                StatusViews.valueText(this.$description, value, this.$modifier, this.$contentColor, composer, key, this.$$default);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Second form: caseIndex 1 sends invoke to the default branch, which casts $content to String.
     */
    public IconValueContent(String description, String content, Modifier2 modifier, long contentColor, int changed, int defaults) {
        this.caseIndex = 1;
        this.$description = description;
        this.$content = content;
        this.$modifier = modifier;
        this.$contentColor = contentColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
