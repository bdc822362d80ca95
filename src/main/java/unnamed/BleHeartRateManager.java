/*
 * Finds and connects a BLE heart-rate monitor and forwards phone activity data to a watch. connect
 * and connectManually check permissions and the adapter, then startScan tears down any GATT link,
 * starts a scan with a BleScanCallback and launches a ScanTimeoutTask on the shared scope;
 * retryScan restarts the scan until scanDeadline passes. UI state is a HeartRateState in
 * stateFlow, and both log and setState copy the log buffer into it. publishActivity drops repeats
 * of an unchanged activity within 5 s and sends the rest through a Wearable data item, a Wearable
 * message and, when a GATT characteristic is set, a BLE write.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.wearable.PutDataRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * Owns one scan callback and at most one BluetoothGatt at a time; startScan and disconnect close
 * the old connection and null the characteristic fields before anything new is opened.
 */
public final class BleHeartRateManager {

    /**
     * Standard Bluetooth SIG 16-bit UUIDs (Heart Rate service, Heart Rate Measurement, Client
     * Characteristic Configuration descriptor) expanded onto the Bluetooth base UUID.
     */
    public static final UUID HEART_RATE_SERVICE_UUID =
            UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");
    public static final UUID HEART_RATE_MEASUREMENT_UUID =
            UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    public static final UUID BRAVIFEN_SERVICE_UUID =
            UUID.fromString("7f9c0002-9a3d-4b6e-8d4d-4dc9018f9a21");
    public static final UUID BRAVIFEN_CHARACTERISTIC_UUID =
            UUID.fromString("7f9c0003-9a3d-4b6e-8d4d-4dc9018f9a21");

    public static final UUID BRAVIFEN_CONTROL_UUID =
            UUID.fromString("7f9c0004-9a3d-4b6e-8d4d-4dc9018f9a21");

    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * Non-null only while a scan is running; stopScan needs this exact instance to stop the scan,
     * then clears it.
     */
    public BleScanCallback scanCallback;
    public BluetoothGatt gatt;
    public boolean stoppingScan;
    /**
     * Epoch milliseconds; set to now + 12000 only when startScan opens a fresh window, so
     * retryScan restarts share the same 12 s budget.
     */
    public long scanDeadline;
    public String pendingAddress;
    public boolean manualMode;
    public boolean autoReconnect;
    /**
     * Keeps at most one reconnect task pending; scheduleReconnect returns early while it is true,
     * and disconnect clears it.
     */
    public boolean reconnectScheduled;
    public BluetoothGattCharacteristic activityCharacteristic;
    public BluetoothGattCharacteristic controlCharacteristic;
    public boolean gattReady;
    /**
     * Fingerprint and send time of the last activity that publishActivity actually sent, used for
     * its 5 s repeat suppression.
     */
    public String lastActivityKey;
    public long lastActivitySentAt;
    /**
     * Time of the last activity-sync request, used by requestActivitySync for its 30 s throttle.
     */
    public long lastSyncRequestAt;
    public final Context context;
    public final SharedPreferences prefs;
    public final AppScope scope;
    public final BluetoothManager bluetoothManager;
    public final DebugLog stateFlow;
    public final ReadonlyStateFlow state;
    public final EventFlow eventFlow;
    public final EventPump events;
    /**
     * Device sets that persist across retryScan restarts and are emptied only when startScan opens
     * a fresh window.
     */
    public final LinkedHashSet seenDevices;
    public final LinkedHashSet rejectedDevices;
    public final SequenceTracker sequenceTracker;
    /**
     * Holds at most 24 timestamped lines; log evicts the oldest before each add once the buffer is
     * full.
     */
    public final LogBuffer logBuffer;
    public final DeviceGattCallback gattCallback;

    public BleHeartRateManager(Context context) {
        // Keeps the application context, so the manager can outlive whatever component created it.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("bravifen_ble_hr", Context.MODE_PRIVATE);
        ParentJob job = SearchIcons.newJob();
        DispatcherImpl dispatcher = Dispatchers3.dispatcher;
        this.scope = UiHelpers.createScope(Rounding.combine(job, WorkerDispatcher.instance));
        this.bluetoothManager = this.context.getSystemService(BluetoothManager.class);
        HeartRateState initialState = new HeartRateState(null, null, null, null, 511);
        this.stateFlow = Doubles.createStateFlow(initialState);
        this.state = ArrayQueue.asReadOnly(this.stateFlow);
        EventFlow eventFlow = UiHelpers.createSharedFlowDefault(256, 5, null);
        this.eventFlow = eventFlow;
        this.events = new EventPump(eventFlow, null);
        this.seenDevices = new LinkedHashSet<>();
        this.rejectedDevices = new LinkedHashSet<>();
        this.sequenceTracker = new SequenceTracker();
        this.logBuffer = new LogBuffer();
        this.gattCallback = new DeviceGattCallback(0, this);
    }

    /**
     * Called between scan attempts: once scanDeadline has passed it reports that no monitor was
     * found and, if auto-reconnect is on, schedules a reconnect; otherwise it restarts the scan
     * with freshWindow false, so seen and rejected devices and the deadline carry over. The
     * preferred belt is favoured only outside manual mode and only when an address is stored.
     */
    public static final void retryScan(BleHeartRateManager manager, String message) {
        if (System.currentTimeMillis() >= manager.scanDeadline) {
            manager.log("BLE retries exhausted before a valid HR belt was found.");
            manager.setState(new HeartRateState("No monitor found", null, null, "No BLE heart-rate monitor responded during the scan.", 382));
            if (manager.autoReconnect) {
                manager.scheduleReconnect("Watch not visible; retrying.");
            }
            return;
        }
        manager.log(message);
        manager.setState(new HeartRateState("Scanning", null, null, message, 350));
        manager.startScan(false, !manager.manualMode && manager.preferredAddress() != null);
    }

    /**
     * Returns the advertised name, falling back to the MAC address when the name is null or
     * reading it throws SecurityException, for example when the connect permission is missing on
     * API 31 and later.
     */
    public static String displayName(BluetoothDevice bluetoothDevice) {
        java.lang.String string;
        try {
            string = bluetoothDevice.getName();
        } catch (SecurityException securityException) {
            string = null;
        }
        String address;
        if (string != null) {
            address = string;
        } else {
            java.lang.String address1 = bluetoothDevice.getAddress();

            address = address1;
        }
        return address;
    }

    // Bit 0x80 of mask selects the default (false) for resetCounter.
    public static void publishActivityDefault(BleHeartRateManager manager, double distance, Double speed, long period, boolean ongoing, boolean paused, Long phone_session_id, SportType sportType, boolean resetCounter, int mask) {
        // Always passes offWrist as false.
        manager.publishActivity(distance, speed, period, ongoing, paused, phone_session_id, sportType, (mask & 0x80) != 0 ? false : resetCounter, false);
    }

    /**
     * Prefixes the message with an HH:mm:ss time, e.g. "14:03:07  Stopping BLE scan.", keeps it in
     * the 24-line buffer, writes it to logcat and republishes the current state with the refreshed
     * log list.
     */
    public final void log(java.lang.String message) {
        String formatted = TIME_FORMATTER.format(LocalTime.now());

        String line = Appender.concat(formatted, "  ", message);
        LogBuffer logBuffer = this.logBuffer;
        if (logBuffer.size >= 24) {
            logBuffer.removeFirst();
        }
        logBuffer.addLast(line);
        android.util.Log.d("BraviFen.BLE", line);
        DebugLog stateHolder = this.stateFlow;
        HeartRateState current = (HeartRateState) stateHolder.getValue();
        List list = ListUtils.toList(logBuffer);
        // Copies the current state and replaces only the log list, so status fields set by
        // setState stay unchanged.
        HeartRateState updated = HeartRateState.copy(current, null, null, null, null, false, false, null, list, 255);
        stateHolder.updateState(null, updated);
    }

    /**
     * Entry point for a user connect: it resets the log, checks runtime permissions, the adapter
     * and its enabled flag in that order, stops at the first failure with a matching state, and
     * otherwise opens a fresh 12 s scan window.
     */
    public final void connect(boolean preferPreferredDevice) {
        // Cleared first, so the log shown for this attempt starts with the "Connect requested"
        // line.
        this.logBuffer.clear();

        java.lang.String addr;
        if (preferPreferredDevice) {
            addr = preferredAddress();
        } else {
            addr = null;
        }
        java.lang.String msg;
        if (addr != null) {
            java.lang.String addr3 = preferredAddress();
            msg = Appender.surround("Connect requested. Preferred belt=", addr3, ".");
        } else {
            msg = "Connect requested.";
        }
        log(msg);
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31; a result
        // of 0 means granted.
        if (Build.VERSION.SDK_INT >= 31) {

            Context context = this.context;
            boolean hasScan = StatusText.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == 0;
            boolean hasConnect = StatusText.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0;
            if (!hasScan || !hasConnect) {
                HeartRateState state = new HeartRateState("Bluetooth permission needed", null, null, "Grant Bluetooth permissions to scan for heart-rate monitors.", 382);
                this.setState(state);
                return;
            }
        }
        BluetoothManager manager = this.bluetoothManager;
        BluetoothAdapter btAdapter = manager != null ? manager.getAdapter() : null;
        if (btAdapter == null) {

            HeartRateState s = new HeartRateState("Bluetooth unavailable", null, null, "This device does not expose Bluetooth LE.", 382);
            this.setState(s);
            return;
        }
        if (manager != null) {
            btAdapter = manager.getAdapter();
        } else {
            btAdapter = null;
        }
        if (btAdapter == null || !btAdapter.isEnabled()) {

            HeartRateState s = new HeartRateState("Bluetooth off", null, null, "Turn Bluetooth on to connect a heart-rate monitor.", 382);
            this.setState(s);
            return;
        }

        this.startScan(true, preferPreferredDevice);
    }

    /**
     * Turns on manual mode and auto-reconnect, asks the phone side for an activity sync (subject
     * to the 30 s throttle), then connects without favouring a stored belt.
     */
    public final void connectManually() {
        this.manualMode = true;
        this.autoReconnect = true;
        this.requestActivitySync(null, false);
        this.connect(false);
    }

    /**
     * auto-reconnect is turned off before anything is torn down, so any later scheduleReconnect
     * call returns without launching a task.
     */
    public final void disconnect() {
        this.autoReconnect = false;
        this.reconnectScheduled = false;
        this.log("Disconnect requested.");
        this.stopScan();
        try {
            BluetoothGatt gatt = this.gatt;
            if (gatt != null) {
                // A SecurityException from close is ignored so the fields below are still reset.
                gatt.close();
            }
        } catch (SecurityException _e) {
        }

        this.gatt = null;
        this.activityCharacteristic = null;
        this.controlCharacteristic = null;
        this.gattReady = false;
        HeartRateState new_s = new HeartRateState("Disconnected", null, null, null, 510);
        this.setState(new_s);
    }

    /**
     * A stored value that is missing or blank, e.g. "  ", counts as no preferred device.
     */
    public final java.lang.String preferredAddress() {
        java.lang.String result = this.prefs.getString("preferred_device_address", null);
        if (result == null || TextUtils2.isBlank(result)) {
            result = null;
        }
        return result;
    }

    /**
     * Every state published through here carries the current log buffer, so a new status never
     * hides the recent log lines.
     */
    public final void setState(HeartRateState state) {
        java.util.List logs = ListUtils.toList(this.logBuffer);
        HeartRateState merged = HeartRateState.copy(state, null, null, null, null, false, false, null, logs, 255);
        this.stateFlow.updateState(null, merged);
    }

    /**
     * Sends a sync request data item; unless forced or given a session id, calls within 30000 ms
     * of the last request are dropped, e.g. a call 12 s after the previous one does nothing.
     */
    public final void requestActivitySync(Long sessionId, boolean force) {

        {
            long current_time = System.currentTimeMillis();
            if (!force && sessionId == null && current_time - this.lastSyncRequestAt < 30000L) {
                return;
            }
            this.lastSyncRequestAt = current_time;
            WearDataClient req = WearableApi.createClient(this.context);

            Channel2 o = Channel2.create("/bravifen/activity-sync-request");
            WearDataMap data = (WearDataMap) o.dataMap;
            long long_val;
            if (sessionId != null) {
                // A missing session id is sent as -1.
                long_val = sessionId;
            } else {
                long_val = -1L;
            }

            data.putLong("requested_at", current_time);
            data.putLong("phone_session_id", long_val);
            PutDataRequest built = o.toRequest();
            // The request object's i field is set to 0 before sending.
            built.i = 0L;
            req.putData(built);
        }

    }

    /**
     * Only one reconnect can be pending: it returns when auto-reconnect is off or a task is
     * already scheduled, otherwise it logs the reason and launches a ShitRange task on the scope.
     */
    public final void scheduleReconnect(java.lang.String s) {
        if (!this.autoReconnect || this.reconnectScheduled) {
            return;
        }
        this.reconnectScheduled = true;
        this.log(s);
        ShitRange shit = new ShitRange(this, null, 0);
        CoroutineUtils.launch(this.scope, null, null, shit, 3);
    }

    /**
     * Needs a known watch node id and returns without sending anything when there is none. Invalid
     * numbers are normalised first: NaN, infinite or negative distance becomes 0.0; speed that is
     * null, NaN, infinite or negative becomes -1; negative period becomes 0.
     */
    public final void publishActivity(double distance, Double speed, long period, boolean ongoing, boolean paused, Long phone_session_id, SportType sportType, boolean resetCounter, boolean offWrist) {
        WearDeviceStore store = WearDeviceStore.INSTANCE;
        DebugLog stateHolder = WearDeviceStore.stateHolder;
        String watch_id = ((WatchNode) stateHolder.getValue()).nodeId;
        if (watch_id == null) {
            return;
        }

        long session_id;
        if (phone_session_id != null) {
            session_id = phone_session_id;
        } else {
            session_id = -1;
        }
        Double dist_clamped;
        // The absolute-value test is false for NaN and for both infinities, so those values fall
        // into the null branch just like negatives.
        if (Math.abs(distance) <= Double.MAX_VALUE && distance >= 0.0) {
            dist_clamped = Double.valueOf(distance);
        } else {
            dist_clamped = null;
        }

        double dist_val;
        if (dist_clamped != null) {
            dist_val = dist_clamped;
        } else {
            double zero = 0.0;
            dist_val = zero;
        }

        Double speed_clamped;
        if (speed != null && Math.abs(speed) <= Double.MAX_VALUE && speed >= 0.0) {
            speed_clamped = speed;
        } else {
            speed_clamped = null;
        }

        SequenceTracker tracker = this.sequenceTracker;
        // The tracker is updated with the session id before the counter is read, so its generation
        // and counter match the session being sent.
        tracker.track(session_id);
        if (resetCounter) {
            tracker.counter = 0;
        }

        // Bit 0 = ongoing, bit 1 = paused, bit 2 = off wrist; e.g. ongoing and off wrist gives 1 |
        // 4 = 5.
        int flags = (paused ? 2 : 0) | (ongoing ? 1 : 0) | (offWrist ? 4 : 0);

        java.lang.String sport_name;
        if (sportType != null) {
            sport_name = sportType.name();
        } else {
            sport_name = null;
        }

        // Distance, speed and duration are left out of the key, so updates that only change these
        // are sent at most once per 5 s, e.g. "42:null:true:false:false:3" repeated 3 s later is
        // dropped and repeated 6 s later is sent.
        java.lang.String new_fingerprint = session_id + ":" + sport_name + ":" + ongoing + ":" + paused + ":" + offWrist + ":" + tracker.counter;
        long now = System.currentTimeMillis();
        java.lang.String last_fingerprint = this.lastActivityKey;
        long last_sync_time = this.lastActivitySentAt;
        boolean fingerprint_changed = !new_fingerprint.equals(last_fingerprint);
        boolean within_throttle = ((now - last_sync_time) < 5000L);
        if (fingerprint_changed || !within_throttle) {
            this.lastActivityKey = new_fingerprint;
            this.lastActivitySentAt = now;

            // Sends the same activity three ways: a data item, a direct message to the watch node
            // and, if connected, a BLE write.
            WearDataClient req = WearableApi.createClient(this.context);

            Channel2 phone_activity_channel = Channel2.create("/bravifen/helper/phone-activity");
            WearDataMap data = (WearDataMap) phone_activity_channel.dataMap;
            data.putLong("updated_at", System.currentTimeMillis());
            HashMap map = data.values;
            data.putLong("session_id", session_id);
            map.put("distance_m", dist_val);
            double speed_val;
            if (speed_clamped != null) {
                speed_val = speed_clamped;
            } else {
                // -1 marks an unknown speed in both the data map and the packet.
                speed_val = -1;
            }
            Double boxed_speed = Double.valueOf(speed_val);
            map.put("speed_mps", boxed_speed);
            long duration_val;
            if (period >= 0L) {
                duration_val = period;
            } else {
                duration_val = 0L;
            }
            data.putLong("duration_ms", duration_val);
            boolean ongoing_val = ongoing;
            Boolean boxed_ongoing = ongoing_val;
            map.put("active", boxed_ongoing);
            boolean paused_val = paused;
            Boolean boxed_paused = paused_val;
            map.put("paused", boxed_paused);
            data.putString("target_watch_node_id", watch_id);
            if (sportType != null) {
                java.lang.String enum_name = sportType.name();
                data.putString("sport_type", enum_name);
            }

            PutDataRequest data_request = phone_activity_channel.toRequest();
            data_request.i = 0L;
            req.putData(data_request);

            // 35-byte little-endian activity packet for the watch
            ByteBuffer buf = ByteBuffer.allocate(35).order(ByteOrder.LITTLE_ENDIAN);
            // Layout, 35 bytes: version 1 (byte 0), flags (1), session id (2-9), distance float
            // (10-13), speed float (14-17), duration ms (18-25), tracker generation (26-29),
            // counter (30-33), sport code (34): 1+1+8+4+4+8+4+4+1 = 35.
            buf.put((byte) 1);
            buf.put((byte) flags);
            buf.putLong(session_id);
            buf.putFloat((float) dist_val);
            float speed_bytes;
            if (speed_clamped != null) {
                speed_bytes = (float) speed_clamped.doubleValue();
            } else {
                speed_bytes = -1.0F;
            }
            buf.putFloat(speed_bytes);
            long dur_ms;
            if (period >= 0L) {
                dur_ms = period;
            } else {
                dur_ms = 0L;
            }
            buf.putLong(dur_ms);
            buf.putInt(tracker.generation);
            buf.putInt(tracker.counter);

            // The sport code is the enum ordinal plus one, e.g. ordinal 2 becomes 3; 0 means no
            // sport type.
            byte sport_type_byte = 0;
            if (sportType != null) {
                int sport_idx = sportType.ordinal();
                if (sport_idx != 0) {
                    if (sport_idx != 1) {
                        if (sport_idx != 2) {
                            if (sport_idx != 3) {
                                if (sport_idx != 4) {
                                    if (sport_idx != 5) {
                                        ProtoAssert.unreachable();
                                        return;
                                    } else {
                                        sport_type_byte = 6;
                                    }
                                } else {
                                    sport_type_byte = 5;
                                }
                            } else {
                                sport_type_byte = 4;
                            }
                        } else {
                            sport_type_byte = 3;
                        }
                    } else {
                        sport_type_byte = 2;
                    }
                } else {
                    sport_type_byte = 1;
                }
            }
            buf.put((byte) sport_type_byte);

            byte[] payload = buf.array();

            // The node id is read again instead of reusing watch_id.
            WatchNode state_snapshot = (WatchNode) stateHolder.getValue();
            String node_id = state_snapshot.nodeId;
            if (node_id != null) {
                WearableApi.createBuilder(this.context).sendMessage(node_id, "/bravifen/helper/phone-activity-message", payload);
            }

            android.bluetooth.BluetoothGatt gatt = this.gatt;
            if (gatt != null) {
                android.bluetooth.BluetoothGattCharacteristic char_ref = this.activityCharacteristic;
                if (char_ref != null) {
                    // From API 33 the write goes through BleWriteCompat with the payload passed in
                    // and a non-zero result is logged as a failure; older versions set the value
                    // on the characteristic and use writeCharacteristic, which returns false on
                    // rejection.
                    if (Build.VERSION.SDK_INT >= 33) {
                        int errorCode = BleWriteCompat.writeCharacteristic(gatt, char_ref, payload);
                        if (errorCode != 0) {
                            StringBuilder msg_builder = new StringBuilder();
                            java.lang.String prefix_str = "Watch activity write was queued unsuccessfully (";
                            msg_builder.append(prefix_str);
                            msg_builder.append(errorCode);
                            java.lang.String suffix_str = "); Wear OS message remains active.";
                            msg_builder.append(suffix_str);
                            java.lang.String error_message = msg_builder.toString();
                            log(error_message);
                            return;
                        }
                    } else {
                        char_ref.setValue(payload);
                        // 2 is WRITE_TYPE_DEFAULT, a write that expects a response.
                        char_ref.setWriteType(2);
                        boolean success = false;
                        try {
                            success = gatt.writeCharacteristic(char_ref);
                        } catch (SecurityException e) {
                            java.lang.String disconnected_label = "Bluetooth permission needed";
                            java.lang.String disconnected_message = "Grant Bluetooth permission and reconnect.";
                            HeartRateState disconnected_state = new HeartRateState(disconnected_label, null, null, disconnected_message, 382);
                            this.setState(disconnected_state);
                        }
                        if (!success) {
                            java.lang.String fail_message = "Watch activity write was rejected; Wear OS message remains active.";
                            log(fail_message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets everything tied to the previous connection before scanning, so every scan starts with
     * no GATT, no characteristics, no pending address and gattReady false; freshWindow also clears
     * the device sets and sets a 12 s deadline.
     */
    public final void startScan(boolean freshWindow, boolean preferPreferredDevice) {
        this.stopScan();
        try {
            BluetoothGatt gatt = this.gatt;
            if (gatt != null) {
                gatt.close();
            }
        } catch (SecurityException e) {
        }
        this.gatt = null;
        this.activityCharacteristic = null;
        this.controlCharacteristic = null;
        this.gattReady = false;
        this.pendingAddress = null;
        if (freshWindow) {
            this.seenDevices.clear();
            this.rejectedDevices.clear();
            this.scanDeadline = System.currentTimeMillis() + 12000L;
            this.log("Starting fresh BLE scan window for 12s.");
        }

        BluetoothManager manager = this.bluetoothManager;
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        // With no scanner, auto-reconnect mode retries through scheduleReconnect rather than
        // failing for good.
        if (scanner == null) {
            String no_scanner_label = "BLE scanner unavailable";
            String no_scanner_msg = "Bluetooth LE scanner is not available on this device.";
            HeartRateState error_state = new HeartRateState(no_scanner_label, null, null, no_scanner_msg, 382);
            this.setState(error_state);
            if (this.autoReconnect) {
                String retry_scanner_msg = "BLE scanner unavailable; retrying.";
                this.scheduleReconnect(retry_scanner_msg);
            }
            return;
        }
        this.log("BLE scanner ready. Starting scan with service/name matching.");
        HeartRateState scanning_state = new HeartRateState("Scanning", null, null, null, 478);
        this.setState(scanning_state);
        BleScanCallback scan_cb = new BleScanCallback(0, this, preferPreferredDevice);
        this.scanCallback = scan_cb;
        // Scan mode 2 is SCAN_MODE_LOW_LATENCY; passing null filters makes every advertisement
        // reach the callback.
        ScanSettings scan_settings = new ScanSettings.Builder().setScanMode(2).build();
        try {
            scanner.startScan(null, scan_settings, scan_cb);
        } catch (SecurityException e) {
            HeartRateState permission_state = new HeartRateState("Bluetooth permission needed", null, null, null, 510);
            this.setState(permission_state);
            return;
        }
        // The ScanTimeoutTask is launched only after the scan started without a SecurityException.
        ScanTimeoutTask stop_scan_rv = new ScanTimeoutTask(this, preferPreferredDevice, null, 0);
        CoroutineUtils.launch(this.scope, null, null, stop_scan_rv, 3);
    }

    /**
     * stoppingScan is true for the whole stop, and the scan callback reference is cleared even
     * when the scanner is unavailable or stopScan throws SecurityException.
     */
    public final void stopScan() {
        this.log("Stopping BLE scan.");
        this.stoppingScan = true;
        BleScanCallback callback = this.scanCallback;
        if (callback != null) {
            try {
                BluetoothManager manager = this.bluetoothManager;
                BluetoothLeScanner scanner = null;
                BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
                if (adapter != null) {
                    scanner = adapter.getBluetoothLeScanner();
                }
                if (scanner != null) {
                    scanner.stopScan(callback);
                }
            } catch (SecurityException e) {
            }
        }
        this.scanCallback = null;
        this.stoppingScan = false;
    }
}
