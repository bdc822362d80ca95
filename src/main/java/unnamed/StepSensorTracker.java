/*
 * Listens to the Android step detector and step counter and publishes a StepData state with live
 * cadence, session step count, today's total and a short daily history. updateTracking sets the
 * session and daily flags, registers the listener again and publishes a started, unavailable or
 * permission-missing state. onSensorChanged turns detector events into cadence, and counter
 * readings into session and daily totals. Today's total is the cumulative counter minus a per-day
 * offset kept in shared preferences, next to the last counter total, its day and its wall-clock
 * time. History is one "|"-joined string that creditStepsToDay rewrites and loadStepHistory
 * parses, dedupes by day and trims to the last 30 days.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class StepSensorTracker implements SensorEventListener {
    /**
     * Application context taken from the constructor argument; used for the sensor service, the
     * preferences and the permission check.
     */
    public final Context context;

    public final SharedPreferences prefs;
    public final SensorManager sensorManager;
    public final Sensor stepDetector;
    public final Sensor stepCounter;
    public final DebugLog stateFlow;

    /**
     * Last detector event times in ms since boot, at most 12, so up to 11 intervals feed the
     * detector cadence; cleared when a session stops.
     */
    public final LogBuffer<Long> detectorTimestamps = new LogBuffer<>();
    /**
     * Pairs of sensor time in ms and counter total, at most 12; the oldest one is the reference
     * point for the counter-based cadence.
     */
    public final LogBuffer<Pair> cadenceSamples = new LogBuffer<>();
    /**
     * Steps carried over from earlier sessions; onSensorChanged adds the counter rise since
     * sessionBaseline to it.
     */
    public long sessionSteps;
    /**
     * Counter total from the previous event; a higher new total marks a step and updates
     * lastStepTimeMs.
     */
    public Float previousReading;
    /**
     * Counter total at session start; it stays null until the first counter event of a session
     * unless updateTracking takes it from today's saved total.
     */
    public Float sessionBaseline;
    public boolean sessionTracking;
    public boolean dailyTracking;
    public Float savedCounterTotal;  // last step counter total saved to prefs
    /**
     * Day of savedCounterTotal as an ISO date string; updateTracking reuses that total as a
     * baseline only when this equals today.
     */
    public String lastCounterDay;

    /**
     * Read-only view over stateFlow for consumers of the tracker's state.
     */
    public final ReadonlyStateFlow scope;

    public StepSensorTracker(Context context) {
        this.context = context.getApplicationContext();
        Object systemService = this.context.getSystemService(Context.SENSOR_SERVICE);
        SensorManager sensorManager = (SensorManager) systemService;
        this.sensorManager = sensorManager;

        SharedPreferences prefs = this.context.getSharedPreferences("running_step_sensor", Context.MODE_PRIVATE);
        this.prefs = prefs;

        this.stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        this.stepCounter  = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        this.stateFlow = ArrayQueue.MutableStateFlow(new StepData());
        this.scope       = FlowAdapters.asReadonly(this.stateFlow);

        // The contains check makes a missing key give null instead of 0, so an absent total is
        // never used as a baseline.
        this.savedCounterTotal = this.prefs.contains("last_counter_total")
                ? this.prefs.getFloat("last_counter_total", 0f)
                : null;
        this.lastCounterDay = this.prefs.getString("last_counter_day", null);
    }

    // Spreads the steps over the days between the two times by each day's share of the time,
    // credits the other days to the history and returns the larger of today's share and todaySoFar.
    public static final long computeDailyCredit(long currentSensorTimestamp, StepSensorTracker self, long todaySoFar, String today, long rawStepSinceLastReboot, long timeSinceSensorReading) {
        Map allocation = EmptyMap.INSTANCE;

        // When there are no steps, or the start is not before the end, allocation stays empty:
        // nothing is credited and the result is the larger of todaySoFar and 0.
        if (rawStepSinceLastReboot > 0 && timeSinceSensorReading < currentSensorTimestamp) {
            ZoneId zone = ZoneId.systemDefault();
            LocalDate firstDay = Instant.ofEpochMilli(timeSinceSensorReading).atZone(zone).toLocalDate();
            LocalDate lastDay  = Instant.ofEpochMilli(currentSensorTimestamp).atZone(zone).toLocalDate();

            ListBuilder entries = ObjectUtils.createListBuilder();
            // Example: from 20:00 on one day to 08:00 on the next gives 4 h and 8 h, so 900 steps
            // split as 300 and 600.
            for (LocalDate d = firstDay; !d.isAfter(lastDay); d = d.plusDays(1)) {
                // Day bounds come from atStartOfDay in the zone, so a day with a clock change
                // lasts 23 or 25 hours and gets a share to match.
                long dayStart = d.atStartOfDay(zone).toInstant().toEpochMilli();
                long dayEnd   = d.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
                long effStart = Math.max(timeSinceSensorReading, dayStart);
                long effEnd   = Math.min(currentSensorTimestamp, dayEnd);
                // A day with no overlap, such as the last day when the end falls exactly at its
                // midnight, gets no entry.
                if (effEnd > effStart) {
                    entries.add(new Pair(d.toString(), effEnd - effStart));
                }
            }
            ListBuilder data = ObjectUtils.build(entries);
            long totalMs = 0;
            for (Object pair : data) {
                totalMs += ((Number) ((Pair) pair).second).longValue();
            }
            // totalMs is positive whenever an entry was added; the check guards the divisions
            // below.
            if (totalMs > 0) {
                List<Double> exact = new ArrayList<>();
                for (Object pair : data) {
                    exact.add(((double) rawStepSinceLastReboot) * ((Number) ((Pair) pair).second).longValue() / totalMs);
                }
                List<Long> floor = new ArrayList<>();
                for (double v : exact) floor.add((long) Math.floor(v));
                List<Long> mutableFloor = new ArrayList<>(floor);
                long floorSum = 0;
                for (long v : mutableFloor) floorSum += v;
                // remainder counts the steps lost to flooring; with 101 steps over two equal days,
                // each floor is 50 and remainder is 1.
                long remainder = rawStepSinceLastReboot - floorSum;
                // hand the steps lost to rounding down to the days picked by the comparator
                for (Object idx : ListUtils.sortedWith(ObjectUtils.getIndices(exact), new CreditIndexComparator(exact, mutableFloor))) {
                    int index = ((Number) idx).intValue();
                    // The check comes before the increment, so once the remainder is used up no
                    // further day gets an extra step.
                    if (remainder <= 0) break;
                    mutableFloor.set(index, mutableFloor.get(index) + 1);
                    remainder--;
                }
                // LinkedHashMap keeps the days in date order, paired by index with their shares in
                // mutableFloor.
                Map filled = new LinkedHashMap<>();
                for (Object idx : ObjectUtils.getIndices(data)) {
                    int index = ((Number) idx).intValue();
                    filled.put(((Pair) data.get(index)).first, mutableFloor.get(index));
                }
                allocation = filled;
            }
        }

        // Today is left out here, because onSensorChanged writes today's record itself after it
        // has worked out the offset.
        Map credited = new LinkedHashMap<>();
        for (Object o : allocation.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (!Intrinsics.areEqual((String) entry.getKey(), today)) {
                credited.put(entry.getKey(), entry.getValue());
            }
        }
        // creditStepsToDay replaces that day's stored record rather than adding to it.
        // Each day's share is therefore added to the steps already stored for that day.
        List stored = self.loadStepHistory();
        for (Object o : credited.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            long existing = 0L;
            // History is loaded once before the loop; each credited day is a distinct key, so no
            // day is added to twice within one call.
            for (Object r : stored) {
                if (Intrinsics.areEqual(((StepRecord) r).dayKey, (String) entry.getKey())) {
                    existing = ((StepRecord) r).steps;
                    break;
                }
            }
            self.creditStepsToDay((String) entry.getKey(), existing + ((Number) entry.getValue()).longValue());
        }

        // today is absent when the range had no steps or did not reach today, and then 0 is used.
        Long todayCredit = (Long) allocation.get(today);
        return Math.max(todaySoFar, todayCredit != null ? todayCredit : 0L);
    }

    /**
     * Each call unregisters this listener from every sensor first, so repeated calls never stack
     * registrations; the call ends by publishing one of three states and reporting a matching
     * event.
     */
    public final void updateTracking(boolean sessionTracking, boolean dailyTracking) {
        boolean wasTracking = this.sessionTracking;
        this.sessionTracking = sessionTracking;
        this.dailyTracking = dailyTracking;
        SensorManager sm = this.sensorManager;
        sm.unregisterListener(this);

        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (Q), so older versions
        // count as granted.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || StatusText.checkPermissionState(this.context, "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
        DebugLog flow = this.stateFlow;

        if (!sessionTracking) {
            // Runs only when a session goes from on to off; stepsAtStart falls back to
            // sessionSteps, and a null stepsAtEnd becomes Long.MAX_VALUE so the min keeps begin,
            // e.g. 120 stays 120.
            if (wasTracking) {
                // keep the finished session's count, capped at today's steps
                Long startSteps = flow.getValue().stepsAtStart;
                long begin = startSteps != null ? startSteps : sessionSteps;
                Long endSteps = flow.getValue().stepsAtEnd;
                long endVal = endSteps != null ? endSteps : Long.MAX_VALUE;
                this.sessionSteps = Math.min(begin, endVal);
            }
            // Clearing both buffers keeps the next session's cadence from using events of the
            // finished one.
            this.detectorTimestamps.clear();
            this.cadenceSamples.clear();
            this.sessionBaseline = null;
        } else if (!wasTracking && this.sessionBaseline == null) {
            this.sessionBaseline = null;
            if (dailyTracking) {
                String day = LocalDate.now().toString();
                if (Intrinsics.areEqual(this.lastCounterDay, day)) {
                    // start the session from the counter total saved earlier today
                    this.sessionBaseline = this.savedCounterTotal;
                }
            }
        }

        Sensor detector = this.stepDetector;
        Sensor counter = this.stepCounter;

        // With both flags off this branch still runs but registers nothing, and it publishes the
        // Idle state through the started path.
        if ((!sessionTracking && !dailyTracking) || hasPermission) {
            boolean registered = false;
            // The detector is used only for sessions at game rate, for cadence; the counter serves
            // both modes at UI rate.
            if (sessionTracking && detector != null) {
                registered = sm.registerListener(this, detector, SensorManager.SENSOR_DELAY_GAME);
            }

            boolean counterRegistered = false;
            if (sessionTracking || dailyTracking) {
                if (counter != null) {
                    counterRegistered = sm.registerListener(this, counter, SensorManager.SENSOR_DELAY_UI);
                }
            }

            // The failure state applies only when tracking was asked for and neither sensor
            // registered; it returns before the started report.
            if (!registered && !counterRegistered && (sessionTracking || dailyTracking)) {
                flow.updateState(null, StepData.copy$default(flow.getValue(), false, null, flow.getValue().stepsAtStart, null, loadStepHistory(), "Step sensor could not start on this phone.", 24));
                ExecutorService executor = AppReporter.executor;
                AppReporter.reportEvent("running_step_sensor", "sensor_unavailable", "Step sensor could not start on this phone.", MapsKt.mapOf(new Pair[]{new Pair("step_detector_available", Boolean.valueOf(detector != null)), new Pair("step_counter_available", Boolean.valueOf(counter != null)), new Pair("step_detector_registered", Boolean.valueOf(registered)), new Pair("step_counter_registered", Boolean.valueOf(counterRegistered)), new Pair("session_tracking", Boolean.valueOf(sessionTracking)), new Pair("daily_tracking", Boolean.valueOf(dailyTracking))}));
                return;
            }

            // Cadence is kept only during a session, and the status text picks session, daily or
            // idle in that order.
            flow.updateState(null, StepData.copy$default(flow.getValue(), sessionTracking || dailyTracking, sessionTracking ? flow.getValue().cadence : null, flow.getValue().stepsAtStart, null, loadStepHistory(), sessionTracking ? "Listening for step sensor..." : dailyTracking ? "All-day step tracking active" : "Idle", 24));
            ExecutorService executor = AppReporter.executor;
            AppReporter.reportEvent("running_step_sensor", "sensor_started", "Listening for step sensor.", MapsKt.mapOf(new Pair[]{new Pair("step_detector_available", Boolean.valueOf(registered)), new Pair("step_counter_available", Boolean.valueOf(counterRegistered)), new Pair("session_tracking", Boolean.valueOf(sessionTracking)), new Pair("daily_tracking", Boolean.valueOf(dailyTracking))}));
            return;
        }

        // Without the permission nothing is registered; the state is marked not tracking and
        // stepsAtStart is kept only in session mode.
        flow.updateState(null, StepData.copy$default(flow.getValue(), false, null, sessionTracking ? flow.getValue().stepsAtStart : null, null, loadStepHistory(), "Allow physical activity permission for step tracking.", 24));
        ExecutorService executor = AppReporter.executor;
        AppReporter.reportEvent("running_step_sensor", "permission_missing", "Physical activity permission not granted for step tracking.", MapsKt.mapOf(new Pair[]{new Pair("step_detector_available", Boolean.valueOf(detector != null)), new Pair("step_counter_available", Boolean.valueOf(counter != null)), new Pair("session_tracking", Boolean.valueOf(sessionTracking)), new Pair("daily_tracking", Boolean.valueOf(dailyTracking))}));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // One listener serves both sensors, so the event type selects the detector path or the
        // counter path.
        int type = event.sensor.getType();

        if (type == Sensor.TYPE_STEP_DETECTOR) {
            if (!this.sessionTracking) return;
            // Event timestamps are in nanoseconds since boot; dividing by 1,000,000 gives
            // milliseconds.
            long eventTimeMs = event.timestamp / 1_000_000L;
            LogBuffer<Long> timestamps = this.detectorTimestamps;
            timestamps.addLast(eventTimeMs);
            while (timestamps.size > 12) {
                timestamps.removeFirst();
            }
            Iterator<Long> it = timestamps.iterator();
            Iterable iterable;
            if (!it.hasNext()) {
                iterable = EmptyList.INSTANCE;
            } else {
                List intervals = new ArrayList();
                long prev = it.next();
                while (it.hasNext()) {
                    long cur = it.next();
                    intervals.add(Long.valueOf(cur - prev));
                    prev = cur;
                }
                iterable = intervals;
            }
            Double cadence = null;
            List deltas = new ArrayList();
            for (Object o : iterable) {
                // Zero or negative intervals, from equal or out-of-order timestamps, are dropped
                // so the average cannot be zero.
                if (((Number) o).longValue() > 0) deltas.add(o);
            }
            if (!deltas.isEmpty()) {
                // Example: intervals averaging 400 ms give 60000 / 400 = 150 steps per minute.
                cadence = 60000.0 / ListUtils.average(deltas);
            }
            StepData cur = this.stateFlow.getValue();
            // Cadence outside 40 to 240 is published as null, yet the status follows the raw
            // value, so it still reads live.
            Double finalCadence = (cadence != null && 40.0 <= cadence.doubleValue() && cadence.doubleValue() <= 240.0) ? cadence : null;
            this.stateFlow.updateState(null, StepData.copy$default(cur, true, finalCadence, null, null, null, cadence != null ? "Step cadence live" : "Waiting for stable step cadence...", 60));
            return;
        }

        if (type != Sensor.TYPE_STEP_COUNTER) return;

        float[] values = event.values;
        // The counter total is the largest value in the event; an event with no values is ignored.
        Float counterTotal = ArrayLists.maxOrNull(values);
        if (counterTotal == null) return;
        float total = counterTotal;

        long currentSensorTimestamp = event.timestamp / 1_000_000L;

        boolean movedForward = false;
        // The first reading is compared with itself, so it never counts as a step.
        float prev = this.previousReading != null ? this.previousReading.floatValue() : total;
        if (total > prev) {
            movedForward = true;
        }
        this.previousReading = counterTotal;

        Long dailySteps = null;
        if (this.dailyTracking) {
            String today = LocalDate.now().toString();

            SharedPreferences prefs = this.prefs;
            String stepDay = prefs.getString("step_day", null);

            float stepOffset = 0.0f;
            // Keys are checked with contains first, so the getter defaults are never returned and
            // a missing key gives null.
            Float storedOffset = prefs.contains("step_offset") ? Float.valueOf(prefs.getFloat("step_offset", total)) : null;

            Float lastCounterTotal = prefs.contains("last_counter_total") ? Float.valueOf(prefs.getFloat("last_counter_total", total)) : null;
            String lastCounterDay = prefs.getString("last_counter_day", null);
            long currentTimeMillis = System.currentTimeMillis();
            Long lastCounterTime = prefs.contains("last_counter_at_epoch_ms") ? Long.valueOf(prefs.getLong("last_counter_at_epoch_ms", currentTimeMillis)) : null;

            // Today's stored total, used when the counter falls below the last saved total or
            // below the stored offset.
            long persistedHistorySteps = 0;
            for (Object o : loadStepHistory()) {
                StepRecord r = (StepRecord) o;
                if (Intrinsics.areEqual(r.dayKey, today)) {
                    persistedHistorySteps = r.steps;
                    break;
                }
            }

            // event timestamps count from boot, so this is the boot time in epoch ms
            long timeSinceSensorReading = currentTimeMillis - currentSensorTimestamp;
            // Keeps the boot time no later than the current time when the sensor timestamp is
            // negative.
            if (timeSinceSensorReading > currentTimeMillis) {
                timeSinceSensorReading = currentTimeMillis;
            }
            // A counter below the last saved total means it restarted from zero. When today
            // already has an offset, the count continues from the stored total: 3000 stored and a
            // counter of 200 give 3200.
            if (total < (lastCounterTotal != null ? lastCounterTotal.floatValue() : total) && Intrinsics.areEqual(stepDay, today)) {
                stepOffset = -((float) (persistedHistorySteps < 0 ? 0L : persistedHistorySteps));
            } else if (total < (lastCounterTotal != null ? lastCounterTotal.floatValue() : total)) {
                long creditedSinceLast = (long) total;
                if (creditedSinceLast < 0) creditedSinceLast = 0L;
                long effectiveSinceLast = computeDailyCredit(currentTimeMillis, this, persistedHistorySteps, today, creditedSinceLast, timeSinceSensorReading);
                stepOffset = total - effectiveSinceLast;
            } else if (Intrinsics.areEqual(stepDay, today) || lastCounterDay == null || lastCounterDay.equals(today) || lastCounterTotal == null) {
                // The stored offset for today is reused unless the counter is below it, which
                // would make today negative; then the stored total is continued instead.
                if (Intrinsics.areEqual(stepDay, today) && storedOffset != null) {
                    if (total < storedOffset.floatValue()) {
                        stepOffset = -((float) (persistedHistorySteps < 0 ? 0L : persistedHistorySteps));
                    } else {
                        stepOffset = storedOffset.floatValue();
                    }
                } else {
                    // No offset for today yet: the counter's steps since boot are spread from boot
                    // time to now, as after a restart.
                    long creditedSinceLast = (long) total;
                    if (creditedSinceLast < 0) creditedSinceLast = 0L;
                    long delta = computeDailyCredit(currentTimeMillis, this, persistedHistorySteps, today, creditedSinceLast, timeSinceSensorReading);
                    stepOffset = total - delta;
                }
            } else {
                // Saved day earlier than today: only the rise since the last save is spread, from
                // that save's time. For example, 10,000 at 20:00 and 10,900 at 08:00 give 300 to
                // yesterday and 600 to today, so the offset is 10,300.
                long deltaSinceLast = (long) (total - lastCounterTotal.floatValue());
                if (deltaSinceLast < 0) deltaSinceLast = 0L;
                long delta = computeDailyCredit(currentTimeMillis, this, persistedHistorySteps, today, deltaSinceLast, lastCounterTime != null ? lastCounterTime.longValue() : timeSinceSensorReading);
                stepOffset = total - delta;
            }

            // Every counter event saves the total with its day and wall-clock time, for the next
            // split across days and for updateTracking's baseline.
            prefs.edit().putString("last_counter_day", today).putFloat("last_counter_total", total).putLong("last_counter_at_epoch_ms", currentTimeMillis).apply();
            this.lastCounterDay = today;
            this.savedCounterTotal = counterTotal;

            // The offset is written only when the day changes, none was stored or its value
            // differs, so most events skip this write.
            if (!Intrinsics.areEqual(stepDay, today) || storedOffset == null || !Intrinsics.areEqual(stepOffset, storedOffset)) {
                prefs.edit().putString("step_day", today).putFloat("step_offset", stepOffset).apply();
            }

            // Today's steps are the counter minus the offset, floored at 0, and replace today's
            // record in the history.
            long finalSteps = (long) (total - stepOffset);
            if (finalSteps < 0) finalSteps = 0;
            creditStepsToDay(today, finalSteps);
            dailySteps = finalSteps;
        }

        List history = loadStepHistory();
        LogBuffer<Pair> samples = this.cadenceSamples;

        if (this.sessionTracking) {
            samples.addLast(new Pair(currentSensorTimestamp, counterTotal));
            while (samples.size > 12) {
                samples.removeFirst();
            }
            // The first counter event of a session sets the baseline when updateTracking did not
            // supply one.
            if (this.sessionBaseline == null) {
                this.sessionBaseline = counterTotal;
            }
        }

        Long sessionSteps2 = null;
        if (this.sessionTracking) {
            // Example: 100 carried steps, baseline 5000 and a counter of 5250 give 350; a counter
            // below the baseline adds 0.
            Float baseline = this.sessionBaseline != null ? this.sessionBaseline : total;
            long stepDelta = (long) (total - baseline.floatValue());
            sessionSteps2 = this.sessionSteps + (stepDelta < 0 ? 0L : stepDelta);
        }

        DebugLog logFlow = this.stateFlow;
        Double cadenceFromCounter = null;
        if (this.sessionTracking) {
            Iterator it = samples.iterator();
            // The cadence uses the oldest buffered sample: 24 steps over 12,000 ms give 24 × 60000
            // / 12000 = 120 per minute.
            Pair oldest = it.hasNext() ? (Pair) it.next() : null;
            if (oldest != null) {
                long t0 = ((Number) oldest.first).longValue();
                float c0 = ((Number) oldest.second).floatValue();
                long timeDelta = currentSensorTimestamp - t0;
                if (timeDelta < 0) timeDelta = 0L;
                float stepsDeltaData = total - c0;
                if (timeDelta > 0 && stepsDeltaData > 0.0f) {
                    cadenceFromCounter = Double.valueOf((stepsDeltaData * 60000.0f) / timeDelta);
                }
            }
        }

        boolean isTracking = this.sessionTracking || this.dailyTracking;
        // Outside a session the published stepsAtStart is kept as it was.
        Long stepsAtStart = sessionSteps2 == null ? logFlow.getValue().stepsAtStart : sessionSteps2;
        // The last step time is in ms since boot, like the event timestamps, not wall-clock time.
        Long lastStepAt = movedForward ? Long.valueOf(currentSensorTimestamp) : logFlow.getValue().lastStepTimeMs;

        Double kept;
        if (this.sessionTracking) {
            // A detector cadence already in the state takes precedence; the counter cadence is
            // used only when there is none and it falls within 40 to 240.
            Double data = logFlow.getValue().cadence;
            if (data == null && cadenceFromCounter != null) {
                double v = cadenceFromCounter.doubleValue();
                data = (40.0 <= v && v <= 240.0) ? cadenceFromCounter : null;
            }
            kept = data;
        } else {
            kept = null;
        }
        Double finalCadence = kept;

        String msg;
        // During a session with a detector cadence, the detector path's status text is kept.
        if (!this.sessionTracking || logFlow.getValue().cadence == null) {
            msg = this.sessionTracking ? cadenceFromCounter != null ? "Step counter cadence live" : "Collecting step counter cadence..." : this.dailyTracking ? "All-day step tracking active" : "Idle";
        } else {
            msg = logFlow.getValue().status;
        }

        // Unlike the copies above, a whole new StepData replaces the state, so dailySteps is null
        // when daily tracking is off.
        logFlow.updateState(null, new StepData(isTracking, finalCadence, stepsAtStart, dailySteps, lastStepAt, history, msg));
    }

    /**
     * Removes any record for dayKey, so the given steps replace that day's value; adds the new
     * record, sorts, keeps the last 31 and saves them as one "|"-joined string.
     */
    public final void creditStepsToDay(String dayKey, long steps) {
        Iterable history = loadStepHistory();
        List filtered = new ArrayList();
        for (Object o : history) {
            if (!Intrinsics.areEqual(((StepRecord) o).dayKey, dayKey)) {
                filtered.add(o);
            }
        }
        List updated = ListUtils.plus(filtered, new StepRecord(dayKey, steps));
        List selected = ListUtils.takeLast(31, ListUtils.sortedWith(updated, new ValueComparator(29)));
        this.prefs.edit().putString("step_history", ListUtils.joinToString(selected, "|", null, null, new StepRecordFormatter(20), 30)).apply();
    }

    public final List loadStepHistory() {
        LocalDate today = LocalDate.now();
        String raw = this.prefs.getString("step_history", "");
        String values = raw != null ? raw : "";
        // An empty stored string splits into a single empty piece, which the colon check below
        // discards.
        Iterable parts = TextUtils2.split(values, new String[]{"|"}, 6);
        List entries = new ArrayList();
        for (Object o : parts) {
            String piece = (String) o;
            // The last colon splits each piece, so a day key may contain colons; pieces with no
            // colon, or with a colon at the start or end, or with steps that are not a number, are
            // dropped.
            int colon = piece.lastIndexOf(':', TextUtils2.lastIndex(piece));
            StepRecord record = null;
            if (colon > 0 && colon < TextUtils2.lastIndex(piece)) {
                String dayKey = piece.substring(0, colon);
                Long steps = StringSearchKt.parseLongOrNull(piece.substring(colon + 1));
                if (steps != null) record = new StepRecord(dayKey, steps);
            }
            if (record != null) entries.add(record);
        }
        Map byDay = new LinkedHashMap();
        for (Object o : entries) {
            StepRecord rec = (StepRecord) o;
            // A later duplicate day replaces the earlier record but keeps its position, since
            // LinkedHashMap keeps the first insertion order.
            byDay.put(rec.dayKey, rec);
        }
        Map sanitized = new LinkedHashMap(byDay);
        String cutoff = today.minusDays(30).toString();
        Iterable records = sanitized.values();
        List kept = new ArrayList();
        for (Object o : records) {
            StepRecord r = (StepRecord) o;
            // ISO yyyy-MM-dd strings compare in date order as text, so this keeps days from today
            // minus 30 onward.
            if (r.dayKey.compareTo(cutoff) >= 0) kept.add(o);
        }
        List recent = ListUtils.sortedWith(kept, new StepRecordComparator(0));
        return ListUtils.takeLast(31, recent);
    }
}
