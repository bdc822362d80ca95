/*
 * Runs an ANT+ heart-rate connection and keeps its state. connect clears the log, closes any
 * earlier session and checks what the device supports. It publishes a diagnostic state for that
 * check, then opens an access request: through the plugin picker when the context is an Activity,
 * otherwise through wildcard device access. State lives in a mutable holder that callers see
 * through a read-only view. Each published state and log message replaces the held monitor with a
 * copy that carries the current log lines. publishState also sends a reporting event, skipped when
 * nothing changed and sent at most once a minute while streaming.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ExecutorService;

public final class AntHeartRateController {
    /**
     * Formats log timestamps as 24-hour hours, minutes and seconds.
     */
    public static final DateTimeFormatter TIME_FORMAT;
    public final Context appContext;
    /**
     * Holds the current monitor state, starting from a monitor built from nulls and false flags.
     */
    public final StateHolder mmState;
    /**
     * Read-only view of mmState for callers.
     */
    public final ReadOnlyState scope;
    /**
     * Recent log lines, capped at 24 by logMessage.
     */
    public final LogBuffer logLines;
    /**
     * Both listeners wrap this controller and are passed together to AntAccessRequest.open.
     */
    public final AntStateCallback searchListener;
    public final AntStateCallback wildcardListener;
    /**
     * Session opened by connect; null when not connected.
     */
    public AntSession session;
    /**
     * Time of the last report sent while streaming, used for the once-a-minute throttle.
     */
    public long lastReportMillis;
    /**
     * Holds the joined state key of the last report, not a plain status text.
     */
    public String lastStatus;
    public AntAccessRequest pluginRequest;

    static {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        formatter.getClass();
        TIME_FORMAT = formatter;
    }

    public AntHeartRateController(Context context) {
        // disconnect(true) uses this context to detect capability again.
        this.appContext = context.getApplicationContext();
        this.mmState = Doubles.stateOf(new AntHeartRateMonitor(null, null, null, false, false, false, 8191));
        this.scope = ArrayQueue.readOnly(this.mmState);
        this.logLines = new LogBuffer();
        this.searchListener = new AntStateCallback(this);
        this.wildcardListener = new AntStateCallback(this);
    }

    public final void connect(Context context) {
        context.getClass();
        // Clearing first means the log shows only this attempt.
        this.logLines.clear();
        this.logMessage("Connect requested.");
        // Passing false closes the old session without publishing a Disconnected state, so the
        // next published state is the capability result.
        this.disconnect(false);
        AntCapability cap = AntSupport.detect(context);
        this.logMessage("ANT capability: radioService=" + cap.radioService + " plugin=" + cap.plugin + " antFeature=" + cap.antFeature + " detail='" + cap.detail + "'.");
        // The radio service is checked before the plugin, so when both are missing the
        // radio-service diagnostic is reported.
        if (!cap.radioService) {
            this.publishState(new AntHeartRateMonitor(AntDiagnostic.ANT_RADIO_SERVICE_MISSING, "ANT radio service missing", cap.detail, cap.plugin, false, cap.antFeature, 4600));
        } else if (!cap.plugin) {
            this.publishState(new AntHeartRateMonitor(AntDiagnostic.ANT_PLUGIN_MISSING, "ANT plugin missing", cap.detail, false, cap.radioService, cap.antFeature, 4600));
        } else {
            this.publishState(new AntHeartRateMonitor(AntDiagnostic.SCANNING, "Scanning for ANT+ HR", "Searching ANT+ heart-rate devices.", true, true, cap.antFeature, 4536));
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }

            if (activity != null) {
                this.logMessage("Trying ANT plugin picker flow first.");
                AntAccessRequest pr = new AntAccessRequest();
                Bundle bundle = new Bundle();
                bundle.putInt("int_RequestAccessMode", 1);
                bundle.putBoolean("b_ForceManualSelect", false);
                bundle.putInt("int_ProximityBin", -1);
                PickerOptions options = new PickerOptions();
                options.activity = activity;
                this.session = AntAccessRequest.open(context, bundle, pr, options, this.searchListener, this.wildcardListener);
                // After open, the current scanning state is published again with new detail text.
                this.publishState(AntHeartRateMonitor.copy(currentState(), null, null, "Searching ANT+ devices with the ANT plugin picker.", null, null, null, false, false, false, null, 8187));
            } else {
                this.logMessage("Trying direct ANT wildcard access flow.");
                AntAccessRequest pr = new AntAccessRequest();
                Bundle bundle = new Bundle();
                bundle.putInt("int_RequestAccessMode", 3);
                bundle.putInt("int_AntDeviceID", 0);
                bundle.putInt("int_ProximityBin", 0);
                this.session = AntAccessRequest.open(context, bundle, pr, new WildcardOptions(), this.searchListener, this.wildcardListener);
                this.publishState(AntHeartRateMonitor.copy(currentState(), null, null, "Searching ANT+ devices with wildcard device access.", null, null, null, false, false, false, null, 8187));
            }
        }
    }

    public final AntHeartRateMonitor currentState() {return (AntHeartRateMonitor) this.mmState.getValue();}

    /**
     * The flag only decides whether a Disconnected state is published afterwards.
     */
    public final void disconnect(boolean arg) {
        AntSession session = this.session;
        if (session != null) {
            Object lock = session.lock;
            synchronized (lock) {
                // Because closed is checked under the session lock, a second disconnect of the
                // same session does nothing.
                if (!session.closed) {
                    AntAccessRequest request = session.request;
                    if (request != null) {
                        request.cancel();
                        session.stateListener.notifyState(DeviceState.DEAD);
                    }
                    // resultDelivered ensures the result listener gets at most one result; if none
                    // came yet, it gets USER_CANCELLED with a DEAD state.
                    if (!session.resultDelivered) {
                        session.resultDelivered = true;
                        session.resultListener.deliverResult(null, RequestResult.USER_CANCELLED, DeviceState.DEAD);
                    }
                    session.closed = true;
                    session.closeCallback.release();
                }
            }
        }
        // Both references are cleared even when there was no session.
        this.session = null;
        this.pluginRequest = null;

        if (arg) {
            Context context = this.appContext;
            context.getClass();
            // Capability is detected again so the Disconnected state shows the current install and
            // feature flags.
            AntCapability capability = AntSupport.detect(context);
            this.publishState(new AntHeartRateMonitor(AntDiagnostic.DISCONNECTED, "Disconnected", "ANT+ heart-rate monitor disconnected.", capability.plugin, capability.radioService, capability.antFeature, 4600));
        }
    }

    public final void logMessage(String arg) {
        // Each line is the time, two spaces, then the message.
        String line = Appender.concat(LocalTime.now().format(TIME_FORMAT), "  ", arg);
        LogBuffer lines = this.logLines;
        // Keep only the most recent 24 log lines.
        if (lines.count >= 24) {
            // Dropping the oldest line before adding keeps the buffer at no more than 24 lines.
            lines.removeFirst();
        }
        lines.addLast(line);
        Log.d("Pacer.ANT", line);
        // Writes the log snapshot straight into the state without calling publishState, so logging
        // never sends a report event.
        this.mmState.update(null, AntHeartRateMonitor.copy((AntHeartRateMonitor) this.mmState.getValue(), (AntDiagnostic) null, (String) null, (String) null, (String) null, (Integer) null, (Boolean) null, false, false, false, ListUtils.toList(lines), 4095));
    }

    public final void publishState(AntHeartRateMonitor antHeartRateMonitor) {
        // The log lines are attached before the update, so observers see state and log together.
        AntHeartRateMonitor withLog = AntHeartRateMonitor.copy(antHeartRateMonitor, (AntDiagnostic) null, (String) null, (String) null, (String) null, (Integer) null, (Boolean) null, false, false, false, ListUtils.toList(this.logLines), 4095);
        boolean connected = antHeartRateMonitor.connected;
        boolean connecting = antHeartRateMonitor.connecting;
        boolean streaming = antHeartRateMonitor.streaming;
        this.mmState.getClass();
        this.mmState.update(null, withLog);
        AntDiagnostic diagnostic = antHeartRateMonitor.diagnostic;
        String status = antHeartRateMonitor.status;
        String deviceName = antHeartRateMonitor.deviceName;
        Integer heartRate = antHeartRateMonitor.heartRate;
        Log.d("Pacer.ANT", "ANT state -> diagnostic=" + diagnostic + " status=" + status + " device=" + deviceName + " hr=" + heartRate);

        // The key joins diagnostic name, status, device name (empty when null) and the connecting,
        // connected and streaming flags with "|". Heart rate is not part of it, so heart-rate
        // changes alone only get reported through the streaming throttle.
        String stateKey = ListUtils.joinToString(UiHelpers.listOf((new String[] {diagnostic.name(), antHeartRateMonitor.status, deviceName == null ? "" : deviceName, String.valueOf(connecting), String.valueOf(connected), String.valueOf(streaming)})),
            "|",
            null,
            null,
            null,
            62
        );

        long now = System.currentTimeMillis();
        // Report only on change, or at most once a minute while streaming.
        if (stateKey.equals(this.lastStatus) && (!streaming || now - this.lastReportMillis < 60000L)) {
            return;
        }

        // For example, while streaming with an unchanged key, a call 30 s after the last report
        // returns early, and one 61 s after it reports and resets the timer.
        this.lastStatus = stateKey;
        if (streaming) {
            this.lastReportMillis = now;
        }

        ExecutorService executor = AppReporter.executor;
        // The event carries the detail text and every field, including the current heart rate.
        AppReporter.reportEvent(("ant_heart_rate"), ("state_update"), (antHeartRateMonitor.detail),
                                Groups.mapOf(new Pair2[] {new Pair2("diagnostic", diagnostic.name()), new Pair2("status", status), new Pair2("device_name", deviceName), new Pair2("current_hr_bpm", heartRate), new Pair2("is_connecting", connecting), new Pair2("is_connected", connected), new Pair2("is_streaming", streaming), new Pair2("plugin_installed", antHeartRateMonitor.pluginInstalled), new Pair2("radio_service_installed", antHeartRateMonitor.radioServiceInstalled), new Pair2("ant_feature_present", antHeartRateMonitor.antFeaturePresent)}));
    }
}
