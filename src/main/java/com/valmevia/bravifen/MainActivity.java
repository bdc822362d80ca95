/*
 * Routes incoming intents to the MainViewModel and ties the in-app update helper and event
 * reporting to the activity lifecycle. The intents are a recording-screen action and OAuth
 * redirects from three services. A fresh onCreate and each onNewIntent pass the intent to
 * handleIntent. For every redirect, handleIntent checks the stored OAuth state before it trusts
 * any code or token. Strava and Concept2 send an authorization code in the query string, which is
 * handed off for exchange, while Smashrun sends a token in the URL fragment, which is parsed and
 * saved here. The view model and update helper are created lazily and shared by all lifecycle
 * callbacks, and each of the five overridden callbacks reports an event.
 */
package com.valmevia.bravifen;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.lifecycle.ViewModelLazy;

import com.bravifen.core.model.UserProfileSettings;
import com.valmevia.bravifen.reporting.AppReportClient;
import com.valmevia.bravifen.ui.MainViewModel;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.net.URLDecoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.text.StringsKt;

public final class MainActivity extends ComponentActivity {
    /**
     * Created on first getValue, which can be in onStop or onDestroy even if onStart never reached
     * the update check. The deferral callback reads the view model each time it is asked, not once
     * at construction.
     */
    public final Lazy<InAppUpdate> inAppUpdate;
    /**
     * Its store, factory and creation-extras providers are method references that are only invoked
     * when getViewModel first asks for the value, after the activity is attached.
     */
    public final ViewModelLazy<MainViewModel> viewModel;

    public MainActivity() {
        // The update helper defers a downloaded update until startup has loaded and no activity
        // is in progress.
        this.inAppUpdate = LazyKt.lazy(() -> new InAppUpdate(this, () -> getViewModel().shouldDeferAppUpdate()));
        // The MainViewModel is resolved through the store providers on first access, not in the
        // constructor.
        this.viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(MainViewModel.class), this::getViewModelStore, () -> MainActivityKt.appViewModelFactory(this), this::getDefaultViewModelCreationExtras);
    }

    public final MainViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    /**
     * Handles the launch or new intent. A null intent, or a URI that is not under the "bravifen"
     * scheme with one of the three auth hosts, does nothing. Every handled branch either posts
     * exactly one message or launches one coroutine.
     */
    public final void handleIntent(Intent intent) {
        // URLDecoder.decode declares a checked exception; it is passed on unwrapped
        try {
            // The action check comes before any URI handling, so a recording intent is never
            // treated as a redirect even if it carries data.
            if (Objects.equals(intent != null ? intent.getAction() : null, "com.valmevia.bravifen.SHOW_RECORDING")) {
                this.getViewModel().showRecordingScreen();
                return;
            }
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    boolean isAppScheme = Objects.equals(uri.getScheme(), "bravifen");
                    // Only the Smashrun branch writes this, when the fragment has an
                    // error_description.
                    String errorDescription = "";
                    // Only the Strava branch uses the precomputed scheme flag; the other two
                    // compare the scheme inline, with the same result.
                    if (isAppScheme && Objects.equals(uri.getHost(), "strava-auth")) {
                        MainViewModel mainViewModel = this.getViewModel();
                        OAuthStateStore oauthStateStore = OAuthStateStore.INSTANCE;
                        UserProfileSettings stateProfile = mainViewModel.getUserSettingsStore().getSettings().getValue();
                        List<String> states = uri.getQueryParameters("state");
                        String state = CollectionsKt.firstOrNull(states);
                        String redirectUri = MainViewModel.stravaRedirectUri(stateProfile);
                        String configuredClientId = stateProfile.getStravaClientId();
                        // State is checked before error or code, so a cancelled or failed redirect
                        // with an unknown state reports expiry instead. The client ID passed here
                        // gets the same placeholder fallback as the exchange below, so both sides
                        // agree when none is configured.
                        if (!oauthStateStore.verifyOAuthState("strava", state, redirectUri, StringsKt.isBlank(configuredClientId) ? "YOUR_STRAVA_CLIENT_ID" : configuredClientId)) {
                            mainViewModel.postMessage("Strava authorization expired or did not match this phone's request. Connect again.");
                            return;
                        }
                        // The error comparison ignores case, so "ACCESS_DENIED" also counts as a
                        // cancel. Any other error value falls through to the code check below.
                        if (StringsKt.equals(uri.getQueryParameter("error"), "access_denied", true)) {
                            mainViewModel.postMessage("Strava authorization was cancelled.");
                            return;
                        }
                        String code = uri.getQueryParameter("code");
                        List<String> scopes = uri.getQueryParameters("scope");
                        // Only the first scope parameter is forwarded, and it may be null.
                        String scope = CollectionsKt.firstOrNull(scopes);
                        // The profile is read a second time rather than reusing stateProfile, so
                        // the exchange uses whatever settings are current at this point.
                        UserProfileSettings profile = mainViewModel.getUserSettingsStore().getSettings().getValue();
                        String clientId = profile.getStravaClientId();
                        if (StringsKt.isBlank(clientId)) {
                            clientId = "YOUR_STRAVA_CLIENT_ID";
                        }
                        String clientSecret = profile.getStravaClientSecret();
                        // A blank secret becomes empty, so whitespace is never sent as a secret.
                        if (StringsKt.isBlank(clientSecret)) {
                            clientSecret = "";
                        }
                        String exchangeRedirectUri = MainViewModel.stravaRedirectUri(profile);
                        if (code != null && !StringsKt.isBlank(code)) {
                            // The secret is only required when the token URL is the default Strava
                            // endpoint. For example, a profile pointing at another token URL with
                            // a blank secret still goes on to completeStravaAuthorization, with
                            // secret "".
                            if (!StringsKt.isBlank(clientId)
                                    && (!MainViewModel.stravaTokenUrl(profile).equals("https://www.strava.com/oauth/token") || !StringsKt.isBlank(clientSecret))) {
                                mainViewModel.completeStravaAuthorization(clientId, clientSecret, code, exchangeRedirectUri, scope);
                                return;
                            }
                            mainViewModel.postMessage("Strava app credentials are missing in this build.");
                            return;
                        }
                        mainViewModel.postMessage("Strava redirect did not include an authorization code.");
                        return;
                    }
                    if (Objects.equals(uri.getScheme(), "bravifen") && Objects.equals(uri.getHost(), "smashrun-auth")) {
                        MainViewModel mainViewModel = this.getViewModel();
                        OAuthStateStore oauthStateStore = OAuthStateStore.INSTANCE;
                        // The encoded fragment is used so that percent escapes survive until each
                        // key and value is decoded separately below.
                        String fragment = uri.getEncodedFragment();
                        if (fragment == null) {
                            String uriText = uri.toString();
                            // Fallback for a URI whose fragment was not parsed out: takes the text
                            // after the first '#', or "" when there is none, which the blank check
                            // then rejects.
                            fragment = StringsKt.substringAfter(uriText, '#', "");
                        }
                        if (StringsKt.isBlank(fragment)) {
                            mainViewModel.postMessage("Smashrun redirect did not include an access token.");
                            return;
                        }
                        // a pair without a key or a repeated key makes the whole response invalid
                        LinkedHashMap<String, String> fragmentParameters = null;
                        // A fragment longer than 16384 characters is not parsed. fragmentParameters stays
                        // null and the response is reported as invalid.
                        if (fragment.length() <= 16384) {
                            try {
                                fragmentParameters = new LinkedHashMap<>();
                                // Splits on '&' with no limit. A trailing '&' yields an empty
                                // final pair, whose indexOf is -1, so the response is rejected.
                                Iterator<?> iterator = StringsKt.split(fragment, new char[]{'&'}, false, 0).iterator();
                                while (iterator.hasNext()) {
                                    String pair = (String) iterator.next();
                                    int separator = pair.indexOf('=');
                                    // Rejects a pair with no '=' (index -1) and one starting with
                                    // '=' (index 0), so every key is non-empty. Only the first '='
                                    // splits a pair, so "a=b=c" gives key "a" and value "b=c".
                                    if (separator <= 0) {
                                        fragmentParameters = null;
                                        break;
                                    }
                                    String key = URLDecoder.decode(pair.substring(0, separator), "UTF-8");
                                    // Decoding never yields null, so a non-null return from put
                                    // means the key was already present. For example,
                                    // "state=x&state=y" is rejected rather than keeping either
                                    // value.
                                    if (fragmentParameters.put(key, URLDecoder.decode(pair.substring(separator + 1), "UTF-8")) != null) {
                                        fragmentParameters = null;
                                        break;
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                // URLDecoder throws IllegalArgumentException on a malformed escape
                                // such as "%zz", which is reported the same way as a malformed
                                // pair.
                                fragmentParameters = null;
                            }
                        }
                        if (fragmentParameters == null) {
                            mainViewModel.postMessage("Smashrun returned an invalid authorization response. Connect again.");
                        } else {
                            String error = fragmentParameters.get("error");
                            // Smashrun's check uses a fixed redirect URI and client marker rather
                            // than profile settings, unlike the other two services. As with
                            // Strava, state is verified before the error field is looked at.
                            if (!oauthStateStore.verifyOAuthState("smashrun", fragmentParameters.get("state"), "bravifen://smashrun-auth", "client")) {
                                mainViewModel.postMessage("Smashrun authorization expired or did not match this phone's request. Connect again.");
                            } else if (error != null && !StringsKt.isBlank(error)) {
                                String description = fragmentParameters.get("error_description");
                                if (description != null) {
                                    errorDescription = description;
                                }
                                // Prefers the provider's description and falls back to the bare
                                // error code. For example, error=invalid_request with no
                                // description posts "Smashrun authorization failed:
                                // invalid_request".
                                String failure = "Smashrun authorization failed: " + (!StringsKt.isBlank(errorDescription) ? errorDescription : error);
                                mainViewModel.postMessage(failure);
                            } else {
                                String accessToken = fragmentParameters.get("access_token");
                                if (accessToken == null) {
                                    accessToken = "";
                                }
                                if (StringsKt.isBlank(accessToken)) {
                                    mainViewModel.postMessage("Smashrun redirect did not include an access token.");
                                } else {
                                    String expiresText = fragmentParameters.get("expires_in");
                                    Number expiresIn;
                                    if (expiresText != null) {
                                        // A non-numeric expires_in such as "soon" gives null here,
                                        // so the token is saved with no expiry instead of failing.
                                        expiresIn = StringsKt.toLongOrNull(expiresText);
                                    } else {
                                        expiresIn = null;
                                    }
                                    UserProfileSettings profile = mainViewModel.getUserSettingsStore().getSettings().getValue();
                                    Long expiresAt;
                                    if (expiresIn != null) {
                                        long seconds = expiresIn.longValue();
                                        // Converts a relative lifetime to absolute epoch seconds.
                                        // For example, expires_in=3600 at epoch 1000000 stores
                                        // 1003600.
                                        expiresAt = Instant.now().getEpochSecond() + seconds;
                                    } else {
                                        expiresAt = null;
                                    }
                                    // Builds the display name passed with the token from the
                                    // profile, skipping blank parts. For example, first name "Ana"
                                    // and a blank surname give "Ana", and two blank parts give "".
                                    Iterable<String> nameParts = Arrays.asList(profile.getFirstName(), profile.getSurname());
                                    ArrayList<String> nonBlankParts = new ArrayList<>();
                                    for (String part : nameParts) {
                                        if (!StringsKt.isBlank(part)) {
                                            nonBlankParts.add(part);
                                        }
                                    }
                                    mainViewModel.saveSmashrunToken(accessToken, expiresAt, String.join(" ", nonBlankParts));
                                    mainViewModel.postMessage("Connected Smashrun.");
                                }
                            }
                        }
                    } else if (Objects.equals(uri.getScheme(), "bravifen") && Objects.equals(uri.getHost(), "concept2-auth")) {
                        MainViewModel mainViewModel = getViewModel();
                        OAuthStateStore oauthStateStore = OAuthStateStore.INSTANCE;
                        UserProfileSettings stateProfile = mainViewModel.getUserSettingsStore().getSettings().getValue();
                        List<String> states = uri.getQueryParameters("state");
                        // Unlike Strava, the configured Concept2 client ID is passed as is, with
                        // no placeholder, so verification depends on the same value that was
                        // stored when the request began.
                        if (!oauthStateStore.verifyOAuthState("concept2", CollectionsKt.firstOrNull(states), MainViewModel.concept2RedirectUri(stateProfile), stateProfile.getConcept2ClientId())) {
                            mainViewModel.postMessage("Concept2 authorization expired or did not match this phone's request. Connect again.");
                            return;
                        }
                        if (StringsKt.equals(uri.getQueryParameter("error"), "access_denied", true)) {
                            mainViewModel.postMessage("Concept2 Logbook authorization was cancelled.");
                            return;
                        }
                        String code = uri.getQueryParameter("code");
                        UserProfileSettings profile = mainViewModel.getUserSettingsStore().getSettings().getValue();
                        String clientId = profile.getConcept2ClientId();
                        String clientSecret = profile.getConcept2ClientSecret();
                        String redirectUri = MainViewModel.concept2RedirectUri(profile);
                        String configuredScope = profile.getConcept2Scope();
                        // A blank configured scope falls back to the default
                        // read-and-write-results scope for the exchange.
                        String scope = StringsKt.isBlank(configuredScope) ? "user:read,results:write" : configuredScope;
                        if (code != null && !StringsKt.isBlank(code)) {
                            // Both the ID and the secret must be non-blank. There is no
                            // default-endpoint exemption here as there is for Strava.
                            if (!StringsKt.isBlank(clientId) && !StringsKt.isBlank(clientSecret)) {
                                mainViewModel.completeConcept2Authorization(clientId, clientSecret, code, redirectUri, scope);
                                return;
                            }
                            mainViewModel.postMessage("Enter Concept2 Logbook client ID and secret in Settings first.");
                            return;
                        }
                        mainViewModel.postMessage("Concept2 Logbook redirect did not include an authorization code.");
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught without wrapping, so runtime exceptions from the view
            // model calls keep their type, and the checked exception from URLDecoder escapes
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported before the intent is handled, so an event appears even when handling then
        // throws.
        AppReportClient.INSTANCE.reportEvent("main_activity", "on_create", "MainActivity onCreate.", Collections.emptyMap());
        // After recreation, getIntent still returns the last intent set, which was already
        // handled, so the intent is only handled on a fresh creation.
        if (savedInstanceState == null) {
            // Runs before the content is set, so a message posted here is already in the view
            // model when the UI starts collecting.
            this.handleIntent(this.getIntent());
        }
        // Edge-to-edge with the default bar styles, then App in BraviFenTheme as the content.
        EdgeToEdge.enable(this);
        MainActivityKt.setMainContent(this);
    }

    @Override
    public final void onDestroy() {
        // Tears down the update helper first: the dialog is dismissed before the host is cleared,
        // so it does not outlive the activity's window. Unlike onStop, the helper also unregisters
        // its listener here.
        InAppUpdate updateHelper = this.inAppUpdate.getValue();
        Dialog dialog = updateHelper.getUpdateDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        updateHelper.setHostActivity(null);
        updateHelper.unregister();
        LinkedHashMap<String, Object> extras = new LinkedHashMap<>();
        // Lets the report tell a real finish from a rotation or other configuration change, which
        // also ends in onDestroy.
        Boolean finishing = Boolean.valueOf(this.isFinishing());
        extras.put("finishing", finishing);
        Boolean changing = Boolean.valueOf(this.isChangingConfigurations());
        extras.put("changing_configurations", changing);
        AppReportClient.INSTANCE.reportEvent("main_activity", "on_destroy", "MainActivity onDestroy.", extras);
        // The reports are flushed before super.onDestroy, while the activity is still valid, with
        // 1500L as the limit.
        AppReportClient.INSTANCE.flushReports(1500L);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppReportClient.INSTANCE.reportEvent("main_activity", "on_new_intent", "MainActivity received new intent.", Collections.emptyMap());
        // setIntent comes before handling so that a later getIntent, for example after recreation,
        // returns this intent and not the launch intent.
        this.setIntent(intent);
        this.handleIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        MainViewModel mainViewModel = this.getViewModel();
        UserProfileSettings profileSettings = mainViewModel.getUserSettingsStore().getSettings().getValue();
        // Startup settings are applied, and billing refreshed, on every start, not just the first,
        // using the current profile value.
        mainViewModel.applyStartupSettings(profileSettings);
        mainViewModel.refreshBillingOnStart();
        // The update check only runs for Play installs; other installs never call checkForUpdate,
        // though onStop and onDestroy still create the helper lazily.
        if (InAppUpdateKt.isGooglePlayInstall(this)) {
            this.inAppUpdate.getValue().checkForUpdate(this, false);
        }
        AppReportClient.INSTANCE.reportEvent("main_activity", "on_start", "MainActivity onStart.", Collections.emptyMap());
    }

    @Override
    public final void onStop() {
        InAppUpdate updateHelper = this.inAppUpdate.getValue();
        // Mirrors onStart: the dialog is dismissed and the host cleared on every stop, so no
        // dialog is shown over a hidden activity. The listener stays registered until onDestroy.
        Dialog dialog = updateHelper.getUpdateDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        updateHelper.setHostActivity(null);
        AppReportClient.INSTANCE.reportEvent("main_activity", "on_stop", "MainActivity onStop.", Collections.emptyMap());
        super.onStop();
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without declaring it. The
     * declared RuntimeException return type is never produced; it only lets callers write "throw
     * sneakyThrow(...)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
