/*
 * Collects unrelated static helpers next to five abstract hooks, three of which take an owner, an
 * expected value and an update and answer with a boolean. The helpers share no state; the one path
 * between them is that buildActivityPayload runs isIndoorSession first and gives up when it
 * returns false. Other helpers check arguments and call Checks.fail, rename the androidx.work
 * database files into the no-backup directory, move a group range between two slot-table writers,
 * and read text or look up views, bundles and holders.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import com.valmevia.bravifen.R;

import java.io.File;
import java.io.Reader;
import java.io.StringWriter;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class CompatUtils {
    public abstract void onThreadEvent(WaitNode node, Thread thread);

    public abstract void onEdgeRelaxed(WaitNode node, WaitNode next);

    public abstract boolean onEdgeRemoved(PendingResult owner, WaitNode expected, WaitNode update);

    public abstract boolean onSwapRequested(PendingResult owner, ListenerNode expected, ListenerNode update);

    public abstract boolean onValueAssigned(PendingResult owner, Object expected, Object update);

    /**
     * Both a blank name and the reserved ':memory:' name go to Checks.fail, with null returned if
     * that call comes back; any other name, such as 'app.db', reaches the builder unchanged.
     */
    public static final DatabaseBuilder databaseBuilder(Context context, Class klass, String name) {
        if (!TextUtils2.isBlank(name)) {
            if (name.equals(":memory:")) {
                Checks.fail("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                return null;
            }
            return new DatabaseBuilder(context, klass, name);
        }
        Checks.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        return null;
    }

    /**
     * Returns the real parent first; only a view with no parent falls back to the tag stored under
     * view_tree_disjoint_parent, and a missing tag or one that is not a ViewParent gives null.
     */
    public static final ViewParent getDisjointParent(View view) {
        // Dereferences the argument so that a null view fails here with a NullPointerException.
        view.getClass();
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    public static final Bundle getRequiredBundle(String key, Bundle bundle) {
        // getBundle gives null both for a missing key and for a value under that key that is not a
        // Bundle, so both cases reach Checks.fail.
        Bundle saved = bundle.getBundle(key);
        if (saved != null) {
            return saved;
        }
        Checks.fail(Appender.concat("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    /**
     * Invokes the function of the action stored under layoutResultKey with an empty list for it to
     * fill, and takes the first element only when the function returns true; a missing action or
     * function gives null.
     */
    public static final LayoutResult findFirstResult(SemanticNode node) {
        ArrayList results = new ArrayList();
        SemanticKey key = SemanticActionKeys.layoutResultKey;
        Object value = node.config.getOrNull(key);
        if (value == null) {
            value = null;
        }
        LabeledAction action = (LabeledAction) value;
        if (action != null) {
            ValueFunction function = (ValueFunction) action.action;
            if (function != null && ((Boolean) function.invoke(results)).booleanValue()) {
                return (LayoutResult) results.get(0);
            }
            return null;
        }
        return null;
    }

    /**
     * Only the Android resource namespace is checked, so an attribute of the same name in another
     * namespace does not count.
     */
    public static boolean hasAndroidAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * Any recorded sample rules the session out. With no samples, segments, a non-blank external
     * id or a device name matching Concept2 or PM5 is enough. Otherwise the title must name an
     * erg: with no samples, no segments, a blank id and device "Watch", the title "Morning RowErg"
     * gives true and "Morning run" gives false.
     */
    public static final boolean isIndoorSession(Gear gear) {
        gear.getClass();
        SessionSummary sessionSummary = gear.summary;
        if (gear.samples.isEmpty()) {
            if (gear.segments.isEmpty()) {
                String externalId = gear.externalId;
                if ((externalId == null || TextUtils2.isBlank(externalId)) && !TextUtils2.contains(sessionSummary.deviceName, "Concept2", true) && !TextUtils2.contains(sessionSummary.deviceName, "PM5", true)) {
                    // without other evidence, the title has to name a known erg
                    List names = UiHelpers.listOf(new String[]{"RowErg", "SkiErg", "BikeErg"});
                    if (names.isEmpty()) {
                        return false;
                    }
                    Iterator iterator = names.iterator();
                    while (iterator.hasNext()) {
                        if (StringSearchKt.contains(sessionSummary.title, (String) iterator.next(), true)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the old database file exists. It then moves the main file and each
     * companion, formed as old path plus one entry of extraSuffixes, to the same names inside the
     * no-backup directory.
     */
    public static final void migrateWorkDatabase(Context context) {
        context.getClass();
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        databasePath.getClass();
        if (databasePath.exists()) {
            WorkLogger.get().debug(WorkDatabasePaths.tag, "Migrating WorkDatabase to the no-backup directory");
            File oldDatabasePath = context.getDatabasePath("androidx.work.workdb");
            oldDatabasePath.getClass();
            File targetFile = new File(NoBackupDirectory.instance.get(context), "androidx.work.workdb");
            String[] suffixes = WorkDatabasePaths.extraSuffixes;
            int capacity = IconHelpers.mapCapacity(suffixes.length);
            // Sizes the map for every suffix but never below 16 entries.
            Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (String suffix : suffixes) {
                map.put(new File(oldDatabasePath.getPath() + suffix), new File(targetFile.getPath() + suffix));
            }
            Map migrationPaths;
            // With no suffixes only the main file moves; otherwise the main file is put after the
            // companions in insertion order, so the companions are renamed first.
            if (map.isEmpty()) {
                migrationPaths = Collections.singletonMap(oldDatabasePath, targetFile);
                migrationPaths.getClass();
            } else {
                LinkedHashMap linkedHashMap = new LinkedHashMap(map);
                linkedHashMap.put(oldDatabasePath, targetFile);
                migrationPaths = linkedHashMap;
            }
            Iterator it = migrationPaths.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                File source = (File) entry.getKey();
                File destination = (File) entry.getValue();
                // A companion that does not exist is skipped; an existing destination only draws a
                // warning before the rename, and a failed rename is logged rather than thrown.
                if (source.exists()) {
                    if (destination.exists()) {
                        WorkLogger.get().warning(WorkDatabasePaths.tag, "Over-writing contents of " + destination);
                    }
                    String message = source.renameTo(destination) ? "Migrated " + source + "to " + destination
                            : "Renaming " + source + " to " + destination + " failed";
                    WorkLogger.get().debug(WorkDatabasePaths.tag, message);
                }
            }
        }
    }

    /**
     * Moves the group at index, with every group and slot inside it, from source to target at
     * target's current group and slot, and returns the anchors that moved. Each group takes five
     * ints in groups: the second holds flags, the third the parent index and the fifth the data
     * anchor.
     */
    public static List moveRange(SlotTableWriter source, int index, SlotTableWriter target, boolean updateSourceCursor, boolean updateTargetCursor, boolean removeSource) {
        int groupCount = source.groupSize(index);
        int groupEnd = index + groupCount;
        int slotStart = source.dataIndex(index);
        int slotEnd = source.dataIndex(groupEnd);
        int slotCount = slotEnd - slotStart;
        // Reads the two mark bits of the group's flag word before anything moves, because the
        // source copy may be removed further down.
        boolean hasMarks = index >= 0 && (source.groups[(source.groupIndexToAddress(index) * 5) + 1] & 0xc000000) != 0;
        target.insertGroups(groupCount);
        target.insertSlots(slotCount, target.currentGroup);
        // Moves the source gaps past the end of the range so that the groups and slots copied
        // below are not split by a gap.
        if (source.groupGapStart < groupEnd) {
            source.moveGroupGapTo(groupEnd);
        }
        if (source.slotsGapStart < slotEnd) {
            source.moveSlotGapTo(slotEnd, groupEnd);
        }
        int[] groups = target.groups;
        int currentGroup = target.currentGroup;
        int[] sourceGroups = source.groups;
        int groupOffset = currentGroup * 5;
        // Copies five ints per group: three groups at index 10 copied to currentGroup 4 take ints
        // 50 to 64 into positions 20 to 34.
        ArrayLists.copyInto(groupOffset, index * 5, groupEnd * 5, sourceGroups, groups);
        Object[] slots = target.slots;
        int currentSlot = target.currentSlot;
        System.arraycopy(source.slots, slotStart, slots, currentSlot, slotCount);
        int parent = target.parent;
        // The moved root takes target's parent, and each nested group's parent shifts by delta, so
        // with index 10 and currentGroup 4 a child whose parent was 10 now points at 4.
        groups[groupOffset + 2] = parent;
        int delta = currentGroup - index;
        int moveEnd = currentGroup + groupCount;
        // dataOffset corrects the copied data indexes to where the slots actually landed in
        // target.
        int dataOffset = currentSlot - target.dataIndexOf(groups, currentGroup);
        int gapOwner = target.slotsGapOwner;
        int gapLength = target.slotsGapLen;
        int capacity = slots.length;
        for (int group = currentGroup; group < moveEnd; group++) {
            if (group != currentGroup) {
                groups[(group * 5) + 2] += delta;
            }
            // Rewrites each data anchor against target's slot gap: groups after the gap owner are
            // encoded with a gap start of 0, the rest with target's slotsGapStart.
            int dataIndex = target.dataIndexOf(groups, group) + dataOffset;
            int gapStart;
            if (gapOwner < group) {
                gapStart = 0;
            } else {
                gapStart = target.slotsGapStart;
            }
            groups[(group * 5) + 4] = SlotTableWriter.toDataAnchor(dataIndex, gapStart, gapLength, capacity);
            if (group == gapOwner) {
                gapOwner++;
            }
        }
        target.slotsGapOwner = gapOwner;
        // Anchors inside the range are shifted by delta, inserted into target's list at the
        // position for target.currentGroup and cut from source's list.
        int anchorStart = AnchorSearch.locationOf(source.anchors, index, source.effectiveSize());
        int anchorEnd = AnchorSearch.locationOf(source.anchors, groupEnd, source.effectiveSize());
        List moved;
        if (anchorStart < anchorEnd) {
            ArrayList sourceAnchors = source.anchors;
            ArrayList movedAnchors = new ArrayList(anchorEnd - anchorStart);
            moved = movedAnchors;
            for (int anchorIndex = anchorStart; anchorIndex < anchorEnd; anchorIndex++) {
                GroupAnchor anchor = (GroupAnchor) sourceAnchors.get(anchorIndex);
                anchor.location += delta;
                movedAnchors.add(anchor);
            }
            int insertAt = AnchorSearch.locationOf(target.anchors, target.currentGroup, target.effectiveSize());
            target.anchors.addAll(insertAt, moved);
            sourceAnchors.subList(anchorStart, anchorEnd).clear();
        } else {
            moved = EmptyItemList.instance;
        }
        // Source info follows its anchor only when both writers have a map; if either map is null,
        // nothing is transferred.
        if (!moved.isEmpty()) {
            HashMap sourceInfoMap = source.sourceInfoMap;
            HashMap targetInfoMap = target.sourceInfoMap;
            if (sourceInfoMap != null && targetInfoMap != null) {
                int size = moved.size();
                for (int n = 0; n < size; n++) {
                    SourceInfo info = (SourceInfo) sourceInfoMap.get((GroupAnchor) moved.get(n));
                    if (info != null) {
                        sourceInfoMap.remove(moved.get(n));
                        targetInfoMap.put(moved.get(n), info);
                    }
                }
            }
        }
        int previousParent = target.parent;
        target.updateParentGroup(parent);
        int sourceParent = source.parentOf(source.groups, index);
        boolean anchorsRemoved;
        // The source range is kept when removeSource is false. With updateSourceCursor the removal
        // goes through the cursor, entering the parent group first and closing it afterwards.
        // Otherwise groups and slots are cut directly.
        if (!removeSource) {
            anchorsRemoved = false;
        } else if (updateSourceCursor) {
            boolean hasParent = sourceParent >= 0;
            if (hasParent) {
                source.startGroup();
                source.advanceBy(sourceParent - source.currentGroup);
                source.startGroup();
            }
            source.advanceBy(index - source.currentGroup);
            anchorsRemoved = source.removeGroup();
            if (hasParent) {
                source.skipToGroupEnd();
                source.endGroup();
                source.skipToGroupEnd();
                source.endGroup();
            }
        } else {
            anchorsRemoved = source.removeGroups(index, groupCount);
            source.removeSlots(slotStart, slotCount, index - 1);
        }
        // The anchors in the range were already moved to target, so a removal that still drops
        // anchors is reported as an error.
        if (anchorsRemoved) {
            RuntimeChecks.error("Unexpectedly removed anchors");
        }
        int nodeCount = target.nodeCount;
        int flags = groups[groupOffset + 1];
        // with the 0x40000000 flag the group counts as one, otherwise the low bits hold its count
        target.nodeCount = nodeCount + ((0x40000000 & flags) != 0 ? 1 : flags & 0x3ffffff);
        // Puts target's cursor just past the moved range: currentGroup 4 with three groups becomes
        // 7, and currentSlot grows by slotCount.
        if (updateTargetCursor) {
            target.currentGroup = moveEnd;
            target.currentSlot = currentSlot + slotCount;
        }
        if (hasMarks) {
            target.updateContainsMark(parent);
        }
        // Returns EmptyItemList.instance when no anchor lay inside the range.
        return moved;
    }

    public static final String getWidgetClassName(int role) {
        // Roles 2 and 4, and any role not listed, give null.
        return role == 0 ? "android.widget.Button" : role == 1 ? "android.widget.CheckBox" : role == 3 ? "android.widget.RadioButton" : role == 5 ? "android.widget.ImageView" : role == 6 ? "android.widget.Spinner" : role == 7 ? "android.widget.NumberPicker" : null;
    }

    /**
     * Copies in 8192-char chunks until read returns -1, and leaves the reader open. Any error,
     * checked or not, reaches the caller unchanged through sneakyThrow.
     */
    public static final String readAll(Reader reader) {
        try {
            StringWriter stringWriter = new StringWriter();
            char[] buffer = new char[8192];
            int count = reader.read(buffer);
            while (count >= 0) {
                stringWriter.write(buffer, 0, count);
                count = reader.read(buffer);
            }
            String text = stringWriter.toString();
            text.getClass();
            return text;
        } catch (Throwable thrown) {
            // sneakyThrow throws before it can return, so this throw is never reached; it only
            // ends the path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Scans entries in map order and returns the holder of the first node whose id matches, or
     * null when none matches.
     */
    public static final EmbeddedViewHolder findHolderForId(ViewsHandler handler, int id) {
        Iterator it = ((Iterable) handler.getLayoutNodeToHolder().entrySet()).iterator();
        Object match = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (((TreeNode) ((Map.Entry) next).getKey()).id == id) {
                match = next;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) match;
        if (entry != null) {
            return (EmbeddedViewHolder) entry.getValue();
        }
        return null;
    }

    public static final Map buildActivityPayload(Gear gear, ZoneId zoneId) {
        SessionSummary sessionSummary = gear.summary;
        // Only an indoor session with an end time, a positive start time and an end after the
        // start gets a payload.
        if (!isIndoorSession(gear) || sessionSummary.endTime == null || sessionSummary.startTime <= 0 || sessionSummary.endTime <= sessionSummary.startTime) {
            return null;
        }
        // Elapsed time comes from durationMillis, not from end minus start, and integer division
        // rounds down: 59999 ms gives 59 s, and anything under 1000 ms gives 0, which is rejected
        // below.
        long elapsedSeconds = sessionSummary.durationMillis / 1000;
        // The abs check is false for NaN and for either infinity, so only finite, non-negative
        // distances pass.
        if (elapsedSeconds < 1 || elapsedSeconds > Integer.MAX_VALUE || !(Math.abs(sessionSummary.distance) <= Double.MAX_VALUE) || sessionSummary.distance < 0.0d) {
            return null;
        }
        int ordinal = sessionSummary.type.ordinal();
        // Ordinal 2 gives BikeErg with Ride, 3 gives RowErg with Rowing, 4 gives SkiErg with
        // Workout, and any other type falls back to Concept2 with Workout.
        Pair2 sport = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? new Pair2("Concept2", "Workout") : new Pair2("SkiErg", "Workout") : new Pair2("RowErg", "Rowing") : new Pair2("BikeErg", "Ride");
        String sportName = (String) sport.first;
        String sportType = (String) sport.second;
        String name = sessionSummary.title;
        if (TextUtils2.isBlank(name)) {
            name = Appender.join("Indoor ", sportName);
        }
        Pair2[] fields = new Pair2[7];
        fields[0] = new Pair2("name", name);
        fields[1] = new Pair2("sport_type", sportType);
        // The start time is shown in the given zone with its UTC offset in ISO offset form.
        fields[2] = new Pair2("start_date_local", Instant.ofEpochMilli(sessionSummary.startTime).atZone(zoneId).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        fields[3] = new Pair2("elapsed_time", String.valueOf(elapsedSeconds));
        fields[4] = new Pair2("distance", String.valueOf(sessionSummary.distance));
        fields[5] = new Pair2("trainer", "1");
        fields[6] = new Pair2("description", Appender.concat("Indoor Concept2 ", sportName, " summary from BraviFen."));
        // Every value is a string, numbers included, and trainer is always "1".
        return MapBuilders.mapOf(fields);
    }

    // rethrows checked reader errors without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
