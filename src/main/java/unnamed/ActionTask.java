/*
 * Bundles many unrelated UI and background actions behind one ActionSupplier, and invoke picks one
 * of them by stateIndex. Each instance carries up to three untyped arguments, which the chosen
 * branch casts to the types it expects, so a caller must pair each index with matching argument
 * objects. Most branches read or write MutableValue states or forward to callbacks, then return
 * UnitValue.INSTANCE. Others build and return a result object, and branch 1 can return null. Any
 * Throwable raised inside a branch leaves invoke unwrapped through rethrow, so checked exceptions
 * reach the caller unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.valmevia.bravifen.MainActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActionTask implements ActionSupplier {
    /**
     * Selects the branch in invoke: values 0 to 24 have their own case, and any other value runs
     * the default wheel-preset branch.
     */
    public final int stateIndex;
    /**
     * The three argument slots have no fixed type; each branch casts them, so a wrong type for the
     * chosen index fails with ClassCastException when invoke runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Always builds a branch-6 task, with the composer, provider scope and frame as its three
     * arguments.
     */
    public ActionTask(ComposeRunner composer, ProviderScope providerScope, ComposeFrame composeFrame, ScopeMarker marker) {
        this.stateIndex = 6;
        this.arg1 = composer;
        this.arg2 = providerScope;
        this.arg3 = composeFrame;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.stateIndex) {
                case 0: {
                    TaskHandle handle = (TaskHandle) this.arg1;
                    WorkerPool pool = (WorkerPool) this.arg2;
                    WorkerState worker = (WorkerState) this.arg3;
                    // Completes the handle before the pool's shared counter is adjusted.
                    handle.complete();
                    AtomicInteger counter = pool.state;
                    int kind = worker.kind;
                    int current;
                    // Decrements the counter only while its 4-bit kind field (bits 27-30) matches the worker's kind.
                    do {
                        current = counter.get();
                    } while (!counter.compareAndSet(current, (current >>> 27 & 0xf) == kind ? current - 1 : current));
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    BringIntoViewNode bringIntoViewNode = (BringIntoViewNode) this.arg1;
                    LayoutCoordinatesRef coordinates = (LayoutCoordinatesRef) this.arg2;
                    BoundsRequest boundsRequest = (BoundsRequest) this.arg3;
                    // No target means there is nothing to bring into view, so the branch returns
                    // null without touching the scroll node.
                    RectBounds target = BringIntoViewNode.findTarget(bringIntoViewNode, coordinates, boundsRequest);
                    if (target == null) {
                        return null;
                    }
                    ScrollContentNode scrollNode = bringIntoViewNode.scrollNode;
                    // A viewport size equal to -1L is treated as "not yet placed" and is reported
                    // through illegalState.
                    if (PackedSize.equalsValue(scrollNode.viewportSize, -1L)) {
                        StateChecks.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // Moves the target rectangle by a value derived from the destination that
                    // computeDestination gives for the current container size.
                    return target.translate(scrollNode.computeDestination(target, scrollNode.containerSize(), 0L) ^ (-9223372034707292160L));
                }
                case 2: {
                    ReportField reportField = (ReportField) this.arg1;
                    ((MutableValue) this.arg2).setValue(reportField);
                    ((MutableValue) this.arg3).setValue(Boolean.valueOf(reportField == ReportField.NAME));
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    ReportRecord report = (ReportRecord) this.arg1;
                    ((MutableValue) this.arg2).setValue(report.id);
                    ((MutableValue) this.arg3).setValue(report.name);
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    String text = (String) this.arg1;
                    ValueFunction onCustomChange = (ValueFunction) this.arg2;
                    ((MutableValue) this.arg3).setValue(text);
                    onCustomChange.apply(text);
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    ScrollContentNode contentNode = (ScrollContentNode) this.arg1;
                    ScrollDeltaHolder deltaHolder = (ScrollDeltaHolder) this.arg2;
                    ScrollAnimator animator = (ScrollAnimator) this.arg3;
                    UnitValue unit = UnitValue.INSTANCE;
                    RequestQueue requests = contentNode.requests;
                    // Resumes every pending request whose bounds are already fully visible.
                    while (true) {
                        ObjectVector vector = (ObjectVector) requests.vector;
                        int size = vector.size;
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            Logger2.error("MutableVector is empty.");
                            return null;
                        }
                        // Looks at the last request in the vector, so pending requests are handled
                        // from newest to oldest. A request whose bounds provider returns null
                        // counts as visible and is resumed.
                        RectBounds bounds = (RectBounds) ((BringIntoViewRequest) vector.content[size - 1]).boundsProvider.execute();
                        if (bounds != null && !ScrollContentNode.isFullyVisible(contentNode, bounds, 0L, 0L, 3)) {
                            break;
                        }
                        ObjectVector current = (ObjectVector) requests.vector;
                        ((BringIntoViewRequest) current.removeAt(current.size - 1)).continuation.resume(unit);
                    }
                    // Focus tracking ends only once the focused bounds are non-null and fully
                    // visible; otherwise the flag stays set.
                    if (contentNode.trackingFocus) {
                        RectBounds focused = (RectBounds) contentNode.focusedBounds.execute();
                        if (focused != null && ScrollContentNode.isFullyVisible(contentNode, focused, 0L, 0L, 3)) {
                            contentNode.trackingFocus = false;
                        }
                    }
                    // The scroll delta is written into the holder so the caller can read it after
                    // this branch returns.
                    deltaHolder.value = ScrollContentNode.computeDelta(contentNode, animator, 0L);
                    return unit;
                }
                case 6: {
                    ComposeRunner composer = (ComposeRunner) this.arg1;
                    ProviderScope providerScope = (ProviderScope) this.arg2;
                    ComposeFrame composeFrame = (ComposeFrame) this.arg3;
                    // Swaps the given provider scope and frame into the composer and clears its
                    // node counts and key table. Nested finally blocks restore every saved value
                    // in reverse order, so the composer gets back its prior state even when the
                    // body throws.
                    ProviderCache providerCache = composer.providerCache;
                    ProviderScope providerScope2 = providerCache.value;
                    try {
                        providerCache.value = providerScope;
                        ComposeFrame composeFrame2 = composer.frame;
                        int[] iArr = composer.nodeCounts;
                        IntKeyHashTable intKeyHashTable = composer.keyTable;
                        composer.nodeCounts = null;
                        composer.keyTable = null;
                        try {
                            composer.frame = composeFrame;
                            boolean z = providerCache.active;
                            try {
                                providerCache.active = false;
                                throw null;
                            } finally {
                                providerCache.active = z;
                            }
                        } finally {
                            composer.frame = composeFrame2;
                            composer.nodeCounts = iArr;
                            composer.keyTable = intKeyHashTable;
                        }
                    } finally {
                        providerCache.value = providerScope2;
                    }
                }
                case 7: {
                    RiderPosition riderPosition = (RiderPosition) this.arg1;
                    ReportRecord report2 = (ReportRecord) this.arg2;
                    Context context = (Context) this.arg3;
                    UnitValue unit = UnitValue.INSTANCE;
                    Double d = riderPosition.latitude;
                    Double d2 = riderPosition.longitude;
                    // Encodes the report name so that characters like spaces cannot break the
                    // query. For example, latitude 1.5, longitude 2.5 and name "A B" give the URI
                    // geo:1.5,2.5?q=1.5,2.5(A%20B).
                    String encodedQuery = Uri.encode(report2.name);
                    Uri uri = Uri.parse("geo:" + d + "," + d2 + "?q=" + d + "," + d2 + "(" + encodedQuery + ")");
                    Object obj;
                    try {
                        // If starting the view intent throws, for instance because no activity
                        // handles it, the Throwable is kept as a FailureResult and not propagated.
                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        obj = unit;
                    } catch (Throwable th) {
                        obj = new FailureResult(th);
                    }
                    // Only a failed start shows the message, with duration 0, which is
                    // Toast.LENGTH_SHORT; the branch returns unit either way.
                    if (ResultUtils.exceptionOrNull(obj) != null) {
                        Toast.makeText(context, "No map app is available to open this location.", 0).show();
                    }
                    return unit;
                }
                case 8: {
                    RideSession rideSession = (RideSession) this.arg1;
                    ReportRecord report3 = (ReportRecord) this.arg2;
                    MutableValue selectedRider = (MutableValue) this.arg3;
                    String str = report3.id;
                    // Fails fast with a NullPointerException when the report id is null, before
                    // any session state changes.
                    str.getClass();
                    // Removes the rider's peer session and disposes it only if one existed. The
                    // message cache for that id is dropped in any case.
                    PeerSession peerSession = (PeerSession) rideSession.riders.remove(str);
                    if (peerSession != null) {
                        RideSession.disposeRider(peerSession);
                    }
                    rideSession.messageCaches.remove(str);
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) rideSession.outbox).entrySet()) {
                        String str2 = (String) entry.getKey();
                        LinkedHashMap linkedHashMap = ((OutgoingBatch) entry.getValue()).recipients;
                        // Outbox entries that have no status for this rider, or are already
                        // "Delivered", are left alone. Any other status becomes "Failed" and is
                        // pushed through updateDelivery for that outbox key.
                        if (linkedHashMap.get(str) != null && !ObjectUtils.areEqual(linkedHashMap.get(str), "Delivered")) {
                            linkedHashMap.put(str, "Failed");
                            rideSession.updateDelivery(str2, linkedHashMap);
                        }
                    }
                    // State is published once, after all outbox updates. The selection is cleared
                    // only if it pointed at the removed rider.
                    rideSession.publishState();
                    if (ObjectUtils.areEqual((String) selectedRider.getValue(), str)) {
                        selectedRider.setValue(null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    RideSession rideSession2 = (RideSession) this.arg1;
                    MutableValue messageText = (MutableValue) this.arg2;
                    MutableValue recipient = (MutableValue) this.arg3;
                    String str3 = (String) messageText.getValue();
                    String str4 = (String) recipient.getValue();
                    str3.getClass();
                    boolean z2 = false;
                    // The 2000-character limit is checked on the untrimmed text, so surrounding
                    // whitespace counts toward it. Blank text is rejected the same way, and both
                    // set one error message.
                    if (TextUtils2.isBlank(str3) || str3.length() > 2000) {
                        rideSession2.setError("Write a message of up to 2000 characters.");
                    } else {
                        // Sends the trimmed text twice: as UTF-8 bytes with type "text", and as
                        // the plain string.
                        byte[] bytes = TextUtils2.trim(str3).toString().getBytes(TextCharsets.UTF_8);
                        bytes.getClass();
                        z2 = rideSession2.sendMessage("text", bytes, str4, TextUtils2.trim(str3).toString(), null, null);
                    }
                    // The input is cleared only when sendMessage reports success; on validation
                    // failure or a failed send the text stays for editing.
                    if (z2) {
                        messageText.setValue("");
                    }
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    ObjectPairOperation onExport = (ObjectPairOperation) this.arg1;
                    Long l = (Long) this.arg2;
                    ((Course) this.arg3).getClass();
                    onExport.invoke(l, "lake-bled");
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    ArrayList arrayList = (ArrayList) this.arg1;
                    PrimaryPair primaryPair = (PrimaryPair) this.arg2;
                    ActionSupplier actionSupplier = (ActionSupplier) this.arg3;
                    // Bounds are built only for two or more points. With fewer, the map is left
                    // alone, but the trailing supplier still runs.
                    if (arrayList.size() >= 2) {
                        ActiveLap activeLap = new ActiveLap();
                        // Starts the latitude fields at positive and negative infinity and the
                        // longitude fields at NaN, before every point is folded in with include.
                        activeLap.minLatitude = Double.POSITIVE_INFINITY;
                        activeLap.maxLatitude = Double.NEGATIVE_INFINITY;
                        activeLap.westLongitude = Double.NaN;
                        activeLap.eastLongitude = Double.NaN;
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            activeLap.include((LatLng) it2.next());
                        }
                        DataMapConverter frame = CoroutineBridge.newBoundsUpdate(activeLap.build(), 42);
                        // Holding the pair's lock makes reading the current map, clearing pending
                        // bounds and storing or applying the update one step for other users of
                        // the same lock.
                        synchronized (primaryPair.lock) {
                            Lap lapC = primaryPair.currentMap();
                            primaryPair.pendingBounds.setValue(null);
                            // With no map yet, the update is kept as a pending MapCallback. Any
                            // earlier pending action is cancelled first, so only the latest update
                            // waits for the map.
                            if (lapC == null) {
                                MapCallback mapCallback = new MapCallback(0, frame);
                                MutableValue pendingAction = primaryPair.pendingAction;
                                PendingMapAction previous = (PendingMapAction) pendingAction.getValue();
                                if (previous != null) {
                                    previous.cancel();
                                }
                                pendingAction.setValue(mapCallback);
                            } else {
                                lapC.applyUpdate(frame);
                            }
                        }
                    }
                    // Runs in every case, whether or not bounds were applied.
                    actionSupplier.execute();
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    ObjectPairOperation onPost = (ObjectPairOperation) this.arg1;
                    MutableValue postText = (MutableValue) this.arg2;
                    String str5 = (String) this.arg3;
                    String str6 = (String) postText.getValue();
                    // Picks the post body in order: the typed text if it is not blank, else the
                    // third argument, else a default sentence. For example, typed text "  " with a
                    // null third argument gives the default sentence.
                    onPost.invoke("BraviFen post", TextUtils2.isBlank(str6) ? str5 == null ? "Strong day out with BraviFen." : str5 : str6);
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    ValueFunction onPin = (ValueFunction) this.arg1;
                    Rider rider = (Rider) this.arg2;
                    ValueFunction onSetRole = (ValueFunction) this.arg3;
                    // Forwards the rider's pin first and then its role, each to its own callback.
                    onPin.apply(rider.pin);
                    onSetRole.apply(rider.role);
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    ValueFunction onAssignTeam = (ValueFunction) this.arg1;
                    Group group = (Group) this.arg2;
                    ((MutableValue) this.arg3).setValue(null);
                    if (onAssignTeam != null) {
                        onAssignTeam.apply(group);
                    }
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    ObjectPairOperation onSetPrimary = (ObjectPairOperation) this.arg1;
                    Group group2 = (Group) this.arg2;
                    ActivityLap lap3 = (ActivityLap) this.arg3;
                    // Passes the group and the lap straight to the set-primary callback.
                    onSetPrimary.invoke(group2, lap3);
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    MutableValue contentState = (MutableValue) this.arg1;
                    MutableValue callbackState = (MutableValue) this.arg2;
                    ActionSupplier actionSupplier2 = (ActionSupplier) this.arg3;
                    // Builds the slot from the current values of both states and the supplier's
                    // result. The supplier must return a Number, which is narrowed to int.
                    return new ContentSlot((ObjectTripleOperation) contentState.getValue(), (ValueFunction) callbackState.getValue(), ((Number) actionSupplier2.execute()).intValue());
                }
                case 17: {
                    ChartCore chartCore = (ChartCore) this.arg1;
                    ChartMath chartMath = (ChartMath) this.arg2;
                    ListLayoutState layoutState = (ListLayoutState) this.arg3;
                    // Reads the chart intervals and the current item range. Both are captured in
                    // the helper and the provider, so the returned provider reflects the values at
                    // this moment.
                    final ChartIntervals intervals = (ChartIntervals) chartCore.getValue();
                    ChartState chartStatePrimaryLap = (ChartState) ((RangeValue) chartMath.scrollState.itemRange).getValue();
                    final androidx.compose.foundation.lazy.layout.c cVar = new androidx.compose.foundation.lazy.layout.c(chartStatePrimaryLap, intervals);
                    return new ChartItemProvider(chartMath, intervals, layoutState, cVar);
                }
                case 18: {
                    Context context2 = (Context) this.arg1;
                    HostActivity activity = (HostActivity) this.arg2;
                    RecordingViewModel recordingViewModel = (RecordingViewModel) this.arg3;
                    // For store installs, as this InstallSource check defines them, an in-app
                    // update is requested, but only when the activity is a MainActivity. Any other
                    // install source instead turns the step flags off on the view model.
                    if (ConnectionUtils.getInstallSource(context2) == InstallSource.GOOGLE_PLAY) {
                        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                        if (mainActivity != null) {
                            ((ViewModelFactory) mainActivity.inAppUpdate.getValue()).requestUpdate(mainActivity, true);
                        }
                    } else {
                        recordingViewModel.setStepFlags(false);
                    }
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    ObjectPairOperation onToggle = (ObjectPairOperation) this.arg1;
                    DashboardMetric metric = (DashboardMetric) this.arg2;
                    // Asks to enable a metric that is not yet in the set and to disable one that
                    // is. For example, a metric already in the set is sent with false.
                    onToggle.invoke(metric, !((Set) this.arg3).contains(metric));
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    Context context3 = (Context) this.arg1;
                    MutableValue attachmentState = (MutableValue) this.arg2;
                    MutableValue statusState = (MutableValue) this.arg3;
                    Object systemService = context3.getSystemService("clipboard");
                    // A missing service, or one that is not a ClipboardManager, counts as an
                    // unavailable clipboard.
                    ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                    SessionSummary sessionSummary;
                    if (clipboardManager == null) {
                        sessionSummary = new SessionSummary("Clipboard is not available on this device.");
                    } else {
                        ClipData primaryClip = clipboardManager.getPrimaryClip();
                        if (primaryClip == null) {
                            sessionSummary = new SessionSummary("Clipboard is empty.");
                        } else if (primaryClip.getItemCount() == 0) {
                            sessionSummary = new SessionSummary("Clipboard does not contain a screenshot.");
                        } else {
                            // Only the first clip item is used, even when the clip has several.
                            ClipData.Item itemAt = primaryClip.getItemAt(0);
                            Uri clipboardImageUri = itemAt.getUri();
                            if (clipboardImageUri == null) {
                                // Falls back to a content:// or file:// URI copied as text.
                                CharSequence text = itemAt.getText();
                                String string = text != null ? text.toString() : null;
                                if (string != null && (StringSearchKt.startsWith(string, "content://", false) || StringSearchKt.startsWith(string, "file://", false))) {
                                    clipboardImageUri = Uri.parse(string);
                                }
                            }
                            if (clipboardImageUri == null) {
                                sessionSummary = new SessionSummary("Clipboard does not contain an image. Copy a screenshot first.");
                            } else {
                                ContentResolver resolver = context3.getContentResolver();
                                String strB = resolver.getType(clipboardImageUri);
                                // A null MIME type becomes "", so the image/ prefix check fails
                                // and the item is reported as not an image.
                                String mimeType = strB == null ? "" : strB;
                                if (!StringSearchKt.startsWith(mimeType, "image/", false)) {
                                    sessionSummary = new SessionSummary("Clipboard item is not an image. Copy a screenshot first.");
                                } else {
                                    Object readResult;
                                    try {
                                        // Every read failure is captured as a FailureResult:
                                        // opening the stream, reading or closing it. A null stream
                                        // gives a null result, and both cases end in the "Could
                                        // not read" message.
                                        InputStream inputStream = resolver.openInputStream(clipboardImageUri);
                                        if (inputStream == null) {
                                            readResult = null;
                                        } else {
                                            try {
                                                readResult = Rounding.readBytes(inputStream);
                                            } catch (Throwable readError) {
                                                // Closes the stream while keeping the read error,
                                                // then rethrows it so the outer catch turns it into
                                                // a FailureResult.
                                                CloseUtil.closeFinally(inputStream, readError);
                                                throw readError;
                                            }
                                            inputStream.close();
                                        }
                                    } catch (Throwable error) {
                                        readResult = new FailureResult(error);
                                    }
                                    byte[] fileBytes = (byte[]) (readResult instanceof FailureResult ? null : readResult);
                                    if (fileBytes == null) {
                                        sessionSummary = new SessionSummary("Could not read the clipboard image.");
                                    } else if (fileBytes.length > 6291456) {
                                        sessionSummary = new SessionSummary("Screenshot is larger than 6 MB. Crop it a bit and try again.");
                                    } else {
                                        Object nameResult;
                                        try {
                                            // Looks up the display name through a content query. A
                                            // missing cursor, an empty cursor or any query error
                                            // just leaves the name null.
                                            Cursor cursorQuery = context3.getContentResolver().query(clipboardImageUri, new String[]{"_display_name"}, null, null, null);
                                            if (cursorQuery == null) {
                                                nameResult = null;
                                            } else {
                                                try {
                                                    if (cursorQuery.moveToFirst()) {
                                                        nameResult = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_display_name"));
                                                    } else {
                                                        nameResult = null;
                                                    }
                                                } catch (Throwable queryError) {
                                                    CloseUtil.closeFinally(cursorQuery, queryError);
                                                    throw queryError;
                                                }
                                                cursorQuery.close();
                                            }
                                        } catch (Throwable error) {
                                            nameResult = new FailureResult(error);
                                        }
                                        String str9 = (String) (nameResult instanceof FailureResult ? null : nameResult);
                                        // A null or blank display name is replaced by a generated
                                        // name: a timestamp plus an extension taken from the MIME
                                        // type, matched without regard to case. Unknown image
                                        // types get "img".
                                        if (str9 == null || TextUtils2.isBlank(str9)) {
                                            String extension;
                                            switch (mimeType.toLowerCase(Locale.ROOT)) {
                                                case "image/jpeg":
                                                    extension = "jpg";
                                                    break;
                                                case "image/webp":
                                                    extension = "webp";
                                                    break;
                                                case "image/png":
                                                    extension = "png";
                                                    break;
                                                default:
                                                    extension = "img";
                                                    break;
                                            }
                                            str9 = "bravifen-feedback-" + System.currentTimeMillis() + "." + extension;
                                        }
                                        ImagePayload imagePayload = new ImagePayload(str9, mimeType, fileBytes);
                                        long j = fileBytes.length;
                                        String sizeText;
                                        // Formats the size by steps of 1024. For example, 500
                                        // bytes gives "500 B", 2048 bytes gives "2.0 KB" and
                                        // 3145728 bytes gives "3.0 MB". String.format uses the
                                        // default locale, so the decimal separator may vary.
                                        if (j < 1024L) {
                                            sizeText = j + " B";
                                        } else {
                                            double d2 = j / 1024.0;
                                            sizeText = d2 < 1024.0
                                                    ? String.format("%.1f KB", Arrays.copyOf(new Object[]{Double.valueOf(d2)}, 1))
                                                    : String.format("%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf(d2 / 1024.0)}, 1));
                                        }
                                        sessionSummary = new SessionSummary(imagePayload, StringCompare.concat("Attached ", str9, " (", sizeText, ")."));
                                    }
                                }
                            }
                        }
                    }
                    // Both states are set once, at the end. Error paths carry a message with no
                    // attachment, and success carries the payload plus an "Attached …" message.
                    attachmentState.setValue(sessionSummary.attachment);
                    statusState.setValue(sessionSummary.message);
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    LapHolder holder = (LapHolder) this.arg1;
                    ObjectPairOperation operation = (ObjectPairOperation) this.arg2;
                    Object value = this.arg3;
                    // Reads the holder's lap at call time and binds it with the operation and
                    // value into a new LapAction.
                    Lap lap = holder.lap;
                    return new LapAction(lap, operation, value);
                }
                case 22: {
                    ChangeSource change = (ChangeSource) this.arg1;
                    SegmentBuffer buffer = (SegmentBuffer) this.arg2;
                    SegmentSource source = (SegmentSource) this.arg3;
                    if (change != null) {
                        // With a change source, the buffer first moves to that change's position,
                        // taken relative to the current offset. With null, the buffer stays where
                        // it is.
                        buffer.moveTo(buffer.positionOf(change) - buffer.offset);
                    }
                    List segments = TextNormalizer.collectSegments(buffer, null, buffer.offset, null);
                    Segment last = (Segment) CollectionUtils.lastOrNull(segments);
                    Integer lastKey;
                    if (last != null) {
                        lastKey = last.key;
                    } else {
                        lastKey = null;
                    }
                    // Asks the source for the segments after the last collected key; with no
                    // collected segments the key passed is null.
                    List following = source.segmentsAfter(lastKey);
                    // Merges the first following segment into the last known key.
                    if (lastKey != null && !following.isEmpty()) {
                        Segment first = (Segment) CollectionUtils.first(following);
                        List rest = CollectionUtils.drop(following, 1);
                        int start = first.start;
                        // Keeps the first following segment's start but gives it a null middle
                        // value and the last known key. For example, last key 7 and following
                        // [A(start 10), B] become [Segment(10, null, 7), B].
                        following = CollectionUtils.plus(ListFactory.listOf(new Segment(start, null, lastKey)), rest);
                    }
                    ArrayList combined = CollectionUtils.plus(segments, following);
                    boolean hasMore = source.hasMore();
                    // The page holds the collected segments, then the adjusted following ones, and
                    // also whether the source reports more.
                    return new SegmentPage(combined, hasMore);
                }
                case 23: {
                    ObjectPairOperation onSubmit = (ObjectPairOperation) this.arg1;
                    MutableValue firstState = (MutableValue) this.arg2;
                    MutableValue secondState = (MutableValue) this.arg3;
                    // Trims only the first value before submitting; the second is passed exactly
                    // as stored.
                    onSubmit.invoke(TextUtils2.trim((String) firstState.getValue()).toString(), (String) secondState.getValue());
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    MutableValue modeState = (MutableValue) this.arg1;
                    MutableValue firstInput = (MutableValue) this.arg2;
                    MutableValue secondInput = (MutableValue) this.arg3;
                    // Switches the mode to "lookup" and empties both inputs.
                    modeState.setValue("lookup");
                    firstInput.setValue("");
                    secondInput.setValue("");
                    return UnitValue.INSTANCE;
                }
                default: {
                    // Every stateIndex outside 0 to 24 ends up here.
                    Object[] args = new Object[1];
                    WheelPreset preset = (WheelPreset) this.arg1;
                    MutableValue circumferenceText = (MutableValue) this.arg2;
                    MutableValue statusText = (MutableValue) this.arg3;
                    // Converts millimetres to metres with three decimals. For example, a preset of
                    // 2105 mm shows "2.105". The status names the preset's label.
                    args[0] = preset.circumferenceMm / 1000.0;
                    circumferenceText.setValue(String.format("%.3f", Arrays.copyOf(args, 1)));
                    statusText.setValue("Applied " + preset.label + " circumference.");
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable error) {
            // Sends any Throwable from a branch back out unchanged, without wrapping it.
            throw rethrow(error);
        }
    }

    /**
     * General constructor: the caller chooses the branch and must supply the argument types that
     * branch casts to.
     */
    public ActionTask(Object obj, Object obj2, Object obj3, int stateIndex) {
        this.stateIndex = stateIndex;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Returns RuntimeException only so call sites can write "throw rethrow(e)" as a statement
        // that ends the branch; the method itself never returns normally.
        throw (T) thrown;
    }
}
