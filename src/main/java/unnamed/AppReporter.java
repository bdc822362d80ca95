/*
 * Builds JSON diagnostic reports for errors and events and posts them over HTTPS, with the sending
 * done on one background thread. buildReport merges fixed build fields and device details from
 * Build with the caller's context into a nested context object. It then stamps the top level with
 * app metadata, level, type, message and a UTC timestamp. The error and event entry points add
 * their own context keys and build the report, then queue it only when appContext is set.
 * postReport does the blocking POST, and flush waits a bounded time for queued work.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class AppReporter {
    /**
     * Read on every report path; while it is null, getInstallId returns null and buildReport calls
     * Preconditions.fail instead of building.
     */
    public static volatile Context appContext;
    /**
     * Has a single worker, so queued tasks run one at a time in submission order; flush relies on
     * that ordering.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Renders instants in UTC with a literal UTC suffix, used for the client_ts_utc field.
     */
    public static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'").withZone(ZoneOffset.UTC);

    public static JSONObject buildReport(String reportSource, String reportType, String level, String message, LinkedHashMap context) {
        try {
            Context context2 = appContext;
            // If Preconditions.fail returns instead of throwing, callers receive a null report.
            if (context2 == null) {
                Preconditions.fail("AppReportClient not initialized");
                return null;
            }
            // The install ID is loaded again from InstallIdStore for each report rather than being
            // kept here.
            String installId = new InstallIdStore(context2, 1).load().id;
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            String model = Build.MODEL;
            String device = Build.DEVICE;
            int sdkInt = Build.VERSION.SDK_INT;
            String release = Build.VERSION.RELEASE;
            KeyValue[] pairs = new KeyValue[]{
                    new KeyValue("install_id", installId),
                    new KeyValue("source", reportSource),
                    new KeyValue("report_type", reportType),
                    new KeyValue("package_name", "com.example.bravifen"),
                    new KeyValue("build_type", "release"),
                    new KeyValue("version_code", 3960),
                    new KeyValue("manufacturer", manufacturer),
                    new KeyValue("brand", brand),
                    new KeyValue("model", model),
                    new KeyValue("device", device),
                    new KeyValue("sdk_int", Integer.valueOf(sdkInt)),
                    new KeyValue("android_release", release)
            };
            // The map is sized for the twelve fixed pairs above; the caller's context is then
            // merged in through StreamPlayer.plus.
            LinkedHashMap baseContext = new LinkedHashMap(IconHelpers.mapCapacity(12));
            StreamPlayer.putAll(baseContext, pairs);
            LinkedHashMap mergedContext = StreamPlayer.plus(baseContext, context);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("app", "BraviFen");
            jSONObject.put("version", "1.4.37");
            jSONObject.put("executable", "BraviFen.apk");
            jSONObject.put("output", message);
            jSONObject.put("build", "3960");
            jSONObject.put("level", level);
            jSONObject.put("type", reportType);
            jSONObject.put("client_ts_utc", timestampFormatter.format(Instant.now()));
            // Built from brand, a space, model, " / Android " and release, e.g. brand Acme, model
            // X1, release 14 gives "Acme X1 / Android 14".
            jSONObject.put("device", StringBuilders.appendAll(new StringBuilder().append(brand).append(" "), model, " / Android ", release));
            JSONObject jSONObject2 = new JSONObject();
            // Copies each merged entry into the nested context object; every key must be a String
            // or the cast throws.
            for (Map.Entry entry : (Set<Map.Entry>) mergedContext.entrySet()) {
                jSONObject2.put((String) entry.getKey(), entry.getValue());
            }
            jSONObject.put("context", jSONObject2);
            return jSONObject;
        } catch (Throwable e) {
            // Any failure, including org.json's checked JSONException from put, is rethrown
            // unchecked, so no throws clause is needed.
            throw sneakyThrow(e);
        }
    }

    public static String getInstallId() {
        Context context = appContext;
        if (context != null) {
            return new InstallIdStore(context, 1).load().id;
        }
        return null;
    }

    // Waits briefly for already queued reports to be sent.
    public static void flush() {
        try {
            // Because the executor runs tasks in order, this task completes only after earlier
            // queued work; timeout after 1.5 s, interruption and task failure are all ignored.
            executor.submit(new IndexedCallable(2)).get(1500L, TimeUnit.MILLISECONDS);
        } catch (Throwable unused) {
        }
    }

    /**
     * Sends the report as a UTF-8 JSON body in one blocking POST, with both timeouts in
     * milliseconds. Any status outside 200 to 299 raises an IOException, and the connection is
     * disconnected on success and failure alike.
     */
    public static void postReport(JSONObject report, int connectTimeout, int readTimeout) throws IOException {
        HttpsURLConnection connection = ProfileUtils.openSecureConnection("https://reports.example/api/report-bravifen.php");
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Accept", "application/json");
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                OutputStreamWriter writer = new OutputStreamWriter(outputStream, CharsetConstants.UTF_8);
                try {
                    writer.write(report.toString());
                } catch (Throwable e) {
                    IconHelpers.closeWithSuppressed(writer, e);
                    throw e;
                }
                writer.close();
            } catch (Throwable e) {
                IconHelpers.closeWithSuppressed(outputStream, e);
                throw e;
            }
            IconHelpers.closeWithSuppressed(outputStream, null);
            int responseCode = connection.getResponseCode();
            // Success codes expose the body through getInputStream, others through getErrorStream,
            // which can be null when the server sent no error body, hence the null check.
            InputStream inputStream = 200 <= responseCode && responseCode < 300 ? connection.getInputStream() : connection.getErrorStream();
            if (inputStream != null) {
                try {
                    // The body is read only to consume it; its content is never used, and only the
                    // status code decides the outcome.
                    Rounding.readBytes(inputStream);
                } catch (Throwable e) {
                    IconHelpers.closeWithSuppressed(inputStream, e);
                    throw e;
                }
                inputStream.close();
            }
            int finalResponseCode = connection.getResponseCode();
            // For example, 404 throws "Report endpoint returned HTTP 404", while 204 returns
            // normally.
            if (200 > finalResponseCode || finalResponseCode >= 300) {
                throw new IOException("Report endpoint returned HTTP " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }

    public static void reportError(String reportSource, Throwable th, Map context) {
        String simpleName;
        String message = th.getMessage();
        // A throwable with no message is reported by its simple class name, e.g. a bare
        // NullPointerException yields "NullPointerException".
        if (message == null) {
            simpleName = th.getClass().getSimpleName();
        } else {
            simpleName = message;
        }
        KeyValue[] pairs = new KeyValue[2];
        pairs[0] = new KeyValue("error_class", th.getClass().getName());
        pairs[1] = new KeyValue("stack_trace", InternalFactory.stackTraceToString(th));
        // The error's full class name and stack trace are added to the caller's context before the
        // report is built.
        JSONObject report = buildReport(reportSource, "error", "error", simpleName, StreamPlayer.plus(context, StreamPlayer.mapOf(pairs)));
        // The report is queued only when appContext is set; the queued task then runs on the
        // background thread, not on the caller's.
        if (appContext == null) {
            return;
        }
        executor.execute(new IndexedRunnable(4, report));
    }

    public static void reportEvent(String reportSource, String eventName, String message, Map eventContext) {
        // The event name is added to the context under the key "event", and the report is sent at
        // level info.
        Map eventEntry = Collections.singletonMap("event", eventName);
        JSONObject report = buildReport(reportSource, "event", "info", message, StreamPlayer.plus(eventContext, eventEntry));
        if (appContext == null) {
            return;
        }
        executor.execute(new IndexedRunnable(4, report));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
