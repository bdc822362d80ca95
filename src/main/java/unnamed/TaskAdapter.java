/*
 * Packs many small callbacks into one function object. The kind field picks a branch of invoke,
 * and first and second are the two captured values that the branch casts to its own types before
 * acting on the argument. Branches remove listeners, register back handlers and receivers, draw
 * content under a path or overlay, parse JSON sample lines into ErgSample objects, format a route
 * point as a GPX track point with a matched heart rate, and collect snapshot callbacks. The
 * constructor values must match the types the chosen branch casts to, or invoke throws
 * ClassCastException. Most branches return Unit.INSTANCE; the others return a Boolean, a
 * SpeechResult, null, a StateRegistry or a String.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import androidx.activity.result.ActivityResult;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class TaskAdapter implements ChartState {
    /**
     * These are the captured values, and their types depend on kind: for example, an Emitter and a
     * listener for kind 0, or a Set and a SnapshotActionQueue for any kind outside 0 to 27.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the branch of invoke; any value other than 0 to 27 runs the default branch.
     */
    public final int kind;

    /**
     * Fixes kind 13, so invoke parses each JSON line, stores the header's machine type in
     * mutableRef and appends each valid sample to arrayList.
     */
    public TaskAdapter(ErgCallbacks ergCallbacks, MutableRef mutableRef, ArrayList arrayList) {
        this.kind = 13;
        this.first = mutableRef;
        this.second = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        ErgSample ergSample;
        switch (this.kind) {
            // Removes the listener from the emitter once it finishes. The Throwable argument is
            // not read, so the removal happens whatever the cause.
            case 0:
                Emitter emitter = (Emitter) this.first;
                MutableValue mutableValue = (MutableValue) this.second;
                Throwable cause = (Throwable) obj;
                emitter.remove(mutableValue);
                return Unit.INSTANCE;
            // Detaches the scheduled node from its heap and resumes the waiting handle. Both
            // references are then cleared, so a second invocation finds nulls and does nothing
            // more.
            case 1:
                ScheduledNode scheduledNode = (ScheduledNode) this.first;
                PendingWait pendingWait = (PendingWait) this.second;
                CancelSignal cancelSignal = (CancelSignal) obj;
                HeapEntry heapEntry = scheduledNode.entry;
                if (heapEntry != null) {
                    heapEntry.remove();
                }
                scheduledNode.entry = null;
                JobHandle jobHandle = pendingWait.handle;
                if (jobHandle != null) {
                    jobHandle.resume(Unit.INSTANCE);
                }
                pendingWait.handle = null;
                return Unit.INSTANCE;
            // Registers the back handler on the host when one is bound. Otherwise it wraps the
            // registry's callback in a RegistryHandler, adds that handler to the registry's
            // callbacks and registers it on the helper's host. With neither a host nor a helper,
            // it reports "Unreachable" through Logger2.fail and returns null.
            case 2:
                HostBinding hostBinding = (HostBinding) this.first;
                BackEntry backEntry = (BackEntry) this.second;
                EffectScope effectScope = (EffectScope) obj;
                ComponentHost componentHost = hostBinding.host;
                if (componentHost != null) {
                    ComponentHost.registerHandler(componentHost, backEntry.handler);
                } else {
                    BackCallbackHelper backCallbackHelper = hostBinding.backHelper;
                    if (backCallbackHelper == null) {
                        Logger2.fail("Unreachable");
                        return null;
                    }
                    CallbackRegistry registry = backEntry.callback;
                    registry.getClass();
                    RegistryCleanup cleanup = new RegistryCleanup(registry, null);
                    RegistryHandler callbackHandler = new RegistryHandler(registry, cleanup);
                    registry.callbacks.add(callbackHandler);
                    ComponentHost.registerHandler(backCallbackHelper.getImpl().host, callbackHandler);
                }
                return new SpeechResult(0, hostBinding, backEntry);
            // Draws the node's own content first, then the path over it with the painter;
            // reversing the order would hide the path under the content.
            case 3:
                Unit unit = Unit.INSTANCE;
                Path2 path = (Path2) this.first;
                Painter painter = (Painter) this.second;
                ContentDrawer drawer = (ContentDrawer) obj;
                drawer.drawContent();
                DrawScope2.drawPath(drawer, path, painter, 0.0f, null, 60);
                return unit;
            // Works like kind 3, but reads the path from the outline node at draw time, so a
            // changed outlinePath shows on the next draw.
            case 4:
                Unit unitResult = Unit.INSTANCE;
                OutlineNode outlineNode = (OutlineNode) this.first;
                Painter outlinePainter = (Painter) this.second;
                ContentDrawer outlineDrawer = (ContentDrawer) obj;
                outlineDrawer.drawContent();
                DrawScope2.drawPath(outlineDrawer, outlineNode.outlinePath, outlinePainter, 0.0f, null, 60);
                return unitResult;
            // Drops the pending call from the holder's list; the failure is ignored.
            case 5:
                ListenerHolder listenerHolder = (ListenerHolder) this.first;
                PendingCall pendingCall = (PendingCall) this.second;
                Throwable failure = (Throwable) obj;
                ((ObjectArrayList) listenerHolder.items).remove(pendingCall);
                return Unit.INSTANCE;
            // Records in itemFlag whether this handler or an earlier one accepted the item. The
            // result is true only while nothing has accepted yet: a false flag and a false accept
            // give true, and once the flag is set every later call returns false.
            case 6:
                Item item = (Item) this.first;
                BooleanHolder itemFlag = (BooleanHolder) this.second;
                boolean matched = ((ItemHandler) obj).acceptItem(item);
                boolean previous = itemFlag.value;
                if (previous || matched) {
                    matched = true;
                }
                itemFlag.value = previous | matched;
                return Boolean.valueOf(!matched);
            // Same scheme as kind 6, applied to tasks through acceptTask.
            case 7:
                Task task = (Task) this.first;
                BooleanHolder taskFlag = (BooleanHolder) this.second;
                boolean accepted = ((ItemHandler) obj).acceptTask(task);
                boolean earlier = taskFlag.value;
                if (earlier || accepted) {
                    accepted = true;
                }
                taskFlag.value = earlier | accepted;
                return Boolean.valueOf(!accepted);
            // Passes the report record to the stored callback and always returns false; the event
            // only has to be non-null.
            case 8:
                ChartState callback = (ChartState) this.first;
                ReportRecord reportRecord = (ReportRecord) this.second;
                ((ReportEvent) obj).getClass();
                callback.invoke(reportRecord);
                return Boolean.FALSE;
            // After an activity result, clears the pending flag before starting the scan.
            case 9:
                Pm5BleScanner pm5BleScanner = (Pm5BleScanner) this.first;
                Object pendingState = this.second;
                ((ActivityResult) obj).getClass();
                ((MutableState2) pendingState).setValue(Boolean.FALSE);
                pm5BleScanner.startScan();
                return Unit.INSTANCE;
            case 10:
                Unit overlayResult = Unit.INSTANCE;
                HighlightNode highlightNode = (HighlightNode) this.first;
                Painter overlayPainter = (Painter) this.second;
                ContentDrawer overlayDrawer = (ContentDrawer) obj;
                overlayDrawer.drawContent();
                // The overlay rectangle is filled only while the node is hovered or pressed;
                // otherwise only the content is drawn.
                if (!((Boolean) ((MutableStateImpl) highlightNode.hovered).getValue()).booleanValue()) {
                    if (!((Boolean) ((MutableStateImpl) highlightNode.pressed).getValue()).booleanValue()) {
                        return overlayResult;
                    }
                }
                DrawScope2.fillRect(overlayDrawer, overlayPainter, 0L, 0L, 0.0f, null, 126);
                return overlayResult;
            // Writes the daily step summary through the store's handler for the given request; a
            // null request throws before any write.
            case 11:
                RecordStore recordStore = (RecordStore) this.first;
                DailyStepSummary dailyStepSummary = (DailyStepSummary) this.second;
                SessionRequest sessionRequest = (SessionRequest) obj;
                sessionRequest.getClass();
                recordStore.handler.writeSummary(sessionRequest, dailyStepSummary);
                return Unit.INSTANCE;
            // Turns a drag velocity into one float for the scroll consumer.
            case 12:
                ScrollTarget scrollTarget = (ScrollTarget) this.first;
                DraggableNode draggableNode = (DraggableNode) this.second;
                long packedVelocity = ((VelocityValue) obj).packedValue;
                // The sign flips through ColorOps.scale when reverseDirection is set, before an
                // axis is picked.
                float sign = draggableNode.reverseDirection ? -1.0f : 1.0f;
                long scaled = ColorOps.scale(sign, packedVelocity);
                Axis axis = draggableNode.orientation;
                DragConfig dragConfig = DragDefaults.config;
                Axis vertical = Axis.Vertical;
                // the packed value holds x in the high 32 bits and y in the low 32 bits
                int bits = (int) (axis == vertical ? scaled & 4294967295L : scaled >> 32);
                // Vertical orientation takes the y half and any other orientation takes the x
                // half; the chosen 32 bits are reinterpreted as a float, not converted from an
                // integer.
                scrollTarget.consumer.accept(Float.intBitsToFloat(bits));
                return Unit.INSTANCE;
            // Handles one line of a recorded session file.
            case 13:
                MutableRef mutableRef = (MutableRef) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                String line = (String) obj;
                line.getClass();
                Object parsed;
                // A line that is not valid JSON becomes a Failure and is then skipped without
                // error.
                try {
                    parsed = new JSONObject(line);
                } catch (Throwable e) {
                    parsed = new Failure(e);
                }
                JSONObject json = (JSONObject) (parsed instanceof Failure ? null : parsed);
                if (json != null) {
                    // A header line sets the machine type. A name that is not an EquipmentType
                    // constant makes valueOf throw, and that case maps to UNKNOWN.
                    if (json.optBoolean("header")) {
                        Object machineType;
                        try {
                            String machineTypeName = json.optString("machine_type");
                            machineTypeName.getClass();
                            machineType = EquipmentType.valueOf(machineTypeName);
                        } catch (Throwable e) {
                            machineType = new Failure(e);
                        }
                        mutableRef.value = machineType instanceof Failure ? EquipmentType.UNKNOWN : machineType;
                    } else {
                        // A sample needs a positive ts in epoch milliseconds. A missing ts
                        // defaults to -1, so that line is dropped, and so is a line with ts 0.
                        Long timestamp = Long.valueOf(json.optLong("ts", -1L));
                        Long validTimestamp = timestamp.longValue() > 0 ? timestamp : null;
                        if (validTimestamp != null) {
                            // When ee is absent it falls back to the integer e, so e of 3 with no
                            // ee gives 3.0.
                            ergSample = new ErgSample(Objects.requireNonNull(Instant.ofEpochMilli(validTimestamp.longValue())),
                                    json.optInt("e"), json.optDouble("ee", json.optInt("e")),
                                    StatusText.readDouble("d", json), StatusText.readDouble("v", json), StatusText.readDouble("p", json),
                                    StatusText.readDouble("w", json), StatusText.readDouble("c", json), StatusText.readDouble("sr", json),
                                    StatusText.readInt("hr", json), StatusText.readInt("cal", json), StatusText.readId("wid", json),
                                    StatusText.readId("xid", json), StatusText.readId("fid", json), StatusText.readId("sid", json),
                                    StatusText.readInt("si", json), StatusText.readId("st", json), null, StatusText.readInt("pwt", json),
                                    StatusText.readInt("pwd", json), StatusText.readDouble("ptd", json), StatusText.readInt("ptt", json),
                                    StatusText.readInt("ppt", json), StatusText.readDouble("ppd", json), StatusText.readDouble("pap", json),
                                    StatusText.readDouble("prd", json), StatusText.readDouble("prt", json), 131072);
                        } else {
                            ergSample = null;
                        }
                        if (ergSample != null) {
                            arrayList.add(ergSample);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 14:
                Emitter registrationEmitter = (Emitter) this.first;
                Registration registration = (Registration) this.second;
                Throwable reason = (Throwable) obj;
                registrationEmitter.remove(registration);
                return Unit.INSTANCE;
            // Formats one route point as a GPX trkpt element, attaching the heart rate of the
            // nearest sample.
            case 15:
                Counter counter = (Counter) this.first;
                List list = (List) this.second;
                RoutePoint routePoint = (RoutePoint) obj;
                routePoint.getClass();
                float accuracy = routePoint.accuracy;
                Number speed = routePoint.speed;
                long timeMs = routePoint.timeMs;
                // advance to the last heart rate sample not later than this point
                while (true) {
                    // The counter is captured across calls and only moves forward. Points must
                    // therefore arrive in time order and the list must be sorted by timestamp, so
                    // that each sample is passed over once for the whole track.
                    int index = counter.value;
                    if (index + 1 >= list.size() || ((HeartRateSample) list.get(index + 1)).timestampMs > timeMs) {
                        break;
                    }
                    counter.value++;
                }
                Integer heartRate = null;
                int current = counter.value;
                HeartRateSample nearest = null;
                // Compares the sample at the counter with the next one, skipping any index past
                // the end. A tie keeps the earlier sample, because only a strictly smaller gap
                // replaces it. Example: for a point at 10000 ms with samples at 8000 and 13000,
                // the counter stays on 8000; the gaps are 2000 and 3000, so 8000 wins.
                if (!list.isEmpty()) {
                    Iterator it = ArrayHelpers.nonNullList(new HeartRateSample[]{(HeartRateSample) CollectionUtils.getOrNull(current, list), (HeartRateSample) CollectionUtils.getOrNull(current + 1, list)}).iterator();
                    Object closest = null;
                    if (it.hasNext()) {
                        closest = it.next();
                        if (it.hasNext()) {
                            long bestGap = Math.abs(((HeartRateSample) closest).timestampMs - timeMs);
                            do {
                                Object candidate = it.next();
                                long gap = Math.abs(((HeartRateSample) candidate).timestampMs - timeMs);
                                if (bestGap > gap) {
                                    closest = candidate;
                                    bestGap = gap;
                                }
                            } while (it.hasNext());
                        }
                    }
                    nearest = (HeartRateSample) closest;
                }
                if (nearest != null) {
                    // A sample more than 15000 ms from the point is discarded, so a 20 s gap
                    // writes no heart rate.
                    if (!(Math.abs(nearest.timestampMs - timeMs) <= 15000)) {
                        nearest = null;
                    }
                    if (nearest != null) {
                        heartRate = Integer.valueOf(nearest.bpm);
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("      <trkpt lat=\"" + routePoint.latitude + "\" lon=\"" + routePoint.longitude + "\">");
                sb.append('\n');
                Number elevation = routePoint.elevation;
                if (elevation != null) {
                    sb.append("        <ele>" + elevation.doubleValue() + "</ele>\n");
                }
                sb.append("        <time>" + GpxExporter.timeFormat.format(Instant.ofEpochMilli(timeMs)) + "</time>\n");
                // Extensions appear only when there is a speed, a positive accuracy or a heart
                // rate. Inside them the accuracy line is always written, so a point with a speed
                // and accuracy 0 still writes an accuracy of 0.0.
                if (speed != null || accuracy > 0.0f || heartRate != null) {
                    sb.append("        <extensions>\n");
                    if (speed != null) {
                        sb.append("          <bravifen:speed_mps>" + speed.floatValue() + "</bravifen:speed_mps>\n");
                    }
                    sb.append("          <bravifen:accuracy_m>" + accuracy + "</bravifen:accuracy_m>\n");
                    if (heartRate != null) {
                        int bpm = heartRate.intValue();
                        sb.append("          <gpxtpx:TrackPointExtension>\n");
                        sb.append("            <gpxtpx:hr>" + bpm + "</gpxtpx:hr>\n");
                        sb.append("          </gpxtpx:TrackPointExtension>\n");
                    }
                    sb.append("        </extensions>\n");
                }
                sb.append("      </trkpt>");
                return sb.toString();
            // Cancels the posted runnable when the wait ends; the cause is not read.
            case 16:
                TimerHost timerHost = (TimerHost) this.first;
                PendingRunnable pendingRunnable = (PendingRunnable) this.second;
                Throwable interruption = (Throwable) obj;
                timerHost.handler.removeCallbacks(pendingRunnable);
                return Unit.INSTANCE;
            // Writes all pending items for the request; a null request throws first.
            case 17:
                StateHolder stateHolder = (StateHolder) this.first;
                List pendingItems = (List) this.second;
                SessionRequest queuedRequest = (SessionRequest) obj;
                queuedRequest.getClass();
                stateHolder.queue.writeAll(queuedRequest, pendingItems);
                return Unit.INSTANCE;
            // Registers the writer and marks the pointer state active, then returns a SpeechResult
            // that carries both.
            case 18:
                PointerStateHolder pointerStateHolder = (PointerStateHolder) this.first;
                OutputWriter outputWriter = (OutputWriter) this.second;
                EffectScope pointerScope = (EffectScope) obj;
                pointerStateHolder.handlers.register(outputWriter);
                MutableState2 active = pointerStateHolder.active;
                ((MutableStateImpl) active).setValue(Boolean.TRUE);
                return new SpeechResult(2, pointerStateHolder, outputWriter);
            // Adds the key to the registry's entries and returns a SpeechResult of kind 3 that
            // holds both.
            case 19:
                StateRegistry stateRegistry = (StateRegistry) this.first;
                Object key = this.second;
                EffectScope registryScope = (EffectScope) obj;
                stateRegistry.entries.add(key);
                return new SpeechResult(3, stateRegistry, key);
            // Builds a StateRegistry from the owner, the map passed as the argument and the entry.
            case 20:
                return new StateRegistry((RegistryOwner) this.first, (Map) obj, (RegistryEntry) this.second);
            // Pairs the measurables with offset providers through ChartCore.pairUp and places each
            // node at its provider's packed offset, or at 0L when it has no provider. A null
            // pairing places nothing.
            case 21:
                List measurables = (List) this.first;
                SwitchMeasurePolicy switchMeasurePolicy = (SwitchMeasurePolicy) this.second;
                Measurer measurer = (Measurer) obj;
                ArrayList pairs = ChartCore.pairUp(measurables, (ComposableLambda) switchMeasurePolicy.data);
                if (pairs != null) {
                    int count = pairs.size();
                    for (int k = 0; k < count; k++) {
                        Grouping grouping = (Grouping) pairs.get(k);
                        RenderNode2 renderNode2 = (RenderNode2) grouping.first;
                        ComposableLambda offsetProvider = (ComposableLambda) grouping.second;
                        Measurer.placeAt(measurer, renderNode2, offsetProvider != null ? ((PackedOffset) offsetProvider.invoke()).packed : 0L);
                    }
                }
                return Unit.INSTANCE;
            // Starts a coroutine for the label only when a session exists; the label must still be
            // non-null even when the session is null.
            case 22:
                Session session = (Session) this.first;
                RecordingViewModel recordingViewModel = (RecordingViewModel) this.second;
                String label = (String) obj;
                label.getClass();
                if (session != null) {
                    CoroutineLauncher.launch(Size3.getOrCreateSharedFlow(session), null, null, new SuspendTaskContinuation2(recordingViewModel, label, session, null, 6), 3);
                }
                return Unit.INSTANCE;
            // Registers a receiver for battery-change broadcasts that updates batteryState, and
            // returns a SpeechResult holding the scope, context and receiver.
            case 23:
                Context context = (Context) this.first;
                MutableState2 batteryState = (MutableState2) this.second;
                EffectScope receiverScope = (EffectScope) obj;
                receiverScope.getClass();
                AppReceiver appReceiver = new AppReceiver(1, batteryState);
                StatusText.registerReceiverCompat(context, appReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"), null);
                return new SpeechResult(receiverScope, context, appReceiver);
            // Forwards the metric with its enabled flag; a null flag throws at unboxing before the
            // callback runs.
            case 24:
                MetricCallback metricCallback = (MetricCallback) this.first;
                DashboardMetric dashboardMetric = (DashboardMetric) this.second;
                Boolean enabled = (Boolean) obj;
                enabled.booleanValue();
                metricCallback.call(dashboardMetric, enabled);
                return Unit.INSTANCE;
            // Passes second to the callback only when the argument is true.
            case 25:
                ChartState chartState = (ChartState) this.first;
                if (((Boolean) obj).booleanValue()) {
                    chartState.invoke(this.second);
                }
                return Unit.INSTANCE;
            // Sets the flag and increases the stored long by one per call; the offset argument is
            // not read.
            case 26:
                MutableState2 flag = (MutableState2) this.first;
                DashStore dashStore = (DashStore) this.second;
                ColorOps offset = (ColorOps) obj;
                flag.setValue(Boolean.TRUE);
                dashStore.setLongValue(dashStore.getLongValue() + 1L);
                return Unit.INSTANCE;
            // Queues the argument, paired with the captured callbacks, for later handling.
            case 27:
                ((SnapshotActionQueue) this.first).pendingActions.add(new TaggedValue(obj, (SheetCallbacks) this.second));
                return Unit.INSTANCE;
            // For a value in the watched set, copies every callbacks object registered for it into
            // the queue's pending set. The lookup yields either a single SheetCallbacks or a
            // SheetCallbackSet, whose used slots are added one by one.
            default:
                Set set = (Set) this.first;
                SnapshotActionQueue snapshotActionQueue = (SnapshotActionQueue) this.second;
                if (set.contains(obj)) {
                    MultiMap multiMap = snapshotActionQueue.mutableState;
                    SheetCallbackSet pendingSet = snapshotActionQueue.snapshotMap;
                    Object found = multiMap.valuesFor(obj);
                    if (found != null) {
                        if (found instanceof SheetCallbackSet) {
                            SheetCallbackSet foundSet = (SheetCallbackSet) found;
                            Object[] elements = foundSet.elements;
                            long[] metadata = foundSet.metadata;
                            // lastGroup is the index of the final group to scan; a metadata array
                            // shorter than two words means no group is visited.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                // walk the occupied slots of each 8-slot metadata group
                                while (true) {
                                    long word = metadata[group];
                                    // A group that fails this mask test is skipped without a
                                    // per-slot scan.
                                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // Every group before the last scans 8 slots. The last
                                        // group scans 7, because group minus lastGroup is 0 there
                                        // and the shift yields 1. For example, lastGroup 2 gives
                                        // 8, 8 and 7 slots.
                                        int slots = 8 - ((~(group - lastGroup)) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            // A low byte below 128 marks a used slot, whose
                                            // element sits at group * 8 + slot.
                                            if ((word & 255) < 128) {
                                                pendingSet.add((SheetCallbacks) elements[(group << 3) + slot]);
                                            }
                                            word >>= 8;
                                        }
                                        // Fewer than 8 slots means the last group has just been
                                        // scanned.
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            pendingSet.add((SheetCallbacks) found);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor: the caller picks the kind and supplies the two values that its branch
     * casts.
     */
    public TaskAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
