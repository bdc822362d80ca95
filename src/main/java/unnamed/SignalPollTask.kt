/*
 * Polls the signaling server every 3 s while the scope is active and passes each signal to the
 * session. It then sends updates at most every 5 s, expires stale calls, riders and outbox
 * entries, flushes outboxes and publishes state. A mismatched or disabled API config resets the
 * session and ends polling.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

suspend fun signalPollTask(
    owner: RideSession,
    scope: CoroutineScope,
) {
    var lastSync = 0L
    while (UiHelpers.isJobActive(scope)) {
        val interval = ArrayQueue.first(owner.preferenceStore.apiConfig).c
        if (interval.userId != owner.localUserId || interval.token != owner.authToken || !interval.enabled) {
            owner.reset()
            return
        }
        try {
            val signals = owner.signalingClient.fetchSignals(
                owner.authToken,
                owner.conversationId,
                owner.roomSequence,
            )
            val array = signals.optJSONArray("signals") ?: JSONArray()
            for (i in 0 until array.length()) {
                val signal = array.optJSONObject(i) ?: continue
                // roomSequence only grows, so the next fetch starts from the highest signal id
                // seen.
                owner.roomSequence = maxOf(owner.roomSequence, signal.optLong("id"))
                owner.handleSignal(signal)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it stops the loop instead of being reported as a
            // signaling error.
            throw e
        } catch (_: Exception) {
            owner.setError("Internet signaling unavailable. Existing peer links may still work.")
        }
        val now = SystemClock.elapsedRealtime()
        if (now - lastSync >= 5_000) {
            owner.sendUpdates()
            lastSync = now
        }
        // Calls and connecting riders older than 120 000 ms (2 min) are dropped; such riders are
        // disposed and marked unavailable.
        owner.incomingCalls.entries.removeIf { now - it.value.createdAt > 120_000 }
        owner.riders.values
            .filter { it.status == "Connecting" && now - it.createdAt > 120_000 }
            .forEach {
                owner.disposeRider(it)
                it.status = "Unavailable — retry the connection"
            }
        CollectionAddKt.removeAll(owner.outbox.entries) {
            // Outbox entries expire after 172 800 000 ms (48 h), and their recipient ids are
            // removed with them.
            val removed = now - it.value.createdAt > 172_800_000
            if (removed) owner.recipientIdsByEnvelope -= it.key
            removed
        }
        owner.riders.values.forEach { owner.flushOutbox(it) }
        owner.publishState()
        Doubles.delay(3_000)
    }
}
