/*
 * Runs one of eight suspendable tasks chosen by kind, carrying up to four untyped arguments in
 * state, first, second and third. invoke builds a fresh instance through create and runs that
 * instance's invokeSuspend, so each call works on its own copy. create either copies state across
 * or stores the incoming scope value in it. Kinds 0 to 3 work on sessions, peer descriptions and
 * media players, while kinds 4 to 7 make HTTPS requests and return a parsed response or a failure
 * object. Exceptions that are not turned into results escape unchecked through sneakyThrow.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class RemoteTaskCoroutine extends CoroutineLambda implements ObjectPairOperation {
    /**
     * Selects the task body in invoke, create and invokeSuspend. Every value above 6 takes the
     * default branches, and create rebuilds those as kind 7.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds the coroutine scope for kinds 0, 5, 6 and 7, set by create, and an owning object for
     * kinds 1 to 4. It is not final because create assigns it after construction.
     */
    public Object state;

    public RemoteTaskCoroutine(Object state, Object first, Object second, Object third, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (this.kind) {
            // Kinds 0 to 3 discard the result of invokeSuspend and return Unit, while kinds 4 to 7
            // pass it back to the caller.
            case 0:
                ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                return ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 5:
                return ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 6:
                return ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            default:
                return ((RemoteTaskCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.kind) {
            // Kind 0 needs the scope at run time to launch children, so the incoming value is kept
            // as state. Kinds 1 to 4 ignore value and copy their own state object across instead.
            case 0:
                RemoteTaskCoroutine coroutine = new RemoteTaskCoroutine((SessionHandle) this.first, (TransferListener) this.second, (TimeSource2) this.third, continuation, 0);
                coroutine.state = value;
                return coroutine;
            case 1:
                return new RemoteTaskCoroutine((RideSession) this.state, (PeerSession) this.first, (ValueFunction) this.second, (SessionDescription) this.third, continuation, 1);
            case 2:
                return new RemoteTaskCoroutine((PrivatePeerManager) this.state, (PrivatePeerSession) this.first, (ValueFunction) this.second, (SessionDescription) this.third, continuation, 2);
            case 3:
                return new RemoteTaskCoroutine((MediaPlayer[]) this.state, (MutableValue) this.first, (MutableValue) this.second, (MutableValue) this.third, continuation, 3);
            case 4:
                return new RemoteTaskCoroutine((MessagingClient) this.state, (String) this.first, (JSONObject) this.second, (String) this.third, continuation, 4);
            case 5:
                RemoteTaskCoroutine coroutine2 = new RemoteTaskCoroutine((DelegatingHandler) this.first, (String) this.second, (JSONObject) this.third, continuation, 5);
                coroutine2.state = value;
                return coroutine2;
            case 6:
                RemoteTaskCoroutine coroutine3 = new RemoteTaskCoroutine((LiveApiClient) this.first, (String) this.second, (String) this.third, continuation, 6);
                coroutine3.state = value;
                return coroutine3;
            default:
                RemoteTaskCoroutine coroutine4 = new RemoteTaskCoroutine((LiveApiClient) this.first, (String) this.second, (String) this.third, continuation, 7);
                coroutine4.state = value;
                return coroutine4;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        // method starts as GET, and only kind 4 changes it.
        String method = "GET";
        Unit unit = Unit.INSTANCE;
        Object third = this.third;
        Object first = this.first;
        try {
            switch (kind) {
                case 0:
                    // Each branch first hands the resume value to ErrorChecks.throwOnFailure
                    // before doing any work.
                    ErrorChecks.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) this.state;
                    SessionHandle sessionHandle = (SessionHandle) first;
                    // Both children are launched in the stored scope with
                    // CoroutineStart.UNDISPATCHED and share the same session handle.
                    Resources2.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, new SessionCoroutine(sessionHandle, (TransferListener) this.second, null, 0), 1);
                    Resources2.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, new MultiTaskCoroutine(sessionHandle, (TimeSource2) third, null, 13), 1);
                    return unit;
                case 1:
                    ErrorChecks.throwOnFailure(result);
                    // The description is emitted only if the riders map still holds this exact
                    // session object, compared by identity, under its owner's id. A replaced or
                    // removed session therefore drops it.
                    if (((RideSession) this.state).riders.get(((PeerSession) first).owner.id) == first) {
                        ((ValueFunction) this.second).emit((SessionDescription) third);
                    }
                    return unit;
                case 2:
                    ErrorChecks.throwOnFailure(result);
                    // Same guard as kind 1, handed to isCurrent on the peer manager.
                    if (((PrivatePeerManager) this.state).isCurrent((PrivatePeerSession) first)) {
                        ((ValueFunction) this.second).emit((SessionDescription) third);
                    }
                    return unit;
                case 3:
                    ErrorChecks.throwOnFailure(result);
                    MediaPlayer[] mediaPlayers = (MediaPlayer[]) this.state;
                    MediaPlayer mediaPlayer = mediaPlayers[0];
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // The slot is nulled after release so the array no longer refers to a released
                    // player, and the three observed values are cleared along with it.
                    mediaPlayers[0] = null;
                    ((MutableValue) first).setValue(null);
                    ((MutableValue) this.second).setValue(null);
                    ((MutableValue) third).setValue(null);
                    return unit;
                case 4: {
                    JSONObject body = (JSONObject) this.second;
                    ErrorChecks.throwOnFailure(result);
                    // The request URL is the messaging client's label followed by the action as a
                    // query parameter.
                    HttpsURLConnection connection = ProfileUtils.openSecureConnection(((MessagingClient) this.state).label + "?action=" + ((String) first));
                    try {
                        // With no body this is a GET. A body switches it to POST with a JSON
                        // payload. Both use 8 s connect and read timeouts and send the third
                        // argument as a bearer token.
                        if (body != null) {
                            method = "POST";
                        }
                        connection.setRequestMethod(method);
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        connection.setRequestProperty("Authorization", "Bearer " + ((String) third));
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Accept", "application/json");
                        if (body != null) {
                            connection.setDoOutput(true);
                            OutputStream outputStream = connection.getOutputStream();
                            try {
                                byte[] bytes = body.toString().getBytes(Charsets.UTF_8);
                                outputStream.write(bytes);
                            } catch (Throwable writeError) {
                                // On a write failure the stream is closed with that error kept as
                                // the primary one, and the error is rethrown.
                                IconHelpers.closeWithSuppressed(outputStream, writeError);
                                throw writeError;
                            }
                            outputStream.close();
                        }
                        int responseCode = connection.getResponseCode();
                        InputStream inputStream;
                        // Responses outside 2xx are read from the error stream, which may be null;
                        // in that case the body stays empty.
                        if (200 > responseCode || responseCode >= 300) {
                            inputStream = connection.getErrorStream();
                        } else {
                            inputStream = connection.getInputStream();
                        }
                        byte[] responseBytes = new byte[0];
                        if (inputStream != null) {
                            try {
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                byte[] chunk = new byte[8192];
                                while (true) {
                                    int read = inputStream.read(chunk);
                                    if (read < 0) {
                                        break;
                                    }
                                    // Reads in 8 KiB chunks and stops at 512 KiB. With 520000
                                    // bytes already buffered, an 8192-byte read makes 528192 and
                                    // throws before writing.
                                    if (buffer.size() + read > 524288) {
                                        throw new IllegalStateException("Signaling response is too large.");
                                    }
                                    buffer.write(chunk, 0, read);
                                }
                                responseBytes = buffer.toByteArray();
                            } catch (Throwable readError) {
                                IconHelpers.closeWithSuppressed(inputStream, readError);
                                throw readError;
                            }
                            inputStream.close();
                        }
                        // After the loop the same limit is checked once more on the final array.
                        if (responseBytes.length > 524288) {
                            throw new IllegalStateException("Signaling response is too large.");
                        }
                        // An empty body is taken as an empty object, so it still reaches the
                        // status mapping below.
                        JSONObject response = responseBytes.length == 0 ? new JSONObject() : new JSONObject(new String(responseBytes, Charsets.UTF_8));
                        // A 2xx reply still fails unless success is true; status 200 without it
                        // throws "Group signaling is unavailable (200).". A body that is not a
                        // JSON object makes the constructor above throw, so it never reaches this
                        // mapping.
                        if (200 <= responseCode && responseCode < 300 && response.optBoolean("success")) {
                            return response;
                        }
                        String message;
                        if (responseCode == 401) {
                            message = "Sign in to service.example again.";
                        } else if (responseCode != 403) {
                            if (responseCode != 404) {
                                if (responseCode != 503) {
                                    message = "Group signaling is unavailable (" + responseCode + ").";
                                } else {
                                    message = "Group signaling is not configured on service.example.";
                                }
                            } else {
                                message = "Rider not found.";
                            }
                        } else {
                            message = "This rider conversation is not available.";
                        }
                        // These exceptions are not turned into results here; they leave through
                        // the outer catch and reach the caller.
                        throw new IllegalStateException(message);
                    } finally {
                        // Runs on every exit, on success and on any thrown error.
                        connection.disconnect();
                    }
                }
                case 5: {
                    ErrorChecks.throwOnFailure(result);
                    DelegatingHandler delegatingHandler = (DelegatingHandler) first;
                    String action = (String) this.second;
                    JSONObject body = (JSONObject) third;
                    Object authResult;
                    try {
                        URL url = new URL("https://service.example/api/auth.php?action=".concat(action));
                        // The scheme and host are checked before the connection is opened, which
                        // makes the later cast to HttpsURLConnection match the connection type.
                        if (!Equality.areEqual(url.getProtocol(), "https") || TextChecks.isBlank(url.getHost())) {
                            throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                        }
                        if (url.getUserInfo() != null) {
                            throw new IllegalArgumentException("Credentials must not be embedded in URLs.");
                        }
                        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                        // Redirects are not followed, so a 3xx response reaches readResponse as it
                        // is.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(20000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Accept", "application/json");
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            OutputStreamWriter writer = new OutputStreamWriter(outputStream, Charsets.UTF_8);
                            try {
                                writer.write(body.toString());
                            } catch (Throwable writeError) {
                                IconHelpers.closeWithSuppressed(writer, writeError);
                                throw writeError;
                            }
                            // Closing the writer flushes its buffered text into the stream before
                            // the response is read.
                            writer.close();
                        } catch (Throwable streamError) {
                            IconHelpers.closeWithSuppressed(outputStream, streamError);
                            throw streamError;
                        }
                        IconHelpers.closeWithSuppressed(outputStream, null);
                        // readResponse receives the connection only after the request body has
                        // been fully written and closed.
                        authResult = DelegatingHandler.readResponse(delegatingHandler, connection);
                    } catch (Throwable th) {
                        // Any failure, from the URL checks to response parsing, becomes a
                        // FailureResult rather than an exception.
                        authResult = new FailureResult(th);
                    }
                    Throwable failure = DirectoryUtils.exceptionOrNull(authResult);
                    if (failure == null) {
                        return authResult;
                    }
                    String message = failure.getMessage();
                    // A null message falls back to fixed text. The other response fields are null
                    // and the code is 508.
                    return new AuthResponse(false, message == null ? "service.example auth failed." : message, null, null, null, null, null, null, 508);
                }
                case 6: {
                    ErrorChecks.throwOnFailure(result);
                    LiveApiClient liveApiClient = (LiveApiClient) first;
                    String token = (String) this.second;
                    String challengeId = (String) third;
                    Object joinResult;
                    try {
                        // Kind 6 targets the client's join endpoint with the token as bearer and
                        // the same 10 s and 20 s timeouts as kind 5.
                        HttpsURLConnection connection = ProfileUtils.openSecureConnection(liveApiClient.endpointUrl("join"));
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(20000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Authorization", "Bearer " + token);
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Accept", "application/json");
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            OutputStreamWriter writer = new OutputStreamWriter(outputStream, Charsets.UTF_8);
                            try {
                                // The body carries only the challenge id.
                                writer.write(new JSONObject().put("challenge_id", challengeId).toString());
                            } catch (Throwable writeError) {
                                IconHelpers.closeWithSuppressed(writer, writeError);
                                throw writeError;
                            }
                            writer.close();
                        } catch (Throwable streamError) {
                            IconHelpers.closeWithSuppressed(outputStream, streamError);
                            throw streamError;
                        }
                        IconHelpers.closeWithSuppressed(outputStream, null);
                        joinResult = LiveApiClient.readJoinResponse(liveApiClient, connection);
                    } catch (Throwable th) {
                        joinResult = new FailureResult(th);
                    }
                    Throwable failure = DirectoryUtils.exceptionOrNull(joinResult);
                    if (failure == null) {
                        return joinResult;
                    }
                    String message = failure.getMessage();
                    // Failures become an unsuccessful JoinResult that carries the message or a
                    // fallback text.
                    return new JoinResult(false, message == null ? "service.example challenge join failed." : message, null, true, false);
                }
                default: {
                    ErrorChecks.throwOnFailure(result);
                    LiveApiClient liveApiClient = (LiveApiClient) first;
                    String action = (String) this.second;
                    String token = (String) third;
                    Object liveResult;
                    try {
                        // Opening and parsing share one try, so a failure in either becomes a
                        // LiveSharingError below. The request is a GET with the action in the
                        // query and the token passed to openConnection.
                        liveResult = LiveApiClient.parseLiveSharingResponse(liveApiClient, LiveApiClient.openConnection(liveApiClient, "https://service.example/api/live.php?action=".concat(action), token, "GET"));
                    } catch (Throwable th) {
                        liveResult = new FailureResult(th);
                    }
                    Throwable failure = DirectoryUtils.exceptionOrNull(liveResult);
                    if (failure == null) {
                        return liveResult;
                    }
                    String message = failure.getMessage();
                    return new LiveSharingError(message == null ? "Live sharing failed." : message);
                }
            }
        } catch (Throwable th) {
            // Kind 4's status errors, and any exception outside the per-kind catches (including
            // those from throwOnFailure), pass through here unchanged.
            throw sneakyThrow(th);
        }
    }

    /**
     * Leaves state null; create fills it in for kinds 0, 5, 6 and 7.
     */
    public RemoteTaskCoroutine(Object first, Object second, Object third, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
