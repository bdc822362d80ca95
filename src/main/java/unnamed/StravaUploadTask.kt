/*
 * Uploads one saved activity to Strava by one of four routes: checking an earlier upload by its
 * stored remote id, sending a generated virtual Lake Bled FIT file, posting a summary payload, or
 * uploading a GPX export. Guard checks run first, and each failure shows a message and returns
 * early. Strava auth is validated next, then the chosen upload runs. Two markers kept per activity
 * in the settings repository, a summary-pending flag and a pending upload id, link attempts across
 * retries and are updated from the result. The id is removed from the controller's notified ids on
 * every exit.
 */
package unnamed

import android.content.Context
import java.io.File
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StravaUploadTask(
    private val controller: RecordingViewModel,
    private val activityId: Long,
    private val sport: String?,
    private val context: Context,
) {
    suspend operator fun invoke() {
        try {
            // A missing snapshot ends the call without any message.
            val detail = controller.repository.fetchSnapshot(activityId) ?: return
            if (SuspendUtil.blocksPartnerUpload(detail.record.stateLabel)) {
                controller.errorFlow.showMessage(
                    "Use the reviewed activity in normal history for partner uploads. Original GPX export remains available.",
                )
                return
            }
            if (detail.record.uploadedToStravaAtEpochMs != null) {
                controller.errorFlow.showMessage("This activity was already uploaded to Strava.")
                return
            }
            if (detail.record.endTimeEpochMs == null) {
                controller.errorFlow.showMessage("Save the workout before posting it to Strava.")
                return
            }
            // A flag set for an earlier summary post and never cleared blocks every new attempt,
            // so a post whose outcome is unknown is not repeated.
            if (controller.settingsRepository.isSummaryPending(activityId)) {
                controller.errorFlow.showMessage(
                    "Check Strava for the previous indoor summary. Its submission could not be confirmed.",
                )
                return
            }
            // A stored id means an earlier upload was started, so the call checks that upload
            // instead of sending again.
            val archivedUploadId = controller.settingsRepository.getPendingUploadId(activityId)
            // Only the sport "lake-bled" selects a course, and it takes the first entry of
            // Course.all.
            val virtualCourse = if (sport == "lake-bled") Course.all.firstOrNull() else null
            // For any non-null sport, a course and a valid rowing sample are both required unless
            // an upload is being resumed. For example, sport "cycling" gives no course, so this
            // message is shown.
            if (archivedUploadId == null && sport != null && (virtualCourse == null || !FitMessageUtils.isValidRowingSample(detail))) {
                controller.errorFlow.showMessage(
                    "Choose a completed indoor rowing workout with a recorded duration and distance.",
                )
                return
            }
            // The summary payload is built only when no sport is given, and it may still be null.
            val directUpload = if (sport == null) CompatUtils.buildSummaryPayload(detail, ZoneId.systemDefault()) else null
            // This condition leaves the GPX branch as the only route, and that branch needs track
            // points.
            if (
                archivedUploadId == null &&
                virtualCourse == null &&
                detail.trackPoints.isEmpty() &&
                directUpload == null
            ) {
                controller.errorFlow.showMessage("This workout has no GPS track or valid Concept2 summary to send to Strava.")
                return
            }

            val token =
                controller.validateStravaAuth(controller.sessionStateHolder.value.userSettings)
                    ?: return
            if (token.stravaAccessToken.isBlank()) {
                controller.errorFlow.showMessage("Finish Strava auth in Settings first.")
                return
            }

            // Branch order sets priority: a stored id first, then the virtual course, then the
            // summary, then GPX.
            val syncResult = when {
                archivedUploadId != null -> controller.liveGroupApi.fetchChallenge(
                    token.stravaAccessToken,
                    archivedUploadId,
                )
                virtualCourse != null -> {
                    val virtualFitFile = java.io.File(
                        context.cacheDir,
                        "bravifen-virtual-$activityId-${detail.record.startTimeEpochMs}-lake-bled.fit",
                    )
                    try {
                        withContext(Dispatchers.IO) {
                            VirtualFitWriteTask(
                                detail,
                                virtualCourse,
                                virtualFitFile,
                            ).invoke()
                        }
                        withContext(Dispatchers.IO) {
                            BravifenSyncTask(
                                accessToken = token.stravaAccessToken,
                                fitFile = virtualFitFile,
                                liveGroupApi = controller.liveGroupApi,
                                isIndoorWorkout = true,
                                title = "Virtual row · Lake Bled",
                                description = "Indoor Concept2 workout. Simulated Lake Bled course at average pace using measured time and distance.",
                            ).invoke()
                        }
                    } finally {
                        // Runs even when writing or uploading throws, so the temporary FIT file is
                        // removed in both cases.
                        virtualFitFile.delete()
                    }
                }
                directUpload != null -> {
                    // Marked as in flight so an unconfirmed submission blocks a repeated post.
                    controller.settingsRepository.setSummaryPending(activityId, true)
                    controller.liveGroupApi.sendRequestWithParams(
                        token.stravaAccessToken,
                        directUpload,
                    )
                }
                else -> {
                    // The GPX text is written to a cache-dir file before that file is uploaded.
                    val file = File(
                        context.cacheDir,
                        controller.gpxFileName(detail, activityId, "-strava"),
                    )
                    file.outputStream()
                        .use { os -> os.write(GpxExporter.toGpx(detail).toByteArray()) }
                    controller.liveGroupApi.uploadActivityFile(
                        token.stravaAccessToken,
                        file,
                        controller.formatSessionTitle(detail.record),
                    )
                }
            }

            controller.errorFlow.showMessage(syncResult.message)
            // The remote id is stored only for fresh uploads, so a later call with this id follows
            // the status-check branch.
            if (syncResult.remoteId != null && archivedUploadId == null) {
                controller.settingsRepository.setPendingUploadId(activityId, syncResult.remoteId)
            }
            // On success, the timestamp is recorded and both markers are cleared. The upload-time
            // check above then blocks any repost.
            if (syncResult.success) {
                controller.repository.recordTimestamp(activityId)
                if (directUpload != null) {
                    controller.settingsRepository.setSummaryPending(activityId, false)
                }
                controller.settingsRepository.setPendingUploadId(activityId, null)
                controller.refreshActivity(activityId)
            } else {
                // When the result asks for it, both markers are reset so the next attempt starts
                // from scratch. Otherwise they stay and steer the retry.
                if (syncResult.clearRemote) {
                    if (directUpload != null) {
                        controller.settingsRepository.setSummaryPending(activityId, false)
                    }
                    controller.settingsRepository.setPendingUploadId(activityId, null)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an upload
            // failure.
            throw e
        } catch (_: Exception) {
            // Any other failure leaves the markers as they were, so a pending summary keeps
            // blocking retries.
            controller.errorFlow.showMessage(
                "Strava upload status could not be confirmed. Check Strava before retrying.",
            )
        } finally {
            controller.notifiedIds.remove(activityId)
        }
    }
}
