package unnamed

import androidx.compose.runtime.MutableState
import com.valmevia.bravifen.BraviFenApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks a queued message on the IO dispatcher; removes it when the check succeeds, otherwise
 * marks it "orphaned". Without an app the message is removed. Then publishes the list.
 */
suspend fun observeOrphanedMessage(
    app: BraviFenApp?,
    message: QueuedMessage,
    config: ChallengeStatus,
    callbacks: SpeechCallbacks,
    state: MutableState<List<QueuedMessage>>,
) {
    // Without an app, no delivery is tried.
    if (app == null) {
        callbacks.remove(message.id)
    } else {
        val repository = app.container.outbox
        val delivered = withContext(Dispatchers.IO) { repository.deliver(message, config) }
        // A failed delivery keeps the message under its id with status "orphaned" instead of
        // dropping it.
        if (!delivered) callbacks.put(message.copy(status = "orphaned")) else callbacks.remove(message.id)
    }
    state.value = callbacks.list()
}

/**
 * Re-syncs a queued message on the IO dispatcher and stores the result if a non-orphaned
 * entry with its id is still listed.
 */
suspend fun resyncMessage(
    app: BraviFenApp,
    message: QueuedMessage,
    config: ChallengeStatus,
    callbacks: SpeechCallbacks,
    state: MutableState<List<QueuedMessage>>,
) {
    val repository = app.container.outbox
    val synced = withContext(Dispatchers.IO) { repository.resync(config, message) }
    val existing = callbacks.list()
    // If the message was removed or orphaned during the resync, the result is dropped and state is
    // not republished.
    if (existing.none { it.id == message.id && it.status != "orphaned" }) return
    callbacks.put(synced)
    state.value = callbacks.list()
}
