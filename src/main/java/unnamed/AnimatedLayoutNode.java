/*
 * Measures and places one child so that its size and offset can animate while a pager-driven
 * visibility transition runs. A lookahead pass measures the child and records its packed width and
 * height in lastOffset. A later main pass, when placementFlag yields true, animates from that
 * recorded size toward the child's measured size through enterTransition. It also animates an
 * offset through exitTransition and positions the child with the alignment from resolvePainter.
 * cachedPainter lives only while the pager's current and target states differ, and onDetach resets
 * lastOffset to its sentinel.
 */
package unnamed;

public final class AnimatedLayoutNode extends ModifierNode implements LayoutAnimationSource {
    public PagerState pagerState;
    public Transition enterTransition;
    public Transition exitTransition;
    public EnterTransitionData enterData;
    public ExitTransitionData exitData;
    public PlacementAlignment cachedPainter;
    public ActionSupplier placementFlag;
    public ProviderBundle animationParams;
    /**
     * Packed size from the latest lookahead measure (width in the high 32 bits, height in the low
     * 32), or the sentinel when no lookahead size is known.
     */
    public long lastOffset;
    public final FocusLambda offsetAnimator;

    public AnimatedLayoutNode(PagerState pagerState,
                              Transition enterTransition,
                              Transition exitTransition,
                              EnterTransitionData enterData,
                              ExitTransitionData exitData,
                              ActionSupplier isEnabled,
                              ProviderBundle animationParams) {
        this.pagerState = pagerState;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.enterData = enterData;
        this.exitData = exitData;
        this.placementFlag = isEnabled;
        this.animationParams = animationParams;
        // Starts at the sentinel that measure checks for, so the main pass uses the freshly
        // measured size until a lookahead pass has recorded one.
        this.lastOffset = -9223372034707292160L;
        ConstraintUtils.create(0, 0, 0, 0, 15);
        this.offsetAnimator = new FocusLambda(13, this);
        new AnimationLambda(21, this);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope measureScope, DrawScope layoutDirection, int size) {
        return layoutDirection.minIntrinsicWidth(size);
    }

    @Override
    public final void onDetach() {
        // Resetting to the sentinel means a reattached node does not animate from a size recorded
        // before it was detached.
        lastOffset = -9223372034707292160L;
    }

    public final PlacementAlignment resolvePainter() {
        AlignmentHolder enterHolder;
        AlignmentHolder exitHolder;
        // While entering (PreEnter to Visible) the enter alignment wins and the exit holder is the
        // fallback; otherwise the priority is reversed. The fallback holder's alignment may itself
        // be null, and null is returned when neither holder exists.
        if (pagerState.currentSegment().isTransitioningTo(VisibilityPhase.PreEnter, VisibilityPhase.Visible)) {
            enterHolder = enterData.data.alignmentHolder;
            if (enterHolder != null && enterHolder.alignment != null) {
                return enterHolder.alignment;
            }
            exitHolder = exitData.data.alignmentHolder;
            if (exitHolder != null) {
                return exitHolder.alignment;
            }
        } else {
            exitHolder = exitData.data.alignmentHolder;
            if (exitHolder != null && exitHolder.alignment != null) {
                return exitHolder.alignment;
            }
            enterHolder = enterData.data.alignmentHolder;
            if (enterHolder != null) {
                return enterHolder.alignment;
            }
        }
        return null;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope measureScope, DrawScope layoutDirection, int size) {
        return layoutDirection.maxIntrinsicWidth(size);
    }

    @Override
    public final PlacementResult measure(SessionFactory measureScope, DrawScope measurable, long constraints) {
        // Once current and target states match, the cached alignment is dropped so the next
        // transition resolves it again. During a transition the first result is kept, with
        // EmptyPainter.DEFAULT cached when nothing resolves so the lookup is not repeated.
        if (pagerState.currentState() == ((ObservableState) pagerState.targetState).getValue()) {
            cachedPainter = null;
        } else if (cachedPainter == null) {
            PlacementAlignment p = resolvePainter();
            cachedPainter = p != null ? p : EmptyPainter.DEFAULT;
        }

        boolean isLookingAhead = measureScope.isLookingAhead();
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        if (isLookingAhead) {
            Constraints c = measurable.measure(constraints);
            // Packing example: width 200 and height 100 give (200 << 32) | 100. The mask stops a
            // sign-extended height from overwriting the width bits.
            long packedSize = (((long) c.width) << 32) | (c.height & 0xFFFFFFFFL);
            lastOffset = packedSize;
            return measureScope.layout(
                    (int) (packedSize >> 32),
                    (int) (packedSize & 0xFFFFFFFFL),
                    emptyMap,
                    new ActionSupplierImpl(c, 3)
            );
        } else {
            // The supplier's Boolean chooses the animated path; it is unboxed directly, so it must
            // not return null.
            Boolean animatedFlag = (Boolean) placementFlag.get();
            if (animatedFlag) {
                Transition enterT = animationParams.transition;
                PagerState pagerState = animationParams.pagerState;
                EnterTransitionData enterData = animationParams.enterData;
                ExitTransitionData exitData = animationParams.exitData;

                JumpTransition motion = null;
                // motion stays null when animationParams carries no transition, and
                // AnimationParams is then built with null motion.
                if (enterT != null) {
                    motion = enterT.animate(
                            new ExitTransitionDataImpl(enterData, exitData, 0),
                            new ExitTransitionDataImpl(enterData, exitData, 1)
                    );
                }

                pagerState.currentState();
                AnimationParams params = new AnimationParams(motion, null, null, 2);
                Constraints c = measurable.measure(constraints);
                long packedSize = (((long) c.width) << 32) | (c.height & 0xFFFFFFFFL);
                long startOffset = packedSize;
                // If a lookahead pass recorded 200x100, the size animation starts from 200x100.
                // Without one, it starts from the child's current measured size, so it has nothing
                // to animate.
                if (!SizeValue.isEqual(lastOffset, -9223372034707292160L)) {
                    startOffset = lastOffset;
                }

                JumpTransition shrink = this.enterTransition != null
                        ? this.enterTransition.animate(
                                offsetAnimator,
                                new OffsetLambda(this, startOffset, 0)
                        )
                        : null;

                // The animated size, or the measured size when there is no enterTransition, is
                // clamped to the incoming constraints before it becomes the layout size.
                long animSize = ConstraintUtils.constrain(constraints, shrink != null ? ((SizeValue)shrink.getValue()).value : packedSize);

                // The exit offset stays 0 when no exitTransition is set.
                long exitPackedOffset = 0L;
                if (this.exitTransition != null) {
                    JumpTransition exitTransition = this.exitTransition.animate(
                            ModifierNodeDefaults.OFFSET_SPEC,
                            new OffsetLambda(this, startOffset, 1)
                    );
                    exitPackedOffset = ((OffsetValue) exitTransition.getValue()).value;
                }

                PlacementAlignment pp = cachedPainter;
                // The alignment places the start size inside the animated size; with no cached
                // alignment the child is placed at offset 0.
                long segment = pp != null
                        ? pp.align(startOffset, animSize, LayoutDirection.Ltr)
                        : 0L;
                long placementOffset = OffsetValue.minus(segment, 0L);
                return measureScope.layout(
                        (int) (animSize >> 32),
                        (int) (animSize & 0xFFFFFFFFL),
                        emptyMap,
                        new AnimatedPlacement(c, placementOffset, exitPackedOffset, params)
                );
            } else {
                // Not animated: the layout takes the child's own measured size and uses a plain
                // placement.
                Constraints c = measurable.measure(constraints);
                return measureScope.layout(
                        c.width,
                        c.height,
                        emptyMap,
                        new ActionSupplierImpl(c, 4)
                );
            }
        }
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope measureScope, DrawScope layoutDirection, int size) {
        return layoutDirection.minIntrinsicHeight(size);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope measureScope, DrawScope layoutDirection, int size) {
        return layoutDirection.maxIntrinsicHeight(size);
    }
}
