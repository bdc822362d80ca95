/*
 * Runs a group ride over WebRTC: one peer connection and data channel per rider, with offers,
 * answers and ICE candidates exchanged through a signaling client and ride data sent as packets
 * over the data channels. callRider builds a connection and sends an offer. handleSignal checks
 * each incoming signal, then routes answers and candidates to the matching session, buffers
 * candidates for offers not yet accepted, or records a new offer in incomingCalls. The riders map,
 * the outbox and the generation counter are shared by all methods; suspending calls capture
 * generation and give up if leaveRide bumped it meanwhile. Every UI change is published by
 * replacing the value of stateStore.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

class RideSession(
    val context: Context,
    val rideTracker: WorkoutRecorder,
    val preferenceStore: AttributeKeys,
    val profileRepository: ProfileSettingsStore,
    val heartRateMonitor: DeferredActionTask
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * Main.immediate runs launched work on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var peerConnectionFactory: PeerConnectionFactory? = null
    val signalingClient = MessagingClient(6)
    val iceServerProvider = TokenProvider()
    val stateStore = MutableStateFlow(RideUiState())
    val uiState: StateFlow<RideUiState> = stateStore.asStateFlow()

    var authToken = ""
    var localUserId = ""
    var displayName = ""
    var conversationId = ""
    var roomId = ""
    var roomSequence = 0L

    /**
     * Keyed by user id and limited to 12 entries, a limit checked in callRider and again in
     * createRiderConnection.
     */
    val riders = mutableMapOf<String, PeerSession>()
    /**
     * Insertion order is kept, so publishState lists pending offers in the order they arrived.
     */
    val incomingCalls = linkedMapOf<String, PendingOffer>()
    val messageCaches = EventLogger(9)
    /**
     * Keyed by message id; sendMessage refuses new messages once it holds 20 batches.
     */
    val outbox = mutableMapOf<String, OutgoingBatch>()
    /**
     * Entries are "userId:messageId". The set keeps insertion order, so removing first() drops the
     * oldest entry.
     */
    val seenMessageIds = mutableSetOf<String>()
    var positionSequence = 0L
    var job: Job? = null

    /**
     * Incremented by leaveRide so that work suspended across a network call can tell the session
     * was torn down.
     */
    var generation = 0L

    /**
     * Starts an outgoing call. It does nothing unless the UI is ready and the rider is neither
     * Connected nor Connecting, and it replaces any older session for that rider with one that has
     * a fresh UUID call id and no device label.
     */
    suspend fun callRider(rider: Rider) {
        if (!uiState.value.ready) return
        if (riders[rider.userId]?.status in listOf("Connected", "Connecting")) return
        // The limit applies only to new riders; replacing an existing rider's session is allowed
        // at 12.
        if (riders.size >= 12 && !riders.containsKey(rider.userId)) {
            showError("A ride supports up to 12 connected riders.")
            return
        }
        riders.remove(rider.userId)?.let(::disposeRider)
        val session = createRiderConnection(rider, UUID.randomUUID().toString(), null)
        // The offering side creates the data channel. Its label must equal the protocol string, or
        // attachDataChannel closes it.
        val channel = session.peerConnection!!.createDataChannel("bravifen-ride-v1", DataChannel.Init())
        attachDataChannel(session, channel)
        session.peerConnection?.createOffer(
            createSdpObserver(session, onFailure = OfferCreatedCallback(this, session, 0)),
            MediaConstraints()
        )
        publishState()
    }

    /**
     * Handles a signal only if its protocol and room match, its timestamp is in range, it comes
     * from another user and its call_id parses as a UUID.
     */
    suspend fun handleSignal(message: JSONObject) {
        val payload = SignalPayloads.parse(message)
        if (payload == null || payload.optString("protocol") != "bravifen-ride-v1" ||
            payload.optString("room") != roomId
        ) return
        val createdAt = message.optString("created_at").toLongOrNull() ?: return
        // Signals older than two minutes or more than 30 s ahead are ignored.
        val age = System.currentTimeMillis() - createdAt
        // Accepted ages run from -30000 to 120000 ms. A signal stamped 40 s in the future gives
        // age -40000 and is dropped.
        if (-30_000L > age || age >= 120_001L) return
        val senderId = message.optString("sender_user_id")
        if (senderId.isBlank() || senderId == localUserId) return
        val callId = payload.optString("call_id")
        if (runCatching { UUID.fromString(callId) }.isFailure) return
        val signalType = message.optString("signal_type")
        val deviceId = message.optString("sender_device_id").takeUnless { it.isBlank() }
        val existing = riders[senderId]
        if (signalType != "offer") {
            // ICE for an offer that is still pending is buffered in the PendingOffer, at most 64
            // candidates, and only if conversation and device match the offer.
            if (signalType == "ice" && incomingCalls[senderId]?.offer?.optString("call_id") == callId) {
                val pending = incomingCalls.getValue(senderId)
                if (pending.rider.conversationId == message.optString("conversation_id") &&
                    pending.deviceId == deviceId && pending.candidates.size < 64
                ) {
                    val candidate = parseIceCandidate(payload) ?: return
                    pending.candidates.add(candidate)
                }
                return
            }
            val session = riders[senderId] ?: return
            if (session.callId == callId && session.rider.conversationId == message.optString("conversation_id")) {
                val remoteDevice = session.label
                // After an answer pins the label to a device, signals from other devices for this
                // call are ignored. Before that the label is null and any device is accepted.
                if (remoteDevice != null && remoteDevice != deviceId) return
                if (signalType == "answer") {
                    val sdpLength = payload.optString("sdp").length
                    // Only the first answer with an SDP of 1 to 64000 characters is applied, and
                    // the answering device becomes the session label.
                    if (sdpLength in 1..64_000 && !session.remoteDescriptionSet) {
                        session.label = deviceId
                        val type = SessionDescription.Type.ANSWER
                        val sdp = payload.getString("sdp")
                        val onApplied = DefaultValueProvider(21)
                        session.peerConnection?.setRemoteDescription(
                            createSdpObserver(session, RemoteAnswerCallback(19, session, onApplied)),
                            SessionDescription(type, sdp)
                        )
                    }
                    return
                }
                if (signalType == "ice") {
                    val candidate = parseIceCandidate(payload) ?: return
                    if (session.remoteDescriptionSet) {
                        session.peerConnection?.addIceCandidate(candidate)
                        return
                    }
                    // Candidates that arrive before the remote description is set are held, at
                    // most 64, and extras are dropped.
                    if (session.pendingCandidates.size < 64) session.pendingCandidates.add(candidate)
                    return
                }
            }
            return
        }
        // When both sides are connecting at once, the rider with the lower user id keeps its own offer.
        if (existing?.callId == callId ||
            existing != null && (existing.status == "Connected" ||
                existing.status == "Connecting" && localUserId < senderId) ||
            incomingCalls.size >= 12 && !incomingCalls.containsKey(senderId)
        ) return
        // An offer is ignored if it repeats the current call id, if the rider is Connected, or if
        // both sides are connecting and the string comparison favours us (local "a" versus sender
        // "b" keeps ours). It is also ignored when 12 other offers are pending. findRider
        // suspends, so generation is rechecked afterwards.
        val callGeneration = generation
        val rider = signalingClient.findRider(authToken, message.optString("conversation_id"))
        if (callGeneration != generation) return
        if (rider != null && rider.userId == senderId) {
            val sdpLength = payload.optString("sdp").length
            if (sdpLength in 1..64_000) {
                // Here we lost the tie-break, so our outgoing attempt is dropped in favour of the
                // sender's offer.
                if (riders[senderId]?.status == "Connecting") {
                    riders.remove(senderId)?.let(::disposeRider)
                }
                // Replaces any earlier pending offer from the same sender and stamps it with
                // elapsedRealtime.
                incomingCalls[senderId] = PendingOffer(rider, deviceId, payload, SystemClock.elapsedRealtime())
                publishState()
            }
        }
    }

    /**
     * The keys match those read by parseIceCandidate.
     */
    suspend fun sendIceCandidate(peerSession: PeerSession, candidate: IceCandidate) {
        val payload = JSONObject().put("candidate", candidate.sdp).put("sdp_mid", candidate.sdpMid)
            .put("sdp_mline_index", candidate.sdpMLineIndex)
        sendSignal(peerSession, "ice", payload)
    }

    /**
     * Fetches ICE servers, which suspends, then throws if the ride was left, the UI is no longer
     * ready, or the rider's map entry changed while waiting. Only then does it install the new
     * session in riders.
     */
    suspend fun createRiderConnection(
        rider: Rider, sessionId: String, label: String?
    ): PeerSession {
        val callGeneration = generation
        val current = riders[rider.userId]
        val servers = iceServerProvider.fetchIceServers(authToken)
        if (callGeneration != generation || !uiState.value.ready || riders[rider.userId] !== current) {
            error("Communication session changed.")
        }
        check(!(riders.size >= 12 && !riders.containsKey(rider.userId)))
        riders.remove(rider.userId)?.let(::disposeRider)
        val session = PeerSession(rider, sessionId, label)
        val configuration = PeerConnection.RTCConfiguration(servers).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            // Unified plan SDP, with candidate gathering kept running after the first round
            // instead of stopping.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        }
        // A null factory, before setup or after leaveRide, makes this throw.
        session.peerConnection = peerConnectionFactory?.createPeerConnection(
            configuration, PeerConnectionObserver(this, rider, session)
        ) ?: error("Peer connection unavailable")
        riders[rider.userId] = session
        return session
    }

    fun createSdpObserver(
        peerSession: PeerSession,
        onSuccess: ActionSupplier = DefaultValueProvider(21),
        onFailure: ValueFunction = NoopFailureCallback(7)
    ): ComponentHost =
        ComponentHost(this, peerSession, onFailure, onSuccess, 5)

    /**
     * Unregisters the observer before closing so no callbacks arrive during teardown. Clearing the
     * fields makes later safe calls on this session no-ops.
     */
    fun disposeRider(peerSession: PeerSession) {
        peerSession.dataChannel?.unregisterObserver()
        peerSession.dataChannel?.close()
        peerSession.dataChannel?.dispose()
        peerSession.dataChannel = null
        peerSession.peerConnection?.close()
        peerSession.peerConnection?.dispose()
        peerSession.peerConnection = null
    }

    /**
     * Returns false if the session is no longer the rider's current one. Otherwise it returns
     * whether the session is still current after the send suspends. The caller's payload object is
     * modified in place with protocol, room and call_id.
     */
    suspend fun sendSignal(
        peerSession: PeerSession, signalType: String, payload: JSONObject
    ): Boolean {
        if (riders[peerSession.rider.userId] !== peerSession) return false
        return try {
            signalingClient.sendSignal(
                authToken, peerSession.rider, conversationId, peerSession.label, signalType,
                payload.put("protocol", "bravifen-ride-v1").put("room", roomId)
                    .put("call_id", peerSession.callId)
            )
            riders[peerSession.rider.userId] === peerSession
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            if (riders[peerSession.rider.userId] === peerSession) {
                peerSession.status = "Signaling failed — retry"
                publishState()
            }
            false
        }
    }

    /**
     * Yields null for a missing candidate, one that is empty or 4097+ characters long, or a
     * missing or non-integer mline index. A missing sdp_mid becomes "".
     */
    fun parseIceCandidate(payload: JSONObject): IceCandidate? = runCatching {
        val candidate = payload.getString("candidate")
        require(candidate.isNotEmpty() && candidate.length < 4097)
        IceCandidate(payload.optString("sdp_mid"), payload.getInt("sdp_mline_index"), candidate)
    }.getOrNull()

    /**
     * Channels for stale sessions, or with any other label, are closed and disposed. If the
     * channel is already open, the rider is marked Connected at once and receives profile and
     * position, the roster and queued messages.
     */
    fun attachDataChannel(peerSession: PeerSession, channel: DataChannel) {
        if (riders[peerSession.rider.userId] !== peerSession || channel.label() != "bravifen-ride-v1") {
            channel.close()
            channel.dispose()
            return
        }
        peerSession.dataChannel = channel
        channel.registerObserver(DataChannelObserver(this, peerSession, channel))
        if (channel.state() == DataChannel.State.OPEN) {
            peerSession.status = "Connected"
            sendUpdates()
            sendRoster()
            flushOutbox(peerSession)
            publishState()
        }
    }

    /**
     * Sends each batch still Queued for this rider, and resends any batch still Sent 10 s after
     * its last send: sentAt 5000 and now 16000 give 11000 and a resend. A missing sentAt counts as
     * 0. If sending fails, the status stays as it was, so a later flush retries.
     */
    fun flushOutbox(peerSession: PeerSession) {
        for ((messageId, batch) in outbox) {
            val id = peerSession.rider.userId
            val status = batch.statuses[id]
            val now = SystemClock.elapsedRealtime()
            val sentAt = batch.sentAt[id] ?: 0L
            val ack = status == "Sent" && now - sentAt >= 10_000L
            if ((status != "Queued" && !ack) || !sendBytes(peerSession, batch.packets)) continue
            batch.sentAt[id] = now
            batch.statuses[id] = "Sent"
            updateDelivery(messageId, batch.statuses)
        }
    }

    /**
     * Refuses when there is no channel, the channel is not open, or more than 512 KiB is buffered.
     * all() stops at the first failed packet, so a batch can be sent only in part.
     */
    fun sendBytes(peerSession: PeerSession, packets: List<ByteArray>): Boolean {
        val channel = peerSession.dataChannel ?: return false
        if (channel.state() != DataChannel.State.OPEN ||
            channel.bufferedAmount() > 524_288L
        ) return false
        return packets.all { channel.send(DataChannel.Buffer(ByteBuffer.wrap(it), true)) }
    }

    /**
     * Records the message as seen, keeping at most 512 keys, then sends an ack whose body is the
     * message id. The send result is ignored.
     */
    fun sendAck(peerSession: PeerSession, messageId: String) {
        seenMessageIds += "${peerSession.rider.userId}:$messageId"
        while (seenMessageIds.size > 512) seenMessageIds.remove(seenMessageIds.first())
        sendBytes(
            peerSession,
            ProtocolTypes.buildPackets(UUID.randomUUID().toString(), "ack", messageId.toByteArray())
        )
    }

    /**
     * Keeps the 50 newest notes. With 50 stored, adding one makes dropLast(50) return the oldest,
     * whose voice file is deleted.
     */
    fun addMessage(message: RideNote) {
        val messages = uiState.value.messages + message
        messages.dropLast(50).forEach { it.voiceFile?.delete() }
        stateStore.value = uiState.value.copy(messages = messages.takeLast(50))
    }

    fun persistNickname(nickname: String) {
        scope.launch { preferenceStore.saveNickname(nickname) }
    }

    /**
     * Lists every rider in the map whatever its status. Riders whose channel is not open are
     * skipped silently by sendBytes.
     */
    fun sendRoster() {
        val roster = JSONArray()
        riders.values.forEach {
            roster.put(
                JSONObject().put("user_id", it.rider.userId)
                    .put("username", it.rider.username)
            )
        }
        val packets = ProtocolTypes.buildPackets(
            UUID.randomUUID().toString(), "roster", roster.toString().toByteArray()
        )
        riders.values.forEach { sendBytes(it, packets) }
    }

    /**
     * Always sends the profile nickname. A position packet follows only while location or
     * heart-rate sharing is on; if recording is neither running nor paused, a stop marker is sent
     * instead.
     */
    fun sendUpdates() {
        val profile = profileRepository.profileFlow.value
        val nickname =
            AccountHelper.displayName(profile.groupNickname, profile.firstName, profile.surname, displayName)
        val loadPackets = ProtocolTypes.buildPackets(UUID.randomUUID().toString(), "profile", JSONObject().put("nickname", nickname).toString().toByteArray())
        riders.values.forEach { sendBytes(it, loadPackets) }
        if (!uiState.value.locationSharing && !uiState.value.heartRateSharing) return
        val state = rideTracker.uiStateFlow.value
        if (state.state != RecordingState.Recording && state.state != RecordingState.Paused) {
            stopSharingPosition(); return
        }
        val distance = state.distanceMeters.takeIf { it.isFinite() && it >= 0 }
            ?: return
        val route = rideTracker.samplesFlow.value.lastOrNull()
        // A sample is fresh only if its timestamp is 0 to 15000 ms old, so future timestamps count
        // as stale.
        val freshRoute = route != null && System.currentTimeMillis() - route.timestamp in 0..15_000
        val position = JSONObject().put("sequence", positionSequence++).put("distance_m", distance)
            .put(
                "speed_mps",
                if (state.state == RecordingState.Recording)
                    state.currentSpeedMps?.takeIf { freshRoute && it.isFinite() && it in 0.0..150.0 } else 0.0
            )
            .put("started_at_ms", state.startTimeEpochMs)
            .put("moving", state.state == RecordingState.Recording)
        if (uiState.value.locationSharing && route != null && freshRoute) {
            position.put("lat", route.lat).put("lng", route.lng)
        }
        if (uiState.value.heartRateSharing) {
            val heartRate = heartRateMonitor.invoke()?.takeIf { it in 25..250 }
            position.put("hr_bpm", heartRate)
            val maxHr = profile.maxHeartRate
            val restHr = profile.restingHeartRate
            // A zone needs heart rate 25 to 250 and maxHr 50 to 250. If no zone contains the bpm,
            // anything above maxHr counts as Z5: maxHr 180 with bpm 185 gives "Z5".
            val zone = heartRate?.takeIf { it in 25..250 && maxHr in 50..250 }?.let { bpm ->
                TextUtils2Zones.zonesFor(maxHr!!, restHr).firstOrNull { bpm in it.minBpm..it.maxBpm }?.name
                    ?: if (bpm > maxHr!!) "Z5" else null
            }
            position.put("hr_zone", zone).put("elapsed_ms", state.durationMillis)
                .put("sport", state.sportType?.name)
        }
        val packets =
            ProtocolTypes.buildPackets(UUID.randomUUID().toString(), "position", position.toString().toByteArray())
        riders.values.forEach { rider ->
            if ((rider.dataChannel?.bufferedAmount() ?: Long.MAX_VALUE) < 32_768L)
                sendBytes(rider, packets)
        }
    }

    fun sendMessage(
        type: String,
        payload: ByteArray,
        recipientId: String?,
        text: String?,
        voiceFile: File?,
        recipientIds: Set<String>?
    ): Boolean {
        // Both filters must match, and a null filter matches everyone.
        val targets = riders.values.filter {
            (recipientId == null || it.rider.userId == recipientId) &&
                (recipientIds == null || recipientIds.contains(it.rider.userId))
        }
        if (targets.isEmpty()) {
            showError("Connect a rider before sending.")
            return false
        }
        if (outbox.size >= 20) {
            showError("Wait for queued messages before sending more.")
            return false
        }
        val messageId = UUID.randomUUID().toString()
        val storedFile = if (voiceFile != null) {
            val directory = File(context.noBackupFilesDir, "ride-voice")
            directory.mkdirs()
            val target = File(directory, messageId + ".m4a")
            // The voice copy goes to no-backup storage, named by message id and overwriting any
            // existing file. leaveRide empties that directory.
            voiceFile.copyTo(target, true)
            target
        } else {
            null
        }
        val packets = ProtocolTypes.buildPackets(messageId, type, payload)
        // LinkedHashMap keeps targets in order, each starting as Queued.
        val statuses = LinkedHashMap(targets.associateBy({ it.rider.userId }, { "Queued" }))
        val batch = OutgoingBatch(packets, statuses, SystemClock.elapsedRealtime())
        outbox[messageId] = batch
        // toMap gives the UI its own snapshot. Later changes reach it only through updateDelivery.
        addMessage(RideNote(messageId, "You", text, storedFile, true, batch.statuses.toMap()))
        targets.forEach { flushOutbox(it) }
        return true
    }

    /**
     * Rebuilds the rider list and pending-offer summaries from the maps. A rider without a
     * remoteId is shown by the displayName fallback of its nickname.
     */
    fun publishState() {
        stateStore.value = uiState.value.copy(riders = riders.values.map { session ->
            ReportRecord(
                session.rider.userId,
                session.rider.username,
                session.remoteId ?: AccountHelper.displayName("", "", "", session.rider.nickname),
                session.status,
                session.listener,
                session.statsHistory
            )
        }, incomingCalls = incomingCalls.values.map { OfferSummary(it.rider.userId, it.rider.nickname) })
    }

    fun showError(message: String) {
        stateStore.value = uiState.value.copy(error = message)
    }

    /**
     * When both kinds of sharing are off, peers get a sharing=false packet. Otherwise an update
     * goes out at once.
     */
    fun setHeartRateSharing(enabled: Boolean) {
        stateStore.value = uiState.value.copy(heartRateSharing = enabled)
        if (!enabled && !uiState.value.locationSharing) {
            stopSharingPosition()
            return
        }
        sendUpdates()
    }

    fun setLocationSharing(enabled: Boolean) {
        stateStore.value = uiState.value.copy(locationSharing = enabled)
        if (!enabled && !uiState.value.heartRateSharing) {
            stopSharingPosition()
            return
        }
        sendUpdates()
    }

    /**
     * Generation is bumped first so suspended calls abandon their results. Sessions are disposed
     * before the factory. Voice files are deleted, and the state resets to a fresh RideUiState.
     */
    fun leaveRide() {
        generation += 1L
        job?.cancel(null)
        job = null
        riders.values.forEach(::disposeRider)
        riders.clear()
        incomingCalls.clear()
        outbox.clear()
        messageCaches.partsByMessage.clear()
        messageCaches.arrivalTimes.clear()
        seenMessageIds.clear()
        peerConnectionFactory?.dispose()
        peerConnectionFactory = null
        authToken = ""
        localUserId = ""
        conversationId = ""
        roomId = ""
        roomSequence = 0L
        positionSequence = 0L
        val voiceDirectory = File(context.noBackupFilesDir, "ride-voice")
        voiceDirectory.mkdirs()
        voiceDirectory.listFiles()?.forEach { it.delete() }
        stateStore.value = RideUiState()
    }

    /**
     * Replaces the statuses of the matching note with a copy, leaving other notes untouched.
     */
    fun updateDelivery(messageId: String, statuses: Map<String, String>) {
        val current = uiState.value
        stateStore.value = current.copy(
            messages = uiState.value.messages.map {
                if (it.id == messageId) it.copy(deliveryStatuses = statuses.toMap())
                else it
            }
        )
    }

    /**
     * Uses the same sequence counter as position packets, so receivers can order the stop marker
     * after the last position.
     */
    fun stopSharingPosition() {
        val payload = JSONObject().put("sharing", false).put("sequence", positionSequence++)
        val packets = ProtocolTypes.buildPackets(UUID.randomUUID().toString(), "position", payload.toString().toByteArray())
        riders.values.forEach { sendBytes(it, packets) }
    }
}
