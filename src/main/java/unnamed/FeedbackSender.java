/*
 * Runs as a coroutine body that sends a user's feedback note as a single JSON POST over HTTPS and
 * returns a FeedbackResult with a display message and a success flag. invoke makes a fresh copy
 * bound to the coroutine scope through create and runs invokeSuspend right away. A blank note is
 * rejected before any network work. Otherwise the payload carries the note, source, install id,
 * mode, device description and an optional Base64 screenshot. Errors thrown during the request are
 * caught and turned into a failed FeedbackResult instead of propagating.
 */
package unnamed;

import android.os.Build;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class FeedbackSender extends ContinuationImpl implements ObjectPairOperation {
    public final String message;
    public final Environment environment;
    public final String source;
    public final String installId;
    public final String appMode;
    public final ImagePayload screenshot;

    public FeedbackSender(String message, Environment environment, String source, String installId, String appMode, ImagePayload screenshot, Continuation continuation) {
        super(2, continuation);
        this.message = message;
        this.environment = environment;
        this.source = source;
        this.installId = installId;
        this.appMode = appMode;
        this.screenshot = screenshot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each call gets its own instance from create, so receiver is never shared between runs.
        return ((FeedbackSender) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        String appMode = this.appMode;
        ImagePayload image = this.screenshot;
        FeedbackSender feedbackSender = new FeedbackSender(message, environment, source, installId, appMode, image, continuation);
        // The scope passed to invoke is kept here, and invokeSuspend reads it back as its
        // receiver.
        feedbackSender.receiver = obj;
        return feedbackSender;
    }

    public Object receiver;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope scope = (CoroutineScope) receiver;
        // A failed resume value is rethrown here, before any work starts.
        ResultKt.throwOnFailure(obj);
        String text = StringUtils.trim(message).toString();
        // Trimming comes first, so a note made only of whitespace counts as blank and no
        // connection is opened.
        if (StringUtils.isBlank(text)) {
            return new FeedbackResult("Write a short feedback note first.", false);
        }
        String sourceValue = source;
        String installValue = installId;
        String modeValue = appMode;
        Object result;
        HttpsURLConnection openSecureConnection = null;
        try {
            openSecureConnection = ProfileUtils.openSecureConnection("https://feedback.example/app/feedback-submit.php");
            openSecureConnection.setRequestMethod("POST");
            // The timeouts are in milliseconds, 10 s to connect and 20 s to read, and a timeout
            // throws into the outer catch.
            openSecureConnection.setConnectTimeout(10_000);
            openSecureConnection.setReadTimeout(20_000);
            openSecureConnection.setDoInput(true);
            openSecureConnection.setDoOutput(true);
            openSecureConnection.setRequestProperty("Content-Type", "application/json");
            openSecureConnection.setRequestProperty("Accept", "application/json");
            OutputStream outputStream = openSecureConnection.getOutputStream();
            try {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, Charsets.UTF_8);
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("app", "BraviFen");
                    payload.put("message", text);
                    payload.put("source", sourceValue);
                    payload.put("version", "1.4.37");
                    payload.put("build", 3960);
                    payload.put("package_name", "com.example.bravifen");
                    payload.put("install_id", installValue);
                    payload.put("app_mode", modeValue);
                    payload.put("device", Build.BRAND + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE);
                    ImagePayload imagePayload = screenshot;
                    if (imagePayload != null) {
                        payload.put("screenshot_name", imagePayload.name);
                        payload.put("screenshot_mime", imagePayload.mime);
                        // Flag 2 is Base64.NO_WRAP, so the encoded image contains no line breaks
                        // inside the JSON string.
                        payload.put("screenshot_base64", Base64.encodeToString(imagePayload.data, 2));
                    }
                    outputStreamWriter.write(payload.toString());
                } catch (Throwable e) {
                    IconHelpers.closeWithSuppressed(outputStreamWriter, e);
                    throw e;
                }
                // Closing the writer flushes the whole JSON body before the response code is
                // requested below.
                outputStreamWriter.close();
            } catch (Throwable e) {
                IconHelpers.closeWithSuppressed(outputStream, e);
                throw e;
            }
            IconHelpers.closeWithSuppressed(outputStream, null);
            int responseCode = openSecureConnection.getResponseCode();
            String responseBody;
            InputStream inputStream;
            // A 2xx status reads the normal stream. Any other status reads the error stream, which
            // can be null when the server sent no body.
            if (200 <= responseCode && responseCode < 300) {
                inputStream = openSecureConnection.getInputStream();
            } else {
                inputStream = openSecureConnection.getErrorStream();
            }
            if (inputStream == null) {
                responseBody = null;
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                try {
                    responseBody = CompatUtils.readAll(reader);
                } catch (Throwable e) {
                    IconHelpers.closeWithSuppressed(reader, e);
                    throw e;
                }
                reader.close();
            }
            // A missing body becomes an empty string, which JSONObject rejects, so json ends up
            // null.
            String responseBody2 = "";
            if (responseBody != null) {
                responseBody2 = responseBody;
            }

            Object parsed;
            try {
                parsed = new JSONObject(responseBody2);
            } catch (Throwable parseError) {
                parsed = new FailureResult(parseError);
            }
            // An unparsable body is treated as no JSON at all
            JSONObject json = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
            openSecureConnection.disconnect();
            // Success needs a 2xx code plus a JSON body whose success field is true. A 2xx with no
            // parsable JSON therefore reports false.
            boolean success = 200 <= responseCode && responseCode < 300 && json != null && json.optBoolean("success");
            String message = "";
            String message2;
            // The message is chosen in this order. A 2xx with a non-blank message field shows that
            // message, and any other 2xx gets the thank-you text. Non-2xx tries the error field,
            // then message, then the code. For example, a 503 with no body gives "Feedback send
            // failed (503).".
            if (!(200 <= responseCode && responseCode < 300) || json == null || (message2 = json.optString("message")) == null || StringUtils.isBlank(message2)) {
                if (200 <= responseCode && responseCode < 300) {
                    message = "Feedback sent. Thank you.";
                } else if (json != null && (message2 = json.optString("error")) != null && !StringUtils.isBlank(message2)) {
                    message = json.optString("error");
                } else if (json != null && (message2 = json.optString("message")) != null && !StringUtils.isBlank(message2)) {
                    message = json.optString("message");
                } else {
                    message = "Feedback send failed (" + responseCode + ").";
                }
            } else {
                message = json.optString("message");
            }
            result = new FeedbackResult(message, success);
        } catch (Throwable e) {
            // The connection is disconnected on the error path too, because the normal disconnect
            // above is skipped when something throws earlier.
            if (openSecureConnection != null) {
                openSecureConnection.disconnect();
            }
            result = new FailureResult(e);
        }
        // Only the FailureResult from the catch carries an exception. An exception with no message
        // falls back to the generic text.
        Throwable exception = ErrorChecks.exceptionOrNull(result);
        if (exception != null) {
            String message = exception.getMessage();
            if (message == null) {
                message = "Feedback send failed.";
            }
            result = new FeedbackResult(message, false);
        }
        return result;
    }
}
