/*
 * Layout modifier node that measures its child with the incoming constraints, keeping a maximum
 * only along the axis selected by minHeight. It sizes itself to the child's result, run through
 * ChannelUtils.clamp with the incoming max and min, and places the child through PlaceChildren.
 */
package unnamed;

public final class OrientedLayout extends ModifierNode implements LayoutMeasurer {
    public Orientation minHeight;
    public ObjectPairOperation minWidth;

    @Override
    public final MeasureResult measure(final SessionFactory sessionFactory, final DrawScope drawScope, final long n) {
        final int n2 = 0;
        int maxWidth;
        // With Vertical the child gets the incoming max width and 0 as max height; with Horizontal
        // it gets 0 and the incoming max height; any other value gives 0 for both.
        if (this.minHeight != Orientation.Vertical) {
            maxWidth = 0;
        }
        else {
            maxWidth = ConstraintUtils.maxWidth(n);
        }
        int maxHeight = n2;
        if (this.minHeight == Orientation.Horizontal) {
            maxHeight = ConstraintUtils.maxHeight(n);
        }
        final Constraints measured = drawScope.measure(ConstraintFactory.create(maxWidth, ConstraintUtils.minWidth(n), maxHeight, ConstraintUtils.minHeight(n)));
        final int clamp = ChannelUtils.clamp(measured.width, ConstraintUtils.maxWidth(n), ConstraintUtils.minWidth(n));
        final int clamp2 = ChannelUtils.clamp(measured.height, ConstraintUtils.maxHeight(n), ConstraintUtils.minHeight(n));
        return sessionFactory.createSession(clamp, clamp2, EmptyMap.INSTANCE, new PlaceChildren(this, clamp, measured, clamp2, sessionFactory));
    }
}
