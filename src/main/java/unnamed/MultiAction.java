/*
 * Runs one of five single-argument actions chosen by kind against target, which it casts to the
 * type that branch needs.
 */
package unnamed;

import java.util.List;

public final class MultiAction implements ValueFunction {
    public final int kind;
    public Object target;

    public MultiAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds kind 3 with a null target, which the kind 3 branch tolerates.
     */
    public MultiAction() {
        this.kind = 3;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.a;
        switch (kind) {
            case 0:
                ((Cancellable) this.target).cancel();
                return unit;
            case 1:
                // The element is fetched and discarded; an out-of-range index throws
                // IndexOutOfBoundsException, and this branch returns null rather than Unit.a.
                int idx = ((Number) value).intValue();
                ((List) this.target).get(idx);
                return null;
            case 2:
                ((SuspendResumer) this.target).resume(unit);
                return unit;
            case 3:
                boolean started = ((Boolean) value).booleanValue();
                StartState snoozeJob = (StartState) this.target;
                if (snoozeJob != null) snoozeJob.started = started;
                return unit;
            default:
                float[] values = ((TransformMatrix) value).values;
                MeasuredNode graphics = (MeasuredNode) this.target;
                // The matrix is applied only while graphics is attached; otherwise the call does
                // nothing.
                if (graphics.isAttached()) TextNormalizer.ownerOf(graphics).applyMatrix(graphics, values);
                return unit;
        }
    }
}
