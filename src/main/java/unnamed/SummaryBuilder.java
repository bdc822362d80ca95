/*
 * Builds a challenge progress report from sessions and daily step records, and turns
 * server-supplied bucket rows into display points. buildReport resolves the challenge's date range
 * with fallbacks, keeps the sessions that match the community's sport and fall in range, sums
 * metricValue per day, for some distance challenges adds step distances, and rolls that per-day
 * timeline into day, week and month ProgressPoint lists keyed by TimeRange. addRemainderToLast,
 * datesBetween, parseDate and dateOf are the helpers those steps share. buildPeriodRows prefers
 * the challenge's own buckets and falls back to the computed bars. Dates use the system default
 * zone, and labels use English month names.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SummaryBuilder {
    /**
     * Day and range labels share the pattern "d MMM", giving text such as "5 Mar".
     */
    public static final DateTimeFormatter dayLabelFormat;
    public static final DateTimeFormatter dayRangeFormat;
    public static final DateTimeFormatter monthLabelFormat;
    public static final DateTimeFormatter monthYearFormat;
    public static final WeekFields isoWeekFields;

    static {
        // A fixed English locale keeps month abbreviations the same whatever the device language.
        Locale locale = Locale.ENGLISH;
        dayLabelFormat = DateTimeFormatter.ofPattern("d MMM", locale);
        dayRangeFormat = DateTimeFormatter.ofPattern("d MMM", locale);
        monthLabelFormat = DateTimeFormatter.ofPattern("MMM", locale);
        monthYearFormat = DateTimeFormatter.ofPattern("MMMM yyyy", locale);
        isoWeekFields = WeekFields.ISO;
    }

    /**
     * Goal amount: progressValue when positive, otherwise progressPercent of targetValue,
     * otherwise 0. Example: progressValue 0, targetValue 200 and progressPercent 25 give 50.
     */
    public static final double targetOf(PortalChallenge challenge) {
        double progressValue = challenge.progressValue;
        if (progressValue > 0.0d) {
            return progressValue;
        }
        double targetValue = challenge.targetValue;
        if (targetValue > 0.0d) {
            double progressPercent = challenge.progressPercent;
            if (progressPercent > 0.0d) {
                return progressPercent / 100.0d * targetValue;
            }
        }
        return 0.0d;
    }

    /**
     * Report for one challenge: matched sessions, step distance total, goal, resolved activity
     * count, per-activity, per-day and per-week targets, and bar points for day, week and month
     * modes.
     */
    public static ChallengeActivityBreakdown buildReport(PortalChallenge challenge, List<SessionSummary> sessions, List<DailySteps> dailySteps) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        String community = challenge.community;
        // An unparsable or missing start falls back to the earliest session date, then to today
        // when there are no sessions.
        LocalDate start = parseDate(challenge.startAt, zone);
        if (start == null) {
            // Fall back to the earliest session date
            Iterator<SessionSummary> it = sessions.iterator();
            if (!it.hasNext()) {
                start = null;
            } else {
                start = dateOf(it.next(), zone);
                while (it.hasNext()) {
                    LocalDate next = dateOf(it.next(), zone);
                    if (start.compareTo(next) > 0) {
                        start = next;
                    }
                }
            }
            if (start == null) {
                start = today;
            }
        }
        LocalDate end = parseDate(challenge.endAt, zone);
        if (end == null) {
            end = today;
        }
        // Last day shown on the axes: the end date, but never after today nor before the start
        LocalDate rangeEnd = today;
        // Example: an end date next month gives today, and an end date before the start gives the
        // start, so the axis always has at least one day.
        if (end.compareTo(today) <= 0) {
            rangeEnd = end;
        }
        if (rangeEnd.compareTo(start) < 0) {
            rangeEnd = start;
        }
        ArrayList filtered = new ArrayList<>();
        for (SessionSummary session : sessions) {
            // Community "row" keeps ROWING, "run" keeps RUN and XC_SKI, "bike" keeps CYCLING,
            // "walk" keeps WALKING; any other value keeps every sport.
            String activityType = community.toLowerCase(Locale.ROOT);
            switch (activityType) {
                case "row":
                    if (session.sportType != SportType.ROWING) {
                        continue;
                    }
                    break;
                case "run":
                    if (session.sportType != SportType.RUN && session.sportType != SportType.XC_SKI) {
                        continue;
                    }
                    break;
                case "bike":
                    if (session.sportType != SportType.CYCLING) {
                        continue;
                    }
                    break;
                case "walk":
                    if (session.sportType != SportType.WALKING) {
                        continue;
                    }
                    break;
                default:
                    break;
            }
            LocalDate date = dateOf(session, zone);
            // Both bounds are inclusive and use the challenge end, not the clipped rangeEnd, so
            // sessions after today inside the challenge still count toward the totals.
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                filtered.add(session);
            }
        }
        // Sorting first fixes the order of each day's group and the insertion order of the date
        // map built next.
        List<SessionSummary> matched = ListUtils.sortedWith(filtered, new OrderingComparator(12));
        Map<LocalDate, List<SessionSummary>> activitiesByDate = new LinkedHashMap<>();
        for (SessionSummary session : matched) {
            LocalDate date = dateOf(session, zone);
            List<SessionSummary> group = activitiesByDate.get(date);
            if (group == null) {
                group = new ArrayList<>();
                activitiesByDate.put(date, group);
            }
            group.add(session);
        }
        // Each day's value is the sum of metricValue over that day's sessions.
        Map<LocalDate, Double> metricMap = new LinkedHashMap<>(UiHelpers.growCapacity(activitiesByDate.size()));
        for (Map.Entry<LocalDate, List<SessionSummary>> entry : activitiesByDate.entrySet()) {
            double sum = 0.0d;
            for (SessionSummary session : entry.getValue()) {
                sum = metricValue(challenge, session) + sum;
            }
            metricMap.put(entry.getKey(), sum);
        }
        // Per-date activity counts, looked up below to fill each point's count.
        Map activityCountsByDate = MapUtils.buildMap(new DataMapBuilder(2, matched, zone));
        Map distanceMap = EmptyMap.INSTANCE;
        // Step distances are added only for distance_km challenges whose community is walk, all or
        // empty.
        if (challenge.targetType.equals("distance_km")) {
            Set communities = ArrayLists.setOf(new String[]{"walk", "all", ""});
            String activityType = community.toLowerCase(Locale.ROOT);
            if (communities.contains(activityType)) {
                ArrayList pairs = new ArrayList<>();
                for (DailySteps steps : dailySteps) {
                    LocalDate day = LocalDate.ofEpochDay(steps.epochDay);
                    double distance = steps.distanceMeters;
                    Pair2 pair;
                    // A step record counts only when its day is in range and its distance is
                    // finite and positive with nonzero steps and active minutes; NaN fails the abs
                    // check. Example: 2500 m becomes 2.5 km.
                    if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0 && Math.abs(distance) <= Double.MAX_VALUE
                            && distance > 0.0d && steps.stepCount > 0 && steps.activeMinutes > 0) {
                        Double distanceKm = distance / 1000.0d;
                        pair = new Pair2(day, distanceKm);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }
                distanceMap = Groups.pairsToMap(pairs);
            }
        }
        Set metricDates = metricMap.keySet();
        Iterable distanceDates = (Iterable) distanceMap.keySet();
        Number distanceDateCount;
        if (distanceDates instanceof Collection) {
            distanceDateCount = ((Collection) distanceDates).size();
        } else {
            distanceDateCount = null;
        }
        int initialCapacity;
        if (distanceDateCount != null) {
            initialCapacity = metricDates.size() + distanceDateCount.intValue();
        } else {
            initialCapacity = metricDates.size() * 2;
        }
        // Axis dates are the session dates in first-seen order followed by any step-only dates.
        LinkedHashSet axisDates = new LinkedHashSet<>(UiHelpers.growCapacity(initialCapacity));
        axisDates.addAll((Collection) metricDates);
        CollectionAddKt.addAll(axisDates, distanceDates);
        int timelineCapacity = UiHelpers.growCapacity(CollectionSizesKt.sizeOrDefault(axisDates, 10));
        Map<LocalDate, Double> timelineMap = new LinkedHashMap<>(timelineCapacity < 16 ? 16 : timelineCapacity);
        for (Object item : axisDates) {
            LocalDate date = (LocalDate) item;
            Double metric = metricMap.get(date);
            double metricPart = metric != null ? metric.doubleValue() : 0.0d;
            Double distance = (Double) distanceMap.get(date);
            // A day's timeline value adds session metric and step km, for example 3.0 km of
            // sessions plus 2.5 km of steps gives 5.5.
            timelineMap.put(date, metricPart + (distance != null ? distance.doubleValue() : 0.0d));
        }
        double goal = targetOf(challenge);
        // Span counts both ends: a start on the 1st and rangeEnd on the 10th give 9 + 1 = 10 days
        // and max(1, 10 / 7) ≈ 1.43 weeks.
        double elapsedDays = ChronoUnit.DAYS.between(start, rangeEnd);
        double spanDays = (elapsedDays < 0.0d ? 0.0d : elapsedDays) + 1.0d;
        double spanWeeks = Math.max(1.0d, spanDays / 7.0d);
        int sessionCount = matched.size();
        int distanceDayCount = 0;
        // Each step day with positive distance counts as one activity next to the sessions.
        if (!distanceMap.isEmpty()) {
            for (Object entry : distanceMap.entrySet()) {
                if (((Number) ((Map.Entry) entry).getValue()).doubleValue() > 0.0d) {
                    distanceDayCount++;
                }
            }
        }
        int totalActivities = sessionCount + distanceDayCount;
        // A positive activityCount configured on the challenge overrides the computed total.
        int activityCount = challenge.activityCount;
        Integer configTotal = activityCount;
        if (activityCount <= 0) {
            configTotal = null;
        }
        int resolved;
        if (configTotal != null) {
            resolved = configTotal;
        } else {
            resolved = totalActivities;
        }
        double totalDistance = ListUtils.sumDoubles((Iterable) distanceMap.values());
        // The divisor is at least 1, so zero activities does not divide by zero; goal 100 over 4
        // activities gives 25.
        double perActivityTarget = goal / (resolved < 1 ? 1 : resolved);
        double perDayTarget = goal / spanDays;
        double perWeekTarget = goal / spanWeeks;
        // One point per calendar day in the range, with value 0 and count 0 on days without data.
        List dateRange = datesBetween(start, rangeEnd);
        ArrayList dayPoints = new ArrayList<>(CollectionSizesKt.sizeOrDefault(dateRange, 10));
        for (Object item : dateRange) {
            LocalDate day = (LocalDate) item;
            String label = day.format(dayLabelFormat);
            String rangeLabel = day.format(dayRangeFormat);
            Double dayValue = timelineMap.get(day);
            double value = dayValue != null ? dayValue.doubleValue() : 0.0d;
            Integer dayCount = (Integer) activityCountsByDate.get(day);
            int count = dayCount != null ? dayCount.intValue() : 0;
            dayPoints.add(new ProgressPoint(label, rangeLabel, value, count, day, day));
        }
        List dayBuckets = addRemainderToLast(totalActivities, goal, dayPoints);
        Pair2 dayMode = new Pair2(TimeRange.DAY, dayBuckets);
        // Moves back to Monday, since ISO Monday is 1: a Wednesday start moves back 2 days.
        LocalDate weekStart = start.minusDays(start.getDayOfWeek().getValue() - 1);
        LocalDate weekEnd = rangeEnd.minusDays(rangeEnd.getDayOfWeek().getValue() - 1);
        GeneratedSequence weekSequence = Sequences.iterate(weekStart, new ActivityQueryFunction(17));
        DateCursor weekLimit = new DateCursor(weekEnd, 0);
        // Week starts run from weekStart up to the limit at weekEnd, capped at 54 entries.
        List weekStarts = ListUtils.take(54, Sequences.asIterable(new BoundedSequence(0, weekLimit, weekSequence)));
        ArrayList weekPoints = new ArrayList<>(CollectionSizesKt.sizeOrDefault(weekStarts, 10));
        for (Object item : weekStarts) {
            LocalDate weekFirst = (LocalDate) item;
            // Each week is clipped to the range: it starts no earlier than start and ends no later
            // than rangeEnd.
            LocalDate weekLast = weekFirst.plusDays(6L);
            if (weekLast.compareTo(rangeEnd) > 0) {
                weekLast = rangeEnd;
            }
            List weekDates = datesBetween((LocalDate) SessionUtils.maxDate(weekFirst, start), weekLast);
            // Labels use the ISO week-of-week-based-year number with a W prefix.
            String label = Appender.prefixed(weekFirst.get(isoWeekFields.weekOfWeekBasedYear()), "W");
            String rangeLabel = Appender.joinWith(((LocalDate) SessionUtils.maxDate(weekFirst, start)).format(dayRangeFormat), " - ", weekLast.format(dayRangeFormat));
            double weekSum = 0.0d;
            for (Object dateItem : weekDates) {
                Double dayValue = timelineMap.get((LocalDate) dateItem);
                weekSum += dayValue != null ? dayValue.doubleValue() : 0.0d;
            }
            int weekCount = 0;
            for (Object dateItem : weekDates) {
                Integer dayCount = (Integer) activityCountsByDate.get((LocalDate) dateItem);
                weekCount += dayCount != null ? dayCount.intValue() : 0;
            }
            LocalDate rangeStart = (LocalDate) SessionUtils.maxDate(weekFirst, start);
            weekPoints.add(new ProgressPoint(label, rangeLabel, weekSum, weekCount, rangeStart, weekLast));
        }
        // A copy is passed so the goal substitution never alters the built list.
        List weekBuckets = addRemainderToLast(totalActivities, goal, ListUtils.copyOf(weekPoints));
        Pair2 weekMode = new Pair2(TimeRange.WEEK, weekBuckets);
        YearMonth startMonth = YearMonth.from(start);
        YearMonth endMonth = YearMonth.from(rangeEnd);
        GeneratedSequence monthSequence = Sequences.iterate(startMonth, new ActivityQueryFunction(18));
        DispatchFunction monthLimit = new DispatchFunction(6, endMonth);
        // Months run from the start month toward the end month, capped at 12 entries.
        List months = ListUtils.take(12, Sequences.asIterable(new BoundedSequence(0, monthLimit, monthSequence)));
        ArrayList monthPoints = new ArrayList<>(CollectionSizesKt.sizeOrDefault(months, 10));
        for (Object item : months) {
            YearMonth month = (YearMonth) item;
            LocalDate monthStart = month.atDay(1);
            // Partial first and last months only sum the days inside the range.
            LocalDate rangeStart = (LocalDate) SessionUtils.maxDate(monthStart, start);
            LocalDate monthEnd = month.atEndOfMonth();
            if (monthEnd.compareTo(rangeEnd) > 0) {
                monthEnd = rangeEnd;
            }
            List monthDates = datesBetween(rangeStart, monthEnd);
            String label = month.format(monthLabelFormat);
            // The range label shows the full month name and year.
            String rangeLabel = month.format(monthYearFormat);
            double monthSum = 0.0d;
            for (Object dateItem : monthDates) {
                Double dayValue = timelineMap.get((LocalDate) dateItem);
                monthSum += dayValue != null ? dayValue.doubleValue() : 0.0d;
            }
            int monthCount = 0;
            for (Object dateItem : monthDates) {
                Integer dayCount = (Integer) activityCountsByDate.get((LocalDate) dateItem);
                monthCount += dayCount != null ? dayCount.intValue() : 0;
            }
            monthPoints.add(new ProgressPoint(label, rangeLabel, monthSum, monthCount, rangeStart, monthEnd));
        }
        Pair2[] pairArr = new Pair2[3];
        pairArr[0] = dayMode;
        pairArr[1] = weekMode;
        List monthBuckets = addRemainderToLast(totalActivities, goal, ListUtils.copyOf(monthPoints));
        pairArr[2] = new Pair2(TimeRange.MONTH, monthBuckets);
        // Maps each TimeRange to its bars, read back by buildPeriodRows as a fallback.
        Map barsByMode = Groups.toPairMap(pairArr);
        return new ChallengeActivityBreakdown(matched, totalDistance, goal, resolved, perActivityTarget, perDayTarget, perWeekTarget, barsByMode);
    }

    /**
     * Returns the same list when any activity was counted, the goal is not positive or the list is
     * empty; otherwise returns a copy whose last bucket value becomes the goal, for example three
     * buckets and goal 50 end with value 50 while count and dates stay.
     */
    public static final List<ProgressPoint> addRemainderToLast(int totalActivities, double goal, List<ProgressPoint> buckets) {
        // Without any counted activity, the last bucket carries the whole goal value
        if (totalActivities <= 0 && !(goal <= 0.0d) && !buckets.isEmpty()) {
            ArrayList result = new ArrayList<>(CollectionSizesKt.sizeOrDefault(buckets, 10));
            Iterator it = buckets.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object item = it.next();
                int nextIndex = index + 1;
                // Guards against the index wrapping negative on an extremely long iteration.
                if (index < 0) {
                    CollectionChecks.throwIndexOverflow();
                    throw null;
                }
                ProgressPoint bucket = (ProgressPoint) item;
                if (index == buckets.size() - 1) {
                    bucket = new ProgressPoint(bucket.label, bucket.rangeLabel, goal, bucket.count, bucket.start, bucket.end);
                }
                result.add(bucket);
                index = nextIndex;
            }
            return result;
        }
        return buckets;
    }

    /**
     * Rows for one mode, where ordinal 0 is day, 1 is week and 2 is month: at most mode.days
     * entries from the challenge's own buckets, labelled from their keys, or the computed bars
     * capped the same way when the challenge supplies none.
     */
    public static final List<ProgressPoint> buildPeriodRows(PortalChallenge portalChallenge, ChallengeActivityBreakdown breakdown, TimeRange mode) {
        int days = mode.days;
        List buckets;
        switch (mode.ordinal()) {
            case 0:
                buckets = portalChallenge.dayBuckets;
                break;
            case 1:
                buckets = portalChallenge.weekBuckets;
                break;
            case 2:
                buckets = portalChallenge.monthBuckets;
                break;
            default:
                ProtoAssert.fail();
                return null;
        }
        List fallbackSource = (List) breakdown.barsByMode.get(mode);
        List fallback = ListUtils.take(days, fallbackSource == null ? EmptyLists.INSTANCE : fallbackSource);
        List entries = ListUtils.take(days, buckets);
        ArrayList rows = new ArrayList<>(CollectionSizesKt.sizeOrDefault(entries, 10));
        for (Object item : entries) {
            BucketEntry bucket = (BucketEntry) item;
            String key = TextUtils2.normalize(bucket.key).toString();
            String label;
            switch (mode.ordinal()) {
                case 0: {
                    Object parsed;
                    try {
                        // Day keys are parsed from their first 10 characters as an ISO date and
                        // shown as "d MMM"; a key that does not parse shows its first 6 characters
                        // instead.
                        parsed = LocalDate.parse(TextUtils2.prefixOf(10, key)).format(dayLabelFormat);
                    } catch (Throwable e) {
                        parsed = new FailureResult(e);
                    }
                    String shortKey = TextUtils2.prefixOf(6, key);
                    if (parsed instanceof FailureResult) {
                        parsed = shortKey;
                    }
                    label = (String) parsed;
                    break;
                }
                case 1: {
                    // Week labels use the first W followed by one or two digits found in the key,
                    // otherwise the key's first 6 characters.
                    Pattern pattern = Pattern.compile("W\\d{1,2}");
                    Matcher matcher = pattern.matcher(key);
                    PageSource match = ProfileUtils.matchAt(matcher, 0, key);
                    if (match != null) {
                        label = ((Matcher) match.matcher).group();
                    } else {
                        label = TextUtils2.prefixOf(6, key);
                    }
                    break;
                }
                case 2: {
                    Object parsed;
                    try {
                        // Month keys are parsed from their first 7 characters as year and month
                        // and shown as a short month name, with the same 6-character fallback.
                        parsed = YearMonth.parse(TextUtils2.prefixOf(7, key)).format(monthLabelFormat);
                    } catch (Throwable e) {
                        parsed = new FailureResult(e);
                    }
                    String shortKey = TextUtils2.prefixOf(6, key);
                    if (parsed instanceof FailureResult) {
                        parsed = shortKey;
                    }
                    label = (String) parsed;
                    break;
                }
                default:
                    ProtoAssert.fail();
                    return null;
            }
            // The raw key becomes the range label and the rows carry no start or end date.
            rows.add(new ProgressPoint(label, bucket.key, bucket.value, bucket.count, null, null));
        }
        return !rows.isEmpty() ? rows : fallback;
    }

    /**
     * Contribution of one session: 1 for activity_count, the verified sado score if present else
     * the projected one, elevation in meters, duration in minutes (1,800,000 ms gives 30), and
     * distance in km for any other target type.
     */
    public static final double metricValue(PortalChallenge challenge, SessionSummary activity) {
        String targetType = challenge.targetType;
        double value;
        double divisor;
        switch (targetType) {
            case "activity_count":
                return 1.0d;
            case "sado": {
                Double verified = activity.verifiedScoreSado;
                if (verified != null) {
                    return verified;
                }
                return activity.projectedScoreSado;
            }
            case "elevation_m":
                return activity.elevationGainMeters;
            case "duration_minutes":
                value = activity.durationMillis;
                divisor = 60000.0d;
                break;
            default:
                value = activity.distanceMeters;
                divisor = 1000.0d;
                break;
        }
        return value / divisor;
    }

    /**
     * Returns an empty list when end is before start; otherwise a lazily built run of dates from
     * start, bounded by the limit at end.
     */
    public static final List<LocalDate> datesBetween(LocalDate start, LocalDate end) {
        if (end.isBefore(start)) {
            return EmptyLists.INSTANCE;
        }
        GeneratedSequence days = Sequences.iterate(start, new ActivityQueryFunction(19));
        DateCursor limit = new DateCursor(end, 1);
        return Sequences.asIterable(new BoundedSequence(0, limit, days));
    }

    /**
     * Same value as targetOf.
     */
    public static final double goalOf(PortalChallenge challenge) {
        return targetOf(challenge);
    }

    /**
     * Null, blank or the text "null" give null. Otherwise the value is tried as an Instant, then
     * as an offset date-time, both moved to the given zone, then its first 10 characters as a
     * plain date; when all three fail the result is null. Converting to the zone can move the
     * local day away from the date written in the text.
     */
    public static final LocalDate parseDate(String value, ZoneId zone) {
        LocalDate date = null;
        if (value != null) {
            String currentValue = value;
            if (TextUtils2.isBlank(value) || value.equals("null")) {
                currentValue = null;
            }
            if (currentValue != null) {
                Object parsed;
                try {
                    parsed = Instant.parse(currentValue).atZone(zone).toLocalDate();
                } catch (Throwable e) {
                    parsed = new FailureResult(e);
                }
                if (ErrorChecks.failureOf(parsed) != null) {
                    try {
                        parsed = OffsetDateTime.parse(currentValue).atZoneSameInstant(zone).toLocalDate();
                    } catch (Throwable e) {
                        parsed = new FailureResult(e);
                    }
                }
                if (ErrorChecks.failureOf(parsed) != null) {
                    try {
                        parsed = LocalDate.parse(TextUtils2.prefixOf(10, currentValue));
                    } catch (Throwable e) {
                        parsed = new FailureResult(e);
                    }
                }
                if (!(parsed instanceof FailureResult)) {
                    date = (LocalDate) parsed;
                }
            }
        }
        return date;
    }

    /**
     * Uses the end time, or the start time when there is none, so a session ending after midnight
     * counts on the following day.
     */
    public static final LocalDate dateOf(SessionSummary session, ZoneId zone) {
        Long endTime = session.endTimeEpochMs;
        Instant instant = Instant.ofEpochMilli(endTime != null ? endTime.longValue() : session.startTimeEpochMs);
        return instant.atZone(zone).toLocalDate();
    }
}
