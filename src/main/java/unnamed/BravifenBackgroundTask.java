/*
 * Runs one of twenty-one small background jobs as a two-argument suspend lambda, with caseIndex
 * choosing the job. The jobs include persisting sync and profile attributes, fixing a ride's start
 * checkpoint, loading recovered activity files, exchanging an OAuth code with Concept2 Logbook,
 * swapping a running job, decrypting a private-message envelope, reading stored notes, fetching
 * portal segments, pushing heart-rate settings to a watch, posting a workout to Strava and parsing
 * a watch backup. invoke receives the receiver and the continuation and calls create to build a
 * fresh instance carrying the same caseIndex and captured values. It then calls invokeSuspend on
 * that instance, which runs the case body. Some cases take the receiver as input; the rest reuse
 * the input value captured by the instance that created them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.wearable.PutDataRequest;
import com.valmevia.bravifen.BraviFenApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ProtocolException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance captures at most two values, input and argument, and their types depend on
 * caseIndex. The casts in create and invokeSuspend must therefore match whatever the caller passed
 * for that index, or a ClassCastException is thrown at run time.
 */
public final class BravifenBackgroundTask extends ContinuationImpl implements ObjectPairOperation {
    /**
     * Selects the branch in invoke, create and invokeSuspend. create passes it to the new instance
     * unchanged, so a copy runs the same job as the template it came from.
     */
    public final int caseIndex;
    /**
     * Value captured when the lambda is built, such as a settings object, store or token string.
     * create passes it on to the copy.
     */
    public final Object argument;
    /**
     * Either a captured value set by the four-argument constructor or the lambda receiver assigned
     * in create. Each case casts it to the type it expects.
     */
    public Object input;

    /**
     * Captures both values. The 2 passed to the superclass is the lambda's arity: a receiver plus
     * the continuation.
     */
    public BravifenBackgroundTask(Object o, Object o2, Continuation continuation, int i1) {
        super(2, continuation);
        this.caseIndex = i1;
        input = o;
        argument = o2;
    }

    /**
     * Entry point for a call with (receiver, continuation). It builds a copy through create and
     * runs its body right away. Cases 0, 1, 9 to 13 and 18 discard the body's result and return
     * Unit. All other cases return what invokeSuspend produced, such as a list, an AuthResult or
     * decrypted bytes.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i1 = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (i1) {
            case 0: {
                AttributeWriter attributeWriter = (AttributeWriter) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, attributeWriter);
                task.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                AttributeWriter attributeWriter2 = (AttributeWriter) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, attributeWriter2);
                task.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope)).invokeSuspend(unit);
            }
            case 3: {
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope2)).invokeSuspend(unit);
            }
            case 4: {
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope3)).invokeSuspend(unit);
            }
            case 5: {
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope4)).invokeSuspend(unit);
            }
            case 6: {
                RequestHolder requestHolder = (RequestHolder) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, requestHolder)).invokeSuspend(unit);
            }
            case 7: {
                RequestHolder requestHolder2 = (RequestHolder) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, requestHolder2)).invokeSuspend(unit);
            }
            case 8: {
                Severity severity = (Severity) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, severity)).invokeSuspend(unit);
            }
            case 9: {
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, coroutineScope5);
                task.invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, coroutineScope6);
                task.invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, coroutineScope7);
                task.invokeSuspend(unit);
                return unit;
            }
            case 12: {
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, coroutineScope8);
                task.invokeSuspend(unit);
                return unit;
            }
            case 13: {
                CoroutineScope coroutineScope9 = (CoroutineScope) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, coroutineScope9);
                task.invokeSuspend(unit);
                return unit;
            }
            case 14: {
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope10)).invokeSuspend(unit);
            }
            case 15: {
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope11)).invokeSuspend(unit);
            }
            case 16: {
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope12)).invokeSuspend(unit);
            }
            case 17: {
                CoroutineScope coroutineScope13 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope13)).invokeSuspend(unit);
            }
            case 18: {
                UserProfileSettings userProfileSettings = (UserProfileSettings) obj;
                BravifenBackgroundTask task = (BravifenBackgroundTask) create((Continuation) obj2, userProfileSettings);
                task.invokeSuspend(unit);
                return unit;
            }
            case 19: {
                CoroutineScope coroutineScope14 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope14)).invokeSuspend(unit);
            }
            default: {
                CoroutineScope coroutineScope15 = (CoroutineScope) obj;
                return ((BravifenBackgroundTask) create((Continuation) obj2, coroutineScope15)).invokeSuspend(unit);
            }
        }
    }

    /**
     * Builds the instance that will actually run. Cases that set task.input = obj bind the
     * receiver (an AttributeWriter, CoroutineScope, RequestHolder, Severity or
     * UserProfileSettings) as input. Cases that use the four-argument constructor ignore obj and
     * carry this.input forward, so for them the receiver has no effect. Index 20 and above fall
     * into the default branch, which always rebuilds index 20, the backup-parsing job.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i1 = this.caseIndex;
        Object obj2 = this.argument;
        switch (i1) {
            case 0: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((SyncMode) obj2, continuation, 0);
                task.input = obj;
                return task;
            }
            case 1: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((ChallengeStatus) obj2, continuation, 1);
                task.input = obj;
                return task;
            }
            case 2:
                return new BravifenBackgroundTask((ErgSample) this.input, (DashStore) obj2, continuation, 2);
            case 3:
                return new BravifenBackgroundTask((RecoveryStore) this.input, (MutableValue) obj2, continuation, 3);
            case 4:
                return new BravifenBackgroundTask((Map) this.input, (OAuthConfig) obj2, continuation, 4);
            case 5: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((JobSlot) obj2, continuation, 5);
                task.input = obj;
                return task;
            }
            case 6: {
                // Indexes 6 and 7 use the constructor that takes the continuation first. The
                // receiver is then stored as input and read later as a RequestHolder.
                BravifenBackgroundTask task = new BravifenBackgroundTask(continuation, (RequestMatcher) obj2, 6);
                task.input = obj;
                return task;
            }
            case 7: {
                BravifenBackgroundTask task = new BravifenBackgroundTask(continuation, (ValueFunction) obj2, 7);
                task.input = obj;
                return task;
            }
            case 8: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((Severity) obj2, continuation, 8);
                task.input = obj;
                return task;
            }
            case 9:
                return new BravifenBackgroundTask((RideSession) this.input, (PeerSession) obj2, continuation, 9);
            case 10:
                return new BravifenBackgroundTask((String) this.input, (MutableValue) obj2, continuation, 10);
            case 11: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((LifecycleObserverEntry) obj2, continuation, 11);
                task.input = obj;
                return task;
            }
            case 12:
                return new BravifenBackgroundTask((ActiveRecording) this.input, (MutableValue) obj2, continuation, 12);
            case 13:
                return new BravifenBackgroundTask((SecureKeyVault) this.input, (BlockStore) obj2, continuation, 13);
            case 14:
                return new BravifenBackgroundTask((BlockStore) this.input, (File) obj2, continuation, 14);
            case 15:
                return new BravifenBackgroundTask((JSONObject) this.input, (BlockStore) obj2, continuation, 15);
            case 16: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((ObjectPairOperation) obj2, continuation, 16);
                task.input = obj;
                return task;
            }
            case 17:
                return new BravifenBackgroundTask((ChallengeStatus) this.input, (ProfileInstallerHelper) obj2, continuation, 17);
            case 18: {
                BravifenBackgroundTask task = new BravifenBackgroundTask((BraviFenApp) obj2, continuation, 18);
                task.input = obj;
                return task;
            }
            case 19:
                return new BravifenBackgroundTask((Map) this.input, (String) obj2, continuation, 19);
            default:
                return new BravifenBackgroundTask((Context) this.input, (Uri) obj2, continuation, 20);
        }
    }

    /**
     * Runs the body chosen by caseIndex. Each case first hands the resume value to
     * CursorUtil.throwOnFailure before touching state. Cases that break out of the switch return
     * Unit. Others return their own value directly. Any Throwable is rethrown unchecked through
     * rethrow, so checked exceptions from I/O, JSON or crypto calls reach the caller unwrapped.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Shared fallback returned by cases 3 and 17 when they have nothing to list.
            Object emptyLists = EmptyLists.EMPTY;
            String str = "";
            Unit unit = Unit.INSTANCE;
            Object result = null;
            switch (this.caseIndex) {
                case 0: {
                    // Case 0 stores the sync mode's enum constant name under MODE.
                    AttributeWriter attributeWriter = (AttributeWriter) this.input;
                    CursorUtil.throwOnFailure(obj);
                    attributeWriter.write(AttributeKeys.MODE, ((SyncMode) this.argument).name());
                    break;
                }
                // Case 1 copies profile fields into attributes. Null strings are written as "" so
                // every key receives a value. FEATURES is written only when a feature set exists,
                // as the items joined with commas; for example items a and b give "a,b".
                case 1: {
                    AttributeWriter attributeWriter2 = (AttributeWriter) this.input;
                    CursorUtil.throwOnFailure(obj);
                    ChallengeStatus challengeStatus = (ChallengeStatus) this.argument;
                    attributeWriter2.write(AttributeKeys.ENABLED, challengeStatus.enabled);
                    attributeWriter2.write(AttributeKeys.DISPLAY_NAME, challengeStatus.displayName != null ? challengeStatus.displayName : "");
                    attributeWriter2.write(AttributeKeys.EMAIL, challengeStatus.email != null ? challengeStatus.email : "");
                    attributeWriter2.write(AttributeKeys.AVATAR_URL, challengeStatus.avatarUrl != null ? challengeStatus.avatarUrl : "");
                    attributeWriter2.write(AttributeKeys.REGION, challengeStatus.region != null ? challengeStatus.region : "");
                    attributeWriter2.write(AttributeKeys.LOCALE, challengeStatus.locale != null ? challengeStatus.locale : "");
                    attributeWriter2.write(AttributeKeys.TIMEZONE, challengeStatus.timezone != null ? challengeStatus.timezone : "");
                    attributeWriter2.write(AttributeKeys.VERIFIED, challengeStatus.verified);
                    FeatureSet featureSet = challengeStatus.features;
                    if (featureSet != null) {
                        String joinToString = ListUtils.joinToString((Iterable) featureSet.items, ",", null, null, null, 62);
                        attributeWriter2.write(AttributeKeys.FEATURES, joinToString);
                    }
                    break;
                }
                // Case 2 derives the ride's start checkpoint from the first active sample. A
                // sample counts as active when it has distance over 0.5, power over 1.0, speed
                // over 0.02, or stroke rate (or cadence when stroke rate is null) over 1.0. Null
                // values count as 0.
                case 2: {
                    DashStore dashStore = (DashStore) this.argument;
                    CursorUtil.throwOnFailure(obj);
                    ErgSample ergSample = (ErgSample) this.input;
                    if (ergSample != null) {
                        int i = ergSample.elapsedSec;
                        boolean moving = (ergSample.distanceMeters != null ? ergSample.distanceMeters.doubleValue() : 0.0d) > 0.5d;
                        boolean powered = (ergSample.powerWatts != null ? ergSample.powerWatts.doubleValue() : 0.0d) > 1.0d;
                        boolean fast = (ergSample.speedMps != null ? ergSample.speedMps.doubleValue() : 0.0d) > 0.02d;
                        Double rate = ergSample.strokeRate != null ? ergSample.strokeRate : ergSample.cadence;
                        boolean stroking = (rate != null ? rate.doubleValue() : 0.0d) > 1.0d;
                        // only the first active sample sets the start time
                        if (dashStore.getLastCheckpoint() == 0L && i > 0 && (moving || powered || fast || stroking)) {
                            long milli = ergSample.timestamp.toEpochMilli();
                            // Caps the timestamp at one second past the device clock, so a sample
                            // stamped in the future cannot push the start time forward.
                            long currentTimeMillis = System.currentTimeMillis() + 1000L;
                            if (milli > currentTimeMillis) {
                                milli = currentTimeMillis;
                            }
                            // Worked example: timestamp 1,000,000 ms and elapsedSec 30 give a
                            // checkpoint of 1,000,000 - 30 * 1000 = 970,000 ms, which is the
                            // moment the activity began.
                            dashStore.setLastCheckpoint(milli - (i >= 0 ? i : 0) * 1000L);
                        }
                    }
                    break;
                }
                // Case 3 lists the recovery files and turns each one except the file in progress
                // into an ActivityRecord. The argument holds the base name of the file in
                // progress.
                case 3: {
                    CursorUtil.throwOnFailure(obj);
                    RecoveryStore recoveryStore = (RecoveryStore) this.input;
                    String str2 = (String) ((MutableValue) this.argument).getValue();
                    // listFiles returns null when the directory does not exist or cannot be read.
                    // That case falls through to the empty fallback rather than to an empty
                    // ArrayList.
                    File[] files = recoveryStore.recoveryDir.listFiles(new FileFilterAdapter(1));
                    ArrayList arrayList;
                    if (files != null) {
                        Iterable iterable = ArrayLists.sortedWith(files, new OrderingComparator(27));
                        arrayList = new ArrayList();
                        for (File file : (Iterable<File>) iterable) {
                            String name = file.getName();
                            // Strips the extension at the last dot, so "abc.csv" becomes "abc". A
                            // name without a dot is used whole, which lets it match the
                            // in-progress name.
                            int dotIndex = StringUtils.lastIndexOf(6, name, ".");
                            if (dotIndex != -1) {
                                name = name.substring(0, dotIndex);
                            }
                            ActivityRecord record;
                            if (name.equals(str2)) {
                                // the file that is currently being written
                                record = null;
                            } else {
                                Object obj4;
                                try {
                                    MutableRef ergType = new MutableRef();
                                    ergType.value = ErgType.UNKNOWN;
                                    ArrayList arrayList2 = new ArrayList();
                                    // RecoveryLineParser fills the sample list and may replace the
                                    // erg type, which starts as UNKNOWN and is shared through the
                                    // MutableRef.
                                    FileUtils.forEachLine(file, new RecoveryLineParser(recoveryStore, ergType, arrayList2));
                                    obj4 = new ActivityRecord(name, (ErgType) ergType.value, arrayList2);
                                    // Files with fewer than five parsed samples are dropped, the
                                    // same as files that fail to parse.
                                    if (arrayList2.size() < 5) {
                                        obj4 = null;
                                    }
                                } catch (Throwable e) {
                                    obj4 = new FailureResult(e);
                                }
                                // A parse failure is caught as a FailureResult and turned into
                                // null. One corrupt file is skipped and does not abort the whole
                                // listing.
                                if (obj4 instanceof FailureResult) {
                                    obj4 = null;
                                }
                                record = (ActivityRecord) obj4;
                            }
                            if (record != null) {
                                arrayList.add(record);
                            }
                        }
                    } else {
                        arrayList = null;
                    }
                    return arrayList != null ? arrayList : emptyLists;
                }
                // Case 4 exchanges the form parameters in map for a Concept2 Logbook token. It
                // always returns an AuthResult, never throws: network, JSON and HTTP errors all
                // become a failed result with a message.
                case 4: {
                    Map map = (Map) this.input;
                    CursorUtil.throwOnFailure(obj);
                    AuthResult authResult;
                    try {
                        OAuthConfig oAuthConfig = (OAuthConfig) this.argument;
                        // Joins the entries with "&" into a form body. Each entry is formatted by
                        // DispatchFunction with the OAuth config.
                        String joinToString = ListUtils.joinToString((Iterable) map.entrySet(), "&", null, null, new DispatchFunction(8, oAuthConfig), 30);
                        HttpsURLConnection httpsURLConnection = ProfileUtils.openSecureConnection("https://log.concept2.com/oauth/access_token");
                        httpsURLConnection.setRequestMethod("POST");
                        httpsURLConnection.setConnectTimeout(10000);
                        httpsURLConnection.setReadTimeout(20000);
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.setDoOutput(true);
                        httpsURLConnection.setRequestProperty("Accept", "application/json");
                        httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // The finally block disconnects the connection on every path, including
                        // the exceptions rethrown after closeWithSuppressed.
                        try {
                            Charset charset = Charsets.UTF_8;
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpsURLConnection.getOutputStream(), charset);
                            try {
                                outputStreamWriter.write(joinToString);
                            } catch (Throwable writeError) {
                                // Closes the writer and attaches any close error as suppressed, so
                                // the write error stays the one reported.
                                IconHelpers.closeWithSuppressed(outputStreamWriter, writeError);
                                throw writeError;
                            }
                            // The body must be flushed and closed before getResponseCode, which
                            // sends the request and waits for the reply.
                            outputStreamWriter.close();
                            int responseCode = httpsURLConnection.getResponseCode();
                            InputStream inputStream;
                            // A 2xx reply is read from the input stream and anything else from the
                            // error stream. The error stream can be null when the server sent no
                            // body, and that is handled next.
                            if (200 <= responseCode && responseCode < 300) {
                                inputStream = httpsURLConnection.getInputStream();
                            } else {
                                inputStream = httpsURLConnection.getErrorStream();
                            }
                            String body;
                            if (inputStream == null) {
                                body = null;
                            } else {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                                try {
                                    body = ReaderUtils.readAll(reader);
                                } catch (Throwable readError) {
                                    IconHelpers.closeWithSuppressed(reader, readError);
                                    throw readError;
                                }
                                reader.close();
                            }
                            if (body == null) {
                                body = "";
                            }
                            // A missing or blank body parses as "{}", so a bodiless error still
                            // reaches the fallback message built from the status code.
                            JSONObject jSONObject = new JSONObject(StringUtils.isBlank(body) ? "{}" : body);
                            int responseCode2 = httpsURLConnection.getResponseCode();
                            if (200 <= responseCode2 && responseCode2 < 300) {
                                // A missing or non-positive expires_in leaves no expiry, and
                                // expiresAt below stays null.
                                long optLong = jSONObject.optLong("expires_in");
                                Long expiresIn = optLong > 0L ? Long.valueOf(optLong) : null;
                                // The user object is read from "user" first, then from "data".
                                JSONObject user = jSONObject.optJSONObject("user");
                                if (user == null) {
                                    user = jSONObject.optJSONObject("data");
                                }
                                String firstName;
                                if (user == null || (firstName = user.optString("first_name")) == null
                                        || StringUtils.isBlank(firstName)) {
                                    firstName = null;
                                }
                                String lastName;
                                if (user == null || (lastName = user.optString("last_name")) == null
                                        || StringUtils.isBlank(lastName)) {
                                    lastName = null;
                                }
                                // Worked example: first and last names present give "first last",
                                // only one present gives that name alone, and neither gives "". A
                                // blank result then falls back to the username.
                                String displayName = firstName != null ? (lastName != null ? firstName + " " + lastName : firstName) : (lastName != null ? lastName : "");
                                if (StringUtils.isBlank(displayName)) {
                                    displayName = user != null ? user.optString("username") : null;
                                    if (displayName == null) {
                                        displayName = "";
                                    }
                                }
                                String accessToken = jSONObject.optString("access_token");
                                String refreshToken = jSONObject.optString("refresh_token");
                                // Converts the relative lifetime into an absolute epoch second.
                                // For example, now = 1,000 s and expires_in = 3,600 give 4,600.
                                Long expiresAt = expiresIn != null ? Long.valueOf(Instant.now().getEpochSecond() + expiresIn.longValue()) : null;
                                String scope = jSONObject.optString("scope");
                                // When the response names no scope, the scope requested in map is
                                // used, or "" if none was requested.
                                if (StringUtils.isBlank(scope)) {
                                    String requestedScope = (String) map.get("scope");
                                    scope = requestedScope != null ? requestedScope : str;
                                }
                                OAuthToken oAuthToken = new OAuthToken(accessToken, refreshToken, expiresAt, scope, displayName);
                                // A 2xx reply without an access token still counts as failure. The
                                // token object built just above is then dropped.
                                if (StringUtils.isBlank(accessToken)) {
                                    authResult = new AuthResult(false, "Concept2 Logbook auth response did not include an access token.", null);
                                } else {
                                    authResult = new AuthResult(true, !StringUtils.isBlank(displayName) ? "Connected Concept2 Logbook for " + displayName + "." : "Connected Concept2 Logbook.", oAuthToken);
                                }
                            } else {
                                // Error text is taken from the first non-blank of message,
                                // error_description and error. If all are blank, a generic text
                                // carrying the status code is used, for example "(401)".
                                String message = jSONObject.optString("message");
                                if (StringUtils.isBlank(message)) {
                                    message = null;
                                }
                                if (message == null) {
                                    message = jSONObject.optString("error_description");
                                    if (StringUtils.isBlank(message)) {
                                        message = null;
                                    }
                                    if (message == null) {
                                        message = jSONObject.optString("error");
                                        if (StringUtils.isBlank(message)) {
                                            message = null;
                                        }
                                        if (message == null) {
                                            message = "Concept2 Logbook auth failed (" + httpsURLConnection.getResponseCode() + ").";
                                        }
                                    }
                                }
                                authResult = new AuthResult(false, message, null);
                            }
                        } finally {
                            httpsURLConnection.disconnect();
                        }
                    } catch (Exception exception) {
                        String message = exception.getMessage();
                        authResult = new AuthResult(false, message == null ? "Concept2 Logbook auth failed." : message, null);
                    }
                    return authResult;
                }
                // Case 5 replaces the job held in the slot. It takes out the previous job
                // atomically and launches a coroutine that receives that previous job. It then
                // tries to store the new job, and returns true only when the store succeeds.
                case 5: {
                    CursorUtil.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.input;
                    JobSlot job = (JobSlot) this.argument;
                    // getAndSet(null) empties the slot before the launch, so a concurrent caller
                    // cannot also take the same previous job.
                    ActiveJob previousJob = (ActiveJob) job.jobRef.getAndSet(null);
                    AtomicReference atomicReference = job.jobRef;
                    DeferredJob launch = CoroutineUtils.launch(coroutineScope, null, null, new MultiTaskCoroutine(previousJob, job, null, 14), 3);
                    boolean stored = false;
                    // A failed compareAndSet while the slot is empty again retries the store. If
                    // another job already occupies the slot, the loop returns false and the new
                    // job is not stored.
                    while (true) {
                        if (atomicReference.compareAndSet(null, launch)) {
                            stored = true;
                        } else if (atomicReference.get() == null) {
                            continue;
                        }
                        return stored;
                    }
                }
                // Case 6 reads the current request snapshot from the receiver and returns whether
                // the matcher accepts it.
                case 6: {
                    CursorUtil.throwOnFailure(obj);
                    RequestHolder requestHolder = (RequestHolder) this.input;
                    RequestSnapshot request = ((RequestSource) requestHolder).getRequest();
                    return ((RequestMatcher) this.argument).matches(request);
                }
                // Case 7 reads the current request snapshot from the receiver and returns the
                // function's result for it.
                case 7: {
                    CursorUtil.throwOnFailure(obj);
                    RequestHolder requestHolder = (RequestHolder) this.input;
                    RequestSnapshot request = ((RequestSource) requestHolder).getRequest();
                    return ((ValueFunction) this.argument).apply(request);
                }
                // Case 8 is true only when the receiver is a MaxSeverity whose level does not
                // exceed the captured severity's level. For example, levels 2 and 3 give true, and
                // levels 3 and 2 give false.
                case 8: {
                    CursorUtil.throwOnFailure(obj);
                    Severity severity = (Severity) this.input;
                    return severity instanceof MaxSeverity && severity.level <= ((Severity) this.argument).level;
                }
                // Case 9 marks a peer connection as failed and republishes the ride state.
                case 9: {
                    CursorUtil.throwOnFailure(obj);
                    RideSession rideSession = (RideSession) this.input;
                    LinkedHashMap riders = rideSession.riders;
                    PeerSession peerSession = (PeerSession) this.argument;
                    // Compares by reference. If the rider has since been given a newer
                    // PeerSession, the stale one's failure leaves the current status untouched.
                    if (riders.get(peerSession.owner.id) == peerSession) {
                        peerSession.status = "Connection failed";
                        rideSession.publishState();
                    }
                    break;
                }
                // Case 10 fills the text value with the captured string only when the value is
                // blank, so text already entered is never overwritten.
                case 10: {
                    CursorUtil.throwOnFailure(obj);
                    MutableValue mutableValue = (MutableValue) this.argument;
                    int panelState = SegmentPanelsKt.NONE;
                    if (StringUtils.isBlank((String) mutableValue.getValue())) {
                        mutableValue.setValue((String) this.input);
                    }
                    break;
                }
                // Case 11 registers the observer entry when the lifecycle state compares at or
                // above INITIALIZED. Otherwise it cancels the job of the receiving scope, ending
                // the work tied to that lifecycle.
                case 11: {
                    CursorUtil.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.input;
                    LifecycleObserverEntry entry = (LifecycleObserverEntry) this.argument;
                    LifecycleRegistry registry = entry.registry;
                    if (registry.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        registry.addObserver(entry);
                    } else {
                        ComposeUiHelpers.cancelJobIfPresent(coroutineScope.getCoroutineContext(), null);
                    }
                    break;
                }
                // Case 12 clears the flag once the recording has left both the Recording and
                // Paused states. The flag is left as it is while recording or paused.
                case 12: {
                    CursorUtil.throwOnFailure(obj);
                    RecordingState state = ((ActiveRecording) this.input).state;
                    if (state != RecordingState.Recording && state != RecordingState.Paused) {
                        ((MutableValue) this.argument).setValue(Boolean.FALSE);
                    }
                    break;
                }
                // Case 13 passes the store's key state to the vault's sync.
                case 13:
                    CursorUtil.throwOnFailure(obj);
                    SecureKeyVault vault = (SecureKeyVault) this.input;
                    BlockStore blockStore = (BlockStore) this.argument;
                    vault.sync(blockStore.keyState);
                    break;
                // Case 14 turns the store's "notes" JSON array into Message2 objects in the same
                // order. getString throws on a missing id, type, conversation_id, sender or data
                // field, which aborts the whole read.
                case 14: {
                    CursorUtil.throwOnFailure(obj);
                    BlockStore blockStore2 = (BlockStore) this.input;
                    ArrayList notes = blockStore2.readArray("notes");
                    File dir = (File) this.argument;
                    ArrayList arrayList = new ArrayList(CollectionSizesKt.collectionSizeOrDefault(notes, 10));
                    int size = notes.size();
                    int index = 0;
                    while (index < size) {
                        Object item = notes.get(index);
                        index++;
                        JSONObject note = (JSONObject) item;
                        File file;
                        // Voice notes get a file and no text. All other types get UTF-8 text
                        // decoded from base64 "data" and no file.
                        if (ObjectUtils.areEqual(note.getString("type"), "voice")) {
                            // voice notes are kept as audio files next to the store
                            file = new File(dir, blockStore2.accountId + "-" + note.getString("id") + ".m4a");
                            // An existing file is reused without decoding again, so repeated reads
                            // write each voice note only once.
                            if (!file.exists()) {
                                SecureRandom random = MessageCrypto.random;
                                byte[] array = Base64.getDecoder().decode(note.getString("data"));
                                FileOutputStream stream = new FileOutputStream(file);
                                try {
                                    stream.write(array);
                                } catch (Throwable writeError) {
                                    IconHelpers.closeWithSuppressed(stream, writeError);
                                    throw writeError;
                                }
                                stream.close();
                            }
                        } else {
                            file = null;
                        }
                        String noteId = note.getString("id");
                        String conversationId = note.getString("conversation_id");
                        String sender = note.getString("sender");
                        String text;
                        if (file == null) {
                            SecureRandom random = MessageCrypto.random;
                            byte[] bytes = Base64.getDecoder().decode(note.getString("data"));
                            text = new String(bytes, Charsets.UTF_8);
                        } else {
                            text = null;
                        }
                        // optBoolean and optString fall back to false and "" when outgoing or
                        // delivery is absent.
                        boolean flag = note.optBoolean("outgoing");
                        String delivery = note.optString("delivery");
                        arrayList.add(new Message2(noteId, conversationId, sender, text, file, flag, delivery));
                    }
                    return arrayList;
                }
                // Case 15 checks and decrypts a private-message envelope addressed to this account
                // and device, and returns the plaintext bytes. Each failed check throws through
                // Preconditions with "Failed requirement.", so a return value is always decrypted
                // data.
                case 15: {
                    CursorUtil.throwOnFailure(obj);
                    SecureRandom random = MessageCrypto.random;
                    JSONObject envelope = (JSONObject) this.input;
                    BlockStore blockStore = (BlockStore) this.argument;
                    String accountId = blockStore.accountId;
                    String deviceId = blockStore.activeThreadId;
                    SecureKeyVault sekeyVault = blockStore.peerSession;
                    // The fingerprint of this device's key is compared below with each key entry's
                    // key_id to pick the wrapped key meant for this device.
                    String keyId = sekeyVault.computeKeyFingerprint();
                    SecureKeyVault keyVault = blockStore.peerSession;
                    Key key = keyVault.keyStore.getKey(keyVault.rsaAlias, null);
                    PrivateKey privateKey = (PrivateKey) key;
                    // Protocol and recipient are checked first, so envelopes for other accounts or
                    // protocols are rejected before any size or crypto work.
                    if (ObjectUtils.areEqual(envelope.getString("protocol"), "bravifen-pm-v1")
                            && ObjectUtils.areEqual(envelope.getString("recipient_user_id"), accountId)) {
                        // The size limit applies to the whole serialized JSON. The type must be
                        // exactly "text" or "voice".
                        if (envelope.toString().length() < 390000
                                && ArrayLists.asSet(new String[]{"text", "voice"}).contains(envelope.getString("type"))) {
                            // created_at_ms and the device clock are both in milliseconds. For
                            // example, an envelope created ten minutes ahead gives age -600,000,
                            // which is below -300,000 and is rejected.
                            long age = System.currentTimeMillis() - envelope.getLong("created_at_ms");
                            // accepts five minutes of clock skew and messages up to three days old
                            if (-300000L <= age && age < 259200001L) {
                                for (String field : (List<String>) ListBuilders.asListOrEmpty(new String[]{"id", "conversation_id",
                                        "sender_user_id", "recipient_user_id"})) {
                                    // Each of the four ids must round-trip through UUID.fromString
                                    // unchanged. A value that parses but is not in canonical form,
                                    // such as upper-case hex, therefore also fails. A value that
                                    // does not parse at all throws from fromString.
                                    if (ObjectUtils.areEqual(UUID.fromString(envelope.getString(field)).toString(), envelope.getString(field))) {
                                        continue;
                                    }
                                    Preconditions.throwIllegalArgument("Failed requirement.");
                                    return result;
                                }
                                JSONArray keys = envelope.getJSONArray("keys");
                                int length = keys.length();
                                // The envelope must carry between 1 and 10 key entries.
                                if (1 <= length && length < 11) {
                                    IndexRange range = ChannelUtils.until(0, keys.length());
                                    ArrayList list1 = new ArrayList(CollectionSizesKt.collectionSizeOrDefault(range, 10));
                                    Iterator iterator = range.iterator();
                                    while (true) {
                                        IndexIterator indexIterator = (IndexIterator) iterator;
                                        if (!indexIterator.hasNext) {
                                            break;
                                        }
                                        list1.add(keys.getJSONObject(indexIterator.nextInt()));
                                    }
                                    int size = list1.size();
                                    int keyIndex = 0;
                                    JSONObject keyEntry;
                                    // Linear search for the first entry whose device_id and key_id
                                    // both match this device. If none matches, it throws a
                                    // no-such-element error.
                                    do {
                                        if (keyIndex >= size) {
                                            Preconditions.throwNoSuchElement("Collection contains no element matching the predicate.");
                                            return result;
                                        }
                                        Object item = list1.get(keyIndex);
                                        keyIndex++;
                                        keyEntry = (JSONObject) item;
                                    } while (!ObjectUtils.areEqual(keyEntry.getString("device_id"), deviceId)
                                            || !ObjectUtils.areEqual(keyEntry.getString("key_id"), keyId));
                                    Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                                    // Mode 2 is Cipher.DECRYPT_MODE. The RSA private key unwraps
                                    // the per-message content key with OAEP parameters from
                                    // MessageCrypto.
                                    instance.init(2, privateKey, MessageCrypto.oaepSpec);
                                    byte[] wrappedKey = Base64.getDecoder().decode(keyEntry.getString("wrapped_key"));
                                    byte[] contentKey = instance.doFinal(wrappedKey);
                                    // Only a 32-byte content key, suitable for AES-256, is
                                    // accepted. Any other length is rejected.
                                    if (contentKey.length == 32) {
                                        try {
                                            // GCM here requires a 12-byte nonce.
                                            byte[] nonce = Base64.getDecoder().decode(envelope.getString("nonce"));
                                            if (nonce.length != 12) {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                            byte[] ciphertext = Base64.getDecoder().decode(envelope.getString("ciphertext"));
                                            int cipherLength = ciphertext.length;
                                            // With a 128-bit tag, the ciphertext must hold the
                                            // 16-byte tag plus at least one byte, hence the lower
                                            // bound of 17.
                                            if (17 > cipherLength || cipherLength >= 262161) {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                            Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
                                            aesCipher.init(2, new SecretKeySpec(contentKey, "AES"),
                                                    new GCMParameterSpec(128, nonce));
                                            // The associated data is built from the envelope, so
                                            // any change to those fields makes doFinal fail tag
                                            // verification and throw.
                                            aesCipher.updateAAD(MessageCrypto.buildAad(envelope));
                                            result = aesCipher.doFinal(ciphertext);
                                        } finally {
                                            // Wipes the unwrapped content key whether decryption
                                            // succeeds or throws.
                                            Arrays.fill(contentKey, 0, contentKey.length, (byte) 0);
                                        }
                                        return result;
                                    }
                                    Preconditions.throwIllegalArgument("Failed requirement.");
                                    return result;
                                }
                                Preconditions.throwIllegalArgument("Failed requirement.");
                                return result;
                            }
                            Preconditions.throwIllegalArgument("Failed requirement.");
                        } else {
                            Preconditions.throwIllegalArgument("Failed requirement.");
                        }
                    } else {
                        Preconditions.throwIllegalArgument("Failed requirement.");
                    }
                    return result;
                }
                // Case 16 runs the captured operation on a new job started undispatched in a
                // context built from the receiver's dispatcher. It then blocks on that dispatcher
                // until the handle completes and returns the result. A failure rethrows its
                // original cause.
                case 16: {
                    CursorUtil.throwOnFailure(obj);
                    ContextHolder2 contextHolder2 = ((CoroutineScope) this.input).getCoroutineContext();
                    EmptyCoroutineContextHolder key = EmptyCoroutineContextHolder.MODE_10;
                    ContextElement2 contextElement2 = contextHolder2.get(key);
                    Dispatcher dispatcher = (Dispatcher) contextElement2;
                    // The handle is the completion point. StartBlock runs the operation against
                    // it, and the loop below waits on it.
                    JobHandle handle = ActivityUiHelpers.newSettings();
                    ObjectPairOperation operation = (ObjectPairOperation) this.argument;
                    StartBlock startBlock = new StartBlock(handle, operation, null, 2);
                    ContextHolder2 combined = IconHelpers.mergeModifiers(CoroutineScopes.EMPTY_CONTEXT, dispatcher, true);
                    CoroutineContextHolder defaultHolder = Dispatchers.DEFAULT;
                    // Adds the default dispatcher only when the merged context is not already the
                    // default and holds no dispatcher element.
                    ContextHolder2 context = combined != defaultHolder && combined.get(key) == null ? combined.plus(defaultHolder) : combined;
                    BaseCoroutine coroutine = new DeferredJob(context, true);
                    // UNDISPATCHED starts the block on the current thread at once, so it has begun
                    // before the wait loop first checks the handle.
                    coroutine.start(StartMode.UNDISPATCHED, coroutine, startBlock);
                    // An InterruptedException during the blocking wait re-checks the handle
                    // instead of giving up. A completed wait returns its result immediately.
                    while (handle.getState() instanceof IncompleteState) {
                        try {
                            // lets the checked InterruptedException be caught
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            result = CoroutineUtils.runBlocking(dispatcher, new AwaitBody(handle, null, 12));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return result;
                    }
                    // Reached when the handle was already complete before any wait. A FailedState
                    // rethrows its stored cause, and any other final state is unwrapped to the
                    // value.
                    Object state = handle.getState();
                    if (!(state instanceof IncompleteState)) {
                        if (state instanceof FailedState) {
                            throw ((FailedState) state).cause;
                        }
                        result = ActivityUiHelpers.unwrapHolder(state);
                    } else {
                        Preconditions.throwIllegalState("This job has not completed yet");
                    }
                    return result;
                }
                // Case 17 fetches the signed-in user's portal segments as a list of
                // PortalSegmentRecord. A signed-out user or a null response yields the empty
                // fallback.
                case 17: {
                    ProfileInstallerHelper profileInstallerHelper = (ProfileInstallerHelper) this.argument;
                    CursorUtil.throwOnFailure(obj);
                    ChallengeStatus challengeStatus = (ChallengeStatus) this.input;
                    if (SessionChecks.isSignedIn(challengeStatus)) {
                        String token = challengeStatus.token;
                        // A missing token is sent as "", so the request is still made.
                        JSONObject jSONObject = profileInstallerHelper.sendRequest("GET", "list", null, token == null ? "" : token);
                        if (jSONObject != null) {
                            // The segment array is read from "segments", then "data", and is empty
                            // when neither exists.
                            JSONArray jsonArray = jSONObject.optJSONArray("segments");
                            if (jsonArray == null) {
                                jsonArray = jSONObject.optJSONArray("data");
                                if (jsonArray == null) {
                                    jsonArray = new JSONArray();
                                }
                            }
                            PointBuffer records = ListBuilders.createPool();
                            int count = jsonArray.length();
                            for (int i2 = 0; i2 < count; i2++) {
                                JSONObject segment = jsonArray.optJSONObject(i2);
                                if (segment != null) {
                                    // The id is the first non-blank of portal_segment_id,
                                    // segment_id and id. Segments with none are skipped.
                                    String segmentId = ProfileInstallerHelper.optFirstNonBlank(segment, "portal_segment_id", "segment_id", "id");
                                    if (segmentId != null) {
                                        // Points are read from "points", falling back to
                                        // "polyline". Each point is a two-element array in
                                        // latitude, longitude order.
                                        JSONArray array = segment.optJSONArray("points");
                                        if (array == null) {
                                            array = segment.optJSONArray("polyline");
                                            if (array == null) {
                                                array = new JSONArray();
                                            }
                                        }
                                        String name = segment.optString("name");
                                        // An explicit is_public wins. Otherwise the segment is
                                        // public only when visibility equals "public".
                                        boolean isPublic = segment.optBoolean("is_public",
                                                ObjectUtils.areEqual(segment.optString("visibility"), "public"));
                                        double distanceMeters = segment.optDouble("distance_meters", 0.0);
                                        PointBuffer points = ListBuilders.createPool();
                                        int pointCount = array.length();
                                        for (int i3 = 0; i3 < pointCount; i3++) {
                                            JSONArray pair = array.optJSONArray(i3);
                                            if (pair != null) {
                                                // optDouble gives NaN for a missing element, so a
                                                // short pair yields a point with a NaN coordinate
                                                // rather than being skipped.
                                                Double latitude = pair.optDouble(0);
                                                Double longitude = pair.optDouble(1);
                                                points.add(new GeoPoint(latitude, longitude));
                                            }
                                        }
                                        // The point list is snapshotted before it is stored, so
                                        // the record no longer shares the buffer that was filled.
                                        PointBuffer pointList = ListBuilders.snapshot(points);
                                        long createdAt = segment.optLong("created_at", 0L);
                                        records.add(new PortalSegmentRecord(segmentId, name, isPublic, distanceMeters, pointList, createdAt));
                                    }
                                }
                            }
                            result = ListBuilders.snapshot(records);
                        }
                        if (result != null) {
                            emptyLists = result;
                        }
                    }
                    return emptyLists;
                }
                // Case 18 sends heart-rate settings to the watch. Case 19 posts a workout to
                // Strava with the captured token.
                case 18:
                    return pushHeartRateSettings(obj);
                case 19:
                    return postIndoorWorkoutToStrava(obj);
                // Index 20 parses a watch backup from a content URI. A null stream from the
                // resolver throws "Could not open backup".
                default: {
                    CursorUtil.throwOnFailure(obj);
                    InputStream inputStream = ((Context) this.input).getContentResolver().openInputStream((Uri) this.argument);
                    if (inputStream != null) {
                        try {
                            // If parsing fails, the stream is closed with the close error
                            // suppressed and the parse error is rethrown. On success it is closed
                            // normally.
                            result = ProfileUtils.parseWatchBackup(inputStream);
                        } catch (Throwable readError) {
                            IconHelpers.closeWithSuppressed(inputStream, readError);
                            throw readError;
                        }
                        inputStream.close();
                    } else {
                        Preconditions.throwIllegalState("Could not open backup");
                    }
                    return result;
                }
            }
            return unit;
        } catch (Throwable catch3) {
            throw rethrow(catch3);
        }
    }

    /**
     * Sends heart rate settings derived from the profile to the wearable data layer under
     * /bravifen/settings.
     */
    private final Object pushHeartRateSettings(Object obj) {
        // Must run on a UserProfileSettings receiver, with the application object as the argument.
        CursorUtil.throwOnFailure(obj);
        UserProfileSettings profileSettings = (UserProfileSettings) this.input;
        Integer maxHeartRateBpm = profileSettings.maxHeartRate;
        Integer ageYears = profileSettings.ageYears;
        Integer restingHeartRateBpm = profileSettings.restingHeartRate;

        // Chooses the maximum heart rate. A positive stored value wins. Otherwise 220 minus an age
        // of 1 to 119 is used, so age 40 gives 180. Otherwise it falls back to 190.
        int maxHeartRate;
        if (maxHeartRateBpm != null && maxHeartRateBpm.intValue() > 0) {
            maxHeartRate = maxHeartRateBpm;
        } else if (ageYears != null && 1 <= ageYears.intValue() && ageYears.intValue() < 120) {
            // age-predicted maximum
            maxHeartRate = 220 - ageYears.intValue();
        } else {
            maxHeartRate = 190;
        }

        DataMapBuilder builder = DataMapBuilder.forPath("/bravifen/settings");
        DataMap map = builder.dataMap;
        // A fresh timestamp makes each push differ from the previously stored item, even when the
        // settings themselves are unchanged.
        map.putLong("updated_at", System.currentTimeMillis());
        HashMap verificationData = map.map;
        // This DataMap wrapper's putInt takes the value first and the key second.
        map.putInt(maxHeartRate, "max_heart_rate");

        // Missing or non-positive resting rate, age and height are sent as 0. The watch therefore
        // always receives every key, with 0 meaning unknown.
        int restingHeartRate = restingHeartRateBpm != null && restingHeartRateBpm.intValue() > 0 ? restingHeartRateBpm : 0;
        map.putInt(restingHeartRate, "resting_heart_rate");

        int age = ageYears != null && ageYears.intValue() > 0 ? ageYears : 0;
        map.putInt(age, "age_years");

        Integer heightCm = profileSettings.heightCm;
        map.putInt(heightCm != null && heightCm.intValue() > 0 ? heightCm : 0, "height_cm");

        Double weightKg = profileSettings.weightKg;
        double weight = weightKg != null && weightKg.doubleValue() > 0.0 ? weightKg : 0.0;
        // Weight is put straight into the backing map as a double, 0.0 when missing or
        // non-positive.
        verificationData.put("weight_kg", weight);

        // The zones come from the chosen maximum and the raw resting rate, which may be null.
        // Their lower bounds are sent as a list, in zone order.
        Iterable zones = FitnessUtils.buildZones(maxHeartRate, restingHeartRateBpm);
        ArrayList<Integer> minBpms = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(zones, 10));
        for (HeartRateZone zone : (Iterable<HeartRateZone>) zones) {
            minBpms.add(zone.minBpm);
        }
        verificationData.put("heart_rate_zone_min_bpm", new ArrayList<>(minBpms));

        // The zones are rebuilt from the same inputs so that the upper bounds line up index by
        // index with the lower bounds sent above.
        zones = FitnessUtils.buildZones(maxHeartRate, restingHeartRateBpm);
        ArrayList<Integer> maxBpms = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(zones, 10));
        for (HeartRateZone zone : (Iterable<HeartRateZone>) zones) {
            maxBpms.add(zone.maxBpm);
        }
        verificationData.put("heart_rate_zone_max_bpm", new ArrayList<>(maxBpms));

        // Builds the request for the /bravifen/settings path and sends it through the wearable
        // data client of the application context.
        PutDataRequest request = builder.toPutDataRequest();
        request.i = 0L;
        WearableApi.createClient(((BraviFenApp) this.argument).getApplicationContext()).putDataItem(request);

        return Unit.INSTANCE;
    }

    /**
     * Posts the form fields in input as a new Strava activity, using the bearer token held in
     * argument. It returns a RequestSuccess. Success requires a 2xx reply with a positive id.
     * Other HTTP errors go through buildStravaUploadError. Network or parse exceptions give an
     * unconfirmed result that asks the user to check Strava.
     */
    private final Object postIndoorWorkoutToStrava(Object result) throws ProtocolException {
        try {
            CursorUtil.throwOnFailure(result);
            HttpsURLConnection connection = ProfileUtils.openSecureConnection("https://www.strava.com/api/v3/activities");
            String accessToken = (String) this.argument;
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            // The access token is sent as a bearer credential on this request only.
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try {
                // Joins the entries with "&", each formatted by EntryFormatter. The result is sent
                // as a UTF-8 form body.
                String requestBody = ListUtils.joinToString((Iterable) ((Map) input).entrySet(), "&", null, null, new EntryFormatter(17), 30);
                OutputStream outputStream = connection.getOutputStream();
                Charset charset;
                try {
                    charset = Charsets.UTF_8;
                    byte[] bytes = requestBody.getBytes(charset);
                    outputStream.write(bytes);
                } catch (Throwable writeError) {
                    IconHelpers.closeWithSuppressed(outputStream, writeError);
                    throw writeError;
                }
                outputStream.close();
                // Reading the status only after the output stream is closed makes sure the full
                // body was sent first.
                int responseCode = connection.getResponseCode();
                if (200 <= responseCode && responseCode < 300) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset), 8192);
                    JSONObject uploadResponse;
                    try {
                        uploadResponse = new JSONObject(ReaderUtils.readAll(reader));
                    } catch (Throwable readError) {
                        IconHelpers.closeWithSuppressed(reader, readError);
                        throw readError;
                    }
                    reader.close();
                    // A 2xx reply whose JSON lacks a positive id is reported as unconfirmed, not
                    // as a failure, because the activity may still have been created.
                    return uploadResponse.optLong("id") > 0L
                            ? new RequestSuccess(true, "Indoor workout summary posted to Strava.", null, 12)
                            : new RequestSuccess(false,
                            "Check Strava for the indoor workout. Its submission could not be confirmed.",
                            null, 12);
                }
                // The error body is optional. A null error stream is passed on as "".
                InputStream errorStream = connection.getErrorStream();
                String errBody;
                if (errorStream == null) {
                    errBody = null;
                } else {
                    BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
                    try {
                        errBody = ReaderUtils.readAll(errorReader);
                    } catch (Throwable readError) {
                        IconHelpers.closeWithSuppressed(errorReader, readError);
                        throw readError;
                    }
                    errorReader.close();
                }
                // The flag is true only for 4xx codes other than 408. For example, 401 gives true,
                // while 408 and 503 give false.
                return RequestSuccess.fromError(BuildersKt.buildStravaUploadError(responseCode, null, errBody == null ? "" : errBody),
                        400 > responseCode || responseCode >= 500 || responseCode == 408 ? false : true);
            } catch (CancellationException cancellationException) {
                throw cancellationException;
            } catch (Exception condition) {
                return new RequestSuccess(false,
                        "Check Strava for the indoor workout. Its submission could not be confirmed.", null, 12);
            } finally {
                // Disconnects on every path, including the early success return and the exception
                // results.
                connection.disconnect();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Captures only the argument. input stays null until create assigns the receiver to it.
     */
    public BravifenBackgroundTask(Object o, Continuation continuation, int i1) {
        super(2, continuation);
        this.caseIndex = i1;
        argument = o;
    }

    /**
     * Used only by case 7. It stores the function as the argument, and create then sets input to
     * the receiver.
     */
    public BravifenBackgroundTask(Continuation continuation, ValueFunction function, int i1) {
        super(2, continuation);
        this.caseIndex = i1;
        argument = function;
    }

    /**
     * Throws any Throwable without wrapping it and without declaring it. The cast to the type
     * variable is erased, so checked exceptions pass through unchanged. The declared
     * RuntimeException return type lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
