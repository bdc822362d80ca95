/*
 * Tracks a pointer drag on a DraggableNode. A small state machine of reset, pending and drag
 * states is kept, with the current state stored in flingState, and each state object is created
 * once and reused. onDragStart creates the velocity estimator, adds the first sample and emits a
 * start event if the node allows it. onDrag accounts for the node's own movement in root
 * coordinates, adds velocity samples, and emits the mean of up to three recent deltas. Positions
 * and deltas are packed longs: x float bits in the high 32 bits, y in the low 32.
 */
package unnamed;

public final class DragGestureTracker {
    public ResetState tapState;
    public final DraggableNode node;
    public PressState pressState;
    public DragState dragState;
    public PendingState adjustState;
    public GestureState flingState;
    /**
     * Created lazily by onDragStart. onDrag needs it to exist already.
     */
    public VelocityEstimator velocityTracker;
    public SlopTracker snapState;
    /**
     * Root position of the node at the last drag event, used to detect that the node itself moved.
     */
    public long lastPosition;
    public long accumulatedOffset;
    public final CircularBuffer xTracker;
    /**
     * Ring of at most three recent raw deltas, whose mean onDrag emits.
     */
    public final CircularBuffer yTracker;

    public DragGestureTracker(DraggableNode draggableNode) {
        this.node = draggableNode;
        // packed offset meaning "unspecified"
        this.lastPosition = 9205357640488583168L;
        CircularBuffer buffer = new CircularBuffer();
        buffer.items = new MultiValueList();
        this.xTracker = buffer;
        CircularBuffer buffer2 = new CircularBuffer();
        buffer2.items = new LongList();
        this.yTracker = buffer2;
        this.accumulatedOffset = 0L;
    }

    /**
     * Makes the reused DragState current for this change and pointer. Bit 4 of mask forces slop to
     * 0. On first use the SlopTracker is created with only the node's axis, so slop is not stored
     * then. Later calls update its axis and set its total to slop.
     */
    public static void updateDragState(DragGestureTracker tracker, PointerChange change, long pointerId, long slop, int mask) {
        if ((mask & 4) != 0) {
            slop = 0L;
        }
        DraggableNode draggableNode = tracker.node;
        DragState dragState = tracker.dragState;
        if (dragState == null) {
            dragState = new DragState();
            dragState.change = null;
            dragState.pointerId = Long.MAX_VALUE;
            dragState.started = false;
            tracker.dragState = dragState;
        }
        dragState.change = change;
        dragState.pointerId = pointerId;
        SlopTracker slopTracker = tracker.snapState;
        Axis axis = draggableNode.orientation;
        if (slopTracker == null) {
            tracker.snapState = new SlopTracker(axis);
        } else {
            slopTracker.orientation = axis;
            slopTracker.total = slop;
        }
        dragState.started = false;
        tracker.flingState = dragState;
    }

    /**
     * Resets the reused ResetState to NotInitialized and unhandled, then makes it current.
     */
    public final void resetToIdle() {
        ResetState resetState = this.tapState;
        GesturePhase phase = GesturePhase.NotInitialized;
        if (resetState == null) {
            resetState = new ResetState();
            resetState.phase = phase;
            resetState.handled = false;
            this.tapState = resetState;
        }
        resetState.phase = phase;
        resetState.handled = false;
        this.flingState = resetState;
    }

    /**
     * Makes the reused PendingState current and clears the given slop tracker's total.
     */
    public final void enterPendingState(PointerChange change, long pointerId, SlopTracker slopTracker) {
        PendingState pendingState = this.adjustState;
        if (pendingState == null) {
            pendingState = new PendingState();
            pendingState.change = null;
            pendingState.pointerId = Long.MAX_VALUE;
            this.adjustState = pendingState;
        }
        pendingState.change = change;
        pendingState.pointerId = pointerId;
        slopTracker.total = 0L;
        this.flingState = pendingState;
    }

    /**
     * Throws an illegal-state error if onDragStart has not yet created the estimator.
     */
    public final VelocityEstimator requireVelocityTracker() {
        VelocityEstimator estimator = this.velocityTracker;
        if (estimator != null) {
            return estimator;
        }
        Preconditions.throwState("Velocity Tracker not initialized.");
        return null;
    }

    public final void onDrag(PointerChange change, GestureEvent event, long delta) {
        DraggableNode draggableNode = this.node;
        // If the node has moved in root coordinates since the last event, that move is added to
        // accumulatedOffset. The offset is passed along with each velocity sample. Nothing is
        // added on the first event, while lastPosition is still unspecified.
        long rootPosition = NodeUtils.coordinatesOf(draggableNode).localToRoot(0L);
        if (!ColorOps.equal(this.lastPosition, 9205357640488583168L) && !ColorOps.equal(rootPosition, this.lastPosition)) {
            this.accumulatedOffset = ColorOps.plus(this.accumulatedOffset, ColorOps.minus(rootPosition, this.lastPosition));
        }
        this.lastPosition = rootPosition;
        Axis axis = draggableNode.orientation;
        axis.getClass();
        // Only deltas whose component along the drag axis exceeds 2 in magnitude are processed.
        // For example, a vertical drag with a y delta of 1.5 adds no sample and emits no event.
        DragConfig config = DragDefaults.DEFAULT;
        // only the component of the delta along the drag axis counts
        if (Math.abs(Float.intBitsToFloat((int) (axis == Axis.Vertical ? delta & 4294967295L : delta >> 32))) > 2.0f) {
            ArrayQueue.addSample(requireVelocityTracker(), change, draggableNode.orientation, event, this.xTracker, this.accumulatedOffset);
            CircularBuffer buffer = this.yTracker;
            LongList samples = (LongList) buffer.items;
            int size = samples.size;
            // Until three deltas are stored, new ones are appended. After that, index overwrites
            // the oldest slot and wraps from 3 back to 0.
            if (size == 3) {
                int i = buffer.index;
                buffer.index = i + 1;
                if (i < 0 || i >= size) {
                    Preconditions.throwIndex("Index must be between 0 and size");
                    return;
                }
                long[] values = samples.elements;
                long previous = values[i];
                values[i] = delta;
            } else {
                samples.add(delta);
            }
            if (buffer.index == 3) {
                buffer.index = 0;
            }
            // x and y are averaged separately over the stored deltas and packed again. For
            // example, deltas (3,0), (6,0) and (9,3) give (6,1).
            long[] values2 = samples.elements;
            int count = samples.size;
            float sumY = 0.0f;
            float sumX = 0.0f;
            for (int i2 = 0; i2 < count; i2++) {
                sumX += Float.intBitsToFloat((int) (values2[i2] >> 32));
            }
            int count2 = samples.size;
            float meanX = sumX / count2;
            long[] values3 = samples.elements;
            for (int i3 = 0; i3 < count2; i3++) {
                sumY += Float.intBitsToFloat((int) (values3[i3] & 4294967295L));
            }
            float meanY = sumY / samples.size;
            long packed = (long) Float.floatToRawIntBits(meanX) << 32 | Float.floatToRawIntBits(meanY) & 4294967295L;
            draggableNode.emit(new DragDeltaEvent(packed, true));
        }
    }

    /**
     * Adds the down change as the first velocity sample after resetting accumulatedOffset. The
     * start delta is the change's position minus slop. lastPosition is set and the start event
     * emitted only if canStartDrag returns true. The delta ring is emptied in every case.
     */
    public final void onDragStart(PointerChange down, PointerChange change, GestureEvent event, long slop) {
        if (this.velocityTracker == null) {
            this.velocityTracker = new VelocityEstimator(4);
        }
        this.accumulatedOffset = 0L;
        VelocityEstimator estimator = requireVelocityTracker();
        DraggableNode draggableNode = this.node;
        ArrayQueue.addSample(estimator, down, draggableNode.orientation, event, this.xTracker, this.accumulatedOffset);
        long delta = ColorOps.minus(ArrayQueue.positionOf(change, draggableNode.orientation, event), slop);
        if ((Boolean) draggableNode.canStartDrag.invoke(new NodeLambda(1))) {
            this.lastPosition = NodeUtils.coordinatesOf(draggableNode).localToRoot(0L);
            draggableNode.emit(new DragStartEvent(delta));
        }
        CircularBuffer buffer = this.yTracker;
        buffer.index = 0;
        ((LongList) buffer.items).size = 0;
    }
}
