/*
 * Layout node that sizes and positions a switch thumb. measure picks a target size and offset,
 * measures the child to a square of the current animated size, and launches animations when either
 * target changes.
 */
package unnamed;

public final class ScaledSizeModifierNode extends ModifierNode implements MeasuringNode {
    public float lastWidth;
    public InteractionSource interactionSource;
    public boolean isRtl;
    public ThumbShape shape;
    public boolean useFixedSize;
    public AnimatedFloat widthAnimatable;
    public AnimatedFloat heightAnimatable;
    public float lastHeight;

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onAttach() {
        SharedUtils.launch(getCoroutineScope(), null, null, new NodeCoroutineBlock(this, null, 18), 3);
    }

    @Override
    public final LayoutScope measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        float outlineWidth = ObjectUtils.TRACK_OUTLINE_WIDTH;
        // This is 1 when the child reports non-zero max intrinsic height and width within the
        // constraints, and 0 when either is zero.
        int hasFiniteSize = measurable.maxIntrinsicHeight(ConstraintsHelper.maxWidth(constraints)) != 0 && measurable.maxIntrinsicWidth(ConstraintsHelper.maxHeight(constraints)) != 0 ? 1 : 0;
        // useFixedSize takes priority; otherwise an empty child with isRtl false gets
        // UNCHECKED_THUMB_SIZE, and every other case gets THUMB_DIAMETER.
        float targetSize = measureScope.toPx(this.useFixedSize ? ObjectUtils.PRESSED_THUMB_SIZE : hasFiniteSize == 0 && !isRtl ? SwitchDimensions.UNCHECKED_THUMB_SIZE : SwitchDimensions.THUMB_DIAMETER);
        AnimatedFloat heightAnimatable = this.heightAnimatable;
        // The running heightAnimatable value gives the measured size once it exists; the int cast
        // truncates toward zero.
        int size = (int) (heightAnimatable != null ? ((Number) heightAnimatable.currentValue()).floatValue() : targetSize);
        if (((size >= 0 ? 1 : 0) & (size >= 0 ? 1 : 0)) == 0) {
            Preconditions.throwIllegalArgument("width and height must be >= 0");
        }
        Placeable placeable = measurable.measure(ConstraintsFactory.create(size, size, size, size));
        // The default offset centres the target size within TRACK_HEIGHT; for example, a 20dp
        // track and a 16dp size give 2dp. The branches below replace it except when both flags are
        // false.
        float offset = measureScope.toPx((SwitchDimensions.TRACK_HEIGHT - measureScope.toDp(targetSize)) / 2.0F);
        float maxOffset = measureScope.toPx(SwitchDimensions.TRACK_WIDTH - SwitchDimensions.THUMB_DIAMETER - SwitchDimensions.THUMB_PADDING);
        boolean useFixedSize = this.useFixedSize;
        if (useFixedSize && isRtl) {
            offset = maxOffset - measureScope.toPx(outlineWidth);
        } else if (useFixedSize && !isRtl) {
            offset = measureScope.toPx(outlineWidth);
        } else if (isRtl) {
            offset = maxOffset;
        }
        AnimatedFloat sizeAnimatable = this.heightAnimatable;
        Float sizeTarget;
        if (sizeAnimatable != null) {
            sizeTarget = (Float) ((ValueState) sizeAnimatable.targetState).getValue();
        } else {
            sizeTarget = null;
        }
        // An animation starts only when there is no animatable yet or its target differs from the
        // new value, so repeated measures with an unchanged target launch nothing.
        if (sizeTarget == null || sizeTarget.floatValue() != targetSize) {
            SharedUtils.launch(getCoroutineScope(), null, null, new ThumbAnimationBlock(this, targetSize, null, 0), 3);
        }
        AnimatedFloat widthAnimatable = this.widthAnimatable;
        Float offsetTarget;
        if (widthAnimatable != null) {
            offsetTarget = (Float) ((ValueState) widthAnimatable.targetState).getValue();
        } else {
            offsetTarget = null;
        }
        if (offsetTarget == null || offsetTarget.floatValue() != offset) {
            SharedUtils.launch(getCoroutineScope(), null, null, new ThumbAnimationBlock(this, offset, null, 1), 3);
        }
        // Seeded only on a pass where both values are NaN.
        if (Float.isNaN(lastWidth) && Float.isNaN(lastHeight)) {
            lastWidth = targetSize;
            lastHeight = offset;
        }
        ThumbPlacement placement = new ThumbPlacement(placeable, this, offset);
        return measureScope.layout(size, size, EmptyMapObject.INSTANCE, placement);
    }
}
