/*
 * Measures text for a layout node, reusing the previous paragraph when nothing that shapes it has
 * changed, and otherwise building a new one from the delegate's intrinsics. A changed result is
 * published to the text state and passed to the layout callback and TextNormalizer. The
 * single-line height and the first and last baselines are then reported with the measured size,
 * and intrinsicWidth reports the ceiled maximum intrinsic width.
 */
package unnamed;

import java.util.List;

public final class MeasurePolicyImpl implements Alignment2 {
    public final TextStateHolder measurables;
    public final ValueFunction intrinsics;
    public final SelectionRegistry constraintsHolder;
    public final Mapper scope;
    public final Density2 density;
    public final int maxLines;

    public MeasurePolicyImpl(TextStateHolder textController, ValueFunction onTextLayout, SelectionRegistry onPlaced, Mapper coroutineScope, Density2 density, int maxLines) {
        this.measurables = textController;
        this.intrinsics = onTextLayout;
        this.constraintsHolder = onPlaced;
        this.scope = coroutineScope;
        this.density = density;
        this.maxLines = maxLines;
    }

    @Override
    public final LayoutMeasureResult measure(final SessionFactory measureScope, final List list, final long j) {
        TextStateHolder textState = this.measurables;

        // read the previous layout without registering a snapshot read
        SnapshotRef snapshot = SnapshotUtils.current();
        ValueFunction readObserver;
        if (snapshot != null) {
            readObserver = snapshot.getReadObserver();
        } else {
            readObserver = null;
        }
        SnapshotRef previousSnapshot = SnapshotUtils.makeCurrentNonObservable(snapshot);
        TextLayoutHolder holder;
        try {
            holder = textState.getLayoutHolder();
        } finally {
            // Restored in finally, so a throwing getLayoutHolder cannot leave the non-observable
            // snapshot current.
            SnapshotUtils.restoreNonObservable(snapshot, previousSnapshot, readObserver);
        }
        TextLayoutData previousLayout;
        if (holder != null) {
            previousLayout = holder.layoutData;
        } else {
            previousLayout = null;
        }

        TextLayoutDelegate delegate = textState.delegate;
        LayoutDir layoutDirection = measureScope.getLayoutDirection();
        int overflow = delegate.overflow;
        boolean softWrap = delegate.softWrap;
        int lineLimit = delegate.maxLines;
        TextLayoutData layout = null;
        if (previousLayout != null) {
            ParagraphLayout paragraph = previousLayout.paragraph;
            LayoutInput input = previousLayout.input;
            // reuse the previous paragraph when nothing affecting the layout changed
            if (!paragraph.intrinsics.hasStaleResolvedFonts()) {
                long previousConstraints = input.constraints;
                // Max width and height matter only when the text wraps or overflow is 2; an
                // unwrapped line with another overflow keeps its paragraph under any max size as
                // long as min width matches.
                if (ObjectUtils.areEqual(input.text, delegate.text) && input.style.layoutEquals(delegate.style)
                        && ObjectUtils.areEqual(input.placeholders, delegate.placeholders) && input.maxLines == lineLimit
                        && input.softWrap == softWrap && input.overflow == overflow
                        && ObjectUtils.areEqual(input.density, delegate.density) && (input.layoutDirection == layoutDirection
                        && ObjectUtils.areEqual(input.fontFamilyResolver, delegate.fontFamilyResolver)
                        && ConstraintsUtil.minWidth(j) == ConstraintsUtil.minWidth(previousConstraints)
                        && (!softWrap && overflow != 2 || ConstraintsUtil.maxWidth(j) == ConstraintsUtil.maxWidth(previousConstraints)
                        && ConstraintsUtil.maxHeight(j) == ConstraintsUtil.maxHeight(previousConstraints)))) {
                    // The reused input takes the new style, which passed layoutEquals, and the new
                    // constraints j, so the next comparison starts from these.
                    LayoutInput updatedInput = new LayoutInput(input.text, delegate.style, input.placeholders, input.maxLines,
                            input.softWrap, input.overflow, input.density, input.layoutDirection, input.fontFamilyResolver, j);
                    int width = ThrowingRunnable.ceilToInt(paragraph.width);
                    // Width goes in the high 32 bits and height in the low 32, then the size is
                    // clamped to j: a 120.3 by 40 paragraph gives 121 << 32 | 40.
                    long size = ConstraintsOps.constrain(j, ThrowingRunnable.ceilToInt(paragraph.height) & 0xffffffffL | (long) width << 32);
                    layout = new TextLayoutData(updatedInput, paragraph, size);
                }
            }
        }
        if (layout == null) {
            // This must run before delegate.intrinsics is read below; otherwise the precondition
            // fails.
            delegate.layoutIntrinsics(layoutDirection);
            int minWidth = ConstraintsUtil.minWidth(j);
            int maxWidth;
            if (!softWrap && overflow != 2 || !ConstraintsUtil.hasBoundedWidth(j)) {
                maxWidth = Integer.MAX_VALUE;
            } else {
                maxWidth = ConstraintsUtil.maxWidth(j);
            }
            // Non-wrapping text with overflow 2 is limited to one line; otherwise the delegate's
            // limit applies.
            int lines = !softWrap && overflow == 2 ? 1 : lineLimit;
            // With a flexible width, the paragraph is as wide as its content but kept in range:
            // min 0, max 300 and an intrinsic width of 180.4 give 181. When min equals max, that
            // fixed width is used.
            if (minWidth != maxWidth) {
                AttributeKeys measuredIntrinsics = delegate.intrinsics;
                if (measuredIntrinsics == null) {
                    Preconditions.throwIllegalState("layoutIntrinsics must be called first");
                    return null;
                }
                maxWidth = LayoutMath.coerceIn(ThrowingRunnable.ceilToInt(measuredIntrinsics.maxIntrinsicWidth()), minWidth, maxWidth);
            }
            AttributeKeys attributeKeys = delegate.intrinsics;
            if (attributeKeys == null) {
                Preconditions.throwIllegalState("layoutIntrinsics must be called first");
                return null;
            }
            // Height may grow up to j's max height; the constrain below then fits the final size
            // to j.
            long paragraphConstraints = LayoutMath.createConstraints(0, maxWidth, 0, ConstraintsUtil.maxHeight(j));
            ParagraphLayout paragraph = new ParagraphLayout(attributeKeys, paragraphConstraints, lines, delegate.overflow);
            long size = ConstraintsOps.constrain(j, (long) ThrowingRunnable.ceilToInt(paragraph.width) << 32 | ThrowingRunnable.ceilToInt(paragraph.height) & 0xffffffffL);
            LayoutInput input = new LayoutInput(delegate.text, delegate.style, delegate.placeholders, delegate.maxLines,
                    delegate.softWrap, delegate.overflow, delegate.density, layoutDirection, delegate.fontFamilyResolver, j);
            layout = new TextLayoutData(input, paragraph, size);
        }

        long size = layout.size;
        int width = (int) (size >> 32);
        int height = (int) (size & 0xffffffffL);

        // Publishing only on change avoids rewriting layoutState and rerunning the callbacks when
        // the layout equals the previous one.
        if (!ObjectUtils.areEqual(previousLayout, layout)) {
            // Coordinates from the previous holder carry over, or are null when there was no
            // holder.
            CoordinatesRef coordinates = holder != null ? holder.coordinates : null;
            ((MutableStateImpl) textState.layoutState).setValue(new TextLayoutHolder(layout, coordinates));
            textState.layoutInvalidated = false;

            this.intrinsics.apply(layout);
            TextNormalizer.onLayoutUpdated(textState, this.constraintsHolder, this.scope);
        }

        // Policies with more than one line report a line height of 0 dp.
        int lineBottom = this.maxLines == 1 ? ThrowingRunnable.ceilToInt(layout.paragraph.lineBottom(0)) : 0;
        float lineHeight = this.density.toDp(lineBottom);
        ((MutableStateImpl) textState.lineHeightState).setValue(new DpValue(lineHeight));

        // Baselines are rounded to whole pixels, so 12.5 becomes 13.
        Pair2[] baselines = new Pair2[2];
        baselines[0] = new Pair2(Baselines.first, Math.round(layout.firstBaseline));
        baselines[1] = new Pair2(Baselines.last, Math.round(layout.lastBaseline));
        return measureScope.layout(width, height, Groups.mapOf(baselines), new LayoutLambda(14));
    }

    @Override
    public final int intrinsicWidth(IntrinsicMeasurable intrinsicMeasurable, List list, int i) {
        // Intrinsics are computed for the measurable's direction, whatever height is given.
        this.measurables.delegate.layoutIntrinsics(intrinsicMeasurable.getLayoutDirection());
        AttributeKeys attributeKeys = this.measurables.delegate.intrinsics;
        if (attributeKeys != null) {
            return ThrowingRunnable.ceilToInt(attributeKeys.maxIntrinsicWidth());
        }
        Preconditions.throwIllegalState("layoutIntrinsics must be called first");
        return 0;
    }

}
