/*
 * Draws a circular dial into a DrawScope and returns Unit. When lapCount is positive it first
 * draws six segment arcs: a faint track, a full accent arc, and a coloured fill sized by that
 * segment's progress. It then draws a background ring, sixty radial tick marks and an overall
 * progress arc starting at the top. All geometry comes from the shorter canvas side, using three
 * concentric squares (dial, progress track, tick track) that shrink inward by fixed dp amounts.
 * Points and sizes are packed as two float bit patterns in one long.
 */
package unnamed;

import java.util.List;

public final class ClockDialDrawer implements Function1 {
    /**
     * A null or non-positive count skips all segment arcs; only the ring, ticks and overall arc
     * are drawn.
     */
    public final Integer lapCount;
    public final long backgroundColor;
    public final float progress;
    /**
     * Used for the overall progress arc and, at 55% alpha, for every fifth tick mark.
     */
    public final long ringColor;
    public final long accentColor;
    /**
     * Per-segment fill fractions, read by the same index as the colour list; a missing entry
     * counts as 0 and each value is clamped to [0, 1].
     */
    public final List segmentProgress;
    public final long tickColor;

    public ClockDialDrawer(Integer lapCount, long backgroundColor, float progress, long ringColor, long accentColor, List segmentProgress, long tickColor) {
        this.lapCount = lapCount;
        this.backgroundColor = backgroundColor;
        this.progress = progress;
        this.ringColor = ringColor;
        this.accentColor = accentColor;
        this.segmentProgress = segmentProgress;
        this.tickColor = tickColor;
    }

    @Override
    public final Object invoke(Object scope) {
        DrawScope drawScope = (DrawScope)scope;
        // Throws NullPointerException before any drawing if the scope is null.
        drawScope.getClass();
        // Segment i is drawn in colours[i], so the size of this list sets both the segment count
        // and the sweep of each segment.
        List colors = UiHelpers.listOf(new Color2(KeyEventUtils.colorOf(4289380055L)), new Color2(KeyEventUtils.colorOf(4282159605L)), new Color2(KeyEventUtils.colorOf(4281189245L)), new Color2(KeyEventUtils.colorOf(4294300225L)), new Color2(KeyEventUtils.colorOf(4294281005L)), new Color2(KeyEventUtils.colorOf(4293609040L)));
        Integer lapCount = this.lapCount;
        boolean hasLaps = lapCount != null && lapCount.intValue() > 0;
        // arcGap (7 dp) is the stroke width of the faint track arcs, and gravity (5 dp) is the
        // stroke width of the accent and fill arcs on the inner track.
        float arcGap = drawScope.toPx(7f);
        float gravity = drawScope.toPx(5f);
        float strokeWidth = drawScope.toPx(12f);
        // Subtracting the stroke keeps the ring's outer edge inside the canvas. For example, a 300
        // px shorter side at density 1 gives a dial of 288, a progress track of 262 and a tick
        // track of 244.
        float dialSize = SizeUtils.minDimension(drawScope.getSize()) - strokeWidth;
        float progressSize = dialSize - drawScope.toPx(26f);
        float tickSize = progressSize - drawScope.toPx(18f);
        float centerX = Float.intBitsToFloat(((int)(drawScope.getSize() >> 0x20))) / 2f;
        float centerY = Float.intBitsToFloat(((int)(drawScope.getSize() & 0xFFFFFFFFL))) / 2f;
        // Offsets and sizes are packed as two float bit patterns in one long (x high, y low)
        long center = (long)Float.floatToRawIntBits(centerX) << 0x20 | Float.floatToRawIntBits(centerY) & 0xFFFFFFFFL;
        float dialRadius = dialSize / 2f;
        // Spreads 250° over the six segments with five 3° gaps: (250 − 15) / 6 ≈ 39.17° each.
        float sweepAngle = (250f - ((float)(colors.size() - 1)) * 3f) / ((float)colors.size());
        if(hasLaps) {
            int index = 0;
            for(Object item: colors) {
                int nextIndex = index + 1;
                // This branch can only be reached if the int index wraps around.
                if(index < 0) {
                    UiHelpers.throwIndexOverflow();
                    throw null;
                }
                long color = ((Color2)item).value;
                // Segments start at 145° and step by sweep + 3°. Segment 5 starts near 355.8° and
                // ends near 395°, which is 35°, so a 110° opening is left between the ends.
                float startAngle = (sweepAngle + 3f) * ((float)index) + 145f;
                // Centres the square bounds of each track within the canvas, whatever the aspect
                // ratio.
                long progressTopLeft = (long)Float.floatToRawIntBits((Float.intBitsToFloat(((int)(drawScope.getSize() >> 0x20))) - progressSize) / 2f) << 0x20 | Float.floatToRawIntBits((Float.intBitsToFloat(((int)(drawScope.getSize() & 0xFFFFFFFFL))) - progressSize) / 2f) & 0xFFFFFFFFL;
                long tickTopLeft = (long)Float.floatToRawIntBits((Float.intBitsToFloat(((int)(drawScope.getSize() >> 0x20))) - tickSize) / 2f) << 0x20 | Float.floatToRawIntBits((Float.intBitsToFloat(((int)(drawScope.getSize() & 0xFFFFFFFFL))) - tickSize) / 2f) & 0xFFFFFFFFL;
                // The faint track uses the segment colour at 28% alpha on the outer progress ring.
                drawScope.drawArc(Color2.withAlpha(0.28f, color), startAngle, sweepAngle, progressTopLeft, (long)Float.floatToRawIntBits(progressSize) << 0x20 | Float.floatToRawIntBits(progressSize) & 0xFFFFFFFFL, new Stroke(arcGap, 0f, 1, 0, null, 26));
                // The accent arc covers the full segment on the inner track and is drawn before
                // the fill so that the fill paints over it.
                drawScope.drawArc(this.accentColor, startAngle, sweepAngle, tickTopLeft, (long)Float.floatToRawIntBits(tickSize) << 0x20 | Float.floatToRawIntBits(tickSize) & 0xFFFFFFFFL, new Stroke(gravity, 0f, 1, 0, null, 26));
                // A fraction of 0.5 fills about 19.6° of a 39.17° segment; 1.4 is clamped to a
                // full segment.
                float progress = ChannelUtils.coerceIn((index < 0 || index >= this.segmentProgress.size() ? ((Number)0f).floatValue() : ((Number)this.segmentProgress.get(index)).floatValue()), 0f, 1f);
                // Zero-progress segments draw no fill arc, so only the accent colour shows.
                if(progress > 0f) {
                    drawScope.drawArc(color, startAngle, sweepAngle * progress, tickTopLeft, (long)Float.floatToRawIntBits(tickSize) << 0x20 | Float.floatToRawIntBits(tickSize) & 0xFFFFFFFFL, new Stroke(gravity, 0f, 1, 0, null, 26));
                }
                index = nextIndex;
            }
        }
        // These bounds are used only by the final overall progress arc.
        long dialTopLeft = (long)Float.floatToRawIntBits((Float.intBitsToFloat(((int)(drawScope.getSize() >> 0x20))) - dialSize) / 2f) << 0x20 | Float.floatToRawIntBits((Float.intBitsToFloat(((int)(drawScope.getSize() & 0xFFFFFFFFL))) - dialSize) / 2f) & 0xFFFFFFFFL;
        // Draws the full background circle with the same stroke width as the progress arc, so the
        // later arc covers it exactly.
        DrawScope.drawCircle(drawScope, this.backgroundColor, dialRadius, center, new Stroke(strokeWidth, 0f, 0, 0, null, 30), 104);
        // Draws sixty marks 6° apart, starting at −90°. Each fifth mark is major: 12 dp long and 2
        // dp wide in ringColor at 55% alpha. The others are 6 dp long and 1 dp wide in tickColor.
        for(int index = 0; index < 60; ++index) {
            double radians = Math.toRadians(((float)index) * 6f - 90f);
            // Each mark ends at the ring's outer edge and extends inward. With dialRadius 144 and
            // stroke 12, marks end at 150 and a major mark starts at 138.
            float markerRadius = strokeWidth / 2f + dialRadius;
            boolean isMajor = index % 5 == 0;
            float startRadius = markerRadius - (isMajor ? drawScope.toPx(12f) : drawScope.toPx(6f));
            long markColor = isMajor ? Color2.withAlpha(0.55f, this.ringColor) : this.tickColor;
            float startX = ((float)Math.cos(radians)) * startRadius + Float.intBitsToFloat(((int)(center >> 0x20)));
            float startY = ((float)Math.sin(radians)) * startRadius + Float.intBitsToFloat(((int)(center & 0xFFFFFFFFL)));
            long start = (long)Float.floatToRawIntBits(startX) << 0x20 | Float.floatToRawIntBits(startY) & 0xFFFFFFFFL;
            float endX = ((float)Math.cos(radians)) * markerRadius + Float.intBitsToFloat(((int)(center >> 0x20)));
            float endY = ((float)Math.sin(radians)) * markerRadius + Float.intBitsToFloat(((int)(center & 0xFFFFFFFFL)));
            DrawScope.drawLine(drawScope, markColor, start, (long)Float.floatToRawIntBits(endX) << 0x20 | Float.floatToRawIntBits(endY) & 0xFFFFFFFFL, (isMajor ? drawScope.toPx(2f) : drawScope.toPx(1f)), 1, null, 480);
        }
        // Drawn last, so it lies over the ring and ticks; it starts at the top (−90°) and a
        // progress of 0.25 gives a 90° sweep.
        drawScope.drawArc(this.ringColor, -90f, this.progress * 360f, dialTopLeft, (long)Float.floatToRawIntBits(dialSize) << 0x20 | Float.floatToRawIntBits(dialSize) & 0xFFFFFFFFL, new Stroke(strokeWidth, 0f, 1, 0, null, 26));
        return Unit.INSTANCE;
    }
}
