/*
 * Draws one polyline per chart series into a ChartDrawScope. Each series' values are resampled to
 * the point count, each sample is placed at the centre of its horizontal slot with a height scaled
 * against maxValue, and the path is stroked in the series colour. A series labelled "Need" gets a
 * solid 4-pixel line; every other label gets a 3-pixel dashed line.
 */
package unnamed;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DashedPathDrawer implements ValueFunction {
    public final List points;
    public final List series;
    public final double maxValue;

    public DashedPathDrawer(List points, List series, double maxValue) {
        this.points = points;
        this.series = series;
        this.maxValue = maxValue;
    }

    @Override
    public final Object invoke(Object obj) {
        ChartDrawScope drawScope = (ChartDrawScope) obj;
        List list = this.points;
        // At least 1, so the slot division below never divides by zero when there are no points;
        // with 4 points each slot is a quarter of the width.
        int max = Math.max(list.size(), 1);
        for (ChartSeries entry : (List<ChartSeries>) this.series) {
            ChartPath path = PathBuilderFactory.create();
            ArrayList arrayList = entry.values;
            String str = entry.label;
            Iterator it = SeriesHelpers.resample(arrayList, max).iterator();
            int i = 0;
            while (it.hasNext()) {
                Object value = it.next();
                int next = i + 1;
                // i only turns negative if the counter overflows int, and that case throws.
                if (i < 0) {
                    ListHelpers.throwIndexOverflow();
                    throw null;
                }
                double doubleValue = ((Number) value).doubleValue();
                // Higher values are drawn nearer the top
                float intBitsToFloat = (1.0f - RangeUtils.clampFloat((float) (doubleValue / this.maxValue), 0.0f, 1.0f)) * Float.intBitsToFloat((int) (drawScope.packedSize() & 4294967295L));
                // The high 32 bits hold the width; sample 1 of 4 on a width of 400 lands at (1.5 /
                // 4) * 400 = 150.
                float intBitsToFloat2 = (((i + 0.5f) / max) * Float.intBitsToFloat((int) (drawScope.packedSize() >> 32))) + 0;
                if (i == 0) {
                    path.moveTo(intBitsToFloat2, intBitsToFloat);
                } else {
                    path.lineTo(intBitsToFloat2, intBitsToFloat);
                }
                i = next;
            }
            ChartDrawScope.drawPath(drawScope, path, entry.color, new StrokeStyle(str.equals("Need") ? 4.0f : 3.0f, 0.0f, 0, 0, str.equals("Need") ? null : new PathEffectWrapper(new DashPathEffect(new float[]{10.0f, 8.0f}, 0.0f)), 14), 52);
        }
        return UnitValue.INSTANCE;
    }
}
