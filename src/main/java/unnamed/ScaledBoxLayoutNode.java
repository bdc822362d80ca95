package unnamed;

/**
 * Layout node that measures its child with unchanged constraints and reports the child's size as
 * its own.
 */
public final class ScaledBoxLayoutNode extends ModifierNode implements MeasuringNode {
    public float scale;
    public boolean enabled;

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final MeasureOutcome measure(SessionFactory sessionFactory, MeasurableChild measurable, long constraints) {
        // Incoming constraints go to the child as they are; scale and enabled are not read during
        // measurement.
        MeasuredLayout measured = measurable.measureWith(constraints);
        int i = measured.width;
        int i2 = measured.height;
        // Placement is deferred to a SwitchedAction that holds this node and the measured child,
        // and runs when the created session places it.
        SwitchedAction action = new SwitchedAction(1, this, measured);
        return sessionFactory.createSession(i, i2, EmptyMaps.INSTANCE, action);
    }
}
