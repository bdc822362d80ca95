/*
 * Draw callback for a horizontal distance strip. It lays tick dots for every 12.5 step between
 * startDistance and endDistance across the width, leaving 190 units at each side. It then places a
 * start marker on the upper guide row and an end marker on the lower row. Every field is fixed at
 * construction, and draw reads only the DrawScope size besides them. A distance maps to x by its
 * fraction of distanceRange clamped to 0..1, so values outside the range pin to the edges.
 */
package unnamed;

import java.util.Iterator;

public final class PaceChartDrawer implements ValueFunction {
    public final double startDistance;
    public final double endDistance;
    /**
     * A distance d sits at fraction (d - startDistance) / distanceRange of the plot width.
     */
    public final double distanceRange;
    public final double startMarker;
    public final double endMarker;
    public final ErgType workoutType;
    public final long durationMs;
    public final Double heartRate;
    public final float startWidth;
    public final double targetValue;
    public final float endWidth;

    public PaceChartDrawer(double startDistance, double endDistance, double distanceRange, double startMarker, double endMarker, ErgType workoutType, long durationMs, Double heartRate, float startWidth, double targetValue, float endWidth) {
        this.startDistance = startDistance;
        this.endDistance = endDistance;
        this.distanceRange = distanceRange;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
        this.workoutType = workoutType;
        this.durationMs = durationMs;
        this.heartRate = heartRate;
        this.startWidth = startWidth;
        this.targetValue = targetValue;
        this.endWidth = endWidth;
    }

    @Override
    public final Object draw(Object scopeObject) {
        DrawScope drawScope = (DrawScope) scopeObject;
        // the size packs the width in the high 32 bits and the height in the low 32 bits
        float right = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 190.0f;
        // The guide rows sit at 30% and 70% of the height; for example, height 500 gives upperY
        // 150, lowerY 350 and centerY 250.
        float upperY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.3f;
        float lowerY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.7f;
        float centerY = (upperY + lowerY) / 2.0f;
        // The outer dot rows sit 72% of the guide-to-center gap beyond each guide, so 150 - 100 *
        // 0.72 = 78 on top and 350 + 72 = 422 at the bottom, then each is kept at least 12 inside
        // its edge.
        float top = upperY - (centerY - upperY) * 0.72f;
        float safeTop = top < 12.0f ? 12.0f : top;
        float bottom = (lowerY - centerY) * 0.72f + lowerY;
        float bottomLimit = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 12.0f;
        float safeBottom = bottom > bottomLimit ? bottomLimit : bottom;
        double startDistance = this.startDistance;
        // a tick every 12.5, larger on multiples of 25, 50 and 500
        double mark = Math.floor(startDistance / 12.5) * 12.5;
        double distanceRange;
        while (true) {
            // Marks up to 0.1 past endDistance are still drawn.
            double limit = endDistance + 0.1;
            // distanceRange is copied on each pass, so the local also holds it after the loop,
            // where the markers need it.
            distanceRange = this.distanceRange;
            if (!(mark <= limit)) {
                break;
            }
            // x runs from 190 at fraction 0 to right (width - 190) at fraction 1.
            float x = ChannelUtils.clamp((float) ((mark - startDistance) / distanceRange), 0.0f, 1.0f) * (right - 190.0f) + 190.0f;
            // The tiers nest, since a multiple of 500 is also a multiple of 50 and of 25, so the
            // first true test wins. The 0.75 tolerance absorbs floating remainders, and mark 0 is
            // never highlighted.
            boolean isMajor = mark > 0.0 && Math.abs(mark % 500.0) < 0.75;
            boolean isMid = mark > 0.0 && Math.abs(mark % 50.0) < 0.75;
            boolean isMinor = mark > 0.0 && Math.abs(mark % 25.0) < 0.75;
            long color;
            if (isMajor) {
                color = KeyEventUtils.color(4292290104L);
            } else if (isMid) {
                color = KeyEventUtils.color(4279996228L);
            } else if (isMinor) {
                color = KeyEventUtils.color(4294955366L);
            } else {
                color = KeyEventUtils.color(4280100130L);
            }
            // Dot radius follows the same tier: 7.2, 5.8, 4.7, or else 3.0.
            float radius = isMajor ? 7.2f : isMid ? 5.8f : isMinor ? 4.7f : 3.0f;
            // Each mark gets one dot on each of the three rows.
            Iterator iterator = UiHelpers.asListOrEmpty(new Float[]{safeTop, centerY, safeBottom}).iterator();
            while (iterator.hasNext()) {
                float y = ((Number) iterator.next()).floatValue();
                // Offsets pack x in the high 32 bits and y in the low 32 bits, the same layout as
                // the size.
                DrawScope.drawCircle(drawScope, color, radius,
                        (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL,
                        null, 120);
            }
            // Only multiples of 50 and 500 get a vertical connector between the guides, drawn at
            // 38% alpha and thicker for multiples of 500.
            if (isMid || isMajor) {
                DrawScope.drawLine(drawScope, Color2.withAlpha(0.38f, color),
                        (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(upperY) & 0xffffffffL,
                        (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(lowerY) & 0xffffffffL,
                        isMajor ? 2.1f : 1.4f, 0, null, 496);
            }
            mark += 12.5;
        }
        float span = right - 190.0f;
        // Both markers are clamped into the plot the same way as the ticks.
        float startX = ChannelUtils.clamp((float) ((this.startMarker - startDistance) / distanceRange), 0.0f, 1.0f) * span + 190.0f;
        float endX = ChannelUtils.clamp((float) ((endMarker - startDistance) / distanceRange), 0.0f, 1.0f) * span + 190.0f;
        // The ski erg uses a separate marker renderer. The other types pass false for the start
        // marker and true for the end marker as the last argument.
        if (this.workoutType == ErgType.SKI_ERG) {
            // The start marker carries durationMs and the formatted heartRate; the end marker
            // carries the formatted targetValue.
            TextNormalizer.drawSkiMarker(drawScope, (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(upperY) & 0xffffffffL, this.durationMs,
                    TextNormalizer.formatValue(this.heartRate), KeyEventUtils.color(4278588190L), this.startWidth);
            TextNormalizer.drawSkiMarker(drawScope, (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(lowerY) & 0xffffffffL,
                    KeyEventUtils.color(4294948971L), TextNormalizer.formatValue(this.targetValue), KeyEventUtils.color(4278588190L), this.endWidth);
        } else {
            TextNormalizer.drawMarker(drawScope, (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(upperY) & 0xffffffffL, this.durationMs,
                    TextNormalizer.formatValue(this.heartRate), KeyEventUtils.color(4278588190L), this.startWidth, false);
            TextNormalizer.drawMarker(drawScope, (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(lowerY) & 0xffffffffL,
                    KeyEventUtils.color(4294948971L), TextNormalizer.formatValue(this.targetValue), KeyEventUtils.color(4278588190L), this.endWidth, true);
        }
        return Unit.INSTANCE;
    }
}
