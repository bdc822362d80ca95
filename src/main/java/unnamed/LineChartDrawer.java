/*
 * Canvas draw callback for a line chart. It fills a background rectangle with gridColor and draws
 * a grid and a baseline. For each series with at least two points it fills a translucent area and
 * strokes a line, and it finally strokes the averages as a dashed line. x maps time over maxValue,
 * while y maps value over that list's own min-max spread, so each list gets its own vertical
 * scale. Series colors come from palette by index and wrap around.
 */
package unnamed;

import android.graphics.DashPathEffect;

import java.util.Iterator;
import java.util.List;

public final class LineChartDrawer implements ValueFunction {

    public final long gridColor;

    public final long axisColor;

    public final List series;

    public final List averages;

    public final long lineColor;

    public final long pointColor;

    public final float maxValue;

    public final List palette;

    public LineChartDrawer(long gridColor, long axisColor, List series, List averages, long lineColor, long pointColor, float maxValue, List palette) {
        this.gridColor = gridColor;
        this.axisColor = axisColor;
        this.series = series;
        this.averages = averages;
        this.lineColor = lineColor;
        this.pointColor = pointColor;
        this.maxValue = maxValue;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object obj) {
        CanvasScope scope = (CanvasScope) obj;
        scope.getClass();
        // Insets in px are 4 left, 4 right, 10 top and 18 bottom. For example, a 200 by 100 px
        // canvas at density 1 gives a 192 by 72 chart area.
        float left = scope.toPx(4.0F);
        float right = scope.toPx(4.0F);
        float top = scope.toPx(10.0F);
        float bottom = scope.toPx(18.0F);
        // scope.size() packs the width's float bits in the high 32 bits and the height's in the
        // low 32, so the shift and the mask unpack them.
        float chartWidth = Float.intBitsToFloat((int) (scope.size() >> 32)) - left - right;
        float chartHeight = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) - top - bottom;
        CanvasScope.fillRect(scope, this.gridColor, 0L, 0L, 126);
        // Offsets are packed as x float bits in the high half and y float bits in the low half
        Iterator iterator = new IntStepRange(0, 4, 1).iterator();
        long pointColor;
        while (true) {
            IntStepIterator steps = (IntStepIterator) iterator;
            boolean hasMore = steps.hasMore;
            // pointColor is assigned before the exit check, so it is set for the horizontal lines
            // even when this loop ends at once.
            pointColor = this.pointColor;
            if (!hasMore) {
                break;
            }
            // Vertical lines sit at step/4 of the chart width. With chartWidth 192 and left 4,
            // step 2 gives x = 100. Each line runs from top to top plus chartHeight and is 1 unit
            // wide.
            float x = steps.nextInt() / 4.0F * chartWidth + left;
            long xBits = Float.floatToRawIntBits(x);
            CanvasScope.drawLine(scope, pointColor, Float.floatToRawIntBits(top) & 0xffffffffL | xBits << 32,
                    (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(top + chartHeight) & 0xffffffffL,
                    scope.toPx(1.0F), 0, null, 496);
        }
        Iterator iterator1 = new IntStepRange(0, 3, 1).iterator();
        while (true) {
            IntStepIterator steps = (IntStepIterator) iterator1;
            if (!steps.hasMore) {
                break;
            }
            // Horizontal lines sit at step/3 of the chart height below the top inset and span the
            // full chart width, in the same color as the vertical lines.
            float y = steps.nextInt() / 3.0F * chartHeight + top;
            CanvasScope.drawLine(scope, pointColor, (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(left + chartWidth) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL,
                    scope.toPx(1.0F), 0, null, 496);
        }
        // The baseline runs along the chart bottom in axisColor at 65% alpha, twice as wide as the
        // grid lines.
        long axis = ColorValue.withAlpha(0.65F, this.axisColor);
        float baseline = top + chartHeight;
        CanvasScope.drawLine(scope, axis, (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(baseline) & 0xffffffffL,
                (long) Float.floatToRawIntBits(left + chartWidth) << 32 | Float.floatToRawIntBits(baseline) & 0xffffffffL, scope.toPx(2.0F), 0,
                null, 496);
        Iterator seriesIterator = this.series.iterator();
        int index = 0;
        float maxValue;
        while (true) {
            boolean hasNext = seriesIterator.hasNext();
            // Read on every pass, including the last one, so it is available to the averages block
            // after the loop.
            maxValue = this.maxValue;
            if (!hasNext) {
                break;
            }
            Object entry = seriesIterator.next();
            int nextIndex = index + 1;
            // index goes negative only after int overflow, which throws.
            if (index < 0) {
                CollectionErrors.throwIndexOverflow();
                throw null;
            }
            List points = (List) ((ValuePair) entry).second;
            // Series with fewer than two points are skipped but still use up an index, so later
            // series keep their palette positions.
            if (points.size() >= 2) {
                Iterator minIterator = points.iterator();
                if (!minIterator.hasNext()) {
                    EmptyCollection.throwEmpty();
                    return null;
                }
                float minPoint = ((ChartPoint) minIterator.next()).value;
                while (minIterator.hasNext()) {
                    minPoint = Math.min(minPoint, ((ChartPoint) minIterator.next()).value);
                }
                Iterator maxIterator = points.iterator();
                if (!maxIterator.hasNext()) {
                    EmptyCollection.throwEmpty();
                    return null;
                }
                float maxPoint = ((ChartPoint) maxIterator.next()).value;
                while (maxIterator.hasNext()) {
                    maxPoint = Math.max(maxPoint, ((ChartPoint) maxIterator.next()).value);
                }
                // The spread is at least 1, so a flat series does not divide by zero. For example,
                // values from 60 to 60 use range 1 and all lie on the baseline.
                float range = Math.max(maxPoint - minPoint, 1.0F);
                ChartPath line = ChartPaths.create();
                ChartPath area = ChartPaths.create();
                Iterator pointIterator = points.iterator();
                int pointIndex = 0;
                while (pointIterator.hasNext()) {
                    Object next = pointIterator.next();
                    int nextPointIndex = pointIndex + 1;
                    if (pointIndex < 0) {
                        CollectionErrors.throwIndexOverflow();
                        throw null;
                    }
                    ChartPoint point = (ChartPoint) next;
                    // time is divided by maxValue, floored at 0.1. With maxValue 60, chartWidth
                    // 192 and left 4, time 30 lands at x 100. Times above maxValue land right of
                    // the chart area.
                    float x = point.time / Math.max(maxValue, 0.1F) * chartWidth + left;
                    // y rises from the baseline. The list's minimum sits on the baseline, and when
                    // the spread is at least 1 the maximum reaches the top inset.
                    float y = baseline - (point.value - minPoint) / range * chartHeight;
                    // The area path starts on the baseline under the first point, so once closed
                    // it forms a filled shape down to the axis.
                    if (pointIndex == 0) {
                        line.moveTo(x, y);
                        area.moveTo(x, baseline);
                        area.lineTo(x, y);
                    } else {
                        line.lineTo(x, y);
                        area.lineTo(x, y);
                    }
                    pointIndex = nextPointIndex;
                }
                // Drops the area back to the baseline under the last point before closing it.
                area.lineTo(((ChartPoint) ListUtils.last(points)).time / Math.max(maxValue, 0.1F) * chartWidth + left, baseline);
                area.close();
                List palette = this.palette;
                // The first series fills at 18% alpha and the others at 8%. The palette index is
                // taken modulo its size, so an empty palette throws ArithmeticException here.
                CanvasScope.drawPath(scope, area, ColorValue.withAlpha(index == 0 ? 0.18F : 0.08F, ((ColorValue) palette.get(index % palette.size())).value), null, 60);
                long seriesColor = ((ColorValue) palette.get(index % palette.size())).value;
                // The first series is stroked 3 units wide and the rest 2.
                float strokeWidth = index == 0 ? scope.toPx(3.0F) : scope.toPx(2.0F);
                CanvasScope.drawPath(scope, line, seriesColor, new StrokeStyle(strokeWidth, 0.0F, 1, 0, null, 26), 52);
            }
            index = nextIndex;
        }
        List averages = this.averages;
        // Averages use the same x mapping but their own min and max, so they are not on any
        // series' vertical scale.
        if (averages.size() >= 2) {
            Iterator minIterator = averages.iterator();
            if (!minIterator.hasNext()) {
                EmptyCollection.throwEmpty();
                return null;
            }
            float minPoint = ((ChartPoint) minIterator.next()).value;
            while (minIterator.hasNext()) {
                minPoint = Math.min(minPoint, ((ChartPoint) minIterator.next()).value);
            }
            Iterator maxIterator = averages.iterator();
            if (!maxIterator.hasNext()) {
                EmptyCollection.throwEmpty();
                return null;
            }
            float maxPoint = ((ChartPoint) maxIterator.next()).value;
            while (maxIterator.hasNext()) {
                maxPoint = Math.max(maxPoint, ((ChartPoint) maxIterator.next()).value);
            }
            float range = Math.max(maxPoint - minPoint, 1.0F);
            ChartPath averagePath = ChartPaths.create();
            Iterator pointIterator = averages.iterator();
            int pointIndex = 0;
            while (pointIterator.hasNext()) {
                Object next = pointIterator.next();
                int nextPointIndex = pointIndex + 1;
                if (pointIndex < 0) {
                    CollectionErrors.throwIndexOverflow();
                    throw null;
                }
                ChartPoint point = (ChartPoint) next;
                float x = point.time / Math.max(maxValue, 0.1F) * chartWidth + left;
                float y = baseline - (point.value - minPoint) / range * chartHeight;
                if (pointIndex == 0) {
                    averagePath.moveTo(x, y);
                } else {
                    averagePath.lineTo(x, y);
                }
                pointIndex = nextPointIndex;
            }
            float dashWidth = scope.toPx(2.5F);
            // Dashes are 10 px on and 8 px off, stroked 2.5 units wide in lineColor.
            float[] intervals = {10.0F, 8.0F};
            DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0.0F);
            PathEffectWrapper pathEffect = new PathEffectWrapper(dashPathEffect);
            StrokeStyle stroke = new StrokeStyle(dashWidth, 0.0F, 1, 0, pathEffect, 10);
            CanvasScope.drawPath(scope, averagePath, this.lineColor, stroke, 52);
        }
        return UnitResult.INSTANCE;
    }
}
