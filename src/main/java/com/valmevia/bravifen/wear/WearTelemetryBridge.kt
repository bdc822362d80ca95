/*
 * Listens for watch telemetry that arrives either as a synced data item or as a JSON message, and
 * turns both into the same fields before handing them to WearTelemetryState. Calling start
 * registers both listeners, and later calls do nothing. Each telemetry message is answered with an
 * ack to its sender, and an incoming ack marks the connection reachable.
 */
package com.valmevia.bravifen.wear

import android.content.Context
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import org.json.JSONObject
import kotlin.text.Charsets

class WearTelemetryBridge(
    context: Context
) : DataClient.OnDataChangedListener,
    MessageClient.OnMessageReceivedListener {

    private val appContext = context.applicationContext
    private var started = false

    fun start() {
        if (started) return
        started = true
        Wearable.getDataClient(appContext).addListener(this)
        Wearable.getMessageClient(appContext).addListener(this)
    }

    override fun onDataChanged(events: DataEventBuffer) {
        // Only changed items on the telemetry path count, so deletions and other paths are
        // ignored.
        events.forEach { event ->
            if (
                event.type == DataEvent.TYPE_CHANGED &&
                event.dataItem.uri.path == "/bravifen/helper/telemetry"
            ) {
                val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                // Absent keys read as 0 or the given defaults. Zero or negative values become
                // null, except heart-rate sequence 0, which is kept.
                WearTelemetryState.updateTelemetry(
                    heartRateBpm = dataMap.getInt("heart_rate")
                        .takeIf { it > 0 },
                    steps = dataMap.getInt("steps"),
                    active = dataMap.getBoolean("active"),
                    source = "live data",
                    sessionId = dataMap.getLong("session_id", -1L)
                        .takeIf { it > 0L },
                    heartRateSequence = dataMap
                        .getInt("heart_rate_sequence", -1)
                        .takeIf { it >= 0 },
                    heartRateTimestampEpochMs = dataMap
                        .getLong("heart_rate_timestamp", 0L)
                        .takeIf { it > 0L },
                    sourceNodeId = event.dataItem.uri.host ?: ""
                )
            }
        }
    }

    override fun onMessageReceived(event: MessageEvent) {
        when (event.path) {
            "/bravifen/helper/telemetry-message" -> {
                // A payload that is not valid JSON is dropped with no update and no ack.
                val json = runCatching {
                    JSONObject(String(event.data, Charsets.UTF_8))
                }.getOrNull() ?: return
                // Uses the same normalisation as the data-item path, but with a different source
                // label and with the sender node taken from the message.
                WearTelemetryState.updateTelemetry(
                    heartRateBpm = json.optInt("heart_rate")
                        .takeIf { it > 0 },
                    steps = json.optInt("steps"),
                    active = json.optBoolean("active"),
                    source = "live message",
                    sessionId = json.optLong("session_id")
                        .takeIf { it > 0L },
                    heartRateSequence = json
                        .optInt("heart_rate_sequence", -1)
                        .takeIf { it >= 0 },
                    heartRateTimestampEpochMs = json
                        .optLong("heart_rate_timestamp")
                        .takeIf { it > 0L },
                    sourceNodeId = event.sourceNodeId
                )
                // The ack goes back to the sender only after the state update, and its empty
                // payload carries no data.
                Wearable.getMessageClient(appContext).sendMessage(
                    event.sourceNodeId,
                    "/bravifen/helper/ack",
                    ByteArray(0)
                )
            }

            "/bravifen/helper/ack" -> {
                // Only the connection state changes here, and no telemetry values are touched.
                WearTelemetryState.updateConnection(
                    reachable = true,
                    message = "Selected BraviFen Wear responded; waiting for its live HR packet.",
                    sourceNodeId = event.sourceNodeId
                )
            }
        }
    }

}
