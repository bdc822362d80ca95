/*
 * Drives a Bluetooth LE scan-and-connect cycle for a radar device and publishes progress as
 * RadarState values on a state flow that readers see through state. connect checks permissions,
 * adapter presence and whether Bluetooth is on, then startScan opens a 15 second window, starts a
 * low-latency scan with a BleScanCallback and launches a background task on an IO scope. retryScan
 * scans again inside that window until its deadline passes. Each log line goes into a buffer of at
 * most 24 lines that is copied into every published state.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.UUID;

public final class VariaRadarScanner {
    public static final UUID RADAR_SERVICE_UUID;
    public static final UUID RADAR_CHARACTERISTIC_UUID;
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID;
    public static final DateTimeFormatter TIME_FORMATTER;
    public BleScanCallback scanCallback;
    public BluetoothGatt gatt;
    /**
     * True only while stopScan is running.
     */
    public boolean stoppingScan;
    /**
     * Wall-clock time in milliseconds after which retryScan gives up; set only when a scan resets
     * its window.
     */
    public long scanDeadline;
    public String gattAddress;
    public long lastRadarUpdateMs;
    public ToneGenerator toneGenerator;
    public long lastAlertMs;
    public final Context context;
    public final SharedPreferences prefs;
    public final AppScope scope;
    public final BluetoothManager bluetoothManager;
    public final DebugLog mutableState;
    public final ReadonlyStateFlow state;
    public final LogBuffer logBuffer;
    /**
     * Both address sets are cleared when a new scan window starts and kept across retries.
     */
    public final LinkedHashSet seenAddresses;
    public final LinkedHashSet triedAddresses;
    public ThreatLevel threatLevel;
    /**
     * Percentage kept in 0..100 by setAlertVolume; starts at 85.
     */
    public int alertVolume;
    public final GattEvents gattEvents;

    static {
        RADAR_SERVICE_UUID = UUID.fromString("6A4E3200-667B-11E3-949A-0800200C9A66");
        RADAR_CHARACTERISTIC_UUID = UUID.fromString("6A4E3203-667B-11E3-949A-0800200C9A66");
        CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
        TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");
    }

    public VariaRadarScanner(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("bravifen_varia_radar", 0);
        ParentJob job = Jobs.supervisor();
        DispatcherRef defaultDispatcher = DispatcherPool.DEFAULT;
        // Supervisor job with the IO dispatcher, so one failing child task does not cancel the
        // others.
        scope = CommonUtils.newScope(ContextUtils.plus(job, DefaultDispatcher.IO));
        bluetoothManager = this.context.getSystemService(BluetoothManager.class);
        mutableState = StateFlows.create(new RadarState(null, null, null, null, 4095));
        state = FlowAdapters.readOnly(mutableState);
        logBuffer = new LogBuffer();
        seenAddresses = new LinkedHashSet<>();
        triedAddresses = new LinkedHashSet<>();
        threatLevel = ThreatLevel.CLEAR;
        alertVolume = 85;
        gattEvents = new GattEvents(2, this);
    }

    /**
     * Example: a window opened at time t has deadline t+15000, so a retry at t+16000 publishes the
     * not-found state instead of scanning. Before the deadline it scans again without resetting,
     * keeping the seen and tried addresses.
     */
    public static final void retryScan(VariaRadarScanner scanner, String reason) {
        if (System.currentTimeMillis() >= scanner.scanDeadline) {
            scanner.log("BLE retries exhausted before a valid Varia was found.");
            scanner.publish(new RadarState("No radar found", null, null, "No Garmin Varia radar responded during the scan.", 3070));
            return;
        }
        scanner.log(reason);
        scanner.publish(new RadarState("Scanning", null, null, reason, 3062));
        scanner.startScan(false, scanner.getPreferredDeviceAddress() != null);
    }

    /**
     * Falls back to the address when the name is null or reading it throws SecurityException.
     */
    public static String deviceLabel(BluetoothDevice device) {
        String label = null;
        try {
            label = device.getName();
        } catch (SecurityException e) {}
        if (label == null) {
            label = device.getAddress();
        }
        return label;
    }

    /**
     * Prefixes an HH:mm:ss timestamp, drops the oldest line once 24 are held, writes to logcat and
     * copies the buffer into the current state.
     */
    public final void log(String message) {
        String line = Texts.join(LocalTime.now().format(TIME_FORMATTER), "  ", message);
        LogBuffer buffer = this.logBuffer;
        if (buffer.count >= 24) {
            buffer.removeFirst();
        }
        buffer.addLast(line);
        Log.d("BraviFen.Varia", line);
        DebugLog stateFlow = this.mutableState;
        stateFlow.update(null,
                RadarState.copy((RadarState) stateFlow.getValue(), null, null, null, false, false, null, null, null, null, null, null, CollectionsExt.toList(buffer),
                2047));
    }

    public final void connect() {
        // Clearing first means the log shown for this attempt starts empty.
        logBuffer.clear();
        log(getPreferredDeviceAddress() != null ? Texts.surround("Connect requested. Preferred Varia=", getPreferredDeviceAddress(), ".") : "Connect requested.");
        // From API 31 both scan and connect permissions must be granted before scanning.
        if (Build.VERSION.SDK_INT >= 31) {
            Context context = this.context;
            int scanGranted = PermissionCompat.check(context, "android.permission.BLUETOOTH_SCAN") == 0 ? 1 : 0;
            int connectGranted = PermissionCompat.check(context, "android.permission.BLUETOOTH_CONNECT") == 0 ? 1 : 0;
            if (scanGranted == 0 || connectGranted == 0) {
                publish(new RadarState("Bluetooth permission needed", null, null,
                        "Grant Bluetooth permissions to scan for Garmin Varia radar.", 3070));
                return;
            }
        }
        BluetoothAdapter adapter = null;
        BluetoothManager bluetoothManager = this.bluetoothManager;
        if ((bluetoothManager != null ? bluetoothManager.getAdapter() : null) == null) {
            publish(new RadarState("Bluetooth unavailable", null, null, "This device does not expose Bluetooth LE.", 3070));
            return;
        }
        if (bluetoothManager != null) {
            adapter = bluetoothManager.getAdapter();
        }
        if (adapter != null && adapter.isEnabled()) {
            // Each connect request opens a fresh 15 second window.
            startScan(true, true);
            return;
        }
        publish(new RadarState("Bluetooth off", null, null, "Turn Bluetooth on to connect the Varia radar.", 3070));
    }

    public final String getPreferredDeviceAddress() {
        // A blank stored address counts as no preference.
        String string = prefs.getString("preferred_device_address", null);
        if (string != null && !TextUtils2.isBlank(string)) {
            return string;
        }
        return null;
    }

    public final void publish(RadarState radarState) {
        // Every published state carries a copy of the current log buffer.
        RadarState withLog = RadarState.copy(radarState, null, null, null, false, false, null, null, null, null, null, null, CollectionsExt.toList(logBuffer), 2047);
        DebugLog stateFlow = this.mutableState;
        stateFlow.update(null, withLog);
    }

    public final void setAlertVolume(int volume) {
        // Example: 130 becomes 100; an unchanged value returns early without touching the tone
        // generator.
        int clamped = Utils.clamp(volume, 0, 100);
        if (clamped == alertVolume) {
            return;
        }
        alertVolume = clamped;
        ToneGenerator toneGenerator = this.toneGenerator;
        if (toneGenerator != null) {
            // The generator is released and cleared because a ToneGenerator's volume is set when
            // it is constructed.
            toneGenerator.release();
        }
        this.toneGenerator = null;
        log("Radar alert volume set to " + clamped + "%.");
    }

    public final void startScan(boolean resetWindow, boolean hasPreferredDevice) {
        // Stops any running scan and closes the previous GATT connection first, so a new scan
        // never runs beside an old callback or connection.
        stopScan();
        try {
            BluetoothGatt gatt = this.gatt;
            if (gatt != null) {
                gatt.close();
            }
        } catch (SecurityException e) {}
        this.gatt = null;
        gattAddress = null;
        if (resetWindow) {
            seenAddresses.clear();
            triedAddresses.clear();
            scanDeadline = System.currentTimeMillis() + 15000L;
            log("Starting BLE scan window for Varia radar.");
        }
        BluetoothManager bluetoothManager = this.bluetoothManager;
        BluetoothAdapter adapter;
        if (bluetoothManager != null) {
            adapter = bluetoothManager.getAdapter();
        } else {
            adapter = null;
        }
        BluetoothLeScanner bluetoothLeScanner;
        if (adapter != null) {
            bluetoothLeScanner = adapter.getBluetoothLeScanner();
        } else {
            bluetoothLeScanner = null;
        }
        if (bluetoothLeScanner == null) {
            publish(new RadarState("BLE scanner unavailable", null, null, "Bluetooth LE scanner is not available on this device.",
                    3070));
            return;
        }
        publish(new RadarState("Scanning", null, null, null, 4086));
        // Stored so stopScan can stop this exact callback.
        BleScanCallback callback = scanCallback = new BleScanCallback(1, this, hasPreferredDevice);
        try {
            // Scan mode 2 is ScanSettings' low-latency mode; no filters are passed, so every
            // advertising device reaches the callback.
            bluetoothLeScanner.startScan(null, new ScanSettings.Builder().setScanMode(2).build(), callback);
        } catch (SecurityException e) {
            publish(new RadarState("Bluetooth permission needed", null, null, null, 4094));
            return;
        }
        // The launched task is given hasPreferredDevice, like the scan callback.
        TaskSuspendLambda task = new TaskSuspendLambda(this, hasPreferredDevice, null, 3);
        CoroutineUtils.launch(scope, null, null, task, 3);
    }

    /**
     * The callback reference is cleared whether or not stopping succeeded, and a SecurityException
     * while stopping is ignored.
     */
    public final void stopScan() {
        log("Stopping BLE scan.");
        stoppingScan = true;
        BleScanCallback callback = this.scanCallback;
        if (callback != null) {
            try {
                BluetoothManager bluetoothManager = this.bluetoothManager;
                BluetoothAdapter adapter;
                if (bluetoothManager != null) {
                    adapter = bluetoothManager.getAdapter();
                } else {
                    adapter = null;
                }
                BluetoothLeScanner bluetoothLeScanner;
                if (adapter != null) {
                    bluetoothLeScanner = adapter.getBluetoothLeScanner();
                } else {
                    bluetoothLeScanner = null;
                }
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(callback);
                }
            } catch (SecurityException e) {}
        }
        this.scanCallback = null;
        stoppingScan = false;
    }
}
