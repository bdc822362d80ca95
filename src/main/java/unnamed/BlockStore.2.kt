package unnamed

import com.valmevia.bravifen.BraviFenApp
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

// This file holds part 2 of 4 of the BlockStore class. It covers resetting the stored state,
// launching sends, purging expired outbox entries, sending queued envelopes and cleaning up
// playback files. Members declared in the other parts that this code uses:
//   launchPeerSync(store: BlockStore, context: FormStateUpdater?, block: ValueFunction, mask: Int)
//   updatePreview(userId: String, detail: String)
//   readArray(key: String): ArrayList<JSONObject>
//   updateDelivery(id: String, delivery: String)
class BlockStore(
    val app: BraviFenApp,
    val repository: WorkoutRecorder,
    val scope: AppScope,
    val api: ApiClient,
    val api2: DataMapConverter,
    val blockApi: OAuthConfig,
    val stateStore: DebugLog,
    val settingsState: StateHolder
) {

    var attemptCount = 0

    var peerSession: SecureKeyVault? = null

    var chatManager: PrivatePeerManager? = null

    var lastError: String? = null

    var initialized = false

    var lastSyncMs = 0L

    var lastReadMs = 0L

    lateinit var accountId: String

    lateinit var accessToken: String

    lateinit var activeThreadId: String

    lateinit var state: JSONObject

    lateinit var blockedEntries: List<PendingBlock>

    lateinit var lastPreview: String

    val conversationRoutes = LinkedHashMap<String, Pair2>()

    val directAttemptTimes = LinkedHashMap<String, Long>()

    val queueTimestamps = LinkedHashMap<String, Long>()

    val activeConversationIds = LinkedHashSet<String>()

    val blockedIds = LinkedHashMap<String, Any?>()

    val pendingKeys = LinkedHashMap<String, Any?>()

    val pendingBlocks = LinkedHashSet<Any?>()

    val finishedIds = LinkedHashSet<String>()

    fun reset() {
        // The manager is closed before the reference is dropped, so its channels do not outlive
        // the reset.
        chatManager?.close()
        chatManager = null
        peerSession = null
        state = JSONObject()
        blockedEntries = emptyList()
        lastError = null
        conversationRoutes.clear()
        directAttemptTimes.clear()
        queueTimestamps.clear()
        initialized = false
        lastReadMs = 0L
        lastPreview = ""
        lastSyncMs = 0L
        activeConversationIds.clear()
        pendingBlocks.clear()
        blockedIds.clear()
        pendingKeys.clear()
        finishedIds.clear()
        // Every playback file is deleted here, for all accounts. listFiles returns null when the
        // directory is missing, and then nothing happens.
        File(this.app.getNoBackupFilesDir(), "pm-playback").listFiles()?.forEach { it.delete() }
        accountId = ""
        accessToken = ""
        activeThreadId = ""
        val initialState = ConversationState(null, null, null, 1023)
        stateStore.updateState(null, initialState)
    }

    fun launchSend(callback: ValueFunction, value: Long?, secondCallback: ValueFunction) {
        CoroutineUtils.launch(scope, null, null, ErgSetupCoroutine(this, accountId, value, callback, secondCallback, null), 3)
    }

    suspend fun purgeExpired() {
        val state = this.state
        val now = System.currentTimeMillis()
        val outbox = state.optJSONArray("outbox")
        val removedIds: Set<String> = if (outbox == null) {
            emptySet()
        } else {
            val kept = JSONArray()
            val ids = LinkedHashSet<String>()
            val notes = state.optJSONArray("notes") ?: JSONArray()
            for (i in 0 until outbox.length()) {
                val entry = outbox.getJSONObject(i)
                val createdAt = entry.getLong("created_at_ms")
                // Entries expire three days after creation
                val expired = now >= createdAt && now - createdAt >= 259200000L
                if (!expired && !entry.optBoolean("done")) {
                    kept.put(entry)
                } else {
                    val id = entry.getString("id")
                    ids.add(id)
                    // Only entries dropped for age mark their outgoing notes Expired. Entries that
                    // are done leave their notes as they are.
                    if (expired && !entry.optBoolean("done")) {
                        for (j in 0 until notes.length()) {
                            val note = notes.getJSONObject(j)
                            if (note.optBoolean("outgoing") && note.optString("id") == id) {
                                note.put("delivery", "Expired")
                            }
                        }
                    }
                }
            }
            // The outbox is rewritten only when something was removed, so an unchanged state is
            // not touched.
            if (!ids.isEmpty()) {
                state.put("outbox", kept)
            }
            ids
        }
        if (!removedIds.isEmpty()) {
            // Removed ids lose their retry and first-attempt times, so the two maps only track
            // entries still in the outbox.
            for (id in removedIds) {
                this.directAttemptTimes.remove(id)
                this.queueTimestamps.remove(id)
            }
            publishState()
        }
    }

    suspend fun sendPending() {
        // Nothing is sent while peering is disabled or paused, or before a chat manager exists.
        if (!(this.settingsState.delegate.value as ConversationState).peerEnabled ||
            (this.settingsState.delegate.value as ConversationState).peerPaused
        ) {
            return
        }
        val privatePeerManager = this.chatManager ?: return
        for (entry in readArray("outbox")) {
            val id = entry.getString("id")
            val conversationId = entry.getString("conversation_id")
            val recipientUserId = entry.getString("recipient_user_id")
            val rider = findRoute(conversationId, recipientUserId)
            if (rider == null || !privatePeerManager.isChannelOpen(conversationId) || entry.optBoolean("done")) {
                continue
            }
            // Entries older than three days are no longer sent
            if (System.currentTimeMillis() - entry.getLong("created_at_ms") > 259200000L) {
                continue
            }
            // Retry a direct send at most every 15 seconds
            val lastAttempt = this.queueTimestamps[id]
            if (lastAttempt != null && System.currentTimeMillis() - lastAttempt < 15000L) {
                continue
            }
            var envelope = entry.optJSONObject("envelope")
            if (envelope == null) {
                // Without device keys for the recipient no envelope can be built, so the entry
                // waits for a later pass.
                val deviceKeys = this.conversationRoutes[rider.userId]?.deviceKeys?.takeIf { it.isNotEmpty() }
                    ?: continue
                envelope = CoroutineUtils.withContext(
                    IoDispatcher.INSTANCE,
                    EnvelopeSendBlock(id, conversationId, this, rider, entry, deviceKeys, null, 0)
                ) as JSONObject
                // The built envelope is stored on the entry and published, so later retries send
                // the same envelope without building it again.
                entry.put("envelope", envelope)
                publishState()
            }
            // The route is checked again after the suspending envelope build, because a pause,
            // block or active conversation may have appeared in the meantime.
            if (findRoute(conversationId, rider.userId) == null) {
                continue
            }
            val message = JSONObject().put("kind", "envelope").put("envelope", envelope)
            if (privatePeerManager.sendMessage(conversationId, message)) {
                val now = System.currentTimeMillis()
                this.queueTimestamps[id] = now
                // directAttemptTimes keeps the time of the first successful direct send only.
                // queueTimestamps is refreshed on every successful send.
                if (!entry.optBoolean("direct_attempted")) {
                    this.directAttemptTimes[id] = now
                }
                entry.put("direct_attempted", true)
                // An entry already queued on the server keeps its delivery text.
                if (!entry.optBoolean("server_queued")) {
                    updateDelivery(id, "Sent P2P; awaiting receipt")
                }
                publishState()
                cleanupFiles()
            }
        }
    }

    fun updateRule(conversationId: String, enabled: Boolean) {
        val conversation = this.blockedEntries.firstOrNull { it.conversationId == conversationId } ?: return
        val userId = conversation.userId
        // Disabling only updates the preview. Enabling a blocked user runs the block sync instead
        // of the chat action.
        if (!enabled) {
            updatePreview(userId, conversation.detail)
            return
        }
        if (this.blockedIds.containsKey(userId)) {
            launchPeerSync(this, null, UserBlockSync(this, userId, null), 3)
            return
        }
        launchPeerSync(this, null, ChatActionContinuation(this, conversationId, conversation, null, 2), 3)
    }

    fun findRoute(conversationId: String, userId: String): Rider? {
        val firstOrNull = this.blockedEntries.firstOrNull { item ->
            !((this.settingsState.delegate.value as ConversationState).peerPaused ||
                item.conversationId != conversationId || item.userId != userId || item.rule != "allow" ||
                this.activeConversationIds.contains(conversationId) || this.blockedIds.containsKey(userId))
        }
        return if (firstOrNull != null) {
            Rider(firstOrNull.userId, firstOrNull.displayName, firstOrNull.detail, firstOrNull.conversationId)
        } else {
            null
        }
    }

    suspend fun publishState() {
        val vault = this.peerSession
        // Without a peer session nothing is persisted.
        if (vault != null) {
            CoroutineUtils.withContext(IoDispatcher.INSTANCE, IoTask(vault, this, null, 13))
        }
    }

    suspend fun cleanupFiles() {
        val file = File(this.app.getNoBackupFilesDir(), "pm-playback")
        file.mkdirs()
        @Suppress("UNCHECKED_CAST")
        val list = CoroutineUtils.withContext(IoDispatcher.INSTANCE, IoTask(this, file, null, 14)) as List<PlaybackEntry>
        val keptNames = list.mapNotNull { it.file?.name }.toSet()
        val files = file.listFiles()
        if (files != null) {
            // Remove this account's playback files that no entry refers to
            files.filter { it.name.startsWith(this.accountId + "-") && !keptNames.contains(it.name) }
                .forEach { it.delete() }
        }
        val data = this.settingsState.delegate.value as ConversationState
        val entries = this.blockedEntries.map { item ->
            val rule = if (!activeConversationIds.contains(item.conversationId) && !blockedIds.containsKey(item.userId)) {
                item.rule
            } else {
                "block"
            }
            // A blocked user is never shown with an open channel.
            val channelOpen = !blockedIds.containsKey(item.userId) && chatManager?.isChannelOpen(item.conversationId) == true
            PendingBlock.copyWith(item, rule, channelOpen)
        }
        val newState = ConversationState.copyOf(data, entries, list, null, this.lastError, null, this.blockedIds.toMap(), false, false, 857)
        this.stateStore.updateState(null, newState)
    }
}
