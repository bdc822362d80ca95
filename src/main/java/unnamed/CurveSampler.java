/*
 * Draws the laps and segments parts of an activity screen and turns lap or manual-segment point
 * ranges into saved segments. The public UI methods all follow the same pattern. Each one records
 * which parameters changed in bit masks, then either skips to the group end or builds layout nodes
 * and child cards. Finally it registers a restart block holding the values it resolved. State
 * shared between passes lives in remembered or saveable MutableValues, coroutine scopes and a
 * context-bound SegmentStore. The save helpers store a SavedSegment synchronously and launch an
 * upload only when the application context is the app's own application class. The pure helpers
 * (pathDistance, formatPace, formatPaceOrSpeed, projectPoint) do the distance, text and canvas
 * arithmetic.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.valmevia.bravifen.BraviFenApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly, and all state
 * travels through parameters, remembered values or the composer.
 */
abstract public class CurveSampler {
    /**
     * Each color constant is a raw value converted by KeyEventUtils.fromLong; COLOR_SEGMENT and
     * COLOR_BORDER are built from the same raw input.
     */
    public static final long COLOR_LAP_MARK = KeyEventUtils.fromLong(4294956367L);
    public static final long COLOR_SEGMENT = KeyEventUtils.fromLong(4281257073L);
    public static final long COLOR_CURRENT = KeyEventUtils.fromLong(4293227379L);
    public static final long COLOR_BORDER = KeyEventUtils.fromLong(4281257073L);
    public static final long COLOR_HIGHLIGHT = KeyEventUtils.fromLong(4294921566L);
    public static final int NONE = 0;

    /**
     * Builds the laps section. It shows a header row, a tolerance note, an optional manual-mark
     * chip and cards for current segments. Below those come an empty-state card, one card per
     * visible lap, an optional radar panel and a confirm dialog for a pending lap. Bits of
     * defaults mark parameters the caller left out: 2 liveLaps, 4 currentSegments, 8 manualMarks,
     * 0x100 radarState, 0x200 onRadarDismiss, 0x400 onRadarConfirm, and so on up to 0x40000
     * onLapAction. Each marked parameter is replaced in the defaults block further down.
     */
    public static final void LapSegmentsScreen(List laps, List liveLaps, List currentSegments, List manualMarks,
            List points, SportType sportType, int toleranceMeters, long accentColor, RadarState radarState,
            Callback0 onRadarDismiss, Callback0 onRadarConfirm, Callback0 onHeaderAction, String selectedLapId,
            Callback1 onSelectLap, Callback0 onClearSelection, Set hiddenLapIds, Callback1 onLapConfirm,
            Modifier2 modifier, Callback2 onLapAction, UiComposer composer, int changed, int defaults) {
        VerticalAlignment centerVertically = Alignments.centerVertically;
        SharedSingleton spaceBetween = Arrangements.spaceBetween;
        composer.startRestartGroup(1496538737);
        // The first dirty mask gives each parameter a three-bit slot starting at bit 1: laps bits
        // 1-3, liveLaps 4-6, currentSegments 7-9 and so on. Within a slot, 4 (shifted) means
        // changed and 2 means checked and unchanged.
        int dirty = changed | (composer.changed(laps) ? 4 : 2);
        int liveLapsDefault = defaults & 2;
        int dirtyLive;
        List liveLapList;
        if (liveLapsDefault != 0) {
            // A defaulted parameter gets both bits, 0x30 here. That includes the 16 bit the skip
            // test looks for, so an omitted liveLaps never forces this method to run again.
            dirtyLive = dirty | 0x30;
            liveLapList = liveLaps;
        } else {
            liveLapList = liveLaps;
            dirtyLive = dirty | (composer.changed(liveLaps) ? 32 : 16);
        }
        int segmentsDefault = defaults & 4;
        int flag128 = 128;
        int dirtySegments;
        List segmentList;
        if (segmentsDefault != 0) {
            // Same rule for currentSegments in slot 7-9: 0x180 contains the 128 bit expected by
            // the skip test.
            dirtySegments = dirtyLive | 0x180;
            segmentList = currentSegments;
        } else {
            segmentList = currentSegments;
            dirtySegments = dirtyLive | (composer.changed(currentSegments) ? 256 : 128);
        }
        int marksDefault = defaults & 8;
        int flag1024 = 1024;
        int dirtyMarks = marksDefault != 0 ? dirtySegments | 0xc00
                : dirtySegments | (composer.changed(manualMarks) ? 2048 : 1024);
        boolean pointsChanged = composer.changed(points);
        int flag8192 = 8192;
        // Points use slot 13-15 and sportType slot 16-18. The enum is compared by ordinal, so only
        // a different constant counts as a change.
        int dirtySport = dirtyMarks | (pointsChanged ? 16384 : 8192)
                | (composer.changedInt(sportType.ordinal()) ? 131072 : 65536);
        boolean toleranceChanged = composer.changedInt(toleranceMeters);
        int flag524288 = 524288;
        int dirtyTolerance = dirtySport | (toleranceChanged ? 1048576 : 524288);
        boolean colorChanged = composer.changedLong(accentColor);
        int flag4194304 = 4194304;
        int flag33554432 = 33554432;
        int dirtyRadar = dirtyTolerance | (colorChanged ? 8388608 : 4194304)
                | ((defaults & 0x100) == 0 && composer.changed(radarState) ? 67108864 : 33554432);
        int radarDismissDefault = defaults & 0x200;
        // dirty1 now covers ten parameters, laps through onRadarDismiss, which fills bits 1-30 of
        // the int. The remaining parameters need a second mask.
        int dirty1 = radarDismissDefault != 0 ? dirtyRadar | 0x30000000
                : dirtyRadar | (composer.changedInstance(onRadarDismiss) ? 536870912 : 268435456);
        int radarConfirmDefault = defaults & 0x400;
        int dirtyConfirm;
        if (radarConfirmDefault != 0) {
            // The second mask restarts at bit 1 with onRadarConfirm. It does not OR in changed,
            // which only describes the first ten parameters; 6 is the both-bits pattern for a
            // defaulted slot.
            dirtyConfirm = 6;
        } else if (composer.changedInstance(onRadarConfirm)) {
            dirtyConfirm = 4;
        } else {
            dirtyConfirm = 2;
        }
        int headerActionDefault = defaults & 0x800;
        int dirtyHeader;
        if (headerActionDefault != 0) {
            dirtyHeader = dirtyConfirm | 0x30;
        } else {
            // onHeaderAction occupies slot 4-6 of the second mask; selectedLapId, onSelectLap,
            // onClearSelection, hiddenLapIds, onLapConfirm, modifier and onLapAction follow in
            // order up to slot 25-27.
            dirtyHeader = dirtyConfirm | (composer.changedInstance(onHeaderAction) ? 32 : 16);
        }
        int selectedDefault = defaults & 0x1000;
        int dirtySelected;
        if (selectedDefault != 0) {
            dirtySelected = dirtyHeader | 0x180;
        } else {
            dirtySelected = dirtyHeader | (composer.changed(selectedLapId) ? 256 : flag128);
        }
        int selectLapDefault = defaults & 0x2000;
        int dirtySelectLap;
        if (selectLapDefault != 0) {
            dirtySelectLap = dirtySelected | 0xc00;
        } else {
            dirtySelectLap = dirtySelected | (composer.changedInstance(onSelectLap) ? 2048 : flag1024);
        }
        int clearDefault = defaults & 0x4000;
        int dirtyClear;
        if (clearDefault != 0) {
            dirtyClear = dirtySelectLap | 0x6000;
        } else {
            dirtyClear = dirtySelectLap | (composer.changedInstance(onClearSelection) ? 16384 : flag8192);
        }
        int hiddenDefault = defaults & 0x8000;
        int dirtyHidden;
        if (hiddenDefault != 0) {
            dirtyHidden = dirtyClear | 0x30000;
        } else {
            dirtyHidden = dirtyClear | (composer.changed(hiddenLapIds) ? 131072 : 65536);
        }
        int lapConfirmDefault = defaults & 0x10000;
        int dirtyLapConfirm;
        if (lapConfirmDefault != 0) {
            dirtyLapConfirm = dirtyHidden | 0x180000;
        } else {
            dirtyLapConfirm = dirtyHidden | (composer.changedInstance(onLapConfirm) ? 1048576 : flag524288);
        }
        int modifierDefault = defaults & 0x20000;
        int dirtyModifier;
        if (modifierDefault != 0) {
            dirtyModifier = dirtyLapConfirm | 0xc00000;
        } else {
            dirtyModifier = dirtyLapConfirm | (composer.changed(modifier) ? 8388608 : flag4194304);
        }
        int lapActionDefault = defaults & 0x40000;
        int dirty2;
        if (lapActionDefault != 0) {
            dirty2 = dirtyModifier | 0x6000000;
        } else {
            // onLapAction lands in bits 25-27 of dirty2, so the second mask covers nine slots,
            // 1-27.
            dirty2 = dirtyModifier | (composer.changedInstance(onLapAction) ? 67108864 : flag33554432);
        }
        Callback0 radarDismiss;
        Callback0 radarConfirm;
        RadarState radar;
        Callback1 lapConfirm;
        List liveLapsResolved;
        String selectedId;
        Callback1 selectLap;
        Set hiddenIds;
        List marks;
        Callback0 clearSelection;
        Callback0 headerAction;
        Callback2 lapAction;
        Modifier2 rootModifier;
        // Skip test: the body is skipped only when every slot shows its unchanged bit and bit 0 is
        // clear. For example, with all ten first-mask slots unchanged, dirty1 & 0x12492493 is
        // exactly 0x12492492 (306783378). dirty2 is checked the same way against 0x2492492.
        if (composer.shouldExecute(dirty1 & 1,
                (dirty1 & 0x12492493) != 306783378 || (dirty2 & 0x2492493) != 38347922)) {
            composer.startDefaults();
            EmptyModifier baseModifier = EmptyModifier.INSTANCE;
            SharedSingleton empty = ComposerDefaults.EMPTY;
            ArrayList matchedLaps = null;
            // Bit 0 of changed with valid defaults means this pass reuses values already resolved
            // earlier. The defaults group is skipped and the incoming arguments are taken as they
            // are.
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x100) != 0) {
                    marks = manualMarks;
                    radar = radarState;
                    radarDismiss = onRadarDismiss;
                    radarConfirm = onRadarConfirm;
                    headerAction = onHeaderAction;
                    selectLap = onSelectLap;
                    clearSelection = onClearSelection;
                    hiddenIds = hiddenLapIds;
                    lapConfirm = onLapConfirm;
                    rootModifier = modifier;
                    lapAction = onLapAction;
                    // Clearing bits 25-27 removes the radar slot, so the flags later shifted into
                    // radarPanel (dirty1 >> 24 & 0xe) pass zero for a radar state that was
                    // defaulted.
                    dirty1 &= 0xf1ffffff;
                } else {
                    marks = manualMarks;
                    radar = radarState;
                    radarDismiss = onRadarDismiss;
                    radarConfirm = onRadarConfirm;
                    selectLap = onSelectLap;
                    clearSelection = onClearSelection;
                    hiddenIds = hiddenLapIds;
                    lapConfirm = onLapConfirm;
                    rootModifier = modifier;
                    lapAction = onLapAction;
                    headerAction = onHeaderAction;
                }
                selectedId = selectedLapId;
            } else {
                // The shared empty list is the default for liveLaps and currentSegments.
                // manualMarks only replaces it when the caller supplied marks, which is what the
                // inverted check below does.
                marks = EmptyListHolder.EMPTY;
                if (liveLapsDefault != 0) {
                    liveLapList = marks;
                }
                if (segmentsDefault != 0) {
                    segmentList = marks;
                }
                if (marksDefault == 0) {
                    marks = manualMarks;
                }
                if ((defaults & 0x100) != 0) {
                    // A defaulted radar state is a fresh RadarState built with its own default
                    // mask. Its visible flag decides whether the panel is drawn later.
                    radar = new RadarState(null, null, null, null, 4095);
                    dirty1 &= 0xf1ffffff;
                } else {
                    radar = radarState;
                }
                if (radarDismissDefault != 0) {
                    // Default radar callbacks are created once per slot and then read back from
                    // the composer, so the same instance comes back on every later pass.
                    Object cached = composer.rememberedValue();
                    if (cached == empty) {
                        cached = new StateFactory(4);
                        composer.updateRememberedValue(cached);
                    }
                    radarDismiss = (Callback0) cached;
                } else {
                    radarDismiss = onRadarDismiss;
                }
                if (radarConfirmDefault != 0) {
                    Object cached = composer.rememberedValue();
                    if (cached == empty) {
                        cached = new StateFactory(4);
                        composer.updateRememberedValue(cached);
                    }
                    radarConfirm = (Callback0) cached;
                } else {
                    radarConfirm = onRadarConfirm;
                }
                if (headerActionDefault != 0) {
                    headerAction = null;
                } else {
                    headerAction = onHeaderAction;
                }
                if (selectedDefault != 0) {
                    selectedId = null;
                } else {
                    selectedId = selectedLapId;
                }
                if (selectLapDefault != 0) {
                    selectLap = null;
                } else {
                    selectLap = onSelectLap;
                }
                clearSelection = clearDefault != 0 ? null : onClearSelection;
                // Hidden ids default to the shared empty set, so no lap is filtered out when the
                // caller omits them.
                hiddenIds = hiddenDefault != 0 ? EmptySetHolder.EMPTY : hiddenLapIds;
                if (lapConfirmDefault != 0) {
                    lapConfirm = null;
                } else {
                    lapConfirm = onLapConfirm;
                }
                if (modifierDefault != 0) {
                    // Without a caller modifier, the outer box fills the full width.
                    rootModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
                } else {
                    rootModifier = modifier;
                }
                if (lapActionDefault != 0) {
                    lapAction = null;
                } else {
                    lapAction = onLapAction;
                }
            }
            composer.endDefaults();
            Object[] noKeys = new Object[0];
            // Four saveable states with no keys hold per-screen UI state: expanded laps, editing,
            // name draft and saving. They are handed together to every lap card.
            Object cachedFactory = composer.rememberedValue();
            if (cachedFactory == empty) {
                cachedFactory = new StateFactory(5);
                composer.updateRememberedValue(cachedFactory);
            }
            MutableValue expandedLapsState = (MutableValue) SaveableState.rememberSaveable(noKeys,
                    (Callback0) cachedFactory, composer, 48);
            Object[] noKeys1 = new Object[0];
            Object cachedFactory1 = composer.rememberedValue();
            if (cachedFactory1 == empty) {
                cachedFactory1 = new StateFactory(6);
                composer.updateRememberedValue(cachedFactory1);
            }
            MutableValue editingState = (MutableValue) SaveableState.rememberSaveable(noKeys1,
                    (Callback0) cachedFactory1, composer, 48);
            Object[] noKeys2 = new Object[0];
            Object cachedFactory2 = composer.rememberedValue();
            if (cachedFactory2 == empty) {
                cachedFactory2 = new StateFactory(7);
                composer.updateRememberedValue(cachedFactory2);
            }
            MutableValue nameDraftState = (MutableValue) SaveableState.rememberSaveable(noKeys2,
                    (Callback0) cachedFactory2, composer, 48);
            Object[] noKeys3 = new Object[0];
            Object cachedFactory3 = composer.rememberedValue();
            if (cachedFactory3 == empty) {
                cachedFactory3 = new StateFactory(8);
                composer.updateRememberedValue(cachedFactory3);
            }
            MutableValue savingState = (MutableValue) SaveableState.rememberSaveable(noKeys3,
                    (Callback0) cachedFactory3, composer, 48);
            // Unlike the four above, the selection state passes selectedId as its key array, so
            // its saved value is tied to the current selection id.
            Object[] selectionKeys = {selectedId};
            Object cachedFactory4 = composer.rememberedValue();
            if (cachedFactory4 == empty) {
                cachedFactory4 = new StateFactory(9);
                composer.updateRememberedValue(cachedFactory4);
            }
            MutableValue selectionState = (MutableValue) SaveableState.rememberSaveable(selectionKeys,
                    (Callback0) cachedFactory4, composer, 48);
            Object cachedPending = composer.rememberedValue();
            if (cachedPending == empty) {
                // The pending lap starts as null in a plain remembered mutable value. When a
                // non-null lap is placed in it, the confirm dialog at the end of this method is
                // shown.
                cachedPending = androidx.compose.runtime.d.j(null);
                composer.updateRememberedValue(cachedPending);
            }
            MutableValue pendingLapState = (MutableValue) cachedPending;
            Object cachedScope = composer.rememberedValue();
            if (cachedScope == empty) {
                // The coroutine scope is remembered once and passed into each lap card, so all
                // cards launch work in the same scope.
                cachedScope = Effects.rememberCoroutineScope(composer);
                composer.updateRememberedValue(cachedScope);
            }
            CoroutineScopeHandle coroutineScope = (CoroutineScopeHandle) cachedScope;
            // The outer box aligns children top-start. The radar panel later aligns itself
            // bottom-center inside this same box, over the column.
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            Modifier2 boxModifier = ComposeUtils.materialize(composer, rootModifier);
            NodeConstructor nodeConstructor = NodeSetters.constructor;
            // Node setup follows a fixed order: open a reusable node, create it on first insertion
            // or reuse it otherwise, then set the measure policy, locals, key hash and modifier.
            // Each open node is closed by a matching endGroup(true): header row at 375, column at
            // 531, box at 544.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, keyHashValue);
            KeyHashApplier applyKeyHash = NodeSetters.applyKeyHash;
            NodeUpdater.applyKeyHash(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, boxModifier);
            Alignments boxScope = Alignments.boxScope;
            Modifier2 columnModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            // The main column stacks its children with 12 dp spacing and aligns them at the start
            // edge.
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(
                    new SpacedArrangement(12.0F, true, new ArrangementAlignment(6)), Alignments.start, composer, 6);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap columnLocalMap = composer.currentLocalMap();
            Modifier2 columnMaterialized = ComposeUtils.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, columnLocalMap);
            KeyHashes.update(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            Modifier2 headerModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            RowPolicy headerRowPolicy = RowLayouts.rowPolicy(spaceBetween, centerVertically, composer, 54);
            int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap headerLocalMap = composer.currentLocalMap();
            Modifier2 headerMaterialized = ComposeUtils.materialize(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, headerRowPolicy);
            NodeUpdater.set(setLocalMap, composer, headerLocalMap);
            KeyHashes.update(headerKeyHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdater.set(setModifier, composer, headerMaterialized);
            TextStyleSpec sectionTitleStyle = ((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).sectionTitle;
            // The section title uses the theme's sectionTitle style with a semi-bold weight.
            TextViews.text("Laps", null, 0L, null, 0L, FontWeights.semiBold, 0L, null, 0L, 0, false, 0, 0,
                    sectionTitleStyle, composer, 1572870, 0, 131006);
            // Both branches open a replace group with its own key, even when empty, so the
            // composer can tell which branch it emitted last time.
            if (headerAction == null) {
                composer.startReplaceGroup(1912025882);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1912025883);
                Widgets.headerButton(headerAction, null, false, null, null, null, null, null,
                        KeyEventUtils.lapsHeaderAction, composer, 805306368, 510);
                composer.endGroup(false);
            }
            composer.endGroup(true);
            // Only text is built here. For toleranceMeters 15 it reads "Detection tolerance: 15 m.
            // ... after 30 m of overlap.", because the second figure is toleranceMeters * 2.
            TextViews.text(StringJoin.join("Detection tolerance: ", toleranceMeters,
                    " m. Closed loops confirm at the crossing; straight repeats after ", toleranceMeters * 2,
                    " m of overlap."),
                    null, ((Palette) composer.consume(PaletteLocal.LOCAL)).secondaryText, null, 0L, null, 0L, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 262138);
            if (!marks.isEmpty()) {
                composer.startReplaceGroup(12200869);
                // Plural by count: 1 gives "1 manual lap mark", 3 gives "3 manual lap marks".
                // dirty1 >> 18 & 0x70 moves the accentColor slot (bits 22-24) into the chip's
                // second slot (bits 4-6).
                Chips.statusChip(marks.size() + " manual lap mark" + (marks.size() == 1 ? "" : "s"), accentColor,
                        composer, dirty1 >> 18 & 0x70);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(12362317);
                composer.endGroup(false);
            }
            composer.startReplaceGroup(693136699);
            // Each current segment gets a card titled "<name> current" in the palette accent
            // color. dirty1 >> 6 & 0x1c00 moves the sportType slot (bits 16-18) into the card's
            // fourth slot (bits 10-12). Defaults bit 16 leaves its onClick as null.
            for (SegmentMatch match : (List<SegmentMatch>) segmentList) {
                CurrentSegmentCard(match.name + " current", match,
                        ((Palette) composer.consume(PaletteLocal.LOCAL)).accent, sportType, null, composer,
                        dirty1 >> 6 & 0x1c00, 16);
            }
            composer.endGroup(false);
            // The empty-state card appears only when laps, live laps and current segments are all
            // empty. Manual marks alone do not count.
            if (laps.isEmpty() && liveLapList.isEmpty() && segmentList.isEmpty()) {
                composer.startReplaceGroup(12786025);
                Cards.card(SizeModifiers.fillMaxWidth(baseModifier, 1.0F), null, null, null, null,
                        KeyEventUtils.emptyLapsContent, composer, 196614, 30);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(13097389);
                composer.endGroup(false);
            }
            // Every lap is paired with a live flag: TRUE for in-progress laps and FALSE for saved
            // ones. Live entries come first in the combined list before filtering and sorting.
            ArrayList liveEntries = new ArrayList<>(
                    CollectionUtils.sizeOrDefault(liveLapsResolved = liveLapList, 10));
            for (LapRecord lap : (List<LapRecord>) liveLapsResolved) {
                Boolean isLive = Boolean.TRUE;
                liveEntries.add(new ValuePair(lap, isLive));
            }
            ArrayList savedEntries = new ArrayList<>(CollectionUtils.sizeOrDefault(laps, 10));
            for (LapRecord lap : (List<LapRecord>) laps) {
                Boolean isLive = Boolean.FALSE;
                savedEntries.add(new ValuePair(lap, isLive));
            }
            ArrayList allEntries = ListUtils.plus(liveEntries, savedEntries);
            ArrayList unhidden = new ArrayList<>();
            int entryCount = allEntries.size();
            int entryIndex = 0;
            // Laps whose id is in hiddenIds are dropped, whether they are live or saved.
            while (entryIndex < entryCount) {
                Object entry = allEntries.get(entryIndex);
                entryIndex++;
                if (!hiddenIds.contains(((LapRecord) ((ValuePair) entry).first).id)) {
                    unhidden.add(entry);
                }
            }
            LapSortKey sortKey = new LapSortKey(19);
            LapComparator byKey = new LapComparator(sortKey, 14);
            // The visible order comes from the comparator chain built around LapSortKey, applied
            // to the unhidden entries.
            List visibleLaps = ListUtils.sortedWith(unhidden, new LapComparator(byKey, 15));
            // With a selection, the list shrinks to the entries whose lap id equals selectedId. If
            // none match, matchedLaps stays null and the full sorted list is kept.
            if (selectedId != null) {
                ArrayList selected = new ArrayList<>();
                Iterator iterator = visibleLaps.iterator();
                while (iterator.hasNext()) {
                    Object entry = iterator.next();
                    if (((LapRecord) ((ValuePair) entry).first).id.equals(selectedId)) {
                        selected.add(entry);
                    }
                }
                if (!selected.isEmpty()) {
                    matchedLaps = selected;
                }
                if (matchedLaps != null) {
                    visibleLaps = matchedLaps;
                }
            }
            // The title row with a clear button appears only while a selection is set and exactly
            // one entry is left to show.
            if (selectedId != null && visibleLaps.size() == 1) {
                composer.startReplaceGroup(13833980);
                Modifier2 selectedRowModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
                RowPolicy selectedRowPolicy = RowLayouts.rowPolicy(spaceBetween, centerVertically, composer, 54);
                int selectedKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValueMap selectedLocalMap = composer.currentLocalMap();
                Modifier2 selectedMaterialized = ComposeUtils.materialize(composer, selectedRowModifier);
                NodeConstructor selectedConstructor = NodeSetters.constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(selectedConstructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, selectedRowPolicy);
                NodeUpdater.set(NodeSetters.setLocalMap, composer, selectedLocalMap);
                Integer selectedKeyHashValue = selectedKeyHash;
                NodeUpdater.set(NodeSetters.setKeyHash, composer, selectedKeyHashValue);
                NodeUpdater.applyKeyHash(composer, NodeSetters.applyKeyHash);
                NodeUpdater.set(NodeSetters.setModifier, composer, selectedMaterialized);
                // The title is "Lap " followed by the raw selected id, for example "Lap 4".
                String lapTitle = "Lap ".concat(selectedId);
                TextStyleSpec selectedTitleStyle = ((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).selectedTitle;
                TextViews.text(lapTitle, null, 0L, null, 0L, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0,
                        selectedTitleStyle, composer, 1572864, 0, 131006);
                // The clear action is rebuilt only when the onClearSelection slot (bits 13-15 of
                // dirty2) reported a change (16384) or nothing is remembered yet; otherwise the
                // earlier instance is reused.
                int clearChanged = (dirty2 & 0xe000) == 16384 ? 1 : 0;
                Object clearAction = composer.rememberedValue();
                if (clearChanged != 0 || clearAction == empty) {
                    clearAction = new ClearSelectionAction(1, clearSelection);
                    composer.updateRememberedValue(clearAction);
                }
                Widgets.compactButton((Callback0) clearAction, null, false, null, null, null,
                        KeyEventUtils.clearLapButtonContent, composer, 805306368, 510);
                // The first endGroup closes the title row node and the second closes the replace
                // group opened at 448.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(14342349);
                composer.endGroup(false);
            }
            composer.startReplaceGroup(693213358);
            for (ValuePair entry : (List<ValuePair>) visibleLaps) {
                LapRecord lap = (LapRecord) entry.first;
                boolean isLive = (Boolean) entry.second;
                // A lap counts as manual when it has a manualRange. That flag and the live flag
                // together choose the colors below.
                boolean isManual = lap.manualRange != null;
                long lapColor;
                // Accent color: live laps use the palette accent, saved manual laps use the
                // caller's accentColor, and other saved laps use the secondary text color.
                if (isLive) {
                    composer.startReplaceGroup(602333037);
                    lapColor = ((Palette) composer.consume(PaletteLocal.LOCAL)).accent;
                    composer.endGroup(false);
                } else if (isManual) {
                    composer.startReplaceGroup(602334288);
                    composer.endGroup(false);
                    lapColor = accentColor;
                } else {
                    composer.startReplaceGroup(602336405);
                    lapColor = ((Palette) composer.consume(PaletteLocal.LOCAL)).secondaryText;
                    composer.endGroup(false);
                }
                Modifier2 cardModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
                long containerColor;
                // Container tint: a live lap gets accent at 0.16 if manual or 0.1 otherwise. A
                // saved manual lap gets accentColor at 0.13, and any other lap gets surfaceVariant
                // at 0.45.
                if (isLive) {
                    composer.startReplaceGroup(602345647);
                    containerColor = Colors.withAlpha(isManual ? 0.16F : 0.1F,
                            ((Palette) composer.consume(PaletteLocal.LOCAL)).accent);
                    composer.endGroup(false);
                } else if (isManual) {
                    composer.startReplaceGroup(602348600);
                    composer.endGroup(false);
                    containerColor = Colors.withAlpha(0.13F, accentColor);
                } else {
                    composer.startReplaceGroup(602351704);
                    containerColor = Colors.withAlpha(0.45F,
                            ((Palette) composer.consume(PaletteLocal.LOCAL)).surfaceVariant);
                    composer.endGroup(false);
                }
                // The border is 1 dp in the lap color, at 0.42 alpha for manual laps and 0.2
                // otherwise. Each card's content receives the lap, callbacks, colors and every
                // shared state, so expanding, editing, naming, saving and pending-lap changes all
                // flow through those values.
                Cards.card(cardModifier, null, MiscUtils.cardColors(containerColor, composer, 24576), null,
                        Borders.stroke(1.0F, Colors.withAlpha(isManual ? 0.42F : 0.2F, lapColor)),
                        ComposableLambdas.remember(-1133709097,
                                new LapCardContent(lap, selectedId, points, lapColor, lapConfirm, selectLap, lapAction,
                                        isLive, isManual, accentColor, selectionState, coroutineScope, nameDraftState,
                                        savingState, pendingLapState, expandedLapsState, editingState, sportType),
                                composer),
                        composer, 196614, 10);
            }
            // This closes the lap-card replace group, and the next call closes the column node, so
            // the radar panel below becomes a child of the box rather than of the column.
            composer.endGroup(false);
            composer.endGroup(true);
            // The radar panel is drawn only while radar.visible is set. It is aligned
            // bottom-center with 150 dp top padding and sized 320 x 88 dp.
            if (radar.visible) {
                composer.startReplaceGroup(-2001774322);
                UiSupport.radarPanel(radar, SizeModifiers.width(SizeModifiers.height(
                        Paddings.padding(boxScope.align(baseModifier, Alignments.bottomCenter), 0.0F, 150.0F, 0.0F,
                                0.0F, 13),
                        88.0F), 320.0F), false, radarDismiss, radarConfirm, composer,
                        dirty1 >> 24 & 0xe | dirty1 >> 18 & 0x1c00 | dirty2 << 12 & 0xe000, 4);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-2001396649);
                composer.endGroup(false);
            }
            composer.endGroup(true);
            // The dialog is emitted after the box is closed, so it is not a child of the box
            // layout. It is driven only by pendingLapState.
            LapRecord pendingLap = (LapRecord) pendingLapState.getValue();
            if (pendingLap == null) {
                composer.startReplaceGroup(1643639520);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1643639521);
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    // The dismiss action is remembered without keys, since pendingLapState itself
                    // is remembered and never replaced.
                    dismissAction = new StateResetAction(pendingLapState, 3);
                    composer.updateRememberedValue(dismissAction);
                }
                Widgets.alertDialog((Callback0) dismissAction,
                        ComposableLambdas.remember(1115732834,
                                new LapDialogConfirm(lapConfirm, pendingLap, pendingLapState, 9), composer),
                        null,
                        ComposableLambdas.remember(1926252448, new DialogDismissContent(pendingLapState, 15),
                                composer),
                        ComposableLambdas.remember(-1558195234, new LapDialogText(pendingLap, 0), composer),
                        KeyEventUtils.lapDialogTitle, null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
                composer.endGroup(false);
            }
        } else {
            // On a skip, the incoming arguments stand in for resolved values, so the restart block
            // below always has something to capture.
            composer.skipToGroupEnd();
            marks = manualMarks;
            radarDismiss = onRadarDismiss;
            radarConfirm = onRadarConfirm;
            headerAction = onHeaderAction;
            selectedId = selectedLapId;
            clearSelection = onClearSelection;
            hiddenIds = hiddenLapIds;
            lapConfirm = onLapConfirm;
            rootModifier = modifier;
            lapAction = onLapAction;
            liveLapsResolved = liveLapList;
            radar = radarState;
            selectLap = onSelectLap;
        }
        // The restart block keeps the resolved values together with the original changed and
        // defaults, so a later recomposition of only this scope calls the method again with the
        // same inputs.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LapsSectionRestart(laps, liveLapsResolved, segmentList, marks, points, sportType,
                    toleranceMeters, accentColor, radar, radarDismiss, radarConfirm, headerAction, selectedId,
                    selectLap, clearSelection, hiddenIds, lapConfirm, rootModifier, lapAction, changed, defaults);
        }
    }

    /**
     * Saves a lap as a segment. The range is taken from the first crossing if there is one,
     * otherwise from the manual range, otherwise from the whole track. The points are thinned and
     * stored as latitude/longitude pairs with the lap's distance and the current time, and an
     * upload is then started if possible.
     */
    public static final void saveLapAsSegment(LapRecord lap, List points, String id, String name, SegmentStore store,
            Context context, CoroutineScopeHandle scope, boolean isPublic) {
        List crossings = lap.crossings;
        LapRange manualRange = lap.manualRange;
        LapCrossing firstCrossing = (LapCrossing) ListUtils.firstOrNull(crossings);
        int index = 0;
        int startIndex = firstCrossing != null ? firstCrossing.startIndex
                : manualRange != null ? manualRange.startIndex : 0;
        int endIndex = firstCrossing != null ? firstCrossing.endIndex
                : manualRange != null ? manualRange.endIndex : KtHelpers.lastIndex(points);
        int lastIndex = KtHelpers.lastIndex(points);
        // The start is clamped into [0, lastIndex]. For empty points lastIndex is -1 and the upper
        // bound falls back to 0.
        int from = MiscUtils.coerceIn(startIndex, 0, lastIndex < 0 ? 0 : lastIndex);
        int step = 1;
        // The end is exclusive and clamped into [0, size]. With no points and no range, endIndex
        // is -1, so subList(0, 0) is empty and the segment has no coordinates.
        List lapPoints = points.subList(from, MiscUtils.coerceIn(endIndex + 1, 0, points.size()));
        // Integer division sets the stride, with a minimum step of 1. For example, 250 points
        // gives a step of 2 and keeps positions 0, 2, … 248 (125 points), while 239 points gives a
        // step of 1 and keeps all 239.
        int stride = lapPoints.size() / 120;
        if (stride >= 1) {
            step = stride;
        }
        double distance = lap.distanceMeters;
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList sampled = new ArrayList<>();
        Iterator iterator = lapPoints.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            Object point = iterator.next();
            int nextPosition = position + 1;
            // The running position is an int; if it wraps negative the helper throws rather than
            // sampling with a bad index.
            if (position < 0) {
                KtHelpers.throwIndexOverflow();
                throw null;
            }
            if (position % step == 0) {
                sampled.add(point);
            }
            position = nextPosition;
        }
        ArrayList coordinates = new ArrayList<>(CollectionUtils.sizeOrDefault(sampled, 10));
        int size = sampled.size();
        while (index < size) {
            Object point = sampled.get(index);
            index++;
            // Each kept point becomes a (latitude, longitude) pair, in that order, matching how
            // the nearby-segment filter reads first and second.
            TrackPoint trackPoint = (TrackPoint) point;
            Double latitude = trackPoint.latitude;
            Double longitude = trackPoint.longitude;
            coordinates.add(new ValuePair(latitude, longitude));
        }
        SavedSegment segment = new SavedSegment(id, name, isPublic, distance, currentTimeMillis, coordinates, null,
                192);
        // The store write happens on the calling thread before any upload; if it throws, the
        // exception leaves this method and no upload is launched.
        store.save(segment);
        Context applicationContext = context.getApplicationContext();
        BraviFenApp app;
        if (applicationContext instanceof BraviFenApp) {
            app = (BraviFenApp) applicationContext;
        } else {
            app = null;
        }
        // The upload is launched only when the application context is a BraviFenApp. Otherwise the
        // segment stays stored locally.
        if (app != null) {
            UiSupport.launch(scope, null, null, new LapSegmentUploadTask(app, segment, store, null, 19), 3);
        }
    }

    /**
     * Unboxes the stored Boolean, so a null value throws a NullPointerException.
     */
    public static final boolean readFlag(MutableValue state) {
        return (Boolean) state.getValue();
    }

    /**
     * A clickable column header. It shows the label, adds an up or down arrow when this column is
     * the active one, and sends the column to onSort on click.
     */
    public static final void SortHeader(String label, SortColumn column, SortColumn activeColumn, boolean ascending,
            Modifier2 modifier, Callback1 onSort, UiComposer composer, int changed) {
        composer.startRestartGroup(424503788);
        // Slots: label bits 1-3, column 4-6, activeColumn 7-9, ascending 10-12, modifier 13-15,
        // onSort 16-18. The column slot is never computed here, so its bits come only from the
        // caller's changed value. The label is compared only when the caller left slot 1-3 empty.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changed(label) ? 4 : 2) : changed)
                | (composer.changedInt(activeColumn.ordinal()) ? 256 : 128)
                | (composer.changedBoolean(ascending) ? 2048 : 1024) | (composer.changed(modifier) ? 16384 : 8192)
                | (composer.changedInstance(onSort) ? 131072 : 65536);
        // The body is skipped when bits 1, 4, 7, 10, 13 and 16 are all set and bit 0 is clear
        // (0x12492, 74898).
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // For example, "Time" as the active column in ascending order becomes "Time" plus a
            // space and an up arrow; an inactive column keeps its bare label.
            String title = label.concat(activeColumn == column ? ascending ? " \u2191" : " \u2193" : "");
            // The click binder is rebuilt when the onSort slot reported a change (131072) or
            // nothing is remembered; it captures the column passed on that pass.
            int sortChanged = (dirty & 0x70000) == 131072 ? 1 : 0;
            Object clickAction = composer.rememberedValue();
            if (sortChanged != 0 || clickAction == ComposerDefaults.EMPTY) {
                clickAction = new ArgumentBinder(1, onSort, column);
                composer.updateRememberedValue(clickAction);
            }
            Modifier2 clickModifier = Effects.clickable(modifier, false, null, (Callback0) clickAction, 15);
            FontWeights weight = FontWeights.semiBold;
            LocalKey typeLocal = TypeScaleLocal.LOCAL;
            TextStyleSpec labelStyle = ((TypeScale) composer.consume(typeLocal)).label;
            long fontSize;
            // Only the exact label "km/h" is drawn at 18 sp; every other label keeps the theme
            // label's font size.
            if (label.equals("km/h")) {
                composer.startReplaceGroup(-73732754);
                composer.endGroup(false);
                fontSize = TextUnits.sp(18);
            } else {
                composer.startReplaceGroup(-73731308);
                fontSize = ((TypeScale) composer.consume(typeLocal)).label.spanStyle.fontSize;
                composer.endGroup(false);
            }
            TextStyleSpec style = TextStyleSpec.copy(labelStyle, 0L, fontSize, null, null, 0L, 0L, null, 16777213);
            long textColor;
            // The active column uses the palette primary color and the others use muted. Both
            // branches end in the shared endGroup below.
            if (activeColumn == column) {
                composer.startReplaceGroup(-73728493);
                textColor = ((Palette) composer.consume(PaletteLocal.LOCAL)).primary;
            } else {
                composer.startReplaceGroup(-73727243);
                textColor = ((Palette) composer.consume(PaletteLocal.LOCAL)).muted;
            }
            composer.endGroup(false);
            // Text is limited to one line; the other style settings come from the copied label
            // style.
            TextViews.text(title, clickModifier, textColor, null, 0L, weight, 0L, null, 0L, 1, false, 1, 0, style,
                    composer, 1572864, 28032, 102328);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SortHeaderRestart(label, column, activeColumn, ascending, modifier, onSort,
                    changed);
        }
    }

    /**
     * Draws the inclusive slice points[startIndex..endIndex] on a canvas, with an optional marker
     * index and value. Each exit path calls endRestartGroup exactly once and sets a restart block,
     * so the composer's groups stay balanced even when nothing is drawn.
     */
    public static final void SegmentChart(List points, Integer startIndex, Integer endIndex, Integer markerIndex,
            Double markerValue, long color, Modifier2 modifier, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(-1811242533);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 3 of the caller's changed switches the points comparison from changed to
            // changedInstance.
            dirty = (((changed & 8) == 0 ? composer.changed(points) : composer.changedInstance(points)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(startIndex) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(endIndex) ? 256 : 128;
        }
        int markerIndexDefault = defaults & 8;
        Integer resolvedMarkerIndex;
        // A defaulted markerIndex gets the both-bits pattern 0xc00 and is set to null only inside
        // the executing branch.
        if (markerIndexDefault != 0) {
            dirty |= 0xc00;
            resolvedMarkerIndex = markerIndex;
        } else if ((changed & 0xc00) == 0) {
            resolvedMarkerIndex = markerIndex;
            dirty |= composer.changed(markerIndex) ? 2048 : 1024;
        } else {
            resolvedMarkerIndex = markerIndex;
        }
        int markerValueDefault = defaults & 0x10;
        Double resolvedMarkerValue;
        if (markerValueDefault != 0) {
            dirty |= 0x6000;
            resolvedMarkerValue = markerValue;
        } else if ((changed & 0x6000) == 0) {
            resolvedMarkerValue = markerValue;
            dirty |= composer.changed(markerValue) ? 16384 : 8192;
        } else {
            resolvedMarkerValue = markerValue;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedLong(color) ? 131072 : 65536;
        }
        int modifierDefault = defaults & 0x40;
        Modifier2 resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180000;
            resolvedModifier = modifier;
        } else {
            resolvedModifier = modifier;
            if ((changed & 0x180000) == 0) {
                dirty |= composer.changed(modifier) ? 1048576 : 524288;
            }
        }
        boolean pointsChanged = true;
        RestartScope scope;
        ChartRestart restart;
        // Seven slots are checked: the body runs unless bits 1, 4, 7, 10, 13, 16 and 19 are all
        // set with bit 0 clear (0x92492, 599186).
        if (composer.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
            if (markerIndexDefault != 0) {
                resolvedMarkerIndex = null;
            }
            if (markerValueDefault != 0) {
                resolvedMarkerValue = null;
            }
            if (modifierDefault != 0) {
                resolvedModifier = EmptyModifier.INSTANCE;
            }
            // A missing start index ends the group and returns without drawing.
            if (startIndex == null) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new ChartRestart(points, startIndex, endIndex, resolvedMarkerIndex, resolvedMarkerValue,
                            color, resolvedModifier, changed, defaults, 3);
                    scope.updateBlock = restart;
                    return;
                }
                return;
            }
            int from = startIndex;
            if (endIndex == null) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new ChartRestart(points, startIndex, endIndex, resolvedMarkerIndex, resolvedMarkerValue,
                            color, resolvedModifier, changed, defaults, 4);
                    scope.updateBlock = restart;
                    return;
                }
                return;
            }
            int to = endIndex;
            // Both indices must lie inside the list and endIndex must be greater than startIndex.
            // For example, with 100 points, 10..40 is drawn as 31 points, while 10..100 or 40..10
            // draws nothing.
            if (from < 0 || from >= points.size() || to < 0 || to >= points.size() || to <= from) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new ChartRestart(points, startIndex, endIndex, resolvedMarkerIndex, resolvedMarkerValue,
                            color, resolvedModifier, changed, defaults, 0);
                    scope.updateBlock = restart;
                    return;
                }
                return;
            }
            // endIndex is made exclusive for subList, so the point at endIndex is included.
            to++;
            List slice = points.subList(from, to);
            if (slice.size() < 2) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new ChartRestart(points, startIndex, endIndex, resolvedMarkerIndex, resolvedMarkerValue,
                            color, resolvedModifier, changed, defaults, 1);
                    scope.updateBlock = restart;
                    return;
                }
                return;
            }
            // The chart is clipped to the theme's medium shape, filled with the surface color at
            // 0.78 alpha and padded 6 dp.
            Modifier2 chartModifier = Paddings.paddingAll(KtHelpers.background(
                    Widgets.clip(resolvedModifier, ((ShapeScale) composer.consume(ShapeScaleLocal.LOCAL)).medium),
                    Colors.withAlpha(0.78F, ((Palette) composer.consume(PaletteLocal.LOCAL)).surface),
                    ShapeKit.rectangle), 6.0F);
            // The drawer is rebuilt when the slice instance, color (131072), marker value (16384),
            // marker index (2048) or points slot changed. The points part is true when its slot is
            // 4 or, in instance mode, when changedInstance(points) is true.
            boolean invalid = composer.changedInstance(slice) | (0x70000 & dirty) == 131072
                    | (0xe000 & dirty) == 16384 | (dirty & 0x1c00) == 2048
                    | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(points)) ? false
                            : pointsChanged);
            Object drawer = composer.rememberedValue();
            if (invalid || drawer == ComposerDefaults.EMPTY) {
                // The drawer gets both the slice and the full points list, together with the color
                // and the marker values.
                ChartDrawer chartDrawer = new ChartDrawer(slice, color, resolvedMarkerValue, resolvedMarkerIndex,
                        points);
                composer.updateRememberedValue(chartDrawer);
                drawer = chartDrawer;
            }
            CanvasViews.canvas(chartModifier, (Callback1) drawer, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = new ChartRestart(points, startIndex, endIndex, resolvedMarkerIndex, resolvedMarkerValue, color,
                resolvedModifier, changed, defaults, 2);
        scope.updateBlock = restart;
    }

    /**
     * Shows a headline value at 22 sp. Everything from the first space onward gets a 10 sp span,
     * so "12.5 km" draws "12.5" large and " km" small, including the space.
     */
    public static final void StatValue(String text, Modifier2 modifier, long color, UiComposer composer,
            int changed) {
        composer.startRestartGroup(1777550848);
        int dirty = changed | (composer.changed(text) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16)
                | (composer.changedLong(color) ? 256 : 128);
        int rangeIndex = 0;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The split only counts when the space comes after at least one character. No space
            // (-1) or a leading space (0) sets splitAt to null, and the whole text then stays
            // large.
            int spaceIndex = StringTools.indexOf(text, ' ', 0, 6);
            Integer splitAt = spaceIndex;
            if (spaceIndex <= 0) {
                splitAt = null;
            }
            int valueEnd;
            if (splitAt != null) {
                valueEnd = splitAt;
            } else {
                valueEnd = text.length();
            }
            StringBuilder builder = new StringBuilder(16);
            ArrayList openRanges = new ArrayList<>();
            ArrayList styleRanges = new ArrayList<>();
            new ArrayList<>();
            builder.append(text.substring(0, valueEnd));
            if (valueEnd < text.length()) {
                SpanStyleSpec unitStyle = new SpanStyleSpec(0L, TextUnits.sp(10), null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65533);
                // The range starts at the current builder length, which is just after the value
                // text, and is closed after the unit text is appended.
                PendingRange range = new PendingRange(unitStyle, builder.length(), 0, 12);
                openRanges.add(range);
                styleRanges.add(range);
                openRanges.size();
                builder.append(text.substring(valueEnd));
                if (openRanges.isEmpty()) {
                    Errors.fail("Nothing to pop.");
                }
                ((PendingRange) openRanges.remove(openRanges.size() - 1)).end = builder.length();
            }
            String builtText = builder.toString();
            ArrayList ranges = new ArrayList<>(styleRanges.size());
            int size = styleRanges.size();
            for (; rangeIndex < size; rangeIndex++) {
                ranges.add(((PendingRange) styleRanges.get(rangeIndex)).toRange(builder.length()));
            }
            TextViews.annotatedText(new AnnotatedText(builtText, ranges), modifier, color, 0L, 0L, 0L, false, 1, 0,
                    null, null,
                    TextStyleSpec.copy(((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).headline, 0L,
                            TextUnits.sp(22), null, null, 0L, 0L, null, 16777213),
                    composer, dirty & 0x3f0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StatRestart(changed, 9, color, text, modifier);
        }
    }

    /**
     * A card for one running or detected segment match. It is tinted with the given color at 0.1
     * for the background and 0.28 for the border, and its content comes from
     * CurrentSegmentContent.
     */
    public static final void CurrentSegmentCard(String title, SegmentMatch match, long color, SportType sportType,
            Callback0 onClick, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(301971227);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(match) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(color) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // A null sportType is compared as -1, so switching between null and a real sport
            // counts as a change.
            dirty |= composer.changedInt(sportType == null ? -1 : sportType.ordinal()) ? 2048 : 1024;
        }
        int onClickDefault = defaults & 0x10;
        Callback0 resolvedOnClick;
        // Defaults bit 0x10 marks an omitted onClick; it becomes null only when the body runs.
        if (onClickDefault != 0) {
            dirty |= 0x6000;
            resolvedOnClick = onClick;
        } else if ((changed & 0x6000) == 0) {
            resolvedOnClick = onClick;
            dirty |= composer.changedInstance(onClick) ? 16384 : 8192;
        } else {
            resolvedOnClick = onClick;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (onClickDefault != 0) {
                resolvedOnClick = null;
            }
            Cards.card(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), null,
                    MiscUtils.cardColors(Colors.withAlpha(0.1F, color), composer, 24576), null,
                    Borders.stroke(1.0F, Colors.withAlpha(0.28F, color)),
                    ComposableLambdas.remember(989415273,
                            new CurrentSegmentContent(title, match, sportType, resolvedOnClick, 4), composer),
                    composer, 196614, 10);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new CurrentCardRestart(title, match, color, sportType, resolvedOnClick, changed,
                    defaults);
        }
    }

    /**
     * A card for one manual segment. It remembers the list of times the track passed over the
     * segment and colors the card by whether the last pass ends at the newest point. Selection,
     * naming and both save actions are handed to SegmentCardContent.
     */
    public static final void SegmentCard(ManualSegment segment, List points, long color, SportType sportType,
            boolean selected, Callback1 onSelect, Set savedPersonal, Set savedPublic, String nameDraft,
            Callback1 onNameChange, Callback1 onSavePersonal, Callback1 onSavePublic, UiComposer composer,
            int changed) {
        composer.startRestartGroup(1716160533);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(segment) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 6 of the caller's changed switches the points comparison to instance identity;
            // savedPersonal and savedPublic use bits 21 and 24 the same way.
            dirty |= ((changed & 0x40) == 0 ? composer.changed(points) : composer.changedInstance(points)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(color) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInt(sportType.ordinal()) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(selected) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(onSelect) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= ((0x200000 & changed) == 0 ? composer.changed(savedPersonal)
                    : composer.changedInstance(savedPersonal)) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= ((0x1000000 & changed) == 0 ? composer.changed(savedPublic)
                    : composer.changedInstance(savedPublic)) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.changed(nameDraft) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(onNameChange) ? 536870912 : 268435456;
        }
        // onSavePersonal and onSavePublic need a second mask (slots 1-3 and 4-6) because the first
        // mask is already full.
        int dirty1 = (composer.changedInstance(onSavePersonal) ? 4 : 2)
                | (composer.changedInstance(onSavePublic) ? 32 : 16);
        boolean reachesEnd = true;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x13) != 18)) {
            // Matches are recomputed only when the segment slot reported a change or the points
            // slot did. Color, selection and name changes reuse the cached list.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0)
                    | ((dirty & 0x70) != 32 && ((dirty & 0x40) == 0 || !composer.changed(points)) ? 0 : 1);
            Object cached = composer.rememberedValue();
            if (invalid != 0 || cached == ComposerDefaults.EMPTY) {
                int size = points.size();
                int startIndex = segment.startIndex;
                double distance = segment.distanceMeters;
                int cursor = segment.endIndex;
                // Invalid indices, or an end that does not follow the start, cache an empty list,
                // so no repeats are shown.
                if (startIndex >= 0 && startIndex < size) {
                    int pointCount = points.size();
                    if (cursor >= 0 && cursor < pointCount && cursor > startIndex) {
                        TrackPoint startPoint = (TrackPoint) points.get(startIndex);
                        TrackPoint endPoint = (TrackPoint) points.get(cursor);
                        // Both thresholds scale with the segment length. For 400 m the match
                        // radius is 32 m and a repeat must cover at least 200 m; for 100 m they
                        // are 10 m and 50 m.
                        double matchRadius = Math.max(10.0, distance * 0.08);
                        double minRepeatDistance = Math.max(20.0, 0.5 * distance);
                        long firstDuration = ((TrackPoint) points.get(cursor)).timeMillis
                                - ((TrackPoint) points.get(startIndex)).timeMillis;
                        ArrayList matches = new ArrayList<>();
                        // The original pass counts as the first match only when its timestamps
                        // show a positive duration.
                        if (firstDuration > 0L) {
                            matches.add(new SegmentMatch(segment.name, segment.startIndex, segment.endIndex,
                                    segment.distanceMeters, firstDuration));
                        }
                        cursor++;
                        int total = points.size();
                        Integer repeatStart = null;
                        // The scan starts after the original end. It first waits for a point
                        // within matchRadius of the original start; that index then stays fixed as
                        // the repeat start until a matching end is found.
                        for (; cursor < total; cursor++) {
                            TrackPoint point = (TrackPoint) points.get(cursor);
                            if (repeatStart == null) {
                                if (GeoMath.distance(point.latitude, point.longitude, startPoint.latitude,
                                        startPoint.longitude) <= matchRadius) {
                                    repeatStart = cursor;
                                }
                            } else {
                                double covered = pathDistance(points, repeatStart, cursor);
                                // A repeat ends at the first point within matchRadius of the
                                // original end once the path from the repeat start has covered at
                                // least minRepeatDistance. Its distance is that covered path, not
                                // the segment's own length.
                                if (!(covered < minRepeatDistance) && GeoMath.distance(point.latitude,
                                        point.longitude, endPoint.latitude, endPoint.longitude) <= matchRadius) {
                                    long duration = ((TrackPoint) points.get(cursor)).timeMillis
                                            - ((TrackPoint) points.get(repeatStart)).timeMillis;
                                    if (duration > 0L) {
                                        matches.add(new SegmentMatch(segment.name, repeatStart.intValue(), cursor,
                                                covered, duration));
                                    }
                                    // After a completed repeat the search starts again from
                                    // scratch, so passes never overlap.
                                    repeatStart = null;
                                }
                            }
                        }
                        cached = matches;
                    } else {
                        cached = EmptyListHolder.EMPTY;
                    }
                } else {
                    cached = EmptyListHolder.EMPTY;
                }
                composer.updateRememberedValue(cached);
            }
            List matches = (List) cached;
            SegmentMatch lastMatch = (SegmentMatch) ListUtils.lastOrNull(matches);
            // reachesEnd is true only when the last match ends at the final track point; with no
            // matches it is false.
            if (lastMatch == null || lastMatch.endIndex != KtHelpers.lastIndex(points)) {
                reachesEnd = false;
            }
            long cardColor;
            // When the segment runs to the newest point, the card uses the caller's color at 0.16
            // and 0.42. Otherwise it uses the palette accent at 0.1 and 0.24.
            if (reachesEnd) {
                composer.startReplaceGroup(-37146944);
                composer.endGroup(false);
                cardColor = color;
            } else {
                composer.startReplaceGroup(-37145571);
                cardColor = ((Palette) composer.consume(PaletteLocal.LOCAL)).accent;
                composer.endGroup(false);
            }
            Cards.card(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), null,
                    MiscUtils.cardColors(Colors.withAlpha(reachesEnd ? 0.16F : 0.1F, cardColor), composer, 24576),
                    null, Borders.stroke(1.0F, Colors.withAlpha(reachesEnd ? 0.42F : 0.24F, cardColor)),
                    ComposableLambdas.remember(141481571,
                            new SegmentCardContent(matches, points, segment, cardColor, selected, onSelect, nameDraft,
                                    onNameChange, onSavePersonal, savedPersonal, onSavePublic, savedPublic, reachesEnd,
                                    sportType),
                            composer),
                    composer, 196614, 10);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SegmentCardRestart(segment, points, color, sportType, selected, onSelect,
                    savedPersonal, savedPublic, nameDraft, onNameChange, onSavePersonal, onSavePublic, changed);
        }
    }

    /**
     * A full-width card with a title and a message, a surfaceVariant background at 0.45 and a 1 dp
     * border in the given color at 0.18.
     */
    public static final void InfoCard(String title, String message, long color, UiComposer composer, int changed) {
        composer.startRestartGroup(876289245);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(message) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(color) ? 256 : 128;
        }
        // Three slots are checked: title bits 1-3, message 4-6 and color 7-9. The body is skipped
        // when the masked value is 0x92 (146).
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Cards.card(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), null,
                    MiscUtils.cardColors(Colors.withAlpha(0.45F,
                            ((Palette) composer.consume(PaletteLocal.LOCAL)).surfaceVariant), composer, 24576),
                    null, Borders.stroke(1.0F, Colors.withAlpha(0.18F, color)),
                    ComposableLambdas.remember(1352230187, new InfoCardContent(5, title, message), composer),
                    composer, 196614, 10);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new InfoCardRestart(title, message, color, changed);
        }
    }

    /**
     * Builds the segments section. It has a header with a New button, a hint, running manual
     * segments with end buttons, and nearby public and personal saved segments with Use buttons.
     * It then lists manual segments (optionally narrowed to a selection), each as a SegmentCard
     * with save actions, plus the radar panel. Saved segments load from a context-bound store and
     * are kept in sync by a launched effect.
     */
    public static final void SegmentsSection(List segments, ArrayList runningSegments, List points,
            SportType sportType, SegmentSyncClient syncClient, long accentColor, RadarState radarState,
            Callback0 onRadarDismiss, Callback0 onRadarConfirm, Callback0 onNewSegment, Callback1 onEndSegment,
            String selectedName, Callback1 onSelectSegment, Callback0 onClearSelection, Modifier2 modifier,
            UiComposer composer, int changed) {
        HorizontalAlignment start = Alignments.start;
        VerticalAlignment centerVertically = Alignments.centerVertically;
        SharedSingleton spaceBetween = Arrangements.spaceBetween;
        composer.startRestartGroup(-343107865);
        // Slots in dirty: segments 1-3, runningSegments 4-6, points 7-9, sportType 10-12,
        // syncClient 13-15, accentColor 16-18, radarState 19-21, onRadarDismiss 22-24,
        // onRadarConfirm 25-27, onNewSegment 28-30.
        int dirtyLists = changed | (composer.changed(segments) ? 4 : 2) | (composer.changed(runningSegments) ? 32 : 16);
        int dirtyPoints = dirtyLists | (composer.changed(points) ? 256 : 128);
        int dirtySport = dirtyPoints | (composer.changedInt(sportType.ordinal()) ? 2048 : 1024);
        int dirty = dirtySport | (composer.changedInstance(syncClient) ? 16384 : 8192)
                | (composer.changedLong(accentColor) ? 131072 : 65536)
                | (composer.changed(radarState) ? 1048576 : 524288)
                | (composer.changedInstance(onRadarDismiss) ? 8388608 : 4194304)
                | (composer.changedInstance(onRadarConfirm) ? 67108864 : 33554432)
                | (composer.changedInstance(onNewSegment) ? 536870912 : 268435456);
        // Slots in dirty1: onEndSegment 1-3, selectedName 4-6, onSelectSegment 7-9,
        // onClearSelection 10-12, modifier 13-15.
        int dirty1 = (composer.changedInstance(onEndSegment) ? 4 : 2) | (!composer.changed(selectedName) ? 16 : 32)
                | (composer.changedInstance(onSelectSegment) ? 256 : 128)
                | (composer.changedInstance(onClearSelection) ? 2048 : 1024)
                | (composer.changed(modifier) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x2493) != 9362)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            Object[] noKeys = new Object[0];
            Object cachedFactory = composer.rememberedValue();
            SharedSingleton empty = ComposerDefaults.EMPTY;
            if (cachedFactory == empty) {
                cachedFactory = new StateFactory(1);
                composer.updateRememberedValue(cachedFactory);
            }
            // Sets of saved names, one for personal and one for public, are kept across passes and
            // handed to every segment card, so a card can show that it has already been saved.
            MutableValue personalSavedNames = (MutableValue) SaveableState.rememberSaveable(noKeys,
                    (Callback0) cachedFactory, composer, 48);
            Object[] noKeys1 = new Object[0];
            Object cachedFactory1 = composer.rememberedValue();
            if (cachedFactory1 == empty) {
                cachedFactory1 = new StateFactory(2);
                composer.updateRememberedValue(cachedFactory1);
            }
            MutableValue publicSavedNames = (MutableValue) SaveableState.rememberSaveable(noKeys1,
                    (Callback0) cachedFactory1, composer, 48);
            // The name draft is keyed on selectedName and shared by all segment cards, so every
            // card edits the same text.
            Object[] nameKeys = {selectedName};
            Object cachedFactory2 = composer.rememberedValue();
            if (cachedFactory2 == empty) {
                cachedFactory2 = new StateFactory(3);
                composer.updateRememberedValue(cachedFactory2);
            }
            MutableValue nameDraft = (MutableValue) SaveableState.rememberSaveable(nameKeys,
                    (Callback0) cachedFactory2, composer, 48);
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            Modifier2 boxModifier = ComposeUtils.materialize(composer, modifier);
            NodeConstructor nodeConstructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, keyHashValue);
            KeyHashApplier applyKeyHash = NodeSetters.applyKeyHash;
            NodeUpdater.applyKeyHash(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, boxModifier);
            Alignments boxScope = Alignments.boxScope;
            EmptyModifier baseModifier = EmptyModifier.INSTANCE;
            Modifier2 columnModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(
                    new SpacedArrangement(12.0F, true, new ArrangementAlignment(6)), start, composer, 6);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap columnLocalMap = composer.currentLocalMap();
            Modifier2 columnMaterialized = ComposeUtils.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, columnLocalMap);
            KeyHashes.update(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            Modifier2 headerModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            RowPolicy headerRowPolicy = RowLayouts.rowPolicy(spaceBetween, centerVertically, composer, 54);
            int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap headerLocalMap = composer.currentLocalMap();
            Modifier2 headerMaterialized = ComposeUtils.materialize(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, headerRowPolicy);
            NodeUpdater.set(setLocalMap, composer, headerLocalMap);
            KeyHashes.update(headerKeyHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdater.set(setModifier, composer, headerMaterialized);
            TextStyleSpec sectionTitleStyle = ((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).sectionTitle;
            TextViews.text("Segments", null, 0L, null, 0L, FontWeights.semiBold, 0L, null, 0L, 0, false, 0, 0,
                    sectionTitleStyle, composer, 1572870, 0, 131006);
            // The New button is enabled only once at least one GPS point exists. dirty >> 27 & 0xe
            // moves the onNewSegment slot (28-30) into the button's first slot.
            Widgets.headerButton(onNewSegment, null, !points.isEmpty(), null, null, null, null, null,
                    KeyEventUtils.newSegmentButtonContent, composer, dirty >> 27 & 0xe | 0x30000000, 506);
            composer.endGroup(true);
            // The hint text changes with the same empty-points condition that disables the New
            // button.
            TextViews.text(points.isEmpty()
                    ? "Wait for a GPS point before starting a segment. Public, personal saved, and manual activity segments appear here."
                    : "Public, personal saved, and manual activity segments appear here.", null,
                    ((Palette) composer.consume(PaletteLocal.LOCAL)).secondaryText, null, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262138);
            if (!runningSegments.isEmpty()) {
                composer.startReplaceGroup(1830338769);
                // Chip text follows the count: 1 gives "1 manual segment running" and 2 gives "2
                // manual segments running".
                Chips.statusChip(runningSegments.size() + " manual segment" + (runningSegments.size() == 1 ? "" : "s")
                        + " running", accentColor, composer, dirty >> 12 & 0x70);
                int size = runningSegments.size();
                int runningIndex = 0;
                while (runningIndex < size) {
                    Object item = runningSegments.get(runningIndex);
                    runningIndex++;
                    SegmentMatch running = (SegmentMatch) item;
                    String runningTitle = running.name + " current";
                    // Each running match gets its own end action that binds the match to
                    // onEndSegment. The action is rebuilt when onEndSegment's slot changed or that
                    // match changed.
                    boolean endChanged = (dirty1 & 0xe) == 4 | composer.changed(running);
                    Object endAction = composer.rememberedValue();
                    if (endChanged || endAction == empty) {
                        endAction = new ArgumentBinder(2, onEndSegment, running);
                        composer.updateRememberedValue(endAction);
                    }
                    CurrentSegmentCard(runningTitle, running, accentColor, sportType, (Callback0) endAction, composer,
                            dirty & 0x1c00 | dirty >> 9 & 0x380, 0);
                }
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1830905759);
                composer.endGroup(false);
            }
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            boolean contextChanged = composer.changed(context);
            Object cachedStore = composer.rememberedValue();
            // A new store is created whenever the context changes. The saved list below, however,
            // is filled from store.loadAll only the first time it is remembered.
            if (contextChanged || cachedStore == empty) {
                cachedStore = new SegmentStore(context);
                composer.updateRememberedValue(cachedStore);
            }
            SegmentStore store = (SegmentStore) cachedStore;
            Object cachedSaved = composer.rememberedValue();
            if (cachedSaved == empty) {
                cachedSaved = androidx.compose.runtime.d.j(store.loadAll());
                composer.updateRememberedValue(cachedSaved);
            }
            MutableValue savedSegmentsState = (MutableValue) cachedSaved;
            Object cachedScope = composer.rememberedValue();
            if (cachedScope == empty) {
                cachedScope = Effects.rememberCoroutineScope(composer);
                composer.updateRememberedValue(cachedScope);
            }
            CoroutineScopeHandle scope = (CoroutineScopeHandle) cachedScope;
            Context applicationContext = context.getApplicationContext();
            BraviFenApp app;
            if (applicationContext instanceof BraviFenApp) {
                app = (BraviFenApp) applicationContext;
            } else {
                app = null;
            }
            // The sync effect is rebuilt when the app, the sync client or the store instance
            // changes. It is launched keyed on syncClient and receives the saved-segments state so
            // it can update it.
            boolean effectChanged = composer.changedInstance(app) | composer.changedInstance(syncClient)
                    | composer.changedInstance(store);
            Object cachedEffect = composer.rememberedValue();
            Object syncEffect;
            if (!effectChanged && cachedEffect != empty) {
                syncEffect = cachedEffect;
            } else {
                syncEffect = new SegmentSyncEffect(app, syncClient, store, savedSegmentsState, null, 8);
                composer.updateRememberedValue(syncEffect);
            }
            Callback2 effect = (Callback2) syncEffect;
            int dirtyShifted = dirty >> 12;
            Effects.launchedEffect(effect, composer, syncClient);
            composer.startReplaceGroup(-1049281445);
            ValuePair[] groups = new ValuePair[2];
            Boolean publicFlag = Boolean.TRUE;
            groups[0] = new ValuePair(publicFlag, "Public segments");
            Boolean personalFlag = Boolean.FALSE;
            groups[1] = new ValuePair(personalFlag, "Personal saved");
            // Public segments are listed before personal ones; each group reruns the same filter
            // with its own isPublic value.
            for (ValuePair group : (List<ValuePair>) KtHelpers.listOf(groups)) {
                boolean isPublic = (Boolean) group.first;
                String groupTitle = (String) group.second;
                TrackPoint lastPoint = (TrackPoint) ListUtils.lastOrNull(points);
                Iterable savedSegments = (List) savedSegmentsState.getValue();
                ArrayList nearby = new ArrayList<>();
                for (Object item : savedSegments) {
                    SavedSegment saved = (SavedSegment) item;
                    // Orphaned segments and segments of kind "lap" are always skipped, in both
                    // groups.
                    if (saved.isPublic == isPublic && (!Equality.areEqual(saved.status, "orphaned")
                            && !Equality.areEqual(saved.kind, "lap"))) {
                        // personal segments saved from laps are not listed here
                        if (!saved.isPublic && StringPrefix.startsWith(StringTools.trim(saved.name).toString(), "Lap ",
                                true)) {
                            continue;
                        }
                        List savedPoints = saved.points;
                        ValuePair firstPoint = (ValuePair) ListUtils.firstOrNull(savedPoints);
                        // A saved segment is shown only when its first stored point is within 250
                        // m of the newest track point. With no track points or no stored points,
                        // nothing is listed and the group's info card appears instead.
                        if (firstPoint != null && lastPoint != null
                                && GeoMath.distance(lastPoint.latitude, lastPoint.longitude,
                                        ((Number) firstPoint.first).doubleValue(),
                                        ((Number) firstPoint.second).doubleValue()) <= 250.0) {
                            nearby.add(item);
                        }
                    }
                }
                if (nearby.isEmpty()) {
                    composer.startReplaceGroup(390160002);
                    // The empty-group message depends on the group: public says none are saved,
                    // personal explains that they appear near their start.
                    InfoCard(groupTitle, isPublic ? "No public segments saved yet."
                            : "Saved segments appear when you are near their start.", accentColor, composer,
                            dirty >> 9 & 0x380);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(390619515);
                    TextStyleSpec labelStyle = ((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).label;
                    TextViews.text(groupTitle, null, 0L, null, 0L, FontWeights.semiBold, 0L, null, 0L, 0, false, 0, 0,
                            labelStyle, composer, 1572864, 0, 131006);
                    int size = nearby.size();
                    int nearbyIndex = 0;
                    while (nearbyIndex < size) {
                        Object item = nearby.get(nearbyIndex);
                        nearbyIndex++;
                        SavedSegment saved = (SavedSegment) item;
                        Modifier2 rowModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
                        RowPolicy rowPolicy = RowLayouts.rowPolicy(spaceBetween, centerVertically, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalValueMap rowLocalMap = composer.currentLocalMap();
                        Modifier2 rowMaterialized = ComposeUtils.materialize(composer, rowModifier);
                        NodeConstructor rowConstructor = NodeSetters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(rowConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter rowSetMeasurePolicy = NodeSetters.setMeasurePolicy;
                        NodeUpdater.set(rowSetMeasurePolicy, composer, rowPolicy);
                        NodeSetter rowSetLocalMap = NodeSetters.setLocalMap;
                        NodeUpdater.set(rowSetLocalMap, composer, rowLocalMap);
                        Integer rowKeyHashValue = rowKeyHash;
                        NodeSetter rowSetKeyHash = NodeSetters.setKeyHash;
                        NodeUpdater.set(rowSetKeyHash, composer, rowKeyHashValue);
                        KeyHashApplier rowApplyKeyHash = NodeSetters.applyKeyHash;
                        NodeUpdater.applyKeyHash(composer, rowApplyKeyHash);
                        NodeSetter rowSetModifier = NodeSetters.setModifier;
                        NodeUpdater.set(rowSetModifier, composer, rowMaterialized);
                        ColumnPolicy textColumnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, start, composer,
                                0);
                        int textKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalValueMap textLocalMap = composer.currentLocalMap();
                        Modifier2 textMaterialized = ComposeUtils.materialize(composer, baseModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(rowConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(rowSetMeasurePolicy, composer, textColumnPolicy);
                        NodeUpdater.set(rowSetLocalMap, composer, textLocalMap);
                        KeyHashes.update(textKeyHash, composer, rowSetKeyHash, composer, rowApplyKeyHash);
                        NodeUpdater.set(rowSetModifier, composer, textMaterialized);
                        TextViews.text(saved.name, null, 0L, null, 0L, FontWeights.semiBold, 0L, null, 0L, 0, false,
                                0, 0, null, composer, 1572864, 0, 262078);
                        // The subtitle shows the rounded distance in metres, a bullet and the
                        // formatted saved time, for example "412 m  •  saved …".
                        TextViews.text(ComposeUtils.roundToInt(saved.distanceMeters) + " m  \u2022  saved "
                                + DateFormats.format(saved.savedAt), null,
                                ((Palette) composer.consume(PaletteLocal.LOCAL)).secondaryText, null, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).caption,
                                composer, 0, 0, 131066);
                        composer.endGroup(true);
                        // Each row's Use action is rebuilt when the scope, app, segment, sync
                        // client or store instance changed. It also receives the saved-segments
                        // state.
                        boolean actionChanged = composer.changedInstance(scope) | composer.changedInstance(app)
                                | composer.changedInstance(saved) | composer.changedInstance(syncClient)
                                | composer.changedInstance(store);
                        Object cachedAction = composer.rememberedValue();
                        Object savedAction;
                        if (!actionChanged && cachedAction != empty) {
                            savedAction = cachedAction;
                        } else {
                            savedAction = new SavedSegmentAction(scope, app, saved, syncClient, store,
                                    savedSegmentsState, 0);
                            composer.updateRememberedValue(savedAction);
                        }
                        Widgets.compactButton((Callback0) savedAction, null, false, null, null, null,
                                KeyEventUtils.useSegmentButtonContent, composer, 805306368, 510);
                        composer.endGroup(true);
                    }
                    composer.endGroup(false);
                }
            }
            composer.endGroup(false);
            if (segments.isEmpty()) {
                composer.startReplaceGroup(1834609763);
                // 0x36 fills the title and message slots with the both-bits pattern, because both
                // are constant strings. The color slot comes from dirty >> 9 & 0x380.
                InfoCard("Manual during activity",
                        "Tap New, ride/run the segment, then End. Completed repeats are counted after that.",
                        accentColor, composer, dirty >> 9 & 0x380 | 0x36);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1834994256);
                List shownSegments;
                // Selection matches on segment name. If no segment has the selected name, the full
                // list is shown, the same fallback the lap list uses.
                if (selectedName != null) {
                    ArrayList matching = new ArrayList<>();
                    shownSegments = matching;
                    Iterator iterator = segments.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (Equality.areEqual(((ManualSegment) item).name, selectedName)) {
                            matching.add(item);
                        }
                    }
                    if (matching.isEmpty()) {
                        shownSegments = null;
                    }
                    if (shownSegments == null) {
                        shownSegments = segments;
                    }
                } else {
                    shownSegments = segments;
                }
                // The title row with a clear button shows only while a name is selected and
                // exactly one segment remains. dirty1 >> 3 & 0xe passes selectedName's slot to the
                // text.
                if (selectedName != null && shownSegments.size() == 1) {
                    composer.startReplaceGroup(1835186301);
                    Modifier2 selectedRowModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
                    RowPolicy selectedRowPolicy = RowLayouts.rowPolicy(spaceBetween, centerVertically, composer, 54);
                    int selectedKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap selectedLocalMap = composer.currentLocalMap();
                    Modifier2 selectedMaterialized = ComposeUtils.materialize(composer, selectedRowModifier);
                    NodeConstructor selectedConstructor = NodeSetters.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(selectedConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, selectedRowPolicy);
                    NodeUpdater.set(NodeSetters.setLocalMap, composer, selectedLocalMap);
                    Integer selectedKeyHashValue = selectedKeyHash;
                    NodeUpdater.set(NodeSetters.setKeyHash, composer, selectedKeyHashValue);
                    NodeUpdater.applyKeyHash(composer, NodeSetters.applyKeyHash);
                    NodeUpdater.set(NodeSetters.setModifier, composer, selectedMaterialized);
                    TextStyleSpec selectedTitleStyle = ((TypeScale) composer.consume(TypeScaleLocal.LOCAL)).selectedTitle;
                    FontWeights bold = FontWeights.bold;
                    TextViews.text(selectedName, null, 0L, null, 0L, bold, 0L, null, 0L, 0, false, 0, 0,
                            selectedTitleStyle, composer, dirty1 >> 3 & 0xe | 0x180000, 0, 131006);
                    // The clear action is rebuilt when onClearSelection's slot reported a change
                    // (2048).
                    int clearChanged = (dirty1 & 0x1c00) == 2048 ? 1 : 0;
                    Object clearAction = composer.rememberedValue();
                    if (clearChanged != 0 || clearAction == empty) {
                        clearAction = new ClearSelectionAction(0, onClearSelection);
                        composer.updateRememberedValue(clearAction);
                    }
                    Widgets.compactButton((Callback0) clearAction, null, false, null, null, null,
                            KeyEventUtils.clearSegmentButtonContent, composer, 805306368, 510);
                    composer.endGroup(true);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(1835741759);
                    composer.endGroup(false);
                }
                for (ManualSegment segment : (Iterable<ManualSegment>) shownSegments) {
                    boolean isSelected = Equality.areEqual(selectedName, segment.name);
                    Set personalNames = (Set) personalSavedNames.getValue();
                    Set publicNames = (Set) publicSavedNames.getValue();
                    String draftText = (String) nameDraft.getValue();
                    boolean draftChanged = composer.changed(nameDraft);
                    Object cachedSetter = composer.rememberedValue();
                    if (draftChanged || cachedSetter == empty) {
                        // The name setter writes straight into the shared draft state and is
                        // rebuilt only if the draft holder changes.
                        cachedSetter = new StateSetter(nameDraft, 4);
                        composer.updateRememberedValue(cachedSetter);
                    }
                    Callback1 onNameChange = (Callback1) cachedSetter;
                    boolean segmentChanged = composer.changed(nameDraft) | composer.changed(segment);
                    int pointsFlag = dirty & 0x380;
                    // pointsFlag == 256 means the points slot reported a change, which forces both
                    // save actions to be rebuilt with the new points list.
                    boolean personalChanged = segmentChanged | pointsFlag == 256 | composer.changedInstance(context)
                            | composer.changedInstance(store) | composer.changed(publicSavedNames)
                            | composer.changed(personalSavedNames) | composer.changedInstance(app)
                            | composer.changedInstance(scope) | composer.changedInstance(syncClient);
                    Object cachedPersonal = composer.rememberedValue();
                    Object personalAction;
                    if (!personalChanged && cachedPersonal != empty) {
                        personalAction = cachedPersonal;
                    } else {
                        // The last argument tells the two SaveSegmentAction instances apart: 0 for
                        // the personal save and 1 for the public save.
                        personalAction = new SaveSegmentAction(segment, points, context, store, app, scope, nameDraft,
                                savedSegmentsState, publicSavedNames, personalSavedNames, syncClient, 0);
                        composer.updateRememberedValue(personalAction);
                    }
                    Callback1 onSavePersonal = (Callback1) personalAction;
                    boolean publicChanged = pointsFlag == 256
                            | (composer.changed(nameDraft) | composer.changed(segment))
                            | composer.changedInstance(context) | composer.changedInstance(store)
                            | composer.changed(publicSavedNames) | composer.changed(personalSavedNames)
                            | composer.changedInstance(app) | composer.changedInstance(scope)
                            | composer.changedInstance(syncClient);
                    Object publicAction = composer.rememberedValue();
                    if (publicChanged || publicAction == empty) {
                        publicAction = new SaveSegmentAction(segment, points, context, store, app, scope, nameDraft,
                                savedSegmentsState, publicSavedNames, personalSavedNames, syncClient, 1);
                        composer.updateRememberedValue(publicAction);
                    }
                    SegmentCard(segment, points, accentColor, sportType, isSelected, onSelectSegment, personalNames,
                            publicNames, draftText, onNameChange, onSavePersonal, (Callback1) publicAction, composer,
                            dirty >> 3 & 0x70 | dirty >> 9 & 0x380 | dirty & 0x1c00 | 0x70000 & dirty1 << 9);
                }
                composer.endGroup(false);
            }
            composer.endGroup(true);
            // The radar panel sits bottom-center with 116 dp top padding and measures 380 x 88 dp.
            // Its flags come from radarState (19-21 to 1-3), onRadarDismiss (22-24 to 10-12) and
            // onRadarConfirm (25-27 to 13-15).
            if (radarState.visible) {
                composer.startReplaceGroup(-1829233396);
                UiSupport.radarPanel(radarState, SizeModifiers.width(SizeModifiers.height(
                        Paddings.padding(boxScope.align(baseModifier, Alignments.bottomCenter), 0.0F, 116.0F, 0.0F,
                                0.0F, 13),
                        88.0F), 380.0F), false, onRadarDismiss, onRadarConfirm, composer,
                        dirty >> 18 & 0xe | dirtyShifted & 0x1c00 | 0xe000 & dirtyShifted, 4);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1828855723);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new SegmentsSectionRestart(segments, runningSegments, points, sportType,
                    syncClient, accentColor, radarState, onRadarDismiss, onRadarConfirm, onNewSegment, onEndSegment,
                    selectedName, onSelectSegment, onClearSelection, modifier, changed);
        }
    }

    /**
     * Validates a manual segment and stores it as a SavedSegment of up to 120 evenly spaced
     * points. It then refreshes the saved list, records savedKey in the public or personal name
     * set and starts an upload when an app instance is given. Every failure shows a long toast and
     * stops.
     */
    public static final void saveManualSegment(ManualSegment segment, List points, Context context,
            SegmentStore store, BraviFenApp app, CoroutineScopeHandle scope, MutableValue nameDraft,
            MutableValue savedSegments, MutableValue publicNames, MutableValue personalNames,
            SegmentSyncClient syncClient, String savedKey, boolean isPublic) {
        String defaultName = segment.name;
        // A blank draft falls back to the segment's own name.
        String name = StringTools.trim((String) nameDraft.getValue()).toString();
        if (StringTools.isBlank(name)) {
            name = defaultName;
        }
        long currentTimeMillis = System.currentTimeMillis();
        double distance = segment.distanceMeters;
        int endIndex = segment.endIndex;
        int size = points.size();
        int startIndex = segment.startIndex;
        SavedSegment saved;
        build: {
            invalid: {
                // The segment is valid only when both indices are in range, end follows start, the
                // distance is finite and positive, and every point has finite latitude in [-90,
                // 90] and longitude in [-180, 180]. Any failure leaves saved as null.
                if (startIndex >= 0 && startIndex < size) {
                    int pointCount = points.size();
                    if (endIndex >= 0 && endIndex < pointCount && endIndex > startIndex
                            && Math.abs(distance) <= Double.MAX_VALUE && !(distance <= 0.0)) {
                        List path = points.subList(startIndex, endIndex + 1);
                        if (path == null || !path.isEmpty()) {
                            for (TrackPoint point : (List<TrackPoint>) path) {
                                double latitude = point.latitude;
                                double longitude = point.longitude;
                                if (Math.abs(latitude) <= Double.MAX_VALUE && Math.abs(longitude) <= Double.MAX_VALUE) {
                                    double checkedLatitude = point.latitude;
                                    if (-90.0 <= checkedLatitude && checkedLatitude <= 90.0 && -180.0 <= longitude
                                            && longitude <= 180.0) {
                                        continue;
                                    }
                                }
                                // Breaking out of invalid skips the sampling and falls through to
                                // the null assignment below.
                                break invalid;
                            }
                        }
                        // Because end follows start, the path has at least two points, so
                        // sampleCount - 1 is never zero.
                        int sampleCount = Math.min(path.size(), 120);
                        IntSpan sampleRange = MiscUtils.until(0, sampleCount);
                        ArrayList coordinates = new ArrayList<>(CollectionUtils.sizeOrDefault(sampleRange, 10));
                        Iterator iterator = sampleRange.iterator();
                        while (true) {
                            IntSpanCursor cursor = (IntSpanCursor) iterator;
                            if (!cursor.hasMore) {
                                break;
                            }
                            int nextInt = cursor.nextInt();
                            // The chosen indices spread over the path and include both ends. For a
                            // path of 301 points, sampleCount is 120, i = 1 picks 300 / 119 = 2,
                            // and i = 119 picks 300.
                            TrackPoint point = (TrackPoint) path.get((path.size() - 1) * nextInt / (sampleCount - 1));
                            Double latitude = point.latitude;
                            Double longitude = point.longitude;
                            coordinates.add(new ValuePair(latitude, longitude));
                        }
                        // Each save gets a new random UUID, so saving the same segment twice
                        // creates two stored entries.
                        String id = UUID.randomUUID().toString();
                        String trimmed = StringTools.trim(name).toString();
                        String finalName = StringTools.isBlank(trimmed) ? defaultName : trimmed;
                        double segmentDistance = segment.distanceMeters;
                        saved = new SavedSegment(id, finalName, isPublic, segmentDistance, currentTimeMillis,
                                coordinates, null, 448);
                        break build;
                    }
                }
            }
            saved = null;
        }
        if (saved == null) {
            Toast.makeText(context, "Segment needs a complete GPS path before saving", 1).show();
            return;
        }
        // A failed store write shows a toast and returns before the list, the name sets or the
        // upload are touched.
        try {
            store.save(saved);
        } catch (Exception e) {
            Toast.makeText(context, "Could not save segment. Please retry.", 1).show();
            return;
        }
        // The whole saved list is reloaded from the store, so the nearby-segment filter sees the
        // new entry on the next pass.
        savedSegments.setValue(store.loadAll());
        if (isPublic) {
            // SetUtils.plus yields a set with savedKey added. It is written back as a new value,
            // which lets observers of the state see the change.
            publicNames.setValue(SetUtils.plus((Set) publicNames.getValue(), savedKey));
        } else {
            personalNames.setValue(SetUtils.plus((Set) personalNames.getValue(), savedKey));
        }
        if (app != null) {
            UiSupport.launch(scope, null, null,
                    new SegmentUploadTask(app, saved, syncClient, store, savedSegments, null, 1), 3);
        }
    }

    /**
     * Clicking the active column reverses the direction; clicking any other column makes it active
     * and ascending.
     */
    public static final void toggleSort(MutableValue sortColumn, MutableValue ascending, SortColumn column) {
        if ((SortColumn) sortColumn.getValue() == column) {
            ascending.setValue(!readFlag(ascending));
            return;
        }
        sortColumn.setValue(column);
        ascending.setValue(Boolean.TRUE);
    }

    /**
     * Formats seconds per kilometre as minutes and seconds. For example, 325.4 rounds to 325 and
     * gives "5:25/km". Null, NaN, infinite, zero or negative input gives "--".
     */
    public static final String formatPace(Double secondsPerKm) {
        if (secondsPerKm != null) {
            double doubleValue = secondsPerKm.doubleValue();
            if (!(Math.abs(doubleValue) <= Double.MAX_VALUE) || !(doubleValue > 0.0)) {
                secondsPerKm = null;
            }
            if (secondsPerKm != null) {
                Object[] args = new Object[2];
                int totalSeconds = ComposeUtils.roundToInt(secondsPerKm);
                args[0] = totalSeconds / 60;
                args[1] = totalSeconds % 60;
                return String.format("%d:%02d/km", Arrays.copyOf(args, 2));
            }
        }
        return "--";
    }

    /**
     * Cycling and GENERIC show speed, 1000 / secondsPerKm metres per second: 300 s/km gives about
     * 3.33, passed to SpeedFormat.format. Any other sport, including null, shows pace.
     */
    public static final String formatPaceOrSpeed(Double secondsPerKm, SportType sportType) {
        if (secondsPerKm != null) {
            double doubleValue = secondsPerKm.doubleValue();
            if (!(Math.abs(doubleValue) <= Double.MAX_VALUE) || !(doubleValue > 0.0)) {
                secondsPerKm = null;
            }
            if (secondsPerKm != null) {
                double pace = secondsPerKm;
                if (sportType != SportType.CYCLING && sportType != SportType.GENERIC) {
                    return formatPace(secondsPerKm);
                }
                return SpeedFormat.format(1000.0 / pace);
            }
        }
        return "--";
    }

    /**
     * Sums GeoMath.distance over consecutive legs from index from to index to. For example, from 2
     * to 5 adds three legs. Out-of-range indices, or to not greater than from, give 0.0.
     */
    public static final double pathDistance(List points, int from, int to) {
        double total = 0.0;
        if (from >= 0 && from < points.size() && to >= 0 && to < points.size() && to > from) {
            int index = from + 1;
            if (index <= to) {
                while (true) {
                    TrackPoint previous = (TrackPoint) points.get(index - 1);
                    TrackPoint current = (TrackPoint) points.get(index);
                    total += GeoMath.distance(previous.latitude, previous.longitude, current.latitude,
                            current.longitude);
                    if (index == to) {
                        return total;
                    }
                    index++;
                }
            }
        }
        return total;
    }

    // packs the projected x and y into one long as two float bit patterns
    public static final long projectPoint(TrackPoint point, double minLongitude, double latitudeSpan,
            double minLatitude, double longitudeSpan, float width, float height) {
        // The parameter order is minLongitude, latitudeSpan, minLatitude, longitudeSpan. x is the
        // longitude's fraction of its span times width; for a span of 10..12 and longitude 11 with
        // width 200, x is 100.
        float x = (float) ((point.longitude - minLongitude) / longitudeSpan) * width;
        // Latitude is flipped so higher latitudes sit nearer the top: minLatitude maps to y =
        // height and the top of the span maps to 0.
        float y = height - (float) ((point.latitude - minLatitude) / latitudeSpan) * height;
        // Masking y with 0xffffffffL keeps its sign bit from spreading into the high half, which
        // holds x.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}
