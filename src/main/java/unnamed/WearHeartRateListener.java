/*
 * Receives watch telemetry through two Wearable channels. start registers this object once as both
 * a data listener and a message listener, each filtered to "wear" URIs from any host. A telemetry
 * message is parsed as JSON, normalized, passed to WearDeviceStore.onTelemetry and answered with
 * an ack to the sending node, while an ack message only updates the store's status. Changed data
 * items on the telemetry path are normalized the same way and forwarded with the item URI's host
 * as the node.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.google.android.gms.common.Feature;
import com.google.android.gms.wearable.internal.zzhk;

import java.nio.charset.Charset;

import org.json.JSONObject;

public final class WearHeartRateListener implements DataListener, MessageListener {
    public final Context appContext;
    /**
     * Set on the first start call and never cleared here, so later calls return at once and each
     * listener is registered at most once.
     */
    public boolean started;

    public WearHeartRateListener(Context context) {
        // Only the application context is kept, so this listener does not hold on to the caller's
        // own context.
        this.appContext = context.getApplicationContext();
    }

    public final void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        Context context = this.appContext;
        WearableApiClient dataClient = Wearables.getDataClient(context);
        IntentFilter dataFilter = new IntentFilter("com.google.android.gms.wearable.DATA_CHANGED");
        IntentFilter[] dataFilters = new IntentFilter[]{dataFilter};
        // The "wear" scheme with host "*" and no port lets the filter match data URIs from any
        // connected node.
        dataFilter.addDataScheme("wear");
        dataFilter.addDataAuthority("*", null);
        // The handle ties this listener to the client's looper, so callbacks are delivered on that
        // looper's thread.
        ListenerHandle dataHolder = ListenerHandles.create(dataClient.looper, this, "DataListener");
        RegistrationBuilder dataRegistration = new RegistrationBuilder();
        dataRegistration.holder = dataHolder;
        dataRegistration.registerCall = new AddListenerCall(this, dataHolder, dataFilters, 0);
        dataRegistration.unregisterCall = new DispatchingCallback(9, this);
        dataRegistration.methodKey = 24015;
        dataClient.registerListener(dataRegistration.build());
        WearableApiClient messageClient = Wearables.getMessageClient(context);
        IntentFilter messageFilter = new IntentFilter("com.google.android.gms.wearable.MESSAGE_RECEIVED");
        IntentFilter[] messageFilters = new IntentFilter[]{messageFilter};
        messageFilter.addDataScheme("wear");
        messageFilter.addDataAuthority("*", null);
        ListenerHandle messageHolder = ListenerHandles.create(messageClient.looper, this, "MessageListener");
        RegistrationBuilder messageRegistration = new RegistrationBuilder();
        messageRegistration.holder = messageHolder;
        messageRegistration.registerCall = new AddListenerCall(this, messageHolder, messageFilters, 1);
        messageRegistration.unregisterCall = new MessageListenerRemoval(this);
        messageRegistration.methodKey = 24016;
        // Only the message registration declares a required feature; the data registration carries
        // none.
        messageRegistration.features = new Feature[]{WearFeatures.MESSAGE_LISTENER};
        messageClient.registerListener(messageRegistration.build());
    }

    @Override
    public final void onMessageReceived(zzhk messageEvent) {
        Object parsed;
        messageEvent.getClass();
        // The sender's node id is kept for the ack reply and for the store update.
        String node = messageEvent.i;
        String path = messageEvent.g;
        if (path.equals("/bravifen/helper/telemetry-message")) {
            // A missing payload or text that is not valid JSON throws here; the error is wrapped
            // in a Failure, which the next step turns into null, and the message is then dropped
            // without an ack.
            try {
                byte[] payload = messageEvent.h;
                payload.getClass();
                Charset charset = AppCharsets.DEFAULT;
                parsed = new JSONObject(new String(payload, charset));
            } catch (Throwable error) {
                parsed = new Failure(error);
            }
            JSONObject json = (JSONObject) (parsed instanceof Failure ? null : parsed);
            if (json == null) {
                return;
            }
            WearDeviceStore wearDeviceStore = WearDeviceStore.INSTANCE;
            // optInt returns 0 for a missing or non-numeric key, so an absent reading and a
            // reading of 0 both become null; 72 stays 72.
            int rawHeartRate = json.optInt("heart_rate");
            Integer heartRate = Integer.valueOf(rawHeartRate);
            if (rawHeartRate <= 0) {
                heartRate = null;
            }
            int steps = json.optInt("steps");
            boolean active = json.optBoolean("active");
            long rawSessionId = json.optLong("session_id");
            Long sessionId = Long.valueOf(rawSessionId);
            if (rawSessionId <= 0) {
                sessionId = null;
            }
            // The default is -1 rather than 0 so that a real sequence number of 0 is kept; only a
            // missing or negative value becomes null.
            int rawSequence = json.optInt("heart_rate_sequence", -1);
            Integer sequence = Integer.valueOf(rawSequence);
            if (rawSequence < 0) {
                sequence = null;
            }
            long rawTimestamp = json.optLong("heart_rate_timestamp");
            Long timestamp = Long.valueOf(rawTimestamp);
            if (rawTimestamp <= 0) {
                timestamp = null;
            }
            node.getClass();
            WearDeviceStore.onTelemetry(heartRate, steps, active, "live message", sessionId, sequence, timestamp, node);
            // Every telemetry message that parses is acknowledged to the node that sent it, with
            // an empty payload.
            Wearables.getMessageClient(this.appContext).sendMessage(node, "/bravifen/helper/ack", new byte[0]);
            return;
        }
        if (path.equals("/bravifen/helper/ack")) {
            // A reply on the ack path marks the chosen node as responding while live heart-rate
            // data is still awaited.
            WearDeviceStore.INSTANCE.updateStatus(Boolean.TRUE, "Selected BraviFen Wear responded; waiting for its live HR packet.", node);
        }
    }

    @Override
    public final void onDataChanged(DataEventBatch dataEvents) {
        DataEventIterator iterator = new DataEventIterator(dataEvents);
        while (iterator.hasNext()) {
            DataEntityBuffer dataEntityBuffer = (DataEntityBuffer) iterator.next();
            // Only events of type 1 whose item path exactly matches the telemetry path are
            // handled; every other event in the batch is skipped.
            if (dataEntityBuffer.getType() == 1 && ObjectChecks.areEqual(((DataItemRecord) dataEntityBuffer.getDataItem()).getUri().getPath(), "/bravifen/helper/telemetry")) {
                DataItemRecord item = (DataItemRecord) dataEntityBuffer.getDataItem();
                KeyValueMap dataMap = (KeyValueMap) new DataMapConverter(item).map;
                WearDeviceStore wearDeviceStore = WearDeviceStore.INSTANCE;
                int filter = dataMap.getInt("heart_rate", 0);
                Integer heartRate = Integer.valueOf(filter);
                if (filter <= 0) {
                    heartRate = null;
                }
                int filter2 = dataMap.getInt("steps", 0);
                boolean active = dataMap.getBoolean("active");
                // The -1 default and the non-positive check mean a missing session id and an id of
                // 0 both arrive as null.
                long filter3 = dataMap.getLong("session_id", -1L);
                Long sessionId = Long.valueOf(filter3);
                if (filter3 <= 0) {
                    sessionId = null;
                }
                int filter4 = dataMap.getInt("heart_rate_sequence", -1);
                Integer sequence = Integer.valueOf(filter4);
                if (filter4 < 0) {
                    sequence = null;
                }
                long filter5 = dataMap.getLong("heart_rate_timestamp", 0L);
                Long timestamp = Long.valueOf(filter5);
                if (filter5 <= 0) {
                    timestamp = null;
                }
                String host = ((DataItemRecord) dataEntityBuffer.getDataItem()).getUri().getHost();
                // A URI without a host is passed on as an empty node string rather than null.
                if (host == null) {
                    host = "";
                }
                // Steps go through as read, 0 when absent, and the source label "live data"
                // separates this path from the message path.
                WearDeviceStore.onTelemetry(heartRate, filter2, active, "live data", sessionId, sequence, timestamp, host);
            }
        }
    }
}
