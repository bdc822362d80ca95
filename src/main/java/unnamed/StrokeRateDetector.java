/*
 * Turns acceleration samples into a movement magnitude and counts a stroke when that magnitude
 * peaks after a quiet gap. Stroke times go into a buffer of the newest eight, whose positive gaps
 * are averaged into strokes per minute. A RowingStrokeState carrying that rate, or null when it
 * falls outside 18 to 50, is pushed to the state holder that strokeRateFlow exposes read-only.
 * inStroke adds hysteresis, so a new stroke needs the magnitude to drop below 1.2 first.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StrokeRateDetector implements SensorEventListener {

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final DebugLog state;
    public final ReadOnlyStateHolder strokeRateFlow;
    public final LogBuffer recentStrokes;
    /**
     * Set at a counted peak and cleared below 1.2, so one long peak is never counted twice.
     */
    public boolean inStroke;
    /**
     * Event-clock milliseconds of the last counted stroke; starts at 0.
     */
    public long lastStrokeTime;
    /**
     * Filter state used only on the accelerometer path. It starts at zero, so early residuals are
     * large: a first sample of 9.8 on z leaves about 8.0.
     */
    public float smoothX;
    public float smoothY;
    public float smoothZ;

    public StrokeRateDetector(Context context) {
        Object systemService = context.getSystemService("sensor");
        SensorManager sensorManager = (SensorManager) systemService;

        Sensor sensor = sensorManager.getDefaultSensor(10);
        this.sensorManager = sensorManager;
        // falls back to the plain accelerometer when no linear acceleration sensor exists
        this.sensor = sensor != null ? sensor : sensorManager.getDefaultSensor(1);
        DebugLog stateFlow = StateHolders.create(new RowingStrokeState(null, 7));

        this.state = stateFlow;
        this.strokeRateFlow = StateViews.readOnly(stateFlow);
        this.recentStrokes = new LogBuffer();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        double magnitude;
        if (event.sensor.getType() == 10) {
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Linear acceleration already excludes gravity, so its vector length is used directly.
            magnitude = Math.sqrt((x * x + y * y) + z * z);
        } else {
            // low-pass filter tracks gravity; what remains is the movement
            float alpha = 0.18F;
            float oneMinusAlpha = 0.82F;
            smoothX = smoothX * oneMinusAlpha + values[0] * alpha;
            smoothY = smoothY * oneMinusAlpha + values[1] * alpha;
            smoothZ = smoothZ * oneMinusAlpha + values[2] * alpha;
            float dx = values[0] - smoothX;
            float dy = values[1] - smoothY;
            float dz = values[2] - smoothZ;
            magnitude = Math.sqrt((dx * dx + dy * dy) + dz * dz);
        }
        float messageType = (float) magnitude;
        // Event timestamps are nanoseconds; dividing by a million gives milliseconds.
        long timestampMs = event.timestamp / 1000000L;
        // A stroke needs no stroke in progress, magnitude at least 2.1, and 650 ms since the last
        // one; peaks at 1000 and 1500 ms count only the first.
        if (!inStroke && messageType >= 2.1f && timestampMs - lastStrokeTime >= 650L) {
            inStroke = true;
            lastStrokeTime = timestampMs;
            LogBuffer strokes = recentStrokes;
            strokes.addLast(Long.valueOf(timestampMs));
            // Keeping the eight newest times gives up to seven intervals.
            while (strokes.size > 8) {
                strokes.removeFirst();
            }
            Iterator history = strokes.iterator();
            Iterable sampleDeltas;
            if (!history.hasNext()) {
                sampleDeltas = EmptyLists.EMPTY;
            } else {
                // Differences between consecutive times; a single time gives an empty list.
                ArrayList deltas = new ArrayList();
                Object next = history.next();
                while (history.hasNext()) {
                    Object item = history.next();
                    deltas.add(Long.valueOf(((Number) item).longValue() - ((Number) next).longValue()));
                    next = item;
                }
                sampleDeltas = deltas;
            }
            List recentIntervalsMs = new ArrayList();
            for (Object element : sampleDeltas) {
                // Zero or negative gaps are dropped so they can't pull the average down.
                if (((Number) element).longValue() > 0L) {
                    recentIntervalsMs.add(element);
                }
            }
            Double intervalMs;
            if (!recentIntervalsMs.isEmpty()) {
                // 60000 divided by the mean gap in ms gives strokes per minute; a mean of 2400 ms
                // gives 25.
                intervalMs = 60000.0d / ListUtils.average(recentIntervalsMs);
            } else {
                intervalMs = null;
            }
            Double strokeRatePerMinute = intervalMs;
            if (strokeRatePerMinute != null) {
                double rate = strokeRatePerMinute.doubleValue();
                // Rates outside 18 to 50 inclusive become null; a mean gap of 1000 ms gives 60,
                // which is reported as null.
                if (!(18.0d <= rate) || !(rate <= 50.0d)) {
                    strokeRatePerMinute = null;
                }
            }
            String intervalSummary = strokeRatePerMinute != null ? "Stroke rate live" : "Waiting for stable rowing rhythm...";

            // State changes only when a stroke is counted, never on the quiet samples between
            // strokes.
            state.updateState(null, new RowingStrokeState(intervalSummary, true, strokeRatePerMinute));

            return;
        }
        // Between 1.2 and 2.1 the current inStroke value is kept; dropping below 1.2 re-arms
        // detection.
        if (inStroke && messageType < 1.2f) {
            inStroke = false;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
