/*
 * Turns recorded workouts into JSON upload payloads: a full activity payload built from a Gear's
 * summary, route fixes, heart-rate samples and erg samples, plus a synthetic daily
 * background-steps activity and a shared profile_sync object. buildActivityPayload is the main
 * path. It validates sample times when the stream-archive feature is on, then derives the upload
 * mode, ids and summary fields. After that it adds either route track points with lap sets or erg
 * samples and segments, and finally profile_sync. Feature names in ChallengeStatus.features gate
 * many fields, and hasFeature treats a null feature list as enabling everything while several
 * direct checks treat it as enabling nothing. No mutable state is shared; only the two preset
 * lists are static.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; every builder reads its inputs and returns a fresh JSONObject or
 * JSONArray without touching shared state.
 */
public abstract class WorkoutUploadBuilder {
    /**
     * Distances in meters tried in order against an erg piece's measured distance; the first
     * preset within tolerance wins, so the list order decides ties.
     */
    public static final List distancePresets = UiHelpers.asListOrEmpty(new Integer[] { 100, 200, 500, 1000, 2000, 5000, 6000, 10000, 21097, 42195 });
    /**
     * Durations in seconds tried in order against a piece's duration when no distance comparison
     * applies; a match must be within 1 s.
     */
    public static final List durationPresets = UiHelpers.asListOrEmpty(new Integer[] { 60, 120, 180, 300, 600, 1200, 1800, 3600 });

    // Encoded polyline value: zig-zag sign, then 5-bit chunks offset by 63.
    public static final void appendEncodedValue(int value, StringBuilder builder) {
        // Zig-zag maps signed to unsigned so small magnitudes stay small: 0 gives 0, -1 gives 1, 1
        // gives 2, -2 gives 3 (negatives are shifted then bit-inverted).
        int candidate = value < 0 ? ~(value << 1) : value << 1;
        // Emits the low 5 bits first; each chunk that still has more bits after it carries the 32
        // continuation bit. Example: value 50 zig-zags to 100; 100 & 31 = 4, 4 | 32 = 36, plus 63
        // gives 'c'; 100 >> 5 = 3, plus 63 gives 'B', so "cB".
        while (candidate >= 32) {
            builder.append((char) ((32 | (candidate & 31)) + 63));
            candidate >>= 5;
        }
        // The last chunk is below 32, so it has no continuation bit and ends this value in the
        // string.
        builder.append((char) (candidate + 63));
    }

    /**
     * Returns "immerse" when there is any detailed evidence (route fixes or erg samples) or the
     * summary looks like an erg session, else "manual"; buildActivityPayload uses it for the
     * "summary" and blank upload modes.
     */
    public static final String sourceModeFor(Gear gear) {
        boolean hasRoute = !gear.routePoints.isEmpty();
        boolean hasErgSamples = !gear.ergSamples.isEmpty();
        return hasRoute || hasErgSamples || isErgSession(gear.summary) ? "immerse" : "manual";
    }

    /**
     * Matches the state label against three hardware or execution markers and the title against
     * three machine names, all case-insensitively; any single hit makes the session count as erg,
     * even with no erg samples.
     */
    public static final boolean isErgSession(SessionSummary summary) {
        boolean ergSession = TextUtils2.containsIgnoreCase(summary.stateLabel, "Concept2", true);
        boolean pm5Session = TextUtils2.containsIgnoreCase(summary.stateLabel, "PM5", true);
        boolean executionSession = TextUtils2.containsIgnoreCase(summary.stateLabel, "execution=", true);
        boolean labelledSession = TextUtils2.containsIgnoreCase(summary.title, "RowErg", true) || TextUtils2.containsIgnoreCase(summary.title, "SkiErg", true) || TextUtils2.containsIgnoreCase(summary.title, "BikeErg", true);
        return ergSession || pm5Session || executionSession || labelledSession;
    }

    /**
     * A null feature list counts as every feature enabled; otherwise the name must be present
     * exactly. Direct checks of status.features elsewhere in this class treat null the opposite
     * way.
     */
    public static final boolean hasFeature(ChallengeStatus status, String featureName) {
        TagList features = status.features;
        return features == null || features.values.contains(featureName);
    }

    /**
     * Builds the profile_sync object shared by both activity builders. The display name joins the
     * trimmed first name and surname, skipping blank parts, with a space, so "Ana" and "" give
     * "Ana". If both are blank it falls back to the trimmed status display name, and if that is
     * blank too the key is omitted. Ids, body metrics and primary sport are each added only when
     * present. The result can be empty, and callers drop it in that case.
     */
    public static final JSONObject buildProfileSync(UserProfileSettings profile, ChallengeStatus status) throws JSONException {
        Iterable nameParts = UiHelpers.asListOrEmpty(new String[] {
                TextUtils2.trimmed(profile.firstName).toString(),
                TextUtils2.trimmed(profile.surname).toString()
        });
        // Blank parts are dropped before joining, so a blank surname leaves no trailing space.
        ArrayList nonBlankParts = new ArrayList();
        for (Object part : nameParts) {
            if (!TextUtils2.isBlank((String) part)) {
                nonBlankParts.add(part);
            }
        }
        String displayName = ListUtils.joinToString(nonBlankParts, " ", null, null, null, 62);
        // The fallback applies only when both name fields were blank or whitespace.
        if (TextUtils2.isBlank(displayName)) {
            String fallbackDisplayName = status.displayName;
            displayName = TextUtils2.trimmed(fallbackDisplayName == null ? "" : fallbackDisplayName).toString();
        }
        if (TextUtils2.isBlank(displayName)) {
            displayName = null;
        }

        JSONObject profileJson = new JSONObject();
        String installId = status.installId;
        // The inner assignment turns a blank id into null, so only a non-blank id is written,
        // under both install key names.
        if (installId != null && (installId = TextUtils2.isBlank(installId) ? null : installId) != null) {
            profileJson.put("install_id", installId);
            profileJson.put("client_install_id", installId);
        }

        String portalDeviceId = status.portalDeviceId;
        if (portalDeviceId != null && (portalDeviceId = TextUtils2.isBlank(portalDeviceId) ? null : portalDeviceId) != null) {
            profileJson.put("portal_device_id", portalDeviceId);
        }

        // Written unconditionally; org.json's put removes the key for a null value, so a null
        // client id simply leaves it absent.
        profileJson.put("source_client_id", status.sourceClientId);
        if (displayName != null) {
            profileJson.put("display_name", displayName);
        }
        Number heightCm = profile.heightCm;
        if (heightCm != null) {
            // Height and both heart rates are truncated to int by intValue, while weight keeps its
            // fraction.
            profileJson.put("height_cm", heightCm.intValue());
        }
        Number weightKg = profile.weightKg;
        if (weightKg != null) {
            profileJson.put("weight_kg", weightKg.doubleValue());
        }
        Number restingHeartRate = profile.restingHeartRate;
        if (restingHeartRate != null) {
            profileJson.put("resting_hr", restingHeartRate.intValue());
        }
        Number maxHeartRate = profile.maxHeartRate;
        if (maxHeartRate != null) {
            profileJson.put("max_hr", maxHeartRate.intValue());
        }

        SportType primarySport = profile.primarySport;
        String primarySportName;
        // Only a non-generic sport goes to sportName; a generic sport falls back to equipment: a
        // bike type means "bike", otherwise running shoes mean "run", otherwise no primary_sport
        // key.
        if (primarySport != SportType.GENERIC) {
            primarySportName = sportName(primarySport);
        } else if (!TextUtils2.isBlank(profile.bikeType)) {
            primarySportName = "bike";
        } else {
            primarySportName = TextUtils2.isBlank(profile.runningShoes) ? null : "run";
        }

        if (primarySportName != null) {
            profileJson.put("primary_sport", primarySportName);
        }
        return profileJson;
    }

    /**
     * Builds one synthetic walk activity that covers a whole UTC day of background steps.
     * dailySteps.day is an epoch day. Tracked steps are subtracted from the day total to get
     * background steps. GPS walking distance is attached only when it is corroborated by steps and
     * samples. status and profile may both be null, and only the fields they supply are then
     * omitted.
     */
    public static final JSONObject buildDailyStepsActivity(DailySteps dailySteps, UserProfileSettings profile, ChallengeStatus status, int trackedSteps) throws JSONException {
        int gpsWalkingStepCount = dailySteps.gpsWalkingStepCount;
        int gpsWalkingSampleCount = dailySteps.gpsWalkingSampleCount;
        double gpsWalkingDistanceMeters = dailySteps.gpsWalkingDistanceMeters;
        int totalStepCount = dailySteps.totalStepCount;
        LocalDate date = LocalDate.ofEpochDay(dailySteps.day);
        // Start is midnight UTC of the day and the end is one second before the next midnight, so
        // the span is 86399 s, matching duration_seconds below.
        Instant startedAt = date.atStartOfDay().toInstant(ZoneOffset.UTC);
        Instant endedAt = date.plusDays(1L).atStartOfDay().minusSeconds(1L).toInstant(ZoneOffset.UTC);

        // Negative counts are clamped to zero before subtracting. Example: total 8000, tracked
        // 3000 gives 5000 background; tracked 9000 gives -1000, clamped to 0.
        int trackedStepCount = trackedSteps < 0 ? 0 : trackedSteps;
        int totalSteps = totalStepCount < 0 ? 0 : totalStepCount;
        int backgroundStepCount = totalSteps - trackedStepCount;
        if (backgroundStepCount < 0) {
            backgroundStepCount = 0;
        }

        JSONObject activity = new JSONObject();
        // status may be null here. A missing or blank source client id falls back to
        // "bravifen_android".
        String clientId = status != null && status.sourceClientId != null
                ? (TextUtils2.isBlank(status.sourceClientId) ? null : status.sourceClientId) != null
                ? (TextUtils2.isBlank(status.sourceClientId) ? null : status.sourceClientId)
                : "bravifen_android"
                : "bravifen_android";

        activity.put("sport_type", "walk");
        // LocalDate prints as ISO yyyy-MM-dd, so the title and external_id carry one stable string
        // per day.
        activity.put("title", "Daily background steps " + date);
        activity.put("source", "app");
        activity.put("source_app", "BraviFen Android");
        activity.put("source_mode", "general-steps");
        activity.put("source_client_id", clientId);
        String installVal = status == null ? null : status.installId;
        if (installVal != null && (installVal = TextUtils2.isBlank(installVal) ? null : installVal) != null) {
            activity.put("install_id", installVal);
            activity.put("client_install_id", installVal);
            StringBuilder builder = new StringBuilder();
            // Builds clientId:installId:general-steps: and then appends the date, so each install
            // gets one scoped id per day.
            BuilderHelpers.appendAll(builder, clientId, ":", installVal, ":general-steps:");
            activity.put("install_scoped_external_id", builder.append(date).toString());
        }

        String portalVal = status != null ? status.portalDeviceId : null;
        if (portalVal != null && (portalVal = TextUtils2.isBlank(portalVal) ? null : portalVal) != null) {
            activity.put("portal_device_id", portalVal);
        }

        // external_id depends only on the date, so repeated uploads for the same day share one id
        // no matter which install sends them.
        activity.put("external_id", "bravifen-general-steps-" + date);
        activity.put("visibility", "followers");
        activity.put("detail_visibility", "followers");
        activity.put("detail_unlock_price_sado", 0);
        activity.put("started_at", DateTimeFormatter.ISO_INSTANT.format(startedAt));
        activity.put("ended_at", DateTimeFormatter.ISO_INSTANT.format(endedAt));
        // Fixed to the full-day span computed above rather than to any measured activity time.
        activity.put("duration_seconds", 86399);
        // step_count and total_step_count both carry the clamped day total, not the tracked-only
        // count.
        activity.put("step_count", totalStepCount < 0 ? 0 : totalStepCount);
        activity.put("total_step_count", totalStepCount < 0 ? 0 : totalStepCount);
        activity.put("tracked_activity_step_count", trackedStepCount);
        activity.put("background_step_count", backgroundStepCount);
        activity.put("reward_basis", "steps");
        activity.put("pace_scoring_eligible", false);

        // Distance is reported only when all three GPS walking counters are positive; if any is
        // zero, the payload has no distance keys and challenge_distance_eligible is false.
        if (gpsWalkingDistanceMeters > 0.0 && gpsWalkingSampleCount > 0 && gpsWalkingStepCount > 0) {
            activity.put("distance_meters", gpsWalkingDistanceMeters);
            activity.put("gps_walking_distance_meters", gpsWalkingDistanceMeters);
            activity.put("gps_walking_step_count", gpsWalkingStepCount);
            activity.put("gps_walking_sample_count", gpsWalkingSampleCount);
            activity.put("distance_source", "gps-step-corroborated");
            activity.put("challenge_distance_eligible", true);
        } else {
            activity.put("challenge_distance_eligible", false);
        }

        // Profile sync needs both a profile and a status, because buildProfileSync reads status
        // ids and fallbacks; an empty result is not attached.
        if (profile != null && status != null) {
            JSONObject profileSync = buildProfileSync(profile, status);
            if (profileSync.length() > 0) {
                activity.put("profile_sync", profileSync);
            }
        }
        return activity;
    }

    /**
     * Converts erg samples into one JSON segment per piece. Samples with negative elapsed time or
     * negative distance are dropped, and a null distance counts as 0, so it passes. The rest are
     * sorted and grouped by effort id, then step id, then a per-session key. Groups whose key
     * starts with "rest-" are skipped. Each remaining group yields timing, distance, pace,
     * averages, a stroke count, targets and an optional comparison_segment describing a standard
     * distance or time.
     */
    public static final JSONArray buildErgSegments(List samples, long sessionId, SportType sportType) {
        try {
            ArrayList validSamples = new ArrayList();
            for (Object item : samples) {
                WorkoutSample sample = (WorkoutSample) item;
                if (sample.elapsedSec >= 0) {
                    Double distance = sample.distanceMeters;
                    if ((distance != null ? distance.doubleValue() : 0.0) >= 0.0) {
                        validSamples.add(item);
                    }
                }
            }
            // The order comes from these comparators; grouping and the first/last sample of each
            // piece depend on it, so changing it shifts start and end times and terminal-sample
            // fields.
            SampleComparator sampleOrder = new SampleComparator(7);
            Iterable sortedSamples = ListUtils.sortedWith(validSamples, new ComparatorChain(sampleOrder, 21));

            // LinkedHashMap keeps groups in first-appearance order of the sorted samples, which
            // fixes segment_index and the fallback piece ids.
            LinkedHashMap groupedByKey = new LinkedHashMap();
            for (Object item : sortedSamples) {
                WorkoutSample sample = (WorkoutSample) item;
                String key = sample.effortId;
                if (key != null) {
                    key = TextUtils2.isBlank(key) ? null : key;
                }
                // A blank effort id falls through to the step id, and a blank step id falls
                // through to the session key, so only non-blank ids group samples.
                if (key == null && (key = sample.stepId) != null) {
                    key = TextUtils2.isBlank(key) ? null : key;
                }
                if (key == null) {
                    // All samples without usable ids share this one group, so such a session
                    // yields a single piece.
                    key = "session-" + sessionId;
                }
                Object group = groupedByKey.get(key);
                if (group == null) {
                    group = new ArrayList();
                    groupedByKey.put(key, group);
                }
                ((List) group).add(item);
            }

            LinkedHashMap segmentGroups = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) groupedByKey.entrySet()) {
                // Rest groups are removed before numbering, so indices count only work pieces:
                // efforts A, rest-1, B become pieces 1 and 2.
                if (!StringSearchKt.startsWith((String) entry.getKey(), "rest-", false)) {
                    segmentGroups.put(entry.getKey(), entry.getValue());
                }
            }

            JSONArray segments = new JSONArray();
            int segmentIndex = 0;
            for (Object groupValue : segmentGroups.values()) {
                // Indices are 1-based; the negative check catches int wraparound of the running
                // counter.
                int currentIndex = segmentIndex + 1;
                if (segmentIndex < 0) {
                    UiHelpers.throwIndexOverflow();
                    throw null;
                }
                segmentIndex = currentIndex;

                List pieceSamples = (List) groupValue;
                WorkoutSample firstSample = (WorkoutSample) ListUtils.firstOrNull(pieceSamples);
                if (firstSample == null) {
                    continue;
                }

                Instant pieceStartedAt = firstSample.timestamp;
                WorkoutSample lastSample = (WorkoutSample) ListUtils.lastOrNull(pieceSamples);
                // The last sample of the piece supplies the targets and end time; the first sample
                // is used only when the list has no last element.
                WorkoutSample terminalSample = lastSample == null ? firstSample : lastSample;
                Integer targetDurationSec = terminalSample.pm5TargetDurationSec;
                Double targetDistance = terminalSample.pm5TargetDistanceMeters;
                Instant pieceEndedAt = terminalSample.timestamp;
                // Duration prefers the delta from computeDeltaRange when positive, and otherwise
                // uses the wall-clock span. Example: timestamps at 1000 ms and 91500 ms give 90.5
                // s. A non-positive result becomes 0.
                ErgPieceDelta delta = SessionUtils.computeDeltaRange(pieceSamples);
                double durationSec = delta.durationSec;
                boolean targetDurationPositive = durationSec > 0.0;
                Double deltaDurationSec = targetDurationPositive ? Double.valueOf(durationSec) : null;
                double durationSeconds = deltaDurationSec == null
                        ? ((pieceEndedAt.toEpochMilli() - pieceStartedAt.toEpochMilli()) / 1000.0)
                        : deltaDurationSec.doubleValue();
                if (!(durationSeconds > 0.0)) {
                    durationSeconds = 0.0;
                }

                double distanceMeters = delta.distanceMeters;
                // Pace needs positive distance and duration. Example: 2000 m in 420 s gives 500 ×
                // 420 / 2000 = 105 s per 500 m.
                Double paceSecPer500m = distanceMeters > 0.0 && durationSeconds > 0.0 ? Double.valueOf((500.0 * durationSeconds) / distanceMeters) : null;

                ArrayList powerValues = new ArrayList();
                for (Object powerItem : pieceSamples) {
                    Double power = ((WorkoutSample) powerItem).powerWatts;
                    if (power != null) {
                        powerValues.add(power);
                    }
                }
                // Averages use only the non-null values; an all-null piece gets no power keys,
                // rather than a zero.
                List validPowerValues = powerValues.isEmpty() ? null : powerValues;
                Double avgPower = validPowerValues == null ? null : Double.valueOf(ListUtils.average(validPowerValues));

                ArrayList strokeRates = new ArrayList();
                for (Object strokeItem : pieceSamples) {
                    WorkoutSample pieceSample = (WorkoutSample) strokeItem;
                    Double strokeRate = pieceSample.strokeRate;
                    if (strokeRate == null) {
                        // Stroke rate falls back to cadence per sample, so a piece can mix both
                        // sources in one average.
                        strokeRate = pieceSample.cadence;
                    }
                    if (strokeRate != null) {
                        strokeRates.add(strokeRate);
                    }
                }
                List validStrokeRates = strokeRates.isEmpty() ? null : strokeRates;

                ArrayList heartRates = new ArrayList();
                for (Object heartItem : pieceSamples) {
                    Integer heartRate = ((WorkoutSample) heartItem).heartRate;
                    if (heartRate != null) {
                        heartRates.add(heartRate);
                    }
                }
                List validHeartRates = heartRates.isEmpty() ? null : heartRates;

                // Ids are taken from the terminal sample first and from the first sample only when
                // the terminal one is null; blank ids are still passed through here.
                String clientEffortId = terminalSample.effortId;
                if (clientEffortId == null) {
                    clientEffortId = firstSample.effortId;
                }
                String clientStepId = terminalSample.stepId;
                if (clientStepId == null) {
                    clientStepId = firstSample.stepId;
                }

                // This mirrors the grouping key but adds the index to the session fallback, for
                // example "session-42-3". The segment's external_id is then
                // "bravifen-session-42-segment-session-42-3".
                String stablePieceId = clientEffortId;
                if (stablePieceId != null) {
                    stablePieceId = TextUtils2.isBlank(stablePieceId) ? null : stablePieceId;
                }
                if (stablePieceId == null && clientStepId != null) {
                    stablePieceId = TextUtils2.isBlank(clientStepId) ? null : clientStepId;
                }
                if (stablePieceId == null) {
                    stablePieceId = "session-" + sessionId + "-" + currentIndex;
                }
                String sportName = sportName(sportType);

                // A positive target distance from the sample wins; otherwise the measured distance
                // must be within max(1, 0.2% of preset). Example: the 2000 preset allows ±4 m, so
                // 1997 m matches, and the 100 preset allows ±1 m.
                Double recommendDistancePiece = null;
                if (targetDistance != null) {
                    recommendDistancePiece = targetDistance.doubleValue() > 0.0 ? targetDistance : null;
                }
                if (recommendDistancePiece == null) {
                    Integer matchedDistancePreset = null;
                    Iterator distancePresetIterator = distancePresets.iterator();
                    while (distancePresetIterator.hasNext()) {
                        Object distancePreset = distancePresetIterator.next();
                        double presetDistanceMeters = ((Number) distancePreset).intValue();
                        double tolerance = Math.max(1.0, presetDistanceMeters * 0.002);
                        if (Math.abs(distanceMeters - presetDistanceMeters) <= tolerance) {
                            matchedDistancePreset = (Integer) distancePreset;
                            break;
                        }
                    }
                    recommendDistancePiece = matchedDistancePreset == null ? null : Double.valueOf(matchedDistancePreset.intValue());
                }

                // A distance comparison takes priority; the time comparison is tried only when no
                // distance target or preset applies.
                JSONObject comparisonSegment = null;
                if (recommendDistancePiece != null) {
                    int distancePreset = (int) recommendDistancePiece.doubleValue();
                    comparisonSegment = new JSONObject();
                    comparisonSegment.put("key", sportName + ":distance:" + distancePreset + "m");
                    comparisonSegment.put("kind", "distance");
                    comparisonSegment.put("scope", "erg_piece");
                    comparisonSegment.put("label", distancePreset + " m");
                    comparisonSegment.put("target_distance_meters", distancePreset);
                    comparisonSegment.put("eligible", true);
                } else {
                    Integer presetDurationPiece = null;
                    // A positive target duration is used as is, even when it is not in the preset
                    // list; otherwise the duration must be within 1 s of a preset.
                    if (targetDurationSec != null) {
                        presetDurationPiece = targetDurationSec.intValue() > 0 ? targetDurationSec : null;
                    }
                    if (presetDurationPiece == null) {
                        Iterator durationPresetIterator = durationPresets.iterator();
                        while (durationPresetIterator.hasNext()) {
                            Object durationPreset = durationPresetIterator.next();
                            int presetDurationSec = ((Number) durationPreset).intValue();
                            if (Math.abs(durationSeconds - presetDurationSec) <= 1.0) {
                                presetDurationPiece = (Integer) durationPreset;
                                break;
                            }
                        }
                    }

                    if (presetDurationPiece != null) {
                        int durationPresetIndex = presetDurationPiece.intValue();
                        comparisonSegment = new JSONObject();
                        comparisonSegment.put("key", sportName + ":time:" + presetDurationPiece + "s");
                        comparisonSegment.put("kind", "time");
                        comparisonSegment.put("scope", "erg_piece");
                        String durationLabel;
                        // Labels use the largest whole unit: 3600 is shown in hours (1), 1200 in
                        // minutes (20), and a target of 90 in seconds.
                        if (durationPresetIndex % 3600 == 0) {
                            durationLabel = DebugStrings.formatWithUnit(durationPresetIndex / 3600, " h");
                        } else {
                            durationLabel = durationPresetIndex % 60 == 0 ? DebugStrings.formatWithUnit(durationPresetIndex / 60, " min") : DebugStrings.formatWithUnit(durationPresetIndex, " s");
                        }

                        comparisonSegment.put("label", durationLabel);
                        comparisonSegment.put("target_duration_seconds", presetDurationPiece.intValue());
                        comparisonSegment.put("eligible", true);
                    }
                }

                // The comparison label doubles as the piece label; without a comparison, the label
                // falls back to "Piece " with the 1-based index.
                String comparisonLabel = comparisonSegment == null ? null : comparisonSegment.optString("label");
                if (comparisonLabel != null && TextUtils2.isBlank(comparisonLabel)) {
                    comparisonLabel = null;
                }
                if (comparisonLabel == null) {
                    comparisonLabel = Appender.formatWithPrefix(currentIndex, "Piece ");
                }

                JSONObject segment = new JSONObject();
                // external_id embeds both the session id and the stable piece id, so re-uploading
                // the same session yields the same segment ids.
                segment.put("client_segment_id", stablePieceId);
                segment.put("external_id", "bravifen-session-" + sessionId + "-segment-" + stablePieceId);
                segment.put("activity_external_id", "bravifen-session-" + sessionId);
                // segment_index and piece_index carry the same 1-based value.
                segment.put("segment_index", currentIndex);
                segment.put("piece_index", currentIndex);
                segment.put("kind", "erg_piece");
                segment.put("scope", "erg_piece");
                segment.put("label", comparisonLabel);
                segment.put("piece_label", comparisonLabel);
                segment.put("sport_type", sportName(sportType));
                if (clientEffortId != null) {
                    segment.put("client_effort_id", clientEffortId);
                }
                if (clientStepId != null) {
                    segment.put("client_step_id", clientStepId);
                }

                segment.put("started_at", formatIsoInstant(pieceStartedAt.toEpochMilli()));
                segment.put("ended_at", formatIsoInstant(pieceEndedAt.toEpochMilli()));
                segment.put("duration_seconds", durationSeconds);
                segment.put("distance_meters", distanceMeters);
                if (paceSecPer500m != null) {
                    double pace500m = paceSecPer500m.doubleValue();
                    segment.put("pace_sec_per_500m", pace500m);
                    segment.put("avg_pace_sec_per_500m", pace500m);
                    segment.put("pace_sp500m", pace500m);
                    // Seconds per km is twice seconds per 500 m: 105 s/500 m gives 210 s/km.
                    double paceKm = pace500m * 2.0;
                    segment.put("pace_sec_per_km", paceKm);
                    segment.put("pace_spkm", paceKm);
                }
                if (avgPower != null) {
                    double avgPowerW = avgPower.doubleValue();
                    segment.put("avg_power_w", avgPowerW);
                    segment.put("avg_power_watts", avgPowerW);
                    segment.put("pow_w", avgPowerW);
                }
                if (validStrokeRates != null) {
                    // Averaged over the merged stroke-rate and cadence values collected above.
                    double avgSpm = ListUtils.average(validStrokeRates);
                    segment.put("avg_stroke_rate", avgSpm);
                    segment.put("spm", avgSpm);
                }
                if (validHeartRates != null) {
                    segment.put("avg_hr", ListUtils.averageInt(validHeartRates));
                }
                if (validHeartRates != null) {
                    Integer maxHeartRate = (Integer) ListUtils.maxOrNull(validHeartRates);
                    if (maxHeartRate != null) {
                        segment.put("max_hr", maxHeartRate.intValue());
                    }
                }

                // Stroke count is the highest strokeIndex seen in the piece, with null counted as
                // 0; it is emitted only when positive.
                Integer strokeCount = null;
                Iterator strokeIterator = pieceSamples.iterator();
                if (strokeIterator.hasNext()) {
                    Integer strokeIndex = ((WorkoutSample) strokeIterator.next()).strokeIndex;
                    strokeCount = strokeIndex != null ? strokeIndex.intValue() : 0;
                    while (strokeIterator.hasNext()) {
                        Integer nextStrokeIndex = ((WorkoutSample) strokeIterator.next()).strokeIndex;
                        Integer nextStrokeCount = nextStrokeIndex != null ? nextStrokeIndex.intValue() : 0;
                        if (strokeCount.compareTo(nextStrokeCount) < 0) {
                            strokeCount = nextStrokeCount;
                        }
                    }
                }
                if (strokeCount != null && strokeCount.intValue() > 0) {
                    int strokeCountValue = strokeCount.intValue();
                    segment.put("stroke_count", strokeCountValue);
                    segment.put("stroke_idx", strokeCountValue);
                }

                // Calories come from the terminal sample alone, not summed across the piece.
                Number calories = terminalSample.calories;
                if (calories != null) {
                    int caloriesValue = calories.intValue();
                    segment.put("calories", caloriesValue);
                    segment.put("cal", caloriesValue);
                }
                // Targets are echoed only when positive, independent of whether they fed the
                // comparison segment.
                if (targetDistance != null) {
                    Number targetDistanceOut = targetDistance.doubleValue() > 0.0 ? targetDistance : null;
                    if (targetDistanceOut != null) {
                        segment.put("target_distance_meters", targetDistanceOut.doubleValue());
                    }
                }
                if (targetDurationSec != null) {
                    Number targetDurationOutBoxed = targetDurationSec.intValue() > 0 ? targetDurationSec : null;
                    if (targetDurationOutBoxed != null) {
                        segment.put("target_duration_sec", targetDurationOutBoxed.intValue());
                    }
                }

                // Counts every sample in the group, including ones that lack power, heart rate or
                // stroke data.
                segment.put("sample_count", pieceSamples.size());
                if (comparisonSegment != null) {
                    segment.put("comparison_segment", comparisonSegment);
                }
                segments.put(segment);
            }

            return segments;
        } catch (Throwable thrown) {
            // Rethrows any failure, including the checked JSONException, unchanged, so the method
            // need not declare it.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Converts erg samples into one JSON object per sample, each carrying a 1-based seq after
     * filtering and sorting. The filter is the same as in buildErgSegments: negative elapsed time
     * or negative distance is dropped. Many values are written under several alias keys. When
     * includeRawPm5Payload is true, the sample's raw JSON is attached as an object, or wrapped as
     * text if it does not parse.
     */
    public static final JSONArray buildErgSamples(long sessionId, List samples, boolean includeRawPm5Payload) {
        try {
            JSONArray workoutSamples = new JSONArray();
            ArrayList filteredSamples = new ArrayList();
            for (Object item : samples) {
                WorkoutSample sample = (WorkoutSample) item;
                if (sample.elapsedSec >= 0) {
                    Double distance = sample.distanceMeters;
                    if ((distance != null ? distance.doubleValue() : 0.0) >= 0.0) {
                        filteredSamples.add(item);
                    }
                }
            }
            // Sorted by its own comparator, so seq follows this order and not the input list
            // order.
            Iterable sortedSamples = ListUtils.sortedWith(filteredSamples, new SampleComparator(8));
            int sequence = 0;
            for (Object item : sortedSamples) {
                int currentSequence = sequence + 1;
                // Guards against the running sequence wrapping past Integer.MAX_VALUE.
                if (sequence < 0) {
                    UiHelpers.throwIndexOverflow();
                    throw null;
                }

                WorkoutSample sample = (WorkoutSample) item;
                Instant timestamp = sample.timestamp;
                String rawJson = sample.rawJson;
                Double distanceMeters = sample.distanceMeters;
                Number speedMps = sample.speedMps;
                int elapsedSec = sample.elapsedSec;
                double elapsedSexExact = sample.elapsedSecExact;
                String recordedAt = formatIsoInstant(timestamp.toEpochMilli());

                // t_s prefers the fractional elapsed time when positive, otherwise the
                // whole-second value.
                double t_s = elapsedSexExact > 0.0 ? elapsedSexExact : elapsedSec;

                // This variable holds a pace in seconds per 500 m: the sample's positive pace, or
                // else 500 / speed. Example: 4 m/s gives 125 s per 500 m.
                Double outboundSpeedMps = null;
                Number paceSec = sample.paceSecPer500m;
                if (paceSec != null && paceSec.doubleValue() > 0.0) {
                    outboundSpeedMps = Double.valueOf(paceSec.doubleValue());
                } else if (speedMps != null) {
                    Number validSpeed = speedMps.doubleValue() > 0.0 ? speedMps : null;
                    if (validSpeed != null) {
                        outboundSpeedMps = Double.valueOf(500.0 / validSpeed.doubleValue());
                    }
                }

                Double outboundStrokeRate = null;
                Double strokeRate = sample.strokeRate;
                // Only positive values count here, so a zero stroke rate falls back to cadence,
                // and a zero cadence gives no stroke keys.
                if (strokeRate != null && strokeRate.doubleValue() > 0.0) {
                    outboundStrokeRate = strokeRate;
                } else {
                    Double cadence = sample.cadence;
                    if (cadence != null && cadence.doubleValue() > 0.0) {
                        outboundStrokeRate = cadence;
                    }
                }

                JSONObject sampleJson = new JSONObject();
                sampleJson.put("session_id", sessionId);
                sampleJson.put("seq", currentSequence);
                sampleJson.put("recorded_at", recordedAt);
                sampleJson.put("ts", recordedAt);
                sampleJson.put("time", recordedAt);
                sampleJson.put("elapsed_sec", elapsedSec);
                sampleJson.put("elapsed_seconds", elapsedSec);
                sampleJson.put("t_s", t_s);
                sampleJson.put("elapsed_sec_exact", elapsedSexExact);
                sampleJson.put("elapsed_seconds_exact", elapsedSexExact);

                if (distanceMeters != null) {
                    double distanceValue = distanceMeters.doubleValue();
                    sampleJson.put("distance_meters", distanceValue);
                    sampleJson.put("distance_m", distanceValue);
                    sampleJson.put("dist_m", distanceValue);
                }

                if (speedMps != null) {
                    Number speedOut = speedMps.doubleValue() > 0.0 ? speedMps : null;
                    if (speedOut != null) {
                        double speedMpsValue = speedOut.doubleValue();
                        sampleJson.put("speed_mps", speedMpsValue);
                        // m/s times 3.6 gives km/h: 4 m/s is 14.4 km/h.
                        sampleJson.put("speed_kmh", speedMpsValue * 3.6);
                    }
                }

                if (outboundSpeedMps != null) {
                    double speedValue = outboundSpeedMps.doubleValue();
                    sampleJson.put("pace_sec_per_500m", speedValue);
                    sampleJson.put("pace_500m_sec", speedValue);
                    sampleJson.put("pace_sp500m", speedValue);
                    double pacePerKm = speedValue * 2.0;
                    sampleJson.put("pace_sec_per_km", pacePerKm);
                    sampleJson.put("pace_spkm", pacePerKm);
                }

                // This holds the cumulative average pace, elapsed × 500 / distance. Example: 420 s
                // at 2000 m gives 105 s per 500 m. It needs positive distance and positive elapsed
                // time.
                Double averageSpeedMps = null;
                if (distanceMeters != null) {
                    Number positiveDistance = distanceMeters.doubleValue() > 0.0 ? distanceMeters : null;
                    if (positiveDistance != null) {
                        double distanceValue = positiveDistance.doubleValue();
                        Double elapsedSoFar;
                        if (elapsedSexExact > 0.0) {
                            elapsedSoFar = Double.valueOf(elapsedSexExact);
                        } else if (elapsedSec > 0) {
                            elapsedSoFar = Double.valueOf(elapsedSec);
                        } else {
                            elapsedSoFar = null;
                        }
                        if (elapsedSoFar != null) {
                            averageSpeedMps = Double.valueOf((elapsedSoFar.doubleValue() * 500.0) / distanceValue);
                        }
                    }
                }

                if (averageSpeedMps != null) {
                    double avgSpeedValue = averageSpeedMps.doubleValue();
                    sampleJson.put("average_pace_sec_per_500m", avgSpeedValue);
                    sampleJson.put("avg_pace_sec_per_500m", avgSpeedValue);
                    sampleJson.put("average_pace_sp500m", avgSpeedValue);
                    double avgPacePerKm = avgSpeedValue * 2.0;
                    sampleJson.put("average_pace_sec_per_km", avgPacePerKm);
                    sampleJson.put("average_pace_spkm", avgPacePerKm);
                }

                Double powerWatts = sample.powerWatts;
                if (powerWatts != null) {
                    Number powerOut = powerWatts.doubleValue() > 0.0 ? powerWatts : null;
                    if (powerOut != null) {
                        double powerValue = powerOut.doubleValue();
                        sampleJson.put("power_w", powerValue);
                        sampleJson.put("pow_w", powerValue);
                        sampleJson.put("power_watts", powerValue);
                    }
                }

                if (outboundStrokeRate != null) {
                    double strokeRateValue = outboundStrokeRate.doubleValue();
                    sampleJson.put("stroke_rate", strokeRateValue);
                    sampleJson.put("cadence", strokeRateValue);
                    sampleJson.put("spm", strokeRateValue);
                    sampleJson.put("cadence_rpm", strokeRateValue);
                }

                Number heartRate = sample.heartRate;
                if (heartRate != null) {
                    int heartRateValue = heartRate.intValue();
                    sampleJson.put("hr", heartRateValue);
                    sampleJson.put("heart_rate", heartRateValue);
                }

                Number calories = sample.calories;
                if (calories != null) {
                    int caloriesValue = calories.intValue();
                    sampleJson.put("calories", caloriesValue);
                    sampleJson.put("cal", caloriesValue);
                }

                Number strokeIndex = sample.strokeIndex;
                if (strokeIndex != null) {
                    int strokeIndexValue = strokeIndex.intValue();
                    sampleJson.put("stroke_index", strokeIndexValue);
                    sampleJson.put("stroke_idx", strokeIndexValue);
                }

                // meters_per_stroke is read from the erg_analytics object inside the raw JSON;
                // optDouble yields NaN when the key is missing or not numeric, and a parse failure
                // leaves null.
                Double driveLengthMeters = null;
                if (rawJson != null) {
                    try {
                        JSONObject rawErgAnalytics = new JSONObject(rawJson).optJSONObject("erg_analytics");
                        if (rawErgAnalytics != null) {
                            driveLengthMeters = rawErgAnalytics.optDouble("meters_per_stroke");
                        }
                    } catch (Throwable parseFailure) {
                        driveLengthMeters = null;
                    }
                }
                // Drop missing (NaN) and infinite values.
                if (driveLengthMeters != null && !(Math.abs(driveLengthMeters.doubleValue()) <= Double.MAX_VALUE)) {
                    driveLengthMeters = null;
                }

                if (driveLengthMeters != null) {
                    double driveVal = driveLengthMeters.doubleValue();
                    sampleJson.put("drive_length_meters", driveVal);
                    sampleJson.put("meters_per_stroke", driveVal);
                    sampleJson.put("drive_m", driveVal);
                }
                // Effort and step ids are passed through even when blank, unlike the segment
                // builder, which ignores blank ids.
                if (sample.effortId != null) {
                    sampleJson.put("effort_id", sample.effortId);
                }
                if (sample.stepId != null) {
                    sampleJson.put("step_id", sample.stepId);
                }
                Number targetDistance = sample.pm5TargetDistanceMeters;
                if (targetDistance != null) {
                    sampleJson.put("target_distance_meters", targetDistance.doubleValue());
                }
                Number targetDuration = sample.pm5TargetDurationSec;
                if (targetDuration != null) {
                    sampleJson.put("target_duration_sec", targetDuration.intValue());
                }

                sampleJson.put("source", "concept2_pm5");
                // Raw data is attached only for the full sample set; blank raw text is skipped,
                // and text that is not a JSON object is kept under "text".
                if (includeRawPm5Payload && rawJson != null) {
                    String trimmedRaw = TextUtils2.isBlank(rawJson) ? null : rawJson;
                    if (trimmedRaw != null) {
                        Object rawObject;
                        try {
                            rawObject = new JSONObject(trimmedRaw);
                        } catch (Throwable parseFailure) {
                            rawObject = new JSONObject().put("text", trimmedRaw);
                        }

                        sampleJson.put("raw", rawObject);
                    }
                }
                workoutSamples.put(sampleJson);
                // Advanced only after the sample is appended, so seq values stay consecutive over
                // the kept samples.
                sequence = currentSequence;
            }

            return workoutSamples;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Maps by ordinal position, so reordering SportType constants changes every wire value;
     * ordinals above 5 go to ProtoAssert.fail.
     */
    public static final String sportName(SportType sportType) {
        switch (sportType.ordinal()) {
            case 0:
                return "run";
            case 1:
                return "walk";
            case 2:
                return "bike";
            case 3:
                return "rowing";
            case 4:
                return "xcski";
            case 5:
                return "gym";
            default:
                ProtoAssert.fail();
                return null;
        }
    }

    /**
     * Builds the main activity upload. status must not be null, because its features are read at
     * once, and logbookUploadMode must not be null, because a switch on a null String throws.
     * profile may be null, in which case a lap tolerance of 20 m is used and no profile_sync is
     * added. defaultInstallId replaces a missing or blank status install id. The route branch and
     * the erg branch are exclusive: route points win.
     */
    public static final JSONObject buildActivityPayload(Gear gear, String appName, String logbookUploadMode, UserProfileSettings profile, ChallengeStatus status, String defaultInstallId) throws JSONException {
        List ergSamples = gear.ergSamples;
        List hrSamples = gear.hrSamples;
        List routePoints = gear.routePoints;
        SessionSummary summary = gear.summary;
        TagList features = status.features;

        // With the stream-archive feature, a missing end time or an end before the start also
        // fails the check. Example: a start at 1,000,000 ms and an end at 2,000,000 ms allow
        // samples from 910,000 to 2,090,000 ms.
        if (features != null && features.values.contains("activity_stream_archive_v1")) {
            long activityStart = summary.startTimeEpochMs;
            Long activityEnd = summary.endTimeEpochMs;
            // Every GPS and heart-rate sample must lie within 90 s of the workout's time span.
            boolean samplesInRange = false;
            // Any out-of-range sample breaks out of the labelled block before samplesInRange is
            // set, which leads to the exception below.
            rangeCheck:
            if (activityEnd != null && activityEnd.longValue() >= activityStart) {
                for (Object point : routePoints) {
                    long pointTime = ((LocationFix) point).timeMillis;
                    if (pointTime < activityStart - 90000L || pointTime > activityEnd.longValue() + 90000L) {
                        break rangeCheck;
                    }
                }
                for (Object hrSample : hrSamples) {
                    long sampleTime = ((HeartRateSample) hrSample).timestampMillis;
                    if (sampleTime < activityStart - 90000L || sampleTime > activityEnd.longValue() + 90000L) {
                        break rangeCheck;
                    }
                }
                samplesInRange = true;
            }

            if (!samplesInRange) {
                throw new SampleRangeException("Sensor samples fall outside this workout's recorded time. Keep the original; review the activity before cloud backup.");
            }
        }

        LocationFix firstFix = (LocationFix) ListUtils.firstOrNull(routePoints);
        LocationFix lastFix = (LocationFix) ListUtils.lastOrNull(routePoints);

        ArrayList hrValues = new ArrayList(CollectionUtils.sizeOrDefault(hrSamples, 10));
        for (Object hrSample : hrSamples) {
            hrValues.add(Integer.valueOf(((HeartRateSample) hrSample).bpm));
        }

        List averageHrValues = hrValues.isEmpty() ? null : hrValues;
        // The average heart rate is truncated to int; no heart-rate samples means no avg_hr key.
        Integer avgHr = averageHrValues == null ? null : Integer.valueOf((int) ListUtils.averageInt(averageHrValues));

        Integer maxHr;
        Iterator hrIterator = hrSamples.iterator();
        if (!hrIterator.hasNext()) {
            maxHr = null;
        } else {
            // The maximum is found by a linear scan comparing boxed bpm values; for an empty list
            // it stays null and max_hr is omitted.
            maxHr = ((HeartRateSample) hrIterator.next()).bpm;
            while (hrIterator.hasNext()) {
                Integer candidateHr = ((HeartRateSample) hrIterator.next()).bpm;
                if (maxHr.compareTo(candidateHr) < 0) {
                    maxHr = candidateHr;
                }
            }
        }

        // Route fixes outrank erg evidence, and erg outranks a bare summary; the same ranking
        // picks evidence_level and which detail branch runs below.
        String activityUploadMode = !routePoints.isEmpty()
                ? "route"
                : (!ergSamples.isEmpty() || isErgSession(summary)
                ? "erg"
                : ("summary"));

        String evidenceLevel = "route".equals(activityUploadMode)
                ? "route"
                : ("erg".equals(activityUploadMode)
                ? "workout_samples"
                : ("summary"));

        String sourceMode;
        // "route" and "erg" force "immerse", and "summary" defers to the gear's evidence; any
        // other non-blank mode is sent through verbatim, and a blank mode also defers.
        switch (logbookUploadMode) {
            case "route":
            case "erg":
                sourceMode = "immerse";
                break;
            case "summary":
                sourceMode = sourceModeFor(gear);
                break;
            default:
                sourceMode = TextUtils2.isBlank(logbookUploadMode) ? sourceModeFor(gear) : logbookUploadMode;
        }

        int lapToleranceMeters = profile == null ? 20 : profile.lapDetectionToleranceMeters;
        String summaryLapSetsJson = summary.lapSetsJson;
        String portalActivityId = summary.portalActivityId;
        long activityStartEpochMs = summary.startTimeEpochMs;
        SportType sportType = summary.sportType;
        long activityId = summary.id;

        // Stored lap sets win; otherwise clusters are detected from route fixes at the chosen
        // tolerance, keeping only clusters with at least two laps.
        List laps = SessionUtils.parseLapsJson(summaryLapSetsJson);
        if (laps.isEmpty()) {
            List lapClusters;
            if (!routePoints.isEmpty()) {
                Iterable candidateClusters = ClusterPlanner.buildClustersSampled(lapToleranceMeters, routePoints);
                ArrayList lapClusterList = new ArrayList();
                for (Object cluster : candidateClusters) {
                    if (((Group) cluster).laps.size() >= 2) {
                        lapClusterList.add(cluster);
                    }
                }
                lapClusters = lapClusterList;
            } else {
                lapClusters = EmptyLists.EMPTY;
            }
            laps = lapClusters;
        }

        // Steps are estimated only for walking, with height when a profile exists; zero or
        // negative estimates are dropped.
        Number stepCount = sportType == SportType.WALKING ? Integer.valueOf(FitnessUtils.getSteps(summary, profile == null ? null : profile.heightCm)) : null;
        if (stepCount != null && stepCount.intValue() <= 0) {
            stepCount = null;
        }

        JSONObject payload = new JSONObject();
        String sourceClientId = status.sourceClientId;
        // A blank client id is treated like a missing one and falls back to the fixed default.
        if (sourceClientId != null && TextUtils2.isBlank(sourceClientId)) {
            sourceClientId = null;
        }
        if (sourceClientId == null) {
            sourceClientId = "bravifen_android";
        }

        String resolvedInstallId = status.installId;
        if (resolvedInstallId != null && TextUtils2.isBlank(resolvedInstallId)) {
            resolvedInstallId = null;
        }
        // The install id comes from status when non-blank, otherwise from the caller's default,
        // which may itself be null.
        if (resolvedInstallId == null) {
            resolvedInstallId = defaultInstallId;
        }

        // The scoped id needs an install id and a feature list that explicitly names
        // install_scoping; a null feature list gives null here. Example: client c, install abc and
        // session 42 give "c:abc:session:42".
        String installScopedExternalId = resolvedInstallId == null ? null
                : (features != null && features.values != null && features.values.contains("install_scoping")
                ? sourceClientId + ":" + resolvedInstallId + ":session:" + activityId : null);
        payload.put("sport_type", sportName(sportType));

        String title = summary.title;
        String trimmedTitle = TextUtils2.isBlank(title) ? null : title;
        // A blank title is replaced by the sport label, a space and the ISO start time.
        if (trimmedTitle != null) {
            title = trimmedTitle;
        } else {
            String sportLabel;
            switch (sportType.ordinal()) {
                case 0:
                    sportLabel = "Run";
                    break;
                case 1:
                    sportLabel = "Walk";
                    break;
                case 2:
                    sportLabel = "Bike";
                    break;
                case 3:
                    sportLabel = "Rowing";
                    break;
                case 4:
                    sportLabel = "XCSki";
                    break;
                case 5:
                    sportLabel = "Gym";
                    break;
                default:
                    ProtoAssert.fail();
                    return null;
            }

            title = Appender.joinParts(sportLabel, " ", formatIsoInstant(activityStartEpochMs));
        }

        payload.put("title", title);
        payload.put("source", "app");
        payload.put("source_app", appName);
        payload.put("source_mode", sourceMode);
        payload.put("source_client_id", sourceClientId);
        payload.put("upload_mode", activityUploadMode);
        payload.put("evidence_level", evidenceLevel);

        // Plain form example: client "bravifen_android" with session 42 gives
        // "bravifen_android:session:42". The scoped form inserts the install id before ":session:".
        String idempotencyKey = installScopedExternalId != null
                ? installScopedExternalId
                : sourceClientId + ":session:" + activityId;
        payload.put("idempotency_key", idempotencyKey);

        // A non-blank portal activity id suppresses the install-scoped id here. external_id then
        // becomes "bravifen-session-" plus the local id, for example "bravifen-session-42".
        String externalId = portalActivityId != null && !TextUtils2.isBlank(portalActivityId) ? null : installScopedExternalId;
        // Without a scoped id, external_id falls back to the local session form regardless of the
        // portal id.
        if (externalId == null) {
            externalId = "bravifen-session-" + activityId;
        }

        payload.put("external_id", externalId);
        payload.put("local_activity_id", String.valueOf(activityId));
        // Here a null feature list counts as enabled through hasFeature, so these install fields
        // can appear even when idempotency_key uses the plain form.
        if (hasFeature(status, "install_scoping") && resolvedInstallId != null) {
            payload.put("client_install_id", resolvedInstallId);
            payload.put("install_id", resolvedInstallId);
            StringBuilder builder = new StringBuilder();
            BuilderHelpers.appendAll(builder, sourceClientId, ":", resolvedInstallId, ":session:");
            payload.put("install_scoped_external_id", builder.append(activityId).toString());
        }

        String portalDeviceId = status.portalDeviceId;
        if (portalDeviceId != null && (portalDeviceId = TextUtils2.isBlank(portalDeviceId) ? null : portalDeviceId) != null) {
            payload.put("portal_device_id", portalDeviceId);
        }

        String tokenId = status.tokenId;
        if (tokenId != null && (tokenId = TextUtils2.isBlank(tokenId) ? null : tokenId) != null) {
            payload.put("token_id", tokenId);
        }

        String concept2LogbookResultId = gear.logbookResultId;
        if (concept2LogbookResultId != null && (concept2LogbookResultId = TextUtils2.isBlank(concept2LogbookResultId) ? null : concept2LogbookResultId) != null) {
            payload.put("concept2_logbook_result_id", concept2LogbookResultId);
        }

        // With a non-blank portal id and the merge feature, the payload addresses that existing
        // activity; the reason depends on the mode: erg gives erg enrichment, route fixes give
        // geometry repair, otherwise general enrichment.
        if (hasFeature(status, "portal_activity_id_merge") && portalActivityId != null && (portalActivityId = TextUtils2.isBlank(portalActivityId) ? null : portalActivityId) != null) {
            payload.put("portal_activity_id", portalActivityId);
            payload.put("activity_id", portalActivityId);
            String uploadReason = "erg".equals(activityUploadMode)
                    ? "erg_detail_enrichment"
                    : (!routePoints.isEmpty() ? "route_geometry_repair" : "activity_enrichment");
            payload.put("upload_reason", uploadReason);
        }

        payload.put("route_payload_version", 2);
        payload.put("visibility", "followers");
        payload.put("detail_visibility", "followers");
        payload.put("detail_unlock_price_sado", 0);
        payload.put("started_at", formatIsoInstant(activityStartEpochMs));

        Number endTimeEpochMs = summary.endTimeEpochMs;
        if (endTimeEpochMs != null) {
            payload.put("ended_at", formatIsoInstant(endTimeEpochMs.longValue()));
        }

        // Duration is whole seconds, truncated and clamped at 0: 90999 ms gives 90.
        long durationSeconds = summary.durationMillis / 1000L;
        payload.put("duration_seconds", durationSeconds < 0L ? 0L : durationSeconds);

        double totalDistanceMeters = summary.distanceMeters;
        // Zero or negative distance and elevation values are omitted rather than sent.
        if (totalDistanceMeters > 0.0) {
            payload.put("distance_meters", totalDistanceMeters);
        }

        double elevationGainMeters = summary.elevationGainMeters;
        if (elevationGainMeters > 0.0) {
            payload.put("elevation_gain_m", elevationGainMeters);
        }

        double elevationLossMeters = summary.elevationLossMeters;
        if (elevationLossMeters > 0.0) {
            payload.put("elevation_loss_m", elevationLossMeters);
        }

        if (stepCount != null) {
            payload.put("step_count", stepCount.intValue());
        }
        if (avgHr != null) {
            payload.put("avg_hr", avgHr.intValue());
        }
        if (maxHr != null) {
            payload.put("max_hr", maxHr.intValue());
        }

        boolean hasErgFeature = "erg".equals(activityUploadMode);
        boolean hasStreamArchive = features != null && features.values.contains("activity_stream_archive_v1");
        boolean hasHrSampleFallback = features != null && features.values.contains("hr_sample_fallback");
        // Heart-rate samples are sent unless the mode is erg, the fallback feature is on, and the
        // archive feature is off; that one case suppresses them.
        if (!hrSamples.isEmpty() && (!hasErgFeature || !hasHrSampleFallback || hasStreamArchive)) {
            JSONArray hrSamplesArray = new JSONArray();
            for (Object hrSample : hrSamples) {
                HeartRateSample heartRateSample = (HeartRateSample) hrSample;
                JSONObject sampleJson = new JSONObject();
                sampleJson.put("ts", formatIsoInstant(heartRateSample.timestampMillis));
                sampleJson.put("time", formatIsoInstant(heartRateSample.timestampMillis));
                sampleJson.put("hr", heartRateSample.bpm);
                hrSamplesArray.put(sampleJson);
            }
            payload.put("hr_samples", hrSamplesArray);
        }

        // The archive flag reports the raw stream sizes and guarantees an hr_samples key, empty if
        // no samples were sent.
        if (hasStreamArchive) {
            payload.put("stream_archive_version", 1);
            payload.put("stream_counts", new JSONObject()
                    .put("gps", routePoints.size())
                    .put("hr", hrSamples.size()));
            if (!payload.has("hr_samples")) {
                payload.put("hr_samples", new JSONArray());
            }
        }

        String encodedPolyline;
        if (routePoints.isEmpty()) {
            encodedPolyline = "";
        } else {
            int previousLatE5 = 0;
            int previousLonE5 = 0;
            StringBuilder polylineBuilder = new StringBuilder();
            for (Object point : routePoints) {
                // Coordinates are scaled by 100000 and truncated toward zero: a latitude of
                // 12.345678 becomes 1234567.
                int latitudeE5 = (int) (((LocationFix) point).latitude * 100000.0);
                int longitudeE5 = (int) (((LocationFix) point).longitude * 100000.0);
                // The first point is encoded relative to 0 and each later point relative to the
                // previous one, latitude before longitude; appendEncodedValue writes the
                // characters.
                int deltaLatitudeE5 = latitudeE5 - previousLatE5;
                appendEncodedValue(deltaLatitudeE5, polylineBuilder);
                int deltaLongitudeE5 = longitudeE5 - previousLonE5;
                appendEncodedValue(deltaLongitudeE5, polylineBuilder);
                previousLatE5 = latitudeE5;
                previousLonE5 = longitudeE5;
            }
            encodedPolyline = polylineBuilder.toString();
        }
        // An empty route gives an empty string, which is dropped instead of sending a blank
        // polyline.
        String outboundPolyline = TextUtils2.isBlank(encodedPolyline) ? null : encodedPolyline;
        if (outboundPolyline != null) {
            payload.put("polyline", outboundPolyline);
        }

        // The start and end coordinates come from the first and last fix in list order, not the
        // earliest or latest timestamp.
        if (firstFix != null) {
            payload.put("start_lat", firstFix.latitude);
            payload.put("start_lng", firstFix.longitude);
        }
        if (lastFix != null) {
            payload.put("end_lat", lastFix.latitude);
            payload.put("end_lng", lastFix.longitude);
        }

        if (!routePoints.isEmpty()) {
            JSONArray trackPoints = new JSONArray();
            for (Object point : routePoints) {
                LocationFix fix = (LocationFix) point;
                long pointTimestampMillis = fix.timeMillis;
                Integer outboundBpm = null;
                if (!hrSamples.isEmpty()) {
                    // Nearest heart-rate sample in time; used only within 30 s of the fix.
                    HeartRateSample nearestHeartRateSample = null;
                    Iterator iterator = hrSamples.iterator();
                    if (iterator.hasNext()) {
                        nearestHeartRateSample = (HeartRateSample) iterator.next();
                        long bestDelta = Math.abs(nearestHeartRateSample.timestampMillis - pointTimestampMillis);
                        while (iterator.hasNext()) {
                            HeartRateSample sample = (HeartRateSample) iterator.next();
                            long sampleDelta = Math.abs(sample.timestampMillis - pointTimestampMillis);
                            // The strict comparison keeps the earliest sample among equal time
                            // gaps; the scan visits every heart-rate sample for every fix.
                            if (bestDelta > sampleDelta) {
                                nearestHeartRateSample = sample;
                                bestDelta = sampleDelta;
                            }
                        }
                    }

                    // A nearest sample more than 30 s away leaves the fix without an hr key.
                    if (nearestHeartRateSample != null && Math.abs(nearestHeartRateSample.timestampMillis - pointTimestampMillis) <= 30000L) {
                        outboundBpm = Integer.valueOf(nearestHeartRateSample.bpm);
                    }
                }

                JSONObject trackPointJson = new JSONObject();
                trackPointJson.put("ts", formatIsoInstant(fix.timeMillis));
                trackPointJson.put("time", formatIsoInstant(fix.timeMillis));
                trackPointJson.put("lat", fix.latitude);
                trackPointJson.put("lng", fix.longitude);
                trackPointJson.put("lon", fix.longitude);

                Number outboundAltitude = fix.altitude;
                // When altitude is present, it is written under three alias keys.
                if (outboundAltitude != null) {
                    trackPointJson.put("altitude_m", outboundAltitude.doubleValue());
                }

                if (outboundAltitude != null) {
                    trackPointJson.put("elevation_m", outboundAltitude.doubleValue());
                }

                if (outboundAltitude != null) {
                    trackPointJson.put("ele", outboundAltitude.doubleValue());
                }

                Number pointSpeed = fix.speedMps;
                if (pointSpeed != null) {
                    // Speed is narrowed to float before writing, and km/h is computed in float as
                    // well.
                    trackPointJson.put("speed_mps", Float.valueOf(pointSpeed.floatValue()));
                }

                if (pointSpeed != null) {
                    trackPointJson.put("speed_kmh", Float.valueOf(pointSpeed.floatValue() * 3.6f));
                }

                Number cadence = fix.cadence;
                if (cadence != null) {
                    // Zero or negative cadence and power are dropped unless the archive feature is
                    // on, which keeps them so the stream stays complete.
                    if (cadence.doubleValue() > 0.0 || hasStreamArchive) {
                        trackPointJson.put("cadence", cadence.doubleValue());
                    }
                }

                Number power = fix.power;
                if (power != null) {
                    if (power.doubleValue() > 0.0 || hasStreamArchive) {
                        trackPointJson.put("power_w", power.doubleValue());
                    }
                }

                // Accuracy is written for every fix, with no presence check.
                trackPointJson.put("accuracy_m", Float.valueOf(fix.accuracyMeters));
                if (outboundBpm != null) {
                    trackPointJson.put("hr", outboundBpm.intValue());
                }
                trackPoints.put(trackPointJson);
            }
            payload.put("track_points", trackPoints);

            // Lap sets are sent only alongside route fixes; detected and uploaded counts are equal
            // because no set is dropped.
            if (!laps.isEmpty()) {
                payload.put("lap_detection_tolerance_meters", lapToleranceMeters);
                payload.put("detected_lap_set_count", laps.size());
                payload.put("uploaded_lap_set_count", laps.size());
                payload.put("lap_sets_truncated", false);
                // The family key is computed once per set from its cluster and the full route.
                boolean includeLapFamilyKey = hasFeature(status, "lap_family_key");
                JSONArray lapSets = new JSONArray();
                for (Object lapSet : laps) {
                    Group group = (Group) lapSet;
                    String label = group.label;
                    List sets = group.laps;
                    JSONObject setJson = new JSONObject();
                    setJson.put("label", label);
                    if (includeLapFamilyKey) {
                        setJson.put("lap_family_key", ClusterPlanner.describeCluster(group, routePoints));
                    }

                    setJson.put("average_distance_meters", group.averageDistanceMeters);
                    setJson.put("lap_count", sets.size());

                    JSONArray lapsArray = new JSONArray();
                    for (Object lapItem : sets) {
                        ActivityLap lap = (ActivityLap) lapItem;
                        JSONObject lapJson = new JSONObject();
                        lapJson.put("lap_label", label);
                        int lapIndex = lap.lapIndex;
                        int endPointIndex = lap.endPointIndex;
                        int startPointIndex = lap.startPointIndex;
                        lapJson.put("lap_index", lapIndex);
                        lapJson.put("start_point_index", startPointIndex);
                        lapJson.put("end_point_index", endPointIndex);
                        lapJson.put("distance_meters", lap.distanceMeters);
                        // Milliseconds divided by 1000.0 keeps fractions: 61500 ms gives 61.5 s.
                        lapJson.put("duration_seconds", lap.durationMillis / 1000.0);
                        lapJson.put("closed", true);
                        lapJson.put("closure_error_meters", lap.closureErrorMeters);
                        lapJson.put("closure_tolerance_meters", lap.closureToleranceMeters);

                        Number pacePerMeterResult = lap.pacePerMeter();
                        if (pacePerMeterResult != null) {
                            lapJson.put("pace_seconds_per_km", pacePerMeterResult.doubleValue());
                        }

                        // getOrNull leaves out the lap endpoint fields when the stored index falls
                        // outside the route list.
                        LocationFix startPoint = (LocationFix) ListUtils.getOrNull(startPointIndex, routePoints);
                        if (startPoint != null) {
                            lapJson.put("start_ts", formatIsoInstant(startPoint.timeMillis));
                            lapJson.put("start_lat", startPoint.latitude);
                            lapJson.put("start_lng", startPoint.longitude);
                        }

                        LocationFix endPoint = (LocationFix) ListUtils.getOrNull(endPointIndex, routePoints);
                        if (endPoint != null) {
                            lapJson.put("end_ts", formatIsoInstant(endPoint.timeMillis));
                            lapJson.put("end_lat", endPoint.latitude);
                            lapJson.put("end_lng", endPoint.longitude);
                        }
                        lapsArray.put(lapJson);
                    }
                    setJson.put("laps", lapsArray);
                    // A lap still in progress is described separately, with its current point and
                    // progress fraction.
                    ActivityLapProgress lapProgress = group.activeLap;
                    if (lapProgress != null) {
                        int startPointIndex = lapProgress.startPointIndex;
                        JSONObject activeLapJson = new JSONObject();
                        activeLapJson.put("lap_set_label", label);
                        activeLapJson.put("start_point_index", startPointIndex);
                        int currentPointIndex = lapProgress.currentPointIndex;
                        activeLapJson.put("current_point_index", currentPointIndex);
                        activeLapJson.put("distance_meters", lapProgress.distanceMeters);
                        activeLapJson.put("duration_seconds", lapProgress.durationMillis / 1000.0);
                        activeLapJson.put("progress_fraction", lapProgress.progressFraction);

                        Number pacePerTenthKm = lapProgress.pacePerKm();
                        if (pacePerTenthKm != null) {
                            activeLapJson.put("pace_seconds_per_km", pacePerTenthKm.doubleValue());
                        }

                        LocationFix currentStartPoint = (LocationFix) ListUtils.getOrNull(startPointIndex, routePoints);
                        if (currentStartPoint != null) {
                            activeLapJson.put("start_ts", formatIsoInstant(currentStartPoint.timeMillis));
                            activeLapJson.put("start_lat", currentStartPoint.latitude);
                            activeLapJson.put("start_lng", currentStartPoint.longitude);
                        }

                        LocationFix currentPoint = (LocationFix) ListUtils.getOrNull(currentPointIndex, routePoints);
                        if (currentPoint != null) {
                            activeLapJson.put("current_ts", formatIsoInstant(currentPoint.timeMillis));
                            activeLapJson.put("current_lat", currentPoint.latitude);
                            activeLapJson.put("current_lng", currentPoint.longitude);
                        }

                        setJson.put("active_lap", activeLapJson);
                    }
                    lapSets.put(setJson);
                }
                payload.put("lap_sets", lapSets);
            }

        } else if (!ergSamples.isEmpty()) {
            // The full sample array includes raw payloads. With erg_sample_storage and a non-null
            // feature list, only workout_samples is sent. Otherwise track_points gets a copy
            // without raw data, and erg_samples and workout_samples share one array instance.
            JSONArray fullErgSamples = buildErgSamples(summary.id, ergSamples, true);
            if (hasFeature(status, "erg_sample_storage") && features != null) {
                payload.put("workout_samples", fullErgSamples);
            } else {
                payload.put("track_points", buildErgSamples(summary.id, ergSamples, false));
                payload.put("erg_samples", fullErgSamples);
                payload.put("workout_samples", fullErgSamples);
            }

            // A null feature list counts as enabled here; an empty segment array is not attached.
            if (hasFeature(status, "erg_pieces")) {
                JSONArray ergSegments = buildErgSegments(ergSamples, summary.id, summary.sportType);
                JSONArray outboundErgSegments = null;
                if (ergSegments.length() > 0) {
                    outboundErgSegments = ergSegments;
                }
                if (outboundErgSegments != null) {
                    payload.put("activity_segments", outboundErgSegments);
                    payload.put("workout_segments", outboundErgSegments);
                }
            }

            // The session aggregates scan every erg sample without the filter the sample builders
            // apply, so excluded samples still count here.
            ArrayList powerSamples = new ArrayList();
            for (Object sample : ergSamples) {
                Double power = ((WorkoutSample) sample).powerWatts;
                if (power != null) {
                    powerSamples.add(power);
                }
            }
            List nonEmptyPowerSamples = powerSamples.isEmpty() ? null : powerSamples;

            ArrayList cadenceSamples = new ArrayList();
            for (Object sampleItem : ergSamples) {
                WorkoutSample sample = (WorkoutSample) sampleItem;
                Double cadence = sample.strokeRate;
                // Stroke rate falls back to cadence per sample, as in the segment builder.
                if (cadence == null) {
                    cadence = sample.cadence;
                }
                if (cadence != null) {
                    cadenceSamples.add(cadence);
                }
            }
            List nonEmptyCadenceSamples = cadenceSamples.isEmpty() ? null : cadenceSamples;

            if (nonEmptyPowerSamples != null) {
                payload.put("avg_power_w", ListUtils.average(nonEmptyPowerSamples));
            }
            if (nonEmptyPowerSamples != null) {
                Number maxPower = ListUtils.maxDouble(nonEmptyPowerSamples);
                if (maxPower != null) {
                    payload.put("max_power_w", maxPower.doubleValue());
                }
            }
            if (nonEmptyCadenceSamples != null) {
                payload.put("avg_stroke_rate", ListUtils.average(nonEmptyCadenceSamples));
            }
            if (nonEmptyCadenceSamples != null) {
                Number maxStrokeRate = ListUtils.maxDouble(nonEmptyCadenceSamples);
                if (maxStrokeRate != null) {
                    payload.put("max_stroke_rate", maxStrokeRate.doubleValue());
                }
            }
        }

        // status is already known non-null here, so only a missing profile skips profile_sync.
        if (profile != null) {
            JSONObject profileSync = buildProfileSync(profile, status);
            if (profileSync.length() > 0) {
                payload.put("profile_sync", profileSync);
            }
        }

        return payload;
    }

    /**
     * Formats as ISO-8601 in UTC with a Z suffix; fractional seconds appear only when non-zero, so
     * 1500 ms ends in ".500Z".
     */
    public static final String formatIsoInstant(long epochMillis) {
        String formatted = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(epochMillis).atOffset(ZoneOffset.UTC));
        return formatted;
    }

    // JSONException is checked; rethrow it unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Java erases T, so the cast does nothing at run time and the original throwable
        // propagates unchanged; callers write throw rethrowUnchecked(...) only so the method ends
        // in a throw.
        throw (T) thrown;
    }
}
