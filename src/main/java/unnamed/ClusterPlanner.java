/*
 * Finds repeated loops in a recorded track of location fixes and returns at most four labelled
 * groups of laps. buildClusters derives a distance tolerance from a scale and picks start indices
 * that do not revisit earlier track. For each start, buildCandidate walks forward and uses
 * flushPending and updateSegment to close a lap each time the track returns near that start,
 * checking each new lap against the first in length and shape. findBoundary then scores the
 * unfinished tail as progress. The groups are thinned by isSameGroup, isDuplicate, pruneRedundant
 * and score floors, then ranked and cut to four; buildClustersSampled runs the same pipeline on a
 * thinned track and maps indices back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClusterPlanner {
    public static final List SCALE_STEPS = UiHelpers.asListOrEmpty(new Integer[]{10, 20, 50, 100});

    /**
     * Starts come from the first lap, or else from progress.startPointIndex. A group with neither
     * gives false. Close means within 2 × tolerance.
     */
    public static boolean areClose(double tolerance, Group first, Group second, List points) {
        ActivityLap firstLap = (ActivityLap) ListUtils.firstOrNull(first.laps);
        Integer secondStart = null;
        Integer firstStart;
        if (firstLap != null) {
            firstStart = firstLap.startPointIndex;
        } else {
            ActivityLapProgress firstProgress = first.progress;
            firstStart = firstProgress == null ? null : firstProgress.startPointIndex;
        }

        if (firstStart != null) {
            int startIndex = firstStart;
            ActivityLap secondLap = (ActivityLap) ListUtils.firstOrNull(second.laps);
            if (secondLap != null) {
                secondStart = secondLap.startPointIndex;
            } else {
                ActivityLapProgress secondProgress = second.progress;
                if (secondProgress != null) {
                    secondStart = secondProgress.startPointIndex;
                }
            }

            if (secondStart != null) {
                int endIndex = secondStart;
                // Both start indices go straight into points, so they must be valid positions in
                // that list; with tolerance 15, starts up to 30 apart count as close.
                if (Geometry.distance((LocationFix) points.get(startIndex), (LocationFix) points.get(endIndex)) <= tolerance * 2.0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean matchesAtScale(Group first, Group second, List points, int scale) {
        // Calling getClass on each argument throws NullPointerException on null before any work.
        // The test is isDuplicate at the scale's tolerance, so argument order matters: the allowed
        // score gap uses the first group's score.
        first.getClass();
        second.getClass();
        points.getClass();
        double tolerance = Geometry.metersAt(scale);
        return isDuplicate(tolerance, first, second, points);
    }

    /**
     * Returns an empty list for fewer than 3 fixes or when the whole track is shorter than
     * minTotalDistance. Otherwise the stages run in this order: start candidates, lap building,
     * same-line and multiple removal, duplicate merging, pruning, score floors, ranking.
     */
    public static List buildClusters(int scale, List points) {
        points.getClass();
        if (points.size() >= 3) {
            double tolerance = Geometry.metersAt(scale);
            // A lap must cover at least five tolerances and never less than 100. Tolerance 30
            // gives a minimum of 150, while tolerance 10 still gives 100.
            double minTotalDistance = Math.max(5.0 * tolerance, 100.0);
            ArrayList cumulative = Geometry.cumulativeDistances(points);
            if (!(((Number) ListUtils.last(cumulative)).doubleValue() < minTotalDistance)) {
                // A point can start a loop only if no earlier point far enough back along the track lies on top of it
                IndexRange indexRange = UiHelpers.getIndices(points);
                ArrayList startCandidates = new ArrayList<>();
                Iterator indexIterator = indexRange.iterator();
                candidates:
                while (true) {
                    // The range iterator is read through its hasMore flag, so it is cast to
                    // IndexIterator instead of using hasNext.
                    IndexIterator indices = (IndexIterator) indexIterator;
                    if (!indices.hasMore) {
                        break;
                    }
                    Object element = indices.next();
                    int i = ((Number) element).intValue();
                    // Index 0 is always a candidate. For i > 0, any earlier fix that is at least
                    // minTotalDistance back along the track and within tolerance of fix i rejects
                    // i. Earlier fixes nearer along the track are ignored, because a fix close to
                    // its own recent path is not a revisit.
                    if (i != 0) {
                        LocationFix p = (LocationFix) points.get(i);
                        for (int ix = 0; ix < i; ix++) {
                            if (!(((Number) cumulative.get(i)).doubleValue() - ((Number) cumulative.get(ix)).doubleValue()
                                    < minTotalDistance) && Geometry.distance(p, (LocationFix) points.get(ix)) <= tolerance) {
                                continue candidates;
                            }
                        }
                    }
                    startCandidates.add(element);
                }

                ArrayList built = new ArrayList<>();
                int candidateCount = startCandidates.size();
                for (int c = 0; c < candidateCount; c++) {
                    Object candidate = startCandidates.get(c);
                    // Every candidate starts its own lap search in strict mode, with 40 passed on
                    // as the minimum remaining distance findBoundary needs for a progress record.
                    // Candidates that yield no lap are dropped.
                    Group g = buildCandidate(points, cumulative, ((Number) candidate).intValue(), tolerance, minTotalDistance, true, 40.0);
                    if (g != null) {
                        built.add(g);
                    }
                }

                // Sorted by comparator key 5, then 1, then 0. Earlier groups in this order win the
                // keep-or-drop checks below, so changing the order changes which groups survive.
                SortKeyComparator byScore = new SortKeyComparator(5);
                CompoundComparator thenBy = new CompoundComparator(byScore, 1);
                Iterable sortedBuilt = ListUtils.sortedWith(built, new CompoundComparator(thenBy, 0));
                ArrayList kept = new ArrayList<>();
                // A group is dropped when a kept group lies on the same line, meaning a similar
                // score and a matching span, or when isSameGroup finds it is a whole multiple of a
                // kept group.
                for (Group g : (Iterable<Group>) sortedBuilt) {
                    boolean sameLine = false;
                    int keptSize = kept.size();
                    for (int k = 0; k < keptSize; k++) {
                        Group other = (Group) kept.get(k);
                        double lineTolerance = 2.0 * tolerance;
                        // Scores must agree within the larger of two tolerances and 12% of the
                        // kept group's score; a kept score of 1000 with tolerance 20 allows a gap
                        // of 120.
                        double maxGap = Math.max(lineTolerance, other.score * 0.12);
                        Regression otherSpan = spanOf(other, points);
                        boolean parallel;
                        if (otherSpan != null) {
                            Regression span = spanOf(g, points);
                            // Without a first lap this group has no span to compare, so this kept
                            // group is passed over and the next one is tried.
                            if (span == null) {
                                continue;
                            }
                            parallel = otherSpan.matches(span, lineTolerance);
                        } else {
                            parallel = false;
                        }
                        if (Math.abs(other.score - g.score) <= maxGap && parallel) {
                            sameLine = true;
                            break;
                        }
                    }

                    boolean multiple = false;
                    for (int k = 0; k < keptSize; k++) {
                        // isSameGroup is true only when g scores higher than the kept group, so
                        // this catches a group that repeats a shorter kept loop two to eight
                        // times.
                        if (isSameGroup(tolerance, g, (Group) kept.get(k), points)) {
                            multiple = true;
                            break;
                        }
                    }

                    if (!sameLine && !multiple) {
                        kept.add(g);
                    }
                }

                ArrayList unique = new ArrayList<>();
                // Second pass, in key 6 order: each group is merged into the first earlier unique
                // group that isDuplicate pairs it with, and one of the two stays in that slot.
                Iterator sortedKept = ListUtils.sortedWith(kept, new SortKeyComparator(6)).iterator();
                while (sortedKept.hasNext()) {
                    Group g = (Group) sortedKept.next();
                    Object existing = null;
                    int uniqueSize = unique.size();
                    for (int k = 0; k < uniqueSize; k++) {
                        Object candidate = unique.get(k);
                        // The unique group is passed first, so isDuplicate scales its score gap by
                        // the group already accepted.
                        if (isDuplicate(tolerance, (Group) candidate, g, points)) {
                            existing = candidate;
                            break;
                        }
                    }

                    Group existingGroup = (Group) existing;
                    if (existingGroup == null) {
                        unique.add(g);
                        continue;
                    }

                    // Prefer more laps; on a tie, replace only if the closing error is clearly lower
                    Group winner = g;
                    List laps = g.laps;
                    List existingLaps = existingGroup.laps;
                    if (laps.size() != existingLaps.size()) {
                        if (laps.size() <= existingLaps.size()) {
                            winner = existingGroup;
                        }
                    } else {
                        ArrayList existingErrors = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(existingLaps, 10));
                        Iterator existingIterator = existingLaps.iterator();
                        while (existingIterator.hasNext()) {
                            existingErrors.add(Double.valueOf(((ActivityLap) existingIterator.next()).matchError));
                        }
                        double existingMean = ListUtils.mean(existingErrors);
                        ArrayList errors = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(laps, 10));
                        Iterator lapIterator = laps.iterator();
                        while (lapIterator.hasNext()) {
                            errors.add(Double.valueOf(((ActivityLap) lapIterator.next()).matchError));
                        }
                        // g replaces the existing group only when its mean lap error is more than
                        // 0.25 lower. An existing mean of 1.0 needs g below 0.75, and equal means
                        // keep the existing group.
                        if (!(ListUtils.mean(errors) + 0.25 < existingMean)) {
                            winner = existingGroup;
                        }
                    }
                    // The winner takes the existing group's position, so the order set by the
                    // first member of each duplicate set is kept.
                    unique.set(unique.indexOf(existingGroup), winner);
                }

                // pruneRedundant returns its input for fewer than two groups and a new ArrayList
                // otherwise, so the cast below holds for this call.
                List result = pruneRedundant(unique, points, tolerance);
                ArrayList multiLap = new ArrayList<>();
                ArrayList pruned = (ArrayList) result;
                int prunedSize = pruned.size();
                for (int k = 0; k < prunedSize; k++) {
                    Object o = pruned.get(k);
                    if (((Group) o).laps.size() >= 2) {
                        multiLap.add(o);
                    }
                }

                // strongFloor is the highest score among groups with two or more laps, or null
                // when there are none. In that case the next filter is skipped and result stays
                // the pruned list.
                Iterator multiIterator = multiLap.iterator();
                Double strongFloor;
                if (!multiIterator.hasNext()) {
                    strongFloor = null;
                } else {
                    double best = ((Group) multiIterator.next()).score;
                    while (multiIterator.hasNext()) {
                        best = Math.max(best, ((Group) multiIterator.next()).score);
                    }
                    strongFloor = best;
                }

                if (strongFloor != null) {
                    ArrayList filtered = new ArrayList<>();
                    result = filtered;
                    for (int k = 0; k < prunedSize; k++) {
                        Object o = pruned.get(k);
                        Group g = (Group) o;
                        if (g.laps.size() <= 1) {
                            ActivityLap firstLap = (ActivityLap) ListUtils.firstOrNull(g.laps);
                            // A group with at most one lap that scores more than three times the
                            // best multi-lap score is dropped unless its first lap starts at fix
                            // 0. With a best multi-lap score of 400, a lone lap scoring 1300 is
                            // removed.
                            if ((firstLap == null || firstLap.startPointIndex != 0) && g.score > strongFloor * 3.0) {
                                continue;
                            }
                        }
                        filtered.add(o);
                    }
                }

                // weakFloor is the highest score among all remaining groups, single-lap ones
                // included.
                Iterator resultIterator = result.iterator();
                Double weakFloor;
                if (!resultIterator.hasNext()) {
                    weakFloor = null;
                } else {
                    double best = ((Group) resultIterator.next()).score;
                    while (resultIterator.hasNext()) {
                        best = Math.max(best, ((Group) resultIterator.next()).score);
                    }
                    weakFloor = best;
                }

                if (weakFloor != null) {
                    ArrayList filtered = new ArrayList<>();
                    Iterator iterator = result.iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        Group g = (Group) o;
                        // Groups with at most one lap that score under 8% of the best are dropped,
                        // so a best of 2000 sets the cut at 160. Multi-lap groups always pass this
                        // filter.
                        if (g.laps.size() <= 1 && g.score < weakFloor * 0.08) {
                            continue;
                        }
                        filtered.add(o);
                    }
                    result = filtered;
                }

                SortKeyComparator byLaps = new SortKeyComparator(7);
                CompoundComparator thenByScore = new CompoundComparator(byLaps, 2);
                // The final order uses key 7, then 2, then 3, and only the first four groups are
                // kept and labelled.
                Iterable top = ListUtils.take(ListUtils.sortedWith(result, new CompoundComparator(thenByScore, 3)), 4);
                ArrayList labeled = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(top, 10));
                int index = 0;
                for (Object o : top) {
                    int next = index + 1;
                    // index goes negative only if the counter wraps past Integer.MAX_VALUE, and
                    // that case throws instead of producing a bad label.
                    if (index < 0) {
                        UiHelpers.throwIndexOverflow();
                        throw null;
                    }
                    // Labels run A, B, C, ...
                    labeled.add(Group.copy$default((Group) o, String.valueOf((char) (index + 65)), null, null, 14));
                    index = next;
                }
                return labeled;
            }
        }
        return EmptyLists.EMPTY;
    }

    /**
     * Scores the unfinished part of a lap, from startIndex to the last fix, against the committed
     * lap span segment. It returns null when startIndex is the last fix, when the remaining
     * distance d is below max(tolerance, minTotalDistance), when projection is abandoned, when
     * confidence is under 0.03, or when elapsed time is not positive.
     */
    public static ActivityLapProgress findBoundary(List points, ArrayList cum, int startIndex, Regression segment, double tolerance, double minTotalDistance) {
        if (startIndex < UiHelpers.getLastIndex(points)) {
            double d = ((Number) ListUtils.last(cum)).doubleValue() - ((Number) cum.get(startIndex)).doubleValue();
            if (!(d < Math.max(tolerance, minTotalDistance))) {
                // tail holds the fixes as Point2 values, which both the projection and the step
                // lengths below work on.
                ArrayList tail = RideSessionUi.buildTrackPath(points, startIndex, points.size() - 1).points;
                double errorLimit = tolerance * 3.0;
                double scale = segment.scale;
                // The first tail point is skipped. covered carries the furthest coverage reached
                // so far into each projection call.
                Iterator iterator = ListUtils.drop(tail, 1).iterator();
                double covered = 0.0;
                int misses = 0;
                Double matchFraction;
                while (true) {
                    if (!iterator.hasNext()) {
                        // Coverage is divided by the segment scale, with scales under 1 treated as
                        // 1, and clamped to 0..1; covered 600 on scale 1000 gives 0.6.
                        matchFraction = ChannelUtils.clamp(covered / (scale < 1.0 ? 1.0 : scale), 0.0, 1.0);
                        break;
                    }
                    Score s = segment.project((Point2) iterator.next(), covered, errorLimit);
                    // A point more than three tolerances from the segment is a miss. More than
                    // three misses in a row abandon the match and give null, and any hit resets
                    // the count.
                    if (s.error > errorLimit) {
                        misses++;
                        if (misses > 3) {
                            matchFraction = null;
                            break;
                        }
                    } else {
                        covered = Math.max(covered, s.coverage);
                        misses = 0;
                    }
                }

                if (matchFraction != null) {
                    double fraction = matchFraction;
                    // lengthFraction compares the distance ridden plus one tolerance with the
                    // segment scale; d 500, tolerance 20 and scale 1000 give 0.52.
                    double lengthFraction = (d + tolerance) / (scale < 1.0 ? 1.0 : scale);
                    // longestStep is the largest straight-line gap between consecutive tail
                    // points, or null when the tail has a single point.
                    Iterator pairs = ListUtils.zipWithNext(tail).iterator();
                    Double longestStep;
                    if (!pairs.hasNext()) {
                        longestStep = null;
                    } else {
                        ValuePair pair = (ValuePair) pairs.next();
                        Point2 from = (Point2) pair.first;
                        Point2 to = (Point2) pair.second;
                        double longest = Math.hypot(to.x - from.x, to.y - from.y);
                        while (pairs.hasNext()) {
                            ValuePair nextPair = (ValuePair) pairs.next();
                            Point2 nextFrom = (Point2) nextPair.first;
                            Point2 nextTo = (Point2) nextPair.second;
                            longest = Math.max(longest, Math.hypot(nextTo.x - nextFrom.x, nextTo.y - nextFrom.y));
                        }
                        longestStep = longest;
                    }

                    // When no step exceeds 50, including the single-point case, confidence is the
                    // smaller of the two fractions, so 0.6 and 0.52 give 0.52. A longer step
                    // leaves only the coverage fraction.
                    double confidence = (longestStep != null ? longestStep.doubleValue() : 0.0) <= 50.0
                            ? Math.min(fraction, ChannelUtils.clamp(lengthFraction, 0.0, 1.0)) : fraction;
                    if (confidence < 0.03) {
                        return null;
                    }

                    long duration = ((LocationFix) ListUtils.last(points)).timeMillis - ((LocationFix) points.get(startIndex)).timeMillis;
                    if (duration <= 0L) {
                        return null;
                    }
                    // The record spans startIndex to the last fix and caps confidence at 0.98.
                    return new ActivityLapProgress(startIndex, points.size() - 1, d, duration, ChannelUtils.clamp(confidence, 0.0, 0.98));
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Walks from anchorIndex to the end of the track, collecting laps that each start where the
     * previous one ended and close when the track comes back near the fix at anchorIndex. It
     * returns null unless a lap was committed. The Group gets the mean lap distance, the laps
     * renumbered from 1, and findBoundary's record for the tail; the last parameter goes to
     * findBoundary as its minimum distance.
     */
    public static Group buildCandidate(List points, ArrayList cum, int anchorIndex, double tolerance, double minTotalDistance, boolean strictCheck, double confidence) {
        LocationFix anchor = (LocationFix) points.get(anchorIndex);
        // These holders are state shared with updateSegment and flushPending. anchorEnd marks
        // where the current lap starts, and pendingCandidate/pendingError track the nearest fix in
        // the current visit near the anchor. anchorCandidate/bestAnchorError hold an approach
        // waiting to be judged, and committedEnd/committedError hold the first lap's span and
        // distance.
        MutableInt anchorEnd = new MutableInt();
        anchorEnd.element = anchorIndex;
        MutableBool inAnchorPhase = new MutableBool();
        MutableRef pendingCandidate = new MutableRef();
        MutableDouble pendingError = new MutableDouble();
        pendingError.element = Double.POSITIVE_INFINITY;
        MutableRef anchorCandidate = new MutableRef();
        MutableDouble bestAnchorError = new MutableDouble();
        bestAnchorError.element = Double.POSITIVE_INFINITY;
        MutableRef committedEnd = new MutableRef();
        MutableDouble committedError = new MutableDouble();
        // walkDistance is how far past a candidate, or past a lap's start and end, the track must
        // reach for the exit checks in updateSegment.
        double walkDistance = 2.0 * tolerance;
        ArrayList matches = new ArrayList<>();
        MutableInt lastCheckedCandidate = new MutableInt();
        lastCheckedCandidate.element = -1;
        MutableBool canWalkToCandidate = new MutableBool();
        int size = points.size();

        // updateSegment runs before the distance check, so an approach flushed at step i is judged
        // no earlier than step i+1, against that step's cumulative distance.
        for (int i = anchorIndex + 1; i < size; i++) {
            updateSegment(anchorCandidate, strictCheck, anchorIndex, cum, walkDistance, bestAnchorError, lastCheckedCandidate,
                    canWalkToCandidate, anchorEnd, minTotalDistance, points, tolerance, committedEnd, committedError, matches,
                    tolerance, inAnchorPhase, pendingCandidate, pendingError, i);
            double dist = Geometry.distance((LocationFix) points.get(i), anchor);
            // Moving more than 1.5 tolerances from the anchor ends any pending approach and arms
            // the next one. The track must leave this neighbourhood first, so fixes near the
            // anchor right after the start never count as a return.
            if (dist > 1.5 * tolerance) {
                flushPending(pendingCandidate, anchorCandidate, bestAnchorError, pendingError);
                inAnchorPhase.element = true;
            } else if (inAnchorPhase.element) {
                double closest = pendingError.element;
                // Inside the neighbourhood after leaving, the nearest fix so far becomes the
                // pending end. Once the distance grows more than 1 past that minimum, the approach
                // is over and is flushed.
                if (dist < closest) {
                    pendingCandidate.element = i;
                    pendingError.element = dist;
                } else if (pendingCandidate.element != null && dist > closest + 1.0) {
                    flushPending(pendingCandidate, anchorCandidate, bestAnchorError, pendingError);
                }
            }
        }

        // This final flush and update at the last index let an approach that runs to the end of
        // the track still close a lap.
        flushPending(pendingCandidate, anchorCandidate, bestAnchorError, pendingError);
        updateSegment(anchorCandidate, strictCheck, anchorIndex, cum, walkDistance, bestAnchorError, lastCheckedCandidate,
                canWalkToCandidate, anchorEnd, minTotalDistance, points, tolerance, committedEnd, committedError, matches,
                tolerance, inAnchorPhase, pendingCandidate, pendingError, points.size() - 1);

        if (!matches.isEmpty()) {
            Object committed = committedEnd.element;
            if (committed != null) {
                // The tail after the last committed lap is measured against the first lap's span.
                ActivityLapProgress progress = findBoundary(points, cum, anchorEnd.element, (Regression) committed, tolerance, confidence);
                ArrayList distances = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(matches, 10));
                int matchCount = matches.size();
                for (int k = 0; k < matchCount; k++) {
                    distances.add(Double.valueOf(((ActivityLap) matches.get(k)).distanceMeters));
                }
                double meanDistance = ListUtils.mean(distances);

                ArrayList numbered = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(matches, 10));
                int index = 0;
                for (int k = 0; k < matchCount; k++) {
                    Object lap = matches.get(k);
                    // Laps are renumbered 1, 2, 3 in order. The index check fires only if the
                    // counter wraps.
                    int next = index + 1;
                    if (index < 0) {
                        UiHelpers.throwIndexOverflow();
                        throw null;
                    }
                    numbered.add(ActivityLap.copy$default((ActivityLap) lap, next, 0, 0, 126));
                    index = next;
                }
                return new Group("", meanDistance, numbered, progress);
            }
        }
        return null;
    }

    /**
     * Judges the waiting anchorCandidate as the end of a lap that starts at anchorEnd. It does
     * nothing without a candidate and may return early, leaving the candidate for a later step.
     * Otherwise it commits a lap or rejects the candidate, clearing the candidate and its error in
     * both cases. junctionBestConf holds the candidate's distance from the anchor, and
     * committedError holds the first lap's distance.
     */
    public static final void updateSegment(MutableRef anchorCandidate, boolean strictCheck, int anchorIndex, ArrayList cum,
            double walkDistance, MutableDouble junctionBestConf, MutableInt lastCheckedCandidate, MutableBool canWalkToCandidate,
            MutableInt anchorEnd, double minTotalDistance, List points, double tolerance, MutableRef committedEnd,
            MutableDouble committedError, ArrayList matches, double lengthTolerance, MutableBool inAnchorPhase,
            MutableRef pendingCandidate, MutableDouble pendingError, int i) {
        Integer candidate = (Integer) anchorCandidate.element;
        if (candidate != null) {
            int end = candidate;
            // In strict mode for anchors other than fix 0, until the track is walkDistance past
            // the candidate, the candidate is judged now only if the lap so far is long enough and
            // its path is valid. Otherwise judging waits until enough further track exists for the
            // exit check.
            if (strictCheck && anchorIndex != 0 && ((Number) cum.get(i)).doubleValue() - ((Number) cum.get(end)).doubleValue() < walkDistance) {
                // canWalkToCandidate is computed once per candidate index and reused on later
                // steps.
                if (end != lastCheckedCandidate.element) {
                    lastCheckedCandidate.element = end;
                    canWalkToCandidate.element = ((Number) cum.get(end)).doubleValue() - ((Number) cum.get(anchorEnd.element)).doubleValue() >= minTotalDistance
                            && RideSessionUi.buildTrackPath(points, anchorEnd.element, end).isValid();
                }

                if (!canWalkToCandidate.element) {
                    return;
                }
            }

            double error = junctionBestConf.element;
            rejected:
            {
                // The candidate is rejected if its approach stayed farther than tolerance from the
                // anchor, if the lap is shorter than minTotalDistance, or if no time has passed.
                if (!(error > tolerance)) {
                    double d = ((Number) cum.get(end)).doubleValue() - ((Number) cum.get(anchorEnd.element)).doubleValue();
                    if (!(d < minTotalDistance)) {
                        long duration = ((LocationFix) points.get(end)).timeMillis - ((LocationFix) points.get(anchorEnd.element)).timeMillis;
                        if (duration > 0L) {
                            Regression span = RideSessionUi.buildTrackPath(points, anchorEnd.element, end);
                            exitChecked:
                            {
                                if (strictCheck && anchorIndex != 0 && !span.isValid()) {
                                    // An irregular span is accepted only if the track leaves the end the same way it left the start
                                    int start = anchorEnd.element;
                                    // The exit check needs walkDistance of track after end; aim1
                                    // and aim2 are the first fixes at least walkDistance beyond
                                    // start and end. Each exit point after end is projected on the
                                    // path leaving start. It must stay within tolerance and not
                                    // fall back more than tolerance behind the furthest coverage.
                                    // Passing every point goes on to the lap comparison; any
                                    // failure rejects.
                                    int lastIndex = points.size() - 1;
                                    if (end > start && lastIndex > end && !(((Number) cum.get(lastIndex)).doubleValue()
                                            - ((Number) cum.get(end)).doubleValue() < walkDistance)) {
                                        Integer firstAim = findFirstAtLeast(cum, start, ((Number) cum.get(start)).doubleValue() + walkDistance);
                                        if (firstAim != null) {
                                            int aim1 = firstAim;
                                            Integer secondAim = findFirstAtLeast(cum, end, ((Number) cum.get(end)).doubleValue() + walkDistance);
                                            if (secondAim != null) {
                                                int aim2 = secondAim;
                                                if (aim1 > start && aim2 > end) {
                                                    Regression exit = RideSessionUi.buildTrackPath(points, start, aim1);
                                                    ArrayList exitPoints = RideSessionUi.buildTrackPath(points, end, aim2).points;
                                                    int exitSize = exitPoints.size();
                                                    double furthest = -1.0;
                                                    int k = 0;
                                                    while (true) {
                                                        if (k >= exitSize) {
                                                            break exitChecked;
                                                        }
                                                        Object p = exitPoints.get(k);
                                                        k++;
                                                        Score s = exit.project((Point2) p, 0.0, Double.POSITIVE_INFINITY);
                                                        if (s.error > tolerance) {
                                                            break;
                                                        }
                                                        double coverage = s.coverage;
                                                        if (coverage + tolerance < furthest) {
                                                            break;
                                                        }
                                                        furthest = Math.max(furthest, coverage);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when any condition above fails, including a point
                                    // that broke out of the projection loop.
                                    break rejected;
                                }
                            }

                            Regression anchorSegment = (Regression) committedEnd.element;
                            if (anchorSegment == null) {
                                // The first accepted lap sets the reference span and distance that
                                // every later lap must match.
                                committedEnd.element = span;
                                committedError.element = d;
                                matches.add(new ActivityLap(1, anchorEnd.element, end, d, duration, error, tolerance));
                            } else {
                                double reference = committedError.element;
                                // A later lap must be within the larger of 2 × lengthTolerance and
                                // 15% of the first lap's distance, and have a matching span. With
                                // a first lap of 1000 and lengthTolerance 20, lengths from 850 to
                                // 1150 pass the length test.
                                if (!(Math.abs(d - reference) <= Math.max(lengthTolerance * 2.0, reference * 0.15)) || !span.matches(anchorSegment, tolerance)) {
                                    // A mismatching lap of at least 65% of the reference length
                                    // still moves the lap start to its end, so the next lap is
                                    // measured from there. A shorter one leaves the start in
                                    // place.
                                    if (d >= committedError.element * 0.65) {
                                        anchorEnd.element = end;
                                        inAnchorPhase.element = false;
                                        pendingCandidate.element = null;
                                        pendingError.element = Double.POSITIVE_INFINITY;
                                    }
                                    break rejected;
                                }
                                matches.add(new ActivityLap(matches.size() + 1, anchorEnd.element, end, d, duration, error, tolerance));
                            }

                            // After a committed lap, the next lap starts at its end and all
                            // approach state is reset.
                            anchorEnd.element = end;
                            inAnchorPhase.element = false;
                            pendingCandidate.element = null;
                            pendingError.element = Double.POSITIVE_INFINITY;
                            anchorCandidate.element = null;
                            junctionBestConf.element = Double.POSITIVE_INFINITY;
                            return;
                        }
                    }
                }
            }

            // Rejection drops the candidate so that a later approach can take its place.
            anchorCandidate.element = null;
            junctionBestConf.element = Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Promotes the pending nearest approach to anchorCandidate only when no candidate is waiting,
     * so an unjudged earlier approach is never overwritten. The pending slot is cleared either
     * way.
     */
    public static final void flushPending(MutableRef pendingCandidate, MutableRef anchorCandidate, MutableDouble bestAnchorError, MutableDouble pendingError) {
        Integer pending = (Integer) pendingCandidate.element;
        if (pending != null) {
            if (anchorCandidate.element == null) {
                anchorCandidate.element = pending;
                bestAnchorError.element = pendingError.element;
            }

            pendingCandidate.element = null;
            pendingError.element = Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Runs buildClusters directly on up to 1000 fixes. Larger tracks are thinned first, and each
     * result's laps and progress are mapped back to positions in the full list. The first argument
     * is passed on as buildClusters' scale.
     */
    public static List buildClustersSampled(int minTotalDistance, List points) {
        points.getClass();
        if (points.size() <= 1000) {
            return buildClusters(minTotalDistance, points);
        }

        // Keeps every stride-th index plus the last one. 1500 fixes give stride 2 and indices 0,
        // 2, ..., 1498 and 1499, 751 in all.
        int stride = points.size() / 1000 + 1;
        IndexRange range = UiHelpers.getIndices(points);
        ArrayList indices = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (true) {
            IndexIterator indexIterator = (IndexIterator) iterator;
            if (!indexIterator.hasMore) {
                break;
            }
            Object element = indexIterator.next();
            int index = ((Number) element).intValue();
            if (index % stride != 0 && index != points.size() - 1) {
                continue;
            }
            indices.add(element);
        }

        ArrayList samplePoints = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(indices, 10));
        int indexCount = indices.size();
        for (int k = 0; k < indexCount; k++) {
            samplePoints.add((LocationFix) points.get(((Number) indices.get(k)).intValue()));
        }

        Iterable sampled = buildClusters(minTotalDistance, samplePoints);
        ArrayList result = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(sampled, 10));
        for (Group sampledGroup : (Iterable<Group>) sampled) {
            Iterable laps = sampledGroup.laps;
            ArrayList fullLaps = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(laps, 10));
            for (ActivityLap lap : (Iterable<ActivityLap>) laps) {
                // Lap boundaries are positions in the sample, so they are looked up in indices to
                // get full-list positions. Distances and durations stay as computed on the
                // samples.
                fullLaps.add(ActivityLap.copy$default(lap, 0, ((Number) indices.get(lap.startPointIndex)).intValue(),
                        ((Number) indices.get(lap.endPointIndex)).intValue(), 121));
            }

            ActivityLapProgress progress = sampledGroup.progress;
            ActivityLapProgress fullProgress;
            if (progress != null) {
                // Progress start and current positions are mapped the same way; distance, duration
                // and fraction are carried over unchanged.
                int start = ((Number) indices.get(progress.startPointIndex)).intValue();
                int end = ((Number) indices.get(progress.currentPointIndex)).intValue();
                fullProgress = new ActivityLapProgress(start, end, progress.distanceMeters, progress.durationMillis, progress.progressFraction);
            } else {
                fullProgress = null;
            }

            result.add(Group.copy$default(sampledGroup, null, fullLaps, fullProgress, 3));
        }
        return result;
    }

    /**
     * Builds a key from the group's score rounded to a multiple of 25 and the start fix snapped to
     * a 0.00015 grid. A score of 412 gives 400, and latitude 47.0 gives cell 313333.
     */
    public static String describeCluster(Group group, List points) {
        group.getClass();
        points.getClass();
        ActivityLap firstLap = (ActivityLap) ListUtils.firstOrNull(group.laps);
        int startIndex;
        if (firstLap != null) {
            startIndex = firstLap.startPointIndex;
        } else {
            ActivityLapProgress progress = group.progress;
            // With neither laps nor progress, the first fix is used as the start.
            startIndex = progress != null ? progress.startPointIndex : 0;
        }

        int lenBucket = Rounding.round(group.score / 25.0) * 25;
        LocationFix anchor = (LocationFix) ListUtils.getOrNull(startIndex, points);
        // A start index outside points gives a key with no position part.
        if (anchor == null) {
            return StringHelpers.concat(lenBucket, "unknown:");
        }
        return lenBucket + ":" + Rounding.round(anchor.latitude / 0.00015) + ":" + Rounding.round(anchor.longitude / 0.00015);
    }

    /**
     * Returns the first index after from whose cumulative distance reaches targetDistance, or null
     * if none does. from itself is never returned.
     */
    public static Integer findFirstAtLeast(ArrayList cum, int from, double targetDistance) {
        int n = cum.size();

        for (int i = from + 1; i < n; ++i) {
            if (((Number) cum.get(i)).doubleValue() >= targetDistance) {
                return i;
            }
        }

        return null;
    }

    /**
     * True when a is a whole multiple of b. a must score strictly higher, both groups need a first
     * lap, and the two must be related by close starts, aligned spans or nesting.
     */
    public static boolean isSameGroup(double tolerance, Group a, Group b, List points) {
        double scoreA = a.score;
        double scoreB = b.score;
        if (!(scoreA <= scoreB)) {
            Regression sa = spanOf(a, points);
            if (sa != null) {
                Regression sb = spanOf(b, points);
                if (sb != null) {
                    ActivityLap firstLap = (ActivityLap) ListUtils.headOrNull(a.laps);
                    boolean nested;
                    if (firstLap != null) {
                        List laps = b.laps;
                        int count;
                        if (laps.isEmpty()) {
                            count = 0;
                        } else {
                            Iterator iterator = laps.iterator();
                            count = 0;
                            while (iterator.hasNext()) {
                                ActivityLap lap = (ActivityLap) iterator.next();
                                // Counts b's laps that lie inside a's first lap by index; two or
                                // more make the groups nested.
                                if (lap.startPointIndex >= firstLap.startPointIndex && lap.endPointIndex <= firstLap.endPointIndex && ++count < 0) {
                                    UiHelpers.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        nested = count >= 2;
                    } else {
                        nested = false;
                    }

                    boolean aligned = sb.isValid() && sa.matches(sb, 4.0 * tolerance);
                    if (areClose(tolerance, a, b, points) || aligned || nested) {
                        // a must be roughly a whole multiple of b
                        int ratio = Rounding.round(scoreA / (!(scoreB < 1.0) ? scoreB : 1.0));
                        if (ratio >= 2 && ratio <= 8) {
                            double expected = scoreB * ratio;
                            double maxGap = Math.max(3.0 * tolerance, 0.1 * expected);
                            if (Math.abs(scoreA - expected) <= maxGap) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Track path over the group's first lap, or null for a group without laps.
     */
    public static Regression spanOf(Group group, List points) {
        ActivityLap firstLap = (ActivityLap) ListUtils.firstOrNull(group.laps);
        if (firstLap == null) {
            return null;
        }
        return RideSessionUi.buildTrackPath(points, firstLap.startPointIndex, firstLap.endPointIndex);
    }

    /**
     * True when the scores differ by at most max(3 × tolerance, 20% of a's score) and the
     * first-lap spans match at 4 × tolerance. When both groups have fewer than two laps, they also
     * need both spans shallow at 2 × tolerance, both spans valid, or close starts.
     */
    public static boolean isDuplicate(double tolerance, Group a, Group b, List points) {
        // With a scoring 500 and tolerance 20, the limit is max(60, 100) = 100, so b may score 400
        // to 600.
        double maxGap = Math.max(3.0 * tolerance, a.score * 0.2);
        if (!(Math.abs(a.score - b.score) > maxGap)) {
            Regression sa = spanOf(a, points);
            if (sa != null) {
                Regression sb = spanOf(b, points);
                if (sb != null && sa.matches(sb, 4.0 * tolerance)) {
                    if (a.laps.size() < 2 && b.laps.size() < 2) {
                        double shallowLimit = 2.0 * tolerance;
                        if ((!sa.isShallow(shallowLimit) || !sb.isShallow(shallowLimit)) && (!sa.isValid() || !sb.isValid())
                                && !areClose(tolerance, a, b, points)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lists of fewer than two groups are returned unchanged. The anchor is the highest-scoring
     * group with two or more laps, taking the first on ties, and a group without laps is always
     * kept.
     */
    public static List pruneRedundant(ArrayList groups, List points, double tolerance) {
        if (groups.size() < 2) {
            return groups;
        }

        ArrayList multiLap = new ArrayList<>();
        int size = groups.size();
        for (int k = 0; k < size; k++) {
            Object o = groups.get(k);
            if (((Group) o).laps.size() >= 2) {
                multiLap.add(o);
            }
        }

        Iterator iterator = multiLap.iterator();
        Regression anchorRegression = null;
        Object max;
        if (!iterator.hasNext()) {
            max = null;
        } else {
            max = iterator.next();
            if (iterator.hasNext()) {
                double maxScore = ((Group) max).score;
                do {
                    Object element = iterator.next();
                    double score = ((Group) element).score;
                    if (Double.compare(maxScore, score) < 0) {
                        max = element;
                        maxScore = score;
                    }
                } while (iterator.hasNext());
            }
        }

        Group anchor = (Group) max;
        if (anchor != null) {
            anchorRegression = spanOf(anchor, points);
        }

        ArrayList kept = new ArrayList<>();
        outer:
        for (int k = 0; k < size; k++) {
            Object element = groups.get(k);
            Group g = (Group) element;
            Regression segment = spanOf(g, points);
            double score = g.score;
            List laps = g.laps;
            // Groups that extend the strongest group are kept; others are dropped when a stronger group covers them
            if (segment != null && ((anchor == null || g == anchor || laps.size() <= anchor.laps.size()
                    || (!(score >= anchor.score * 0.2) || anchorRegression == null || !anchorRegression.agreesWith(segment, tolerance * 2.0)))
                    && !groups.isEmpty())) {
                // g is dropped when another group with two or more laps, and at least as many laps
                // as g, scores at least 1.3 times higher and its span agrees with g's at 2 ×
                // tolerance; a score of 500 is covered by 650 or more. A group with more laps than
                // the anchor, at least 20% of its score and a span agreeing with it skips this
                // check.
                for (int j = 0; j < size; j++) {
                    Group other = (Group) groups.get(j);
                    if (other != g && (other.laps.size() >= 2 && (other.score >= 1.3 * score && laps.size() <= other.laps.size()))) {
                        Regression otherSegment = spanOf(other, points);
                        if (otherSegment != null && otherSegment.agreesWith(segment, tolerance * 2.0)) {
                            continue outer;
                        }
                    }
                }
            }
            kept.add(element);
        }
        return kept;
    }
}
