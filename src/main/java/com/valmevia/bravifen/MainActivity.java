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

import java.net.URLDecoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.AppReporter;
import unnamed.AttributeKeys;
import unnamed.AwaitBody;
import unnamed.BarStyle;
import unnamed.BaseComponentActivity;
import unnamed.BillingState;
import unnamed.CommonHelpers;
import unnamed.ComposableBlock;
import unnamed.ComposeHostView;
import unnamed.ComposeUiHelpers;
import unnamed.ContentDefaults;
import unnamed.CoroutineUtils;
import unnamed.DarkThemeCheck;
import unnamed.DebugLog;
import unnamed.DispatchRunnable;
import unnamed.DistributionChannel;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeSupport;
import unnamed.EmptyMap;
import unnamed.Geometry;
import unnamed.Groups;
import unnamed.InsetsAnchorView;
import unnamed.KClasses;
import unnamed.LazyHolder;
import unnamed.LifecycleOwnerLookup;
import unnamed.ListUtils;
import unnamed.MainActivityProvider;
import unnamed.MainActivityStoreProvider;
import unnamed.MainContent;
import unnamed.Pair2;
import unnamed.PlayUpdateClient;
import unnamed.ProfileSettingsStore;
import unnamed.PurchaseManager;
import unnamed.RecordingLocationTask;
import unnamed.RecordingViewModel;
import unnamed.SavedStateOwnerLookup;
import unnamed.StringSearchKt;
import unnamed.TextUtils2;
import unnamed.UiHelpers;
import unnamed.UpdateListenerRegistry;
import unnamed.UpdateStateListener;
import unnamed.UserProfileSettings;
import unnamed.ValueChecks;
import unnamed.ViewModelFactory;
import unnamed.ViewModelStoreOwnerLookup;
import unnamed.WorkoutSyncCoroutine;
import unnamed.WorkoutSyncTask;

public final class MainActivity extends BaseComponentActivity {
    public final LazyHolder inAppUpdate;
    public final AttributeKeys viewModel;

    public MainActivity() {
        MainActivityProvider obj = new MainActivityProvider(this, 0);
        this.inAppUpdate = new LazyHolder(obj);
        MainActivityProvider obj2 = new MainActivityProvider(this, 1);
        // The RecordingViewModel is resolved through the store providers on first access, not in
        // the constructor.
        this.viewModel = new AttributeKeys(KClasses.of(RecordingViewModel.class), new MainActivityStoreProvider(this, 0), obj2, new MainActivityStoreProvider(this, 1));
    }

    public final RecordingViewModel getViewModel() {
        return (RecordingViewModel) this.viewModel.getValue();
    }

    /**
     * Handles the launch or new intent. A null intent, or a URI that is not under the "bravifen"
     * scheme with one of the three auth hosts, does nothing. Every handled branch either posts
     * exactly one message or launches one coroutine.
     */
    public final void handleIntent(Intent intent) {
        // URLDecoder.decode declares a checked exception; it is passed on unwrapped
        try {
            // This action is checked first and returns, so any data URI on the same intent is
            // ignored.
            if (ValueChecks.areEqual(intent != null ? intent.getAction() : null, "com.valmevia.bravifen.SHOW_RECORDING")) {
                RecordingViewModel viewModel2 = this.getViewModel();
                CoroutineUtils.launch(Geometry.scopeOf(viewModel2), null, null, new WorkoutSyncCoroutine(viewModel2, null, 9), 3);
                return;
            }
            if (intent != null) {
                Uri str2 = intent.getData();
                if (str2 != null) {
                    boolean isAppScheme = ValueChecks.areEqual(str2.getScheme(), "bravifen");
                    String str5 = "";
                    if (isAppScheme && ValueChecks.areEqual(str2.getHost(), "strava-auth")) {
                        RecordingViewModel recordingViewModel = this.getViewModel();
                        DebugLog cls2 = recordingViewModel.messages;
                        ProfileSettingsStore profileSettingsStore = recordingViewModel.settingsStore;
                        UserProfileSettings p11 = (UserProfileSettings) profileSettingsStore.repository.profile.getValue();
                        // Only the first state value is used. A missing parameter passes null to
                        // the check.
                        List<String> states = str2.getQueryParameters("state");
                        String state = (String) ListUtils.firstOrNull(states);
                        String redirectUri = RecordingViewModel.stravaRedirectUri(p11);
                        String str3 = p11.stravaClientId;
                        // The state is checked before the error or code parameters are read, so a
                        // stale or foreign redirect is always reported as expired, even when it
                        // carries access_denied. A blank client id gets the same default here as
                        // in the token exchange below, so the id checked and the id sent agree.
                        if (!profileSettingsStore.verifyOAuthState("strava", state, redirectUri, TextUtils2.isBlank(str3) ? "YOUR_STRAVA_CLIENT_ID" : str3)) {
                            cls2.postMessage(null, "Strava authorization expired or did not match this phone's request. Connect again.");
                            return;
                        }
                        // Error values other than access_denied fall through to the code check.
                        if (StringSearchKt.sameText(str2.getQueryParameter("error"), "access_denied")) {
                            cls2.postMessage(null, "Strava authorization was cancelled.");
                            return;
                        }
                        String inputString = str2.getQueryParameter("code");
                        List<String> scopes = str2.getQueryParameters("scope");
                        String scope = (String) ListUtils.firstOrNull(scopes);
                        // The profile is read again for the exchange, rather than reusing the copy
                        // taken for the state check.
                        UserProfileSettings p12 = (UserProfileSettings) profileSettingsStore.repository.profile.getValue();
                        String clientId = p12.stravaClientId;
                        if (TextUtils2.isBlank(clientId)) {
                            clientId = "YOUR_STRAVA_CLIENT_ID";
                        }
                        String str6 = p12.stravaClientSecret;
                        if (TextUtils2.isBlank(str6)) {
                            str6 = "";
                        }
                        String str4 = RecordingViewModel.stravaRedirectUri(p12);
                        if (inputString != null && !TextUtils2.isBlank(inputString)) {
                            // With the Strava token endpoint, a non-blank secret is also required.
                            // Any other token URL is allowed with a blank secret.
                            if (!TextUtils2.isBlank(clientId)
                                    && (!RecordingViewModel.stravaTokenUrl(p12).equals("https://www.strava.com/oauth/token") || !TextUtils2.isBlank(str6))) {
                                CoroutineUtils.launch(Geometry.scopeOf(recordingViewModel), null, null, new RecordingLocationTask(recordingViewModel, clientId, str6, inputString, str4, p12, scope, null), 3);
                                return;
                            }
                            cls2.postMessage(null, "Strava app credentials are missing in this build.");
                            return;
                        }
                        cls2.postMessage(null, "Strava redirect did not include an authorization code.");
                        return;
                    }
                    if (ValueChecks.areEqual(str2.getScheme(), "bravifen") && ValueChecks.areEqual(str2.getHost(), "smashrun-auth")) {
                        RecordingViewModel recordingViewModel2 = this.getViewModel();
                        ProfileSettingsStore profileSettingsStore3 = recordingViewModel2.settingsStore;
                        DebugLog cls3 = recordingViewModel2.messages;
                        // The Smashrun token arrives in the fragment, not the query. The encoded
                        // form is used so that URLDecoder decodes each key and value exactly once.
                        String fragment = str2.getEncodedFragment();
                        if (fragment == null) {
                            String uriText = str2.toString();
                            // If there is no '#' in the URI text, the fragment becomes "" and the
                            // blank check below reports a missing token.
                            fragment = TextUtils2.substringAfter(uriText, '#', "");
                        }
                        if (TextUtils2.isBlank(fragment)) {
                            cls3.postMessage(null, "Smashrun redirect did not include an access token.");
                            return;
                        }
                        // a pair without a key or a repeated key makes the whole response invalid
                        LinkedHashMap<String, String> object2 = null;
                        // A fragment longer than 16384 characters is not parsed. object2 stays
                        // null and the response is reported as invalid.
                        if (fragment.length() <= 16384) {
                            try {
                                object2 = new LinkedHashMap<>();
                                Iterator<?> iterator = TextUtils2.split(fragment, new char[]{'&'}).iterator();
                                while (iterator.hasNext()) {
                                    String pair = (String) iterator.next();
                                    int separator = TextUtils2.indexOf(pair, '=', 0, 6);
                                    // A result of -1 means the pair has no '=', for example the
                                    // empty pair in "a=1&&b=2". A result of 0 means the key is
                                    // empty. The value may be empty, so "a=" is accepted.
                                    if (separator <= 0) {
                                        object2 = null;
                                        break;
                                    }
                                    String key = URLDecoder.decode(pair.substring(0, separator), "UTF-8");
                                    if (object2.put(key, URLDecoder.decode(pair.substring(separator + 1), "UTF-8")) != null) {
                                        object2 = null;
                                        break;
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                object2 = null;
                            }
                        }
                        if (object2 == null) {
                            cls3.postMessage(null, "Smashrun returned an invalid authorization response. Connect again.");
                        } else {
                            String str3 = object2.get("error");
                            // Smashrun state is verified against a fixed redirect URI and client
                            // name, not against profile settings. As with Strava, this check runs
                            // before any error field is read.
                            if (!profileSettingsStore3.verifyOAuthState("smashrun", object2.get("state"), "bravifen://smashrun-auth", "client")) {
                                cls3.postMessage(null, "Smashrun authorization expired or did not match this phone's request. Connect again.");
                            } else if (str3 != null && !TextUtils2.isBlank(str3)) {
                                String description = object2.get("error_description");
                                if (description != null) {
                                    str5 = description;
                                }
                                // A non-blank error_description is preferred over the bare error
                                // code. For example, error=invalid_request with no description
                                // shows "invalid_request".
                                String failure = "Smashrun authorization failed: " + (!TextUtils2.isBlank(str5) ? str5 : str3);
                                cls3.postMessage(null, failure);
                            } else {
                                String inputString2 = object2.get("access_token");
                                if (inputString2 == null) {
                                    inputString2 = "";
                                }
                                if (TextUtils2.isBlank(inputString2)) {
                                    cls3.postMessage(null, "Smashrun redirect did not include an access token.");
                                } else {
                                    String expiresText = object2.get("expires_in");
                                    Number expiresIn;
                                    if (expiresText != null) {
                                        // A non-numeric expires_in parses to null, and then no
                                        // expiry time is stored.
                                        expiresIn = StringSearchKt.toLongOrNull(expiresText);
                                    } else {
                                        expiresIn = null;
                                    }
                                    UserProfileSettings p14 = (UserProfileSettings) profileSettingsStore3.repository.profile.getValue();
                                    Long expiresAt;
                                    if (expiresIn != null) {
                                        long seconds = expiresIn.longValue();
                                        // The relative lifetime becomes an absolute epoch second.
                                        // For example, now = 1000 and expires_in = 3600 give an
                                        // expiresAt of 4600.
                                        expiresAt = Instant.now().getEpochSecond() + seconds;
                                    } else {
                                        expiresAt = null;
                                    }
                                    // Blank name parts are dropped before joining with one space.
                                    // "Ana" and "" give "Ana", and two blanks give "".
                                    Iterable<?> nameParts = UiHelpers.asListOrEmpty(new String[]{p14.firstName, p14.lastName});
                                    ArrayList<Object> arrayList = new ArrayList<>();
                                    for (Object object : nameParts) {
                                        if (!TextUtils2.isBlank((String) object)) {
                                            arrayList.add(object);
                                        }
                                    }
                                    profileSettingsStore3.saveProfile(UserProfileSettings.copy(p14, null, null, null, null, null, null, null, null, null, null, null,
                                            null, false, 0, null, false, null, null, null, false, 0, false, false,
                                            false, null, null, null, false, null, null, null, false, null, null, 0.0, 0,
                                            0, null, null, null, null, null, false, 0, null, null, null, null, null,
                                            null, null, null, inputString2, expiresAt, ListUtils.joinToString(arrayList, " ", null, null, null, 62), null,
                                            null, null, null, null, null, null, null, false, false, null, 0, null, null,
                                            null, null, null, -1, -469762049, 16383));
                                    cls3.postMessage(null, "Connected Smashrun.");
                                }
                            }
                        }
                    } else if (ValueChecks.areEqual(str2.getScheme(), "bravifen") && ValueChecks.areEqual(str2.getHost(), "concept2-auth")) {
                        RecordingViewModel p59 = getViewModel();
                        DebugLog typeTokens2 = p59.messages;
                        ProfileSettingsStore profileSettingsStore4 = p59.settingsStore;
                        UserProfileSettings valueCopy = (UserProfileSettings) profileSettingsStore4.repository.profile.getValue();
                        List<String> states = str2.getQueryParameters("state");
                        // Unlike Strava, the configured client id is used for the state check as
                        // it is, with no default.
                        if (!profileSettingsStore4.verifyOAuthState("concept2", (String) ListUtils.firstOrNull(states), RecordingViewModel.concept2RedirectUri(valueCopy), valueCopy.concept2ClientId)) {
                            typeTokens2.postMessage(null, "Concept2 authorization expired or did not match this phone's request. Connect again.");
                            return;
                        }
                        if (StringSearchKt.sameText(str2.getQueryParameter("error"), "access_denied")) {
                            typeTokens2.postMessage(null, "Concept2 Logbook authorization was cancelled.");
                            return;
                        }
                        String queryParameter = str2.getQueryParameter("code");
                        UserProfileSettings profile = (UserProfileSettings) profileSettingsStore4.repository.profile.getValue();
                        String clientId = profile.concept2ClientId;
                        String clientSecret = profile.concept2ClientSecret;
                        String typeDescriptorL = RecordingViewModel.concept2RedirectUri(profile);
                        String configuredScope = profile.concept2Scope;
                        // When the scope setting is blank, this default scope is requested.
                        String charSequence = TextUtils2.isBlank(configuredScope) ? "user:read,results:write" : configuredScope;
                        if (queryParameter != null && !TextUtils2.isBlank(queryParameter)) {
                            // Concept2 always needs both a client id and a secret from Settings.
                            if (!TextUtils2.isBlank(clientId) && !TextUtils2.isBlank(clientSecret)) {
                                CoroutineUtils.launch(Geometry.scopeOf(p59), null, null, new WorkoutSyncTask(null, p59, clientId, clientSecret, queryParameter, typeDescriptorL, charSequence), 3);
                                return;
                            }
                            typeTokens2.postMessage(null, "Enter Concept2 Logbook client ID and secret in Settings first.");
                            return;
                        }
                        typeTokens2.postMessage(null, "Concept2 Logbook redirect did not include an authorization code.");
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping, including checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ExecutorService executorService = AppReporter.executor;
        AppReporter.reportEvent("main_activity", "on_create", "MainActivity onCreate.", EmptyMap.INSTANCE);
        // This runs on every creation. After recreation, getIntent still returns the last intent
        // set, so that intent is handled again.
        this.handleIntent(this.getIntent());
        DarkThemeCheck x232 = new DarkThemeCheck(20);
        BarStyle hk3 = new BarStyle(0, 0, x232);
        int i2 = EdgeToEdgeSupport.lightScrim;
        int i3 = EdgeToEdgeSupport.darkScrim;
        DarkThemeCheck x233 = new DarkThemeCheck(20);
        BarStyle hk32 = new BarStyle(i2, i3, x233);
        View decorView = this.getWindow().getDecorView();
        EdgeToEdgeBase impl = EdgeToEdgeSupport.impl;
        // The implementation is chosen once from the SDK level and kept in the static field for
        // all later activities.
        if (impl == null) {
            int i5 = Build.VERSION.SDK_INT;
            if (i5 >= 35) {
                impl = new EdgeToEdgeApi35();
            } else {
                if (i5 >= 30) {
                    impl = new EdgeToEdgeApi30();
                } else {
                    if (i5 >= 29) {
                        impl = new EdgeToEdgeApi29();
                    } else {
                        if (i5 >= 28) {
                            impl = new EdgeToEdgeApi28();
                        } else {
                            impl = new EdgeToEdgeBase();
                        }
                    }
                }
            }
            EdgeToEdgeSupport.impl = impl;
        }
        DispatchRunnable dispatchRunnable = new DispatchRunnable(impl, hk3, hk32, this, decorView, 1);
        ViewGroup viewGroup = (ViewGroup) decorView;
        int i6 = 0;
        // the anchor view is added only once, tagged with the edge-to-edge implementation
        while (true) {
            // A new anchor is added only when no decor child already carries an EdgeToEdgeBase
            // tag.
            if (i6 >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                View anchorView = new InsetsAnchorView(dispatchRunnable, context);
                anchorView.setTag(impl);
                // 8 is View.GONE, so the anchor takes no space and, with setWillNotDraw, never
                // draws.
                anchorView.setVisibility(8);
                anchorView.setWillNotDraw(true);
                viewGroup.addView(anchorView);
                break;
            }
            int next = i6 + 1;
            View view = viewGroup.getChildAt(i6);
            // The index stays below getChildCount, so null here means the children changed during
            // the scan.
            if (view == null) {
                throw new IndexOutOfBoundsException();
            }
            if (view.getTag() instanceof EdgeToEdgeBase) {
                break;
            }
            i6 = next;
        }
        // The bar styles are applied now as well, not only through the anchor.
        dispatchRunnable.run();
        Window window = this.getWindow();
        impl.adjustWindow(window);
        MainContent qcVar = new MainContent(16, this);
        ComposableBlock content = new ComposableBlock(1825978369, qcVar, true);
        ViewGroup.LayoutParams p1 = ContentDefaults.layoutParams;
        View existing = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView existingHost;
        if (existing instanceof ComposeHostView) {
            existingHost = (ComposeHostView) existing;
        } else {
            existingHost = null;
        }
        // An existing host is reused with only its content replaced. The owner tags below are set
        // only on the path that creates a new host.
        if (existingHost != null) {
            existingHost.setParentCompositionContext(null);
            existingHost.setContent(content);
            return;
        }
        ComposeHostView hostView = new ComposeHostView(this);
        hostView.setParentCompositionContext(null);
        hostView.setContent(content);
        View windowDecor = getWindow().getDecorView();
        // Each owner tag is set only if none is found, so an owner set elsewhere is kept. The tags
        // are set before setContentView attaches the host.
        if (LifecycleOwnerLookup.find(windowDecor) == null) {
            windowDecor.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewModelStoreOwnerLookup.find(windowDecor) == null) {
            windowDecor.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateOwnerLookup.find(windowDecor) == null) {
            windowDecor.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(hostView, p1);
    }

    @Override
    public final void onDestroy() {
        // Reading the lazy value creates the update helper even if it was never used.
        ViewModelFactory viewModelFactory = (ViewModelFactory) this.inAppUpdate.getValue();
        Dialog dialog = viewModelFactory.updateDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The reference to this activity is dropped so that the helper does not keep it.
        viewModelFactory.hostActivity = null;
        PlayUpdateClient li4Var = viewModelFactory.updateClient;
        UpdateStateListener listener = viewModelFactory.updateListener;
        synchronized (li4Var) {
            UpdateListenerRegistry cls = li4Var.registry;
            synchronized (cls) {
                cls.logger.log("unregisterListener");
                // Unregistering throws if no update listener was ever set.
                if (listener == null) {
                    throw new NullPointerException("Unregistered Play Core listener should not be null.");
                }
                cls.listeners.remove(listener);
                cls.updateRegistration();
            }
        }
        final ExecutorService executorService = AppReporter.executor;
        Pair2[] pair2Arr = new Pair2[2];
        Boolean booleanValue = Boolean.valueOf(this.isFinishing());
        pair2Arr[0] = new Pair2("finishing", booleanValue);
        Boolean changing = Boolean.valueOf(this.isChangingConfigurations());
        pair2Arr[1] = new Pair2("changing_configurations", changing);
        AppReporter.reportEvent("main_activity", "on_destroy", "MainActivity onDestroy.", Groups.mapOf(pair2Arr));
        // The destroy event is flushed before super.onDestroy.
        AppReporter.flush();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final ExecutorService executorService = AppReporter.executor;
        AppReporter.reportEvent("main_activity", "on_new_intent", "MainActivity received new intent.", EmptyMap.INSTANCE);
        // setIntent comes first, so that later getIntent calls, including after recreation, see
        // this intent.
        this.setIntent(intent);
        this.handleIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Application application = this.getApplication();
        BraviFenApp braviFenApp = (BraviFenApp) application;
        UserProfileSettings profileSettings = (UserProfileSettings) braviFenApp.getContainer().settingsStore.repository.profile.getValue();
        // Startup settings are reapplied from the current profile on every start.
        braviFenApp.getContainer().startupConfigurator.apply(profileSettings.startupMode, profileSettings.startupModeDetail);
        CoroutineUtils.launch(ComposeUiHelpers.lifecycleScopeOf(this), null, null, new AwaitBody(this, null, 9), 3);
        PurchaseManager purchaseManager = braviFenApp.getContainer().purchaseManager;
        DebugLog stateFlow = purchaseManager.billingState;
        Object obj5;
        // retry until the update lands on the latest state
        while (!stateFlow.compareAndSet(obj5 = stateFlow.getValue(), BillingState.copy((BillingState) obj5, null, null, null, null, null, true, null, 191))) {
        }
        // When the billing client is already connected, purchases and products are queried
        // directly. Otherwise a connection is started.
        if (purchaseManager.billingClient.isReady()) {
            purchaseManager.queryPurchases();
            purchaseManager.queryProductDetails();
        } else {
            purchaseManager.startConnection();
        }
        // The in-app update check runs only for Google Play installs.
        if (CommonHelpers.distributionChannel(this) == DistributionChannel.GOOGLE_PLAY) {
            ((ViewModelFactory) this.inAppUpdate.getValue()).checkForUpdate(this, false);
        }
        final ExecutorService executorService2 = AppReporter.executor;
        AppReporter.reportEvent("main_activity", "on_start", "MainActivity onStart.", EmptyMap.INSTANCE);
    }

    @Override
    public final void onStop() {
        ViewModelFactory viewModelFactory = (ViewModelFactory) this.inAppUpdate.getValue();
        // The dialog is dismissed and the activity reference cleared on every stop. onDestroy
        // repeats both steps.
        Dialog dialog = viewModelFactory.updateDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        viewModelFactory.hostActivity = null;
        final ExecutorService executorService = AppReporter.executor;
        AppReporter.reportEvent("main_activity", "on_stop", "MainActivity onStop.", EmptyMap.INSTANCE);
        super.onStop();
    }

    /**
     * The cast is unchecked, so this always throws the argument itself. The return type only lets
     * callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
