/*
 * Layout modifier node that measures its child with the incoming constraints unchanged and reports
 * the child's width and height as its own size. It hands the measured child and this node to a
 * TransactionRunner created with 0, and it reports itself as not opaque.
 */
package unnamed;

public final class ChartMeasurePolicy extends ModifierNode implements MeasureModifier {

    public ValueFunction chartData;
    public boolean showGrid;

    @Override
    public final boolean isOpaque() {
        return false;
    }

    @Override
    public final LayoutResult measure(SessionFactory scope, MeasurableNode measurable, long constraints) {
        Constraints measured = measurable.measure(constraints);
        int w = measured.width;
        int h = measured.height;
        return scope.createSession(w, h, EmptyMap.INSTANCE, new TransactionRunner(0, this, measured));
    }
}
