/*
 * Acts as a value callback over a SeekState, with two behaviours chosen by kind. Kind 0 takes a
 * float drag delta and turns its whole part into a position change clamped to the state's bounds.
 * It then shifts the current layout snapshot, or falls back to adjusting the scroll offset
 * fraction and requesting a remeasure, and returns how much delta was used. Any other kind
 * disposes the given Job against the state's pending entry while the current snapshot is detached.
 */
package unnamed;

public final class PlaybackSeekListener implements ValueFunction {
    public final int kind;
    public final SeekState source;

    public PlaybackSeekListener(SeekState seekState, int kind) {
        this.kind = kind;
        this.source = seekState;
    }

    @Override
    public final Object emit(Object obj) {
        Unit unit = Unit.INSTANCE;
        SeekState seekState = this.source;
        switch (this.kind) {
            case 0: {
                Float deltaValue = (Float) obj;
                Number original = deltaValue;
                float delta = deltaValue;
                long position = CommonHelpers.computeSpacing(seekState);
                // Only the part returned by Rounding.truncate is applied now. The total minus that
                // part is kept in remainder, so small deltas add up across calls.
                float total = seekState.remainder + delta;
                long step = Rounding.truncate(total);
                seekState.remainder = total - step;
                // Deltas under 1e-4 in magnitude skip the move and are returned unchanged, even
                // though remainder has already been updated.
                if (!(Math.abs(delta) < 1.0E-4f)) {
                    long target = position + step;
                    long clampedTarget = ChannelUtils.clamp(target, seekState.lowerBound, seekState.upperBound);
                    // Example: position 95, step 10 and upperBound 100 give target 105,
                    // clampedTarget 100, applied 5 and clamped true.
                    boolean clamped = target != clampedTarget;
                    long applied = clampedTarget - position;
                    float appliedFloat = applied;
                    seekState.consumedDelta = appliedFloat;
                    // The direction flags change only when something moved, so a zero move keeps
                    // the last direction.
                    if (Math.abs(applied) != 0L) {
                        ((SnapshotValue) seekState.movedForward).setValue(appliedFloat > 0.0f);
                        ((SnapshotValue) seekState.movedBackward).setValue(appliedFloat < 0.0f);
                    }
                    LayoutSnapshot current = (LayoutSnapshot) ((SnapshotValue) seekState.layoutState).getValue();
                    int shift = (int) applied;
                    int offset = -shift;
                    LayoutSnapshot shifted = current.shiftedBy(offset);
                    // next stays null if the current snapshot cannot shift, or if a pending layout
                    // exists and cannot shift as well. Both must move together.
                    LayoutSnapshot next = null;
                    if (shifted != null) {
                        LayoutSnapshot pending = seekState.pendingLayout;
                        if (pending != null) {
                            LayoutSnapshot shiftedPending = pending.shiftedBy(offset);
                            if (shiftedPending != null) {
                                seekState.pendingLayout = shiftedPending;
                                next = shifted;
                            }
                        } else {
                            next = shifted;
                        }
                    }
                    if (next != null) {
                        seekState.applyLayout(next, seekState.lookahead, true);
                        seekState.layoutInvalidator.setValue(unit);
                    } else {
                        ScrollPosition scrollPosition = seekState.scrollPosition;
                        SeekState owner = (SeekState) scrollPosition.owner;
                        FloatValue offsetFraction = (FloatValue) scrollPosition.offsetFraction;
                        // The fallback turns the pixel shift into a fraction of one item: shift 30
                        // with itemSize 120 adds 0.25. An itemSize of zero adds nothing instead of
                        // dividing by zero.
                        float change = owner.itemSize() != 0 ? (float) shift / owner.itemSize() : 0.0f;
                        offsetFraction.setFloat(offsetFraction.getFloat() + change);
                        RemeasureHandle remeasureHandle = (RemeasureHandle) ((SnapshotValue) seekState.remeasureHandle).getValue();
                        if (remeasureHandle != null) {
                            remeasureHandle.requestRemeasure();
                        }
                    }
                    // A clamped move reports only the distance actually applied; otherwise the
                    // caller gets its original delta back.
                    delta = (clamped ? Long.valueOf(applied) : original).floatValue();
                }
                return delta;
            }
            default:
                Job job = (Job) obj;
                SnapshotState globalSnapshot = FitMessageUtils.currentSnapshot();
                ValueFunction valueFunction = globalSnapshot == null ? null : globalSnapshot.getReadObserver();
                SnapshotState detachedSnapshot = FitMessageUtils.detachSnapshot(globalSnapshot);
                // The snapshot is restored on both the normal path and the failing path, before
                // returning or rethrowing.
                try {
                    job.dispose(seekState.pendingEntry);
                    FitMessageUtils.restoreSnapshotState(globalSnapshot, detachedSnapshot, valueFunction);
                    return unit;
                } catch (Throwable th) {
                    FitMessageUtils.restoreSnapshotState(globalSnapshot, detachedSnapshot, valueFunction);
                    throw th;
                }
        }
    }
}
