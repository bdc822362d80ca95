/*
 * Holds one process-wide snapshot of watch telemetry and watch selection in a StateFlow that
 * observers can collect. initialize restores the last chosen node from shared preferences once.
 * refreshConnectedNodes asks the Wearable node client for connected nodes, fills the device list
 * and picks a default. Incoming telemetry and connection updates go through acceptSource, which
 * registers unknown senders and adopts the first sender when nothing is selected. As a result,
 * updateTelemetry replaces the snapshot only for the selected node. Mutations run under the
 * object's monitor, and selection changes are written back through persistSelection.
 */
package com.valmevia.bravifen.wear

import android.content.Context

import com.google.android.gms.wearable.Wearable

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object WearTelemetryState {
    private const val PREFERENCES = "bravifen_wear_devices"
    private const val KEY_SELECTED_NODE_ID = "selected_node_id"
    private const val KEY_SELECTED_NODE_NAME = "selected_node_name"

    private val mutable = MutableStateFlow(WearTelemetry())
    val state: StateFlow<WearTelemetry> = mutable
    /**
     * Stays null until initialize runs. It acts as the run-once guard, and persistSelection skips
     * writing while it is null.
     */
    private var appContext: Context? = null

    fun initialize(context: Context) {
        synchronized(this) {
            // Later calls do nothing, so an in-memory selection is never overwritten by stored
            // values.
            if (appContext != null) return
            val applicationContext = context.applicationContext
            appContext = applicationContext
            val preferences = applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            // Blank stored strings become null, so a blank id never counts as a selection.
            mutable.value = mutable.value.copy(
                selectedNodeId = preferences.getString(KEY_SELECTED_NODE_ID, null)?.takeIf { it.isNotBlank() },
                selectedNodeName = preferences.getString(KEY_SELECTED_NODE_NAME, null)?.takeIf { it.isNotBlank() },
            )
        }
    }

    /**
     * Works asynchronously. On success, onReady receives the resolved selected id; on failure, it
     * receives whatever id is already selected, which may be null.
     */
    fun refreshConnectedNodes(context: Context, onReady: ((String?) -> Unit)? = null) {
        initialize(context)
        Wearable.getNodeClient(context.applicationContext)
            .connectedNodes
            .addOnSuccessListener { nodes ->
                val devices = nodes
                    .map { node ->
                        WearDeviceInfo(
                            nodeId = node.id,
                            displayName = node.displayName,
                            isReachable = true,
                            isNearby = node.isNearby,
                        )
                    }
                    .sortedWith(
                        compareByDescending<WearDeviceInfo> { it.isNearby }
                            .thenBy { it.displayName }
                            .thenBy { it.nodeId },
                    )
                // Devices are sorted with nearby ones first, then by name, then by id. For
                // example, a far "Alpha" and a nearby "Zed" sort as Zed, Alpha, so Zed becomes the
                // default when nothing is selected.
                val selectedNodeId: String?
                synchronized(this) {
                    val current = mutable.value
                    // An existing selection is kept even when that node is not connected. Its name
                    // then falls back to the previously known name.
                    selectedNodeId = current.selectedNodeId
                        ?: devices.firstOrNull()?.nodeId
                    val selectedName = devices
                        .firstOrNull { it.nodeId == selectedNodeId }
                        ?.displayName
                        ?: current.selectedNodeName
                    persistSelection(selectedNodeId, selectedName)
                    mutable.value = current.copy(
                        selectedNodeId = selectedNodeId,
                        selectedNodeName = selectedName,
                        availableDevices = devices,
                    )
                }
                // Called outside the lock, so a callback that re-enters this object cannot run
                // while the state is half-updated.
                onReady?.invoke(selectedNodeId)
            }
            .addOnFailureListener {
                onReady?.invoke(state.value.selectedNodeId)
            }
    }

    fun selectDevice(nodeId: String) {
        synchronized(this) {
            val current = mutable.value
            // Ids missing from the current device list are ignored, so refreshConnectedNodes or
            // acceptSource must have listed the node first.
            val device = current.availableDevices.firstOrNull { it.nodeId == nodeId } ?: return
            persistSelection(device.nodeId, device.displayName)
            // Builds a fresh WearTelemetry instead of copying the current one, so readings and
            // reachability from the previous watch are not carried over.
            mutable.value = WearTelemetry(
                connectionMessage = "${device.displayName} selected. Tap Check watch to connect.",
                selectedNodeId = device.nodeId,
                selectedNodeName = device.displayName,
                availableDevices = current.availableDevices,
            )
        }
    }

    fun selectedNodeId(): String? = state.value.selectedNodeId

    /**
     * Null or blank ids never match, even when no selection exists.
     */
    fun isSelectedSource(nodeId: String?): Boolean = nodeId != null && nodeId.isNotBlank() && nodeId == state.value.selectedNodeId

    /**
     * Returns true only when nodeId is, or has just become, the selected node. Callers already
     * hold the monitor; it is reentrant, so the nested lock is harmless.
     */
    private fun acceptSource(nodeId: String?, nodeName: String?): Boolean {
        synchronized(this) {
            if (nodeId.isNullOrBlank()) return false

            val current = mutable.value
            val device = current.availableDevices.firstOrNull { it.nodeId == nodeId }
            // The name is taken from the sender first, then from the device list, then from the
            // stored selection name if this node is the selected one, and finally from a fixed
            // label.
            val resolvedName = nodeName?.takeIf { it.isNotBlank() }
                ?: device?.displayName
                ?: current.selectedNodeName?.takeIf { current.selectedNodeId == nodeId }
                ?: "Wear watch"

            // Register the sender even when it is not yet among the known devices.
            val availableDevices = if (device == null) {
                (current.availableDevices + WearDeviceInfo(
                    nodeId = nodeId,
                    displayName = resolvedName,
                    isReachable = true,
                    isNearby = false,
                )).sortedBy { it.displayName }
            } else {
                current.availableDevices
            }

            // With nothing selected, the first sender is adopted. For example, selected null and
            // sender "n1" gives selected "n1" and a result of true. A later sender "n2" is added
            // to the list but returns false.
            val selectedNodeId = current.selectedNodeId ?: nodeId
            val selectedNodeName = if (selectedNodeId == nodeId) resolvedName else current.selectedNodeName
            // Writes to storage only when a selection was just adopted, because an existing
            // selection is already stored.
            if (current.selectedNodeId == null) persistSelection(selectedNodeId, selectedNodeName)
            // Skips the state write when no field changed.
            if (
                availableDevices != current.availableDevices ||
                selectedNodeId != current.selectedNodeId ||
                selectedNodeName != current.selectedNodeName
            ) {
                mutable.value = current.copy(
                    selectedNodeId = selectedNodeId,
                    selectedNodeName = selectedNodeName,
                    availableDevices = availableDevices,
                )
            }
            return selectedNodeId == nodeId
        }
    }

    /**
     * The writes are asynchronous through apply(). A null value removes the key instead of storing
     * null.
     */
    private fun persistSelection(nodeId: String?, nodeName: String?) {
        val context = appContext ?: return
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .apply {
                if (nodeId == null) remove(KEY_SELECTED_NODE_ID) else putString(KEY_SELECTED_NODE_ID, nodeId)
                if (nodeName == null) remove(KEY_SELECTED_NODE_NAME) else putString(KEY_SELECTED_NODE_NAME, nodeName)
            }
            .apply()
    }

    /**
     * Replaces the whole snapshot without taking the lock or checking the source.
     */
    internal fun update(value: WearTelemetry) {
        mutable.value = value
    }

    internal fun updateTelemetry(
        heartRateBpm: Int?,
        steps: Int,
        active: Boolean,
        source: String,
        sessionId: Long? = null,
        heartRateSequence: Int? = null,
        heartRateTimestampEpochMs: Long? = null,
        sourceNodeId: String,
        sourceNodeName: String? = null,
    ) {
        synchronized(this) {
            // Telemetry from any node other than the selected one is dropped.
            if (!acceptSource(sourceNodeId, sourceNodeName)) return
            // Re-read after acceptSource, which may have just set the selection and device list.
            val current = mutable.value
            val message = if (heartRateBpm != null) {
                "Receiving $heartRateBpm bpm from ${current.selectedNodeName ?: "BraviFen Wear"} ($source)."
            } else {
                "${current.selectedNodeName ?: "BraviFen Wear"} telemetry arrived ($source); waiting for a valid sensor reading."
            }

            mutable.value = WearTelemetry(
                heartRateBpm = heartRateBpm,
                sessionId = sessionId,
                heartRateSequence = heartRateSequence,
                heartRateTimestampEpochMs = heartRateTimestampEpochMs,
                steps = steps,
                active = active,
                receivedAtEpochMs = System.currentTimeMillis(),
                phoneReachable = true,
                connectionMessage = message,
                sourceNodeId = sourceNodeId,
                sourceNodeName = sourceNodeName ?: current.selectedNodeName,
                selectedNodeId = current.selectedNodeId,
                selectedNodeName = current.selectedNodeName,
                availableDevices = current.availableDevices,
            )
        }
    }

    internal fun updateConnection(reachable: Boolean?, message: String, sourceNodeId: String? = null) {
        synchronized(this) {
            // A null source skips the check, so connection messages that are not tied to a node
            // always apply.
            if (sourceNodeId != null && !acceptSource(sourceNodeId, null)) return
            mutable.value = mutable.value.copy(
                phoneReachable = reachable,
                connectionMessage = message,
            )
        }
    }
}
