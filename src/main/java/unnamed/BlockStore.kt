/*
 * Keeps one account's private messaging state. Two JSON documents (inbox and savedState) hold
 * notes, the outbox queue, receipt keys and block lists, and in-memory maps track retry times,
 * blocked users and blocked conversations. storeMessage puts an outgoing message into the outbox,
 * and sendPending and syncOnce try to send it over a direct peer channel. syncOnce falls back to
 * the server queue, polls signals and pending messages, and passes each incoming message to
 * receiveReceipt, which stores it as a note and acknowledges it. Blocking is applied locally
 * first, through updatePreview, updateRule and syncBlocks, and is then pushed to the server. Most
 * mutating paths end with publishState and cleanupFiles, which rebuild the observable state.
 */
package unnamed

import com.valmevia.bravifen.BraviFenApp
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.StateFlow
import java.net.URLEncoder

// Merged from four decompiled parts (BlockStore.kt, .2, .3, .4), each of which declared the whole
// class with its own constructor. The constructor takes the union of their parameters; where parts
// declared a member of the same name, part 1's declaration is kept (parts 2 and 4 use `state` for
// the inbox JSON that part 1 calls `inbox`; `scope`, `chatManager`, `stateStore`, `blockApi`,
// `blockedIds`, `pendingKeys` and `pendingBlocks` had other types in some parts). It is not built:
// ViewSetter, WorkoutRecorder, ConversationState, PrivatePeerManager and the API types are absent.
internal class BlockStore(
    private val app: BraviFenApp,
    context: ViewSetter,
    private val repository: WorkoutRecorder,
    val api: ApiClient,
    val api2: DataMapConverter,
    val blockApi: OAuthConfig,
    val stateStore: DebugLog,
    val settingsState: StateHolder,
    val chatApi: ChatApi,
    val apiState: PermissionClient,
    val sync: OAuthConfig
) {
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope or its other
     * children. Main.immediate runs launched work at once when the caller is already on the main
     * thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Only resetInbox takes this lock. No other method here uses it.
     */
    private val mutex = Mutex()
    /**
     * storeMessage casts this converter's client to ApiClient to request device keys.
     */
    private val vault = DataMapConverter(22, 0.toByte())
    private val network = OAuthConfig(18)
    /**
     * The private mutable source of state. resetInbox, updatePreview and storeMessage read
     * isAvailable, termsAccepted and suspended from it before they act.
     */
    private val _state = MutableStateFlow(ConversationState())
    val state = _state.asStateFlow()
    /**
     * Empty until an account is set, and reset empties it again. updatePreview ignores this id,
     * and cleanupFiles deletes only playback files whose names start with this id followed by "-".
     */
    private var accountId = ""
    private var accessToken = ""
    private var activeAudienceId = ""
    /**
     * Holds the notes, outbox and receipts arrays, messages_deleted_before_ms and pending_blocks.
     * readArray and readStringList read from it.
     */
    private var inbox = JSONObject()
    /**
     * Reads blockedEntries on every access, so it always reflects the list that syncOnce last
     * stored.
     */
    private val blocks: List<PendingBlock> get() = blockedEntries
    /**
     * Must be set before storeMessage runs: requireNotNull throws IllegalArgumentException when it
     * is null.
     */
    private var adaptation: PrivatePeerManager? = null
    /**
     * resetInbox closes this and clears it. updatePreview closes the channel of each blocked
     * conversation through it.
     */
    private var bridge: SecureKeyVault? = null
    private var lastPreview = ""
    private var attemptCount = 0
    private var cursor: String? = null
    private var busy = false
    private var lastSyncAtMs = 0L
    private var lastPollAtMs = 0L
    private val peerConnections = LinkedHashMap<String, Any>()
    /**
     * Message id to the time of its last successful direct send in sendPending. It limits retries
     * to one every 15 seconds, and purgeExpired drops the ids it removes.
     */
    private val queueTimestamps = LinkedHashMap<String, Long>()
    private val receiptTimestamps = LinkedHashMap<String, Long>()
    /**
     * Conversation ids blocked on this device that the server has not yet confirmed. syncOnce
     * posts each one and removes it only after the post returns.
     */
    private val pendingBlocks = LinkedHashSet<String>()
    /**
     * User id to the name shown for a blocked user. findRoute and cleanupFiles treat any key here
     * as blocked.
     */
    private val blockedIds = LinkedHashMap<String, String>()
    /**
     * Per-user counter that goes up by one on each updatePreview call for that user.
     */
    private val pendingKeys = LinkedHashMap<String, Long>()
    /**
     * Conversations blocked on this device. findRoute refuses them, and cleanupFiles shows their
     * rule as "block".
     */
    private val activeConversationIds = LinkedHashSet<String>()
    private val finishedIds = LinkedHashSet<String>()
    /**
     * The tracker gets this store and is registered with the application in init, so it receives
     * activity lifecycle events from construction on.
     */
    private val lifecycleCallbacks = ActivityTracker(this)

    /**
     * Registers the lifecycle callbacks and starts observe(this) in the store's scope.
     * Construction itself does not wait for either.
     */
    init {
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        scope.launch { context.observe(this@BlockStore) }
    }

    /**
     * Clears all messages of the signed-in account, under the mutex. error() throws
     * IllegalStateException when the inbox is unavailable or ownerId is not the current account.
     * confirm() runs before anything changes, so if it throws, nothing is cleared. The notes,
     * outbox and receipts arrays are replaced with empty ones, and the current time is stored as
     * messages_deleted_before_ms.
     */
    @Throws(JSONException::class)
    suspend fun resetInbox(ownerId: String, confirm: ProfileSyncCoroutine) {
        mutex.withLock {
            if (!state.value.isAvailable || accountId != ownerId) error("Private inbox is unavailable for this account. Retry after signing in.")
            confirm()
            (bridge)?.close()
            bridge = null
            inbox.put("notes", JSONArray()).put("outbox", JSONArray()).put("receipts", JSONArray()).put("messages_deleted_before_ms", System.currentTimeMillis())
            queueTimestamps.clear()
            receiptTimestamps.clear()
            lastPreview = ""
            // Only the pendingKeys map inside the published state is emptied. The pendingKeys
            // field keeps its counts.
            _state.value = state.value.copy(pendingKeys = emptyMap())
            publishState()
            cleanupFiles()
        }
    }

    /**
     * Handles a delivery report from a peer. The outbox entry must match the message id, the
     * peer's user id and the peer's conversation id. If none matches, it returns without changes,
     * so repeated or mismatched reports do nothing. Otherwise it marks the outgoing note
     * "Delivered P2P" and removes that single entry. getString throws JSONException when "id" is
     * missing.
     */
    @Throws(JSONException::class)
    private suspend fun markDelivered(peer: PeerSession, message: JSONObject) {
        val id = message.getString("id")
        val queued = readArray("outbox").firstOrNull {
            it.getString("id") == id && it.getString("recipient_user_id") == peer.userId && it.getString("conversation_id") == peer.conversationId
        } ?: return
        updateDelivery(id, "Delivered P2P")
        // drop exactly the delivered entry from the queue
        inbox.put("outbox", JSONArray(readArray("outbox").filter { it !== queued }))
        publishState()
        cleanupFiles()
    }

    /**
     * Returns a fresh list of the strings at key, or an empty list when the key is absent.
     * Changing the list does not change the inbox.
     */
    private fun readStringList(key: String): ArrayList<String> {
        val array = inbox.optJSONArray(key) ?: JSONArray()
        return ArrayList<String>(array.length()).also { for (i in 0 until array.length()) it.add(array.getString(i)) }
    }

    /**
     * The list is new, but its JSONObjects are the ones stored inside inbox. A put on an element,
     * like the envelope and done flags set in sendPending and syncOnce, therefore changes the
     * inbox itself.
     */
    private fun readArray(key: String): ArrayList<JSONObject> {
        val array = inbox.optJSONArray(key) ?: JSONArray()
        return ArrayList<JSONObject>(array.length()).also { for (i in 0 until array.length()) it.add(array.getJSONObject(i)) }
    }

    /**
     * Blocks a user on this device. It returns at once when the inbox is unavailable, the id is
     * blank, or the id is the current account. Each of the user's conversations becomes a pending
     * and locally blocked conversation, and its peer channel is closed. Matching rows in the
     * published state get state "block", and the server-side work is launched through
     * launchPeerSync.
     */
    fun updatePreview(userId: String, name: String) {
        if (!state.value.isAvailable || userId.isBlank() || userId == accountId) return
        // The name falls back to the id and is cut to 100 characters. For example, userId "u1"
        // with name "" is stored as "u1".
        val shownName = (if (name.isBlank()) userId else name).take(100)
        blockedIds[userId] = shownName
        finishedIds += userId
        // Counts repeated blocks of the same user: a second call for "u1" stores 2.
        pendingKeys[userId] = (pendingKeys[userId] ?: 0L) + 1L
        blocks.filter { it.userId == userId }.forEach { block ->
            val conversationId = block.conversationId
            pendingBlocks += conversationId
            activeConversationIds += conversationId
            (bridge)?.close(conversationId)
        }
        val next = state.value.copy(blocks = state.value.blocks.map { if (it.userId == userId) it.copy(state = "block") else it }, userNames = blockedIds.toMap())
        _state.value = next
        launchPeerSync(this, null, SuspendActionRunner(this, userId, null, 5), 3)
    }

    /**
     * Queues one outgoing message. syncBlocks runs first, then the terms and suspension checks,
     * which throw PolicyViolationException. purgeExpired runs before the outbox is counted, so
     * expired or finished entries do not count toward the limit of 40.
     */
    private suspend fun storeMessage(conversationId: String, type: String, data: ByteArray) {
        syncBlocks()
        if (!state.value.termsAccepted) throw PolicyViolationException("Agree to the community terms in Settings or the Private messages safety panel before messaging.")
        if (state.value.suspended) throw PolicyViolationException("Community participation is suspended. Open Community controls to appeal.")
        purgeExpired()
        // the conversation must be open, and neither it nor its peer blocked
        val audience = blocks.first { it.conversationId == conversationId && it.state == "allow" && it.conversationId !in pendingBlocks && it.userId !in blockedIds }
        // fetch the recipient's device keys
        (vault.client as ApiClient).request(accessToken, "device-keys&conversation_id=${conversationId}&user_id=${audience.userId}", null)
        // At most 40 queued messages: a 41st call fails with IllegalArgumentException before any
        // data is written. The limit is checked again on the copy below.
        require(readArray("outbox").size < 40)
        // payload must be between 1 byte and 256 KiB
        require(data.size in 1..262144)
        val messageId = UUID.randomUUID().toString()
        val peerChallenge = MessageCrypto.encode(data)
        // created_at_ms is what purgeExpired, sendPending and syncOnce compare against their
        // three-day limit.
        val record = JSONObject().put("id", messageId).put("conversation_id", conversationId).put("recipient_user_id", audience.userId).put("type", type).put("data", peerChallenge).put("created_at_ms", System.currentTimeMillis())
        // work on a copy so the inbox only changes once the copy is persisted
        val updated = JSONObject(inbox.toString()).apply {
            val queue = optJSONArray("outbox") ?: JSONArray()
            require(queue.length() < 40)
            // The record goes in through a toString round trip, so the outbox entry and the note
            // are separate objects. The outgoing, sender and delivery fields added to the note do
            // not reach the outbox entry.
            queue.put(JSONObject(record.toString()))
            put("outbox", queue)
            val namedNotes = optJSONArray("notes") ?: JSONArray()
            val existingNotes = JSONArray()
            repeat(namedNotes.length()) { index -> existingNotes.put(namedNotes.getJSONObject(index)) }
            existingNotes.put(JSONObject(record.toString()).put("outgoing", true).put("sender", "You").put("delivery", "Queued on phone"))
            put("notes", existingNotes)
        }
        val runner = adaptation
        requireNotNull(runner)
        // The save runs on the IO dispatcher. inbox is replaced only after the save returns, so a
        // failed save leaves the previous inbox in memory.
        withContext(Dispatchers.IO) { runner.save(updated) }
        inbox = updated
        // The message is already saved at this point. A failure in cleanupFiles or sendPending is
        // only reported in the state error, while cancellation is rethrown so the coroutine still
        // stops.
        try {
            cleanupFiles()
            sendPending()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _state.value = state.value.copy(error = "Message saved on this phone; delivery will retry.")
        }
    }

    // From part 2 of 4 (BlockStore.2.kt): resetting the stored state, launching sends, purging
    // expired outbox entries, sending queued envelopes and cleaning up playback files. Members
    // declared in the other parts that this code uses:
    //   launchPeerSync(store: BlockStore, context: FormStateUpdater?, block: ValueFunction, mask: Int)
    //   updatePreview(userId: String, detail: String)
    //   readArray(key: String): ArrayList<JSONObject>
    //   updateDelivery(id: String, delivery: String)
    var peerSession: SecureKeyVault? = null

    /**
     * syncOnce creates this when it is null. reset closes it and clears it.
     */
    var chatManager: PrivatePeerManager? = null

    /**
     * cleanupFiles copies this into every state it publishes. reset clears it.
     */
    var lastError: String? = null

    /**
     * Set by syncOnce after the device is registered, so registration happens once per session
     * until reset clears the flag.
     */
    var initialized = false

    /**
     * Time of the last device announcement. syncOnce announces again once more than 30,000 ms have
     * passed.
     */
    var lastSyncMs = 0L

    var lastReadMs = 0L



    /**
     * Reading this before reset or another assignment throws UninitializedPropertyAccessException.
     */
    lateinit var activeThreadId: String


    /**
     * The conversation list. syncOnce replaces it as a whole from the server inbox on each pass.
     */
    var blockedEntries: List<PendingBlock> = emptyList()


    /**
     * sendPending reads the recipient's device keys from here, keyed by user id.
     */
    val conversationRoutes = LinkedHashMap<String, Pair2>()

    /**
     * Time of the first direct send of each message id. syncOnce skips an item for 15 seconds
     * after this time.
     */
    val directAttemptTimes = LinkedHashMap<String, Long>()







    /**
     * Returns the store to a signed-out state. It closes and drops the peer manager, empties both
     * the inbox and the block and timing collections, and deletes every playback file. It then
     * publishes a fresh ConversationState through stateStore.
     */
    fun reset() {
        chatManager?.close()
        chatManager = null
        peerSession = null
        inbox = JSONObject()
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
        // listFiles() returns null when the directory does not exist, and the safe call then skips
        // the deletion.
        File(this.app.getNoBackupFilesDir(), "pm-playback").listFiles()?.forEach { it.delete() }
        accountId = ""
        accessToken = ""
        activeThreadId = ""
        val initialState = ConversationState(null, null, null, 1023)
        stateStore.updateState(null, initialState)
    }

    fun launchSend(callback: ValueFunction, value: Long?, secondCallback: ValueFunction) {
        // accountId is read when this is called, so the launched coroutine keeps the account that
        // was current at launch.
        CoroutineUtils.launch(scope, null, null, ErgSetupCoroutine(this, accountId, value, callback, secondCallback, null), 3)
    }

    /**
     * Removes outbox entries that are done or at least three days old. Notes are set to "Expired"
     * only for entries that expired without being done. The outbox array is replaced only when
     * something was removed. The removed ids are then dropped from both timing maps, and
     * publishState runs.
     */
    suspend fun purgeExpired() {
        // This local shadows the state property. Every read and write below goes to the inbox
        // JSON.
        val state = this.inbox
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
                // For example, an entry created at T is expired at T + 259,200,000 exactly. An
                // entry whose created_at_ms is later than now, such as after a clock change, is
                // never expired here.
                val createdAt = entry.getLong("created_at_ms")
                // Entries expire three days after creation
                val expired = now >= createdAt && now - createdAt >= 259200000L
                if (!expired && !entry.optBoolean("done")) {
                    kept.put(entry)
                } else {
                    val id = entry.getString("id")
                    ids.add(id)
                    if (expired && !entry.optBoolean("done")) {
                        for (j in 0 until notes.length()) {
                            val note = notes.getJSONObject(j)
                            // Notes come from the same inbox array, so this put changes the stored
                            // note in place.
                            if (note.optBoolean("outgoing") && note.optString("id") == id) {
                                note.put("delivery", "Expired")
                            }
                        }
                    }
                }
            }
            if (!ids.isEmpty()) {
                state.put("outbox", kept)
            }
            ids
        }
        if (!removedIds.isEmpty()) {
            for (id in removedIds) {
                this.directAttemptTimes.remove(id)
                this.queueTimestamps.remove(id)
            }
            publishState()
        }
    }

    /**
     * Tries a direct peer send for each queued entry. It returns when peer messaging is disabled
     * or paused, or when there is no peer manager. An entry is skipped when it has no route, its
     * channel is closed, it is done, it is older than three days, or it was sent less than 15
     * seconds ago. For example, after a send at 10:00:00, a pass at 10:00:10 skips the entry and
     * one at 10:00:16 retries it.
     */
    suspend fun sendPending() {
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
                // Without non-empty device keys for the recipient, no envelope can be built and
                // the entry waits for a later pass.
                val deviceKeys = this.conversationRoutes[rider.userId]?.deviceKeys?.takeIf { it.isNotEmpty() }
                    ?: continue
                envelope = CoroutineUtils.withContext(
                    IoDispatcher.INSTANCE,
                    EnvelopeSendBlock(id, conversationId, this, rider, entry, deviceKeys, null, 0)
                ) as JSONObject
                // The envelope is stored in the inbox's own entry object, so later passes reuse it
                // instead of building it again.
                entry.put("envelope", envelope)
                publishState()
            }
            // The route is checked again after the IO work, because the conversation may have been
            // blocked in the meantime.
            if (findRoute(conversationId, rider.userId) == null) {
                continue
            }
            val message = JSONObject().put("kind", "envelope").put("envelope", envelope)
            if (privatePeerManager.sendMessage(conversationId, message)) {
                val now = System.currentTimeMillis()
                this.queueTimestamps[id] = now
                // Only the first successful send sets directAttemptTimes. Later sends update only
                // queueTimestamps.
                if (!entry.optBoolean("direct_attempted")) {
                    this.directAttemptTimes[id] = now
                }
                entry.put("direct_attempted", true)
                // When the entry is already in the server queue, its server-side delivery text is
                // kept.
                if (!entry.optBoolean("server_queued")) {
                    updateDelivery(id, "Sent P2P; awaiting receipt")
                }
                publishState()
                cleanupFiles()
            }
        }
    }

    /**
     * Turns peer messaging on or off for one conversation in blockedEntries. Unknown ids do
     * nothing. Turning it off blocks the user through updatePreview, with the conversation's
     * detail as the name. Turning it on launches UserBlockSync when the user is locally blocked,
     * and ChatActionContinuation otherwise.
     */
    fun updateRule(conversationId: String, enabled: Boolean) {
        val conversation = this.blockedEntries.firstOrNull { it.conversationId == conversationId } ?: return
        val userId = conversation.userId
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

    /**
     * The single check that decides whether a conversation may exchange messages. It returns a
     * Rider only when peers are not paused and the entry matches both ids. The rule must also be
     * "allow", and neither the conversation nor the user may be blocked locally. sendPending,
     * receiveReceipt and syncOnce all call it before they send or store anything.
     */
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

    /**
     * Runs the IO task only when a peer session is set. Without one, this call does nothing.
     */
    suspend fun publishState() {
        val vault = this.peerSession
        if (vault != null) {
            CoroutineUtils.withContext(IoDispatcher.INSTANCE, IoTask(vault, this, null, 13))
        }
    }

    /**
     * Deletes this account's playback files that no entry refers to, keeping the names the IO task
     * returns. For example, with accountId "a1", an unreferenced "a1-x" is deleted and "b2-y" is
     * left alone. It then rebuilds each conversation row, shows locally blocked ones as "block",
     * and publishes a new ConversationState through stateStore.
     */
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
            // A channel counts as open only when the user is not blocked and the peer manager
            // reports it open. A null manager counts as closed.
            val channelOpen = !blockedIds.containsKey(item.userId) && chatManager?.isChannelOpen(item.conversationId) == true
            PendingBlock.copyWith(item, rule, channelOpen)
        }
        val newState = ConversationState.copyOf(data, entries, list, null, this.lastError, null, this.blockedIds.toMap(), false, false, 857)
        this.stateStore.updateState(null, newState)
    }

    // From part 3 of 4 (BlockStore.3.kt): selection, incoming notes and receipts, and the block sync.
    var selectedConversationId: String? = null
    /**
     * Bearer value passed to blockApi and chatApi requests.
     */
    var token: String? = null
    /**
     * Read by readMessages and receiveReceipt. persistState writes the block lists into it.
     */
    var savedState = JSONObject()
    /**
     * selectUser accepts only these ids. syncBlocks finds a blocked user's conversations through
     * buddyId.
     */
    var conversations: List<Conversation> = emptyList()
    val blockedConversationIds = LinkedHashSet<String>()
    val blockedUsers = LinkedHashMap<String, String>()
    /**
     * User ids whose community block has not yet been sent. syncBlocks sends them first and
     * removes each one after its request returns.
     */
    val pendingCommunityBlocks = LinkedHashSet<String>()
    private val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    fun selectUser(conversationId: String) {
        // Ignore ids that don't belong to a known conversation.
        if (conversations.any { it.id == conversationId }) {
            selectedConversationId = conversationId
            _uiState.value = uiState.value.copy(selectedConversationId = selectedConversationId)
        }
    }

    /**
     * Stores one incoming message as a note and acknowledges it. require throws when the sender or
     * conversation does not match entry. Messages created at or before messages_deleted_before_ms
     * are dropped without an acknowledgement. A message already listed in receipts, or already
     * stored as an incoming note, is not stored again, but it is still acknowledged.
     */
    suspend fun receiveReceipt(entry: BlockEntry, message: JSONObject, awaited: Boolean) {
        require(message.getString("sender_user_id") == entry.userId && message.getString("conversation_id") == entry.conversationId)
        if (message.getLong("created_at_ms") <= savedState.optLong("messages_deleted_before_ms")) return
        val noteId = message.getString("id")
        // For example, user "u1" and note "n9" give the key "u1:n9".
        val key = entry.userId + ":" + noteId
        val receiptKeys = readMessages("receipts").map { it.getString("key") }
        if (key !in receiptKeys && !readMessages("notes").any { !it.optBoolean("outgoing") && it.optString("id") == noteId && it.optString("conversation_id") == entry.conversationId }) {
            val bytes = withContext(Dispatchers.IO) {
                readPayload(message)
            }
            // A block that lands while the payload is decoded stops the message here, before
            // storage and acknowledgement.
            if (findRoute(entry.conversationId, entry.userId) == null) return
            val type = message.getString("type")
            if (type != "text") {
                // Non-text payloads must look like an ISO media file.
                require(bytes.size >= 12 && String(bytes.copyOfRange(4, 8), Charsets.US_ASCII) == "ftyp")
            } else {
                val text = String(bytes, Charsets.UTF_8)
                // length counts UTF-16 units, so the limit of 2,000 is on characters as Kotlin
                // counts them.
                require(!text.isBlank() && text.length <= 2_000)
            }
            val note = JSONObject()
                .put("id", noteId)
                .put("conversation_id", entry.conversationId)
                .put("outgoing", false)
                .put("sender", entry.senderName)
                .put("type", type)
                .put("data", bytes.toBase64())
                .put("delivery", "Received")

            val next = JSONObject(savedState.toString())
            val notes = next.optJSONArray("notes") ?: JSONArray()
            notes.put(JSONObject(note.toString()))
            val receipts = next.optJSONArray("receipts") ?: JSONArray()
            receipts.put(JSONObject().put("key", key))
            next.put("notes", notes)
            // Only the newest 2000 receipt keys are kept.
            val trimmed = (Math.max(0, receipts.length() - 2_000) until receipts.length()).map { receipts.getJSONObject(it) }
            next.put("receipts", JSONArray(trimmed))
            val store = requireNotNull(stateStore)
            withContext(Dispatchers.IO) {
                store.save(next)
            }
            // savedState is replaced only after the save returns, so a failed save leaves the
            // previous state.
            savedState = next
            cleanupFiles()
        }
        // With no peer manager, no receipt goes over the peer channel, but the server
        // acknowledgement below still runs.
        chatManager?.sendMessage(
            entry.conversationId,
            JSONObject()
                .put("kind", "receipt")
                .put("id", noteId)
        )
        // Only an awaited acknowledgement lets a failure propagate.
        if (awaited) {
            chatApi.request(token, "ack", JSONObject().put("id", noteId).put("sender_user_id", entry.userId))
        } else {
            runCatching { chatApi.request(token, "ack", JSONObject().put("id", noteId).put("sender_user_id", entry.userId)) }
        }
    }

    /**
     * Brings blocks and policy in line with the server. Queued community blocks are sent first,
     * then the policy is read into uiState. The local blocked users then follow the server list,
     * and the conversations of listed users are marked blocked and their sessions ended.
     */
    suspend fun syncBlocks() {
        // Send queued community blocks before reading the server state.
        for (userId in pendingCommunityBlocks.toList()) {
            blockApi.request(token, "block", JSONObject().put("user", userId))
            // Removed only after the request returns. If it throws, this user and the rest stay
            // queued for the next call.
            pendingCommunityBlocks.remove(userId)
            persistState()
            publishState()
        }

        val policy = blockApi.request(token, "status", null).getJSONObject("policy")
        // A blank value or the literal text "null" means there is no suspension.
        val suspendedUntil = policy.optString("suspended_until").takeUnless { it.isBlank() || it == "null" }
        // A suspension date that can't be parsed counts as still suspended.
        val suspended = if (suspendedUntil != null) {
            // The space is replaced with 'T' so a date and time written with a space can be parsed
            // as ISO-8601.
            runCatching { OffsetDateTime.parse(suspendedUntil.replace(' ', 'T')).toInstant().toEpochMilli() > System.currentTimeMillis() }.getOrDefault(true)
        } else {
            false
        }
        _uiState.value = uiState.value.copy(
            accepted = policy.optBoolean("accepted"),
            banned = policy.optBoolean("banned") || suspended
        )
        val users = blockApi.request(token, "blocks", null).optJSONArray("users") ?: JSONArray()
        val listedIds = (0 until users.length()).map { users.getJSONObject(it).getString("id") }.toSet()
        // For example, local {u1, u2}, a server list of [u1] and pending {u2} keep both: u2 stays
        // because its block has not been sent yet.
        val staleIds = blockedUsers.keys.toList().filter { it !in listedIds && it !in pendingCommunityBlocks }
        for (userId in staleIds) {
            blockedUsers.remove(userId)
        }
        for (index in 0 until users.length()) {
            val user = users.getJSONObject(index)
            val id = user.getString("id")
            var name = user.optString("display_name")
            // The name falls back to username, and then to the id when username is missing.
            if (name.isBlank()) {
                name = user.optString("username", id)
            }
            blockedUsers[id] = name
            for (conversation in conversations.filter { it.buddyId == id }) {
                blockedConversationIds.add(conversation.id)
                chatManager?.endSession(conversation.id)
            }
        }
        persistState()
        publishState()
    }

    /**
     * Like readArray, but reads savedState. The returned objects are the stored ones, so a put on
     * them changes savedState.
     */
    fun readMessages(key: String): ArrayList<JSONObject> {
        val array = savedState.optJSONArray(key) ?: JSONArray()
        return (0 until array.length()).mapTo(ArrayList()) { array.getJSONObject(it) }
    }

    /**
     * Writes the four block collections into savedState in memory only. Nothing is saved to
     * storage here.
     */
    fun persistState() {
        savedState.put("blocked_users", JSONObject(blockedUsers.toMap()))
            .put("blocked", JSONArray(blockedConversationIds.toList()))
            .put("pending_blocks", JSONArray(pendingBlocks.toList()))
            .put("pending_community_blocks", JSONArray(pendingCommunityBlocks.toList()))
    }

    /**
     * Sets the delivery text of the first outgoing note with this id, in place. When no note
     * matches, it does nothing. getString throws JSONException for a note without an id.
     */
    fun updateDelivery(noteId: String, delivery: String) {
        readMessages("notes")
            .firstOrNull { it.getString("id") == noteId && it.optBoolean("outgoing") }
            ?.put("delivery", delivery)
    }

    // From part 4 of 4 (BlockStore.4.kt): the sync pass that pushes pending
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
    var deviceKeys: DeviceKeys? = null
    /**
     * syncOnce keeps a direct link open to this conversation while it passes findRoute-style
     * checks.
     */
    var openConversationId: String? = null
    /**
     * The highest signal id seen so far is passed to the next poll. maxOf keeps it from moving
     * back when signals arrive out of order.
     */
    var lastSignalId = 0L
    var deviceId = ""
    /**
     * The next_cursor from the last pending fetch. An HTTP 400 resets it to empty.
     */
    var pendingCursor = ""
    /**
     * User id to the fetch time and the keys fetched. The keys are reused for 60 seconds.
     */
    val keyCache = LinkedHashMap<String, Pair<Long, List<JSONObject>>>()
    /**
     * Time of the last direct send per message id. A send within 15 seconds counts as done and is
     * not repeated.
     */
    val directSendTimes = LinkedHashMap<String, Long>()
    /**
     * Conversations blocked during syncOnce. These are excluded from the kept-open link.
     */
    val blockedConversations = LinkedHashSet<String>()

    /**
     * One full sync pass, in a fixed order. It purges and syncs blocks, registers the device once,
     * and retries pending blocks. It announces the device every 30 seconds and refreshes
     * conversations. It then sends directly, pushes local blocks, handles signals and pending
     * messages, and advances each outbox item. Any non-cancellation exception ends the pass early,
     * runs cleanupFiles, and publishes the unavailable status text.
     */
    suspend fun syncOnce() {
        try {
            purgeExpired()
            syncBlocks()
            if (!initialized) {
                apiState.fetch(accessToken, "capabilities")
                // deviceKeys!! throws when no keys are set. The outer catch then reports the
                // service as unavailable, and initialized stays false, so the next pass tries
                // again.
                apiState.registerDevice(accessToken, deviceId, deviceKeys!!)
                initialized = true
            }
            // Retry blocks that were applied locally but not yet sent to the server.
            for (conversationId in pendingBlocks.toList()) {
                apiState.post(accessToken, "permission", JSONObject().put("conversation_id", conversationId).put("permission", "block"))
                pendingBlocks.remove(conversationId)
                inbox.put("pending_blocks", JSONArray(pendingBlocks.toList()))
                publishState()
            }
            if (System.currentTimeMillis() - lastSyncMs > 30_000L) {
                apiState.announceDevice(accessToken, deviceId, true)
                lastSyncMs = System.currentTimeMillis()
            }
            // The previous list is kept so conversations that drop out of the inbox can be
            // disconnected below.
            val previous = blockedEntries
            // From here to the end of the try block, inbox means this server response, not the
            // field.
            val inbox = apiState.fetch(accessToken, "inbox")
            val conversations = inbox.optJSONArray("conversations") ?: JSONArray()
            blockedEntries = (0 until conversations.length()).map { index ->
                val item = conversations.getJSONObject(index)
                val displayName = item.optString("display_name").ifBlank { item.optString("username") }
                // pending_count falls back to 0 when absent, and every row starts with its channel
                // marked closed.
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
                blockedConversations.add(entry.conversationId)
                // The conversation is queued and persisted before the post. If the post throws,
                // the loop at the top of the next pass sends it again.
                pendingBlocks.add(entry.conversationId)
                chatManager?.disconnect(entry.conversationId)
                persistState()
                publishState()
                apiState.post(accessToken, "permission", JSONObject().put("conversation_id", entry.conversationId).put("permission", "block"))
                pendingBlocks.remove(entry.conversationId)
                persistState()
                publishState()
            }
            // Messages that arrive through the peer manager go to receiveReceipt with awaited set
            // to false, so a failed server acknowledgement there is ignored.
            val manager = chatManager ?: PrivatePeerManager(app, scope, accessToken, accountId, deviceId, { persistState() }, { rider, message -> receiveReceipt(rider, message, false) })
            chatManager = manager
            // Disconnects every conversation that is not allowed, or whose peer user is blocked.
            blockedEntries.filterNot { it.permission == "allow" && it.peerUserId !in blockedUsers }
                .forEach { chatManager?.disconnect(it.conversationId) }
            val signals = apiState.signals().poll(accessToken, deviceId, lastSignalId).optJSONArray("signals") ?: JSONArray()
            for (index in 0 until signals.length()) {
                val signal = signals.getJSONObject(index)
                lastSignalId = maxOf(lastSignalId, signal.optLong("id"))
                chatManager?.handleSignal(signal)
            }
            val pending = try {
                // The cursor is URL-encoded because it is placed inside the query string.
                apiState.fetch(accessToken, "pending&device_id=" + deviceId + "&cursor=" + URLEncoder.encode(pendingCursor, "UTF-8"))
            } catch (e: HttpStatusError) {
                // The server rejected the cursor; the next pass starts from the beginning.
                if (e.code == 400) pendingCursor = ""
                throw e
            }
            val messages = pending.optJSONArray("messages") ?: JSONArray()
            for (index in 0 until messages.length()) {
                val message = messages.getJSONObject(index)
                // Messages without a route are skipped and not acknowledged, so the server may
                // offer them again.
                val rider = findRoute(message.getString("conversation_id"), message.getString("sender_user_id")) ?: continue
                val envelope = try {
                    message.getJSONObject("envelope")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    continue
                }
                try {
                    // With awaited set to true, a failed acknowledgement throws. It lands in the
                    // catch below, so one bad message does not stop the others.
                    receiveReceipt(rider, envelope, true)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A message that cannot be processed is skipped.
                }
            }
            // optString gives an empty string when next_cursor is absent, so the next fetch starts
            // from the beginning.
            pendingCursor = pending.optString("next_cursor")
            // For example, outbox ids a and b produce "a,b". An empty outbox sends no status
            // request.
            val outboxIds = readArray("outbox").joinToString(",") { it.getString("id") }
            val statuses = if (outboxIds.isNotEmpty()) {
                apiState.fetch(accessToken, "status&ids=$outboxIds").optJSONArray("messages") ?: JSONArray()
            } else {
                JSONArray()
            }
            val deliveryStates = (0 until statuses.length()).associate { index ->
                val item = statuses.getJSONObject(index)
                item.getString("id") to item.getString("state")
            }
            // The items are the inbox field's own objects, so the done and envelope flags set
            // below are kept in the field's outbox.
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
                // Skips items whose direct attempt was less than 15 seconds ago.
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
                    // For example, keys fetched at T are reused until T + 59,999 ms. From T +
                    // 60,000 they are fetched again.
                    val keys = if (cached != null && System.currentTimeMillis() - cached.first < 60_000L) {
                        cached.second
                    } else {
                        val fetched = apiState.fetchDeviceKeys(accessToken, rider.userId)
                        keyCache[rider.userId] = System.currentTimeMillis() to fetched
                        fetched
                    }
                    if (keys.isEmpty()) {
                        updateDelivery(id, "Waiting for recipient's first app connection")
                        continue
                    }
                    envelope = withContext(Dispatchers.IO) { sealEnvelope(id, conversationId, rider, item, keys) }
                    item.put("envelope", envelope)
                    changed = true
                    publishState()
                }
                if (findRoute(conversationId, rider.userId) == null) continue
                // The attempt time is recorded before the send, so even a failed send throttles
                // the next pass.
                directAttemptTimes[id] = System.currentTimeMillis()
                val lastDirect = directSendTimes[id]
                val recentlySent = lastDirect != null && System.currentTimeMillis() - lastDirect < 15_000L
                val sent = recentlySent || chatManager!!.send(conversationId, JSONObject().put("kind", "envelope").put("envelope", envelope))
                if (sent && !recentlySent) directSendTimes[id] = System.currentTimeMillis()
                // The first successful direct send ends this item's work for the pass. On a later
                // pass, with direct_attempted set, it goes on to the server queue. A failed send
                // falls through to the server queue at once.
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
                        // A 409 leaves the item queued for another pass. 400, 403 and 410 finish
                        // it, and any other code ends the whole pass.
                        when (e.code) {
                            409 -> updateDelivery(id, "Waiting for server queue or recipient key")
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
            if (outbox.any { it.optBoolean("done") }) {
                inbox.put("outbox", JSONArray(outbox.filterNot { it.optBoolean("done") }))
                changed = true
            }
            // publishState runs only when some item changed during this pass.
            if (changed) publishState()
            // Keep a direct link open to the conversation currently shown.
            val selected = openConversationId
            if (selected != null) {
                val entry = blockedEntries.firstOrNull {
                    it.conversationId == selected && it.permission == "allow" && it.conversationId !in blockedConversations && it.peerUserId !in blockedUsers
                }
                if (entry != null) {
                    val cached = keyCache[entry.peerUserId]
                    // Keys for the open conversation's peer are refreshed when missing or at least
                    // 60 seconds old.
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
            // Reached only when the whole pass succeeds. The catch below publishes the unavailable
            // text instead.
            stateStore.publish(settingsState.value.copy(statusText = "Private messages: direct when connected; encrypted queue while offline."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            cleanupFiles()
            stateStore.publish(settingsState.value.copy(statusText = "Private service unavailable. Existing P2P links can still deliver; other messages stay encrypted on this phone."))
        }
    }

}
