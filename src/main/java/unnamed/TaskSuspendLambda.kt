/*
 * Runs one of four coroutine bodies, chosen by kind, against an untyped receiver that is cast to
 * the type that body needs. Kinds 0 and the default each wait out a BLE scan window, then publish
 * a not-found state if scanning is still active. Kind 1 checks for an app update and reports the
 * result in the view model's debug log. Kind 2 copies the current text selection to the clipboard.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// One coroutine body class shared by several callers; [kind] selects which body runs.
internal class TaskSuspendLambda(
    private val receiver: Any?,
    private val manualRequest: Boolean,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fixes kind to 1, the update check, so view model callers pass only the manual flag.
     */
    constructor(viewModel: RecordingViewModel, manualRequest: Boolean) : this(viewModel, manualRequest, 1)

    /**
     * Kinds 0, 1 and 2 are matched exactly and every other value falls to the radar body; a
     * receiver of the wrong type throws ClassCastException at the cast.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val manager = receiver as BleHeartRateManager
                delay(12000L)
                // The timeout acts only when scanning is still on and no stop is already underway,
                // so a scan that has been stopped is left alone.
                if (manager.state.value.isScanning && !manager.stoppingScan) {
                    manager.stopScan()
                    manager.appendLog("BLE scan window expired with no valid HR belt.")
                    // Manual mode wins over the preferred-address message, which is shown only for
                    // a manual request with a saved address.
                    manager.publishState(
                        HeartRateState(
                            "No monitor found",
                            message = if (manager.manualMode) {
                                "Open Trailmark on the watch and choose Help phone, then try again."
                            } else if (manualRequest && manager.readPreferredAddress() != null) {
                                "Preferred BLE belt ${manager.readPreferredAddress()} did not respond during the scan."
                            } else {
                                "No BLE heart-rate monitor responded during the scan."
                            },
                        )
                    )
                    if (manager.retryEnabled) {
                        manager.scheduleRetry("Watch not visible; retrying.")
                    }
                }
            }
            1 -> {
                val viewModel = receiver as RecordingViewModel
                val debugLog = viewModel.debugLog
                // Only automatic checks write progress and results to the debug log.
                if (!manualRequest) {
                    debugLog.value = "Checking for updates..."
                }
                val endpoints = viewModel.apiEndpoints
                val update: AvailableUpdate? = withContext(Dispatchers.IO, JoinRequest(endpoints, null, 3))
                viewModel.updateStatus.value = update
                if (!manualRequest) {
                    val s = if (update != null) "Update available: " + update.version else "Trailmark is up to date."
                    debugLog.value = s
                } else if (update == null) {
                    val current = debugLog.value
                    debugLog.value = if (current != null && !current.contains("update available", ignoreCase = true)) current else null
                }
            }
            2 -> {
                val timeSource = receiver as TimeSource2
                // Empty selections and password fields are never copied.
                if (timeSource.current().selection.isCollapsed || timeSource.source is PasswordTransformation) return
                val text = timeSource.current().selectedText()
                // Text is read before the selection is collapsed to its end (3..8 becomes 8..8),
                // so the copy still holds it.
                if (manualRequest) {
                    val end = timeSource.current().selection.end
                    timeSource.onValueChange(TimeSource2.createValue(timeSource.current().text, selectionRange(end, end)))
                    timeSource.setHandleMode(HandleMode.None)
                }
                timeSource.clipboard?.copyToClipboard(text.toClipEntry())
            }
            else -> {
                val scanner = receiver as VariaRadarScanner
                delay(15000L)
                // Gives the radar 15 seconds, not 12, and schedules no retry.
                if (scanner.stateFlow.value.isScanning && !scanner.stopping) {
                    scanner.stopScan()
                    scanner.log("BLE scan window expired with no Varia radar.")
                    scanner.publishState(
                        RadarState(
                            "No radar found",
                            message = if (manualRequest && scanner.getPreferredDeviceAddress() != null) {
                                "Preferred Varia ${scanner.getPreferredDeviceAddress()} did not respond during the scan."
                            } else {
                                "No Garmin Varia radar responded during the scan."
                            },
                        )
                    )
                }
            }
        }
    }
}
