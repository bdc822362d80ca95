/*
 * Runs one of five suspending jobs chosen by resumeCase, casting the untyped receiver, argument
 * and payload to what that case needs. The jobs are a cloud backup, loading challenges and merging
 * them with the cached list, forwarding to submitEntry, animating an alpha before a callback, and
 * ending a pending press. Every path returns Unit.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ViewModelTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val payload: Any?,
    private val flag: Boolean,
    private val resumeCase: Int,
) {

    suspend fun run(): Any? {
        when (resumeCase) {

            0 -> {
                val vm = receiver as RecordingViewModel
                vm.statusMessage.value = "Preparing backup..."
                val activities = vm.repository.getActivities()
                // An empty history returns here, so upload is never reached with an empty list.
                if (activities.isEmpty()) {
                    vm.statusMessage.value = "No activities to back up yet."
                    return Unit
                }
                // Web access comes from the purchase state, the access grant and whether the plan
                // equals "pro", ignoring case.
                val webEnabled = FeatureAccess.resolve(
                    vm.billing.purchaseState.value,
                    vm.accessState.value.grant,
                    vm.account.value.plan.equals("pro", ignoreCase = true),
                ).features.contains(Feature.WEB)
                // Without the web feature only five activities are uploaded.
                val toUpload = if (webEnabled) activities
                else f00.b1(activities, 5)
                // fold turns the upload Result into the status text. If toUpload holds 5 of 12
                // activities, the message reads "latest 5 of 12". A failure shows its message, or
                // the exception class name when the message is null.
                vm.statusMessage.value = CloudBackup.upload(toUpload).fold(
                    onSuccess = { text ->
                        if (!webEnabled && activities.size > toUpload.size) {
                            "Free cloud backup uploaded the latest ${toUpload.size} of ${activities.size} activities. Local history stays complete on the device."
                        } else {
                            text
                        }
                    },
                    onFailure = { e -> "Backup failed: " + (e.message ?: e.javaClass.simpleName) },
                )
            }

            1 -> {
                val vm = receiver as RecordingViewModel
                val sessionStore = vm.sessionStore
                val challengeState = vm.challengeState
                val connection = sessionStore.settings.first().connection
                val token = connection.token
                // A disconnected connection or a null or blank token ends loading with a prompt
                // and skips the request.
                if (!connection.isConnected || token == null || token.isBlank()) {
                    challengeState.value = challengeState.value.copy(
                        isLoading = false,
                        message = "Connect to routehub.example to load challenges.",
                    )
                    return Unit
                }
                challengeState.value = challengeState.value.copy(isLoading = true, message = null)
                // This is read after the loading flag is set, but copy keeps the list, so it is
                // the list shown before this load.
                val previous = challengeState.value.challenges
                val response = withContext(Dispatchers.IO) { vm.challengeApi.fetchChallenges(token) }
                // needsRefresh triggers a session refresh, but this load still uses the response
                // it already has.
                if (response.needsRefresh) {
                    sessionStore.refresh()
                }
                val challenges = response.challenges
                val live = response.isLive
                val unlocked = challenges.firstOrNull { it.isRewardUnlocked }
                // A recent confirmed reward is preferred over a recent plain completion.
                val completed = challenges.firstOrNull { it.isRewardConfirmed && it.isRecent }
                    ?: challenges.firstOrNull { it.isCompleted && it.isRecent }
                // Finished challenges from the previous list are kept next to the live ones.
                val list = if (live && challenges.isNotEmpty()) {
                    (challenges + previous.filter { it.isCompleted || it.isRewardConfirmed }).distinctBy { it.id }
                } else if (live && previous.isNotEmpty() || !live) {
                    // A non-live response, or a live empty one when a list exists, keeps the
                    // previous list. In the first branch, distinctBy keeps the first entry for
                    // each id, so a live challenge replaces its stored copy.
                    previous
                } else {
                    // This is reached only when the response is live and empty and there was no
                    // previous list.
                    emptyList()
                }
                // The order gives the priority: an unlocked reward, then a confirmed reward, then
                // a completion, then the empty-live note, and otherwise the server's message.
                val message = when {
                    unlocked != null -> "Challenge reward unlocked: ${unlocked.title}."
                    completed != null && completed.isRewardConfirmed -> "Challenge reward confirmed: ${completed.title}."
                    completed != null && completed.isCompleted -> "Challenge complete: ${completed.title}."
                    live && challenges.isEmpty() && previous.isNotEmpty() ->
                        "No live challenges returned; keeping the last loaded list."
                    else -> response.message
                }
                challengeState.value = ChallengeUiState(challenges = list, message = message)
                // flag also copies the challenge message into the general status line.
                if (flag) {
                    vm.statusMessage.value = challengeState.value.message
                }
            }

            2 -> {
                (receiver as RecordingViewModel).submitEntry(argument as String, payload as String, flag, true)
            }

            3 -> {
                val alpha = argument as Animatable<Float, AnimationVector1D>
                val target = if (flag) 1f else 0f
                // animateTo suspends until the animation ends, so the callback runs afterwards. If
                // the coroutine is cancelled, it throws and the callback is skipped.
                alpha.animateTo(target, payload as AnimationSpec<Float>)
                (receiver as () -> Unit)()
            }

            else -> {
                val last = payload as MutableState<PressInteraction.Press?>
                // With no stored press there is nothing to end.
                val press = last.value
                    ?: return Unit
                // flag chooses Release over Cancel. The stored press is cleared after emitting, so
                // a repeat call returns early.
                val interaction = if (flag) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                (receiver as MutableInteractionSource?)?.emit(interaction)
                last.value = null
            }
        }
        return Unit
    }

}
