/*
 * Draws a slider track along one axis: the part after the thumb, the part before it, an end marker
 * and tick marks. All positions are measured along the track length (height when vertical, width
 * otherwise). When the layout is right-to-left and the slider is horizontal, each x is mirrored
 * against the scope width. An optional gap around the thumb splits the track, and ticks that fall
 * inside it are skipped. Offsets and sizes are packed longs that are passed to
 * SliderLines.drawTrackSegment, thumbDrawer and tickDrawer.
 */
package unnamed;

public final class SliderDrawer implements ValueFunction {

    public final SliderConfig config;
    public final long startColor;
    public final long endColor;
    public final long inactiveColor;
    public final long activeColor;
    public final float gapSize;
    public final float thickness;
    public final BinaryFunction thumbDrawer;
    public final TriFunction tickDrawer;

    public SliderDrawer(SliderConfig config, long startColor, long endColor, long inactiveColor, long activeColor, float gapSize, float thickness, BinaryFunction thumbDrawer, TriFunction tickDrawer) {
        this.config = config; this.startColor = startColor; this.endColor = endColor; this.inactiveColor = inactiveColor; this.activeColor = activeColor; this.gapSize = gapSize; this.thickness = thickness; this.thumbDrawer = thumbDrawer; this.tickDrawer = tickDrawer;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope2 scope = (DrawScope2) obj;
        // When unspecified is true, the half-size across the track sets the corner radius: half
        // the width for vertical sliders and half the height otherwise.
        boolean unspecified = FloatOps.areEqual(Float.NaN, Float.NaN);
        AxisOrientation vertical = AxisOrientation.Vertical;
        SliderConfig sliderConfig = this.config;
        // Sizes and offsets are two floats packed in one long: x in the high half, y in the low half.
        float halfTrackSize = unspecified
                ? (sliderConfig.orientation == vertical ? Float.intBitsToFloat((int) (scope.getSize() >> 32))
                : Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL))) / 2.0F : scope.toPx(Float.NaN);
        SliderLines sliderLines = SliderLines.INSTANCE;
        float[] ticks = sliderConfig.tickFractions;
        float fraction = sliderConfig.getValueFraction();
        float startInsetWidth = scope.intToDp(0);
        float startInsetHeight = scope.intToDp(0);
        float thumbWidthDp = scope.intToDp(sliderConfig.thumbWidth.getIntValue());
        float thumbHeightDp = scope.intToDp(sliderConfig.thumbHeight.getIntValue());
        // The radius goes to dp and back to px, so cornerPx is the same length in pixels, and it
        // becomes the outer corner radius and the end inset.
        float cornerDp = scope.floatToDp(halfTrackSize);
        AxisOrientation orientation = sliderConfig.orientation;
        boolean isVertical = orientation == vertical;
        boolean isRtl = scope.getLayoutDirection() == ReadingDirection.Rtl;
        boolean flipped = isRtl && !isVertical;
        float cornerPx = scope.toPx(cornerDp);
        // Main-axis length: the low half (height) when vertical, the high half (width) otherwise.
        float trackLength = Float.intBitsToFloat((int) (isVertical ? scope.getSize() & 0xffffffffL : scope.getSize() >> 32));
        if (ticks.length != 0 && !MiscOps.floatEquals(0.0F, ArrayLists.first(ticks)) && !MiscOps.floatEquals(0.0F, ArrayLists.last(ticks))) {
        }
        boolean atEdge = ticks.length != 0 && (MiscOps.floatEquals(fraction, ArrayLists.first(ticks)) || MiscOps.floatEquals(fraction, ArrayLists.last(ticks)));
        // With no ticks, or with the value exactly on the first or last tick, the thumb spans the
        // whole track; otherwise it stays inset by cornerPx at both ends. Example: trackLength
        // 300, cornerPx 10, fraction 0.25 gives 280 * 0.25 + 10 = 80 instead of 75.
        float thumbCenter = ticks.length == 0 || atEdge ? (trackLength - 0.0F) * fraction + 0.0F
                : (trackLength - 0.0F - cornerPx * 2.0F) * fraction + 0.0F + cornerPx;
        int tickCount = ticks.length;
        float innerCornerPx = scope.toPx(this.thickness);
        float gap = this.gapSize;
        float thumbGap;
        // With a positive gapSize, the clear space on each side of the thumb center is the gap
        // plus half the thumb's main-axis extent; for example, a 6 px gap and an 8 px thumb give 6
        // + 4 = 10.
        if (FloatOps.compare(gap, 0.0F) > 0) {
            float halfThumb;
            float gapPx;
            if (isVertical) {
                scope.toPx(startInsetHeight);
                scope.toPx(gap);
                halfThumb = scope.toPx(thumbHeightDp) / 2.0F;
                gapPx = scope.toPx(gap);
            } else {
                scope.toPx(startInsetWidth);
                scope.toPx(gap);
                halfThumb = scope.toPx(thumbWidthDp) / 2.0F;
                gapPx = scope.toPx(gap);
            }
            thumbGap = gapPx + halfThumb;
        } else {
            thumbGap = 0.0F;
        }
        long center = scope.getCenter();
        Float.intBitsToFloat((int) (isVertical ? center & 0xffffffffL : center >> 32));
        BinaryFunction thumbDrawer = this.thumbDrawer;
        // Track segment past the thumb, then the thumb itself.
        if (thumbCenter < trackLength - thumbGap - cornerPx) {
            // This part is drawn only when at least cornerPx of track is left beyond the gap. Its
            // start corner is the inner radius and its end is the outer radius, and in RTL the two
            // are swapped.
            float startCorner = flipped ? cornerPx : innerCornerPx;
            float endCorner = flipped ? innerCornerPx : cornerPx;
            float segmentStart = thumbCenter + thumbGap;
            float segmentLength = trackLength - segmentStart;
            long leftBits;
            int topBits;
            if (isVertical) {
                leftBits = Float.floatToRawIntBits(0.0F);
                topBits = Float.floatToRawIntBits(segmentStart);
            } else if (isRtl) {
                leftBits = Float.floatToRawIntBits(0.0F);
                topBits = Float.floatToRawIntBits(0.0F);
            } else {
                leftBits = Float.floatToRawIntBits(segmentStart);
                topBits = Float.floatToRawIntBits(0.0F);
            }
            // The mask keeps a negative y bit pattern from sign-extending into the x half of the
            // packed long.
            long topLeft = leftBits << 32 | topBits & 0xffffffffL;
            long widthBits;
            long heightBits;
            if (isVertical) {
                widthBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.getSize() >> 32)));
                heightBits = Float.floatToRawIntBits(segmentLength);
            } else {
                int rawHeight;
                if (isRtl) {
                    // In RTL the segment starts at x 0 and its width is the scope width minus
                    // segmentStart, which mirrors the LTR placement.
                    float width = Float.intBitsToFloat((int) (scope.getSize() >> 32)) - segmentStart;
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
                    widthBits = Float.floatToRawIntBits(width);
                    rawHeight = Float.floatToRawIntBits(height);
                } else {
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
                    widthBits = Float.floatToRawIntBits(segmentLength);
                    rawHeight = Float.floatToRawIntBits(height);
                }
                heightBits = rawHeight;
            }
            long segmentSize = heightBits & 0xffffffffL | widthBits << 32;
            // The part after the thumb uses startColor.
            SliderLines.drawTrackSegment(scope, orientation, topLeft, segmentSize, startColor, startCorner, endCorner);
            long thumbOffset;
            // The end marker sits cornerPx inside the far end of the track (at x = cornerPx in
            // RTL), centered on the cross axis.
            if (isVertical) {
                long xBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.getCenter() >> 32)));
                int yBits = Float.floatToRawIntBits(trackLength - cornerPx);
                thumbOffset = yBits & 0xffffffffL | xBits << 32;
            } else if (isRtl) {
                float centerY = Float.intBitsToFloat((int) (scope.getCenter() & 0xffffffffL));
                thumbOffset = (long) Float.floatToRawIntBits(cornerPx) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL;
            } else {
                float centerY = Float.intBitsToFloat((int) (scope.getCenter() & 0xffffffffL));
                long xBits = Float.floatToRawIntBits(trackLength - cornerPx);
                int yBits = Float.floatToRawIntBits(centerY);
                thumbOffset = yBits & 0xffffffffL | xBits << 32;
            }
            if (thumbDrawer != null) {
                thumbDrawer.invoke(scope, new ColorOps(thumbOffset));
            }
        }
        // Track segment before the thumb.
        float activeEnd = thumbCenter - thumbGap;
        // The part before the thumb ends thumbGap short of the thumb center; its outer corner is
        // at the track start, unless the track is flipped.
        float activeStartCorner;
        if (!flipped) {
            activeStartCorner = cornerPx;
        } else {
            activeStartCorner = innerCornerPx;
        }
        float activeEndCorner = flipped ? cornerPx : innerCornerPx;
        float activeLength;
        if (flipped) {
            activeLength = activeEnd;
        } else {
            activeLength = activeEnd - 0.0F;
        }
        // It is skipped when it is not longer than its start corner radius, so a thumb near the
        // start leaves no small rounded stub.
        if (activeLength > activeStartCorner) {
            long leftBits;
            int topBits;
            if (isVertical) {
                leftBits = Float.floatToRawIntBits(0.0F);
                topBits = Float.floatToRawIntBits(0.0F);
            } else if (isRtl) {
                // In RTL the segment is moved to the right edge: its left x is the width minus
                // activeEnd.
                leftBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.getSize() >> 32)) - activeEnd);
                topBits = Float.floatToRawIntBits(0.0F);
            } else {
                leftBits = Float.floatToRawIntBits(0.0F);
                topBits = Float.floatToRawIntBits(0.0F);
            }
            long topLeft = leftBits << 32 | topBits & 0xffffffffL;
            long segmentSize;
            if (isVertical) {
                long widthBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.getSize() >> 32)));
                segmentSize = Float.floatToRawIntBits(activeLength) & 0xffffffffL | widthBits << 32;
            } else {
                long widthBits;
                int heightBits;
                if (isRtl) {
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
                    widthBits = Float.floatToRawIntBits(activeEnd);
                    heightBits = Float.floatToRawIntBits(height);
                } else {
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
                    widthBits = Float.floatToRawIntBits(activeLength);
                    heightBits = Float.floatToRawIntBits(height);
                }
                segmentSize = widthBits << 32 | heightBits & 0xffffffffL;
            }
            // The part before the thumb uses endColor.
            SliderLines.drawTrackSegment(scope, orientation, topLeft, segmentSize, endColor, activeStartCorner, activeEndCorner);
        }
        // Tick marks, skipping those inside the gap around the thumb.
        float tickStart = 0.0F + cornerPx;
        // Ticks are spread between the two corner insets; for example, trackLength 300, cornerPx
        // 10 and tick 0.5 put the tick at 150.
        float tickEnd = trackLength - cornerPx;
        float gapStart = thumbCenter - thumbGap;
        float gapEnd = thumbCenter + thumbGap;
        int index = 0;
        for (float tick : ticks) {
            int nextIndex = index + 1;
            // When an end marker is drawn, the last tick is left out because it would sit at the
            // marker's position.
            if (thumbDrawer == null || index != ticks.length - 1) {
                float position = CoroutineUtils.lerp(tickStart, tickEnd, tick);
                // A tick is drawn only when it lies outside the closed range [gapStart, gapEnd]
                // around the thumb.
                if (!(position >= gapStart) || !(position <= gapEnd)) {
                    long xBits;
                    long yBits;
                    if (isVertical) {
                        xBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.getCenter() >> 32)));
                        yBits = Float.floatToRawIntBits(position);
                    } else {
                        int rawY;
                        if (isRtl) {
                            float x = Float.intBitsToFloat((int) (scope.getSize() >> 32)) - position;
                            float y = Float.intBitsToFloat((int) (scope.getCenter() & 0xffffffffL));
                            xBits = Float.floatToRawIntBits(x);
                            rawY = Float.floatToRawIntBits(y);
                        } else {
                            float y = Float.intBitsToFloat((int) (scope.getCenter() & 0xffffffffL));
                            xBits = Float.floatToRawIntBits(position);
                            rawY = Float.floatToRawIntBits(y);
                        }
                        yBits = rawY;
                    }
                    ColorOps offset = new ColorOps(yBits & 0xffffffffL | xBits << 32);
                    // Ticks from the track start through activeEnd use activeColor, and ticks past
                    // it use inactiveColor.
                    long color = position >= 0.0F && position <= activeEnd ? activeColor : this.inactiveColor;
                    Color2 tickColor = new Color2(color);
                    tickDrawer.invoke(scope, offset, tickColor);
                }
            }
            index = nextIndex;
        }
        return VoidResult.INSTANCE;
    }
}
