/*
 * Performs one authenticated JSON request against a remote service as a suspendable block and
 * returns the parsed response object. mode picks the endpoint family: 0 for moderation actions, 1
 * for private messages and 2 for data controls, each with its own response-size cap and error
 * handling. invoke clones the block through create, which carries the three arguments and mode
 * over, then runs invokeSuspend on the clone. Every branch sends GET when payload is null and POST
 * with the JSON body otherwise. Each branch requires a 2xx status and a true success field, and
 * disconnects the connection it opened in a finally block.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class CommunityApiCall extends SuspendBlock implements BinaryFunction {
    /**
     * Holds the action name in modes 0 and 1, but the bearer token in mode 2.
     */
    public final String primaryArg;
    public final JSONObject payload;
    /**
     * Holds the bearer token in modes 0 and 1, but the action name in mode 2.
     */
    public final String secondaryArg;


    /**
     * Always produces mode 2. Its argument order (primary, secondary, payload) differs from the
     * five-argument constructor, which takes payload second.
     */
    public CommunityApiCall(String primaryArg, String secondaryArg, JSONObject payload, ContinuationRef continuation) {
        super(2, continuation);

        mode = 2;

        this.primaryArg = primaryArg;
        this.secondaryArg = secondaryArg;
        this.payload = payload;
    }

    /**
     * Fixed at construction: the four-argument constructor sets 2 and the five-argument one sets
     * the given value. It selects the branch in invoke, create and invokeSuspend.
     */
    public final int mode;

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        // All three branches do the same thing: they build a fresh block bound to the continuation
        // in secondArg, then start it with UnitValue as the resumed result.
        switch (mode) {
            case 0: {
                return ((CommunityApiCall) this.create((ContinuationRef) secondArg, firstArg)).invokeSuspend(UnitValue.INSTANCE);
            }
            case 1: {
                return ((CommunityApiCall) this.create((ContinuationRef) secondArg, firstArg)).invokeSuspend(UnitValue.INSTANCE);
            }
            default: {
                return ((CommunityApiCall) this.create((ContinuationRef) secondArg, firstArg)).invokeSuspend(UnitValue.INSTANCE);
            }
        }
    }


    @Override
    public final ContinuationRef create(ContinuationRef continuation, Object value) {
        switch (mode) {
            case 0: {
                final String secondary = secondaryArg;
                final JSONObject body = payload;
                // Arguments go in the five-argument order (primary, payload, secondary), so the
                // fields land unchanged and mode stays 0.
                return new CommunityApiCall(this.primaryArg, body, secondary, continuation,0);
            }
            case 1: {
                final String secondary = secondaryArg;
                final JSONObject body = payload;
                return new CommunityApiCall(this.primaryArg, body, secondary, continuation, 1);

            }
            default: {
                final String secondary = secondaryArg;
                final JSONObject body = payload;
                // The four-argument constructor expects (primary, secondary, payload) and sets
                // mode 2, which matches this default branch.
                return new CommunityApiCall(this.primaryArg, secondary, body, continuation);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (mode) {
                case 0: {
                    ResultChecks.throwOnFailure(result);
                    // Only the seven listed actions are allowed; any other action skips the
                    // request and reaches the failed requirement below.
                    if (ArrayHelpers.toSet(new String[]{"status", "accept", "blocks", "block", "unblock", "report", "appeal"}).contains(primaryArg)) {
                        // The action is appended to the moderation endpoint URL as the value of
                        // its action query parameter.
                        HttpsURLConnection connection = ProfileUtils.openConnection("https://service.example/api/moderation.php?action=".concat(primaryArg));
                        try {
                            connection.setConnectTimeout(8000);
                            connection.setReadTimeout(8000);
                            connection.setRequestMethod(payload == null ? "GET" : "POST");
                            // secondaryArg is the bearer token in this mode; string concatenation
                            // sends a null token as the text null.
                            connection.setRequestProperty("Authorization", "Bearer " + secondaryArg);
                            connection.setRequestProperty("Content-Type", "application/json");
                            if (payload != null) {
                                connection.setDoOutput(true);
                                OutputStream outputStream = connection.getOutputStream();
                                // On a write failure the stream is closed through closeFinally and
                                // the error is rethrown; on success it is closed before the status
                                // is read.
                                try {
                                    String body = payload.toString();
                                    // The body is encoded as UTF-8 bytes, matching the declared
                                    // JSON content type.
                                    byte[] bytes = body.getBytes(TextCharsets.UTF_8);
                                    outputStream.write(bytes);
                                } catch (Throwable e) {
                                    ModifiersKt.closeFinally(outputStream, e);
                                    throw e;
                                }
                                outputStream.close();
                            }

                            int responseCode = connection.getResponseCode();
                            // Any status outside 200 to 299 ends the call with a user-facing
                            // message. For example, 401 asks the user to sign in, and 500 falls to
                            // the default text.
                            if (200 > responseCode || responseCode >= 300) {
                                String message;
                                switch (responseCode) {
                                    case 401: {
                                        message = "Sign in to use community controls.";
                                        break;
                                    }
                                    case 429: {
                                        message = "Too many requests. Please try again later.";
                                        break;
                                    }
                                    case 403: {
                                        message = "This community action is restricted. Open Community controls to review or appeal.";
                                        break;
                                    }
                                    case 404: {
                                        message = "Reportable content was not found or is private.";
                                        break;
                                    }
                                    default: {
                                        message = "Community request failed. Your local history is preserved.";
                                    }
                                }

                                throw new CommunityRequestException(message);
                            }

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            InputStream inputStream = connection.getInputStream();
                            try {
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    // The size is checked before each write, so a body may reach
                                    // exactly 1,000,000 bytes. With 995,000 already buffered, a
                                    // full 8192-byte read gives 1,003,192 and fails.
                                    if (stream.size() + read > 1000000) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    stream.write(buffer, 0, read);
                                }
                            } catch (Throwable e) {
                                ModifiersKt.closeFinally(inputStream, e);
                                throw e;
                            }
                            inputStream.close();
                            byte[] bytes = stream.toByteArray();
                            JSONObject object = new JSONObject(new String(Objects.requireNonNull(bytes), TextCharsets.UTF_8));
                            // optBoolean yields false when success is missing or not a boolean, so
                            // such replies fail just as an explicit false does.
                            if (!object.optBoolean("success")) {
                                throw new IllegalStateException("Check failed.");
                            }
                            return object;
                        } finally {
                            connection.disconnect();
                        }
                    }
                    // Reached only for an action outside the allowed set.
                    RequireFailures.fail("Failed requirement.");
                    return null;
                }
                case 1: {
                    ResultChecks.throwOnFailure(result);
                    // Private-message calls have no action allowlist; primaryArg is appended as it
                    // is.
                    HttpsURLConnection connection = ProfileUtils.openConnection("https://service.example/api/pm.php?action=".concat(primaryArg));
                    try {
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        connection.setRequestMethod(payload == null ? "GET" : "POST");
                        connection.setRequestProperty("Authorization", "Bearer " + secondaryArg);
                        connection.setRequestProperty("Content-Type", "application/json");
                        if (payload != null) {
                            connection.setDoOutput(true);
                            OutputStream outputStream = connection.getOutputStream();
                            try {
                                String body = payload.toString();
                                byte[] bytes = body.getBytes(TextCharsets.UTF_8);
                                outputStream.write(bytes);
                            } catch (Throwable e) {
                                ModifiersKt.closeFinally(outputStream, e);
                                throw e;
                            }
                            outputStream.close();
                        }

                        int responseCode = connection.getResponseCode();
                        if (200 > responseCode || responseCode >= 300) {
                            // Unlike the other modes, this one does not map the status to text; it
                            // hands the raw status code to the caller inside HttpStatusException.
                            throw new HttpStatusException(responseCode);
                        }

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        InputStream inputStream = connection.getInputStream();
                        try {
                            byte[] buffer = new byte[8192];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                // Uses the same check-before-write cap as mode 0, but at 2,000,000
                                // bytes.
                                if (stream.size() + read > 2000000) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                stream.write(buffer, 0, read);
                            }
                        } catch (Throwable e) {
                            ModifiersKt.closeFinally(inputStream, e);
                            throw e;
                        }
                        inputStream.close();
                        // Decodes the whole buffered body as UTF-8 in one step before parsing.
                        JSONObject object = new JSONObject(stream.toString("UTF-8"));
                        if (!object.optBoolean("success")) {
                            throw new IllegalStateException("Check failed.");
                        }
                        return object;
                    } finally {
                        connection.disconnect();
                    }
                }
                default: {
                    ResultChecks.throwOnFailure(result);
                    // Here primaryArg is the token and must not be blank; a blank token skips the
                    // request and fails the requirement below.
                    if (!TextChecks.isBlank(primaryArg)) {
                        HttpsURLConnection connection = ProfileUtils.openConnection("https://service.example/api/privacy.php?action=".concat(secondaryArg));
                        try {
                            // Allows longer than the other modes: 10 seconds to connect and 15 to
                            // read.
                            connection.setConnectTimeout(10000);
                            connection.setReadTimeout(15000);
                            connection.setRequestMethod(payload == null ? "GET" : "POST");
                            connection.setRequestProperty("Authorization", "Bearer ".concat(primaryArg));
                            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                            if (payload != null) {
                                connection.setDoOutput(true);
                                OutputStream outputStream = connection.getOutputStream();
                                try {
                                    String body = payload.toString();
                                    byte[] bytes = body.getBytes(TextCharsets.UTF_8);
                                    outputStream.write(bytes);
                                } catch (Throwable e) {
                                    ModifiersKt.closeFinally(outputStream, e);
                                    throw e;
                                }
                                outputStream.close();
                            }

                            int responseCode = connection.getResponseCode();
                            if (200 > responseCode || responseCode >= 300) {
                                String message;
                                // 401, 429 and 403 get fixed texts; any other status is named in
                                // the default message, so 502 yields the HTTP 502 text.
                                switch (responseCode) {
                                    case 401: {
                                        message = "Your session expired. Sign in again.";
                                        break;
                                    }
                                    case 429: {
                                        message = "Too many deletion attempts. Try again later.";
                                        break;
                                    }
                                    case 403: {
                                        message = "Password confirmation failed.";
                                        break;
                                    }
                                    default: {
                                        message = "Data controls unavailable (HTTP " + responseCode + "). Nothing is confirmed deleted.";
                                    }
                                }

                                throw new IllegalStateException(message.toString());
                            }

                            InputStream inputStream = connection.getInputStream();
                            JSONObject object;
                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // Reads in 2048-byte chunks with a 32768-byte cap. Because the
                                // JSON is parsed inside the try, a malformed body also closes the
                                // stream before the error propagates.
                                byte[] buffer = new byte[2048];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read >= 0) {
                                        if (stream.size() + read > 32768) {
                                            throw new IllegalStateException("Invalid data-control response.");
                                        }
                                        stream.write(buffer, 0, read);
                                        continue;
                                    }
                                    object = new JSONObject(stream.toString("UTF-8"));
                                    break;
                                }
                            } catch (Throwable e) {
                                ModifiersKt.closeFinally(inputStream, e);
                                throw e;
                            }
                            inputStream.close();
                            // A reply without a true success field is reported as an unconfirmed
                            // deletion.
                            if (!object.optBoolean("success")) {
                                throw new IllegalStateException("Deletion was not confirmed. Retry or contact support.");
                            }
                            return object;
                        } finally {
                            connection.disconnect();
                        }
                    }
                    RequireFailures.fail("Sign in to service.example first.");
                    return null;
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from the network and JSON calls leave here as the same throwable,
            // without wrapping.
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * Keeps the given mode; create uses this constructor to copy modes 0 and 1.
     */
    public CommunityApiCall(String primaryArg, JSONObject payload, String secondaryArg, ContinuationRef continuation, int mode) {
        super(2, continuation);

        this.mode = mode;

        this.primaryArg = primaryArg;
        this.payload = payload;
        this.secondaryArg = secondaryArg;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
