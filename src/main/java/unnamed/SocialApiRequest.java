/*
 * Suspend lambda that makes one of three authenticated HTTPS calls to the social API and turns any
 * failure into a result object instead of throwing. variant 0 fetches a post feed for a scope read
 * from query, and variant 1 looks up a profile by query. Any other variant, including the 2 set by
 * the four-argument constructor, likes the post whose id is query. invoke builds a fresh copy
 * through create and runs invokeSuspend on it. Each branch checks the URL, configures the
 * connection and hands it to a SocialApiClient parse method.
 */
package unnamed;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class SocialApiRequest extends SuspendLambdaBase implements ObjectPairOperation {
    /**
     * Set by create on the copy that runs; left null on the instance whose invoke is called.
     */
    public Object receiver;
    public final int variant;
    public final String query;
    public final SocialApiClient client;
    public final String accessToken;

    /**
     * Always selects variant 2, the like request; its argument order differs from the
     * five-argument constructor.
     */
    public SocialApiRequest(SocialApiClient client, String query, String accessToken, Continuation continuation) {
        super(2, continuation);
        this.variant = 2;
        this.client = client;
        this.query = query;
        this.accessToken = accessToken;
    }

    public SocialApiRequest(String str, SocialApiClient socialApiClient, String str2, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.query = str;
        this.client = socialApiClient;
        this.accessToken = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three cases do the same thing: they create an instance bound to the given
        // continuation and scope, then resume it with Unit.
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((SocialApiRequest) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 1:
                return ((SocialApiRequest) create(continuation, coroutineScope)).invokeSuspend(unit);
            default:
                return ((SocialApiRequest) create(continuation, coroutineScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        // Copies query, client and accessToken into a new instance. The default branch uses the
        // four-argument constructor, which sets variant 2 whatever the current value.
        switch (this.variant) {
            case 0:
                SocialApiRequest socialApiRequest = new SocialApiRequest(this.query, this.client, this.accessToken, continuation, 0);
                socialApiRequest.receiver = receiver;
                return socialApiRequest;
            case 1:
                SocialApiRequest socialApiRequest2 = new SocialApiRequest(this.query, this.client, this.accessToken, continuation, 1);
                socialApiRequest2.receiver = receiver;
                return socialApiRequest2;
            default:
                SocialApiRequest socialApiRequest3 = new SocialApiRequest(this.client, this.query, this.accessToken, continuation);
                socialApiRequest3.receiver = receiver;
                return socialApiRequest3;
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int i = this.variant;
        String str = this.accessToken;
        String str2 = this.query;
        SocialApiClient socialApiClient = this.client;
        switch (i) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                // Rethrows if the resume value carries a failure, before any network work starts.
                ResultKt.throwOnFailure(value);
                Object result;
                try {
                    // Trimmed and lowercased in Locale.ROOT, then kept only if it is one of the
                    // four listed words; e.g. "  Friends " becomes friends, while "local" or a
                    // blank query falls back to following.
                    String scope = TextUtils2.trim(str2).toString().toLowerCase(Locale.ROOT);
                    scope.getClass();
                    if (!ArrayUtils.listOf(new String[]{"following", "friends", "nearby", "global"}).contains(scope)) {
                        scope = null;
                    }
                    if (scope == null) {
                        scope = "following";
                    }
                    socialApiClient.getClass();
                    URL url = new URL("https://social.example/api/social.php?action=feed&scope=" + URLEncoder.encode(scope, Charsets.UTF_8.name()));
                    // Any IllegalArgumentException from these three checks lands in the catch
                    // below and becomes the feed's error message.
                    if (!StringChecks.equal(url.getProtocol(), "https")) {
                        throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                    }
                    String host = url.getHost();
                    host.getClass();
                    if (TextUtils2.isBlank(host)) {
                        throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                    }
                    if (url.getUserInfo() != null) {
                        throw new IllegalArgumentException("Credentials must not be embedded in URLs.");
                    }
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.getClass();
                    HttpsURLConnection connection = (HttpsURLConnection) urlConnection;
                    // Redirects are not followed, so a redirect response reaches the parser as it
                    // is; connect and read time out after 10 and 20 seconds.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoInput(true);
                    // The access token goes out as a bearer token, the same way in all three
                    // variants.
                    connection.setRequestProperty("Authorization", "Bearer " + str);
                    connection.setRequestProperty("Accept", "application/json");
                    result = SocialApiClient.parsePostFeedResponse(socialApiClient, connection);
                } catch (Throwable th) {
                    // Catching Throwable means check failures, I/O errors and parse errors all
                    // become a ResultFailure.
                    result = new ResultFailure(th);
                }
                // A failure becomes a FeedResult with false, the exception message or a fixed
                // fallback text, an empty list and the flags true and false; a success is returned
                // unchanged.
                Throwable failure = Result.exceptionOrNull(result);
                if (failure != null) {
                    String message = failure.getMessage();
                    result = new FeedResult(false, message == null ? "social.example feed failed." : message, EmptyLists.EMPTY, true, false);
                }
                return result;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                ResultKt.throwOnFailure(value);
                // Only trimmed; unlike the feed scope, the letter case is kept.
                String string = TextUtils2.trim(str2).toString();
                // A blank query returns an ErrorResult with code 28 without opening a connection.
                if (TextUtils2.isBlank(string)) {
                    return new ErrorResult("Enter a username, email, or portal id first.", 28);
                }
                Object result;
                try {
                    // URL-encoded as UTF-8 so characters such as & or spaces cannot split the
                    // query string.
                    String encoded = URLEncoder.encode(string, Charsets.UTF_8.name());
                    socialApiClient.getClass();
                    URL url2 = new URL("https://social.example/api/social.php?username=" + encoded);
                    if (!StringChecks.equal(url2.getProtocol(), "https")) {
                        throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                    }
                    String host2 = url2.getHost();
                    host2.getClass();
                    if (TextUtils2.isBlank(host2)) {
                        throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                    }
                    if (url2.getUserInfo() != null) {
                        throw new IllegalArgumentException("Credentials must not be embedded in URLs.");
                    }
                    URLConnection urlConnection2 = url2.openConnection();
                    urlConnection2.getClass();
                    HttpsURLConnection connection2 = (HttpsURLConnection) urlConnection2;
                    connection2.setInstanceFollowRedirects(false);
                    connection2.setRequestMethod("GET");
                    connection2.setConnectTimeout(10000);
                    connection2.setReadTimeout(20000);
                    connection2.setDoInput(true);
                    connection2.setRequestProperty("Authorization", "Bearer " + str);
                    connection2.setRequestProperty("Accept", "application/json");
                    result = SocialApiClient.parseProfileResponse(socialApiClient, connection2);
                } catch (Throwable th) {
                    result = new ResultFailure(th);
                }
                // Failures become an ErrorResult with code 20, using the exception message when
                // there is one.
                Throwable failure = Result.exceptionOrNull(result);
                if (failure != null) {
                    String message = failure.getMessage();
                    result = new ErrorResult(message == null ? "social.example athlete lookup failed." : message, 20);
                }
                return result;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                ResultKt.throwOnFailure(value);
                Object result;
                try {
                    socialApiClient.getClass();
                    URL url3 = new URL("https://social.example/api/social.php?action=like-post");
                    if (!StringChecks.equal(url3.getProtocol(), "https")) {
                        throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                    }
                    String host3 = url3.getHost();
                    host3.getClass();
                    if (TextUtils2.isBlank(host3)) {
                        throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                    }
                    if (url3.getUserInfo() != null) {
                        throw new IllegalArgumentException("Credentials must not be embedded in URLs.");
                    }
                    URLConnection urlConnection3 = url3.openConnection();
                    urlConnection3.getClass();
                    HttpsURLConnection connection3 = (HttpsURLConnection) urlConnection3;
                    connection3.setInstanceFollowRedirects(false);
                    // POST with output enabled, so the JSON body can be written before the
                    // response is parsed.
                    connection3.setRequestMethod("POST");
                    connection3.setConnectTimeout(10000);
                    connection3.setReadTimeout(20000);
                    connection3.setDoInput(true);
                    connection3.setDoOutput(true);
                    connection3.setRequestProperty("Authorization", "Bearer " + str);
                    connection3.setRequestProperty("Content-Type", "application/json");
                    connection3.setRequestProperty("Accept", "application/json");
                    OutputStream outputStream = connection3.getOutputStream();
                    try {
                        Charset charset = Charsets.UTF_8;
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset);
                        try {
                            // The body is one JSON object whose post_id is the query string, e.g.
                            // {"post_id":"42"}.
                            outputStreamWriter.write(new JSONObject().put("post_id", str2).toString());
                        } catch (Throwable th3) {
                            // On a write error the writer is closed through closeWithSuppressed
                            // with that error, and the error is then rethrown.
                            IconHelpers.closeWithSuppressed(outputStreamWriter, th3);
                            throw th3;
                        }
                        // Closing the OutputStreamWriter flushes it and closes the underlying
                        // stream, so the body is complete before the response is read.
                        outputStreamWriter.close();
                    } catch (Throwable th5) {
                        IconHelpers.closeWithSuppressed(outputStream, th5);
                        throw th5;
                    }
                    IconHelpers.closeWithSuppressed(outputStream, null);
                    // The post id is passed to the parser as well.
                    result = SocialApiClient.parseReactionResponse(socialApiClient, connection3, str2);
                } catch (Throwable th7) {
                    result = new ResultFailure(th7);
                }
                Throwable failure = Result.exceptionOrNull(result);
                if (failure != null) {
                    String message = failure.getMessage();
                    // The failure result also carries query next to the message.
                    result = new LikeResult(false, message == null ? "social.example like failed." : message, this.query, null, null, true, false);
                }
                return result;
            }
        }
    }
}
