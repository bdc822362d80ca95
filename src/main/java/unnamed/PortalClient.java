/*
 * Client whose four loosely typed fields take different roles depending on the constructor kind: a
 * custom-tab intent builder, a connection opener with its state, or plain holders.
 * fetchPortalState sends an authenticated GET, requires a 2xx code and a true success flag, parses
 * the state, and records the negotiated features once per client. readSyncResult turns a finished
 * profile-sync response, success or error, into a SyncResult with a user message, a display name
 * and retry flags. It disconnects on both the normal and the failure path. buildIntent fills the
 * view intent with session, instant-app, share-state and language extras.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class PortalClient {
    // The fields serve different roles depending on the constructor kind.
    public Object intent;
    public Object helper;
    public boolean instantAppsEnabled;
    public Object pending;

    /**
     * Kind 2 starts with empty lists and the flag set; kind 4 shares one ConnectionOpener between
     * intent and helper; any other kind prepares a view intent with instant apps on, which is the
     * shape buildIntent casts to.
     */
    public PortalClient(int kind) {
        switch (kind) {
            case 2:
                this.intent = new Object();
                this.pending = new ArrayList<>();
                this.helper = new ArrayList<>();
                this.instantAppsEnabled = true;
                return;
            case 4: {
                ConnectionOpener opener = new ConnectionOpener(13);
                this.intent = opener;
                this.helper = new ClientState(opener);
                return;
            }
            default:
                this.intent = new Intent("android.intent.action.VIEW");
                this.helper = new OAuthConfig(29);
                this.instantAppsEnabled = true;
                return;
        }
    }

    /**
     * Leaves every field null and the flag false.
     */
    public PortalClient() {
    }

    public static final PortalState fetchPortalState(PortalClient client, String token) {
        try {
            client.getClass();
            URL url = new URL("https://portal.example/api/auth.php?action=portal-state");
            // The client's intent field serves as the connection factory here, so this client
            // needs an intent that is a ValueFunction returning a connection for a URL.
            HttpURLConnection connection = (HttpURLConnection) ((ValueFunction) client.intent).invoke(url);
            connection.setRequestMethod("GET");
            // Connecting may take up to 10 seconds and reading up to 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoInput(true);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setRequestProperty("Accept", "application/json");
            try {
                int responseCode = connection.getResponseCode();
                // Any code outside 200 to 299 fails: for example, 204 passes, while 301 or 401
                // throws PortalHttpException.
                if (200 > responseCode || responseCode >= 300) {
                    throw new PortalHttpException(responseCode);
                }
                InputStream inputStream = connection.getInputStream();
                inputStream.getClass();
                Charset charset = TextCharsets.DEFAULT;
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                String body;
                try {
                    // On a read failure, the reader is closed with the error attached; on success,
                    // it is closed explicitly before parsing.
                    body = StreamUtils.readText(reader);
                } catch (Throwable th) {
                    CloseUtils.closeFinally(reader, th);
                    throw th;
                }
                reader.close();
                JSONObject object = new JSONObject(body);
                // A 2xx reply without success set to true still fails, and reports the same
                // response code.
                if (!object.optBoolean("success")) {
                    throw new PortalHttpException(responseCode);
                }
                PortalState state = PortalParser.parseState(object);
                // The negotiated capabilities are stored and logged only once per client.
                if (!client.instantAppsEnabled) {
                    NegotiatedFeatures features = state.features;
                    client.pending = features;
                    client.instantAppsEnabled = true;
                    try {
                        Set names;
                        // A missing features object or a missing name set is logged as an empty
                        // list.
                        List list = features != null && (names = features.names) != null ? CollectionUtils.toList((Iterable) names) : null;
                        Log.i("ExamplePortal", "Negotiated capabilities: " + String.valueOf(list == null ? EmptyList.INSTANCE : list));
                    } catch (Throwable ignored) {
                    }
                }
                return state;
            } finally {
                // The connection is disconnected whether parsing succeeds or throws.
                connection.disconnect();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final SyncResult readSyncResult(PortalClient client, HttpURLConnection connection, ProfilePayload payload, NegotiatedFeatures features, String fallbackName, ProfileSnapshot profile) {
        try {
            int responseCode = connection.getResponseCode();
            // Error codes expose their body through the error stream, which can be null; a null
            // stream leaves the body null, and it is then treated as empty text.
            InputStream inputStream = (200 <= responseCode && responseCode < 300) ? connection.getInputStream() : connection.getErrorStream();
            String body;
            if (inputStream != null) {
                Charset charset = TextCharsets.DEFAULT;
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                try {
                    body = StreamUtils.readText(reader);
                } catch (Throwable th) {
                    CloseUtils.closeFinally(reader, th);
                    throw th;
                }
                reader.close();
            } else {
                body = null;
            }
            String message = "";
            String text = body == null ? "" : body;
            Object parsed;
            try {
                // A body that fails to parse becomes a FailureResult instead of an exception, so
                // object is null and every later lookup sees nothing.
                parsed = new JSONObject(text);
            } catch (Throwable th) {
                parsed = new FailureResult(th);
            }
            JSONObject object = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
            // Success needs a true success flag and a 2xx code together; for example, 500 with
            // success true still fails.
            boolean success = object != null && object.optBoolean("success") && 200 <= responseCode && responseCode < 300;
            JSONObject user = object != null ? object.optJSONObject("user") : null;
            // Prefer display_name, then displayName, then the caller's fallback.
            String displayName = null;
            if (user != null) {
                displayName = user.optString("display_name");
                // optString gives an empty string for a missing key, so a blank value counts as
                // absent.
                if (displayName != null && StringUtils.isBlank(displayName)) {
                    displayName = null;
                }
            }
            if (displayName == null) {
                String altName = user != null ? user.optString("displayName") : null;
                if (altName != null && StringUtils.isBlank(altName)) {
                    altName = null;
                }
                // If display_name is blank and displayName is missing, a non-blank fallbackName is
                // used; a blank fallback leaves the name null.
                displayName = altName != null ? altName : (fallbackName != null && !StringUtils.isBlank(fallbackName) ? fallbackName : null);
            }
            if (success) {
                message = "Synced profile to Portal.example.";
            } else {
                // On failure, the message is taken from error first, then from message, then from
                // a text chosen by the response code.
                String error = object != null ? object.optString("error") : null;
                if (error != null && !StringUtils.isBlank(error)) {
                    message = error;
                } else {
                    String serverMessage = object != null ? object.optString("message") : null;
                    if (serverMessage == null || StringUtils.isBlank(serverMessage)) {
                        // For example, 401 asks the user to sign in again, 400 reports a rejected
                        // payload, 503 gives a server error with the code, and 404 gives a generic
                        // sync failure with the code.
                        message = responseCode == 401 ? "Portal.example token is invalid. Please sign in again."
                                : responseCode == 400 ? "Portal.example rejected the profile payload."
                                : responseCode >= 500 ? DebugStrings.format(responseCode, "Portal.example server error (", ").")
                                : DebugStrings.format(responseCode, "Portal.example profile sync failed (", ").");
                    } else {
                        message = serverMessage;
                    }
                }
            }
            connection.disconnect();
            // Codes of 500 and above and 429 are retryable; 401 and 429 are also passed as
            // separate flags, so 429 is both retryable and flagged on its own.
            boolean retryable = responseCode >= 500 || responseCode == 429;
            // The profile is passed through only on success.
            ProfileSnapshot syncedProfile = success ? profile : null;
            return new SyncResult(success, message, displayName, payload, retryable, responseCode == 401, features, syncedProfile, responseCode == 429);
        } catch (Throwable th) {
            // The connection is disconnected here as well before rethrowing, so a failed read does
            // not leave it open.
            connection.disconnect();
            throw rethrow(th);
        }
    }

    public ApiSpec buildIntent() {
        // Both intent and helper must hold the types the default constructor gives, or these casts
        // fail.
        Intent intent = (Intent) this.intent;
        // A session extra with a null binder is added only when none exists, so any session
        // already set is kept.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.instantAppsEnabled);
        ((OAuthConfig) this.helper).getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        String a = LocaleHelper.acceptLanguage();
        // The Accept-Language header is added to the browser headers bundle only when a language
        // is known and the bundle has none, so an existing value wins.
        if (!TextUtils.isEmpty(a)) {
            Bundle bundleExtra = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
            if (!bundleExtra.containsKey("Accept-Language")) {
                bundleExtra.putString("Accept-Language", a);
                intent.putExtra("com.android.browser.headers", bundleExtra);
            }
        }
        // On API 34 and later, pending is created as ActivityOptions on first use and identity
        // sharing is turned off; on older versions it is left as it was and may be null.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityOptions activityOptions = (ActivityOptions) this.pending;
            if (activityOptions == null) {
                this.pending = ActivityOptionsFactory.create();
            }
            OptionsApi34.setShareIdentity((ActivityOptions) this.pending, false);
        }
        ActivityOptions activityOptions2 = (ActivityOptions) this.pending;
        // The options bundle passed on is null when pending holds no options.
        return new ApiSpec(3, intent, activityOptions2 != null ? activityOptions2.toBundle() : null);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
