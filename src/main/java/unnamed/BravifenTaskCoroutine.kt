/*
 * Builds suspend lambdas that capture their arguments, so a caller can launch each one in a
 * coroutine scope. They forward a drag start to a pointer node, invite a rider and drop responses
 * that arrive after a newer request, export a session as a ZIP and open a share chooser for it,
 * start a sync, and turn a location fix into a stored track point.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.valmevia.bravifen.recording.RecordingService
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException

/** Forwards the packed start position to the node's drag-start handler. */
internal fun dragStartAction(node: PointerDragNode, packedPosition: Long): suspend CoroutineScope.() -> Unit = {
   node.onDragStarted.invoke(this, PackedOffset(packedPosition))
}

/** Invites a rider by user name; stale requests are ignored by comparing request ids. */
internal fun inviteRiderAction(viewModel: RideGroupViewModel, username: String): suspend CoroutineScope.() -> Unit = {
   if (viewModel.store.state.value.isActive && !username.isBlank()) {
      // The id is read before the network call, so if it has changed by the time the call returns,
      // the result is dropped.
      val requestId = viewModel.inviteRequestId
      try {
         // Surrounding whitespace and one leading "@" are removed first, so " @ana " is sent as
         // "ana".
         val response = viewModel.api.inviteRider(viewModel.groupId, username.trim().removePrefix("@"))
         if (requestId == viewModel.inviteRequestId && viewModel.store.state.value.isActive) {
            viewModel.handleInviteResponse(response)
         }
      } catch (e: CancellationException) {
         // Cancellation is rethrown so that a cancelled coroutine is not shown to the user as a
         // failed invitation.
         throw e
      } catch (e: Exception) {
         // The error is shown only if no newer invite has replaced this one.
         if (requestId == viewModel.inviteRequestId) {
            viewModel.showError("Rider invitation failed. Check the username and internet connection.")
         }
      }
   }
}

/** Writes the session as a Guido Capture ZIP into the cache directory and opens a share chooser for it. */
internal fun exportGuidoCaptureAction(
   viewModel: SessionDetailViewModel,
   sessionId: Long,
   context: Context
): suspend CoroutineScope.() -> Unit = {
   val capture = viewModel.repository.sessionWithPoints(sessionId)
   if (capture != null) {
      // A session that has no points gets a status message, and no file is written.
      if (capture.points.isEmpty()) {
         viewModel.statusMessage.value = "Guido Capture needs GPS points; record a route first."
      } else {
         // The start time is formatted in the device's time zone and followed by the session id,
         // so session 42 gives GuidoCapture_<yyyyMMdd_HHmmss>_42.zip.
         val fileName = "GuidoCapture_" + Instant.ofEpochMilli(capture.session.startTime)
            .atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + "_" + sessionId + ".zip"
         // Exporting the same session again reuses this name and overwrites the earlier file.
         val file = File(context.cacheDir, fileName)
         // The use block closes the stream even if writeZip throws.
         FileOutputStream(file).use { stream ->
            GuidoCaptureExporter.writeZip(
               capture,
               stream,
               DeviceInfo(Build.MANUFACTURER ?: "", Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
            )
         }
         // The authority is the package name plus ".fileprovider". getUriForFile throws if the
         // cache file is outside the provider's configured paths.
         val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
         viewModel.statusMessage.value = "Guido Capture ZIP written to " + file.name
         val intent = Intent(Intent.ACTION_SEND)
         intent.setType("application/zip")
         intent.putExtra(Intent.EXTRA_SUBJECT, "BraviFen Guido Capture export")
         intent.putExtra(Intent.EXTRA_TEXT, "Debug Guido Capture ZIP exported from BraviFen.")
         intent.putExtra(Intent.EXTRA_STREAM, uri)
         // This grants the receiving app read access to the content URI.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
         // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
         context.startActivity(
            Intent.createChooser(intent, "Share Guido Capture ZIP").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
         )
      }
   }
}

/**
 * This passes items and sessionId on unchanged and always sets sync's second argument to true.
 */
internal fun syncAction(coordinator: SyncCoordinator, items: List<*>, sessionId: Long): suspend CoroutineScope.() -> Unit = {
   coordinator.sync(items, true, sessionId)
}

/** Stores a received location fix as a track point of the given session. */
internal fun recordLocationAction(
   service: RecordingService,
   sessionId: Long,
   location: Location
): suspend CoroutineScope.() -> Unit = {
   val manager = service.recordingManager
   val point = TrackPoint(
      sessionId = sessionId,
      timestamp = location.time,
      latitude = location.latitude,
      longitude = location.longitude,
      altitude = if (location.hasAltitude()) location.altitude else null,
      accuracy = location.accuracy,
      speed = if (location.hasSpeed()) location.speed else null
   )
   manager.addPoint(point)
}
