/*
 * Runs one-to-one WebRTC data-channel sessions, with one session per conversation id and no more
 * than twelve in the map. initiateCall builds a session, opens the data channel and starts an
 * offer. receiveSignal checks each incoming signaling JSON object and sends offers, answers and
 * ICE candidates to the matching session. createSession registers a session only if the
 * conversation's map entry is unchanged after its suspending ICE-server fetch. isCurrent compares
 * by identity against that entry and guards signaling sends and channel attachment.
 * teardownSession frees native resources, and close tears down every session before it disposes
 * the shared factory.
 */
package unnamed

import android.os.SystemClock
import com.valmevia.bravifen.BraviFenApp
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CancellationException
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

class PrivatePeerManager(
    app: BraviFenApp,
    scope: AppScope,
    val sessionKey: String,
    val localUserId: String,
    val localDeviceId: String,
    val conversations: ConversationStore,
    val contacts: ContactStore,
) {
    /**
     * Set once by close. The entry points check it, and createSession checks it again after its
     * suspending fetch.
     */
    var closed = false
    val scope: ScopeHost = scope
    val signalingClient = MessagingClient(6)
    val stateStore = TokenProvider()
    /**
     * Holds at most one session per conversation id. Entries are replaced or removed only by
     * identity checks, so a stale session cannot remove its successor.
     */
    val connections = LinkedHashMap<String, PeerSession>()

    val factory: PeerConnectionFactory

    /**
     * initialize must run before the builder creates the factory. That one factory serves every
     * session until close disposes it.
     */
    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(app).createInitializationOptions()
        )
        factory = PeerConnectionFactory.builder()
            .createPeerConnectionFactory()
    }

    fun close() {
        closed = true
        // The values are copied first because teardownSession removes entries from the map while
        // the loop runs.
        connections.values.toList()
            .forEach(::teardownSession)
        factory.dispose()
    }

    /**
     * Every rejection returns quietly, so the caller cannot tell a skipped call from a started
     * one.
     */
    suspend fun initiateCall(rider: Rider, remoteDeviceId: String) {
        if (closed) return
        val conversationId = rider.conversationId
        if (conversations.find(
                conversationId,
                rider.userId,
            ) == null
        ) return
        connections[conversationId]?.let { active ->
            if (isChannelOpen(conversationId) || SystemClock.elapsedRealtime() - active.createdAt < 30_000L) return
            teardownSession(active)
        }
        // The cap is checked before the suspending create, and createSession checks it again.
        if (connections.size >= 12) return
        val session = try {
            createSession(
                rider,
                UUID.randomUUID()
                    .toString(),
                remoteDeviceId,
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops. Any other failure, such as the
            // conversation changing, drops the call.
            throw error
        } catch (_: Exception) {
            return
        }
        // The channel is created before createOffer so that the offer carries the data section.
        val channel = session.peer!!.createDataChannel(
            "bravifen-pm-v1",
            DataChannel.Init(),
        )
        attachDataChannel(session, channel)
        val observer = createSdpObserver(
            session,
            onCreate = LocalDescriptionHandler(this, session, 0),
        )
        session.peer!!.createOffer(observer, MediaConstraints())
    }

    suspend fun receiveSignal(obj: JSONObject) {
        if (closed) return
        val payload = StateStoreKeys.parse(
            obj,
        ) ?: return
        if (payload.optString("protocol") != "bravifen-pm-v1") return
        val createdAt = obj.optString("created_at")
        val timestamp = TimestampParser.parse(
            createdAt,
        ) ?: return
        val age = System.currentTimeMillis() - timestamp
        // Accepts timestamps up to 30 s ahead and 120 s old. A signal received 150 000 ms after
        // its created_at gives age 150 000 and is dropped.
        if (age !in -30_000L..120_000L) return
        val conversationId = obj.optString("conversation_id")
        val senderUserId = obj.optString("sender_user_id")
        val rider = conversations.find(
            conversationId,
            senderUserId,
        ) as Rider? ?: return
        val senderDeviceId = obj.optString("sender_device_id")
        if (!senderDeviceId.startsWith("pm-")) return
        val callId: String = payload.optString("call_id")
        try {
            UUID.fromString(callId)
        } catch (_: Throwable) {
            return
        }
        val signalType = obj.optString("signal_type")
        // Read once. The offer branch may tear this session down and replace it.
        val active = connections[conversationId]
        if (signalType == "offer") {
            // When both sides offer at once, the remote offer is dropped if the local user id sorts first.
            if (
                active?.callId == callId ||
                isChannelOpen(conversationId) ||
                active != null && localUserId.compareTo(senderUserId) < 0
            ) return
            val offerSdp = payload.optString("sdp")
            val length = offerSdp.length
            // SDP must be 1 to 64 000 characters. At the twelve-session cap, an offer is accepted
            // only if it replaces this conversation's session.
            if (length !in 1..64_000 ||
                connections.size >= 12 && active == null
            ) return
            // Tearing down first empties the map entry, so createSession sees no previous session
            // and its identity check passes.
            if (active != null) teardownSession(active)
            val session = try {
                createSession(
                    rider,
                    callId,
                    senderDeviceId,
                )
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                return
            }
            val type = SessionDescription.Type.OFFER
            val description = payload.getString("sdp")
            // When setting the remote offer succeeds, the SessionCallback pair built here runs.
            val onRemoteSet =
                SessionCallback(
                    12,
                    session,
                    this,
                )
            session.peer?.setRemoteDescription(
                createSdpObserver(
                    session,
                    onSet = SessionCallback(
                        13,
                        session,
                        onRemoteSet,
                    ),
                ),
                SessionDescription(
                    type,
                    description,
                ),
            )
            return
        }
        if (active == null) return
        val pending = active.pendingCandidates
        // Answers and candidates must match the active call id and remote device. This ignores
        // signals from an earlier call or from another device of the same user.
        if (active.callId != callId || active.remoteDeviceId != senderDeviceId) return
        // An answer is applied only once. A later one, or one with empty or oversized SDP, does
        // not match the ice check below and is ignored.
        if (signalType == "answer" &&
            !active.remoteDescriptionSet && payload.optString(
                "sdp",
            ).length.let { it in 1..64_000 }) {
            val type = SessionDescription.Type.ANSWER
            val description = payload.getString("sdp")
            val onDone =
                DefaultValueProvider(21)
            active.peer?.setRemoteDescription(
                createSdpObserver(
                    active,
                    onSet = SessionCallback(
                        13,
                        active,
                        onDone,
                    ),
                ),
                SessionDescription(
                    type,
                    description,
                ),
            )
            return
        }
        if (signalType == "ice") {
            val candidateSdp = payload.optString("candidate")
            // Candidate text must be 1 to 4 096 characters. Once 64 candidates are held back,
            // further early ones are dropped.
            if (candidateSdp.length in 1..4_096) {
                val candidate =
                    IceCandidate(
                        payload.optString("sdp_mid"),
                        payload.optInt("sdp_mline_index"),
                        candidateSdp,
                    )
                // Candidates arriving before the remote description is set are held back.
                if (active.remoteDescriptionSet) active.peer?.addIceCandidate(candidate) else if (pending.size < 64) pending += candidate
            }
        }
    }

    fun endSession(conversationId: String) {
        connections[conversationId]
            ?.let { session -> teardownSession(session) }
    }

    /**
     * Returns false if there is no session or channel, the channel is not open, more than 1 MiB is
     * already buffered, or the serialized message is not 1 to 400 000 bytes.
     */
    fun sendMessage(conversationId: String, obj: JSONObject): Boolean {
        val session = connections[conversationId] ?: return false
        val dc = session.channel ?: return false
        if (dc.state() != DataChannel.State.OPEN || dc.bufferedAmount() > 1_048_576) return false
        val bytes = obj.toString()
            .toByteArray(Charsets.UTF_8)
        if (bytes.size !in 1..400_000) return false
        val messageId = UUID.randomUUID()
            .toString()
        // The message is sent in parts of at most 12000 bytes each.
        val count = (bytes.size + 12_000 - 1) / 12_000
        var index = 0
        while (index < count) {
            val chunk = bytes.copyOfRange(
                index * 12_000,
                minOf(
                    bytes.size,
                    (index + 1) * 12_000,
                ),
            )
            // Every part carries the shared message id, its index and the total, so the receiver
            // can reassemble them. The raw bytes go through PeerCodec.encode.
            val data =
                JSONObject()
                    .put("id", messageId)
                    .put("part", index)
                    .put("parts", count)
                    .put(
                        "data",
                        PeerCodec.encode(
                            chunk,
                        ),
                    )
                    .toString()
                    .toByteArray(Charsets.UTF_8)
            // Sent as binary. If a send fails, false is returned, and parts sent before it stay
            // sent.
            if (!dc.send(
                    DataChannel.Buffer(
                        ByteBuffer.wrap(data),
                        true,
                    ),
                )
            ) return false
            index += 1
        }
        return true
    }

    fun isChannelOpen(conversationId: String): Boolean =
        connections[conversationId]?.channel?.state() == DataChannel.State.OPEN

    /**
     * JSONObject.put changes the caller's object in place, adding the protocol label and the
     * session's call id.
     */
    suspend fun sendSignal(
        session: PeerSession,
        signalType: String,
        obj: JSONObject
    ): Boolean {
        if (!isCurrent(session)) return false
        return try {
            val payload = obj
                .put(
                    "protocol",
                    "bravifen-pm-v1",
                )
                .put(
                    "call_id",
                    session.callId,
                )
            signalingClient.send(
                sessionKey,
                session.rider,
                localDeviceId,
                session.remoteDeviceId,
                signalType,
                payload,
            )
            // Success counts only if the session is still current after the suspending send.
            isCurrent(session)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // A failed send tears the session down, but only if no newer session has replaced it.
            if (isCurrent(session)) teardownSession(session)
            false
        }
    }

    fun createSdpObserver(
        session: PeerSession,
        onSet: SuccessAction = DefaultValueProvider(21),
        onCreate: DescriptionAction = ChartState(9),
    ): SessionSdpObserver =
        SessionSdpObserver(this, session, onCreate, onSet, 9)

    /**
     * The previous entry is captured before the suspending ICE-server fetch. Registration needs
     * four things: the manager is not closed, that entry is unchanged, the map is under twelve,
     * and the conversation still exists. Otherwise IllegalStateException is thrown, which the
     * callers catch.
     */
    suspend fun createSession(
        rider: Rider,
        callId: String,
        remoteDeviceId: String
    ): PeerSession {
        val previous = connections[rider.conversationId]
        val session = PeerSession(
            rider,
            callId,
            remoteDeviceId,
        )
        val servers = stateStore.iceServers(sessionKey)
        if (!closed) {
            val conversationId = rider.conversationId
            // The session is only registered if nothing changed while the servers were fetched.
            if (connections[conversationId] === previous &&
                connections.size < 12 &&
                conversations.find(conversationId, rider.userId) != null
            ) {
                val configuration = PeerConnection.RTCConfiguration(servers)
                // With Unified Plan semantics, the configuration uses the given ICE servers.
                configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                val observer = PeerSessionObserver(this, session)
                val connection = factory.createPeerConnection(configuration, observer)
                if (connection != null) {
                    session.peer = connection
                    connections[conversationId] = session
                    return session
                }
                throw IllegalStateException("Private peer unavailable")
            }
        }
        throw IllegalStateException("Private conversation changed.")
    }

    /**
     * True only while the manager is open and the map entry for the session's conversation is this
     * exact object.
     */
    fun isCurrent(session: PeerSession): Boolean {
        if (!closed) {
            val conversationId = session.rider.conversationId
            if (connections[conversationId] === session) return true
        }
        return false
    }

    /**
     * Fields are nulled after release, so a second call on the same session does nothing. The map
     * entry is removed only if it still points to this session.
     */
    fun teardownSession(session: PeerSession) {
        val conversationId = session.rider.conversationId
        if (connections[conversationId] === session) connections.remove(session.rider.conversationId)
        // The observer is unregistered before close so that no callbacks reach a session being
        // torn down. The channel is released before the peer.
        session.channel
            ?.unregisterObserver()
        session.channel
            ?.close()
        session.channel
            ?.dispose()
        session.channel = null
        session.peer
            ?.close()
        session.peer
            ?.dispose()
        session.peer = null
    }

    /**
     * A stale session, a wrong label or an already attached channel causes the incoming channel to
     * be closed and disposed instead of kept.
     */
    fun attachDataChannel(
        session: PeerSession,
        channel: DataChannel
    ) {
        if (!isCurrent(
                session,
            ) || channel.label() != "bravifen-pm-v1" || session.channel != null
        ) {
            channel.close()
            channel.dispose()
            return
        }
        session.channel = channel
        channel.registerObserver(
            PeerDataObserver(
                this,
                session,
            ),
        )
    }

    /**
     * Uses the candidate, sdp_mid and sdp_mline_index keys that receiveSignal reads back. The
     * result of sendSignal is ignored.
     */
    suspend fun sendIceCandidate(
        session: PeerSession,
        candidate: IceCandidate
    ) {
        val sdp = JSONObject()
            .put(
                "candidate",
                candidate.sdp,
            )
            .put(
                "sdp_mid",
                candidate.sdpMid,
            )
            .put(
                "sdp_mline_index",
                candidate.sdpMLineIndex,
            )
        sendSignal(
            session,
            "ice",
            sdp,
        )
    }
}
