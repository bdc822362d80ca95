/*
 * Adapts one wrapped object, held in source, to several callback roles; each method casts source
 * to the single type it needs (Buffer, ApiRequest, MessageWriter, GroupWriter, Iterable,
 * LocationResult or Sink). Calling a method whose role does not match how the adapter was built
 * therefore throws ClassCastException. The location callback filters walking samples into distance
 * and step entries, or hands raw locations to a running recording. The message and group writers
 * frame nested fields and route their bodies back through this adapter, and the status callback
 * settles a sink from a status code.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationResult;
import com.valmevia.bravifen.integrations.BackgroundWalkingService;
import com.valmevia.bravifen.recording.RecordingService;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Iterator;
import java.util.LinkedList;

public final class LocationAdapter
        implements SequenceSource, Acceptor, MessageSink, ResultListener {
    /**
     * Holds whatever the constructor received; it is never reassigned, so the adapter serves one
     * role for its whole life.
     */
    public final Object source;

    public LocationAdapter(ComponentConfig config) {
        // Providers are created in dependency order: argProvider feeds the args, data-map and
        // handler providers, those feed the holder, and the last provider built from the holder is
        // what source keeps.
        ArgProvider argProvider = new ArgProvider(13, config);
        CachedProvider argsProvider = ProviderCache.of(new ArgProvider(15, argProvider));
        CachedProvider dataMapProvider = ProviderCache.of(new DataMapBuilder(14, argProvider, argsProvider));
        CachedProvider handlerProvider = ProviderCache.of(new DelegatingHandler(13, argProvider));
        CachedProvider holderProvider = ProviderCache.of(new MultiRoleHolder(dataMapProvider, handlerProvider, argProvider, 19));
        this.source = ProviderCache.of(new ArgProvider(12, holderProvider));
    }

    public LocationAdapter(GroupWriter groupWriter) {
        this.source = groupWriter;
        // Registers this adapter as the writer's owner, so the writer and the adapter refer to
        // each other.
        groupWriter.owner = this;
    }

    public LocationAdapter(MessageWriter messageWriter) {
        this.source = messageWriter;
        messageWriter.owner = this;
    }

    public LocationAdapter(Object obj) {
        this.source = obj;
    }

    public void reset(MultiRoleHolder holder) {
        Buffer buffer = (Buffer) this.source;
        // Treats source as a Buffer: the new holder is installed first, then every pending entry
        // is reset before the list is cleared, so no entry is dropped without its reset.
        buffer.holder = holder;
        Object obj = buffer.pending;
        Iterator it = ((LinkedList) obj).iterator();
        while (it.hasNext()) {
            ((SizedResettable) it.next()).reset();
        }
        ((LinkedList) obj).clear();
        buffer.current = null;
    }

    @Override
    public void accept(Object target, Object callback) {
        Sink sink = (Sink) callback;
        Node node = (Node) target;
        // The new adapter wraps the callback as a Sink, so its onStatusResult resolves or fails
        // that sink once the node's handlers report back.
        LocationAdapter adapter = new LocationAdapter(sink);
        ApiRequest request = (ApiRequest) this.source;
        node.handlers.apply(node, adapter, request);
    }

    public void writeMessage(int fieldNumber, Object value, MessageSerializer serializer)
            throws EncodeException {
        MessageWriter delegate = (MessageWriter) this.source;
        Payload message = (Payload) value;
        // Length-delimited framing (wire type 2): the tag, then the body size as a varint, then
        // the body written through this adapter so nested fields reach the same writer.
        delegate.writeTag(fieldNumber, 2);
        delegate.writeVarint(message.sizeOf(serializer));
        serializer.writeTo(message, this);
    }

    @Override
    public Object transform(Object obj) {
        return ((SyncResponse) obj).value;
    }

    public void writeGroup(int fieldNumber, Object value, GroupSerializer serializer)
            throws EncodeException {
        GroupWriter delegate = (GroupWriter) this.source;
        Group group = (Group) value;
        // Groups are framed by a start group tag and an end group tag around the body.
        delegate.writeTag(fieldNumber, 3);
        // Unlike writeMessage, no length prefix is written; the closing tag alone marks where the
        // group ends.
        serializer.writeTo(group, this);
        delegate.writeTag(fieldNumber, 4);
    }

    @Override
    public Iterator iterator() {
        return ((Iterable) this.source).iterator();
    }

    @Override
    public void onLocationResult(Object result) {
        Tagged event = (Tagged) result;
        LocationResult delegate = (LocationResult) this.source;
        int kind = event.kind;
        // getClass() acts as a null check, so a null result (or below, a null location list)
        // throws NullPointerException before any work is done.
        delegate.getClass();
        switch (kind) {
            case 0: {
                // Kind 0 is the background walking path; every other kind is treated as a
                // recording service.
                Iterable locations = delegate.f;
                locations.getClass();
                BackgroundWalkingService service = (BackgroundWalkingService) event.payload;
                for (Location location: (Iterable<Location>) locations) {
                    Integer baseStepCount = service.cachedId;
                    // Without a cached step count no sample can be built, and the previous sample
                    // is left untouched.
                    if (baseStepCount == null) continue;
                    int steps = baseStepCount.intValue();
                    long tMs = location.getTime();
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    float acc = location.getAccuracy();
                    LocationSample next = new LocationSample(tMs, lat, lon, acc, steps);
                    // When the service is not listening or not tracking, the stored sample is
                    // dropped so the next pair starts fresh after tracking resumes.
                    if (!service.listening || BackgroundWalkingService.computeState(service) != TrackingState.TRACKING) {
                        service.locationRequest = null;
                        continue;
                    }
                    LocationSample prev = service.locationRequest;
                    // The new sample becomes the baseline before any check runs, so a rejected
                    // pair still moves the baseline forward.
                    service.locationRequest = next;
                    if (prev == null) continue;
                    if (!SampleValidator.isValid(prev) || !SampleValidator.isValid(next)) continue;
                    long dtMs = tMs - prev.timeMillis;
                    double dt = (double) dtMs / 1000.0;
                    // Only intervals from 3 to 180 seconds count; e.g. 15000 ms between fixes
                    // gives dt = 15.0 and passes.
                    if (dt < 3.0 || dt > 180.0) continue;
                    ZoneId zone = ZoneId.systemDefault();
                    LocalDate prevDay = Instant.ofEpochMilli(prev.timeMillis).atZone(zone).toLocalDate();
                    LocalDate currDay = Instant.ofEpochMilli(tMs).atZone(zone).toLocalDate();
                    // Pairs that straddle midnight in the system time zone are skipped, so each
                    // entry belongs to exactly one day.
                    if (!ObjectUtils.areEqual(prevDay, currDay)) continue;
                    int dSteps = steps - prev.steps;
                    if (dSteps <= 0) continue;
                    // Steps per minute; e.g. 30 steps over 15 s gives 30 * 60 / 15 = 120, inside
                    // 20 to 240.
                    double cadence = (double) dSteps * 60.0 / dt;
                    if (cadence < 20.0 || cadence > 240.0) continue;
                    double dist = ArrayQueue.distanceMeters(prev.latitude, prev.longitude, lat, lon);
                    // Math.abs(dist) <= Double.MAX_VALUE is false for NaN and infinity, so
                    // non-finite distances are rejected along with jumps under 3 m or over 350 m.
                    if (!(Math.abs(dist) <= Double.MAX_VALUE) || dist < 3.0 || dist > 350.0) continue;
                    double speed = dist / dt;
                    // Continuing the example, 30 m in 15 s is 2.0 m/s (allowed 0.35 to 3.0), and
                    // 30 m over 30 steps is a 1.0 m stride (allowed 0.25 to 1.8).
                    if (speed < 0.35 || speed > 3.0) continue;
                    double stride = dist / (double) dSteps;
                    if (stride < 0.25 || stride > 1.8) continue;
                    long dayEpoch = currDay.toEpochDay();
                    // Only a pair passing every check yields an entry with the epoch day, the
                    // distance and the step delta, saved in a coroutine on the service scope.
                    UploadParams entry = new UploadParams(dayEpoch, dist, dSteps);
                    CoroutineUtils.launch(service.scope, null, null,
                            new ActionCoroutine(service, entry, null), 3);
                }
                break;
            }
            default: {
                RecordingService recordingService = (RecordingService) event.payload;
                WorkoutRecorder recordingManager = recordingService.recordingManager;
                if (recordingManager == null) {
                    ObjectUtils.throwUninitialized("recordingManager");
                    throw null;
                }
                ActiveRecording state = (ActiveRecording) recordingManager.uiStateFlow.flow.getValue();
                // Locations are used only while the recorder is in the Recording state and has a
                // session id; otherwise the batch is ignored.
                if (state.state != RecordingState.Recording) break;
                Long sessionId = state.sessionId;
                if (sessionId == null) break;
                long id = sessionId.longValue();
                // When updateBatterySaver(false) returns true, updates are removed for this event
                // and requested again, and the notification is rebuilt, all before the batch is
                // processed.
                boolean switchedToNetwork = recordingService.updateBatterySaver(false);
                if (switchedToNetwork) {
                    ApiClient client = recordingService.fusedClient;
                    if (client == null) {
                        ObjectUtils.throwUninitialized("fusedClient");
                        throw null;
                    }
                    client.removeUpdates(event);
                    recordingService.requestLocationUpdates();
                    recordingService.updateNotification(recordingService.buildStatusText());
                }
                Iterable locations = delegate.f;
                locations.getClass();
                // One coroutine is launched per location, each carrying the session id read above,
                // so the batch is handled as separate tasks.
                for (Location location: (Iterable<Location>) locations) {
                    CoroutineUtils.launch(recordingService.scope, null, null,
                            new TaskCoroutine(4, id, null, recordingService, location), 3);
                }
                break;
            }
        }
    }

    @Override
    public void onStatusResult(Object obj) {
        Sink sink = (Sink) this.source;
        Status status = (Status) obj;
        // Code 0 resolves the sink with true, 4002 resolves it with false, and any other code
        // fails the sink's task with a StatusException that wraps the status.
        int code = status.f;
        if (code == 0) {
            sink.resolve(Boolean.TRUE);
        } else if (code == 4002) {
            sink.resolve(Boolean.FALSE);
        } else {
            StatusException e = new StatusException(status);
            sink.task.fail(e);
        }
    }

    @Override
    public void onCancel() {}
}
