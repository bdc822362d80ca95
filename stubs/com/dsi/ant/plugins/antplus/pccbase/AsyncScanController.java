// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central: the background scan that reports the one stand-in device in range, then
// hands out access to it.
package com.dsi.ant.plugins.antplus.pccbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.function.Supplier;

public class AsyncScanController<T extends AntPluginPcc> {
    public interface IAsyncScanResultReceiver {
        void onSearchResult(AsyncScanResultDeviceInfo deviceFound);

        void onSearchStopped(RequestAccessResult reasonStopped);
    }

    public static class AsyncScanResultDeviceInfo {
        public final int antDeviceNumber;
        public final String deviceDisplayName;
        public final boolean isAlreadyConnected;

        public AsyncScanResultDeviceInfo(int antDeviceNumber, String deviceDisplayName, boolean isAlreadyConnected) {
            this.antDeviceNumber = antDeviceNumber;
            this.deviceDisplayName = deviceDisplayName;
            this.isAlreadyConnected = isAlreadyConnected;
        }

        public int getAntDeviceNumber() {
            return antDeviceNumber;
        }

        public String getDeviceDisplayName() {
            return deviceDisplayName;
        }

        public boolean isAlreadyConnected() {
            return isAlreadyConnected;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Supplier<T> deviceFactory;
    private final IAsyncScanResultReceiver receiver;
    private boolean closed;

    protected AsyncScanController(Context context, Supplier<T> deviceFactory, IAsyncScanResultReceiver receiver) {
        this.context = context;
        this.deviceFactory = deviceFactory;
        this.receiver = receiver;
        handler.post(this::scan);
    }

    /**
     * The ANT+ library keeps searching and reports each device it finds, but this stub reports one
     * device once.
     */
    private void scan() {
        if (closed) return;
        if (!AntPluginPcc.pluginInstalled(context)) {
            receiver.onSearchStopped(RequestAccessResult.DEPENDENCY_NOT_INSTALLED);
            return;
        }
        T device = deviceFactory.get();
        receiver.onSearchResult(new AsyncScanResultDeviceInfo(device.getAntDeviceNumber(), device.getDeviceName(), false));
    }

    public PccReleaseHandle<T> requestDeviceAccess(
            AsyncScanResultDeviceInfo deviceToConnectTo,
            AntPluginPcc.IPluginAccessResultReceiver<T> resultReceiver,
            AntPluginPcc.IDeviceStateChangeReceiver stateReceiver) {
        // This stub ignores deviceToConnectTo and hands out whatever the factory supplies, whereas
        // the library connects to the device that argument describes.
        return AntPluginPcc.deliverAccess(context, deviceFactory.get(), resultReceiver, stateReceiver);
    }

    public void closeScanController() {
        if (closed) return;
        closed = true;
        handler.removeCallbacksAndMessages(null);
        receiver.onSearchStopped(RequestAccessResult.USER_CANCELLED);
    }
}
