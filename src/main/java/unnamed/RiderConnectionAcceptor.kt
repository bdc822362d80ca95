/*
 * Completes a pending WebRTC offer for one rider. It removes the stored offer from the session's
 * pending map, builds the connection, hands over the ICE candidates that arrived earlier, and sets
 * the offer as the remote description. The answer then proceeds through callbacks: once the remote
 * description is set it calls createAnswer, and once the local description is set it calls
 * sendAnswer. Because the offer is removed first, a second run for the same rider returns
 * immediately.
 */
package unnamed

import org.webrtc.SessionDescription
import java.util.concurrent.CancellationException

class RiderConnectionAcceptor(
    val owner: RideSession,
    val riderId: String,
) {
    suspend fun run() {
        val pending = owner.pendingOffers.remove(riderId) ?: return
        try {
            val connection = owner.createRiderConnection(
                rider = pending.rider,
                callId = pending.payload.getString("call_id"),
                name = pending.name,
            )
            connection.pendingCandidates.addAll(pending.candidates)
            val sdp = pending.payload.getString("sdp")
            val onLocalDescriptionSet: () -> Unit = { owner.sendAnswer(connection) }
            val onRemoteDescriptionSet: () -> Unit = { connection.createAnswer(onLocalDescriptionSet) }
            connection.peerConnection?.setRemoteDescription(
                owner.createSdpObserver(connection, onRemoteDescriptionSet),
                SessionDescription(
                    SessionDescription.Type.OFFER,
                    sdp,
                ),
            )
            owner.sendUpdates()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            owner.setError("Could not accept the rider connection.")
        }
    }
}
