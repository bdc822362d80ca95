package unnamed

import com.valmevia.bravifen.BraviFenApp
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class BlockStore(
    private val app: BraviFenApp,
    val chatApi: ChatApi,
    val blockApi: BlockApi
) {
    var stateStore: StateStore? = null
    var chatManager: ChatManager? = null
    var selectedConversationId: String? = null
    var token: String? = null
    var savedState = JSONObject()
    var conversations: List<Conversation> = emptyList()
    val blockedConversationIds = LinkedHashSet<String>()
    val blockedUsers = LinkedHashMap<String, String>()
    val pendingBlocks = LinkedHashSet<String>()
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

    suspend fun receiveReceipt(entry: BlockEntry, message: JSONObject, awaited: Boolean) {
        require(message.getString("sender_user_id") == entry.userId && message.getString("conversation_id") == entry.conversationId)
        // Messages created at or before the deletion cutoff return here with no receipt and no
        // ack. A missing cutoff reads as 0.
        if (message.getLong("created_at_ms") <= savedState.optLong("messages_deleted_before_ms")) return
        val noteId = message.getString("id")
        val key = entry.userId + ":" + noteId
        val receiptKeys = readMessages("receipts").map { it.getString("key") }
        // Duplicates (a known receipt key, or an incoming note with this id in this conversation)
        // skip storage but still get a receipt and an ack below.
        if (key !in receiptKeys && !readMessages("notes").any { !it.optBoolean("outgoing") && it.optString("id") == noteId && it.optString("conversation_id") == entry.conversationId }) {
            val bytes = withContext(Dispatchers.IO) {
                readPayload(message)
            }
            // Checked after the payload is read. With no route, nothing is stored and no receipt
            // or ack is sent.
            if (findRoute(entry.conversationId, entry.userId) == null) return
            val type = message.getString("type")
            if (type != "text") {
                // Non-text payloads must look like an ISO media file.
                require(bytes.size >= 12 && String(bytes.copyOfRange(4, 8), Charsets.US_ASCII) == "ftyp")
            } else {
                val text = String(bytes, Charsets.UTF_8)
                // The length is counted in UTF-16 chars, not bytes.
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

            // Works on a string copy, so savedState changes only after store.save succeeds. A
            // failed save leaves it untouched.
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
            savedState = next
            cleanupFiles()
        }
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

    suspend fun syncBlocks() {
        // Send queued community blocks before reading the server state.
        for (userId in pendingCommunityBlocks.toList()) {
            blockApi.request(token, "block", JSONObject().put("user", userId))
            pendingCommunityBlocks.remove(userId)
            persistState()
            publishState()
        }

        val policy = blockApi.request(token, "status", null).getJSONObject("policy")
        // A blank value or the literal "null" means not suspended.
        val suspendedUntil = policy.optString("suspended_until").takeUnless { it.isBlank() || it == "null" }
        // A suspension date that can't be parsed counts as still suspended.
        val suspended = if (suspendedUntil != null) {
            // The space is swapped for 'T' so "date time" strings parse as ISO offsets.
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
        // Only blockedUsers is pruned. Conversation ids blocked earlier stay blocked.
        val staleIds = blockedUsers.keys.toList().filter { it !in listedIds && it !in pendingCommunityBlocks }
        for (userId in staleIds) {
            blockedUsers.remove(userId)
        }
        for (index in 0 until users.length()) {
            val user = users.getJSONObject(index)
            val id = user.getString("id")
            var name = user.optString("display_name")
            if (name.isBlank()) {
                // Falls back from display_name to username, then to the id.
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

    fun readMessages(key: String): ArrayList<JSONObject> {
        val array = savedState.optJSONArray(key) ?: JSONArray()
        return (0 until array.length()).mapTo(ArrayList()) { array.getJSONObject(it) }
    }

    fun persistState() {
        // Updates savedState in memory only. Nothing is written to stateStore here.
        savedState.put("blocked_users", JSONObject(blockedUsers.toMap()))
            .put("blocked", JSONArray(blockedConversationIds.toList()))
            .put("pending_blocks", JSONArray(pendingBlocks.toList()))
            .put("pending_community_blocks", JSONArray(pendingCommunityBlocks.toList()))
    }

    fun updateDelivery(noteId: String, delivery: String) {
        // getJSONObject returns the stored instances, so this edits savedState in place without
        // saving it.
        readMessages("notes")
            .firstOrNull { it.getString("id") == noteId && it.optBoolean("outgoing") }
            ?.put("delivery", delivery)
    }
}
