// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central: the heart-rate profile connection, as one plain ANT+ heart-rate strap in
// range. Once access is granted and a receiver subscribed, it sends one heart-rate page a second
// (a steady 72 bpm, beat count and beat time advancing) until its release handle is closed.
package com.dsi.ant.plugins.antplus.pcc;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

public class AntPlusHeartRatePcc extends AntPluginPcc {
    public enum DataState {
        LIVE_DATA,
        INITIAL_VALUE,
        ZERO_DETECTED,
        UNRECOGNIZED
    }

    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(
                long estTimestamp,
                EnumSet<EventFlag> eventFlags,
                int computedHeartRate,
                long heartBeatCount,
                BigDecimal heartBeatEventTime,
                DataState dataState);
    }

    private static final int STAND_IN_DEVICE_NUMBER = 12345;
    private static final String STAND_IN_DEVICE_NAME = "ANT+ HRM " + STAND_IN_DEVICE_NUMBER;
    private static final int STAND_IN_HEART_RATE = 72;
    private static final long PAGE_INTERVAL_MS = 1_000L;

    private IHeartRateDataReceiver heartRateReceiver;
    private boolean streaming;
    private long beatCount;

    private AntPlusHeartRatePcc() {
        super(STAND_IN_DEVICE_NAME, STAND_IN_DEVICE_NUMBER);
    }

    /** Plugin picker flow; the stand-in picks its one device without showing a dialog. */
    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(
            Activity userActivity,
            Context bindToContext,
            boolean skipPreferredSearch,
            int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        return deliverAccess(bindToContext, new AntPlusHeartRatePcc(), resultReceiver, stateReceiver);
    }

    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(
            Activity userActivity,
            Context bindToContext,
            IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        return deliverAccess(bindToContext, new AntPlusHeartRatePcc(), resultReceiver, stateReceiver);
    }

    /** Direct access by device number; 0 is the wildcard, which the one stand-in device answers. */
    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(
            Context bindToContext,
            int antDeviceNumber,
            int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        return deliverAccess(bindToContext, new AntPlusHeartRatePcc(), resultReceiver, stateReceiver);
    }

    public static AsyncScanController<AntPlusHeartRatePcc> requestAsyncScanController(
            Context bindToContext,
            int searchProximityThreshold,
            AsyncScanController.IAsyncScanResultReceiver scanResultReceiver) {
        return new AsyncScanController<AntPlusHeartRatePcc>(bindToContext, AntPlusHeartRatePcc::new, scanResultReceiver) { };
    }

    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) {
        heartRateReceiver = receiver;
    }

    @Override
    protected void onAccessGranted() {
        if (streaming) return;
        streaming = true;
        handler.postDelayed(this::sendPage, PAGE_INTERVAL_MS);
    }

    private void sendPage() {
        if (released) return;
        IHeartRateDataReceiver receiver = heartRateReceiver;
        if (receiver != null) {
            beatCount += Math.round(STAND_IN_HEART_RATE * PAGE_INTERVAL_MS / 60_000.0);
            BigDecimal beatTime = BigDecimal.valueOf(SystemClock.elapsedRealtime()).movePointLeft(3);
            receiver.onNewHeartRateData(
                    System.currentTimeMillis(),
                    EnumSet.noneOf(EventFlag.class),
                    STAND_IN_HEART_RATE,
                    beatCount,
                    beatTime,
                    beatCount == 0 ? DataState.INITIAL_VALUE : DataState.LIVE_DATA);
        }
        handler.postDelayed(this::sendPage, PAGE_INTERVAL_MS);
    }
}
