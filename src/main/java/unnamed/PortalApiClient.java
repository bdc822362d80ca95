/*
 * Turns JSON responses from a portal HTTPS API into typed result objects, and sets up the requests
 * that produce them. Each static parse helper takes an already-opened HttpsURLConnection and reads
 * the body from the input stream on a 2xx code or the error stream otherwise. It parses the body
 * as a JSONObject, treating an unparseable body as absent, then derives a success flag, a
 * user-facing message, and flags for retrying and for signing in again before disconnecting.
 * Instance methods either pass network work to CoroutineUtils.withContext on DefaultDispatcher.io
 * or, for challenge lists, run the request directly. The same class also acts as a small
 * multi-role object whose kind field picks its toString label, and it supplies a clock, model
 * creation and a scheduler settings value.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortalApiClient implements CharSequenceMatcher, ValueProvider, ScrollFeedbackListener, TimeSource, ModelFactory {
    public static PortalApiClient primary;
    public static PortalApiClient secondary;
    /**
     * Chooses which label toString returns. Only kinds 0, 1, 2, 10, 11, 14, 27 and 29 have their
     * own branch; any other value falls through to Object.toString.
     */
    public final int kind;

    /**
     * Ignores the owner argument and fixes kind at 20. No toString case matches 20, so instances
     * built here print through the default branch.
     */
    public PortalApiClient(ClientOwner owner) {
        kind = 20;
    }

    /**
     * Configures the connection but does not open it: 8 s to connect, 12 s to read, bearer
     * authorization, and JSON for both request and response types. Checked exceptions from these
     * calls escape through sneakyThrow, so callers see them even though the signature declares
     * none.
     */
    public static final HttpsURLConnection openJsonConnection(PortalApiClient client, String url, String accessToken, String method) {
        try {
            HttpsURLConnection connection = ProfileUtils.openSecureConnection(url);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(12000);
            connection.setDoInput(true);
            // Output is turned on only for POST, so a caller can write a request body only then;
            // this must be set before the connection is opened.
            connection.setDoOutput(method.equals("POST"));
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            return connection;
        } catch (Throwable undeclared) {
            // sneakyThrow throws from inside itself. The outer throw only lets the compiler accept
            // this path as ending the method.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a LiveSharingResult. Unlike the other parsers, it treats a body that cannot be read
     * as empty instead of letting the error propagate. It counts a 2xx response as successful
     * unless the JSON explicitly says success is false. Members, message, session id and update
     * interval each fall back to defaults when absent.
     */
    public static final LiveSharingResult parseLiveSharingResponse(PortalApiClient client, HttpsURLConnection connection) {
        try {
            int responseCode = connection.getResponseCode();
            String all = null;
            try {
                // A 2xx code reads the normal body and any other code reads the error body. The
                // error stream can be null when the server sent none, which the null check below
                // handles.
                InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
                if (errorStream != null) {
                    Charset charset = zw.a;
                    // Uses an 8192-char buffer. If reading fails, closeFinally closes the reader
                    // with the failure attached and the original error is rethrown. On success the
                    // reader is closed explicitly after the try.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
                    try {
                        all = CompatUtils.readAll(reader);
                    } catch (Throwable th) {
                        CloseableUtils.closeFinally(reader, th);
                        throw th;
                    }
                    reader.close();
                }
                if (all == null) {
                    all = "";
                }
            } catch (Throwable th) {
                // an unreadable body is treated as empty
                all = "";
            }
            // The connection is released as soon as the body text is held in memory; the rest of
            // the method works only on that string.
            connection.disconnect();
            Object failureResult;
            try {
                // An empty or non-JSON body makes the JSONObject constructor throw. The error is
                // wrapped in FailureResult so the next step can turn it into a null object instead
                // of failing.
                failureResult = new JSONObject(all);
            } catch (Throwable th) {
                failureResult = new FailureResult(th);
            }
            JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);

            // The success key defaults to true. For example, code 200 with body {} is a success,
            // 200 with {"success":false} is not, and 503 is never a success whatever the body
            // says. A 200 with a non-JSON body also counts as a success here.
            boolean z = responseCode >= 200 && responseCode < 300 && (jSONObject == null || jSONObject.optBoolean("success", true));

            JSONArray jSONArray;
            List payload;
            // A missing or non-array members value leaves payload null, which becomes the shared
            // empty list further down.
            if (jSONObject == null || (jSONArray = jSONObject.optJSONArray("members")) == null) {
                payload = null;
            } else {
                int length = jSONArray.length();
                ArrayList athletes = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    JSONObject member = jSONArray.optJSONObject(i);
                    NearbyAthlete athlete;
                    if (member != null) {
                        // Falls back to the id key when user_id is blank. If both are missing,
                        // optString yields an empty string, so userId is never null.
                        String userId = member.optString("user_id");
                        if (TextUtils2.isBlank(userId)) {
                            userId = member.optString("id");
                        }
                        // Display name chain: display_name, then username, then the fixed word
                        // Athlete. Every athlete built here therefore has a non-blank display
                        // name.
                        String displayName = member.optString("display_name");
                        if (TextUtils2.isBlank(displayName)) {
                            displayName = member.optString("username");
                            if (TextUtils2.isBlank(displayName)) {
                                displayName = "Athlete";
                            }
                        }
                        String username = member.optString("username");
                        if (TextUtils2.isBlank(username)) {
                            username = null;
                        }
                        // Numeric fields are read through SearchIcons helpers. For speed, heading
                        // and time gap, a second key name is tried when the first gives null.
                        Double distance = SearchIcons.optNullableDouble("distance_meters", member);
                        Double gap = SearchIcons.optNullableDouble("gap_meters", member);
                        String gapLabel = member.optString("gap_label");
                        if (TextUtils2.isBlank(gapLabel)) {
                            gapLabel = null;
                        }
                        Double speed = SearchIcons.optNullableDouble("speed_mps", member);
                        if (speed == null) {
                            speed = SearchIcons.optNullableDouble("speed", member);
                        }
                        Double heading = SearchIcons.optNullableDouble("heading_deg", member);
                        if (heading == null) {
                            heading = SearchIcons.optNullableDouble("heading_degrees", member);
                        }
                        Long movingDuration = SearchIcons.optNullableLong("moving_duration_seconds", member);
                        Long timeGap = SearchIcons.optNullableLong("time_gap_seconds", member);
                        if (timeGap == null) {
                            timeGap = SearchIcons.optNullableLong("gap_seconds", member);
                        }
                        Long lastSeen = SearchIcons.optNullableLong("last_seen_seconds", member);
                        // A negative last_seen_seconds is discarded as well as a missing one; for
                        // example, -5 becomes null while 0 is kept.
                        if (lastSeen == null || lastSeen.longValue() < 0L) {
                            lastSeen = null;
                        }
                        // A blank status defaults to active.
                        String status = member.optString("status");
                        if (TextUtils2.isBlank(status)) {
                            status = "active";
                        }
                        Double latitude = SearchIcons.optNullableDouble("lat", member);
                        if (latitude == null) {
                            latitude = SearchIcons.optNullableDouble("latitude", member);
                        }
                        if (latitude != null) {
                            double value = latitude.doubleValue();
                            // Written as negated comparisons, so NaN fails both and is dropped
                            // along with out-of-range values. For example, 95.0 becomes null and
                            // 45.2 is kept.
                            if (!(-90.0 <= value) || !(value <= 90.0)) {
                                latitude = null;
                            }
                        }
                        Double longitude = SearchIcons.optNullableDouble("lng", member);
                        if (longitude == null) {
                            longitude = SearchIcons.optNullableDouble("longitude", member);
                        }
                        if (longitude != null) {
                            double value = longitude.doubleValue();
                            // Longitude uses the same check over -180 to 180. Each coordinate is
                            // validated on its own, so an athlete can keep a latitude while losing
                            // its longitude.
                            if (!(-180.0 <= value) || !(value <= 180.0)) {
                                longitude = null;
                            }
                        }
                        athlete = new NearbyAthlete(userId, displayName, username, distance, gap, gapLabel, speed, heading, movingDuration, timeGap, lastSeen, status, latitude, longitude);
                    } else {
                        // A non-object array entry becomes a null placeholder. This keeps the list
                        // aligned with the array until the filter below removes placeholders.
                        athlete = null;
                    }
                    athletes.add(athlete);
                }
                // Copies only non-null athletes. For example, an array holding two objects and one
                // number yields a two-element list.
                ArrayList destination = new ArrayList();
                for (Object element : athletes) {
                    if (element != null) {
                        destination.add(element);
                    }
                }
                payload = destination;
            }
            // Callers always receive a list, never null: either the parsed members or
            // EmptyLists.INSTANCE.
            List members = payload == null ? EmptyLists.INSTANCE : payload;
            String str2 = null;
            if (jSONObject != null) {
                String message = jSONObject.optString("message");
                if (message != null && !TextUtils2.isBlank(message)) {
                    str2 = message;
                }
            }
            if (str2 == null) {
                // A non-blank server message always takes precedence. Otherwise a fixed success
                // text is used, or a failure text built by DebugStrings.format from the response
                // code and the two surrounding fragments.
                str2 = z ? "Live sharing updated." : DebugStrings.format(responseCode, "Live sharing failed (", ").");
            }
            // The session id comes from live_session_id, or else from session.id. It stays null
            // when neither holds a non-blank value.
            String sessionId = null;
            if (jSONObject != null) {
                String liveSessionId = jSONObject.optString("live_session_id");
                if (liveSessionId != null && !TextUtils2.isBlank(liveSessionId)) {
                    sessionId = liveSessionId;
                }
            }
            if (sessionId == null) {
                JSONObject session;
                String id;
                if (jSONObject != null && (session = jSONObject.optJSONObject("session")) != null
                        && (id = session.optString("id")) != null && !TextUtils2.isBlank(id)) {
                    sessionId = id;
                }
            }
            long updateInterval;
            if (jSONObject != null) {
                // org.json optLong returns 0 for a missing key. Both a missing value and a
                // non-positive one therefore fall back to 10; for example, -3 becomes 10 while 15
                // is kept.
                long optLong = jSONObject.optLong("update_interval_seconds");
                updateInterval = optLong > 0L ? optLong : 10L;
            } else {
                updateInterval = 10L;
            }
            // Marks server errors (500 and up), 408 and 429 as worth retrying. A 401 is reported
            // separately so the caller can ask the user to sign in again.
            boolean retryable = responseCode >= 500 || responseCode == 408 || responseCode == 429;
            return new LiveSharingResult(z, str2, sessionId, updateInterval, members, retryable, responseCode == 401);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a PostResult. Unlike the live-sharing parser, a read error propagates as IOException.
     * Success requires an explicit success of true in the JSON as well as a 2xx code, so a 200
     * with {} counts as a failure.
     */
    public static final PostResult parsePostResponse(PortalApiClient client, HttpsURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);

        // Checking jSONObject first keeps a non-JSON body from ever counting as success.
        boolean z = jSONObject != null && jSONObject.optBoolean("success") && responseCode >= 200 && responseCode < 300;
        JSONObject jSONObject2 = jSONObject != null ? jSONObject.optJSONObject("post") : null;
        String optString = jSONObject2 == null ? null : jSONObject2.optString("id");
        // The post id is searched in this order: post.id, then top-level post_id, then (below)
        // top-level id. Blank values are skipped at each step, so the result is either a non-blank
        // string or null.
        String stringPrecondition = (optString == null || TextUtils2.isBlank(optString)) ? (jSONObject == null || (optString = jSONObject.optString("post_id")) == null || TextUtils2.isBlank(optString)) ? null : optString : optString;
        if (stringPrecondition == null) {
            optString = jSONObject != null ? jSONObject.optString("id") : null;
            if (!(optString != null && !TextUtils2.isBlank(optString))) {
                optString = null;
            }
            stringPrecondition = optString;
        }
        // Message precedence: a fixed success text; else the server error; else the server
        // message; else a 401 sign-in text or a code-based failure. The failure text uses a
        // server-error prefix for codes of 500 and up and a post-failed prefix otherwise.
        String obj = "";
        if (z) {
            obj = "Posted to Trailhub.example.";
        } else {
            String error = jSONObject != null ? jSONObject.optString("error") : null;
            if (error != null && !TextUtils2.isBlank(error)) {
                obj = error;
            } else {
                String message = jSONObject != null ? jSONObject.optString("message") : null;
                if (message == null || TextUtils2.isBlank(message)) {
                    obj = responseCode == 401
                            ? "Trailhub.example token is invalid. Please sign in again."
                            : DebugStrings.format(responseCode, responseCode >= 500 ? "Trailhub.example server error (" : "Trailhub.example post failed (", ").");
                } else {
                    obj = message;
                }
            }
        }
        // Disconnects only after the whole body has been read and interpreted, just before
        // returning.
        connection.disconnect();
        // This retry set also includes 409, unlike the live-sharing and challenge parsers.
        boolean retryable = responseCode >= 500 || responseCode == 408 || responseCode == 409 || responseCode == 429;
        return new PostResult(obj, stringPrecondition, z, retryable, responseCode == 401);
    }

    /**
     * Builds a FeedResult of feed posts. Entries that are not objects or lack a non-blank id are
     * skipped. Missing author, counts or viewer state fall back to an empty author id, zero counts
     * and not liked.
     */
    public static final FeedResult parsePostFeedResponse(PortalApiClient client, HttpsURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);
        boolean z = jSONObject != null && jSONObject.optBoolean("success") && responseCode >= 200 && responseCode < 300;
        JSONArray jSONArray = jSONObject == null ? null : jSONObject.optJSONArray("posts");
        List posts;
        if (jSONArray == null) {
            posts = EmptyLists.INSTANCE;
        } else {
            ListCollector collector = UiHelpers.newCollector();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jSONArray.optJSONObject(i);
                if (item != null) {
                    String id = item.optString("id");
                    if (TextUtils2.isBlank(id)) {
                        id = null;
                    }
                    FeedPost post;
                    if (id == null) {
                        post = null;
                    } else {
                        JSONObject author = item.optJSONObject("author");
                        JSONObject counts = item.optJSONObject("counts");
                        JSONObject viewerState = item.optJSONObject("viewer_state");
                        String activityId = item.optString("activity_id");
                        // org.json optString turns a JSON null into the text null, so that literal
                        // is treated as absent too.
                        if (TextUtils2.isBlank(activityId) || activityId.equals("null")) {
                            activityId = null;
                        }
                        String body = item.optString("body");
                        String visibility = item.optString("visibility");
                        if (TextUtils2.isBlank(visibility)) {
                            // A blank visibility defaults to followers; body and created_at are
                            // passed through as optString gives them, possibly empty.
                            visibility = "followers";
                        }
                        String createdAt = item.optString("created_at");
                        String authorId = author != null ? author.optString("user_id") : null;
                        // Author fields are looked up only when an author object exists. Username
                        // and display name become null when blank, while the id falls back to an
                        // empty string.
                        if (authorId == null) {
                            authorId = "";
                        }
                        String authorUsername;
                        if (author == null || (authorUsername = author.optString("username")) == null || TextUtils2.isBlank(authorUsername)) {
                            authorUsername = null;
                        }
                        String authorDisplayName;
                        if (author == null || (authorDisplayName = author.optString("display_name")) == null || TextUtils2.isBlank(authorDisplayName)) {
                            authorDisplayName = null;
                        }
                        PostAuthor postAuthor = new PostAuthor(authorId, authorUsername, authorDisplayName);
                        // optInt returns 0 for a missing key, so a post without counts reports 0
                        // likes and 0 comments rather than unknown.
                        int likes = counts != null ? counts.optInt("likes") : 0;
                        int comments = counts != null ? counts.optInt("comments") : 0;
                        boolean liked = viewerState != null && viewerState.optBoolean("liked");
                        post = new FeedPost(id, activityId, body, visibility, createdAt, postAuthor, likes, comments, liked);
                    }
                    if (post != null) {
                        collector.add(post);
                    }
                }
            }
            // The collected posts are converted once after the loop, so the size used in the
            // message counts only posts that passed the id filter.
            posts = UiHelpers.toList(collector);
        }
        String challenge = "";
        if (z) {
            // For example, three array entries of which one lacks an id produce a message built
            // from the count 2.
            challenge = DebugStrings.format(posts.size(), "Loaded ", " Trailhub.example post(s).");
        } else {
            String error = jSONObject != null ? jSONObject.optString("error") : null;
            if (error != null && !TextUtils2.isBlank(error)) {
                challenge = error;
            } else {
                String message = jSONObject != null ? jSONObject.optString("message") : null;
                if (message == null || TextUtils2.isBlank(message)) {
                    challenge = responseCode == 401 ? "Trailhub.example token is invalid. Please sign in again." : DebugStrings.format(responseCode, responseCode >= 500 ? "Trailhub.example server error (" : "Trailhub.example feed failed (", ").");
                } else {
                    challenge = message;
                }
            }
        }
        connection.disconnect();
        // Only codes of 500 and up are marked for retry here; 408 and 429 are not, unlike most
        // other parsers in this class.
        return new FeedResult(z, challenge, posts, responseCode >= 500, responseCode == 401);
    }

    /**
     * Builds a ChallengeResult for accepting a challenge. Success accepts either a success or an
     * ok flag through IconCatalog.optFlexibleBoolean and also needs a 2xx code. The error text is
     * the first non-blank of error and message. A missing challenge object is searched for under
     * several wrappers.
     */
    public static final ChallengeResult parseChallengeResponse(PortalApiClient client, HttpsURLConnection connection) throws IOException {
        Object next;
        int responseCode = connection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);
        boolean z2 = jSONObject != null && IconCatalog.optFlexibleBoolean(jSONObject, "success", "ok") && responseCode >= 200 && responseCode < 300;
        // Tries the error field before the message field; the loop stops at the first value that
        // is neither null nor blank.
        Iterator it = UiHelpers.asListOrEmpty(new String[]{jSONObject == null ? null : jSONObject.optString("error"), jSONObject == null ? null : jSONObject.optString("message")}).iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            String str = (String) next;
            if (!(str == null || TextUtils2.isBlank(str))) {
                break;
            }
        }
        String challenge = (String) next;
        if (challenge == null) {
            challenge = "";
        }
        // Precedence: a fixed acceptance text on success; a server text passed through
        // IconCatalog.toErrorMessage with the code; a 401 sign-in text; a 404 not-found text; then
        // a server-error or not-accepted text built from the code.
        String challenge2 = z2 ? "Challenge accepted." : !TextUtils2.isBlank(challenge) ? IconCatalog.toErrorMessage(challenge, Integer.valueOf(responseCode)) : responseCode == 401 ? "Trailhub.example token is invalid. Please sign in again." : responseCode == 404 ? "Challenge not found." : DebugStrings.format(responseCode, responseCode >= 500 ? "Trailhub.example server error (" : "Challenge could not be accepted (", ").");
        // The body was fully read above, so disconnecting before the challenge extraction loses
        // nothing.
        connection.disconnect();
        PortalChallenge parseChallenge = null;
        if (jSONObject != null) {
            JSONObject jSONObject2 = jSONObject.optJSONObject("challenge");
            // Search order for the challenge: top-level challenge, then data.challenge,
            // portal.challenge, payload.challenge. Each candidate counts only if
            // IconCatalog.parseChallenge returns non-null for it.
            if (jSONObject2 == null || (parseChallenge = IconCatalog.parseChallenge(jSONObject2)) == null) {
                JSONObject data = jSONObject.optJSONObject("data");
                JSONObject dataChallenge;
                if (data != null && (dataChallenge = data.optJSONObject("challenge")) != null) {
                    parseChallenge = IconCatalog.parseChallenge(dataChallenge);
                } else {
                    parseChallenge = null;
                }
                if (parseChallenge == null) {
                    JSONObject portal = jSONObject.optJSONObject("portal");
                    JSONObject portalChallenge;
                    if (portal != null && (portalChallenge = portal.optJSONObject("challenge")) != null) {
                        parseChallenge = IconCatalog.parseChallenge(portalChallenge);
                    } else {
                        parseChallenge = null;
                    }
                    if (parseChallenge == null) {
                        JSONObject payload = jSONObject.optJSONObject("payload");
                        JSONObject payloadChallenge;
                        if (payload != null && (payloadChallenge = payload.optJSONObject("challenge")) != null) {
                            parseChallenge = IconCatalog.parseChallenge(payloadChallenge);
                        } else {
                            parseChallenge = null;
                        }
                        if (parseChallenge == null) {
                            // fall back to the first accepted challenge in the listing
                            Iterator iterator = IconCatalog.parseChallenges(jSONObject).iterator();
                            while (iterator.hasNext()) {
                                PortalChallenge candidate = (PortalChallenge) iterator.next();
                                // In the last fallback, the first listed challenge whose accepted
                                // flag is set wins. If none is accepted, the result carries a null
                                // challenge.
                                if (candidate.accepted) {
                                    parseChallenge = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Retry covers server errors, 408 and 429. The result carries both the success flag and
        // any challenge found, even on failure.
        boolean z = responseCode >= 500 || responseCode == 408 || responseCode == 429;
        return new ChallengeResult(z2, challenge2, parseChallenge, z, responseCode == 401);
    }

    /**
     * Builds an AthleteResult from a profile lookup. Blank text fields become null, is_public
     * defaults to true, and each relationship flag defaults to false when the relationships object
     * or its key is missing.
     */
    public static final AthleteResult parseProfileResponse(PortalApiClient client, HttpsURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);
        boolean z = jSONObject != null && jSONObject.optBoolean("success") && responseCode >= 200 && responseCode < 300;
        JSONObject jSONObject2;
        AthleteProfile athleteProfile;
        if (jSONObject != null && (jSONObject2 = jSONObject.optJSONObject("profile")) != null) {
            JSONObject relationships = jSONObject2.optJSONObject("relationships");
            String userId = jSONObject2.optString("user_id");
            // Uses user_id when non-blank and otherwise id, which can leave an empty string when
            // both are missing.
            String id = TextUtils2.isBlank(userId) ? jSONObject2.optString("id") : userId;
            String username = jSONObject2.optString("username");
            if (TextUtils2.isBlank(username)) {
                username = null;
            }
            String displayName = jSONObject2.optString("display_name");
            if (TextUtils2.isBlank(displayName)) {
                displayName = null;
            }
            String bio = jSONObject2.optString("bio");
            if (TextUtils2.isBlank(bio)) {
                bio = null;
            }
            String primarySport = jSONObject2.optString("primary_sport");
            if (TextUtils2.isBlank(primarySport)) {
                primarySport = null;
            }
            boolean isPublic = jSONObject2.optBoolean("is_public", true);
            RelationshipFlags flags = new RelationshipFlags(relationships != null && relationships.optBoolean("follow"),
                    relationships != null && relationships.optBoolean("competitor"),
                    relationships != null && relationships.optBoolean("teammate"),
                    relationships != null && relationships.optBoolean("coach"));
            athleteProfile = new AthleteProfile(id, username, displayName, bio, primarySport, isPublic, flags);
        } else {
            athleteProfile = null;
        }

        String obj;
        // The name shown in the message is the display name, or the username when the display name
        // is null. It is null when there is no profile.
        if (athleteProfile == null || (obj = athleteProfile.displayName) == null) {
            obj = athleteProfile != null ? athleteProfile.username : null;
        }
        String concat = "";
        // For example, success with display name runner42 yields a message built by
        // PopupTextField.toMessagePrefix around that name. Success without any name uses a generic
        // found message instead.
        if (z && obj != null) {
            concat = PopupTextField.toMessagePrefix("Found ", obj, " on Trailhub.example.");
        } else if (z) {
            concat = "Found athlete on Trailhub.example.";
        } else {
            String error = jSONObject != null ? jSONObject.optString("error") : null;
            if (error != null && !TextUtils2.isBlank(error)) {
                concat = error;
            } else {
                String message = jSONObject != null ? jSONObject.optString("message") : null;
                if (message == null || TextUtils2.isBlank(message)) {
                    // Failure fallback when the server gave no text: a sign-in text for 401, a
                    // not-found text for 404, and otherwise a text built from the code.
                    concat = responseCode == 401 ? "Trailhub.example token is invalid. Please sign in again." : responseCode == 404 ? "That athlete was not found on Trailhub.example." : DebugStrings.format(responseCode, responseCode >= 500 ? "Trailhub.example server error (" : "Trailhub.example athlete lookup failed (", ").");
                } else {
                    concat = message;
                }
            }
        }
        connection.disconnect();
        // Only codes of 500 and up are flagged for retry here, and 401 sets the sign-in flag.
        return new AthleteResult(z, concat, athleteProfile, responseCode >= 500, responseCode == 401);
    }

    /**
     * Builds a ReactionResult after a like change. The caller's postId is used whenever the
     * response has no non-blank post_id, including when the body is not JSON. Likes and liked stay
     * null when their objects are missing, so callers can tell "not reported" apart from zero or
     * false.
     */
    public static final ReactionResult parseReactionResponse(PortalApiClient client, HttpsURLConnection connection, String postId) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);
        boolean z = jSONObject != null && jSONObject.optBoolean("success") && responseCode >= 200 && responseCode < 300;
        JSONObject counts = jSONObject != null ? jSONObject.optJSONObject("counts") : null;
        JSONObject viewerState = jSONObject != null ? jSONObject.optJSONObject("viewer_state") : null;
        String message;
        if (z) {
            message = "Updated Trailhub.example reaction.";
        } else {
            String error = jSONObject != null ? jSONObject.optString("error") : null;
            if (error != null && !TextUtils2.isBlank(error)) {
                // The error field is read a second time; it is non-blank here because the branch
                // just checked it.
                message = jSONObject != null ? jSONObject.optString("error") : null;
                if (message == null) {
                    message = "";
                }
            } else {
                String serverMessage = jSONObject != null ? jSONObject.optString("message") : null;
                if (serverMessage != null && !TextUtils2.isBlank(serverMessage)) {
                    message = jSONObject != null ? jSONObject.optString("message") : null;
                    if (message == null) {
                        message = "";
                    }
                } else {
                    message = responseCode == 401 ? "Trailhub.example token is invalid. Please sign in again." : DebugStrings.format(responseCode, responseCode >= 500 ? "Trailhub.example server error (" : "Trailhub.example reaction failed (", ").");
                }
            }
        }
        connection.disconnect();
        String resolvedPostId;
        if (jSONObject != null) {
            resolvedPostId = jSONObject.optString("post_id");
            if (resolvedPostId == null || TextUtils2.isBlank(resolvedPostId)) {
                resolvedPostId = postId;
            }
        } else {
            resolvedPostId = postId;
        }
        // counts.optInt gives 0 when likes is missing inside an existing counts object, so null
        // arises only from a missing counts object.
        Integer likes = counts != null ? Integer.valueOf(counts.optInt("likes")) : null;
        Boolean liked = viewerState != null ? Boolean.valueOf(viewerState.optBoolean("liked")) : null;
        // Retry covers server errors, 408, 409 and 429, the same set as the post parser.
        boolean retryable = responseCode >= 500 || responseCode == 408 || responseCode == 409 || responseCode == 429;
        return new ReactionResult(z, message, resolvedPostId, likes, liked, retryable, responseCode == 401);
    }

    /**
     * Builds a RelationshipResult after adding or removing a relationship. The target name is
     * target.display_name, or else target.username. The success message is assembled from the
     * relationship type with its first letter upper-cased, the action word and the optional target
     * name.
     */
    public static final RelationshipResult parseRelationshipResponse(PortalApiClient client, HttpsURLConnection connection, String relationshipType, boolean isAdd) throws IOException {
        int responseCode = connection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);
        boolean z = jSONObject != null && jSONObject.optBoolean("success") && responseCode >= 200 && responseCode < 300;
        String targetName = null;
        if (jSONObject != null) {
            JSONObject target = jSONObject.optJSONObject("target");
            if (target != null) {
                String displayName = target.optString("display_name");
                if (displayName != null && !TextUtils2.isBlank(displayName)) {
                    targetName = displayName;
                }
            }
        }
        if (targetName == null) {
            JSONObject target;
            String username;
            if (jSONObject != null && (target = jSONObject.optJSONObject("target")) != null
                    && (username = target.optString("username")) != null && !TextUtils2.isBlank(username)) {
                targetName = username;
            }
        }
        // isAdd picks the word enabled, otherwise removed, for the success message.
        String message = isAdd ? "enabled" : "removed";
        String challenge = "";
        if (z && targetName != null) {
            String label;
            if (relationshipType.length() > 0) {
                // Locale.ROOT keeps the capitalisation independent of the device language. For
                // example, relationshipType follow, isAdd true and target runner42 give "Follow
                // enabled for runner42."
                label = String.valueOf(relationshipType.charAt(0)).toUpperCase(Locale.ROOT) + relationshipType.substring(1);
            } else {
                // An empty type is used as is, avoiding charAt(0) on an empty string.
                label = relationshipType;
            }
            challenge = label + " " + message + " for " + targetName + ".";
        } else if (z) {
            String label;
            if (relationshipType.length() > 0) {
                label = String.valueOf(relationshipType.charAt(0)).toUpperCase(Locale.ROOT) + relationshipType.substring(1);
            } else {
                label = relationshipType;
            }
            challenge = label + " " + message + ".";
        } else {
            String error = jSONObject != null ? jSONObject.optString("error") : null;
            if (error != null && !TextUtils2.isBlank(error)) {
                challenge = error;
            } else {
                String serverMessage = jSONObject != null ? jSONObject.optString("message") : null;
                if (serverMessage == null || TextUtils2.isBlank(serverMessage)) {
                    // Without server text: a sign-in text for 401, a not-found text for 404, and
                    // otherwise a server-error or update-failed text built from the code.
                    challenge = responseCode == 401 ? "Trailhub.example token is invalid. Please sign in again." : responseCode == 404 ? "That athlete was not found on Trailhub.example." : DebugStrings.format(responseCode, responseCode >= 500 ? "Trailhub.example server error (" : "Trailhub.example relationship update failed (", ").");
                } else {
                    challenge = serverMessage;
                }
            }
        }
        connection.disconnect();
        return new RelationshipResult(z, challenge, relationshipType, isAdd, responseCode >= 500, responseCode == 401);
    }

    /**
     * Tries three status names in turn and keeps the last result. It stops early on success, on
     * 401, or on a retryable failure, because another status name would not help in those cases.
     * For example, a 404 for the first name is neither of these, so the next name is tried.
     */
    public static final PortalChallengeListResult fetchCompletedChallenges(PortalApiClient client, String str) throws IOException {
        PortalChallengeListResult fetchChallengesByStatus = null;
        for (String str2 : (List<String>) UiHelpers.asListOrEmpty(new String[]{"fulfilled", "completed", "history"})) {
            fetchChallengesByStatus = client.fetchChallengesByStatus(str, str2);
            if (fetchChallengesByStatus.success || fetchChallengesByStatus.unauthorized || fetchChallengesByStatus.shouldRetry) {
                break;
            }
        }
        // Reached only if the status list yields no element at all. With three fixed names, this
        // fallback is used only if UiHelpers.asListOrEmpty returns an empty list.
        if (fetchChallengesByStatus == null) {
            return new PortalChallengeListResult("Completed challenge history unavailable.", 28);
        }
        return fetchChallengesByStatus;
    }

    /**
     * Reads back one of the four 15-bit slices written by packFields, where index 0 is the lowest.
     * For example, packFields(1, 2, 3, 4) gives 3 for index 2 and 4 for index 3. The arithmetic
     * shift copies the sign bit downward, but the 0x7fff mask removes it.
     */
    public static final int extractPackedField(int index, long key) {
        int fieldBits = ActivityUiHelpers.FIELD_BITS;
        return (int) (key >> index * 15) & 0x7fff;
    }

    /**
     * Writes one multipart file part: the boundary line, a disposition naming the field file with
     * the file's own name, the content type, a blank line, the raw file bytes and a closing CRLF.
     * The caller must write the final closing boundary itself.
     */
    public static final void writeFilePart(PortalApiClient client, DataOutputStream out, String boundary, File file, String mimeType) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
        out.writeBytes("Content-Type: " + mimeType + "\r\n\r\n");
        FileInputStream k = new FileInputStream(file);
        try {
            // If copying fails, the file stream is closed with the failure attached and the error
            // rethrown. On success it is closed before the trailing CRLF is written.
            StreamUtils.copyTo(k, out);
        } catch (Throwable th) {
            CloseableUtils.closeFinally(k, th);
            throw th;
        }
        k.close();
        out.writeBytes("\r\n");
    }

    /**
     * Writes one multipart text field. The header lines go out through writeBytes, while the value
     * is encoded with the charset zw.a so it can hold characters beyond single bytes.
     */
    public static final void writeFormField(PortalApiClient client, DataOutputStream out, String boundary, String name, String value) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        byte[] bytes = value.getBytes(zw.a);
        out.write(bytes);
        out.writeBytes("\r\n");
    }

    /**
     * Runs a TimedRequestTask built from target and value on DefaultDispatcher.io. The
     * continuation is passed straight to CoroutineUtils.withContext, whose return value is
     * returned unchanged.
     */
    public static Object runTimedRequest(String target, long value, StravaUploadTask continuation) {
        CoroutineContextHolder dispatcher = dj0.a;
        return CoroutineUtils.withContext(DefaultDispatcher.io, new TimedRequestTask(value, target, null), continuation);
    }

    /**
     * Bits of the length argument act as a mask for omitted optional arguments. Bit 0x20 nulls
     * appId, 0x40 nulls timestamp, 0x80 nulls signature and 0x100 nulls errorCode; for example,
     * 0x60 clears the first two and keeps the others. The resulting values go into a
     * SubmitPostTask run on DefaultDispatcher.io.
     */
    public static Object submitPost(PortalApiClient client, String token, String key, String postData, String apiUrl, String requestBody, String appId, String timestamp, String signature, String errorCode, aj3 responseCallback, int length) {
        String replayJson = (length & 0x20) != 0 ? null : appId;
        String replayContent = (length & 0x40) != 0 ? null : timestamp;
        String derivedType = (length & 0x80) != 0 ? null : signature;
        String errorValue = (length & 0x100) != 0 ? null : errorCode;
        CoroutineContextHolder dispatcher = dj0.a;
        return CoroutineUtils.withContext(DefaultDispatcher.io,
                new SubmitPostTask(key, client, token, requestBody, postData, apiUrl, replayJson, replayContent,
                        derivedType, errorValue, null),
                responseCallback);
    }

    // packs four 15-bit values into one long, with the sign bit set
    public static long packFields(int token, int apiUrl, int requestBody, int appId) {
        // Each value is masked to its low 15 bits before shifting, so larger inputs wrap; for
        // example, 32769 is stored as 1. Token sits in bits 0 to 14 and appId in bits 45 to 59.
        // Long.MIN_VALUE sets bit 63, so every packed key is negative and nonzero.
        return ((long)appId & 0x7FFFL) << 45 | ((long)requestBody & 0x7FFFL) << 30 | ((long)apiUrl & 0x7FFFL) << 15 | ((long) token & 0x7FFFL) | Long.MIN_VALUE;
    }

    /**
     * Runs a PortalBackgroundTask built from the map and method on DefaultDispatcher.io and
     * returns whatever CoroutineUtils.withContext returns.
     */
    public static Object sendRequestWithParams(String method, Map conn, StravaUploadTask baseUrl) {
        CoroutineContextHolder dispatcher = dj0.a;
        return CoroutineUtils.withContext(DefaultDispatcher.io, new PortalBackgroundTask(conn, method, null, 19), baseUrl);
    }

    @Override
    public long getTime() {
        // SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, and is
        // not moved by wall-clock changes. That makes it suitable for measuring intervals.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public ScreenModel create(Class modelClass) {
        // Instantiation is delegated entirely to ModelInstantiator; this class adds no arguments
        // or state.
        return ModelInstantiator.newInstance(modelClass);
    }

    @Override
    public ScreenModel create(Class modelClass, ExtrasBundle extras) {
        // The extras are ignored and the model is built exactly as the single-argument overload
        // builds it.
        return create(modelClass);
    }

    @Override
    public Object get() {
        // Builds a SchedulerSettings holding a ClockSource and one PriorityConfig each for
        // DEFAULT, HIGHEST and VERY_LOW. Only VERY_LOW carries the DEVICE_IDLE flag; the others
        // use an empty flag set.
        ClockSource clock = new ClockSource(0);
        HashMap map = new HashMap<>();
        Set set = Collections.EMPTY_SET;
        if (set != null) {
            PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, set);
            map.put(SchedulePriority.DEFAULT, defaultConfig);
            if (set != null) {
                PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, set);
                map.put(SchedulePriority.HIGHEST, highestConfig);
                if (set != null) {
                    SchedulerFlag[] flags = {SchedulerFlag.DEVICE_IDLE};
                    Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
                    if (idleFlags != null) {
                        PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, idleFlags);
                        map.put(SchedulePriority.VERY_LOW, veryLowConfig);
                        // Every SchedulePriority value must have an entry. The map holds three, so
                        // settings are returned only if the enum has no more than three values;
                        // otherwise StateChecks.fail is called and null returned.
                        if (map.keySet().size() >= SchedulePriority.values().length) {
                            new HashMap<>();
                            return new SchedulerSettings(clock, map);
                        }
                        StateChecks.fail("Not all priorities have been configured");
                        return null;
                    }
                    NullChecks.fail("Null flags");
                    return null;
                }
                NullChecks.fail("Null flags");
                return null;
            }
            NullChecks.fail("Null flags");
            return null;
        }
        NullChecks.fail("Null flags");
        return null;
    }

    @Override
    public ScreenModel create(KotlinClassRef classRef, ExtrasBundle extras) {
        // Converts the class reference to its Java class and reuses the Class-based overload,
        // which in turn ignores the extras.
        Class jClass = classRef.jClass;
        return create(jClass, extras);
    }

    /**
     * Both scroll callbacks have empty bodies, so scroll events passed to this object have no
     * effect.
     */
    @Override
    public void onScrollLimit(int i, int i1, int i2, boolean z) {}

    @Override
    public void onScrollProgress(int i, int i1, int i2, int i3) {}

    /**
     * Appends the action query parameter to the challenges endpoint. The separator is & if the
     * base already contains a question mark and ? otherwise; the base shown has none, so ? is
     * used. The pair is rendered and joined with & through ListUtils.joinToString and
     * EntryFormatter.
     */
    public String buildChallengesUrl(String status) {
        return PopupTextField.toMessagePrefix("https://trailhub.example/api/challenges.php",
                TextUtils2.containsText("https://trailhub.example/api/challenges.php", "?", false) ? "&" : "?",
                ListUtils.joinToString(UiHelpers.cachedAthletePrefix(new Pair2("action", status)), "&", null, null, new EntryFormatter(12), 30));
    }

    /**
     * Always reports no match, whatever sequence is passed, including null.
     */
    public boolean matches(CharSequence sequence) {
        return false;
    }

    @Override
    public String toString() {
        // Kinds 0, 1, 2, 27 and 29 print a key label made of the hash code in hexadecimal plus a
        // type name. For example, a hash code of 255 gives ff after the @ sign. Kinds 10, 11 and
        // 14 return fixed labels.
        switch (kind) {
            case 0:
                {
                    int hashCode = hashCode();
                    RadixChecks.checkRadix(16);
                    String s = Integer.toString(hashCode, 16);
                    return PopupTextField.concat("CreationExtras.Key@", s, "<", KotlinClasses.of(RegistryOwner.class).displayName(), ">");
                }
            case 1:
                {
                    int hashCode = hashCode();
                    RadixChecks.checkRadix(16);
                    String s = Integer.toString(hashCode, 16);
                    return PopupTextField.concat("CreationExtras.Key@", s, "<", KotlinClasses.of(StoreOwner.class).displayName(), ">");
                }
            case 2:
                {
                    int hashCode = hashCode();
                    RadixChecks.checkRadix(16);
                    String s = Integer.toString(hashCode, 16);
                    return PopupTextField.concat("CreationExtras.Key@", s, "<", KotlinClasses.of(Bundle.class).displayName(), ">");
                }
            case 10:
                return "SharingStarted.Eagerly";
            case 11:
                return "SharingStarted.Lazily";
            case 14:
                return "ReusedSlotId";
            case 27:
                {
                    int hashCode = hashCode();
                    RadixChecks.checkRadix(16);
                    String s = Integer.toString(hashCode, 16);
                    return PopupTextField.concat("CreationExtras.Key@", s, "<", KotlinClasses.of(Application.class).displayName(), ">");
                }
            case 29:
                {
                    int hashCode = hashCode();
                    RadixChecks.checkRadix(16);
                    String s = Integer.toString(hashCode, 16);
                    return PopupTextField.concat("CreationExtras.Key@", s, "<", KotlinClasses.of(String.class).displayName(), ">");
                }
            default:
                return super.toString();
        }
    }

    /**
     * Builds the action string nearby, adding a sport_type parameter when a type is given, and
     * runs a PortalApiCoroutine for it on DefaultDispatcher.io. The sport name comes from
     * SearchIcons.toApiName and is URL-encoded with the name of the charset zw.a.
     */
    public Object fetchNearbyAthletes(String accessToken, SportType type, ja0 continuation) throws UnsupportedEncodingException {
        String obj;
        if (type == null) {
            obj = null;
        } else {
            String api = URLEncoder.encode(SearchIcons.toApiName(type), zw.a.name());
            obj = "&sport_type=".concat(api);
        }
        // A null type leaves the action as just nearby, so the request covers all sports.
        String action = "nearby".concat(obj == null ? "" : obj);
        CoroutineContextHolder dispatcher = dj0.a;
        return CoroutineUtils.withContext(DefaultDispatcher.io, new PortalApiCoroutine(this, action, accessToken, null, 7), continuation);
    }

    /**
     * Runs a blocking GET on the calling thread with a 10 s connect and 20 s read timeout. It
     * builds a PortalChallengeListResult that keeps only challenges IconCatalog.isActive reports
     * as not active. It must not be called on the main thread; fetchCompletedChallenges calls it
     * once per status name.
     */
    public PortalChallengeListResult fetchChallengesByStatus(String accessToken, String status) throws IOException {
        HttpsURLConnection openSecureConnection = ProfileUtils.openSecureConnection(buildChallengesUrl(status));
        openSecureConnection.setRequestMethod("GET");
        openSecureConnection.setConnectTimeout(10000);
        openSecureConnection.setReadTimeout(20000);
        openSecureConnection.setDoInput(true);
        openSecureConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
        openSecureConnection.setRequestProperty("Accept", "application/json");
        int responseCode = openSecureConnection.getResponseCode();
        InputStream errorStream = responseCode >= 200 && responseCode < 300 ? openSecureConnection.getInputStream() : openSecureConnection.getErrorStream();
        String all = null;
        if (errorStream != null) {
            Charset charset = zw.a;
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, charset), 8192);
            try {
                all = CompatUtils.readAll(reader);
            } catch (Throwable th) {
                CloseableUtils.closeFinally(reader, th);
                throw th;
            }
            reader.close();
        }
        if (all == null) {
            all = "";
        }
        Object failureResult;
        try {
            failureResult = new JSONObject(all);
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        JSONObject jSONObject = (JSONObject) (failureResult instanceof FailureResult ? null : failureResult);
        boolean z = jSONObject != null && IconCatalog.optFlexibleBoolean(jSONObject, "success", "ok") && responseCode >= 200 && responseCode < 300;
        // Parses the challenge listing even when jSONObject is null or the request failed, leaving
        // the null handling to IconCatalog.parseChallenges.
        Iterable challenges = IconCatalog.parseChallenges(jSONObject);
        ArrayList arrayList = new ArrayList();
        for (Object challenge : challenges) {
            // Active challenges are dropped, so the count in the success message reflects only the
            // inactive ones.
            if (!IconCatalog.isActive((PortalChallenge) challenge)) {
                arrayList.add(challenge);
            }
        }
        // Takes the first non-blank of the error and message fields, as the accept parser does,
        // with an empty string when neither is present.
        Iterator it = UiHelpers.asListOrEmpty(new String[]{jSONObject != null ? jSONObject.optString("error") : null, jSONObject != null ? jSONObject.optString("message") : null}).iterator();
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            String str = (String) next;
            if (!(str == null || TextUtils2.isBlank(str))) {
                obj = next;
                break;
            }
        }
        String str2 = (String) obj;
        if (str2 == null) {
            str2 = "";
        }
        // Precedence: a count message on success; a server text passed through
        // IconCatalog.toErrorMessage; a 401 sign-in text; a 404 not-available text; then a
        // server-error or generic failure text built from the code.
        String obj2 = z ? DebugStrings.format(arrayList.size(), "Loaded ", " challenge(s).") : !TextUtils2.isBlank(str2) ? IconCatalog.toErrorMessage(str2, Integer.valueOf(responseCode)) : responseCode == 401 ? "Trailhub.example token is invalid. Please sign in again." : responseCode == 404 ? "Trailhub.example challenges are not available yet." : responseCode >= 500 ? DebugStrings.format(responseCode, "Trailhub.example server error (", ").") : DebugStrings.format(responseCode, "Trailhub.example challenges failed (", ").");
        openSecureConnection.disconnect();
        // Retry is flagged for server errors, 408 and 429. fetchCompletedChallenges relies on this
        // flag and the 401 flag to decide whether to stop trying other status names.
        return new PortalChallengeListResult(z, obj2, arrayList, responseCode >= 500 || responseCode == 408 || responseCode == 429, responseCode == 401);
    }

    /**
     * Starts a PortalUploadTask on DefaultDispatcher.io with the given key, file and selector, a
     * false flag and a fixed description text. The task receives this client as well.
     */
    public Object uploadActivityFile(String key, File file, String which, StravaUploadTask continuation) {
        CoroutineContextHolder dispatcher = dj0.a;
        return CoroutineUtils.withContext(DefaultDispatcher.io, new PortalUploadTask(key, file, this, false, which, "Uploaded from Trailhub", null), continuation);
    }

    /**
     * The only constructor that sets kind freely, so it selects which toString branch the instance
     * uses.
     */
    public PortalApiClient(int kind) {
        this.kind = kind;
    }

    /**
     * Type erasure turns the cast to T into no check at all, so the original Throwable, checked or
     * not, is thrown as is. Callers write throw sneakyThrow(e) only to satisfy the compiler's flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
