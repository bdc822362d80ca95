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

internal class BlockStore(private val app: BraviFenApp, context: ViewSetter, private val repository: WorkoutRecorder) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val mutex = Mutex()
    private val vault = DataMapConverter(22, 0.toByte())
    private val network = OAuthConfig(18)
    private val _state = MutableStateFlow(ConversationState())
    val state = _state.asStateFlow()
    private var accountId = ""
    private var accessToken = ""
    private var activeAudienceId = ""
    private var inbox = JSONObject()
    private var blocks: List<PendingBlock> = emptyList()
    private var adaptation: PrivatePeerManager? = null
    private var bridge: SecureKeyVault? = null
    private var lastPreview = ""
    private var attemptCount = 0
    private var cursor: String? = null
    private var busy = false
    private var lastSyncAtMs = 0L
    private var lastPollAtMs = 0L
    private val peerConnections = LinkedHashMap<String, Any>()
    private val queueTimestamps = LinkedHashMap<String, Long>()
    private val receiptTimestamps = LinkedHashMap<String, Long>()
    private val pendingBlocks = LinkedHashSet<String>()
    private val blockedIds = LinkedHashMap<String, String>()
    private val pendingKeys = LinkedHashMap<String, Long>()
    private val activeConversationIds = LinkedHashSet<String>()
    private val finishedIds = LinkedHashSet<String>()
    private val lifecycleCallbacks = ActivityTracker(this)

    init {
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        scope.launch { context.observe(this@BlockStore) }
    }

    @Throws(JSONException::class)
    suspend fun resetInbox(ownerId: String, confirm: ProfileSyncCoroutine) {
        // Hold the mutex so the reset does not interleave with other locked inbox changes.
        mutex.withLock {
            if (!state.value.isAvailable || accountId != ownerId) error("Private inbox is unavailable for this account. Retry after signing in.")
            // Confirmation runs before anything is cleared, so if it throws the inbox is left as
            // it was.
            confirm()
            (bridge)?.close()
            bridge = null
            // Empty all three lists and record the time of the reset.
            inbox.put("notes", JSONArray()).put("outbox", JSONArray()).put("receipts", JSONArray()).put("messages_deleted_before_ms", System.currentTimeMillis())
            queueTimestamps.clear()
            receiptTimestamps.clear()
            lastPreview = ""
            _state.value = state.value.copy(pendingKeys = emptyMap())
            publishState()
            cleanupFiles()
        }
    }

    @Throws(JSONException::class)
    private suspend fun markDelivered(peer: PeerSession, message: JSONObject) {
        val id = message.getString("id")
        // Only an outbox entry matching the id, recipient and conversation counts; anything else,
        // such as a repeated delivery, returns without changes.
        val queued = readArray("outbox").firstOrNull {
            it.getString("id") == id && it.getString("recipient_user_id") == peer.userId && it.getString("conversation_id") == peer.conversationId
        } ?: return
        updateDelivery(id, "Delivered P2P")
        // drop exactly the delivered entry from the queue
        inbox.put("outbox", JSONArray(readArray("outbox").filter { it !== queued }))
        publishState()
        cleanupFiles()
    }

    private fun readStringList(key: String): ArrayList<String> {
        // A missing key reads as an empty list.
        val array = inbox.optJSONArray(key) ?: JSONArray()
        return ArrayList<String>(array.length()).also { for (i in 0 until array.length()) it.add(array.getString(i)) }
    }

    fun updatePreview(userId: String, name: String) {
        // Ignore calls while unavailable, for a blank id, or for the signed-in account itself.
        if (!state.value.isAvailable || userId.isBlank() || userId == accountId) return
        // A blank name falls back to the userId, and the shown name is cut to 100 characters.
        val shownName = (if (name.isBlank()) userId else name).take(100)
        blockedIds[userId] = shownName
        finishedIds += userId
        // Count repeated calls per user; the first call stores 1.
        pendingKeys[userId] = (pendingKeys[userId] ?: 0L) + 1L
        blocks.filter { it.userId == userId }.forEach { block ->
            val conversationId = block.conversationId
            pendingBlocks += conversationId
            activeConversationIds += conversationId
            (bridge)?.close(conversationId)
        }
        val next = state.value.copy(blocks = state.value.blocks.map { if (it.userId == userId) it.copy(state = "block") else it }, userNames = blockedIds.toMap())
        _state.value = next
        launchSend(block = SuspendActionRunner(this, userId, null, 5))
    }

    private suspend fun storeMessage(conversationId: String, type: String, data: ByteArray) {
        syncBlocks()
        if (!state.value.termsAccepted) throw PolicyViolationException("Agree to the community terms in Settings or the Private messages safety panel before messaging.")
        if (state.value.suspended) throw PolicyViolationException("Community participation is suspended. Open Community controls to appeal.")
        purgeExpired()
        // the conversation must be open, and neither it nor its peer blocked
        val audience = blocks.first { it.conversationId == conversationId && it.state == "allow" && it.conversationId !in pendingBlocks && it.userId !in blockedIds }
        // fetch the recipient's device keys
        (vault.client as ApiClient).request(accessToken, "device-keys&conversation_id=${conversationId}&user_id=${audience.userId}", null)
        // The outbox holds at most 40 entries; a full queue throws IllegalArgumentException. The
        // check is repeated on the copy below.
        require(readArray("outbox").size < 40)
        // payload must be between 1 byte and 256 KiB
        require(data.size in 1..262144)
        val messageId = UUID.randomUUID().toString()
        val peerChallenge = MessageCrypto.encode(data)
        val record = JSONObject().put("id", messageId).put("conversation_id", conversationId).put("recipient_user_id", audience.userId).put("type", type).put("data", peerChallenge).put("created_at_ms", System.currentTimeMillis())
        // work on a copy so the inbox only changes once the copy is persisted
        val updated = JSONObject(inbox.toString()).apply {
            val queue = optJSONArray("outbox") ?: JSONArray()
            require(queue.length() < 40)
            queue.put(JSONObject(record.toString()))
            put("outbox", queue)
            val namedNotes = optJSONArray("notes") ?: JSONArray()
            val existingNotes = JSONArray()
            // Copy the notes into a new array so the outgoing note is only added to the copy.
            repeat(namedNotes.length()) { index -> existingNotes.put(namedNotes.getJSONObject(index)) }
            existingNotes.put(JSONObject(record.toString()).put("outgoing", true).put("sender", "You").put("delivery", "Queued on phone"))
            put("notes", existingNotes)
        }
        val runner = adaptation
        requireNotNull(runner)
        // Persist on the IO dispatcher before swapping the in-memory inbox, so a failed save
        // leaves the inbox unchanged.
        withContext(Dispatchers.IO) { runner.save(updated) }
        inbox = updated
        // The message is already saved at this point, so a failed send only sets an error and
        // leaves the entry queued.
        try {
            cleanupFiles()
            sendPending()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _state.value = state.value.copy(error = "Message saved on this phone; delivery will retry.")
        }
    }
}
