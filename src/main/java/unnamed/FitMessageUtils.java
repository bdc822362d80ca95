/*
 * Static helpers for workout, GPS and session data, plus a low-level reader for a protobuf-style
 * binary wire format. The geometry methods feed each other: simplifyPath measures path length with
 * haversineDistance, and initialBearing uses the same spherical setup. The binary readers all take
 * a byte array and a start offset and return the offset just past what they consumed. They hand
 * the decoded value back through the shared MessageFormatter (intValue, longValue or value), so a
 * caller must read that field before the next read overwrites it; depth on the same object counts
 * nesting. The snapshot helpers read the thread-local current snapshot, and detachSnapshot is
 * undone by restoreSnapshotState.
 */
package unnamed;

import com.garmin.fit.DateTime;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds only static methods; nothing here needs an instance.
 */
public abstract class FitMessageUtils {
    /**
     * Walks the step tree depth-first and adds each step to the buffer before its children, so a
     * parent always comes before its descendants. str is written into every row unchanged, and
     * str2 is the parent id to use when a step has none of its own.
     */
    public static final void flattenTree(PointBuffer pointBuffer, String str, WorkoutStep workoutStep, String str2) {
        String parentId = workoutStep.parentId;
        WorkoutTarget workoutTarget = workoutStep.h;
        // A step's own parentId wins; otherwise the id passed down is used. For a root called with
        // str2 "P", the row's parent is "P", and each child is then called with the root's id as
        // its fallback.
        pointBuffer.add(new WorkoutPlanStepEntity(workoutStep.id, str, parentId == null ? str2 : parentId, workoutStep.c, workoutStep.d, workoutStep.e, workoutStep.f, workoutStep.g, workoutTarget.a, workoutTarget.b, workoutTarget.c, workoutTarget.d, workoutTarget.e, workoutTarget.f, workoutTarget.g, workoutTarget.h, workoutTarget.i, workoutTarget.j, workoutTarget.k, workoutTarget.l, workoutStep.i));
        Iterator iterator = workoutStep.children.iterator();
        while (iterator.hasNext()) {
            // Recursion depth equals tree depth, so a very deep tree uses a matching amount of
            // stack.
            flattenTree(pointBuffer, str, (WorkoutStep) iterator.next(), workoutStep.id);
        }
    }

    /** Great-circle distance in meters between two fixes. */
    public static final double haversineDistance(LocationFix locationFix, LocationFix locationFix2) {
        double radians = Math.toRadians(locationFix.latitude);
        double radians2 = Math.toRadians(locationFix2.latitude);
        double radians3 = Math.toRadians(locationFix2.latitude - locationFix.latitude);
        double radians4 = Math.toRadians(locationFix2.longitude - locationFix.longitude);
        double sin = Math.sin(radians3 / 2.0);
        double sin2 = Math.sin(radians4 / 2.0);
        double cos = Math.cos(radians);
        // 1.2742E07 is twice the mean Earth radius of 6,371,000 m, so asin(√a)·2R is the haversine
        // distance. The clamp to [0, 1] keeps rounding error from pushing a past 1, which would
        // make asin return NaN for nearly antipodal points.
        return Math.asin(Math.sqrt(MathUtils.coerceIn(Math.cos(radians2) * cos * sin2 * sin2 + sin * sin, 0.0, 1.0))) * 1.2742E07;
    }

    /** Initial bearing in degrees [0, 360) from the first fix to the second. */
    public static final double initialBearing(LocationFix locationFix, LocationFix locationFix2) {
        double radians = Math.toRadians(locationFix.latitude);
        double radians2 = Math.toRadians(locationFix2.latitude);
        double radians3 = Math.toRadians(locationFix2.longitude - locationFix.longitude);
        double sin = Math.sin(radians3);
        double y = Math.cos(radians2) * sin;
        double cos = Math.cos(radians);
        double x1 = Math.sin(radians2) * cos;
        double sin3 = Math.sin(radians);
        double x2 = Math.cos(radians2) * sin3;
        // atan2 gives degrees in (-180, 180]; adding 360 and taking the remainder again maps this
        // into [0, 360). For example, -90 becomes (-90 + 360) % 360 = 270.
        return (Math.toDegrees(Math.atan2(y, x1 - Math.cos(radians3) * x2)) % 360.0 + 360.0) % 360.0;
    }

    public static final List mapForeignKeyCursor(StatementCursor statementCursor) {
        int idIndex = CursorUtil.columnIndex(statementCursor, "id");
        int seqIndex = CursorUtil.columnIndex(statementCursor, "seq");
        int fromIndex = CursorUtil.columnIndex(statementCursor, "from");
        int toIndex = CursorUtil.columnIndex(statementCursor, "to");
        PointBuffer buffer = UiHelpers.newListBuilder();
        while (statementCursor.step()) {
            buffer.add(new ForeignKeyEntry((int) statementCursor.getLong(idIndex), (int) statementCursor.getLong(seqIndex), statementCursor.getText(fromIndex), statementCursor.getText(toIndex)));
        }
        // The cursor is stepped until it is exhausted but is not closed here, so the caller keeps
        // ownership of it. The list is ordered by whatever ordering ListUtils.sorted applies to
        // ForeignKeyEntry.
        return ListUtils.sorted(UiHelpers.buildList(buffer));
    }

    public static final IndexInfo queryIndexInfo(SessionRequest connection, String indexName, boolean z) {
        StatementCursor prepare = connection.rawQuery("PRAGMA index_xinfo(`" + indexName + "`)");
        IndexInfo indexInfo;
        try {
            int seqnoIndex = CursorUtil.columnIndex(prepare, "seqno");
            int cidIndex = CursorUtil.columnIndex(prepare, "cid");
            int nameIndex = CursorUtil.columnIndex(prepare, "name");
            int descIndex = CursorUtil.columnIndex(prepare, "desc");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                indexInfo = null;
            } else {
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap<>();
                while (prepare.step()) {
                    // In SQLite, a negative cid marks a rowid or expression entry rather than a
                    // table column, so such rows are skipped and appear in neither list.
                    if ((int) prepare.getLong(cidIndex) < 0) {
                        continue;
                    }
                    int seqno = (int) prepare.getLong(seqnoIndex);
                    String text = prepare.getText(nameIndex);
                    // Any positive desc value counts as descending; 0 gives "ASC".
                    String order = prepare.getLong(descIndex) > 0L ? "DESC" : "ASC";
                    // Both maps are keyed by seqno, so a repeated seqno keeps only the last name
                    // and order seen. Keeping two parallel maps lets the columns and orders be
                    // sorted the same way.
                    linkedHashMap.put(seqno, text);
                    linkedHashMap2.put(seqno, order);
                }
                // The entries are ordered by IndexEntryComparator, and then only their values are
                // kept. The same steps build the order list below, so position k in columns
                // matches position k in orders.
                Iterable sortedColumns = ListUtils.sortedWith((Iterable) linkedHashMap.entrySet(), new IndexEntryComparator(1));
                ArrayList columnList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnList.add((String) entry.getValue());
                }
                List columns = ListUtils.toList(columnList);
                Iterable sortedOrders = ListUtils.sortedWith((Iterable) linkedHashMap2.entrySet(), new IndexEntryComparator(2));
                ArrayList orderList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderList.add((String) entry.getValue());
                }
                List orders = ListUtils.toList(orderList);
                indexInfo = new IndexInfo(indexName, z, columns, orders);
            }
        } catch (Throwable th) {
            // Rethrowing inside try/finally closes the cursor with the original throwable passed
            // in, so a failure during close can be attached to it rather than replacing it.
            try {
                throw th;
            } finally {
                SessionUtils.closeResource(prepare, th);
            }
        }
        // On success the cursor is closed with no pending error before the result is returned.
        SessionUtils.closeResource(prepare, null);
        return indexInfo;
    }

    /**
     * Accepts a gear only if GearChecks passes, the activity is rowing, and its summary times and
     * distance fall within fixed sanity ranges.
     */
    public static final boolean isValidRowingSample(Gear gear) {
        SessionSummary sessionSummary = gear.summary;
        if (!GearChecks.isValid(gear) || sessionSummary.activityType != ActivityType.ROWING) {
            return false;
        }
        Number number = sessionSummary.endTimeEpochMs;
        // The end time must exist and be after a positive start time. The duration must be from
        // 1,000 ms up to 604,800,000 ms (one second to seven days). The abs ≤ MAX_VALUE test fails
        // for NaN and infinity. The distance must be between 1 m and 1,000,000 m, so a 2,000 m
        // session with a 7-minute duration passes.
        return number != null && number.longValue() > sessionSummary.startTimeEpochMs && sessionSummary.startTimeEpochMs > 0L && 1000L <= sessionSummary.durationMillis && sessionSummary.durationMillis < 604800001L && Math.abs(sessionSummary.distanceMeters) <= Double.MAX_VALUE && 1.0 <= sessionSummary.distanceMeters && sessionSummary.distanceMeters <= 1E06;
    }

    /** Takes points along the path until 80 m are covered, then thins them to about 12. */
    public static final ArrayList simplifyPath(List list, boolean z) {
        // When z is false, the input is wrapped in WrappedList before walking, so which end is
        // walked depends on that wrapper.
        if (!z) {
            list = new WrappedList(list);
        }
        Object[] points = new LocationFix[1];
        Object first = ListUtils.first(list);
        int i = 0;
        points[0] = first;
        ArrayList arrayListOf = UiHelpers.arrayListOf(points);
        double d = 0.0;
        for (Pair2 pair2 : (List<Pair2>) ListUtils.zipWithNext(list)) {
            LocationFix locationFix = (LocationFix) pair2.first;
            LocationFix locationFix2 = (LocationFix) pair2.second;
            d += haversineDistance(locationFix, locationFix2);
            // The running total includes the segment just measured, so the point that would take
            // the path past 80 m is left out. Segments of 30, 30 and 30 m keep three points after
            // the first and stop before the fourth, because the total would reach 90 m.
            if (d > 80.0) {
                break;
            }
            arrayListOf.add(locationFix2);
        }
        if (arrayListOf.size() <= 12) {
            return arrayListOf;
        }
        // The stride is the ceiling of size/12. For 30 points it is (30 + 11) / 12 = 3, which
        // keeps indices 0, 3, …, 27 and the last index 29, for 11 points.
        int step = (arrayListOf.size() + 11) / 12;
        ArrayList arrayList = new ArrayList<>();
        int size = arrayListOf.size();
        int position = 0;
        while (position < size) {
            Object next = arrayListOf.get(position);
            position++;
            int nextIndex = i + 1;
            // This guards the int index counter against overflow before it is used in the modulus
            // test.
            if (i < 0) {
                UiHelpers.throwIndexOverflow();
                throw null;
            }
            // The last point is always kept besides every step-th one, so the result can reach 13
            // points: 24 points give a stride of 2, which keeps 12 even indices plus index 23.
            if (i % step == 0 || i == arrayListOf.size() - 1) {
                arrayList.add(next);
            }
            i = nextIndex;
        }
        return arrayList;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Returns the index of the first '\n' at or after i, or the length if there is none. For
     * "ab\ncd", i = 0 gives 2, and i = 3 gives 5. An i at or past the end returns the length at
     * once.
     */
    public static final int indexOfNewlineForward(CharSequence charSequence, int i) {
        int i2;
        int length = charSequence.length();
        if (i >= length) {
            return length;
        }
        do {
            i2 = i + 1;
            if (charSequence.charAt(i) == '\n') {
                return i2 - 1;
            }
            i = i2;
        } while (i2 < length);
        return charSequence.length();
    }

    /**
     * Compacts the backing state before reading its size, so the size test sees the compacted
     * count. An empty set is swapped for the shared MapBackedSet.EMPTY instance.
     */
    public static MapBackedSet nonEmptyOrDefault(MapBackedSet mapBackedSet) {
        ArrayState arrayState = mapBackedSet.state;
        arrayState.compact();
        return arrayState.size > 0 ? mapBackedSet : MapBackedSet.EMPTY;
    }

    /**
     * Returns the index just after the nearest '\n' before position i, which is the start of the
     * line containing i, or 0 if there is none. For "ab\ncd", i = 4 checks 'c' and then finds '\n'
     * at 2, so it returns 3.
     */
    public static final int indexOfNewlineBackward(CharSequence charSequence, int i) {
        for (; i > 0; i--) {
            if (charSequence.charAt(i - 1) == '\n') {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads the snapshot stored for the calling thread in SnapshotRegistry's ThreadLocal.
     */
    public static Snapshot currentSnapshot() {
        return (Snapshot) SnapshotRegistry.threadLocal.get();
    }

    /**
     * If the snapshot is a transparent or nested one owned by the current id, its observer is
     * cleared in place and the same instance is returned. The caller must save that observer
     * beforehand to pass it to restoreSnapshotState.
     */
    public static Snapshot detachSnapshot(Snapshot snapshot) {
        if (snapshot instanceof TransparentSnapshot) {
            TransparentSnapshot transparentSnapshot = (TransparentSnapshot) snapshot;
            if (transparentSnapshot.ownerId == ThrowingRunnable.currentId()) {
                transparentSnapshot.readObserver = null;
                return snapshot;
            }
        }
        if (snapshot instanceof NestedSnapshot) {
            NestedSnapshot nestedSnapshot = (NestedSnapshot) snapshot;
            if (nestedSnapshot.ownerId == ThrowingRunnable.currentId()) {
                nestedSnapshot.observer = null;
                return snapshot;
            }
        }
        // Any other snapshot, including one owned elsewhere, is replaced by a new snapshot from
        // makeSnapshot with no observer, which is entered before it is returned.
        // restoreSnapshotState later disposes it because it differs from the original.
        Snapshot makeSnapshot = SnapshotRegistry.makeSnapshot(snapshot, null, false);
        makeSnapshot.enter();
        return makeSnapshot;
    }

    /**
     * Collections.singleton returns an immutable one-element set, so adding to or removing from
     * the result throws.
     */
    public static Set singletonSetOf(Object obj) {
        Set singleton = Collections.singleton(obj);
        return singleton;
    }

    /** Keeps filters accepted by every collected predicate and collapses leading, repeated and trailing markers. */
    public static final FilterFlow buildFilterFlow(Listener listener) {
        FilterCollector filterCollector = new FilterCollector();
        SessionActionHandler sessionActionHandler = new SessionActionHandler(1, filterCollector, FilterCollector.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 0, 22);
        FilterCallback collectCallback = new FilterCallback(13, filterCollector);
        FilterCallback callback = new FilterCallback(collectCallback, sessionActionHandler);
        // The traversal feeds every filter the listener tree yields into the collector through the
        // composed callback. Afterwards the collector holds both the collected filters (all) and
        // the predicates to apply (applied).
        NodeTraversal.traverse(listener, Transforms.identity, callback);
        MultiValueList multiValueList = new MultiValueList();
        MultiValueList all = filterCollector.all;
        Object[] filters = all.elements;
        int count = all.size;
        int index = 0;
        boolean isFirst = true;
        Filter previous = null;
        Filter marker;
        while (true) {
            // marker is reset on every pass, so after the loop it still holds Sentinel.MARKER for
            // the trailing check.
            marker = Sentinel.MARKER;
            if (index >= count) {
                break;
            }
            Filter filter = (Filter) filters[index];
            handled: {
                // While nothing has been kept or rejected yet, markers are dropped and isFirst
                // stays true, so any number of leading markers disappear. With all filters
                // accepted, [M, A, M, M, B, M] becomes [A, M, B].
                if (!isFirst || filter != marker) {
                    rejected: {
                        // A marker right after a kept marker is skipped. previous changes only
                        // when something is kept, so a marker after a rejected filter that follows
                        // a marker is skipped too.
                        if (filter != marker || previous != marker) {
                            if (filter != marker) {
                                MultiValueList applied = filterCollector.applied;
                                Object[] predicates = applied.elements;
                                int predicateCount = applied.size;
                                for (int p = 0; p < predicateCount; p++) {
                                    // A non-marker filter must pass every collected predicate; the
                                    // first one that returns false rejects it. With no predicates,
                                    // every filter passes.
                                    if (!(Boolean) ((ValueFunction) predicates[p]).invoke(filter)) {
                                        break rejected;
                                    }
                                }
                            }
                            multiValueList.add(filter);
                            isFirst = false;
                            previous = filter;
                            break handled;
                        }
                    }
                    // Rejected filters still clear isFirst, so a marker that follows a rejected
                    // first filter is kept.
                    isFirst = false;
                }
            }
            index++;
        }
        // Repeats were already collapsed, so removing one trailing marker leaves the list without
        // one at its end.
        if ((Filter) (!multiValueList.isEmpty() ? multiValueList.elements[multiValueList.size - 1] : null) == marker) {
            multiValueList.removeAt(multiValueList.size - 1);
        }
        // The view is created lazily and cached on the list, so later calls reuse the same
        // ElementListView.
        ElementListView listView = multiValueList.cachedView;
        if (listView == null) {
            listView = new ElementListView(0, multiValueList);
            multiValueList.cachedView = listView;
        }
        return new FilterFlow(listView);
    }

    /**
     * Returns a new insertion-ordered copy with obj appended, and the input set is not changed. If
     * obj is already present, the copy keeps its original position and the size does not grow.
     */
    public static LinkedHashSet plusElement(Set set, Object obj) {
        LinkedHashSet linkedHashSet = new LinkedHashSet<>(HashUtils.mapCapacity(set.size() + 1));
        linkedHashSet.addAll((Collection) set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }

    /**
     * Returns a new insertion-ordered copy that leaves out the first element that
     * EqualityUtils.areEqual matches with obj. If nothing matches, the copy holds every element.
     */
    public static LinkedHashSet removeFirstOccurrence(Set set, Object obj) {
        LinkedHashSet linkedHashSet = new LinkedHashSet<>(HashUtils.mapCapacity(set.size()));
        boolean z = false;
        for (Object obj2 : set) {
            boolean z2 = true;
            if (!z && EqualityUtils.areEqual(obj2, obj)) {
                z = true;
                z2 = false;
            }
            if (z2) {
                linkedHashSet.add(obj2);
            }
        }
        return linkedHashSet;
    }

    /**
     * Runs the supplier while layoutCalculator observes state reads. It either reuses the current
     * thread's own transparent snapshot or enters a temporary snapshot and disposes of it
     * afterwards.
     */
    public static Object runInSnapshot(LayoutCalculator layoutCalculator, ActionSupplier actionSupplier) {
        Snapshot snapshot2 = (Snapshot) SnapshotRegistry.threadLocal.get();
        if (snapshot2 instanceof TransparentSnapshot) {
            TransparentSnapshot transparentSnapshot = (TransparentSnapshot) snapshot2;
            if (transparentSnapshot.ownerId == ThrowingRunnable.currentId()) {
                ValueFunction valueFunction = transparentSnapshot.readObserver;
                ValueFunction valueFunction2 = transparentSnapshot.writeObserver;
                try {
                    // The calculator is merged into the existing read observer for the duration of
                    // the call, and both observers are restored in finally even if the supplier
                    // throws. The write observer is saved and written back unchanged.
                    transparentSnapshot.readObserver = SnapshotRegistry.mergeObservers(layoutCalculator, valueFunction, true);
                    transparentSnapshot.writeObserver = valueFunction2;
                    return actionSupplier.get();
                } finally {
                    transparentSnapshot.readObserver = valueFunction;
                    transparentSnapshot.writeObserver = valueFunction2;
                }
            }
        }
        Snapshot takeNestedSnapshot;
        // A non-null current snapshot that is not a JobNode gets a nested snapshot that observes
        // through layoutCalculator. Otherwise a new transparent snapshot is built that wraps the
        // JobNode, or wraps null when there is no current snapshot.
        if (snapshot2 != null && !(snapshot2 instanceof JobNode)) {
            takeNestedSnapshot = snapshot2.takeNested(layoutCalculator);
        } else {
            takeNestedSnapshot = new TransparentSnapshot(snapshot2 instanceof JobNode ? (JobNode) snapshot2 : null, layoutCalculator, null, true, false);
        }
        try {
            // enter returns the snapshot to return to. The inner finally restores it before the
            // outer finally disposes the temporary snapshot, so the thread never keeps a disposed
            // snapshot as current.
            Snapshot enter = takeNestedSnapshot.enter();
            try {
                return actionSupplier.get();
            } finally {
                Snapshot.restore(enter);
            }
        } finally {
            takeNestedSnapshot.dispose();
        }
    }

    /**
     * Counterpart of detachSnapshot. If no new snapshot was made, the saved observer is written
     * back into the transparent or nested snapshot. Otherwise the original is made current again
     * and the one made by detachSnapshot is disposed. Any other reused type is reported through
     * StateChecks.fail.
     */
    public static void restoreSnapshotState(Snapshot snapshot, Snapshot snapshot2, ValueFunction valueFunction) {
        if (snapshot == snapshot2) {
            if (snapshot instanceof TransparentSnapshot) {
                ((TransparentSnapshot) snapshot).readObserver = valueFunction;
                return;
            }
            if (snapshot instanceof NestedSnapshot) {
                ((NestedSnapshot) snapshot).observer = valueFunction;
                return;
            }
            StateChecks.fail(snapshot, "Non-transparent snapshot was reused: ");
            return;
        }
        Snapshot.restore(snapshot);
        snapshot2.dispose();
    }

    /**
     * Starts the block with formStateUpdater2 as its first argument and formStateUpdater as its
     * second. It returns COROUTINE_SUSPENDED if the block is still pending and the completed value
     * otherwise, and rethrows the failure when completion holds one.
     */
    public static final Object runSuspendBlock(FormStateUpdater formStateUpdater, boolean z, FormStateUpdater formStateUpdater2, ObjectPairOperation objectPairOperation) {
        try {
            Object result;
            try {
                if (false) {
                    throw (CancelSignal) null;
                }
                // A block that is not a SuspendBlock goes through
                // TextNormalizer.startUndispatched; a SuspendBlock must take exactly two arguments
                // and is invoked directly.
                if (!(objectPairOperation instanceof SuspendBlock)) {
                    result = TextNormalizer.startUndispatched(objectPairOperation, formStateUpdater2, formStateUpdater);
                } else {
                    UiHelpers.checkArity(2, objectPairOperation);
                    result = objectPairOperation.invoke(formStateUpdater2, formStateUpdater);
                }
            } catch (CancelSignal e) {
                // A CancelSignal completes the updater exceptionally with its cause, and that
                // cause is then rethrown to the caller.
                Throwable cause = e.cause;
                formStateUpdater.completeExceptionally(new FailedState(cause, false));
                throw cause;
            } catch (Throwable th) {
                // Any other throwable becomes a FailedState result instead of escaping, so it
                // takes the same completion path as a normal value.
                result = new FailedState(th, false);
            }
            SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
            // A suspended block returns the marker, so completion happens later through the
            // updater.
            if (result != suspended) {
                Object tryResumeValue = formStateUpdater.tryResumeValue(result);
                // When tryResumeValue returns ActivityUiHelpers.defaultShape, the updater does not
                // complete now and the method also returns COROUTINE_SUSPENDED.
                if (tryResumeValue != ActivityUiHelpers.defaultShape) {
                    formStateUpdater.clearState();
                    if (tryResumeValue instanceof FailedState) {
                        if (!z) {
                            Throwable exception = ((FailedState) tryResumeValue).exception;
                            // When z is false and the failure is a CoroutineCancelException for
                            // this same updater, the block's own outcome wins: its failure is
                            // thrown, or its value is returned.
                            if (exception instanceof CoroutineCancelException && ((CoroutineCancelException) exception).job == formStateUpdater) {
                                if (result instanceof FailedState) {
                                    throw ((FailedState) result).exception;
                                }
                                return result;
                            }
                        }
                        throw ((FailedState) tryResumeValue).exception;
                    }
                    // A successful completion is unwrapped from its holder before it is returned.
                    result = ActivityUiHelpers.unwrapHolder(tryResumeValue);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, including checked ones, without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Gathers the startPointIndex of each group's first lap, skipping groups with no laps or a
     * null index. It then returns the numbers from list that are not in that set, in their
     * original order and with duplicates kept.
     */
    public static final ArrayList excludeIdsFrom(List list, List list2) {
        ArrayList arrayList = new ArrayList<>();
        Iterator iterator = list2.iterator();
        while (iterator.hasNext()) {
            Lap lap = (Lap) ListUtils.firstOrNull(((Group) iterator.next()).laps);
            Integer num;
            if (lap != null) {
                num = lap.startPointIndex;
            } else {
                num = null;
            }
            if (num != null) {
                arrayList.add(num);
            }
        }
        Set set = ListUtils.toSet(arrayList);
        ArrayList arrayList2 = new ArrayList<>();
        Iterator iterator1 = list.iterator();
        while (iterator1.hasNext()) {
            Object obj = iterator1.next();
            // intValue is boxed to Integer before the lookup, so matches depend on the set holding
            // Integer values. For list [0, 5, 9] and one group whose first lap starts at 5, the
            // result is [0, 9].
            if (!set.contains(((Number) obj).intValue())) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }

    /**
     * Depth 99 passes and 100 is reported, so at most 99 nested messages or groups are accepted.
     */
    public static void checkRecursionDepth(int i) throws ProtoParseException {
        if (i >= 100) {
            ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        }
    }

    /**
     * Reads a varint length followed by that many bytes, stores them as a ByteString in value, and
     * returns the offset after them. For [3, 'a', 'b', 'c'] at offset 0, it copies bytes 1 to 3
     * and returns 4.
     */
    public static int readBytesField(byte[] data, int i, MessageFormatter messageFormatter) throws ProtoParseException {
        int readVarint32 = readVarint32(data, i, messageFormatter);
        int i2 = messageFormatter.intValue;
        if (i2 >= 0) {
            // Comparing against data.length minus the offset avoids the int overflow that offset +
            // length could cause with a huge length.
            if (i2 <= data.length - readVarint32) {
                // A zero length uses the shared ByteString.EMPTY instead of making a copy.
                if (i2 == 0) {
                    messageFormatter.value = ByteString.EMPTY;
                    return readVarint32;
                }
                messageFormatter.value = ByteString.copyFrom(data, readVarint32, i2);
                return readVarint32 + i2;
            }
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        return 0;
    }

    /**
     * Little-endian 32-bit read; masking with 255 stops sign extension of negative bytes. Bytes 01
     * 00 00 00 give 1.
     */
    public static int readFixed32(int i, byte[] input) {
        return (input[i] & 255) | ((input[i + 1] & 255) << 8) | ((input[i + 2] & 255) << 16) | ((input[i + 3] & 255) << 24);
    }

    /**
     * Each byte is widened to long before shifting. An int shift by 32 or more would wrap the
     * shift count, and the long mask also stops sign extension.
     */
    public static long readFixed64(int i, byte[] input) {
        return input[i] & 0xffL | (input[i + 1] & 0xffL) << 8 | (input[i + 2] & 0xffL) << 16 | (input[i + 3] & 0xffL) << 24
                | (input[i + 4] & 0xffL) << 32 | (input[i + 5] & 0xffL) << 40 | (input[i + 6] & 0xffL) << 48
                | (input[i + 7] & 0xffL) << 56;
    }

    /**
     * Parses a nested group into obj, raising depth before the limit check and lowering it
     * afterwards. It then exposes obj through value and returns the offset from parseMessage.
     */
    public static int readGroup(Object obj, MessageSchema messageSchema, byte[] data, int i, int i2, int i3, MessageFormatter messageFormatter) throws ProtoParseException {
        GeneratedSchema generatedSchema = (GeneratedSchema) messageSchema;
        int i4 = messageFormatter.depth;
        messageFormatter.depth = i4 + 1;
        checkRecursionDepth(i4 + 1);
        int parseMessage = generatedSchema.parseMessage(obj, data, i, i2, i3, messageFormatter);
        messageFormatter.depth--;
        // Callers read the parsed message from value after this returns.
        messageFormatter.value = obj;
        return parseMessage;
    }

    /**
     * Reads a length-prefixed embedded message and merges it into obj, limited to the bytes
     * between the prefix and the end offset i2. It returns the offset just past the message.
     */
    public static int readMessageField(Object obj, MessageSchema messageSchema, byte[] data, int i, int i2, MessageFormatter messageFormatter) throws ProtoParseException {
        int i3 = i + 1;
        int i4 = data[i];
        // A non-negative first byte is a complete one-byte length (0 to 127), so the slow decoder
        // runs only for longer prefixes.
        if (i4 < 0) {
            i3 = readVarint32Slow(i4, data, i3, messageFormatter);
            i4 = messageFormatter.intValue;
        }
        // A negative length or one that runs past i2 is reported. The subtraction form avoids
        // overflow.
        if (i4 < 0 || i4 > i2 - i3) {
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        int i5 = messageFormatter.depth;
        messageFormatter.depth = i5 + 1;
        checkRecursionDepth(i5 + 1);
        int i6 = i3 + i4;
        messageSchema.mergeFrom(obj, data, i3, i6, messageFormatter);
        messageFormatter.depth--;
        messageFormatter.value = obj;
        return i6;
    }

    /**
     * Reads a packed run: a byte length, then varints until exactly that many bytes are consumed,
     * each appended to the int list. For length 3 with bytes 01 96 01, it adds 1 and 150.
     */
    public static int readPackedVarint32s(byte[] data, int i, RepeatedList repeatedList, MessageFormatter messageFormatter) throws ProtoParseException {
        RepeatedIntList repeatedIntList = (RepeatedIntList) repeatedList;
        int readVarint32 = readVarint32(data, i, messageFormatter);
        int i2 = messageFormatter.intValue;
        if (i2 >= 0) {
            if (i2 <= data.length - readVarint32) {
                int i3 = readVarint32 + i2;
                while (readVarint32 < i3) {
                    readVarint32 = readVarint32(data, readVarint32, messageFormatter);
                    repeatedIntList.addInt(messageFormatter.intValue);
                }
                // A last varint that crosses the declared end leaves the offset past it, and that
                // is reported as truncated input.
                if (readVarint32 == i3) {
                    return readVarint32;
                }
                ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                return 0;
            }
            ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        return 0;
    }

    /**
     * i is the field's tag. Each element is parsed into a new instance and made immutable before
     * it is added. The loop keeps reading while the next tag equals i.
     */
    public static int readRepeatedMessage(MessageSchema messageSchema, int i, byte[] data, int i2, int i3, RepeatedList repeatedList, MessageFormatter messageFormatter) throws ProtoParseException {
        ProtoMessage protoMessage = messageSchema.newInstance();
        int readMessageField = readMessageField(protoMessage, messageSchema, data, i2, i3, messageFormatter);
        messageSchema.makeImmutable(protoMessage);
        messageFormatter.value = protoMessage;
        repeatedList.add(protoMessage);
        while (readMessageField < i3) {
            int readVarint32 = readVarint32(data, readMessageField, messageFormatter);
            // On a different tag it returns the offset before that tag, so the caller reads the
            // tag again.
            if (i != messageFormatter.intValue) {
                return readMessageField;
            }
            ProtoMessage protoMessage2 = messageSchema.newInstance();
            readMessageField = readMessageField(protoMessage2, messageSchema, data, readVarint32, i3, messageFormatter);
            messageSchema.makeImmutable(protoMessage2);
            messageFormatter.value = protoMessage2;
            repeatedList.add(protoMessage2);
        }
        return readMessageField;
    }

    /**
     * Like readRepeatedMessage but for plain varint values. It stops before the first tag that
     * differs from i, or at i3.
     */
    public static int readRepeatedVarint32(int i, byte[] data, int i2, int i3, RepeatedList repeatedList, MessageFormatter messageFormatter) {
        RepeatedIntList repeatedIntList = (RepeatedIntList) repeatedList;
        int readVarint32 = readVarint32(data, i2, messageFormatter);
        repeatedIntList.addInt(messageFormatter.intValue);
        while (readVarint32 < i3) {
            int readVarint322 = readVarint32(data, readVarint32, messageFormatter);
            if (i != messageFormatter.intValue) {
                return readVarint32;
            }
            readVarint32 = readVarint32(data, readVarint322, messageFormatter);
            repeatedIntList.addInt(messageFormatter.intValue);
        }
        return readVarint32;
    }

    /**
     * A byte with the high bit clear is a complete one-byte value. Otherwise the sign-extended
     * byte goes to the slow path, which masks it.
     */
    public static int readVarint32(byte[] buf, int i, MessageFormatter messageFormatter) {
        int i2 = i + 1;
        byte b = buf[i];
        if (b >= 0) {
            messageFormatter.intValue = b;
            return i2;
        }
        return readVarint32Slow(b, buf, i2, messageFormatter);
    }

    /**
     * Adds 7 bits per byte, low-order first, until it finds a byte with the high bit clear. For AC
     * 02, the first byte gives 0x2C = 44, and 44 | 2 << 7 = 300.
     */
    public static int readVarint32Slow(int i, byte[] buf, int i2, MessageFormatter messageFormatter) {
        byte b = buf[i2];
        int i4 = i2 + 1;
        int i3 = i & 0x7f;
        if (b >= 0) {
            messageFormatter.intValue = i3 | b << 7;
            return i4;
        }
        int i5 = i3 | (b & 0x7f) << 7;
        int i6 = i2 + 2;
        byte b2 = buf[i4];
        if (b2 >= 0) {
            messageFormatter.intValue = i5 | b2 << 14;
            return i6;
        }
        int i7 = i5 | (b2 & 0x7f) << 14;
        int i8 = i2 + 3;
        byte b3 = buf[i6];
        if (b3 >= 0) {
            messageFormatter.intValue = i7 | b3 << 21;
            return i8;
        }
        int i9 = i7 | (b3 & 0x7f) << 21;
        int i10 = i2 + 4;
        byte b4 = buf[i8];
        if (b4 >= 0) {
            messageFormatter.intValue = i9 | b4 << 28;
            return i10;
        }
        // Only the low four bits of the fifth byte fit into 32 bits. Negative int32 values are
        // written as 10-byte varints, so the upper bytes are discarded below.
        int i11 = i9 | (b4 & 0x7f) << 28;
        int i12;
        // Skip the remaining continuation bytes of an over-long varint.
        while (true) {
            i12 = i10 + 1;
            if (buf[i10] >= 0) {
                break;
            }
            i10 = i12;
        }
        messageFormatter.intValue = i11;
        return i12;
    }

    /**
     * Builds a 64-bit value seven bits per byte, with the shift growing 7, 14, … up to 63 for a
     * 10-byte varint. AC 02 gives 44 + (2 << 7) = 300 and returns i + 2.
     */
    public static int readVarint64(byte[] buf, int i, MessageFormatter messageFormatter) {
        long j = buf[i];
        int i2 = i + 1;
        if (j >= 0L) {
            messageFormatter.longValue = j;
            return i2;
        }
        int i3 = i + 2;
        byte b = buf[i2];
        long j2 = j & 0x7fL | (long) (b & 0x7f) << 7;
        int i4 = 7;
        while (b < 0) {
            b = buf[i3];
            i4 += 7;
            j2 |= (long) (b & 0x7f) << i4;
            i3++;
        }
        messageFormatter.longValue = j2;
        return i3;
    }

    /**
     * Reads an unknown field with tag i, stores it in unknownFields by wire type, and returns the
     * offset after it.
     */
    public static int skipField(int i, byte[] data, int i2, int i3, UnknownFieldSet unknownFields, MessageFormatter messageFormatter) throws ProtoParseException {
        // The field number is the tag shifted right by three, and field number 0 is invalid.
        if (i >>> 3 == 0) {
            ProtoErrors.fail("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        // Wire types 0 (varint), 1 (fixed64), 2 (length-delimited), 3 (start group) and 5
        // (fixed32) are handled. Types 4, 6 and 7 reach the final failure.
        int i5 = i & 7;
        if (i5 == 0) {
            int readVarint64 = readVarint64(data, i2, messageFormatter);
            unknownFields.addField(i, messageFormatter.longValue);
            return readVarint64;
        }
        if (i5 == 1) {
            unknownFields.addField(i, readFixed64(i2, data));
            i2 += 8;
            return i2;
        }
        if (i5 == 2) {
            int readVarint322 = readVarint32(data, i2, messageFormatter);
            int i9 = messageFormatter.intValue;
            if (i9 < 0) {
                ProtoErrors.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                return 0;
            }
            if (i9 > data.length - readVarint322) {
                ProtoErrors.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                return 0;
            }
            if (i9 == 0) {
                unknownFields.addField(i, ByteString.EMPTY);
            } else {
                unknownFields.addField(i, ByteString.copyFrom(data, readVarint322, i9));
            }
            return readVarint322 + i9;
        }
        if (i5 == 3) {
            // The end-group tag has the same field number with wire type 4. A field-2 group starts
            // with tag 19 (2 << 3 | 3) and ends with 20.
            int i6 = i & ~7 | 4;
            UnknownFieldSet create = UnknownFieldSet.create();
            int i7 = messageFormatter.depth + 1;
            messageFormatter.depth = i7;
            checkRecursionDepth(i7);
            int i8 = 0;
            while (i2 < i3) {
                i2 = readVarint32(data, i2, messageFormatter);
                i8 = messageFormatter.intValue;
                if (i8 == i6) {
                    break;
                }
                i2 = skipField(i8, data, i2, i3, create, messageFormatter);
            }
            messageFormatter.depth--;
            // Succeeds only if the matching end tag was found within the limit. Inner fields,
            // including nested groups, are gathered into their own set and added as one field.
            if (i2 <= i3 && i8 == i6) {
                unknownFields.addField(i, create);
                return i2;
            }
            ProtoErrors.fail("Failed to parse the message.");
            return 0;
        }
        if (i5 == 5) {
            unknownFields.addField(i, readFixed32(i2, data));
            i2 += 4;
            return i2;
        }
        // Reached for wire types 4, 6 and 7, which are reported with the same message as a zero
        // tag.
        ProtoErrors.fail("Protocol message contained an invalid tag (zero).");
        return 0;
    }

    /**
     * Converts a and b to strings and f to epoch milliseconds. The nullable g becomes a null Long
     * when absent. The remaining fields pass through unchanged.
     */
    public static final ResultValue toActivityModel(PieceEffort pieceEffort) {
        String id = pieceEffort.a.toString();
        String remoteId = pieceEffort.b.toString();
        Instant instant = pieceEffort.g;
        return new ResultValue(id, remoteId, pieceEffort.c, pieceEffort.d, pieceEffort.e, pieceEffort.f.toEpochMilli(), instant != null ? Long.valueOf(instant.toEpochMilli()) : null, pieceEffort.h, pieceEffort.i, pieceEffort.j, pieceEffort.k, pieceEffort.l, pieceEffort.m, pieceEffort.n);
    }

    /**
     * b may be null and then gives a null string, while e is required. f is optional, and the
     * final argument is always null.
     */
    public static final ChartDataModel toSummaryModel(ResultCoordinates resultCoordinates) {
        String id = resultCoordinates.a.toString();
        UUID uuid = resultCoordinates.b;
        String uuid2 = uuid != null ? uuid.toString() : null;
        Instant instant = resultCoordinates.f;
        return new ChartDataModel(id, uuid2, resultCoordinates.c, resultCoordinates.d, resultCoordinates.e.toEpochMilli(), instant != null ? Long.valueOf(instant.toEpochMilli()) : null, resultCoordinates.g, null);
    }

    /**
     * j is a count of seconds after the session start. With a start of 1,000,000 ms and j = 5, the
     * result is 1,005,000 ms as a FIT DateTime.
     */
    public static final DateTime toFitDateTime(SessionSummary sessionSummary, long j) {
        return new DateTime(new Date(j * 1000L + sessionSummary.startTimeEpochMs));
    }

    /**
     * The first argument is the literal 0L and str is set as the second. headingValue.c and
     * headingValue.l are not copied.
     */
    public static final Color copyWithId(HeadingValue headingValue, String str) {
        return new Color(0L, str, headingValue.a.toEpochMilli(), headingValue.b, headingValue.d, headingValue.e, headingValue.f, headingValue.g, headingValue.h, headingValue.i, headingValue.j, headingValue.k, headingValue.m, headingValue.n, headingValue.o, headingValue.p, headingValue.q, headingValue.r);
    }

    /**
     * Reverses the conversion from epoch milliseconds to Instant. The slots Color does not supply
     * are filled with 0.0 or null, and the trailing int is passed as it stands.
     */
    public static final HeadingValue toDomainEntity(Color color) {
        return new HeadingValue(Instant.ofEpochMilli(color.c), color.d, 0.0, color.e, color.f, color.g, color.h, color.i, color.j, color.k, color.l, null, color.m, color.n, color.o, color.p, color.q, color.r, null, null, null, null, null, null, null, null, null, 133957636);
    }

    public static final ResultsTableModel toSessionWithLaps(WorkoutEntry workoutEntry, ArrayList arrayList) {
        // UUID.fromString throws IllegalArgumentException when a is not a valid UUID string.
        UUID uuid = UUID.fromString(workoutEntry.a);
        String str = workoutEntry.b;
        PolarEntity polarEntity = workoutEntry.c;
        BikeSubtype bikeSubtype = workoutEntry.d;
        WorkoutKind workoutKind = workoutEntry.e;
        WorkoutSource source = workoutEntry.f;
        Instant ofEpochMilli = Instant.ofEpochMilli(workoutEntry.g);
        Number number = workoutEntry.h;
        // A null h stays null rather than becoming an Instant.
        Instant ofEpochMilli2 = number != null ? Instant.ofEpochMilli(number.longValue()) : null;
        int i = workoutEntry.i;
        double d = workoutEntry.j;
        Integer num = workoutEntry.k;
        Integer num2 = workoutEntry.l;
        Integer num3 = workoutEntry.m;
        Double d2 = workoutEntry.n;
        Double d3 = workoutEntry.o;
        Double d4 = workoutEntry.p;
        Double d5 = workoutEntry.q;
        Double d6 = workoutEntry.r;
        SyncState syncState = workoutEntry.s;
        String v = workoutEntry.v;
        return new ResultsTableModel(uuid, str, polarEntity, bikeSubtype, workoutKind, source, ofEpochMilli, ofEpochMilli2, i, d, num, num2, num3, d2, d3, d4, d5, d6, arrayList, syncState, v);
    }

    /**
     * Erasure turns the cast into a no-op, so a checked throwable escapes undeclared. The
     * RuntimeException return type only lets callers write throw sneakyThrow(x); the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
