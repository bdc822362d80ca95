/*
 * Two-argument content callback that draws a padded, centered node holding the "Projected SADO"
 * label and the projected value as a title. The composer comes first and an Integer of flags
 * second. The node is opened with f0 and closed with q(true) in the same call.
 */
package unnamed;

public final class ProjectedValueContent implements ObjectPairOperation {
    public final long seed;
    public final double value;

    public ProjectedValueContent(long seed, double value) {
        this.seed = seed;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kz0 composer = (kz0) obj;
        int intValue = ((Integer) obj2).intValue();
        // Draws unless the low two bits are exactly 2: e.g. 2 or 6 go to composer.W, while 0, 1
        // and 3 draw.
        if (composer.T(intValue & 1, (intValue & 3) != 2)) {
            f02 j = IconHelpers.paddingHorizontalVertical(mb3.c, 12.0f, 8.0f);
            xy2 maybeCachedBoxMeasurePolicy = vy2.a(CoroutineBridge.arrangement, ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            CompositionLocals currentCompositionLocalMap = composer.m();
            f02 o = Rounding.applyModifier(composer, j);
            Defaults3.DEFAULT.getClass();
            CompositionKey emit = LayoutNodeKeys.nodeFactory;
            composer.f0();
            if (composer.S) {
                composer.l(emit);
            } else {
                composer.p0();
            }
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setMeasurePolicy, composer, maybeCachedBoxMeasurePolicy);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositionLocals, composer, currentCompositionLocalMap);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setCompositeKeyHash, composer, Integer.valueOf(hashCode));
            BravifenUtils.rememberSideEffect(composer, LayoutNodeKeys.applyCompositeKeyHash);
            BravifenUtils.updateRememberedValue(LayoutNodeKeys.setModifier, composer, o);
            // seed goes in the third slot of LabeledMetric, the slot where other callers in this
            // code pass a scheme color.
            ChartComposables.LabeledMetric("Projected SADO", new FloatBooleanElement(1.0f, true), this.seed, null, 0, null, 0, null, 0, 0, false, 1, 0, ((hv3) composer.k(TypographyKey.local)).n, composer, 6, 24576, 114680);
            // Only a positive value is formatted: 12.5 goes through WorkoutUtilsKt.formatValue,
            // while 0.0, negatives and NaN all show "--".
            SessionViews.showTitle(this.value > 0.0d ? WorkoutUtilsKt.formatValue(this.value) : "--", ((hv3) composer.k(TypographyKey.local)).f, 28.0f, null, Color2.highlight, composer, 24960, 8);
            // Closes the node opened by composer.f0 above.
            composer.q(true);
        } else {
            composer.W();
        }
        return vv3.a;
    }
}
