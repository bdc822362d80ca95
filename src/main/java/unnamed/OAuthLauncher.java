/*
 * Runs one account or sign-in action, chosen by mode, against a RecordingViewModel and an Android
 * Context. Modes 0 and 1 delegate to the view model, and mode 2 asks for confirmation before
 * unlinking a purchase. Modes 3 to 5 build an OAuth authorize URL whose state value comes from
 * settingsRepository.createState, then open it. Any other mode opens a sign-in page. Client IDs
 * and redirect URIs come from the view model's current session state. Every branch returns Unit,
 * and any Throwable is rethrown unchanged.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.net.URLEncoder;

public final class OAuthLauncher implements ActionSupplier {

    /**
     * Branch selector read on each invoke; it is fixed at construction.
     */
    public final int mode;

    public final Context context;

    public final RecordingViewModel viewModel;

    /**
     * The two-argument form always uses mode 2, the unlink confirmation.
     */
    public OAuthLauncher(RecordingViewModel viewModel, Context context) {
        this.mode = 2;
        this.context = context;
        this.viewModel = viewModel;
    }

    public OAuthLauncher(RecordingViewModel recordingViewModel, Context context, int i) {
        this.mode = i;
        this.viewModel = recordingViewModel;
        this.context = context;
    }

    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        try {
            String str = null;
            Unit unit = Unit.INSTANCE;
            switch (this.mode) {
                case 0:
                    RecordingViewModel recordingViewModel = this.viewModel;
                    recordingViewModel.getClass();
                    Context context = this.context;
                    context.getClass();
                    // Hands the work to a MultiTaskCoroutine2 built from the view model and
                    // context, launched in the view model's scope.
                    CoroutineUtils.launch(Geometry.viewModelScope(recordingViewModel), null, null, new MultiTaskCoroutine2(recordingViewModel, context, null, 9), 3);
                    return unit;
                case 1:
                    this.viewModel.linkGooglePlayPurchase(this.context, false);
                    return unit;
                case 2:
                    RecordingViewModel recordingViewModel2 = this.viewModel;
                    Context context2 = this.context;
                    // Nothing is unlinked here; only the positive button's UnlinkConfirmListener
                    // acts on the view model.
                    new AlertDialog.Builder(context2).setTitle("Unlink PRO purchase?").setMessage("Local Google Play PRO stays active. Linking to another Trailmark account requires a seven-day cooldown.").setNegativeButton("Cancel", null).setPositiveButton("Unlink", new UnlinkConfirmListener(recordingViewModel2, context2)).show();
                    return unit;
                case 3:
                    RecordingViewModel recordingViewModel3 = this.viewModel;
                    Context context3 = this.context;
                    // Reads the settings snapshot at tap time, so values saved beforehand are the
                    // ones used.
                    UserProfileSettings userSettings = ((MainUiState) recordingViewModel3.sessionStateHolder.state.getValue()).userSettings;
                    String str2 = userSettings.stravaClientId;
                    // A blank stored client ID is replaced with a placeholder, so a URL is still
                    // built from some ID.
                    if (TextUtils2.isBlank(str2)) {
                        str2 = "YOUR_STRAVA_CLIENT_ID";
                    }
                    if (!TextUtils2.isBlank(str2)) {
                        String resolveCallbackUrl = RecordingViewModel.resolveCallbackUrl(userSettings);
                        // The callback URL is URL-encoded as UTF-8 for the query string, while
                        // createState receives the raw value.
                        String encode = URLEncoder.encode(resolveCallbackUrl, CharsetDefaults.UTF_8.name());
                        str = "https://www.strava.com/oauth/mobile/authorize?client_id=" + str2 + "&redirect_uri=" + encode + "&response_type=code&approval_prompt=force&scope=activity:write,read&state=" + recordingViewModel3.settingsRepository.createState("strava", resolveCallbackUrl, str2);
                    }
                    // str stays null unless the client-ID check above passed.
                    if (str == null) {
                        Toast.makeText(context3, "Add the Strava client ID in Settings → Integrations, save, then connect.", 1).show();
                    } else {
                        Uri parse = Uri.parse(str);
                        parse.getClass();
                        Rounding.openUri(context3, parse);
                    }
                    return unit;
                case 4:
                    RecordingViewModel recordingViewModel4 = this.viewModel;
                    recordingViewModel4.getClass();
                    String encode2 = URLEncoder.encode("trailmark://smashrun-auth", CharsetDefaults.UTF_8.name());
                    // Uses a fixed client and redirect and asks for a token directly, unlike the
                    // code response type requested in modes 3 and 5.
                    Uri parse2 = Uri.parse("https://secure.smashrun.com/oauth2/authenticate?client_id=client&redirect_uri=" + encode2 + "&response_type=token&scope=read_activity%20write_activity&state=" + recordingViewModel4.settingsRepository.createState("smashrun", "trailmark://smashrun-auth", "client"));
                    parse2.getClass();
                    Context context4 = this.context;
                    Rounding.openUri(context4, parse2);
                    return unit;
                case 5:
                    RecordingViewModel recordingViewModel5 = this.viewModel;
                    Context context5 = this.context;
                    UserProfileSettings userSettings2 = ((MainUiState) recordingViewModel5.sessionStateHolder.state.getValue()).userSettings;
                    String str3 = userSettings2.concept2ClientId;
                    // Without a client ID no URL is built, and the toast below asks the user to
                    // add one.
                    if (!TextUtils2.isBlank(str3)) {
                        OAuthConfig options = recordingViewModel5.retryChannel;
                        String redirectUri = RecordingViewModel.getRedirectUri(userSettings2);
                        String str4 = userSettings2.concept2Scope;
                        // A blank scope falls back to user:read,results:write.
                        if (TextUtils2.isBlank(str4)) {
                            str4 = "user:read,results:write";
                        }
                        options.getClass();
                        str = (("https://log.concept2.com/oauth/authorize?client_id=" + OAuthConfig.urlEncode(str3) + "&scope=" + OAuthConfig.urlEncode(str4) + "&response_type=code&redirect_uri=" + OAuthConfig.urlEncode(redirectUri)) + "&state=" + recordingViewModel5.settingsRepository.createState("concept2", RecordingViewModel.getRedirectUri(userSettings2), str3));
                    }
                    if (str == null) {
                        Toast.makeText(context5, "Add the Concept2 client ID in Settings → Integrations, save, then connect.", 1).show();
                    } else {
                        Uri parse3 = Uri.parse(str);
                        parse3.getClass();
                        Rounding.openUri(context5, parse3);
                    }
                    return unit;
                default:
                    RecordingViewModel recordingViewModel6 = this.viewModel;
                    recordingViewModel6.getClass();
                    Uri parse4 = Uri.parse("https://runkeeper.com/login");
                    parse4.getClass();
                    Context context6 = this.context;
                    Rounding.openUri(context6, parse4);
                    return unit;
            }
        } catch (Throwable thrown) {
            // Any exception, checked or not, reaches the caller as thrown. sneakyThrow never
            // returns normally, and the throw form only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast never fails and the original Throwable is thrown as is.
        throw (T) thrown;
    }
}
