/*
 * Handles one monitor update per run as a coroutine body: it reads the latest sample from
 * $sourceState and updates the shared workout state it was built with. While paused, it only syncs
 * the final average pace during the ten seconds after finishing. Otherwise it drops stale samples,
 * waits for work to start while $active is set, applies the stored offsets, advances the interval
 * phase, appends the sample to $sessionHistory, publishes it as JSON on the analytics channel and
 * ends the workout once the target is met. All state lives in the captured MutableValue and store
 * objects, which create hands unchanged to each new instance, so each run sees the writes of
 * earlier runs.
 */
package unnamed;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class WorkoutTracker extends SuspendLambda implements Function2 {
    /**
     * This class never reassigns these fields; their contents change only through the MutableValue
     * and store setters.
     */
    public final Concept2WorkoutSetup $settings;
    public final MutableValue<List<WorkoutSample>> $sessionHistory;
    public final MutableValue<Pm5ConnectionState> $sourceState;
    public final MutableValue<Boolean> $enabled;
    public final MutableValue<Boolean> $paused;
    /**
     * Set to the finish time when the target is reached; the paused branch syncs the average pace
     * only within 10000 ms of it.
     */
    public final DashStore $startTime;
    public final MutableValue<Double> $smoothedValue;
    public final MutableValue<List<WorkoutSample>> $recentSamples;
    /**
     * When positive, samples stamped more than 250 ms before it are ignored; it is reset to 0 on
     * finish.
     */
    public final DashStore $pausedAt;
    /**
     * True while waiting for work to start; set to false as soon as any start condition holds.
     */
    public final MutableValue<Boolean> $active;
    public final MutableValue<String> $workoutId;
    public final MutableValue<String> $userId;
    public final MutableValue<String> $groupId;
    public final MutableValue<String> $segmentId;
    /**
     * $lastValue, $lapCount and $targetCount take the sample's distance, elapsed seconds and
     * calories as offsets handed to applyOffsets; they are zeroed on a restart reading and on
     * finish.
     */
    public final MutableValue<Double> $lastValue;
    public final SegmentStore $lapCount;
    public final SegmentStore $targetCount;
    public final SegmentStore $workCounter;
    /**
     * Stays 0 until work is first detected, then holds a back-dated start time; it is reset to 0
     * on finish so detection runs again.
     */
    public final DashStore $lastRestStart;
    /**
     * Interval phase, compared against the strings armed, work and rest.
     */
    public final MutableValue<String> $phase;
    public final MutableValue<Double> $thresholdValue;
    /**
     * $baseline and $lapIndex hold the distance and elapsed seconds at the start of the current
     * interval phase.
     */
    public final MutableValue<Double> $baseline;
    public final SegmentStore $lapIndex;
    public final MutableValue<Long> $lapStart;
    public final RecoveryStore $analytics;
    public final MutableValue<Double> $restDuration;
    public final SegmentStore $restCountExt;
    public final MutableValue<Long> $restStart;
    /**
     * Counts finished rest phases and numbers the rest and work segment ids.
     */
    public final SegmentStore $restCounter;

    public WorkoutTracker(Concept2WorkoutSetup settings, MutableValue<List<WorkoutSample>> sessionHistory, MutableValue<Pm5ConnectionState> sourceState, MutableValue<Boolean> enabled, MutableValue<Boolean> paused, DashStore startTime, MutableValue<Double> smoothedValue, MutableValue<List<WorkoutSample>> recentSamples, DashStore pausedAt, MutableValue<Boolean> active, MutableValue<String> workoutId, MutableValue<String> userId, MutableValue<String> groupId, MutableValue<String> segmentId, MutableValue<Double> lastValue, SegmentStore lapCount, SegmentStore targetCount, SegmentStore workCounter, DashStore lastRestStart, MutableValue<String> phase, MutableValue<Double> thresholdValue, MutableValue<Double> baseline, SegmentStore lapIndex, MutableValue<Long> lapStart, RecoveryStore analytics, MutableValue<Double> restDuration, SegmentStore restCountExt, MutableValue<Long> restStart, SegmentStore restCounter, Continuation c) {
        // Arity 2 matches invoke, which receives the coroutine scope and the continuation.
        super(2, c);
        this.$settings = settings;
        this.$sessionHistory = sessionHistory;
        this.$sourceState = sourceState;
        this.$enabled = enabled;
        this.$paused = paused;
        this.$startTime = startTime;
        this.$smoothedValue = smoothedValue;
        this.$recentSamples = recentSamples;
        this.$pausedAt = pausedAt;
        this.$active = active;
        this.$workoutId = workoutId;
        this.$userId = userId;
        this.$groupId = groupId;
        this.$segmentId = segmentId;
        this.$lastValue = lastValue;
        this.$lapCount = lapCount;
        this.$targetCount = targetCount;
        this.$workCounter = workCounter;
        this.$lastRestStart = lastRestStart;
        this.$phase = phase;
        this.$thresholdValue = thresholdValue;
        this.$baseline = baseline;
        this.$lapIndex = lapIndex;
        this.$lapStart = lapStart;
        this.$analytics = analytics;
        this.$restDuration = restDuration;
        this.$restCountExt = restCountExt;
        this.$restStart = restStart;
        this.$restCounter = restCounter;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create ignores the scope, so each call runs a fresh instance that shares the same
        // captured state and is bound to the new continuation.
        return ((WorkoutTracker) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new WorkoutTracker(this.$settings, this.$sessionHistory, this.$sourceState, this.$enabled, this.$paused, this.$startTime, this.$smoothedValue, this.$recentSamples, this.$pausedAt, this.$active, this.$workoutId, this.$userId, this.$groupId, this.$segmentId, this.$lastValue, this.$lapCount, this.$targetCount, this.$workCounter, this.$lastRestStart, this.$phase, this.$thresholdValue, this.$baseline, this.$lapIndex, this.$lapStart, this.$analytics, this.$restDuration, this.$restCountExt, this.$restStart, this.$restCounter, continuation);
    }

    /**
     * Never suspends: every path returns Unit.INSTANCE or throws. Each early return skips the
     * history append, the publishing and the completion check further down.
     */
    @Override
    public final Object invokeSuspend(Object state) {
        try {
            Double zero = 0.0;
            final Concept2WorkoutSetup setup = this.$settings;
            final String mode = setup.mode;
            final Integer targetTimeSeconds = setup.targetTimeSeconds;
            final Double intervalWorkMeters = setup.intervalWorkMeters;
            final Double targetDistanceMeters = setup.targetDistanceMeters;
            ResultUtils.throwOnFailure(state);
            WorkoutSample latestSample = this.$sourceState.getValue().latestSample;
            // With no sample, or while $enabled is false, the run changes nothing.
            if (latestSample != null) {
                final Double distanceMeters = latestSample.distanceMeters;
                final int elapsedSec = latestSample.elapsedSec;
                if (this.$enabled.getValue()) {
                    if (this.$paused.getValue()) {
                        // Shortly after finishing, keep the final average pace in sync with the monitor.
                        if (System.currentTimeMillis() - this.$startTime.getLongValue() <= 10000L) {
                            Number averagePaceSecPer500m = latestSample.pm5AveragePaceSecPer500m;
                            if (averagePaceSecPer500m != null) {
                                double averagePace = averagePaceSecPer500m.doubleValue();
                                // $smoothedValue takes the monitor's average on every run in this
                                // window, even when history is left untouched.
                                this.$smoothedValue.setValue(new Double(averagePace));
                                final WorkoutSample lastSample = ListUtils.lastOrNull(this.$sessionHistory.getValue());
                                if (lastSample != null) {
                                    Double lastAverage = lastSample.pm5AveragePaceSecPer500m;
                                    // If history already ends with this exact average, the run
                                    // stops, so a repeated reading adds nothing.
                                    if (lastAverage != null && lastAverage.doubleValue() == averagePace) {
                                        return Unit.INSTANCE;
                                    }
                                    // Entries of $recentSamples that match the last history sample
                                    // by executionId, effortId and timestamp get the new average;
                                    // all other entries are kept as they are.
                                    Iterable<WorkoutSample> iterable = this.$recentSamples.getValue();
                                    ArrayList<WorkoutSample> arrayList = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(iterable, 10));
                                    for (WorkoutSample sample : iterable) {
                                        if (ObjectUtils.areEqual(sample.executionId, lastSample.executionId) && ObjectUtils.areEqual(sample.effortId, lastSample.effortId) && ObjectUtils.areEqual(sample.timestamp, lastSample.timestamp)) {
                                            sample = WorkoutSample.copy(sample, null, 0, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new Double(averagePace), 117440511);
                                        }
                                        arrayList.add(sample);
                                    }
                                    this.$recentSamples.setValue(arrayList);
                                    // History then gains a copy of its last sample, restamped with
                                    // the current sample's timestamp, tagged pm5_final_average and
                                    // carrying the average, so each new average value adds one
                                    // entry.
                                    this.$sessionHistory.setValue(ListUtils.plusElement((Collection) this.$sessionHistory.getValue(), WorkoutSample.copy(lastSample, latestSample.timestamp, 0, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, "pm5_final_average", null, new Double(averagePace), 117374974)));
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                    } else {
                        DashStore pausedAt = this.$pausedAt;
                        // Example: with $pausedAt at 10000, a sample stamped 9800 passes because
                        // 9800 >= 9750, while one stamped 9700 is skipped. A value of 0 or less
                        // lets every sample through.
                        if (pausedAt.getLongValue() <= 0L || latestSample.timestamp.toEpochMilli() >= pausedAt.getLongValue() - 250L) {
                            final MutableValue<Boolean> active = this.$active;
                            boolean wasActive = active.getValue();
                            Integer resetElapsed = null;
                            SegmentStore workCounter = this.$workCounter;
                            MutableValue<String> workoutId = this.$workoutId;
                            SegmentStore targetCount = this.$targetCount;
                            MutableValue<String> userId = this.$userId;
                            MutableValue<String> segmentId = this.$segmentId;
                            MutableValue<String> groupId = this.$groupId;
                            SegmentStore lapCount = this.$lapCount;
                            MutableValue<Double> lastValue = this.$lastValue;
                            // While $active is set, the reading is tested against the stored
                            // offsets. It either starts the work or becomes the new offset, and in
                            // the second case the run ends early.
                            if (wasActive) {
                                double distance = distanceMeters != null ? distanceMeters.doubleValue() : 0.0;
                                // A distance that is beyond the target or too far for the elapsed time is not trusted.
                                boolean implausibleJump;
                                // Example: with a 2000 m target, 2030 m is past 2025. At 10 s
                                // elapsed, 200 m is more than 10 × 12 + 50 = 170. The time test
                                // applies only for 0 to 120 s, and the limit falls back to
                                // intervalWorkMeters when no target distance is set.
                                if (distanceMeters != null) {
                                    double distanceValue = distanceMeters.doubleValue();
                                    if (!(distanceValue <= 0.0)) {
                                        Double limit = targetDistanceMeters == null ? intervalWorkMeters : targetDistanceMeters;
                                        boolean pastTarget = limit != null && distanceValue > limit.doubleValue() + 25.0;
                                        boolean tooFarForTime = elapsedSec >= 0 && elapsedSec < 121 && distanceValue > elapsedSec * 12.0 + 50.0;
                                        implausibleJump = pastTarget || tooFarForTime;
                                    } else {
                                        implausibleJump = false;
                                    }
                                } else {
                                    implausibleJump = false;
                                }
                                Double powerWatts = latestSample.powerWatts;
                                // Moving means power above 5 W, or pace from 45 to 900 s per 500
                                // m, or cadence (falling back to strokeRate) above 1. Example:
                                // null power, pace 0 and rate 0 count as not moving.
                                boolean moving;
                                if (!((powerWatts != null ? powerWatts.doubleValue() : 0.0) > 5.0)) {
                                    Double pace = latestSample.paceSecPer500m;
                                    double paceValue = pace != null ? pace.doubleValue() : 0.0;
                                    if (!(45.0 <= paceValue) || !(paceValue <= 900.0)) {
                                        Double rate = latestSample.cadence;
                                        if (rate == null) {
                                            rate = latestSample.strokeRate;
                                        }
                                        double rateValue = rate != null ? rate.doubleValue() : 0.0;
                                        moving = rateValue > 1.0;
                                    } else {
                                        moving = true;
                                    }
                                } else {
                                    moving = true;
                                }
                                // An implausible reading while idle resets history to a single
                                // start sample stamped now and leaves $active set, so the next run
                                // checks again.
                                if (implausibleJump && !moving) {
                                    WorkoutSample startSample = TextNormalizer.createStartSample(setup, workoutId.getValue(), userId.getValue(), groupId.getValue(), segmentId.getValue());
                                    this.$sessionHistory.setValue(UiHelpers.singletonList(WorkoutSample.copy(startSample, Instant.now(), 0, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 134217726)));
                                    return Unit.INSTANCE;
                                }
                                // Example: with $lastValue at 500, a distance of 100 counts as
                                // backwards because 105 < 500; elapsed seconds more than 5 below
                                // $lapCount count too. advanced needs more than 0.5 m beyond
                                // $lastValue.
                                boolean nearZero = elapsedSec <= 2 && distance <= 2.0;
                                boolean wentBackwards = TextNormalizer.getLastValue(lastValue) > 2.0
                                        && (distance + 5.0 < lastValue.getValue().doubleValue() || elapsedSec + 5 < lapCount.getIntValue());
                                boolean advanced = distance > lastValue.getValue().doubleValue() + 0.5;
                                boolean storedNearZero = lapCount.getIntValue() <= 2 && lastValue.getValue().doubleValue() <= 2.0;
                                boolean hasTarget = !(targetDistanceMeters == null && targetTimeSeconds == null);
                                // The relaxed flag passed to hasWorkStarted is true only for a
                                // workout with neither a target distance nor a target time whose
                                // counters are near zero or have gone backwards.
                                boolean started = TextNormalizer.hasWorkStarted(latestSample, lastValue.getValue().doubleValue(),
                                        !hasTarget && (storedNearZero || nearZero || wentBackwards));
                                // When no start condition holds, the current reading becomes the
                                // offset and history is reset to one start sample carrying
                                // $workCounter seconds, while $active stays true.
                                if (!nearZero && !wentBackwards && !advanced && !started) {
                                    Integer elapsedBoxed = new Integer(elapsedSec);
                                    // Elapsed seconds are kept as an offset only when they are at
                                    // most 2, so 1 stays 1 and 40 becomes 0.
                                    if (elapsedBoxed.intValue() <= 2) {
                                        resetElapsed = elapsedBoxed;
                                    }
                                    lapCount.setIntValue(resetElapsed != null ? resetElapsed.intValue() : 0);
                                    lastValue.setValue(distance);
                                    Integer calories = latestSample.calories;
                                    // Missing calories keep the previous calorie offset.
                                    targetCount.setIntValue(calories != null ? calories.intValue() : targetCount.getIntValue());
                                    WorkoutSample startSample = TextNormalizer.createStartSample(setup, workoutId.getValue(), userId.getValue(), groupId.getValue(), segmentId.getValue());
                                    int workSeconds = workCounter.getIntValue();
                                    this.$sessionHistory.setValue(UiHelpers.singletonList(WorkoutSample.copy(startSample, Instant.now(), workSeconds, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 134217724)));
                                    return Unit.INSTANCE;
                                }
                                // Work has started. After a near-zero or backwards reading the
                                // offsets are cleared, so the monitor's new counts are used as
                                // they are.
                                active.setValue(Boolean.FALSE);
                                if (nearZero || wentBackwards) {
                                    lapCount.setIntValue(0);
                                    lastValue.setValue(zero);
                                    targetCount.setIntValue(0);
                                }
                            }
                            // Outside the active branch, the relaxed start flag depends on whether
                            // the stored offsets are near zero for an untargeted workout, or the
                            // sample itself is near zero.
                            boolean freshStart = targetDistanceMeters == null && targetTimeSeconds == null && lapCount.getIntValue() <= 2 && TextNormalizer.getLastValue(lastValue) <= 2.0;
                            boolean sampleNearZero = elapsedSec <= 2 && (distanceMeters != null ? distanceMeters.doubleValue() : 0.0) <= 2.0;
                            DashStore lastRestStart = this.$lastRestStart;
                            // Example: a first detection at 12 s elapsed with a $lapCount of 2
                            // gives an offset of 10. $lastRestStart becomes now minus 10000 ms and
                            // $workCounter becomes 10; a negative offset is clamped to 0.
                            if (lastRestStart.getLongValue() == 0L && TextNormalizer.hasWorkStarted(latestSample, TextNormalizer.getLastValue(lastValue), freshStart || sampleNearZero)) {
                                int restartOffset = elapsedSec - lapCount.getIntValue();
                                if (restartOffset < 0) {
                                    restartOffset = 0;
                                }
                                lastRestStart.setLongValue(System.currentTimeMillis() - restartOffset * 1000L);
                                workCounter.setIntValue(restartOffset);
                            }
                            // Offsets are applied before the setup, using the values as just
                            // updated above.
                            final WorkoutSample adjustedSample = TextNormalizer.applySetup(TextNormalizer.applyOffsets(latestSample, lapCount.getIntValue(), TextNormalizer.getLastValue(lastValue), targetCount.getIntValue()), setup);
                            // mode must equal Intervals exactly; the check is case-sensitive.
                            final boolean isIntervals = mode.equals("Intervals");
                            final MutableValue<Long> lapStart = this.$lapStart;
                            final MutableValue<String> phase = this.$phase;
                            final SegmentStore lapIndex = this.$lapIndex;
                            final MutableValue<Double> baseline = this.$baseline;
                            // While armed, the threshold only moves down to a near-zero reading,
                            // and no sample is recorded until work starts against it.
                            if (isIntervals && ObjectUtils.areEqual(phase.getValue(), "armed")) {
                                double armedDistance = distanceMeters != null ? distanceMeters.doubleValue() : 0.0;
                                MutableValue<Double> thresholdValue = this.$thresholdValue;
                                // Example: with a threshold of 10, a reading of 0.5 m at 1 s
                                // lowers it to 0.5 because 1.5 < 10.
                                if (elapsedSec <= 2 && armedDistance <= 2.0 && armedDistance + 1.0 < thresholdValue.getValue().doubleValue()) {
                                    thresholdValue.setValue(armedDistance);
                                    return Unit.INSTANCE;
                                }
                                if (!TextNormalizer.hasWorkStarted(latestSample, thresholdValue.getValue().doubleValue(), false)) {
                                    return Unit.INSTANCE;
                                }
                                Double adjustedDistance = adjustedSample.distanceMeters;
                                // The first work phase starts from the offset-adjusted distance
                                // and elapsed seconds, not the raw ones.
                                TextNormalizer.setBaseline(baseline, adjustedDistance != null ? adjustedDistance.doubleValue() : 0.0);
                                lapIndex.setIntValue(adjustedSample.elapsedSec);
                                lapStart.setValue(System.currentTimeMillis());
                                phase.setValue("work");
                            }
                            // A sample is appended only when its timestamp differs from the last
                            // history entry and it does not repeat that entry's elapsed seconds,
                            // distance and stroke index.
                            WorkoutSample previousSample = ListUtils.lastOrNull(this.$sessionHistory.getValue());
                            boolean duplicate = previousSample != null && previousSample.elapsedSec == adjustedSample.elapsedSec && ObjectUtils.areEqualDoubles(previousSample.distanceMeters, adjustedSample.distanceMeters) && ObjectUtils.areEqual(previousSample.strokeIndex, adjustedSample.strokeIndex);
                            if (!ObjectUtils.areEqual(previousSample != null ? previousSample.timestamp : null, adjustedSample.timestamp) && !duplicate) {
                                // The stored copy carries the current workout, user, group and
                                // segment ids and is tagged pm5_live.
                                WorkoutSample workoutSampleCopy = WorkoutSample.copy(adjustedSample, null, 0, 0.0, null, null, null, null, null, null, null, workoutId.getValue(), userId.getValue(), groupId.getValue(), segmentId.getValue(), null, "pm5_live", null, null, 134121471);
                                final Double liveDistance = workoutSampleCopy.distanceMeters;
                                final int liveElapsed = workoutSampleCopy.elapsedSec;
                                this.$sessionHistory.setValue(ListUtils.plusElement((Collection) this.$sessionHistory.getValue(), workoutSampleCopy));
                                // Publishing happens only when a userId is set; that userId is
                                // paired with the JSON text sent to the event channel.
                                final String channelKey = userId.getValue();
                                if (channelKey != null) {
                                    SheetCallbacks eventChannel = this.$analytics.eventChannel;
                                    // The ts, e and ee keys are put without a null check; every
                                    // other field is written only when it is non-null.
                                    JSONObject jSONObject = new JSONObject();
                                    jSONObject.put("ts", workoutSampleCopy.timestamp.toEpochMilli());
                                    jSONObject.put("e", liveElapsed);
                                    jSONObject.put("ee", workoutSampleCopy.elapsedSecExact);
                                    if (liveDistance != null) {
                                        jSONObject.put("d", liveDistance.doubleValue());
                                    }
                                    Number numberSpeedMps = workoutSampleCopy.speedMps;
                                    if (numberSpeedMps != null) {
                                        jSONObject.put("v", numberSpeedMps.doubleValue());
                                    }
                                    Number numberPaceSecPer500m = workoutSampleCopy.paceSecPer500m;
                                    if (numberPaceSecPer500m != null) {
                                        jSONObject.put("p", numberPaceSecPer500m.doubleValue());
                                    }
                                    Number numberPowerWatts = workoutSampleCopy.powerWatts;
                                    if (numberPowerWatts != null) {
                                        jSONObject.put("w", numberPowerWatts.doubleValue());
                                    }
                                    Number numberCadence = workoutSampleCopy.cadence;
                                    if (numberCadence != null) {
                                        jSONObject.put("c", numberCadence.doubleValue());
                                    }
                                    Number numberStrokeRate = workoutSampleCopy.strokeRate;
                                    if (numberStrokeRate != null) {
                                        jSONObject.put("sr", numberStrokeRate.doubleValue());
                                    }
                                    // Heart rate, calories, stroke index, workout and duration
                                    // types, target duration and projected time go through
                                    // intValue, which truncates any fraction; the other numbers
                                    // are written as doubles.
                                    Number numberHeartRate = workoutSampleCopy.heartRate;
                                    if (numberHeartRate != null) {
                                        jSONObject.put("hr", numberHeartRate.intValue());
                                    }
                                    Number numberCalories = workoutSampleCopy.calories;
                                    if (numberCalories != null) {
                                        jSONObject.put("cal", numberCalories.intValue());
                                    }
                                    String str = workoutSampleCopy.workoutId;
                                    if (str != null) {
                                        jSONObject.put("wid", str);
                                    }
                                    String str2 = workoutSampleCopy.executionId;
                                    if (str2 != null) {
                                        jSONObject.put("xid", str2);
                                    }
                                    String str3 = workoutSampleCopy.effortId;
                                    if (str3 != null) {
                                        jSONObject.put("fid", str3);
                                    }
                                    String str4 = workoutSampleCopy.stepId;
                                    if (str4 != null) {
                                        jSONObject.put("sid", str4);
                                    }
                                    Number numberStrokeIndex = workoutSampleCopy.strokeIndex;
                                    if (numberStrokeIndex != null) {
                                        jSONObject.put("si", numberStrokeIndex.intValue());
                                    }
                                    String str5 = workoutSampleCopy.sampleType;
                                    if (str5 != null) {
                                        jSONObject.put("st", str5);
                                    }
                                    Number numberPm5WorkoutType = workoutSampleCopy.pm5WorkoutType;
                                    if (numberPm5WorkoutType != null) {
                                        jSONObject.put("pwt", numberPm5WorkoutType.intValue());
                                    }
                                    Number numberPm5WorkoutDurationType = workoutSampleCopy.pm5WorkoutDurationType;
                                    if (numberPm5WorkoutDurationType != null) {
                                        jSONObject.put("pwd", numberPm5WorkoutDurationType.intValue());
                                    }
                                    Number numberPm5TargetDistanceMeters = workoutSampleCopy.pm5TargetDistanceMeters;
                                    if (numberPm5TargetDistanceMeters != null) {
                                        jSONObject.put("ptd", numberPm5TargetDistanceMeters.doubleValue());
                                    }
                                    Number numberPm5TargetDurationSec = workoutSampleCopy.pm5TargetDurationSec;
                                    if (numberPm5TargetDurationSec != null) {
                                        jSONObject.put("ptt", numberPm5TargetDurationSec.intValue());
                                    }
                                    Number numberPm5ProjectedWorkTimeSec = workoutSampleCopy.pm5ProjectedWorkTimeSec;
                                    if (numberPm5ProjectedWorkTimeSec != null) {
                                        jSONObject.put("ppt", numberPm5ProjectedWorkTimeSec.intValue());
                                    }
                                    Number numberPm5ProjectedWorkDistanceMeters = workoutSampleCopy.pm5ProjectedWorkDistanceMeters;
                                    if (numberPm5ProjectedWorkDistanceMeters != null) {
                                        jSONObject.put("ppd", numberPm5ProjectedWorkDistanceMeters.doubleValue());
                                    }
                                    Number numberPm5AveragePaceSecPer500m = workoutSampleCopy.pm5AveragePaceSecPer500m;
                                    if (numberPm5AveragePaceSecPer500m != null) {
                                        jSONObject.put("pap", numberPm5AveragePaceSecPer500m.doubleValue());
                                    }
                                    Number numberPm5RestDistanceMeters = workoutSampleCopy.pm5RestDistanceMeters;
                                    if (numberPm5RestDistanceMeters != null) {
                                        jSONObject.put("prd", numberPm5RestDistanceMeters.doubleValue());
                                    }
                                    Number numberPm5RestTimeSec = workoutSampleCopy.pm5RestTimeSec;
                                    if (numberPm5RestTimeSec != null) {
                                        jSONObject.put("prt", numberPm5RestTimeSec.doubleValue());
                                    }
                                    String string = jSONObject.toString();
                                    eventChannel.onResult(new Pair2(channelKey, string));
                                }
                                // Interval mode: switch between work and rest once the configured amount is covered.
                                if (mode.equals("Intervals") && this.$enabled.getValue()) {
                                    double currentDistance = liveDistance != null ? liveDistance.doubleValue() : 0.0;
                                    // Example: with $baseline at 500 and a reading of 0 after a
                                    // monitor reset, 0 < 499, so the baseline follows down to 0;
                                    // $lapIndex below follows elapsed seconds in the same way.
                                    if (currentDistance < TextNormalizer.getBaseline(baseline) - 1.0) {
                                        baseline.setValue(currentDistance);
                                    }
                                    if (liveElapsed < lapIndex.getIntValue() - 1) {
                                        lapIndex.setIntValue(liveElapsed);
                                    }
                                    boolean inWork = ObjectUtils.areEqual(phase.getValue(), "work");
                                    final SegmentStore restCounter = this.$restCounter;
                                    if (inWork) {
                                        // Work ends at the distance minus 0.5 m or after
                                        // intervalWorkSeconds. Example: with 500 m work and a
                                        // baseline of 1000, a reading of 1499.6 covers 499.6 >=
                                        // 499.5, so rest begins.
                                        if (intervalWorkMeters != null && currentDistance - baseline.getValue().doubleValue() >= intervalWorkMeters.doubleValue() - 0.5
                                                || setup.intervalWorkSeconds != null && liveElapsed - lapIndex.getIntValue() >= setup.intervalWorkSeconds.intValue()) {
                                            double covered = currentDistance - baseline.getValue().doubleValue();
                                            double workDistance = covered < 0.0 ? 0.0 : covered;
                                            // $restDuration receives the configured work distance,
                                            // or the measured one (never below 0) when only a work
                                            // time is set; $restCountExt gets the work seconds,
                                            // also clamped at 0.
                                            Double restDuration = intervalWorkMeters != null ? intervalWorkMeters.doubleValue() : workDistance;
                                            this.$restDuration.setValue(restDuration);
                                            int workSeconds = liveElapsed - lapIndex.getIntValue();
                                            this.$restCountExt.setIntValue(workSeconds < 0 ? 0 : workSeconds);
                                            phase.setValue("rest");
                                            baseline.setValue(currentDistance);
                                            lapIndex.setIntValue(liveElapsed);
                                            Long restStartMillis = System.currentTimeMillis();
                                            this.$restStart.setValue(restStartMillis);
                                            // Rest ids use the current counter, such as rest-0,
                                            // and the group id adds a random UUID so repeated
                                            // rests stay distinct.
                                            groupId.setValue("rest-" + restCounter.getIntValue() + "-" + UUID.randomUUID());
                                            segmentId.setValue("rest-" + restCounter.getIntValue());
                                        }
                                    } else if (setup.intervalRestMeters != null && currentDistance - baseline.getValue().doubleValue() >= setup.intervalRestMeters.intValue()) {
                                        // The counter advances before the id is built, so the work
                                        // after rest-0 is work-1.
                                        restCounter.setIntValue(restCounter.getIntValue() + 1);
                                        phase.setValue("work");
                                        baseline.setValue(currentDistance);
                                        lapIndex.setIntValue(liveElapsed);
                                        lapStart.setValue(System.currentTimeMillis());
                                        groupId.setValue(UUID.randomUUID().toString());
                                        segmentId.setValue("work-" + restCounter.getIntValue());
                                    }
                                }
                                double finalDistance = liveDistance != null ? liveDistance.doubleValue() : 0.0;
                                // Example: with a 2000 m target, 1999.8 m finishes because 1999.8
                                // >= 1999.75. Without a target distance, the target time must be
                                // reached and isWorkoutComplete must agree; with neither target
                                // set, the workout never finishes here.
                                if (targetDistanceMeters != null ? finalDistance >= targetDistanceMeters.doubleValue() - 0.25
                                        : targetTimeSeconds != null && liveElapsed >= targetTimeSeconds.intValue() && TextNormalizer.isWorkoutComplete(workoutSampleCopy)) {
                                    this.$paused.setValue(Boolean.TRUE);
                                    // Start-zero samples at or before 0 s are left out of the
                                    // merge only; $sessionHistory itself keeps them.
                                    List<WorkoutSample> keptSamples = new ArrayList<>();
                                    for (WorkoutSample sample : this.$sessionHistory.getValue()) {
                                        if (ObjectUtils.areEqual(sample.sampleType, "pm5_start_zero") && sample.elapsedSec <= 0) {
                                            continue;
                                        }
                                        keptSamples.add(sample);
                                    }
                                    // Only kept samples whose execution, effort and timestamp key
                                    // is not yet in $recentSamples are appended, so a repeated
                                    // finish adds no copies.
                                    if (TextNormalizer.hasRecordedWork(keptSamples)) {
                                        Iterable<WorkoutSample> recent = this.$recentSamples.getValue();
                                        ArrayList<Labelled> knownKeys = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(recent, 10));
                                        for (WorkoutSample sample : recent) {
                                            knownKeys.add(new Labelled(sample.executionId, sample.effortId, sample.timestamp));
                                        }
                                        Set knownKeySet = ListUtils.toSet(knownKeys);
                                        ArrayList<WorkoutSample> missingSamples = new ArrayList<>();
                                        int size = keptSamples.size();
                                        int index = 0;
                                        while (index < size) {
                                            WorkoutSample sample = keptSamples.get(index);
                                            index++;
                                            if (!knownKeySet.contains(new Labelled(sample.executionId, sample.effortId, sample.timestamp))) {
                                                missingSamples.add(sample);
                                            }
                                        }
                                        this.$recentSamples.setValue(ListUtils.plusAll((Collection) this.$recentSamples.getValue(), missingSamples));
                                    }
                                    this.$paused.setValue(Boolean.TRUE);
                                    // Stamping the finish time opens the ten-second window in
                                    // which the paused branch syncs the average pace.
                                    this.$startTime.setLongValue(System.currentTimeMillis());
                                    active.setValue(Boolean.FALSE);
                                    pausedAt.setLongValue(0L);
                                    lastRestStart.setLongValue(0L);
                                    WorkoutSample lastSaved = ListUtils.lastOrNull(this.$sessionHistory.getValue());
                                    // $workCounter takes the elapsed seconds of the last history
                                    // sample, or keeps its value when history is empty.
                                    workCounter.setIntValue(lastSaved != null ? lastSaved.elapsedSec : workCounter.getIntValue());
                                    lapCount.setIntValue(0);
                                    lastValue.setValue(zero);
                                    targetCount.setIntValue(0);
                                }
                            }
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves the method unchanged; sneakyThrow
            // always throws, so its return value is never used.
            throw sneakyThrow(thrown);
        }
    }

    // JSONObject.put declares a checked exception; anything thrown is passed on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it performs no check and the original throwable
        // is thrown as it is.
        throw (T) thrown;
    }
}
