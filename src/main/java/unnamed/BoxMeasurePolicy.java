/*
 * Measures a box-style layout. Every child is sized from the same incoming constraints, and the
 * box takes the largest child width and height, but never less than the minimum. Children whose
 * parent data is an attached TransformNode are handled apart from the rest. With one child, such a
 * child is measured at exactly the minimum size. With several children, they are measured in a
 * second pass, fixed to the size found in the first pass. Placement is handed off to MeasureBlock
 * or DeferredLayoutAction through createSession.
 */
package unnamed;

import java.util.List;

public final class BoxMeasurePolicy implements Alignment2 {
    public final BoxAlignment alignment;
    public final boolean propagateMinConstraints;

    public BoxMeasurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    /**
     * Two policies are equal when their alignments are equal and they share the same propagate
     * flag. hashCode below uses the same two fields.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof BoxMeasurePolicy) {
            BoxMeasurePolicy boxMeasurePolicy = (BoxMeasurePolicy) other;
            if (ObjectUtils.areEqual(this.alignment, boxMeasurePolicy.alignment) && this.propagateMinConstraints == boxMeasurePolicy.propagateMinConstraints) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Three paths: no children, one child and many children. In each case the size it reports
     * comes from the minimum constraint or the largest measured child, whichever is bigger.
     */
    @Override
    public final MeasureResult measure(SessionFactory measure, List list, long constraints) {
        boolean isEmpty = list.isEmpty();
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // With no children, the box takes the minimum width and height and places nothing.
        if (isEmpty) {
            return measure.createSession(ConstraintHelpers.minWidth(constraints), ConstraintHelpers.minHeight(constraints), emptyMap, new NoopFailureCallback(14));
        }
        long childConstraints;
        // When the flag is off, bits 2 through 32 of the packed constraints are cleared before
        // they reach the children. Only the parent's own size still uses the unmodified
        // constraints.
        if (this.propagateMinConstraints) {
            childConstraints = constraints;
        } else {
            childConstraints = constraints & ~0x1fffffffcL;
        }
        TransformNode transformNode = null;
        // Single-child fast path. It skips the array and Counter objects that the general path
        // needs.
        if (list.size() == 1) {
            final DrawScope drawScope = (DrawScope) list.get(0);
            Object parentData = drawScope.parentData();
            if (parentData instanceof TransformNode) {
                transformNode = (TransformNode) parentData;
            }
            RenderNode2 renderNode2;
            int maxWidth;
            int maxHeight;
            // A child is measured normally if it has no TransformNode parent data, or if that node
            // is not attached.
            if (transformNode != null ? !transformNode.attached : true) {
                renderNode2 = drawScope.measure(childConstraints);
                maxWidth = Math.max(ConstraintHelpers.minWidth(constraints), renderNode2.width);
                maxHeight = Math.max(ConstraintHelpers.minHeight(constraints), renderNode2.height);
            } else {
                maxWidth = ConstraintHelpers.minWidth(constraints);
                maxHeight = ConstraintHelpers.minHeight(constraints);
                int fixedWidth = ConstraintHelpers.minWidth(constraints);
                int fixedHeight = ConstraintHelpers.minHeight(constraints);
                // The minimum sizes from the constraints must be non-negative before they are
                // turned into fixed constraints. Otherwise Checks.fail is called.
                if (!(fixedHeight >= 0 && fixedWidth >= 0)) {
                    Checks.fail("width and height must be >= 0");
                }
                renderNode2 = drawScope.measure(ConstraintFactory.build(fixedWidth, fixedWidth, fixedHeight, fixedHeight));
            }
            return measure.createSession(maxWidth, maxHeight, emptyMap, new MeasureBlock(renderNode2, drawScope, measure, maxWidth, maxHeight, this));
        }
        // First pass. The Counters start at the minimum width and height and grow to the largest
        // child seen. For example, with minimum 0x0 and children of 120x40 and 60x80, they end at
        // 120 and 80.
        final RenderNode2[] renderNode2Arr = new RenderNode2[list.size()];
        final Counter counter = new Counter();
        counter.value = ConstraintHelpers.minWidth(constraints);
        final Counter counter2 = new Counter();
        counter2.value = ConstraintHelpers.minHeight(constraints);
        int size = list.size();
        boolean hasAttached = false;
        for (int i3 = 0; i3 < size; i3++) {
            DrawScope drawScope2 = (DrawScope) list.get(i3);
            Object parentData2 = drawScope2.parentData();
            TransformNode transformNode2;
            if (parentData2 instanceof TransformNode) {
                transformNode2 = (TransformNode) parentData2;
            } else {
                transformNode2 = null;
            }
            // Attached children are left out of this pass and get no size. They only set the flag,
            // so they don't affect the box size.
            if (transformNode2 != null ? !transformNode2.attached : true) {
                RenderNode2 renderNode23 = drawScope2.measure(childConstraints);
                renderNode2Arr[i3] = renderNode23;
                counter.value = Math.max(counter.value, renderNode23.width);
                counter2.value = Math.max(counter2.value, renderNode23.height);
            } else {
                hasAttached = true;
            }
        }
        // Second pass. Each attached child is measured against constraints whose maximum equals
        // the size from the first pass. The minimum is that same size, except that
        // Integer.MAX_VALUE is paired with a minimum of 0. With 120 and 80 this gives create(120,
        // 120, 80, 80).
        if (hasAttached) {
            int width = counter.value;
            int minWidth = width != Integer.MAX_VALUE ? width : 0;
            int height = counter2.value;
            long matchConstraints = ConstraintFactory.create(minWidth, width, height != Integer.MAX_VALUE ? height : 0, height);
            int size2 = list.size();
            for (int i6 = 0; i6 < size2; i6++) {
                DrawScope drawScope3 = (DrawScope) list.get(i6);
                Object parentData3 = drawScope3.parentData();
                TransformNode transformNode3;
                if (parentData3 instanceof TransformNode) {
                    transformNode3 = (TransformNode) parentData3;
                } else {
                    transformNode3 = null;
                }
                if (transformNode3 != null ? transformNode3.attached : false) {
                    renderNode2Arr[i6] = drawScope3.measure(matchConstraints);
                }
            }
        }
        // By this point every array slot has been filled, either in the first pass or in the
        // second. The Counters are passed on so that placement uses the final box size.
        return measure.createSession(counter.value, counter2.value, emptyMap, new DeferredLayoutAction(renderNode2Arr, list, measure, counter, counter2, this, 0));
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.propagateMinConstraints) + (this.alignment.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BoxMeasurePolicy(alignment=" + this.alignment + ", propagateMinConstraints=" + this.propagateMinConstraints + ")";
    }
}
