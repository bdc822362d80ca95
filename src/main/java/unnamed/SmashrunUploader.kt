/*
 * Runs one of two coroutine bodies, chosen by the constructor used and cast back from activity and
 * request by kind. Kind 0 runs a ScrollAnimationBlock through the animator's scroll logic and
 * settles pending requests on every exit. Kind 1 checks the stored activity, its review state, any
 * earlier upload and the saved token, then writes a GPX file, uploads it, and records the upload
 * or clears credentials.
 */
package unnamed

import android.content.Context
import java.io.File
import java.time.Instant
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * Coroutine body with two variants: kind 0 runs a scroll animation on [node], kind 1 uploads an
 * activity to Smashrun.
 */
internal class SmashrunUploader private constructor(
  private val kind: Int,
  private val node: ScrollAnimator?,
  private val activity: Any,
  private val request: Any,
  private val timestamp: Long,
) : suspend (CoroutineScope) -> Unit {

  /**
   * Kind 0 stores the animation state in activity and the spec in request.
   */
  constructor(
    node: ScrollAnimator,
    animationState: AnimationStateHolder,
    spec: ScrollSpec,
    timestamp: Long,
  ) : this(0, node, animationState, spec, timestamp)

  /**
   * Kind 1 stores the view model in activity and the Context in request, with no animator.
   */
  constructor(
    viewModel: RecordingViewModel,
    timestamp: Long,
    context: Context,
  ) : this(1, null, viewModel, context, timestamp)

  override suspend fun invoke(owner: CoroutineScope) {
    if (kind == 0) {
      val animator = node!!
      val requests = animator.requests
      // The caller's job is handed to the block.
      val job = owner.coroutineContext.job
      var cancellation: CancellationException? = null
      try {
        animator.isAnimating = true
        animator.scrollLogic.scroll(
          MutationPriority.Default,
          ScrollAnimationBlock(activity as AnimationStateHolder, animator, request as ScrollSpec, timestamp, job),
        )
        // Requests are resumed only when the scroll finishes normally.
        requests.resumeAll()
      } catch (e: CancellationException) {
        // The cancellation is kept so cancelAll gets it; any other failure leaves it null.
        cancellation = e
        throw e
      } finally {
        // These resets run on success, cancellation and failure alike.
        animator.isAnimating = false
        requests.cancelAll(cancellation)
        animator.isTracking = false
      }
      return
    }

    val viewModel = activity as RecordingViewModel
    // With no activity for this timestamp, nothing is shown.
    val gear = viewModel.repository.findActivity(timestamp) ?: return
    val entity = gear.entity
    if (ReviewStates.hasReviewedCopy(entity.reviewState)) {
      viewModel.messages.showMessage(
        null,
        "Use the reviewed activity in normal history for partner uploads. Original GPX export remains available.",
      )
      return
    }
    if (entity.smashrunUploadedAt != null) {
      viewModel.messages.showMessage(null, "This activity was already uploaded to Smashrun.")
      return
    }
    val record = viewModel.settingsState
    val messages = viewModel.messages
    val settings: GpxExporterHolder = record.state.value.settings
    val token = settings.smashrunToken
    // An empty or whitespace-only token counts as missing.
    if (token.isBlank()) {
      messages.showMessage(null, "Finish Smashrun auth in Settings first.")
      return
    }
    // Expiry is in epoch seconds: with now at 1000, 1060 is expired and 1061 passes; a null expiry
    // skips the check.
    val expiresAt = settings.smashrunTokenExpiresAt
    // A token that expires within the next minute counts as expired
    if (expiresAt != null && expiresAt <= Instant.now().epochSecond + 60L) {
      messages.showMessage(null, "Smashrun token expired. Please reconnect Smashrun.")
      // All three credential fields are cleared, so later attempts stop at the blank-token check.
      viewModel.settingsStore.update(
        settings.copy(smashrunToken = "", smashrunTokenExpiresAt = null, smashrunRefreshToken = ""),
      )
      return
    }
    val gpx = GpxWriter.toGpx(gear)
    // writeText replaces any earlier file of the same name.
    val file = File((request as Context).cacheDir, RecordingViewModel.exportFileName(gear, timestamp, "-smashrun"))
    file.writeText(gpx)
    // Locale.ROOT keeps lowercasing independent of the device locale, e.g. RUNNING gives "Tracker
    // running".
    val sport = entity.type.name.lowercase(Locale.ROOT)
    val description = "Tracker " + sport
    val result = viewModel.smashrunClient.upload(token, file, description)
    // The status is shown whether or not the upload succeeded.
    viewModel.messages.showStatus(result.message)
    if (result.success) {
      val now = System.currentTimeMillis()
      viewModel.repository.dao.updateSmashrunUpload(null, now, now, timestamp)
      viewModel.reloadActivity(timestamp)
    }
    // Credentials are cleared only on a failed upload that asks for reauth.
    if (!result.success && result.needsReauth) {
      viewModel.settingsStore.update(
        settings.copy(smashrunToken = "", smashrunTokenExpiresAt = null, smashrunRefreshToken = ""),
      )
    }
  }
}
