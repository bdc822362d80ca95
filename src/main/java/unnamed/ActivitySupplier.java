/*
 * Builds one of three values for a MainActivity, chosen by kind. Kind 0 gives a ViewModelFactory
 * that carries a kind-2 supplier of this same activity. Kind 1 gives an AppViewModelFactory over
 * the application. Any other kind gives a Boolean read from the activity's view-model state and
 * the app's recording state.
 */
package unnamed;

import android.app.Application;

import com.valmevia.bravifen.MainActivity;
import com.valmevia.bravifen.BraviFenApp;

public final class ActivitySupplier implements ComposableLambda {
    public final int kind;
    public final MainActivity activity;

    public ActivitySupplier(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object create() {
        boolean result;
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                int unset = MainActivity.UNSET_VALUE;
                // The nested supplier uses kind 2, so the factory receives the Boolean condition
                // below rather than another factory.
                return new ViewModelFactory(mainActivity, new ActivitySupplier(mainActivity, 2));
            case 1:
                int unsetApp = MainActivity.UNSET_VALUE;
                Application application = mainActivity.getApplication();
                // Throws ClassCastException if the application is not a BraviFenApp.
                return new AppViewModelFactory((BraviFenApp) application);
            default:
                int unsetState = MainActivity.UNSET_VALUE;
                StartupUiState startupUiState = (StartupUiState) mainActivity.getViewModel().uiState.stateFlow.getValue();
                // The result is false only when the startup state has loaded and recording is not
                // active; before loading, or whenever recording is active, it is true.
                if (startupUiState.startupStateLoaded) {
                    BraviFenApp braviFenApp = (BraviFenApp) mainActivity.getApplication();
                    if (!BuildersKt.isRecordingActive(((Preferences) braviFenApp.getContainer().repositories.recordingState.flow.getValue()).state)) {
                        result = false;
                        return Boolean.valueOf(result);
                    }
                }
                result = true;
                return Boolean.valueOf(result);
        }
    }
}
