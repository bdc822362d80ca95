/*
 * Turns one recorded workout into the JSON objects that are uploaded for it: header, full plan,
 * events, samples, per-effort pieces and a session summary. buildEfforts is the only step that
 * derives data. It groups samples into efforts and reduces each group to totals and averages.
 * toSummaryJson and toPieceJson then read those efforts instead of the raw samples. Each JSON
 * builder wraps its work in a catch that rethrows any failure unchanged through sneakyThrow, so
 * the checked exceptions of the JSON library reach callers undeclared. Instants are written as
 * ISO-8601 text by formatInstant.
 */
package unnamed;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members and constants, so callers use it without
 * creating an instance.
 */
public abstract class WorkoutJsonExporter {
    /**
     * Standard race distances in meters, in ascending order. toPieceJson walks them in this order
     * to snap an effort's distance to a comparison segment when the plan gives no distance target.
     */
    public static final List distanceMarksMeters = UiHelpers.listOf(new Integer[]{100, 200, 500, 1000, 2000, 5000, 6000, 10000, 21097, 42195});
    /**
     * Standard test durations in seconds. toPieceJson checks them only when no distance target was
     * found, to tag an effort as a timed piece.
     */
    public static final List timeMarksSeconds = UiHelpers.listOf(new Integer[]{60, 120, 180, 300, 600, 1200, 1800, 3600});

    // ── Public API ────────────────────────────────────────────────────────

    public static final ArrayList buildEfforts(WorkoutData workout) {
        // Splits the workout's samples into efforts and reduces each group to one PieceEffort. The
        // result keeps the order in which each effort id first appears among the kept samples.
        // Samples with zero elapsed time and no positive distance are dropped first, so
        // placeholder samples cannot start a group or pull its start time earlier.
        Iterable samples = workout.samples;
        WorkoutHeader header = workout.header;
        ArrayList<WorkoutSample> valid = new ArrayList<>();
        for (Object item : samples) {
            WorkoutSample workoutSample = (WorkoutSample) item;
            Double sampleDistance = workoutSample.distanceMeters;
            if (workoutSample.elapsedSec > 0 || (sampleDistance != null ? sampleDistance.doubleValue() : 0.0) > 0.0) {
                valid.add(workoutSample);
            }
        }

        // A LinkedHashMap keeps the groups in first-seen order, and that order becomes the order
        // of the returned efforts and so the piece indexes that callers assign.
        LinkedHashMap<String, List<WorkoutSample>> groups = new LinkedHashMap<>();
        for (WorkoutSample workoutSample2 : valid) {
            // Samples without an effort id are grouped under the workout id
            String key = workoutSample2.effortId;
            if (key == null) {
                // Relies on header.id being non-null. All id-less samples merge into one effort
                // keyed by the workout id.
                key = header.id.toString();
            }
            List<WorkoutSample> list = groups.get(key);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(key, list);
            }
            list.add(workoutSample2);
        }

        ArrayList efforts = new ArrayList(groups.size());
        for (Map.Entry<String, List<WorkoutSample>> entry : groups.entrySet()) {
            String effortId = entry.getKey();
            List<WorkoutSample> samples2 = entry.getValue();

            // Start is the sample with the earliest timestamp. The strict comparison keeps the
            // first of several equal timestamps. A null timestamp fails here with an exception.
            WorkoutSample start = null;
            for (WorkoutSample candidate : samples2) {
                if (start == null || start.timestamp.compareTo(candidate.timestamp) > 0) {
                    start = candidate;
                }
            }
            if (start == null) {
                start = (WorkoutSample) ListUtils.first(samples2);
            }
            // Last is the sample with the latest timestamp, keeping the first on ties. Its step
            // id, calories and timestamp describe the whole effort.
            WorkoutSample last = null;
            for (WorkoutSample candidate : samples2) {
                if (last == null || last.timestamp.compareTo(candidate.timestamp) < 0) {
                    last = candidate;
                }
            }
            if (last == null) {
                last = (WorkoutSample) ListUtils.last(samples2);
            }

            // Distance is the largest cumulative distance in the group, with missing values
            // counted as 0. For example, samples at 0, 950 and 2000 m give 2000 m.
            Double maxDistance = null;
            for (WorkoutSample candidate : samples2) {
                Double candidateDistance = candidate.distanceMeters;
                double value = candidateDistance != null ? candidateDistance.doubleValue() : 0.0;
                maxDistance = maxDistance == null ? value : Math.max(maxDistance.doubleValue(), value);
            }
            double distance = maxDistance != null ? maxDistance.doubleValue() : 0.0d;
            // Duration is the largest whole-second elapsed value in the group, which assumes
            // elapsed time counts up from the effort's start.
            Integer maxElapsed = null;
            for (WorkoutSample candidate : samples2) {
                Integer value = candidate.elapsedSec;
                if (maxElapsed == null || maxElapsed.compareTo(value) < 0) {
                    maxElapsed = value;
                }
            }
            int duration = maxElapsed != null ? maxElapsed.intValue() : 0;

            // Keys that are not UUIDs get a stable name-based UUID
            UUID effortUuid;
            // A key that parses as a UUID is reused as is. Any other key, such as a plain step
            // name, goes through UUID.nameUUIDFromBytes, which gives a version-3 UUID. The same
            // key therefore maps to the same id on every export.
            try {
                effortUuid = UUID.fromString(effortId);
            } catch (Throwable e) {
                effortUuid = UUID.nameUUIDFromBytes(effortId.getBytes(Encodings.DEFAULT_CHARSET));
            }
            UUID workoutId = header.id;
            String stepId = last.stepId;
            // The sport comes from the first top-level plan step whose id equals the last sample's
            // step id. The loop stops at that match even when its sportType is null, and the sport
            // stays OTHER if nothing matches.
            ActivityType activityType = ActivityType.OTHER;
            WorkoutPlan plan = workout.plan;
            if (plan != null && plan.steps != null) {
                for (Object candidate : plan.steps) {
                    WorkoutStep step = (WorkoutStep) candidate;
                    if (Objects.equals(step.id, last.stepId)) {
                        if (step.sportType != null) {
                            activityType = step.sportType;
                        }
                        break;
                    }
                }
            }
            Instant startedAt = start.timestamp;
            Instant endedAt = last.timestamp;
            // Pace is seconds per 500 m, for example 420 s over 2000 m gives 420*500/2000 = 105.
            // It is left null unless distance exceeds 1 m and duration is positive, which avoids
            // dividing by zero or getting huge values from near-zero distance.
            Double pace = distance > 1.0d && duration > 0 ? Double.valueOf(duration * 500.0d / distance) : null;
            ArrayList power = new ArrayList<>();
            for (WorkoutSample candidate : samples2) {
                Double powerWatts = candidate.powerWatts;
                if (powerWatts != null) {
                    power.add(powerWatts);
                }
            }
            // An empty list is turned into null so that avgPower stays null rather than averaging
            // no values.
            if (power.isEmpty()) {
                power = null;
            }
            Double avgPower = power != null ? Double.valueOf(ListUtils.average(power)) : null;
            ArrayList strokeRate = new ArrayList<>();
            for (WorkoutSample candidate : samples2) {
                // Each sample contributes its stroke rate, or its cadence when the stroke rate is
                // missing. Samples with neither are skipped, so the average covers only the
                // samples that report a rate.
                Double rate = candidate.strokeRate;
                if (rate == null) {
                    rate = candidate.cadence;
                }
                if (rate != null) {
                    strokeRate.add(rate);
                }
            }
            if (strokeRate.isEmpty()) {
                strokeRate = null;
            }
            Double avgStrokeRate = strokeRate != null ? Double.valueOf(ListUtils.average(strokeRate)) : null;
            ArrayList strokeCount = new ArrayList<>();
            for (WorkoutSample candidate : samples2) {
                Integer strokeIndex = candidate.strokeIndex;
                if (strokeIndex != null) {
                    strokeCount.add(strokeIndex);
                }
            }
            // The stroke count is the largest non-null stroke index in the group. It is null when
            // no sample has one.
            Integer firstOrNull = null;
            for (Object value : strokeCount) {
                Integer strokeValue = (Integer) value;
                if (firstOrNull == null || firstOrNull.intValue() < strokeValue.intValue()) {
                    firstOrNull = strokeValue;
                }
            }
            // Calories are taken from the latest sample, not summed, which treats the value as a
            // running total. The phase is always WORK for every effort built here.
            Integer calories = last.calories;
            efforts.add(new PieceEffort(effortUuid, workoutId, stepId, activityType, WorkoutPhase.WORK, startedAt, endedAt, duration, distance, pace, avgPower, avgStrokeRate, firstOrNull, calories));
        }
        return efforts;
    }

    /**
     * Builds the workout and plan document. Plan-dependent fields fall back to defaults when there
     * is no plan: kind "free", visibility "private", and an empty steps array. Every step must
     * have a non-null type and target, because both are dereferenced without a check.
     */
    public static final JSONObject toWorkoutJson(WorkoutData workout) {
        try {
            JSONObject json = new JSONObject();
            WorkoutHeader header = workout.header;
            WorkoutPlan plan = workout.plan;

            // external_id repeats the workout UUID behind a fixed prefix, giving the server a
            // second stable key for deduplication.
            json.put("client_workout_id", header.id.toString());
            json.put("external_id", "strokely-workout-" + header.id);
            json.put("source", "app");
            json.put("source_app", "Strokely Android");
            String concept2LogbookResultId = workout.concept2LogbookResultId;
            if (concept2LogbookResultId != null) {
                json.put("concept2_logbook_result_id", concept2LogbookResultId);
            }
            json.put("title", header.title);
            WorkoutKind kind;
            String kindValue;
            // The kind is the lowercased enum constant name, for example a constant INTERVALS
            // would be sent as "intervals".
            if (plan != null && (kind = plan.kind) != null) {
                kindValue = kind.name().toLowerCase(Locale.ROOT);
            } else {
                kindValue = "free";
            }
            json.put("kind", kindValue);
            String visibility;
            if (plan == null || (visibility = plan.visibility) == null) {
                visibility = "private";
            }
            json.put("visibility", visibility);
            Instant plannedStartAt = plan == null ? null : plan.plannedStartAt;
            // With org.json, putting a null value removes the key, so planned_start_at is simply
            // absent when no planned start exists. The same holds for every other nullable put
            // below.
            json.put("planned_start_at", plannedStartAt != null ? plannedStartAt.toString() : null);
            json.put("started_at", formatInstant(header.startedAt));
            JSONArray steps = new JSONArray();
            Iterable steps2 = plan != null ? plan.steps : null;
            if (steps2 == null) {
                // Falling back to an empty iterable lets the loop run with no null check, and the
                // "steps" array is still written empty.
                steps2 = EmptyLists.EMPTY;
            }

            for (Object item : steps2) {
                JSONObject stepJson = new JSONObject();
                WorkoutStep rawStep = (WorkoutStep) item;
                String id = rawStep.id;
                WorkoutTarget target = rawStep.target;
                stepJson.put("client_step_id", id);
                // parent_step_id and index let the receiver rebuild the nested step tree from this
                // flat list, which holds only the plan's top-level steps.
                stepJson.put("parent_step_id", rawStep.parentStepId);
                stepJson.put("index", rawStep.index);
                String enumName = rawStep.type.name();
                String enumValue = enumName.toLowerCase(Locale.ROOT);
                stepJson.put("type", enumValue);
                ActivityType stepSport = rawStep.sportType;
                String sportType = stepSport != null ? stepSport.name().toLowerCase(Locale.ROOT) : null;
                stepJson.put("sport_type", sportType);
                stepJson.put("label", rawStep.label);
                stepJson.put("repeat_count", rawStep.repeatCount);
                // The target object is always emitted, even when every field is null, in which
                // case it serializes as an empty object.
                JSONObject targetJson = new JSONObject();
                targetJson.put("duration_seconds", target.durationSeconds);
                targetJson.put("distance_meters", target.distanceMeters);
                targetJson.put("pace_sec_per_500m", target.paceSecPer500m);
                targetJson.put("power_watts", target.powerWatts);
                targetJson.put("stroke_rate", target.strokeRateSpm);
                targetJson.put("free_text", target.freeText);
                stepJson.put("target", targetJson);
                stepJson.put("instruction", rawStep.instruction);
                steps.put(stepJson);
            }
            json.put("steps", steps);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lists every workout event in recorded order, keyed by its event id. The effort id is sent
     * only when present, and recordedAt must be non-null because formatInstant dereferences it.
     */
    public static final JSONObject toEventsJson(WorkoutData workout) {
        try {
            JSONObject json = new JSONObject();
            json.put("client_workout_id", workout.header.id.toString());
            JSONArray events = new JSONArray();
            for (Object item : workout.events) {
                WorkoutEvent rawEvent = (WorkoutEvent) item;
                JSONObject eventJson = new JSONObject();
                eventJson.put("client_event_id", rawEvent.id.toString());
                UUID effortId = rawEvent.effortId;
                eventJson.put("client_effort_id", effortId != null ? effortId.toString() : null);
                eventJson.put("client_step_id", rawEvent.stepId);
                String enumName = rawEvent.type.name();
                String enumValue = enumName.toLowerCase(Locale.ROOT);
                eventJson.put("type", enumValue);
                eventJson.put("recorded_at", formatInstant(rawEvent.recordedAt));
                eventJson.put("note", rawEvent.note);
                eventJson.put("raw_json", rawEvent.rawJson);
                events.put(eventJson);
            }
            json.put("events", events);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Summarises the whole session from the efforts built earlier. It expects the PieceEffort list
     * from buildEfforts, because each element is cast to PieceEffort.
     */
    public static final JSONObject toSummaryJson(WorkoutData workout, List efforts) {
        try {
            JSONObject json = new JSONObject();
            WorkoutHeader header = workout.header;
            json.put("client_workout_id", header.id.toString());
            json.put("source_app", "Strokely Android");
            String concept2LogbookResultId = workout.concept2LogbookResultId;
            if (concept2LogbookResultId != null) {
                json.put("concept2_logbook_result_id", concept2LogbookResultId);
            }
            json.put("started_at", formatInstant(header.startedAt));
            Instant endedAt = header.endedAt;
            String endedAtText;
            // When the header has no end time, the latest recordedAt among the events is used. If
            // there are no events, ended_at is left out.
            if (endedAt == null) {
                // Fall back to the latest recorded event
                WorkoutEvent lastEvent = null;
                for (Object item : workout.events) {
                    WorkoutEvent event = (WorkoutEvent) item;
                    if (lastEvent == null || lastEvent.recordedAt.compareTo(event.recordedAt) < 0) {
                        lastEvent = event;
                    }
                }
                endedAtText = lastEvent != null && lastEvent.recordedAt != null ? lastEvent.recordedAt.toString() : null;
            } else {
                endedAtText = endedAt.toString();
            }
            json.put("ended_at", endedAtText);
            // Totals are plain sums over efforts, for example efforts of 2000 m/420 s and 1000
            // m/200 s give 3000 m and 620 s. Rest between efforts is not counted, because only
            // effort durations are added.
            double totalDistance = 0.0d;
            for (Object item : efforts) {
                PieceEffort effort = (PieceEffort) item;
                totalDistance += effort.distanceMeters;
            }

            json.put("distance_meters", totalDistance);
            int totalDuration = 0;
            for (Object item : efforts) {
                PieceEffort effort2 = (PieceEffort) item;
                totalDuration += effort2.durationSeconds;
            }

            json.put("duration_seconds", totalDuration);
            json.put("effort_count", efforts.size());
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Serialises one batch of samples. seqOffset lets several batches of one workout keep a single
     * running sequence. Most values are written twice, under a long key and a short alias, so
     * either form can be read.
     */
    public static final JSONObject toSamplesJson(WorkoutData workout, List samples, int seqOffset) {
        try {
            JSONObject json = new JSONObject();
            json.put("client_workout_id", workout.header.id.toString());
            JSONArray jsonSamples = new JSONArray();
            int index = 0;
            for (Object item : samples) {
                int seq = index;
                index++;
                // The counter turns negative only after wrapping past Integer.MAX_VALUE. That case
                // is handed to UiHelpers.throwIndexOverflow rather than producing wrong sequence
                // numbers.
                if (seq < 0) {
                    UiHelpers.throwIndexOverflow();
                }

                WorkoutSample rawSample = (WorkoutSample) item;
                // Sequence numbers are 1-based across batches. For example, with seqOffset 200 the
                // third sample of this batch gets 200 + 2 + 1 = 203.
                int seqNumber = seqOffset + seq + 1;
                JSONObject sampleJson = new JSONObject();
                Instant timestamp = rawSample.timestamp;
                String rawJson = rawSample.rawJson;
                Double distanceMeters = rawSample.distanceMeters;
                Double cadence = rawSample.cadence;
                Double strokeRate = rawSample.strokeRate;
                Double speedMps = rawSample.speedMps;
                int elapsedSec = rawSample.elapsedSec;
                String recordedAt = formatInstant(timestamp);
                double elapsedSecExact = rawSample.elapsedSecExact;
                Double elapsedSecExactValue = elapsedSecExact > 0.0d ? Double.valueOf(elapsedSecExact) : null;
                // t_s prefers the fractional elapsed time and falls back to the whole seconds only
                // when the exact value is 0 or negative.
                double tSeconds = elapsedSecExactValue != null ? elapsedSecExactValue.doubleValue() : elapsedSec;

                Double pace = rawSample.paceSecPer500m;
                // A recorded pace is used only if positive. Otherwise it is derived from speed,
                // for example 4 m/s gives 500/4 = 125 s per 500 m. With neither, no pace keys are
                // written.
                if (pace == null || !(pace.doubleValue() > 0.0d)) {
                    if (speedMps != null && speedMps.doubleValue() > 0.0d) {
                        pace = Double.valueOf(500.0d / speedMps.doubleValue());
                    } else {
                        pace = null;
                    }
                }

                Double spm;
                // spm takes the first positive value of stroke rate, then cadence. The raw cadence
                // and stroke_rate keys below are still written whenever they are non-null, even if
                // they are zero.
                if (strokeRate != null && strokeRate.doubleValue() > 0.0d) {
                    spm = strokeRate;
                } else if (cadence != null && cadence.doubleValue() > 0.0d) {
                    spm = cadence;
                } else {
                    spm = null;
                }

                sampleJson.put("seq", seqNumber);
                sampleJson.put("client_effort_id", rawSample.effortId);
                sampleJson.put("client_step_id", rawSample.stepId);
                sampleJson.put("recorded_at", recordedAt);
                sampleJson.put("ts", recordedAt);
                sampleJson.put("elapsed_seconds", elapsedSec);
                // elapsed_seconds_exact is written even when it is 0, unlike t_s, which falls back
                // to the whole seconds.
                sampleJson.put("elapsed_seconds_exact", elapsedSecExact);
                sampleJson.put("t_s", tSeconds);
                if (distanceMeters != null) {
                    double distanceValue = distanceMeters.doubleValue();
                    sampleJson.put("distance_meters", distanceValue);
                    sampleJson.put("dist_m", distanceValue);
                }
                sampleJson.put("speed_mps", speedMps);
                if (pace != null) {
                    double paceValue = pace.doubleValue();
                    sampleJson.put("pace_sec_per_500m", paceValue);
                    sampleJson.put("pace_sp500m", paceValue);
                    // Per-kilometre pace is twice the per-500 m pace, for example 125 becomes 250
                    // s/km.
                    double paceKm = paceValue * 2.0d;
                    sampleJson.put("pace_sec_per_km", paceKm);
                    sampleJson.put("pace_spkm", paceKm);
                }
                Double powerWatts = rawSample.powerWatts;
                if (powerWatts != null) {
                    double powerValue = powerWatts.doubleValue();
                    sampleJson.put("power_watts", powerValue);
                    sampleJson.put("pow_w", powerValue);
                }
                if (cadence != null) {
                    sampleJson.put("cadence", cadence.doubleValue());
                }
                if (strokeRate != null) {
                    sampleJson.put("stroke_rate", strokeRate.doubleValue());
                }
                if (spm != null) {
                    sampleJson.put("spm", spm.doubleValue());
                }
                Integer heartRate = rawSample.heartRate;
                if (heartRate != null) {
                    int heartRateValue = heartRate.intValue();
                    sampleJson.put("heart_rate", heartRateValue);
                    sampleJson.put("hr", heartRateValue);
                }
                Integer calories = rawSample.calories;
                if (calories != null) {
                    int caloriesValue = calories.intValue();
                    sampleJson.put("calories", caloriesValue);
                    sampleJson.put("cal", caloriesValue);
                }
                Integer strokeIndex = rawSample.strokeIndex;
                if (strokeIndex != null) {
                    int strokeIndexValue = strokeIndex.intValue();
                    sampleJson.put("stroke_index", strokeIndexValue);
                    sampleJson.put("stroke_idx", strokeIndexValue);
                }
                sampleJson.put("sample_type", rawSample.sampleType);
                sampleJson.put("raw_json", rawJson);
                Double metersPerStroke;
                if (rawJson != null) {
                    try {
                        // Reads meters_per_stroke from the erg_analytics object inside the
                        // sample's raw JSON. Text that does not parse is swallowed here, so one
                        // bad sample only loses its drive length rather than failing the batch.
                        JSONObject ergJson = new JSONObject(rawJson).optJSONObject("erg_analytics");
                        metersPerStroke = ergJson != null ? Double.valueOf(ergJson.optDouble("meters_per_stroke")) : null;
                    } catch (Throwable e) {
                        metersPerStroke = null;
                    }
                } else {
                    metersPerStroke = null;
                }
                // Only finite values are exported
                Double driveLength = metersPerStroke;
                // org.json's optDouble returns NaN for a missing or non-numeric key. NaN fails the
                // <= comparison just as infinities do, so both are dropped and the drive-length
                // keys are left out.
                if (driveLength == null || !(Math.abs(driveLength.doubleValue()) <= Double.MAX_VALUE)) {
                    driveLength = null;
                }
                if (driveLength != null) {
                    double driveLengthValue = driveLength.doubleValue();
                    sampleJson.put("drive_length_meters", driveLengthValue);
                    sampleJson.put("meters_per_stroke", driveLengthValue);
                    sampleJson.put("drive_m", driveLengthValue);
                }
                // Average pace over the elapsed time so far, preferring the exact elapsed time
                Double averagePace = null;
                // Average pace is cumulative time over cumulative distance, for example 420 s at
                // 2000 m gives 420*500/2000 = 105 s per 500 m. It is skipped when distance is not
                // positive or when both elapsed values are zero.
                if (distanceMeters != null && distanceMeters.doubleValue() > 0.0d) {
                    double distanceValue = distanceMeters.doubleValue();
                    if (elapsedSecExact > 0.0d) {
                        averagePace = Double.valueOf(elapsedSecExact * 500.0d / distanceValue);
                    } else if (elapsedSec > 0) {
                        averagePace = Double.valueOf(elapsedSec * 500.0d / distanceValue);
                    }
                }
                if (averagePace != null) {
                    double averagePaceValue = averagePace.doubleValue();
                    sampleJson.put("average_pace_sec_per_500m", averagePaceValue);
                    sampleJson.put("average_pace_sp500m", averagePaceValue);
                    double averagePaceKm = averagePaceValue * 2.0d;
                    sampleJson.put("average_pace_sec_per_km", averagePaceKm);
                    sampleJson.put("average_pace_spkm", averagePaceKm);
                }
                jsonSamples.put(sampleJson);
            }
            json.put("samples", jsonSamples);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends only the identity and start fields of the workout. It shares its keys and values with
     * the top of toWorkoutJson, so the two stay consistent when one is changed.
     */
    public static final JSONObject toHeaderJson(WorkoutData workout) {
        try {
            JSONObject json = new JSONObject();
            WorkoutHeader header = workout.header;
            json.put("client_workout_id", header.id.toString());
            json.put("external_id", "strokely-workout-" + header.id);
            json.put("source", "app");
            json.put("source_app", "Strokely Android");
            String concept2LogbookResultId = workout.concept2LogbookResultId;
            if (concept2LogbookResultId != null) {
                json.put("concept2_logbook_result_id", concept2LogbookResultId);
            }
            json.put("started_at", formatInstant(header.startedAt));
            json.put("title", header.title);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds one effort's piece document. index is the effort's 0-based position and is sent
     * 1-based. The effort is matched to its plan step to find a comparison segment, a distance
     * first and otherwise a duration, and a display label. The piece label falls back from step
     * label to segment label to a numbered default.
     */
    public static final JSONObject toPieceJson(WorkoutData workout, PieceEffort effort, int index) {
        try {
            WorkoutPlan plan = workout.plan;
            JSONObject json = new JSONObject();
            String stepId = effort.stepId;

            // Look the step up in the flattened step tree first, then among the top-level steps
            WorkoutStep step2 = null;
            // An effort without a step id skips both lookups, so its segment can only come from
            // snapping to the standard marks.
            if (stepId != null) {
                if (plan != null && plan.steps != null) {
                    MutableListBuilder builder = UiHelpers.createListBuilder();
                    for (Object candidate : plan.steps) {
                        StepFlattener.collect(builder, (WorkoutStep) candidate, null);
                    }
                    MutableListBuilder flatSteps = UiHelpers.build(builder);
                    if (flatSteps != null) {
                        ListIterator iterator = flatSteps.listIterator(0);
                        while (iterator.hasNext()) {
                            WorkoutStep candidate = (WorkoutStep) iterator.next();
                            if (Objects.equals(candidate.id, stepId)) {
                                step2 = candidate;
                                break;
                            }
                        }
                    }
                }
                // This second pass runs only when the flattened search found nothing, and it
                // compares only top-level steps.
                if (step2 == null && plan != null && plan.steps != null) {
                    for (Object candidate : plan.steps) {
                        WorkoutStep topStep = (WorkoutStep) candidate;
                        if (Objects.equals(topStep.id, stepId)) {
                            step2 = topStep;
                            break;
                        }
                    }
                }
            }
            String sportType = effort.activityType.name().toLowerCase(Locale.ROOT);

            Double distanceTarget = null;
            if (step2 != null && step2.target != null) {
                Double targetDistance = step2.target.distanceMeters;
                // A step distance target is used only when it is positive. Otherwise the effort's
                // own distance is snapped to the nearest listed mark within max(1 m, 0.2 %), for
                // example 2000 allows ±4 m so 1997 m matches, while 100 allows only ±1 m.
                if (targetDistance != null && targetDistance.doubleValue() > 0.0d) {
                    distanceTarget = targetDistance;
                }
            }
            if (distanceTarget == null) {
                for (Object mark : distanceMarksMeters) {
                    double markMeters = ((Number) mark).intValue();
                    if (Math.abs(effort.distanceMeters - markMeters) <= Math.max(1.0, markMeters * 0.002)) {
                        distanceTarget = Double.valueOf(((Integer) mark).intValue());
                        break;
                    }
                }
            }

            JSONObject segmentComparison;
            if (distanceTarget != null) {
                int intValue = WorkoutJsonBuilders.roundToIntCompat(distanceTarget);
                segmentComparison = new JSONObject();
                // The key combines sport, kind and rounded target, for example
                // "other:distance:2000m". Efforts with equal keys are thereby comparable.
                segmentComparison.put("key", sportType + ":distance:" + intValue + "m");
                segmentComparison.put("kind", "distance");
                segmentComparison.put("scope", "erg_piece");
                segmentComparison.put("label", intValue + " m");
                segmentComparison.put("target_distance_meters", intValue);
                segmentComparison.put("eligible", true);
            } else {
                Integer durationTarget = null;
                if (step2 != null && step2.target != null) {
                    Integer rawSeconds = step2.target.durationSeconds;
                    if (rawSeconds != null && rawSeconds.intValue() > 0) {
                        durationTarget = rawSeconds;
                    }
                }
                if (durationTarget == null) {
                    for (Object mark : timeMarksSeconds) {
                        // Durations snap to a time mark within ±1 s, for example 1199 s matches
                        // 1200. The marks are only checked when the step gives no positive
                        // duration target.
                        if (Math.abs(effort.durationSeconds - ((Number) mark).intValue()) <= 1) {
                            durationTarget = (Integer) mark;
                            break;
                        }
                    }
                }

                if (durationTarget != null) {
                    segmentComparison = new JSONObject();
                    segmentComparison.put("key", sportType + ":time:" + durationTarget + "s");
                    segmentComparison.put("kind", "time");
                    segmentComparison.put("scope", "erg_piece");
                    int labelValue = durationTarget;
                    String unit;
                    // The label uses the largest unit that divides the target evenly: 3600 becomes
                    // 1 h, 1200 becomes 20 min, and 90 stays 90 s.
                    if (labelValue % 3600 == 0) {
                        labelValue /= 3600;
                        unit = " h";
                    } else if (labelValue % 60 == 0) {
                        labelValue /= 60;
                        unit = " min";
                    } else {
                        unit = " s";
                    }
                    segmentComparison.put("label", DebugStrings.formatUnitValue(labelValue, unit));
                    segmentComparison.put("target_duration_seconds", durationTarget.intValue());
                    segmentComparison.put("eligible", true);
                } else {
                    segmentComparison = null;
                }
            }

            String pieceLabel = null;
            // A blank step label is ignored the same way as a missing one, so the segment label or
            // numbered default is used instead.
            if (step2 != null && step2.label != null && !TextUtils2.isBlank(step2.label)) {
                pieceLabel = step2.label;
            }
            if (pieceLabel == null) {
                if (segmentComparison != null) {
                    String segmentLabel = segmentComparison.optString("label");
                    if (segmentLabel != null && !TextUtils2.isBlank(segmentLabel)) {
                        pieceLabel = segmentLabel;
                    }
                }
                if (pieceLabel == null) {
                    // The default label numbers pieces from 1, for example index 0 gives "Piece
                    // 1".
                    pieceLabel = Appender.formatLabel(index + 1, "Piece ");
                }
            }

            json.put("client_workout_id", workout.header.id.toString());
            json.put("client_effort_id", effort.effortId.toString());
            json.put("client_step_id", stepId);
            int effortIndex = index + 1;
            json.put("effort_index", effortIndex);
            json.put("piece_label", pieceLabel);
            json.put("source_app", "Strokely Android");
            String concept2LogbookResultId = workout.concept2LogbookResultId;
            if (concept2LogbookResultId != null) {
                json.put("concept2_logbook_result_id", concept2LogbookResultId);
            }
            String activityName = effort.activityType.name();
            String activityValue = activityName.toLowerCase(Locale.ROOT);
            json.put("sport_type", activityValue);
            String phaseName = effort.phase.name();
            String phaseValue = phaseName.toLowerCase(Locale.ROOT);
            json.put("effort_type", phaseValue);
            json.put("started_at", formatInstant(effort.startedAt));
            Instant endedAt = effort.endedAt;
            json.put("ended_at", endedAt != null ? endedAt.toString() : null);
            json.put("duration_seconds", effort.durationSeconds);
            json.put("distance_meters", effort.distanceMeters);
            // Pace, power and stroke rate are each sent under two keys with identical values.
            json.put("pace_sec_per_500m", effort.paceSecPer500m);
            json.put("avg_pace_sec_per_500m", effort.paceSecPer500m);
            json.put("power_watts", effort.avgPowerWatts);
            json.put("avg_power_watts", effort.avgPowerWatts);
            json.put("stroke_rate", effort.avgStrokeRate);
            json.put("avg_stroke_rate", effort.avgStrokeRate);
            json.put("stroke_count", effort.strokeCount);
            json.put("calories", effort.calories);
            WorkoutSession session = workout.session;
            // These heart-rate and maximum values belong to the whole session and are copied
            // unchanged into every piece of the workout.
            if (session != null) {
                json.put("avg_hr", session.avgHeartRate);
                json.put("max_hr", session.maxHeartRate);
                json.put("max_power_watts", session.maxPowerWatts);
                json.put("max_cadence", session.maxCadence);
            }

            // piece_summary repeats the core per-piece figures in one nested object, using the
            // same 1-based index and label as the top level.
            JSONObject pieceSummary = new JSONObject();
            pieceSummary.put("index", effortIndex);
            pieceSummary.put("label", pieceLabel);
            String summarySportName = effort.activityType.name();
            String summarySportValue = summarySportName.toLowerCase(Locale.ROOT);
            pieceSummary.put("sport_type", summarySportValue);
            pieceSummary.put("duration_seconds", effort.durationSeconds);
            pieceSummary.put("distance_meters", effort.distanceMeters);
            pieceSummary.put("avg_pace_sec_per_500m", effort.paceSecPer500m);
            pieceSummary.put("avg_power_watts", effort.avgPowerWatts);
            pieceSummary.put("avg_stroke_rate", effort.avgStrokeRate);
            json.put("piece_summary", pieceSummary);
            if (segmentComparison != null) {
                json.put("comparison_segment", segmentComparison);
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the ISO-8601 text of Instant.toString, for example 2024-01-01T10:00:00Z style in
     * UTC. The instant must be non-null.
     */
    public static final String formatInstant(Instant instant) {
        String isoInstant = instant.toString();
        return isoInstant;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase T, so the cast does nothing at runtime and the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }

}
