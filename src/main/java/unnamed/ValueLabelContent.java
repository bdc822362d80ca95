/*
 * Composable callback that holds a label, text, fraction and color and passes them to
 * TextNormalizer.formatLabel on invoke.
 */
package unnamed;

public final class ValueLabelContent implements ObjectPairOperation {
    public final String $label;
    public final String $text;
    public final double $fraction;
    public final long $color;

    /**
     * The changed argument is not stored. invoke always uses Geometry.normalizeKey(1) and ignores
     * its own int argument.
     */
    public ValueLabelContent(String label, String text, double fraction, long color, int changed) {
        this.$label = label;
        this.$text = text;
        this.$fraction = fraction;
        this.$color = color;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        TextNormalizer.formatLabel(this.$label, this.$text, this.$fraction, this.$color, composer,
                Geometry.normalizeKey(1));
        return Unit.INSTANCE;
    }
}
