// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central. This base of every device connection stands for one ANT+ device in range
// of the phone: access succeeds when the ANT+ Plugins app (com.dsi.ant.plugins.antplus) is installed,
// and the device then reports TRACKING until its release handle is closed.
package com.dsi.ant.plugins.antplus.pccbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

public abstract class AntPluginPcc {
    public interface IPluginAccessResultReceiver<T> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    static final String PLUGIN_PACKAGE = "com.dsi.ant.plugins.antplus";

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String deviceName;
    protected final int antDeviceNumber;
    protected volatile boolean released;

    protected AntPluginPcc(String deviceName, int antDeviceNumber) {
        this.deviceName = deviceName;
        this.antDeviceNumber = antDeviceNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getAntDeviceNumber() {
        return antDeviceNumber;
    }

    static boolean pluginInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Answers an access request the way the plugin does, on the main thread: DEPENDENCY_NOT_INSTALLED
     * without the plugin app, otherwise SUCCESS with the device, which starts tracking.
     */
    protected static <T extends AntPluginPcc> PccReleaseHandle<T> deliverAccess(
            Context context,
            T pcc,
            IPluginAccessResultReceiver<T> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        boolean installed = pluginInstalled(context);
        PccReleaseHandle<T> handle = new PccReleaseHandle<>(() -> {
            pcc.released = true;
            pcc.handler.removeCallbacksAndMessages(null);
            pcc.handler.post(() -> stateReceiver.onDeviceStateChange(DeviceState.DEAD));
        });
        pcc.handler.post(() -> {
            if (handle.isClosed()) return;
            if (!installed) {
                resultReceiver.onResultReceived(null, RequestAccessResult.DEPENDENCY_NOT_INSTALLED, DeviceState.DEAD);
                return;
            }
            resultReceiver.onResultReceived(pcc, RequestAccessResult.SUCCESS, DeviceState.TRACKING);
            pcc.onAccessGranted();
        });
        return handle;
    }

    /** Called once access has been granted; the device starts sending data from here. */
    protected abstract void onAccessGranted();
}
