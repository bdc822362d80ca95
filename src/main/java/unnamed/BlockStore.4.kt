package unnamed

import com.valmevia.bravifen.BraviFenApp
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// This file shows part of the BlockStore class: the sync pass that pushes pending
// blocks, reads inbox conversations, signals and pending messages from the server
// and updates the peer links and delivery state of the outbox.
//
// Members used here and declared elsewhere in the class:
//   suspend fun purgeExpired()
//   suspend fun sendPending()
//   fun findRoute(conversationId: String, userId: String): Rider?
//   suspend fun publishState()
//   suspend fun cleanupFiles()
//   suspend fun receiveReceipt(rider: Rider, message: JSONObject, flag: Boolean)
//   suspend fun syncBlocks()
//   fun readArray(key: String): ArrayList<JSONObject>
//   fun persistState()
//   fun updateDelivery(id: String, state: String)
class BlockStore(
    val app: BraviFenApp,
    val scope: AppScope,
    val api: SessionLock,
    val apiState: PermissionClient,
    val sync: OAuthConfig,
    val stateStore: ChatLog,
    val settingsState: ProfileFlow
) {
    var deviceKeys: DeviceKeys? = null
    var chatManager: PrivatePeerManager? = null
    var openConversationId: String? = null
    var initialized = false
    var lastSyncMs = 0L
    var lastSignalId = 0L
    var accountId = ""
    var accessToken = ""
    var deviceId = ""
    lateinit var state: JSONObject
    var blockedEntries: List<PendingBlock> = emptyList()
    var pendingCursor = ""
    val keyCache = LinkedHashMap<String, Pair<Long, List<JSONObject>>>()
    val directAttemptTimes = LinkedHashMap<String, Long>()
    val directSendTimes = LinkedHashMap<String, Long>()
    val blockedConversations = LinkedHashSet<String>()
    val blockedUsers = LinkedHashMap<String, String>()
    val pendingBlocks = LinkedHashSet<String>()

    /**
     * Runs one sync pass. Any failure other than cancellation stops the rest of the pass, still
     * cleans up files and publishes the unavailable status. Cancellation is rethrown so the
     * coroutine can stop.
     */
    suspend fun syncOnce() {
        try {
            purgeExpired()
            syncBlocks()
            if (!initialized) {
                apiState.fetch(accessToken, "capabilities")
                // deviceKeys must be set before the first pass. initialized becomes true only
                // after both calls succeed, so a failure repeats them on the next pass.
                apiState.registerDevice(accessToken, deviceId, deviceKeys!!)
                initialized = true
            }
            // Retry blocks that were applied locally but not yet sent to the server.
            for (conversationId in pendingBlocks.toList()) {
                apiState.post(accessToken, "permission", JSONObject().put("conversation_id", conversationId).put("permission", "block"))
                // A conversation leaves the retry set only after its post succeeds. If the post
                // throws, the entry stays and is retried on the next pass.
                pendingBlocks.remove(conversationId)
                // The remaining set is stored after each success, so a failure partway through
                // keeps only the unsent entries.
                state.put("pending_blocks", JSONArray(pendingBlocks.toList()))
                publishState()
            }
            // Announces the device at most once every 30 s. lastSyncMs starts at 0, so the first
            // pass always announces.
            if (System.currentTimeMillis() - lastSyncMs > 30_000L) {
                apiState.announceDevice(accessToken, deviceId, true)
                lastSyncMs = System.currentTimeMillis()
            }
            val previous = blockedEntries
            val inbox = apiState.fetch(accessToken, "inbox")
            val conversations = inbox.optJSONArray("conversations") ?: JSONArray()
            // Replaces the whole list. An item missing conversation_id, user_id or permission
            // throws and ends the pass.
            blockedEntries = (0 until conversations.length()).map { index ->
                val item = conversations.getJSONObject(index)
                val displayName = item.optString("display_name").ifBlank { item.optString("username") }
                PendingBlock(item.getString("conversation_id"), item.getString("user_id"), item.optString("username"), displayName, item.getString("permission"), item.optInt("pending_count"), false)
            }
            // Drop peer links of conversations that are gone from the inbox.
            previous.filter { old -> blockedEntries.none { it.conversationId == old.conversationId } }
                .forEach { chatManager?.disconnect(it.conversationId) }
            if (settingsState.value.resetPeers) {
                chatManager?.closeAll()
                chatManager = null
            }
            sendPending()
            // Users blocked on this device whose conversation is not yet blocked on the server.
            for (entry in blockedEntries.filter { it.peerUserId in blockedUsers && it.permission != "block" }) {
                // The block is recorded and persisted before the post. If the post fails, the
                // entry stays in pendingBlocks and the retry loop at the top of a later pass sends
                // it.
                blockedConversations.add(entry.conversationId)
                pendingBlocks.add(entry.conversationId)
                chatManager?.disconnect(entry.conversationId)
                persistState()
                publishState()
                apiState.post(accessToken, "permission", JSONObject().put("conversation_id", entry.conversationId).put("permission", "block"))
                pendingBlocks.remove(entry.conversationId)
                persistState()
                publishState()
            }
            // A new manager is built when none exists, for example after resetPeers cleared it
            // above.
            val manager = chatManager ?: PrivatePeerManager(app, scope, accessToken, accountId, deviceId, { persistState() }, { rider, message -> receiveReceipt(rider, message, false) })
            chatManager = manager
            // Disconnects every conversation except those allowed whose peer is not blocked on
            // this device.
            blockedEntries.filterNot { it.permission == "allow" && it.peerUserId !in blockedUsers }
                .forEach { chatManager?.disconnect(it.conversationId) }
            val signals = apiState.signals().poll(accessToken, deviceId, lastSignalId).optJSONArray("signals") ?: JSONArray()
            for (index in 0 until signals.length()) {
                val signal = signals.getJSONObject(index)
                // maxOf keeps the signal cursor from moving backwards when ids arrive out of
                // order. A signal without an id counts as 0.
                lastSignalId = maxOf(lastSignalId, signal.optLong("id"))
                chatManager?.handleSignal(signal)
            }
            val pending = try {
                apiState.fetch(accessToken, "pending&device_id=" + deviceId + "&cursor=" + URLEncoder.encode(pendingCursor, "UTF-8"))
            } catch (e: HttpStatusError) {
                // The server rejected the cursor; the next pass starts from the beginning.
                if (e.code == 400) pendingCursor = ""
                // Rethrowing ends the pass, so neither messages nor outbox are handled this time.
                throw e
            }
            val messages = pending.optJSONArray("messages") ?: JSONArray()
            for (index in 0 until messages.length()) {
                val message = messages.getJSONObject(index)
                val rider = findRoute(message.getString("conversation_id"), message.getString("sender_user_id")) ?: continue
                val envelope = try {
                    message.getJSONObject("envelope")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    continue
                }
                try {
                    receiveReceipt(rider, envelope, true)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A message that cannot be processed is skipped.
                }
            }
            // The cursor advances even past messages that were skipped or failed, so they are not
            // fetched again. A missing next_cursor resets it to "", which restarts from the
            // beginning.
            pendingCursor = pending.optString("next_cursor")
            val outboxIds = readArray("outbox").joinToString(",") { it.getString("id") }
            // With an empty outbox the status request is skipped and every message has no server
            // state.
            val statuses = if (outboxIds.isNotEmpty()) {
                apiState.fetch(accessToken, "status&ids=$outboxIds").optJSONArray("messages") ?: JSONArray()
            } else {
                JSONArray()
            }
            val deliveryStates = (0 until statuses.length()).associate { index ->
                val item = statuses.getJSONObject(index)
                item.getString("id") to item.getString("state")
            }
            val outbox = readArray("outbox").toMutableList()
            var changed = false
            for (item in outbox) {
                val id = item.getString("id")
                val conversationId = item.getString("conversation_id")
                val rider = findRoute(conversationId, item.getString("recipient_user_id")) ?: continue
                val deliveryState = deliveryStates[id]
                // Finished on the server or older than three days.
                if (deliveryState == "delivered" || deliveryState == "expired" || System.currentTimeMillis() - item.getLong("created_at_ms") > 259_200_000L) {
                    updateDelivery(id, if (deliveryState == "delivered") "Delivered" else "Expired")
                    item.put("done", true)
                    changed = true
                    continue
                }
                val lastAttempt = directAttemptTimes[id]
                // Each message is attempted at most once per 15 s.
                if (lastAttempt != null && System.currentTimeMillis() - lastAttempt < 15_000L) continue
                if (!chatManager!!.isConnected(conversationId)) {
                    val token = apiState.requestConnectToken(rider, accessToken)
                    val current = chatManager
                    if (token != null && current != null) {
                        current.connect(rider, token)
                    }
                }
                var envelope = item.optJSONObject("envelope")
                if (envelope == null) {
                    val cached = keyCache[rider.userId]
                    // Recipient keys are reused for 60 s before being fetched again.
                    val keys = if (cached != null && System.currentTimeMillis() - cached.first < 60_000L) {
                        cached.second
                    } else {
                        val fetched = apiState.fetchDeviceKeys(accessToken, rider.userId)
                        keyCache[rider.userId] = System.currentTimeMillis() to fetched
                        fetched
                    }
                    // No envelope is sealed until the recipient has keys. The message is retried
                    // on a later pass.
                    if (keys.isEmpty()) {
                        updateDelivery(id, "Waiting for recipient's first app connection")
                        continue
                    }
                    // The sealed envelope is stored on the item, so sealing happens only once per
                    // message.
                    envelope = withContext(Dispatchers.IO) { sealEnvelope(id, conversationId, rider, item, keys) }
                    item.put("envelope", envelope)
                    changed = true
                    publishState()
                }
                // The route is checked again because the calls above suspend.
                if (findRoute(conversationId, rider.userId) == null) continue
                directAttemptTimes[id] = System.currentTimeMillis()
                val lastDirect = directSendTimes[id]
                val recentlySent = lastDirect != null && System.currentTimeMillis() - lastDirect < 15_000L
                val sent = recentlySent || chatManager!!.send(conversationId, JSONObject().put("kind", "envelope").put("envelope", envelope))
                if (sent && !recentlySent) directSendTimes[id] = System.currentTimeMillis()
                // Only the first successful direct send skips the server queue. Later passes fall
                // through to enqueue even when direct sends succeed.
                if (sent && !item.optBoolean("direct_attempted")) {
                    item.put("direct_attempted", true)
                    updateDelivery(id, "Sent P2P; awaiting receipt")
                    changed = true
                    continue
                }
                // Fall back to the encrypted server queue.
                if (!item.optBoolean("server_queued")) {
                    try {
                        val response = apiState.post(accessToken, "enqueue", JSONObject().put("envelope", envelope))
                        val serverState = response.getJSONObject("message").getString("state")
                        item.put("server_queued", true)
                        updateDelivery(id, if (serverState == "delivered") "Delivered" else "Queued on server (encrypted)")
                    } catch (e: HttpStatusError) {
                        when (e.code) {
                            // 409 leaves the message unqueued so a later pass retries it.
                            409 -> updateDelivery(id, "Waiting for server queue or recipient key")
                            // These codes are final: the message is marked done and removed from
                            // the outbox below.
                            400, 403, 410 -> {
                                updateDelivery(id, when (e.code) {
                                    403 -> "Rejected by recipient"
                                    410 -> "Expired"
                                    else -> "Invalid message"
                                })
                                item.put("done", true)
                            }
                            else -> throw e
                        }
                    }
                    changed = true
                }
            }
            // Items marked done are dropped when the outbox is written back to state.
            if (outbox.any { it.optBoolean("done") }) {
                state.put("outbox", JSONArray(outbox.filterNot { it.optBoolean("done") }))
                changed = true
            }
            if (changed) publishState()
            // Keep a direct link open to the conversation currently shown.
            val selected = openConversationId
            if (selected != null) {
                val entry = blockedEntries.firstOrNull {
                    it.conversationId == selected && it.permission == "allow" && it.conversationId !in blockedConversations && it.peerUserId !in blockedUsers
                }
                if (entry != null) {
                    val cached = keyCache[entry.peerUserId]
                    // Keys for the open conversation are refreshed every 60 s even when nothing is
                    // being sent.
                    if (cached == null || System.currentTimeMillis() - cached.first >= 60_000L) {
                        keyCache[entry.peerUserId] = System.currentTimeMillis() to apiState.fetchDeviceKeys(accessToken, entry.peerUserId)
                    }
                    if (!chatManager!!.isConnected(selected)) {
                        val token = apiState.requestConnectToken(Rider(entry.peerUserId, entry.username, entry.displayName, entry.conversationId), accessToken)
                        val current = chatManager
                        if (token != null && current != null) {
                            current.connect(Rider(entry.peerUserId, entry.username, entry.displayName, entry.conversationId), token)
                        }
                    }
                }
            }
            cleanupFiles()
            stateStore.publish(settingsState.value.copy(statusText = "Private messages: direct when connected; encrypted queue while offline."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Files are cleaned up on failure as well as success.
            cleanupFiles()
            stateStore.publish(settingsState.value.copy(statusText = "Private service unavailable. Existing P2P links can still deliver; other messages stay encrypted on this phone."))
        }
    }

}
