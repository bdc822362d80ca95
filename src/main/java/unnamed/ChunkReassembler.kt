/*
 * Rebuilds a message a peer sends in JSON chunks, each carrying an id, a part count, its own index
 * and base64 data. Chunks wait in the session's pendingChunks map, keyed by id, until every index
 * has arrived. They are then joined in index order and the parsed JSON goes to
 * client.contacts.process. Any malformed, out-of-range or over-limit chunk ends in the catch-all
 * and is dropped silently, while cancellation is rethrown.
 */
package unnamed

import android.os.SystemClock
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal class ChunkReassembler(
    private val client: PrivatePeerManager,
    private val request: PeerSession,
    private val payload: ByteArray) {
    suspend fun reassemble() {
        if (!client.isCurrent(request)) return
        val conversation = client.conversations.find(request.peer.deviceId, request.peer.userId) ?: return
        try {
            val json = JSONObject(String(payload, Charsets.UTF_8))
            val id = json.getString("id")
            // UUID.fromString throws on an id that is not a UUID, so such a chunk is dropped by
            // the catch below.
            UUID.fromString(id)
            val parts = json.getInt("parts")
            val part = json.getInt("part")
            require(parts in 1..34)
            require(part in 0 until parts)
            val encoded = json.getString("data")
            val data = Base64.getDecoder().decode(encoded)
            require(data.size in 1..12000)
            val now = SystemClock.elapsedRealtime()
            // Drop partial messages that have been waiting for more than 30 seconds
            request.pendingChunks.entries.removeAll {
                now - it.value.timestamp > 30000L
            }
            val slot = request.pendingChunks.getOrPut(id) {
                // This check runs only when a new slot is created, so at most 16 messages can be
                // in progress per session.
                require(request.pendingChunks.size < 16)
                TimedCache(parts, now)
            }
            // Every chunk of a message must repeat the part count that the first chunk set.
            require(slot.totalParts == parts)
            // A duplicate index keeps the first copy received.
            slot.chunks.putIfAbsent(part, data)
            require(slot.chunks.values.sumOf { it.size } <= 400000)
            // For example, with parts = 3 and indices 0 and 2 stored, the size is 2, so it returns
            // and waits.
            if (slot.chunks.size != parts) return
            request.pendingChunks.remove(id)
            val value = slot.chunks
            // Join the parts in index order and hand the complete message on
            val result = (0 until parts).fold(ByteArray(0)) { acc, index -> acc + value.getValue(index) }
            client.contacts.process(request.peer, JSONObject(String(result, Charsets.UTF_8)))
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates past the catch-all below.
            throw error
        } catch (_: Exception) {
            return
        }
    }
}
