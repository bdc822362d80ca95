/*
 * Routes Android GATT callbacks for one connection to one of three owners, chosen by kind: a
 * BleHeartRateManager, a Pm5Manager or a VariaRadarScanner. A connection moves through fixed
 * steps. A connected state starts service discovery, onServicesDiscovered picks characteristics
 * and enables their notifications, and a client-config descriptor write confirms the subscription
 * in onDescriptorWrite. Data then arrives through onCharacteristicChanged. The heart-rate path can
 * insert a watch identity read between discovery and subscription, and the Pm5Manager path queues
 * several descriptor writes and sends them one per completion. On a setup failure the handle is
 * closed, the owner's gatt field is cleared, and a state is published; the heart-rate and radar
 * owners may also add a device to seenDevices and resume scanning.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.SharedPreferences;
import android.media.ToneGenerator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One instance serves one owner. Every callback switches on kind and casts owner to the matching
 * type, so the constructor's kind and owner class must agree, or the casts throw
 * ClassCastException.
 */
public final class DeviceGattCallback extends BluetoothGattCallback {
    // 0 = heart-rate manager, 1 = PM5 manager, anything else = radar scanner
    public final int kind;
    /**
     * Held as Object and cast anew in each method. The callbacks read and write the owner's fields
     * directly, so all connection state lives there, not here.
     */
    public final Object owner;

    public DeviceGattCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Sets up heart-rate notifications on an already discovered service. It enables local
     * notification on the measurement characteristic, and optionally on the watch history
     * characteristic. Then it writes ENABLE_NOTIFICATION_VALUE to the measurement characteristic's
     * client-config descriptor. The result arrives in onDescriptorWrite, which then writes the
     * history descriptor, because a BluetoothGatt handles one descriptor write at a time. It is
     * called from onServicesDiscovered outside manual mode, or from verifyWatchIdentity once the
     * watch matches.
     */
    public void subscribeToHeartRate(BluetoothGatt gatt, BluetoothGattService service,
            BluetoothGattCharacteristic characteristic) {
        BleHeartRateManager manager = (BleHeartRateManager) this.owner;
        // written starts false, so a SecurityException from writeDescriptor, which leaves it
        // unset, ends in failConnection below.
        boolean written = false;
        boolean notificationsEnabled;
        try {
            // setCharacteristicNotification only changes local routing. The peer still needs the
            // descriptor write further down before it sends anything.
            notificationsEnabled = gatt.setCharacteristicNotification(characteristic, true);
        } catch (SecurityException e) {
            manager.publishState(new HeartRateState("Bluetooth permission needed", null, null,
                    "Grant Bluetooth permission and reconnect.", 382));
            // A permission failure publishes its own state first and then reaches failConnection
            // below with notificationsEnabled false.
            notificationsEnabled = false;
        }
        if (!notificationsEnabled) {
            failConnection(gatt, "Could not enable heart-rate notifications.");
            return;
        }
        // Stored even when getCharacteristic returns null; nothing in this setup requires it.
        manager.activityCharacteristic = service.getCharacteristic(BleHeartRateManager.ACTIVITY_UUID);
        BluetoothGattCharacteristic historyCharacteristic = service.getCharacteristic(BleHeartRateManager.WATCH_HISTORY_UUID);
        // The history characteristic is optional. If it is absent, or its local notification
        // cannot be enabled, setup continues with live heart rate only and the stored reference
        // becomes null.
        if (historyCharacteristic != null) {
            boolean historyEnabled;
            try {
                historyEnabled = gatt.setCharacteristicNotification(historyCharacteristic, true);
            } catch (SecurityException e) {
                manager.publishState(new HeartRateState("Bluetooth permission needed", null, null,
                        "Grant Bluetooth permission and reconnect.", 382));
                historyEnabled = false;
            }
            if (!historyEnabled) {
                historyCharacteristic = null;
            }
        } else {
            historyCharacteristic = null;
        }
        // heartRateCharacteristic receives the history characteristic, not the measurement one.
        // onDescriptorWrite reads it to decide whether to write the history descriptor after the
        // measurement subscription succeeds.
        manager.heartRateCharacteristic = historyCharacteristic;
        // Without the client-config descriptor the peer cannot be told to notify, so the
        // connection attempt is ended.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleHeartRateManager.CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            failConnection(gatt, "Heart-rate notification descriptor missing.");
            return;
        }
        // Publishes a copy of the current state marked Subscribing before the write, so progress
        // is visible while onDescriptorWrite is pending.
        manager.publishState(HeartRateState.copy$default((HeartRateState) manager.state.getValue(), "Subscribing", null,
                null, null, true, false, null, null, 414));
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        try {
            written = gatt.writeDescriptor(descriptor);
        } catch (SecurityException e) {
            manager.publishState(new HeartRateState("Bluetooth permission needed", null, null,
                    "Grant Bluetooth permission and reconnect.", 382));
        }
        // A false return means the write was never queued and no onDescriptorWrite will follow, so
        // the attempt is ended here instead of waiting.
        if (!written) {
            failConnection(gatt, "Could not subscribe to heart-rate notifications.");
        }
    }

    /**
     * Decodes one notification for the heart-rate owner. History records are checked, have
     * repeated sequences dropped, are tracked for gaps in manager.historySync, and are handed to
     * manager.historySamples.p. Live measurement readings update the published state with the
     * device address and the receive time. Any other characteristic, malformed payload or repeated
     * sequence produces no update.
     */
    public void handleHeartRateData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        BleHeartRateManager manager = (BleHeartRateManager) this.owner;
        boolean isHistory = da2.l(characteristic.getUuid(), BleHeartRateManager.WATCH_HISTORY_UUID);
        WatchHeartRateSample sample = null;
        Integer heartRate = null;
        if (isHistory) {
            // History record: type byte 1, session id, sequence, timestamp and bpm, little-endian
            if (value.length >= 23 && value[0] == 1) {
                ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                // Skips the type byte already checked as value[0].
                buffer.get();
                long sessionId = buffer.getLong();
                int sequence = buffer.getInt();
                long timestamp = buffer.getLong();
                // Masking with 0xffff reads the short as unsigned, so bytes FF FF give 65535
                // rather than -1.
                int bpm = buffer.getShort() & 0xffff;
                WatchHeartRateSample parsed = new WatchHeartRateSample(sequence, bpm, sessionId, timestamp, null);
                // A record with a non-positive session id, timestamp or bpm, or a negative
                // sequence, is discarded and sample stays null.
                if (sessionId > 0L && sequence >= 0 && timestamp > 0L && bpm > 0) {
                    sample = parsed;
                }
            }
            if (sample != null) {
                String address = gatt.getDevice().getAddress();
                long sessionId = sample.sessionId;
                int sequence = sample.sequence;
                long timestamp = sample.timestamp;
                int bpm = sample.bpm;
                // Rebuilds the sample with the sender's address, which the parse above set to
                // null.
                WatchHeartRateSample addressed = new WatchHeartRateSample(sequence, bpm, sessionId, timestamp, address);
                HistorySyncState history = manager.historySync;
                // Every accepted record passes its session id to beginSession before the sequence
                // bookkeeping runs.
                history.beginSession(sessionId);
                Set received = history.receivedSequences;
                // Set.add returns false for a sequence already received. A repeated record
                // therefore skips delivery and logging and falls through to the end of the method.
                if (sequence >= 0 && received.add(sequence)) {
                    history.highestSequence = Math.max(history.highestSequence, sequence);
                    int contiguous;
                    // Advance over the sequences that have arrived without a gap
                    while (true) {
                        // Example: contiguousSequence 2, and 3 has just been added to received
                        // {0,1,2,5}. 3 is present, so the run advances to 3; 4 is absent, so the
                        // loop stops with contiguous 3.
                        boolean hasNext = received.contains(history.contiguousSequence + 1);
                        contiguous = history.contiguousSequence;
                        if (!hasNext) {
                            break;
                        }
                        contiguous++;
                        history.contiguousSequence = contiguous;
                    }
                    // nextMissing is the first gap after the contiguous run, or -1 when nothing up
                    // to highestSequence is missing. Continuing the example with highestSequence 5
                    // gives nextMissing 4. Once 4 arrives the run reaches 5 and nextMissing
                    // becomes -1.
                    history.nextMissing = contiguous < history.highestSequence ? contiguous + 1 : -1;
                    manager.historySamples.p(addressed);
                    manager.appendLog("Watch HR #" + sequence + ": " + addressed.bpm + " bpm.");
                    return;
                }
            }
        } else if (da2.l(characteristic.getUuid(), BleHeartRateManager.HEART_RATE_MEASUREMENT_UUID)) {
            // An empty payload leaves heartRate null and nothing is published.
            if (value.length != 0) {
                // Flag bit 0 selects a 16-bit heart-rate value
                if ((value[0] & 1) != 0 && value.length >= 3) {
                    // Example: bytes 01 2C 01 give 0x2C | 0x01 << 8 = 300 bpm. With flag bit 0 set
                    // but only two bytes, the test above fails, and the else branch reads value[1]
                    // as an 8-bit value.
                    int high = (value[2] & 0xff) << 8;
                    heartRate = value[1] & 0xff | high;
                } else if (value.length >= 2) {
                    // Example: bytes 00 48 give 72 bpm.
                    heartRate = value[1] & 0xff;
                }
            }
            if (heartRate != null) {
                int bpm = heartRate;
                // Live readings are not checked for repeats the way history sequences are; each
                // one is published and logged.
                HeartRateState current = (HeartRateState) manager.state.getValue();
                long currentTimeMillis = System.currentTimeMillis();
                manager.publishState(HeartRateState.copy$default(current, "Connected", gatt.getDevice().getAddress(),
                        heartRate, currentTimeMillis, false, true, null, null, 258));
                manager.appendLog("Live BLE HR sample: " + bpm + " bpm.");
            }
        }
    }

    /**
     * Handles the result of the watch identity read that onServicesDiscovered requests in manual
     * mode. servicesDiscovered is set just before that read and works as a one-shot flag: the
     * first call clears it, and any later call returns at once without acting. On a successful
     * read whose node id equals the selected WatchNode's, the address is saved under
     * watch_address_ plus the node id and the subscription proceeds. Every other outcome rejects
     * the device.
     */
    public void verifyWatchIdentity(BluetoothGatt gatt, int status, byte[] value) {
        BleHeartRateManager manager = (BleHeartRateManager) this.owner;
        if (!manager.servicesDiscovered) {
            return;
        }
        manager.servicesDiscovered = false;
        // nodeId is bh3.l0 applied to the read bytes decoded with zw.a. The older read overload
        // passes an empty array here when the characteristic has no value.
        String nodeId = bh3.l0(new String(value, zw.a)).toString();
        String selectedNodeId = ((WatchNode) WearDeviceStore.stateHolder.getValue()).nodeId;
        // Requires status 0, bh3.S(nodeId) false, and equality with the selected node's id. equals
        // is called on nodeId, so a null selected id never matches.
        if (status == 0 && !bh3.S(nodeId) && nodeId.equals(selectedNodeId)) {
            // The address is saved before subscribing, so the node-to-address mapping is stored
            // even if the subscription fails afterwards.
            manager.prefs.edit().putString("watch_address_".concat(nodeId), gatt.getDevice().getAddress()).apply();
            // The service is fetched again from the handle rather than passed in from
            // onServicesDiscovered.
            BluetoothGattService service = gatt.getService(BleHeartRateManager.HEART_RATE_SERVICE_UUID);
            BluetoothGattCharacteristic characteristic;
            if (service != null) {
                characteristic = service.getCharacteristic(BleHeartRateManager.HEART_RATE_MEASUREMENT_UUID);
            } else {
                characteristic = null;
            }
            if (service != null && characteristic != null) {
                manager.appendLog("Verified selected Wear node " + bh3.k0(6, nodeId) + " at "
                        + gatt.getDevice().getAddress() + ".");
                subscribeToHeartRate(gatt, service, characteristic);
                return;
            }
            // A matching watch without the measurement characteristic is rejected the same way as
            // a foreign device.
            rejectDevice(gatt, "Selected watch no longer exposes HR.");
            return;
        }
        // The reason depends on bh3.S(nodeId). A mismatching id is shown through bh3.k0(6,
        // nodeId).
        rejectDevice(gatt, bh3.S(nodeId) ? "Watch identity could not be verified."
                : "Ignored a different watch (" + bh3.k0(6, nodeId) + ").");
    }

    /**
     * Drops a device that connected but is not the one wanted. It records the address in
     * seenDevices, disconnects and closes the handle, and clears manager.gatt only if it is this
     * handle. It then calls onScanTick with the reason. It publishes no state itself, unlike
     * failConnection, which ends the attempt with a Connection failed state and calls no scan.
     */
    public void rejectDevice(BluetoothGatt gatt, String reason) {
        String address = gatt.getDevice().getAddress();
        BleHeartRateManager manager = (BleHeartRateManager) this.owner;
        // The MAC address is recorded here, whereas the connection-failure paths in
        // onConnectionStateChange add pendingDeviceName instead.
        manager.seenDevices.add(address);
        manager.appendLog("Rejected " + address + ": " + reason);
        // A SecurityException from disconnect or close is swallowed, so cleanup still reaches the
        // scan request.
        try {
            gatt.disconnect();
        } catch (SecurityException e) {
        }
        try {
            gatt.close();
        } catch (SecurityException e) {
        }
        // The identity check keeps a newer handle stored on the owner from being cleared by
        // cleanup of this one.
        if (manager.gatt == gatt) {
            manager.gatt = null;
        }
        BleHeartRateManager.onScanTick(manager, reason);
    }

    /**
     * Ends a connection attempt after a setup step failed. It closes the handle, clears the
     * owner's gatt field if it still refers to this handle, and publishes a Connection failed
     * state carrying message. Kind 0 also clears both stored characteristics, so nothing from the
     * closed handle is kept. Every other kind takes the default branch and casts owner to
     * VariaRadarScanner.
     */
    public void failConnection(BluetoothGatt gatt, String message) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0: {
                try {
                    // Only close is called here, without the disconnect that rejectDevice performs
                    // first; a SecurityException from it is ignored.
                    gatt.close();
                } catch (SecurityException e) {
                }
                BleHeartRateManager bleHeartRateManager = (BleHeartRateManager) obj;
                if (bleHeartRateManager.gatt == gatt) {
                    bleHeartRateManager.gatt = null;
                }
                bleHeartRateManager.activityCharacteristic = null;
                bleHeartRateManager.heartRateCharacteristic = null;
                bleHeartRateManager.publishState(new HeartRateState("Connection failed", null, null, message, 382));
                return;
            }
            default: {
                try {
                    gatt.close();
                } catch (SecurityException e) {
                }
                VariaRadarScanner variaRadarScanner = (VariaRadarScanner) obj;
                if (variaRadarScanner.gatt == gatt) {
                    variaRadarScanner.gatt = null;
                }
                variaRadarScanner.publishState(new RadarState("Connection failed", null, null, message, 3070));
                return;
            }
        }
    }

    /**
     * Reacts to link changes. newState 2, BluetoothProfile.STATE_CONNECTED, starts service
     * discovery; newState 0, STATE_DISCONNECTED, closes the handle and publishes a disconnected
     * state. The heart-rate and radar owners only log other newState values, and Pm5Manager
     * ignores them. status is the GATT status of the change, with 0 meaning success.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        int i = this.kind;
        // started stays false if discoverServices throws, so the failure branch after the call
        // runs in that case too.
        boolean started = false;
        Object obj = this.owner;
        // noMessage is null and becomes the message when a disconnect reports status 0.
        String noMessage = null;
        switch (i) {
            case 0: {
                BleHeartRateManager bleHeartRateManager = (BleHeartRateManager) obj;
                uf3 state = bleHeartRateManager.state;
                BluetoothDevice device = gatt.getDevice();
                String description = BleHeartRateManager.describeDevice(device);
                bleHeartRateManager.appendLog("GATT state changed status=" + status + " newState=" + newState + " for "
                        + description + ".");
                // A newState other than 0 and 2 fails both tests, so the log line above is its
                // only trace.
                if (newState != 0) {
                    if (newState == 2) {
                        // Publishing before the call keeps the Discovering state visible even if
                        // discovery is then refused.
                        bleHeartRateManager.publishState(HeartRateState.copy$default((HeartRateState) state.getValue(),
                                "Discovering services", null, null, null, true, false, null, null, 286));
                        try {
                            // A true return means onServicesDiscovered will be called later. A
                            // false one means it will not, so the attempt is ended here.
                            started = gatt.discoverServices();
                        } catch (SecurityException e) {
                            bleHeartRateManager.publishState(new HeartRateState("Bluetooth permission needed", null, null,
                                    "Grant Bluetooth permission and reconnect.", 382));
                        }
                        if (!started) {
                            failConnection(gatt, "Heart-rate service discovery could not start.");
                        }
                    }
                } else {
                    try {
                        // The handle is closed on every disconnect, so a reconnect needs a new
                        // BluetoothGatt from the owner.
                        gatt.close();
                    } catch (SecurityException e) {
                    }
                    bleHeartRateManager.gatt = null;
                    bleHeartRateManager.activityCharacteristic = null;
                    bleHeartRateManager.heartRateCharacteristic = null;
                    // The new state keeps deviceName and address from the current one, so the
                    // dropped device stays identified.
                    bleHeartRateManager.publishState(new HeartRateState("Disconnected",
                            ((HeartRateState) state.getValue()).deviceName, ((HeartRateState) state.getValue()).address,
                            status != 0 ? "Heart-rate monitor disconnected (" + status + ")." : noMessage, 376));
                    // A non-zero status means the link failed: the pending device name goes into
                    // seenDevices and onScanTick runs at once. A clean disconnect instead calls
                    // scheduleRetry, and only while retryEnabled is set.
                    if (status != 0) {
                        String pendingDeviceName = bleHeartRateManager.pendingDeviceName;
                        if (pendingDeviceName != null) {
                            bleHeartRateManager.seenDevices.add(pendingDeviceName);
                        }
                        BleHeartRateManager.onScanTick(bleHeartRateManager, "Retrying BLE search after connection failure.");
                    } else if (bleHeartRateManager.retryEnabled) {
                        bleHeartRateManager.scheduleRetry("Watch HR link closed; reconnecting.");
                    }
                }
                return;
            }
            case 1: {
                Pm5Manager pm5Manager = (Pm5Manager) obj;
                uf3 stateFlow = pm5Manager.stateFlow;
                if (newState != 0) {
                    if (newState == 2) {
                        Object value;
                        // Each Pm5Manager update repeats three steps until h returns true: read
                        // the current value, build a copy with the new flags and message, and pass
                        // both to h. Every Pm5Manager state change in this class uses the same
                        // loop.
                        while (!stateFlow.h(value = stateFlow.getValue(),
                                Pm5ConnectionState.copy$default((Pm5ConnectionState) value, false, true, null, 0, 0, 0, null,
                                        "Connected. Discovering PM5 services...", 505))) {
                        }
                        try {
                            // A false or throwing call leaves started false, so the
                            // could-not-start message below is published after any permission
                            // message.
                            started = gatt.discoverServices();
                        } catch (SecurityException e) {
                            Object value2;
                            while (!stateFlow.h(value2 = stateFlow.getValue(),
                                    Pm5ConnectionState.copy$default((Pm5ConnectionState) value2, false, false, null, 0, 0, 0,
                                            null, "Bluetooth permission needed. Grant permission and reconnect.", 505))) {
                            }
                        }
                        if (!started) {
                            Object value3;
                            while (!stateFlow.h(value3 = stateFlow.getValue(),
                                    Pm5ConnectionState.copy$default((Pm5ConnectionState) value3, false, false, null, 0, 0, 0,
                                            null,
                                            "PM5 service discovery could not start. Disconnect PM5 Bluetooth and try again.",
                                            505))) {
                            }
                        }
                    }
                } else {
                    try {
                        // For Pm5Manager every disconnect, including status 0, closes the handle
                        // and puts the status into the message, and no scan or retry is requested.
                        gatt.close();
                    } catch (SecurityException e) {
                    }
                    pm5Manager.gatt = null;
                    Object value4;
                    while (!stateFlow.h(value4 = stateFlow.getValue(),
                            Pm5ConnectionState.copy$default((Pm5ConnectionState) value4, false, false, null, 0, 0, 0, null,
                                    "PM5 disconnected (" + status + ").", 505))) {
                    }
                }
                return;
            }
            default: {
                // The radar path follows the heart-rate one. A failed disconnect adds lastAddress
                // to seenDevices before retryScan, and a clean disconnect schedules nothing.
                VariaRadarScanner variaRadarScanner = (VariaRadarScanner) obj;
                uf3 stateFlow = variaRadarScanner.stateFlow;
                BluetoothDevice device2 = gatt.getDevice();
                String description = VariaRadarScanner.deviceName(device2);
                variaRadarScanner.appendLog("GATT state changed status=" + status + " newState=" + newState + " for "
                        + description + ".");
                if (newState != 0) {
                    if (newState == 2) {
                        variaRadarScanner.publishState(RadarState.copy$default((RadarState) stateFlow.getValue(),
                                "Discovering services", null, null, true, false, null, null, null, null, null, null, null,
                                3046));
                        try {
                            started = gatt.discoverServices();
                        } catch (SecurityException e) {
                            variaRadarScanner.publishState(new RadarState("Bluetooth permission needed", null, null,
                                    "Grant Bluetooth permission and reconnect.", 3070));
                        }
                        if (!started) {
                            failConnection(gatt, "Radar service discovery could not start.");
                        }
                    }
                } else {
                    try {
                        gatt.close();
                    } catch (SecurityException e) {
                    }
                    variaRadarScanner.gatt = null;
                    variaRadarScanner.publishState(new RadarState("Disconnected",
                            ((RadarState) stateFlow.getValue()).deviceName, ((RadarState) stateFlow.getValue()).address,
                            status != 0 ? "Varia radar disconnected (" + status + ")." : noMessage, 3064));
                    if (status != 0) {
                        String lastAddress = variaRadarScanner.lastAddress;
                        if (lastAddress != null) {
                            variaRadarScanner.seenDevices.add(lastAddress);
                        }
                        VariaRadarScanner.retryScan(variaRadarScanner, "Retrying BLE search after connection failure.");
                    }
                }
                return;
            }
        }
    }

    /**
     * Chooses what to subscribe to once discovery ends. The heart-rate owner needs the heart-rate
     * service and its measurement characteristic; in manual mode it reads the watch identity
     * first, otherwise it subscribes at once. Pm5Manager queues client-config writes for the
     * notifying or indicating characteristics it finds and records its data characteristic. The
     * radar owner subscribes to one characteristic. The heart-rate and radar owners record a
     * failed discovery or a missing characteristic in seenDevices and scan again; Pm5Manager only
     * publishes the failure.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        int i = this.kind;
        Object obj = this.owner;
        BluetoothGattCharacteristic dataCharacteristic = null;
        // z holds the result of whichever read or descriptor write is attempted, and stays false
        // if that call throws.
        boolean z = false;
        switch (i) {
            case 0: {
                BleHeartRateManager bleHeartRateManager = (BleHeartRateManager) obj;
                Collection set = bleHeartRateManager.seenDevices;
                BluetoothDevice device = gatt.getDevice();
                bleHeartRateManager.appendLog("Services discovered status=" + status + " for "
                        + BleHeartRateManager.describeDevice(device) + ".");
                // A non-zero status marks pendingDeviceName as seen, publishes the failure and
                // asks onScanTick to continue.
                if (status != 0) {
                    String str = bleHeartRateManager.pendingDeviceName;
                    if (str != null) {
                        set.add(str);
                    }
                    bleHeartRateManager.publishState(new HeartRateState("Service discovery failed", null, null,
                            "Could not read the heart-rate service.", 382));
                    BleHeartRateManager.onScanTick(bleHeartRateManager, "Retrying BLE search after service discovery failed.");
                } else {
                    BluetoothGattService service = gatt.getService(BleHeartRateManager.HEART_RATE_SERVICE_UUID);
                    BluetoothGattCharacteristic characteristic;
                    if (service != null) {
                        characteristic = service.getCharacteristic(BleHeartRateManager.HEART_RATE_MEASUREMENT_UUID);
                    } else {
                        characteristic = null;
                    }
                    // characteristic is null both when the service is absent and when the service
                    // lacks the measurement characteristic. Either way the device is treated as
                    // the wrong one.
                    if (characteristic == null) {
                        String str2 = bleHeartRateManager.pendingDeviceName;
                        if (str2 != null) {
                            set.add(str2);
                        }
                        BluetoothDevice device2 = gatt.getDevice();
                        bleHeartRateManager.appendLog("Rejected " + BleHeartRateManager.describeDevice(device2)
                                + ": HR measurement characteristic missing.");
                        bleHeartRateManager.publishState(new HeartRateState("HR service missing", null, null,
                                "This BLE device did not expose the standard heart-rate characteristic. Continuing search.",
                                382));
                        // The wrong device is closed and gatt cleared without an identity check,
                        // and then the scan continues.
                        try {
                            gatt.close();
                        } catch (SecurityException e) {
                        }
                        bleHeartRateManager.gatt = null;
                        BleHeartRateManager.onScanTick(bleHeartRateManager, "Retrying BLE search after wrong device.");
                    } else if (bleHeartRateManager.manualMode) {
                        BluetoothGattCharacteristic characteristic2 = service.getCharacteristic(BleHeartRateManager.WATCH_IDENTITY_UUID);
                        if (characteristic2 != null) {
                            String nodeId = ((WatchNode) WearDeviceStore.stateHolder.getValue()).nodeId;
                            // The read happens only when a node is selected and bh3.S is false for
                            // its id. Otherwise control falls through to the rejection after this
                            // block.
                            if (nodeId != null && !bh3.S(nodeId)) {
                                // Set just before the read, so verifyWatchIdentity acts on one
                                // result only.
                                bleHeartRateManager.servicesDiscovered = true;
                                bleHeartRateManager.publishState(HeartRateState.copy$default(
                                        (HeartRateState) bleHeartRateManager.state.getValue(), "Identifying watch", null, null,
                                        null, true, false, null, null, 478));
                                try {
                                    z = gatt.readCharacteristic(characteristic2);
                                } catch (SecurityException e) {
                                    bleHeartRateManager.publishState(new HeartRateState("Bluetooth permission needed", null,
                                            null, "Grant Bluetooth permission and reconnect.", 382));
                                }
                                // With no read queued, no onCharacteristicRead will arrive, so the
                                // device is rejected now.
                                if (!z) {
                                    rejectDevice(gatt, "Could not read the watch identity.");
                                }
                                // This return means the rejection below runs only when the
                                // identity characteristic or a usable selected node is missing.
                                return;
                            }
                        }
                        rejectDevice(gatt, "Watch identity is missing; update Tidemark Companion on this watch.");
                    } else {
                        // Outside manual mode, any device that exposes the measurement
                        // characteristic is subscribed to without an identity check.
                        subscribeToHeartRate(gatt, service, characteristic);
                    }
                }
                return;
            }
            case 1: {
                Pm5Manager pm5Manager = (Pm5Manager) obj;
                uf3 stateFlow = pm5Manager.stateFlow;
                // Only status 0 proceeds. Any other status publishes the failure with its code and
                // returns.
                if (status == 0) {
                    List<BluetoothGattService> services = gatt.getServices();
                    ArrayDeque descriptorQueue = pm5Manager.descriptorQueue;
                    BluetoothGatt bluetoothGatt = pm5Manager.gatt;
                    int subscribed;
                    // With no handle stored on the owner, nothing is queued and subscribed stays
                    // 0, which leads to the no-usable-characteristics message below.
                    if (bluetoothGatt == null) {
                        subscribed = 0;
                    } else {
                        // The queue is cleared before refilling, so entries from an earlier
                        // discovery are not written on this connection.
                        descriptorQueue.clear();
                        ArrayList<BluetoothGattCharacteristic> arrayList = new ArrayList<>();
                        // arrayList is passed to k00.u0 together with each service's
                        // characteristics; the loops below read arrayList as the full candidate
                        // list.
                        for (BluetoothGattService service : services) {
                            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                            k00.u0(arrayList, characteristics);
                        }
                        ArrayList<BluetoothGattCharacteristic> arrayList2 = new ArrayList<>();
                        for (BluetoothGattCharacteristic candidate : arrayList) {
                            String uuid = candidate.getUuid().toString();
                            // arrayList2 keeps the candidates for which ih3.D(uuid, "ce06", false)
                            // is true.
                            if (ih3.D(uuid, "ce06", false)) {
                                arrayList2.add(candidate);
                            }
                        }
                        // Prefer the PM5's own characteristics when one of them can notify or indicate
                        boolean pm5Usable = false;
                        for (BluetoothGattCharacteristic candidate : arrayList2) {
                            int properties = candidate.getProperties();
                            // 0x10 and 0x20 are BluetoothGattCharacteristic.PROPERTY_NOTIFY and
                            // PROPERTY_INDICATE.
                            if ((properties & 0x10) != 0 || (properties & 0x20) != 0) {
                                pm5Usable = true;
                                break;
                            }
                        }
                        // If no filtered characteristic can notify or indicate, the unfiltered
                        // list is used, so characteristics outside the filter can still be
                        // subscribed to.
                        List<BluetoothGattCharacteristic> candidates = pm5Usable ? arrayList2 : arrayList;
                        subscribed = 0;
                        for (BluetoothGattCharacteristic bluetoothGattCharacteristic2 : candidates) {
                            int properties2 = bluetoothGattCharacteristic2.getProperties();
                            // Notification wins when both properties are set. Example: properties
                            // 0x30 give notify true and ENABLE_NOTIFICATION_VALUE, while 0x20
                            // alone gives ENABLE_INDICATION_VALUE.
                            boolean notify = (properties2 & 0x10) != 0;
                            if (!notify && (properties2 & 0x20) == 0) {
                                continue;
                            }
                            boolean enabled;
                            try {
                                enabled = bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic2, true);
                            } catch (SecurityException e) {
                                Object value;
                                while (!stateFlow.h(value = stateFlow.getValue(),
                                        Pm5ConnectionState.copy$default((Pm5ConnectionState) value, false, false, null, 0,
                                                0, 0, null, "Bluetooth permission needed. Grant permission and reconnect.",
                                                505))) {
                                }
                                enabled = false;
                            }
                            if (enabled) {
                                BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic2
                                        .getDescriptor(Pm5Manager.CLIENT_CONFIG_DESCRIPTOR_UUID);
                                // A characteristic without the client-config descriptor is skipped
                                // and not counted, though its local notification stays enabled.
                                if (descriptor == null) {
                                    continue;
                                }
                                byte[] enableValue = notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                        : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                                // Descriptor writes go into a queue rather than being sent now.
                                // writeNextDescriptor, started below and called again from
                                // onDescriptorWrite while entries remain, drains it one completion
                                // at a time.
                                descriptorQueue.add(new hc2(descriptor, enableValue));
                                subscribed++;
                            }
                        }
                    }
                    // The data characteristic is searched across all services, regardless of the
                    // subscription filter. The first match is stored, and null when none matches.
                    List<BluetoothGattService> services2 = gatt.getServices();
                    ArrayList<BluetoothGattCharacteristic> arrayList3 = new ArrayList<>();
                    for (BluetoothGattService service : services2) {
                        List<BluetoothGattCharacteristic> characteristics2 = service.getCharacteristics();
                        k00.u0(arrayList3, characteristics2);
                    }
                    for (BluetoothGattCharacteristic candidate : arrayList3) {
                        if (da2.l(candidate.getUuid(), Pm5Manager.PM5_CHARACTERISTIC_UUID)) {
                            dataCharacteristic = candidate;
                            break;
                        }
                    }
                    pm5Manager.dataCharacteristic = dataCharacteristic;
                    Object current;
                    Pm5ConnectionState pm5ConnectionState;
                    boolean hasSubscriptions;
                    int size;
                    String message;
                    // Each pass rebuilds the whole copy, including the service count and the
                    // message, until h returns true. Example: 3 queued descriptors give
                    // hasSubscriptions true and the text Subscribing to 3 PM5 data
                    // characteristics...
                    do {
                        current = stateFlow.getValue();
                        pm5ConnectionState = (Pm5ConnectionState) current;
                        hasSubscriptions = subscribed > 0;
                        size = gatt.getServices().size();
                        message = subscribed > 0 ? "Subscribing to " + subscribed + " PM5 data characteristics..."
                                : "PM5 has no usable notification characteristics. Check PM5 Bluetooth mode.";
                    } while (!stateFlow.h(current, Pm5ConnectionState.copy$default(pm5ConnectionState, false,
                            hasSubscriptions, null, size, subscribed, 0, null, message, 457)));
                    // The first descriptor write starts only when something was queued. With
                    // nothing queued the connection stays open in the warning state.
                    if (subscribed > 0) {
                        Pm5Manager.writeNextDescriptor(pm5Manager, gatt);
                    }
                    return;
                }
                Object value;
                while (!stateFlow.h(value = stateFlow.getValue(),
                        Pm5ConnectionState.copy$default((Pm5ConnectionState) value, false, false, null, 0, 0, 0, null,
                                "PM5 service discovery failed (" + status + ").", 505))) {
                }
                return;
            }
            default: {
                VariaRadarScanner variaRadarScanner = (VariaRadarScanner) obj;
                Collection set2 = variaRadarScanner.seenDevices;
                BluetoothDevice device3 = gatt.getDevice();
                variaRadarScanner.appendLog("Services discovered status=" + status + " for "
                        + VariaRadarScanner.deviceName(device3) + ".");
                // A non-zero status marks lastAddress as seen, publishes the failure and calls
                // retryScan.
                if (status != 0) {
                    String str3 = variaRadarScanner.lastAddress;
                    if (str3 != null) {
                        set2.add(str3);
                    }
                    variaRadarScanner.publishState(new RadarState("Service discovery failed", null, null,
                            "Could not read the Varia radar service.", 3070));
                    VariaRadarScanner.retryScan(variaRadarScanner, "Retrying BLE search after service discovery failed.");
                } else {
                    BluetoothGattService service2 = gatt.getService(VariaRadarScanner.serviceUuid);
                    BluetoothGattCharacteristic characteristic3;
                    if (service2 != null) {
                        characteristic3 = service2.getCharacteristic(VariaRadarScanner.characteristicUuid);
                    } else {
                        characteristic3 = null;
                    }
                    // A missing service or data characteristic means a different device, which is
                    // marked as seen and closed before the scan resumes.
                    if (characteristic3 == null) {
                        String str4 = variaRadarScanner.lastAddress;
                        if (str4 != null) {
                            set2.add(str4);
                        }
                        BluetoothDevice device4 = gatt.getDevice();
                        variaRadarScanner.appendLog("Rejected " + VariaRadarScanner.deviceName(device4)
                                + ": Varia radar data characteristic missing.");
                        variaRadarScanner.publishState(new RadarState("Radar data missing", null, null,
                                "This BLE device did not expose Garmin Varia radar data.", 3070));
                        try {
                            gatt.close();
                        } catch (SecurityException e) {
                        }
                        variaRadarScanner.gatt = null;
                        VariaRadarScanner.retryScan(variaRadarScanner, "Retrying BLE search after wrong device.");
                    } else {
                        // The radar subscription takes the same two steps as the heart-rate one:
                        // local notification, then the client-config write whose result arrives in
                        // onDescriptorWrite.
                        boolean notificationsEnabled;
                        try {
                            notificationsEnabled = gatt.setCharacteristicNotification(characteristic3, true);
                        } catch (SecurityException e) {
                            variaRadarScanner.publishState(new RadarState("Bluetooth permission needed", null, null,
                                    "Grant Bluetooth permission and reconnect.", 3070));
                            notificationsEnabled = false;
                        }
                        if (!notificationsEnabled) {
                            failConnection(gatt, "Could not enable radar notifications.");
                        } else {
                            BluetoothGattDescriptor descriptor2 = characteristic3.getDescriptor(VariaRadarScanner.descriptorUuid);
                            if (descriptor2 == null) {
                                failConnection(gatt, "Radar notification descriptor missing.");
                            } else {
                                variaRadarScanner.publishState(RadarState.copy$default(
                                        (RadarState) variaRadarScanner.stateFlow.getValue(), "Subscribing", null, null, true,
                                        false, null, null, null, null, null, null, null, 4070));
                                descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                try {
                                    z = gatt.writeDescriptor(descriptor2);
                                } catch (SecurityException e) {
                                    variaRadarScanner.publishState(new RadarState("Bluetooth permission needed", null, null,
                                            "Grant Bluetooth permission and reconnect.", 3070));
                                }
                                // A false return means no onDescriptorWrite will come, so the
                                // attempt ends here.
                                if (!z) {
                                    failConnection(gatt, "Could not subscribe to radar notifications.");
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Drives the Pm5Manager setup command sequence. Each successful write to the data
     * characteristic triggers writeNextSetupCommand. A false return or a non-zero status clears
     * writeQueue and publishes a failure, which drops the rest of the sequence. Writes to other
     * characteristics are ignored, and other kinds defer to the base class.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        switch (this.kind) {
            case 1: {
                Pm5Manager pm5Manager = (Pm5Manager) this.owner;
                uf3 stateFlow = pm5Manager.stateFlow;
                ArrayDeque writeQueue = pm5Manager.writeQueue;
                if (da2.l(characteristic.getUuid(), Pm5Manager.PM5_CHARACTERISTIC_UUID)) {
                    if (status == 0) {
                        // A false return from writeNextSetupCommand is reported as a failure
                        // part-way through the setup sequence.
                        if (!pm5Manager.writeNextSetupCommand(gatt)) {
                            writeQueue.clear();
                            Object value;
                            while (!stateFlow.h(value = stateFlow.getValue(),
                                    Pm5ConnectionState.copy$default((Pm5ConnectionState) value, false, false, null, 0, 0, 0,
                                            null, "PM5 workout setup write failed mid-sequence; set the workout on the PM5.",
                                            511))) {
                            }
                        }
                    } else {
                        writeQueue.clear();
                        Object value;
                        while (!stateFlow.h(value = stateFlow.getValue(),
                                Pm5ConnectionState.copy$default((Pm5ConnectionState) value, false, false, null, 0, 0, 0, null,
                                        "PM5 rejected workout setup write (" + status + ").", 511))) {
                        }
                    }
                }
                return;
            }
            default:
                super.onCharacteristicWrite(gatt, characteristic, status);
                return;
        }
    }

    /**
     * Receives the result of each client-config write. For the heart-rate owner, a successful
     * measurement subscription publishes the connected state, remembers the device outside manual
     * mode, and then writes the history descriptor; history failures are only logged. For
     * Pm5Manager each success sends the next queued descriptor until the queue is empty. For the
     * radar owner a success publishes the connected state and remembers the device.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        int i = this.kind;
        // empty replaces a missing device name, so the name passed to putString is not null.
        String empty = "";
        String deviceName = null;
        Object obj = this.owner;
        switch (i) {
            case 0: {
                BleHeartRateManager bleHeartRateManager = (BleHeartRateManager) obj;
                if (da2.l(descriptor.getCharacteristic().getUuid(), BleHeartRateManager.WATCH_HISTORY_UUID)) {
                    // A failed history subscription is only logged and leaves the live measurement
                    // subscription in place.
                    if (status != 0) {
                        bleHeartRateManager.appendLog("Watch HR history subscription failed (" + status + ").");
                    }
                } else if (da2.l(descriptor.getCharacteristic().getUuid(), BleHeartRateManager.HEART_RATE_MEASUREMENT_UUID)) {
                    if (status != 0) {
                        failConnection(gatt, "Heart-rate notification subscription failed (" + status + ").");
                    } else {
                        bleHeartRateManager.publishState(HeartRateState.copy$default(
                                (HeartRateState) bleHeartRateManager.state.getValue(), "Connected",
                                gatt.getDevice().getAddress(), null, null, false, true, "Heart-rate monitor connected.", null,
                                282));
                        // Manual mode leaves the preferred device untouched; there the watch
                        // address was already saved per node in verifyWatchIdentity.
                        if (!bleHeartRateManager.manualMode) {
                            BluetoothDevice device = gatt.getDevice();
                            SharedPreferences.Editor editor = bleHeartRateManager.prefs.edit()
                                    .putString("preferred_device_address", device.getAddress());
                            try {
                                // getName can throw SecurityException without permission.
                                // deviceName then stays null and the empty string is stored.
                                deviceName = device.getName();
                            } catch (SecurityException e) {
                            }
                            editor.putString("preferred_device_name", deviceName != null ? deviceName : empty).apply();
                            bleHeartRateManager.appendLog("Remembered BLE belt " + BleHeartRateManager.describeDevice(device)
                                    + " as preferred.");
                        }
                        // heartRateCharacteristic is the history characteristic set in
                        // subscribeToHeartRate. Its descriptor is written only now, after the
                        // measurement write has completed, since one descriptor write can be
                        // pending at a time.
                        BluetoothGattCharacteristic historyCharacteristic = bleHeartRateManager.heartRateCharacteristic;
                        if (historyCharacteristic != null) {
                            BluetoothGattDescriptor historyDescriptor = historyCharacteristic
                                    .getDescriptor(BleHeartRateManager.CLIENT_CONFIG_UUID);
                            if (historyDescriptor != null) {
                                // History is subscribed with indications, while the measurement
                                // characteristic uses notifications.
                                historyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                boolean written;
                                try {
                                    written = gatt.writeDescriptor(historyDescriptor);
                                } catch (SecurityException e) {
                                    bleHeartRateManager.publishState(new HeartRateState("Bluetooth permission needed", null,
                                            null, "Grant Bluetooth permission and reconnect.", 382));
                                    written = false;
                                }
                                if (!written) {
                                    bleHeartRateManager.appendLog("Could not subscribe to watch HR history.");
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                Pm5Manager pm5Manager = (Pm5Manager) obj;
                uf3 stateFlow = pm5Manager.stateFlow;
                ArrayDeque descriptorQueue = pm5Manager.descriptorQueue;
                // Any failed write clears the remaining queue and ends the subscription sequence.
                if (status != 0) {
                    descriptorQueue.clear();
                    Object value;
                    while (!stateFlow.h(value = stateFlow.getValue(),
                            Pm5ConnectionState.copy$default((Pm5ConnectionState) value, false, false, null, 0, 0, 0, null,
                                    "PM5 notification subscription failed (" + status + "). Reconnect to retry.", 505))) {
                    }
                } else if (descriptorQueue.isEmpty()) {
                    Object value2;
                    while (!stateFlow.h(value2 = stateFlow.getValue(),
                            Pm5ConnectionState.copy$default((Pm5ConnectionState) value2, true, false, null, 0, 0, 0, null,
                                    "PM5 connected. Live data notifications enabled.", 505))) {
                    }
                } else {
                    Pm5Manager.writeNextDescriptor(pm5Manager, gatt);
                }
                return;
            }
            default: {
                VariaRadarScanner variaRadarScanner = (VariaRadarScanner) obj;
                // Only the result for the data characteristic's descriptor is handled; other
                // descriptor writes are ignored.
                if (da2.l(descriptor.getCharacteristic().getUuid(), VariaRadarScanner.characteristicUuid)) {
                    if (status != 0) {
                        failConnection(gatt, "Radar subscription failed (" + status + ").");
                    } else {
                        RadarState radarState = (RadarState) variaRadarScanner.stateFlow.getValue();
                        BluetoothDevice device = gatt.getDevice();
                        variaRadarScanner.publishState(RadarState.copy$default(radarState, "Connected",
                                VariaRadarScanner.deviceName(device), gatt.getDevice().getAddress(), false, true, null, null,
                                null, null, null, "Varia radar connected.", null, 3040));
                        BluetoothDevice device2 = gatt.getDevice();
                        // The radar owner saves the device as preferred on every successful
                        // subscription, with no manual-mode check.
                        SharedPreferences.Editor editor = variaRadarScanner.prefs.edit()
                                .putString("preferred_device_address", device2.getAddress());
                        try {
                            deviceName = device2.getName();
                        } catch (SecurityException e) {
                        }
                        editor.putString("preferred_device_name", deviceName != null ? deviceName : empty).apply();
                        variaRadarScanner.appendLog("Remembered Varia " + VariaRadarScanner.deviceName(device2)
                                + " as preferred.");
                    }
                }
                return;
            }
        }
    }

    /**
     * Older read callback that passes the value through the characteristic. Only the heart-rate
     * owner's identity read is handled, and a null value becomes an empty array so
     * verifyWatchIdentity still gets an array.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        switch (this.kind) {
            case 0: {
                if (da2.l(characteristic.getUuid(), BleHeartRateManager.WATCH_IDENTITY_UUID)) {
                    byte[] value = characteristic.getValue();
                    verifyWatchIdentity(gatt, status, value == null ? new byte[0] : value);
                }
                return;
            }
            default:
                super.onCharacteristicRead(gatt, characteristic, status);
                return;
        }
    }

    /**
     * Newer read callback that supplies the value directly, with the same identity handling as the
     * overload above.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        switch (this.kind) {
            case 0:
                if (da2.l(characteristic.getUuid(), BleHeartRateManager.WATCH_IDENTITY_UUID)) {
                    verifyWatchIdentity(gatt, status, value);
                }
                return;
            default:
                super.onCharacteristicRead(gatt, characteristic, value, status);
                return;
        }
    }

    /**
     * Notification callback that supplies the value directly. Heart-rate data goes to
     * handleHeartRateData and Pm5Manager data goes to dispatchNotification with the characteristic
     * UUID. The radar owner defers to the base class here, and its packets are parsed in the
     * overload below.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        switch (this.kind) {
            case 0:
                handleHeartRateData(gatt, characteristic, value);
                return;
            case 1:
                Pm5Manager pm5Manager = (Pm5Manager) this.owner;
                UUID uuid = characteristic.getUuid();
                Pm5Manager.dispatchNotification(pm5Manager, uuid, value);
                return;
            default:
                super.onCharacteristicChanged(gatt, characteristic, value);
                return;
        }
    }

    /**
     * Older notification callback that reads the value from the characteristic. For the radar
     * owner it decodes the packet into vehicles, publishes a summary state, and may sound an alert
     * tone. The owner's phase and lastAlertTime carry the alert state from one packet to the next.
     */
    @Override // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0: {
                byte[] value = characteristic.getValue();
                // A null value is skipped for the heart-rate owner, while Pm5Manager receives
                // whatever getValue returns.
                if (value != null) {
                    handleHeartRateData(gatt, characteristic, value);
                }
                return;
            }
            case 1: {
                Pm5Manager pm5Manager = (Pm5Manager) obj;
                UUID uuid = characteristic.getUuid();
                Pm5Manager.dispatchNotification(pm5Manager, uuid, characteristic.getValue());
                return;
            }
            default: {
                VariaRadarScanner variaRadarScanner = (VariaRadarScanner) obj;
                if (da2.l(characteristic.getUuid(), VariaRadarScanner.characteristicUuid)) {
                    byte[] value2 = characteristic.getValue();
                    if (value2 != null) {
                        int length = value2.length;
                        ThreatLevel fastApproaching = ThreatLevel.FAST_APPROACHING;
                        Integer fastestSpeed = null;
                        List<RadarVehicle> vehicles;
                        // Packets shorter than 4 bytes use to0.f as the vehicle list, and no
                        // record is read.
                        if (length >= 4) {
                            // An optional header byte is followed by 3-byte records: flags, distance, speed
                            int offset;
                            // A length of 1 plus a multiple of 3 is taken to have the header.
                            // Example: 7 bytes give offset 1 and records at bytes 1-3 and 4-6,
                            // while 6 bytes give offset 0 and records at bytes 0-2 and 3-5.
                            if ((value2.length - 1) % 3 == 0) {
                                offset = 1;
                            } else {
                                offset = 0;
                            }
                            ArrayList<RadarVehicle> arrayList = new ArrayList<>();
                            while (true) {
                                int speedIndex = offset + 2;
                                // Parsing stops when a full record no longer fits or 8 vehicles
                                // are kept. Records filtered out below do not count toward the 8.
                                if (speedIndex >= value2.length || arrayList.size() >= 8) {
                                    break;
                                }
                                byte flags = value2[offset];
                                int distance = value2[offset + 1] & 0xff;
                                // speed is a signed byte, so raw values 128 to 255 read as
                                // negative and fail the speed > 0 test.
                                byte speed = value2[speedIndex];
                                // Kept records have distance 1 to 153 and positive speed. A
                                // vehicle is APPROACHING only when speed is under 35 and distance
                                // over 25, and FAST_APPROACHING otherwise. Example: distance 40
                                // and speed 20 give APPROACHING; distance 20 and speed 20 give
                                // FAST_APPROACHING.
                                if (1 <= distance && distance < 154 && speed > 0) {
                                    ThreatLevel threatLevel = speed < 35 && distance > 25 ? ThreatLevel.APPROACHING
                                            : fastApproaching;
                                    // Flag bit 0x20 is tested first, so a record with both 0x20
                                    // and 0x40 is labelled left; a record with neither bit gets
                                    // null.
                                    arrayList.add(new RadarVehicle(distance, speed, threatLevel,
                                            (flags & 0x20) != 0 ? "left" : (flags & 0x40) != 0 ? "right" : null));
                                }
                                offset += 3;
                            }
                            // The comparator orders vehicles by distance, nearest first.
                            vehicles = f00.Z0(arrayList, (Comparator<RadarVehicle>) (left, right) -> Integer
                                    .compare(left.distance, right.distance));
                        } else {
                            vehicles = to0.f;
                        }
                        BluetoothDevice device = gatt.getDevice();
                        uf3 stateFlow = variaRadarScanner.stateFlow;
                        Iterator<RadarVehicle> it = vehicles.iterator();
                        RadarVehicle worst;
                        // worst is the vehicle with the highest threat ordinal. The strict
                        // comparison keeps the earlier one in iteration order on ties, and an
                        // empty list gives null, which maps to CLEAR below.
                        if (!it.hasNext()) {
                            worst = null;
                        } else {
                            worst = it.next();
                            if (it.hasNext()) {
                                int ordinal = worst.threat.ordinal();
                                do {
                                    RadarVehicle candidate = it.next();
                                    int ordinal2 = candidate.threat.ordinal();
                                    if (ordinal < ordinal2) {
                                        worst = candidate;
                                        ordinal = ordinal2;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        ThreatLevel clear = ThreatLevel.CLEAR;
                        ThreatLevel threatLevel3 = worst != null ? worst.threat : clear;
                        Iterator<RadarVehicle> it2 = vehicles.iterator();
                        // closestDistance and fastestSpeed are the minimum distance and the
                        // maximum speed, each null for an empty list.
                        Integer closestDistance;
                        if (!it2.hasNext()) {
                            closestDistance = null;
                        } else {
                            closestDistance = it2.next().distance;
                            while (it2.hasNext()) {
                                Integer candidate = it2.next().distance;
                                if (closestDistance.compareTo(candidate) > 0) {
                                    closestDistance = candidate;
                                }
                            }
                        }
                        Iterator<RadarVehicle> it3 = vehicles.iterator();
                        if (it3.hasNext()) {
                            fastestSpeed = it3.next().speed;
                            while (it3.hasNext()) {
                                Integer candidate = it3.next().speed;
                                if (fastestSpeed.compareTo(candidate) < 0) {
                                    fastestSpeed = candidate;
                                }
                            }
                        }
                        RadarState radarState = (RadarState) stateFlow.getValue();
                        String str = vehicles.isEmpty() ? "Clear" : "Traffic behind";
                        String knownName = ((RadarState) stateFlow.getValue()).deviceName;
                        // A device name already in the state is kept; otherwise one is derived
                        // from the device.
                        String deviceName = knownName == null ? VariaRadarScanner.deviceName(device) : knownName;
                        String address = device.getAddress();
                        long currentTimeMillis = System.currentTimeMillis();
                        String str2 = vehicles.isEmpty() ? "No vehicles behind." : vehicles.size() + " vehicle(s) behind.";
                        // Example: vehicles at 30 m and 60 m give the status Traffic behind,
                        // closestDistance 30 and the text 2 vehicle(s) behind.
                        RadarState updated = RadarState.copy$default(radarState, str, deviceName, address, false, true,
                                vehicles, threatLevel3, closestDistance, fastestSpeed, currentTimeMillis, str2, null, 2048);
                        // closest, active and threat are read back from the published copy, so the
                        // alert decision uses the values that were published.
                        Integer closest = updated.closestDistance;
                        variaRadarScanner.publishState(updated);
                        boolean active = updated.active;
                        ThreatLevel alertThreat = updated.threat;
                        // When the copy is inactive or shows CLEAR, phase resets to CLEAR, so the
                        // next threat counts as a rise.
                        if (active && alertThreat != clear) {
                            long now = System.currentTimeMillis();
                            boolean veryClose = closest != null && closest.intValue() <= 25;
                            // Alert when the threat rises, a vehicle is very close, or 4 s have passed
                            if (alertThreat.ordinal() > variaRadarScanner.phase.ordinal() || veryClose
                                    || now - variaRadarScanner.lastAlertTime >= 4000L) {
                                int alertVolume = variaRadarScanner.alertVolume;
                                // An alertVolume of 0 or below, or a tone volume of 0 from
                                // AlertVolume.toToneVolume, skips the tone and leaves
                                // lastAlertTime and phase unchanged.
                                if (alertVolume > 0) {
                                    int toneVolume = AlertVolume.toToneVolume(alertVolume);
                                    if (toneVolume > 0) {
                                        ToneGenerator toneGenerator = variaRadarScanner.toneGenerator;
                                        // The generator is created on first use and then reused,
                                        // keeping the volume it was created with.
                                        if (toneGenerator == null) {
                                            toneGenerator = new ToneGenerator(4, toneVolume);
                                            variaRadarScanner.toneGenerator = toneGenerator;
                                        }
                                        int ordinal = alertThreat.ordinal();
                                        // Ordinal 0 plays nothing. Ordinals 1 and 2 select tones
                                        // 24 and 93, and any other ordinal calls hp0.o and returns
                                        // before the log line.
                                        if (ordinal != 0) {
                                            int tone;
                                            if (ordinal != 1) {
                                                if (ordinal != 2) {
                                                    hp0.o();
                                                    return;
                                                }
                                                tone = 93;
                                            } else {
                                                tone = 24;
                                            }
                                            // The tone lasts 240 ms for FAST_APPROACHING and 140
                                            // ms otherwise. The time and threat are stored only
                                            // after a tone starts, and they feed the next packet's
                                            // alert test.
                                            toneGenerator.startTone(tone, alertThreat == fastApproaching ? 240 : 140);
                                            variaRadarScanner.lastAlertTime = now;
                                            variaRadarScanner.phase = alertThreat;
                                        }
                                    }
                                }
                            }
                        } else {
                            variaRadarScanner.phase = clear;
                        }
                        // Each decoded packet is logged with its byte length, vehicle count and
                        // closest distance, or -- when there is none.
                        int length2 = value2.length;
                        int size = vehicles.size();
                        Object closestText = closest == null ? "--" : closest;
                        variaRadarScanner.appendLog("Radar packet " + length2 + "B: " + size + " vehicle(s), closest="
                                + closestText + "m.");
                    }
                }
                return;
            }
        }
    }
}
