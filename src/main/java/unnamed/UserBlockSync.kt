/*
 * Unblocks one user. It first sets permission "allow" on each locally blocked conversation of that
 * user, sends an unblock request, then fetches the inbox and allows every conversation whose
 * user_id matches. Only if the user's pendingKeys entry is unchanged afterwards does it clear
 * local block state, then persist, publish, sync and clean up files.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

internal class UserBlockSync(private val owner: BlockStore, private val userId: String) {
    suspend fun syncUserBlock() {
        val service = owner.api2
        // A snapshot, read as 0 when absent, compared after the network calls.
        val current = owner.pendingKeys[userId] ?: 0L
        // Filtered once before the calls and reused at the end to clear conversation state.
        val conversations = owner.blockedEntries.filter { it.userId == userId }
        conversations.forEach { item ->
            service.updatePermission(
                owner.accessToken,
                "permission",
                JSONObject().put("conversation_id", item.conversationId).put("permission", "allow"))
        }
        owner.blockApi.sendUnblock(owner.accessToken, "unblock", JSONObject().put("user", userId))
        val inbox = service.fetchInbox(owner.accessToken, "inbox")
        val items = inbox.optJSONArray("conversations") ?: JSONArray()
        for (index in 0 until items.length()) {
            val item = items.getJSONObject(index)
            // This may send "allow" again for conversations already handled above.
            if (item.optString("user_id") == userId) {
                service.updatePermission(
                    owner.accessToken,
                    "permission",
                    JSONObject()
                        .put("conversation_id", item.getString("conversation_id"))
                        .put("permission", "allow"))
            }
        }
        // Stop if the entry for this user changed while syncing
        if (current != (owner.pendingKeys[userId] ?: 0L)) return
        owner.blockedIds.remove(userId)
        owner.finishedIds.remove(userId)
        conversations.forEach {
            owner.activeConversationIds.remove(it.conversationId)
            owner.pendingBlocks.remove(it.conversationId)
        }
        owner.persistState()
        owner.publishState()
        owner.syncWithServer()
        owner.cleanupFiles()
    }
}
