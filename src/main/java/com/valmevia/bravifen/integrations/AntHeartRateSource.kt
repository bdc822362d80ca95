/*
 * Connects to an ANT+ heart-rate monitor through the ANT plugin library and publishes each step as
 * an immutable AntHeartRateState on a StateFlow. connect checks ANT capability first. It then
 * tries up to three requestAccess variants in order, and falls back to an async scan controller if
 * none of them returns a handle. Every route sends its outcome to the shared accessResultReceiver
 * and deviceStateReceiver, and a successful access starts the heart-rate subscription. All state
 * changes go through updateState, which attaches the bounded debug log and limits how often
 * reports are sent to AppReportClient.
 */
package com.valmevia.bravifen.integrations

import android.app.Activity
import android.content.Context
import android.util.Log
import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle
import com.valmevia.bravifen.reporting.AppReportClient
import java.math.BigDecimal
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.EnumSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The mutable fields below are shared between connect, disconnect and the plugin callbacks. State
 * is never edited in place: it is replaced whole, usually by copying current().
 */
class AntHeartRateSource(context: Context) {

    /**
     * The application context is kept so that later capability re-checks do not depend on the
     * caller's context, which may be an Activity passed to connect.
     */
    private val appContext = context.applicationContext
    /**
     * This is the only writable copy of the state. Callers observe it through the read-only state
     * property.
     */
    private val _state = MutableStateFlow(AntHeartRateState())
    val state: StateFlow<AntHeartRateState> = _state.asStateFlow()

    /**
     * Holds timestamped debug lines. appendDebug caps it at MAX_DEBUG_EVENTS (24) entries, and
     * connect clears it.
     */
    private val debugEvents = ArrayDeque<String>()
    /**
     * Set only on the async-scan fallback path. It is closed once access succeeds, or when
     * disconnecting.
     */
    private var scanController: AsyncScanController<AntPlusHeartRatePcc?>? = null
    /**
     * Holds the handle from whichever access flow started last. disconnectInternal closes it, so
     * each new handle must be stored here.
     */
    private var releaseHandle: PccReleaseHandle<AntPlusHeartRatePcc?>? = null
    private var heartRatePcc: AntPlusHeartRatePcc? = null
    /**
     * Makes sure onSearchResult requests access to the first device it reports and ignores later
     * results. connect and disconnectInternal reset it.
     */
    private var requestedDevice = false
    /**
     * Together with the next field, this drives deduplication and throttling of reports in
     * updateState.
     */
    private var lastReportedStateSignature: String? = null
    private var lastStreamingReportAtMs: Long = 0L

    /**
     * The debug log is wiped before teardown. Because of that, a reconnect's log starts with this
     * request. The silent teardown (preserveStatus = false) emits no Disconnected state before
     * scanning begins.
     */
    fun connect(scanContext: Context) {
        resetDebug()
        appendDebug("Connect requested.")
        disconnectInternal(preserveStatus = false)
        val support = AntSupport.inspect(scanContext)
        appendDebug("ANT capability: radioService=${support.radioServiceInstalled} plugin=${support.pluginInstalled} antFeature=${support.antFeaturePresent} detail='${support.detail}'.")

        // The radio service is checked before the plugin. If both are missing, the diagnostic is
        // therefore ANT_RADIO_SERVICE_MISSING.
        if (!support.radioServiceInstalled) {
            updateState(
                AntHeartRateState(
                    diagnostic = AntHeartRateDiagnostic.ANT_RADIO_SERVICE_MISSING,
                    status = "ANT radio service missing",
                    message = support.detail,
                    pluginInstalled = support.pluginInstalled,
                    radioServiceInstalled = false,
                    antFeaturePresent = support.antFeaturePresent,
                )
            )
            return
        }
        if (!support.pluginInstalled) {
            updateState(
                AntHeartRateState(
                    diagnostic = AntHeartRateDiagnostic.ANT_PLUGIN_MISSING,
                    status = "ANT plugin missing",
                    message = support.detail,
                    pluginInstalled = false,
                    radioServiceInstalled = support.radioServiceInstalled,
                    antFeaturePresent = support.antFeaturePresent,
                )
            )
            return
        }

        // A fresh state replaces the previous one. deviceName, heart rate and the connected and
        // streaming flags from any earlier session are cleared here.
        updateState(
            AntHeartRateState(
                diagnostic = AntHeartRateDiagnostic.SCANNING,
                status = "Scanning for ANT+ HR",
                message = "Searching ANT+ heart-rate devices.",
                isConnecting = true,
                pluginInstalled = true,
                radioServiceInstalled = true,
                antFeaturePresent = support.antFeaturePresent,
            )
        )
        // Reset again before any flow starts, so that the scan callback can claim the first device
        // it finds.
        requestedDevice = false
        // Try the access flows in turn until one hands back a release handle.
        (scanContext as? Activity)?.let { activity ->
            appendDebug("Trying ANT plugin picker flow first.")
            releaseHandle = AntPlusHeartRatePcc.requestAccess(
                activity,
                scanContext,
                false,
                -1,
                accessResultReceiver,
                deviceStateReceiver,
            )
            // A non-null handle means the request is pending and its result will come later
            // through accessResultReceiver. Returning here stops a second request from being
            // started alongside it.
            if (releaseHandle != null) {
                updateState(current().copy(message = "Searching ANT+ devices with the ANT plugin picker."))
                return
            }
            // A null handle means this flow did not start, so the next one is tried.
            appendDebug("Plugin picker returned no handle. Trying ANT standard access flow.")
            releaseHandle = AntPlusHeartRatePcc.requestAccess(
                activity,
                scanContext,
                accessResultReceiver,
                deviceStateReceiver,
            )
            if (releaseHandle != null) {
                updateState(current().copy(message = "Searching ANT+ devices with the standard ANT access flow."))
                return
            }
        }
        // Reached by any context whose Activity flows both returned null, and by every context
        // that is not an Activity.
        appendDebug("Trying direct ANT wildcard access flow.")
        releaseHandle = AntPlusHeartRatePcc.requestAccess(
            scanContext,
            0,
            0,
            accessResultReceiver,
            deviceStateReceiver,
        )
        if (releaseHandle != null) {
            updateState(current().copy(message = "Searching ANT+ devices with wildcard device access."))
            return
        }
        appendDebug("Direct ANT access returned no handle. Falling back to ANT async scan controller.")
        // This is the last fallback. Search results arrive through the anonymous receiver below,
        // and access is requested per device rather than by wildcard.
        scanController = AntPlusHeartRatePcc.requestAsyncScanController(
            scanContext,
            0,
            object : AsyncScanController.IAsyncScanResultReceiver {
                // The scan can report several devices. The debug line is written for each one, but
                // only the first passes the requestedDevice guard.
                override fun onSearchResult(deviceFound: AsyncScanController.AsyncScanResultDeviceInfo) {
                    appendDebug(
                        "ANT device found number=${deviceFound.antDeviceNumber} name=${deviceFound.deviceDisplayName} alreadyConnected=${deviceFound.isAlreadyConnected}.",
                    )
                    if (requestedDevice) return
                    requestedDevice = true
                    updateState(
                        current().copy(
                            diagnostic = AntHeartRateDiagnostic.DEVICE_FOUND,
                            status = "Device found",
                            message = "Found ${deviceFound.deviceDisplayName}. Connecting…",
                            deviceName = deviceFound.deviceDisplayName,
                            isConnecting = true,
                        )
                    )
                    // Storing the handle from requestDeviceAccess lets disconnectInternal close
                    // this access later. The SUCCESS branch closes the scan controller once access
                    // completes.
                    releaseHandle = scanController?.requestDeviceAccess(
                        deviceFound,
                        accessResultReceiver,
                        deviceStateReceiver,
                    )
                }

                // A stop that arrives after connecting or streaming is ignored, so it cannot
                // overwrite a live state. Timeout, cancellation and a missing dependency each get
                // their own state. Any other reason goes to updateProfileUnavailable, which also
                // sends a failure report.
                override fun onSearchStopped(reasonStopped: RequestAccessResult) {
                    appendDebug("ANT search stopped: $reasonStopped.")
                    if (current().isConnected || current().isStreaming) return
                    when (reasonStopped) {
                        RequestAccessResult.SEARCH_TIMEOUT -> {
                            updateState(
                                current().copy(
                                    diagnostic = AntHeartRateDiagnostic.NO_DEVICE_FOUND,
                                    status = "No ANT+ HR device found",
                                    message = "No ANT+ heart-rate monitor responded during the scan.",
                                    isConnecting = false,
                                )
                            )
                        }
                        RequestAccessResult.USER_CANCELLED -> {
                            updateState(
                                current().copy(
                                    diagnostic = AntHeartRateDiagnostic.DISCONNECTED,
                                    status = "Cancelled",
                                    message = "ANT+ device search was cancelled.",
                                    isConnecting = false,
                                )
                            )
                        }
                        RequestAccessResult.DEPENDENCY_NOT_INSTALLED -> {
                            updateState(
                                current().copy(
                                    diagnostic = AntHeartRateDiagnostic.ANT_PLUGIN_MISSING,
                                    status = "ANT plugin missing",
                                    message = "The ANT+ heart-rate profile plugin is not available on this phone.",
                                    isConnecting = false,
                                    pluginInstalled = false,
                                )
                            )
                        }
                        else -> updateProfileUnavailable(reasonStopped)
                    }
                }
            },
        )
        // A null controller means no search route was started at all. The state leaves connecting
        // mode, and nothing further will arrive.
        if (scanController == null) {
            updateState(
                current().copy(
                    diagnostic = AntHeartRateDiagnostic.ANT_HR_PROFILE_NOT_AVAILABLE,
                    status = "ANT HR profile not available",
                    message = "BraviFen could not start the ANT+ heart-rate profile scan.",
                    isConnecting = false,
                )
            )
        }
    }

    /**
     * Unlike the teardown inside connect, this path emits a Disconnected state with freshly
     * inspected capability flags.
     */
    fun disconnect() {
        appendDebug("Disconnect requested.")
        disconnectInternal(preserveStatus = true)
    }

    /**
     * The scan controller is closed before the release handle, and heartRatePcc is cleared in both
     * modes.
     */
    private fun disconnectInternal(preserveStatus: Boolean) {
        scanController?.closeScanController()
        scanController = null
        releaseHandle?.close()
        releaseHandle = null
        heartRatePcc = null
        requestedDevice = false
        // When false, no state is emitted. The caller, connect, sets the next state itself.
        if (preserveStatus) {
            val support = AntSupport.inspect(appContext)
            updateState(
                AntHeartRateState(
                    diagnostic = AntHeartRateDiagnostic.DISCONNECTED,
                    status = "Disconnected",
                    message = "ANT+ heart-rate monitor disconnected.",
                    pluginInstalled = support.pluginInstalled,
                    radioServiceInstalled = support.radioServiceInstalled,
                    antFeaturePresent = support.antFeaturePresent,
                )
            )
        }
    }

    /**
     * All access flows share this receiver. On SUCCESS the state becomes CONNECTED with
     * isStreaming still false, because streaming is only set once the first sample arrives.
     */
    private val accessResultReceiver = AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc?> { result, resultCode, initialDeviceState ->
        appendDebug("ANT access result=$resultCode initialState=$initialDeviceState device=${result?.deviceName}.")
        when (resultCode) {
            RequestAccessResult.SUCCESS -> {
                heartRatePcc = result
                updateState(
                    current().copy(
                        diagnostic = AntHeartRateDiagnostic.CONNECTED,
                        status = "Connected",
                        message = "${result!!.deviceName}: $initialDeviceState",
                        deviceName = result.deviceName,
                        isConnecting = false,
                        isConnected = true,
                        isStreaming = false,
                    )
                )
                // The subscription starts before the scan controller is closed. Any scan stop
                // reported after this point is ignored because isConnected is already true.
                subscribeToHeartRate(result)
                scanController?.closeScanController()
                scanController = null
            }
            // Missing plugin dependencies get their own diagnostic. All other failure codes are
            // mapped in updateProfileUnavailable.
            RequestAccessResult.DEPENDENCY_NOT_INSTALLED -> {
                updateState(
                    current().copy(
                        diagnostic = AntHeartRateDiagnostic.ANT_PLUGIN_MISSING,
                        status = "ANT plugin missing",
                        message = "The ANT+ Plugins service is missing or too old for the HR profile.",
                        isConnecting = false,
                        pluginInstalled = false,
                    )
                )
            }
            else -> updateProfileUnavailable(resultCode)
        }
    }

    /**
     * Only DEAD counts as disconnected. Any other state keeps the current diagnostic but sets
     * status to "Connected" and isConnected to true. For example, a SEARCHING change during
     * scanning yields status "Connected" while the diagnostic stays SCANNING.
     */
    private val deviceStateReceiver = AntPluginPcc.IDeviceStateChangeReceiver { newDeviceState ->
        appendDebug("ANT device state changed: $newDeviceState.")
        updateState(
            current().copy(
                diagnostic = if (newDeviceState == DeviceState.DEAD) AntHeartRateDiagnostic.DISCONNECTED else current().diagnostic,
                status = if (newDeviceState == DeviceState.DEAD) "Disconnected" else "Connected",
                message = "${heartRatePcc?.deviceName ?: "ANT+ HR"}: $newDeviceState",
                isConnected = newDeviceState != DeviceState.DEAD,
                isStreaming = current().isStreaming && newDeviceState != DeviceState.DEAD,
                isConnecting = false,
            )
        )
    }

    /**
     * Each sample replaces the state with a STREAMING one that carries computedHeartRate. For
     * example, a 72 bpm sample gives status "Streaming" and currentHeartRateBpm 72, and also marks
     * the device connected.
     */
    private fun subscribeToHeartRate(pcc: AntPlusHeartRatePcc) {
        pcc.subscribeHeartRateDataEvent(object : AntPlusHeartRatePcc.IHeartRateDataReceiver {
            override fun onNewHeartRateData(
                estTimestamp: Long,
                eventFlags: EnumSet<EventFlag>,
                computedHeartRate: Int,
                heartBeatCount: Long,
                heartBeatEventTime: BigDecimal,
                dataState: AntPlusHeartRatePcc.DataState,
            ) {
                appendDebug("Live ANT HR sample: $computedHeartRate bpm state=$dataState beatCount=$heartBeatCount.")
                updateState(
                    current().copy(
                        diagnostic = AntHeartRateDiagnostic.STREAMING,
                        status = "Streaming",
                        message = "${pcc.deviceName}: live ANT+ HR data",
                        deviceName = pcc.deviceName,
                        currentHeartRateBpm = computedHeartRate,
                        isConnected = true,
                        isConnecting = false,
                        isStreaming = true,
                    )
                )
            }
        })
    }

    /**
     * Support is inspected again so the message and reported flags reflect the device as it is
     * now. For ADAPTER_NOT_DETECTED, the message depends on whether the ANT feature is advertised.
     */
    private fun updateProfileUnavailable(resultCode: RequestAccessResult) {
        val support = AntSupport.inspect(appContext)
        val message = when (resultCode) {
            RequestAccessResult.CHANNEL_NOT_AVAILABLE -> {
                "ANT channel not available right now. Another app or service may already be holding the ANT channel."
            }
            RequestAccessResult.ADAPTER_NOT_DETECTED -> {
                if (!support.antFeaturePresent) {
                    "ANT packages are installed, but this phone does not advertise ANT radio hardware to Android apps. On Samsung phones this usually means the device simply lacks phone-side ANT support."
                } else {
                    "ANT adapter was not detected by the Android ANT Plugins API. Try reopening ANT Plugins, then reconnect the belt."
                }
            }
            else -> {
                "ANT+ heart-rate access failed with $resultCode."
            }
        }
        appendDebug("ANT access failure mapped to message: $message")
        updateState(
            current().copy(
                diagnostic = AntHeartRateDiagnostic.ANT_HR_PROFILE_NOT_AVAILABLE,
                status = "ANT HR profile not available",
                message = message,
                isConnecting = false,
                isConnected = false,
                isStreaming = false,
                antFeaturePresent = support.antFeaturePresent,
            )
        )
        // This profile_unavailable report is sent on every call, separate from the throttled
        // state_update report that updateState sends.
        AppReportClient.reportEvent(
            source = "ant_heart_rate",
            event = "profile_unavailable",
            message = message,
            extras = mapOf(
                "result_code" to resultCode.name,
                "radio_service_installed" to support.radioServiceInstalled,
                "plugin_installed" to support.pluginInstalled,
                "ant_feature_present" to support.antFeaturePresent,
            ),
        )
    }

    private fun current(): AntHeartRateState = _state.value

    /**
     * Any debugEvents carried in next are replaced by a snapshot of the current buffer, so callers
     * never need to carry the log themselves.
     */
    private fun updateState(next: AntHeartRateState) {
        _state.value = next.copy(debugEvents = debugEvents.toList())
        log("ANT state -> diagnostic=${next.diagnostic} status=${next.status} device=${next.deviceName} hr=${next.currentHeartRateBpm}")
        // The signature leaves out heart rate and message. Consecutive streaming samples with
        // different bpm values therefore share one signature, and only the one-minute rule lets
        // them be reported.
        val reportSignature = listOf(
            next.diagnostic.name,
            next.status,
            next.deviceName.orEmpty(),
            next.isConnecting.toString(),
            next.isConnected.toString(),
            next.isStreaming.toString(),
        ).joinToString("|")
        val now = System.currentTimeMillis()
        // Report every state change, and while streaming at most once a minute.
        val shouldReport = reportSignature != lastReportedStateSignature ||
            (next.isStreaming && now - lastStreamingReportAtMs >= 60_000L)
        // Worked example: the first streaming sample at time T changes the signature, so it is
        // reported and lastStreamingReportAtMs becomes T. A sample at T+30s matches and 30000 <
        // 60000, so it is skipped. A sample at T+61s passes the time check and is reported.
        if (shouldReport) {
            lastReportedStateSignature = reportSignature
            // Only streaming reports move the timestamp. Other state changes never delay the next
            // streaming report.
            if (next.isStreaming) {
                lastStreamingReportAtMs = now
            }
            AppReportClient.reportEvent(
                source = "ant_heart_rate",
                event = "state_update",
                message = next.message.orEmpty(),
                extras = mapOf(
                    "diagnostic" to next.diagnostic.name,
                    "status" to next.status,
                    "device_name" to next.deviceName,
                    "current_hr_bpm" to next.currentHeartRateBpm,
                    "is_connecting" to next.isConnecting,
                    "is_connected" to next.isConnected,
                    "is_streaming" to next.isStreaming,
                    "plugin_installed" to next.pluginInstalled,
                    "radio_service_installed" to next.radioServiceInstalled,
                    "ant_feature_present" to next.antFeaturePresent,
                ),
            )
        }
    }

    private fun resetDebug() {
        debugEvents.clear()
    }

    /**
     * When the buffer already holds 24 entries, the oldest is dropped first, so it never exceeds
     * 24. The new line is published at once by copying the current state. This path neither
     * reports nor changes the report signature.
     */
    private fun appendDebug(message: String) {
        val entry = "${LocalTime.now().format(TIME_FORMAT)}  $message"
        if (debugEvents.size >= MAX_DEBUG_EVENTS) {
            debugEvents.removeFirst()
        }
        debugEvents.addLast(entry)
        log(entry)
        _state.value = _state.value.copy(debugEvents = debugEvents.toList())
    }

    private fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * MAX_DEBUG_EVENTS bounds the debug buffer, TAG labels logcat output, and TIME_FORMAT prefixes
     * each debug line with hours, minutes and seconds.
     */
    private companion object {
        private const val MAX_DEBUG_EVENTS = 24
        private const val TAG = "BraviFen.ANT"
        private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
    }
}
