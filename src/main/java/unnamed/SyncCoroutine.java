/*
 * Runs one of seven suspend bodies chosen by variant: launching two sync tasks, smoothing a
 * displayed workout distance, requesting challenge data for a direction, handling a pending
 * action, running an action once per cycling session, posting live-sharing data, and syncing the
 * user profile with a remote service. invoke builds a fresh instance through create, passing the
 * completion and the scope, and runs its invokeSuspend right away. create copies the four captured
 * slots into the new instance; variants 0, 5 and 6 store the scope in subject, while the others
 * carry over the existing subject. invokeSuspend casts the slots back to the types that create
 * used, so the slot order in the two methods must stay aligned.
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class SyncCoroutine extends SuspendBlock implements ObjectPairOperation {
    // Selects which of the merged coroutine bodies this instance runs.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds either a value captured at construction (variants 1 to 4) or the scope that create
     * assigns (variants 0, 5 and 6).
     */
    public Object subject;

    /**
     * Used by variants 1 to 4, whose subject is known when the instance is built.
     */
    public SyncCoroutine(Object subject, Object first, Object second, Object third, Object fourth, ContinuationHandle completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.subject = subject;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UnitValue unit = UnitValue.INSTANCE;
        TaskScope scope = (TaskScope) p1;
        ContinuationHandle completion = (ContinuationHandle) p2;
        // Variants 1 to 4 discard the body's result and return unit. Variants 0, 5 and the default
        // return whatever invokeSuspend produces, such as the second launch result or the outcome
        // of a request.
        switch (variant) {
            case 0:
                // create receives the completion first and the scope as value, and it stores that
                // scope in subject only for the variants that read it.
                return ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
            case 1:
                ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 5:
                return ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
            default:
                return ((SyncCoroutine) create(completion, scope)).invokeSuspend(unit);
        }
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle completion, Object value) {
        // Each case builds a new instance with the same variant number, so every invoke runs on a
        // fresh object and this template's slots are only read.
        switch (variant) {
            case 0:
                SyncCoroutine syncCoroutine = new SyncCoroutine((SyncSource) this.first, (SyncTarget) this.second, (SyncOptions) this.third, (SyncExecutor) this.fourth, completion, 0);
                syncCoroutine.subject = value;
                return syncCoroutine;
            case 1:
                // Variants 1 to 4 ignore value and copy this.subject, so their input is fixed at
                // construction.
                return new SyncCoroutine((WorkoutSample) this.subject, (MutableValue) this.first, (MutableValue) this.second, (DashStore) this.third, (DashStore) this.fourth, completion, 1);
            case 2:
                return new SyncCoroutine((ChallengeStatus) this.subject, (PortalStream) this.first, (ValueFunction) this.second, (MutableValue) this.third, (MutableValue) this.fourth, completion, 2);
            case 3:
                return new SyncCoroutine((MutableValue) this.subject, (Context) this.first, (Clock) this.second, (Clock) this.third, (ActionSupplier) this.fourth, completion, 3);
            case 4:
                return new SyncCoroutine((ActiveRecording) this.subject, (SportType) this.first, (MainUiState) this.second, (ActionSupplier) this.third, (MutableValue) this.fourth, completion, 4);
            case 5:
                SyncCoroutine syncCoroutine2 = new SyncCoroutine((LiveApiClient) this.first, (String) this.second, (String) this.third, (JSONObject) this.fourth, completion, 5);
                syncCoroutine2.subject = value;
                return syncCoroutine2;
            default:
                // The default case is variant 6, and it stores the scope in subject like variants
                // 0 and 5.
                SyncCoroutine syncCoroutine3 = new SyncCoroutine((PortalClient) this.first, (String) this.second, (ChallengeStatus) this.third, (UserProfileSettings) this.fourth, completion, 6);
                syncCoroutine3.subject = value;
                return syncCoroutine3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                ResultChecks.throwOnFailure(obj);
                TaskScope coroutineScope = (TaskScope) this.subject;
                SyncSource source = (SyncSource) this.first;
                SyncTarget target = (SyncTarget) this.second;
                SyncOptions options = (SyncOptions) this.third;
                // Launches two children in the same scope: the first is fed by source, target and
                // options, the second by source and the executor. Only the second launch result is
                // returned.
                CoroutineUtils.launch(coroutineScope, null, null, new SuspendActionTask(source, target, options, null, 3), 3);
                return CoroutineUtils.launch(coroutineScope, null, null, new MultiTaskCoroutine(source, (SyncExecutor) this.fourth, null, 6), 3);
            }
            case 1: {
                // Smooths the displayed distance toward each new sample. The point currently on
                // screen is interpolated from the previous shown value and target over the stored
                // duration, and that point becomes the start of a new animation segment.
                DashStore durationStore = (DashStore) this.fourth;
                DashStore lastUpdateStore = (DashStore) this.third;
                MutableValue targetDistance = (MutableValue) this.second;
                MutableValue shownDistance = (MutableValue) this.first;
                ResultChecks.throwOnFailure(obj);
                WorkoutSample sample = (WorkoutSample) this.subject;
                if (sample != null) {
                    Double distanceMeters = sample.distanceMeters;
                    if (distanceMeters != null) {
                        double rawDistance = distanceMeters.doubleValue();
                        // Passes the shown distance, the target distance, the last update time,
                        // the animation duration and the current time, and gets back where the
                        // display is at this moment.
                        double interpolated = TextNormalizer.interpolate(((Number) shownDistance.getValue()).doubleValue(), ((Number) targetDistance.getValue()).doubleValue(), lastUpdateStore.getLong(), durationStore.getLong(), System.currentTimeMillis());
                        shownDistance.setValue(Double.valueOf(interpolated));
                        // The target becomes max(raw, interpolated), so a sample reporting less
                        // distance than is already shown never moves the display backwards.
                        targetDistance.setValue(Double.valueOf(rawDistance < interpolated ? interpolated : rawDistance));
                        // Records the start time of the new segment, which the next interpolation
                        // measures from.
                        lastUpdateStore.setLong(System.currentTimeMillis());
                        // Prefer the reported speed, then the pace per 500 m, else 3 m/s.
                        Double speedMps = sample.speedMps;
                        if (speedMps != null) {
                            double v = speedMps.doubleValue();
                            // Speeds outside 0.05 to 15 m/s are treated as missing, and the code
                            // falls back to pace.
                            if (!(0.05d <= v && v <= 15.0d)) {
                                speedMps = null;
                            }
                        }
                        double metersPerSecond;
                        if (speedMps != null) {
                            metersPerSecond = speedMps.doubleValue();
                        } else {
                            metersPerSecond = 3.0d;
                            Double paceSec = sample.paceSecPer500m;
                            if (paceSec != null) {
                                double v2 = paceSec.doubleValue();
                                // Pace counts only between 45 and 900 seconds per 500 m. For
                                // example, 120 s gives 500 / 120 ≈ 4.17 m/s, while 30 s is ignored
                                // and leaves the 3 m/s default.
                                if (45.0d <= v2 && v2 <= 900.0d) {
                                    metersPerSecond = 500.0d / paceSec.doubleValue();
                                }
                            }
                        }
                        double displayedGap = ((Number) targetDistance.getValue()).doubleValue() - ((Number) shownDistance.getValue()).doubleValue();
                        // A negative gap counts as zero, which leads to the 450 ms minimum below.
                        if (displayedGap < 0.0d) {
                            displayedGap = 0.0d;
                        }
                        double durationMs = (displayedGap / metersPerSecond) * 1000.0d;
                        // The duration is how long the gap takes at the chosen speed, kept within
                        // 450 to 1200 ms. A 6 m gap at 3 m/s gives 2000 ms, clamped to 1200; a 1 m
                        // gap gives about 333 ms, raised to 450.
                        durationStore.setLong(ChannelUtils.coerceIn(Rounding.roundToLong(durationMs), 450, 1200));
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                PortalStream stream = (PortalStream) this.first;
                ResultChecks.throwOnFailure(obj);
                MutableValue isViewExpanded = (MutableValue) this.third;
                List challenges = ChallengeScreens.challenges;
                // Requests data only when the view is expanded, the challenge is active, the
                // stream has no entries and nothing is loading, so a stream that is loading or
                // already filled is not requested again.
                if (((Boolean) isViewExpanded.getValue()).booleanValue() && ((ChallengeStatus) this.subject).active && stream.entries.isEmpty() && !stream.loading) {
                    ValueFunction onDirection = (ValueFunction) this.second;
                    DirectionEnum directionEnum = (DirectionEnum) ((MutableValue) this.fourth).getValue();
                    directionEnum.getClass();
                    // The enum constant's name, lowercased with the root locale so the device
                    // language cannot change the letters, becomes the argument; for example, a
                    // constant named X is sent as x.
                    String lowerCase = directionEnum.name().toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    onDirection.invoke(lowerCase);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                ResultChecks.throwOnFailure(obj);
                MutableValue pending = (MutableValue) this.subject;
                if (((Boolean) pending.getValue()).booleanValue()) {
                    // Clears the flag before calling handlePending, so a later run of this body
                    // does nothing until the flag is set to true again.
                    pending.setValue(Boolean.FALSE);
                    ActivityUiHelpers.handlePending((Context) this.first, (Clock) this.second, (Clock) this.third, (ActionSupplier) this.fourth);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                MutableValue handledSession = (MutableValue) this.fourth;
                ResultChecks.throwOnFailure(obj);
                ActiveRecording recording = (ActiveRecording) this.subject;
                Long sessionId = recording.sessionId;
                // Applies only to cycling while the state is Recording and a session id exists.
                if (((SportType) this.first) == SportType.CYCLING && recording.state == RecordingState.Recording && sessionId != null) {
                    MainUiState uiState = (MainUiState) this.second;
                    // Proceeds only when the setting is enabled and the radar is neither
                    // connecting nor connected.
                    if (uiState.userSettings.variaEnabled && !uiState.variaRadar.connecting && !uiState.variaRadar.connected) {
                        Long lastSessionId = (Long) handledSession.getValue();
                        // handledSession remembers the last session acted on and is updated before
                        // the action runs. The action therefore runs at most once per session id,
                        // and later passes in the same session skip it.
                        if (lastSessionId == null || lastSessionId.longValue() != sessionId.longValue()) {
                            handledSession.setValue(sessionId);
                            ((ActionSupplier) this.third).run();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                TaskScope coroutineScope2 = (TaskScope) this.subject;
                ResultChecks.throwOnFailure(obj);
                LiveApiClient apiClient = (LiveApiClient) this.first;
                String action = (String) this.second;
                String token = (String) this.third;
                JSONObject payload = (JSONObject) this.fourth;
                Object liveResult;
                try {
                    // Opens a POST connection for the given action using the token. The JSON
                    // payload is written as UTF-8, and the streams are closed before the response
                    // is parsed.
                    HttpsURLConnection connection = LiveApiClient.openConnection(apiClient, "https://portal.example/api/live.php?action=".concat(action), token, "POST");
                    OutputStream outputStream = connection.getOutputStream();
                    try {
                        OutputStreamWriter writer = new OutputStreamWriter(outputStream, Encodings.UTF_8);
                        try {
                            writer.write(payload.toString());
                        } catch (Throwable writeError) {
                            // On a write error the writer is closed with that error attached and
                            // the error is rethrown; the outer catch then closes the underlying
                            // stream the same way.
                            CloseUtils.closeFinally(writer, writeError);
                            throw writeError;
                        }
                        // Closing the writer flushes the buffered text to the connection, so the
                        // payload is fully sent before the response is read.
                        writer.close();
                    } catch (Throwable streamError) {
                        CloseUtils.closeFinally(outputStream, streamError);
                        throw streamError;
                    }
                    CloseUtils.closeFinally(outputStream, null);
                    liveResult = LiveApiClient.parseLiveSharingResponse(apiClient, connection);
                } catch (Throwable th) {
                    // Any throwable from opening, writing or parsing becomes a failure value
                    // instead of propagating out of this body.
                    liveResult = new FailureResult(th);
                }
                // A failure becomes a SyncError carrying the exception message, or a fixed
                // fallback text when the message is null. A success returns the parsed response
                // unchanged.
                Throwable failure = ErrorChecks.exceptionOrNull(liveResult);
                if (failure != null) {
                    String message = failure.getMessage();
                    if (message == null) {
                        message = "Live sharing failed.";
                    }
                    liveResult = new SyncError(message);
                }
                return liveResult;
            }
            default: {
                TaskScope coroutineScope3 = (TaskScope) this.subject;
                ResultChecks.throwOnFailure(obj);
                PortalClient portalClient = (PortalClient) this.first;
                String token = (String) this.second;
                ChallengeStatus challengeStatus = (ChallengeStatus) this.third;
                // The local user id is read before the request so that it can be compared with the
                // id the service reports.
                String userId = challengeStatus.userId;
                UserProfileSettings sync = (UserProfileSettings) this.fourth;
                Object profileResult;
                try {
                    ProfileSnapshot snapshot = PortalClient.fetchPortalState(portalClient, token);
                    String portalId = snapshot.userId;
                    // A missing, blank or different remote user id aborts with status 409, which
                    // the error path below marks as not retryable and not unauthorized.
                    if (!ObjectUtils.areEqual(portalId, userId) || portalId == null || TextUtils2.isBlank(portalId)) {
                        throw new HttpStatusException(409);
                    }
                    // The merged settings are both serialized into the request body and passed to
                    // syncProfile afterwards.
                    UserProfileSettings normalized = ProfileUtils.mergeProfile(challengeStatus, snapshot, sync);
                    URL syncProfileUrl = new URL("https://portal.example/api/auth.php?action=sync-profile");
                    // The connection comes from the client's intent function applied to the URL,
                    // so the client controls how connections are created.
                    HttpURLConnection connection = (HttpURLConnection) ((ValueFunction) portalClient.intent).invoke(syncProfileUrl);
                    connection.setRequestMethod("POST");
                    // Allows 10 s to connect and 20 s to read; reaching either limit throws and
                    // ends up in the failure path.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    OutputStream outputStream = connection.getOutputStream();
                    try {
                        OutputStreamWriter writer = new OutputStreamWriter(outputStream, Encodings.UTF_8);
                        try {
                            writer.write(ProfileUtils.toProfileJson(challengeStatus, snapshot, normalized).toString());
                        } catch (Throwable writeError) {
                            CloseUtils.closeFinally(writer, writeError);
                            throw writeError;
                        }
                        writer.close();
                    } catch (Throwable streamError) {
                        CloseUtils.closeFinally(outputStream, streamError);
                        throw streamError;
                    }
                    CloseUtils.closeFinally(outputStream, null);
                    TagList tags = snapshot.tags;
                    String displayName = snapshot.displayName;
                    // Null tags fall back to the client's pending tag list, and a null display
                    // name falls back to the one in the challenge status.
                    ConversationUpdate result = PortalClient.syncProfile(portalClient, connection, snapshot.profileDetails, tags == null ? (TagList) portalClient.pending : tags, displayName == null ? challengeStatus.displayName : displayName, normalized);
                    profileResult = result;
                    // The bike profile is pushed only after a successful profile sync with upload
                    // enabled. The result is then rebuilt with a different message, and every
                    // other field is copied.
                    if (result.success && sync.bikeProfileUploadEnabled) {
                        BikeProfileSyncHelper bikeProfileSyncHelper = (BikeProfileSyncHelper) portalClient.helper;
                        bikeProfileSyncHelper.pushBikeProfile(token, userId, sync);
                        profileResult = new ConversationUpdate(result.success, "Synced profile and bike gearing to portal.example.", result.note, result.profileDetails, result.retryable, result.unauthorized, result.tags, result.settings, result.changed);
                    }
                } catch (Throwable th2) {
                    // Any throwable from fetching, validating, writing, syncing or pushing becomes
                    // a failure value, so the checks below see it.
                    profileResult = new FailureResult(th2);
                }
                Throwable failure = ErrorChecks.exceptionOrNull(profileResult);
                if (failure != null) {
                    // Cancellation is rethrown instead of being turned into a result, so the
                    // surrounding coroutine still stops.
                    if (failure instanceof CancellationException) {
                        throw (CancellationException) failure;
                    }
                    String message2 = failure.getMessage();
                    if (message2 == null) {
                        message2 = "portal.example profile sync failed.";
                    }
                    boolean isHttpError = failure instanceof HttpStatusException;
                    // Client errors other than 429 are not worth retrying.
                    boolean retryable = !(isHttpError && ((HttpStatusException) failure).statusCode < 500 && ((HttpStatusException) failure).statusCode != 429);
                    HttpStatusException httpError = isHttpError ? (HttpStatusException) failure : null;
                    // Only HTTP 401 marks the result as unauthorized. For example, 503 is
                    // retryable but not unauthorized, 404 is neither, and a non-HTTP error such as
                    // an I/O failure is retryable.
                    boolean unauthorized = httpError != null && httpError.statusCode == 401;
                    // The failure result carries only the message and the two flags, with no
                    // details, tags or settings, and reports no change.
                    return new ConversationUpdate(false, message2, null, null, retryable, unauthorized, null, null, false, 460);
                }
                return profileResult;
            }
        }
    }

    /**
     * Used by variants 0, 5 and 6. subject stays null here until create assigns the scope.
     */
    public SyncCoroutine(Object first, Object second, Object third, Object fourth, ContinuationHandle completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
