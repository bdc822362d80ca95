/*
 * Layout modifier node that measures its single child under constraints built from the incoming
 * ones and a fraction, then reports the child's measured size and places it through a
 * ConstraintsBlock. The orientation decides which axes are scaled: Vertical leaves width alone and
 * Horizontal leaves height alone.
 */
package unnamed;

public final class FractionalSizeLayout extends ModifierNode implements LayoutMeasure {
    public Orientation orientation;
    public float fraction;

    @Override
    public final MeasureResult measure(SessionFactory scope, DrawScope measurable, long constraints) {
        // Each bounded axis not excluded by the orientation is fixed to fraction of its maximum, clamped to the constraints.
        int minWidth;
        int maxWidth;
        if (ConstraintsUtils.hasBoundedWidth(constraints) && this.orientation != Orientation.Vertical) {
            // Example: max 400, min 0 and fraction 0.5 round to 200, which is within range, so
            // both width bounds become 200; fraction 0.1 with min 50 gives 40, which is raised to
            // 50.
            int scaledWidth = Math.round(ConstraintsUtils.maxWidth(constraints) * this.fraction);
            int lowerWidth = ConstraintsUtils.minWidth(constraints);
            // minWidth holds the upper bound as the cap until the clamped value replaces it.
            minWidth = ConstraintsUtils.maxWidth(constraints);
            if (scaledWidth < lowerWidth) {
                scaledWidth = lowerWidth;
            }
            if (scaledWidth <= minWidth) {
                minWidth = scaledWidth;
            }
            maxWidth = minWidth;
        } else {
            minWidth = ConstraintsUtils.minWidth(constraints);
            maxWidth = ConstraintsUtils.maxWidth(constraints);
        }
        int minHeight;
        int maxHeight;
        // Height uses the same clamping and is skipped for Horizontal.
        if (ConstraintsUtils.hasBoundedHeight(constraints) && this.orientation != Orientation.Horizontal) {
            int scaledHeight = Math.round(ConstraintsUtils.maxHeight(constraints) * this.fraction);
            int lowerHeight = ConstraintsUtils.minHeight(constraints);
            minHeight = ConstraintsUtils.maxHeight(constraints);
            if (scaledHeight < lowerHeight) {
                scaledHeight = lowerHeight;
            }
            if (scaledHeight <= minHeight) {
                minHeight = scaledHeight;
            }
            maxHeight = minHeight;
        } else {
            minHeight = ConstraintsUtils.minHeight(constraints);
            maxHeight = ConstraintsUtils.maxHeight(constraints);
        }
        // The child is measured once, with only the merged constraints.
        MeasuredChild measured = measurable.measure(ConstraintsFactory.of(minWidth, maxWidth, minHeight, maxHeight));
        int resultWidth = measured.width;
        int resultHeight = measured.height;
        ConstraintsBlock placement = new ConstraintsBlock(measured, 1);
        return scope.createSession(resultWidth, resultHeight, EmptyMaps.EMPTY, placement);
    }
}
