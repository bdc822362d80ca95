/*
 * Draws a vertical distance gauge into a DrawScope. It draws a center line from y 8 down to 10 px
 * above the bottom, ticks for 50, 100 and 150 with text labels when the area is wide enough, a
 * circle at the bottom, an optional marker circle, and one colored circle per entry in markers.
 * Ticks and entries share one mapping, where a distance over 153 gives the fraction of the line's
 * span. Every point is packed into a long before its draw call, with x in the high 32 bits and y
 * in the low 32 bits. invoke returns Unit so the painter fits the one-argument function interface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;

public final class HeartRateChartPainter implements IndexedList {
    public final long lineColor;
    public final long labelColor;
    public final RadarState chartState;
    public final long gridColor;
    public final boolean alignTop;
    public final List markers;
    public final long axisColor;

    public HeartRateChartPainter(long lineColor, long labelColor, RadarState chartState, long gridColor,
            boolean alignTop, List markers, long axisColor) {
        this.lineColor = lineColor;
        this.labelColor = labelColor;
        this.chartState = chartState;
        this.gridColor = gridColor;
        this.alignTop = alignTop;
        this.markers = markers;
        this.axisColor = axisColor;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        DrawScope scope = (DrawScope) scopeArg;
        scope.getClass();
        // Size is packed the same way, with width in the high half and height in the low half, so
        // half the decoded width is the horizontal center.
        float centerX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2.0F;
        boolean compact;
        // Widths below toPx(56) count as compact, which shortens the ticks and skips the text
        // labels.
        if (Float.intBitsToFloat((int) (scope.getSize() >> 32)) < scope.toPx(56.0F)) {
            compact = true;
        } else {
            compact = false;
        }
        // The gauge runs from a fixed top of 8 down to 10 px above the canvas height.
        float bottom = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) - 10.0F;
        // offsets pack x into the high and y into the low 32 bits
        long lineStart = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(8.0F) & 0xffffffffL;
        long lineEnd = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL;
        DrawScope.drawLine$default(scope, this.lineColor, lineStart, lineEnd, 8.0F, 1, null, 480);
        Iterator distances = UiHelpers.listOf(new Integer[]{50, 100, 150}).iterator();
        while (distances.hasNext()) {
            int distance = ((Number) distances.next()).intValue();
            // Maps a distance to y. For example, 100 with bottom 318 gives 100/153 ≈ 0.654 of the
            // 310 px span, plus 8, which is about 210.6. Distances above 153 clamp to the bottom.
            float tickY = ChannelUtils.clamp(distance / 153.0F, 0.0F, 1.0F) * (bottom - 8.0F) + 8.0F;
            float tickHalfWidth = 20.0F;
            // The tick reaches 20 px either side of center, or toPx(4) either side when compact.
            // The end point below repeats the same choice through tickHalfWidth.
            long tickStart = (long) Float.floatToRawIntBits(centerX - (compact ? scope.toPx(4.0F) : 20.0F)) << 32
                    | Float.floatToRawIntBits(tickY) & 0xffffffffL;
            if (compact) {
                tickHalfWidth = scope.toPx(4.0F);
            }
            long tickEnd = (long) Float.floatToRawIntBits(tickHalfWidth + centerX) << 32
                    | Float.floatToRawIntBits(tickY) & 0xffffffffL;
            long axisColor = this.axisColor;
            DrawScope.drawLine$default(scope, axisColor, tickStart, tickEnd, 2.5F, 1, null, 480);
            if (!compact) {
                // Labels go straight onto the underlying Android Canvas, built from the distance
                // and "m".
                Canvas canvas = CanvasHolder.getCanvas(scope.getDrawContext().getCanvas());
                String label = DebugStrings.format(distance, "m");
                // A new Paint is made for each tick, using the axis color converted to ARGB, 18 px
                // text and antialiasing.
                Paint paint = new Paint();
                paint.setColor(Color3.toArgb(axisColor));
                paint.setTextSize(18.0F);
                paint.setAntiAlias(true);
                // The label sits 24 px right of center and 4 px below the tick so it lines up
                // beside the tick.
                canvas.drawText(label, 24.0F + centerX, tickY + 4.0F, paint);
            }
        }
        long bottomCenter = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL;
        // A fixed 15 px circle in labelColor marks the bottom of the gauge.
        DrawScope.drawCircle$default(scope, labelColor, 15.0F, bottomCenter, null, 120);
        if (chartState.markerVisible) {
            // When alignTop is true the marker sits 2 px above the bottom; when false it sits near
            // the top at y 18.
            float markerY = alignTop ? bottom - 2.0F : 18.0F;
            long markerCenter = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(markerY) & 0xffffffffL;
            DrawScope.drawCircle$default(scope, this.gridColor, 13.0F, markerCenter, null, 120);
        }
        Iterator vehicles = markers.iterator();
        int index = 0;
        while (vehicles.hasNext()) {
            Object item = vehicles.next();
            int nextIndex = index + 1;
            // index can only turn negative after int overflow past Integer.MAX_VALUE entries. The
            // helper is then called, and the throw ends the loop.
            if (index < 0) {
                UiHelpers.throwIndexOverflow();
                throw null;
            }
            RadarVehicle vehicle = (RadarVehicle) item;
            vehicle.getClass();
            float fraction = ChannelUtils.clamp(vehicle.distance / 153.0F, 0.0F, 1.0F);
            ThreatLevel threatLevel = vehicle.threatLevel;
            // Entry positions are clamped again to 0.04–0.92 of the span, so even distance 0 is
            // drawn at 0.04 × span + 8, clear of the line's top end.
            float vehicleY = ChannelUtils.clamp(fraction, 0.04F, 0.92F) * (bottom - 8.0F) + 8.0F;
            String side = vehicle.side;
            float offsetX;
            // Side "left" or "right" shifts the circle 10 px that way. Entries with any other side
            // alternate between 0 and 7 px by list position.
            if (ObjectUtils.equals(side, "left")) {
                offsetX = -10.0F;
            } else if (ObjectUtils.equals(side, "right")) {
                offsetX = 10.0F;
            } else if (index % 2 == 0) {
                offsetX = 0.0F;
            } else {
                offsetX = 7.0F;
            }
            // The fill color comes from the threat level, and FAST_APPROACHING gets a 17 px radius
            // instead of 15.
            DrawScope.drawCircle$default(scope, CoroutineUtils.resolveIcon(threatLevel),
                    threatLevel == ThreatLevel.FAST_APPROACHING ? 17.0F : 15.0F,
                    (long) Float.floatToRawIntBits(offsetX + centerX) << 32 | Float.floatToRawIntBits(vehicleY) & 0xffffffffL,
                    null, 120);
            index = nextIndex;
        }
        return Unit.INSTANCE;
    }
}
