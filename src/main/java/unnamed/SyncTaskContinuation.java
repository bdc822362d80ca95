/*
 * Runs one of 24 unrelated background tasks in a single suspendable object, and stateIndex chooses
 * the task. The tasks include downloading an update APK with a SHA-256 check, uploading workouts
 * to Concept2 and Smashrun, checking license and purchase receipts, writing a FIT activity file,
 * exchanging a Strava OAuth code, and making small state updates for the UI, peer sessions and
 * wearables. invoke(a, b) calls create to build a fresh instance that holds the same captured
 * values, then runs invokeSuspend on it with Unit. The captured values live in input, extra and
 * target, and their types depend on stateIndex. create and invokeSuspend both cast them back per
 * case, so the two switches must agree case by case.
 */
package unnamed;

import android.content.Context;

import com.garmin.fit.Activity;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.LapMesg;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;
import com.google.android.gms.wearable.PutDataRequest;
import com.valmevia.bravifen.BraviFenApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.webrtc.DataChannel;

public final class SyncTaskContinuation extends ContinuationImpl implements ObjectPairOperation {
    /**
     * Selects the task body. Values 0 to 22 have explicit cases. create maps every other value to
     * 23, which invokeSuspend runs through its default branch, the wearable sync setup.
     */
    public final int stateIndex;
    /**
     * Not final because create may fill it after construction with the first value passed to
     * invoke. Instances built with the four-argument constructor leave it null until then.
     */
    public Object input;
    public final Object extra;
    public final Object target;

    /**
     * Used by tasks that carry three values in from the instance that built them. obj becomes
     * input, obj2 becomes extra and obj3 becomes target.
     */
    public SyncTaskContinuation(Object obj, Object obj2, Object obj3, Continuation continuation, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.input = obj;
        this.extra = obj2;
        this.target = obj3;
    }

    /**
     * Used by tasks whose input comes from invoke rather than from the creating instance. input
     * stays unset here, and create assigns it right after construction.
     */
    public SyncTaskContinuation(Object obj, Object obj2, Continuation continuation, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.extra = obj;
        this.target = obj2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            Object extra = this.extra;
            // Shared fallback text. Cases 1, 5, 18 and 22 substitute this empty string where a
            // value is null or missing, and case 5 later overwrites it with the response body.
            String str = "";
            switch (this.stateIndex) {
                case 0: {
                    AvailableUpdate availableUpdate = (AvailableUpdate) extra;
                    CursorUtil.throwOnFailure(obj);
                    Context context = (Context) this.input;
                    // The download runs only when all three gates pass: the install source is
                    // DIRECT_APK, the URL passes the CommonHelpers URL check, and the expected
                    // digest is exactly 64 lowercase hex characters. A digest written in uppercase
                    // or with 63 characters fails the pattern, and the task returns null without
                    // any network access.
                    if (CommonHelpers.getInstallSource(context) == InstallSource.DIRECT_APK && CommonHelpers.isTrustedUrl(availableUpdate.url) && Pattern.compile("[a-f0-9]{64}").matcher(availableUpdate.sha256).matches()) {
                        // The APK is staged in an "updates" folder under the cache directory, and
                        // its file name carries the advertised version. A later download of the
                        // same version overwrites the same file.
                        File file = new File(context.getCacheDir(), "updates");
                        file.mkdirs();
                        OAuthConfig.ensureExists(file);
                        File file3 = new File(file, "BraviFen-" + availableUpdate.version + ".apk");
                        HttpsURLConnection c = ProfileUtils.openSecureConnection(availableUpdate.url);
                        c.setRequestMethod("GET");
                        // Gives 15 seconds to connect and 30 seconds between reads. A timeout
                        // surfaces as an exception, and the Exception catch below turns it into
                        // delete-and-null.
                        c.setConnectTimeout(15000);
                        c.setReadTimeout(30000);
                        c.setRequestProperty("Accept", "application/vnd.android.package-archive,application/octet-stream");
                        c.setRequestProperty("User-Agent", "BraviFen-Android");
                        try {
                            // A non-200 status returns null before any file is opened. The finally
                            // block still disconnects.
                            if (c.getResponseCode() != 200) {
                                return null;
                            }
                            MessageDigest instance = MessageDigest.getInstance("SHA-256");
                            InputStream inputStream = c.getInputStream();
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                                try {
                                    // Reads in 64 KiB chunks. The running byte total in j is
                                    // checked before each chunk is hashed or written.
                                    byte[] bArr = new byte[65536];
                                    long j = 0;
                                    while (true) {
                                        int read = inputStream.read(bArr);
                                        if (read < 0) {
                                            break;
                                        }
                                        j += (long) read;
                                        // 157286400 is 150 × 1024 × 1024, a 150 MiB ceiling. The
                                        // first chunk that pushes the total past it throws
                                        // IllegalArgumentException. The inner catches close both
                                        // streams, and the outer Exception catch deletes the
                                        // partial file and returns null.
                                        if (j <= 157286400) {
                                            // The digest and the file receive the same bytes in
                                            // the same order, so the hash checked below describes
                                            // exactly what sits on disk.
                                            instance.update(bArr, 0, read);
                                            fileOutputStream.write(bArr, 0, read);
                                        } else {
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                    }
                                } catch (Throwable t) {
                                    // Closes the output file while the original failure is in
                                    // flight, then rethrows that failure so the outer handlers
                                    // still see it.
                                    IconHelpers.closeWithSuppressed(fileOutputStream, t);
                                    throw t;
                                }
                                // Closing the output stream here, before the digest is compared,
                                // ensures every byte is on disk before the file is inspected or
                                // handed back.
                                fileOutputStream.close();
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(inputStream, t);
                                throw t;
                            }
                            inputStream.close();
                            byte[] digest = instance.digest();
                            digest.getClass();
                            // The comparison is an exact string match against the advertised
                            // digest. Because the pattern above accepts only lowercase hex, a
                            // match requires toHex to produce lowercase digits with no separator.
                            // On a mismatch the downloaded file is deleted and the task returns
                            // null.
                            if (!ArrayLists.toHex(digest, "", new ActivityQueryFunction(8), 30).equals(availableUpdate.sha256)) {
                                file3.delete();
                                return null;
                            }
                            // The ordinal of the version comparison decides the outcome. 0 keeps
                            // the file and returns it. 1 throws ValidationFailure. 2 deletes the
                            // file and returns null. Any other ordinal throws
                            // UnknownOutcomeException.
                            int ordinal = CommonHelpers.compareInstalledVersion(context, file3).ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    throw new ValidationFailure();
                                } else if (ordinal == 2) {
                                    file3.delete();
                                    // Clearing the reference makes the return below yield null for
                                    // this outcome while the deleted file stays gone.
                                    file3 = null;
                                } else {
                                    throw new UnknownOutcomeException();
                                }
                            }
                            return file3;
                        } catch (ValidationFailure e) {
                            file3.delete();
                            throw e;
                        } catch (Exception unused) {
                            file3.delete();
                            return null;
                        } finally {
                            // Runs on every exit from the try, including the early non-200 return
                            // and the mismatch return.
                            c.disconnect();
                        }
                    }
                    return null;
                }
                case 1: {
                    // The writer is the first value passed to invoke. This task copies the
                    // challenge status into the writer as key/value attributes.
                    AttributeWriter putPrefixedString = (AttributeWriter) this.input;
                    CursorUtil.throwOnFailure(obj);
                    // ENABLED is written as true on every call, and MODE is the enum constant name
                    // of the captured screen mode.
                    putPrefixedString.put(AttributeKeys.ENABLED, Boolean.TRUE);
                    putPrefixedString.put(AttributeKeys.MODE, ((ScreenMode) extra).name());
                    ChallengeStatus challengeStatus = (ChallengeStatus) target;
                    putPrefixedString.put(AttributeKeys.ACTIVE, challengeStatus.active);
                    String nonNull = challengeStatus.title;
                    // Null texts are written as the empty string, so TITLE, SUBTITLE, COMMUNITY,
                    // ENTRY_FEE, REWARD and TARGET_TYPE are always present.
                    putPrefixedString.put(AttributeKeys.TITLE, nonNull == null ? str : nonNull);
                    String name = challengeStatus.subtitle;
                    putPrefixedString.put(AttributeKeys.SUBTITLE, name == null ? str : name);
                    String name2 = challengeStatus.community;
                    putPrefixedString.put(AttributeKeys.COMMUNITY, name2 == null ? str : name2);
                    String name3 = challengeStatus.entryFee;
                    putPrefixedString.put(AttributeKeys.ENTRY_FEE, name3 == null ? str : name3);
                    String name4 = challengeStatus.reward;
                    putPrefixedString.put(AttributeKeys.REWARD, name4 == null ? str : name4);
                    String name5 = challengeStatus.targetType;
                    putPrefixedString.put(AttributeKeys.TARGET_TYPE, name5 != null ? name5 : str);
                    putPrefixedString.put(AttributeKeys.TARGET_VALUE, challengeStatus.targetValue);
                    TagList tags = challengeStatus.tags;
                    // TAGS is the only key that can be absent. When the tag list exists its items
                    // are joined with commas, so the items a and b become "a,b".
                    if (tags != null) {
                        putPrefixedString.put(AttributeKeys.TAGS, ListUtils.joinToString((Iterable) tags.items, ",", null, null, null, 62));
                    }
                    return unit;
                }
                case 2: {
                    CursorUtil.throwOnFailure(obj);
                    // Runs the captured action only when the current conversation state's
                    // activeConversationId differs from the captured id. The comparison is
                    // null-aware, so both sides being null counts as equal and the action is
                    // skipped.
                    if (!Intrinsics.areEqual(((ConversationState) ((MutableValue) target).getValue()).activeConversationId, (String) this.input)) {
                        ((ActionSupplier) extra).run();
                    }
                    return unit;
                }
                case 3: {
                    MutableValue mutableValue = (MutableValue) extra;
                    SegmentStore store = (SegmentStore) target;
                    CursorUtil.throwOnFailure(obj);
                    // A null sample leaves the shared value and the store untouched.
                    WorkoutSample sample = (WorkoutSample) this.input;
                    if (sample != null) {
                        Double d = sample.distanceMeters;
                        // A missing distance counts as 0 metres, which also makes the estimated
                        // stroke index 0 when no index was reported.
                        double distance = d != null ? d.doubleValue() : 0.0d;
                        Integer strokeIndex = sample.strokeIndex;
                        int intValue;
                        if (strokeIndex != null) {
                            intValue = strokeIndex;
                        } else {
                            // Without a reported stroke index, one stroke is estimated per 6
                            // metres, truncated by the int cast. For example, 600 m gives 100 and
                            // 599 m gives 99.
                            intValue = (int) (distance / 6.0d);
                        }
                        // The sample replaces the current one in three cases: nothing is stored
                        // yet, its stroke index exceeds the store's maximum, or elapsedSec is 1 or
                        // less. The last case lets a sample from the first second replace the
                        // current one even when its index is lower.
                        if (((WorkoutSample) mutableValue.getValue()) == null || intValue > store.maxStrokeIndex() || sample.elapsedSec <= 1) {
                            mutableValue.setValue(sample);
                            // The store receives the sample's index whenever the sample is
                            // accepted, including in the early-seconds case where the index may be
                            // below the previous maximum.
                            store.updateMaxStrokeIndex(intValue);
                        }
                    }
                    return unit;
                }
                case 4: {
                    MutableValue mutableValue2 = (MutableValue) extra;
                    CursorUtil.throwOnFailure(obj);
                    WorkoutSample workoutSample = (WorkoutSample) this.input;
                    if (workoutSample != null) {
                        // The exact elapsed time is preferred. A negative value fails the >= 0
                        // test and falls back to the whole-second elapsedSec, and so does NaN
                        // because every comparison with NaN is false.
                        Double d2 = new Double(workoutSample.elapsedSecExact);
                        if (!(d2.doubleValue() >= 0.0d)) {
                            d2 = null;
                        }
                        double doubleValue = d2 != null ? d2.doubleValue() : workoutSample.elapsedSec;
                        // The check is exact double inequality, so a repeated sample with the same
                        // time updates neither the shared value nor the dashboard timestamp.
                        if (doubleValue != ((Number) mutableValue2.getValue()).doubleValue()) {
                            mutableValue2.setValue(doubleValue);
                            ((DashStore) target).setTimestampMillis(workoutSample.timestamp.toEpochMilli());
                        }
                    }
                    return unit;
                }
                case 5: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.input;
                    CursorUtil.throwOnFailure(obj);
                    String str2 = (String) extra;
                    // A blank logbook token short-circuits to a wrapped failure with a message
                    // asking the user to connect first. No request is made.
                    if (TextUtils2.isBlank(str2)) {
                        return new ErrorChecks(new FailureResult(new IllegalStateException("Connect Concept2 Logbook before uploading.")));
                    }
                    Object uploadResult;
                    try {
                        // The session is serialised once, before the connection opens, so a
                        // serialisation error lands in the Exception catch without any request
                        // being sent.
                        String jSONObject = CommonHelpers.toJson((WorkoutSession) target).toString();
                        jSONObject.getClass();
                        HttpsURLConnection c2 = ProfileUtils.openSecureConnection("https://log.concept2.com".concat("/api/users/me/results"));
                        c2.setRequestMethod("POST");
                        c2.setConnectTimeout(10000);
                        c2.setReadTimeout(20000);
                        c2.setDoInput(true);
                        c2.setDoOutput(true);
                        c2.setRequestProperty("Accept", "application/json");
                        c2.setRequestProperty("Content-Type", "application/json");
                        // The token is sent as a Bearer credential. The JSON body is written in
                        // UTF-8 and the writer is closed before the status is read.
                        c2.setRequestProperty("Authorization", "Bearer ".concat(str2));
                        try {
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(c2.getOutputStream(), Charsets.UTF_8);
                            try {
                                outputStreamWriter.write(jSONObject);
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(outputStreamWriter, t);
                                throw t;
                            }
                            outputStreamWriter.close();
                            int responseCode = c2.getResponseCode();
                            // A 2xx status reads the normal stream and any other status reads the
                            // error stream. The error stream can be null, in which case no body is
                            // read.
                            InputStream errorStream = 200 <= responseCode && responseCode < 300 ? c2.getInputStream() : c2.getErrorStream();
                            String responseBody = null;
                            if (errorStream != null) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream, Charsets.UTF_8), 8192);
                                try {
                                    responseBody = CompatUtils.readAll(bufferedReader);
                                } catch (Throwable t) {
                                    IconHelpers.closeWithSuppressed(bufferedReader, t);
                                    throw t;
                                }
                                bufferedReader.close();
                            }
                            // A missing body leaves str as the empty string, so the parse below
                            // and the failure message both work with "" rather than null.
                            if (responseBody != null) {
                                str = responseBody;
                            }
                            int responseCode2 = c2.getResponseCode();
                            if (200 <= responseCode2 && responseCode2 < 300) {
                                Object parsed;
                                try {
                                    // A body that is not valid JSON is captured as a FailureResult
                                    // and then treated as null, so it ends in the no-result-id
                                    // failure rather than an exception.
                                    parsed = new JSONObject(str);
                                } catch (Throwable t) {
                                    parsed = new FailureResult(t);
                                }
                                JSONObject json = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
                                JSONObject resultJson;
                                Object idValue;
                                String resultId;
                                // The result id may sit under "result", or at the top level as "result_id" or "id".
                                if (json != null && (resultJson = json.optJSONObject("result")) != null
                                        && (idValue = resultJson.opt("id")) != null
                                        && (resultId = idValue.toString()) != null) {
                                    uploadResult = resultId;
                                } else if (json != null && (idValue = json.opt("result_id")) != null) {
                                    resultId = idValue.toString();
                                    uploadResult = resultId;
                                } else if (json != null && (idValue = json.opt("id")) != null) {
                                    resultId = idValue.toString();
                                    uploadResult = resultId;
                                } else {
                                    resultId = null;
                                    uploadResult = null;
                                }
                                // A 2xx reply counts as success only with a non-blank id. For
                                // example, {"result":{"id":""}} yields a blank id and becomes the
                                // "returned no result id" failure. A reply with a "result" object
                                // but no id inside falls through to the top-level "result_id",
                                // then to "id".
                                if (uploadResult == null || TextUtils2.isBlank(resultId)) {
                                    uploadResult = new FailureResult(new IllegalStateException("Concept2 upload succeeded but returned no result id."));
                                }
                            } else {
                                // A non-2xx reply uses the response body as the error message when
                                // it has text. Otherwise a status message is built, so a 500 with
                                // an empty body gives "Concept2 upload failed (500).".
                                uploadResult = new FailureResult(new IllegalStateException(TextUtils2.isBlank(str) ? "Concept2 upload failed (" + c2.getResponseCode() + ")." : str));
                            }
                        } finally {
                            c2.disconnect();
                        }
                    } catch (Exception e2) {
                        // I/O and JSON errors become a FailureResult. Every outcome of this task
                        // is wrapped in ErrorChecks, so the caller never receives an exception
                        // from it.
                        uploadResult = new FailureResult(e2);
                    }
                    return new ErrorChecks(uploadResult);
                }
                case 6: {
                    CoroutineScope coroutineScope2 = (CoroutineScope) this.input;
                    CursorUtil.throwOnFailure(obj);
                    RecoveryStore recoveryStore = (RecoveryStore) extra;
                    String str3 = (String) target;
                    try {
                        // Deletes the recovery file for the captured id. Any Throwable from the
                        // lookup or the delete is ignored, and the task returns Unit whether or
                        // not a file was removed.
                        recoveryStore.recoveryFile(str3).delete();
                    } catch (Throwable unused2) {
                    }
                    return unit;
                }
                case 7: {
                    CursorUtil.throwOnFailure(obj);
                    ((RideSession) this.input).attachDataChannel((PeerSession) extra, (DataChannel) target);
                    return unit;
                }
                // Runs the captured action only when the riders map still holds this exact peer
                // session object under its owner's id. The check is by reference, so a newer
                // session registered for the same owner makes this stale task do nothing.
                case 8: {
                    CursorUtil.throwOnFailure(obj);
                    LinkedHashMap linkedHashMap = ((RideSession) this.input).riders;
                    PeerSession peerSession = (PeerSession) extra;
                    if (linkedHashMap.get(peerSession.owner.id) == peerSession) {
                        ((ActionSupplier) target).run();
                    }
                    return unit;
                }
                case 9: {
                    CoroutineScope coroutineScope3 = (CoroutineScope) this.input;
                    CursorUtil.throwOnFailure(obj);
                    String str4 = (String) extra;
                    String str5 = (String) target;
                    Object obj2;
                    try {
                        // A blank base URL or blank user id skips the network and yields a
                        // default-constructed license status.
                        if (TextUtils2.isBlank(str4) || TextUtils2.isBlank(str5)) {
                            obj2 = new BraviFenProLicenseStatus();
                        } else {
                            // The user id is URL-encoded in UTF-8 and appended as a query
                            // parameter. A base URL without '?' gets "?user_id=", and one that
                            // already has a query gets "&user_id=".
                            String str6 = str4 + (TextUtils2.containsChar(str4, '?') ? "&" : "?") + "user_id=" + URLEncoder.encode(str5, "UTF-8");
                            HttpsURLConnection c3 = ProfileUtils.openSecureConnection(str6);
                            c3.setRequestMethod("GET");
                            c3.setRequestProperty("Accept", "application/json");
                            // Cache headers, setUseCaches(false) and 5-second timeouts ensure each
                            // check reaches the server and fails fast.
                            c3.setRequestProperty("Cache-Control", "no-cache");
                            c3.setRequestProperty("Pragma", "no-cache");
                            c3.setRequestProperty("User-Agent", "BraviFen-Android");
                            c3.setConnectTimeout(5000);
                            c3.setReadTimeout(5000);
                            c3.setUseCaches(false);
                            try {
                                // For error statuses, HttpURLConnection's getInputStream throws. A
                                // 4xx or 5xx reply therefore ends in the Throwable catch as a
                                // FailureResult, the same as a timeout or unparseable JSON.
                                InputStream inputStream2 = c3.getInputStream();
                                inputStream2.getClass();
                                BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream2, Charsets.UTF_8), 8192);
                                String readAll;
                                try {
                                    readAll = CompatUtils.readAll(bufferedReader2);
                                } catch (Throwable t) {
                                    IconHelpers.closeWithSuppressed(bufferedReader2, t);
                                    throw t;
                                }
                                bufferedReader2.close();
                                // The whole response body is parsed as one JSON object and
                                // converted by parseLicense. The result is wrapped in ErrorChecks
                                // like the failure path.
                                obj2 = ScreenshotHelper.parseLicense(new JSONObject(readAll));
                            } finally {
                                c3.disconnect();
                            }
                        }
                    } catch (Throwable th) {
                        obj2 = new FailureResult(th);
                    }
                    return new ErrorChecks(obj2);
                }
                case 10: {
                    ChallengeListState listState = (ChallengeListState) extra;
                    CursorUtil.throwOnFailure(obj);
                    // Triggers the captured loader only when the challenge is active, the list is
                    // empty and no load is in progress. This avoids starting a second load while
                    // one is running or after items have arrived.
                    if (((ChallengeStatus) this.input).active && listState.items.isEmpty() && !listState.isLoading) {
                        ((ActionSupplier) target).run();
                    }
                    return unit;
                }
                case 11: {
                    CursorUtil.throwOnFailure(obj);
                    CoroutineScope scope = (CoroutineScope) this.input;
                    SignalingHandle signalingHandle = (SignalingHandle) extra;
                    TransferListener transferListener = (TransferListener) target;
                    // Starts two tasks in the given scope, variants 1 and 2 of RunTasksLambda,
                    // sharing the same signaling handle and transfer listener. The first task is
                    // started before the second.
                    RunTasksLambda firstTask = new RunTasksLambda(signalingHandle, transferListener, null, 1);
                    StartMode startMode = StartMode.UNDISPATCHED;
                    CoroutineUtils.startCoroutine(scope, null, startMode, firstTask, 1);
                    // Only the second start's return value is handed back. The first task's handle
                    // is not kept here.
                    return CoroutineUtils.startCoroutine(scope, null, startMode, new RunTasksLambda(signalingHandle, transferListener, null, 2), 1);
                }
                case 12: {
                    MutableValue mutableValue4 = (MutableValue) target;
                    CursorUtil.throwOnFailure(obj);
                    DeviceType deviceType = ((MainUiState) this.input).userSettings.deviceType;
                    // NONE is never stored. The action runs only when a real device type differs
                    // from the one stored, so repeated states with the same device do nothing.
                    if (deviceType != DeviceType.NONE && ((DeviceType) mutableValue4.getValue()) != deviceType) {
                        mutableValue4.setValue(deviceType);
                        ((ActionSupplier) extra).run();
                    }
                    return unit;
                }
                case 13: {
                    CursorUtil.throwOnFailure(obj);
                    Gear workoutSample2 = (Gear) this.input;
                    Course route = (Course) extra;
                    File file4 = (File) target;
                    // Writes a rowing activity as a FIT file along the given course when the
                    // sample passes isValidRowingSample. Otherwise Preconditions.check is called
                    // with "Failed requirement." and the task returns null.
                    if (FitMessageUtils.isValidRowingSample(workoutSample2)) {
                        SessionSummary workoutSummary = workoutSample2.summary;
                        long j2 = workoutSummary.durationMillis;
                        double d3 = workoutSummary.distanceMeters;
                        // Whole seconds of the session, with milliseconds truncated. For example,
                        // 1234567 ms gives 1234.
                        long j3 = j2 / 1000;
                        // One track point roughly every 1/1800 of the session, at least every 5 seconds.
                        long max = Math.max(5L, (1799 + j3) / 1800);
                        // The start and end FIT timestamps are offsets of 0 and j3 seconds from
                        // the summary's start. Every record timestamp below uses the same helper,
                        // so all messages share one time base.
                        DateTime fitDateTime = FitMessageUtils.toFitDateTime(workoutSummary, 0L);
                        DateTime fitDateTime2 = FitMessageUtils.toFitDateTime(workoutSummary, j3);
                        // Totals are narrowed to float for the FIT lap and session fields. The
                        // elapsed time keeps its milliseconds, for example 1234567 ms gives
                        // 1234.567.
                        float webSocketProtocol = (float) d3;
                        float sessionSummary = workoutSummary.durationMillis / 1000.0f;
                        FileEncoder fileEncoder = new FileEncoder(file4);
                        try {
                            FileIdMesg fileIdMesg = new FileIdMesg();
                            fileIdMesg.setType(com.garmin.fit.File.ACTIVITY);
                            fileIdMesg.setManufacturer(255);
                            fileIdMesg.setTimeCreated(fitDateTime);
                            // The file id message is written first, followed by the timer start
                            // event. The encoder writes messages in call order, so this order is
                            // the order in the file.
                            fileEncoder.write(fileIdMesg);
                            EventMesg eventMesg = new EventMesg();
                            eventMesg.setTimestamp(fitDateTime);
                            eventMesg.setEvent(Event.TIMER);
                            eventMesg.setEventType(EventType.START);
                            fileEncoder.write(eventMesg);
                            // Builds the range from second 0 to j3 - 1. When j3 is 0 the range is
                            // empty, and the list below holds only the end second.
                            SteppedRange longRange = j3 <= Long.MIN_VALUE ? LongRange.EMPTY : new LongRange(0L, j3 - 1);
                            longRange.getClass();
                            MathUtils.require(max > 0L, max);
                            // The base range's step is positive, so the spacing from above is used
                            // as is. The negative branch keeps the sign consistent if a descending
                            // range is ever passed in.
                            long step = longRange.step <= 0L ? -max : max;
                            SteppedRange sampleSteps = new SteppedRange(longRange.first, longRange.last, step);
                            Long endSecond = j3;
                            ArrayList sampleSeconds;
                            // Both branches produce the stepped seconds followed by the final
                            // second j3. For example, with j3 = 12 and a step of 5 the sampled
                            // seconds are 0, 5, 10 and 12, so the track always ends exactly at the
                            // session end.
                            if (sampleSteps instanceof Collection) {
                                sampleSeconds = ListUtils.plusElement((Collection) sampleSteps, endSecond);
                            } else {
                                sampleSeconds = new ArrayList<>();
                                CollectionUtils.addAll(sampleSeconds, sampleSteps);
                                sampleSeconds.add(endSecond);
                            }
                            int size = sampleSeconds.size();
                            for (int index = 0; index < size; index++) {
                                Object next = sampleSeconds.get(index);
                                long longValue = ((Number) next).longValue();
                                // Distance is assumed to grow evenly with time. For a 2000 m
                                // session over 480 seconds, second 240 maps to 240 × 2000 / 480 =
                                // 1000 m, and that distance picks the course position.
                                double d4 = longValue * d3 / j3;
                                GeoPoint pointAtDistance = route.pointAtDistance(d4);
                                RecordMesg recordMesg = new RecordMesg();
                                recordMesg.setTimestamp(FitMessageUtils.toFitDateTime(workoutSummary, longValue));
                                // Degrees to FIT semicircles (2^31 / 180).
                                recordMesg.setPositionLat(Rounding.roundToInt(pointAtDistance.latitude * 1.1930464711111112E7d));
                                recordMesg.setPositionLong(Rounding.roundToInt(pointAtDistance.longitude * 1.1930464711111112E7d));
                                recordMesg.setDistance((float) d4);
                                // Each record carries its timestamp, its position on the course
                                // and its cumulative distance, in ascending time order.
                                fileEncoder.write(recordMesg);
                            }
                            EventMesg eventMesg2 = new EventMesg();
                            eventMesg2.setTimestamp(fitDateTime2);
                            eventMesg2.setEvent(Event.TIMER);
                            // The stop event, lap, session and activity messages all carry the end
                            // timestamp. They follow the records, so the timer stop comes after
                            // the last track point.
                            eventMesg2.setEventType(EventType.STOP_ALL);
                            fileEncoder.write(eventMesg2);
                            LapMesg lapMesg = new LapMesg();
                            // A single lap with index 0 covers the whole session. The session
                            // below points at it through firstLapIndex 0 and numLaps 1, so the
                            // indices must stay in step if laps are added.
                            lapMesg.setMessageIndex(0);
                            lapMesg.setTimestamp(fitDateTime2);
                            lapMesg.setStartTime(fitDateTime);
                            lapMesg.setTotalElapsedTime(sessionSummary);
                            lapMesg.setTotalTimerTime(sessionSummary);
                            lapMesg.setTotalDistance(webSocketProtocol);
                            lapMesg.setSport(Sport.ROWING);
                            lapMesg.setSubSport(SubSport.VIRTUAL_ACTIVITY);
                            fileEncoder.write(lapMesg);
                            SessionMesg sessionMesg = new SessionMesg();
                            sessionMesg.setMessageIndex(0);
                            sessionMesg.setTimestamp(fitDateTime2);
                            sessionMesg.setStartTime(fitDateTime);
                            sessionMesg.setTotalElapsedTime(sessionSummary);
                            sessionMesg.setTotalTimerTime(sessionSummary);
                            sessionMesg.setTotalDistance(webSocketProtocol);
                            sessionMesg.setSport(Sport.ROWING);
                            sessionMesg.setSubSport(SubSport.VIRTUAL_ACTIVITY);
                            sessionMesg.setFirstLapIndex(0);
                            sessionMesg.setNumLaps(1);
                            fileEncoder.write(sessionMesg);
                            ActivityMesg activityMesg = new ActivityMesg();
                            activityMesg.setTimestamp(fitDateTime2);
                            activityMesg.setTotalTimerTime(sessionSummary);
                            activityMesg.setNumSessions(1);
                            // The activity message closes the file with one session and the same
                            // timer total as the lap and session.
                            activityMesg.setType(Activity.MANUAL);
                            fileEncoder.write(activityMesg);
                        } finally {
                            // The encoder is closed even when a write fails, so the file handle is
                            // released on every path. Closing is also the step that completes the
                            // written file.
                            fileEncoder.close();
                        }
                        return Unit.INSTANCE;
                    } else {
                        Preconditions.check("Failed requirement.");
                        return null;
                    }
                }
                case 14: {
                    CachedPlayEntitlement cachedPlayEntitlement = (CachedPlayEntitlement) this.input;
                    CursorUtil.throwOnFailure(obj);
                    PurchaseManager purchaseManager = (PurchaseManager) extra;
                    DebugLog debugLog = purchaseManager.stateFlow;
                    String str7 = (String) target;
                    Object value;
                    BillingState withProductState;
                    // Compare-and-set loop on the shared billing state. It reads the current
                    // value, derives the new state from it and retries if another writer changed
                    // the state in between, so no concurrent update is lost.
                    do {
                        value = debugLog.getValue();
                        BillingState billingState = (BillingState) value;
                        // "bravifen_coach" updates the coach entitlement. Every other product id
                        // updates the play entitlement.
                        Entitlement entitlement = Intrinsics.areEqual(str7, "bravifen_coach") ? billingState.coachEntitlement : billingState.playEntitlement;
                        boolean active = cachedPlayEntitlement.active;
                        // Both active flags passed to updateEntitlement take the cached value, and
                        // the last verification time and receipt come from the cache as well.
                        withProductState = KeyEventUtils.withProductState(billingState, str7, Entitlement.updateEntitlement(entitlement, active, active, cachedPlayEntitlement.lastVerifiedAtEpochMs, cachedPlayEntitlement.receipt, 2));
                        // Only for the pro product id, the updated state is copied once more with
                        // one of its boolean fields forced to false.
                        if (str7.equals("bravifen_pro")) {
                            withProductState = BillingState.copy(withProductState, null, null, null, null, null, false, null, 254);
                        }
                    } while (!debugLog.compareAndSet(value, withProductState));
                    return unit;
                }
                case 15: {
                    CursorUtil.throwOnFailure(obj);
                    ((PrivatePeerManager) this.input).attachDataChannel((PrivateSession) extra, (DataChannel) target);
                    return unit;
                }
                case 16: {
                    CursorUtil.throwOnFailure(obj);
                    if (((PrivatePeerManager) this.input).isCurrent((PrivateSession) extra)) {
                        ((ActionSupplier) target).run();
                    }
                    return unit;
                }
                case 17: {
                    String str8 = (String) extra;
                    MessagingClient client = (MessagingClient) target;
                    CursorUtil.throwOnFailure(obj);
                    PurchaseRecord record = (PurchaseRecord) this.input;
                    // The local checks run in order, and the first one that fails decides the
                    // message. The product must be among the purchase's product ids, purchaseState
                    // must not be 4, and the token must be non-blank. A missing purchaseState
                    // defaults to 1 and passes the second check.
                    Set set = ListUtils.toSet(record.getProductIds());
                    boolean purchaseToken = record.purchaseData.optInt("purchaseState", 1) != 4;
                    String purchaseToken2 = record.getPurchaseToken();
                    purchaseToken2.getClass();
                    boolean isBlank = TextUtils2.isBlank(purchaseToken2);
                    str8.getClass();
                    Object obj5;
                    if (!set.contains(str8)) {
                        obj5 = new InvalidReceipt("Unexpected product");
                    } else if (!purchaseToken) {
                        obj5 = new InvalidReceipt("Purchase is not complete");
                    } else if (isBlank) {
                        obj5 = new InvalidReceipt("Missing purchase token");
                    } else {
                        obj5 = new ValidReceipt("");
                    }
                    // Server verification is attempted only for purchases that passed the local
                    // checks. Locally invalid purchases return their InvalidReceipt directly.
                    if (!(obj5 instanceof InvalidReceipt)) {
                        String str9 = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAq7MBiB/ul9e7vZEE/+LbB3HlxvwzVT9zBYDLWT0BExG/+dRamK7Ln9U6PvRdyicQvBl8q+yk8Pk3QdXesOPzT5Vi1RCHXobMgASWDeO+YjWRvWw0s/2n0715mpv6L4JuQXxgIB2VswhaS/cA7aV6co+DMJCKBnxzEJSauNPKESSqwL1BcCFCj7Wj3wf5ooD7YuGxGDg3TU9Gs0UyZvo3hcnADz+knsnhFuuhMtz41dG1fxyvWJCX4u1S8ogJQt7W2p0van01M7K6PzwZVNau4kEEoVgCwsfA0Gvb7HgGhmC9WhCEgfRCnQhVNSN9BnCrAY777rTIrbMz89DZxZmZ4sBf5LUsNGxPVtK+1oIq4ng9P/vuI4TTQLNplNu+asjPl7XCTWmI3qG0xVaHRagbOwmZf4O0UJbhKGEjkRKjSLXMfEIzYNUWRoyrDzuzsL7BXfhySmFp1r+kzQurN2V1D8fH85YRAQZ7ek7vS8VPfWd9jxOCSLQtILJKbrns9w8XAgMBAAE=";
                        ReceiptStatus unverified = ReceiptStatus.INSTANCE;
                        // The embedded constant gates the server call. If it were blank, the
                        // result would fall straight to the unverified status.
                        if (!TextUtils2.isBlank(str9)) {
                            try {
                                HttpsURLConnection c4 = ProfileUtils.openSecureConnection("https://backend.example/api/play-pro.php");
                                c4.setRequestMethod("POST");
                                c4.setDoOutput(true);
                                c4.setConnectTimeout(10000);
                                c4.setReadTimeout(15000);
                                c4.setRequestProperty("Content-Type", "application/json");
                                try {
                                    OutputStream outputStream = c4.getOutputStream();
                                    try {
                                        // The verify request sends the action, the product id, the
                                        // purchase token and the client's installation label as
                                        // one UTF-8 JSON object.
                                        String jSONObject2 = new JSONObject().put("action", "verify").put("product", str8).put("purchase_token", record.getPurchaseToken()).put("installation_id", client.label).toString();
                                        jSONObject2.getClass();
                                        byte[] bytes = jSONObject2.getBytes(Charsets.UTF_8);
                                        bytes.getClass();
                                        outputStream.write(bytes);
                                    } catch (Throwable t) {
                                        IconHelpers.closeWithSuppressed(outputStream, t);
                                        throw t;
                                    }
                                    outputStream.close();
                                    // Only status 200 is read. Any other status leaves the try,
                                    // disconnects, and ends as unverified below.
                                    if (c4.getResponseCode() == 200) {
                                        InputStream inputStream3 = c4.getInputStream();
                                        inputStream3.getClass();
                                        BufferedReader bufferedReader3 = new BufferedReader(new InputStreamReader(inputStream3, Charsets.UTF_8), 8192);
                                        String readAll2;
                                        try {
                                            readAll2 = CompatUtils.readAll(bufferedReader3);
                                        } catch (Throwable t) {
                                            IconHelpers.closeWithSuppressed(bufferedReader3, t);
                                            throw t;
                                        }
                                        bufferedReader3.close();
                                        JSONObject jSONObject3 = new JSONObject(readAll2);
                                        // A "revoked" state from the server overrides the local
                                        // result with an InvalidReceipt, even though the purchase
                                        // looked complete on the device.
                                        if (Intrinsics.areEqual(jSONObject3.optString("state"), "revoked")) {
                                            obj5 = new InvalidReceipt("Purchase revoked");
                                        } else {
                                            String optString = jSONObject3.optString("receipt");
                                            optString.getClass();
                                            // The receipt is checked against the current time, the
                                            // product id and the installation label. A null result
                                            // means it did not verify, and the purchase is
                                            // reported unverified rather than invalid.
                                            LicenseToken licenseToken = IconHelpers.verifyLicenseToken(optString, System.currentTimeMillis(), str8, client.label);
                                            if (licenseToken != null) {
                                                String signatureHash = licenseToken.signatureHash;
                                                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                                                String tokenValue = record.getPurchaseToken();
                                                tokenValue.getClass();
                                                byte[] tokenBytes = tokenValue.getBytes(Charsets.UTF_8);
                                                byte[] tokenDigest = instance.digest(tokenBytes);
                                                // The receipt must be bound to the hash of this purchase token.
                                                if (Intrinsics.areEqual(signatureHash, ArrayLists.toHex(tokenDigest, "", new EntryFormatter(5), 30))) {
                                                    // On success the server's receipt text becomes the
                                                    // valid receipt, replacing the empty placeholder
                                                    // from the local check.
                                                    obj5 = new ValidReceipt(optString);
                                                } else {
                                                    obj5 = unverified;
                                                }
                                            } else {
                                                obj5 = unverified;
                                            }
                                        }
                                        // Returns from inside the try. The finally block still
                                        // disconnects before the value leaves.
                                        return obj5;
                                    }
                                } finally {
                                    c4.disconnect();
                                }
                            } catch (Exception unused3) {
                            }
                        }
                        // Reached after a non-200 status, after any Exception during the request,
                        // or when the gating constant is blank. All three cases report unverified.
                        obj5 = unverified;
                    }
                    return obj5;
                }
                case 18: {
                    BillingState billingState2 = (BillingState) this.input;
                    CursorUtil.throwOnFailure(obj);
                    // Publishes to the wearable data layer only while connectionState is true.
                    // Otherwise the state change is ignored.
                    if (billingState2.connectionState) {
                        DataMapBuilder create = DataMapBuilder.create("/bravifen/pro-entitlement");
                        DataMap dataMap = (DataMap) create.dataMap;
                        Entitlement entitlement = billingState2.playEntitlement;
                        // Sends the play entitlement's receipt only while that entitlement is
                        // active, and the empty string otherwise, so a watch sees an empty receipt
                        // after the entitlement lapses.
                        dataMap.putString("receipt", entitlement.active ? entitlement.receipt : str);
                        PutDataRequest request = create.build();
                        request.i = 0L;
                        Context appContext = (BraviFenApp) target;
                        // A failure to create the wearable client or queue the data item is
                        // ignored. The task returns Unit either way.
                        try {
                            WearableApi.createClient(appContext.getApplicationContext()).putDataItem(request);
                        } catch (Throwable unused4) {
                        }
                    }
                    return unit;
                }
                case 19: {
                    CoroutineScope coroutineScope4 = (CoroutineScope) this.input;
                    CursorUtil.throwOnFailure(obj);
                    DelegatingHandler handler = (DelegatingHandler) extra;
                    String identifier = (String) target;
                    Object accountResult;
                    try {
                        handler.getClass();
                        URL url = new URL("https://backend.example/api/auth.php?action=check-account");
                        // The endpoint must be HTTPS with a non-blank host and no user info. A
                        // failing URL throws before any connection opens, and the throw becomes a
                        // failed account check below.
                        if (!StringSearchKt.equalsIgnoreCase(url.getProtocol(), "https") || TextUtils2.isBlank(url.getHost())) {
                            throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                        }
                        if (url.getUserInfo() != null) {
                            throw new IllegalArgumentException("Credentials must not be embedded in URLs.");
                        }
                        URLConnection urlConnection = url.openConnection();
                        HttpsURLConnection c5 = (HttpsURLConnection) urlConnection;
                        try {
                        // Redirects are not followed. A 3xx reply goes to parseAccountCheck with
                        // its status code instead of being resent elsewhere.
                        c5.setInstanceFollowRedirects(false);
                        c5.setRequestMethod("POST");
                        c5.setConnectTimeout(10000);
                        c5.setReadTimeout(20000);
                        c5.setDoInput(true);
                        c5.setDoOutput(true);
                        c5.setRequestProperty("Content-Type", "application/json");
                        c5.setRequestProperty("Accept", "application/json");
                        OutputStream outputStream2 = c5.getOutputStream();
                        try {
                            OutputStreamWriter outputStreamWriter2 = new OutputStreamWriter(outputStream2, Charsets.UTF_8);
                            try {
                                // The identifier is trimmed before it is sent, so surrounding
                                // spaces from a form field never reach the server.
                                outputStreamWriter2.write(new JSONObject().put("identifier", TextUtils2.trim(identifier).toString()).toString());
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(outputStreamWriter2, t);
                                throw t;
                            }
                            outputStreamWriter2.close();
                        } catch (Throwable t) {
                            IconHelpers.closeWithSuppressed(outputStream2, t);
                            throw t;
                        }
                        // Passing null closes the stream normally once the writer has been closed
                        // and the body is complete.
                        IconHelpers.closeWithSuppressed(outputStream2, null);
                        int responseCode3 = c5.getResponseCode();
                        InputStream inputStream4 = 200 <= responseCode3 && responseCode3 < 300 ? c5.getInputStream() : c5.getErrorStream();
                        String responseBody = null;
                        if (inputStream4 != null) {
                            BufferedReader bufferedReader4 = new BufferedReader(new InputStreamReader(inputStream4, Charsets.UTF_8), 8192);
                            try {
                                responseBody = CompatUtils.readAll(bufferedReader4);
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(bufferedReader4, t);
                                throw t;
                            }
                            bufferedReader4.close();
                        }
                        String str12 = responseBody == null ? "" : responseBody;
                        // parseAccountCheck receives the status code and the body, with the empty
                        // string when no stream was available, and decides the result for both
                        // success and error statuses.
                        accountResult = AccountFormValidation.parseAccountCheck(responseCode3, str12);
                        } finally {
                            c5.disconnect();
                        }
                    } catch (Throwable th2) {
                        accountResult = new FailureResult(th2);
                    }
                    // Any failure, whether thrown or returned by the parser, is converted into an
                    // AccountCheckResult with false and an error message. The message is the
                    // exception's message or a fixed default when that is null, so the caller
                    // always gets an AccountCheckResult shape.
                    Throwable exceptionOf = ErrorChecks.exceptionOf(accountResult);
                    if (exceptionOf != null) {
                        String nonNull2 = exceptionOf.getMessage();
                        String errorMessage = nonNull2 == null ? "backend.example account check failed." : nonNull2;
                        accountResult = new AccountCheckResult(false, null, null, errorMessage);
                    }
                    return accountResult;
                }
                case 20: {
                    CursorUtil.throwOnFailure(obj);
                    BravifenApiClient bravifenApiClient = (BravifenApiClient) extra;
                    String licenseReceipt = (String) target;
                    try {
                        // Loads the active list first. If that call fails, its result is returned
                        // unchanged and the completed history is never requested.
                        PortalChallengeListResult portalChallengeListResult = bravifenApiClient.fetchChallengesByStatus(licenseReceipt, "list");
                        List list2 = portalChallengeListResult.challenges;
                        if (portalChallengeListResult.success) {
                            PortalChallengeListResult portalChallengeListResult2 = BravifenApiClient.fetchCompletedChallenges(bravifenApiClient, licenseReceipt);
                            // A failed history request contributes an empty list instead of
                            // failing the whole load.
                            List list = portalChallengeListResult2.success ? portalChallengeListResult2.challenges : EmptyLists.EMPTY;
                            // Completed challenges come first, and the dedup keeps the first entry
                            // per id. A challenge in both lists therefore keeps its completed
                            // entry. For example, completed [A, B] and active [B, C] give A, B, C
                            // with B from history.
                            ArrayList combined = ListUtils.plus(list, list2);
                            HashSet seenIds = new HashSet<>();
                            ArrayList distinct = new ArrayList<>();
                            int size = combined.size();
                            for (int index = 0; index < size; index++) {
                                Object challenge = combined.get(index);
                                if (seenIds.add(((PortalChallenge) challenge).id)) {
                                    distinct.add(challenge);
                                }
                            }
                            ArrayList visible = new ArrayList<>();
                            int distinctSize = distinct.size();
                            for (int index = 0; index < distinctSize; index++) {
                                Object challenge = distinct.get(index);
                                // Hidden challenges are dropped after dedup, so a hidden completed
                                // entry also hides the active entry with the same id.
                                if (!ChallengeVisibility.isHidden((PortalChallenge) challenge)) {
                                    visible.add(challenge);
                                }
                            }
                            List sortedWith = ListUtils.sortedWith(visible, new SortComparator(new SortKeyFunction(9), 22));
                            String str13 = "Loaded " + sortedWith.size() + " challenge(s).";
                            // The note about unavailable history is added only when the history
                            // call failed for a reason other than authorization and the active
                            // list is empty.
                            if (!portalChallengeListResult2.success && !portalChallengeListResult2.unauthorized && list2.isEmpty()) {
                                str13 = str13.concat(" Completed history unavailable.");
                            }
                            // Success and message come from the active call. The retry and
                            // unauthorized flags are ORed across both calls, so a problem in
                            // either request reaches the caller.
                            return new PortalChallengeListResult(portalChallengeListResult.success, str13, sortedWith, portalChallengeListResult.shouldRetry || portalChallengeListResult2.shouldRetry, portalChallengeListResult.unauthorized || portalChallengeListResult2.unauthorized);
                        }
                        return portalChallengeListResult;
                    } catch (Throwable th3) {
                        String str14 = th3.getMessage();
                        if (str14 == null) {
                            str14 = "backend.example challenges failed.";
                        }
                        // A Throwable from either fetch becomes a failed result carrying the
                        // exception's message or a fixed default.
                        return new PortalChallengeListResult(str14, 20);
                    }
                }
                case 21: {
                    File exportedFitFile = (File) extra;
                    CursorUtil.throwOnFailure(obj);
                    String str15 = (String) this.input;
                    // A blank token or a missing file each returns a failure message before any
                    // connection is opened.
                    if (TextUtils2.isBlank(str15)) {
                        return new UploadResult("Connect Smashrun in Settings first.", false, false);
                    }
                    if (!exportedFitFile.exists()) {
                        return new UploadResult("GPX file is missing.", false, false);
                    }
                    HttpsURLConnection httpURLConnection = ProfileUtils.openSecureConnection("https://api.smashrun.com/v1/my/activities");
                    String label1 = (String) target;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(20000);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestProperty("Authorization", "Bearer ".concat(str15));
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                    httpURLConnection.setRequestProperty("Content-Type", "application/gpx+xml");
                    // The activity name travels as a request header, and the body is the raw file
                    // sent with the GPX XML content type.
                    httpURLConnection.setRequestProperty("X-Activity-Name", label1);
                    httpURLConnection.setRequestProperty("X-Activity-Notes", "Uploaded from BraviFen");
                    try {
                        OutputStream outputStream3 = httpURLConnection.getOutputStream();
                        try {
                            FileInputStream fileInputStream = new FileInputStream(exportedFitFile);
                            try {
                                outputStream3.getClass();
                                // The file is streamed straight into the request body. The body is
                                // flushed and closed before the status is read.
                                Rounding.copyTo(fileInputStream, outputStream3);
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(fileInputStream, t);
                                throw t;
                            }
                            fileInputStream.close();
                            outputStream3.flush();
                        } catch (Throwable t) {
                            IconHelpers.closeWithSuppressed(outputStream3, t);
                            throw t;
                        }
                        outputStream3.close();
                        int responseCode4 = httpURLConnection.getResponseCode();
                        InputStream inputStream5 = 200 <= responseCode4 && responseCode4 < 300 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
                        String responseBody = null;
                        if (inputStream5 != null) {
                            BufferedReader bufferedReader5 = new BufferedReader(new InputStreamReader(inputStream5, Charsets.UTF_8), 8192);
                            try {
                                responseBody = CompatUtils.readAll(bufferedReader5);
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(bufferedReader5, t);
                                throw t;
                            }
                            bufferedReader5.close();
                        }
                        if (responseBody == null) {
                            responseBody = "";
                        }
                        // 401 and 403 are reported with the reconnect flag set, ahead of the
                        // general status check, so the caller can ask the user to connect again.
                        if (httpURLConnection.getResponseCode() == 401 || httpURLConnection.getResponseCode() == 403) {
                            return new UploadResult("Smashrun token expired or was rejected. Please connect again.", false, true);
                        }
                        int responseCode5 = httpURLConnection.getResponseCode();
                        // A 2xx status is success. Any other status uses the response text as the
                        // message, or "Smashrun upload failed (code)." when the body is blank.
                        return (200 <= responseCode5 && responseCode5 < 300) ? new UploadResult("Uploaded to Smashrun.", true, false) : new UploadResult(TextUtils2.isBlank(responseBody) ? "Smashrun upload failed (" + httpURLConnection.getResponseCode() + ")." : responseBody, false, false);
                    } catch (Exception e3) {
                        // Network and file errors become a failed result with the exception's
                        // message, and the finally block below still disconnects.
                        return new UploadResult(e3.getMessage() == null ? "Smashrun upload failed." : e3.getMessage(), false, false);
                    } finally {
                        httpURLConnection.disconnect();
                    }
                }
                case 22: {
                    ConnectionFactory connectionFactory = (ConnectionFactory) target;
                    String str16 = (String) this.input;
                    CursorUtil.throwOnFailure(obj);
                    try {
                        // Only the three listed token endpoints are accepted. Any other URL throws
                        // before a connection opens, and the catch below turns it into a failed
                        // AuthResult with "Failed requirement.".
                        if (!ArrayLists.asStringList(new String[]{"https://www.strava.com/oauth/token", "https://backend.example/app/strava-token.php", "https://mirror.example/BraviFen/strava-token.php"}).contains(str16)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        boolean isStravaEndpoint = str16.equals("https://www.strava.com/oauth/token");
                        Map params = (Map) extra;
                        // Only Strava itself receives the client secret.
                        if (!isStravaEndpoint) {
                            LinkedHashMap withoutSecret = new LinkedHashMap<>(params);
                            withoutSecret.remove("client_secret");
                            int size = withoutSecret.size();
                            // The three branches hold the same entries and differ only in map
                            // type: empty, single entry or the filtered copy.
                            if (size == 0) {
                                params = EmptyMap.INSTANCE;
                            } else if (size == 1) {
                                Map.Entry entry = (Map.Entry) withoutSecret.entrySet().iterator().next();
                                params = Collections.singletonMap(entry.getKey(), entry.getValue());
                            } else {
                                params = withoutSecret;
                            }
                        }
                        // The form body joins the entries with '&'. Each entry is formatted by an
                        // EntryFormatter built from the connection factory.
                        String joinToString = ListUtils.joinToString((Iterable) params.entrySet(), "&", null, null, new EntryFormatter(connectionFactory), 30);
                        // The connection is opened through the factory's opener rather than
                        // directly from the URL.
                        HttpURLConnection c6 = (HttpURLConnection) ((UrlConnectionOpener) connectionFactory.opener).open(new URL(str16));
                        c6.setRequestMethod("POST");
                        c6.setConnectTimeout(10000);
                        c6.setReadTimeout(30000);
                        c6.setDoInput(true);
                        c6.setDoOutput(true);
                        c6.setRequestProperty("Accept", "application/json");
                        c6.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try {
                            OutputStreamWriter outputStreamWriter3 = new OutputStreamWriter(c6.getOutputStream(), Charsets.UTF_8);
                            try {
                                outputStreamWriter3.write(joinToString);
                            } catch (Throwable t) {
                                IconHelpers.closeWithSuppressed(outputStreamWriter3, t);
                                throw t;
                            }
                            outputStreamWriter3.close();
                            int responseCode6 = c6.getResponseCode();
                            InputStream errorStream2 = 200 <= responseCode6 && responseCode6 < 300 ? c6.getInputStream() : c6.getErrorStream();
                            String responseBody = null;
                            if (errorStream2 != null) {
                                BufferedReader bufferedReader6 = new BufferedReader(new InputStreamReader(errorStream2, Charsets.UTF_8), 8192);
                                try {
                                    responseBody = CompatUtils.readAll(bufferedReader6);
                                } catch (Throwable t) {
                                    IconHelpers.closeWithSuppressed(bufferedReader6, t);
                                    throw t;
                                }
                                bufferedReader6.close();
                            }
                            // The body is parsed as JSON even for error statuses so their
                            // "message" field can be used. An empty or non-JSON body throws
                            // JSONException and becomes a failed AuthResult with that exception's
                            // message.
                            JSONObject jSONObject4 = new JSONObject(responseBody == null ? str : responseBody);
                            int responseCode7 = c6.getResponseCode();
                            if (200 <= responseCode7 && responseCode7 < 300) {
                                JSONObject optJSONObject = jSONObject4.optJSONObject("athlete");
                                String optString2;
                                // Missing or blank first and last names become null before they
                                // are joined with a space for the display name.
                                if (optJSONObject == null || (optString2 = optJSONObject.optString("firstname")) == null || TextUtils2.isBlank(optString2)) {
                                    optString2 = null;
                                }
                                String optString3;
                                if (optJSONObject == null || (optString3 = optJSONObject.optString("lastname")) == null || TextUtils2.isBlank(optString3)) {
                                    optString3 = null;
                                }
                                String joinToString2 = ListUtils.joinToString(ArrayLists.asList(new String[]{optString2, optString3}), " ", null, null, null, 62);
                                String accessToken = jSONObject4.optString("access_token");
                                String refreshToken = jSONObject4.optString("refresh_token");
                                Long expiresAt = new Long(jSONObject4.optLong("expires_at"));
                                String scope = jSONObject4.optString("scope");
                                // An expires_at of 0, which is also the value when the field is
                                // missing, is stored as null rather than as an expiry time.
                                StravaCredentials stravaCredentials = new StravaCredentials(accessToken, refreshToken, expiresAt.longValue() > 0 ? expiresAt : null, scope, joinToString2);
                                // A 2xx reply without an access token is still a failure, and the
                                // parsed credentials are discarded.
                                if (TextUtils2.isBlank(accessToken)) {
                                    return new AuthResult(false, "Strava auth response did not include an access token.", null);
                                }
                                return new AuthResult(true, !TextUtils2.isBlank(joinToString2) ? "Connected Strava for " + joinToString2 + "." : "Connected Strava.", stravaCredentials);
                            }
                            String nonNull3 = jSONObject4.optString("message");
                            String failureMessage = TextUtils2.isBlank(nonNull3) ? null : nonNull3;
                            if (failureMessage == null) {
                                failureMessage = "Strava auth failed (" + c6.getResponseCode() + ").";
                            }
                            // The status is always appended. A 400 without a message therefore
                            // reads "Strava auth failed (400). (HTTP 400)".
                            return new AuthResult(false, failureMessage + " (HTTP " + c6.getResponseCode() + ")", null);
                        } finally {
                            c6.disconnect();
                        }
                    } catch (Exception e4) {
                        // Cancellation is rethrown instead of being turned into a failed result,
                        // so a cancelled coroutine does not report a normal outcome.
                        if (e4 instanceof CancellationException) {
                            throw (CancellationException) e4;
                        }
                        String nonNull4 = e4.getMessage();
                        return new AuthResult(false, nonNull4 == null ? "Strava auth failed." : nonNull4, null);
                    }
                }
                default: {
                    CursorUtil.throwOnFailure(obj);
                    SyncRequestStore syncRequestStore = SyncRequestStore.INSTANCE;
                    Context context2 = (Context) this.input;
                    // The sync request store is initialised with the context before the wearable
                    // connection is attempted.
                    syncRequestStore.initialize(context2);
                    MutableValue mutableValue5 = (MutableValue) extra;
                    MutableValue mutableValue6 = (MutableValue) target;
                    // Both flags are set before connect is called, so callbacks that fire during
                    // or after connect start from these values.
                    mutableValue5.setValue(Boolean.TRUE);
                    mutableValue6.setValue(Boolean.FALSE);
                    // The status callback receives both flags and the error callback receives only
                    // the flag set to true above, so only the status path can change the flag set
                    // to false.
                    WearDeviceStore.INSTANCE.connect(context2, new StatusCallback(mutableValue6, mutableValue5, 6), new ErrorCallback(mutableValue5, 4));
                    return unit;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original Throwable without wrapping it, so callers see the exact I/O,
            // JSON or validation exception.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.stateIndex;
        Object target = this.target;
        Object extra = this.extra;
        switch (i) {
            case 0:
                return new SyncTaskContinuation((Context) this.input, (AvailableUpdate) extra, (OAuthConfig) target, continuation, 0);
            case 1:
                SyncTaskContinuation syncTaskContinuation = new SyncTaskContinuation((ScreenMode) extra, (ChallengeStatus) target, continuation, 1);
                syncTaskContinuation.input = obj;
                return syncTaskContinuation;
            case 2:
                return new SyncTaskContinuation((String) this.input, (ActionSupplier) extra, (MutableValue) target, continuation, 2);
            case 3:
                return new SyncTaskContinuation((WorkoutSample) this.input, (MutableValue) extra, (SegmentStore) target, continuation, 3);
            case 4:
                return new SyncTaskContinuation((WorkoutSample) this.input, (MutableValue) extra, (DashStore) target, continuation, 4);
            case 5:
                SyncTaskContinuation syncTaskContinuation2 = new SyncTaskContinuation((String) extra, (WorkoutSession) target, continuation, 5);
                syncTaskContinuation2.input = obj;
                return syncTaskContinuation2;
            case 6:
                SyncTaskContinuation syncTaskContinuation3 = new SyncTaskContinuation((RecoveryStore) extra, (String) target, continuation, 6);
                syncTaskContinuation3.input = obj;
                return syncTaskContinuation3;
            case 7:
                return new SyncTaskContinuation((RideSession) this.input, (PeerSession) extra, (DataChannel) target, continuation, 7);
            case 8:
                return new SyncTaskContinuation((RideSession) this.input, (PeerSession) extra, (ActionSupplier) target, continuation, 8);
            case 9:
                SyncTaskContinuation syncTaskContinuation4 = new SyncTaskContinuation((String) extra, (String) target, continuation, 9);
                syncTaskContinuation4.input = obj;
                return syncTaskContinuation4;
            case 10:
                return new SyncTaskContinuation((ChallengeStatus) this.input, (ChallengeListState) extra, (ActionSupplier) target, continuation, 10);
            case 11:
                SyncTaskContinuation syncTaskContinuation5 = new SyncTaskContinuation((SignalingHandle) extra, (TransferListener) target, continuation, 11);
                syncTaskContinuation5.input = obj;
                return syncTaskContinuation5;
            case 12:
                return new SyncTaskContinuation((MainUiState) this.input, (ActionSupplier) extra, (MutableValue) target, continuation, 12);
            case 13:
                return new SyncTaskContinuation((Gear) this.input, (Course) extra, (File) target, continuation, 13);
            case 14:
                SyncTaskContinuation syncTaskContinuation6 = new SyncTaskContinuation((PurchaseManager) extra, (String) target, continuation, 14);
                syncTaskContinuation6.input = obj;
                return syncTaskContinuation6;
            case 15:
                return new SyncTaskContinuation((PrivatePeerManager) this.input, (PrivateSession) extra, (DataChannel) target, continuation, 15);
            case 16:
                return new SyncTaskContinuation((PrivatePeerManager) this.input, (PrivateSession) extra, (ActionSupplier) target, continuation, 16);
            case 17:
                return new SyncTaskContinuation((PurchaseRecord) this.input, (String) extra, (MessagingClient) target, continuation, 17);
            case 18:
                SyncTaskContinuation syncTaskContinuation7 = new SyncTaskContinuation((CoroutineScope) extra, (BraviFenApp) target, continuation, 18);
                syncTaskContinuation7.input = obj;
                return syncTaskContinuation7;
            case 19:
                SyncTaskContinuation syncTaskContinuation8 = new SyncTaskContinuation((DelegatingHandler) extra, (String) target, continuation, 19);
                syncTaskContinuation8.input = obj;
                return syncTaskContinuation8;
            case 20:
                SyncTaskContinuation syncTaskContinuation9 = new SyncTaskContinuation((BravifenApiClient) extra, (String) target, continuation, 20);
                syncTaskContinuation9.input = obj;
                return syncTaskContinuation9;
            case 21:
                return new SyncTaskContinuation((String) this.input, (File) extra, (String) target, continuation, 21);
            case 22:
                return new SyncTaskContinuation((String) this.input, (Map) extra, (ConnectionFactory) target, continuation, 22);
        }
        // Every stateIndex outside 0 to 22 is rebuilt as 23, which invokeSuspend handles in its
        // default branch.
        return new SyncTaskContinuation((Context) this.input, (MutableValue) extra, (MutableValue) target, continuation, 23);
    }

    @Override // unnamed.ObjectPairOperation
    public final Object invoke(Object obj, Object obj2) {
        switch (this.stateIndex) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope);
                Unit unit = Unit.INSTANCE;
                return syncTaskContinuation.invokeSuspend(unit);
            case 1:
                AttributeWriter attributeWriter = (AttributeWriter) obj;
                SyncTaskContinuation syncTaskContinuation2 = (SyncTaskContinuation) create((Continuation) obj2, attributeWriter);
                Unit unit2 = Unit.INSTANCE;
                syncTaskContinuation2.invokeSuspend(unit2);
                return unit2;
            case 2:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation3 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope2);
                Unit unit3 = Unit.INSTANCE;
                syncTaskContinuation3.invokeSuspend(unit3);
                return unit3;
            case 3:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation4 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope3);
                Unit unit4 = Unit.INSTANCE;
                syncTaskContinuation4.invokeSuspend(unit4);
                return unit4;
            case 4:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation5 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope4);
                Unit unit5 = Unit.INSTANCE;
                syncTaskContinuation5.invokeSuspend(unit5);
                return unit5;
            case 5:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation6 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope5);
                Unit unit6 = Unit.INSTANCE;
                return syncTaskContinuation6.invokeSuspend(unit6);
            case 6:
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation7 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope6);
                Unit unit7 = Unit.INSTANCE;
                syncTaskContinuation7.invokeSuspend(unit7);
                return unit7;
            case 7:
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation8 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope7);
                Unit unit8 = Unit.INSTANCE;
                syncTaskContinuation8.invokeSuspend(unit8);
                return unit8;
            case 8:
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation9 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope8);
                Unit unit9 = Unit.INSTANCE;
                syncTaskContinuation9.invokeSuspend(unit9);
                return unit9;
            case 9:
                CoroutineScope coroutineScope9 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation10 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope9);
                Unit unit10 = Unit.INSTANCE;
                return syncTaskContinuation10.invokeSuspend(unit10);
            case 10:
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation11 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope10);
                Unit unit11 = Unit.INSTANCE;
                syncTaskContinuation11.invokeSuspend(unit11);
                return unit11;
            case 11:
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation12 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope11);
                Unit unit12 = Unit.INSTANCE;
                return syncTaskContinuation12.invokeSuspend(unit12);
            case 12:
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation13 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope12);
                Unit unit13 = Unit.INSTANCE;
                syncTaskContinuation13.invokeSuspend(unit13);
                return unit13;
            case 13:
                CoroutineScope coroutineScope13 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation14 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope13);
                Unit unit14 = Unit.INSTANCE;
                syncTaskContinuation14.invokeSuspend(unit14);
                return unit14;
            case 14:
                CachedPlayEntitlement cachedPlayEntitlement = (CachedPlayEntitlement) obj;
                SyncTaskContinuation syncTaskContinuation15 = (SyncTaskContinuation) create((Continuation) obj2, cachedPlayEntitlement);
                Unit unit15 = Unit.INSTANCE;
                syncTaskContinuation15.invokeSuspend(unit15);
                return unit15;
            case 15:
                CoroutineScope coroutineScope14 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation16 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope14);
                Unit unit16 = Unit.INSTANCE;
                syncTaskContinuation16.invokeSuspend(unit16);
                return unit16;
            case 16:
                CoroutineScope coroutineScope15 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation17 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope15);
                Unit unit17 = Unit.INSTANCE;
                syncTaskContinuation17.invokeSuspend(unit17);
                return unit17;
            case 17:
                CoroutineScope coroutineScope16 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation18 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope16);
                Unit unit18 = Unit.INSTANCE;
                return syncTaskContinuation18.invokeSuspend(unit18);
            case 18:
                BillingState billingState = (BillingState) obj;
                SyncTaskContinuation syncTaskContinuation19 = (SyncTaskContinuation) create((Continuation) obj2, billingState);
                Unit unit19 = Unit.INSTANCE;
                syncTaskContinuation19.invokeSuspend(unit19);
                return unit19;
            case 19:
                CoroutineScope coroutineScope17 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation20 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope17);
                Unit unit20 = Unit.INSTANCE;
                return syncTaskContinuation20.invokeSuspend(unit20);
            case 20:
                CoroutineScope coroutineScope18 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation21 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope18);
                Unit unit21 = Unit.INSTANCE;
                return syncTaskContinuation21.invokeSuspend(unit21);
            case 21:
                CoroutineScope coroutineScope19 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation22 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope19);
                Unit unit22 = Unit.INSTANCE;
                return syncTaskContinuation22.invokeSuspend(unit22);
            case 22:
                CoroutineScope coroutineScope20 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation23 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope20);
                Unit unit23 = Unit.INSTANCE;
                return syncTaskContinuation23.invokeSuspend(unit23);
            default:
                CoroutineScope coroutineScope21 = (CoroutineScope) obj;
                SyncTaskContinuation syncTaskContinuation24 = (SyncTaskContinuation) create((Continuation) obj2, coroutineScope21);
                Unit unit24 = Unit.INSTANCE;
                syncTaskContinuation24.invokeSuspend(unit24);
                return unit24;
        }
    }

    // Rethrows checked exceptions from the network and file code without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the Throwable leaves as it is. The declared
        // return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
