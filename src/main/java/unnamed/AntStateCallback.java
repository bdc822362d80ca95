/*
 * Translates ANT device-state changes and access-request results into new AntHeartRateMonitor
 * snapshots, each built by copying host.currentState() and handed to host.publishState, with every
 * event also logged through host.logMessage. A successful access stores the plugin client on the
 * host, publishes a Connected state, attaches an ActivitySyncClient as the heart-rate receiver and
 * subscribes to event 201. Other results publish a plugin-missing or profile-unavailable state,
 * and the profile-unavailable path also reports ANT diagnostics through AppReporter.
 * onStateChanged reads host.pluginRequest, which onAccessResult sets on success, to label each
 * state with the device name.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

public final class AntStateCallback implements AntDeviceStateListener, AntAccessResultListener {
    /**
     * Controller whose state both callbacks read and replace; it also holds the plugin client
     * after a successful access.
     */
    public final AntHeartRateController host;

    public AntStateCallback(AntHeartRateController controller) {
        host = controller;
    }

    @Override
    public void onStateChanged(AntDeviceState antState) {
        host.logMessage("ANT device state changed: " + antState + ".");
        AntHeartRateMonitor previous = host.currentState();
        // Only DEAD forces a status change: DEAD gives DISCONNECTED, while any other state keeps
        // the current connectionStatus.
        AntConnectionStatus deviceState = switch (antState) {
            case DEAD -> AntConnectionStatus.DISCONNECTED;
            default -> host.currentState().connectionStatus;
        };
        // Every state except DEAD is labelled Connected, even before access has succeeded.
        String title = antState == AntDeviceState.DEAD ? "Disconnected" : "Connected";
        HeartRatePluginClient req = host.pluginRequest;
        // Uses the stored plugin client's device name when there is one, otherwise an empty id;
        // the detail text is that id, a colon and the state.
        String deviceId = req != null && req.deviceInfo.deviceName != null ? req.deviceInfo.deviceName : "";
        // Both flags are cleared once the device is DEAD, and the subscribed flag stays true only
        // if it already was, so a state change never turns a subscription on.
        host.publishState(
                AntHeartRateMonitor.copy(previous, deviceState, title, deviceId + ": " + antState, null, null, null,
                        antState != AntDeviceState.DEAD, host.currentState().subscribed && antState != AntDeviceState.DEAD,
                        false, null, 7736));
    }

    @Override
    public void onAccessResult(HeartRatePluginClient req, AccessResult result, AntDeviceState antState) {
        // The device name is looked up here only for the log line, with null when no client was
        // given.
        String devId = req != null ? req.deviceInfo.deviceName : null;
        host.logMessage("ANT access result=" + result + " initialState=" + antState + " device=" + devId + ".");
        switch (result) {
            case SUCCESS:
                // Stored before publishing so that later onStateChanged calls can label states
                // with this device's name.
                host.pluginRequest = req;
                host.publishState(
                        AntHeartRateMonitor.copy(host.currentState(), AntConnectionStatus.CONNECTED, "Connected",
                                req.deviceInfo.deviceName + ": " + antState, req.deviceInfo.deviceName, null, null,
                                true, false, false, null, 7728));
                // This ActivitySyncClient receives heart-rate data for the client, either directly
                // or behind the legacy receiver below.
                ActivitySyncClient cb = new ActivitySyncClient(1, host, req);
                HeartRateDataReceiver receiver = cb;
                // Plugins older than version 20208 get a legacy receiver subscribed to event 202 as well
                if (req.pluginVersion < 20208) {
                    // The legacy receiver wraps cb as its delegate and replaces cb as the stored
                    // receiver, so on old plugins cb sits behind it.
                    LegacyHeartRateReceiver legacy = new LegacyHeartRateReceiver();
                    legacy.previousTimestamp = -1L;
                    legacy.previousSequence = -1L;
                    legacy.delegate = cb;
                    req.legacyReceiver = legacy;
                    req.subscribeToEvent(202);
                    receiver = req.legacyReceiver;
                }
                req.heartRateReceiver = receiver;
                // A non-null receiver needs only the subscription to event 201; the else branch
                // instead sends command 10001 with arg1 201 and waits for the plugin's reply.
                if (receiver != null) {
                    req.subscribeToEvent(201);
                } else {
                    Message command = req.createCommandMessage(10001, null);
                    command.arg1 = 201;
                    // The access token travels in the message's data bundle, which is created here
                    // when the message has none.
                    Bundle data = command.getData();
                    if (data == null) {
                        data = new Bundle();
                        command.setData(data);
                    }
                    data.putSerializable("uuid_AccessToken", req.accessToken);
                    Message response = null;
                    ReentrantLock lock = req.commLock;
                    // The monitor on commLock and the ReentrantLock itself both guard the
                    // exchange, and commThread is set to the sending thread before anything is
                    // sent.
                    synchronized (lock) {
                        int what = command.what;
                        req.commThread = Thread.currentThread();
                        // Without a messenger nothing is sent and response stays null, which leads
                        // to the failure log below.
                        if (req.pluginMessenger != null) {
                            boolean locked = false;
                            try {
                                // Waits at most 7000 ms for the lock; a timeout or interrupt
                                // leaves locked false, so nothing is sent and response stays null,
                                // and an interrupt also restores the thread's interrupt flag.
                                if (!req.commLock.tryLock(7000L, TimeUnit.MILLISECONDS)) {
                                    throw new TimeoutException();
                                }
                                locked = true;
                            } catch (InterruptedException ex) {
                                req.log("InterruptedException obtaining mPluginCommLock in sendPluginCommand on message "
                                        + what);
                                Thread.currentThread().interrupt();
                            } catch (TimeoutException ex) {
                                req.log("TimeoutException obtaining mPluginCommLock in sendPluginCommand on message "
                                        + what);
                            }
                            if (locked) {
                                // Send the command, handing unrelated messages on until the matching reply arrives
                                Message reply = null;
                                try {
                                    req.pluginMessenger.send(command);
                                    // Each wait for an incoming message lasts at most 5 seconds; a
                                    // timeout or interrupt ends the loop with reply still null.
                                    while (true) {
                                        Message incoming;
                                        try {
                                            incoming = (Message) req.commExchanger.exchange(null, 5L, TimeUnit.SECONDS);
                                        } catch (InterruptedException ex) {
                                            req.log("InterruptedException in sendPluginCommand (at mPluginCommMsgExch.exchange()) on message "
                                                    + what);
                                            Thread.currentThread().interrupt();
                                            break;
                                        } catch (TimeoutException ex) {
                                            req.log("TimeoutException in sendPluginCommand (at mPluginCommMsgExch.exchange()) on message "
                                                    + what);
                                            break;
                                        }
                                        // A message whose what matches the command is the reply,
                                        // and Message.obtain(incoming) takes a copy of it.
                                        if (incoming.what == what) {
                                            reply = Message.obtain(incoming);
                                            break;
                                        }
                                        // Any other message is processed here, and this thread
                                        // then meets the other party at commBarrier before the
                                        // next exchange.
                                        req.handlePluginMessage(incoming);
                                        try {
                                            req.commBarrier.await();
                                        } catch (BrokenBarrierException ex) {
                                            req.log("BrokenBarrierException in sendPluginCommand (at non-success mPluginCommProcessingBarrier) on message "
                                                    + what);
                                            break;
                                        } catch (InterruptedException ex) {
                                            req.log("InterruptedException in sendPluginCommand (at non-success mPluginCommProcessingBarrier) on message "
                                                    + what);
                                            Thread.currentThread().interrupt();
                                            break;
                                        }
                                    }
                                } catch (RemoteException ex) {
                                    req.log("RemoteException sending message " + what + " to plugin");
                                } finally {
                                    // The lock is released on every outcome, including a
                                    // RemoteException from send.
                                    req.commLock.unlock();
                                }
                                // Even the matching reply must pass commBarrier before it becomes
                                // the response; a broken barrier or an interrupt leaves response
                                // null.
                                if (reply != null) {
                                    try {
                                        req.commBarrier.await();
                                        response = reply;
                                    } catch (BrokenBarrierException ex) {
                                        req.log("BrokenBarrierException in sendPluginCommand finally on message "
                                                + what);
                                    } catch (InterruptedException ex) {
                                        req.log("InterruptedException in sendPluginCommand finally on message "
                                                + what);
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }
                        }
                    }
                    // A null response means the command got no reply for one of the reasons above
                    // and is only logged; a reply with nonzero arg1 throws, and a successful reply
                    // is recycled.
                    if (response == null) {
                        LogHelper.log("", "unsubscribeFromEvent died in sendPluginCommand()");
                    } else {
                        if (response.arg1 != 0) {
                            throw new RuntimeException("Unsubscribing to event 201 failed with code "
                                    + command.arg1);
                        }
                        response.recycle();
                    }
                }
                break;
            case DEPENDENCY_NOT_INSTALLED:
                // A missing dependency publishes ANT_PLUGIN_MISSING without inspecting the device.
                host.publishState(
                        AntHeartRateMonitor.copy(host.currentState(), AntConnectionStatus.ANT_PLUGIN_MISSING,
                                "ANT plugin missing",
                                "The ANT+ Plugins service is missing or too old for the HR profile.", null,
                                null, null, false, false, false, null, 7608));
                break;
            default:
                // Diagnostics are gathered for every other result and feed both the choice of
                // message and the report.
                var diag = AntSupport.inspect(host.appContext);
                // For example, ADAPTER_NOT_DETECTED on a phone whose diagnostics show no ANT
                // feature yields the hardware message, while with the feature present it suggests
                // reopening ANT Plugins; unlisted results get a generic text naming the result.
                String msg = switch (result) {
                    case CHANNEL_NOT_AVAILABLE ->
                        "ANT channel not available right now. Another app or service may already be holding the ANT channel.";
                    case ADAPTER_NOT_DETECTED -> {
                        if (!diag.antFeaturePresent) {
                            yield "ANT packages are installed, but this phone does not advertise ANT radio hardware to Android apps. On Samsung phones this usually means the device simply lacks phone-side ANT support.";
                        }
                        yield "ANT adapter was not detected by the Android ANT Plugins API. Try reopening ANT Plugins, then reconnect the belt.";
                    }
                    default -> "ANT+ heart-rate access failed with " + result + ".";
                };
                host.logMessage("ANT access failure mapped to message: " + msg);
                // diag.antFeaturePresent is passed into the published state along with the mapped
                // message.
                host.publishState(
                        AntHeartRateMonitor.copy(host.currentState(), AntConnectionStatus.ANT_HR_PROFILE_NOT_AVAILABLE,
                                "ANT HR profile not available", msg, null, null, null, false, false,
                                diag.antFeaturePresent, null, 5688));
                // The report carries the result name and the three diagnostic flags as key/value
                // pairs.
                AppReporter.report("ant_heart_rate", "profile_unavailable", msg,
                        Groups.mapOf(new Pair2[] {
                                new Pair2("result_code", result.name()),
                                new Pair2("radio_service_installed", diag.radioServiceInstalled),
                                new Pair2("plugin_installed", diag.pluginInstalled),
                                new Pair2("ant_feature_present", diag.antFeaturePresent)}));
                break;
        }
    }
}
