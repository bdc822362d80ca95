/*
 * Picks one of many small behaviours from the integer given to the constructor, and apply casts
 * its argument to whatever type that case expects. The database cases run one SQL statement on the
 * given request, step the cursor to collect column 0 as Long ids, epoch days or a count, and close
 * the cursor in a finally block. Other cases step dates forward, format a byte as hex, take an
 * uppercased first character, choose a phone or TV UI spec, set semantics roles, or paint a
 * background with four markers. A variant paired with the wrong argument type fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ActivityQueryFunction implements ValueFunction {
    /**
     * Chooses the case in apply; any value above 28 reaches the default branch, which builds an
     * IntervalStep from a list.
     */
    public final int variant;

    public ActivityQueryFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                TextOverflowCompanion companion = TextOverflow.Companion;
                return unit;
            case 1:
                SessionRequest sessionRequest = (SessionRequest) obj;
                // The getClass call makes a null request fail with NullPointerException before any
                // query runs.
                sessionRequest.getClass();
                // Finished sessions, newest first. Padding stateLabel with spaces makes the tag
                // match only as a whole space-separated word. A NULL stateLabel makes the
                // concatenation and instr NULL, so "= 0" is not true and such rows are left out.
                StatementCursor statementCursor4 = (StatementCursor) sessionRequest.query("\n        SELECT id\n        FROM activity_sessions\n        WHERE endTimeEpochMs IS NOT NULL AND instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0\n        ORDER BY startTimeEpochMs DESC\n        ");
                try {
                    ArrayList arrayList1 = new ArrayList();
                    // Ids are added in cursor order, so the list keeps the newest-first order of
                    // the ORDER BY.
                    while (statementCursor4.step()) {
                        arrayList1.add(Long.valueOf(statementCursor4.getLong(0)));
                    }
                    return arrayList1;
                } finally {
                    // Runs on both the return and an exception, so the cursor is closed whichever
                    // way the loop ends.
                    statementCursor4.close();
                }
            case 2:
                SessionRequest sessionRequest2 = (SessionRequest) obj;
                sessionRequest2.getClass();
                // Unlike case 1, this includes unfinished and tagged sessions.
                StatementCursor statementCursor5 = (StatementCursor) sessionRequest2.query("SELECT id FROM activity_sessions ORDER BY startTimeEpochMs DESC");
                try {
                    ArrayList arrayList2 = new ArrayList();
                    while (statementCursor5.step()) {
                        arrayList2.add(Long.valueOf(statementCursor5.getLong(0)));
                    }
                    return arrayList2;
                } finally {
                    statementCursor5.close();
                }
            case 3:
                SessionRequest sessionRequest3 = (SessionRequest) obj;
                sessionRequest3.getClass();
                // Finished, untagged sessions with no portal activity id (NULL or empty) that are
                // not already PENDING_UPLOAD or SYNCING, so they are the ones still open for
                // upload.
                StatementCursor statementCursor6 = (StatementCursor) sessionRequest3.query("\n        SELECT id\n        FROM activity_sessions\n        WHERE instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 AND (portalActivityId IS NULL OR portalActivityId = '')\n          AND endTimeEpochMs IS NOT NULL\n          AND syncState NOT IN ('PENDING_UPLOAD', 'SYNCING')\n        ORDER BY startTimeEpochMs DESC\n        ");
                try {
                    ArrayList arrayList3 = new ArrayList();
                    while (statementCursor6.step()) {
                        arrayList3.add(Long.valueOf(statementCursor6.getLong(0)));
                    }
                    return arrayList3;
                } finally {
                    statementCursor6.close();
                }
            case 4:
                SessionRequest sessionRequest4 = (SessionRequest) obj;
                sessionRequest4.getClass();
                // Counts sessions whose owner account column is NULL.
                StatementCursor statementCursor = (StatementCursor) sessionRequest4.query("SELECT COUNT(*) FROM activity_sessions WHERE ownerPortalAccountId IS NULL");
                try {
                    // A cursor with no row gives 0; the long count is narrowed to int.
                    return Integer.valueOf(statementCursor.step() ? (int) statementCursor.getLong(0) : 0);
                } finally {
                    statementCursor.close();
                }
            case 5:
                SessionRequest sessionRequest5 = (SessionRequest) obj;
                sessionRequest5.getClass();
                // Narrows case 3 to LOCAL_ONLY rows whose updatedAtEpochMs is at or after a bound
                // lower limit.
                StatementCursor statementCursor2 = (StatementCursor) sessionRequest5.query("\n        SELECT id\n        FROM activity_sessions\n        WHERE instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 AND syncState = 'LOCAL_ONLY'\n          AND (portalActivityId IS NULL OR portalActivityId = '')\n          AND endTimeEpochMs IS NOT NULL\n          AND updatedAtEpochMs >= ?\n        ORDER BY startTimeEpochMs DESC\n        ");
                try {
                    // Binds the single placeholder at index 1. This must happen before the first
                    // step or the query runs without its limit.
                    statementCursor2.bindLong(1, 1745193600000L);
                    ArrayList arrayList = new ArrayList();
                    while (statementCursor2.step()) {
                        arrayList.add(Long.valueOf(statementCursor2.getLong(0)));
                    }
                    return arrayList;
                } finally {
                    statementCursor2.close();
                }
            case 6:
                SessionRequest sessionRequest6 = (SessionRequest) obj;
                sessionRequest6.getClass();
                // Linked sessions (portal id neither NULL nor empty) whose EXISTS subquery finds
                // at least one track point; sessions without points are skipped.
                StatementCursor statementCursor7 = (StatementCursor) sessionRequest6.query("\n        SELECT s.id\n        FROM activity_sessions s\n        WHERE instr(' ' || s.stateLabel || ' ', ' [reviewed-cache-original] ') = 0 AND s.portalActivityId IS NOT NULL\n          AND s.portalActivityId != ''\n          AND EXISTS (\n              SELECT 1 FROM track_points tp WHERE tp.sessionId = s.id\n          )\n        ORDER BY s.startTimeEpochMs DESC\n        ");
                try {
                    ArrayList arrayList6 = new ArrayList();
                    while (statementCursor7.step()) {
                        arrayList6.add(Long.valueOf(statementCursor7.getLong(0)));
                    }
                    return arrayList6;
                } finally {
                    statementCursor7.close();
                }
            case 7:
                // True for every screen state except a loading one.
                return !((ScreenState) obj instanceof LoadingState);
            case 8:
            case 10:
                // Two lowercase hex digits per byte. Byte 10 gives "0a", and a negative byte such
                // as -1 is formatted as its unsigned value, "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 9:
                return Unit.INSTANCE;
            case 11:
                LayerScope layerScope = (LayerScope) obj;
                // the high 32 bits of the packed size hold the width
                layerScope.set(GraphicsDefaults.widthKey, (int) (layerScope.bounds().packedSize() >> 32));
                // Also resets the offset to zero each time the width is set.
                layerScope.set(GraphicsDefaults.offsetKey, 0.0f);
                return Unit.INSTANCE;
            case 12:
                Unit unit3 = Unit.INSTANCE;
                int skipWith = ReactivePinsStack.skipWith;
                return unit3;
            case 13:
                Clipboard clipboard = (Clipboard) obj;
                Unit unit4 = Unit.INSTANCE;
                clipboard.clear();
                return unit4;
            case 14:
                CompositionLocals compositionLocals = (CompositionLocals) obj;
                ProvidableLocal localContext = AndroidCompositionLocals_androidKt.LocalContext;
                compositionLocals.getClass();
                // the leanback feature marks TV devices
                if (!((Context) LocalReader.resolve(compositionLocals, localContext)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    // Without the leanback feature the phone spec is returned; otherwise the TV
                    // spec.
                    UiSpecDefaults.PHONE.getClass();
                    return PhoneUiSpec.INSTANCE;
                }
                TvUiSpec tvUiSpec = TvUiSpec.TV;
                return tvUiSpec;
            case 15:
                SemanticsActions.setRole((SemanticsScope) obj, 0);
                return Unit.INSTANCE;
            case 16:
                CameraPosition cameraPosition = (CameraPosition) obj;
                cameraPosition.getClass();
                return new CameraPositionWrapper(cameraPosition);
            case 17:
                LocalDate localDate = (LocalDate) obj;
                localDate.getClass();
                return localDate.plusWeeks(1L);
            case 18:
                YearMonth yearMonth = (YearMonth) obj;
                yearMonth.getClass();
                return yearMonth.plusMonths(1L);
            case 19:
                LocalDate localDate2 = (LocalDate) obj;
                localDate2.getClass();
                return localDate2.plusDays(1L);
            case 20:
                ((Placeholder) obj).getClass();
                throw new ClassCastException();
            case 21:
                ((Placeholder) obj).getClass();
                throw new ClassCastException();
            case 22:
                SemanticsActions.setRole((SemanticsScope) obj, 1);
                return Unit.INSTANCE;
            case 23:
                ColorOps[] markers = new ColorOps[4];
                DrawScope drawScope = (DrawScope) obj;
                drawScope.getClass();
                // First fills the whole canvas, so the markers drawn next sit on top of it.
                DrawScope.drawRect(drawScope, GraphicsDefaults.color(4279310375L), 0L, 0L, 126);
                // width sits in the high 32 bits of the packed size, height in the low 32 bits
                float width1 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.35f;
                float height1 = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) * 0.45f;
                // Packs the scaled width and height back into one long, x in the high half and y
                // in the low half. On a 200 by 100 canvas marker 0 lands at (70, 45).
                long j = (((long) Float.floatToRawIntBits(width1)) << 32) | (Float.floatToRawIntBits(height1) & 4294967295L);
                markers[0] = new ColorOps(j);
                float width2 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.58f;
                float height2 = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) * 0.38f;
                long j2 = (((long) Float.floatToRawIntBits(width2)) << 32) | (Float.floatToRawIntBits(height2) & 4294967295L);
                markers[1] = new ColorOps(j2);
                float width3 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.52f;
                float height3 = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) * 0.6f;
                // Same packing as above; only the operand order of the OR differs.
                long j3 = (4294967295L & Float.floatToRawIntBits(height3)) | (((long) Float.floatToRawIntBits(width3)) << 32);
                markers[2] = new ColorOps(j3);
                float width4 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.68f;
                float height4 = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) * 0.52f;
                long j4 = (4294967295L & Float.floatToRawIntBits(height4)) | (((long) Float.floatToRawIntBits(width4)) << 32);
                markers[3] = new ColorOps(j4);
                int i = 0;
                // The index gives the first marker a larger radius (10 against 7) and its own
                // colour, so it stands out from the other three.
                for (Object next : Lists.listOf(markers)) {
                    int i2 = i + 1;
                    // The index can only go negative after int overflow, which this guards
                    // against.
                    if (i < 0) {
                        Lists.throwIndexOverflow();
                        throw null;
                    }
                    DrawScope.drawMarker(drawScope, GraphicsDefaults.color(i == 0 ? 4287390719L : 4281191301L), i == 0 ? 10.0f : 7.0f, ((ColorOps) next).packedValue, null, 120);
                    i = i2;
                }
                return Unit.INSTANCE;
            case 24:
                String str = (String) obj;
                str.getClass();
                // Trims before taking the first character, so leading spaces are skipped. Case 25
                // below does not trim, so a leading space becomes its result.
                String upperCase = StringUtils.take(1, StringUtils.trim(str).toString()).toUpperCase(Locale.ROOT);
                upperCase.getClass();
                return upperCase;
            case 25:
                String str2 = (String) obj;
                str2.getClass();
                String upperCase2 = StringUtils.take(1, str2).toUpperCase(Locale.ROOT);
                upperCase2.getClass();
                return upperCase2;
            case 26:
                ContextElement element = (ContextElement) obj;
                // Gives the element back only when it is a Dispatcher; any other context element
                // gives null.
                if (element instanceof Dispatcher) {
                    return (Dispatcher) element;
                }
                return null;
            case 27:
                SessionRequest sessionRequest7 = (SessionRequest) obj;
                sessionRequest7.getClass();
                // Epoch days of summaries with no owner account, with no ORDER BY, so the order is
                // not fixed.
                StatementCursor statementCursor8 = (StatementCursor) sessionRequest7.query("SELECT epochDay FROM daily_step_summaries WHERE ownerPortalAccountId IS NULL");
                try {
                    ArrayList arrayList7 = new ArrayList();
                    while (statementCursor8.step()) {
                        arrayList7.add(Long.valueOf(statementCursor8.getLong(0)));
                    }
                    return arrayList7;
                } finally {
                    statementCursor8.close();
                }
            case 28:
                SessionRequest sessionRequest8 = (SessionRequest) obj;
                sessionRequest8.getClass();
                StatementCursor statementCursor3 = (StatementCursor) sessionRequest8.query("SELECT COUNT(*) FROM daily_step_summaries WHERE ownerPortalAccountId IS NULL");
                try {
                    // Same row-or-zero count pattern as case 4, on the step summaries table.
                    return Integer.valueOf(statementCursor3.step() ? (int) statementCursor3.getLong(0) : 0);
                } finally {
                    statementCursor3.close();
                }
            default:
                // Expects an Integer at index 0 and a Float at index 1. A shorter list throws on
                // get, and a null element throws on getClass.
                List list = (List) obj;
                Object intervalStepDefault = IntervalStep.DEFAULT;
                Object obj2 = list.get(0);
                obj2.getClass();
                int intValue = ((Integer) obj2).intValue();
                Object obj3 = list.get(1);
                obj3.getClass();
                float floatValue = ((Float) obj3).floatValue();
                // The whole list goes to the reader, not just the elements after the first two.
                StepListReader stepListReader = new StepListReader(0, list);
                return new IntervalStep(intValue, floatValue, stepListReader);
        }
    }
}
